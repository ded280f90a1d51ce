package vba.word;

import vba.office.OfficeBaseImpl;

/**
 * The magnification of a view.
 */
public class Zoom extends OfficeBaseImpl {

    private final View view;

    public Zoom(Application application, Object parent, View view) {
        super(application, parent);
        this.view = view;
    }
}
