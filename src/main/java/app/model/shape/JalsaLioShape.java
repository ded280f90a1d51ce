/*
 * A group shape whose direct children are stored as a list of document keys (getSubByPointer) and
 * are moved, laid out, inserted and released together. A move goes through moveByValue, which
 * either hands the change to the organizer's layoutChildren or clamps the deltas so the frame
 * still encloses the children, before the base class applies it. insertObjects, releaseChildren
 * and createGroup rewrite the key list and then call refreshChildren so the cached children follow
 * it. A helper built lazily for each instance supplies the node list that showJalsaLioMenu loads
 * into one shared popup, and dispose releases it.
 */
package app.model.shape;

import app.editor.input.JalsaLioPopup;
import app.jalsalio.layout.JalsaLioClipBuilder;
import app.jalsalio.layout.JalsaLioEditor;

import app.document.view.DocumentView;
import app.ribbon.layout.BorderInspector;
import app.editor.ShapeUtil;
import app.editor2.InsertObjectEdit;
import app.core.model.geom.LayoutBox;

import emo.doors.AttributeUtil;
import emo.doors.Item;
import emo.doors.StorableObject;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeChangeListener;
import emo.interfaces.graphics.ShapeModel;
import emo.interfaces.graphics.ShapeView;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

/**
 * 智能图形。
 */
public class JalsaLioShape extends BaseShape implements ShapeModel {

    /**
     * Set through setLayoutSuspended. While true, moveByValue drops both the organization-only
     * layout trigger and the clamping branch, so unless another layout condition holds, the move
     * reaches the base class unchanged.
     */
    private transient boolean layoutSuspended;

    /**
     * Created lazily by getJalsaLioLayout(). clone() sets it to null so copies never share it, and
     * dispose() releases it.
     */
    private transient JalsaLioClipBuilder jalsaLioHelper;

    /**
     * True while showJalsaLioMenu computes the popup position from the shape; setCustomBounds
     * turns it off for any non-null rectangle.
     */
    private transient boolean autoBounds = true;

    /**
     * Applied to the popup unchanged when autoBounds is false; it is null whenever autoBounds is
     * true.
     */
    private transient Rectangle customBounds;

    /**
     * When set, the next showJalsaLioMenu call that shows the popup skips command 0 and the focus
     * request.
     */
    private transient boolean suppressSelect = false;

    /**
     * Sets object type 21 with no document and, unlike the other constructors, leaves the lock
     * ratio untouched.
     */
    public JalsaLioShape(){
        super();
        setObjectType(21);
        setSizeChanging(false);
    }

    /**
     * 构造智能图形对象。
     *
     * @param doc 所属文档对象。
     */
    public JalsaLioShape( Item doc ){
        super( doc, 21, 75 );
        // The lock ratio is forced to 1 only while ratioInitialized is still false after the super
        // constructor.
        if( !ratioInitialized )
        {
            setLockRatio( 1 );
        }
        setSizeChanging(false);
    }

    /**
     * 构造智能图形对象。
     *
     * @param doc 所属文档对象。
     * @param mediator 绘图中介者。
     */
    public JalsaLioShape( Item doc, IShapeMediator mediator ){
        super( doc, 21, 75, mediator);
        if( !ratioInitialized )
        {
            setLockRatio( 1 );
        }
        setSizeChanging(false);
    }

    /**
     * 构造智能图形。
     *
     * @param doc 所属文档对象。
     * @param attrs 属性索引。
     * @param mediator 绘图中介者。
     */
    public JalsaLioShape( Item doc, int[] attrs, IShapeMediator mediator ){
        super( doc, 21, 75, attrs, mediator );
        // This constructor sets the lock ratio to 1 even when ratioInitialized is true, and it
        // leaves the size-changing flag as it is.
        setLockRatio( 1 );
    }

 /**
 * 移动图形对象。<br>
 * 自动布局的智能图形在移动期间暂停布局调整。
 *
 * @param dx1 第一控制块横向移动量。
 * @param dy1 第一控制块纵向移动量。
 * @param dx2 第二控制块横向移动量。
 * @param dy2 第二控制块纵向移动量。
 * @param flag 特殊控制标记位。
 */
public void moveByValueKeepingLayout(float dx1, float dy1, float dx2, float dy2, int flag){
    // There are three cases. A non-organization shape uses this class's moveByValue. An
    // organization shape without auto layout skips it and goes to the base move, so there is no
    // clamping and no child layout. An auto-layout organization shape runs this class's move while
    // the organizer is marked adjusting.
    if (!isOrganization()) {
        moveByValue(dx1, dy1, dx2, dy2, flag);
    }else {
        if (!isAutoLayout()) {
            super.moveByValue(dx1, dy1, dx2, dy2, flag);
        } else {
            getOrganizer().setAdjusting(true);
            moveByValue(dx1, dy1, dx2, dy2, flag);
            getOrganizer().setAdjusting(false);
        }
    }
}

