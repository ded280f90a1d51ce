/*
 * Modal dialog for the automatic-upgrade settings. initDialog copies the current values from the
 * window's door handler into static fields, sizes and places a title, two radio buttons, an
 * address field, a frequency box and two buttons, then shows the dialog. Choosing OK copies the
 * controls back into the static Setting fields and the door handler. The radio group listener
 * enables the frequency box only while automatic upgrading is selected, and extraAction unhooks
 * the listeners when the dialog closes.
 */
package app.plugin;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.ebeans.EButton;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EButtonGroupListener;
import emo.ebeans.EComboBox;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.ERadioButton;
import emo.ebeans.ETextField;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 升级设置对话框.
 */
public class UpgradeSettingsDialog extends EDialog implements ActionListener, EButtonGroupListener {
    /**
     * Passed to init and replaced by its result each time a dialog is built, so it carries over
     * from one instance to the next.
     */
    static int windowId;
    private ETitle titleLabel;
    private ERadioButton autoUpgradeRadio;
    private ERadioButton manualUpgradeRadio;
    private EButtonGroup upgradeGroup;
    private EComboBox frequencyBox;
    private ETextField addressField;
    private String[] frequencyItems;
    private AppWindow app;

    /** 当前是否开启了自动升级. */
    public static boolean autoUpgradeEnabled;
    /**
     * Index into the three frequency items, used directly as the combo selection.
     */
    public static int upgradeFrequency;
    public static String serverAddress;

    /**
     * Working copies that OK overwrites; the fields without Setting keep the values read when the
     * dialog opened.
     */
    public static boolean autoUpgradeSetting;
    public static int upgradeFrequencySetting;
    public static String serverAddressSetting;

    public UpgradeSettingsDialog(AppWindow app, Frame frame) {
        super(frame, true);
        setTitle("设置");
        initDialog(app);
    }

    private void initDialog(AppWindow app) {
        this.app = app;
        autoUpgradeEnabled = app.getDoorHandler().isAutoUpgrade();
        autoUpgradeSetting = autoUpgradeEnabled;
        upgradeFrequency = app.getDoorHandler().getUpgradeFrequency();
        upgradeFrequencySetting = upgradeFrequency;
        serverAddress = app.getDoorHandler().getUpgradeAddress();
        serverAddressSetting = serverAddress;
        // The width starts with the 8-pixel left margin, then adds 20 and 8 around the longest
        // radio label.
        int maxWidth = 8;
        int maxY = 0;
        FontMetrics metrics = (CommonFontMetrics) FontUtil.getFontMetrics(UIConstants.FONT);
        maxWidth += 20 + 8 + metrics.stringWidth("关闭自动升级，我将手动升级(T)");
        int frequencyLabelWidth = 8 + metrics.stringWidth("频率(F):");
        // The combo is wide enough for its longest item plus 40, and never narrower than 90.
        int width = metrics.stringWidth("每天") + 40;
        width = Math.max(width, metrics.stringWidth("每周") + 40);
        width = Math.max(width, metrics.stringWidth("每月") + 40);
        width = Math.max(width, 90);
        // 设置titlelabel的最小宽度为230
        maxWidth = Math.max(maxWidth, 230);
        maxWidth = Math.max(maxWidth, 8 + frequencyLabelWidth + width);
        // The width also covers the title text plus 22 × 7 = 154 pixels when UIConstants.OS is 1,
        // otherwise 22 × 4 = 88.
        maxWidth = Math.max(maxWidth, metrics.stringWidth("设置")
                + 22 * (UIConstants.OS == 1 ? 7 : 4));
        frequencyItems = new String[]{"每天", "每周", "每月"};
        titleLabel = new ETitle("升级设置", maxWidth);
        titleLabel.added(panel, 0, maxY);
        // Rows advance 20 pixels each. Tracing the steps gives rows at 0, 20, 40, 60 and 80,
        // buttons at 108 and a total height of 130 passed to init.
        maxY += 20;
        manualUpgradeRadio = new ERadioButton("关闭自动升级，我将手动升级(T)", false, 'T');
        manualUpgradeRadio.added(panel, 8, maxY);
        maxY += 20;
        autoUpgradeRadio = new ERadioButton("自动升级(U)", false, 'U');
        autoUpgradeRadio.added(panel, 8, maxY);
        upgradeGroup = new EButtonGroup(new ERadioButton[]{manualUpgradeRadio, autoUpgradeRadio}, this, this);
        maxY += 20;
        int labelWidth = metrics.stringWidth("地址(A):");
        // Both labelled rows put their control at the same x, the larger of 8 plus the address
        // label width and the frequency label width.
        int position = 8 + labelWidth;
        if (position < frequencyLabelWidth) {
            position = frequencyLabelWidth;
        }
        ELabel address = new ELabel("地址(A):", 'A');
        addressField = new ETextField("", maxWidth - 8 - 8 - labelWidth);
        addressField.added(panel, 8, maxY, address, position, this);
        maxY += 20;
        frequencyBox = new EComboBox(frequencyItems, width);
        frequencyBox.added(panel, 8, maxY, new ELabel("频率(F):", 'F'), position, this);
        maxY += 28;
        // Cancel sits at maxWidth − 74 and OK 81 pixels to its left; for a width of 230 that gives
        // 156 and 75.
        int buttonX = maxWidth - 81 + 7;
        cancel = new EButton("取消", panel, buttonX, maxY, this);
        buttonX -= 81;
        ok = new EButton("确定", panel, buttonX, maxY, this);
        maxY += 22;
        windowId = init(windowId, maxWidth, maxY);
        ok.addActionListener(this);
        // Index 0 is the manual radio and 1 the automatic one, matching the order given to the
        // group.
        upgradeGroup.setSelectIndex(autoUpgradeSetting ? 1 : 0);
        frequencyBox.setSelectedIndex(upgradeFrequencySetting);
        frequencyBox.setEnabled(autoUpgradeSetting);
        addressField.setText(serverAddressSetting);
        show();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ok) {
            autoUpgradeSetting = upgradeGroup.getSelectIndex() == 1;
            upgradeFrequencySetting = frequencyBox.getSelectedIndex();
            serverAddressSetting = addressField.getText();
            // kept in the window's settings, which the dialog reads when it opens again
            app.getDoorHandler().setAutoUpgrade(autoUpgradeSetting);
            app.getDoorHandler().setUpgradeFrequency(upgradeFrequencySetting);
            app.getDoorHandler().setUpgradeAddress(serverAddressSetting);
            close();
        }
    }

    @Override
    protected void extraAction() {
        // Drops the listeners added in initDialog and the control references; addressField stays
        // referenced.
        ok.removeActionListener(this);
        upgradeGroup.removeEButtonGroupListener(this);
        titleLabel = null;
        autoUpgradeRadio = null;
        manualUpgradeRadio = null;
        upgradeGroup = null;
        frequencyBox = null;
    }

    @Override
    public void selected(EButtonGroup selectedGroup, int selectedIndex) {
        if (selectedGroup == upgradeGroup) {
            // Index 1 is automatic upgrading, the only choice for which a frequency applies.
            frequencyBox.setEnabled(selectedIndex == 1);
        }
    }
}
