package engine.writer.text;

import app.document.model.DocumentModel;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.mark.MarkReference;
import engine.writer.model.CommentCollection;

import java.util.Date;

/**
 * A comment on a stretch of a document: its author, initials and time, and its text, kept in a
 * story of its own that starts with the comment's mark ("[initials n]: ").
 */
public class CommentModel extends MarkReference {
    /** The story kind of comment texts. */
    public static final int STORY = 8;

    private final CommentCollection owner;
    private final DocumentModel doc;
    private final TextStory story;
    private final Date dateTime = new Date();
    private String authorName;
    private String initials;
    private String body = "";

    public CommentModel(CommentCollection owner, DocumentModel doc, long start, long end, String authorName) {
        super(doc, start, end, MarkCollection.COMMENT, null);
        this.owner = owner;
        this.doc = doc;
        this.story = new TextStory(doc, doc.createStory(STORY));
        this.authorName = authorName;
        this.initials = initialsOf(authorName);
    }

    private static String initialsOf(String name) {
        StringBuilder sb = new StringBuilder();
        for (String part : name.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        return sb.length() == 0 ? "U" : sb.toString();
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
        owner.renumber();
    }

    public Date getDateTime() {
        return dateTime;
    }

    public TextStory getTextStory() {
        return story;
    }

    /** Sets the comment's text; the story keeps the mark before it. */
    @Override
    public void setText(String text) {
        body = text == null ? "" : text;
        super.setText(body);
        owner.renumber();
    }

    /** Writes the story: the mark with the comment's number, then the text. */
    public void writeStory(int number) {
        story.setText("[" + initials + number + "]: " + body);
    }

    /** Comments made with a pen are drawn, not typed; these are typed. */
    public boolean isInkComment() {
        return false;
    }

    /** Puts the caret at the end of the comment's text. */
    public void openForEdit() {
        if (doc.getAttributes().getOwner() != null) {
            doc.getAttributes().getOwner().getCaret().setDot(getStart(doc));
        }
    }

    public void removeComment() {
        owner.remove(this);
        doc.removeStory(story.getBase());
    }
}
