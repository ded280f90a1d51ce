/*
 * Wraps a chart model object for scripting, keeping it alongside the application and worksheet
 * passed to the base class.
 */
package vba.excel;

import core.model.chart.PointUtil;

import emo.interfaces.ss.ma.MWorksheet;

import vba.office.OfficeBaseImpl;

/**
 * A chart of a worksheet.
 */
public class Chart extends OfficeBaseImpl {

	private PointUtil mChart;

	public Chart(Object application, MWorksheet sheet, PointUtil chart) {
		super(application, sheet);
		mChart = chart;
	}
}
