/*
 * Wraps the engine's view pane list as a 1-based collection that builds a new Pane wrapper on each
 * item() call.
 */
package vba.word;

import engine.word.view.ViewPane;
import engine.word.view.ViewPaneList;

import vba.office.OfficeBaseImpl;

public class Panes extends OfficeBaseImpl {

    private ViewPaneList mPanes;

    public Panes(Object app, Object parent, ViewPaneList panes) {
        super(app, parent);
        this.mPanes = panes;
    }

    public int getCount() {
        return mPanes.getCount();
    }

    // adding panes is not supported
    public Pane add(double position) {
        return null;
    }

    public Pane item(int index) {
        int count = getCount();
        // Converts the 1-based index to 0-based before the range check; e.g. item(1) reads pane 0,
        // while item(0) becomes -1 and returns null.
        index -= 1;
        if (index < 0 || index >= count) {
            return null;
        }

        ViewPane pane = mPanes.getPane(index);
        // A null engine pane at a valid index also yields null.
        if (pane != null) {
            return new Pane(getApplication(), getParent(), pane);

        }

        return null;
    }
}
