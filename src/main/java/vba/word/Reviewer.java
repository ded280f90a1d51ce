/*
 * Wraps one ReviewerData and exposes its visibility flag, reading and writing it directly on that
 * data object.
 */
package vba.word;

import core.doc.model.ReviewerData;

import vba.office.OfficeBaseImpl;

public class Reviewer extends OfficeBaseImpl {

  private ReviewerData reviewer;

  public Reviewer(Application application, Object parent,ReviewerData reviewer) {
    super(application, parent);
    this.reviewer = reviewer;
  }

  public boolean isVisible() {
    return reviewer.isVisible();
  }

  public void setVisible(boolean visible) {
    reviewer.setVisible(visible);
  }

}