	/**
	 * 移动图形对象。
	 * <br>在这个方法里还进行了智能图形的布局调整。
     *
	 * @param dx1 第一控制块横向移动量。
	 * @param dy1 第一控制块纵向移动量。
	 * @param dx2 第二控制块横向移动量。
	 * @param dy2 第二控制块纵向移动量。
     * @param flag 特殊控制标记位。
	 */
    public void moveByValue( float dx1 , float dy1 , float dx2 , float dy2, int flag )
	{
        // A zero move returns before the recalc-point flag or the children are touched.
        if (dx1 == 0 && dy1 == 0 && dx2 == 0 && dy2 == 0)
            return;

        // The children are fetched again on every move so that the array passed to the children
        // and to the organizer is current.
        directChildren = getDirectChild();
        //移动时，重新计算所有连接点
        super.setRecalPoint(true);

        // Equal deltas on both corners, within 0.001, mean a pure translation. For example, dx1 =
        // dx2 = 5 and dy1 = dy2 = 0 moves every child by 5 and then the frame, all with flag 0,
        // and skips layout and clamping.
        boolean flip = Math.abs(dx1 - dx2) < 0.001 && Math.abs(dy1 - dy2) < 0.001;
        if(flip){
            if(directChildren != null){
                for( int i = directChildren.length - 1; i >= 0; -- i )
                {
                    directChildren[i].moveByValue(dx1, dy1, dx2, dy2, 0);
                }
            }
            super.moveByValue( dx1, dy1, dx2, dy2, 0);
            return;
        }

        // Captured before any change so that layoutChildren receives the frame as it was before
        // the move.
        Rectangle2D.Float oldBounds = getRectBounds();

		// The layout path is taken for batch editing, a locked layout, a shape nested in a parent,
		// or an organization shape whose layout is not suspended. Shapes that pass isJalsaLioCan
		// skip the layout here but still get the base move at the end.
		if( ShapeUtil.isBatchEditing()
            || isLayoutLocked()
            || getParentObject() != null
		    || isOrganization() && !layoutSuspended
            )
        {
            if(!isJalsaLioCan()){
                // A resize bracket is opened only if none is open, and only that bracket is
                // closed, so a caller that is already resizing keeps control of endResize.
                boolean wasResizing = resizing;
                if(!resizing)
                {
                    beginResize();
                }

                // The final argument is true only for organization shapes when isFCReadFlag() is
                // false.
                getOrganizer().layoutChildren( this, oldBounds, directChildren, dx1, dy1, dx2, dy2, flag, !isFCReadFlag() && isOrganization() );

                if(!wasResizing){
                    endResize(null);
                }
            }
        } else if (!layoutSuspended) {
            // Free-form branch. The deltas are clamped so that no edge passes inside the union of
            // the children's bounds. For example, with frame x = 10, dx1 = 30 and the children's
            // left edge at 25, dx1 becomes 15 and the left edge stops at 25.
            boundsAdjusted = true;
            directChildren = getDirectChild();
            //将移动量限制在子图形外接矩形之外，使子图形保持在边框内。
            if(directChildren != null && !isJalsaLioCan()){
                float nx = getX() + dx1, ny = getY() + dy1,
                        nx2 = getX2() + dx2, ny2 = getY2() + dy2;
                Rectangle2D rect = ShapeUtil.getUnionBounds(directChildren);

                if(nx > rect.getX())
                    dx1 = (float)( rect.getX() - getX() );
                if(ny > rect.getY())
                    dy1 = (float)( rect.getY() - getY() );
                if(nx2 < rect.getX() + rect.getWidth())
                    dx2 = (float)((rect.getX() + rect.getWidth()) - getX2());
                if(ny2 < rect.getY() + rect.getHeight())
                    dy2 = (float)((rect.getY() + rect.getHeight()) - getY2());
            }
        }

        // Both non-translation paths apply the move with flag 2, whatever flag the caller passed;
        // the caller's flag only reaches layoutChildren.
        super.moveByValue( dx1, dy1, dx2, dy2, 2);
	}

