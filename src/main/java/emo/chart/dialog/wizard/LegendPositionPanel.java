/*
 * Edits the chart legend: whether it is shown, which of five positions it takes, and whether it
 * overlaps the chart. The model stores the position 1-based with 0 meaning none, so radio index i
 * maps to position i + 1. refreshStates copies the model into the controls. Any checkbox action or
 * radio selection writes all three settings back through applyToModel and refreshes the preview.
 */
package emo.chart.dialog.wizard;

import emo.ebeans.EButtonGroup;
import emo.ebeans.EButtonGroupListener;
import emo.ebeans.ECheckBox;
import emo.ebeans.EDialog;
import emo.ebeans.EPanel;
import emo.ebeans.ERadioButton;
import emo.ebeans.ETitle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LegendPositionPanel extends EPanel implements ActionListener, EButtonGroupListener {
	private ETitle positionTitle;
	private ECheckBox showLegendBox;

	private ECheckBox overlapBox;

	private ERadioButton bottomBox;
	private ERadioButton topRightBox;
	private ERadioButton topBox;
	private ERadioButton rightBox;
	private ERadioButton leftBox;

	private EButtonGroup positionGroup;

	private ChartWizardDialog owner;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            The chart wizard dialog
	 */
	public LegendPositionPanel(EDialog dialog) {
		setLayout(null);
		setBorder(null);
		owner = (ChartWizardDialog) dialog;

		// Rows are 22 px apart (20 + 2). The position title sits at y 48 and the radios at 70, 92,
		// 114, 136 and 158. The overlap box is 26 px below the last radio, at 184.
		int leftMargin = 10;
		int top = 20;
		int showLegendTop = top;
		int radioLeftMargin = leftMargin + 6;
		int positionTop = top + 20 + 8;

		top = positionTop + 20 + 2;
		int bottomTop = top;

		top += 20 + 2;
		int topRightTop = top;

		top += 20 + 2;
		int topTop = top;

		top += 20 + 2;
		int rightTop = top;

		top += 20 + 2;
		int leftTop = top;

		top += 20 + 6;
		int overlapTop = top;

		showLegendBox = new ECheckBox("显示图例(S)", false, 'S', owner, this);
		showLegendBox.added(this, leftMargin, showLegendTop);

		positionTitle = new ETitle("位置", 356);
		positionTitle.added(this, leftMargin, positionTop);

		bottomBox = new ERadioButton("底部(M)", false, 'm');
		bottomBox.added(this, radioLeftMargin, bottomTop);
		topRightBox = new ERadioButton("右上角(O)", false, 'o');
		topRightBox.added(this, radioLeftMargin, topRightTop);
		topBox = new ERadioButton("顶部(T)", false, 'T');
		topBox.added(this, radioLeftMargin, topTop);
		rightBox = new ERadioButton("靠右(R)", false, 'R');
		rightBox.added(this, radioLeftMargin, rightTop);
		leftBox = new ERadioButton("靠左(E)", false, 'e');
		leftBox.added(this, radioLeftMargin, leftTop);
		positionGroup = new EButtonGroup(new ERadioButton[] { bottomBox,
				topRightBox, topBox, rightBox, leftBox }, owner, this);

		overlapBox = new ECheckBox("图例与图表重叠(V)", false, 'V', owner, this);
		overlapBox.added(this, leftMargin, overlapTop);

		refreshStates();
	}

	/**
	 * Refresh the panel states when internal states might change
	 */
	public void refreshStates() {
		showLegendBox.setSelected(owner.getModel().isLegendShown());
		overlapBox.setSelected(owner.getModel().isLegendOverlapped());
		int position = owner.getModel().getLegendPosition();
		setControlsEnabled(showLegendBox.isSelected());
		// The overlap box's state set by setControlsEnabled is overridden here. It is usable only
		// while the legend is shown and the model has a position. For example, position 3 selects
		// index 2, the third radio.
		if (position > 0) {
			positionGroup.setSelectIndex(position - 1);
			overlapBox.setEnabled(showLegendBox.isSelected());
		} else {
			overlapBox.setEnabled(false);
		}
	}

	/**
	 * ActionListener interface implementation
	 * 
	 * @param event
	 *            The ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		if (event == null) {
			return;
		}
		// Radio enablement follows the show box before the model is updated.
		setControlsEnabled(showLegendBox.isSelected());
		applyToModel();
	}

	/**
	 * EButtonGroupListener interface implementation
	 * 
	 * @param buttonGroup
	 *            The button group
	 * @param selectedIndex
	 *            The selected index
	 */
	public void selected(EButtonGroup buttonGroup, int selectedIndex) {
		applyToModel();
	}

	private void setControlsEnabled(boolean enabled) {
		bottomBox.setEnabled(enabled);
		topRightBox.setEnabled(enabled);
		topBox.setEnabled(enabled);
		rightBox.setEnabled(enabled);
		leftBox.setEnabled(enabled);
		// The overlap box also needs a selected radio.
		overlapBox.setEnabled(enabled && positionGroup.getSelectIndex() >= 0);
	}

	private void applyToModel() {
		int position = 0;
		// With the legend shown and no radio selected, position 1 is stored; a selection at index
		// 3 stores 4. A hidden legend leaves the model's position untouched, while the overlap and
		// shown flags are always written.
		if (showLegendBox.isSelected()) {
			if (positionGroup.getSelectIndex() < 0) {
				position = 1;
			} else {
				position = positionGroup.getSelectIndex() + 1;
				overlapBox.setEnabled(true);
			}
			owner.getModel().setLegendPosition(position);
		}
		owner.getModel().setLegendOverlapped(overlapBox.isSelected());
		owner.getModel().setLegendShown(showLegendBox.isSelected());
		owner.getModel().updatePreview();
	}

	/**
	 * Release resources
	 */
	public void release() {
		// Detaches the title, the show box and the five radios; the overlap box stays on the
		// panel.
		if (positionTitle != null) {
			remove(positionTitle);
			positionTitle = null;
		}
		if (showLegendBox != null) {
			remove(showLegendBox);
			showLegendBox = null;
		}
		if (bottomBox != null) {
			remove(bottomBox);
			bottomBox = null;
		}
		if (topRightBox != null) {
			remove(topRightBox);
			topRightBox = null;
		}
		if (topBox != null) {
			remove(topBox);
			topBox = null;
		}
		if (rightBox != null) {
			remove(rightBox);
			rightBox = null;
		}
		if (leftBox != null) {
			remove(leftBox);
			leftBox = null;
		}
		positionGroup = null;
		owner = null;
	}
}
