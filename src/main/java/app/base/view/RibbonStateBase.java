package app.base.view;

import app.document.view.DocumentView;
import emo.ebeans.EMenuItem;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppContext;
import emo.system.AppWindow;
import emo.system.ServiceLocator;

import java.util.Hashtable;

/**
 * The controller of a document kind that keeps the window's commands in step with the selection
 * of the active view: the window's commands go to it (it is their target), it runs them through
 * the window and then works out the state of the selection (resolveState) and sets the toolbar
 * and menu states for it (applyState, updateAll). What each state means is the subclass's.
 */
public abstract class RibbonStateBase implements ServiceLocator {
    /** The window the commands belong to. */
    protected AppWindow mainControl;
    /** The state last applied, the edit state, document mode and view mode last set. */
    protected int lastCode = Integer.MIN_VALUE;
    protected int lastEditState = -1;
    protected int modeState = -1;
    protected int viewState = -1;
    /** The ribbon tab whose lists were filled last. */
    protected String currentTab;
    /** Whether the toolbars still await their first setting. */
    protected static boolean firstTime = true;
    protected static boolean specialMode;
    /** The styles' labels shown in the style lists, by label. */
    protected static Hashtable<String, Object> labelMap;

    /** The class that carries out the commands of a kind of id, or null for the window's own. */
    protected abstract Object getMethodsClass(int id);

    /** Runs a command through the window, then brings the states up to the selection it leaves. */
    public boolean perform(int id, int subId, int type, EMenuItem item, int index, int state) {
        boolean done = mainControl.getCommandRouter().perform(type, id, index, item, subId, state);
        refresh(false, AppContext.getActiveView(mainControl));
        return done;
    }

    public abstract Object queryValue(int id, Object arg);

    public abstract void onViewChanged(int kind, DocumentView view);

    public abstract void onCommand(int id, Object arg, DocumentView view);

    protected abstract void initToolbarOnce();

    protected abstract int resolveState(DocumentView view);

    protected abstract void applyState(DocumentView view, int code);

    public abstract void refresh(boolean force, DocumentView view);

    protected abstract void updateAll(DocumentView view, int code);

    public abstract void applyEditState(int editState, DocumentView view);

    public abstract void changeMode(DocumentView view, int mode);

    public abstract void setVisibilityFlag(boolean editable);

    public abstract void updateOverlayButtons(DocumentView view);

    public abstract void applyModeButtons(int mode);

    public abstract void changeViewMode(int mode);

    public abstract void updateTableButtons(DocumentView view);

    public abstract void updateShapeButtons(int code);

    public abstract void refreshLists(DocumentView view);

    public abstract void updateListItems(DocumentView view, String tab);

    protected abstract void updateSelectionCommands(ISolidObject[] objects, DocumentView view, int bit);

    public abstract int mapLayoutType(int layoutType);

    public abstract int getEditCode(DocumentView view);

    public abstract int classifySelection(ISolidObject[] objects);

    public abstract int uniformType(ISolidObject[] objects);

    protected abstract boolean isTextState(int code);

    public abstract boolean shouldShowPanel(DocumentView view, int code);

    public abstract boolean isNotPageType(DocumentView view);

    public abstract boolean hasDocumentSetting(DocumentView view);

    public abstract void setFlagValue(int id, boolean set);

    public abstract void setSpecialMode(boolean flag);

    public abstract boolean getSpecialMode();

    public abstract void reset();

    /** Forgets the states applied, so the next refresh sets them all again for the view. */
    protected void resetView(DocumentView view) {
        lastCode = Integer.MIN_VALUE;
        lastEditState = -1;
        modeState = -1;
        viewState = -1;
        refresh(true, view);
    }

    @Override
    public Object query(int id, Object arg) {
        return queryValue(id, arg);
    }

    /** A value handed by the window: the view it names changed (onViewChanged with the id). */
    @Override
    public void put(int id, Object value) {
        if (value instanceof DocumentView) {
            onViewChanged(id, (DocumentView) value);
        }
    }

    @Override
    public Object getService(int id, ServiceLocator from) {
        return queryValue(id, from);
    }
}
