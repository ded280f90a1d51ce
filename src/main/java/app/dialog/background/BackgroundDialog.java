/*
 * Shows a dialog for picking a background colour or fill, then hands the choice back in one of two
 * ways: to a BackgroundListener as a BackgroundSetting, or to a DocumentController as a colour
 * event. Every constructor ends in setupBackground, which titles the dialog by mode, settles the
 * starting colour, builds one of two layouts around a BackgroundPanel and a FillPreview, and shows
 * it. actionPerformed keeps the sample in step with the panel. On the commit buttons it closes the
 * dialog and writes the result. The watermark button opens a second dialog while this one is
 * hidden.
 */
package app.dialog.background;

import app.dialog.fill.BackgroundPanel;
import emo.system.AppContext;
import app.document.view.DocumentView;
import app.format.BackgroundSetting;
import app.office.main.control.DocumentController;
import app.office.main.dialog.DialogResult;
import app.office.text.TextSettings;
import app.editor.DialogFactory;
import app.editor.MainFrame;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.dialog.texture.FillPreview;
import app.core.attrs.AttributeStore;
import app.core.attrs.AttrValues;
import emo.doors.Item;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.ECheckBox;
import emo.ebeans.EDialog;
import emo.ebeans.EPanel;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;
import emo.system.ServiceLocator;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
 * 背景设置对话框
 */
public class BackgroundDialog extends EDialog implements ActionListener {

	/**
	 * Colour and fill editor; its action events drive the sample, and its colour, fill type and
	 * fill data are read back on commit.
	 */
	private BackgroundPanel backgroundPanel;
	private ECheckBox ignoreTemplateBox;
	private EPanel previewPanel;
	private EButton applyAllButton;
	private EButton watermarkButton;
	private EButton clearButton;
	private FillPreview previewArea;

	/**
	 * Attribute store used to resolve the starting colour and to release the held colour on each
	 * button event.
	 */
	private AttributeStore context;
	/**
	 * Mode as stored after setupBackground. Modes 3, 5 and 6 get the wide layout, mode 4 reports
	 * through the controller, and modes 1 and 2 offer a clear button.
	 */
	private int mode;
	private BackgroundListener listener;
	private BackgroundSetting backgroundSetting;
	private DocumentView document;
	/**
	 * Set only by the document-wide constructor, which stores the caller's list as given;
	 * extraAction clears it, so the caller's own list ends up empty.
	 */
	private List backgroundList;
	/**
	 * Set only by events from backgroundPanel; in mode 4 an OK with this still false sends
	 * nothing.
	 */
	private boolean changed;
	private DocumentController controller;

	/**
	 * Colour the dialog currently holds; on every button event the old value is released from
	 * context and replaced by the panel's colour.
	 */
	private int colorValue;

	/**
	 * Shared by all instances; both layouts pass it to init and replace it with what init returns.
	 */
	private static int dialogId;
	private AppWindow app;

	public BackgroundDialog(AppWindow app, Frame owner, boolean modal, AttributeStore context,
			DocumentView document, List backgroundList,
			DocumentController controller) {
		super(owner, modal);
		this.app = app;
		this.backgroundList = backgroundList;
		this.controller = controller;
		this.document = document;
		this.context = context;
		// Document-wide route: mode 4 with no listener, so backgroundList must hold at least one
		// BackgroundSetting.
		setupBackground(null, 4);
	}

	public BackgroundDialog(AppWindow app, Frame owner, boolean modal, AttributeStore context,
			BackgroundListener listener, int mode) {
		super(owner, modal);
		this.app = app;
		this.context = context;
		setupBackground(listener, mode);
	}

	public BackgroundDialog(AppWindow app, Dialog owner, boolean modal, AttributeStore context,
			BackgroundListener listener, int mode) {
		super(owner, modal);
		this.app = app;
		this.context = context;
		setupBackground(listener, mode);
	}

