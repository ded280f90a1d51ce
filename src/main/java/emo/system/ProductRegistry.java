package emo.system;

import java.util.ArrayList;
import java.util.List;

/**
 * Application types beyond the three built-in ones (spreadsheet, text, presentation), as added by
 * plug-ins: type 3 is the first registered name.
 */
class ProductRegistry {
    private static final List<String> names = new ArrayList<String>();

    static synchronized void add(String name) {
        names.add(name);
    }

    static synchronized int getCount() {
        return names.size();
    }

    /** The name of an added type, or null. */
    static synchronized Object lookup(Object owner, int type, int kind, Object data) {
        int i = type - 3;
        return i >= 0 && i < names.size() ? names.get(i) : null;
    }
}
