package core.text.model;

import office.layout.content.StrokeSink;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a document being drawn: its text, and the graphic objects recorded on it, each with
 * the text offset it was drawn at.
 */
public class Page {
    private final Content content;
    private app.document.view.DocumentView view;

    public Page(String text) {
        content = new Content(text);
    }

    /** A page of the text a view shows. */
    public Page(String text, app.document.view.DocumentView view) {
        this(text);
        this.view = view;
    }

    /** The view the page is shown in, or null for a page drawn off screen. */
    public app.document.view.DocumentView getView() {
        return view;
    }

    public Content getContent() {
        return content;
    }

    /** What a page holds. */
    public static class Content {
        private final String text;
        private final List<StrokeSink> objects = new ArrayList<>();
        private final List<Long> offsets = new ArrayList<>();

        Content(String text) {
            this.text = text == null ? "" : text;
        }

        public String getText() {
            return text;
        }

        public void add(StrokeSink object, long offset) {
            objects.add(object);
            offsets.add(offset);
        }

        public List<StrokeSink> getObjects() {
            return objects;
        }

        public long getOffset(int index) {
            return offsets.get(index);
        }
    }
}
