package app.dialog.color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;

/**
 * The colour dialog behind the palettes' "more colours" entry.
 */
public class ColorChooser {

    /**
     * Shows the dialog over parent, starting from initial; returns the colour chosen, or null
     * when it is cancelled. mode is the kind of palette that asks (1: a property's colour).
     */
    public static Color showDialog(int mode, Component parent, String title, Color initial) {
        return JColorChooser.showDialog(parent, title, initial);
    }
}
