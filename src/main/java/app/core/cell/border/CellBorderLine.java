/*
 * Holds one list level's settings as plain fields behind getters and setters, on top of
 * BulletLevelData. The kind is kept by the inherited type rather than by a field here.
 * CellMergeUtil.register fills the font attributes from the font name when they are still null.
 * Mode, changed and flags can be set but not read back through this class.
 */
package app.core.cell.border;

import app.api.text.BulletLevelData;

import java.awt.Image;

/**
 * One level of a list definition: the kind of its mark (23 a bullet, others numbering), the
 * mark's text, font and picture, its size, and its attributes as a short[] set.
 */
public class CellBorderLine extends BulletLevelData {
    /**
     * The setter keeps the array it is given without copying it, so later changes to that array
     * show through this getter.
     */
    private short[] attributes;
    private short[] fontAttributes;
    /**
     * Starts as an empty array, so getText returns null only after setText(null).
     */
    private char[] text = new char[0];
    private String fontName;
    private Image image;
    private float width;
    private float height;
    private byte mode;
    private byte changed;
    private byte[] flags;
    private boolean enabled;
    private boolean linked;

    public short[] getAttributes() {
        return attributes;
    }

    public void setAttributes(short[] attributes) {
        this.attributes = attributes;
    }

    public short[] getFontAttributes() {
        return fontAttributes;
    }

    public void setFontAttributes(short[] fontAttributes) {
        this.fontAttributes = fontAttributes;
    }

    /**
     * Passes the kind straight to the inherited setType, so the kind and the inherited type are
     * always the same value.
     */
    public void setKind(byte kind) {
        setType(kind);
    }

    public char[] getText() {
        return text;
    }

    public void setText(char[] text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setChanged(byte changed) {
        this.changed = changed;
    }

    public void setFlags(byte[] flags) {
        this.flags = flags;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public boolean isLinked() {
        return linked;
    }

    /**
     * Starts at -1, meaning no preset, until setPreset is called.
     */
    private int preset = -1;

    /** The preset of the level's look (one of the styles' bullet presets), -1 for none. */
    public void setPreset(int preset) {
        this.preset = preset;
    }

    public int getPreset() {
        return preset;
    }
}
