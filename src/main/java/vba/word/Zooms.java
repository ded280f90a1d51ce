package vba.word;

import vba.office.OfficeBaseImpl;

public class Zooms extends OfficeBaseImpl {

    public Zooms(Application application, Object parent) {
        super(application, parent);
    }
}
