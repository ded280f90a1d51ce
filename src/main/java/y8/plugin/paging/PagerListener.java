package y8.plugin.paging;

/**
 * Told by a Pager which page (counted from 0) to show.
 */
public interface PagerListener {
    void requestPage(int page);
}
