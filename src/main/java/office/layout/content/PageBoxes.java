package office.layout.content;

/**
 * The boxes of a page: the paper (physical box), the area the application may use, the area the
 * content sits in and the bleed box. A box that is not given is null.
 */
public class PageBoxes {

    private BoundsBox physicalBox;

    private BoundsBox applicationBox;

    private BoundsBox contentBox;

    private BoundsBox bleedBox;

    public BoundsBox getPhysicalBox() {
        return physicalBox;
    }

    public void setPhysicalBox(BoundsBox box) {
        physicalBox = box;
    }

    public BoundsBox getApplicationBox() {
        return applicationBox;
    }

    public void setApplicationBox(BoundsBox box) {
        applicationBox = box;
    }

    public BoundsBox getContentBox() {
        return contentBox;
    }

    public void setContentBox(BoundsBox box) {
        contentBox = box;
    }

    public BoundsBox getBleedBox() {
        return bleedBox;
    }

    public void setBleedBox(BoundsBox box) {
        bleedBox = box;
    }
}
