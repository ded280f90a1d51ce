package app.editor;

import emo.ebeans.ESpinner;
import emo.system.MessageBox;

import java.awt.Component;

/**
 * Conversions between the units of the program. Positions and sizes of the model are kept in
 * layout units: pixels of a {@link #pixelsPerInch} screen, the one the views lay out on (a point
 * of text or indent is a pixel at zoom 100%). Users and macros give lengths in
 * measurement units, by code: 0 inches, 1 centimetres, 2 millimetres, 3 points, 4 picas.
 * Indents may also be given in characters of the default font size.
 */
public class UnitConverter {

    /** Dots per inch of the layout unit. */
    public static int pixelsPerInch = 72;

    /** Layout units per point. */
    public static float scale = pixelsPerInch / 72f;

    /** Layout units per point, for reading positions given in EMU / 12700. */
    public static float pixelRate = scale;

    /** Width of a character in layout units per point of font size. */
    public static float SIZE_RATIO = scale;

    /** Points per centimetre. */
    public static float resolution = 72f / 2.54f;

    /** Size in points of the default font, the width of one character of an indent. */
    private static final float CHAR_POINTS = 10.5f;

    private static final String[] UNIT_NAMES = {"\u82f1\u5bf8", "\u5398\u7c73", "\u6beb\u7c73", "\u78c5", "\u6d3e"};

    /** The measurement unit shown to the user (a code as above). */
    private static int displayUnit = 1;

    private UnitConverter() {
    }

    /** @return how many points one unit of {@code unit} is. */
    private static float pointsPerUnit(int unit) {
        switch (unit) {
            case 0:
                return 72f;
            case 1:
                return 72f / 2.54f;
            case 2:
                return 72f / 25.4f;
            case 4:
                return 12f;
            default:
                return 1f;
        }
    }

    /** @return {@code value} points in layout units. */
    public static float convert(float value) {
        return value * scale;
    }

    /** @return {@code value} given in unit {@code from} expressed in unit {@code to}. */
    public static float convert(float value, int from, int to) {
        return value * pointsPerUnit(from) / pointsPerUnit(to);
    }

    public static float convert(int value, int from, int to) {
        return convert((float) value, from, to);
    }

    public static float fromPoints(float points) {
        return points * scale;
    }

    public static float fromPoints(int points) {
        return points * scale;
    }

    public static float toPoints(float layout) {
        return layout / scale;
    }

    public static float pointsToLayout(float points) {
        return points * scale;
    }

    public static float pointsToPixels(float points) {
        return points * scale;
    }

    /**
     * @param appType the application whose unit the value is in; every application keeps its
     *                lengths in layout units.
     * @return {@code points} in layout units.
     */
    public static float toInternal(float points, int appType) {
        return points * scale;
    }

    public static float fromInternal(float layout, int appType) {
        return layout / scale;
    }

    public static int pointToEmu(float points) {
        return Math.round(points * 12700f);
    }

    /** @return {@code layout} units in characters of the default font. */
    public static float toChars(float layout) {
        return layout / (CHAR_POINTS * scale);
    }

    public static float toChars(int layout) {
        return toChars((float) layout);
    }

    public static float charsToPoints(float chars) {
        return chars * CHAR_POINTS;
    }

    /** @return {@code value} rounded to two decimals. */
    public static float round(float value) {
        return Math.round(value * 100f) / 100f;
    }

    /** @return {@code points} in the measurement unit {@code unit}. */
    public static float toDisplayUnits(int unit, float points) {
        return convert(points, 3, unit);
    }

    /** @return {@code value}, given in the measurement unit {@code unit}, in points. */
    public static float fromDisplayUnits(int unit, float value) {
        return convert(value, unit, 3);
    }

    /** @return the name of the measurement unit shown to the user. */
    public static String getUnitName() {
        return UNIT_NAMES[displayUnit];
    }

    /** @return the text of an allowed range, for messages. */
    public static String formatRange(int min, int max) {
        return min + "\uff5e" + max;
    }

    /**
     * Checks the whole number in a dialog's spinner: a fraction or a text that is no number
     * shows w10085, a value outside min..max shows w10327 with the range. Then the spinner's
     * text is selected and it gets the focus. A blank passes when blankOk is set. Returns true
     * when the value is wrong.
     */
    public static boolean isOutOfRange(Component owner, int max, int min, ESpinner spinner, String unit,
            boolean blankOk) {
        String text = spinner.getEditor().getText().trim();
        if (blankOk && text.length() == 0) {
            return false;
        }
        double value = spinner.getValue(true);
        if (text.indexOf('.') >= 0 || Double.isNaN(value)) {
            spinner.getEditor().selectAll();
            MessageBox.showMessageIn(owner, "w10085");
            spinner.requestFocus();
            return true;
        }
        if (value < min || value > max) {
            spinner.getEditor().selectAll();
            MessageBox.showDialogMessage(owner, "w10327", formatRange(min, max) + unit, "");
            spinner.requestFocus();
            return true;
        }
        return false;
    }
}
