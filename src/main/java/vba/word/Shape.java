package vba.word;

import vba.office.ThreeDFormat;
import vba.office.TextFrame;
import vba.office.TextEffectFormat;
import vba.office.ShapeNodes;
import vba.office.LinkFormat;
import vba.office.DiagramNode;
import vba.office.Diagram;
import vba.office.CalloutFormat;
import vba.office.Adjustments;
import app.drop.ShapeHandle;
import app.text.model.doc.DocElement;
import app.document.view.DocumentView;
import app.writer.textrange.TextRange2;
import app.api.shape.FloatingShapeItem;

import java.awt.geom.Point2D;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Script;
import vba.office.Utilities;

/**
 * <b>描述一个文档中的形状</b>
 */
public class Shape extends OfficeBaseImpl {
    private FloatingShapeItem shape;
    private ShadowFormat shadowForamt;
    private GroupShapes groupShapes;
    private FillFormat fill;

    public Shape(Application application, Object parent, FloatingShapeItem shape) {
        super(application, parent);
        this.shape=shape;
    }

    public FloatingShapeItem getShape(){
        return shape;
    }

    /**
     * <p>[不支持]针对组合形状中的第一个形状，可设置应用于任何调整点的值。 每个后续形状的调整点数量和顺序必须与第一个形状相同，并且可以将这些值设置为与之前的调整点相关的值。 也可以设置应用至单个形状的值。 在此情况下，应用到每个修改点的值必须介于 0.0 与 1.0 之间。</p>
     */
    public Adjustments getAdjustments(){
        return null;
    }
    /**
     * <p>String. 代替文字</p>
     */
    public String getAlternativeText(){
        return shape.getAlternativeText();
    }
    /**
     * <p>Range. 锚区域</p>
     */
    public Range getAnchor(){
        double x = shape.getLocation().getX();
        double y = shape.getLocation().getY();
        DocumentView mDocument = ((Application)getApplication()).getActiveDocument().getMDocument();
        float u = mDocument.getView().getZoom();
        // The shape location is scaled by the view zoom before the hit test. The offset is found
        // at on-screen coordinates.
        long textIndex = mDocument.getView().getOffsetAt((float)(x*u), (float)(y*u));
        DocElement e = mDocument.getElementTree().getElementAt(textIndex);
        // The returned range spans the whole element at that offset, not just the hit point.
        TextRange2 textRange2 = mDocument.getTextModel().createRange(e.getStartOffset(mDocument.getElementTree()), e.getEndOffset(mDocument.getElementTree()));
        return new Range(getApplication(), getParent(), textRange2);
    }
    /**
     * MsoAutoShapeType. 形状类型
     */
    public int getAutoShapeType(){
        int value = shape.getShapeType();
        // A core shape type of 0 is reported as -2.
        if(value== 0) {
            value = -2;
        }
        return value;
    }
    /**
     * <p>[不支持]CalloutFormat. 一个代表呼叫的 CalloutFormat 对象</p>
     */
    public CalloutFormat getCallout(){
        return null;
    }
    /**
     * <p>[不支持]CanvasShapes. 返回 CanvasShapes 对象</p>
     */
    public CanvasShapes getCanvasItems(){
        return null;
    }
    /**
     * MsoTriState 三态。 如果形状是可以具有子项目绘布的绘布，则为 MsoTrue，否则 False
     */
    public int getChild(){
        return 0;
    }
    /**
     * <p>[不支持]Diagram. 一个代表传入形状的 Diagram 对象</p>
     */
    public Diagram  getDiagram(){
        return null;
    }
    /**
     * <p>[不支持]DiagramNode. 一个代表形状的 DiagramNode 对象</p>
     */
    public DiagramNode getDiagramNode(){
        return null;
    }
    /**
     * <p>Fill. 形状内部的格式</p>
     */
    public FillFormat getFill(){
        // Fill, group items and shadow wrappers are cached per Shape instance. getLine and
        // getWrapFormat build a new wrapper on every call.
        if(fill == null) {
            fill = new FillFormat((Application)getApplication(), this, (ShapeHandle)shape);
        }
        return fill;
    }
    /**
     * <p>当形状为分组形状时，一个代表所有分组形状项的对象</p>
     */
    public GroupShapes getGroupItems(){
        if(groupShapes == null) {
            groupShapes = new GroupShapes((Application)getApplication(), this, (ShapeHandle)shape);
        }
        return groupShapes;
    }
    /**
     * <p>[不支持]MsoTriState. 当形状是图表时，返回 MsoTrue，否则返回 False</p>
     */
    public int getHasDiagram(){
       return 0;
    }
    /**
     * <p>[不支持]MsoTriState. 当形状是图表节点时，返回 MsoTrue，否则返回 False。 只读</p>
     */
    public int getHasDiagramNode(){
        return 0;
    }
    /**
     * <p>Single. 形状的高度（以磅为单位）</p>
     */
    public float getHeight(){
        float value = (float) shape.getHeight();
        // Returns points, using the inverse of the conversion in setHeight.
        return Utilities.changeUnit(6, 3, value);
    }
    /**
     * <p>MsoTriState 三态。 是否翻转</p>
     */
    public int getHorizontalFlip(){
        // The tri-state getters report -1 for true and 0 for false.
        return shape.isFlippedHorizontal()?-1:0;
    }
    /**
     * <p>[不支持]Hyperlink. 一个代表传入形状的 Hyperlink 对象</p>
     */
    public Hyperlink getHyperlink(){
        return null;
    }
    /**
     * <p>Long. 所传入形状的ID，只读</p>
     */
    public int getID(){
        return shape.getId();
    }
    /**
     * <p>[不支持]MsoTriState. 当形状中的布局大小是固定后，返回 MsoTrue，否则返回 False</p>
     */
    public int getLayoutInCell(){
        return 0;
    }
    /**
     * <p>Single. 形状的左侧位置（以磅为单位）</p>
     */
    public float getLeft(){
        float emu = ((ShapeHandle) shape).getPageInfo().getLeftOffset();
        float emu2 = (float)shape.getLocation().getX();
        // The page left offset is subtracted after the conversion, so it is taken to be in points
        // already. With an x of 100 points and an offset of 72, the result is 28. setLeft adds the
        // offset back before converting.
        float left = Utilities.changeUnit(6, 3, emu2) -emu;
        return left;
    }
    /**
     * <p>Line. 轮廓格式</p>
     */
    public LineFormat getLine(){
        return new LineFormat((Application)getApplication(), this, (ShapeHandle)shape);
    }
    /**
     * <p>[不支持]LinkFormat. 一个 LinkFormat 对象，代表 OLE 对象、ActiveX 控件或修订标记的链接</p>
     */
    public LinkFormat getLinkFormat(){
        return null;
    }
    /**
     * <p>Boolean. 如果形状锚点被锁定，则为 True</p>
     */
    public int getLockAnchor(){
        return shape.isAnchorLocked()?-1:0;
    }
    /**
     * MsoTriState 三态。 如果形状的纵横比被锁定,则为 MsoTrue
     */
    public int getLockAspectRatio(){
        return shape.isAspectRatioLocked() ?-1:0;
    }
    /**
     * String. 所传入形状的名称
     */
    public String getName(){
        return shape.getName();
    }
    /**
     * <p>[不支持]ShapeNodes. 所传入形状的节点点</p>
     */
    public ShapeNodes getNodes(){
        return null;
    }
    /**
     * <p>[不支持]OLEFormat. 该对象代表 OLE 对象</p>
     */
    public OLEFormat getOLEFormat(){
        return null;
    }
    /**
     * <p>[不支持]Shape. 父形状的 Shape 对象</p>
     */
    public Shape getParentGroup(){
        return null;
    }
    /**
     * <p>PictureFormat. 返回 PictureFormat 对象</p>
     */
    public PictureFormat getPictureFormat(){
        return new PictureFormat((Application)getApplication(), getParent(), ((ShapeHandle) shape).getPicture());
    }
    /**
     * <p>[不支持]MsoRelativeHorizontalPosition. 如果形状相对于其中心锚点进行定位，则为 MsoTrue，否则为 False</p>
     */
    public int getRelativeHorizontalPosition(){
        return 0;
    }
    /**
     * <p>[不支持]MsoRelativeVerticalPosition. 获取或设置形状的垂直锚点类型</p>
     */
    public int getRelativeVerticalPosition(){
        return 0;
    }
    /**
     * <p>Single. 形状的自由旋转值。 可以为互斥形状指定自由的旋转值，在此情况下形状可能会导致重叠</p>
     * <p>[不支持]</p>
     */
    public float getRotation(){
        return 0;
    }
    /**
     * <p>[不支持]Script. 脚本对象</p>
     */
    public Script getScript(){
        return null;
    }
    /**
     * <p>ShadowFormat. 阴影</p>
     */
    public ShadowFormat getShadow(){
        if(shadowForamt == null) {
            shadowForamt = new ShadowFormat((Application)getApplication(), this, (ShapeHandle)shape);
        }
        return shadowForamt;
    }
    /**
     * <p>[不支持]TextEffectFormat. 文本效果</p>
     */
    public TextEffectFormat getTextEffect(){
        return null;
    }
    /**
     * <p>[不支持]TextFrame. 形状的文本</p>
     */
    public TextFrame  getTextFrame(){
        return null;
    }
    /**
     * <p>[不支持]ThreeDFormat. 形状的 3D 效果。 由 LineFormat 和 FillFormat 对象继承的LineFormat.ThreeD 与 FillFormat.ThreeD 属性在语义上是等同的。</p>
     */
    public ThreeDFormat getThreeD() {
        return null;
    }
    /**
     * <p>Single. 形状顶部位置（以磅为单位）</p>
     */
    public float getTop() {
        float emu = ((ShapeHandle) shape).getPageInfo().getTopOffset();
        float emu2 = (float)shape.getLocation().getY();
        // The same rule as getLeft applies, with the page top offset.
        float top = Utilities.changeUnit(6, 3, emu2) -emu;
        return top;
    }
    /**
     * MsoShapeType. 形状类型
     */
    public int getType() {
        // Both this and getAutoShapeType read getShapeType. Core 5 and 6 both map to 16.
        int type = shape.getShapeType();
        switch (type) {
            case 0:
                return 13;
            case 1:
                return 1;
            case 2:
                return 15;
            case 3:
                return 3;
            case 4:
                return 21;
            case 5:case
                 6
                :return 16;
            case 7:
                return 17;
            case 10:
                return 4;
            case 17:
                return 10;
            case 20:
                return 5;
            case 21:
                return 20;
            case 22:
                return 6;

        }
        // Core types with no mapping throw instead of returning a default.
        throw new MacroRunException("not yet implement");
    }
    /**
     * MsoTriState Shape. 是否垂直翻转
     */
    public int getVerticalFlip() {
        return shape.isFlippedVertical()?-1:0;
    }
    /**
     * <p>[不支持]Object. 多边形或任意曲线的顶点数组</p>
     */
    public Object getVertices() {
        return null;
    }
    /**
     * MsoTriState Shape. 如果形状可见，则为 MsoTrue。 如果隐藏，则为 MsoFalse
     */
    public int getVisible() {
        return shape.isVisible()?-1:0;
    }
    /**
     * <p>Single. 形状的宽度（以磅为单位）</p>
     */
    public float getWidth() {
        float value = (float) shape.getWidth();
        return Utilities.changeUnit(6, 3, value);
    }
    /**
     * <p>WrapFormat. 封装格式对象</p>
     */
    public WrapFormat getWrapFormat() {
        return new WrapFormat((Application)getApplication(), getParent(), (ShapeHandle)shape);
    }
    /**
     * <p>Long. 形状在集合中的 Z 秩序位置。 形状叠放次序中的第一个（有效）字符为 1；第二个形状为 2；依次类推。 只读</p>
     */
    public int getZOrderPosition() {
        // The core z-order index is zero-based. The first shape reports 1.
        return shape.getZOrderIndex()+1;
    }
    /**
     * <p>String. 代替文字</p>
     */
    public void   setAlternativeText(String value) {
        shape.setAlternativeText(value);
    }
    /**
     * <p>[不支持]MsoAutoShapeType. 指定新的自选形状类型</p>
     */
    public void   setAutoShapeType(int value) {
        //设置不起作用
    }
    /**
     * <p>Single. 形状的高度（以磅为单位）</p>
     */
    public void   setHeight(float value) {
        float ph = Utilities.changeUnit(3, 6, value);
        shape.setHeight(ph);
    }
    /**
     * <p>[不支持]MsoTriState. 在表格单元格内部布局大小固定</p>
     */
    public void   setLayoutInCell(int value) {
    }
    /**
     * <p>Single. 形状的左侧位置（以磅为单位）</p>
     */
    public void   setLeft(float value) {
        int type = shape.getAnchorType();
        // Shapes with anchor type 6 silently ignore setLeft and setTop.
        if(type==6) {
            return;
        }
        float emu = ((ShapeHandle) shape).getPageInfo().getLeftOffset();
        Point2D p = shape.getLocation();
        // The page offset is added in points before the conversion, which reverses getLeft.
        float pixel = Utilities.changeUnit(3, 6, value + emu);
        // setBounds takes left, top, right and bottom. Width, height and the other coordinate are
        // kept.
        shape.setBounds(pixel, (float)p.getY(), (float)(pixel + shape.getWidth()), (float)(p.getY() + shape.getHeight()));
    }
    /**
     * <p>Boolean. 如果形状锚点被锁定，则为 True</p>
     */
    public void   setLockAnchor(int value) {
        // Only -1 counts as true. Any other value, including 1, clears the flag.
        shape.setAnchorLocked(value==-1);
    }
    /**
     * <p>MsoTriState. 如果形状的纵横比被锁定,则为 MsoTrue</p>
     */
    public void   setLockAspectRatio(int value) {
        shape.setAspectRatioLocked(value==-1);
    }
    /**
     * <p>String. 设置形状的名称</p>
     */
    public void   setName(String value) {
        // A null name or one that is only whitespace is ignored, and the old name is kept.
        if(value != null && value.trim().length() != 0) {
            shape.setName(value);
        }
    }
    /**
     * <p>[不支持]MsoRelativeHorizontalPosition. 如果形状相对于其中心锚点进行定位，则为 MsoTrue，否则为 False</p>
     */
    public void   setRelativeHorizontalPosition(int value) {
    }
    /**
     * <p>[不支持]MsoRelativeVerticalPosition. 获取或设置形状的垂直锚点类型</p>
     */
    public void   setRelativeVerticalPosition(int value) {
    }
    /**
     * <p>[不支持]Single. 形状的自由旋转值。 可以为互斥形状指定自由的旋转值，在此情况下形状可能会导致重叠</p>
     */
    public void   setRotation(float value) {
    }
    /**
     * <p>Single. 形状顶部位置（以磅为单位）</p>
     */
    public void   setTop(float value) {
        int type = shape.getAnchorType();
        if(type==6) {
            return;
        }
        float emu = ((ShapeHandle) shape).getPageInfo().getTopOffset();
        Point2D p = shape.getLocation();
        float pixel = Utilities.changeUnit(3, 6, value + emu);
        shape.setBounds((float)p.getX(), pixel, (float)(p.getX() + shape.getWidth()), (float)(pixel + shape.getHeight()));
    }
    /**
     * <p>MsoTriState  Shape. 如果形状可见，则为 MsoTrue。 如果隐藏，则为 MsoFalse</p>
     */
    public void   setVisible(int value) {
        shape.setVisible(value==-1);
    }
    /**
     * <p>Single  Shape. 形状的宽度（以磅为单位）</p>
     */
    public void setWidth(float value) {
        float realValue = Utilities.changeUnit(3, 6, value);
        shape.setWidth(realValue);
    }
    ///<U><B>方法</B></U>
    /**
     * <p>Activate 激活自选形状。 此方法仅适用于自选形状</p>
     */
    public void   activate() {
        shape.setSelected(true);
    }
    /**
     * <p>Apply. 应用形状设置和事件显示。 此方法仅适用于自选形状</p>
     */
    public void   apply() {
        ((ShapeHandle) shape).applyFormat();
    }
    /**
     * <p>[不支持]CanvasCropBottom.  裁剪或从绘布的四边添加空白区</p>
     */
    public void   canvasCropBottom(float increment) {
    }
    /**
     * <p>[不支持]CanvasCropLeft. 裁剪或从绘布的四边添加空白区</p>
     */
    public void   canvasCropLeft(float increment) {
    }
    /**
     * <p>[不支持]CanvasCropRight. 裁剪或从绘布的四边添加空白区</p>
     */
    public void   canvasCropRight(float increment) {
    }
    /**
     * <p>[不支持]CanvasCropTop. 裁剪或从绘布的四边添加空白区</p>
     */
    public void   canvasCropTop(float increment) {
    }
    /**
     * <p>[不支持]Frame. 将 Shape 对象转换为 Frame 对象</p>
     */
    public Frame  convertToFrame() {
        return null;
    }
    /**
     * <p>InlineShape. 将浮动形状转换为同一文档中的嵌入形状</p>
     */
    public InlineShape convertToInlineShape() {
        // A shape that cannot be converted to inline throws, and no null is returned.
        if(shape.canConvertToInline()) {
            ShapeHandle inlineShapeItem = ((ShapeHandle) shape).toInlineShape();
            return new InlineShape(getApplication(), getParent(), inlineShapeItem);
        }
        throw new MacroRunException("参数无效");
    }
    /**
     * <p>Delete. 删除指定的对象</p>
     */
    public void   delete() {
        shape.delete();
    }
    /**
     * <p>Duplicate. 创建所选形状的副本</p>
     */
    public Shape  duplicate() {
        //副本放在偏移 15 的位置上，不返回新形状
        Point2D p = shape.getLocation();
        // The copy is placed 15 units right and down in location units, and no wrapper is returned
        // for it.
        shape.duplicateAt(p.getX() + 15, p.getY() + 15);
        return null;
    }
    /**
     * <p>Flip</p>
     * @param index MsoFlipCmd. 所选对象或元素的方向。 MsoFlipCmd 可为下列常量之一。
     *                          MsoFlipHorizontal
     *                          MsoFlipVertical
     * <p>特别提醒，最好的做法是先让此对象可编辑，即先激活它</p>
     */
    public void   flip(int index) {
        // 0 flips horizontally and 1 flips vertically. Any other value throws.
        switch(index) {
            case 0:
                shape.flipHorizontal();
                break;
            case 1:
                shape.flipVertical();
                break;
            default:
                throw new MacroRunException("参数越界: " + index);
        }
    }
    /**
     * <p>IncrementLeft. 将对象水平移动指定的距离</p>
     * @param increment 要移动的磅值，为正值则向上、向右移动所选对象，为负值则向下、向左移动，零则不移动对象。
     */
    public void   incrementLeft(float increment) {
        // A positive increment adds to x, and the size stays the same.
        float pixel = Utilities.changeUnit(3, 6, increment);
        Point2D p =  shape.getLocation();
        float left = (float) (p.getX() + pixel);
        float top = (float) p.getY();
        shape.setBounds(left, top, (float) (left + shape.getWidth()), (float) (top + shape.getHeight()));
    }
    /**
     * <p>[不支持]IncrementRotation. 旋转指定的角度</p>
     * @param text 旋转角度值
     */
    public void   incrementRotation(float text) {
    }
    /**
     * <p>IncrementTop. 将对象向上或向下移动指定的距离</p>
     * @param increment 要移动的磅值，为正值则向上、向右移动所选对象，为负值则向下、向左移动，零则不移动对象。
     */
    public void   incrementTop(float increment) {
        float pixel = Utilities.changeUnit(3, 6, increment);
        Point2D p =  shape.getLocation();
        float x = (float) p.getX();
        // A positive increment adds to y.
        float y = (float) (p.getY() + pixel);
        shape.setBounds(x, y, (float) (x + shape.getWidth()), (float) (y + shape.getHeight()));

    }
    /**
     * <p>PickUp. 拾取形状的属性以及所换的对象上的色彩充足点的色彩和图案</p>
     */
    public void   pickUp() {
        ((ShapeHandle) shape).pickUpFormat();
    }

