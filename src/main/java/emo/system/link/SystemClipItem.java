/*
 * Keeps one shared clip item that mirrors the system primary selection, and routes selection and
 * mouse events into copy, paste and move handlers. loadFromSystemClipboard fills the item from the
 * primary selection, and the create and reset methods reuse that same object after disposing its
 * old contents. dispose clears the item and pushes it back to the primary selection once it has
 * been uploaded. The static flags operating, selectionLocked and active are set before each
 * operation and cleared after it, and onObjectSelected ignores selection events while operating is
 * set. dispose does nothing while hasSysData is true, so callers clear that flag before they
 * dispose or paste.
 */
package emo.system.link;

import emo.system.AppContext;
import app.document.view.DocumentView;
import app.sheet.input.panel.InputPanel;
import app.sheet.cell.CellEditor;
import app.sheet.util.SheetSelection;
import app.sheet.layout.region.EditorHost;
import app.sheet.layout.region.EditorTextSync;
import app.ribbon.state.BaseCellEditor;
import app.ribbon.state.ParagraphCommand;
import app.ribbon.layout.BorderInspector;
import app.ribbon.layout.LayoutContainer;
import app.drop.DropLocation;
import app.model.StateEvents;
import app.view.page.DocPage;
import app.text.model.data.DataPointer;
import app.core.model.geom.LayoutBox;
import app.slide.gallery.GalleryPopup;
import app.slide.action.SlideClipAction;
import app.slide.action.SlideSelectAction;
import app.slide.view.SlideEditor;

import emo.doors.BinderRegistry;
import emo.doors.DocumentContext;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.MessageBox;
import emo.system.AppWindow;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JComponent;

/**
 * 系统剪贴板条目：作为 ClipboardOwner，在系统主选区（IClipBoard.priSelection）与应用之间同步剪贴内容。
 * @see IClipBoard
 * @see ClipItem
 */ 

public class SystemClipItem extends ClipItem implements ClipboardOwner
{
	/**
	 * 本类使用单例模式.
	 */
	private static ClipItem cachedItem;
	
	/**
	 * 正在执行复制或粘贴操作的标记
	 */
	public static boolean operating;

	/**
	 * 实例已被取用的标记
	 */
	public static boolean active;
	
	/**
	 * 粘贴位置
	 */
	public static long caretPosition = 0;

	/**
	 * 当前的数据流里是否存在一些系统数据(sysData)
	 */
	public static boolean hasSysData = false;

	public static int copyMode;
	public static int pasteMode;
	public static int moveMode;
	public static int dropMode;

	/**
	 * While true, createForDocument reuses the cached item without disposing it or replacing its
	 * binder; the copy, move and pointer-paste methods set it, and dispose clears it.
	 */
	private static boolean selectionLocked = false;

	/**
	 * When true, onObjectSelected neither pastes on selection nor disposes on deselection.
	 */
	public static boolean suppressEvents = false;

	/**
	 * One-element output buffer handed to every hit test in pasteAtPointer; it is shared across
	 * calls rather than allocated per paste.
	 */
	private static boolean[] hitResult = new boolean[1];

	/**
	 * Set through setDisabled; while true, onObjectSelected returns at once for both selection and
	 * deselection.
	 */
	private static boolean disabled;

	/**
	 * 正在从系统读取数据
	 */
	public static boolean readingSysClip;

	/**
	 * Object ID recorded by the selection-driven handlers; it starts at -1 and dispose resets it
	 * to -1.
	 */
	private static int lastObjectID = -1;

	/**
	 * 从系统主选区读取内容
	 */
	public static void loadFromSystemClipboard()
	{
		Transferable cont = IClipBoard.priSelection.getContents(null);
		// An empty selection, meaning null contents or no flavors, discards the cached item, but
		// only when it holds data.
		if (cont == null || cont.getTransferDataFlavors().length == 0)
		{
			if (cachedItem != null && !cachedItem.dataTable.isEmpty())
			{
				// Cleared first because dispose returns early while hasSysData is true.
				hasSysData = false;
				cachedItem.dispose();
			}
		} else
		{
			if (cachedItem == null)
				cachedItem = new SystemClipItem();
			cachedItem.fromSystem = true;
			try
			{
				// Kept true during the read so that a dispose triggered inside addDataFromSys
				// leaves the selection cache alone.
				readingSysClip = true;
				// hasSysData is set only on a true result; a false result or an exception keeps
				// its previous value, and the exception is swallowed.
				if (IClipBoard.getClipBoard(null).addDataFromSys(cont,
						cachedItem, true))
				{
					hasSysData = true;
				}
			} catch (Exception e)
			{
				readingSysClip = false;
			}
		}
		// Cleared on every path, including the exception path that already cleared it.
		readingSysClip = false;
	}

