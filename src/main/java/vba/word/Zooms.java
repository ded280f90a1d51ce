package vba.word;

import vba.office.OfficeBaseImpl;

/**
 * The zooms of a pane's view, by view type; the window keeps one zoom for all view types.
 */
public class Zooms extends OfficeBaseImpl {

    public Zooms(Application application, Object parent) {
        super(application, parent);
    }

    public Zoom item(int viewType) {
        return ((Pane) getParent()).getView().getZoom();
    }
}