    /**
     * <p>ScaleHeight. 调整形状的大小</p>
     * @param factor 要调整形状的缩放系数，此数字为比例，即要缩放到 50% 时添入 .5
     * @param relativeToOriginalSize 如果为 True，则形状缩放到其原始大小。 如果为 False，则是基于形状的当前大小进行缩放
     * @param iMsoScaleFrom 指定缩放是从左上角、右上角、左下角、右下角还是从中心缩放。 MsiScaleFrom 可为下列常量之一。 缺省值为 msoScaleFromTopLeft;
     *                      MsoScaleFromBottomLeft
     *                      MsoScaleFromBottomRight
     *                      MsoScaleFromMiddle
     *                      MsoScaleFromTopLeft
     *                      MsoScaleFromTopRight
     */
    public void   scaleHeight(float factor, boolean relativeToOriginalSize, int iMsoScaleFrom) {
        // The factor becomes a rounded whole percentage: 0.5 gives 50 and 0.29 gives 29.
        double old = shape.getHeight();
        shape.scaleHeight(Math.round(factor *100), relativeToOriginalSize);
        keepScaleOrigin(shape, 0, old - shape.getHeight(), iMsoScaleFrom);
    }
    /**
     * <p>ScaleWidth. 调整形状的大小</p>
     * @param factor 要调整形状的缩放系数，此数字为比例，即要缩放到 50% 时添入 .5
     * @param relativeToOriginalSize 如果为 True，则形状缩放到其原始大小。 如果为 False，则是基于形状的当前大小进行缩放
     * @param iMsoScaleFrom 指定缩放是从左上角、右上角、左下角、右下角还是从中心缩放。 MsiScaleFrom 可为下列常量之一。 缺省值为 msoScaleFromTopLeft;
     *                      MsoScaleFromBottomLeft
     *                      MsoScaleFromBottomRight
     *                      MsoScaleFromMiddle
     *                      MsoScaleFromTopLeft
     *                      MsoScaleFromTopRight
     */
    public void   scaleWidth(float factor, boolean relativeToOriginalSize, int iMsoScaleFrom) {
        double old = shape.getWidth();
        shape.scaleWidth(Math.round(factor*100), relativeToOriginalSize);
        keepScaleOrigin(shape, old - shape.getWidth(), 0, iMsoScaleFrom);
    }

