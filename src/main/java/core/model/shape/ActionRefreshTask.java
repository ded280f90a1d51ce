package core.model.shape;

/**
 * The shapes drawn over a chart.
 */
public class ActionRefreshTask {
}
