package core.word.view;

import app.document.view.DocumentView;
import core.doc.model.ReviewerList;

/**
 * The view settings of a text view: the view type (kept in step with the view's mode), reading
 * mode, which revisions and comments are shown, the story being edited (seek view) and whether
 * click-and-type is on. The reviewers whose changes are shown are kept here as well.
 */
public class ViewSettings {
    private final DocumentView view;
    private boolean clickAndTypeEnabled = true;
    private boolean readingMode;
    private int revisionsView;
    private int seekView;
    private boolean revisionsAndComments = true;
    private boolean commentsVisible = true;
    private ReviewerList reviewers;

    public ViewSettings(DocumentView view) {
        this.view = view;
    }

    public boolean isClickAndTypeEnabled() {
        return clickAndTypeEnabled;
    }

    public void setClickAndTypeEnabled(boolean enabled) {
        clickAndTypeEnabled = enabled;
    }

    public boolean isReadingMode() {
        return readingMode;
    }

    public void setReadingMode(boolean readingMode) {
        this.readingMode = readingMode;
    }

    public int getViewType() {
        return view.getViewMode();
    }

    public void setViewType(int type) {
        view.setMode(type);
    }

    /** Which version the revisions show: 0 and 1 the final text, 2 and 3 the original. */
    public int getRevisionsView() {
        return revisionsView;
    }

    public void setRevisionsView(int revisionsView) {
        this.revisionsView = revisionsView;
    }

    public int getSeekView() {
        return seekView;
    }

    public void setSeekView(int seekView) {
        this.seekView = seekView;
    }

    public boolean isRevisionsAndComments() {
        return revisionsAndComments;
    }

    public void setRevisionsAndComments(boolean shown) {
        revisionsAndComments = shown;
    }

    public boolean isCommentsVisible() {
        return commentsVisible;
    }

    public void setCommentsVisible(boolean visible) {
        commentsVisible = visible;
        view.refresh();
    }

    /** The authors of the document's revisions and comments, with whether each is shown. */
    public ReviewerList getReviewerList() {
        if (reviewers == null) {
            reviewers = new ReviewerList();
        }
        reviewers.update(view.getModel());
        return reviewers;
    }
}
