package application.workbooks.workbook.charts;

import application.event.ChartEvent;
import application.event.ChartListener;

import core.model.chart.ChartChange;
import core.model.chart.ChartChangeListener;

/**
 * 图表事件侦听器的适配器
 */
final class ChartListenerAdapter implements ChartChangeListener {
	private final ChartListener listener;
	final Chart chart;

	ChartListenerAdapter(Chart chart, ChartListener listener) {
		this.chart = chart;
		this.listener = listener;
	}

	/**
	 * Wraps each core change in a ChartEvent whose source is the application chart. One adapter is
	 * created per listener per chart by Chart.addChartListener.
	 */
	public void chartChanged(ChartChange event) {
		ChartEvent chartEvent = new ChartEvent(chart);
		listener.chartChanged(chartEvent);
	}
}
