package core.resource.text.chart;

/**
 * Texts of the chart wizard's series name page: its title, the group title and the three
 * sources of the name (typed text, an existing series, a cell range). The program ships no
 * texts, so each entry is its key.
 */
public class DataRangeLabels {
    public static final String[] labels = {"dataRange0", "dataRange1", "dataRange2", "dataRange3", "dataRange4"};
}
