package app.glyph;

import java.awt.Shape;

/**
 * A sheet that glyphs are placed on: its regions, by variant number, are where a glyph goes.
 */
public class GlyphSheet {
    private final Shape[] regions;

    public GlyphSheet(Shape[] regions) {
        this.regions = regions.clone();
    }

    public Shape[] getRegions() {
        return regions;
    }
}
