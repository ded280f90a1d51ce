/*
 * Edits a BorderSetting in a single tab and reports the result to a DocumentController.
 * Construction runs straight through setupTitle, buildTabs and addBorderTab. The title is picked
 * by mode, the incoming border is cloned as a snapshot, and a BorderSettingPanel and a
 * BorderPreviewCanvas are built over the live border before the dialog is shown. On OK or
 * confirmAndClose, the panel's setting replaces the border and markChanges sets a changed flag for
 * each attribute that differs from the snapshot. The border then goes to the controller with event
 * code 4. extraAction drops references and the static stroke cache.
 */
package app.dialog.border;

import app.document.model.WidthUtil;
import app.format.border.BorderSetting;
import app.core.model.ApplicationHost;
import app.office.main.control.DocumentController;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.EPanel;
import emo.ebeans.ETabbedPane;
import emo.ebeans.UIConstants;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BorderDialog extends EDialog implements ActionListener, ChangeListener {
	private int type;
	private EButton settingsButton;
	/**
	 * Live setting the panel edits; replaced by the panel's result on commit.
	 */
	private BorderSetting border;
	/**
	 * Clone taken before editing; markChanges compares against it.
	 */
	private BorderSetting originalBorder;
	private BorderSettingPanel borderTab;
	private BorderPreviewCanvas previewCanvas;
	private Paint paint;

	private boolean readOnly;
	private boolean resultFlag;
	private final boolean enabled = true;
	private boolean canClose = true;

	/**
	 * Taken from the incoming border's type; stays 0 when no border is given.
	 */
	private int styleIndex;
	/**
	 * Shared by all instances; passed to init and replaced by its result.
	 */
	private static int dialogId;
	/**
	 * Only mode 0 lets the panel's isModified force the width flags in markChanges.
	 */
	private int dialogMode = -1;

	private EPanel previewHolder;
	protected DocumentController controller;
	private ETabbedPane tabs;
	private int selectedTab;
	private ApplicationHost host;
	/** Whole-border edits its panel asks for. */
	BorderHelper borderHelper = new BorderHelper();

	/**
	 * These values are computed in declaration order, each from earlier ones: leftPanelX is 195,
	 * leftX 212, innerX 252, rightX 293 and diagonalX 333. With previewWidth 200 the dialog is 375
	 * wide; with 215 it is 390. Either way it is 372 high: 342 plus 22 plus 8.
	 */
	protected int topY = 115;
	protected int secondY = this.topY + 16;
	protected int previewX = 155;
	protected int lineAreaWidth = 143;
	protected int lineAreaHeight = 208;
	protected int leftPanelX = this.previewX + 40;
	protected int leftX = this.previewX + 57;
	protected int innerX = this.leftX + 40;
	protected int rightX = this.leftX + 81;
	protected int diagonalX = this.rightX + 40;
	protected int previewWidth = UIConstants.OS == 1 ? 215 : 200;
	protected int contentHeight = 342;
	protected int dialogWidth = this.previewX + 16 + 4 + this.previewWidth;
	protected int tabWidth = this.dialogWidth + 0;
	protected int tabHeight = this.contentHeight + 0;
	protected int dialogHeight = this.tabHeight + 22 + 8;

	public BorderDialog(Dialog owner, ApplicationHost host, boolean modal, int mode,
			BorderSetting border, DocumentController controller) {
		super(owner, modal);
		this.border = border;
		this.controller = controller;
		this.dialogMode = mode;
		this.host = host;
		setupTitle();
	}

	public BorderDialog(Frame owner, ApplicationHost host, boolean modal, int mode,
			BorderSetting border, DocumentController controller) {
		super(owner, modal);
		this.border = border;
		this.controller = controller;
		this.dialogMode = mode;
		this.host = host;
		// Only the Frame-owned dialog ORs 4 into dialogFlag.
		this.dialogFlag = 4 | this.dialogFlag;
		setupTitle();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// OK closes before committing, and the border goes out with 0 as the last event argument.
		if (source == this.ok) {
			close();
			commitEdits();
			this.controller.handleEvent(this.border, 4, 0);
		}
		// Checked separately from OK. Unless the dialog is read-only, and when a main control
		// exists, a view manager option is switched on before closing.
		if (source == this.settingsButton) {
			if (!this.readOnly && this.controller.getIMainControl() != null) {
				this.controller.getIMainControl().getViewManager().setOn(37, true);
			}
			close();
		}
	}

	private void commitEdits() {
		// If the panel returns null the current border is kept; change flags are set either way.
		BorderSetting tempBorder = this.borderTab.getBorderSetting();
		if (tempBorder != null) {
			setBorderSetting(tempBorder);
		}
		markChanges();
	}

	/**
	 * The clear button of mode 0: every line of the border is taken off, the document gets the
	 * border at once and the dialog closes.
	 */
	public void clearBorders() {
		this.border.setTopVisible(false);
		this.border.setBottomVisible(false);
		this.border.setLeftVisible(false);
		this.border.setRightVisible(false);
		this.border.setInnerHorizontalVisible(false);
		this.border.setInnerVerticalVisible(false);
		this.border.setDiagonalLeftVisible(false);
		this.border.setDiagonalRightVisible(false);
		confirmAndClose();
	}

	/**
	 * The colour starts automatic while the border has nothing set yet (attribute state 0).
	 */
	public boolean isAutoColor() {
		return this.border.getAttributeState() == 0;
	}

	/**
	 * Unlike OK, this commits and sends before closing, and passes 1 as the last event argument.
	 */
	public void confirmAndClose() {
		commitEdits();
		this.controller.handleEvent(this.border, 4, 1);
		close();
	}

	@Override
	protected void extraAction() {
		
		// The panel is disposed only if it was ever laid out, that is, if it has children.
		if (this.borderTab != null && this.borderTab.getComponentCount() > 0) {
			this.borderTab.dispose();
			this.borderTab = null;
		}
		
		this.tabs = null;
		this.controller = null;
		this.originalBorder = null;
		this.border = null;
		
		if (this.previewCanvas != null) {
			this.previewCanvas.dispose();
			this.previewCanvas = null;
		}
		
		this.settingsButton = null;
		this.paint = null;
		this.controller = null;
		this.previewHolder = null;
		// The stroke cache is static, so clearing it here affects every StrokeFactory user,
		// LineIcon included.
		if (StrokeFactory.cache != null) {
			StrokeFactory.cache.dispose();
			StrokeFactory.cache = null;
		}
	}

	public BorderSetting getBorderSetting() {
		return this.border;
	}

	public int getStyleIndex() {
		return this.styleIndex;
	}

	public boolean isConfirmed() {
		return this.resultFlag;
	}

	/**
	 * How the dialog was reached; clicks on the preview edit the border only for route 0.
	 */
	public int getRouteType() {
		return this.type;
	}

	public int getDialogMode() {
		return this.dialogMode;
	}

	protected ApplicationHost getHost() {
		return this.host;
	}

	public int getSelectedTab() {
		return this.tabs.getSelectedIndex();
	}

	@Override
	public int getType_() {
		return this.type;
	}

	private void buildTabs() {
		this.tabs = new ETabbedPane();
		this.tabs.setBounds(0, 0, this.tabWidth, this.tabHeight);

		// Buttons sit on the last 22 pixels; with a width of 375, OK is at 219 and cancel at 301.
		// Only OK is registered with this listener here.
		this.ok = new EButton("确定", this.panel, this.dialogWidth - 148 - 8, this.dialogHeight - 22, this);
		this.cancel = new EButton("取消", this.panel, this.dialogWidth - 74, this.dialogHeight - 22, this);
		this.ok.addActionListener(this);

		addBorderTab();
		
		this.panel.add(this.tabs);

		dialogId = init(dialogId, this.tabWidth, this.dialogHeight);
		setResizable(false);
		show();
	}

	/**
	 * -2 only changes the title; afterwards the dialog runs as mode 2. buildTabs, and with it
	 * show, is called from here, before the constructor returns.
	 */
	private void setupTitle() {
		if (this.dialogMode == 1) {
			setTitle("边框条件");
		} else if (this.dialogMode == 2) {
			setTitle("查找边框");
		} else if (this.dialogMode == -2) {
			setTitle("替换边框");
			this.dialogMode = 2;
		} else {
			setTitle("边框");
		}
		buildTabs();
	}

	private void addBorderTab() {
		// A null border is replaced by a new BorderSetting, leaving styleIndex at 0.
		if (this.border != null) {
			this.styleIndex = this.border.getBorderType();
		} else {
			this.border = new BorderSetting();
		}

		// The snapshot must be taken before the panel starts editing the live border.
		this.originalBorder = (BorderSetting) this.border.clone();

		this.previewCanvas = new BorderPreviewCanvas(getBorderSetting(), this.paint, 138, 122);
		this.previewCanvas.setSize(138, 122);
		this.borderTab = new BorderSettingPanel(this, this.border, this.previewCanvas);
		this.tabs.addTab("边框", this.borderTab);
		this.selectedTab = 0;
		this.tabs.setSelectedIndex(this.selectedTab);
		// Laid out directly, with the change listener added last, so selecting tab 0 here does not
		// also run stateChanged.
		layoutTab(this.selectedTab);
		this.tabs.addChangeListener(this);
	}

	private void layoutTab(int index) {
		// The preview holder is made once, on the first layout of tab 0, and reused.
		if (this.previewHolder == null && index == 0) {
			this.previewHolder = new EPanel("", 138, 122);
			this.previewHolder.add(this.previewCanvas);
		}

		if (index == 0) {
			// The panel builds its controls only while it is empty. The holder is then placed at x
			// 195, y 110, the panel itself is run later on the event thread, and focus moves from
			// the tabs to its default style button.
			if (this.borderTab.getComponentCount() == 0) {
				this.borderTab.buildLayout();
			}
			EBeanUtilities.added(this.previewHolder, this.borderTab, this.leftPanelX, 110, 138, 122);
			SwingUtilities.invokeLater(this.borderTab);
			this.tabs.setNextFocusableComponent(this.borderTab.getDefaultStyleButton());
		}

		this.previewCanvas.repaint();
	}

	public boolean canClose() {
		if (this.canClose) {
			return true;
		}
		return false;
	}

	public void setBorderSetting(BorderSetting setting) {
		this.border = setting;
	}

	/**
	 * Flags are only ever set to true here, never cleared.
	 */
	private void markChanges() {

		boolean modified = false;
		
		// The snapshot's scope is overwritten after this comparison, so a second run sees no scope
		// change.
		if (this.originalBorder.getScope() != this.border.getScope()) {
			this.border.setScopeChanged(true);
		}
		this.originalBorder.setScope(this.border.getScope());
		this.border = getBorderSetting();

		// When modified is true, every side's and inner line's width flag is set whatever the
		// values.
		if (this.dialogMode == 0) {
			modified = this.borderTab.isModified();
		}

		if (this.originalBorder.getBorderType() != this.border.getBorderType()) {
			this.border.setBorderTypeChanged(true);
		}
		if (this.originalBorder.getTopStyle() != this.border.getTopStyle()) {
			// On a mixed border of type 0, a style change also sets that side's width to -1 and
			// flags the width.
			if (this.border.isMixed() && this.border.getBorderType() == 0) {
				this.border.setTopWidth(-1);
				this.border.setTopWidthChanged(true);
			}
			this.border.setTopStyleChanged(true);
		}
		// A colour counts as changed when the snapshot's colour was mixed or the two colours
		// differ by equals; two nulls count as equal, but null against a colour does not.
		if (this.originalBorder.isTopColorMixed() || (this.originalBorder.getTopColor() != null
				? !this.originalBorder.getTopColor().equals(this.border.getTopColor())
				: this.border.getTopColor() != null)) {
			this.border.setTopColorChanged(true);
		}
		// Top and right widths go through WidthUtil.convert before comparison when the scope is
		// above 1 and the type is 1 or 3; bottom and left are compared as stored.
		int perOldOrNew = this.border.getTopWidth();
		if (this.border.getScope() > 1 && (this.border.getBorderType() == 1 || this.border.getBorderType() == 3)) {
			perOldOrNew = WidthUtil.convert(perOldOrNew);
		}
		if (this.originalBorder.getTopWidth() != perOldOrNew) {
			this.border.setTopWidthChanged(true);
		}
		if (this.originalBorder.getTopSpacing() != this.border.getTopSpacing()) {
			this.border.setTopSpacingChanged(true);
		}

		// At scope 1 the line widths are compared as well, and a difference flags the width.
		if ((1 == this.border.getScope() && this.originalBorder.getTopLineWidth() != this.border.getTopLineWidth()) || modified) {
			this.border.setTopWidthChanged(true);
		}

		if (this.originalBorder.getBottomStyle() != this.border.getBottomStyle()) {
			if (this.border.isMixed() && this.border.getBorderType() == 0) {
				this.border.setBottomWidth(-1);
				this.border.setBottomWidthChanged(true);
			}
			this.border.setBottomStyleChanged(true);
		}
		if (this.originalBorder.isBottomColorMixed() || (this.originalBorder.getBottomColor() != null
				? !this.originalBorder.getBottomColor().equals(this.border.getBottomColor())
				: this.border.getBottomColor() != null)) {
			this.border.setBottomColorChanged(true);
		}

		if (this.originalBorder.getBottomWidth() != this.border.getBottomWidth()) {
			this.border.setBottomWidthChanged(true);
		}
		if (this.originalBorder.getBottomSpacing() != this.border.getBottomSpacing()) {
			this.border.setBottomSpacingChanged(true);
		}

		if ((1 == this.border.getScope() && this.originalBorder.getBottomLineWidth() != this.border.getBottomLineWidth()) || modified) {
			this.border.setBottomWidthChanged(true);
		}

		if (this.originalBorder.getLeftStyle() != this.border.getLeftStyle()) {
			if (this.border.isMixed() && this.border.getBorderType() == 0) {
				this.border.setLeftWidth(-1);
				this.border.setLeftWidthChanged(true);
			}
			this.border.setLeftStyleChanged(true);
		}
		if (this.originalBorder.isLeftColorMixed() || (this.originalBorder.getLeftColor() != null
				? !this.originalBorder.getLeftColor().equals(this.border.getLeftColor())
				: this.border.getLeftColor() != null)) {
			this.border.setLeftColorChanged(true);
		}
		if (this.originalBorder.getLeftWidth() != this.border.getLeftWidth()) {
			this.border.setLeftWidthChanged(true);
		}
		if (this.originalBorder.getLeftSpacing() != this.border.getLeftSpacing()) {
			this.border.setLeftSpacingChanged(true);
		}
		if ((1 == this.border.getScope() && this.originalBorder.getLeftLineWidth() != this.border.getLeftLineWidth()) || modified) {
			this.border.setLeftWidthChanged(true);
		}
		if (this.originalBorder.getRightStyle() != this.border.getRightStyle()) {
			if (this.border.isMixed() && this.border.getBorderType() == 0) {
				this.border.setRightWidth(-1);
				this.border.setRightWidthChanged(true);
			}
			this.border.setRightStyleChanged(true);
		}
		if (this.originalBorder.isRightColorMixed() || (this.originalBorder.getRightColor() != null
				? !this.originalBorder.getRightColor().equals(this.border.getRightColor())
				: this.border.getRightColor() != null)) {
			this.border.setRightColorChanged(true);
		}
		int perOldOrNew2 = this.border.getRightWidth();
		if (this.border.getScope() > 1 && (this.border.getBorderType() == 1 || this.border.getBorderType() == 3)) {
			perOldOrNew2 = WidthUtil.convert(perOldOrNew2);
		}
		if (this.originalBorder.getRightWidth() != perOldOrNew2) {
			this.border.setRightWidthChanged(true);
		}
		if (this.originalBorder.getRightSpacing() != this.border.getRightSpacing()) {
			this.border.setRightSpacingChanged(true);
		}
		if ((1 == this.border.getScope() && this.originalBorder.getRightLineWidth() != this.border.getRightLineWidth()) || modified) {
			this.border.setRightWidthChanged(true);
		}

		// Inner and diagonal lines are compared only when at least one of the four exists;
		// otherwise none of their flags is set, even if values differ.
		if (this.border.hasInnerHorizontal() || this.border.hasInnerVertical() || this.border.hasDiagonalDown() || this.border.hasDiagonalUp()) {
			if (this.originalBorder.getInnerHorizontalStyle() != this.border.getInnerHorizontalStyle()) {
				this.border.setInnerHorizontalStyleChanged(true);
			}
			if (this.originalBorder.isInnerHorizontalColorMixed() || (this.originalBorder.getInnerHorizontalColor() != null
					? !this.originalBorder.getInnerHorizontalColor().equals(this.border.getInnerHorizontalColor())
					: this.border.getInnerHorizontalColor() != null)) {
				this.border.setInnerHorizontalColorChanged(true);
			}
			if (this.originalBorder.getInnerHorizontalWidth() != this.border.getInnerHorizontalWidth()) {
				this.border.setInnerHorizontalWidthChanged(true);
			}
			if (this.originalBorder.getInnerHorizontalSpacing() != this.border.getInnerHorizontalSpacing()) {
				this.border.setInnerHorizontalSpacingChanged(true);
			}
			if (modified) {
				this.border.setInnerHorizontalWidthChanged(true);
			}

			if (this.originalBorder.getInnerVerticalStyle() != this.border.getInnerVerticalStyle()) {
				this.border.setInnerVerticalStyleChanged(true);
			}
			if (this.originalBorder.isInnerVerticalColorMixed() || (this.originalBorder.getInnerVerticalColor() != null
					? !this.originalBorder.getInnerVerticalColor().equals(this.border.getInnerVerticalColor())
					: this.border.getInnerVerticalColor() != null)) {
				this.border.setInnerVerticalColorChanged(true);
			}
			if (this.originalBorder.getInnerVerticalWidth() != this.border.getInnerVerticalWidth()) {
				this.border.setInnerVerticalWidthChanged(true);
			}
			if (this.originalBorder.getInnerVerticalSpacing() != this.border.getInnerVerticalSpacing()) {
				this.border.setInnerVerticalSpacingChanged(true);
			}
			if (modified) {
				this.border.setInnerVerticalWidthChanged(true);
			}

			if (this.originalBorder.getDiagonalDownStyle() != this.border.getDiagonalDownStyle()) {
				this.border.setDiagonalDownStyleChanged(true);
			}
			if (this.originalBorder.isDiagonalDownColorMixed() || (this.originalBorder.getDiagonalDownColor() != null
					? !this.originalBorder.getDiagonalDownColor().equals(this.border.getDiagonalDownColor())
					: this.border.getDiagonalDownColor() != null)) {
				this.border.setDiagonalDownColorChanged(true);
			}
			if (this.originalBorder.getDiagonalDownWidth() != this.border.getDiagonalDownWidth()) {
				this.border.setDiagonalDownWidthChanged(true);
			}
			if (this.originalBorder.getDiagonalDownSpacing() != this.border.getDiagonalDownSpacing()) {
				this.border.setDiagonalDownSpacingChanged(true);
			}
			if (modified) {
				this.border.setDiagonalDownWidthChanged(true);
			}

			if (this.originalBorder.getDiagonalUpStyle() != this.border.getDiagonalUpStyle()) {
				this.border.setDiagonalUpStyleChanged(true);
			}
			if (this.originalBorder.isDiagonalUpColorMixed() || (this.originalBorder.getDiagonalUpColor() != null
					? !this.originalBorder.getDiagonalUpColor().equals(this.border.getDiagonalUpColor())
					: this.border.getDiagonalUpColor() != null)) {
				this.border.setDiagonalUpColorChanged(true);
			}
			if (this.originalBorder.getDiagonalUpWidth() != this.border.getDiagonalUpWidth()) {
				this.border.setDiagonalUpWidthChanged(true);
			}
			if (this.originalBorder.getDiagonalUpSpacing() != this.border.getDiagonalUpSpacing()) {
				this.border.setDiagonalUpSpacingChanged(true);
			}
			if (modified) {
				this.border.setDiagonalUpWidthChanged(true);
			}
		}
	}

	public void setConfirmed(boolean confirmed) {
		this.resultFlag = confirmed;
	}

	protected void setNextFocus(Component focus) {
		this.tabs.setNextFocusableComponent(focus);
	}

	public void setCanClose(boolean canClose) {
		this.canClose = canClose;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// A tab switch lays out the newly selected tab.
		if (event.getSource() == this.tabs) {
			layoutTab(this.tabs.getSelectedIndex());
		}
	}
}
