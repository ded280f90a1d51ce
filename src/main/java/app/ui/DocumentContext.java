/*
 * Links contexts into a parent chain, and getDocument walks it to the root. Each context owns its
 * own RenderTracker, so trackers are not shared along the chain. Font availability is checked
 * against the local graphics environment's family names, which are loaded once into a static set
 * shared by every instance.
 */
package app.ui;

import office.layout.content.ContentStream;
import office.layout.content.FontSpec;
import office.layout.content.ImageContent;
import office.layout.content.TextContent;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The document that drawing is recorded into: it makes the content objects, keeps the tracker
 * that puts them on pages, and says which fonts can be embedded (those installed here).
 */
public class DocumentContext {
    /**
     * Stays null until the first isAvailable call fills it; it is never refreshed, so fonts
     * installed later are not seen.
     */
    private static Set<String> installed;
    private final DocumentContext parent;
    private final RenderTracker tracker = new RenderTracker();

    public DocumentContext() {
        this(null);
    }

    public DocumentContext(DocumentContext parent) {
        this.parent = parent;
    }

    public DocumentContext getParent() {
        return parent;
    }

    public DocumentContext getDocument() {
        // Recurses up the parent links; a context with no parent is its own document.
        return parent == null ? this : parent.getDocument();
    }

    public RenderTracker getRenderTracker() {
        return tracker;
    }

    /**
     * Returns this, so font checks run on the same context.
     */
    public DocumentContext getFontManager() {
        return this;
    }

    public synchronized boolean isAvailable(FontSpec font) {
        if (installed == null) {
            installed = new HashSet<>(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        }
        // Matches the family name exactly, so a name that differs only in case counts as
        // unavailable.
        return installed.contains(font.getFamilyName());
    }

    public ContentStream createPath() {
        return new ContentStream();
    }

    public TextContent createText() {
        return new TextContent();
    }

    public ImageContent createImage() {
        return new ImageContent();
    }
}
