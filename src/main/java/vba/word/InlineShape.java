/*
 * Wraps an inline shape handle for macros, passing size, text, selection and deletion through to
 * the handle. Heights and widths are converted between points and internal units with
 * UnitConverter, using unit code 1 in both directions so the values round-trip. The range is the
 * single character at the shape's offset in the active document, and the borders built from it are
 * cached on first use. Fill, line, OLE and picture formats are fresh wrappers on each call.
 * Several members return fixed values: field, hyperlink, link format, script and text effect
 * return null, scale getters return 0, and isPictureBullet returns false.
 */
package vba.word;

import vba.office.TextEffectFormat;
import vba.office.LinkFormat;
import app.editor.UnitConverter;
import app.drop.ShapeHandle;
import app.api.shape.FloatingShapeItem;

import vba.office.OfficeBaseImpl;
import vba.office.Script;

public class InlineShape extends OfficeBaseImpl {

    private ShapeHandle mInlineShape;
    /**
     * Set on the first getBorders call and reused afterwards.
     */
    private Borders borders;

    public InlineShape(Object app, Object parent, ShapeHandle item) {
        super(app, parent);
        this.mInlineShape = item;
    }

    public void activate() {
    }

    /**
     * 表示 OLE 对象的可选文字的文本文字。
     */
    public void setAlternativeText(String value) {
        mInlineShape.setAlternativeText(value);
    }

    public String getAlternativeText() {
        return mInlineShape.getAlternativeText();
    }

    /**
     * 返回该形状所在范围的 Borders 集合。
     */
    public Borders getBorders() {
        if (this.borders == null) {
            // The borders come from the range at the time of the first call and are not rebuilt
            // when the shape moves later.
            this.borders = new Borders((Application) getApplication(), this, getRange().getMRange().getBorder());
        }
        return this.borders;
    }

    /**
     * 将 InlineShape 对象转换为可动态浮动的 Shape 对象。
     */
    public Shape convertToShape() {
        // A null result from the handle, when it cannot convert, is returned as null.
        FloatingShapeItem shape = mInlineShape.convertToShape();
        if (null != shape) {
            Shape objShape = new Shape((Application) getApplication(), getParent(), shape);
            return objShape;
        }
        return null;
    }

    /**
     * 删除 InlineShape 对象。
     */
    public void delete() {
        mInlineShape.delete();
    }

    public Field getField() {
        return null;
    }

    /**
     * 返回一个 FillFormat 对象，该对象包含文档中单个形状的填充格式属性。
     */
    public FillFormat getFill() {
        return new FillFormat((Application) getApplication(), getParent(), mInlineShape);
    }

    /**
     * 表示 OLE 对象或图片高度的磅值的 Single 值。
     */
    public void setHeight(float value) {
        // The value in points is converted to internal units with unit code 1, and getHeight
        // applies the reverse conversion.
        mInlineShape.setHeight(UnitConverter.toInternal(value, 1));
    }

    public float getHeight() {
        return UnitConverter.fromInternal((float) mInlineShape.getHeight(), 1);
    }

    public HorizontalLineFormat getHorizontalLineFormat() {
        return null;
    }

    public Hyperlink getHyperlink() {
        return null;
    }

    public boolean isPictureBullet() {
        return false;
    }

    public LineFormat getLine() {
        return new LineFormat((Application) getApplication(), getParent(), mInlineShape);
    }

    public LinkFormat getLinkFormat() {
        return null;
    }

    public void setLockAspectRatio(int value) {
    }

    public int getLockAspectRatio() {
        return 0;
    }

    public OLEFormat getOLEFormat() {
        return new OLEFormat((Application) getApplication(), getParent(), mInlineShape);
    }

    public PictureFormat getPictureFormat() {
        return new PictureFormat((Application) getApplication(), getParent(), mInlineShape.getPicture());
    }

    /**
     * 返回活动文档中该形状所在位置的单字符范围。
     */
    public Range getRange() {
        Document doc = ((Application) getApplication()).getActiveDocument();
        // The range is taken from whichever document is active when this is called, from the
        // offset up to one past it; an offset of 120 gives 120 to 121.
        Range rn = doc.getRange(mInlineShape.getOffset(), mInlineShape.getOffset() + 1);
        return rn;
    }

    public void reset() {
    }

    public void setScaleHeight(float value) {
        // The cast drops the fraction, so 150.7 is set as 150; the getter does not read this value
        // back and returns 0.
        mInlineShape.setScaleHeight((int) value, true);
    }

    public float getScaleHeight() {
        return 0;
    }

    public void setScaleWidth(float value) {
        // The cast drops the fraction here as well, for example 99.9 becomes 99.
        mInlineShape.setScaleWidth((int) value, true);
    }

    public float getScaleWidth() {
        return 0;
    }

    public Script getScript() {
        return null;
    }

    public void select() {
        mInlineShape.setSelected(true);
    }

    public TextEffectFormat getTextEffect() {
        return null;
    }

    public int getType() {
        return mInlineShape.getType();
    }

    public void setWidth(float value) {
        mInlineShape.setWidth(UnitConverter.toInternal(value, 1));
    }

    public float getWidth() {
        return UnitConverter.fromInternal((float) mInlineShape.getWidth(), 1);
    }

    public void setTitle(String value) {
        mInlineShape.setTitle(value);
    }

    public String getTitle() {
        return mInlineShape.getTitle();
    }

}
