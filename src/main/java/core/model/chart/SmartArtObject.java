package core.model.chart;

/**
 * What the data labels of a chart show.
 */
public class SmartArtObject {
}
