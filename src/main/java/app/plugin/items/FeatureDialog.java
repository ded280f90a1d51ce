/*
 * Opens a non-modal dialog that shows an app's name, its latest version and its feature notes in a
 * read-only, word-wrapped text area, with upgrade and close buttons below. Any action this dialog
 * receives closes it and forwards a click to the row's button.
 */
package app.plugin.items;

import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import viewer.plugin.AppInfo;

/**
 * What the latest version of an app brings ("新版功能"). Its upgrade button starts the upgrade
 * through the row's own button, and is off while the row can't upgrade.
 */
public class FeatureDialog extends EDialog implements ActionListener {
    private final EButton rowButton;

    public FeatureDialog(Frame owner, AppInfo app, EButton rowButton) {
        super(owner, false);
        this.rowButton = rowButton;
        setTitle("新版功能");
        new ELabel(app.getName() + " " + app.getLatestVersion() + " 新版功能：").added(panel, 0, 0);
        JTextArea text = new JTextArea(app.getFeatures());
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // Takes the panel's font so the notes match the rest of the dialog.
        text.setFont(panel.getFont());
        JScrollPane scroll = new JScrollPane(text);
        scroll.setBounds(0, 24, 320, 140);
        panel.add(scroll);
        EButton upgrade = new EButton("立即升级", panel, 166, 172, this);
        EButton close = new EButton("关闭", panel, 246, 172, this);
        // Clicking upgrade only forwards to the row button, so it is enabled only while that
        // button is on screen and enabled.
        upgrade.setEnabled(rowButton.isShowing() && rowButton.isEnabled());
        upgrade.addActionListener(this);
        setButton(upgrade, close);
        init(-1, 320, 194);
        setVisible(true);
    }

    /**
     * Closes the dialog first, then clicks the row button so the row's own handler does the work.
     */
    public void actionPerformed(ActionEvent e) {
        close();
        rowButton.doClick();
    }
}
