/*
 * Keeps the window's toolbar and menu state in step with the active document view. Each refresh
 * turns the view's selection and edit mode into an integer state code. When that code changed, a
 * refresh is forced, or the code belongs to a small set that is always re-applied, the toolbar
 * flags are masked and the per-code rules run. After that, updateAll recomputes the edit-state,
 * group, view-mode, delete, layout, ink, clipboard, table, shape and style-list controls on every
 * refresh. The constructor wires undo, the format painter and paste format; the last two share
 * pickedFormat, so a pick-up must come before a paste. queryValue answers numbered requests from
 * the window, such as building panes, filling menus, moving a model between items and attaching or
 * detaching macros.
 */
package app.ribbon.state;

import app.base.shape.ShapeRules;
import app.document.model.SectionRange;
import app.base.text.TextEngine;
import emo.system.AppContext;
import app.document.view.DocumentView;
import app.base.view.RibbonStateBase;
import app.document.view.ActionHandler;
import app.editor.ShapeUtil;
import app.editor.TransformUtil;
import app.editor.UnitConverter;
import app.border.model.FormatPropertyValue;
import app.util.text.ParagraphLocator;
import app.pageimage.PageImages;
import app.paint.colors.DefaultColors;
import app.document.model.DocumentModel;
import app.writer.textrange.LayoutNode;
import engine.word.view.ViewPane;
import app.writer.feature.TextTools;
import app.core.cell.CellMergeUtil;
import app.ribbon.data.clip.ClipboardSupport;
import app.sheet.edit.field.FieldStringTable;
import app.ribbon.data.numbering.StyleLabels;
import app.ribbon.data.revision.RevisionRules;
import app.ribbon.data.revision.RevisionStore;
import app.ribbon.data.update.FieldUpdater;
import app.ribbon.layout.BorderInspector;
import office.core.tree.node.EditorListener;
import app.sheet.style.BorderTaskPanel;
import app.sheet.model.AttributeHolder;
import app.embed.EmbeddedObject;
import app.sheet.model.CellDataAccess;
import app.editor.DocumentUtil;
import app.script.macro.MacroManager;
import app.editor2.ObjectChecks;
import app.model.shape.ShapeTypes;
import app.jalsalio.layout.JalsaLioEditor;
import app.edit.action.EditActions;
import app.writer.textrange.TextRange2;
import app.doc.model.FontSnapshot;

import emo.doors.DocumentContext;
import emo.doors.Item;
import emo.ebeans.ColorPanel;
import emo.ebeans.EAction;
import emo.ebeans.EComboItem;
import emo.ebeans.EMenu;
import emo.ebeans.EMenuItem;
import emo.ebeans.UIConstants;
import emo.ebeans.taskpane.ITaskPanel;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.CommandRouter;
import emo.system.MenuState;
import emo.system.MessageBox;
import emo.system.ServiceLocator;
import emo.system.ToolbarState;
import emo.system.link.ClipItem;
import emo.system.link.core.LinkConnection;
import emo.system.link.source.LinkRegistry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds per-window state in panel, pendingInit and pickedFormat. It also reads the inherited cache
 * fields lastCode, lastEditState, modeState, viewState, currentTab and labelMap, which let
 * repeated refreshes skip work whose input has not changed.
 */
