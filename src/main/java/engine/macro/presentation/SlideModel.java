package engine.macro.presentation;

import engine.macro.fill.FillAttributeModel;

/**
 * One slide: its colour schemes and the one applied, its transition and its background fill.
 */
public class SlideModel {

    private final int id;
    int colorSchemeCount = 4;
    int colorScheme;
    SlideTransitionModel transition = new SlideTransitionModel();
    FillAttributeModel fill = new FillAttributeModel();

    SlideModel(int id) {
        this.id = id;
    }

    /**
     * The id the slide keeps while slides are added, moved and removed.
     */
    public int getId() {
        return id;
    }

    /**
     * A copy with its own id, transition and fill, for duplicating a slide.
     */
    SlideModel copy(int id) {
        SlideModel slide = new SlideModel(id);
        slide.colorSchemeCount = colorSchemeCount;
        slide.colorScheme = colorScheme;
        slide.transition = transition.copy();
        slide.fill = fill.copy();
        return slide;
    }

    public int getColorSchemeCount() {
        return colorSchemeCount;
    }

    public int getColorScheme() {
        return colorScheme;
    }
}
