/*
 * Builds a modal dialog around a SaveOptionsPanel and places OK and Cancel beneath it. On OK the
 * page's autosave interval is checked first, and settings are saved and the dialog closed only
 * when that check passes. extraAction detaches this dialog from the OK button and has the page
 * drop its reference.
 */
package emo.system.saveoptions;

import emo.ebeans.EButton;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The save options on their own, without the send type: OK checks the autosave interval and
 * writes the changed options to the window's settings.
 */
public class SimpleSaveOptionsDialog extends SaveOptionsOwner implements ActionListener {
    /**
     * Shared by every instance of this dialog: each construction hands the value returned by the
     * previous init call back into init.
     */
    private static int initState;
    private SaveOptionsPanel page;

    public SimpleSaveOptionsDialog(AppWindow app, Frame owner) {
        super(owner, true);
        setTitle("保存选项");
        page = new SaveOptionsPanel(app, this);
        page.buildUI();
        // The page is as tall as its lowest child's bottom edge: children ending at 120 and 200
        // give a height of 200.
        int height = 0;
        for (Component c : page.getComponents()) {
            height = Math.max(height, c.getY() + c.getHeight());
        }
        page.setBounds(0, 0, panelWidth, height);
        panel.add(page);
        // Both buttons sit 8 below the page, aligned to its right edge: with panelWidth 420,
        // Cancel starts at 420 - WIDTH and OK one button width plus 8 further left.
        ok = new EButton("确定", panel, panelWidth - 2 * EButton.WIDTH - 8, height + 8, this);
        cancel = new EButton("取消", panel, panelWidth - EButton.WIDTH, height + 8, this);
        ok.addActionListener(this);
        // The dialog's height adds the 8-pixel gap and one button height to the page height.
        initState = init(initState, panelWidth, height + 8 + EButton.HEIGHT);
    }

    public void actionPerformed(ActionEvent e) {
        // Cancel is not handled here, and OK with a failing interval check leaves the dialog open.
        if (e.getSource() == ok && page.checkInterval(false)) {
            page.saveSettings();
            close();
        }
    }

    /**
     * Undoes the listener added in the constructor and has the page drop its reference.
     */
    protected void extraAction() {
        ok.removeActionListener(this);
        page.clearReference();
    }
}
