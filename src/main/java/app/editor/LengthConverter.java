package app.editor;

/**
 * Converts lengths between the layout unit of drawn objects (unit code 6: a pixel at 96 dots per
 * inch) and the other length units (code 3: points; the rest through UnitConverter).
 */
public class LengthConverter {

    /**
     * Points in one layout unit.
     */
    private static final float POINTS_PER_UNIT = 72f / 96f;

    /**
     * A length in layout units, given in the unit unitType.
     */
    public static float fromLine(int unitType, float value) {
        float points = value * POINTS_PER_UNIT;
        return unitType == 3 ? points : UnitConverter.convert(points, 3, unitType);
    }

    /**
     * A length given in the unit unitType, in layout units.
     */
    public static float toLine(int unitType, float value) {
        float points = unitType == 3 ? value : UnitConverter.convert(value, unitType, 3);
        return points / POINTS_PER_UNIT;
    }
}
