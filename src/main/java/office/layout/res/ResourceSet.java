package office.layout.res;

import office.layout.content.FontSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts the text of laid-out pages uses. A font's id is its place in the set, so equal fonts
 * share one id.
 */
public class ResourceSet {

    private final List<FontSpec> fonts = new ArrayList<FontSpec>();

    /**
     * The id of the font, adding it when no font of that name and style is in the set yet.
     */
    public int addFont(FontSpec font) {
        for (int i = 0; i < fonts.size(); i++) {
            FontSpec f = fonts.get(i);
            if (f.getFontName().equals(font.getFontName()) && f.isBold() == font.isBold()
                    && f.isItalic() == font.isItalic()) {
                return i;
            }
        }
        fonts.add(font);
        return fonts.size() - 1;
    }

    /**
     * The font with that id, or null.
     */
    public FontSpec getFont(int id) {
        return id >= 0 && id < fonts.size() ? fonts.get(id) : null;
    }
}
