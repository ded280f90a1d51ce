/*
 * Wraps one footnote or endnote record for macros, exposing its text range, its reference mark and
 * its one-based position in the collection. Ranges it returns name this note as their parent, and
 * delete works through the reference range that getReference builds.
 */
package vba.word;

import app.doc.model.NoteData;
import app.writer.textrange.TextRange2;
import app.ribbon.state.AttributeUtils;
import app.document.view.DocumentView;

import vba.office.OfficeBaseImpl;

public class Note extends OfficeBaseImpl {
    private NoteData note;

    protected NoteData getMNote() {
        return note;
    }

    public Note(Object application, Object parent, NoteData mNote) {
        super(application, parent);
        this.note = mNote;
    }

    /**
     * 删除对象
     */
    public void delete() {
        // The note is located by its own reference range. The document comes from the parent, and
        // the work runs on that reference range. A parent other than Selection, Range or
        // Document makes this do nothing.
        Object parent = getParent();
        Document document = null;
        Range range = null;
        if (parent instanceof Selection) {
            document = ((Selection) parent).getDocument();
        } else if (parent instanceof Range) {
            document = ((Range) parent).getDocument();

        } else if (parent instanceof Document) {
            document = (Document) parent;

        }
        if (document != null) {
            range = getReference();
        }
        // A note without a reference range gets null from getReference, so delete then does
        // nothing.
        if (range != null) {
            range.select();
            DocumentView documentView = document.getMDocument().getView();
            AttributeUtils.resetFormat(documentView, range.getStart(), range.getEnd(), documentView.getAttrManager().getDefaultId());
            Find find = range.getFind();
            // "^e" and "^f" are Word's find codes for an endnote and a footnote mark. The search
            // uses the reference range's own Find, and the replacement text is empty.
            String findText = "^e";
            if (this instanceof Footnote) {
                findText = "^f";
            }
            find.execute(findText, "");
            range.select();
        }
    }

    /**
     * 尾注/脚注区域
     */
    public Range getRange() {
        TextRange2 mRange = note.getRange();
        Range range = new Range(getApplication(), this, mRange);
        return range;
    }

    /**
     * 尾注/脚注在集合中的索引值
     */
    public int getIndex() {
        // The model counts from zero while macros count from one, so the first note, at model
        // index 0, reports 1.
        return note.getIndex() + 1;
    }

    /**
     * 尾注/脚注引用标记
     */
    public Range getReference() {
        TextRange2 textRange = note.getReferenceRange();
        if (textRange != null) {
            Range range = new Range(getApplication(), this, textRange);
            return range;
        }
        return null;
    }
}
