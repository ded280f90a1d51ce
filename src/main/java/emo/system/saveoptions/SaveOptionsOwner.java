package emo.system.saveoptions;

import app.editor.UnitConverter;

import emo.ebeans.EDialog;
import emo.ebeans.ESpinner;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * A dialog that holds the save options page: it gives the page its width and checks the page's
 * numbers when OK is pressed.
 */
public class SaveOptionsOwner extends EDialog {
    /** Width of an options page. */
    public static int panelWidth = 420;

    public SaveOptionsOwner(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public SaveOptionsOwner(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    /**
     * Shows the message of a wrong number in the spinner (see UnitConverter.isOutOfRange);
     * returns true when the value is within min..max.
     */
    public boolean checkSpinnerRange(ESpinner spinner, int min, int max, boolean blankOk) {
        return !UnitConverter.isOutOfRange(this, max, min, spinner, "", blankOk);
    }
}
