package app.textedit.clip.transfer;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;

import emo.system.AppWindow;
import emo.system.link.ClipItem;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves a stretch of a document with its formats: copy and cut put it in a clip item (the plain
 * text and the runs with their character and paragraph formats), paste puts it back at a range of
 * a document, in place of what the range holds.
 */
public final class ClipTransfer {

    /** The runs of formatted text a clip item holds. */
    public static final DataFlavor RUNS_FLAVOR = new DataFlavor(Run[].class, "Formatted text");

    /** A piece of text of one character format, and the format of its paragraph. */
    public static final class Run {
        final String text;
        final SectionRange chars;
        final SectionRange paragraph;

        Run(String text, SectionRange chars, SectionRange paragraph) {
            this.text = text;
            this.chars = chars;
            this.paragraph = paragraph;
        }
    }

    private ClipTransfer() {
    }

    /** Copies the text from range[0] to range[1] of the view's document. */
    public static ClipItem copy(DocumentView view, long[] range) {
        return copy(view.getDocModel(), range);
    }

    public static ClipItem copy(DocumentModel doc, long[] range) {
        long start = Math.min(range[0], range[1]);
        long end = Math.max(range[0], range[1]);
        List<Run> runs = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (long at = start; at < end; ) {
            long runEnd = Math.min(end, doc.getCharacterRun(at).getEnd(doc));
            if (runEnd <= at) {
                runEnd = end;
            }
            String piece = doc.getText(at, runEnd - at);
            runs.add(new Run(piece, doc.getCharacterRun(at).toRange(), doc.getParagraphAt(at).toRange()));
            text.append(piece);
            at = runEnd;
        }
        if (end > doc.getEnd(start) && start <= doc.getEnd(start)) {
            // the range takes the story's closing paragraph mark
            long last = doc.getEnd(start);
            runs.add(new Run("\n", doc.getCharacterRun(last).toRange(), doc.getParagraphAt(last).toRange()));
            text.append('\n');
        }
        ClipItem clip = new ClipItem((AppWindow) null);
        clip.setData(ClipItem.TEXT_DATAFLAVOR, text.toString());
        clip.setData(RUNS_FLAVOR, runs.toArray(new Run[0]));
        return clip;
    }

    /** Copies the text of the range and takes it out of the document. */
    public static ClipItem cut(DocumentView view, long[] range) {
        ClipItem clip = copy(view, range);
        long start = Math.min(range[0], range[1]);
        view.getDocModel().remove(start, Math.abs(range[1] - range[0]));
        return clip;
    }

    /**
     * Puts the clip's text in place of the range [range[0], range[1]) of the view's document;
     * keepFormat keeps the copied formats, else the text takes the format in force where it goes.
     */
    public static void paste(DocumentView view, ClipItem clip, long[] range, boolean keepFormat) {
        paste(view.getDocModel(), clip, range, keepFormat);
    }

    public static void paste(DocumentModel doc, ClipItem clip, long[] range, boolean keepFormat) {
        if (clip == null) {
            return;
        }
        long at = Math.min(range[0], range[1]);
        if (range[1] != range[0]) {
            doc.remove(at, Math.abs(range[1] - range[0]));
        }
        Object runs = clip.getData(RUNS_FLAVOR);
        if (runs instanceof Run[]) {
            for (Run run : (Run[]) runs) {
                doc.insertString(at, run.text, keepFormat ? new SectionRange(run.chars) : null);
                if (keepFormat && run.text.indexOf('\n') >= 0) {
                    doc.setParagraphAttributes(at, run.text.length(), new SectionRange(run.paragraph));
                }
                at += run.text.length();
            }
        } else if (clip.getData(ClipItem.TEXT_DATAFLAVOR) instanceof String) {
            doc.insertString(at, (String) clip.getData(ClipItem.TEXT_DATAFLAVOR), null);
        }
    }
}
