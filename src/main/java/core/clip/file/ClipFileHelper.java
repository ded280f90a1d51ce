package core.clip.file;

import emo.system.AppWindow;
import emo.system.link.ClipItem;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Makes pastable content of HTML copied by another program: the text of the HTML becomes the
 * item's text when it has none. The HTML files read are deleted when the clipboard is emptied.
 */
public final class ClipFileHelper {

    private static final List<File> read = new ArrayList<File>();

    private ClipFileHelper() {
    }

    public static synchronized ClipItem fromHtmlFile(AppWindow window, ClipItem item, File html) {
        if (!item.isDataFlavorSupported(ClipItem.TEXT_DATAFLAVOR)) {
            try {
                String text = textOf(new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8));
                if (text.length() > 0) {
                    item.setData(ClipItem.TEXT_DATAFLAVOR, text);
                }
            } catch (IOException e) {
                return item;
            }
        }
        if (!read.contains(html)) {
            read.add(html);
        }
        return item;
    }

    /**
     * Deletes the HTML files read, the clipboard having been emptied.
     */
    public static synchronized void reset() {
        for (File f : read) {
            f.delete();
        }
        read.clear();
    }

    /**
     * The text of the HTML: blocks and line breaks become new lines.
     */
    static String textOf(String html) throws IOException {
        final StringBuilder s = new StringBuilder();
        new ParserDelegator().parse(new StringReader(html), new HTMLEditorKit.ParserCallback() {
            public void handleText(char[] data, int pos) {
                s.append(data);
            }

            public void handleStartTag(javax.swing.text.html.HTML.Tag t, javax.swing.text.MutableAttributeSet a, int pos) {
                if (t.isBlock() && s.length() > 0 && s.charAt(s.length() - 1) != '\n') {
                    s.append('\n');
                }
            }

            public void handleSimpleTag(javax.swing.text.html.HTML.Tag t, javax.swing.text.MutableAttributeSet a, int pos) {
                if (t == javax.swing.text.html.HTML.Tag.BR) {
                    s.append('\n');
                }
            }
        }, true);
        return s.toString().trim();
    }
}
