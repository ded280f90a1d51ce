/*
 * Turns an item count into pages of 20 shown in groups of ten between "<<" and ">>". goToPage and
 * resetToFirstPage set currentPage and note whether the group of ten changed. notifyPageChanged
 * then asks the PagerListener for the page and calls rebuildLabels. rebuildLabels rebuilds the
 * number labels only on a group change and otherwise just moves the selected style. The static
 * lastPage lets a later Pager reopen the last browsed page.
 */
package y8.plugin.search2;

import emo.ebeans.EPanel;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;

import javax.swing.JLabel;

import app.plugin.PluginAdapter;
import y8.plugin.paging.PagerListener;

/**
 * Page navigation bar: "<<", a group of up to ten page number labels and ">>".
 * Pages hold 20 items each.
 */
public class Pager extends EPanel {
	
	private static final long serialVersionUID = 1L;
	
	private static final byte NUM_PAGE_LABELS = 10;
	
	private int pageCount;
	private int previousPage;
	int currentPage;
	
	private boolean rangeChanged;
	private PagerListener listener;
	public static String lastTitle;
	public static int lastPage;
	
	PluginAdapter host;
	
	static final Color DARK_TEXT = Color.darkGray;
	
	static Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	static Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	
	JLabel prevButton;
	JLabel nextButton;
	
	private final ArrayList pageLabels = new ArrayList(NUM_PAGE_LABELS);
	
	private final MouseAdapter labelListener = new PageLabelListener(this);
	
	private static final int PAGER_HEIGHT = 36;
	
	private Dimension preferredSize;
	
	private Pager(int pageCount, PluginAdapter listener) {
		rangeChanged = true;
		// Rounds up: 45 items give (45+19)/20 = 3 pages, and 0 items give 0.
		this.pageCount = (pageCount+20-1)/20;
		host = listener;
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		preferredSize = new Dimension(800, PAGER_HEIGHT);
	}

	public Pager(PagerListener listener, int count, PluginAdapter adapter) {
		this(count, adapter);
		this.listener = listener;
		rebuildLabels();
	}
	
	public Pager(PagerListener listener, int count, boolean useLastPage, PluginAdapter adapter) {
		this(count, adapter);
		this.listener = listener;
		//useLastPage restores the last browsed page.
		if (useLastPage) {
			currentPage = lastPage;
			// Clamps a remembered page beyond this count to the last page, so lastPage 7 with 5
			// pages gives 4.
			if (currentPage >= pageCount) {
				currentPage = pageCount-1;
			}
		}
		rebuildLabels();
	}
	
	public void resetToFirstPage() {
    	previousPage = currentPage;
    	currentPage = 0;
    	// Number labels only need rebuilding when leaving a group other than the first.
    	rangeChanged = previousPage/NUM_PAGE_LABELS != 0;
    	notifyPageChanged();
	}

	final void goToPage(int pageIdx) {
		if (pageIdx < 0 || pageIdx >= pageCount) {
			return;
		}
		previousPage = currentPage;
		currentPage = pageIdx;
		// The group index is page/10: moving from 9 to 10 changes the group, moving from 11 to 12
		// does not.
		rangeChanged = previousPage/NUM_PAGE_LABELS != currentPage/NUM_PAGE_LABELS;
		notifyPageChanged();
	}

	/**
	 * The listener hears of the change before the labels are rebuilt, and lastPage is kept for a
	 * later Pager built with useLastPage.
	 */
	private void notifyPageChanged() {
		if (listener != null) {
			listener.requestPage(currentPage);
		}
		rebuildLabels();
		lastPage = currentPage;
		repaint();
	}

	/**
	 * Unlike goToPage, this neither notifies the listener nor updates lastPage. With 100 items (5
	 * pages), currPage 5 becomes 4, and 6 or -1 becomes 0; rangeChanged is forced because the
	 * group count may differ.
	 */
	public void setTotal(int nPages, int currPage) {
		pageCount = (nPages+20-1)/20;
		previousPage = currentPage;
		if (currPage < 0 || currPage > pageCount) {
			currentPage = 0;
		}
		else {
			if (currPage == pageCount) {
				currentPage = pageCount-1;
			}
			else {
				currentPage = currPage;
			}
		}
		rangeChanged = true;
		rebuildLabels();
		repaint();
	}