public class RibbonStateController extends RibbonStateBase
  {
    /**
     * Created on the first 4186 query and handed back on every later one; reset() leaves it in
     * place.
     */
    public SidePanel panel;
    /**
     * Stays true until a refresh with a non-null view sees dispatchEvent(3845, ...) return false,
     * so that event is sent again on each such refresh until then.
     */
    private boolean pendingInit = true;

    /** The selection's character format the format painter (288) picked up, for paste format (39). */
    private Object pickedFormat;

    /**
     * mainControl is stored before the listeners are added because the lambdas and every later
     * refresh read it. Each listener acts only when the window's dispatcher is a DocumentPane;
     * otherwise the && short-circuits and the listener returns false without calling anything.
     */
    public RibbonStateController(AppWindow window)
      {
        this.mainControl = window;
        // on a text document the window's Undo (37) takes back the text's last step, the format
        // painter (288) picks up the selection's format and paste format (39) lays it down
        EditActions edits = new EditActions();
        // One EditActions instance, attached to this window, is captured by the Undo lambda and
        // serves every undo the window routes to it.
        edits.attach(window);
        CommandRouter router = window.getCommandRouter();
        router.addListener(37, e -> window.getDispatcher() instanceof DocumentPane && undo(edits));
        router.addListener(288, e -> window.getDispatcher() instanceof DocumentPane && switchPainter(window));
        router.addListener(39, e -> window.getDispatcher() instanceof DocumentPane && pasteFormat(window));
      }

    /**
     * Wraps edits.undo() in a boolean so it fits the listener's && chain; it always reports true
     * once reached.
     */
    private static boolean undo(EditActions edits)
      {
        edits.undo();
        return true;
      }

    /** Puts the painter down when it is on, else picks up the format of the selected text. */
    private boolean switchPainter(AppWindow window)
      {
        // The new painter state is the inverse of the current check state of 288, so successive
        // calls alternate between picking up and putting down.
        boolean on = !window.getCommandState().getState(288);
        DocumentView view = AppContext.getActiveView(window);
        // Cleared before the branch, so turning the painter off leaves no stale format for a later
        // paste format to apply.
        pickedFormat = null;
        if (on)
          {
            // The selection's start and end offsets bound the TextRange2 whose format is copied.
            long[] range = ActionHandler.getSelection(view);
            new TextRange2(view, range[0], range[1]).copyFormat();
            // The format is read back from the view's FontSnapshot client property right after
            // copyFormat, so pickedFormat holds whatever that property contains at that moment.
            pickedFormat = view.getClientProperty(FontSnapshot.class);
          }
        // Recording the state last keeps the check state of 288 matching pickedFormat: checked
        // after a pick-up, unchecked after a put-down.
        window.getCommandState().setState(288, on);
        return true;
      }

    /** Gives the selected text the format picked up, as one undo step, and puts the painter down. */
    private boolean pasteFormat(AppWindow window)
      {
        DocumentView view = AppContext.getActiveView(window);
        if (pickedFormat != null)
          {
            // The saved snapshot is put back on the view just before applyFormat, so the format
            // picked up earlier is the one present on the view when the action handler formats the
            // selection, even if the property changed in between.
            view.putClientProperty(FontSnapshot.class, pickedFormat);
            view.getActionHandler().applyFormat(view);
          }
        // Clearing the format and unchecking 288 make each pick-up good for a single paste. A
        // paste with nothing picked up only unchecks the painter.
        pickedFormat = null;
        window.getCommandState().setState(288, false);
        return true;
      }

    @Override
    protected Object getMethodsClass(int id)
      {
        // Only the low seven bits are matched, so ids that differ only above them, for example
        // 0x81 and 0x01, get the same answer.
        int i = id & 0x7f;
        switch (i)
          {
            // Low codes 0 to 7 and 9, 0x0b, 0x0c and 0x0d get a non-null result; 8, 0x0a and 0x0e
            // to 0x7f get null.
            case (byte)0x00:
            case (byte)0x01:
            case (byte)0x02:
            case (byte)0x04:
            case (byte)0x05:
            case (byte)0x06:
            case (byte)0x09:
            case (byte)0x03:
            case (byte)0x0b:
            case (byte)0x07:
            case (byte)0x0c:
            case (byte)0x0d:
              return "";
          }
        return null;
      }

    @Override
    public final boolean perform(int id, int subId, int type, EMenuItem item, int index, int state)
      {
        // The base class performs the command first, and its result is returned unchanged whatever
        // the replay step below does.
        boolean bool = super.perform(id, subId, type, item, index, state);
        DocumentView activeView = AppContext.getActiveView(this.mainControl);
        // A command is replayed to the view's peer only while the view is flagged pending sync and
        // not suspended. The flag is cleared in both cases, so a suspended view never receives
        // that command later.
        if ((activeView != null) && (activeView.isPendingSync()))
          {
            if (!activeView.isSuspended())
              {
                // The peer gets a new item, not the caller's. A combo item is rebuilt from its
                // data at index 0 and keeps its current selection. Any other item is recreated
                // from its text and order. A null item stays null.
                EMenuItem copy = null;
                if (item != null)
                  {
                    if ((item instanceof EComboItem))
                      {
                        copy = new EComboItem(null, ((EComboItem) item).getData(0), null, 0, 20, 20);
                        ((EComboItem) copy).setSelectedItem(((EComboItem) item).getSelectedItem());
                      }
                    else
                      copy = EMenuItem.create(item.getText(), '1', item.order, null);
                  }
                activeView.getPeer().replay(id, subId, type, copy, index, state);
              }
            activeView.setPendingSync(false);
          }
        return bool;
      }

    @Override
    public Object queryValue(int id, Object arg)
      {
        // Cases match the low 16 bits of id cast to a short, while id >> 16 carries an extra
        // argument for some cases; for example, id = (3 << 16) | 4105 reaches case 4105 with 3 as
        // that argument.
        switch ((short) id)
          {
            case 4096:
              // A new DocumentPane is built for the given Item on every call; nothing is cached.
              return new DocumentPane((Item) arg, this.mainControl);
            case 4097:
              return this;
            case 4105:
              {
                // A result is possible only when the context holds item 200000 and that item has a
                // linked item; otherwise this case returns null.
                Item item = ((DocumentContext) arg).getItem(200000);
                Item linkedItem;
                if ((item != null) && ((linkedItem = item.getLinkedItem()) != null))
                  {
                    // A negative high half asks for the int array stored under 50/1, and an empty
                    // or missing array falls back to {0, 10}.
                    int j = id >> 16;
                    if (j < 0)
                      {
                        int[] arrayOfInt = (int[]) CellDataAccess.getValue(linkedItem, 50, 1);
                        if ((arrayOfInt != null) && (arrayOfInt.length != 0))
                          return arrayOfInt;
                        int[] defaults = new int[2];
                        defaults[1] = 10;
                        return defaults;
                      }
                    // A non-negative high half j indexes the string array stored under 50/0 and
                    // returns that entry minus its first character; for example, j = 1 with
                    // entries {"ax", "by"} returns "y". An index past the end, or a null entry,
                    // gives null.
                    String[] arrayOfString = (String[]) CellDataAccess.getValue(linkedItem, 50, 0);
                    if ((arrayOfString != null) && (j < arrayOfString.length) && (arrayOfString[j] != null))
                      return arrayOfString[j].substring(1);
                    return null;
                  }
                return null;
              }
            case 4112:
              return "";
            case 4161:
              // Only the high half -20 gets an empty short array; every other high half gets null.
              if (id >> 16 == -20)
                return new short[0];
              return null;
            case 4165:
              {
                // arg must be an EMenu, and the high half selects which menu to fill. Each branch
                // fills that menu in place and returns null.
                EMenu menu = (EMenu) arg;
                int i = id >> 16;
                switch (i)
                  {
                    case 442:
                    case 443:
                    case 444:
                      // Menus 442 to 444 are filled by the object manager, which receives the menu
                      // id, the window and its owner frame.
                      AppContext.getObjectManager().fillMenu(this.mainControl, menu, i, 2, 4, this.mainControl.getOwnerFrame());
                      return null;
                    case 465:
                      {
                        // The colour panel starts from the toolbar's current text colour, or
                        // Boolean.TRUE when none is set; the same colour, possibly null, is passed
                        // to addColors with the default primary and secondary palettes.
                        Color textColor = this.mainControl.getToolbarState().textColor;
                        EAction action = this.mainControl.getToolbarState().getAction(-2147483327);
                        ColorPanel.getPanel(menu, "", "", null, action, textColor != null ? textColor : Boolean.TRUE, null, 1012531200)
                            .addColors(action, 1304, 15, 0, DefaultColors.primary, DefaultColors.secondary, textColor);
                        return null;
                      }
                    case 711:
                    case 8359:
                      {
                        // Menus 711 and 8359 need an active view. Each name in the field string
                        // table (component 8 of the view's model) becomes a menu item bound to
                        // toolbar action -2147483180, and a null name list leaves the menu
                        // unchanged.
                        DocumentView view = AppContext.getActiveView(this.mainControl);
                        if (view == null)
                          return null;
                        ArrayList names = ((FieldStringTable) view.getModel().getComponent(8)).getNames();
                        if (names == null)
                          return null;
                        String[] nameArray = (String[]) names.toArray(new String[names.size()]);
                        if (nameArray == null)
                          {
                            MessageBox.show("");
                            return null;
                          }
                        int length = nameArray.length;
                        EAction action = this.mainControl.getToolbarState().getAction(-2147483180);
                        for (int k = 0; k < length; k++)
                          menu.add(EMenuItem.create(nameArray[k], '\000', 0, action));
                        return null;
                      }
                    default:
                      return null;
                  }
              }
            case 4169:
              // The ServiceLocator query keeps the id's high half and replaces the low half with
              // 0x25; for example, (7 << 16) | 4169 becomes (7 << 16) | 0x25. A null arg gives
              // null.
              if (arg != null)
                return ((ServiceLocator) arg).query(id >> 16 << 16 | 0x25, null);
              return null;
            case 4186:
              {
                // The command is dispatched on every 4186 query, before the panel is returned; the
                // SidePanel itself is built only once and kept in panel.
                JalsaLioEditor.dispatchCommand(this.mainControl, 16, null);
                SidePanel sidePanel;
                if (this.panel != null)
                  sidePanel = this.panel;
                else
                  this.panel = sidePanel = new SidePanel(this.mainControl, this);
                return sidePanel;
              }
            case 4224:
              // The panes are reset and the text engine cache is cleared before refreshLayout, so
              // the layout is redone without results cached beforehand.
              DocumentPane.resetAll(this.mainControl);
              TextEngine.clearCache();
              this.mainControl.refreshLayout();
              return null;
            case 4228:
              {
                // Fields are updated only when the item has a model and that model has an open
                // view; if either is missing the request does nothing.
                DocumentModel dataModel = AppContext.getDocumentManager().getModel((Item) arg);
                if (dataModel != null)
                  {
                    DocumentView view = AppContext.getDocumentManager().findView(dataModel);
                    if (view != null)
                      FieldUpdater.update(view);
                  }
                return null;
              }
            case 4229:
              {
                // arg is a two-element array: the source item at index 0 and the target at index
                // 1.
                Item[] objects = (Item[]) arg;
                Item source = objects[0];
                Item target = objects[1];
                // The item data is copied first. Then any model registered under the source is
                // unregistered, pointed at the target and registered again under it, so later
                // lookups by the target item find the same model object.
                DocumentUtil.copyItem(source, target);
                DocumentModel model = AppContext.getDocumentManager().lookupModel(source);
                if (model != null)
                  {
                    AppContext.getDocumentManager().removeModel(source);
                    model.setItem(target);
                    AppContext.getDocumentManager().putModel(model, target);
                  }
                return null;
              }
            case 4230:
              {
                // Copies like 4229, but any model stays registered under the source item.
                Item[] objects = (Item[]) arg;
                DocumentUtil.copyItem(objects[0], objects[1]);
                return null;
              }
            case 4231:
              {
                Item item = (Item) arg;
                // Macros are attached to every object the object manager holds for the item. The
                // model of the item's parent is looked up once, before the loop, and shared by all
                // of them.
                Collection objects = AppContext.getObjectManager().getObjects(item);
                if (objects != null)
                  {
                    Iterator iterator = objects.iterator();
                    DocumentModel model = AppContext.getDocumentManager().getModel(item.getParent());
                    while (iterator.hasNext())
                      MacroManager.attach(model, (ISolidObject) iterator.next());
                  }
                return null;
              }
            case 4232:
              {
                Item item = (Item) arg;
                // Objects are fetched only when there is an active view, so with no view objects
                // stays null and nothing is detached.
                DocumentView view = AppContext.getActiveView(this.mainControl);
                Collection objects = null;
                if (view != null)
                  objects = AppContext.getObjectManager().getObjects(item);
                if (objects != null)
                  {
                    Iterator iterator = objects.iterator();
                    while (iterator.hasNext())
                      MacroManager.detach((ISolidObject) iterator.next());
                  }
                return null;
              }
            default:
              return null;
          }
      }

    @Override
    public void onViewChanged(int kind, DocumentView view)
    {
        // Refreshes the view whatever kind of change is reported.
        view.refresh();
    }

  @Override
  public void onCommand(int id, Object arg, DocumentView view)
    {
      // With a view, 151, 783, 798 and 799 each receive -9 (the complement of 8), and the menu
      // context is set from the selection code, before the id picks between resetting and
      // refreshing.
      if (view != null){
        int i = computeSelectionCode(view);
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        MenuState localMenuState = this.mainControl.getMenuState();
        localToolbarState.setFlag(151, -9);
        localToolbarState.setFlag(783, -9);
        localToolbarState.setFlag(798, -9);
        localToolbarState.setFlag(799, -9);

        localMenuState.setContext(mapEditCode(view, i));
    }
    // A negative id resets the view, and resetView is called even when view is null. Any other id
    // clears menu flag 8388608 and refreshes a non-null view.
    if (id < 0)
      resetView(view);
    else
    {
      this.mainControl.getMenuState().clearFlag(8388608);
      if (view != null)
        view.refresh();
    }
    }

  @Override
  protected void initToolbarOnce()
    {
      // firstTime limits these defaults to the first call. refresh calls this before its null-view
      // check, so the defaults are set even when no view is open.
      if (firstTime) {
        Object toolbarState = this.mainControl.getToolbarState();
        ((ToolbarState) toolbarState).setValue(388, "");
        ((ToolbarState) toolbarState).setChecked(82, true);
        ((ToolbarState) toolbarState).setChecked(402, true);
        ((ToolbarState) toolbarState).setChecked(403, true);
        ((ToolbarState) toolbarState).setChecked(404, true);
        ((ToolbarState) toolbarState).setChecked(405, true);
        FormatPropertyValue formatValue = FormatPropertyValue.getInstance();
          ((ToolbarState) toolbarState).setValue(520, formatValue.getFontName());
          ((ToolbarState) toolbarState).setValue(521, formatValue.getFontName());
        ((ToolbarState) toolbarState).setValue(522, formatValue.getFontSize());
        ((ToolbarState) toolbarState).setFlag(172, 536870912);
        ((ToolbarState) toolbarState).setSelectedIndex(-40, 9);
        firstTime = false;
      }
    }

  @Override
  protected int resolveState(DocumentView view)
  {
      // For example, an object of type 2 being edited in mode 1 gives edit code -3 (~2). If its
      // text offset lies in a cell, getCurrentEditCode returns 110 and that becomes the state.
      int code = getEditCode(view);

      // For these states, text edited inside a shape takes precedence
      if (code == -3 || code == -9 || code == -7 || code == -6 ||
          code == -1 || code == -25 || code == -15 || code == -4 ||
          code == -10 || code == -17 || code == -18) {
          // Only 110 and 111 replace the code. In every other case getCurrentEditCode returns -1
          // and the edit code stands.
          int currentCode = getCurrentEditCode(view);
          if (currentCode == 111 || currentCode == 110) {
              code = currentCode;
          }
      }
    return code;
  }

    /**
     * refresh calls this only after masking every toolbar flag with -9, and only when the code
     * changed, the refresh is forced, or the code is one of its always-reapplied codes.
     */
    @Override
    protected void applyState(DocumentView view, int code)
    {
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        MenuState localMenuState = this.mainControl.getMenuState();

        // Many cases pair a type code t with ~t, for example 21 and -22 or 15 and -16, because
        // computeEditCode returns ~type for an object with layout type 6 and for most objects
        // edited in mode 1. Codes 100 to 113 are the states computeEditCode returns directly.
        switch (code) {
            // 105 and -106 come from ink-mark selections.
            case -106:
            case 105:
                localToolbarState.setFlags("", 8);
                localMenuState.disable(384);
                localMenuState.disable(320);
                break;
            case -35:
            case -22:
            case -16:
            case -2:
            case 1:
            case 15:
            case 21:
            case 34:
            case 112:
                localToolbarState.setFlags("", 8);
                localMenuState.disable(384);
                // Outside a canvas, the connector-type codes 21 and -22 also disable 523 to 525;
                // inside a canvas those menus keep their state.
                if ((code == 21 || code == -22) && !this.mainControl.getAutoShapeManager().objectInfo.isInCANVAS()) {
                    localMenuState.disable(523);
                    localMenuState.disable(524);
                    localMenuState.disable(525);
                }
                if (code == 112) {
                    localToolbarState.setFlag(397, -9);
                    // 112 is the field-area code, which also resets the controller's tools and
                    // passes -9 to 397.
                    view.getController().resetTools();
                }
                if (code == 15 || code == -16)
                    localToolbarState.setFlag(154, -33);
                break;
            case -29:
            case -19:
            case -8:
            case 7:
            case 18:
            case 28:
                {
                    // These codes only arise from a non-null filtered selection, so the first
                    // object is read without a check.
                    ISolidObject[] localISolidObject = TransformUtil.filterObjects(view.getShapeMediator().getSelectedObjectsAndComment(2));
                    if (isLockedObject(localISolidObject[0])) {
                        localToolbarState.setFlags("", 8);
                    } else {
                        localToolbarState.setFlags("", 8);
                    }
                    localMenuState.disable(384);
                    // For 18 and -19, a content lock of 1 on the first object disables the whole
                    // locked-object menu set.
                    if (((code == 18) || (code == -19))
                            && (localISolidObject[0].getContentLock() == 1))
                    {
                        disableLockedButtons();
                    }
                    // For 28, menu 158 is disabled when the object has a parent or its anchor lies
                    // inside a table found by ParagraphLocator, and enabled otherwise.
                    if (code == 28) {
                        ISolidObject[] filteredObjects = TransformUtil.filterObjects(localISolidObject);
                        if (filteredObjects[0].getParentObject() != null) {
                            localMenuState.disable(158);
                        } else {
                            DocumentModel model = view.getModel();
                            if (ParagraphLocator.findTable(CellMergeUtil.getAnchor(model, filteredObjects[0]), model) != null)
                                localMenuState.disable(158);
                            else {
                                localMenuState.enable(158);
                            }
                        }
                    }
                    // -29 enables 158 with no parent or table check.
                    if (code == -29)
                        localMenuState.enable(158);
                    break;
                }
            case -25:
            case -9:
            case -7:
            case -6:
            case -1:
                localToolbarState.setFlags("", 8);
                // -9 here, 8 further down, and a single equation under 108/109 disable 288, the
                // painter command the constructor registers.
                if (code == -9)
                    localMenuState.disable(288);
                break;
            case -23:
            case 22:
                localToolbarState.setFlags("", 8);
                localMenuState.disable(384);
                break;
            case -18:
            case -17:
            case -15:
            case -10:
            case -4:
                localToolbarState.setFlags("", 8);
                // 552 is flagged only when UIConstants.OS is 1, both for -18 here and for 17
                // below.
                if ((code == -18) &&
                        (UIConstants.OS == 1))
                    localToolbarState.setFlag(552, 8);
                // 136 is disabled for -15 and -4 here, and for 14 and 3 below.
                if ((code == -15) || (code == -4))
                    localMenuState.disable(136);
                break;
            case -3:
                localToolbarState.setFlags("", 8);
                localMenuState.disable(384);
                localMenuState.disable(110);
                break;
            case 0:
            case 5:
            case 6:
            case 8:
            case 24:
                localToolbarState.setFlags("", 8);
                if (code == 8)
                    localMenuState.disable(288);
                break;
            case 2:
                localToolbarState.setFlags("", 8);
                // Code 2 also disables 141, which refresh re-enables only for negative codes.
                localMenuState.disable(141);
                localMenuState.disable(384);
                break;
            case 3:
            case 9:
            case 14:
            case 16:
            case 17:
                localToolbarState.setFlags("", 8);
                if ((code == 17) &&
                        (UIConstants.OS == 1))
                    localToolbarState.setFlag(552, 8);
                if ((code == 14) || (code == 3))
                    localMenuState.disable(136);
                break;
            case 100:
            case 103:
                localToolbarState.setFlags("", 8);
                localMenuState.disable(384);
                break;
            case 101:
                localToolbarState.setFlags("", 8);
                break;
            case 102:
                // 102 is the edit-mode-2 code. disableTextButtons then enables most of its menu
                // commands and disables only 216.
                localToolbarState.setFlags("", 8);
                localToolbarState.setFlags("", 8);
                disableTextButtons();
                break;
            case 104:
                {
                    localToolbarState.setFlags("", 8);
                    // For 104, 158 is enabled only when there is a shape mediator with a selection
                    // whose first object has no parent; otherwise 158 keeps its state.
                    IShapeMediator localShape = view.getShapeMediator();
                    ISolidObject[] arrayOfISolidObject = null;
                    if (localShape != null) {
                        arrayOfISolidObject = localShape.getSelectedObjectsAndComment(2);
                    }
                    if ((arrayOfISolidObject != null) &&
                            (arrayOfISolidObject[0].getParentObject() == null)) {
                        localMenuState.enable(158);
                    }
                    localMenuState.disable(384);
                    break;
                }
            // 106 is the fallback code computeEditCode returns when nothing more specific applies;
            // it leaves the toolbar flags as masked and enables 25 and 288.
            case 106:
                localMenuState.disable(384);
                localMenuState.enable(25);
                localMenuState.enable(288);
                break;
            case 107:
                localToolbarState.setFlags("", 8);
                break;
            case 108:
            case 109:
                localToolbarState.setFlags("", 8);
                localMenuState.enable(138);
                localMenuState.enable(139);
                localMenuState.enable(818);
                localMenuState.enable(299);
                localMenuState.enable(323);
                localMenuState.enable(513);
                localMenuState.enable(514);
                localMenuState.enable(515);
                localMenuState.enable(516);
                localMenuState.enable(517);
                localMenuState.enable(518);
                localMenuState.enable(519);
                localMenuState.enable(325);
                localMenuState.enable(284);
                localMenuState.enable(324);
                localMenuState.enable(322);
                localMenuState.enable(164);
                // Under 108 and 109, 288 is disabled only when the object info reports a single
                // equation.
                if (this.mainControl.getAutoShapeManager().objectInfo.isEquationSingle()) {
                    localMenuState.disable(288);
                }
                break;
            // 110 is the code for editing an object's text whose offset lies in a cell. The long
            // run of menu commands is enabled, and 515 and 322 are disabled again when the raw
            // edit code was -3, that is, before resolveState replaced it.
            case 110:
                localToolbarState.setFlags("", 8);
                localMenuState.enable(192);
                localMenuState.enable(193);
                localMenuState.enable(194);
                localMenuState.enable(195);
                localMenuState.enable(196);
                localMenuState.enable(197);
                localMenuState.enable(198);
                localMenuState.enable(199);
                localMenuState.enable(200);
                localMenuState.enable(201);
                localMenuState.enable(202);
                localMenuState.enable(203);
                localMenuState.enable(204);
                localMenuState.enable(205);
                localMenuState.enable(206);
                localMenuState.enable(207);
                localMenuState.enable(208);
                localMenuState.enable(209);
                localMenuState.enable(210);
                localMenuState.enable(211);
                localMenuState.enable(212);
                localMenuState.enable(213);
                localMenuState.enable(215);
                localMenuState.enable(216);
                localMenuState.enable(217);
                localMenuState.enable(218);
                localMenuState.enable(219);
                localMenuState.enable(220);
                localMenuState.enable(222);
                localMenuState.enable(819);
                localMenuState.enable(223);
                localMenuState.enable(106);
                localMenuState.enable(508);
                localMenuState.disable(385);
                localMenuState.disable(799);
                if (getEditCode(view) == -3) {
                    localMenuState.disable(515);
                    localMenuState.disable(322);
                }
                break;
            // 111 is the code for editing an object's text whose offset isInJalsaLio reports as
            // inside a node. It disables 143, 144, 583, 385 and 799.
            case 111:
                localToolbarState.setFlags("", 8);
                localMenuState.disable(143);
                localMenuState.disable(144);
                localMenuState.disable(583);
                localMenuState.disable(385);
                localMenuState.disable(799);
                break;
            default:
                localToolbarState.setFlags("", 8);
                break;
        }
    }

  @Override
  public void refresh(boolean force, DocumentView view)
    {
        // The toolbar defaults are applied before the null check, so a null view still gets them
        // and nothing else.
        initToolbarOnce();
        if (view == null) {
            return;
        }

        int code = resolveState(view);
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        MenuState localMenuState = this.mainControl.getMenuState();

        // Most of these codes make applyState read the current selection (lock, parent, table
        // anchor), which can change while the code stays the same. Re-applying them on every
        // refresh keeps those results current.
        boolean wasActInProgress = (code == 18) || (code == -19) || (code == 7) || (code == -8)
                || (code == 104) || (code == 28) || (code == -29) || (code == 34) || (code == -35);

        if ((this.lastCode != code) || force || wasActInProgress) 
        {
          // Moving from a text state to a non-text state masks every toolbar flag with ~131072 and
          // then ~65536; 131072 is the same bit setFlagValue passes.
          if (isTextState(this.lastCode) && !isTextState(code)) {
            localToolbarState.maskAll(-131073);
            localToolbarState.maskAll(-65537);
          }
          // lastCode is stored before the state is applied, so the next refresh compares against
          // this code.
          this.lastCode = code;
          localToolbarState.maskAll(-9);
          applyState(view, code);

          // Every negative code re-enables 141, which code 2 and disableLockedButtons disable.
          if (code < 0)
            localMenuState.enable(141);
        }

        // updateAll runs on every refresh with a view, whether or not the state was re-applied
        // above.
        updateAll(view, code);

        if ((!this.pendingInit) || 
            (this.mainControl.dispatchEvent(3845, this.mainControl.getDoorRegistry().getActiveDocument(), null)))
          return;
        this.pendingInit = false;
    }

    @Override
    protected void updateAll(DocumentView view, int code)
    {
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        MenuState localMenuState = this.mainControl.getMenuState();
        // When the caret isInJalsaLio and the model's edit state is 2, the view is handled as edit
        // state 0. 170 is set to 1 afterwards, because applyEditState has just set it to 0 for
        // state 0, and the protected buttons are marked.
        int editState = AppContext.getEditState(view.getModel());
        if (DocumentModel.isInJalsaLio(view, view.getCaretOffset()) && editState == 2) {
            applyEditState(0, view);
            localToolbarState.setState(170, 1);
            markProtectedButtons();
        } else {
            // Setting lastEditState to -1 defeats applyEditState's early return, so the normal
            // branch always applies the full rules.
            this.lastEditState = -1;
            applyEditState(editState, view);
        }
        updateGroupButtons(view);
        if (code == 18 || code == -19) {
            // For 18 and -19, 550 gets 8 when the object info reports the doc-field content as
            // locked and -9 otherwise, while 551 always gets 8.
            localToolbarState.setFlag(550, this.mainControl.getAutoShapeManager().objectInfo.docFieldContentLocked() ? 8 : -9);
            localToolbarState.setFlag(551, 8);
        }
        changeMode(view, view.getViewMode());
        changeViewMode(DocumentModel.getViewMode(view.getCaretOffset()));
        updateDeleteButtons(view);
        updateLayoutButtons(view);
        updateInkButtons(view);
        updateClipboardButton(view);
        updateTableButtons(view);
        updateShapeButtons(code);
        setVisibilityFlag(view.isEditable());
        // Pane 256 is enabled only when shouldShowPanel allows it, and a BorderTaskPanel in it is
        // marked dirty when shown.
        boolean showPanel = shouldShowPanel(view, code);
        this.mainControl.toolbarManager.setPaneEnabled(256, showPanel);
        if (showPanel) {
            ITaskPanel taskPanel = (ITaskPanel) this.mainControl.toolbarManager.getPanel(256);
            if (taskPanel != null && taskPanel instanceof BorderTaskPanel) {
                ((BorderTaskPanel) taskPanel).setDirty(true);
            }
        }
        int locked = view instanceof DocumentView && view.isLocked() ? 1 : 0;
        // Pane 256's flag value is true unless the view type is 23 or the view is locked.
        this.mainControl.toolbarManager.setFlagValue(256, view.getViewType() != 23 && locked == 0);
        if (this.mainControl.toolbarManager.getPanel(256) instanceof BorderTaskPanel) ((BorderTaskPanel) this.mainControl.toolbarManager.getPanel(256)).refresh();
        boolean documentSetting = hasDocumentSetting(view);
        view.getPaneState().setShown(view, 0, documentSetting);
        view.getPaneState().setShown(view, 1, isNotPageType(view));
        // In hidden mode, 686 is checked when settings entry -1 exists; if 686 is then both
        // checked and enabled, 687 and 688 get -17.
        if (this.mainControl.hiddenMode) {
            localToolbarState.setChecked(686, this.mainControl.getSettings().getEntry(-1) != null);
            if (localToolbarState.isChecked(686) && localToolbarState.isEnabled(686)) {
                localToolbarState.setFlag(687, -17);
                localToolbarState.setFlag(688, -17);
            }
        }
        // The controller gets selection, caret and anchor after beginUpdate and before text and
        // paragraph state are recomputed, so those two reflect the new selection.
        view.getController().beginUpdate();
        view.getController().updateSelection(view.getSelection(), view.getCaretOffset(), view.getAnchorOffset());
        view.getController().updateTextState();
        view.getController().updateParagraphState();
        updateObjectButtons(view, code);
        // Code 102 returns here after updating shape tools, skipping the link, style list and
        // node-type button updates below.
        if (code == 102) {
            view.getController().updateShapeTools();
            return;
        }
        // In text states the tools are reset and 319 disabled. The shape mediator re-synchronises
        // with its selection, except under 106.
        if (isTextState(code)) {
            view.getController().resetTools();
            localToolbarState.setEnabled(319, false);
            if (code != 106) {
                view.getShapeMediator().synchronizeState(view.getShapeMediator().getSelectedObjects());
            }
        } else {
            // For object states the filtered selection drives the controller. 20 is disabled when
            // any selected object has node type 5, 21 is always enabled, and 25 is disabled.
            ISolidObject[] objects = TransformUtil.filterObjects(view.getShapeMediator().getSelectedObjects());
            view.getController().updateObjects(objects, code);
            boolean hasSpecialNode = false;
            if (objects != null && objects.length > 0) {
                for (ISolidObject object : objects) {
                    if (object.getJalsaLio_NodeType() == 5) {
                        hasSpecialNode = true;
                        break;
                    }
                }
            }
            localToolbarState.setEnabled(20, !hasSpecialNode);
            localToolbarState.setEnabled(21, true);
            localMenuState.disable(25);
            // 110 inside an editable area resets the tools instead of switching to shape tools.
            if (code == 110 && view.getController().isEditableArea()) {
                view.getController().resetTools();
            } else {
                view.getController().updateShapeTools();
            }
            // A selection that contains a formula disables the painter command 288.
            if (ShapeUtil.containsFormula(objects)) {
                localMenuState.disable(288);
            }
        }
        // When the registry has links, they are enabled only if it returns a non-empty array for
        // this window.
        if (LinkRegistry.hasLinks()) {
            LinkConnection[] links = LinkRegistry.getLinks(this.mainControl);
            LinkRegistry.setLinksEnabled(this.mainControl, links != null && links.length > 0);
        }
        // A null tab keeps the current style tab, so only the labels are rebuilt.
        updateListItems(view, null);
        updateJalsaLioButtons();
    }

  private void updateJalsaLioButtons()
  {
    // A type above 1000 sets bool1 and has 1100 taken off; for example, 1102 gives bool1 = true
    // and i = 2. Values up to 1000 are used as they are.
    int i = this.mainControl.getAutoShapeManager().objectInfo.getContainJalsaLioType();

    boolean bool1 = i > 1000;
    if (bool1)
      i -= 1100;

    ToolbarState localToolbarState = this.mainControl.getToolbarState();
    // i = 1 sets bool2 and bool3, i = 2 sets bool3 and bool4, and i = 3 sets bool5. bool3 covers
    // both 1 and 2, so a test of !bool3 && !bool4 is false for either.
    boolean bool2 = i == 1;
    boolean bool3 = (i == 1) || (i == 2);
    boolean bool4 = i == 2;
    boolean bool5 = i == 3;
    boolean bool6 = this.mainControl.getShapeMediator().getView().isEditing();

    // These four items are set even when i is 0 or negative, and are enabled only when i is none
    // of 1, 2 and 3.
    localToolbarState.setEnabled(313, (!bool3) && (!bool4) && (!bool5));
    localToolbarState.setEnabled(314, (!bool3) && (!bool4) && (!bool5));
    localToolbarState.setEnabled(311, (!bool3) && (!bool4) && (!bool5));
    localToolbarState.setEnabled(140, (!bool3) && (!bool4) && (!bool5));

    // With no contained node type (i ≤ 0) the menu state is left alone.
    if (i <= 0) {
      return;
    }
    MenuState localMenuState = this.mainControl.getMenuState();

    localMenuState.setEnabled(288, (!bool3) && (!bool4));
    localMenuState.setEnabled(325, !bool5);
    localMenuState.setEnabled(161, !bool5);
    localMenuState.setEnabled(323, bool1);

    localMenuState.setEnabled(300, bool3);
    localMenuState.setEnabled(301, bool3);
    localMenuState.setEnabled(312, (bool1) && (bool4));
    localMenuState.setEnabled(576, bool4);
    localMenuState.setEnabled(921, (bool2) || (bool5));

    localMenuState.setEnabled(777, bool1);
    localMenuState.setEnabled(9, bool1);
    localMenuState.setEnabled(844, bool1);

    localMenuState.setEnabled(160, bool6);
    localMenuState.setEnabled(818, bool1);
    localMenuState.setEnabled(139, (bool1) || (bool2));

    // For i of 1, 2 or 3, a fixed set is forced on or off, overriding values just set; for
    // example, 323, set from bool1 above, ends up disabled.
    if ((bool4) || (bool5) || (bool3)) {
      localMenuState.setEnabled(299, true);
      localMenuState.setEnabled(514, true);
      localMenuState.setEnabled(513, true);

      localMenuState.setEnabled(166, false);

      localMenuState.setEnabled(515, true);
      localMenuState.setEnabled(322, true);
      localMenuState.setEnabled(323, false);
      localMenuState.setEnabled(321, false);

      localMenuState.setEnabled(143, false);
      localMenuState.setEnabled(324, false);
      localMenuState.setEnabled(144, false);
      localMenuState.setEnabled(578, false);
      localMenuState.setEnabled(583, false);
      localMenuState.setEnabled(157, false);
      localMenuState.setEnabled(219, false);
      localMenuState.setEnabled(153, false);
      localMenuState.setEnabled(101, false);
      localMenuState.setEnabled(102, false);
      localMenuState.setEnabled(94, false);
      localMenuState.setEnabled(92, false);
      localMenuState.setEnabled(95, false);
      localMenuState.setEnabled(96, false);
      localMenuState.setEnabled(97, false);

      localMenuState.setEnabled(155, true);

      localMenuState.setEnabled(587, false);

      localMenuState.setEnabled(690, false);
      localMenuState.setEnabled(691, false);
    }

    localMenuState.setEnabled(317, !bool2);
    localMenuState.setEnabled(318, !bool2);
    localMenuState.setEnabled(293, !bool2);

    // 349 is disabled for type 1 or for any type above 1000; otherwise it is reset rather than
    // explicitly enabled.
    if ((bool2) || (bool1))
      localMenuState.disable(349);
    else {
      localMenuState.reset(349);
    }
    localMenuState.setEnabled(346, bool5);
    localMenuState.setEnabled(347, i == -3);

    localMenuState.setEnabled(191, (!bool3) && (!bool4));

    localMenuState.setEnabled(569, (bool1) && (!bool3) && (!bool4));
    localMenuState.setEnabled(510, (bool1) && (!bool3) && (!bool4));
    localMenuState.setEnabled(217, (bool1) && (!bool3) && (!bool4));
    localMenuState.setEnabled(121, (bool1) && (!bool3) && (!bool4));

    // Whenever i > 0, 25, 26 and 27 end up disabled.
    localMenuState.setEnabled(25, false);
    localMenuState.setEnabled(27, false);
    localMenuState.setEnabled(26, false);
  }

  private void updateObjectButtons(DocumentView view, int code)
  {
    ToolbarState localToolbarState = this.mainControl.getToolbarState();
    MenuState localMenuState = this.mainControl.getMenuState();
    // In every branch, 151, 783, 798 and 799 receive 16 or ~16. In text states the caret's area
    // decides which; otherwise all four get ~16 and the menu context is recomputed from the
    // selection code.
    int bit = 16;
    if (isTextState(code)) {
      ISolidObject[] selectedObjects = view.getShapeMediator().getSelectedObjects();
      // 895 gets 16 when the first selected object has type 19 or 15, and ~16 otherwise or with no
      // selection.
      localToolbarState.setFlag(895,
          (selectedObjects != null
          && (selectedObjects[0].getObjectType() == 19 || selectedObjects[0].getObjectType() == 15)) ? bit : ~bit);
      ActionHandler controller = view.getController();
      // A read-only area gives ~16 to all four and sets 151's state to 7. An editable area gives
      // 16 to all four.
      if (controller.isReadOnlyArea()) {
        localToolbarState.setFlag(151, ~bit);
        localToolbarState.setFlag(783, ~bit);
        localToolbarState.setFlag(798, ~bit);
        localToolbarState.setFlag(799, ~bit);
        localToolbarState.setState(151, 7);
      } else if (controller.isEditableArea()) {
        localToolbarState.setFlag(151, bit);
        localToolbarState.setFlag(783, bit);
        localToolbarState.setFlag(798, bit);
        localToolbarState.setFlag(799, bit);
      } else {
        long caretOffset = view.getCaretOffset();
        // Elsewhere, unless the code is 100, a caret outside a cell, or one that isInJalsaLio
        // reports inside a node, gets 16 on all four with state 1. The exception is an embedded
        // object, which gets 16 only on 799 with state 16. Every other case gives ~16 and sets the
        // menu context from the edit code.
        if (code != 100 && (!AppContext.isInCell(caretOffset) || DocumentModel.isInJalsaLio(view, caretOffset))) {
          if (isEmbeddedObject(view)) {
            localToolbarState.setFlag(151, ~bit);
            localToolbarState.setFlag(783, ~bit);
            localToolbarState.setFlag(798, ~bit);
            localToolbarState.setFlag(799, bit);
            localToolbarState.setState(151, 16);
          } else {
            localToolbarState.setFlag(151, bit);
            localToolbarState.setFlag(783, bit);
            localToolbarState.setFlag(798, bit);
            localToolbarState.setFlag(799, bit);
            localToolbarState.setState(151, 1);
          }
        } else {
          localToolbarState.setFlag(151, ~bit);
          localToolbarState.setFlag(783, ~bit);
          localToolbarState.setFlag(798, ~bit);
          localToolbarState.setFlag(799, ~bit);
          localMenuState.setContext(mapEditCode(view, code));
        }
      }
    } else {
      int i = computeSelectionCode(view);
      localToolbarState.setFlag(151, ~bit);
      localToolbarState.setFlag(783, ~bit);
      localToolbarState.setFlag(798, ~bit);
      localToolbarState.setFlag(799, ~bit);
      localMenuState.setContext(mapEditCode(view, i));
    }
  }

  private void updateInkButtons(DocumentView view)
  {
    // 529 is enabled while the shape view is in ink-mark mode.
    this.mainControl.getToolbarState().setEnabled(529, view.getShapeMediator().getView().isInkMark());
    // 526 is switched with hidden mode: hidden mode turns state 2 into 1 and normal mode turns 1
    // into 2. Any other value, including the default -1, is left as it is.
    int state = this.mainControl.getToolbarState().getState(526, -1);
    if (this.mainControl.hiddenMode) {
      if (state == 2) {
        this.mainControl.getToolbarState().setState(526, 1);
      }
    } else if (state == 1) {
      this.mainControl.getToolbarState().setState(526, 2);
    }
  }

    /**
     * Turns a state code into a menu context number. Both edit codes and selection codes come
     * through here, and unlisted codes fall to context 1.
     */
    private int mapEditCode(DocumentView view, int code) {
        int i;
        switch (code) {
            case -3:
            case 2:
                i = 3;
                break;
            case -2:
            case 1:
            case 107:
                i = 2;
                break;
            case 101:
            case 106:
            case 16:
                i = -1;
                break;
            case 109:
                i = 8;
                break;
            case 102:
            case 108:
            case -14:
            case 13:
            case 15:
            case 17:
            case -16:
            case -18:
            case -23:
            case 22:
                i = 1;
                break;
            // 122 is the embedded-object code from computeSelectionCode.
            case 122:
                i = 16;
                break;
            case -19:
            case 18:
            case 103:
                i = 10;
                break;
            case -9:
            case 8:
                i = 4;
                break;
            case -15:
            case 14:
                i = 6;
                break;
            case -28:
            case -27:
            case -26:
            case 25:
            case 26:
            case 27:
                i = 13;
                break;
            case 105:
            case -106:
                i = 14;
                break;
            case -25:
            case 24:
                i = 11;
                break;
            case -29:
            case 28:
            case 104:
                i = 8;
                break;
            case -8:
            case 7:
            case 100:
                // For 7, -8 and 100 the first selected object's type decides: type 1 gives 2, type
                // 7 gives 8, and any other type gives 5.
                ISolidObject[] localISolidObject = TransformUtil.filterObjects(view.getShapeMediator()
                        .getSelectedObjectsAndComment(2));
                if (localISolidObject[0].getObjectType() == 1)
                    i = 2;
                else if (localISolidObject[0].getObjectType() == 7)
                    i = 8;
                else {
                    i = 5;
                }
                break;
            case -22:
            case 21:
                ISolidObject[] arrayOfISolidObject = TransformUtil
                        .filterObjects(view.getShapeMediator().getSelectedObjectsAndComment(2));
                // A null array or null first element gives 12. Otherwise a node-canvas object
                // gives 2, an organization object 15, and anything else 12.
                if ((arrayOfISolidObject == null)
                        || (arrayOfISolidObject[0] == null))
                    i = 12;
                else if (arrayOfISolidObject[0].isJalsaLioCan())
                    i = 2;
                else
                    i = arrayOfISolidObject[0].isOrganization() ? 15 : 12;
                break;
            case 0:
            case 5:
            case 6:
            case -6:
            case -7:
            case -1:
                i = 5;
                break;
            default:
                i = 1;
        }

        return i;
    }

    /**
     * Disables the menu commands blocked for an object whose content lock is 1; applyState calls
     * it for codes 18 and -19.
     */
    private void disableLockedButtons() {
        MenuState localMenuState = this.mainControl.getMenuState();

        localMenuState.disable(138);
        localMenuState.disable(139);
        localMenuState.disable(818);

        localMenuState.disable(140);
        localMenuState.disable(141);

        localMenuState.disable(160);
        localMenuState.disable(161);
        localMenuState.disable(576);

        localMenuState.disable(312);

        localMenuState.disable(95);
        localMenuState.disable(97);
        localMenuState.disable(98);
        localMenuState.disable(99);
        localMenuState.disable(569);
        localMenuState.disable(295);
        localMenuState.disable(297);
        localMenuState.disable(298);
        localMenuState.disable(299);
        localMenuState.disable(299);
        localMenuState.disable(299);
        localMenuState.disable(300);
        localMenuState.disable(301);
        localMenuState.disable(312);
        localMenuState.disable(310);

        localMenuState.disable(313);
        localMenuState.disable(314);
        localMenuState.disable(311);
        localMenuState.disable(317);
        localMenuState.disable(318);
        localMenuState.disable(319);
        localMenuState.disable(321);
        localMenuState.disable(322);
        localMenuState.disable(323);
        localMenuState.disable(324);
        localMenuState.disable(576);
        localMenuState.disable(325);
        localMenuState.disable(325);
        localMenuState.disable(513);
        localMenuState.disable(514);
        localMenuState.disable(515);
        localMenuState.disable(516);
        localMenuState.disable(517);
        localMenuState.disable(518);
        localMenuState.disable(519);
        localMenuState.disable(116);
        localMenuState.disable(117);
        localMenuState.disable(118);
        localMenuState.disable(119);

        localMenuState.disable(124);
        localMenuState.disable(125);
        localMenuState.disable(128);
        localMenuState.disable(130);
        localMenuState.disable(131);
        localMenuState.disable(130);
        localMenuState.disable(133);
        localMenuState.disable(121);
        localMenuState.disable(571);
        localMenuState.disable(113);
    }

    /**
     * Passes 536870912 to each listed item, the same value applyEditState uses for protected edit
     * states. updateAll calls this when the caret isInJalsaLio under edit state 2.
     */
    private void markProtectedButtons() {
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        localToolbarState.setFlag(163, 536870912);
        localToolbarState.setFlag(394, 536870912);
        localToolbarState.setFlag(142, 536870912);
        localToolbarState.setFlag(793, 536870912);
        localToolbarState.setFlag(128, 536870912);
        localToolbarState.setFlag(400, 536870912);
        localToolbarState.setFlag(399, 536870912);
        localToolbarState.setFlag(414, 536870912);
        localToolbarState.setFlag(295, 536870912);
        localToolbarState.setFlag(152, 536870912);
        localToolbarState.setFlag(104, 536870912);
        localToolbarState.setFlag(103, 536870912);
        localToolbarState.setFlag(526, 536870912);
        localToolbarState.setFlag(527, 536870912);
        localToolbarState.setFlag(360, 536870912);
        localToolbarState.setFlag(366, 536870912);
        localToolbarState.setFlag(367, 536870912);
        localToolbarState.setFlag(528, 536870912);
        localToolbarState.setFlag(529, 536870912);
        localToolbarState.setFlag(510, 536870912);
        localToolbarState.setFlag(398, 536870912);
    }

    /**
     * applyState calls this only for code 102; apart from disabling 216, every listed menu command
     * is enabled.
     */
    private void disableTextButtons() {
        MenuState localMenuState = this.mainControl.getMenuState();
        localMenuState.enable(110);
        localMenuState.enable(81);
        localMenuState.enable(138);
        localMenuState.enable(295);
        localMenuState.enable(297);
        localMenuState.enable(298);
        localMenuState.enable(299);

        localMenuState.enable(322);
        localMenuState.enable(73);
        localMenuState.enable(66);
        localMenuState.enable(21);
        localMenuState.enable(20);
        localMenuState.enable(22);
        localMenuState.enable(339);
        localMenuState.enable(154);
        localMenuState.enable(40);
        localMenuState.enable(38);
        localMenuState.disable(216);
        localMenuState.enable(58);
        localMenuState.enable(18);
        localMenuState.enable(19);
        localMenuState.enable(338);
        localMenuState.enable(513);
        localMenuState.enable(515);
        localMenuState.enable(516);
    }

  public void updateGroupButtons(DocumentView view)
    {
      // A null view fails this test and nothing changes. An unlocked view masks every toolbar flag
      // with ~4 and passes ~4 to the six listed items; a locked view passes 4 to them instead.
      if ((view instanceof DocumentView))
      {
        int i = 4;
        boolean locked = view.isLocked();
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        if (!locked)
        {
          localToolbarState.maskAll(~i);
          localToolbarState.setFlag(115, ~i);
          localToolbarState.setFlag(762, ~i);
          localToolbarState.setFlag(587, ~i);
          localToolbarState.setFlag(586, ~i);
          localToolbarState.setFlag(584, ~i);
          localToolbarState.setFlag(585, ~i);
          return;
        }

        localToolbarState.markFlags("", i);
        localToolbarState.setFlag(115, i);
        localToolbarState.setFlag(762, i);
        localToolbarState.setFlag(587, i);
        localToolbarState.setFlag(586, i);
        localToolbarState.setFlag(584, i);
        localToolbarState.setFlag(585, i);
        return;
      }
    }

  @Override
  public void applyEditState(int editState, DocumentView view)
    {
      ToolbarState localToolbarState = this.mainControl.getToolbarState();
      // 170 is set before the early return, so it follows editState > 0 even when the rest is
      // skipped.
      localToolbarState.setState(170, editState > 0 ? 1 : 0);
      // An unchanged edit state skips everything below. In its normal branch updateAll resets
      // lastEditState to -1 first, which forces a full pass.
      if (this.lastEditState == editState) return;
      this.lastEditState = editState;
      // bool ends true only for edit state 0, for 1, and for 4 when revisions are not allowed at
      // the caret; at the end it enables 667 to 677.
      boolean bool = false;
      if (editState == 0) {
        localToolbarState.maskAll(-536870913);
        bool = true;
      } else {
        if (editState == 3) {
          localToolbarState.markFlags("", 536870912);
          localToolbarState.markFlags("", 536870912);

          // Under edit state 3, a protected view gets 536870912 on group 170 and -536870913
          // (~536870912) on groups 526, 527, 360, 366, 367 and 529.
          if ((editState == 3) && (view.isProtected())) {
            localToolbarState.setGroupFlag(170, 536870912);
            localToolbarState.setGroupFlag(526, -536870913);
            localToolbarState.setGroupFlag(527, -536870913);
            localToolbarState.setGroupFlag(360, -536870913);
            localToolbarState.setGroupFlag(366, -536870913);
            localToolbarState.setGroupFlag(367, -536870913);
            localToolbarState.setGroupFlag(529, -536870913);
          }
          // When the view has a field offset, the text holds a field there, and the revision store
          // (component 24) has an entry at the caret, items 22, 339 and 24 get ~536870912, and 21
          // and 20 get it too if the text may be edited.
          if ((view.getFieldOffset() != -1L) &&
            (TextTools.containsField(view.getModel(), view.getFieldOffset(), view.getFieldOffset())) && 
            (((RevisionStore) view.getModel().getComponent(24)).find(view, view.getCaretOffset()) != null))
          {
            if (DocumentModel.canEditText(view)) {
              localToolbarState.setFlag(21, -536870913);
              localToolbarState.setFlag(20, -536870913);
            }
            localToolbarState.setFlag(22, -536870913);
            localToolbarState.setFlag(339, -536870913);
            localToolbarState.setFlag(24, -536870913);
          }

          localToolbarState.setGroupFlag(824, 536870912);
          localToolbarState.setGroupFlag(825, 536870912);
        } else if (editState == 2) {
          localToolbarState.markFlags("", 536870912);
          localToolbarState.setFlag(82, -536870913);

          localToolbarState.setGroupFlag(824, 536870912);
          localToolbarState.setGroupFlag(825, 536870912);
        } else if ((editState == 6) || (editState == 7)) {
          localToolbarState.maskAll(-536870913);
          if (DocumentModel.isNodeSelected(view, editState))
            localToolbarState.markFlags("", 536870912);
          else {
            localToolbarState.markFlags("", 536870912);
            localToolbarState.setGroupFlag(114, editState == 2 ? -536870913 : 536870912);
            localToolbarState.setGroupFlag(392, editState == 2 ? -536870913 : 536870912);
            localToolbarState.setGroupFlag(393, editState == 2 ? -536870913 : 536870912);
          }

          localToolbarState.setGroupFlag(824, 536870912);
          localToolbarState.setGroupFlag(825, 536870912);
        } else if (editState == 1) {
          localToolbarState.markFlags("", 536870912);
          bool = true;
        } else if (editState == 4) {
          if (RevisionRules.isAllowed(view.getModel(), view.getCaretOffset())) {
            localToolbarState.markFlags("", 536870912);
            localToolbarState.markFlags("", 536870912);

            localToolbarState.setGroupFlag(824, 536870912);
            localToolbarState.setGroupFlag(825, 536870912);
          } else {
            localToolbarState.maskAll(-536870913);
            bool = true;
          }
        } else if (editState == 5) {
          localToolbarState.setGroupFlag(824, 536870912);
          localToolbarState.setGroupFlag(825, 536870912);
        }
      }
      // From here the rules depend only on editState: bool1 is false for 2, 3, 6 and 7, and bool2
      // is true for 3, 6 and 7. For example, edit state 2 disables 23, -30, -65, 894 and -16 but
      // keeps -36, -37, -35 and -29 enabled; 681 is enabled only for 0, and -44 for anything but
      // 4.
      localToolbarState.setEnabled(-44, editState != 4);

      boolean bool1 = (editState != 2) && (editState != 3) && (editState != 6) && (editState != 7);

      localToolbarState.setEnabled(23, bool1);

      localToolbarState.setEnabled(-30, bool1);

      localToolbarState.setEnabled(681, editState == 0);
      boolean bool2 = (editState == 3) || (editState == 6) || (editState == 7);

      localToolbarState.setEnabled(-36, !bool2);
      localToolbarState.setEnabled(-37, !bool2);
      localToolbarState.setEnabled(-35, !bool2);
      localToolbarState.setEnabled(-29, !bool2);
      localToolbarState.setEnabled(-65, bool1);

      localToolbarState.setEnabled(894, bool1);
      localToolbarState.setEnabled(-16, bool1);
      localToolbarState.setEnabled(667, bool);
      localToolbarState.setEnabled(677, bool);
      localToolbarState.setEnabled(668, bool);
      localToolbarState.setEnabled(669, bool);
      localToolbarState.setEnabled(670, bool);
      localToolbarState.setEnabled(671, bool);
      localToolbarState.setEnabled(672, bool);
      localToolbarState.setEnabled(673, bool);
      localToolbarState.setEnabled(674, bool);
      localToolbarState.setEnabled(675, bool);
      localToolbarState.setEnabled(676, bool);
      return;
    }

  @Override
  public void changeMode(DocumentView view, int mode)
    {
      String str;
      // A null view, or a mode equal to modeState, returns at once.
      if ((view == null) || (this.modeState == mode))
      return;
      ToolbarState localToolbarState = this.mainControl.getToolbarState();
      // Leaving mode 1, -1 or 5 for 0 or 2 hides toolbar 23 if it is visible. Entering mode 5
      // hides it as well, and mode 1 shows it again at the end of the switch.
      if (((this.modeState == 1) || (this.modeState == -1) || (this.modeState == 5)) && ((mode == 0) || (mode == 2)) && (this.mainControl.toolbarManager.isVisible(23)))
        this.mainControl.toolbarManager.setVisible(23, false);
        if ((mode == 5) && (this.mainControl.toolbarManager.isVisible(23)))
            this.mainControl.toolbarManager.setVisible(23, false);

        this.modeState = mode;
        // In batch mode pane 23 is not re-enabled.
        if (!AppWindow.batchMode)
        this.mainControl.toolbarManager.setPaneEnabled(23, true);
        DocumentPane pane = (DocumentPane) AppContext.getPane(view);
      if ((pane != null) && (pane.getToolbar() != null)) {
        // The pane's own toolbar is hidden for modes 23, 5 and 25 and shown for every other mode.
        boolean visible = (mode != 23) && (mode != 5) && (mode != 25);

        pane.getToolbar().setVisible(visible);
      }

      // Every flag is masked with ~4194304 before this mode's items are given 4194304. 549 always
      // gets it first, and in mode 23 it can be given ~4194304 again.
      int i = 4194304;
      localToolbarState.maskAll(-4194305);

      localToolbarState.setFlag(549, i);
      switch (mode)
        {
          case 5:
          // Modes 5 and 0 pass the bit to a fixed set of items and select layout 16; modes 25, 2
          // and 1 select layouts 19, 18 and 17. Any other mode gets only the mask and 549.
          case 0:
            str = "\u01c2\u01c3\u01c4\u01c5\u01c8\u01c9\u01ca";
            localToolbarState.setFlags(str, i);
            this.mainControl.getToolbarState().selectLayout(16);
            break;
          case 23:
            // In mode 23, edit state 5 flags 58, 57, 660 and 662 and turns outline mode off; any
            // other edit state passes ~4194304 to 549.
            if (AppContext.getEditState(view.getModel()) == 5)
            {
              localToolbarState.setFlag(58, i);
              localToolbarState.setFlag(57, i);
              localToolbarState.setFlag(660, i);
              localToolbarState.setFlag(662, i);
              view.getController().setOutlineMode(view, false);
            }
            else
              localToolbarState.setFlag(549, ~i);
            str = "";
            localToolbarState.setFlags(str, i);
            str = "";
            localToolbarState.setFlags(str, i);
            localToolbarState.setFlags("", i);
            localToolbarState.setFlag(73, ~i);
            localToolbarState.setFlag(152, ~i);
            localToolbarState.setFlag(185, ~i);
            localToolbarState.setFlag(42, ~i);
            localToolbarState.setFlag(65, ~i);
            break;
          case 25:
            this.mainControl.getToolbarState().selectLayout(19);
            str = "";
            localToolbarState.setFlags(str, i);
            break;
          case 2:
            str = "";
            localToolbarState.setFlags(str, i);
            this.mainControl.getToolbarState().selectLayout(18);
            break;
          case 1:
            this.mainControl.getToolbarState().selectLayout(17);
            str = "";
            localToolbarState.setFlags(str, i);
            this.mainControl.toolbarManager.setVisible(23, true);
        }
    }

  @Override
  public void setVisibilityFlag(boolean editable)
    {
      ToolbarState localToolbarState = this.mainControl.getToolbarState();
      // An editable view passes 16384 to each listed item, and a read-only view passes -16385, the
      // complement of 16384.
      int i = editable ? 16384 : -16385;
      localToolbarState.setFlag(105, i);
      localToolbarState.setFlag(891, i);
      localToolbarState.setFlag(94, i);
      localToolbarState.setFlag(101, i);
      localToolbarState.setFlag(110, i);
      localToolbarState.setFlag(112, i);
      localToolbarState.setFlag(92, i);
      localToolbarState.setFlag(122, i);
      localToolbarState.setFlag(125, i);
      localToolbarState.setFlag(571, i);
      localToolbarState.setFlag(140, i);
      localToolbarState.setFlag(820, i);
      localToolbarState.setFlag(191, i);
      localToolbarState.setFlag(569, i);
      localToolbarState.setFlag(121, i);
    }

  @Override
  public void updateOverlayButtons(DocumentView view)
    {
        ViewPane pane = AppContext.getPane(view);
        // bool1 is true when there is no pane or the pane is inactive. bool2 is true when the view
        // is not locked and PageImages does not report it unavailable. Groups 183 and 185 get
        // ~8388608 when bool2 holds and 8388608 otherwise; 184 gets ~8388608 only when bool2 holds
        // and the pane is active.
        boolean bool1 = true;
        if (pane != null) {
            bool1 = !pane.isActive();
        }
        boolean bool2 = false;
        if (!((view instanceof DocumentView) && view.isLocked()) && (!PageImages.isUnavailable(view)))
            bool2 = true;
        int i = 8388608;
        if (bool2) {
            i = ~i;
        }
        int j = 8388608;
        if ((bool2) && (!bool1)) {
            j = ~j;
        }
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        localToolbarState.setGroupFlag(184, j);
        localToolbarState.setGroupFlag(183, i);
        localToolbarState.setGroupFlag(185, i);
    }

    @Override
    public void applyModeButtons(int mode)
    {
        // Each mode passes 1048576 or its complement to item groups. Mode -3 also turns preview
        // mode off, mode 2 also disables pane 23, and modes not listed change nothing.
        int i = 1048576;
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        switch (mode) {
            case -4:
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlags("", ~i);
                break;
            case -3:
                localToolbarState.setFlags("", ~i);
                AppContext.setPreviewMode(this.mainControl, false);
                break;
            case -2:
                localToolbarState.setFlags("", i);
                break;
            case -1:
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlags("", ~i);
                break;
            case 0:
                localToolbarState.setFlags("", i);
                localToolbarState.setFlags("", i);
                localToolbarState.setFlags("", i);
                localToolbarState.setFlags("", i);
                localToolbarState.setFlag(9, ~i);
                localToolbarState.setFlag(55, ~i);
                localToolbarState.setFlag(56, ~i);
                localToolbarState.setFlag(81, ~i);
                localToolbarState.setFlag(81, ~i);
                localToolbarState.setFlag(416, ~i);
                localToolbarState.setFlag(42, i);
                localToolbarState.setFlag(385, ~i);
                localToolbarState.setFlag(379, ~i);
                localToolbarState.setFlag(380, ~i);
                localToolbarState.setFlag(381, ~i);
                localToolbarState.setFlag(382, ~i);
                localToolbarState.setFlag(383, ~i);
                localToolbarState.setFlag(384, ~i);
                localToolbarState.setFlag(367, ~i);
                localToolbarState.setFlag(151, ~i);
                localToolbarState.setFlag(783, ~i);
                localToolbarState.setFlag(798, ~i);
                localToolbarState.setFlag(799, ~i);
                localToolbarState.setFlag(386, ~i);
                localToolbarState.setFlag(387, ~i);
                localToolbarState.setFlag(291, ~i);
                localToolbarState.setFlag(355, ~i);
                localToolbarState.setFlag(523, ~i);
                localToolbarState.setFlag(524, ~i);
                localToolbarState.setFlag(525, ~i);
                break;
            case 1:
                localToolbarState.setFlags("", ~i);
                localToolbarState.setFlag(492, i);
                localToolbarState.setFlag(134, i);
                localToolbarState.setFlag(552, i);
                localToolbarState.setFlag(578, ~i);
                break;
            case 2:
                localToolbarState.setFlags("", i);
                this.mainControl.toolbarManager.setPaneEnabled(23, false);
                break;
            case 3:
                localToolbarState.setFlags("", i);
                localToolbarState.setFlags("", i);
                localToolbarState.setFlags("", i);
                localToolbarState.setFlags("", i);
                localToolbarState.setFlag(15, i);
                localToolbarState.setFlag(764, i);
                localToolbarState.setFlag(78, i);
                localToolbarState.setFlag(76, ~i);
                localToolbarState.setFlag(571, i);
                localToolbarState.setFlag(85, i);
                localToolbarState.setFlag(177, i);
                localToolbarState.setFlag(221, i);
                localToolbarState.setFlag(168, i);
                localToolbarState.setFlag(42, i);
                localToolbarState.setFlag(186, i);
                localToolbarState.setFlag(66, i);
                break;
            default:
                break;
        }
    }

  @Override
  public void changeViewMode(int mode)
    {
      // Modes are compared after normalizeMode, so 3 and 4 count as the same, as do 1 and 2; for
      // example, moving from 3 to 4 returns early and viewState stays 3.
      if (normalizeMode(this.viewState) == normalizeMode(mode)) {
        return;
        }
        this.viewState = mode;
      ToolbarState localToolbarState = this.mainControl.getToolbarState();
      // Every flag is masked with ~2097152. Mode 0 then returns without giving the bit back to any
      // item; 3 and 4 also leave ink-mark shape mode when it is on.
      localToolbarState.maskAll(-2097153);
      this.viewState = mode;
      String str = "";
      switch (mode) {
          case 0:
              return;
          case 1:
          case 2:
              str = "";
              break;
          case 3:
          case 4:
              str = "";
              if (this.mainControl.getShapeMediator().getView().isInkMark())
                  this.mainControl.getShapeMediator().resetShapeMode(0);

              break;
          default:
              localToolbarState.maskAll(-2097153);
              break;
      }
      localToolbarState.setFlags(str, 2097152);
    }

    @Override
    public void updateTableButtons(DocumentView view) {
        DocumentModel model = view.getModel();

        // The table branch runs only when 826 is checked and the model has component 8 or data
        // under 106 at index 0 or 10. Otherwise every group gets fix, except 178 and 471, which
        // get ~fix, and the spin count stays 1.
        boolean bool = this.mainControl.getToolbarState().isChecked(826);

        int fix = 16777216;

        ToolbarState localToolbarState = this.mainControl
                .getToolbarState();
        int i = 1;
        int j = CellDataAccess.getValue(model.getDataItem(),
                106, 10) != null ? 1 : 0;
        if ((bool)
                && (
                        (model.hasComponent(8)) ||
                        (CellDataAccess.getValue(model.getDataItem(), 
                                106, 0) != null) || (j != 0))) {
            FieldStringTable table = (FieldStringTable) model.getComponent(8);
            // When data exists at index 10, the table is loaded on demand before it is queried.
            if ((j != 0) && (!table.isLoaded()))
                table.load();
            // The tests cascade: entries are only looked at for an enabled table, and the checked
            // state only when there are entries. For example, an enabled table with no entries
            // gives i3 = ~16777216 while i2 and i4 stay 16777216.
            boolean k = table.isEnabled();
            boolean n = false;
            if (k)
                n = table.hasEntries();
            boolean i1 = false;
            if (n)
                i1 = table.isChecked();

            int i3 = k ? ~fix : fix ;
            int i2 = n ? ~fix : fix ;
            int i4 = n ? ~fix : fix ;
            // With index-10 data present, i4 also needs at least one item in the table.
            if (j != 0)
                i4 = (n) && (table.getItems().length > 0) ? ~fix : fix ;
            // i5 gets ~fix only when UIConstants.OS is 0, the table auto-updates, it has entries
            // and 15 is checked.
            int i5 = UIConstants.OS == 0 ? (table.isAutoUpdate())
                    && (n) && (this.mainControl.getToolbarState().isChecked(15)) ? ~fix : fix : fix ;

            // 178 gets the complement of i3, so its value is always the opposite of the one given
            // to 827, 468, 470 and 472.
            localToolbarState.setGroupFlag(178, ~i3);

            localToolbarState.setGroupFlag(827, i3);
            localToolbarState.setGroupFlag(828, i4);
            localToolbarState.setGroupFlag(468, i3);
            localToolbarState.setGroupFlag(469, i4);
            localToolbarState.setChecked(469, i1);
            localToolbarState.setGroupFlag(470, i3);
            localToolbarState.setGroupFlag(471, ~fix);
            localToolbarState.setGroupFlag(472, i3);
            localToolbarState.setGroupFlag(473, i2);
            localToolbarState.setGroupFlag(474, i2);
            localToolbarState.setGroupFlag(475, i2);
            localToolbarState.setGroupFlag(476, i5);

            i = table.getCount();
        } else {
            localToolbarState.setGroupFlag(178, ~fix);
            localToolbarState.setGroupFlag(827, fix);
            localToolbarState.setGroupFlag(828, fix);
            localToolbarState.setGroupFlag(468, fix);
            localToolbarState.setGroupFlag(469, fix);
            localToolbarState.setChecked(469, false);
            localToolbarState.setGroupFlag(470, fix);
            localToolbarState.setGroupFlag(471, ~fix);
            localToolbarState.setGroupFlag(472, fix);

            localToolbarState.setGroupFlag(473, fix);
            localToolbarState.setGroupFlag(474, fix);
            localToolbarState.setGroupFlag(475, fix);
            localToolbarState.setGroupFlag(476, fix);
        }

        // The spin value of 470 uses the table's count when the table branch ran, and 1 otherwise.
        localToolbarState.setSpinValue(470, 7, 0, i);
    }

    @Override
    public void updateShapeButtons(int code) {
        // All four arrow items start at 8. Only codes 7, -8 and 100 with a non-group, node-type 0
        // first object go on to pass ~8 to some of them; for example, arrow type 1 gives ~8 to 586
        // and 585 (and to 587 in hidden mode) and leaves 584 at 8.
        int i = 8;
        ToolbarState localToolbarState = this.mainControl.getToolbarState();
        localToolbarState.setFlag(587, i);
        localToolbarState.setFlag(586, i);
        localToolbarState.setFlag(584, i);
        localToolbarState.setFlag(585, i);
        if ((code != 7) && (code != -8) && (code != 100)) {
            return;
        }
        IShapeMediator mediator = this.mainControl.getShapeMediator();
        if ((mediator == null) || (mediator.getSelectedObjects() == null))
            return;

        ISolidObject[] selected = TransformUtil
                .filterObjects(mediator.getSelectedObjects());

        if ((selected == null) || (selected[0] == null))
            return;
        if (!selected[0].isGroup()) {
            if (selected[0].getNodeType() == 0) {
                // A start arrow passes ~8 to 587 and sets its state to 0, before the arrow type is
                // examined.
                if (ShapeUtil.hasStartArrow(selected[0])) {
                    localToolbarState.setFlag(587, ~i);
                    localToolbarState.setState(587, 0);
                }
                switch (ShapeUtil.getArrowType(selected[0])) {
                    case 0:
                        if (this.mainControl.hiddenMode) {
                            localToolbarState.setState(587, 1);
                            localToolbarState.setFlag(587, ~i);
                        }
                        localToolbarState.setFlag(586, ~i);
                        localToolbarState.setFlag(584, ~i);
                        localToolbarState.setFlag(585, ~i);
                        break;
                    case 1:
                        if (this.mainControl.hiddenMode) {
                            localToolbarState.setState(587, 1);
                            localToolbarState.setFlag(587, ~i);
                        }
                        localToolbarState.setFlag(586, ~i);
                        localToolbarState.setFlag(585, ~i);
                        break;
                    case 2:
                        localToolbarState.setFlag(584, ~i);
                    }
            } else {
                // An object whose node type is not 0 keeps 8 on all four items.
                localToolbarState.setFlag(587, i);
                localToolbarState.setFlag(586, i);
                localToolbarState.setFlag(584, i);
                localToolbarState.setFlag(585, i);
            }
        }
    }

  @Override
  public void refreshLists(DocumentView view) {
      updateListItems(view, null);
    }

  @Override
  public void updateListItems(DocumentView view, String tab) {
    DocumentModel model;
    model = view.getModel();
    AttributeHolder styles = model.getStyles();
    
    String[] styleNames = null;
    // A null tab keeps the current tab, setting an initial one when none exists yet. A tab equal
    // to the current one returns at once, so the lists are rebuilt only on a real tab change or a
    // null-tab refresh.
    if ((tab == null) && (this.currentTab == null))
      this.currentTab = "";
    else if ((tab != null) && (this.currentTab != null)) {
      if (this.currentTab.equals(tab))
        return;
      this.currentTab = tab;
    }

    if (this.currentTab.equals(""))
      styleNames = model.getStyles().getParagraphStyleNames();
    else if (this.currentTab.equals(""))
      styleNames = model.getStyles().getCharacterStyleNames();
    else if (this.currentTab.equals(""))
      styleNames = model.getStyles().getTableStyleNames();
    else if (this.currentTab.equals("")) {
      styleNames = model.getStyles().getListStyleNames();
    }
    
    if ((styleNames == null)) {
      return;
    }

    // Each label is built from the style's font size, padded with a space below 10 and cast to int
    // (so 9.0 gives " 9" and 12.5 gives "12"), joined to the unit name. Indent spaces and a number
    // label follow, then the style name between double spaces.
    int i = styleNames.length;
    float[] fontSizes = new float[i];
    String[] labels = new String[i];
    if (labelMap == null)
      labelMap = new Hashtable<>();
    SectionRange range = new SectionRange();

    // A null name is skipped but keeps its index, so labels and fontSizes stay aligned with
    // styleNames: a null label and 0 size at that index.
    for (int j = 0; j < styleNames.length; j++)
      if (styleNames[j] != null) {
        range.setAttributes(styles.getStyle(styleNames[j]));
        fontSizes[j] = styles.getFontSize(range);

        String pad = "";
        if (fontSizes[j] < 10.0F)
          pad = " ";
        String label = AppContext.joinUnit(pad + (int)fontSizes[j], UnitConverter.getUnitName(), " ");

        int styleIndex = styles.getStyleIndex(styleNames[j]);
        int outlineLevel = styles.getOutlineLevel(range);
        byte indent = styles.getIndent(range);

        // Indent spaces and the number label are added only when both the outline level and the
        // indent are non-negative, and the label only when StyleLabels returns a String.
        if ((outlineLevel >= 0) && (indent >= 0)) {
          for (int i1 = 0; i1 < indent; i1++)
            label = label.concat(" ");

          Object numberLabel = StyleLabels.getLabel(model, styleIndex);
          if ((numberLabel instanceof String)) {
            label = label.concat((String)numberLabel);
          }
        }
        labels[j] = label.concat("  " + styleNames[j] + "  ");

        // labelMap maps each shown label back to its style name. It is only added to here, so
        // entries from earlier tabs remain until reset() drops the map.
        labelMap.put(labels[j], styleNames[j]);
      }
    ToolbarState localToolbarState = this.mainControl.getToolbarState();
    // Raw style names and then their labels are set on 295, both with the same item id.
    localToolbarState.setItems(295, "", styleNames);
    localToolbarState.setItems(295, "", labels);
  }

  private int getCurrentEditCode(DocumentView view)
  {
    // Works on the unfiltered selection. In edit mode 1, with a first object not of type 7, 1, 22
    // or 23, the object's text offset decides: isInJalsaLio gives 111, a cell gives 110. Every
    // other case gives -1.
    IShapeMediator mediator = view.getShapeMediator();
    ISolidObject[] selected = mediator.getSelectedObjectsAndComment(2);
    if (selected == null) return -1;
    if (mediator.getView().getEditMode() == 1)
    {
      int type = selected[0].getObjectType();
      if ((type == 7) || (type == 1) || (type == 22) || (type == 23)) return -1;
      long textOffset = DocumentModel.getTextOffset(view.getModel(), selected);
      if (DocumentModel.isInJalsaLio(view, textOffset)) return 111;
      if (AppContext.isInCell(textOffset)) return 110;
    }
    return -1;
  }

  private void updateDeleteButtons(DocumentView view)
  {
    // No selection, or any selected fixed connector or placeholder, passes 8 to 385 and 799 and
    // returns. Otherwise both get -9 (~8), and updateSelectionCommands may pass 8 again.
    ISolidObject[] selected = TransformUtil.filterObjects(view.getShapeMediator().getSelectedObjectsAndComment(2));

    ToolbarState localToolbarState = this.mainControl.getToolbarState();

    if (selected == null) {
      localToolbarState.setFlag(385, 8);
      localToolbarState.setFlag(799, 8);
      return;
    }
    for (int i = 0; i < selected.length; i++)
    {
      if (((ShapeTypes.isConnector(selected[i].getShapeType())) && (ObjectChecks.isFixed(selected[i]))) || (ObjectChecks.isPlaceholder(selected[i])))
      {
        localToolbarState.setFlag(385, 8);
        localToolbarState.setFlag(799, 8);
        return;
      }
    }
    localToolbarState.setFlag(385, -9);
    localToolbarState.setFlag(799, -9);

    updateSelectionCommands(selected, view, 8);
  }

  @Override
  protected void updateSelectionCommands(ISolidObject[] objects, DocumentView view, int bit) {
    ToolbarState localToolbarState = this.mainControl.getToolbarState();
    // Passes bit to 385 and 799 when the first object has a parent, when an object's text is being
    // edited in a cell or node (code 110 or 111), or when more than one object is selected.
    // Otherwise the caller's values stay.
    if ((objects[0] != null) && 
      (objects)[0].getParentObject() != null) {
      localToolbarState.setFlag(385, bit);
      localToolbarState.setFlag(799, bit);
      }
      int i = getCurrentEditCode(view);
      if ((i == 110) || (i == 111)) {
        localToolbarState.setFlag(385, bit);
        localToolbarState.setFlag(799, bit);
      }

      if (objects.length > 1) {
        localToolbarState.setFlag(385, bit);
        localToolbarState.setFlag(799, bit);
      }
    }

  private void updateLayoutButtons(DocumentView view) {
    ISolidObject[] selected;
    byte layoutType;
    ToolbarState localToolbarState;
    selected = TransformUtil.filterObjects(view.getShapeMediator().getSelectedObjectsAndComment(2));
    
    if (selected == null){
      return;
    }
    // The first object's layout type is kept only when every other selected object shares it; any
    // mismatch leaves -1. For example, types {3, 3} select index 2 and {3, 4} select -1.
    layoutType = (byte) selected[0].getLayoutType();
    
    for (int i = 1; i < selected.length; i++) {
      if (selected[i].getLayoutType() != layoutType) {
        layoutType = -1;
      }
    }
    localToolbarState = this.mainControl.getToolbarState();
    localToolbarState.setSelectedIndex(385, mapLayoutType(layoutType));
  }

  @Override
  public int mapLayoutType(int layoutType)
  {
    // Layout types 0 to 6 map to list indices 1, 5, 6, 2, 3, 4 and 0 in that order; any other
    // value gives -1.
    switch (layoutType) {
    case 1:
      return 5;
    case 4:
      return 3;
    case 0:
      return 1;
    case 3:
      return 2;
    case 5:
      return 4;
    case 2:
      return 6;
    case 6:
      return 0;
    default:
      return -1;
    }
  }

  @Override
  public int getEditCode(DocumentView view) {
    return computeEditCode(view, true);
  }

  /**
   * getEditCode always passes notChart as true, so a single type-22 object is always classified
   * into 107 to 109 here.
   */
  private int computeEditCode(DocumentView view, boolean notChart)
  {

    IShapeMediator mediator = view.getShapeMediator();

    // With no shape mediator the view counts as the plain fallback state 106.
    if (mediator == null) return 106;
    int editMode = mediator.getView().getEditMode();

    ISolidObject[] selected = TransformUtil.filterObjects(mediator.getSelectedObjectsAndComment(2));

    if (selected != null) {
            // In edit mode 0 a single object returns its type after adjustment. Several objects
            // are flattened and classified by how many are unlocked embedded objects: none gives
            // 107, some give 108, all give 109.
            if (editMode == 0)
      {
                if (selected.length == 1) {
                    int type = selected[0].getObjectType();
          if (type == 22) {
            if (notChart) {
              selected = TransformUtil.flatten(selected);

              int n = classifySelection(selected);

              if (n == 0)
                return 107;
              if (n == 1)
                return 108;
              if (n == 2) {
                return 109;
              }
            }
          }
          else if (type == 1) {
            // Type 1 becomes 7 when its data is an EmbeddedObject, or 105 when it is an ink mark.
            if ((selected)[0].getDataByPointer() instanceof EmbeddedObject)
              type = 7;
            else if (selected[0].isInkMark())
              type = 105;
          }
          // Any contained node type then overrides the object type with 34, before the layout-type
          // complement is taken.
          if (this.mainControl.getAutoShapeManager().objectInfo.getContainJalsaLioType() > 0)
            type = 34;
          // Objects with layout type 6 report their type as its complement
          if (selected[0].getLayoutType() == 6) {
            return ~type;
          }
          return type;
        }

        int k = classifySelection(TransformUtil.flatten(selected));

        if (k == 0)
          return 107;
        if (k == 1)
          return 108;
        if (k == 2) {
          return 109;
        }

      }
      else
      {
        // Edit mode 2 gives 102. Mode 1 maps types 7, 1 and 22 to 100, 23 to 101, 18 to 103, 28 to
        // 104, and any other type to its complement (type 2 gives -3). Mode 5 gives 113.
        if (editMode == 2) {
          return 102;
        }
        if (editMode == 1) {
          int type = selected[0].getObjectType();
          if ((type == 7) || (type == 1) || (type == 22))
            return 100;
          if (type == 23)
            return 101;
          if (type == 18)
            return 103;
          if (type == 28)
            return 104;
          return ~type;
        }
        if (editMode == 5) {
          return 113;
        }
      }
      return 106;
    }if (editMode == 5) {
      return 113;
    }
    ActionHandler controller = view.getController();
    if ((controller.isEditableArea()) || (controller.isReadOnlyArea())) {
      if (AppContext.isInCell(view.getCaretOffset()))
        return 100;
      if (DocumentModel.isInJalsaLio(view, view.getCaretOffset()))
        return 101;
      if (controller.isFieldArea())
        return 112;
    }
    return 106;
  }

  /**
   * Unlike computeEditCode, this has no embedded-object classification and no node-type override.
   * Several objects give their shared type (105 for ink marks) or 108 when types differ. Mode 1 on
   * types 7, 1 and 22 gives 1 for a node object and 100 otherwise. With no selection, a field area
   * gives 112 and an embedded object 122.
   */
  private int computeSelectionCode(DocumentView view)
  {
    IShapeMediator mediator = view.getShapeMediator();
    if (mediator == null) {
      return 106;
    }
    ISolidObject[] selected = mediator.getSelectedObjectsAndComment(2);
    int editMode = mediator.getView().getEditMode();

    ISolidObject[] filtered = TransformUtil.filterObjects(selected);


    if (filtered != null) {
      if (editMode == 0)
      {
        if (filtered.length == 1) {
          int i = filtered[0].getObjectType();

          if (filtered[0].isInkMark()) {
            i = 105;
          }
          if (filtered[0].getLayoutType() == 6) {
            return ~i;
          }
          return i;
        }

        ISolidObject[] flattened = TransformUtil.flatten(filtered);

        int j = uniformType(flattened);
        if (j == 0) {
          int k = flattened[0].getObjectType();

          if (flattened[0].isInkMark()) {
            k = 105;
          }
          return k;
        }if (j == 1) {
          return 108;
        }
      }
      else
      {
        if (editMode == 2) {
          return 102;
        }
        if (editMode == 1) {
          int type = filtered[0].getObjectType();
          if ((type != 7) && (type != 1) && (type != 22)) {
            if (type == 23)
              return 101;
            if (type == 18)
              return 103;
            if (type == 28)
              return 104;
            return ~type;
          }
          if (filtered[0].isJalsaLio()) {
            return 1;
          }
          return 100;
        }
      }
      return 106;
    }if (view.getController().isFieldArea()) {
      return 112;
    }
    if (isEmbeddedObject(view)) {
      return 122;
    }
    return 106;
  }

  private boolean isEmbeddedObject(DocumentView view) {
    // True when the view reports a non-negative object offset, or when the paragraph node at the
    // caret has type 66.
    if (view.getObjectOffset() >= 0L)
      return true;
    EditorListener node = BorderInspector.findParagraphNode(view, view.getCaretOffset(), false);
    if (node != null && node.getType() == 66)
      return true;
    return false;
  }

  @Override
  public int classifySelection(ISolidObject[] objects)
  {
    // Counts unlocked objects whose data is an EmbeddedObject: none gives 0, all give 2, some give
    // 1. An empty array gives 0.
    int count = 0;
    for (int i = 0; i < objects.length; i++) {
      if (!isLockedObject(objects[i]) && objects[i].getDataByPointer() instanceof EmbeddedObject) {
        count++;
      }
    }
    if (count == 0)
      return 0;
    if (count == objects.length)
      return 2;
    if (count > 0 && count < objects.length)
      return 1;
    return -1;
  }

  private boolean isLockedObject(ISolidObject object)
  {
    // Locked means protected and not editable under ShapeRules, so a protected but editable object
    // counts as unlocked.
    if (ShapeUtil.isProtected(object) && !ShapeRules.isEditable(object))
      return true;
    return false;
  }

  @Override
  public int uniformType(ISolidObject[] objects)
  {
    // Ink marks count as type 105 whatever their object type. Returns 0 when every object shares
    // one type and 1 at the first difference; the array needs at least one element.
    int objectType = objects[0].getObjectType();
    if (objects[0].isInkMark())
      objectType = 105;
    for (int i = 1; i < objects.length; i++) {
      int otherType = objects[i].getObjectType();
      if (objects[i].isInkMark())
        otherType = 105;
      if (objectType != otherType)
        return 1;
    }
    return 0;
  }

  private int normalizeMode(int mode)
  {
    // Groups modes as 0 to 0, 1 and 2 to 1, 3 and 4 to 2, 5 to 3, and any other value to -1, so
    // two unlisted modes also compare equal.
    if (mode == 5)
      return 3;
    if (mode != 3 && mode != 4) {
      if (mode != 1 && mode != 2) {
        if (mode == 0)
          return 0;
        return -1;
      }
      return 1;
    }
    return 2;
  }

  @Override
  protected boolean isTextState(int code)
  {
    // Only 100 to 104, 106 and 112 are text states; 105, 107 to 111, 113 and every type code are
    // not.
    if (code != 106 && code != 100 && code != 101 && code != 104 && code != 102 && code != 103 && code != 112)
      return false;
    return true;
  }

  private void updateClipboardButton(DocumentView view)
  {
    DocumentModel model = view.getModel();
    int i = 524288;

    // 27 gets 524288 unless three things hold: the model has clipboard support (component 16),
    // clip item 0 on the window's clipboard came from this same window, and that support can
    // paste. Then it gets ~524288.
    int j = i;
    if (model.hasComponent(16)) {
      ClipboardSupport clipboardSupport = (ClipboardSupport) model.getComponent(16);
      AppWindow window = view.getAppWindow();

      ClipItem clipItem = window.getClipboard().getClipItem(window, 0);

      if ((clipItem != null) && (clipItem.getMainControl() == window) && (clipboardSupport.canPaste())) {
        j = ~i;
      }
    }
    
    this.mainControl.getToolbarState().setFlag(27, j);
  }

  @Override
  public boolean shouldShowPanel(DocumentView view, int code)
  {
    // The panel is shown only outside view type 23, outside edit states 2, 3, 6 and 7, and when
    // the code is not 102.
    int i = (code == 102) ? 1 : 0;
    int viewType = view.getViewType();
    int editState = AppContext.getEditState(view.getModel());
    return (viewType != 23) && (editState != 2) && (editState != 3) && (editState != 6) && (i == 0) && (editState != 7);
  }

  @Override
  public boolean isNotPageType(DocumentView view)
  {
    return view.getViewType() != 23;
  }

  @Override
  public boolean hasDocumentSetting(DocumentView view)
  {
    // False when the window's settings mode is -1 or 2, true otherwise.
    return (view.getAppWindow().getSettings().mode != -1) && (view.getAppWindow().getSettings().mode != 2);
  }

  @Override
  public void setFlagValue(int id, boolean set)
  {
    int i = 131072;
    // true passes ~131072 and false passes 131072 to the given item.
    i = set ? ~i : i;
    ToolbarState localToolbarState = this.mainControl.getToolbarState();
    localToolbarState.setFlag(id, i);
  }

  @Override
  public void setSpecialMode(boolean flag)
  {
    // specialMode is static, so every instance shares the flag. The listed items get 1 or ~1, and
    // the menu state is refreshed afterwards.
    RibbonStateController.specialMode = flag;
    int i = flag ? 1 : ~1;

    ToolbarState localToolbarState = this.mainControl.getToolbarState();
    MenuState localMenuState = this.mainControl.getMenuState();
    localToolbarState.setFlag(13, i);
    localToolbarState.setFlag(94, i);
    localToolbarState.setFlag(101, i);
    localToolbarState.setFlag(110, i);
    localToolbarState.setFlag(92, i);
    localToolbarState.setFlag(143, i);
    localToolbarState.setFlag(144, i);
    localToolbarState.setFlag(166, i);
    localToolbarState.setFlag(295, i);
    localToolbarState.setFlag(344, i);
    localToolbarState.setFlag(345, i);
    localToolbarState.setFlag(342, i);
    localToolbarState.setFlag(343, i);
    localMenuState.refresh();
  }

  @Override
  public boolean getSpecialMode()
  {
    return specialMode;
  }

  @Override
  public void reset() {
    // Drops the label map, the current tab and the window, while panel is kept; any later call
    // that reads mainControl meets null.
    labelMap = null;
    this.currentTab = null;
    this.mainControl = null;
  }
}
