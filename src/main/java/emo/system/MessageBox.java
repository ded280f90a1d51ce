package emo.system;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The program's message boxes. A message is named by its key ("w10013"); the program ships no
 * message texts, so a box shows the key itself, followed by the arguments the caller gives.
 * The key's first letter sets the box: 'q' asks yes or no, 'c' asks yes, no or cancel, any
 * other key only informs. The methods return the index of the button chosen (0 for the first);
 * closing the box counts as its last button.
 */
public class MessageBox {

    /**
     * Button sets.
     */
    static final int OK = 0, YES_NO = 1, YES_NO_CANCEL = 2, RETRY_CANCEL = 3, OK_CANCEL = 4;

    /** The retry button shows its key, as the look and feel has no text for it. */
    private static final String RETRY = "retryButton";

    /**
     * While true no box is shown and every question gets its first answer.
     */
    private static boolean busy;

    /**
     * Answers remembered for the keys read with getSetting.
     */
    private static final HashMap<String, Integer> settings = new HashMap<String, Integer>();

    /**
     * While busy (a macro opening a file, for example) boxes are not shown.
     */
    public static void setBusy(boolean busy) {
        MessageBox.busy = busy;
    }

    /**
     * Shows the message of the key and returns the button chosen.
     */
    public static int show(String key) {
        return ask(null, null, key, null, null);
    }

    /**
     * Shows the message of the key with the two arguments (a file name, a range, ...).
     */
    public static int show(String key, String arg1, String arg2) {
        return ask(null, null, key, arg1, arg2);
    }

    public static int showWithArgs(String key, String arg1, String arg2) {
        return show(key, arg1, arg2);
    }

    public static int showFormatted(String key, String arg1, String arg2) {
        return show(key, arg1, arg2);
    }

    public static int showFormattedMessage(String key, String arg1, String arg2) {
        return show(key, arg1, arg2);
    }

    public static int showMessage(String key) {
        return show(key);
    }

    public static int showMessage(String key, String arg1, String arg2) {
        return show(key, arg1, arg2);
    }

    /**
     * Shows the message of the key over the parent (the active window when null).
     */
    public static int showMessage(Component parent, String key) {
        return ask(parent, null, key, null, null);
    }

    public static int showMessageIn(Component parent, String key) {
        return showMessage(parent, key);
    }

    public static int showDialog(Component parent, String key, String arg1, String arg2) {
        return ask(parent, null, key, arg1, arg2);
    }

    public static int showDialogMessage(Component parent, String key, String arg1, String arg2) {
        return ask(parent, null, key, arg1, arg2);
    }

    public static int showAlert(String key) {
        return show(key);
    }

    /**
     * Asks the question of the key: 0 yes, 1 no.
     */
    public static int showConfirm(String key) {
        return ask(null, YES_NO, JOptionPane.QUESTION_MESSAGE, null, text(key, null, null));
    }

    /**
     * Shows the key with its two arguments over the parent; a warning whose box can be cancelled
     * when cancel is true.
     */
    public static int showConfirm(Component parent, String key, String arg1, String arg2, boolean cancel) {
        return ask(parent, cancel ? OK_CANCEL : OK, JOptionPane.WARNING_MESSAGE, null, text(key, arg1, arg2));
    }

    /**
     * Asks the question of the key: 0 yes, 1 no.
     */
    public static int confirm(String key) {
        return showConfirm(key);
    }

    /**
     * A box with the caller's own title and message (the texts of a validation rule, say).
     * icon: -1 stop, -2 warning, -3 information. buttons: -4 retry and cancel, -6 yes, no and
     * cancel, -2 OK and cancel. Returns 2 to go on (yes, OK), 0 to try again (retry, no), 1 to
     * cancel (cancel, or the box closed).
     */
    public static int confirm(String title, int icon, int buttons, String message) {
        return confirmWithOptions(title, icon, buttons, message, 0);
    }