	/**
	 * Order matters here: the colour must be settled before a layout is built, because both
	 * layouts hand colorValue to the new BackgroundPanel, and ok must exist before
	 * setDefaultFocus.
	 */
	private void setupBackground(BackgroundListener listener, int mode) {
		this.listener = listener;
		if (mode == 1) {
			setTitle("背景条件");
		} else if (mode == 2) {
			setTitle("查找背景");
		} else if (mode == 7) {
			// Only the title tells replace from find; from here on the dialog runs as mode 2.
			mode = 2;
			setTitle("替换背景");
		} else if (mode == 5) {
			setTitle("备注背景");
		} else if (mode == 6) {
			setTitle("讲义背景");
		} else {
			setTitle("背景");
		}

		this.mode = mode;

		// Only mode 4 without a listener reads the list, and in that case backgroundSetting stays
		// null; the mode 4 commit path never reads it. Every other case needs a non-null listener,
		// and a null setting from the listener is replaced by a default one.
		if (listener == null && mode == 4) {
			this.colorValue = ((BackgroundSetting) backgroundList.get(0)).getColor();
		} else {
			this.backgroundSetting = listener.getBackgroundSetting();
			if (this.backgroundSetting == null) {
				this.backgroundSetting = new BackgroundSetting();
			}
			this.colorValue = this.backgroundSetting.getColor();
		}

		// A colour that AttrValues rejects, or that is zero or below other than -1, is replaced.
		// Modes 0 and 4 resolve it through MainFrame.resolveColor with the same attribute key
		// later released in actionPerformed; other modes fall back to 0. For example, -5 in mode 2
		// becomes 0.
		if (!AttrValues.isValid(this.colorValue) || this.colorValue <= 0 && this.colorValue != -1) {
			if (mode != 4 && mode != 0) {
				this.colorValue = 0;
			} else {
				this.colorValue = MainFrame.resolveColor(context, 268435479, this.colorValue, false);
			}
		}

		// Created before either layout, because both layouts attach it and give it its first fill.
		this.previewArea = new FillPreview(null);
		
		if (mode == 3 || mode == 5 || mode == 6) {
			buildFullLayout();
		} else {
			buildSimpleLayout();
		}
		
		setDefaultFocus(ok);
		show();
	}

	/**
	 * Needs a non-null backgroundSetting, which only the listener path provides; its fill seeds
	 * the panel and its ignore-master value seeds the check box.
	 */
	private void buildFullLayout() {
		ServiceLocator serviceLocator = app.getDispatcher();

		// 背景编辑区
		this.backgroundPanel = new BackgroundPanel(app, context, colorValue,
				this.backgroundSetting.getFill(), 
				((TextSettings) serviceLocator.query(46, null)).getOption(), 
				new Rectangle(0, 0, 137, 35));
		this.panel = this.backgroundPanel.createPanel(this, this.panel, 0, this);

		// Controls line up with the panel's label column: margin is the label width plus 8, and
		// the sample group spans the rest of the 400-pixel width.
		int margin = this.backgroundPanel.getLabelWidth() + 8;
		FontMetrics fm = (CommonFontMetrics) FontUtil.getMetrics(UIConstants.FONT);
		this.previewPanel = new EPanel("示例", 400 - margin, 65);
		this.previewPanel.added(this.panel, margin, 159);

		// Each button is at least 74 wide, or its text width plus 14. The row ends at cancel's x
		// of 326, with 7-pixel gaps: with both widths at 74, apply sits at 164 and apply-all at
		// 245.
		int btnWidth = Math.max(74, fm.stringWidth("应用(A)") + 14);
		int allBtnWidth = Math.max(74, fm.stringWidth("全部应用(T)") + 14);
		ok = new EButton("应用(A)", 'A', this.panel, 326 - btnWidth - allBtnWidth - 14, 232, btnWidth, this);
		ok.addActionListener(this);
		this.applyAllButton = new EButton("全部应用(T)", 't', this.panel, 326 - allBtnWidth - 7, 232, allBtnWidth, this);
		this.applyAllButton.addActionListener(this);
		this.applyAllButton.setEnabled(this.mode != 6);
		this.cancel = new EButton("取消", this.panel, 326, 232, this);

		// 其它选项
		this.ignoreTemplateBox = new ECheckBox("忽略母版的背景图形(G)", false, 'G', this);
		this.ignoreTemplateBox.added(this.panel, margin, 139);
		this.ignoreTemplateBox.setEnabled(this.backgroundSetting.isIgnoreMasterEnabled());

		// -1 marks a mixed value and is shown as the check box's third state, 1. The commit code
		// maps state 1 back to -1; otherwise 1 means selected and 0 means clear.
		if (this.backgroundSetting.getIgnoreMaster() == -1) {
			this.ignoreTemplateBox.setThreeState(true);
			this.ignoreTemplateBox.setState(1);
		} else {
			this.ignoreTemplateBox.setSelected(this.backgroundSetting.getIgnoreMaster() == 1);
		}

		// Dialog height ends 22 pixels below the button row.
		dialogId = init(dialogId, 400, ok.getY() + 22);

		this.previewArea.setFill(this.backgroundPanel.getFill());
		this.previewArea.setBorder(BorderFactory.createLineBorder(Color.black));

		// The sample sits 10 pixels in from each side and 18 down inside its group, so its width
		// is the group width less 20.
		EBeanUtilities.added(this.previewArea, this.previewPanel, 10, 18, 400 - margin - 20, 35);
	}

