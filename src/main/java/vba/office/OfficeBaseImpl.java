package vba.office;

/**
 * Base of every macro object: it keeps the application object the object belongs to and the
 * object that handed it out (its parent in the object model).
 */
public class OfficeBaseImpl {

    private Object application;
    private Object parent;

    public OfficeBaseImpl(Object application, Object parent) {
        this.application = application;
        this.parent = parent;
    }

    public Object getApplication() {
        return application;
    }

    public Object getParent() {
        return parent;
    }
}
