/*
 * Declares what an OLE shape's content exposes: bounds through its solid object, a native shape
 * handle, the raw OLE data, the EMF and picture paths, shape type and label, the OleView holding
 * it, and named properties for reading and setting its bounds.
 */
package app.ole;

import emo.enative.EProperty;

public interface OleContent {
    void setSolidBounds(float f, float f2, float f3, float f4);

    float getSolidX();

    float getSolidY();

    int getSolidWidth();

    int getSolidHeight();

    void regenerateImage();

    long getShapeHandle(boolean z);

    void setShapeHandle(long j);

    Object getOleData();

    void setOleData(Object obj);

    String getEmfFile();

    void setEmfFile(String str);

    String getPictureName();

    void setPictureName(String str);

    int getShapeType();

    void setShapeType(int i);

    void applyBounds();

    String getLabel();

    void setLabel(String str);

    OleView getView();

    void setView(OleView oleView);

    void setProperty(EProperty eProperty);

    EProperty[] getProperties();
}
