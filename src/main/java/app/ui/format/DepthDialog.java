/*
 * Shows a dialog where the user enters a depth in points in a spinner, and returns the result from
 * editDepth. editDepth fills the spinner from the value passed in, calls show(), and then returns
 * the depth field. The OK handler writes that field from the spinner's text, using Float.MAX_VALUE
 * as the marker for a blank entry. savedLocation is static, so every instance reuses the position
 * last returned by init. extraAction removes the OK listener and drops the control references.
 */
package app.ui.format;

import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.ESpinner;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 自定义深度配置对话框
 */
public class DepthDialog extends EDialog implements ActionListener, ChangeListener {

    private ELabel depthLabel;
    private ESpinner depthSpinner;

    /**
     * Float.MAX_VALUE means "no depth": it is the starting value, it makes editDepth blank the
     * spinner, and OK stores it when the text is empty.
     */
    private float depth = Float.MAX_VALUE;

    private boolean confirmed;

    /**
     * Shared by all instances: init is given the previous value and its result is stored back, so
     * the next dialog opens where the last one was.
     */
    private static int savedLocation;

    public DepthDialog(Frame dialog, boolean isModal) {
        super(dialog, isModal);
        buildControls();
    }

    private void buildControls() {
        setTitle("自定义深度");

        depthLabel = new ELabel("输入深度值(D):", 'D');
        depthLabel.added(panel, 0, 0);

        depthSpinner = new ESpinner(0.0, 1.0, 212, 2, "磅", this);
        depthSpinner.setLimit(-600.0, 9600.0, true, false, 0.0);
        depthSpinner.enableCheck();
        depthSpinner.enableBlank();
        depthSpinner.added(panel, 0, 26, null, -1, this);

        depthLabel.setLabelFor(depthSpinner);

        ok = new EButton("确定", panel, 56, 54, this);
        ok.addActionListener(this);
        cancel = new EButton("取消", panel, 56 + 82, ok.getY(), this);
        // The width 212 + 8 matches the spinner's 212-pixel width plus the margin.
        savedLocation = init(savedLocation, 212 + 8, 82);
    }

    public float editDepth(float depth) {
        this.depth = depth;

        if (depth != Float.MAX_VALUE) {
            // Float.MIN_VALUE is shown as 36, not as its literal value; any other value apart from
            // the blank marker is shown as given.
            depthSpinner.setValue(this.depth == Float.MIN_VALUE ? 36 : this.depth);
        } else {
            depthSpinner.setValue(null);
        }

        show();

        // Still equals the argument unless the OK handler replaced it.
        return this.depth;
    }

    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == ok) {
            confirmed = true;
            // The check uses the editor text, not the spinner value, so an empty or all-space
            // entry maps back to the blank marker; for example "" gives Float.MAX_VALUE and "12.5"
            // gives 12.5f.
            if (depthSpinner.getEditor().getText().trim().equals("")) {
                depth = Float.MAX_VALUE;
            } else {
                depth = (float) depthSpinner.getValue();
            }
            close();
        } else {
            confirmed = false;
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    @Override
    public void extraAction() {
        // Cleanup for the dialog: the listener added in buildControls is removed so the button no
        // longer holds this dialog.
        ok.removeActionListener(this);

        depthLabel = null;
        depthSpinner = null;
    }
}