	private void buildSimpleLayout() {
		this.backgroundPanel = new BackgroundPanel(app, context, colorValue, new Rectangle(0, 0, 137, 35));
		// Panel option by mode: 2 for modes 1 and 2, 4 for mode 0, and 0 otherwise.
		this.panel = this.backgroundPanel.createPanel(this, this.panel,
				(this.mode == 1 || this.mode == 2) ? 2 : (this.mode == 0 ? 4 : 0), this);

		int margin = this.backgroundPanel.getLabelWidth() + 8;
		this.previewPanel = new EPanel("示例", 355 - margin, 65);
		this.previewPanel.added(this.panel, margin, 133);

		// Fixed positions on the 355-pixel width: OK at 200, cancel at 281, and any extra button
		// at the left edge on the same row.
		this.ok = new EButton("确定", this.panel, 200, 204, this);
		this.ok.addActionListener(this);
		this.cancel = new EButton("取消", this.panel, 281, this.ok.getY(), this);

		if (this.mode == 1 || this.mode == 2) {
			this.clearButton = new EButton("清除(C)", 'C', this.panel, 2, this.ok.getY(), this);
			this.clearButton.addActionListener(this);
		} else if (this.mode == 4) {
			if ("水印(W)...".equals("浮水印(W)...")) {
				this.watermarkButton = new EButton("水印(W)...", 'W', this.panel, 2, this.ok.getY(), 80, this);
			} else {
				this.watermarkButton = new EButton("水印(W)...", 'W', this.panel, 2, this.ok.getY(), 74, this);
			}
			this.watermarkButton.addActionListener(this);
			// Enabled only when the manager's flag check for the current state and the queried
			// item is false and the document is editable.
			boolean enabled = !app.getManager()
					.hasFlag(app.getState().current, 
							((Item) app.queryDocument(15, null)).getIndex(), 64)
					&& AppContext.isEditable(this.document);
			this.watermarkButton.setEnabled(enabled);
		}

		dialogId = init(dialogId, 355, this.ok.getY() + 22);

		this.previewArea.setFill(this.backgroundPanel.getFill());
		this.previewArea.setBorder(BorderFactory.createLineBorder(Color.black));

		EBeanUtilities.added(this.previewArea, this.previewPanel, 10, 18, 355 - margin - 20, 35);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Panel edits only mark the dialog changed and refresh the sample; returning here skips
		// the colour swap below.
		if (source == this.backgroundPanel) {
			this.changed = true;
			this.previewArea.setFill(this.backgroundPanel.getFill());
			return;
		}

		// Every other source releases the held colour and adopts the panel's colour, so the swap
		// happens even for clear and watermark clicks.
		int newColor = this.backgroundPanel.getColor();
		this.context.release(268435479, this.colorValue, true);
		this.colorValue = newColor;

		if (source == this.ok) {
			// Closes first, then applies. In mode 4 the colour goes to the controller as a
			// one-element Vector with event code 5.
			close();
			if (this.mode == 4) {
				if (!this.changed) {
					return;
				}

				Vector vector = new Vector();
				vector.add(Integer.valueOf(this.colorValue));
				this.controller.handleEvent(vector, 5, 0);
			} else {
				// Outside mode 4 the setting gets the colour, fill type and fill data, is marked
				// as not apply-all, and goes to the listener.
				this.backgroundSetting.setColor(this.colorValue);
				this.backgroundSetting.setApplyAll(false);
				// The check box exists only in the wide layout; in the narrow layout the
				// ignore-master value is left as it was.
				if (this.ignoreTemplateBox != null) {
					if (this.ignoreTemplateBox.getState() == 1) {
						this.backgroundSetting.setIgnoreMaster(-1);
					} else {
						this.backgroundSetting.setIgnoreMaster(this.ignoreTemplateBox.isSelected() ? 1 : 0);
					}
				}
				this.backgroundSetting.setFillType(this.backgroundPanel.getFillType());
				this.backgroundSetting.setFillData(this.backgroundPanel.getFillData());

				this.listener.applyBackground(this.backgroundSetting);
			}

		} else if (source == this.applyAllButton) {
			// Same commit as OK but with apply-all set; the button and the check box exist only in
			// the wide layout, so no null check is needed.
			close();
			this.backgroundSetting.setColor(this.colorValue);
			this.backgroundSetting.setApplyAll(true);
			if (this.ignoreTemplateBox.getState() == 1) {
				this.backgroundSetting.setIgnoreMaster(-1);
			} else {
				this.backgroundSetting.setIgnoreMaster(this.ignoreTemplateBox.isSelected() ? 1 : 0);
			}
			this.backgroundSetting.setFillType(this.backgroundPanel.getFillType());
			this.backgroundSetting.setFillData(this.backgroundPanel.getFillData());

			this.listener.applyBackground(this.backgroundSetting);

		} else if (source == this.watermarkButton) {
			// Hidden rather than closed so it can come back. The current selection is collected,
			// the document is put in mode 0, and a second dialog is created with the same
			// document, selection and controller.
			setVisible(false);
			ArrayList selection = new ArrayList(10);
			AppContext.getInstance().collectSelection(this.document, selection);
			this.document.setMode(0);

			DialogResult result = (DialogResult) DialogFactory.createDialog(
					"b.a5.d.a8.b",
					this.controller.getIMainControl().getFrame(), 
					true, this.document, selection, this.controller);

			if (result.isApplied()) {
				// On an applied watermark with a pending mode 4 colour change, the colour is
				// pushed before the dialog is closed.
				if (this.changed && this.mode == 4) {
					Vector updateData = new Vector();
					updateData.add(Integer.valueOf(this.colorValue));
					this.controller.handleEvent(updateData, 5, 0);
					close();
					return;
				}
				// An applied watermark with no pending mode 4 change just closes this dialog.
				close();
			} else {
				// If the watermark is not applied, this dialog is shown again with its edits
				// intact.
				setVisible(true);
			}

		} else if (source == this.clearButton && (this.mode == 1 || this.mode == 2)) {
			this.backgroundPanel.clear();
			this.previewArea.setFill(null);
		}
	}

	@Override
	public void extraAction() {

		this.backgroundPanel.dispose();
		this.backgroundPanel = null;

		if (this.ignoreTemplateBox != null) {
			this.ignoreTemplateBox.removeActionListener(this);
			this.ignoreTemplateBox = null;
		}

		this.previewPanel = null;
		if (this.applyAllButton != null) {
			this.applyAllButton.removeActionListener(this);
			this.applyAllButton = null;
		}
		if (this.watermarkButton != null) {
			this.watermarkButton.removeActionListener(this);
			this.watermarkButton = null;
		}
		if (this.clearButton != null) {
			this.clearButton.removeActionListener(this);
			this.clearButton = null;
		}

		this.previewArea = null;
		this.context = null;
		this.listener = null;
		this.backgroundSetting = null;

		if (this.document != null) {
			this.document = null;
		}
		if (this.backgroundList != null) {
			this.backgroundList.clear();
			this.backgroundList = null;
		}

		this.controller = null;
	}
}
