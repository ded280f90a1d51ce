/*
 * A text field with OK and Cancel buttons; each listener stores the result in key and hides the
 * dialog, so a caller that shows it modally reads getKey once setVisible returns.
 */
package emo.product.install;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the CD key. OK keeps the typed key; Cancel or closing the dialog gives an empty key.
 */
public class CdKeyDialog extends JDialog {
    private final JTextField field = new JTextField(34);
    private String key = "";

    public CdKeyDialog(Frame owner, boolean modal) {
        super(owner, "CD-Key", modal);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            // Trimmed, so spaces around a pasted key are not kept.
            key = field.getText().trim();
            setVisible(false);
        });
        cancel.addActionListener(e -> {
            key = "";
            setVisible(false);
        });
        buttons.add(ok);
        buttons.add(cancel);
        JPanel p = new JPanel(new BorderLayout(6, 6));
        p.add(field, BorderLayout.CENTER);
        p.add(buttons, BorderLayout.SOUTH);
        setContentPane(p);
        // Enter in the field presses OK.
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Only fills the field; getKey still returns the last confirmed key until OK copies the field
     * into it.
     */
    public void setKey(String key) {
        field.setText(key);
    }

    public String getKey() {
        return key;
    }
}
