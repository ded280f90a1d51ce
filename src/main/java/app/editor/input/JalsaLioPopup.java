/*
 * Runs a borderless text pane beside a JalsaLio diagram. The pane shows the diagram's nodes as
 * lines of a BaseCellEditor and, for layout mode 1, places a 62-pixel thumbnail side bar to their
 * left. The constructor builds the UI, registers the pane with the host's LayoutRegistry and
 * starts a 300 ms poll timer that keeps a pinned pane on its shape. Keys pressed in the editor go
 * out through handleHostEvent. The diagram editor answers through editorListener into
 * handleCanvasEvent, whose event 12 rebuilds the lines through reload. A page listener reloads
 * them after other page changes, and close undoes the registration and clears the static state in
 * instance and ThumbnailManager.
 */
package app.editor.input;

import app.document.view.DocumentView;
import app.ribbon.state.JalsaLioContent;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.JalsaLioClipBuilder;
import app.jalsalio.layout.JalsaLioDefaultLayout;
import app.jalsalio.layout.JalsaLioEditor;
import app.jalsalio.layout.LayoutRegistry;
import emo.doors.listener.CommandListener;
import app.jalsalio.layout.LayoutCallback;
import app.glyph.ThemePalette;
import app.text.model.data.DataPointer;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EMenuItem;
import emo.ebeans.EMenuSelectionManager;
import emo.ebeans.EPanel;
import emo.ebeans.ETextArea;
import emo.ebeans.InstantBar;
import emo.ebeans.UIConstants;
import emo.ebeans.taskpane.ETPLabel;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeChangeListener;
import emo.interfaces.graphics.ShapeModel;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.StyleConstants;

/**
 * JalsaLio 智能图形的文字编辑浮窗。
 *
 * <p>浮窗包含一个编辑器（{@link BaseCellEditor}）和一个可选的侧边栏（{@link ThumbnailBorderPanel}，
 * 在 {@code layoutMode != 0} 时创建）。浮窗无窗口装饰，可拖动和调整大小，
 * 并通过 {@link LayoutCallback} 接收宿主应用程序的事件。</p>
 */
public class JalsaLioPopup extends EDialog implements ActionListener, MouseListener, MouseMotionListener, LayoutCallback {

    private Container contentPane;
    private EPanel framePanel;
    private ELabel hintLabel;
    private EMenuItem closeItem;
    private GradientPanel bodyPanel;
    private JScrollPane scrollPane;
    protected BaseCellEditor editor;
    private ELabel titleLabel;
    private ETextArea descriptionArea;
    private ETPLabel learnMoreLabel;
    protected EPanel contentHolder;
    protected ThumbnailBorderPanel sideBar;
    /**
     * True while the pane follows its shape: taken from the shape's auto-bounds flag, cleared by
     * mouseReleased, and checked by the poll timer before it moves the pane.
     */
    boolean pinned;
    private FocusHandler focusTracker;
    /**
     * Pointer position relative to the pane's top-left corner at the press, so a move drag keeps
     * the grabbed point under the pointer.
     */
    private Point dragOffset;
    private Point hoverPoint;
    AppWindow host;
    /**
     * 0 means no side bar; any other value creates one, but doLayout only places it and narrows
     * the editor when the value is 1.
     */
    private int layoutMode;
    /**
     * Maximum number of top-level items the diagram shows; 0 turns off the over-limit check in
     * getDescriptionText.
     */
    private int itemLimit;
    protected ArrayList items;
    private ThumbnailLabel callback;
    /**
     * Created when layoutMode is not 0; reload drops it when the mode becomes 0, and close empties
     * and drops it.
     */
    protected Vector pendingItems;
    private Point2D anchorLocation;
    /**
     * The live pane, set in the constructor and nulled in close; FocusRequester, the poll check
     * and several canvas events reach the pane through this field rather than through this.
     */
    public static JalsaLioPopup instance;
    private int positionId = -1;
    /**
     * Handle under the pointer, from ThumbnailManager.getResizeHandle: 9 moves the pane and 1 to 8
     * are the corners and edges handled in mouseDragged; the start value 0 matches none of them,
     * so a drag from it changes nothing.
     */
    private int resizeEdge = 0;
    /**
     * True from press to release; it freezes resizeEdge in mouseMoved and keeps the poll timer
     * from moving the pane during a drag.
     */
    boolean dragging;
    private JalsaLioShape jalsaLioObject;
    /**
     * Shape shown last; setVisible fills it on first use and handleCanvasEvent compares it with
     * jalsaLioObject to decide whether to hide the pane.
     */
    private JalsaLioShape lastObject;
    /**
     * Set by getDescriptionText whenever it counts the items against itemLimit.
     */
    boolean overLimit;
    private Timer pollTimer;
    private int spare = 0;

    /**
     * 构造函数：使用默认布局位置创建 JalsaLio 浮窗。
     * 内部调用完整构造函数，anchorLocation 为空。
     *
     * @param parent       父窗口（Frame）
     * @param host         主应用程序窗口
     * @param items        从 JalsaLio 布局提取的节点列表，第一个元素是布局模式，第二个是容量，第三个是项目列表
     * @param jalsaLioObject  要编辑的 JalsaLio 图形对象
     */
    public JalsaLioPopup(Frame parent, AppWindow host, ArrayList items, JalsaLioShape jalsaLioObject) {
        // The position ID is read from the shape itself, so jalsaLioObject must not be null in
        // this form of the constructor either.
        this(parent, host, items, null, jalsaLioObject, jalsaLioObject.getPositionID());
    }

    /**
     * 完整构造函数：创建并初始化 JalsaLio 浮窗。
     *
     * <p>浮窗初始化流程：</p>
     * <ol>
     *   <li>保存父窗口、布局模式、容量限制等基本参数。</li>
     *   <li>设置 ThumbnailManager 的共享状态。</li>
     *   <li>构建 GUI 界面（buildUi()）。</li>
     *   <li>将浮窗注册到 JalsaLio 控制器。</li>
     *   <li>启动间隔 300 毫秒的定时器。</li>
     * </ol>
     *
     * @param parent       父窗口
     * @param host         主应用程序窗口
     * @param items        初始节点列表
     * @param position     浮窗初始位置（可选）
     * @param jalsaLioObject  要编辑的 JalsaLio 图形对象
     * @param positionId   图形在文档中的位置 ID
     */
    public JalsaLioPopup(Frame parent, AppWindow host, ArrayList items, Point2D position, JalsaLioShape jalsaLioObject, int positionId) {
        super(parent, false);
        this.host = host;
        // items holds the layout mode at index 0, the item limit at 1 and the item list at 2; a
        // null list gives mode 0, limit 0 and no items.
        this.layoutMode = items != null ? ((Integer) items.get(0)).intValue() : 0;
        this.jalsaLioObject = jalsaLioObject;
        this.positionId = positionId;
        // jalsaLioObject is dereferenced here, so it must not be null. A pinned popup follows the
        // shape through the poll timer until it is moved or resized.
        this.pinned = jalsaLioObject.isAutoBounds();

        // 根据布局模式初始化侧边栏的数据结构
        if (this.layoutMode == 0) {
            ThumbnailManager.levels = null;  // 无侧边栏时清空层级数据
        } else {
            this.pendingItems = new Vector();  // 为侧边栏准备待处理项列表
        }

        // 提取容量和项目列表
        this.itemLimit = items != null ? ((Integer) items.get(1)).intValue() : 0;
        this.items = items != null ? (ArrayList) items.get(2) : null;

        // 保存初始位置
        if (position != null) {
            this.anchorLocation = new Point();
            // Shifting x left by 247, the width buildUi gives the pane, puts the pane's right edge
            // at the point's x; e.g. a point at (600, 120) places the pane at (353, 120).
            this.anchorLocation.setLocation(position.getX() - 247.0D, position.getY());
        }

        // Both static handles are set before buildUi and attachToHost run, so code they start that
        // reads ThumbnailManager.panel or instance already finds this pane.
        ThumbnailManager.panel = this;
        instance = this;

        // 构建并显示浮窗 GUI
        buildUi();
        attachToHost();

        // 初始化为未处于拖动状态，启动状态监听定时器
        this.dragging = false;
        // The timer's events reach actionPerformed, which moves the pane with its shape only when
        // it is visible, pinned, not being dragged and the registry's mouse tracker reports no
        // button down.
        pollTimer = new RepaintTimer(this, 300, this);
        pollTimer.start();
    }

