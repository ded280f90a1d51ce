/*
 * Presents one view pane of a window through Word-style properties. Rulers come live from the
 * application's main control view state. The document is found by looking up the pane's host in
 * the application's Documents, and the pages and view come through the parent, which must be a
 * Window. The remaining values are plain fields of this object, and Zooms is created on first
 * request and then reused.
 */
package vba.word;

import engine.word.view.ViewPane;

import emo.interfaces.ss.ma.MacroHost;

import vba.office.OfficeBaseImpl;

public class Pane extends OfficeBaseImpl {

    private ViewPane mpane;

    private int browseWidth;
    private boolean displayRulers;
    private boolean displayVerticalRuler;
    private Frameset frameset;
    private int index;
    private Pane next;
    private Pane previous;
    private Selection selection;
    private Zooms zooms;
    private int minimumFontSize;
    private int verticalPercentScrolled;
    private Pages pages;
    private View view;

    public Pane(Object app, Object parent, ViewPane pane) {
        super(app, parent);
        this.mpane = pane;
    }

    public boolean isDisplayRulers() {
        Application app = (Application) getApplication();
        // Reads the ruler state from the application's main control with argument 1 rather than
        // from this pane, so every Pane of the same application reports the same value.
        return app.getMainControl().getViewState().isRulerShown(1);
    }

    public void setDisplayRulers(boolean displayRulers) {
        Application app = (Application) getApplication();
        // Writes that same application-level state, passing the main control itself as the first
        // argument along with the flag and 1.
        app.getMainControl().getViewState().setRulerShown(app.getMainControl(), displayRulers, 1);
    }

    public boolean isDisplayVerticalRuler() {
        return displayVerticalRuler;
    }

    public void setDisplayVerticalRuler(boolean displayVerticalRuler) {
        this.displayVerticalRuler = displayVerticalRuler;
    }

    public int getMinimumFontSize() {
        return minimumFontSize;
    }

    public void setMinimumFontSize(int minimumFontSize) {
        this.minimumFontSize = minimumFontSize;
    }

    public int getVerticalPercentScrolled() {
        return verticalPercentScrolled;
    }

    public void setVerticalPercentScrolled(int verticalPercentScrolled) {
        this.verticalPercentScrolled = verticalPercentScrolled;
    }

    public int getBrowseWidth() {
        return browseWidth;
    }

    public int getIndex() {
        return index;
    }

    public Document getDocument() {
        MacroHost host = mpane.getHost();
        Application app = (Application) getApplication();
        // The result comes from the Documents lookup of the pane's host, not from this object's
        // parent.
        return app.getDocuments().getDocument(host);
    }

    public Frameset getFrameset() {
        return frameset;
    }

    public Pages getPages() {
        // The parent is cast to Window, so a Pane with any other parent throws ClassCastException;
        // a new Pages over the editor's page list is built on each call.
        Window win = (Window) getParent();
        Document doc = win.getDocument();
        return new Pages((Application) getApplication(), getParent(),
                doc.getMDocument().getEditor().getPageList());
    }

    public Pane getNext() {
        return next;
    }

    public Pane getPrevious() {
        return previous;
    }

    public Selection getSelection() {
        return selection;
    }

    public View getView() {
        Window win = (Window) getParent();
        // Needs the same Window parent as getPages and delegates the view to it.
        return win.getView();
    }

    public Zooms getZooms() {
        // Created once and cached, so repeated calls return the same Zooms bound to this Pane.
        if (zooms == null) {
            zooms = new Zooms((Application) getApplication(), this);
        }

        return zooms;
    }

    public void activate() {

    }

    public void autoScroll(int value) {

    }

    public void close() {

    }

    public void largeScroll(int up, int down, int toLeft, int toRight) {

    }

    public void newFrameset() {

    }

    public void pageScroll(int up, int down) {

    }

    public void smallScroll(int unit, int down, int toLeft, int toRight) {

    }

    public void tocInFrameset() {

    }
}