	public static ClipItem getCurrent()
	{
		return cachedItem;
	}

	/**
	 * 本类是单类模式
	 * @return SystemClipItem.
	 */
	public static ClipItem resetInstance()
	{
		// The first call creates the item; later calls empty the existing object and return that
		// same instance, marked as system-sourced.
		if (cachedItem == null)
			cachedItem = new SystemClipItem();
		else
			cachedItem.dispose();
		active = true;
		cachedItem.fromSystem = true;
		return cachedItem;
	}

	/**
	 * 为文档创建剪贴板
	 */
	public static ClipItem createForDocument(AppWindow doc)
	{
		if (cachedItem == null)
			cachedItem = new SystemClipItem(doc);
		else if (!selectionLocked)
		{
			cachedItem.dispose();
			// A reused item gets a fresh binder from the window's registry; under selectionLocked
			// it keeps both its contents and its old binder.
			cachedItem.clipBinder = BinderRegistry.forWindow(doc).createBinder();
		}
		active = true;
		cachedItem.fromSystem = false;
		return cachedItem;
	}

	/**
	 * 为视图创建剪贴板
	 */
	public static ClipItem createForView(DocumentContext doc)
	{
		if (cachedItem == null)
			cachedItem = new SystemClipItem(doc);
		else
			cachedItem.dispose();
		active = true;
		cachedItem.fromSystem = false;
		return cachedItem;
	}

	/**
	 * Losing ownership leaves the cached item and all flags unchanged.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}

	/**
	 * 私有，面向文档的剪贴板类
	 */
	private SystemClipItem(AppWindow doc)
	{
		super(doc);
	}

	/**
	 * 私有，面向视图的剪贴板类
	 */
	private SystemClipItem(DocumentContext view)
	{
		super(view);
	}

	/**
	 * 私有，默认剪贴板类
	 */
	private SystemClipItem()
	{
		super();
	}

	@Override
	public void dispose()
	{
		// Data read from the system survives dispose, and an already empty table makes repeated
		// calls return at once.
		if (hasSysData || dataTable.isEmpty())
			return;
		super.dispose();
		// Temporary files backing the binder and the image are deleted from disk before their
		// names are dropped.
		if (binderFileName != null)
			new File(binderFileName).delete();
		if (imgFileName != null)
		{
			new File(imgFileName).delete();
			imgFileName = null;
		}
		sourceObjectType = -1;
		selectionLocked = false;
		binderFileName = null;
		isCopyAotoShape = false;
		lastObjectID = -1;
		// The selection cache is kept while loadFromSystemClipboard is reading, because the data
		// being read comes from it.
		if (!readingSysClip)
			IClipBoard.getClipBoard(null).setSelCache(null);
		// After an upload, the emptied item is published to the primary selection again with this
		// item as owner.
		if (IClipBoard.getClipBoard(null).isSelUploaded())
		{
			IClipBoard.priSelection.setContents(cachedItem, this);
		}
	}

	/**
	 * 文本复制
	 * @param view
	 */
	public static void copyTextSelection(DocPage view)
	{
		// The flags bracket the copy, so onObjectSelected ignores selection events it triggers and
		// createForDocument keeps the cached item.
		operating = true;
		selectionLocked = true;
		EditorHost.copy(view.getHost(),
				view, view.getHost().getSelectedRange(), view
						.getCellPosition(), -1);
		active = false;
		operating = false;
		selectionLocked = false;
	}

	/**
	 * 文本粘贴
	 * @param view
	 */
	public static void pasteTextObject(DocPage view)
	{
		operating = true;
		// Cleared so that dispose can empty the item later; otherwise system data would block it.
		hasSysData = false;
		EditorHost.paste(view.getHost(),
				view, view.getCellPosition(), 1);
		operating = false;
		active = false;
	}

	public static void pasteIntoTable(SlideEditor view)
	{
		operating = true;
		hasSysData = false;
		SlideClipAction.getInstance().execute(0, view);
		active = false;
		operating = false;
	}