    /**
     * 构建浮窗的所有 GUI 组件和布局。
     *
     * <p>构建步骤：</p>
     * <ol>
     *   <li>禁用标准窗口装饰（undecorated），设置为可调整大小。</li>
     *   <li>计算初始尺寸（根据 JalsaLio 图形的显示高度动态计算）。</li>
     *   <li>创建框架面板（frame panel）、标题栏、编辑区域、侧边栏等。</li>
     *   <li>绑定事件监听器（移动、按钮点击等）。</li>
     *   <li>渲染初始节点内容。</li>
     * </ol>
     */
    void buildUi() {
        setUndecorated(true);
        setResizable(true);

        // 根据 JalsaLio 显示高度计算浮窗初始高度
        double scale = this.host.getShapeMediator().getView().getViewScale();
        // Height is the shape's shown height plus 12, scaled by the view, but at least 184; e.g. a
        // 200-unit shape at scale 0.5 gives 106, raised to 184, while at scale 1 it gives 212.
        setSize(247, Math.max((int) ((this.jalsaLioObject.getShowBounds(7).height + 12.0F) * scale), 184));
        setPreferredSize(getSize());

        // 应用初始位置（如果存在）
        if (this.anchorLocation != null) {
            setLocation((int) this.anchorLocation.getX(), (int) this.anchorLocation.getY());
        }

        // 构建内容容器
        this.contentPane = getContentPane();
        // With no layout manager nothing is placed until doLayout sets every bound, which buildUi
        // calls before filling the lines.
        this.contentPane.setLayout(null);  // 使用 null 布局以完全控制组件定位

        // 创建框架面板（主容器）
        this.framePanel = new EPanel();
        this.framePanel.setBorder(BorderFactory.createEtchedBorder());
        this.contentPane.add(this.framePanel);

        // 创建标题提示标签
        this.hintLabel = new ELabel("在此处键入文字");
        this.framePanel.add(this.hintLabel);

        // 创建关闭按钮
        this.closeItem = EMenuItem.create(null, this.host.context.getIcon(49), "关闭", 0,
                32768, 5243008);
        this.closeItem.setPreferredSize(new Dimension(20, 20));
        this.framePanel.add(this.closeItem);

        // 创建正文面板（渐变背景）
        this.bodyPanel = new GradientPanel(this, null);

        // 创建标题标签
        this.titleLabel = new ELabel(getTitleText());
        this.bodyPanel.add(this.titleLabel);

        // 创建描述文本框（只读）
        String description = getDescriptionText();
        this.descriptionArea = new ETextArea();
        this.descriptionArea.setFont(UIConstants.FONT);
        this.descriptionArea.setEditable(false);
        this.descriptionArea.setAutoscrolls(false);
        this.descriptionArea.setFocusable(false);
        this.descriptionArea.setOpaque(false);
        this.descriptionArea.setText(description);
        this.bodyPanel.add(this.descriptionArea);

        // 创建"了解更多"链接标签
        this.learnMoreLabel = new ETPLabel("了解有关 JalsaLio 图形的详细信息", null, null);
        this.bodyPanel.add(this.learnMoreLabel);

        this.framePanel.add(this.bodyPanel);
        // The editor and side bar go into this holder, which the scroll pane wraps; doLayout sizes
        // the holder only through its preferred size.
        this.contentHolder = new EPanel(null);

        // 创建实际的图形编辑器
        this.editor = new BaseCellEditor(28);
        // Type 28 is what isEditorInvoked looks for on a popup menu's or instant bar's invoker to
        // recognise this editor.
        this.editor.setEditorType(28);
        // the pane's own mouse handler, which hands the editor's mouse events to the pane
        JalsaLioMouseHandler paneMouse = new JalsaLioMouseHandler();
        this.editor.setMouseHandler(paneMouse);
        this.editor.addMouseListener(paneMouse);
        this.editor.addMouseMotionListener(paneMouse);
        ((JalsaLioMouseHandler) this.editor.getMouseHandler()).setEventSink(this);
        this.contentHolder.add(this.editor);

        // 如果有层级结构，创建侧边栏用于显示缩略图
        if (this.layoutMode != 0) {
            // Created for any non-zero mode, though doLayout positions it only for mode 1.
            this.sideBar = new ThumbnailBorderPanel(null);
            this.contentHolder.add(this.sideBar);
        }

        // 设置编辑器文档的选项 5
        this.editor.getDocumentModel().setOption(5, true);

        // 创建滚动面板
        this.scrollPane = EBeanUtilities.getPane(this.contentHolder, 48);
        // 30 and 20 are the Swing policies that show the horizontal and vertical scroll bars only
        // as needed.
        this.scrollPane.setHorizontalScrollBarPolicy(30);
        this.scrollPane.setVerticalScrollBarPolicy(20);
        this.framePanel.add(this.scrollPane);

        // 清除任何现有选择
        ThumbnailManager.clearSelection(this.editor);

        // 绑定事件监听器
        this.closeItem.addActionListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        this.learnMoreLabel.addActionListener(this);

        // 初始化焦点追踪器
        if (this.focusTracker == null) {
            // Created once; hasFocus reports this tracker's focused field, fed by the editor's
            // focus events, rather than the dialog's own focus.
            this.focusTracker = new FocusHandler(this);
        }
        this.editor.addFocusListener(this.focusTracker);
        // a character typed in the pane goes into its node's text too (the diagram's editor types it there)
        this.editor.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                // Backspace, Delete, Enter and Ctrl+V go to the diagram's editor as its commands 3, 17, 2 and 10
                // (paste only while the clipboard holds an item, as the window's paste button is enabled)
                int k = e.getKeyCode();
                // Ctrl+Z and Ctrl+Y are the window's, which a dialog doesn't get: its Undo (37) and the redo of what is edited
                if (e.isControlDown() && !e.isConsumed() && (k == java.awt.event.KeyEvent.VK_Z || k == java.awt.event.KeyEvent.VK_Y)) {
                    // For Y the redo goes to the text editor in use or else to the page's edit
                    // target; for Z text stays null, so the undo always goes through the command
                    // router as command 37. The key is consumed either way so the editor does not
                    // handle it as well.
                    DocumentView text = k == java.awt.event.KeyEvent.VK_Y ? app.common.TextEditors.getTextEditor(host) : null;
                    if (k == java.awt.event.KeyEvent.VK_Y && text == null) {
                        // no text edited (a slide's): the view of the objects' texts, whose redo is the page's as Undo's is
                        text = emo.system.AppContext.getEditTarget(host, host.getShapeMediator());
                    }
                    if (text != null) {
                        text.getActionHandler().redo(text);
                    } else if (k == java.awt.event.KeyEvent.VK_Z) {
                        host.getCommandRouter().perform(0, 37, -1, null, 0, 0);
                    }
                    e.consume();
                    return;
                }
                // Any other key maps to 0 and is left to the editor; Ctrl+V maps to 10 only while
                // the clipboard's first item exists, otherwise it too is left to the editor.
                int code = k == java.awt.event.KeyEvent.VK_BACK_SPACE ? 3 : k == java.awt.event.KeyEvent.VK_DELETE ? 17
                        : k == java.awt.event.KeyEvent.VK_ENTER ? 2 : k == java.awt.event.KeyEvent.VK_V && e.isControlDown()
                        && host.getClipBoard().getClipItem(host, 0) != null ? 10 : 0;
                if (code != 0) {
                    // the caret keeps the text after it (Delete: the text before it)
                    int caret = code == 17 ? editor.getSelectionStart() : editor.getSelectionEnd() - editor.getText().length();
                    String before = editor.getText().substring(0, editor.getSelectionStart());
                    // lineStart holds for Backspace with no selection at the start of a line or of
                    // the text; in the example before is "ab\n", so it is true.
                    boolean lineStart = code == 3 && editor.getSelectionEnd() == before.length() && (before.isEmpty() || before.endsWith("\n"));
                    // The node items collected before the key are the command's data;
                    // handleHostEvent dispatches codes 2, 3, 10 and 17 with false.
                    handleHostEvent(code, collectItems());
                    // the pane shows the nodes as the diagram now has them: the pasted lines, the split or merged node
                    e.consume();
                    // Event 12 rebuilds the lines from the diagram through reload, which replaces
                    // the whole text and leaves the caret at 0, so the caret is set again below.
                    handleCanvasEvent(12, null);
                    // a promoted line keeps its place, whatever lines the layout adds or drops after it
                    boolean promoted = lineStart && editor.getText().startsWith(before);
                    // Continuing the example: if the new text still starts with "ab\n" the caret
                    // stays at 3; if the nodes merged into "abcd" it goes to -2 + 4 = 2, between b
                    // and c. The result is clamped to 0 and to the new text's length.
                    editor.setCaretPosition(Math.max(0, Math.min(code == 17 ? caret : promoted ? before.length() : caret + editor.getText().length(), editor.getText().length())));
                }
            }
            @Override
            public void keyTyped(java.awt.event.KeyEvent e) {
                char c = e.getKeyChar();
                // Only printable characters, from space upward except DEL (127), are sent; control
                // characters, and a null item list, send nothing.
                ArrayList selected = c >= ' ' && c != 127 ? collectItems() : null;
                if (selected != null) {
                    // Event 1 carries the selected items, FALSE and the character as a
                    // one-character string; the event is not consumed, so the editor receives the
                    // key as well.
                    handleHostEvent(1, new Object[]{selected, Boolean.FALSE, String.valueOf(c)});
                }
            }
        });

        // 渲染初始节点
        // laid out first: the editor places its lines only at a size, and the side bar's pictures go beside them
        doLayout();
        // true forces the full rebuild of the lines on this first fill; reload forces it only when
        // the layout mode changes.
        ThumbnailManager.rebuildItems(this.editor, this.items, this.itemLimit, true);
        // Focus is asked for later, on the event thread, after construction has returned.
        requestFocusLater();
    }

    /**
     * 在 Event Dispatch Thread 中延迟请求焦点。
     * 使用 SwingUtilities.invokeLater 确保在 GUI 初始化完成后执行。
     */
    public void requestFocusLater() {
        SwingUtilities.invokeLater(new FocusLaterTask(this));
    }

    /**
     * 执行布局计算。当容器大小变化时调用。
     *
     * <p>布局逻辑：</p>
     * <ol>
     *   <li>框架面板占据整个浮窗。</li>
     *   <li>提示标签和关闭按钮位于顶部。</li>
     *   <li>标题、描述、"了解更多"链接按顺序垂直排列在底部的正文面板中。</li>
     *   <li>如果空间不足，隐藏描述和链接，显示省略号。</li>
     *   <li>编辑器和侧边栏位于标题栏与正文面板之间，占据剩余空间。</li>
     * </ol>
     */
    @Override
    public void doLayout() {
        super.doLayout();
        int width = getWidth();
        int height = getHeight();
        int margin = 6;
        int contentMargin = 4;
        // Six pixels of margin on each side: at the default width 247 the inner width is 235.
        int innerWidth = width - 12;

        // 定位框架面板和标题栏
        EBeanUtilities.setBounds(this.framePanel, this.contentPane, 0, 0, width, height);
        EBeanUtilities.setBounds(this.hintLabel, this.framePanel, margin, contentMargin, innerWidth, 20);
        // The close button sits 4 px from the right edge in the top strip; at width 247 it starts
        // at x 223.
        EBeanUtilities.setBounds(this.closeItem, this.framePanel, width - contentMargin - 20, contentMargin, 20, 20);

        // 计算正文区域的可用空间
        int bodyY = contentMargin;
        int bodyWidth = innerWidth;
        EBeanUtilities.setBounds(this.titleLabel, this.bodyPanel, contentMargin, bodyY, bodyWidth, 20);
        bodyY += 20;

        // 计算描述文本的高度
        int descriptionHeight = (int) Math.ceil((EBeanUtilities.getTextWidth(this.descriptionArea.getText(), UIConstants.FONT, 0, 32) + 5.0D) / innerWidth + 0.05000000074505806D) * 20;

        // 检查可用空间是否足够
        int remainingHeight = height - contentMargin - 20 - contentMargin - margin - contentMargin - 20 - descriptionHeight - 20 - margin;
        // The description wraps at the inner width in 20 px lines: 430 px of text over 235 px
        // gives ceil(435/235 + 0.05) = ceil(1.90) = 2 lines, or 40 px, the 0.05 adding a line when
        // the last one is nearly full. The fixed parts around it add up to 84 px, so at height 184
        // with that description 60 px remain, below 210, and the description and link hide; they
        // show only from height 334 in that case.
        if (remainingHeight < 210) {
            // 空间不足，显示省略号并隐藏描述
            String title = this.titleLabel.getText();
            // The " ..." suffix is added at most once and removed when space returns, so repeated
            // layouts never pile it up.
            if (!title.endsWith(" ...")) {
                this.titleLabel.setText(title + " ...");
            }
            this.descriptionArea.setVisible(false);
            this.learnMoreLabel.setVisible(false);
        } else {
            // 空间充足，显示完整内容
            String title = this.titleLabel.getText();
            if (title.endsWith(" ...")) {
                this.titleLabel.setText(title.substring(0, title.length() - " ...".length()));
            }
            this.descriptionArea.setVisible(true);
            this.learnMoreLabel.setVisible(true);
            EBeanUtilities.setBounds(this.descriptionArea, this.bodyPanel, contentMargin, bodyY, bodyWidth - 6, descriptionHeight);
            // The link overlaps the description's last 4 px, then takes 24 px; with a 40 px
            // description bodyY ends at 24 + 36 + 24 = 84.
            bodyY += descriptionHeight - 4;
            EBeanUtilities.setBounds(this.learnMoreLabel, this.bodyPanel, contentMargin, bodyY, innerWidth, 20);
            bodyY += 24;
        }

        // 计算正文面板位置和编辑区域
        EBeanUtilities.setBounds(this.bodyPanel, this.framePanel, margin, height - margin - bodyY, innerWidth, bodyY);
        // The editor gets what lies between the 28 px header and the body; in that example 184 - 6
        // - 24 - 6 - 4 - 20 - 4 = 120.
        int editorHeight = height - margin - bodyY - margin - contentMargin - 20 - contentMargin;
        // The holder's preferred size stays 33 px narrower and 21 px lower than the window's inner
        // area and the editor height.
        this.contentHolder.setPreferredSize(new Dimension(width - 12 - 9 - 12, editorHeight - 9 - 12));

        // 计算编辑器宽度（考虑侧边栏）
        boolean hasLayout = this.layoutMode == 1;
        // Only mode 1 reserves the 62 px strip on the left for the side bar; the editor shrinks
        // and moves right by the same amount.
        int editorWidth = hasLayout ? innerWidth - 62 : innerWidth;
        this.editor.setPreferredSize(new Dimension(editorWidth, editorHeight));
        this.editor.setBounds(0, 0, editorWidth, editorHeight);
        AttributeUtils.setViewSize(this.editor, 0L, editorWidth, editorHeight);

        int editorX = hasLayout ? 62 : 0;
        EBeanUtilities.setBounds(this.editor, this.contentHolder, editorX, 0, editorWidth, editorHeight);

        // 定位侧边栏（如果有）
        if (hasLayout) {
            this.sideBar.setPreferredSize(new Dimension(62, editorHeight));
            EBeanUtilities.added(this.sideBar, this.contentHolder, 0, 0, 62, editorHeight);
        }

        // 定位滚动面板
        EBeanUtilities.setBounds(this.scrollPane, this.framePanel, margin, 28, innerWidth, editorHeight);
        ThumbnailManager.resizeContainer(this.editor);
    }

    /**
     * 获取浮窗中的描述文本。
     * 项目数量超过容量时返回警告文字，否则返回与 JalsaLio 布局类型相关的说明文字。
     *
     * @return 描述文本字符串
     */
    private String getDescriptionText() {
        // With no items there is no description, and overLimit keeps its previous value.
        if (this.items == null) {
            return null;
        }

        // 统计状态为 0 的项目数量
        int itemCount = 0;
        for (int i = 0; i < this.items.size(); i++) {
            JalsaLioItem item = (JalsaLioItem) this.items.get(i);
            // Only depth-0 items count against the limit, so child lines never trigger the
            // warning.
            if (item.getDepth() == 0) {
                itemCount++;
            }
        }

        // 检查是否超过容量限制
        if (this.itemLimit > 0 && itemCount > this.itemLimit) {
            // A limit of 0 disables the check; with a limit of 3, four top-level items set
            // overLimit and the warning text replaces the layout's description.
            this.overLimit = true;
        } else {
            this.overLimit = false;
        }

        if (this.overLimit) {
            return "不会在此SmartArt图形中显示以上标有红色“X”的项目，也不会将其保存。";
        }

        // The shape's layout direction plus one picks the palette group and indexOfValue finds the
        // variant in it; getTitleText uses the same pair for the name.
        int layoutIndex = this.jalsaLioObject.getLayoutDirection() + 1;
        int variant = this.jalsaLioObject.getJalsaLio_Type();
        int helpIndex = ThemePalette.indexOfValue(layoutIndex, variant);
        return ThemePalette.getStyleDescription(layoutIndex, helpIndex);
    }

    /**
     * 获取浮窗标题。
     * 标题文本来自 {@link ThemePalette}，根据 JalsaLio 图形的布局类型动态生成。
     *
     * @return 标题字符串
     */
    private String getTitleText() {
        int layoutIndex = this.jalsaLioObject.getLayoutDirection() + 1;
        int variant = this.jalsaLioObject.getJalsaLio_Type();
        int helpIndex = ThemePalette.indexOfValue(layoutIndex, variant);
        return ThemePalette.getStyleName(layoutIndex, helpIndex);
    }

    /**
     * 设置浮窗关联的图形在文档中的位置 ID。
     *
     * @param positionId 图形位置 ID（-1 表示无关联）
     */
    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    /**
     * 获取浮窗关联的图形位置 ID。
     *
     * @return 图形位置 ID（-1 表示无关联）
     */
    public int getPositionId() {
        return this.positionId;
    }

    /**
     * 从宿主应用程序断开连接。
     * 清除 JalsaLio 控制器与浮窗的绑定关系。
     */
    private void detachFromHost() {
        // Both attach and detach skip a window without a registry.
        LayoutRegistry controller = this.host.getRegistry();
        if (controller != null) {
            controller.removeListener(this.editorListener);
            controller.setPopup(null, null, null);
        }
        // Listening to no page also removes the page listener, so a closed pane no longer reloads
        // on page changes.
        listenTo(null);
    }

    /**
     * 连接到宿主应用程序。
     * 将浮窗注册到 JalsaLio 控制器。
     */
    private void attachToHost() {
        LayoutRegistry controller = this.host.getRegistry();
        if (controller != null) {
            // Registers this pane with its owner window, then starts hearing the diagram editor's
            // commands through editorListener.
            controller.setPopup(this, this.getOwner(), null);
            controller.addListener(this.editorListener);
        }
        // The page listener is bound to the mediator's current model; setJalsaLioObject binds it
        // again when the shape changes.
        listenTo(this.host.getShapeMediator().getModel());
    }

    /** The page of the diagram, whose changes the pane hears. */
    private ShapeModel page;

    /**
     * A change on the page that no pane command made (an undo or redo step, among others) reloads the
     * pane's lines from the diagram, so they and the items edited through them stay the diagram's.
     */
    private final ShapeChangeListener pageListener = event -> {
        // A hidden pane, or a change while the registry reports it is running, reloads nothing.
        if (isVisible() && !this.host.getRegistry().isRunning()) {
            // a diagram the page no longer holds (its insertion taken back) has no lines to show: the pane closes
            if (this.page.getLayer(this.jalsaLioObject) < 0) {
                close();
                // the keyboard goes back to the text, or on a slide to the page, the pane was opened from
                java.awt.Component from = emo.system.AppContext.getActiveView(this.host);
                (from != null ? from : this.host.getShapeMediator().getView().getComponent()).requestFocus();
                return;
            }
            // from the pane's own diagram, also one the page no longer has selected (a step taken back from the text)
            String before = this.editor.getText();
            int caret = this.editor.getCaretPosition();
            reload(this.jalsaLioObject.getJalsaLioLayout(this.host.getShapeMediator()).collectNodes());
            // the reload leaves the caret at the lines' end: it goes to the end of what the step changed, in the
            // line of the node edited, or stays where it was when the lines didn't change
            String after = this.editor.getText();
            // same counts matching leading characters and tail matching trailing ones, capped so
            // they never overlap. E.g. "abc\ndef" becoming "abXc\ndef" gives same 2 and tail 5,
            // and the caret goes to 8 - 5 = 3, just after the inserted X.
            int same = 0;
            int tail = 0;
            while (same < Math.min(before.length(), after.length()) && before.charAt(same) == after.charAt(same)) {
                same++;
            }
            while (tail < Math.min(before.length(), after.length()) - same && before.charAt(before.length() - 1 - tail) == after.charAt(after.length() - 1 - tail)) {
                tail++;
            }
            // An unchanged text keeps the old caret, clamped to the text's length.
            this.editor.setCaretPosition(before.equals(after) ? Math.min(caret, after.length()) : after.length() - tail);
        }
    };

    /**
     * Removing from the old page before adding keeps the listener on at most one page, even when
     * the same model is set again.
     */
    private void listenTo(ShapeModel model) {
        if (this.page != null) {
            this.page.removeStateChangeListener(this.pageListener);
        }
        this.page = model;
        if (model != null) {
            model.addStateChangeListener(this.pageListener);
        }
    }

    /** Whether a command of the pane's own is being sent to the diagram's editor. */
    private boolean sending;

    /** Takes the commands the diagram editor sends through the registry. */
    private final CommandListener editorListener = event -> {
        // Only commands whose source is a JalsaLioEditor are taken and reported handled with true;
        // any other source gets false.
        if (event.getSource() instanceof JalsaLioEditor) {
            handleCanvasEvent(event.id, event.data);
            return true;
        }
        return false;
    };

    /**
     * 从编辑器中收集当前的节点列表。
     *
     * @return 收集到的 JalsaLioItem 列表
     */
    public ArrayList collectItems() {
        // The key handler sends these items as the data of the commands it dispatches.
        return ThumbnailManager.prepareRefresh(this.editor, false, true);
    }

    /**
     * 重新加载和初始化浮窗内容。
     *
     * <p>该方法会：</p>
     * <ol>
     *   <li>清空编辑器内容。</li>
     *   <li>根据新的结构信息重建节点和层级数据。</li>
     *   <li>必要时创建或销毁侧边栏。</li>
     *   <li>更新标题和描述文本。</li>
     *   <li>重新渲染节点列表。</li>
     * </ol>
     *
     * @param items 新的结构信息列表，可为 null（表示清空内容）
     */
    public void reload(ArrayList items) {
        // 获取编辑器的文档模型并清空
        DocumentModel model = this.editor.getDocumentModel();
        // The whole text is removed between beginEdit and endEdit, and the caret is then marked
        // dirty and put at 0 so it does not point past the emptied text.
        this.editor.beginEdit();
        model.remove(0L, model.getLength(0L));
        // the emptied text keeps no indent of its last line, from which the lines put back would start
        SectionRange flat = new SectionRange();
        StyleConstants.setLeftIndent(flat, 0f);
        model.setParagraphAttributes(0L, 1L, flat);
        this.editor.endEdit();
        this.editor.getCaret().setDirty(true);
        this.editor.getCaret().moveTo(0L);

        // 记录旧的布局模式
        int oldLayoutMode = this.layoutMode;

        // 处理新的结构信息
        if (items != null) {
            // The mode read before this change forces the full rebuild below only when it differs
            // from the new one.
            this.layoutMode = ((Integer) items.get(0)).intValue();

            // 如果新模式为无侧边栏，清理侧边栏
            if (this.layoutMode == 0) {
                // Mode 0 drops the side bar and pending list entirely, the same state the
                // constructor sets up for that mode.
                ThumbnailManager.levels = null;
                if (this.sideBar != null) {
                    this.contentHolder.remove(this.sideBar);
                    this.sideBar.removeAll();
                    this.sideBar = null;
                }
                if (this.pendingItems != null) {
                    this.pendingItems.removeAllElements();
                    this.pendingItems = null;
                }
            } else {
                // 创建或重用侧边栏
                if (this.sideBar == null) {
                    this.sideBar = new ThumbnailBorderPanel(null);
                    this.contentHolder.add(this.sideBar);
                } else {
                    // A side bar kept from before is emptied rather than replaced, so it stays in
                    // the holder.
                    this.sideBar.removeAll();
                }

                // 初始化或清空待处理项列表
                if (this.pendingItems == null) {
                    this.pendingItems = new Vector();
                } else {
                    this.pendingItems.removeAllElements();
                }
            }

            // 更新容量和项目列表
            this.itemLimit = ((Integer) items.get(1)).intValue();
            this.items = (ArrayList) items.get(2);
            // Title and description are recomputed from the new items; getDescriptionText also
            // sets overLimit again.
            this.titleLabel.setText(getTitleText());
            this.descriptionArea.setText(getDescriptionText());
        } else {
            // 结构信息为空，清空所有内容
            this.layoutMode = 0;
            ThumbnailManager.levels = null;
            if (this.sideBar != null) {
                this.contentHolder.remove(this.sideBar);
                this.sideBar.removeAll();
                this.sideBar = null;
            }
            if (this.pendingItems != null) {
                this.pendingItems.removeAllElements();
                this.pendingItems = null;
            }
            this.itemLimit = 0;
            this.items = null;
        }

        // 重新渲染节点，如果布局模式改变则强制刷新
        ThumbnailManager.rebuildItems(this.editor, this.items, this.itemLimit, oldLayoutMode != this.layoutMode);
        // Layout runs after the rebuild because a side bar may have appeared or gone and the
        // description may have changed length.
        doLayout();
        repaint();
    }

    /**
     * 检查浮窗是否拥有焦点。
     *
     * @return true 表示浮窗有焦点；false 表示没有焦点
     */
    @Override
    public boolean hasFocus() {
        // False until the focus tracker exists, which buildUi creates.
        return this.focusTracker != null ? this.focusTracker.focused : false;
    }

    /**
     * 获取浮窗关联的缩略图标签回调。
     *
     * @return {@link ThumbnailLabel} 实例，或 null 表示无关联
     */
    public ThumbnailLabel getCallback() {
        return this.callback;
    }

    /**
     * 设置缩略图标签回调。
     *
     * @param callback 缩略图标签实例
     */
    public void setCallback(ThumbnailLabel callback) {
        this.callback = callback;
    }

    /**
     * 获取当前编辑的 JalsaLio 图形对象。
     *
     * @return {@link JalsaLioShape} 实例
     */
    public JalsaLioShape getJalsaLioObject() {
        return this.jalsaLioObject;
    }

    /**
     * 设置当前编辑的 JalsaLio 图形对象。
     * 更新 pinned 标志以反映该图形的自动边界设置。
     *
     * @param jalsaLioObject 新的 JalsaLio 图形对象
     */
    public void setJalsaLioObject(JalsaLioShape jalsaLioObject) {
        this.jalsaLioObject = jalsaLioObject;
        // The new shape's auto-bounds flag pins the pane again, so a pane unpinned by a drag
        // follows the new shape if it has auto bounds; the argument must not be null.
        this.pinned = jalsaLioObject.isAutoBounds();
        listenTo(this.host.getShapeMediator().getModel());
    }

    /**
     * 显示或隐藏浮窗。
     * 在显示前，确保 lastObject 已初始化。
     *
     * @param visible true 表示显示；false 表示隐藏
     */
    @Override
    public void setVisible(boolean visible) {
        // The first call, showing or hiding, records the edited shape as the one shown last.
        if (this.lastObject == null) {
            this.lastObject = this.jalsaLioObject;
        }
        super.setVisible(visible);
    }

    /**
     * 处理鼠标点击事件（未实现）。
     *
     * @param e 鼠标事件
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * 处理鼠标进入事件（未实现）。
     *
     * @param e 鼠标事件
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * 处理鼠标离开事件（未实现）。
     *
     * @param e 鼠标事件
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * 处理鼠标按下事件。
     * 准备拖动操作，记录拖动偏移量；处于移动手柄时改变鼠标指针。
     *
     * @param e 鼠标事件
     */
    public void mousePressed(MouseEvent e) {
        // a press in the pane's text puts its caret where it lands: the selection of the node edited on the page,
        // shown in the pane before, is not put back when the pane takes the focus after the press
        if (e.getSource() == this.editor) {
            ThumbnailManager.selectionRange = null;
        }
        // Every press, also one in the text, starts a drag and records the grab offset;
        // mouseReleased ends it.
        this.dragging = true;
        this.dragOffset = e.getLocationOnScreen();
        this.dragOffset.x -= this.getLocationOnScreen().x;
        this.dragOffset.y -= this.getLocationOnScreen().y;
        // Only the move handle changes the cursor here; resize cursors were already set by
        // mouseMoved.
        if (this.resizeEdge == 9) {
            this.setCursor(Cursor.getPredefinedCursor(13));  // MOVE_CURSOR
        }
    }

    /**
     * 处理鼠标释放事件。
     * 完成拖动或调整大小操作，更新图形边界，启动浮窗重新聚焦任务。
     *
     * @param e 鼠标事件
     */
    public void mouseReleased(MouseEvent e) {
        this.dragging = false;
        if (this.resizeEdge == 9) {
            this.setCursor(Cursor.getDefaultCursor());
        }
        // On every release, even after a plain click, the pane's bounds become the shape's custom
        // bounds and the pane is unpinned, so the poll timer stops moving it.
        this.jalsaLioObject.setCustomBounds(this.getBounds());
        this.pinned = false;
        SwingUtilities.invokeLater(new FocusNowTask(this));
    }

    /**
     * 处理鼠标拖动事件。
     * 根据拖动手柄部位（中心、四个角、四条边）调整浮窗大小或位置。
     * 对最小尺寸进行了约束（宽度 180，高度 184）。
     *
     * @param e 鼠标事件
     */
    public void mouseDragged(MouseEvent e) {
        int newX = e.getXOnScreen();
        int newY = e.getYOnScreen();
        // Screen coordinates are compared because the pane itself moves during the drag.
        int oldX = this.getLocationOnScreen().x;
        int oldY = this.getLocationOnScreen().y;

        // 模式：移动整个浮窗
        if (this.resizeEdge == 9) {
            this.setLocation(newX - this.dragOffset.x, newY - this.dragOffset.y);
        }
        // 左边调整（移动左边以改变宽度）
        else if (this.resizeEdge == 8) {
            // Left edge: the width grows by how far the pointer moved left; width 247 at x 100
            // dragged to x 150 gives 197 and the pane starts at 150. Below 181 the drag is ignored
            // rather than clamped, so the right edge stays put.
            int newWidth = this.getWidth() + oldX - newX;
            if (newWidth > 180) {
                this.setBounds(newX, oldY, newWidth, this.getHeight());
            }
        }
        // 右边调整（移动右边以改变宽度）
        else if (this.resizeEdge == 4) {
            // Right and bottom edges follow the pointer plus 2 px and clamp to 180 or 184, so
            // dragging past the opposite side leaves the minimum size.
            this.setSize(Math.max(newX - oldX + 2, 180), this.getHeight());
        }
        // 上边调整（移动上边以改变高度）
        else if (this.resizeEdge == 2) {
            // The top edge behaves like the left one: the move is ignored once the height would be
            // 184 or less.
            int newHeight = oldY - newY + this.getHeight();
            if (newHeight > 184) {
                this.setBounds(oldX, newY, this.getWidth(), newHeight);
            }
        }
        // 下边调整（移动下边以改变高度）
        else if (this.resizeEdge == 6) {
            int newHeight = Math.max(newY - oldY + 2, 184);
            this.setSize(this.getWidth(), newHeight);
        }
        // 右上角调整（同时调整宽度和高度）
        else if (this.resizeEdge == 3) {
            int newWidth = Math.max(newX - oldX + 2, 180);
            int newHeight = Math.max(oldY - newY + this.getHeight(), 184);
            this.setSize(newWidth, newHeight);
            // A clamped height keeps the top at oldY; height 200 at y 100 dragged to y 130 gives
            // 170, clamped to 184, and the pane stays at y 100 instead of jumping to 130.
            int posY = newHeight == 184 ? oldY : newY;
            this.setLocation(oldX, posY);
        }
        // 左上角调整
        else if (this.resizeEdge == 1) {
            int newWidth = Math.max(this.getWidth() + oldX - newX, 180);
            int newHeight = Math.max(oldY - newY + this.getHeight(), 184);
            this.setSize(newWidth, newHeight);
            // The top-left corner applies that rule on both axes, keeping the old x or y when
            // width or height is clamped.
            int posX = newWidth == 180 ? oldX : newX;
            int posY = newHeight == 184 ? oldY : newY;
            this.setLocation(posX, posY);
        }
        // 右下角调整
        else if (this.resizeEdge == 5) {
            int newWidth = Math.max(newX - oldX + 2, 180);
            int newHeight = Math.max(newY - oldY + 2, 184);
            this.setSize(newWidth, newHeight);
        }
        // 左下角调整
        else if (this.resizeEdge == 7) {
            int newWidth = Math.max(this.getWidth() + oldX - newX, 180);
            int newHeight = Math.max(newY - oldY + 2, 184);
            this.setSize(newWidth, newHeight);
            int posX = newWidth == 180 ? oldX : newX;
            this.setLocation(posX, oldY);
        }
    }

    /**
     * 处理鼠标移动事件。
     * 检测鼠标指针位置，根据指针位置更新调整大小手柄状态和指针样式。
     *
     * @param e 鼠标事件
     */
    public void mouseMoved(MouseEvent e) {
        if (!this.dragging) {
            this.hoverPoint = e.getPoint();
            // The handle is picked from the pointer's place in the pane and the pane's size, and
            // only outside a drag, so a resize keeps its handle even when the pointer leaves that
            // edge.
            this.resizeEdge = ThumbnailManager.getResizeHandle(this.hoverPoint, this.getSize().width, this.getSize().height);
            this.setCursor(ThumbnailManager.getCursorForHandle(this.resizeEdge));
        }
    }

    /**
     * 处理动作事件（按钮点击等）。
     * 包括关闭按钮、"了解更多"链接、定时器轮询等。
     *
     * @param e 动作事件
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == this.closeItem) {
            // 关闭按钮点击
            this.close();
        } else if (source == this.pollTimer) {
            // 定时器轮询：浮窗可见、未拖动且跟随图形时，更新浮窗位置
            if (instance != null && instance.isVisible() && !this.dragging && this.pinned && !this.host.getRegistry().getMouseTracker().isButtonDown()) {
                this.host.getRegistry().updatePopupBounds();
            }
        } else {
            // "了解更多"链接：打开帮助主题
            this.host.getCommandRouter().doSpecial(10, 280, -1, "Show Topic:JalsaLio 图形介绍");
        }
    }

    /**
     * 关闭浮窗。
     *
     * <p>清理操作：</p>
     * <ol>
     *   <li>调用父类的 close 方法。</li>
     *   <li>断开与宿主的连接。</li>
     *   <li>清空节点列表和待处理项。</li>
     *   <li>移除编辑器焦点监听器。</li>
     *   <li>停止后台定时器。</li>
     *   <li>清除 JalsaLio 图形的自定义边界。</li>
     *   <li>重置全局状态。</li>
     * </ol>
     */
    @Override
    public void close() {
        // The dialog closes first, then the registry and page listener are dropped before the
        // pane's own state is cleared.
        super.close();
        detachFromHost();

        // 清空节点列表
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

        // 清空待处理项
        if (this.pendingItems != null) {
            this.pendingItems.removeAllElements();
            this.pendingItems = null;
        }

        // 移除焦点监听器
        if (this.editor != null) {
            this.editor.removeFocusListener(this.focusTracker);
            // editor becomes null here, so handleHostEvent, doLayout and the other editor users
            // must not run on a closed pane.
            this.editor = null;
        }

        // 停止定时器
        if (this.pollTimer != null) {
            this.pollTimer.stop();
            this.pollTimer = null;
        }

        // 清除图形的自定义边界
        if (this.jalsaLioObject != null) {
            // Clearing the custom bounds drops the size and place mouseReleased stored on the
            // shape.
            this.jalsaLioObject.setCustomBounds(null);
            this.jalsaLioObject = null;
        }

        // 重置单例和全局状态
        instance = null;
        this.positionId = -1;
        ThumbnailManager.resetFlags();
        this.host.getViewManager().setFlag(902, false);
    }

    /**
     * 检查类型为 28 的编辑器是否为当前弹出菜单或即时编辑条的调用者。
     *
     * @return true 表示调用者是 JalsaLio 编辑器；否则 false
     */
    private boolean isEditorInvoked() {
        // The active popup menu is checked first: an invoker that is a type-28 editor gives true.
        // Otherwise the instant bar the host returns for query 59 decides the same way; with
        // neither a popup nor a bar the result is false.
        boolean flag = true;
        Component invoker;

        // 检查当前弹出菜单
        if (EMenuSelectionManager.getActivePopup() == null) {
            flag = false;
        } else {
            invoker = EMenuSelectionManager.getActivePopup().getInvoker();
            if (invoker != null && invoker instanceof BaseCellEditor) {
                if (((BaseCellEditor) invoker).getEditorType() == 28) {
                    return true;
                }
            }
            flag = false;
        }

        // 检查即时编辑条
        if (flag == false) {
            InstantBar bar = (InstantBar) this.host.queryDocument(59, instance.editor);
            if (bar != null) {
                invoker = bar.getInvoker();
                if (invoker != null && invoker instanceof BaseCellEditor) {
                    if (((BaseCellEditor) invoker).getEditorType() == 28) {
                        return true;
                    }
                }

                return false;
            }

        }

        return flag;
    }

    /**
     * 处理来自宿主应用程序的事件，转发到 JalsaLio 控制器。
     *
     * <ul>
     *   <li>事件 0、1、4、7、8：以 true 转发。</li>
     *   <li>事件 2、3、5、6、9、10、13、15、17-19：以 false 转发。</li>
     * </ul>
     *
     * @param eventType 事件类型
     * @param data      事件数据
     * @return 返回 null
     */
    public Object handleHostEvent(int eventType, Object data) {
        // sending is true only during the dispatch, so a selection event the diagram editor sends
        // back meanwhile does not take caret ranges from the page; see events 0 and 14 below.
        LayoutRegistry controller = this.host.getRegistry();
        // the selection the diagram's editor sends back meanwhile is the pane's own, not the page's
        this.sending = true;
        // Types in neither group, such as 11, 12, 14 and 16, are not dispatched, though the editor
        // is still repainted.
        switch (eventType) {
            case 0:
            case 1:
            case 4:
            case 7:
            case 8:
                // Typed text from the key handler (event 1) goes out with true; its Enter,
                // Backspace, paste and Delete commands (2, 3, 10, 17) go out with false.
                controller.dispatch(this, eventType, data, true);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 9:
            case 10:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                controller.dispatch(this, eventType, data, false);
        }
        this.sending = false;

        this.editor.repaint();
        return null;
    }

    /**
     * 处理来自画布的事件。
     *
     * <ul>
     *   <li>事件 16：根据当前 JalsaLio 图形和状态 902 显示或隐藏浮窗。</li>
     *   <li>其他事件：仅在浮窗可见时处理，如刷新节点列表、同步选择等。</li>
     * </ul>
     *
     * @param eventType 事件类型
     * @param data      事件数据
     * @return 返回 null
     */
    public Object handleCanvasEvent(int eventType, Object data) {
        // Event 16 runs whether the pane is shown or not, since it shows or hides it; every other
        // event is ignored while no instance exists or it is hidden.
        if (eventType == 16) {
            IShapeMediator mediator = this.host.getShapeMediator();
            ISolidObject object = mediator == null ? null : mediator.getCurrentCanvas();

            // 如果没有当前画布，尝试从编辑对象的父对象获取
            if (object == null && mediator != null && mediator.getView() != null && mediator.getView().isEditing()) {
                // While the page edits text inside a shape, that shape's parent serves as the
                // diagram.
                ISolidObject editObject = mediator.getView().getEditObject();
                if (editObject instanceof ISolidObject) {
                    object = (ISolidObject) editObject.getParentObject();
                }
            }

            // 检查是否有预选的 JalsaLio 画布
            if (object == null) {
                // The pre-selected JalsaLio canvas is the last fallback.
                object = this.host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
            }

            if (object != null) {
                // In view mode 1 only values 16 and 19 of view-manager setting 57 leave flag 902
                // as it is; any other value clears it, so the pane stays hidden.
                if (this.host.getViewMode() == 1 && this.host.getViewManager().getIntValue(57) != 16 && this.host.getViewManager().getIntValue(57) != 19) {
                    this.host.getViewManager().setFlag(902, false);
                }

                // 根据状态 902 显示或隐藏浮窗
                boolean visible = this.host.getViewManager().isFlagSet(902);
                // Acts only when the wanted visibility differs from the current one and the target
                // is a JalsaLioShape. Content is reloaded only when showing the popup's own shape.
                if (this.isVisible() != visible && object instanceof JalsaLioShape) {
                    // 如果显示浮窗且是当前图形，重新加载结构
                    if (visible && object == this.jalsaLioObject) {
                        // Lines are reloaded only when showing the pane's own shape; another shape
                        // is shown without a reload.
                        JalsaLioClipBuilder layout = ((JalsaLioShape) object).getJalsaLioLayout(mediator);
                        instance.reload(layout.collectNodes());
                    }

                    if (visible) {
                        // lastObject then tracks the shape shown, so the branch below hides the
                        // pane only when that shape differs from the one edited.
                        this.lastObject = (JalsaLioShape) object;
                    }

                    ((JalsaLioShape) object).showJalsaLioMenu(this.host, visible);
                }
            } else if (instance != null) {
                // 如果没有 JalsaLio 图形，隐藏浮窗
                if (this.lastObject != this.jalsaLioObject) {
                    instance.setVisible(false);
                    this.lastObject = this.jalsaLioObject;
                }

                ThumbnailManager.resetFlags();
            }

            return null;
        } else if (instance != null && instance.isVisible()) {
            switch (eventType) {
                case -1:
                    // Event -1 hides the pane and resets the ThumbnailManager flags.
                    instance.setVisible(false);
                    ThumbnailManager.resetFlags();
                    return null;
                case 0:
                case 14:
                    // While keepFocus is set, selection changes are ignored unless event 12 has
                    // set updating.
                    if (ThumbnailManager.keepFocus && !ThumbnailManager.updating) {
                        return null;
                    } else {
                        IShapeMediator mediator = this.host.getShapeMediator();
                        // resetAll runs before the selection is read again from the mediator.
                        ThumbnailManager.resetAll();
                        ISolidObject[] selectedObjects = mediator.getSelectedObjects();
                        // With nothing selected but text being edited, the edit object stands in
                        // as the only selection.
                        if (selectedObjects == null && mediator.getView() != null && mediator.getView().isEditing() && mediator.getView().getEditObject() != null) {
                            ISolidObject editObject = mediator.getView().getEditObject();
                            selectedObjects = new ISolidObject[]{editObject};
                        }

                        if (selectedObjects != null && selectedObjects.length >= 0) {
                            if (mediator.getView() != null && mediator.getView().isEditing()) {
                                // Without ranges in the event, and unless the pane itself is
                                // sending, the ranges of the page's text caret are used.
                                if (data == null && !this.sending) {
                                    JComponent editorComponent = mediator.getView().getEditor();
                                    if (editorComponent instanceof DocumentView) {
                                        data = ((DocumentView) editorComponent).getCaret().getRanges();
                                    }
                                }

                                // Only long[] ranges in a DataPointer-backed shape are mapped: the
                                // selection is adjusted against the shape's text model, items
                                // refreshed, then the selected items collected and their state
                                // applied.
                                if (data != null && data instanceof long[]) {
                                    SolidContentInterface dataPointer = selectedObjects[0].getDataByPointer();
                                    if (dataPointer instanceof DataPointer) {
                                        DocumentModel editorModel = ((JalsaLioContent) dataPointer).getTextContainer().getDocumentModel();
                                        long[] selectionData = (long[]) data;
                                        ThumbnailManager.adjustSelection(this.editor, editorModel, selectionData);
                                        ThumbnailManager.refreshItems(this.editor);
                                        ThumbnailManager.collectSelectedItems(this.editor, true);
                                        ThumbnailManager.applySelectionState(this.editor, true, false);
                                    }
                                }
                            } else if (selectedObjects.length == 1 && selectedObjects[0].isCanvasObject()) {
                                // A lone canvas object forces a full refresh instead of a node
                                // selection.
                                ThumbnailManager.forceRefresh(this.editor);
                            } else {
                                // Otherwise the selected shapes mark their column and pointer
                                // nodes before the same refresh and selection steps.
                                ThumbnailManager.selectColumnNodes(this.editor, selectedObjects);
                                ThumbnailManager.selectPointerNodes(this.editor, selectedObjects);
                                ThumbnailManager.refreshItems(this.editor);
                                ThumbnailManager.collectSelectedItems(this.editor, true);
                                ThumbnailManager.applySelectionState(this.editor, true, false);
                            }
                        }
                        break;
                    }
                case 1: {
                    IShapeMediator mediator = this.host.getShapeMediator();
                    ISolidObject object = mediator == null ? null : mediator.getCurrentCanvas();
                    if (object == null) {
                        object = this.host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
                    }

                    if (object == null || !(object instanceof JalsaLioShape)) {
                        return null;
                    }

                    JalsaLioClipBuilder layout = ((JalsaLioShape) object).getJalsaLioLayout(mediator);
                    // The item list is refreshed from the diagram into this.items, replacing the
                    // list reload last set.
                    this.items = layout.fillNodeList(true, this.items);
                    if (this.items != null) {
                        // The character is inserted only with bit 1 of updateMode set and editing
                        // on; data may be a String or a Character.
                        if ((ThumbnailManager.updateMode & 1) != 0 && ThumbnailManager.editing) {
                            AttributeUtils.insertText(data instanceof String ? (String) data : String.valueOf(((Character) data).charValue()), this.editor, true, true);
                            ThumbnailManager.prepareRefresh(this.editor, false, true);
                        }
                    } else {
                        // A null list hands command 12 to the registry's plugin manager.
                        this.host.getRegistry().getPluginManager().execute(12, null);
                    }
                    break;
                }
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                default:
                    break;
                case 3:
                    // Events 3 and 13 act only with bit 1 of updateMode set, and lay the pane out
                    // again afterwards.
                    if ((ThumbnailManager.updateMode & 1) != 0) {
                        // the first style of the editor's style context goes over its text again
                        this.editor.getDocumentModel().applyRange(this.editor.getStyleContext().getStyleRange(0), false);
                        this.doLayout();
                    }
                    break;
                case 11: {
                    IShapeMediator mediator = this.host.getShapeMediator();
                    ISolidObject object = mediator == null ? null : mediator.getCurrentCanvas();
                    if (object == null && mediator != null && mediator.getView() != null && mediator.getView().isEditing()) {
                        ISolidObject editObject = mediator.getView().getEditObject();
                        if (editObject != null) {
                            ISolidObject parentObject = (ISolidObject) editObject.getParentObject();
                            if (parentObject != null && parentObject.getObjectType() == 21) {
                                object = parentObject;
                            }
                        }
                    }

                    if (object == null) {
                        object = this.host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
                    }

                    // Event 11: with no diagram found the pane closes; in the restricted view mode
                    // it hides; on a JalsaLio object flag 902 is set while an instance exists.
                    if (object == null && instance != null) {
                        instance.close();
                    } else if (this.host.getViewMode() == 1 && this.host.getViewManager().getIntValue(57) != 16 && this.host.getViewManager().getIntValue(57) != 19) {
                        instance.setVisible(false);
                        ThumbnailManager.resetFlags();
                    } else if (object.isJalsaLio()) {
                        this.host.getViewManager().setFlag(902, instance != null);
                    }

                    return null;
                }
                case 12: {
                    IShapeMediator mediator = this.host.getShapeMediator();
                    ISolidObject object = mediator == null ? null : mediator.getCurrentCanvas();
                    if (object == null) {
                        object = this.host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
                    }

                    if (object == null || !(object instanceof JalsaLioShape)) {
                        return null;
                    }

                    JalsaLioClipBuilder layout = ((JalsaLioShape) object).getJalsaLioLayout(mediator);
                    this.reload(layout.collectNodes());
                    // updating lets a following selection event (0 or 14) through even while
                    // keepFocus is set.
                    ThumbnailManager.updating = true;
                    break;
                }
                case 13:
                    if ((ThumbnailManager.updateMode & 1) != 0) {
                        this.editor.getFormatter().reformat(this.editor, this.editor.getCurrentSelection(), false, false);
                        this.doLayout();
                    }
                    break;
                case 20: {
                    IShapeMediator mediator = this.host.getShapeMediator();
                    ISolidObject object = mediator == null ? null : mediator.getCurrentCanvas();
                    if (object == null && mediator != null && mediator.getView() != null && mediator.getView().isEditing()) {
                        ISolidObject editObject = mediator.getView().getEditObject();
                        if (editObject != null) {
                            ISolidObject parentObject = (ISolidObject) editObject.getParentObject();
                            if (parentObject != null && parentObject.getObjectType() == 21) {
                                object = parentObject;
                            }
                        }
                    }

                    if (object == null) {
                        object = this.host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
                    }

                    if (object != null) {
                        double viewScale = this.host.getShapeMediator().getView().getViewScale();
                        // The preferred size is recomputed as in buildUi from the edited shape's
                        // shown height, then the found shape's menu is shown with its selection
                        // suppressed.
                        this.setPreferredSize(new Dimension(247, Math.max((int) ((this.jalsaLioObject.getShowBounds(7).height + 12.0F) * viewScale), 184)));
                        ((JalsaLioShape) object).setSuppressSelect(true);
                        ((JalsaLioShape) object).showJalsaLioMenu(this.host, true);
                    }

                    return null;
                }
            }

            // Events that break out of the switch repaint the editor; those that return skip it.
            this.editor.repaint();
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取编辑处理程序。
     * 实现 {@link LayoutCallback} 的对应方法。
     *
     * @return null
     */
    public JalsaLioDefaultLayout getHandler() {
        // The pane supplies no layout handler to the registry.
        return null;
    }

    /**
     * 获取当前的编辑器组件。
     * 实现 {@link LayoutCallback} 的对应方法。
     *
     * @return 编辑器组件
     */
    public Component getEditorComponent() {
        return this.editor;
    }

    /**
     * 查询狀态信息。
     * 实现 {@link LayoutCallback} 的对应方法。
     *
     * @param queryType 查询类型（0 = 可见性；4 = 锁定时返回编辑器）
     * @param data      查询数据
     * @return 查询结果
     */
    public Object queryState(int queryType, Object data) {
        switch (queryType) {
            case 0:
                return Boolean.valueOf(this.isVisible());
            case 4:
                // The editor is handed out only while ThumbnailManager is locked.
                return ThumbnailManager.locked ? this.editor : null;
            default:
                return null;
        }
    }

    /**
     * 更新狀态信息。
     * 实现 {@link LayoutCallback} 的对应方法。
     *
     * @param updateType 更新类型
     * @param value      新的狀态值
     * @return null
     */
    public Object updateState(int updateType, Object value) {
        switch (updateType) {
            case 1:
            case 2:
                // Updates 1 and 2 ask for focus only when the value is true.
                boolean shouldFocus = ((Boolean) value).booleanValue();
                if (shouldFocus) {
                    this.requestFocusLater();
                }
                break;
            case 3:
                boolean keepFocus = ((Boolean) value).booleanValue();
                // A change of keepFocus clears the applied selection state, refreshes the items
                // and applies it again before repainting; the same value does nothing.
                if (keepFocus != ThumbnailManager.keepFocus) {
                    ThumbnailManager.keepFocus = keepFocus;
                    ThumbnailManager.applySelectionState(this.editor, false, true);
                    ThumbnailManager.refreshItems(this.editor);
                    ThumbnailManager.applySelectionState(this.editor, true, false);
                    instance.editor.repaint();
                }
                break;
            case 4:
                boolean wasLocked = ThumbnailManager.locked;
                ThumbnailManager.locked = ((Boolean) value).booleanValue();
                // Focus is asked for only when unlocking while keepFocus is set.
                if (wasLocked && !ThumbnailManager.locked && ThumbnailManager.keepFocus) {
                    this.requestFocusLater();
                }
                break;
            case 5:
                // Update 5 resets the flags; any other type is ignored.
                ThumbnailManager.resetFlags();
        }

        return null;
    }
}
