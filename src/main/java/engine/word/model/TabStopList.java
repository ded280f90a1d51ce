package engine.word.model;

import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/**
 * The tab stops of a paragraph, as the paragraph's tab set keeps them.
 */
public class TabStopList {
    private final TabSet tabs;

    public TabStopList(TabSet tabs) {
        this.tabs = tabs == null ? new TabSet(new TabStop[0]) : tabs;
    }

    public TabSet getTabSet() {
        return tabs;
    }

    public int getCount() {
        return tabs.getTabCount();
    }
}
