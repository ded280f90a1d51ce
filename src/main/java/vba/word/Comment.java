/*
 * Exposes one comment model to macros. Author, initials, date, ink flag, deletion and editing pass
 * straight to the model. The index and the body range are recovered by parsing the comment's text
 * story, which is expected to hold the initials followed by the number and a closing bracket.
 */
package vba.word;

import app.writer.textrange.TextRange2;
import engine.writer.text.CommentModel;
import engine.writer.text.TextStory;

import java.util.Date;
import java.util.regex.Pattern;

import vba.office.OfficeBaseImpl;

public class Comment extends OfficeBaseImpl {
	private CommentModel mComment;
	private Comments comments;

	public Comment(Application parent, Object macroParent, Comments comments,
			CommentModel comment) {
		super(parent, macroParent);
		mComment = comment;
		this.comments = comments;
	}

	public void setAuthor(String arg) {
		mComment.setAuthorName(arg);
	}

	public String getAuthor() {
		return mComment.getAuthorName();
	}

	public Date getDate() {
		return mComment.getDateTime();
	}

	public void delete() {
		mComment.removeComment();
	}

	public void edit() {
		mComment.openForEdit();
	}

	// 索引取自批注文本中缩写之后、"]"之前的数字
	public int getIndex() {
		TextStory ts = mComment.getTextStory();
		TextRange2 tr = ts.getTextRange(0, (int) mComment.getTextStory()
				.getLength());
		String curIni = getInitial();
		String text = tr.getText();
		// The initials are quoted so that regex characters in them match literally. For the text
		// "AB12] note" with initials "AB", the part after them is "12] note", which is cut at "]"
		// to "12" and parsed to 12. Text lacking the initials, or a number at that point, throws.
		String[] strArr = text.split(Pattern.quote(curIni));

		String afterInit = strArr[1];
		String[] strIndexArr = afterInit.split("]");
		return Integer.valueOf(strIndexArr[0]);
	}

	public void setInitial(String initials) {
		mComment.setInitials(initials);
	}

	public String getInitial() {
		return mComment.getInitials();
	}

	public boolean isInk() {
		return mComment.isInkComment();
	}

	public Range getRange() {
		TextStory ts = mComment.getTextStory();
		TextRange2 tr = ts.getTextRange(0, (int) mComment.getTextStory()
				.getLength());
		if(tr != null) {
			String marker = getInitial()+getIndex()+"]";
			// The body range begins two characters past the end of the initials-number-bracket
			// marker and runs to the end of the story.
			int index = tr.getText().indexOf(marker)+marker.length()+2;
			TextRange2 range = ts.getTextRange(index, (int)mComment.getTextStory().getLength());
			return new Range(getApplication(), getParent(), range);
		}else {
		return null;
		}
	}

	// Refrence
	public Range getReference() {
		return null;
	};

	// Scope
	public Range getScope() {
		return null;
	};

	public void setShowTip(boolean ShowTip) {
	};

	public boolean isShowTip() {
		return false;
	};
}
