package engine.writer.model;

import app.document.model.DocumentModel;
import app.writer.feature.mark.MarkCollection;
import engine.doc.model.RevisionCollection;
import engine.writer.text.CommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a document in the order of the text they are on, numbered from one in that
 * order. Each comment is also one of the document's marks (handler 23).
 */
public class CommentCollection {
    private static final int PART = -14;
    private final DocumentModel doc;
    private final List<CommentModel> comments = new ArrayList<>();

    private CommentCollection(DocumentModel doc) {
        this.doc = doc;
    }

    public static CommentCollection of(DocumentModel doc) {
        Object c = doc.getComponent(PART);
        if (!(c instanceof CommentCollection)) {
            c = new CommentCollection(doc);
            doc.setComponent(PART, c);
        }
        return (CommentCollection) c;
    }

    /** Adds a comment on length characters from start, by the author of tracked changes. */
    public CommentModel addComment(long start, long length) {
        CommentModel c = new CommentModel(this, doc, start, start + length, RevisionCollection.of(doc).getAuthor());
        comments.add(c);
        Object marks = doc.getHandler(23);
        if (marks instanceof MarkCollection) {
            ((MarkCollection) marks).add(c);
        }
        renumber();
        return c;
    }

    public int size() {
        return comments.size();
    }

    public CommentModel[] getAll() {
        List<CommentModel> sorted = new ArrayList<>(comments);
        sorted.sort((a, b) -> Long.compare(a.getStart(doc), b.getStart(doc)));
        return sorted.toArray(new CommentModel[0]);
    }

    public void remove(CommentModel comment) {
        comments.remove(comment);
        Object marks = doc.getHandler(23);
        if (marks instanceof MarkCollection) {
            ((MarkCollection) marks).remove(comment);
        }
        renumber();
    }

    /** Writes each comment's mark with its number in text order. */
    public void renumber() {
        CommentModel[] all = getAll();
        for (int i = 0; i < all.length; i++) {
            all[i].writeStory(i + 1);
        }
    }
}