	public int getCurrentPage() {
		return currentPage;
	}
	
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * On zero pages every label and its listener is dropped and both arrows are set to null, so
	 * the next rebuild with pages recreates them.
	 */
	private void rebuildLabels() {
		if (pageCount == 0) {
			removeAll();
			
			int i = 0;
			for (int size = pageLabels.size(); i < size; i++) {
				((JLabel)pageLabels.get(i)).removeMouseListener(labelListener);
			}
			pageLabels.clear();
			prevButton = null;
			nextButton = null;
			return;
		}
		if (prevButton == null) {
			prevButton = new JLabel("<<");
			prevButton.setFont(UIConstants.FONT);
			add(prevButton);
			
			prevButton.addMouseListener(labelListener);
		}
		if (nextButton == null) {
			nextButton = new JLabel(">>");
			nextButton.setFont(UIConstants.FONT);
			add(nextButton);
			
			nextButton.addMouseListener(labelListener);
		}
		
		int currPageLabelIdx = currentPage/NUM_PAGE_LABELS;
		if (currPageLabelIdx == 0) {
			prevButton.setEnabled(false);
		}
		else {
			prevButton.setEnabled(true);
			prevButton.setForeground(DARK_TEXT);
		}
		if (currPageLabelIdx == (pageCount-1)/NUM_PAGE_LABELS) {
			nextButton.setEnabled(false);
		}
		else {
			nextButton.setEnabled(true);
			nextButton.setForeground(DARK_TEXT);
		}
		
		// When the group changed, the label count is fitted to the group and the labels are
		// renumbered; otherwise only the selected style moves from previousPage%10 to
		// currentPage%10. Example: 23 pages on page index 21 give group 2, three labels numbered
		// 21 to 23, and label 1 ("22") selected.
		if (rangeChanged) {
			//rebuild PageNumberLabels! (PageNumberLabel, currentPageLabelIdx+i+1)
			int nLabels;
			if (currPageLabelIdx == 0) {
				if (pageCount < NUM_PAGE_LABELS) {
					nLabels = pageCount;
				}
				else nLabels = NUM_PAGE_LABELS;
			}
			else {
				if (currPageLabelIdx < (pageCount-1)/NUM_PAGE_LABELS) {
					nLabels = NUM_PAGE_LABELS;
				}
				else {
					nLabels = pageCount-currPageLabelIdx*NUM_PAGE_LABELS;
				}
			}
			int size;
			// Extra labels are removed at index nLabels each time, since the list shifts down
			// after every removal.
			if ((size = pageLabels.size()) > nLabels) {
				for (int i = nLabels; i < size; i++) {
					((JLabel)pageLabels.get(nLabels)).removeMouseListener(labelListener);
					remove((Component)pageLabels.get(nLabels));
					pageLabels.remove(nLabels);
				}
				size = nLabels;
			}
			else if (size < nLabels) {
				// nextButton is taken out and added back after the new labels so it stays last in
				// the FlowLayout order.
				remove(nextButton);
				for (int i = size; i < nLabels; i++) {
					PageNumberLabel pageLabel = new PageNumberLabel(currPageLabelIdx*NUM_PAGE_LABELS+i+1, host);
					pageLabel.addMouseListener(labelListener);
					pageLabels.add(pageLabel);
					add(pageLabel);
				}
				add(nextButton);
			}
			// Only labels that existed before are renumbered; new ones were created with their
			// numbers.
			for (int i = 0; i < size; i++) {
				((PageNumberLabel)pageLabels.get(i)).setNumber(currPageLabelIdx*NUM_PAGE_LABELS+i+1);
			}
			for (int i = 0; i < nLabels; i++) {
				((PageNumberLabel)pageLabels.get(i)).setSelectedStyle(false);
			}
			((PageNumberLabel)pageLabels.get(currentPage%NUM_PAGE_LABELS)).setSelectedStyle(true);
			revalidate();
		}
		else {
			((PageNumberLabel)pageLabels.get(previousPage%NUM_PAGE_LABELS)).setSelectedStyle(false);
			((PageNumberLabel)pageLabels.get(currentPage%NUM_PAGE_LABELS)).setSelectedStyle(true);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return preferredSize;
	}

}
