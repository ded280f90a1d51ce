/*
 * Lets the user pick where a chart series gets its name: typed text, an existing series name from
 * a combo box, or a cell range. These are options 0, 1 and 2 of one radio group. The constructor
 * seeds every control from the owning wizard's model, then disables whatever the sheet, the edit
 * mode or an empty name list rules out. Action and editor listeners keep the radio selection in
 * step with the control the user touches. The wizard reads the result through validateInput and
 * the getters, and release detaches the listeners and drops every reference.
 */
package emo.chart.dialog.wizard;

import app.data.AreaRef;
import app.editor.TextMatcher;
import core.model.chart.DesktopWindow;
import core.resource.text.chart.DataRangeLabels;
import app.document.model.DocumentModel;
import core.editor.model.event.EditorEvent;
import core.editor.model.event.EditorFocusListener;
import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EButtonGroupListener;
import emo.ebeans.EComboBox;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ERadioButton;
import emo.ebeans.ERange;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;
import emo.system.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DataRangePanel extends EPanel implements ActionListener, EButtonGroupListener,
		EditorFocusListener {
	private String[] seriesNames;
	private EComboBox seriesCombo;
	private ERadioButton rangeOptionRadio;
	private ERadioButton seriesOptionRadio;
	private ERadioButton textOptionRadio;
	private ERange rangeField;
	private ETitle headerTitle;
	private EButtonGroup optionGroup;
	private WizardTextField textField;
	private ChartWizardDialog owner;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            The chart wizard dialog
	 */
	public DataRangePanel(EDialog dialog) {
		setLayout(null);
		setBorder(null);
		owner = (ChartWizardDialog) dialog;

		// The field column starts to the right of the widest of the three radio labels. For a
		// widest label of 80 px, leftMargin is 16 + 80 + 30 = 126 and marginWidth is 356 - 126 +
		// 10 = 240. Every field then ends at x 366, the same right edge as the 356-wide title
		// placed at x 10.
		CommonFontMetrics metrics = (CommonFontMetrics) FontUtil.getMetrics(UIConstants.FONT);
		int textRadioWidth = metrics.stringWidth(DataRangeLabels.labels[2]);
		int seriesRadioWidth = metrics.stringWidth(DataRangeLabels.labels[3]);
		int rangeRadioWidth = metrics.stringWidth(DataRangeLabels.labels[4]);
		int maxRadioWidth = rangeRadioWidth >= seriesRadioWidth ? rangeRadioWidth : seriesRadioWidth;
		if (maxRadioWidth < textRadioWidth) {
			maxRadioWidth = textRadioWidth;
		}
		int leftMargin = 16 + maxRadioWidth + 30;
		int marginWidth = 356 - leftMargin + 10;

		headerTitle = new ETitle(DataRangeLabels.labels[1], 356);
		headerTitle.added(this, 10, 181);

		textOptionRadio = new ERadioButton(DataRangeLabels.labels[2], false, 'S');
		textOptionRadio.added(this, 16, 207);
		textOptionRadio.addActionListener(this);

		seriesOptionRadio = new ERadioButton(DataRangeLabels.labels[3], true, 'O');
		seriesOptionRadio.added(this, 16, 233);
		seriesOptionRadio.addActionListener(this);

		rangeOptionRadio = new ERadioButton(DataRangeLabels.labels[4], false, 'C');
		rangeOptionRadio.added(this, 16, 259);
		rangeOptionRadio.addActionListener(this);

		textField = new WizardTextField("", marginWidth, 32);
		textField.added(this, leftMargin, 207);

		rangeField = new ERange(owner.getModel().getSeriesNameRange(), marginWidth, 4104);
		rangeField.added(this, leftMargin, 259, new ELabel(), 0, owner);
		// With a locked range, the range option and its editor are disabled and no edit listener
		// is attached, so typing can never switch to option 2.
		if (owner.getModel().isRangeLocked()) {
			rangeOptionRadio.setEnabled(false);
			rangeField.setEnabled(false);
			rangeField.editor.setEnabled(false);
		} else {
			rangeField.editor.getDocument().addEditorListener(this);
		}

		seriesNames = owner.getModel().getSeriesNames();
		seriesCombo = new EComboBox(seriesNames, marginWidth);
		seriesCombo.added(this, leftMargin, 233, null, 0, owner);
		// The combo starts on the series' current name only when the model's name source is
		// already 1 and edit mode is 0.
		if (owner.getModel().getNameSource() == 1 && owner.getModel().editMode == 0) {
			seriesCombo.setSelectedItem(owner.getModel().series.getName());
		}
		seriesCombo.addActionListener(this);

		optionGroup = new EButtonGroup(new ERadioButton[] { textOptionRadio,
				seriesOptionRadio, rangeOptionRadio }, owner, this);

		// The text is filled in before the text editor's listener is added further down, so
		// setting it here does not flip the selection to option 0. The model's own name source
		// decides the initial option.
		if (owner.getModel().editMode == 0) {
			textField.setText(owner.getModel().getNameText());
		}
		optionGroup.setSelectIndex(owner.getModel().getNameSource());

		textField.getDocument().addEditorListener(this);
		updateEnabledState();
	}

	/**
	 * Update the enabled state of controls based on internal conditions
	 */
	protected void updateEnabledState() {
		// Only ever disables, so a second call cannot undo an earlier restriction. A read-only
		// data sheet removes the series and range options, and any nonzero edit mode removes the
		// text and range options. An empty name list removes the series option.
		if (owner.getModel().dataSheet != null
				&& !owner.getModel().dataSheet.getBook().isEditable(owner.getModel().dataSheet)) {
			rangeOptionRadio.setEnabled(false);
			seriesOptionRadio.setEnabled(false);
			seriesCombo.setEnabled(false);
			rangeField.setEnabled(false);
			rangeField.editor.setEnabled(false);
		}

		if (owner.getModel().editMode != 0) {
			textOptionRadio.setEnabled(false);
			rangeOptionRadio.setEnabled(false);
			textField.setEnabled(false);
			rangeField.setEnabled(false);
			rangeField.editor.setEnabled(false);
		}

		if (seriesNames.length == 0) {
			seriesCombo.setEnabled(false);
			seriesOptionRadio.setEnabled(false);
		}
	}

	/**
	 * ActionListener interface implementation
	 * 
	 * @param event
	 *            The ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Choosing a combo entry selects option 1. Clicking a radio only moves keyboard focus on
		// with transferFocus and leaves the selection to the group.
		if (event == null) {
			return;
		}
		Object source = event.getSource();
		if (source == seriesCombo) {
			optionGroup.setSelectIndex(1);
		} else if (source == textOptionRadio) {
			textOptionRadio.transferFocus();
		} else if (source == seriesOptionRadio) {
			seriesOptionRadio.transferFocus();
		} else if (source == rangeOptionRadio) {
			rangeOptionRadio.transferFocus();
		}
	}

	/**
	 * EButtonGroupListener interface implementation
	 * 
	 * @param buttonGroup
	 *            The button group
	 * @param index
	 *            The selected index
	 */
	public void selected(EButtonGroup buttonGroup, int index) {
	}

	/**
	 * EditorFocusListener interface implementation
	 * 
	 * @param event
	 *            The editor event
	 */
	public void contentInserted(EditorEvent event) {
		// Typing into a field picks its option: any insertion into the text editor selects option
		// 0, and any insertion into the range editor selects option 2.
		DocumentModel document = event.getDocumentModel();
		if (document == textField.getDocument()) {
			optionGroup.setSelectIndex(0);
		} else if (document == rangeField.editor.getDocument()) {
			optionGroup.setSelectIndex(2);
		}
	}

	/**
	 * EditorFocusListener interface implementation
	 * 
	 * @param event
	 *            The editor event
	 */
	public void contentRemoved(EditorEvent event) {
		// Deletions switch the option the same way insertions do.
		DocumentModel document = event.getDocumentModel();
		if (document == textField.getDocument()) {
			optionGroup.setSelectIndex(0);
		} else if (document == rangeField.editor.getDocument()) {
			optionGroup.setSelectIndex(2);
		}
	}

	/**
	 * EditorFocusListener interface implementation
	 * 
	 * @param event
	 *            The editor event
	 */
	public void contentChanged(EditorEvent event) {
	}

	/**
	 * Validate the current input based on internal conditions
	 * 
	 * @return Whether the input is valid
	 */
	protected boolean validateInput() {
		// Only the range option is checked; options 0 and 1 always pass. The checks stop at the
		// first failure, in this order: no parsed address, a nonzero error type from the field, a
		// range on the series' own sheet while the model's stored name source is 0 and its source
		// type is not 4, and a range rejected by DesktopWindow.isValidRange.
		if (optionGroup.getSelectIndex() == 2) {
			Object cellAddress = rangeField.getCellAddress();
			if (cellAddress == null) {
				rangeField.editor.requestFocus();
				MessageBox.showMessage("w10112");
				return false;
			}
			int errorType = rangeField.getErrorType();
			if (errorType != 0) {
				rangeField.showError(errorType);
				return false;
			}
			if (cellAddress instanceof AreaRef
					&& ((AreaRef) cellAddress).getSheetIndex(owner.getModel().series.getSheet()
							.getBook()) == owner.getModel().series.getSheetIndex()
					&& owner.getModel().getNameSource() == 0 && owner.getModel().sourceType != 4) {
				rangeField.editor.selectAll();
				rangeField.editor.requestFocus();
				MessageBox.showMessage("w10111");
				return false;
			}
			if (!DesktopWindow.isValidRange(owner.getModel().series, rangeField
					.getText())) {
				rangeField.editor.selectAll();
				rangeField.editor.requestFocus();
				MessageBox.showMessage("w10111");
				return false;
			}
		}
		return true;
	}

	/**
	 * Get the index of the selected option
	 * 
	 * @return The selected option index
	 */
	protected int getSelectedOption() {
		return optionGroup.getSelectIndex();
	}

	/**
	 * Get the text input
	 * 
	 * @return The text input
	 */
	protected String getInputText() {
		return textField.getText();
	}

	/**
	 * Get the selected series name
	 * 
	 * @return The selected series name
	 */
	protected String getSelectedSeries() {
		return (String) seriesCombo.getSelectedItem();
	}

	/**
	 * Get the range address
	 * 
	 * @return The range address
	 */
	protected AreaRef getRangeAddress() {
		// Can be null, the case validateInput rejects first.
		return rangeField.getCellAddress();
	}

	/**
	 * Update the series combo selection based on the text
	 */
	protected void syncSeriesFromText() {
		seriesCombo.setSelectedItem(textField.getText());
	}

	/**
	 * Check if the series list contains a matching name
	 * 
	 * @param text
	 *            The text to match
	 * @return Whether the text matches a series
	 */
	protected boolean containsSeries(String text) {
		// Linear scan using TextMatcher.matches rather than equals. It stops at the first match
		// and returns false for an empty list.
		int length = seriesNames.length;
		for (int index = 0; index < length; index++) {
			if (TextMatcher.matches(text, seriesNames[index])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Focus the currently selected option control
	 */
	protected void focusCurrentOption() {
		// Text is selected in the editors so that typing replaces it. Any index other than 0 or 2,
		// including 1, lands on the combo.
		int selectedOption = optionGroup.getSelectIndex();
		if (selectedOption == 0) {
			textField.selectAll();
			textField.requestFocus();
		} else if (selectedOption == 2) {
			rangeField.editor.selectAll();
			rangeField.editor.requestFocus();
		} else {
			seriesCombo.requestFocus();
		}
	}

	/**
	 * Release resources
	 */
	public void release() {
		// Each control is taken off the panel before its listeners are removed and its reference
		// cleared. Afterwards every field is null, so no other method of this panel can run.
		if (seriesCombo != null) {
			remove(seriesCombo);
			seriesCombo.removeActionListener(this);
			seriesCombo = null;
		}
		if (rangeOptionRadio != null) {
			remove(rangeOptionRadio);
			rangeOptionRadio = null;
		}
		if (seriesOptionRadio != null) {
			remove(seriesOptionRadio);
			seriesOptionRadio = null;
		}
		if (textOptionRadio != null) {
			remove(textOptionRadio);
			textOptionRadio = null;
		}
		if (rangeField != null) {
			remove(rangeField);
			rangeField.editor.getDocument().removeEditorListener(this);
			rangeField.clearReference();
			rangeField = null;
		}
		if (headerTitle != null) {
			remove(headerTitle);
			headerTitle = null;
		}
		if (textField != null) {
			remove(textField);
			textField.getDocument().removeEditorListener(this);
			textField.clearReference();
			textField = null;
		}
		if (seriesNames != null) {
			int length = seriesNames.length;
			for (int index = 0; index < length; index++) {
				seriesNames[index] = null;
			}
			seriesNames = null;
		}
		optionGroup = null;
		owner = null;
	}

	/**
	 * EditorFocusListener interface implementation
	 * 
	 * @param event
	 *            The editor event
	 */
	public void contentReset(EditorEvent event) {
	}
}
