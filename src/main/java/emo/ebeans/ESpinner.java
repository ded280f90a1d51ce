package emo.ebeans;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A number input with up and down arrows. The editor shows the value with at most the given
 * number of decimals, followed by the unit. The arrows and the arrow keys step the value inside
 * the limits; a clamping spinner takes a number typed or set outside its limits as the nearest
 * limit.
 */
public class ESpinner extends JComponent {

    private static final int ARROW_WIDTH = 16;

    private final ETextField editor;
    private final EArrowButton up;
    private final EArrowButton down;
    private final double step;
    private final int decimals;
    private final String unit;
    private double value;
    private double min = -Double.MAX_VALUE;
    private double max = Double.MAX_VALUE;
    private boolean clamp = true;
    private boolean wrap;
    private boolean blankAllowed;
    private boolean eventOnType;
    private boolean setting;
    private final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /**
     * A whole-number spinner, width pixels wide.
     */
    public ESpinner(int value, int step, int width) {
        this(value, step, width, 0, "", null);
    }

    /**
     * value, step of the arrows, width in pixels, decimals shown, unit after the number; owner
     * is the dialog or panel the spinner lies on.
     */
    public ESpinner(double value, double step, int width, int decimals, String unit, Component owner) {
        this.step = step;
        this.decimals = decimals;
        this.unit = unit == null ? "" : unit;
        setLayout(null);
        editor = new ETextField();
        up = new EArrowButton(SwingConstants.NORTH);
        down = new EArrowButton(SwingConstants.SOUTH);
        add(editor);
        add(up);
        add(down);
        up.addActionListener(e -> stepBy(1));
        down.addActionListener(e -> stepBy(-1));
        editor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    stepBy(e.getKeyCode() == KeyEvent.VK_UP ? 1 : -1);
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    commit();
                }
            }
        });
        editor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
        editor.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                typed();
            }

            public void removeUpdate(DocumentEvent e) {
                typed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        setSize(width, ELabel.ROW_HEIGHT);
        setValue(value);
    }

    public void doLayout() {
        int w = getWidth(), h = getHeight();
        editor.setBounds(0, 0, w - ARROW_WIDTH, h);
        up.setBounds(w - ARROW_WIDTH, 0, ARROW_WIDTH, h / 2);
        down.setBounds(w - ARROW_WIDTH, h / 2, ARROW_WIDTH, h - h / 2);
    }

    /**
     * Adds the spinner with its label (see EBeanUtilities.addedWithLabel).
     */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(this, parent, x, y, label, position, getWidth(), ELabel.ROW_HEIGHT);
    }

    public ETextField getEditor() {
        return editor;
    }

    /**
     * The limits the arrows keep to; clamp stops the arrows at the limits, wrap makes them go
     * round from one limit to the other instead. value becomes the spinner's value.
     */
    public void setLimit(double min, double max, boolean clamp, boolean wrap, double value) {
        this.min = min;
        this.max = max;
        this.clamp = clamp;
        this.wrap = wrap;
        setValue(value);
    }

    /**
     * Only number characters can be typed.
     */
    public void enableCheck() {
        editor.support.setNumbersOnly(true);
    }

    /**
     * The editor may be left empty (no value).
     */
    public void enableBlank() {
        blankAllowed = true;
    }

    /**
     * True: the listeners hear every change typed, not only the arrows and Enter.
     */
    public void setEventFlag(boolean eventOnType) {
        this.eventOnType = eventOnType;
    }

    public void addChangeListener(ChangeListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    /**
     * The editor's text without the unit.
     */
    public String getEditorValue() {
        String text = editor.getText().trim();
        if (unit.length() > 0 && text.endsWith(unit)) {
            text = text.substring(0, text.length() - unit.length()).trim();
        }
        return text;
    }

    /**
     * The number in the editor; the last number when the editor holds none.
     */
    public double getValue() {
        double typed = getValue(true);
        return Double.isNaN(typed) ? value : limited(typed);
    }

    /** v, kept within the limits when the spinner clamps. */
    private double limited(double v) {
        return clamp ? Math.max(min, Math.min(max, v)) : v;
    }

    /**
     * strict: the number in the editor as typed, NaN when it holds none; otherwise as getValue().
     */
    public double getValue(boolean strict) {
        if (!strict) {
            return getValue();
        }
        try {
            return Double.parseDouble(getEditorValue());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public void setValue(double value) {
        this.value = limited(value);
        show(format(this.value));
    }

    /**
     * null empties the editor.
     */
    public void setValue(Number value) {
        if (value == null) {
            show("");
        } else {
            setValue(value.doubleValue());
        }
    }

    private void show(String text) {
        setting = true;
        try {
            editor.setText(text);
        } finally {
            setting = false;
        }
        fire();
    }

    private String format(double v) {
        BigDecimal d = new BigDecimal(v).setScale(Math.max(decimals, 0), java.math.RoundingMode.HALF_UP).stripTrailingZeros();
        String s = d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
        return s + unit;
    }

    private void stepBy(int direction) {
        if (!isEnabled()) {
            return;
        }
        double v = getValue() + direction * step;
        if (v > max) {
            v = wrap ? min : clamp ? max : v;
        } else if (v < min) {
            v = wrap ? max : clamp ? min : v;
        }
        setValue(v);
    }

    /**
     * Takes the typed number as the value (one outside a clamping spinner's limits as the nearest
     * limit); an empty editor gets the last value back unless blanks are allowed.
     */
    private void commit() {
        double typed = getValue(true);
        if (!Double.isNaN(typed)) {
            if (limited(typed) != typed) {
                setValue(typed);
            } else if (typed != value) {
                value = typed;
                fire();
            }
        } else if (getEditorValue().length() == 0 && !blankAllowed) {
            setValue(value);
        }
    }

    private void typed() {
        if (!setting && eventOnType) {
            fire();
        }
    }

    private void fire() {
        if (listeners.isEmpty()) {
            return;
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.stateChanged(e);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editor.setEnabled(enabled);
        up.setEnabled(enabled);
        down.setEnabled(enabled);
    }

    public void requestFocus() {
        editor.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return editor.requestFocusInWindow();
    }

    /**
     * Drops the listeners so the dialog that used the spinner can be collected.
     */
    public void clearReference() {
        listeners.clear();
        editor.clearReference();
    }
}
