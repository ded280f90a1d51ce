/*
 * Keeps a background's colour, fill type and second colour, and shows them as three controls: a
 * colour box, a fill list and a second-colour box. Either constructor sets the starting state, and
 * createPanel must run before clear(), actionPerformed() or dispose() can reach the controls.
 * After each control change, actionPerformed() updates the state, enables the second colour only
 * for gradient and pattern fills, and passes a new event, with this panel as its source, to the
 * dialog's listener. getFill() builds the paint from the state at the size of the sample
 * rectangle.
 */
package app.dialog.fill;

import app.core.attrs.AttributeStore;
import app.format.BackgroundSetting;

import emo.ebeans.ColorBox;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EComboBox;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The controls of a background: its colour and its fill (none, the colour, a gradient or a
 * pattern with a second colour). Every change is reported to the dialog's listener as an action
 * of this panel. Layout flags: 2 find/replace (the colour may be left unset), 4 a page's own
 * background.
 */
public class BackgroundPanel implements ActionListener {
    /**
     * The list index and the fill type are used as one number (setSelectedIndex(fillType),
     * fillType = getSelectedIndex()), so these names must stay in fill-type order.
     */
    private static final String[] FILL_NAMES = {"无填充", "纯色", "渐变", "图案"};

    private AppWindow app;
    private AttributeStore context;
    private final Rectangle sample;
    /**
     * An RGB value without alpha, or -1 when no colour is chosen.
     */
    private int color;
    private int fillType;
    private Integer fillData;
    private ColorBox colorBox;
    private EComboBox fillBox;
    private ColorBox secondBox;
    private ELabel secondLabel;
    private ActionListener listener;
    private int labelWidth;

    public BackgroundPanel(AppWindow app, AttributeStore context, int color, Paint fill, int option,
            Rectangle sample) {
        this(app, context, color, sample);
        if (fill == null) {
            fillType = BackgroundSetting.FILL_NONE;
        } else if (fill instanceof GradientPaint) {
            fillType = BackgroundSetting.FILL_GRADIENT;
            // The second colour keeps only the low 24 bits. Opaque red, 0xFFFF0000, is stored as
            // 0xFF0000.
            fillData = Integer.valueOf(((GradientPaint) fill).getColor2().getRGB() & 0xffffff);
        } else if (fill instanceof TexturePaint) {
            fillType = BackgroundSetting.FILL_PATTERN;
            // For a pattern, the pixel at (1, 0) of the texture image is taken as the second
            // colour. Any paint that is neither a gradient nor a texture counts as a solid fill.
            fillData = Integer.valueOf(((TexturePaint) fill).getImage().getRGB(1, 0) & 0xffffff);
        } else {
            fillType = BackgroundSetting.FILL_SOLID;
        }
    }

    public BackgroundPanel(AppWindow app, AttributeStore context, int color, Rectangle sample) {
        this.app = app;
        this.context = context;
        this.color = color;
        this.sample = sample;
        // Without a paint, the fill is none when the colour is -1 and solid otherwise.
        this.fillType = color == -1 ? BackgroundSetting.FILL_NONE : BackgroundSetting.FILL_SOLID;
    }

    /**
     * Places the controls on the dialog's panel and returns it; changes go to listener.
     */
    public EPanel createPanel(EDialog dialog, EPanel panel, int flags, ActionListener listener) {
        this.listener = listener;
        // Labels are set to the wider of the two label texts plus 8 pixels, so both controls line
        // up.
        labelWidth = Math.max(EBeanUtilities.getTextWidth("颜色(C):", UIConstants.FONT, 0, 0),
                EBeanUtilities.getTextWidth("填充(F):", UIConstants.FONT, 0, 0)) + 8;
        new ETitle("背景", 340).added(panel, 0, 0);
        // The colour box is built with 1 when layout flag 2 or 4 is set, else with 0.
        colorBox = new ColorBox(137, (flags & 2) != 0 || (flags & 4) != 0 ? 1 : 0);
        colorBox.setMore("其他颜色(M)...", "颜色", 'M');
        colorBox.setColor(color == -1 ? null : new Color(color));
        colorBox.added(panel, 8, 26, new ELabel("颜色(C):", 'C'), labelWidth, dialog);
        colorBox.addActionListener(this);
        fillBox = new EComboBox(FILL_NAMES, 137);
        fillBox.setSelectedIndex(fillType);
        fillBox.added(panel, 8, 56, new ELabel("填充(F):", 'F'), labelWidth, dialog);
        fillBox.addActionListener(this);
        secondLabel = new ELabel("第二颜色(S):", 'S');
        secondBox = new ColorBox(137, 0);
        secondBox.setColor(fillData != null ? new Color(fillData.intValue()) : Color.WHITE);
        secondBox.added(panel, 8, 86, secondLabel, labelWidth, dialog);
        secondBox.addActionListener(this);
        // Sets the enabled state of the second-colour controls. It also rebuilds fillData from the
        // second box, so it must run after that box is created.
        updateSecond();
        return panel;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    /** RGB of the colour, -1 while none (automatic) is chosen. */
    public int getColor() {
        return color;
    }

    public int getFillType() {
        return fillType;
    }

    /** The second colour's RGB for a gradient or pattern, else null. */
    public Object getFillData() {
        return fillData;
    }

    /** The paint of the chosen fill over the sample area. */
    public Paint getFill() {
        // sample must be non-null here; its width and height size the paint.
        return BackgroundSetting.createFill(fillType, color, fillData, sample.width, sample.height);
    }

    /** Back to no colour and no fill. */
    public void clear() {
        color = -1;
        fillType = BackgroundSetting.FILL_NONE;
        fillData = null;
        colorBox.setColor(null);
        fillBox.setSelectedIndex(0);
        updateSecond();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == colorBox) {
            Color c = colorBox.getColor();
            // Picking a colour while the fill is none switches the fill to solid and selects it in
            // the list, so the chosen colour shows.
            color = c == null ? -1 : c.getRGB() & 0xffffff;
            if (c != null && fillType == BackgroundSetting.FILL_NONE) {
                fillType = BackgroundSetting.FILL_SOLID;
                fillBox.setSelectedIndex(fillType);
            }
        } else if (e.getSource() == fillBox) {
            // A selected index of -1 (nothing selected) becomes 0.
            fillType = Math.max(0, fillBox.getSelectedIndex());
        }
        // Reached for every source, including the second-colour box, whose only effect is this
        // refresh of fillData.
        updateSecond();
        if (listener != null) {
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        }
    }

    private void updateSecond() {
        boolean two = fillType == BackgroundSetting.FILL_GRADIENT || fillType == BackgroundSetting.FILL_PATTERN;
        secondBox.setEnabled(two);
        secondLabel.setEnabled(two);
        fillData = two && secondBox.getColor() != null ? Integer.valueOf(secondBox.getColor().getRGB() & 0xffffff) : null;
    }

    public void dispose() {
        // colorBox is null when createPanel never ran, and then none of the controls has this
        // listener.
        if (colorBox != null) {
            colorBox.removeActionListener(this);
            fillBox.removeActionListener(this);
            secondBox.removeActionListener(this);
        }
        listener = null;
        context = null;
        app = null;
    }
}
