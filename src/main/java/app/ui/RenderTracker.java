package app.ui;

import core.text.model.Page;
import office.layout.content.StrokeSink;

/**
 * Keeps each graphic object drawn on a page with the text offset it belongs to.
 */
public class RenderTracker {
    private int count;

    public void record(Page page, StrokeSink object, long offset) {
        page.getContent().add(object, offset);
        count++;
    }

    /** How many objects were recorded. */
    public int getCount() {
        return count;
    }
}
