package core.doc.model;

/**
 * An author of revisions or comments, and whether the view shows that author's changes.
 */
public class ReviewerData {
    private final String name;
    private boolean visible = true;

    public ReviewerData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
