/*
 * A task-pane link: a borderless, transparent JButton that shows its text underlined through HTML,
 * in link colour with a hand cursor, and passes clicks to an optional listener.
 */
package emo.ebeans.taskpane;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A link of the task pane: blue text (with an optional icon) that runs its action when clicked.
 */
public class ETPLabel extends JButton {

    static final Color LINK = new Color(0, 102, 204);

    public ETPLabel(String text, Icon icon, ActionListener listener) {
        // The text is escaped before wrapping, so "<b>" shows literally instead of as markup; null
        // text becomes an empty underlined label.
        super("<html><u>" + escape(text) + "</u></html>", icon);
        setFont(UIConstants.FONT);
        setForeground(LINK);
        setHorizontalAlignment(LEADING);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (listener != null) {
            addActionListener(listener);
        }
    }

    private static String escape(String text) {
        // "&" is replaced first, or the "&" of each "&lt;" would be escaped again into "&amp;lt;".
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