    @Override
    public void setLayoutSuspended(boolean suspended){
        this.layoutSuspended = suspended;
    }

	/**
     * 对组合件添加图形。
	 *
     * @param object 指定的图形对象。
     * @return 编辑记录。
	 */
	public UndoEdit addObject( ISolidObject object )
	{
       return addChild( object, true );
	}

    /**
     * The grid, origin, constraint, listener and event members here return fixed answers or have
     * empty bodies: the grid is 1 by 1, there is no origin and no constraint, and listeners are
     * neither kept nor notified.
     */
    public double getGridHeight() {
        return 1;
    }

    public double getGridWidth() {
        return 1;
    }

    public Point2D getOrigin() {
        return null;
    }

    public boolean isConstrainGrid() {
        return false;
    }

    public boolean isConstrainObject() {
        return false;
    }

    public void addStateChangeListener( ShapeChangeListener listener ) {
    }

    public void fireStateChangeEvent( Object event ) {
    }

    public void fireUndoableEditUpdate( UndoEdit lastEdit , String name ) {
}
	/**
	 * 返回组合件的直接子对象。
	 *
	 * @return 返回所有的组合件对象
	 */
    public ISolidObject[] getCurrentObjects() {
        return getDirectChild();
    }

    /**
     * 获取图形的层次值。
     *
     * @param object 指定的图形。
     * @return 图形在子对象编号列表中的位置，找不到时返回 -1。
     */
    public int getLayer( ISolidObject object ) {
    // The layer is the index of the object's column number in the key list. Scanning from the end
    // returns the last match if a key occurs twice, and the result is -1 when the list is null or
    // lacks the key.
    int[] layers = getSubByPointer();
        if( layers != null ){
           for (int i = layers.length - 1; i >= 0; i--) {
               if (layers[i] == object.getColumnNumber()){
                   return i;
               }
       }
        }
        return -1;
    }

    /**
     * 返回图形集合中所有图形层次编号值列表
     * @return 图形集合中所有图形层次编号值列表
     */
    public int[] getLayers() {
        // getLayers, getMediator and getObjectByIndex return null in this class; layer positions
        // come from getLayer and children from getCurrentObjects.
        return null;
    }

    public IShapeMediator getMediator() {
        return null;
    }

    public ISolidObject getObjectByIndex( int index ) {
        return null;
    }

    public UndoEdit insertObject( int index, ISolidObject object, int flag)
    {
        return insertChild( index, object, flag, true );
    }

    public UndoEdit removeObject( ISolidObject object, int flag)
    {
        return removeChild(object, flag, true);
	}

    /**
     * 删除状态改变监听器。
     *
     * @param listener 指定的状态改变监听器。
     */
    public void removeStateChangeListener( ShapeChangeListener listener ){
    }

    /**
     * 复制图形对象，副本不共享智能图形辅助对象。
     *
     * @return 图形的副本。
     */
    public StorableObject clone( Item doc, Item table, int pageColumn, boolean undo){
        JalsaLioShape shape = ( JalsaLioShape )super.clone(doc, table,pageColumn, undo);
        // The helper was built with the original shape (see getJalsaLioLayout), so the copy drops
        // it and builds its own on its next getJalsaLioLayout call.
        shape.jalsaLioHelper = null;
        return shape;
    }

    @Override
    public int getTypeCode(){
        // getTypeCode and getInternalType return the same constant.
        return 1773568;
    }

    public int getInternalType(){
        return 1773568;
	}

