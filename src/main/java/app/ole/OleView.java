/*
 * Describes the host of OLE shapes: it creates native parent handles, counts, indexes, inserts and
 * removes shapes, resolves a file path from a base name and shape index, reports zoom, and decides
 * whether a shape may be drawn. EmfOleObject relies on it for paths, zoom, drawing permission and
 * bound refreshes.
 */
package app.ole;

public interface OleView {
    long createHandle(boolean z);

    void beginUpdate();

    void setModified(boolean modified);

    void endUpdate();

    void repaintAll();

    void refreshShape(OleContent oleContent);

    int getShapeCount();

    int getShapeIndex(OleContent oleContent);

    int countShapesBefore(OleContent oleContent);

    OleContent getShapeAt(int index);

    OleContent getNextShape(int index);

    boolean insertShape(float f, float f2, float f3, float f4, OleContent oleContent, Object obj, int i, int i2);

    void removeShape(OleContent oleContent);

    void setEditable(boolean editable);

    boolean isEditable();

    String resolvePath(String baseName, int shapeIndex);

    void clearSelection();

    float getZoomScale();

    boolean canDrawShape(OleContent oleContent);

    boolean placeShape(float f, float f2, float f3, float f4, OleContent oleContent, Object obj, int i, int i2);
}
