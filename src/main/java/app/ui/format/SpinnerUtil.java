/*
 * Static helpers that move values between storage and ESpinner controls, read and write tri-state
 * check boxes, and set a scroll bar and spinner together. Blank spinners are stored as a marker:
 * Integer.MAX_VALUE for horizontal values, -1 otherwise. The setters write empty text for the
 * marker, and the getters return the marker for empty or all-space text. Other values pass through
 * UnitConverter and are rounded to two decimals.
 */
package app.ui.format;

import app.editor.UnitConverter;

import emo.ebeans.ECheckBox;
import emo.ebeans.ESpinner;

import javax.swing.JScrollBar;
import javax.swing.JSlider;

public class SpinnerUtil {

    private static int defaultDpi = 96;

    public static void setSpinnerValue(ESpinner spinner, float value, int units) {
        setSpinnerValueOrBlank(spinner, value, units, true);
    }

    public static void setSpinnerValueOrBlank(ESpinner spinner, float value, int units, boolean isHorizontal) {
        // The marker depends on the axis, so a vertical value of Integer.MAX_VALUE is still
        // converted and shown.
        if (isHorizontal ? value == Integer.MAX_VALUE : value == -1) {
            spinner.getEditor().setText("");
        } else if (units >= 0 && units <= 4) {
            // The value is scaled by 100 before conversion and rounded, keeping two decimals; for
            // example, a converted result of 1234.6 rounds to 1235 and shows as 12.35.
            value = Math.round(UnitConverter.toDisplayUnits(units, value * 100f)) / 100f;
            spinner.setValue(value);
        } else {
            // Units outside 0–4 skip conversion and show as a whole number; for example, 7.6 shows
            // as 8.
            spinner.setValue(Math.round(value));
        }
    }

    public static float getSpinnerValue(ESpinner spinner, int units) {
        return getSpinnerValueOrDefault(spinner, units, true);
    }

    public static float getSpinnerValueOrDefault(ESpinner spinner, int units, boolean isHorizontal) {
        float workSpinner;
        if (isSpinnerBlank(spinner)) {
            workSpinner = isHorizontal ? Integer.MAX_VALUE : -1;
        } else {
            workSpinner = (float) spinner.getValue();
            // Reading always converts through fromDisplayUnits, whatever units is, with the same
            // ×100, round, ÷100 step.
            workSpinner = (Math.round(UnitConverter.fromDisplayUnits(units, workSpinner * 100))) / 100F;
        }

        return workSpinner;
    }

    private static boolean isSpinnerBlank(ESpinner spinner) {
        return spinner.getEditor().getText().trim().equals("");
    }

    public static void setTriStateCheck(ECheckBox checkBox, int state) {
        // 0 means unchecked and 1 means checked; any other state puts the box in three-state mode
        // with state 1.
        if (state == 0) {
            checkBox.setThreeState(false);
            checkBox.setSelected(false);
        } else if (state == 1) {
            checkBox.setThreeState(false);
            checkBox.setSelected(true);
        } else {
            checkBox.setThreeState(true);
            checkBox.setState(1);
        }
    }

    public static int getTriStateCheck(ECheckBox checkBox) {
        int state = checkBox.getState();
        // Box state 0 gives 0, state 2 gives 1, and anything else gives -1, so a value of 5
        // written in reads back as -1.
        if (state == 0) {
            return 0;
        } else if (state == 2) {
            return 1;
        } // state 1: mixed
        return -1;
    }

    public static void syncControls(JScrollBar bar, JSlider slider, ESpinner spinner, int value) {

        // -1 puts the bar at 50 and blanks the spinner; any other value goes to both unchanged.
        if (value == -1) {
            bar.setValue(50);
            spinner.setValue(null);
        } else {
            bar.setValue(value);
            spinner.setValue(value);
        }

    }

}