    /**
     * 将自定义形转化为绘图专用的组合图形。
     *
     * @return 产生的对象。
     */
    public ISolidObject[] createGroup( ShapeView iView ){

        // The node is built from a clone of the referenced shape. It then receives this shape's
        // attributes, bounds, selection state and attribute libraries, so it can stand in for the
        // frame.
        JalsaLioNode bufShape = new JalsaLioNode(document,
                1,
                ( IBaseShape )( ( StorableObject )getShapeByPointer() ).clone( document,
                        26,
                        document, 26, -1 ), null );

        bufShape.setSharedAttrLib( document.getBinder().getSharedAttrLib() );
        bufShape.setAttributes( attributes.clone() );
        // The node gets no child keys; the former children are returned next to it instead.
        bufShape.setSubByPointer(null);
        if( locationPoint != null )
            bufShape.setLocationPoint( locationPoint );

        //将组合图形的边框位置设置成新的。
        bufShape.setBounds(getX(), getY(), width, height);

        //沿用当前的选中状态。
        bufShape.setSelected( iView , isSelected() );


        bufShape.setFillAttLib( fillAttLib );
        bufShape.setLineAttLib( lineAttLib );
        bufShape.setThreeDAttLib( threeDAttLib );
        bufShape.setShadowAttLib( shadowAttLib );
        bufShape.setLineOtherLib( lineOtherLib );
        bufShape.setTextAttLib(textAttLib);
        bufShape.setLayoutType((byte) 5);

        bufShape.setApplicationType( getApplicationType() );
        bufShape.getShapeByPointer().setName("对象");
        // The result holds the children plus one slot. With 3 children the array has 4 entries:
        // the node at 0 and the children at 1 to 3.
        int length = 1;
        ISolidObject[] aDTemp = getDirectChild();
        if(aDTemp != null){
            length +=  aDTemp.length;
        }
        ISolidObject[] objects = new ISolidObject[length];
        objects[0] = bufShape;
        if(aDTemp != null){
            System.arraycopy(aDTemp, 0, objects, 1, objects.length - 1);
            // The children are detached and the key list is cleared only when there were children;
            // refreshChildren then brings the cached list up to date.
            for(int i = 0; i < length - 1; i++)
            {
                aDTemp[i].setParentObject( null );
            }
            //清空与组合自己相关编号
            setSubByPointer(null, true);
            refreshChildren();
        }
        return objects;
    }
    /**
     * 将组合内的图形对象解散。从组合中分离出来。
     */
    @Override
    public void releaseChildren(){
        // Same detaching as the tail of createGroup, but no node is built.
        ISolidObject[] objects = getDirectChild();
        if( objects != null )
        {
            for( int i = objects.length - 1; i >= 0; -- i )
            {
                objects[i].setParentObject( null );
            }
            //清空与组合自己相关编号
            setSubByPointer(null, true);
            refreshChildren();
        }
    }

    /**
     * 将图形对象插入到末尾，不记录撤消。
     */
    @Override
    public void restoreChildren( ISolidObject[] objects ){
        // Index -1 appends after the existing keys, and undo false means no EditLog is built, so
        // null is returned.
        insertObjects( objects, -1, 0, false );
    }

    @Override
    public void setSize(float width, float height){
        // The size-changing flag is true only during the base resize; the constructors leave it
        // false.
        setSizeChanging(true);
        super.setSize(width, height);
        setSizeChanging(false);
    }

    /**
     * 将图形对象插入。
     */
    public UndoEdit insertObjects( ISolidObject[] objects, int index, int flag, boolean undo  ){

        // objects must be non-null; its length is read without a check.
        int length = objects.length;
        int curIndex = 0;
        EditLog cmp = null;
        if ( undo ){
            cmp =  new EditLog();
        }

        // 取得原自身中的主键号
        int[] pointer = getSubByPointer();
        int[] vKeyTemp = null;

        // With no existing keys, the index is ignored and insertion starts at 0.
        if(pointer == null){
            vKeyTemp = new int[length];
            curIndex = 0;
        }else{
            int curLen = pointer.length;
            vKeyTemp = new int[curLen + length];
            // Index -1 means append. For example, keys [7,8,9] with two objects at index 1: [7] is
            // copied, slots 1 and 2 are left for the new keys, and [8,9] shift to slots 3 and 4.
            curIndex = (index == -1 ? curLen : index);
            System.arraycopy(pointer, 0 , vKeyTemp, 0, curIndex );
            if( curLen > curIndex )
                System.arraycopy( pointer, curIndex,
                        vKeyTemp, curIndex + length, curLen - curIndex);
        }


        for( int i = 0; i < length; i++ ){
            int key = objects[i].getColumnNumber();
            boolean set = false;
            // A key of -1 marks an object not yet stored; it is stored in store 49 and given the
            // new key.
            if(key == -1){
                key = document.storeObject( 49, objects[i] );
                objects[i].setColumnNumber(key);
                set = true;
            }else{
                Object stored = document.getStoredObject( 49, key );
                // If the key already maps to a different object, this object is stored under a
                // fresh key rather than overwriting. Otherwise, when the slot is empty or holds
                // the same object, the entry is replaced with it.
                if(stored != null && stored != objects[i]){
                    key = document.storeObject( 49, objects[i] );
                    objects[i].setColumnNumber(key);
                    set = true;
                } else {
                    document.replaceStoredObject( 49, key, objects[i]);
                }
            }

            // Each object is re-parented to this shape and takes the group's application type, so
            // children always share it.
            objects[i].setParentObject( this );

            setDefaultText(false);

            objects[i].clearLocationPoint();

            // 将组合图形的应用类型，与下所包含的所有对象设置相同的类型
            objects[i].setApplicationType( getApplicationType() );

            // 将对象对应键值存入
            vKeyTemp[curIndex + i] = key;

            if( undo ){
                // The edit's boolean is true only when the existing key was kept and flag is 1.
                cmp.addEdit( new InsertObjectEdit( document.getBinder().getDocumentIndex(), this, objects[i],
                        curIndex + i, 0, !set && flag == 1, key ));
            }
        }

        if(undo){
            cmp.end();
        }

        // 设置新的主键号列表
        setSubByPointer( vKeyTemp );

        refreshChildren();

        return ( undo ) ? cmp : null;
    }

