package engine.macro.presentation;

import base.show.text.TextSource;

import engine.macro.fill.FillAttributeModel;

/**
 * What the macro model keeps for one slide of a presentation beside its text frames: its colour
 * schemes and the one applied, its transition and its background fill.
 */
public class SlideModel {

    private final int id;
    private final TextSource.Slide source;
    int colorSchemeCount = 4;
    int colorScheme;
    SlideTransitionModel transition = new SlideTransitionModel();
    FillAttributeModel fill = new FillAttributeModel();

    SlideModel(int id, TextSource.Slide source) {
        this.id = id;
        this.source = source;
    }

    /**
     * The slide as the document keeps it.
     */
    public TextSource.Slide getSource() {
        return source;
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
    SlideModel copy(int id, TextSource.Slide source) {
        SlideModel slide = new SlideModel(id, source);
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
