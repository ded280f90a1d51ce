package app.validation;

import app.gui.style.font.FontSettings;
import app.sheet.cell.CellEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The yellow note beside a cell that shows a rule's input message (kind 1) or an error (kind 4).
 * A window that is closing is hidden and no longer follows its editor.
 */
public class TipWindow {
    private final CellEditor editor;
    private JWindow window;
    private final JLabel label = new JLabel();
    private boolean closing;

    public TipWindow(CellEditor editor) {
        this.editor = editor;
        label.setFont(FontSettings.DEFAULT_FONT);
        label.setOpaque(true);
        label.setBackground(new Color(255, 255, 225));
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                BorderFactory.createEmptyBorder(3, 5, 3, 5)));
    }

    public CellEditor getEditor() {
        return editor;
    }

    /**
     * Hides the tip (the cursor left the cell, or it is closed for good when closing).
     */
    public void setClosing(boolean closing) {
        this.closing = closing;
        setVisible(false);
    }

    public boolean isClosing() {
        return closing;
    }

    /**
     * Sets the title (bold, first line) and message of the tip; kind 4 marks an error tip.
     */
    public void setContent(CellEditor editor, String title, String message, int kind) {
        StringBuilder html = new StringBuilder("<html>");
        if (title != null && title.length() > 0) {
            html.append("<b>").append(escape(title)).append("</b><br>");
        }
        html.append(escape(message).replace("\n", "<br>")).append("</html>");
        label.setText(html.toString());
        label.setForeground(kind == 4 ? Color.red.darker() : Color.black);
        window().pack();
    }

    public int getWidth() {
        return window().getWidth();
    }

    public int getHeight() {
        return window().getHeight();
    }

    public java.awt.FontMetrics getFontMetrics(java.awt.Font font) {
        return label.getFontMetrics(font);
    }

    /**
     * Shows the tip with its top-left corner at (x, y) of the screen.
     */
    public void showAt(int x, int y, Rectangle visibleArea) {
        closing = false;
        window().setLocation(x, y);
        window().setVisible(true);
    }

    public void setVisible(boolean visible) {
        if (window != null) {
            window.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return window != null && window.isVisible();
    }

    public String getText() {
        return label.getText();
    }

    private JWindow window() {
        if (window == null) {
            Window owner = SwingUtilities.getWindowAncestor(editor);
            window = new JWindow(owner);
            window.setFocusableWindowState(false);
            window.getContentPane().add(label, BorderLayout.CENTER);
        }
        return window;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