    public void setObjectID(ISolidObject object){
    }

    public Object call( int funcId, Object userData ) {
        return null;
    }

    public ISolidObject[] getAllObjectsForTabAction(){
        return null;
    }

    public ISolidObject[] getAllObjects( boolean filterGroups ) {
        return null;
    }

    public UndoEdit addObject( ISolidObject object, long _undoable )
    {
	   return null;
    }

    public UndoEdit addObjectToModel( ISolidObject object, long _undoable, boolean recreate )
    {
    return null;
}
    /**
     * 设置图解图形的布置方向。
     *
     * @param type 布置方向。
     */
    public void setLayoutDirection(int type){
        attributes = AttributeUtil.setAttribute( attributes , 16638 , type , false);
    }

    /**
     * 返回图解图形的布置方向。
     *
     * @return 布置方向，未设置时返回 -1。
     */
    public int getLayoutDirection(){
        // AttributeUtil.isValid rejects the not-set value, so any invalid attribute reads as -1.
        int direction = AttributeUtil.getAttribute( attributes , 16638 );
        if(!AttributeUtil.isValid(direction)){
            direction = -1;
        }
        return direction;
    }

    /**
     * 创建智能图形辅助对象。
     *
     * @return 智能图形辅助对象。
     */
    public JalsaLioClipBuilder getJalsaLioLayout(IShapeMediator mediator) {
        // A helper exists only for shapes that pass isJalsaLioCan(). For all other shapes null is
        // returned.
        if(!isJalsaLioCan()){
            return null;
        }
        // The helper is built with the first mediator passed; later calls return the same helper
        // even when given another mediator.
        if(jalsaLioHelper == null){
            jalsaLioHelper = new JalsaLioClipBuilder(mediator, this);
        }
        return jalsaLioHelper;
    }

    /**
     * 设置自定义窗口位置。
     *
     * @param bounds 新的边框。
     */
    public void setCustomBounds(Rectangle bounds){
        // Passing null returns to automatic placement; any rectangle switches to custom placement.
        this.autoBounds = bounds == null;
        this.customBounds = bounds;
    }

    /**
     * 返回当前是否自动计算窗口位置。
     *
     * @return 返回当前窗口位置设置模式。
     */
    public boolean isAutoBounds(){
        return this.autoBounds;
    }

    public void setSuppressSelect(boolean suppress){
        this.suppressSelect = suppress;
    }

