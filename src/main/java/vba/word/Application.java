package vba.word;

import emo.system.AppWindow;

import engine.word.model.CaptionNames;
import engine.writer.dialog.DialogCollection;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import core.model.autotext.AutoCorrectOptions;
import kernel.document.caption.CaptionsHelper;

import vba.office.AbstractApplication;
import vba.office.CommandBars;

/**
 * The Application object of the text macro model over one main window: the documents open in it,
 * their windows and selection, and the program-wide settings (options, key bindings, AutoCorrect,
 * captions, dialogs, task panes, recent files, command bars).
 */
public class Application extends AbstractApplication {

    private final String appName = "示例文档";

    private Documents documents;
    private Windows windows;
    private CommandBars commandBars;
    private Options options;
    private RecentFiles recentFiles;
    private KeyBindings keyBindings;
    private AutoCorrect autoCorrect;
    private AutoCaptions autoCaptions;
    private Dialogs dialogs;
    private TaskPanes taskPanes;
    private boolean screenUpdating = true;

    public Application(AppWindow mainControl) {
        super(mainControl);
    }

    /**
     * The application is the root of the object model: it is its own Application and Parent.
     */
    public Object getApplication() {
        return this;
    }

    public Object getParent() {
        return this;
    }

    @Override
    public String getName() {
        return appName;
    }

    public Documents getDocuments() {
        if (documents == null) {
            documents = new Documents(this, mainControl);
        }
        return documents;
    }

    /**
     * Null when no document is open.
     */
    public Document getActiveDocument() {
        return getDocuments().getActiveDocument();
    }

    public Selection getSelection() {
        Document doc = getActiveDocument();
        return doc != null ? doc.getSelection() : null;
    }

    public Windows getWindows() {
        if (windows == null) {
            windows = new Windows(this, this);
        }
        return windows;
    }

    public Window getActiveWindow() {
        return getWindows().getActiveWindow();
    }

    /**
     * The bars of the main window (its view model's command bar source).
     */
    @Override
    public CommandBars getCommandBars() {
        if (commandBars == null) {
            commandBars = new CommandBars(this, mainControl.getViewModel().getCommandBarSource());
        }
        return commandBars;
    }

    public Options getOptions() {
        if (options == null) {
            options = new Options(this, this);
        }
        return options;
    }

    public RecentFiles getRecentFiles() {
        if (recentFiles == null) {
            recentFiles = new RecentFiles(this, this);
        }
        return recentFiles;
    }

    public KeyBindings getKeyBindings() {
        if (keyBindings == null) {
            keyBindings = new KeyBindings(this, this);
        }
        return keyBindings;
    }

    /**
     * The binding of a key given as a code with the modifier offsets added (Ctrl 1024, Shift 512,
     * Alt 256); null when the key is bound to nothing.
     */
    public KeyBinding findKey(int keyCode, int keyCode2) {
        KeyBindings bindings = getKeyBindings();
        for (int i = 1; i <= bindings.getCount(); i++) {
            KeyBinding kb = bindings.item(i);
            if (kb != null && kb.getKeyCode() == keyCode) {
                return kb;
            }
        }
        return null;
    }

    public KeysBoundTo getKeysBoundTo(int keyCategory, String command, Object commandParameter) {
        return new KeysBoundTo(this, this, command, commandParameter, keyCategory);
    }

    public AutoCorrect getAutoCorrect() {
        if (autoCorrect == null) {
            // the entries are the window's AutoCorrect list, which AutoCorrectEntries reads
            autoCorrect = new AutoCorrect(this, this, new AutoCorrectOptions(
                    new core.model.autotext.AutoCorrectEntryStore(kernel.app.util.dictionary.CollatorFactory.getAutoCorrectList(getMainControl()))));
        }
        return autoCorrect;
    }

    public AutoCaptions getAutoCaptions() {
        if (autoCaptions == null) {
            autoCaptions = new AutoCaptions(this, this, new CaptionsHelper());
        }
        return autoCaptions;
    }

    /**
     * The caption labels of the active document; null when none is open.
     */
    public CaptionLabels getCaptionLabels() {
        Document doc = getActiveDocument();
        if (doc == null) {
            return null;
        }
        CaptionNames names = doc.getMDocument().getCaptionData();
        return new CaptionLabels(this, this, names);
    }

    public Dialogs getDialogs() {
        if (dialogs == null) {
            dialogs = new Dialogs(this, this, new DialogCollection(mainControl));
        }
        return dialogs;
    }

    public TaskPanes getTaskPanes() {
        if (taskPanes == null) {
            taskPanes = new TaskPanes(this, this);
        }
        return taskPanes;
    }

    /**
     * Whether Caps Lock is on; false where the platform can't tell.
     */
    public boolean isCapsLock() {
        try {
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }

    public boolean isScreenUpdating() {
        return screenUpdating;
    }

    /**
     * While off, the main window isn't repainted; turning it on again repaints it.
     */
    public void setScreenUpdating(boolean screenUpdating) {
        this.screenUpdating = screenUpdating;
        if (mainControl.frame != null) {
            mainControl.frame.setIgnoreRepaint(!screenUpdating);
            if (screenUpdating) {
                mainControl.frame.repaint();
            }
        }
    }
}