	/**
	 * 将选中的图形移动到指定位置
	 * @param doc
	 * @param point
	 */
	public static void moveSelectedToPoint(AppWindow doc, DropLocation point)
	{
		operating = true;
		selectionLocked = true;
		SlideSelectAction.getInstance().select(doc, -1, -1, -1);
		IShapeMediator mediator = doc.getShapeMediator();
		ISolidObject objs[] = mediator.getSelectedObjects();
		if (objs != null)
		{
			double rate = mediator.getView().getViewScale();
			Point2D offset = mediator.getView().getViewLocation();
			Point pt = point.getPoint();
			// Screen to model: subtract the view origin, then divide by the scale. For example,
			// pt.x 300, origin x 100 and scale 2 give x 100. Only the first selected object is
			// moved.
			objs[0].setXY((float) ((pt.x - offset.getX()) / rate),
					(float) ((pt.y - offset.getY()) / rate));
			mediator.getModel().fireStateChangeEvent(
					StateEvents.create(mediator
							.getView(), objs, 103));
		}
		operating = false;
		active = false;
		selectionLocked = false;
	}

	/**
	 * 文本框内容处理
	 * @param view
	 */
	public static void pasteIntoTextBox(DocumentView view)
	{
		operating = true;
		hasSysData = false;
		view.getEditHandler().transferSelection(view);
		active = false;
		operating = false;
	}

