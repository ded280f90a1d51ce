package app.document.fill;

/**
 * A picture or texture fill as a format dialog hands it over: a preset texture (0 to 31) or an
 * image file, its transparency (0 to 100), and how it is placed: stretched (fit mode 3) or tiled
 * from an offset at a scale, repeated and flipped.
 */
public class PictureData {
    public int presetIndex = -1;
    public String path;
    public int transparency;
    public int fitMode;
    public float offsetX;
    public float offsetY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public int repeatMode;
    public int flipMode;
}
