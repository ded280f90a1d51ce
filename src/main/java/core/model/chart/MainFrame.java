package core.model.chart;

import java.util.ArrayList;

/**
 * The series of a chart as read from its source data: each series has a name and one value per
 * category.
 */
public class MainFrame {

    private final ArrayList names = new ArrayList();
    private final ArrayList values = new ArrayList();
    private final ArrayList categories = new ArrayList();

    void clear() {
        names.clear();
        values.clear();
        categories.clear();
    }

    void addCategory(String name) {
        categories.add(name);
    }

    void addSeries(String name, double[] seriesValues) {
        names.add(name);
        values.add(seriesValues);
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int index) {
        return (String) names.get(index);
    }

    public double[] getValues(int index) {
        return (double[]) values.get(index);
    }

    public int getCategoryCount() {
        return categories.size();
    }

    public String getCategory(int index) {
        return (String) categories.get(index);
    }
}
