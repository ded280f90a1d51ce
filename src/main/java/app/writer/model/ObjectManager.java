package app.writer.model;

import app.document.model.DocumentModel;
import app.model.text.AbstractTextCore;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The parts of a document by section (the header and footer stories of each section) and its
 * export to a file.
 */
public class ObjectManager {
    /** Story kinds of headers and footers. */
    public static final int HEADER = 3;
    public static final int FOOTER = 4;
    /** Export formats: plain text. */
    public static final int FORMAT_TEXT = 2;

    private final DocumentModel doc;

    public ObjectManager(DocumentModel doc) {
        this.doc = doc;
    }

    public AbstractTextCore getTextCore(long offset) {
        return new AbstractTextCore(doc, offset);
    }

    public Section getSection(int index) {
        return new Section(index);
    }

    /** Writes the main text to a file; the font name is for formats that embed fonts. */
    public void export(int format, int flags, String path, String fontName) throws IOException {
        Files.write(Paths.get(path), doc.getText(0L, doc.getLength(0L)).getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the current text as the saved state. */
    public void saveChanges() {
        doc.setModified(false);
    }

    /**
     * A section: its headers and footers (0 the default one, 1 the first page's, 2 even pages'),
     * each a story of its own, made on first use.
     */
    public class Section {
        private final int index;

        Section(int index) {
            this.index = index;
        }

        private AbstractTextCore story(int kind, int which) {
            int key = -100 - (kind * 1000 + index * 10 + which);
            Object base = doc.getComponent(key);
            if (base == null) {
                base = doc.createStory(kind);
                doc.setComponent(key, base);
            }
            return new AbstractTextCore(doc, (Long) base);
        }

        public AbstractTextCore getHeader(int which) {
            return story(HEADER, which);
        }

        public AbstractTextCore getFooter(int which) {
            return story(FOOTER, which);
        }
    }
}