    /**
     * 解析并生成智能图形快捷操作窗口。
     *
     * @param win 所在的应用程序窗口。
     * @param show 是否显示。
     */
    public void showJalsaLioMenu(AppWindow win,  boolean show){
        // A shape that is not a JalsaLio only hides an existing shared popup.
        if(!isJalsaLio()){
            if(JalsaLioPopup.instance != null){
                JalsaLioPopup.instance.setVisible(false);
            }
            return;
        }

        IShapeMediator mediator = win.getShapeMediator();
        JalsaLioEditor op = JalsaLioEditor.getInstance(win);
        // The editor for the window is pointed at this shape before the early return below, so
        // later commands act on it.
        op.setCurrentJalsaLio(this);
        boolean create = false;
        // The popup is a single shared instance. It is created only when asked to show, and it is
        // built with this shape's node list.
        if(JalsaLioPopup.instance == null){
            if(!show){
                return;
            }
            jalsaLioHelper = getJalsaLioLayout(mediator);
            JalsaLioPopup.instance = new JalsaLioPopup(win.frame , win, jalsaLioHelper.collectNodes(), this);
            create = true;
        }
        if(!show){
            // Hiding an existing popup is done by running command -1 on the editor, not by hiding
            // the popup directly.
            op.executeCommand(-1, null);
        } else {
            // For another shape the popup is rebound and its node list is reloaded.
            if(!create && JalsaLioPopup.instance.getJalsaLioObject() != this)
            {
                JalsaLioPopup.instance.setJalsaLioObject(this);
                jalsaLioHelper = getJalsaLioLayout(mediator);
                JalsaLioPopup.instance.reload(jalsaLioHelper.collectNodes());
                JalsaLioPopup.instance.setPositionId(getPositionID());
            }

            if(autoBounds){
                // 设置弹出窗口的目标位置。
                Point location = new Point();
                double scale;
                // Model coordinates are converted to screen coordinates. Example: x = 100 at scale
                // 1.5 with an offset of 20 gives 170 before the screen conversion.
                // a diagram anchored at no text position lies on the page: placed from the page's view
                if(win.getViewMode() != 1 || getPositionID() < 0)
                {
                    ShapeView view = mediator.getView();
                    scale = view.getViewScale();
                    Point2D offset = view.getViewLocation();
                    location.setLocation(getX(false) * scale + offset.getX(), getY(false) * scale + offset.getY());
                    SwingUtilities.convertPointToScreen(location, view.getComponent());
                } else {
                    // In view mode 1 with a text position, the point is taken from the layout box
                    // at that position's offset, whose left and top are scaled like the shape
                    // coordinates.
                    DocumentView displayPane = (DocumentView)win.queryDocument(0, null);
                    LayoutBox contentBounds = BorderInspector.copyBounds(
                            BorderInspector.locate(displayPane,
                                    displayPane.getDocModel().getPositions().getOffset(getPositionID()), false), new LayoutBox());
                    scale = displayPane.getScale();
                    location.setLocation(getX(false) * scale + contentBounds.getLeft() * scale,
                            getY(false) * scale + contentBounds.getTop() * scale);
                    SwingUtilities.convertPointToScreen( location, displayPane);
                }
                // the component of the document frame (each frame's view answers it as 1)
                Component frame = (Component)win.queryDocument(1, null);
                Point topLeft = new Point(0, 0);
                SwingUtilities.convertPointToScreen(topLeft, frame);
                // 弹出位置高于页面框架顶端时下移，并相应减少高度。
                int adjustHeight = 0;
                // For example, with the popup at y = 80 and the frame top at y = 100, y becomes
                // 100 and adjustHeight becomes 20, which is later taken off the preferred height.
                if(location.getY() < topLeft.getY()){
                    adjustHeight = topLeft.y - location.y;
                    location.y = topLeft.y;
                }
                // The popup goes 253 pixels left of the shape when that stays positive; otherwise
                // it goes 6 pixels right of the shape's scaled show width. For example, x = 400
                // gives 147, while x = 200 gives 200 plus width times scale plus 6.
                if(location.getX() - 247.0 - 6.0 > 0.0){
                    location.x = (int)(location.getX() - 247.0 - 6.0);
                } else {
                    location.x = (int)(location.getX() + getShowBounds(7).width * scale + 6.0);
                }
                // The popup is raised 6 pixels, and its height is the preferred height minus the
                // overlap, never below 184.
                JalsaLioPopup.instance.setLocation(location.x, location.y - 6);
                JalsaLioPopup.instance.setSize(
                        JalsaLioPopup.instance.getPreferredSize().width,
                        Math.max(JalsaLioPopup.instance.getPreferredSize().height - adjustHeight, 184)
                );
            } else {
                JalsaLioPopup.instance.setBounds(customBounds);
            }
            if( !JalsaLioPopup.instance.isVisible()){
                JalsaLioPopup.instance.setVisible(true);
            }
            // Command 0 runs unless suppressSelect is set, once the popup shows (a hidden one
            // drops it): a new or reloaded one too puts its caret on the line of the node selected.
            if(!suppressSelect){
                op.executeCommand(0, null);
                // a node selected, not edited, on the page: the keys typed next go to its line, as when the popup opens
                if(mediator.getView() == null || !mediator.getView().isEditing()){
                    JalsaLioPopup.instance.requestFocusLater();
                }
            }
            // Cleared on every show, whether or not it was set, so it affects one call only.
            suppressSelect = false;
        }
    }

    public void dispose(){
        // Releases the helper if one was ever created, then disposes the base shape.
        if(jalsaLioHelper != null){
            jalsaLioHelper.dispose();
        }
        super.dispose();
    }
}
