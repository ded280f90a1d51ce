package app.summary.dialog;

import app.document.model.DocumentModel;
import app.office.main.control.DocumentController;

import emo.doors.DocumentContext;
import emo.system.AppWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The auto summary of a text document. Its sentences are scored by how often the document uses
 * their words (each Chinese character, each English word), and the best ones, kept in the
 * document's order, make the summary. AutoSummaryDialog hands its choices here as event 24:
 * action 8 works out the counts of a summary of the length chosen, action 0 puts the summary at
 * the top of the document or into a new document.
 */
public class AutoSummary implements DocumentController {
    public static final int EVENT = 24;

    private final AppWindow app;
    private final DocumentModel document;
    private final List<String> sentences = new ArrayList<String>();
    private final List<Double> scores = new ArrayList<Double>();

    public AutoSummary(AppWindow app, DocumentModel document) {
        this.app = app;
        this.document = document;
        String text = document.getText(0L, document.getLength(0L));
        Map<String, Integer> frequency = new HashMap<String, Integer>();
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean end = c == '\n' || c == '\r' || "。！？；!?".indexOf(c) >= 0
                    || c == '.' && (i + 1 == text.length() || Character.isWhitespace(text.charAt(i + 1)));
            if (c != '\n' && c != '\r') {
                sentence.append(c);
            }
            if (end || i + 1 == text.length()) {
                String s = sentence.toString().trim();
                if (!words(s).isEmpty()) {
                    sentences.add(s);
                    for (String w : words(s)) {
                        frequency.merge(w, 1, Integer::sum);
                    }
                }
                sentence.setLength(0);
            }
        }
        for (String s : sentences) {
            List<String> words = words(s);
            double sum = 0;
            for (String w : words) {
                sum += frequency.get(w);
            }
            scores.add(sum / words.size());
        }
    }

    /** The words of a text: each Chinese character, each run of letters and digits (lower case). */
    static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                words.add(String.valueOf(c));
                i++;
            } else if (Character.isLetterOrDigit(c)) {
                int start = i;
                while (i < text.length() && Character.isLetterOrDigit(text.charAt(i))
                        && Character.UnicodeScript.of(text.charAt(i)) != Character.UnicodeScript.HAN) {
                    i++;
                }
                words.add(text.substring(start, i).toLowerCase());
            } else {
                i++;
            }
        }
        return words;
    }

    /** Opens the dialog over the window, starting at a tenth of the document (its first choice). */
    public void show() {
        List<Object> results = new ArrayList<Object>(Arrays.asList(Integer.valueOf(0), Integer.valueOf(sentences.size()),
                counts(pick(1, 10)), counts(sentences)));
        new AutoSummaryDialog(app.getFrame(), true, results, this, 0);
    }

    /** The summary of a length: mode 1 takes value per cent of the sentences, mode 0 value sentences. */
    List<String> pick(int mode, int value) {
        int n = mode == 1 ? (int) Math.round(sentences.size() * value / 100.0) : value;
        n = Math.max(0, Math.min(n, sentences.size()));
        Integer[] order = new Integer[sentences.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // the best scores first; of equal ones, the earlier sentence
        Arrays.sort(order, (a, b) -> scores.get(a).equals(scores.get(b)) ? a - b : Double.compare(scores.get(b), scores.get(a)));
        Integer[] chosen = Arrays.copyOf(order, n);
        Arrays.sort(chosen);
        List<String> summary = new ArrayList<String>();
        for (int i : chosen) {
            summary.add(sentences.get(i));
        }
        return summary;
    }

    /** {words, sentences} of a list of sentences, as the dialog shows them. */
    static int[] counts(List<String> sentences) {
        int words = 0;
        for (String s : sentences) {
            words += words(s).size();
        }
        return new int[] {words, sentences.size()};
    }

    /**
     * Action 8 of [mode, value] answers a list whose first item is the counts of that summary;
     * action 0 of [position, mode, value] writes the summary, at the top of the document
     * (position 0) or as a new document (1).
     */
    public Object handleEvent(Object data, int eventType, int action) {
        List<?> results = (List<?>) data;
        if (action == 8) {
            List<String> summary = pick((Integer) results.get(0), (Integer) results.get(1));
            return new ArrayList<Object>(Arrays.asList(counts(summary), null, null));
        }
        String text = String.join("\n", pick((Integer) results.get(1), (Integer) results.get(2))) + "\n";
        if ((Integer) results.get(0) == 0) {
            document.insertString(0L, text, null);
        } else {
            DocumentContext doc = app.commandHandler.newDocument(false, 1, null);
            doc.getRange(0).insertString(0L, text, null);
        }
        return null;
    }

    public AppWindow getIMainControl() {
        return app;
    }
}
