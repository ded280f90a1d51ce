package office.layout.content;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of a laid-out page: the graphic objects drawn on it, in drawing order.
 */
public class LayoutTree {

    private final List<StrokeSink> objects = new ArrayList<StrokeSink>();

    public void add(StrokeSink object) {
        objects.add(object);
    }

    public StrokeSink[] getObjects() {
        return objects.toArray(new StrokeSink[objects.size()]);
    }
}
