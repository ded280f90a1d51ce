/*
 * Lists the inline shapes inside a range for macros and adds pictures to it. Before it counts,
 * fetches or adds, checkRange resets the range from the parent: a Document parent gives its whole
 * content and a Range parent gives that range. Any other parent keeps the range passed to the
 * constructor. Count and item ask the shape collection only about shapes within that range, and
 * item uses 1-based indexes. Most add methods return null.
 */
package vba.word;

import engine.word.shape.ShapeCollection;
import app.drop.ShapeHandle;
import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

public class InlineShapes extends OfficeBaseImpl {

    private ShapeCollection mShapes;
    /**
     * Overwritten by checkRange whenever the parent is a Document or Range.
     */
    private Range range;

    public InlineShapes(Object application, Object owner, Range range, ShapeCollection pshapes) {
        super(application, owner);
        this.mShapes = pshapes;
        this.range = range;
    }

    /**
     * 不支持该方法，返回 null。
     */
    public InlineShape addHorizontalLine(String FileName, Range Range) {
        return null;
    }

    /**
     * 不支持该方法，返回 null。
     */
    public InlineShape addHorizontalLineStandard(Range Range) {
        return null;
    }

    /**
     * 不支持该方法，返回 null。
     */
    public InlineShape addOLEControl(String ClassType, Range Range) {
        return null;
    }

    public InlineShape addOLEObject(String ClassType, String FileName, boolean LinkToFile, boolean DisplayAsIcon, String IconFileName, String IconIndex, String IconLabel, Range Range) {
        return null;
    }

    /**
     * 在指定范围中添加内嵌图片，文件名为空时返回 null。
     */
    public InlineShape addPicture(String fileName, boolean LinkToFile,boolean SaveWithDocument, Range range) {
        checkRange();
        // A null or empty file name returns null before the collection is touched.
        if (fileName == null || fileName.equals("")) {
            return null;
        }
        TextRange2 shapeRange = null;
        // The range argument, not the field, decides where the picture goes; a null argument
        // passes a null range to the collection.
        if (range != null) {
            shapeRange = range.getMRange();
        }
        ShapeHandle item = mShapes.addPicture(fileName, shapeRange);
        if (item != null) {
            return new InlineShape(getApplication(), getParent(), item);
        }
        return null;
    }

    /**
     * 不支持该方法，返回 null。
     */
    public InlineShape addPictureBullet(String FileName, Range Range) {
        return null;
    }

    /**
     * 表示此范围中 InlineShape 对象的数量。
     */
    public int getCount() {
        checkRange();
        return this.mShapes.getCount(this.range.getMRange());
    }

    /**
     * 返回单个 **InlineShape** 对象。
     *
     * @param Index 介于 1 到 InlineShapes 集合中对象的个数之间的数字。
     */
    public InlineShape item(int Index) {
        checkRange();
        int k = this.mShapes.getCount(this.range.getMRange());
        // Index is 1-based: with 3 shapes, Index 1 reads item 0 and Index 3 reads item 2, while 0
        // or 4 returns null.
        if (Index - 1 >= 0 && Index - 1 <= k - 1) {
            ShapeHandle item = this.mShapes.getItem(this.range.getMRange(), Index - 1);
            if (item != null) {
                return new InlineShape(getApplication(), getParent(), item);
            }
        }
        return null;
    }

    /**
     * 添加嵌入水平线 InlineShape 对象。不支持该方法。
     *
     * @param Range    指定能定义对象范围的 Range 对象。不支持该方法
     */
    public InlineShape newLineShape(Range Range) {
        return null;
    }

    /**
     * Called first by addPicture, getCount and item so their results follow the parent's current
     * content.
     */
    private void checkRange()    {
        Object      pObj   = getParent();
        if ( pObj instanceof Document )  {
            this.range     = ((Document)pObj).getContent();
        }else
        if  ( pObj instanceof Range )    {
            this.range     = ((Range)pObj);
        }
    }
}
