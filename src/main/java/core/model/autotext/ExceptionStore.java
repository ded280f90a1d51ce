package core.model.autotext;

import java.util.ArrayList;

/**
 * The AutoCorrect exception lists: 0 holds words after which no sentence capital is forced,
 * 1 words kept with two initial capitals, 2 words no other correction touches. A word stands in
 * a list at most once.
 */
public class ExceptionStore {

    private final ArrayList[] lists = {new ArrayList(), new ArrayList(), new ArrayList()};

    public void add(int list, String text) {
        if (!lists[list].contains(text)) {
            lists[list].add(text);
        }
    }

    public void delete(int list, String text) {
        lists[list].remove(text);
    }

    public int getCount(int list) {
        return lists[list].size();
    }

    public String getItem(int list, int index) {
        return (String) lists[list].get(index);
    }
}
