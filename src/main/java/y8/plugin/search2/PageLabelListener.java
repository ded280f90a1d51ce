/*
 * Gives pager labels a hover highlight and turns single clicks into goToPage calls; one instance
 * serves all labels of a Pager and ignores disabled ones, such as the selected page.
 */
package y8.plugin.search2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class PageLabelListener extends MouseAdapter {
	
	final Pager pager;
	
	PageLabelListener(Pager pager) {
		this.pager = pager;
	}
	
	@Override
	public void mouseEntered(MouseEvent event) {
		if (event.getSource() instanceof JLabel) {
			JLabel label = (JLabel)event.getSource();
			if (!label.isEnabled()) {
				return;
			}
			label.requestFocus();
			label.setOpaque(true);
			label.setBackground(pager.host.app.theme.rolloverColor);
			label.setCursor(Pager.HAND_CURSOR);
			label.repaint();
			pager.repaint();
		}
	}

	@Override
	public void mouseExited(MouseEvent event) {
		if (event.getSource() instanceof JLabel) {
			JLabel label = (JLabel)event.getSource();
			if (!label.isEnabled()) {
				return;
			}
			label.setOpaque(false);
			label.setCursor(Pager.DEFAULT_CURSOR);
			label.repaint();
			pager.repaint();
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getSource() instanceof JLabel) {
			if (event.getClickCount() != 1) {
				return;
			}
			
			JLabel label = (JLabel)event.getSource();
			if (!label.isEnabled()) {
				return;
			}
			// Text is the 1-based page number; returning skips the reset below so the newly
			// selected label keeps its background.
			if (label instanceof PageNumberLabel) {
				pager.goToPage(Integer.parseInt(label.getText())-1);
				return;
			}
			else if (label == pager.prevButton) {
				// From page index 23 this goes to 19, the last page of the previous group of ten;
				// the next button below goes to 30, the first page of the next group.
				pager.goToPage(pager.currentPage/10*10-1);
			}
			else if (label == pager.nextButton) {
				pager.goToPage((pager.currentPage/10+1)*10);
			}
			// Navigation may disable the clicked arrow, after which mouseExited returns early, so
			// the hover style is cleared here.
			label.setOpaque(false);
			label.setCursor(Pager.DEFAULT_CURSOR);
		}
	}
	
}
