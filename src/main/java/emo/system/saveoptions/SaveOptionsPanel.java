/*
 * Builds the save-options panel of a settings dialog and writes its choices back to the document
 * settings. buildUI first calls loadSettings to copy the current DocumentSettings into private
 * fields. It then lays out check boxes, a spinner, one or two combo boxes and a folder list at
 * absolute pixel positions, seeded from that copy. While the dialog is open, actionPerformed and
 * the mouse and popup listeners enable or disable dependent controls and gather values from
 * sub-dialogs. saveSettings writes back each value whose widget differs from the copy, and most of
 * them also go to OptionsMirror while the application reports busy; folder changes from
 * modifyFilePath are written at once, and clearReference detaches listeners and drops widget
 * references.
 */
package emo.system.saveoptions;

import app.dialogs.file.chooser.FileChooserDialog;
import app.dialogs.file.filter.ExtensionFileFilter;
import app.editor.FeatureFlags;
import app.editor.UnitConverter;
import app.sync.remote.options.OptionsMirror;
import app.widgets.list.FileTypeCellRenderer;
import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.doors.settings.DocumentSettings;
import emo.ebeans.EButton;
import emo.ebeans.ECheckBox;
import emo.ebeans.EComboBox;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EList;
import emo.ebeans.EPanel;
import emo.ebeans.ESpinner;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;
import emo.system.MessageBox;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class SaveOptionsPanel
  extends EPanel
  implements ActionListener, MouseListener, PopupMenuListener
{
  private AppWindow app;
  /**
   * True when the owning dialog is a SimpleSaveOptionsDialog; in that case the send-type combo box
   * is never created and the send type is neither loaded nor saved.
   */
  boolean isSimpleDialog;
  /**
   * The trailing three-character mnemonic is cut off in buildUI, and the result is passed as text
   * to the save-type and office-format messages.
   */
  private String closeWarningText = "关闭文件时提示保存青禾办公 文件(C)";
  
  private String readFormatTip = "读入 Microsoft Office 文件默认保存为原格式(S)";
  /**
   * Set at the end of buildUI; clearReference checks it before removing listeners from widgets
   * that exist only after building.
   */
  boolean initialized;
  /**
   * Labels for the folder list rows. Each ends with a line break, so a row reads label, newline,
   * path; this six-entry set is used when UIConstants.OS is 0, and the three-entry set below
   * otherwise.
   */
  static final String[] fullFileTypeNames = {
    "打开文件\n", "保存文件\n", "用户模板\n", "图片文件\n", "声音文件\n", 
    "电影文件\n" };
  static final String[] shortFileTypeNames = {"打开文件\n", "保存文件\n", 
    "用户模板\n" };
  

  EDialog dialog;
  

  private ETitle title;
  
  private ECheckBox backupCheckBox;
  
  private ECheckBox promptPropsCheckBox;
  
  private ECheckBox saveRunFileCheckBox;
  
  private ECheckBox autoCompressCheckBox;
  
  private ECheckBox saveOfficeWarnCheckBox;
  
  private ECheckBox officeFormatCheckBox;
  
  private ECheckBox timedSaveCheckBox;
  
  private ECheckBox textSaveCheckBox;
  
  private ECheckBox spareCheckBox;
  
  EComboBox sendTypeComboBox;
  private EComboBox saveTypeComboBox;
  private ECheckBox sendCurrentOnlyCheckBox;
  private ESpinner intervalSpinner;
  private EList fileTypeList;
  private DefaultListModel fileTypeListModel;
  private EButton modifyPathButton;
  private ETitle secondTitle;
  /**
   * Sized to match whichever label set is in use, so index i here lines up with list row i and
   * with settings.getFilePath(i).
   */
  private String[] filePaths = new String[UIConstants.OS == 0 ? fullFileTypeNames.length : shortFileTypeNames.length];
  

  /**
   * This group of fields holds the values read by loadSettings; saveSettings compares the widget
   * state with them to decide which settings to write.
   */
  private boolean alwaysBackup;
  
  private boolean promptProperties;
  
  private boolean saveRunFile;
  
  private boolean autoCompress;
  
  private boolean saveOfficeWarn;
  
  private boolean officeFormatDefault;
  
  private boolean sendCurrentOnly;
  
  private boolean timedSave;
  
  private boolean textSave;
  
  private boolean spareFlag;
  
  private int intervalMinutes;
  
  /**
   * The list row whose folder is being changed; modifyFilePath sets it from the list selection
   * before opening the chooser.
   */
  private int selectedFileIndex;
  
  private int sendTypeIndex;
  
  private int saveTypeIndex;
  
  private int lastSaveTypeIndex;
  
  /**
   * Gate between actionPerformed and applySaveType: actionPerformed clears it when a selection
   * arrives while the popup is open or cancelled, and applySaveType only acts when it has been
   * cleared, setting it again so the deferred selection is applied once.
   */
  private boolean saveTypeListening = true;
  
  /**
   * Set by popupMenuCanceled so the next save-type action event is deferred instead of applied.
   */
  private boolean popupCanceled;
  
  private ECheckBox historyCheckBox;
  
  private EButton settingsButton;
  
  private boolean historyEnabled;
  
  /**
   * History values from HistoryDialog, held until saveSettings; each matching enabled flag records
   * whether the user changed that value.
   */
  private int settingOne;
  
  private int settingTwo;
  private int settingThree;
  private boolean settingOneEnabled;
  private boolean settingTwoEnabled;
  private boolean settingThreeEnabled;
  private ECheckBox renameOnSaveCheckBox;
  private boolean renameOnSave;
  
  public SaveOptionsPanel(AppWindow app, EDialog dialog)
  {
    this.app = app;
    this.dialog = dialog;
    this.isSimpleDialog = (this.dialog instanceof SimpleSaveOptionsDialog);
  }
  
  /**
   * Reads every option from the application's settings; the timed-save, interval and history
   * values need the application context. It also fills the path array and builds a fresh list
   * model whose rows are label plus path.
   */
  private void loadSettings()
  {
    DocumentSettings settings = this.app.getSettings();
    this.alwaysBackup = settings.isAlwaysBackup();
    this.promptProperties = settings.isPromptProperties();
    this.saveRunFile = settings.isSaveRunFile();
    this.autoCompress = settings.isAutoCompress();
    this.timedSave = settings.isTimedSave(this.app.getContext());
    this.intervalMinutes = settings.getSaveInterval(this.app.getContext());
    this.textSave = settings.isTextSave();
    if (!this.isSimpleDialog) {
      this.sendTypeIndex = settings.getSendType();
    }
    this.saveTypeIndex = settings.getSaveType();
    
    this.saveOfficeWarn = settings.isSaveOfficeWarn();
    this.officeFormatDefault = settings.isOfficeFormatDefault();
    this.sendCurrentOnly = settings.isSendCurrentOnly(); int i;
    int length;
    if (UIConstants.OS == 0) {
      length = fullFileTypeNames.length;
    } else {
      length = shortFileTypeNames.length;
    }
    this.fileTypeListModel = new DefaultListModel();
    // Paths must be read before the next loop because each list row concatenates the label with
    // the path at the same index.
    for (i = 0; i < length; i++) {
      this.filePaths[i] = settings.getFilePath(i);
    }
    for (i = 0; i < length; i++) {
      if (UIConstants.OS == 0) {
        this.fileTypeListModel.addElement(fullFileTypeNames[i].concat(this.filePaths[i]));
      }
      else {
        this.fileTypeListModel.addElement(shortFileTypeNames[i].concat(this.filePaths[i]));
      }
    }
    this.historyEnabled = settings.isHistoryEnabled(this.app.getContext());
    this.renameOnSave = settings.isRenameOnSave();
  }
  
  /**
   * Lays out the panel with a null layout, so every widget gets explicit coordinates; top advances
   * by dh (20) or a little more per row. loadSettings runs first because the widgets are built
   * from the copied fields and the list model it creates.
   */
  protected void buildUI()
  {
    setLayout(null);
    loadSettings();
    
    int halfWidth = 8;
    
    int titleWidth = SaveOptionsOwner.panelWidth - halfWidth;
    int columnWidth = SaveOptionsOwner.panelWidth - halfWidth * 2;
    FontMetrics metrics = (CommonFontMetrics)FontUtil.getFontMetrics(UIConstants.FONT);
    
    // Second-column x: half the panel width, or 52 pixels past the wider of two first-column
    // labels if that is larger. For example, with a panel width of 400 and label widths 100 and
    // 90, right is max(200, 152) = 200.
    int left = halfWidth * 2;int right = Math.max(SaveOptionsOwner.panelWidth / 2,
      52 + Math.max(metrics.stringWidth("总是创建备份文件(R)"), metrics.stringWidth("保存宏运行文件(E)")));
    int top = 0;int dh = 20;
    

    this.title = new ETitle("保存选项", titleWidth);
    this.title.added(this, halfWidth, top);
    
    top += dh;
    
    String s = "总是创建备份文件(R)";
    this.backupCheckBox = new ECheckBox(s, this.alwaysBackup, 'R', this.dialog);
    this.backupCheckBox.added(this, left, top);
    
    s = "提示保存文件属性(T)";
    this.promptPropsCheckBox = new ECheckBox(s, this.promptProperties, 't', this.dialog);
    this.promptPropsCheckBox.added(this, right, top);
    
    top += dh;
    
    s = "保存宏运行文件(E)";
    this.saveRunFileCheckBox = new ECheckBox(s, this.saveRunFile, 'e', this.dialog);
    this.saveRunFileCheckBox.added(this, left, top);
    
    s = "自动进行文件压缩(A)";
    this.autoCompressCheckBox = new ECheckBox(s, this.autoCompress, 'A', this.dialog);
    this.autoCompressCheckBox.added(this, right, top);
    
    top += dh;
    
    s = "定时保存时间间隔(I):";
    this.timedSaveCheckBox = new ECheckBox(s, this.timedSave, 'I', this.dialog);
    this.timedSaveCheckBox.addActionListener(this);
    this.timedSaveCheckBox.added(this, left, top);
    
    // The spinner is built with 1 to 60, and setLimit then sets the accepted range to 1 to 120
    // minutes, matching the bounds that checkInterval checks.
    this.intervalSpinner = new ESpinner(this.intervalMinutes, 1, 60);
    this.intervalSpinner.setLimit(1.0D, 120.0D, true, false, this.intervalMinutes);
    int x = this.timedSaveCheckBox.getWidth() + left;
    // the spinner moves right only when the check box text is wider than the first column
    this.intervalSpinner.added(this, x > right ? x + (dh - 12) : right, top, null, 0, this.dialog);
    this.intervalSpinner.setEnabled(this.timedSave);
    ELabel label = new ELabel("分钟(U)", 'U');
    // The unit label sits 60 pixels (the spinner width used here) plus an 8-pixel gap past the
    // spinner's left edge.
    int xLoc = this.intervalSpinner.getX() + 60 + (dh - 12);
    label.added(this, xLoc, top);
    label.setLabelFor(this.intervalSpinner);
    
    top += dh;
    
    s = "将窗体数据保存为带分隔符的文本文件(V)";
    this.textSaveCheckBox = new ECheckBox(s, this.textSave, 'V', this.dialog);
    this.textSaveCheckBox.addActionListener(this);
    this.textSaveCheckBox.added(this, left, top);
    top += dh;
    
    s = "另存时自动改名(L)";
    this.renameOnSaveCheckBox = new ECheckBox(s, this.renameOnSave, 'L', this.dialog);
    this.renameOnSaveCheckBox.added(this, left, top);
    
    s = "历史记录(H):";
    this.historyCheckBox = new ECheckBox(s, this.historyEnabled, 'H', this.dialog);
    this.historyCheckBox.addActionListener(this);
    this.historyCheckBox.added(this, right, top);
    
    this.settingsButton = new EButton("设置(T)...", 'T');
    this.settingsButton.addActionListener(this);
    this.settingsButton.added(this, right + 60 + metrics.stringWidth("设置(T)..."), top, this.dialog);
    top += dh + 2;
    // The history settings button is usable only while history is enabled; actionPerformed keeps
    // this in step with the check box.
    this.settingsButton.setEnabled(this.historyEnabled);
    
    this.title = new ETitle("默认格式", titleWidth);
    this.title.added(this, halfWidth, top);
    
    top += dh;
    
    s = "读入 Microsoft Office 文件默认保存为原格式(S)";
    this.officeFormatCheckBox = new ECheckBox(s, this.officeFormatDefault, 'S', this.dialog);
    this.officeFormatCheckBox.added(this, left, top);
    
    // With appType -1 the labels name every supported format; any other value uses the
    // single-application wording. The if chain below picks the native-format label for -1, 0, 1 or
    // 2.
    String eioname = this.app.appType != -1 ? "Microsoft Office 格式(A)" : "全部 Microsoft Office 格式(*.doc;*.xls;*.ppt)(A)";
    
    String eioioname = this.app.appType != -1 ? "青禾办公 格式和 Microsoft Office 格式(I)" : "青禾办公 格式和全部 Microsoft Office 格式(I)";
    
    String eiomultiname = "";
    int i = this.app.appType;
    if (i == -1) {
      eiomultiname = "青禾办公 格式(*.eio)(E)";
    } else if (i == 0) {
      eiomultiname = "青禾表格文件(*.eis)(E)";
    } else if (i == 1) {
      eiomultiname = "青禾文字文件(*.eid)(E)";
    } else if (i == 2) {
      eiomultiname = "青禾简报文件(*.eip)(E)";
    }
    // drop the trailing mnemonic suffix such as "(C)"
    this.closeWarningText = this.closeWarningText.substring(0, this.closeWarningText.length() - 3);
    this.readFormatTip = this.readFormatTip.substring(0, this.readFormatTip.length() - 3);
    eiomultiname = eiomultiname.substring(0, eiomultiname.length() - 3);
    eioname = eioname.substring(0, eioname.length() - 3);
    eioioname = eioioname.substring(0, eioioname.length() - 3);
    
    String pdfname = "Adobe PDF 格式(*.pdf)(P)";
    
    pdfname = pdfname.substring(0, pdfname.length() - 3);
    
    String layoutname = "版式信息方式(T)";
    
    layoutname = layoutname.substring(0, layoutname.length() - 3);
    
    // Send-type choices in index order; validateSendType treats index 4, the layout-information
    // entry, specially.
    String[] names = { eiomultiname, eioname, eioioname, 
    
      pdfname, layoutname, "按照用户打开的文件类型" };
    String[] saveNames;
    // The save-type list has five entries when extended formats are supported and two otherwise;
    // index 0 is the native format in both, which is what the save-type handlers test for.
    if (FeatureFlags.supportsExtendedFormats()) {
      saveNames = new String[] { "青禾办公 文件(*.eio)", "Microsoft Office 文件(*.docx;*.xlsx;*.pptx)", 
      
        "Microsoft Office 文件(*.doc;*.xls;*.ppt)", "中文办公软件格式(*.uof)", "中文软件标准格式 2.0 (*.uot; *.uos; *.uop)" };
    } else {
      saveNames = new String[] { "青禾办公 文件(*.eio)", "Microsoft Office 文件(*.doc;*.xls;*.ppt)" };
    }
    top += dh;
    
    // The combo width is the widest of the first five send-type names plus 40 pixels, and textW
    // gives the label whatever width remains on the row.
    int comboW = metrics.stringWidth(names[0]);
    comboW = Math.max(comboW, metrics.stringWidth(names[1]));
    comboW = Math.max(comboW, metrics.stringWidth(names[2]));
    comboW = Math.max(comboW, metrics.stringWidth(names[3]));
    comboW = Math.max(comboW, metrics.stringWidth(names[4]));
    comboW += 40;
    
    int textW = SaveOptionsOwner.panelWidth - left - comboW;
    this.saveTypeComboBox = new EComboBox(saveNames, comboW);
    this.saveTypeComboBox.added(this, left, top, 
      new ELabel("默认保存类型(D):", 'D'), textW, this.dialog);
    top += dh + 3;
    
    s = "关闭文件时提示保存青禾办公 文件(C)";
    this.saveOfficeWarnCheckBox = new ECheckBox(s, this.saveOfficeWarn, 'C', this.dialog);
    this.saveOfficeWarnCheckBox.added(this, left, top);
    
    top += dh + 3;
    if (!this.isSimpleDialog)
    {
      // Created only for the full dialog; in the simple dialog sendTypeComboBox stays null.
      this.sendTypeComboBox = new EComboBox(names, comboW);
      this.sendTypeComboBox.added(this, left, top, 
        new ELabel("默认发送类型(Y):", 'y'), textW, this.dialog);
      top += dh + 3;
    }
    s = "仅发送当前文档(O)";
    this.sendCurrentOnlyCheckBox = new ECheckBox(s, this.sendCurrentOnly, 'O', this.dialog);
    this.sendCurrentOnlyCheckBox.added(this, left, top);
    top += dh;
    
    ELabel pathLabel = new ELabel("修改位置");
    pathLabel.added(this, left + columnWidth / 2, top);
    
    this.modifyPathButton = new EButton("修改(M)...", 'M');
    this.modifyPathButton.added(this, SaveOptionsOwner.panelWidth - 74, top - 6, this.dialog);
    // The list is 78 pixels tall for the six-row set and 28 pixels shorter for the three-row set.
    int trimHeight = UIConstants.OS == 0 ? 0 : 28;
    this.fileTypeList = new EList(this.fileTypeListModel, columnWidth, 78 - trimHeight, false);
    this.fileTypeList.setCellRenderer(new FileTypeCellRenderer());
    this.fileTypeList.disableDoubleClick();
    this.fileTypeList.added(this, left, top, new ELabel("文件类型(F)", 'f'), -1, this.dialog);
    if (!this.isSimpleDialog) {
      // The extra row height reserves space below the list in the full dialog only.
      top += 78 - trimHeight + dh + 3;
      this.sendTypeComboBox.setSelectedIndex(this.sendTypeIndex);
    }
    // For any appType other than -1 these two options are shown but cannot be changed.
    if (this.app.appType != -1)
    {
      this.officeFormatCheckBox.setEnabled(false);
      
      this.sendCurrentOnlyCheckBox.setEnabled(false);
    }
    this.saveRunFileCheckBox.setEnabled(true);
    
    // The initial selection is made before the panel registers as a listener, so it does not
    // trigger the save-type message.
    this.saveTypeComboBox.setSelectedIndex(this.saveTypeIndex);
    // The close warning starts enabled for any save type other than 0 or when Office formats are
    // kept by default.
    this.saveOfficeWarnCheckBox.setEnabled((this.saveTypeIndex != 0) || 
      (this.officeFormatDefault));
    
    this.fileTypeList.addMouseListener(this);
    this.modifyPathButton.addActionListener(this);
    // Preselecting row 0 gives modifyFilePath a valid index if the modify button is pressed before
    // a row is clicked.
    this.fileTypeList.setSelectedIndex(0);
    this.officeFormatCheckBox.addActionListener(this);
    this.saveTypeComboBox.addActionListener(this);
    this.saveTypeComboBox.addPopupMenuListener(this);
    this.initialized = true;
  }
  
  /**
   * Asks for confirmation only when the send type was changed to index 4; it returns true if
   * MessageBox.showMessage returns 0 and false for any other answer. Any unchanged or other index
   * passes without a prompt.
   */
  protected boolean validateSendType()
  {
    int index = this.sendTypeComboBox.getSelectedIndex();
    if (this.sendTypeIndex != index) {
      if (index == 4) {
        int i = MessageBox.showMessage("w51073");
        if (i == 0) {
          return true;
        }
        return false;
      }
    }
    return true;
  }
  
  /**
   * Applies a save-type choice that actionPerformed deferred. It does nothing while
   * saveTypeListening is true, and otherwise runs the same enable, select and message logic as the
   * immediate path in actionPerformed.
   */
  protected void applySaveType()
  {
    if (this.saveTypeListening) {
      return;
    }
    this.saveTypeListening = true;
    
    int index = this.saveTypeComboBox.getSelectedIndex();
    if (index < 0) {
      return;
    }
    this.lastSaveTypeIndex = index;
    
    // Index 0 (native format): the close warning is forced on and can be edited only while
    // office-format-by-default is checked. Any other index enables it and shows message w10973
    // with the trimmed close-warning text.
    boolean isOioSaveType = index == 0;
    this.saveOfficeWarnCheckBox.setEnabled(!isOioSaveType);
    if (isOioSaveType) {
      this.saveOfficeWarnCheckBox.setEnabled(this.officeFormatCheckBox
        .isSelected());
      
      this.saveOfficeWarnCheckBox.setSelected(true);
    } else {
      MessageBox.showDialogMessage(this.dialog, "w10973", 
        this.closeWarningText, "");
    }
  }
  
  protected void startWorkerThread() {
    // Runs a SaveTask for this panel on a new thread rather than on the calling one.
    new Thread(new SaveTask(this)).start();
  }
  
  /**
   * Each check box or combo value is written only when it differs from the copy made by
   * loadSettings. Most of them are also passed to OptionsMirror while app.isBusy() is true; folder
   * paths are not handled here because modifyFilePath writes them itself.
   */
  protected void saveSettings()
  {
    DocumentSettings settings = this.app.getSettings();
    

    boolean newFlag = this.backupCheckBox.isSelected();
    if (this.alwaysBackup != newFlag) {
      settings.setAlwaysBackup(newFlag);
      if (this.app.isBusy()) {
        OptionsMirror.setAlwaysBackup(newFlag);
      }
    }
    
    newFlag = this.promptPropsCheckBox.isSelected();
    if (this.promptProperties != newFlag) {
      settings.setPromptProperties(this.app, newFlag);
      if (this.app.isBusy()) {
        OptionsMirror.setPromptProperties(newFlag);
      }
    }
    
    newFlag = this.saveRunFileCheckBox.isSelected();
    if (this.saveRunFile != newFlag) {
      settings.setSaveRunFile(newFlag);
      if (this.app.isBusy()) {
        OptionsMirror.setSaveRunFile(newFlag);
      }
    }
    
    newFlag = this.autoCompressCheckBox.isSelected();
    if (this.autoCompress != newFlag) {
      settings.setAutoCompress(newFlag);
      if (this.app.isBusy()) {
        OptionsMirror.setAutoCompress(newFlag);
      }
    }
    
    newFlag = this.saveOfficeWarnCheckBox.isSelected();
    if (this.saveOfficeWarn != newFlag) {
      settings.setSaveOfficeWarn(newFlag);
      if (this.app.isBusy()) {
        OptionsMirror.setSaveOfficeWarn(newFlag);
      }
    }
    
    newFlag = this.sendCurrentOnlyCheckBox.isSelected();
    if (this.sendCurrentOnly != newFlag) {
      settings.setSendCurrentOnly(newFlag);
      if (this.app.isBusy()) {}
    }
    newFlag = this.officeFormatCheckBox.isSelected();
    if (this.officeFormatDefault != newFlag) {
      settings.setOfficeFormatDefault(newFlag);
      if (this.app.isBusy()) {
        OptionsMirror.setOfficeFormatDefault(newFlag);
      }
    }
    
    int index = this.saveTypeComboBox.getSelectedIndex();
    if (this.saveTypeIndex != index) {
      settings.setSaveType(index);
      if (this.app.isBusy()) {
        OptionsMirror.setSaveType(index);
      }
    }
    
    if (this.isSimpleDialog == false) {
      index = this.sendTypeComboBox.getSelectedIndex();
      if (this.sendTypeIndex != index) {
        settings.setSendType(index);
        if (this.app.isBusy()) {
          OptionsMirror.setSendType(index);
        }
      }
    }
    
    newFlag = this.timedSaveCheckBox.isSelected();
    if (this.timedSave != newFlag) {
      settings.setTimedSave(this.app.getContext(), newFlag);
      if (this.app.isBusy()) {}
    }
    // The interval is saved only while the spinner is enabled, that is while timed save is
    // checked; the cast to int drops any fraction.
    if (this.intervalSpinner.isEnabled()) {
      int newInterval = (int)this.intervalSpinner.getValue();
      if (this.intervalMinutes != newInterval) {
        settings.setSaveInterval(this.app.getContext(), newInterval);
        if (this.app.isBusy()) {}
      }
    }
    
    newFlag = this.textSaveCheckBox.isSelected();
    if (this.textSave != newFlag) {
      settings.setTextSave(newFlag);
      if (this.app.isBusy()) {}
    }
    newFlag = this.historyCheckBox.isSelected();
    if (this.historyEnabled != newFlag) {
      settings.setHistoryEnabled(this.app.getContext(), newFlag);
    }
    // History values are written only while the settings button is enabled and only for those that
    // HistoryDialog reported as changed, whether or not they equal the stored values.
    if (this.settingsButton.isEnabled()) {
      if (this.settingOneEnabled) {
        settings.setHistorySettingOne(this.settingOne);
      }
      if (this.settingTwoEnabled) {
        settings.setHistorySettingTwo(this.settingTwo);
      }
      if (this.settingThreeEnabled) {
        settings.setHistorySettingThree(this.app.getContext(), this.settingThree);
      }
    }
    newFlag = this.renameOnSaveCheckBox.isSelected();
    if (this.renameOnSave != newFlag) {
      settings.setRenameOnSave(newFlag);
    }
  }
  
  /**
   * Opens a directory chooser at the selected row's current path. When a folder is picked, it
   * updates the path array and list row and writes the path to settings and, if busy, to
   * OptionsMirror at once, then returns true; a cancelled chooser returns false and changes
   * nothing.
   */
  protected boolean modifyFilePath() {
    this.selectedFileIndex = this.fileTypeList.getSelectedIndex();
    FileChooserDialog browse = new FileChooserDialog(this.app, this.dialog, this.filePaths[this.selectedFileIndex], true);
    
    ExtensionFileFilter filter = new ExtensionFileFilter("    ", "All EIO files");
    browse.addFilter(filter);
    browse.setCurrentPath(this.filePaths[this.selectedFileIndex]);
    browse.setDialogTitle("修改位置");
    browse.useDirectorySelection();
    browse.initComponents();
    browse.show();
    File file = browse.getSelectedFile();
    browse.release();
    
    if (file != null) {
      // Equivalent to String.valueOf(file), which gives the File's path string.
      String newFilePath = new String().valueOf(file);
      this.filePaths[this.selectedFileIndex] = newFilePath;
      if (UIConstants.OS == 0) {
        this.fileTypeListModel.setElementAt(fullFileTypeNames[this.selectedFileIndex].concat(newFilePath), 
          this.selectedFileIndex);
      }
      else {
        this.fileTypeListModel.setElementAt(shortFileTypeNames[this.selectedFileIndex].concat(newFilePath), 
          this.selectedFileIndex);
      }
      String filePath = this.filePaths[this.selectedFileIndex];
      DocumentSettings settings = this.app.getSettings();
      settings.setFilePath(filePath, this.selectedFileIndex);
      if (this.app.isBusy()) {
        OptionsMirror.setFilePath(filePath, this.selectedFileIndex);
      }
      return true;
    }
    return false;
  }
  
  /**
   * Returns true at once when timed save is off, because the spinner is disabled. Otherwise
   * inDialog picks between this panel's own validateSpinner and the owner dialog's
   * checkSpinnerRange with the same 1 to 120 range, and the latter path returns true.
   */
  protected boolean checkInterval(boolean inDialog) {
    if (this.intervalSpinner.isEnabled()) {
      if (!inDialog)
        return validateSpinner(this.intervalSpinner, 1, 120, false);
      ((SaveOptionsOwner)this.dialog).checkSpinnerRange(this.intervalSpinner, 1, 
        120, false);
    }
    
    return true;
  }
  
  /**
   * Rejects any text containing a dot, and a NaN value unless the text is blank and blankok is
   * set, with message w10085. It rejects values outside min..max with message w10327 and the
   * formatted range. For example, "12.5" fails the first test and "130" fails the range test
   * against 120; on failure the editor text is selected and focus returned to the spinner.
   */
  private boolean validateSpinner(ESpinner spinner, int min, int max, boolean blankok)
  {
    String text = spinner.getEditor().getText().trim();
    float value = (float)spinner.getValue(true);
    
    if ((text.indexOf('.') > -1) || ((String.valueOf(value).trim().equals("NaN")) && ((text.length() > 0) || (!blankok))))
    {
      spinner.getEditor().selectAll();
      MessageBox.showMessage("w10085"); 
      spinner.requestFocus();
    }
    else
    { if ((value > max) || (value < min))
      {
        spinner.getEditor().selectAll();
        MessageBox.showFormattedMessage("w10327", 
          UnitConverter.formatRange(min, max), 
          "");
        

        spinner.requestFocus();
        return false;
      }
      return true;
    }
    return false;
  }
  
  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();
    
    if (src == this.modifyPathButton) {
      if (modifyFilePath()) {
        // The new folder is already saved, so the cancel button is relabelled "关闭" instead of
        // offering to undo it.
        this.dialog.cancel.setText("关闭");
      }
    } else if (src == this.officeFormatCheckBox)
    {
      boolean officeFormat = this.officeFormatCheckBox.isSelected();
      
      // Checking the box shows a confirmation with the two trimmed texts; unchecking shows
      // nothing.
      if (officeFormat) {
        MessageBox.showConfirm(this.dialog, 
          "w10997", this.readFormatTip, this.closeWarningText, true);
      }
      
      // With the native save type, unchecking office-format forces the close warning on, and the
      // warning stays editable only while office-format is checked.
      if (this.saveTypeComboBox.getSelectedIndex() == 0) {
        if (!officeFormat) {
          this.saveOfficeWarnCheckBox.setSelected(!officeFormat);
        }
        this.saveOfficeWarnCheckBox.setEnabled(officeFormat);
      }
    } else if (src == this.saveTypeComboBox) {
      // A selection made while the popup is open with no modifier keys, or one arriving after the
      // popup was cancelled, is not applied here; the popup flag is cleared so the next event is
      // judged afresh.
      if ((this.popupCanceled) || ((this.saveTypeComboBox.isPopupVisible()) && (evt
        .getModifiers() == 0)))
      {
        // selection while the popup is open is applied later by applySaveType
        this.saveTypeListening = false;
        this.popupCanceled = false;
        return;
      }
      this.saveTypeListening = true;
      
      int index = this.saveTypeComboBox.getSelectedIndex();
      
      if (index < 0) {
        return;
      }
      this.lastSaveTypeIndex = index;
      
      boolean isOioSaveType = index == 0;
      
      this.saveOfficeWarnCheckBox.setEnabled(!isOioSaveType);
      if (isOioSaveType) {
        this.saveOfficeWarnCheckBox.setEnabled(this.officeFormatCheckBox
          .isSelected());
        
        this.saveOfficeWarnCheckBox.setSelected(true);
      } else {
        MessageBox.showDialogMessage(this.dialog, 
          "w10973", this.closeWarningText, "");
      }
      
    }
    else if (src == this.timedSaveCheckBox) {
      this.intervalSpinner.setEnabled(this.timedSaveCheckBox.isSelected());
    } else if (src == this.historyCheckBox) {
      this.settingsButton.setEnabled(this.historyCheckBox.isSelected());
    } else if (src == this.settingsButton) {
      // The history dialog's changes are only stored here; saveSettings writes them when the whole
      // dialog is applied.
      HistoryDialog historyDialog = new HistoryDialog(this.app, this.dialog);
      if (historyDialog.isOK()) {
        this.settingOneEnabled = historyDialog.isDaysChanged();
        this.settingTwoEnabled = historyDialog.isSizeChanged();
        this.settingThreeEnabled = historyDialog.isIntervalChanged();
        if (this.settingOneEnabled)
          this.settingOne = historyDialog.getKeepDays();
        if (this.settingTwoEnabled)
          this.settingTwo = historyDialog.getSizeMb();
        if (this.settingThreeEnabled)
          this.settingThree = historyDialog.getIntervalMinutes();
      }
    }
  }
  


  public void mouseClicked(MouseEvent e) {}
  

  /**
   * A double press on a list row does the same as the modify button, then moves focus to that
   * button.
   */
  public void mousePressed(MouseEvent e)
  {
    if (e.getClickCount() == 2) {
      if (modifyFilePath()) {
        this.dialog.cancel.setText("关闭");
      }
      this.modifyPathButton.setDialog(this.dialog);
      this.modifyPathButton.requestFocus();
    }
  }
  

  public void mouseReleased(MouseEvent e) {}
  
  public void mouseEntered(MouseEvent e) {}
  
  public void mouseExited(MouseEvent e) {}
  
  public void popupMenuWillBecomeVisible(PopupMenuEvent event) {}
  
  public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}
  
  /**
   * Marks the cancel so actionPerformed defers the save-type event that can follow it.
   */
  public void popupMenuCanceled(PopupMenuEvent event) { this.popupCanceled = true; }
  

  @Override
  public void clearReference()
  {
    // The list and modify button exist only after buildUI, so their listeners are removed only
    // when it ran; the combo and history widgets are null-checked instead.
    if (this.initialized) {
      this.fileTypeList.removeMouseListener(this);
      this.modifyPathButton.removeActionListener(this);
    }
    
    this.dialog = null;
    this.title = null;
    this.backupCheckBox = null;
    this.promptPropsCheckBox = null;
    this.saveRunFileCheckBox = null;
    this.autoCompressCheckBox = null;
    this.saveOfficeWarnCheckBox = null;
    this.officeFormatCheckBox = null;
    this.spareCheckBox = null;
    if (this.saveTypeComboBox != null) {
      this.saveTypeComboBox.removePopupMenuListener(this);
      this.saveTypeComboBox = null;
    }
    
    // In the simple dialog these fields were never set, so only the full dialog clears them.
    if (this.isSimpleDialog == false) {
      this.sendTypeComboBox = null;
      this.secondTitle = null;
    }
    this.fileTypeList = null;
    this.fileTypeListModel = null;
    this.modifyPathButton = null;
    this.filePaths = null;
    if (this.historyCheckBox != null) {
      this.historyCheckBox.removeActionListener(this);
      this.historyCheckBox = null;
    }
    if (this.settingsButton != null) {
      this.settingsButton.removeActionListener(this);
      this.settingsButton = null;
    }
    this.renameOnSaveCheckBox = null;
  }
}
