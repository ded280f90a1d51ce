package engine.word.view;

import app.document.view.DocumentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The panes of a document window; a text window shows its document in one pane.
 */
public class ViewPaneList {
    private final List<ViewPane> panes = new ArrayList<>();

    public ViewPaneList(DocumentView view) {
        panes.add(new ViewPane(view));
    }

    public int getCount() {
        return panes.size();
    }

    public ViewPane getPane(int index) {
        return index >= 0 && index < panes.size() ? panes.get(index) : null;
    }
}
