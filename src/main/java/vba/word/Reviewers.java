/*
 * Lists reviewers from a ReviewerList and hands out a new Reviewer wrapper for each lookup by
 * position or by name.
 */
package vba.word;

import core.doc.model.ReviewerData;
import core.doc.model.ReviewerList;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Reviewers extends OfficeBaseImpl {


  private ReviewerList mReviewers;

  public Reviewers(Application application, Object parent,ReviewerList mReviewers) {
    super(application, parent);
    this.mReviewers = mReviewers;
  }

  public int getCount() {
    return mReviewers.size();
  }

  /**
   * An Integer is a 1-based index checked against the current items array, so 2 returns the second
   * item. Outside 1..length it throws MacroRunException. A String is looked up by name, and the
   * wrapper is built from whatever findByName returns. Any other type returns null.
   */
  public Reviewer item(Object index) {

    if(index instanceof Integer){
      int idx = (Integer)index;
      ReviewerData reviewers[] = mReviewers.getItems();
      if(idx<1 || idx > reviewers.length)throw new MacroRunException("参数越界: "+idx);
      return new Reviewer((Application)getApplication(), getParent(),reviewers[idx-1]);
    }else if (index instanceof String) {
      String name = (String)index;
      ReviewerData reviewer = mReviewers.findByName(name);
      return new Reviewer((Application)getApplication(), getParent(),reviewer);
    }

    return null;
  }

}
