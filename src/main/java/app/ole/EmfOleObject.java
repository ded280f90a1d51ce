/*
 * Shows a picture held in an EMF file as shape content: paint decodes the file with EMFParser at
 * the drawn size and caches the image, decoding again only when that size changes. The EMF and
 * picture paths resolve lazily through the attached OleView from the shape's index. A native shape
 * handle is created on demand through EClient and kept in step with the solid object's bounds.
 * Storage hooks rewrite both paths with DesktopIconUI around save and open, and both clone paths
 * reset the handle, path and image so a copy builds its own. Several editing, formatting and
 * resize hooks are empty.
 */
package app.ole;

import app.embed.EmbeddedObject;

import emo.commonkit.image.plugin.emf.EMFParser;
import emo.doors.Item;
import emo.doors.StorableObject;
import emo.doors.registry.DesktopIconUI;
import emo.ebeans.UIConstants;
import emo.enative.EClient;
import emo.enative.EProperty;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class EmfOleObject extends EmbeddedObject implements SolidContentInterface, OleContent {
    /**
     * Raw OLE payload handed to the native shape when it is created; adjustAfterOpen trims it when
     * it is a byte array.
     */
    private Object oleData;
    private int shapeType;
    private String label;
    private String fileName;
    private String filePath;
    private String pictureName;
    private String emfFile;
    /**
     * Fields marked transient are skipped by Java serialization.
     */
    private transient ISolidObject solidObject;
    private transient Item document;
    private transient OleView view;
    private transient BufferedImage cachedImage;
    /**
     * Native shape handle; 0 means none has been made yet, which is what getShapeHandle,
     * applyBounds and applyBoundsIfChanged test.
     */
    private transient long shapeHandle;
    /**
     * Picture and EMF paths computed in prepareStore and copied over pictureName and emfFile in
     * finishStore, so prepareStore must run first.
     */
    private transient String savedFileName;
    private transient String savedFilePath;

    /**
     * Leaves the document, solid object and view unset, so paths cannot resolve and no handle can
     * be created until setView and setSolidObject are called.
     */
    public EmfOleObject() {
    }

    public EmfOleObject(Item document, ISolidObject solidObject, OleView view, Object oleData) {
        this.document = document;
        this.solidObject = solidObject;
        this.view = view;
        this.oleData = oleData;
    }

    @Override
    public void dispatchEvent(MouseEvent e, JComponent owner, float zoom, float ts, float x, float y, double rotationCos, float rotationSin, float eventX) {
    }

    @Override
    public Point2D getEditorOffset() {
        return new Point2D.Float(0f, 0f);
    }

    @Override
    public int getContentType() {
        return 35;
    }

    @Override
    public void paint(Graphics g, float shapeX, float shapeY, float width, float height, float rotationCos, int paintX, float scaleX, float scaleY, boolean shadowPhase, int textMode, boolean editing) {
        // A view that refuses drawing suppresses painting; with no view, painting always proceeds.
        if (this.view != null && !this.view.canDrawShape(this)) {
            return;
        }
        // The image is decoded at the target pixel size, rounded to nearest: width 100 at scaleX
        // 1.5 gives 150.5, stored as 150. A cached image of another size is decoded again, so a
        // zoom change decodes anew while repaints at one size reuse the cache.
        BufferedImage img = this.cachedImage;
        if (img == null) {
            this.cachedImage = new EMFParser().getImage(getEmfFile(), (int) ((width * scaleX) + 0.5), (int) ((height * scaleY) + 0.5), 0, new double[4]);
            img = this.cachedImage;
        } else if (img.getWidth() != ((int) ((width * scaleX) + 0.5)) || img.getHeight() != ((int) ((height * scaleY) + 0.5))) {
            this.cachedImage = new EMFParser().getImage(getEmfFile(), (int) ((width * scaleX) + 0.5), (int) ((height * scaleY) + 0.5), 0, new double[4]);
            img = this.cachedImage;
        }
        if (img != null) {
            // The position uses the same rounding so the image lines up with its decoded size; a
            // null decode draws nothing.
            g.drawImage(img, (int) ((shapeX * scaleX) + 0.5), (int) ((shapeY * scaleY) + 0.5), null);
        }
    }

    /**
     * Editing is not supported: canEdit and isEditing report false, getEditor gives null and the
     * edit hooks are empty.
     */
    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public JComponent getEditor() {
        return null;
    }

    @Override
    public void beginEdit(JComponent container, float x, float y, float width, float height, double rotationCos, float zoom) {
    }

    @Override
    public void stopEdit(JComponent container) {
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void clearContent() {
    }

    /**
     * Reports content even before any EMF file has been resolved.
     */
    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public void applyFormat(int format) {
    }

    @Override
    public void setSolidObject(Object uiObject) {
        this.solidObject = (ISolidObject) uiObject;
    }

    @Override
    public Object getSolidObject() {
        return this.solidObject;
    }

    /**
     * Returns the cached image, which is null before the first paint or regenerateImage and after
     * finishStore or cloning.
     */
    @Override
    public BufferedImage getImage() {
        return this.cachedImage;
    }

    @Override
    public void fireAttrChange(int state) {
    }

    @Override
    public void resetSize(float width, float height) {
    }

    @Override
    public void resetSize(float x, float y, float width, float height, double rotation) {
    }

    @Override
    public void prepareStore(Item sourceDoc, int itemIndex, int bookIndex) {
        // Each path is stored through DesktopIconUI against the source document, then the full
        // saved path is built from the stored result and the current name. The live pictureName
        // and emfFile stay untouched until finishStore, so painting in between still reads the old
        // file.
        super.prepareStore(sourceDoc, itemIndex, bookIndex);
        this.fileName = DesktopIconUI.storeFile(this.fileName, this.pictureName, sourceDoc);
        this.filePath = DesktopIconUI.storeFile(this.filePath, this.emfFile, sourceDoc);
        this.savedFileName = DesktopIconUI.buildPath(this.fileName, this.pictureName);
        this.savedFilePath = DesktopIconUI.buildPath(this.filePath, this.emfFile);
    }

    @Override
    public void finishStore(Item sourceDoc, int itemIndex, int bookIndex) {
        super.finishStore(sourceDoc, itemIndex, bookIndex);
        // Swaps in the paths built in prepareStore and drops the cached image so the next paint
        // decodes from the new location.
        this.pictureName = this.savedFileName;
        this.emfFile = this.savedFilePath;
        this.cachedImage = null;
    }

    @Override
    public void adjustAfterOpen(Item sourceDoc, int itemIndex, int bookIndex) {
        super.adjustAfterOpen(sourceDoc, itemIndex, bookIndex);
        // Mirrors prepareStore: the stored locations are restored, the full paths rebuilt into
        // pictureName and emfFile, and both files registered with the opened document.
        this.fileName = DesktopIconUI.restoreFile(this.fileName, this.pictureName);
        this.filePath = DesktopIconUI.restoreFile(this.filePath, this.emfFile);
        this.pictureName = DesktopIconUI.buildPath(this.fileName, this.pictureName);
        this.emfFile = DesktopIconUI.buildPath(this.filePath, this.emfFile);
        DesktopIconUI.registerFile(this.fileName, sourceDoc);
        DesktopIconUI.registerFile(this.filePath, sourceDoc);
        // Drop the first 4 bytes of the stored data
        if (this.oleData instanceof byte[]) {
            // The stored array must hold at least 4 bytes; a 10-byte array becomes a 6-byte copy
            // of bytes 4 through 9. Payloads of other types are left as they are.
            byte[] newData = new byte[((byte[]) this.oleData).length - 4];
            System.arraycopy(this.oleData, 4, newData, 0, newData.length);
            this.oleData = newData;
        }
    }

    @Override
    public Object clone() {
        // The copy loses its native handle, EMF path, image, shape type and label, so it resolves
        // a path and creates a handle of its own on first use instead of sharing the original's.
        // Other fields keep what super.clone gives them.
        EmfOleObject cloned = (EmfOleObject) super.clone();
        cloned.shapeHandle = 0;
        cloned.emfFile = null;
        cloned.cachedImage = null;
        cloned.shapeType = 0;
        cloned.label = null;
        return cloned;
    }

    @Override
    public StorableObject clone(Item sourceDoc, int itemIndex, Item targetDoc, int bookIndex, int index) {
        // Same reset as the plain clone, applied to the copy made between documents.
        EmfOleObject cloned = (EmfOleObject) super.clone(sourceDoc, itemIndex, targetDoc, bookIndex, index);
        cloned.shapeHandle = 0;
        cloned.emfFile = null;
        cloned.cachedImage = null;
        cloned.shapeType = 0;
        cloned.label = null;
        return cloned;
    }

    @Override
    public void dispose() {
    }

    @Override
    public int getObjectType() {
        return 6356992;
    }

    @Override
    public int getInternalType() {
        return 6356992;
    }

    @Override
    public int getClickMode() {
        return -1;
    }

    @Override
    public Object getOleData() {
        return this.oleData;
    }

    @Override
    public long getShapeHandle(boolean create) {
        // The handle is made once, and only when create is true and a view exists. Otherwise the
        // current value, possibly 0, is returned.
        if (this.shapeHandle == 0 && create && this.view != null) {
            // The view supplies a parent handle; resolving the picture and EMF paths for the
            // native call can fill pictureName and emfFile as a side effect.
            this.shapeHandle = EClient.createShape(this.view.createHandle(true), getPictureName(), getEmfFile(), this.oleData, this.shapeType, this);
        }
        return this.shapeHandle;
    }

    @Override
    public void setShapeHandle(long handle) {
        this.shapeHandle = handle;
    }

    @Override
    public void setOleData(Object data) {
        this.oleData = data;
    }

    @Override
    public String getEmfFile() {
        // Resolved once from the shape's index with the base name MyOLE_0000.emf, then cached;
        // without a view it stays null, and after setEmfFile(null) or a clone reset it is resolved
        // again on the next call.
        if (this.emfFile == null && this.view != null) {
            int idx = this.view.getShapeIndex(this);
            this.emfFile = this.view.resolvePath("MyOLE_0000.emf", idx);
        }
        return this.emfFile;
    }

    @Override
    public void setEmfFile(String path) {
        this.emfFile = path;
    }

    @Override
    public String getPictureName() {
        // Resolved the same way as the EMF path, but with a null base name.
        if (this.pictureName == null && this.view != null) {
            int idx = this.view.getShapeIndex(this);
            this.pictureName = this.view.resolvePath(null, idx);
        }
        return this.pictureName;
    }

    @Override
    public void setPictureName(String name) {
        this.pictureName = name;
    }

    @Override
    public void setSolidBounds(float x, float y, float w, float h) {
        if (this.solidObject != null) {
            this.solidObject.setBounds(x, y, w, h);
        }
    }

    @Override
    public void applyBounds() {
        // A view takes over the update; only without one is a native handle moved directly. Bounds
        // round to nearest, so x 10.5 becomes 11, and a missing solid object gives 0, 0, 100, 100.
        // With neither view nor handle nothing happens.
        if (this.view != null) {
            this.view.refreshShape(this);
        } else if (this.shapeHandle != 0) {
            int x = this.solidObject == null ? 0 : (int) (this.solidObject.getX() + 0.5);
            int y = this.solidObject == null ? 0 : (int) (this.solidObject.getY() + 0.5);
            int w = this.solidObject == null ? 100 : (int) (this.solidObject.getWidth() + 0.5);
            int h = this.solidObject == null ? 100 : (int) (this.solidObject.getHeight() + 0.5);
            EClient.setShapeBounds(this.shapeHandle, x, y, w, h);
        }
    }

    @Override
    public void regenerateImage() {
        // Flushing releases the old image's resources before a fresh decode at the solid size
        // times the view zoom: width 200 at zoom 0.75 gives 150.5, so 150 pixels. No solid object
        // means 100 by 100.
        if (this.cachedImage != null) {
            this.cachedImage.flush();
            this.cachedImage = null;
        }
        // Zoom falls back to 1 without a view, and the repaint at the end runs only with a view,
        // which must be a ShapeView.
        float zoom = this.view == null ? 1.0f : this.view.getZoomScale();
        float w = this.solidObject == null ? 100.0f : this.solidObject.getWidth();
        float h = this.solidObject == null ? 100.0f : this.solidObject.getHeight();
        EMFParser decoder = new EMFParser();
        this.cachedImage = decoder.getImage(getEmfFile(), (int) ((w * zoom) + 0.5), (int) ((h * zoom) + 0.5), 0, new double[4]);
        if (this.view != null) {
            ((ShapeView) this.view).repaint(new ISolidObject[]{this.solidObject}, false);
        }
    }

    @Override
    public float getSolidX() {
        return this.solidObject == null ? 0.0f : this.solidObject.getX();
    }

    @Override
    public float getSolidY() {
        return this.solidObject == null ? 0.0f : this.solidObject.getY();
    }

    @Override
    public int getSolidWidth() {
        // Rounded to nearest, with 100 when no solid object is set; height follows the same rule.
        return (int) ((this.solidObject == null ? 100.0f : this.solidObject.getWidth()) + 0.5);
    }

    @Override
    public int getSolidHeight() {
        return (int) ((this.solidObject == null ? 100.0f : this.solidObject.getHeight()) + 0.5);
    }

    @Override
    public int getShapeType() {
        return this.shapeType;
    }

    @Override
    public void setShapeType(int type) {
        this.shapeType = type;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public OleView getView() {
        return this.view;
    }

    @Override
    public void setView(OleView view) {
        this.view = view;
    }

    @Override
    public void setProperty(EProperty prop) {
        // Requires a solid object. Only Left, Top, Width and Height are handled; each replaces one
        // bound, keeps the other three and goes through applyBoundsIfChanged, and other names are
        // ignored.
        if (prop.name.equals("Left")) {
            float newX = (float) prop.fVal;
            applyBoundsIfChanged(newX, this.solidObject.getY(), this.solidObject.getWidth(), this.solidObject.getHeight());
            return;
        }
        if (prop.name.equals("Top")) {
            float newY = (float) prop.fVal;
            applyBoundsIfChanged(this.solidObject.getX(), newY, this.solidObject.getWidth(), this.solidObject.getHeight());
        } else if (prop.name.equals("Width")) {
            float newW = (float) prop.fVal;
            applyBoundsIfChanged(this.solidObject.getX(), this.solidObject.getY(), newW, this.solidObject.getHeight());
        } else if (prop.name.equals("Height")) {
            float newH = (float) prop.fVal;
            applyBoundsIfChanged(this.solidObject.getX(), this.solidObject.getY(), this.solidObject.getWidth(), newH);
        }
    }

    @Override
    public EProperty[] getProperties() {
        // Reports the four bounds setProperty accepts, each with vt 4 and the value in fVal, in
        // the order left, top, width, height; requires a solid object.
        EProperty[] props = new EProperty[4];
        EProperty left = new EProperty();
        left.name = "Left";
        left.vt = 4;
        left.fVal = this.solidObject.getX();
        props[0] = left;
        EProperty top = new EProperty();
        top.name = "Top";
        top.vt = 4;
        top.fVal = this.solidObject.getY();
        props[1] = top;
        EProperty width = new EProperty();
        width.name = "Width";
        width.vt = 4;
        width.fVal = this.solidObject.getWidth();
        props[2] = width;
        EProperty height = new EProperty();
        height.name = "Height";
        height.vt = 4;
        height.fVal = this.solidObject.getHeight();
        props[3] = height;
        return props;
    }

    private void applyBoundsIfChanged(float x, float y, float width, float height) {
        // The compare is exact, so unchanged values do nothing. The view is repainted before and
        // after the move so both the old and new areas are redrawn, and it must be a ShapeView.
        if (x != this.solidObject.getX() || y != this.solidObject.getY() || width != this.solidObject.getWidth() || height != this.solidObject.getHeight()) {
            ((ShapeView) this.view).repaint(new ISolidObject[]{this.solidObject}, false);
            // Bounds go to the solid object first, then to the native shape if one exists, rounded
            // to nearest.
            setSolidBounds(x, y, width, height);
            if (this.shapeHandle != 0) {
                EClient.setShapeBounds(this.shapeHandle, (int) (x + 0.5), (int) (y + 0.5), (int) (width + 0.5), (int) (height + 0.5));
            }
            ((ShapeView) this.view).repaint(new ISolidObject[]{this.solidObject}, false);
        }
    }

    /**
     * Repaints only this object's area and needs the view to be a ShapeView.
     */
    public void refreshView() {
        ((ShapeView) this.view).repaint(new ISolidObject[]{this.solidObject}, false);
    }
}