    /**
     * Moves the shape by the change in its size so that the scale origin stays in place: by half
     * the change from the middle (1), by all of it from the bottom right (2); from the top left
     * (0) it stays.
     */
    static void keepScaleOrigin(FloatingShapeItem shape, double dx, double dy, int iMsoScaleFrom) {
        if (iMsoScaleFrom != 1 && iMsoScaleFrom != 2)
            return;
        double part = iMsoScaleFrom == 1 ? 0.5 : 1;
        Point2D p = shape.getLocation();
        float x = (float) (p.getX() + dx * part);
        float y = (float) (p.getY() + dy * part);
        shape.setBounds(x, y, (float) (x + shape.getWidth()), (float) (y + shape.getHeight()));
    }
    /**
     * <p>Select. 选定对象</p>
     * @param replace 如果为 True，则替换当前选定内容
     */
    public void   select(Object replace) {
        // A null argument means select. A non-Boolean argument changes nothing.
        Object object = replace==null?true:replace;
        if(object instanceof Boolean) {
            shape.select((Boolean) object);
        }
    }
    /**
     * <p>[不支持]SetShapesDefaultProperties. 将当前形状的属性设置为所有通过宏或从“绘图”工具栏创建的新自选形状的默认属性</p>
     */
    public void   setShapesDefaultProperties() {
    }


