package app.sheet.input.panel;

import app.ui.kit.ToolPanel;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The window's input bar: it shows the text of the cell or text box being edited in the view it
 * serves, and takes typing for it.
 */
public class InputPanel extends JPanel implements ToolPanel {

    private final JTextField field = new JTextField();

    private Object targetView;

    private int mode;

    public InputPanel() {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
    }

    public void setMode(int mode) {
        this.mode = mode;
        field.setEditable(mode != 0);
    }

    public void setText(String text) {
        field.setText(text);
    }

    public Object getTargetView() {
        return targetView;
    }

    public void setTargetView(Object view) {
        targetView = view;
    }

    /**
     * A press in the bar starts typing in it.
     */
    public void mousePressed(MouseEvent e) {
        field.requestFocusInWindow();
        field.setCaretPosition(field.getText().length());
    }
}