	public static void pasteAtPointer(DocumentView view)
	{
		// 粘贴前先检查是否允许
		int type = view.getDocumentType();
		// Document types 8–11 and 14 refuse an auto-shape copy and show message w11130 without
		// pasting.
		if ((type >= 8 && type <= 11 || type == 14)
				&& cachedItem.isCopyAutoShape())
		{
			MessageBox.show("w11130");
			return;
		}
		// -1 means "not found yet". The active editor's block is tried first, then the data block
		// of the shape under the pointer, and finally the whole document.
		caretPosition = -1;
		Point point = view.getEditorPane().getMouseTracker().getLastPoint();
		int x = point.x;
		int y = point.y;
		IShapeMediator mediator = view.getShapeMediator();
		ISolidObject[] rs = null;
		boolean isEditor = false;
		if (mediator != null)
		{
			// 记录粘贴前选中的图形
			rs = mediator.getSelectedObjects();
			if (mediator.isMouseInEditor())
			{
				caretPosition = view.getHitTester().hitTestBlock(
						view.getActiveEditor().getContentBlock(), x, y, hitResult, false);
				isEditor = true;
			} else
			{
				// 判断鼠标处的图形是否带有数据内容
				ISolidObject cur = mediator.getContainStateObject(point);
				if (cur != null)
				{
					SolidContentInterface spi = cur.getDataByPointer();
					if (spi != null && spi instanceof DataPointer)
					{
						caretPosition = view.getHitTester().hitTestBlock(
								((DataPointer) spi).getContentBlock(), x, y, hitResult,
								false);
					}
				}
			}
		}

		if (caretPosition == -1)
			caretPosition = view.getHitTester().hitTest(x, y, hitResult, false);

		long start = view.getSelectionStart();
		long end = view.getSelectionEnd();
		// A pointer strictly inside the current selection cancels the paste; positions equal to
		// start or end still paste.
		if (caretPosition > start && caretPosition < end)
			return;

		// 在粘贴位置设置标记，粘贴后读取其新位置
		int id = view.getDocument().getMarkers().addMarker(caretPosition, true);

		boolean pasted = false;

		selectionLocked = true;
		operating = true;
		if (view.getEditHandler() instanceof ParagraphCommand)
		{
			AppWindow doc = view.getAppWindow();
			view.startUndoEdit();
			
			long[] segment = { 1, -1, caretPosition, caretPosition };
			// HTML pasting is enabled only while the item is fetched, then switched off again.
			doc.getClipBoard().pasteWithHtml(true);
			ClipItem item = doc.getClipBoard().getClipItem(doc, 0);
			doc.getClipBoard().pasteWithHtml(false);

			pasted = view.getEditHandler().pasteItem(view, item, segment);
			if (pasted)
				view.endUndoEdit("粘贴");
			view.getEditHandler().updateCaret(view, 15);

		} else
		{
			// pasted is set only in the ParagraphCommand branch, so this branch always reaches the
			// early return below after committing edits.
			boolean isPaste = false;
			if (view.getAppWindow().toolPanel != null
					&& ((JComponent) view.getAppWindow().toolPanel).isVisible())
			{
				// With no edit session, a synthetic double-click press on the panel's target view
				// starts one before getEditSession is dereferenced.
				if (view.getAppWindow().getShellHandler().getEditSession() == null)
					((InputPanel) view
							.getAppWindow()
							.toolPanel)
							.mousePressed(
									new MouseEvent(
											(java.awt.Component) view
													.getAppWindow()
													.toolPanel.getTargetView(),
											MouseEvent.MOUSE_PRESSED,
											System
													.currentTimeMillis(),
											0,
											0,
											0,
											2,
											false));
				if (view.getAppWindow().getShellHandler().getEditSession().getDocumentView() == view)
				{
					view.getEditHandler()
							.commitEdit(view, 0);
					view.getAppWindow().toolPanel.setText(view.getText());
					isPaste = true;
				} else if (view.getAppWindow().toolPanel.getTargetView() == view)
				{
					DocumentView currentView = view
							.getAppWindow().getShellHandler().getEditSession().getDocumentView();
					// The pointer's distance from the old selection start is carried into the
					// session view. For example, start 50, caret 58 and session selection start 10
					// give 18.
					caretPosition = currentView.getSelectionStart()
							+ (caretPosition - start);
					currentView.getEditHandler().commitEdit(currentView,
							0);
					EditorTextSync.setText(view.getAppWindow(), currentView
							.getText());
					
					isPaste = true;
				}
			}
			if (!isPaste)
			{

				view.getEditHandler().commitEdit(view, 0);
			}
		}

		// The cleanup on failure releases the marker and clears all three flags, just like the
		// normal end does.
		if (!pasted)
		{
			view.getDocument().getMarkers().release(id);
			active = false;
			operating = false;
			selectionLocked = false;
			return;
		}

		ISolidObject[] objs = null;
		if (mediator != null)
			objs = mediator.getSelectedObjects();

		// Text pasted at or before the selection start shifts the selection. For example, caret
		// 20, selection 30–40 and marker now at 25 give sz 5 and a selection of 35–45.
		if (!hasSysData && (rs == null || isEditor)
				&& caretPosition <= start)
		{
				long sz = view.getDocument().getMarkers().getOffset(id)
						- caretPosition;
				view.getSelection().setStart(start + sz);
				view.getSelection().setEnd(end + sz);
		}

		view.getDocument().getMarkers().release(id);

		// A previously selected shape of layout type 6 is selected again after the paste.
		if (!hasSysData && rs != null
				&& rs[0].getLayoutType() == 6)
		{
			view.getShapeMediator().select(rs[0], true);
		}

		// 粘贴进多个图形时，取消编辑器所在图形的选中
		if (view.getActiveEditor() != null && objs != null && objs.length > 1)
		{
			mediator.deSelect(view.getActiveEditor().getSolidObject());
		}

		// 将粘贴进来的坐标进行初定位
		if (objs != null
				&& objs[0].getLayoutType() != 6
				&& (rs == null || rs[0].getObjectID() != objs[0]
						.getObjectID()))
		{
			float rate = view.getZoom();
			LayoutContainer table = BorderInspector.findContainer(view, caretPosition);
			LayoutBox box = LayoutBox.obtain();
			table.fillBounds(box);
			// The container bounds are scaled into screen units, so they can be compared with the
			// pointer's x and y.
			float minx = box.x * rate;
			float miny = box.y * rate;
			float maxx = minx + box.width * rate;
			float maxy = miny + box.height * rate;

			box.recycle();
			Rectangle2D.Float rect = new Rectangle2D.Float();
			rect.setFrame(objs[0].getRectBounds());
			// rect becomes the union of all selected shapes' bounds, which is used for the size
			// checks.
			for (int i = objs.length - 1; i > 0; i--)
			{
				rect.add(objs[i].getRectBounds());
			}
			Point2D offset = view.getShapeMediator().getView()
					.getViewLocation();

			// The pasted block is clamped into the container. For example, with scale 1 and origin
			// 0, a container spanning x 0–500, x 480 and width 50 overflow, so rect.x becomes
			// 500−50 = 450. Rows work the same way on y and height.
			if (x < minx)
			{
				if (y < miny)
				{
					rect.setRect((minx - offset.getX()) / rate, (miny - offset
							.getY())
							/ rate, rect.width, rect.height);
				} else if (y > maxy || y + rect.height * rate > maxy)
				{
					rect.setRect((minx - offset.getX()) / rate, (maxy - offset
							.getY())
							/ rate - rect.height, rect.width, rect.height);
				} else
				{
					rect.setRect((minx - offset.getX()) / rate, (y - offset
							.getY())
							/ rate, rect.width, rect.height);
				}
			} else if (x > maxx || x + rect.width * rate > maxx)
			{
				if (y < miny)
				{
					rect.setRect((maxx - offset.getX()) / rate - rect.width,
							(miny - offset.getY()) / rate, rect.width,
							rect.height);
				} else if (y > maxy || y + rect.height * rate > maxy)
				{
					rect.setRect((maxx - offset.getX()) / rate - rect.width,
							(maxy - offset.getY()) / rate - rect.height,
							rect.width, rect.height);
				} else
				{
					rect.setRect((maxx - offset.getX()) / rate - rect.width,
							(y - offset.getY()) / rate, rect.width,
							rect.height);
				}
			} else
			{
				rect.setRect((x - offset.getX()) / rate, (y - offset.getY())
						/ rate, rect.width, rect.height);
			}
			// Only the first object is placed at the clamped corner of the union.
			objs[0].setXY(rect.x, rect.y);
			view.getShapeMediator().getModel().fireStateChangeEvent(
					StateEvents.create(view.getShapeMediator().getView(),
							objs, 103));
		}
		active = false;
		operating = false;
		selectionLocked = false;
	}

