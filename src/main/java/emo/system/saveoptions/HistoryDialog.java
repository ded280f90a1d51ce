/*
 * Shows and edits the history-save settings: how many days to keep, the disk space to use, the
 * save interval in minutes and the folder the history is kept in. The constructor calls
 * loadSettings, then buildControls, then init, then show; each step relies on the fields or sizes
 * set by the one before it. The size slider and the size spinner are kept in step through
 * stateChanged. Pressing OK runs validateAndRead, which copies the checked values into the fields
 * read by the getters and sets the changed flags. Moving the folder is different: chooseFolder
 * stores the new path in the handler at once and moves the files, without waiting for OK.
 */
package emo.system.saveoptions;

import app.settings.store.FileUtils;
import app.dialogs.file.chooser.FileChooserDialog;
import app.dialogs.file.filter.ExtensionFileFilter;
import app.editor.UnitConverter;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.doors.HistorySaveTimer;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.ESpinner;
import emo.ebeans.ETextArea;
import emo.ebeans.UIConstants;
import emo.enative.ENativeMethods;
import emo.system.SystemPaths;
import emo.system.MessageBox;
import emo.system.AppWindow;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HistoryDialog extends EDialog implements ActionListener, ChangeListener {
    /**
     * Width, height and layout state are static, so every instance shares them; buildControls
     * recomputes width and height before each init.
     */
    private static int dialogWidth = 200;
    private static int dialogHeight = 200;
    private static int initState = 0;
    private EDialog owner;
    private ESpinner dayCountSpinner;
    private ESpinner sizeSpinner;
    private ESpinner intervalSpinner;
    private EButton viewButton;
    private EButton moveButton;
    private EButton clearButton;
    private JSlider sizeSlider;
    private ETextArea pathArea;
    private int keepDays = 20;
    private int sizeMb;
    private int diskSizeMb;
    private int intervalMinutes = 1;
    private boolean confirmed;
    private boolean daysChanged;
    private boolean sizeChanged;
    private boolean intervalChanged;
    /**
     * Folder used when the handler holds no history path; it is the folder named by historyFolder
     * under the base path.
     */
    private static String basePath = SystemPaths.getPath(6);
    private static String historyFolder = "History";
    private static String defaultPath = basePath + File.separatorChar + historyFolder;
    private String path = "";
    private AppWindow app;

    /**
     * loadSettings must run before buildControls, because the controls are seeded from keepDays,
     * sizeMb, diskSizeMb and path. init must run after buildControls, which sets dialogWidth and
     * dialogHeight.
     */
    public HistoryDialog(AppWindow app, EDialog editor) {
        super(editor, true);
        this.app = app;
        this.owner = editor;
        loadSettings();
        buildControls();
        setTitle("历史记录");
        initState = init(initState, dialogWidth, dialogHeight);
        show();
    }

    private void buildControls() {
        CommonFontMetrics metrics = (CommonFontMetrics) FontUtil.getMetrics(UIConstants.FONT);
        int viewButtonWidth = metrics.stringWidth("查看文件(V)...") + 16;
        int clearButtonWidth = metrics.stringWidth("清除历史记录(H)") + 16;
        int moveButtonWidth = metrics.stringWidth("移动文件夹(M)...") + 16;
        // The width is the widest of three rows: the size row (label, a 60 px spinner, the "MB"
        // label), the days row, and the three buttons with gaps. For example, buttons measuring
        // 100, 90 and 110 px need 100 + 90 + 110 + 16 = 316 px.
        dialogWidth = Math.max(Math.max(metrics.stringWidth("使用的磁盘空间(D):") + 60 + metrics.stringWidth("MB") + 16, metrics.stringWidth("保存在历史记录中的天数(K):") + 60 + 16), (viewButtonWidth + clearButtonWidth + moveButtonWidth + 16));
        int top = 0;
        int left = 0;
        ELabel keepDaysLabel = new ELabel("保存在历史记录中的天数(K):");
        keepDaysLabel.added(this.panel, left, top);
        keepDaysLabel.setDisplayedMnemonic('K');
        int inputLeft = metrics.stringWidth("保存在历史记录中的天数(K):") + 8;
        // The spinner accepts 0 to 999 days, and validateAndRead checks the same range.
        this.dayCountSpinner = new ESpinner(this.keepDays, 1, 60);
        this.dayCountSpinner.setLimit(0.0, 999.0, true, false, this.keepDays);
        this.dayCountSpinner.added(this.panel, inputLeft, top, null, 0, this);
        keepDaysLabel.setLabelFor(this.dayCountSpinner);
        top += 22;
        int intervalLabelLeft = 0;
        ELabel intervalLabel = new ELabel("保存间隔时间(T):");
        intervalLabel.setDisplayedMnemonic('T');
        intervalLabel.added(this.panel, intervalLabelLeft, top);
        int intervalInputLeft = intervalLabel.getWidth() + 8;
        this.intervalSpinner = new ESpinner(this.intervalMinutes, 1, 60);
        // The interval is limited to 30 to 120 minutes, the same bounds validateAndRead checks,
        // although the intervalMinutes field starts at 1 before loadSettings replaces it.
        this.intervalSpinner.setLimit(30.0, 120.0, true, false, this.intervalMinutes);
        this.intervalSpinner.added(this.panel, intervalInputLeft, top, null, 0, this);
        intervalLabel.setLabelFor(this.intervalSpinner);
        intervalInputLeft = intervalInputLeft + 64;
        new ELabel("分钟").added(this.panel, intervalInputLeft, top);
        top += 25;
        int pathLabelLeft = 0;
        new ELabel("当前路径:").added(this.panel, pathLabelLeft, top);
        int pathInputLeft = pathLabelLeft + (metrics.stringWidth("当前路径:") + 16);
        int pathAreaHeight = 60;
        // The path area fills the rest of the row, from pathInputLeft to the right edge of the
        // dialog.
        this.pathArea = new ETextArea(this.path, this.panel, pathInputLeft, top, dialogWidth - pathInputLeft, pathAreaHeight);
        top += pathAreaHeight;
        int diskLabelLeft = 0;
        ELabel diskLabel = new ELabel("使用的磁盘空间(D):");
        diskLabel.setDisplayedMnemonic('D');
        diskLabel.added(this.panel, diskLabelLeft, top);
        top += 22;
        // The slider takes about half the width, and the size spinner sits 8 px to its right.
        int sliderWidth = (dialogWidth - 8) / 2;
        // Horizontal slider from 1 to diskSizeMb, starting at sizeMb. JSlider rejects a start
        // value outside that range, so sizeMb must be at least 1; loadSettings only caps it from
        // above.
        this.sizeSlider = new JSlider(0, 1, this.diskSizeMb, this.sizeMb);
        // One major tick per twenty-first of the disk size. On a disk under 21 MB the step is 0,
        // and SliderScrollUI raises it to 1.
        this.sizeSlider.setUI(new SliderScrollUI(this.sizeSlider, this.diskSizeMb / 21));
        this.sizeSlider.setMajorTickSpacing(this.diskSizeMb / 21);
        this.sizeSlider.setPaintTicks(true);
        this.sizeSlider.setOpaque(false);
        this.sizeSlider.addChangeListener(this);
        EBeanUtilities.added(this.sizeSlider, this.panel, diskLabelLeft, top + 3, sliderWidth, this.sizeSlider.getPreferredSize().height);
        int sizeInputLeft = diskLabelLeft + (sliderWidth + 8);
        this.sizeSpinner = new ESpinner(this.sizeMb, 1.0, 60, 1, "", this);
        // The spinner allows the same 1 to diskSizeMb range as the slider, so every spinner value
        // can be shown on the slider.
        this.sizeSpinner.setLimit(1.0, this.diskSizeMb, true, false, this.sizeMb);
        this.sizeSpinner.enableCheck();
        this.sizeSpinner.added(this.panel, sizeInputLeft, top, null, 0, this);
        diskLabel.setLabelFor(this.sizeSpinner);
        sizeInputLeft += 64;
        new ELabel("MB").added(this.panel, sizeInputLeft, top);
        top += 40;
        int buttonLeft = 0;
        this.moveButton = new EButton("移动文件夹(M)...", 'M', this.panel, buttonLeft, top, moveButtonWidth, this);
        this.moveButton.addActionListener(this);
        buttonLeft = buttonLeft + (moveButtonWidth + 8);
        this.viewButton = new EButton("查看文件(V)...", 'V', this.panel, buttonLeft, top, viewButtonWidth, this);
        this.viewButton.addActionListener(this);
        buttonLeft = buttonLeft + (viewButtonWidth + 8);
        this.clearButton = new EButton("清除历史记录(H)", 'H', this.panel, buttonLeft, top, clearButtonWidth, this);
        this.clearButton.addActionListener(this);
        top += 28;
        // OK and Cancel are right-aligned on the last row; Cancel is 74 px from the right edge and
        // OK is 148 + 8 px from it.
        this.ok = new EButton("确定", this.panel, dialogWidth - 148 - 8, top, this);
        this.cancel = new EButton("取消", this.panel, dialogWidth - 74, top, this);
        this.ok.addActionListener(this);
        super.setButton(this.ok, this.cancel);
        top += 22;
        // The final running top becomes the dialog height that the constructor passes to init.
        dialogHeight = top;
    }

    /**
     * Reads the days, size, interval and path from the handler, and falls back to defaultPath when
     * the path is null or empty.
     */
    private void loadSettings() {
        this.keepDays = this.app.getDoorHandler().getHistoryDays();
        this.sizeMb = this.app.getDoorHandler().getHistorySizeMb();
        this.intervalMinutes = this.app.getDoorHandler().getHistoryInterval(this.app.getDoorRegistry());
        this.path = this.app.getDoorHandler().getHistoryPath();
        if (this.path == null || this.path.length() < 1) {
            this.path = defaultPath;
        }

        File historyDir = new File(this.path);
        if (!historyDir.exists()) {
            // mkdir creates only the last folder level, so it does nothing when the parent folder
            // is missing.
            historyDir.mkdir();
        }

        // Size of the history folder's partition in MB, at least 1. File.getTotalSpace returns 0
        // when the path names no partition, and the minimum keeps the slider and spinner range
        // valid. For example, 500 GiB gives 512000 MB.
        this.diskSizeMb = Math.max(1, (int)(historyDir.getTotalSpace() / 1024L / 1024L));
        // A stored size larger than the disk is cut down to the disk size, so it fits the slider's
        // range.
        if (this.sizeMb > this.diskSizeMb) {
            this.sizeMb = this.diskSizeMb;
        }

    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == this.viewButton) {
            try {
                // Opens the history folder in the system file browser; any failure is ignored and
                // the dialog stays as it is.
                Desktop.getDesktop().open(new File(this.path));
            } catch (Exception ignored) {
            }
        } else if (source == this.moveButton) {
            HistorySaveTimer saveTimer = (HistorySaveTimer)this.app.getDoorRegistry().historyTimer;
            // The folder is not moved while the history timer is saving; a warning is shown
            // instead.
            if (saveTimer.isSaving()) {
                MessageBox.showMessage("w11861");
                return;
            }

            this.chooseFolder();
        } else {
            File pathFile;
            int i;
            // Deletes only the regular files directly inside the history folder. Subfolders and
            // their contents stay, and a file that fails to delete is skipped. A wait cursor is
            // shown on the owner while this runs.
            if (source == this.clearButton) {
                pathFile = new File(this.path);
                if (pathFile.exists()) {
                    this.owner.setCursor(Cursor.getPredefinedCursor(3));
                    File[] listFiles = pathFile.listFiles();
                    i = listFiles == null ? 0 : listFiles.length;
                    if (listFiles != null && i > 0) {
                        for(int j = 0; j < i; ++j) {
                            if (listFiles[j] != null && listFiles[j].isFile()) {
                                listFiles[j].delete();
                            }
                        }
                    }

                    this.owner.setCursor(Cursor.getDefaultCursor());
                }
            } else if (source == this.ok) {
                // validateAndRead returns true when a value is out of range, and then the dialog
                // stays open. Only valid values set confirmed and close it.
                boolean reset = this.validateAndRead();
                if (!reset) {
                    this.confirmed = true;
                    this.close();
                    return;
                }
            }
        }

    }

    /**
     * Only the size controls are synced; the days and interval spinners have no partner control.
     */
    public void stateChanged(ChangeEvent evt) {
        Object source = evt.getSource();
        if (source == this.sizeSlider) {
            this.syncSizeControls(true);
        } else if (source == this.sizeSpinner) {
            this.syncSizeControls(false);
        }

    }

    /**
     * Copies the value from whichever size control changed to the other one. When the spinner is
     * the source, the slider's listener is removed during setValue, so the slider's own change
     * event does not come back here.
     */
    private void syncSizeControls(boolean isSlider) {
        int value;
        if (isSlider) {
            value = this.sizeSlider.getValue();
            this.sizeSpinner.setValue(value);
        } else {
            value = (int)this.sizeSpinner.getValue();
            this.sizeSlider.removeChangeListener(this);
            this.sizeSlider.setValue(value);
            this.sizeSlider.addChangeListener(this);
        }

    }

    /**
     * Returns true when a folder was chosen and the move was carried out, and false when the
     * chooser returned no file.
     */
    private boolean chooseFolder() {
        FileChooserDialog dialog = new FileChooserDialog(this.app, this, "", true);
        dialog.addFilter(new ExtensionFileFilter("    ", "All EIO files"));
        dialog.setDialogTitle("修改位置");
        dialog.useDirectorySelection();
        dialog.initComponents();
        dialog.show();
        File dir = dialog.getSelectedFile();
        dialog.release();
        if (dir != null) {
            String oldPath = this.path;
            String newPath = dir.getAbsolutePath();
            // The history folder name is always appended, with a trailing separator: "/data"
            // becomes "/data/History/" and "/" becomes "/History/". The trailing separator lets
            // newPath.concat(name) form a full target path below.
            newPath = newPath.endsWith(File.separator) ? newPath + historyFolder + File.separatorChar : newPath + File.separatorChar + historyFolder + File.separatorChar;
            File newDir = new File(newPath);
            if (!newDir.exists()) {
                newDir.mkdirs();
            }

            // The new path is stored in the handler right away, before OK. For this reason Cancel
            // is relabelled "关闭" (Close) here and on the owner, since cancelling no longer undoes
            // the move.
            this.path = newPath;
            this.app.getDoorHandler().setHistoryPath(this.path);
            this.pathArea.setText(this.path);
            this.cancel.setText("关闭");
            this.owner.cancel.setText("关闭");
            this.setCursor(Cursor.getPredefinedCursor(3));
            File dirFile = new File(oldPath);
            File[] listFiles = dirFile.listFiles();
            // When the old and new folders are the same, nothing is copied or deleted.
            boolean sameDir = dirFile.getAbsoluteFile().equals(newDir.getAbsoluteFile());
            int length = listFiles == null ? 0 : listFiles.length;

            for(int i = 0; i < length; ++i) {
                File file = listFiles[i];
                if (file.exists() && newDir.exists() && !sameDir) {
                    // On OS 0 each file is copied with the native method; on other systems it is
                    // copied with FileUtils into the new folder.
                    if (UIConstants.OS == 0) {
                        ENativeMethods.copyFile(file.getAbsolutePath(), newPath.concat(file.getName()));
                    } else {
                        FileUtils.copyIntoFolder(file, newDir, 0, -1L);
                    }

                    // Each entry is deleted from the old folder once its copy is present.
                    if (new File(newDir, file.getName()).exists()) {
                        file.delete();
                    }
                }
            }

            if (!sameDir) {
                // File.delete removes only an empty directory, so the old folder stays if any
                // entry in it was not moved.
                dirFile.delete();
            }
            this.setCursor(Cursor.getDefaultCursor());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the days (0 to 999), the size (1 to diskSizeMb) and the interval (30 to 120) in that
     * order, and returns true at the first value out of range. Otherwise it records which values
     * differ from the loaded ones, stores the new values and returns false.
     */
    private boolean validateAndRead() {
        if (UnitConverter.isOutOfRange(this, 999, 0, this.dayCountSpinner, "", false)) {
            return true;
        } else if (UnitConverter.isOutOfRange(this, this.diskSizeMb, 1, this.sizeSpinner, "", false)) {
            return true;
        } else if (UnitConverter.isOutOfRange(this, 120, 30, this.intervalSpinner, "", false)) {
            return true;
        } else {
            int days = (int)this.dayCountSpinner.getValue();
            // Each changed flag compares the spinner value with the value loaded from the handler,
            // so the caller can apply only the settings that changed.
            this.daysChanged = this.keepDays != days;
            this.keepDays = days;
            int size = (int)this.sizeSpinner.getValue();
            this.sizeChanged = this.sizeMb != size;
            this.sizeMb = size;
            int interval = (int)this.intervalSpinner.getValue();
            this.intervalChanged = this.intervalMinutes != interval;
            this.intervalMinutes = interval;
            return false;
        }
    }

    @Override
    public boolean isOK() {
        return this.confirmed;
    }

    /**
     * Until OK succeeds, this and the other getters return the values loaded from the handler.
     */
    public int getKeepDays() {
        return this.keepDays;
    }

    public int getSizeMb() {
        return this.sizeMb;
    }

    public int getIntervalMinutes() {
        return this.intervalMinutes;
    }

    public boolean isDaysChanged() {
        return this.daysChanged;
    }

    public boolean isSizeChanged() {
        return this.sizeChanged;
    }

    public boolean isIntervalChanged() {
        return this.intervalChanged;
    }

    @Override
    public void extraAction() {
        if (this.sizeSpinner != null) {
            this.sizeSpinner.removeChangeListener(this);
            this.sizeSpinner.clearReference();
            this.sizeSpinner = null;
        }

        if (this.dayCountSpinner != null) {
            this.dayCountSpinner.removeChangeListener(this);
            this.dayCountSpinner.clearReference();
            this.dayCountSpinner = null;
        }

        if (this.intervalSpinner != null) {
            this.intervalSpinner.removeChangeListener(this);
            this.intervalSpinner.clearReference();
            this.intervalSpinner = null;
        }

        if (this.viewButton != null) {
            this.viewButton.removeActionListener(this);
            this.viewButton = null;
        }

        if (this.moveButton != null) {
            this.moveButton.removeActionListener(this);
            this.moveButton = null;
        }

        if (this.clearButton != null) {
            this.clearButton.removeActionListener(this);
            this.clearButton = null;
        }

        if (this.sizeSlider != null) {
            this.sizeSlider.removeChangeListener(this);
            this.sizeSlider = null;
        }

        if (this.pathArea != null) {
            this.pathArea.clearReference();
            this.pathArea = null;
        }

        this.path = "";
    }
}