    /**
     * As confirm; option bit 0x200000 makes the second button the default.
     */
    public static int confirmWithOptions(String title, int icon, int buttons, String message, int options) {
        int type = icon == -1 ? JOptionPane.ERROR_MESSAGE : icon == -2 ? JOptionPane.WARNING_MESSAGE
                : JOptionPane.INFORMATION_MESSAGE;
        int set = buttons == -4 ? RETRY_CANCEL : buttons == -6 ? YES_NO_CANCEL : OK_CANCEL;
        int index = ask(null, set, type, title, message, (options & 0x200000) != 0 ? 1 : 0);
        // button index -> go on 2, try again 0, cancel 1
        if (set == RETRY_CANCEL) {
            return index == 0 ? 0 : 1;
        }
        if (set == YES_NO_CANCEL) {
            return index == 0 ? 2 : index == 1 ? 0 : 1;
        }
        return index == 0 ? 2 : 1;
    }

    /**
     * Asks the question of the key with yes, no and cancel: 0, 1 or 2.
     */
    public static int prompt(String key) {
        return ask(null, YES_NO_CANCEL, JOptionPane.QUESTION_MESSAGE, null, text(key, null, null));
    }

    /**
     * Asks the yes or no question of the key: 0 yes, 1 no.
     */
    public static int getOption(String key) {
        return showConfirm(key);
    }

    /**
     * The answer to the yes or no question of the key: asked once, then remembered for the run.
     */
    public static synchronized int getSetting(String key) {
        Integer answer = settings.get(key);
        if (answer == null) {
            answer = showConfirm(key);
            settings.put(key, answer);
        }
        return answer;
    }

    /**
     * A text given by the caller, shown as it is (an error reported by a document, say).
     * type bit 1 marks an error.
     */
    public static int showTextMessage(Component parent, String text, String title, int type) {
        return ask(parent, OK, (type & 1) != 0 ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE,
                title, text);
    }

    /**
     * The program text of the id. There is no table of texts, so the id stands for itself.
     */
    public static String getText(int id) {
        return String.valueOf(id);
    }

    /**
     * The message of a key with its arguments: the key, then each argument given.
     */
    static String text(String key, String arg1, String arg2) {
        StringBuilder b = new StringBuilder(key == null ? "" : key);
        for (String arg : new String[] {arg1, arg2}) {
            if (arg != null && arg.length() > 0) {
                b.append(' ').append(arg);
            }
        }
        return b.toString();
    }

    private static int ask(Component parent, String title, String key, String arg1, String arg2) {
        char kind = key == null || key.length() == 0 ? 'w' : Character.toLowerCase(key.charAt(0));
        int set = kind == 'q' ? YES_NO : kind == 'c' ? YES_NO_CANCEL : OK;
        int type = kind == 'q' || kind == 'c' ? JOptionPane.QUESTION_MESSAGE : JOptionPane.WARNING_MESSAGE;
        return ask(parent, set, type, title, text(key, arg1, arg2));
    }

    private static int ask(Component parent, int set, int type, String title, String message) {
        return ask(parent, set, type, title, message, 0);
    }

    /**
     * Shows the box and returns the index of the button chosen; closing it is its last button.
     */
    static int ask(Component parent, int set, int type, String title, String message, int initial) {
        Object[] buttons = buttons(set);
        if (busy) {
            return 0;
        }
        if (parent == null) {
            parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        }
        JOptionPane pane = new JOptionPane(message, type, JOptionPane.DEFAULT_OPTION, null, buttons,
                buttons[Math.min(initial, buttons.length - 1)]);
        JDialog dialog = pane.createDialog(parent, title == null ? "" : title);
        dialog.setVisible(true);
        dialog.dispose();
        Object value = pane.getValue();
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].equals(value)) {
                return i;
            }
        }
        return buttons.length - 1;
    }

    private static Object[] buttons(int set) {
        String ok = UIManager.getString("OptionPane.okButtonText");
        String cancel = UIManager.getString("OptionPane.cancelButtonText");
        String yes = UIManager.getString("OptionPane.yesButtonText");
        String no = UIManager.getString("OptionPane.noButtonText");
        switch (set) {
        case YES_NO:
            return new Object[] {yes, no};
        case YES_NO_CANCEL:
            return new Object[] {yes, no, cancel};
        case RETRY_CANCEL:
            return new Object[] {RETRY, cancel};
        case OK_CANCEL:
            return new Object[] {ok, cancel};
        default:
            return new Object[] {ok};
        }
    }
}
