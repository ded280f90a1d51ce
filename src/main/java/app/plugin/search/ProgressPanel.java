package app.plugin.search;

import emo.ebeans.EButton;
import emo.ebeans.ELabel;

import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The progress of a row's download, in place of its upgrade button: the bar, the part done and a
 * cancel button whose clicks go to the row.
 */
public class ProgressPanel extends JPanel {
    private final JProgressBar bar = new JProgressBar(0, 1000);
    private final ELabel percent = new ELabel("0%");
    private final EButton cancelButton = new EButton("取消");

    public ProgressPanel(ActionListener row) {
        super(null);
        setOpaque(false);
        add(bar);
        add(percent);
        cancelButton.addActionListener(row);
        add(cancelButton);
    }

    public EButton getCancelButton() {
        return cancelButton;
    }

    /**
     * current of total done; a negative total means the size is not known yet.
     */
    public void setProgress(float current, float total) {
        boolean known = total > 0;
        bar.setIndeterminate(!known);
        int part = known ? Math.round(Math.min(current / total, 1) * 1000) : 0;
        bar.setValue(part);
        percent.setText(known ? part / 10 + "%" : "");
    }

    @Override
    public void doLayout() {
        int w = getWidth();
        bar.setBounds(0, 9, w - 130, 12);
        percent.setBounds(w - 124, 5, 40, 20);
        cancelButton.setBounds(w - 74, 4, 74, 22);
    }
}
