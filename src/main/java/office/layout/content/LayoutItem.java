package office.layout.content;

import java.util.ArrayList;
import java.util.List;

/**
 * A laid-out page: its boxes, its layers of graphic objects and the id it is exported under.
 */
public class LayoutItem {

    private PageBoxes boxes;

    private final List<LayoutTree> layers = new ArrayList<LayoutTree>();

    private int id;

    public PageBoxes getBoxes() {
        return boxes;
    }

    public void setBoxes(PageBoxes boxes) {
        this.boxes = boxes;
    }

    public void addLayer(LayoutTree layer) {
        layers.add(layer);
    }

    public LayoutTree[] getLayers() {
        return layers.toArray(new LayoutTree[layers.size()]);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
