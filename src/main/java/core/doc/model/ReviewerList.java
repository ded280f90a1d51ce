package core.doc.model;

import app.document.model.DocumentModel;
import engine.doc.model.RevisionCollection;
import engine.doc.model.RevisionInfo;
import engine.writer.model.CommentCollection;
import engine.writer.text.CommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The authors of a document's revisions and comments, in the order they first appear. An author
 * keeps whether it is shown while it stays in the document.
 */
public class ReviewerList {
    private final List<ReviewerData> items = new ArrayList<>();

    /** Takes the authors now in the document; authors no longer there are dropped. */
    public void update(DocumentModel doc) {
        List<String> names = new ArrayList<>();
        RevisionCollection revisions = RevisionCollection.of(doc);
        for (int i = 0; i < revisions.getCount(); i++) {
            RevisionInfo r = revisions.getRevision(i);
            if (!names.contains(r.getAuthor())) {
                names.add(r.getAuthor());
            }
        }
        for (CommentModel c : CommentCollection.of(doc).getAll()) {
            if (!names.contains(c.getAuthorName())) {
                names.add(c.getAuthorName());
            }
        }
        List<ReviewerData> kept = new ArrayList<>();
        for (String n : names) {
            ReviewerData r = findByName(n);
            kept.add(r != null ? r : new ReviewerData(n));
        }
        items.clear();
        items.addAll(kept);
    }

    public int size() {
        return items.size();
    }

    public ReviewerData[] getItems() {
        return items.toArray(new ReviewerData[0]);
    }

    public ReviewerData findByName(String name) {
        for (ReviewerData r : items) {
            if (r.getName().equals(name)) {
                return r;
            }
        }
        return null;
    }
}
