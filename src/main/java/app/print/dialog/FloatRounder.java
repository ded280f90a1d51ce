package app.print.dialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds measurements to a number of decimal places, halves away from zero.
 */
public final class FloatRounder {
    private FloatRounder() {
    }

    public static float round(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }
}
