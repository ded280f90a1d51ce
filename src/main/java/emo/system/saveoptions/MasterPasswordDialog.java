/*
 * Asks for the master content password and stores it only after it is typed a second time to
 * match. OK is enabled only while the field holds text. Pressing it opens PasswordConfirmDialog,
 * and when the two entries match the password is passed to the handler and the dialog closes. When
 * they differ, or the confirmation is cancelled, focus returns to the field with its text selected
 * so it can be retyped.
 */
package emo.system.saveoptions;

import app.document.event.TextChangeEvent;
import app.ui.text.event.TextChangeListener;

import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EPassword;
import emo.system.MessageBox;
import emo.system.AppWindow;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MasterPasswordDialog extends EDialog implements ActionListener, TextChangeListener {
    private int initState;
    private EPassword passwordField;
    private Dialog owner;
    private int dialogHeight;
    private AppWindow app;

    public MasterPasswordDialog(AppWindow app, Dialog dialog) {
        super(dialog, true);
        this.app = app;
        this.owner = dialog;
        this.setTitle("密码");
        this.buildControls();
    }

    private void buildControls() {
        this.dialogHeight = 78;
        ELabel label = new ELabel("请输入内容主控密码(P):", 'P');
        this.passwordField = new EPassword(300);
        // Input is limited to 16 characters, the same limit as in the confirmation dialog.
        this.passwordField.setLimit(16);
        this.passwordField.added(this.panel, 0, 0, label, -1, this);
        this.passwordField.grabFocus();
        this.ok = new EButton("确定", this.panel, 145, this.dialogHeight - 22, this);
        // OK starts disabled and is enabled by onTextChanged once the field is not empty.
        this.ok.setEnabled(false);
        this.cancel = new EButton("取消", this.panel, 226, this.ok.getY(), this);
        this.initState = init(this.initState, 300, this.dialogHeight);
        this.passwordField.addTextChangeListener(this);
        this.ok.addActionListener(this);
        this.show();
    }

    public void actionPerformed(ActionEvent e) {
        String password = new String(this.passwordField.getPasswordChars());
        // The confirmation dialog shows a warning that a forgotten password cannot be recovered.
        // Its result is read right after its constructor returns.
        PasswordConfirmDialog confirmDialog = new PasswordConfirmDialog(this.owner, true, "确认密码", "请再次输入内容主控密码(R):", "警告！密码若被遗忘或丢失，将无法恢复。建议将密码清单保存到安全位置。", 'R');
        String text = confirmDialog.getPassword();
        // A null text means the confirmation was cancelled, so nothing is stored.
        if (text == null) {
            this.passwordField.requestFocus();
            this.passwordField.selectAll();
        } else if (text.equals(password)) {
            this.app.getDoorHandler().setMasterPassword(this.app, null, password);
            this.close();
        } else {
            MessageBox.showMessageIn(this, "w10158");
            this.passwordField.requestFocus();
            this.passwordField.selectAll();
        }

    }

    /**
     * Keeps OK enabled only while at least one character is typed.
     */
    public void onTextChanged(TextChangeEvent e) {
        char[] passwordchars = this.passwordField.getPasswordChars();
        this.ok.setEnabled(passwordchars.length > 0);
    }

    @Override
    public void extraAction() {
        this.passwordField.removeTextChangeListener(this);
        this.ok.removeActionListener(this);
        this.owner = null;
        this.passwordField = null;
    }
}
