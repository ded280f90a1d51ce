package core.autotext.data;

import emo.system.AppWindow;

import java.util.ArrayList;

import kernel.document.autocorrect.AutoTextEntriesHelper;

/**
 * The AutoText entries of one main window: every wrapper of the same window shares its list.
 */
public class MainControlWrapper extends AutoTextEntriesHelper {

    private static final String KEY = "autotext.entries";

    public MainControlWrapper(AppWindow mainControl) {
        super(entries(mainControl));
    }

    private static ArrayList entries(AppWindow mainControl) {
        ArrayList list = (ArrayList) mainControl.getProperty(KEY);
        if (list == null) {
            list = new ArrayList();
            mainControl.putProperty(KEY, list);
        }
        return list;
    }
}
