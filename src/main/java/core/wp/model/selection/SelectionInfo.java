package core.wp.model.selection;

/**
 * What a selection holds for the border dialog.
 */
public class SelectionInfo {
    private int borderList = -1;
    private String names;
    private int styleList = -1;

    public int getBorderList() {
        return borderList;
    }

    public String getNames() {
        return names;
    }

    public int getStyleList() {
        return styleList;
    }

    // TODO hand-written members: fillStates(String[],boolean[],String[]); getBorderState(DocumentView); getSizes(long); getStatus(long,Vector)
}