	public static boolean isMousePasteRequest(MouseEvent e)
	{
		// The primary selection is re-read only when the event source lacks focus.
		if (!((JComponent) e.getSource()).hasFocus())
		{
			loadFromSystemClipboard();
		}
		if (cachedItem == null || !cachedItem.hasContent())
			return false;
		// True only when, after masking, the extended modifiers equal exactly BUTTON2_DOWN_MASK.
		return hasPasteModifiers(e);
	}

	/**
	 * 检测是否仅按下鼠标中键（无其他修饰键）
	 * @param e
	 * @return
	 */
	public static boolean hasPasteModifiers(MouseEvent e)
	{
		int m = e.getModifiersEx() & 0xac0;
		return m == InputEvent.BUTTON2_DOWN_MASK;
	}

	public static void onObjectSelected(ShapeView view, boolean b, ISolidObject obj)
	{
		if (disabled)
			return;
		if (b)
		{
			if (!operating && !suppressEvents)
			{
				// Selection-driven handling runs only when exactly one object is selected. App
				// types other than 0, 1 and 2 record the ID without dispatching.
				if (view.getMediator().getSelectedObjects().length != 1)
					return;
				switch (view.getAppType())
				{
				case 0:
					pasteTextObject(((CellEditor) view
							.getComponent().getParent()).getSheet());
					break;
				case 1:
					pasteIntoTextBox((BaseCellEditor) view.getComponent());
					break;
				case 2:
					pasteIntoTable(((GalleryPopup) view.getMediator()
							.getModel()).getSlideEditor());
					break;
				}
				lastObjectID = obj.getObjectID();
			}
		} else
		{
			// Deselection outside an operation empties the cached item; dispose still keeps system
			// data.
			if (!operating && !suppressEvents && getCurrent() != null)
			{
				cachedItem.dispose();
			}
		}
	}

	public static void setDisabled(boolean disabled)
	{
		SystemClipItem.disabled = disabled;
	}

	public static void copyObjectSelection(AppWindow doc, int id)
	{
		// In modes 0 and 1 the handler runs for a single selected shape or a non-empty text
		// selection, and mode 2 needs a single shape. lastObjectID is updated in every mode.
		int num = doc.getAutoShapeManager().selectSize;
		switch (doc.getViewMode())
		{
		case 0:
			CellEditor editor = (CellEditor) doc.getSheetView();
			DocPage view = editor.getSheet();
			if (num == 1 || SheetSelection.hasSelection(editor, view))
				pasteTextObject(view);
			break;
		case 1:
			DocumentView input = AppContext.getActiveView(doc);
			if (num == 1 || input.getSelection().getStart() != input.getSelection().getEnd())
				pasteIntoTextBox(input);
			break;
		case 2:
			if (num == 1)
			{
				pasteIntoTable((SlideEditor) doc.getDispatcher());
			}
			break;
		}

		lastObjectID = id;
	}

	/**
	 * 选区非空时调用 pasteIntoTextBox
	 * @param input
	 */
	public static void pasteOnSelectionChange(DocumentView input)
	{
		// An empty selection, where start equals end, is skipped.
		if (input.getSelection().getStart() != input.getSelection().getEnd())
			pasteIntoTextBox(input);
	}

	public static int getLastObjectID()
	{
		return lastObjectID;
	}
}
