package emo.interfaces.graphics;

import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * The component that shows the drawing objects of a document and edits the text of one of them.
 */
public interface ShapeView {

    /** @return the component the objects are painted on. */
    JComponent getComponent();

    /** The text view that edits the texts of the objects. */
    app.document.view.DocumentView getEditor();

    IShapeMediator getMediator();

    /** @return the application of the document: 0 text, 1 sheet, 2 slides, 3 shared. */
    int getAppType();

    /** @return the zoom of the view. */
    double getViewScale();

    /** @return where the model origin lies on the component. */
    Point2D getViewLocation();

    /** Starts editing the text of {@code object}. */
    void beginEdit(ISolidObject object);

    /** Ends the text editing, whatever object it is on. */
    void stopEdit();

    /** Ends the text editing of {@code object}. */
    void stopEdit(ISolidObject object);

    boolean isEditing();

    /** Whether the points of a selected line are being edited rather than the line moved. */
    boolean isLineEdit();

    /** @return the object whose text is being edited, null when none is. */
    ISolidObject getEditObject();

    /** @return 1 while text is edited, 0 otherwise. */
    int getEditMode();

    boolean isInkMark();

    /** Paints {@code objects} again; {@code all} paints the whole view. */
    void repaint(ISolidObject[] objects, boolean all);
}
