/*
 * Exposes one reviewer's user name and visibility flag by reading and writing its ReviewerData
 * directly; the document and reviewer list passed in are only stored.
 */
package application.workbooks.workbook.documents.document;

import application.workbooks.workbook.documents.Document;

import core.doc.model.ReviewerData;
import core.doc.model.ReviewerList;

public class Reviewer {
	private ReviewerList mReviewers;
	private ReviewerData mReviewer;
	private Document doc;
	public Reviewer(Document doc,ReviewerList reviewers,ReviewerData aReviewer){
		this.doc = doc;
		this.mReviewers = reviewers;
		this.mReviewer = aReviewer;
	}
	public String getUserName(){
		return mReviewer.getName();
	}
	public boolean isVisible(){
		return mReviewer.isVisible();
	}
	public void setVisible(boolean visible){
		mReviewer.setVisible(visible);
	}
}
