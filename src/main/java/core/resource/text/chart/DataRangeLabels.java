package core.resource.text.chart;

/**
 * Texts of the chart wizard's series name page: its title, the group title and the three
 * sources of the name (typed text, an existing series, a cell range).
 */
public class DataRangeLabels {
    public static final String[] labels = {"数据区域", "系列名称", "自定义名称(S):", "已有系列(O):", "单元格引用(C):"};
}
