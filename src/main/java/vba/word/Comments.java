/*
 * Wraps the document's comment collection. add creates a comment model over a macro Range's span
 * and wraps it, and item wraps stored models by 1-based position; each returned Comment keeps a
 * reference to this collection.
 */
package vba.word;

import engine.writer.model.CommentCollection;
import app.writer.textrange.TextRange2;
import engine.writer.text.CommentModel;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Comments extends OfficeBaseImpl {
	private CommentCollection mComments;

	public Comments(Application parent, Object macroParent,
			CommentCollection comments) {
		super(parent, macroParent);
		mComments = comments;
	}

	public Comment add(Range Range, String Text) {
		if (Range == null) {
			// A missing Range is rejected with a macro error before the collection is touched.
			throw new MacroRunException("参数不能为空: Range");
		}
		TextRange2 textRange = Range.getMRange();
		// The comment covers the range's span, given as its start plus a length of end - start.
		CommentModel comment = mComments.addComment(textRange.getStart(),
				textRange.getEnd() - textRange.getStart());
		if (comment != null) {
			// A null Text leaves the new comment's text as addComment created it.
			if (Text != null) {
				comment.setText(Text);
			}
			return new Comment((Application) getApplication(), getParent(),
					this, comment);
		}
		return null;
	}

	public int getCount() {
		return mComments.size();
	}

	public Comment item(Object key) { // 索引从1开始 !!!
		Comment comment = null;
		if (key instanceof Integer) {
			int index = (Integer) key;
			CommentModel[] models = mComments.getAll();
			// Only Integer keys are handled; positions outside 1..count, and any other key type,
			// return null.
			if (index < 1 || index > models.length) {
				return null;
			}
			CommentModel model = models[index - 1];
			if (model != null) {
				comment = new Comment((Application) getApplication(),
						getParent(), this, model);
			}
		}
		return comment;
	}

	public void setShowBy(String arg) {

	}

	public String getShowBy() {
		return "";
	}
}
