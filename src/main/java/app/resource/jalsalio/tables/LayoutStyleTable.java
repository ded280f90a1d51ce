package app.resource.jalsalio.tables;

/**
 * The layouts of the diagram gallery by category (1 list, 2 process, 3 cycle, 4 hierarchy,
 * 5 relationship, 6 matrix, 7 pyramid; the default group is the pictures): the layout type of each
 * entry, its name and its description, plus the twenty layouts of the quick gallery. The program
 * ships no texts, so each name and description is its key.
 */
public class LayoutStyleTable {

    public static final int[] group1Values = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33, 35, 36, 37, 38, 39};

    public static final String[] group1Names = keys("group1Name", group1Values.length);

    public static final String[] group1Descriptions = keys("group1Description", group1Values.length);

    public static final int[] group2Values = {40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 85};

    public static final String[] group2Names = keys("group2Name", group2Values.length);

    public static final String[] group2Descriptions = keys("group2Description", group2Values.length);

    public static final int[] group3Values = {88, 89, 90, 94, 98, 99, 100, 101, 102, 103, 104, 106, 108, 109, 110, 111};

    public static final String[] group3Names = keys("group3Name", group3Values.length);

    public static final String[] group3Descriptions = keys("group3Description", group3Values.length);

    public static final int[] group4Values = {34, 83, 84, 87, 91, 92, 93, 95, 96, 97, 107, 11, 30};

    public static final String[] group4Names = keys("group4Name", group4Values.length);

    public static final String[] group4Descriptions = keys("group4Description", group4Values.length);

    public static final int[] group5Values = {86, 112, 114, 117, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134};

    public static final String[] group5Names = keys("group5Name", group5Values.length);

    public static final String[] group5Descriptions = keys("group5Description", group5Values.length);

    public static final int[] group6Values = {105, 113, 115, 116};

    public static final String[] group6Names = keys("group6Name", group6Values.length);

    public static final String[] group6Descriptions = keys("group6Description", group6Values.length);

    public static final int[] group7Values = {118, 119, 120, 121};

    public static final String[] group7Names = keys("group7Name", group7Values.length);

    public static final String[] group7Descriptions = keys("group7Description", group7Values.length);

    public static final int[] defaultGroupValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33};

    public static final String[] defaultGroupNames = keys("defaultGroupName", defaultGroupValues.length);

    public static final String[] defaultGroupDescriptions = keys("defaultGroupDescription", defaultGroupValues.length);

    /** The layouts of the quick gallery; {@link app.glyph.ThemePalette#categoryOf} gives their groups. */
    public static final int[] styleValues = {1, 2, 3, 4, 5, 34, 6, 7, 86, 88, 8, 40, 41, 42, 43, 9, 10, 105, 112, 114};

    public static final String[] styleNames = keys("styleName", styleValues.length);

    /** The keys of a table of the count given: the prefix and the entry's index. */
    private static String[] keys(String prefix, int count) {
        String[] keys = new String[count];
        for (int i = 0; i < count; i++) {
            keys[i] = prefix + i;
        }
        return keys;
    }
}
