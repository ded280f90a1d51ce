package app.editor;

/**
 * Converts lengths between layout units (unit code 6 of the macro models) and the measurement
 * units of {@link UnitConverter} (0 inches, 1 centimetres, 2 millimetres, 3 points, 4 picas).
 */
public class LengthConverter {

    /**
     * A length in layout units, given in the unit unitType.
     */
    public static float fromLine(int unitType, float value) {
        return UnitConverter.convert(UnitConverter.toPoints(value), 3, unitType);
    }

    /**
     * A length given in the unit unitType, in layout units.
     */
    public static float toLine(int unitType, float value) {
        return UnitConverter.fromPoints(UnitConverter.convert(value, unitType, 3));
    }
}
