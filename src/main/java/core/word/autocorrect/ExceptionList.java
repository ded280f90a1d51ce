package core.word.autocorrect;

import java.util.ArrayList;

/**
 * The AutoCorrect exception lists: words after which a first letter is not capitalised (list 0),
 * words whose two initial capitals are kept (list 1), and other words left uncorrected (list 2).
 */
public class ExceptionList {

    private final ArrayList[] lists = {new ArrayList(), new ArrayList(), new ArrayList()};

    /**
     * Adds the word to the list; a word already there is not added twice.
     */
    public void add(int list, String word) {
        if (!lists[list].contains(word)) {
            lists[list].add(word);
        }
    }

    public void remove(int list, String word) {
        lists[list].remove(word);
    }

    public int getCount(int list) {
        return lists[list].size();
    }

    /**
     * The word at the 0-based index of the list.
     */
    public String get(int list, int index) {
        return (String) lists[list].get(index);
    }
}
