/*
 * Shows major and minor gridline checkboxes for the X, Y, series, secondary X and secondary Y
 * axes, and writes each click into the wizard's model. Every box starts from a model flag in the
 * constructor. refreshStates then shows or hides the series and secondary groups, and enables or
 * clears boxes according to the model's chart type and subtype. actionPerformed maps the clicked
 * box to one model slot and asks the model to redraw its preview.
 */
package emo.chart.dialog.wizard;

import core.chart.data.ChartDataUtil;
import app.editor.ChartTypeUtil;
import emo.ebeans.ECheckBox;
import emo.ebeans.EDialog;
import emo.ebeans.ETitle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class GridLinePanel extends JPanel implements ActionListener {
	private ETitle xAxisTitle;
	private ETitle yAxisTitle;
	private ETitle seriesAxisTitle;
	private ECheckBox majorXGridBox;
	private ECheckBox minorXGridBox;
	private ECheckBox majorYGridBox;
	private ECheckBox minorYGridBox;

	private ECheckBox seriesMajorBox;
	private ECheckBox seriesMinorBox;

	private ETitle secondXAxisTitle;
	private ETitle secondYAxisTitle;

	private ECheckBox secondMajorXBox;
	private ECheckBox secondMinorXBox;

	private ECheckBox secondMajorYBox;
	private ECheckBox secondMinorYBox;

	private ChartWizardDialog owner;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            The chart wizard dialog
	 */
	public GridLinePanel(EDialog dialog) {
		setLayout(null);
		setBorder(null);
		owner = (ChartWizardDialog) dialog;

		// Controls are placed absolutely, 23 px from a title to its row of boxes, with minor boxes
		// at x 176. The series group is created last but sits at y 112, between the Y group and
		// the secondary groups.
		xAxisTitle = new ETitle("X 轴", 356);
		xAxisTitle.added(this, 10, 20);
		majorXGridBox = new ECheckBox("主要网格线(M)", owner.getModel().hasMajorXGridlines(), 'M', owner, this);
		majorXGridBox.added(this, 16, 43);
		minorXGridBox = new ECheckBox("次要网格线(I)", owner.getModel().hasMinorXGridlines(), 'I', owner, this);
		minorXGridBox.added(this, 176, 43);

		yAxisTitle = new ETitle("Y 轴", 356);
		yAxisTitle.added(this, 10, 66);
		majorYGridBox = new ECheckBox("主要网格线(O)", owner.getModel().hasMajorYGridlines(), 'o', owner, this);
		majorYGridBox.added(this, 16, 89);
		minorYGridBox = new ECheckBox("次要网格线(G)", owner.getModel().hasMinorYGridlines(), 'G', owner, this);
		minorYGridBox.added(this, 176, 89);

		secondXAxisTitle = new ETitle("次X轴", 356);
		secondXAxisTitle.added(this, 10, 158);
		// The secondary boxes start from the primary flags. refreshStates replaces both values
		// whenever the secondary groups are shown.
		secondMajorXBox = new ECheckBox("主要网格线(S)", owner.getModel().hasMajorXGridlines(), 'S', owner, this);
		secondMajorXBox.added(this, 16, 181);
		secondMinorXBox = new ECheckBox("次要网格线(Y)", owner.getModel().hasMinorXGridlines(), 'Y', owner, this);
		secondMinorXBox.added(this, 176, 181);

		secondYAxisTitle = new ETitle("次Y轴", 356);
		secondYAxisTitle.added(this, 10, 204);
		secondMajorYBox = new ECheckBox("主要网格线(E)", owner.getModel().hasMajorYGridlines(), 'E', owner, this);
		secondMajorYBox.added(this, 16, 227);
		secondMinorYBox = new ECheckBox("次要网格线(N)", owner.getModel().hasMinorYGridlines(), 'N', owner, this);
		secondMinorYBox.added(this, 176, 227);

		seriesAxisTitle = new ETitle("系列轴", 356);
		seriesAxisTitle.added(this, 10, 112);
		// The series boxes likewise start from the Y flags and are reset from the series flags
		// whenever a series axis exists.
		seriesMajorBox = new ECheckBox("主要网格线(A)", owner.getModel().hasMajorYGridlines(), 'A', owner, this);
		seriesMajorBox.added(this, 16, 135);
		seriesMinorBox = new ECheckBox("次要网格线(R)", owner.getModel().hasMinorYGridlines(), 'R', owner, this);
		seriesMinorBox.added(this, 176, 135);

		// Must run after every control above exists, since it adds, removes and toggles them.
		refreshStates();
	}

	/**
	 * ActionListener interface implementation
	 * 
	 * @param event
	 *            The ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Primary slots are 0 major X, 1 minor X, 2 major Y, 3 minor Y, 4 series major and 5
		// series minor. Secondary slots reuse 0 to 3 in the same order. The preview update runs
		// for every non-null event, even one whose source matches no box.
		if (event == null) {
			return;
		}
		Object source = event.getSource();
		if (source == majorXGridBox) {
			owner.getModel().setGridlines(0, majorXGridBox.isSelected());
		}
		if (source == majorYGridBox) {
			owner.getModel().setGridlines(2, majorYGridBox.isSelected());
		}
		if (source == minorXGridBox) {
			owner.getModel().setGridlines(1, minorXGridBox.isSelected());
		}
		if (source == minorYGridBox) {
			owner.getModel().setGridlines(3, minorYGridBox.isSelected());
		}
		if (source == seriesMajorBox) {
			owner.getModel().setGridlines(4, seriesMajorBox.isSelected());
		}
		if (source == seriesMinorBox) {
			owner.getModel().setGridlines(5, seriesMinorBox.isSelected());
		}

		if (source == secondMajorXBox) {
			owner.getModel().setSecondaryGridlines(0, secondMajorXBox.isSelected());
		}
		if (source == secondMajorYBox) {
			owner.getModel().setSecondaryGridlines(2, secondMajorYBox.isSelected());
		}
		if (source == secondMinorXBox) {
			owner.getModel().setSecondaryGridlines(1, secondMinorXBox.isSelected());
		}
		if (source == secondMinorYBox) {
			owner.getModel().setSecondaryGridlines(3, secondMinorYBox.isSelected());
		}
		owner.getModel().updatePreview();
	}

	/**
	 * Refresh the panel states when internal states might change
	 */
	protected void refreshStates() {
		// Adding a component that is already on the panel re-adds it, and removing one that is not
		// there does nothing. This lets refreshStates run repeatedly as the chart type changes.
		if (ChartDataUtil.hasSeriesAxis(owner.getModel().chartType, owner.getModel().chartSubtype)) {
			add(seriesMajorBox);
			add(seriesAxisTitle);
			add(seriesMinorBox);
			seriesMajorBox.setSelected(owner.getModel().hasMajorSeriesGridlines());
			seriesMinorBox.setSelected(owner.getModel().hasMinorSeriesGridlines());

			// A nonzero series axis state disables the Y boxes and unticks them. A zero state
			// re-enables them and restores them from the model.
			if (ChartDataUtil.getSeriesAxisState(owner.getModel().chartType, owner.getModel().chartSubtype) != 0) {
				majorYGridBox.setEnabled(false);
				majorYGridBox.setSelected(false);
				minorYGridBox.setEnabled(false);
				minorYGridBox.setSelected(false);
			} else {
				majorYGridBox.setEnabled(true);
				minorYGridBox.setEnabled(true);
				majorYGridBox.setSelected(owner.getModel().hasMajorYGridlines());
				minorYGridBox.setSelected(owner.getModel().hasMinorYGridlines());
			}
		} else {
			remove(seriesMajorBox);
			remove(seriesAxisTitle);
			remove(seriesMinorBox);
			majorYGridBox.setSelected(owner.getModel().hasMajorYGridlines());
			minorYGridBox.setSelected(owner.getModel().hasMinorYGridlines());
		}

		// Any index of type 7 that is 0 or higher turns the X boxes off the same way.
		if (ChartDataUtil.indexOfType(owner.getModel().chartType, owner.getModel().chartSubtype, 7) >= 0) {
			majorXGridBox.setEnabled(false);
			majorXGridBox.setSelected(false);
			minorXGridBox.setEnabled(false);
			minorXGridBox.setSelected(false);
		} else {
			majorXGridBox.setEnabled(true);
			minorXGridBox.setEnabled(true);
			majorXGridBox.setSelected(owner.getModel().hasMajorXGridlines());
			minorXGridBox.setSelected(owner.getModel().hasMinorXGridlines());
		}

		// Secondary groups need more than one axis group and an indexOfType result of at most 0
		// for both types 3 and 6. A result of 0 passes like a missing type, so only a positive
		// index hides them.
		if (ChartTypeUtil.getAxisGroupCount(owner.getModel().chartType, owner.getModel().chartSubtype) > 1
				&& ChartDataUtil.indexOfType(owner.getModel().chartType, owner.getModel().chartSubtype,
						3) <= 0
				&& ChartDataUtil.indexOfType(owner.getModel().chartType, owner.getModel().chartSubtype,
						6) <= 0) {
			add(secondXAxisTitle);
			add(secondYAxisTitle);
			add(secondMajorXBox);
			add(secondMajorYBox);
			add(secondMinorXBox);
			add(secondMinorYBox);

			secondMajorYBox.setSelected(owner.getModel().hasSecondaryMajorYGridlines());
			secondMinorYBox.setSelected(owner.getModel().hasSecondaryMinorYGridlines());

			// The secondary X boxes follow the same type 7 rule as the primary ones.
			if (ChartDataUtil.indexOfType(owner.getModel().chartType, owner.getModel().chartSubtype, 7) >= 0) {
				secondMajorXBox.setEnabled(false);
				secondMajorXBox.setSelected(false);
				secondMinorXBox.setEnabled(false);
				secondMinorXBox.setSelected(false);
			} else {
				secondMajorXBox.setEnabled(true);
				secondMinorXBox.setEnabled(true);
				secondMajorXBox.setSelected(owner.getModel().hasSecondaryMajorXGridlines());
				secondMinorXBox.setSelected(owner.getModel().hasSecondaryMinorXGridlines());
			}
		} else {
			remove(secondXAxisTitle);
			remove(secondYAxisTitle);
			remove(secondMajorXBox);
			remove(secondMajorYBox);
			remove(secondMinorXBox);
			remove(secondMinorYBox);
		}
	}

	/**
	 * Release resources
	 */
	public void release() {
		// Detaches the primary X and Y titles and boxes, then drops the owner. The remaining
		// fields keep their components.
		if (xAxisTitle != null) {
			remove(xAxisTitle);
			xAxisTitle = null;
		}
		if (yAxisTitle != null) {
			remove(yAxisTitle);
			yAxisTitle = null;
		}
		if (majorXGridBox != null) {
			remove(majorXGridBox);
			majorXGridBox = null;
		}
		if (majorYGridBox != null) {
			remove(majorYGridBox);
			majorYGridBox = null;
		}
		if (minorYGridBox != null) {
			remove(minorYGridBox);
			minorYGridBox = null;
		}
		if (minorXGridBox != null) {
			remove(minorXGridBox);
			minorXGridBox = null;
		}
		owner = null;
	}
}