    /**
     * <p>Ungroup. 取元素从组合分离</p>
     */
    public ShapeRange ungroup() {
        ShapeHandle host =  ((ShapeHandle) shape).ungroup();
        // The ungrouped host is passed on as a ShapeHandle for the returned range.
        return new ShapeRange((Application)getApplication(), this, host);
    }
    /**
     * <p>ZOrder. 放置相对于文档中其他形状的形状的顺序位置</p>
     * @param iMsoZOrderCmd ZOrder 类型。 MsoZOrderCmd 可为下列常量之一。 其中， MsoBringToFront、MsoMoveForward、MsoMoveBackward 和 MsoSendToBack 用于使用形状开始，而 MsoBringInFrontOfText 和 MsoSendBehindText 用于使用内联式形状开始
     *           MsoBringForward
     *           MsoBringInFrontOfText
     *           MsoBringToFront
     *           MsoSendBackward
     *           MsoSendBehindText
     *           MsoSendToBack
     */
    public void zOrder(int iMsoZOrderCmd) {
        int type;
        // Commands 0 to 3 map to core orders 4 down to 1. Unknown commands use 1, the same as
        // command 3.
        switch(iMsoZOrderCmd) {
            case 0:
                type = 4;
                break;
            case 1:
                type = 3;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                // 文字环绕层次，而非叠放次序
                shape.setTextWrapOrder(5);
                return;
            case 5:
                shape.setTextWrapOrder(4);
                return;
            default:
                type = 1;
        }
        shape.setZOrder(type);
    }

    public int hasChart() {
        // Follows the -1/0 convention used by the other tri-state getters.
        return shape.hasChart() ? -1 : 0;
    }

    public void setTitle(String str) {
        shape.setTitle(str);
    }
    public String getTitle() {
        return shape.getTitle();
    }
}
