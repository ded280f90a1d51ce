package app.resource.jalsalio.tables;

/**
 * The layouts of the diagram gallery by category (1 list, 2 process, 3 cycle, 4 hierarchy,
 * 5 relationship, 6 matrix, 7 pyramid; the default group is the pictures): the layout type of each
 * entry, its name and its description, plus the twenty layouts of the quick gallery.
 */
public class LayoutStyleTable {

    public static final int[] group1Values = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33, 35, 36, 37, 38, 39};

    public static final String[] group1Names = {"\u5217\u8868 1", "\u5217\u8868 2", "\u5217\u8868 3", "\u5217\u8868 4", "\u5217\u8868 5", "\u5217\u8868 6", "\u5217\u8868 7", "\u5217\u8868 8", "\u5217\u8868 9", "\u5217\u8868 10", "\u5217\u8868 11", "\u5217\u8868 12", "\u5217\u8868 13", "\u5217\u8868 14", "\u5217\u8868 15", "\u5217\u8868 16", "\u5217\u8868 17", "\u5217\u8868 18", "\u5217\u8868 19", "\u5217\u8868 20", "\u5217\u8868 21", "\u5217\u8868 22", "\u5217\u8868 23", "\u5217\u8868 24", "\u5217\u8868 25", "\u5217\u8868 26", "\u5217\u8868 27", "\u5217\u8868 28", "\u5217\u8868 29", "\u5217\u8868 30", "\u5217\u8868 31", "\u5217\u8868 32", "\u5217\u8868 33", "\u5217\u8868 34", "\u5217\u8868 35", "\u5217\u8868 36"};

    public static final String[] group1Descriptions = group1Names;

    public static final int[] group2Values = {40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 85};

    public static final String[] group2Names = {"\u6d41\u7a0b 1", "\u6d41\u7a0b 2", "\u6d41\u7a0b 3", "\u6d41\u7a0b 4", "\u6d41\u7a0b 5", "\u6d41\u7a0b 6", "\u6d41\u7a0b 7", "\u6d41\u7a0b 8", "\u6d41\u7a0b 9", "\u6d41\u7a0b 10", "\u6d41\u7a0b 11", "\u6d41\u7a0b 12", "\u6d41\u7a0b 13", "\u6d41\u7a0b 14", "\u6d41\u7a0b 15", "\u6d41\u7a0b 16", "\u6d41\u7a0b 17", "\u6d41\u7a0b 18", "\u6d41\u7a0b 19", "\u6d41\u7a0b 20", "\u6d41\u7a0b 21", "\u6d41\u7a0b 22", "\u6d41\u7a0b 23", "\u6d41\u7a0b 24", "\u6d41\u7a0b 25", "\u6d41\u7a0b 26", "\u6d41\u7a0b 27", "\u6d41\u7a0b 28", "\u6d41\u7a0b 29", "\u6d41\u7a0b 30", "\u6d41\u7a0b 31", "\u6d41\u7a0b 32", "\u6d41\u7a0b 33", "\u6d41\u7a0b 34", "\u6d41\u7a0b 35", "\u6d41\u7a0b 36", "\u6d41\u7a0b 37", "\u6d41\u7a0b 38", "\u6d41\u7a0b 39", "\u6d41\u7a0b 40", "\u6d41\u7a0b 41", "\u6d41\u7a0b 42", "\u6d41\u7a0b 43", "\u6d41\u7a0b 44"};

    public static final String[] group2Descriptions = group2Names;

    public static final int[] group3Values = {88, 89, 90, 94, 98, 99, 100, 101, 102, 103, 104, 106, 108, 109, 110, 111};

    public static final String[] group3Names = {"\u5faa\u73af 1", "\u5faa\u73af 2", "\u5faa\u73af 3", "\u5faa\u73af 4", "\u5faa\u73af 5", "\u5faa\u73af 6", "\u5faa\u73af 7", "\u5faa\u73af 8", "\u5faa\u73af 9", "\u5faa\u73af 10", "\u5faa\u73af 11", "\u5faa\u73af 12", "\u5faa\u73af 13", "\u5faa\u73af 14", "\u5faa\u73af 15", "\u5faa\u73af 16"};

    public static final String[] group3Descriptions = group3Names;

    public static final int[] group4Values = {34, 83, 84, 87, 91, 92, 93, 95, 96, 97, 107, 11, 30};

    public static final String[] group4Names = {"\u5c42\u6b21\u7ed3\u6784 1", "\u5c42\u6b21\u7ed3\u6784 2", "\u5c42\u6b21\u7ed3\u6784 3", "\u5c42\u6b21\u7ed3\u6784 4", "\u5c42\u6b21\u7ed3\u6784 5", "\u5c42\u6b21\u7ed3\u6784 6", "\u5c42\u6b21\u7ed3\u6784 7", "\u5c42\u6b21\u7ed3\u6784 8", "\u5c42\u6b21\u7ed3\u6784 9", "\u5c42\u6b21\u7ed3\u6784 10", "\u5c42\u6b21\u7ed3\u6784 11", "\u5c42\u6b21\u7ed3\u6784 12", "\u5c42\u6b21\u7ed3\u6784 13"};

    public static final String[] group4Descriptions = group4Names;

    public static final int[] group5Values = {86, 112, 114, 117, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};

    public static final String[] group5Names = {"\u5173\u7cfb 1", "\u5173\u7cfb 2", "\u5173\u7cfb 3", "\u5173\u7cfb 4", "\u5173\u7cfb 5", "\u5173\u7cfb 6", "\u5173\u7cfb 7", "\u5173\u7cfb 8", "\u5173\u7cfb 9", "\u5173\u7cfb 10", "\u5173\u7cfb 11", "\u5173\u7cfb 12", "\u5173\u7cfb 13", "\u5173\u7cfb 14", "\u5173\u7cfb 15", "\u5173\u7cfb 16", "\u5173\u7cfb 17", "\u5173\u7cfb 18", "\u5173\u7cfb 19", "\u5173\u7cfb 20", "\u5173\u7cfb 21", "\u5173\u7cfb 22", "\u5173\u7cfb 23", "\u5173\u7cfb 24", "\u5173\u7cfb 25", "\u5173\u7cfb 26", "\u5173\u7cfb 27", "\u5173\u7cfb 28", "\u5173\u7cfb 29", "\u5173\u7cfb 30", "\u5173\u7cfb 31", "\u5173\u7cfb 32", "\u5173\u7cfb 33", "\u5173\u7cfb 34", "\u5173\u7cfb 35", "\u5173\u7cfb 36", "\u5173\u7cfb 37"};

    public static final String[] group5Descriptions = group5Names;

    public static final int[] group6Values = {105, 113, 115, 116};

    public static final String[] group6Names = {"\u77e9\u9635 1", "\u77e9\u9635 2", "\u77e9\u9635 3", "\u77e9\u9635 4"};

    public static final String[] group6Descriptions = group6Names;

    public static final int[] group7Values = {118, 119, 120, 121};

    public static final String[] group7Names = {"\u68f1\u9525\u56fe 1", "\u68f1\u9525\u56fe 2", "\u68f1\u9525\u56fe 3", "\u68f1\u9525\u56fe 4"};

    public static final String[] group7Descriptions = group7Names;

    public static final int[] defaultGroupValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33};

    public static final String[] defaultGroupNames = {"\u56fe\u7247 1", "\u56fe\u7247 2", "\u56fe\u7247 3", "\u56fe\u7247 4", "\u56fe\u7247 5", "\u56fe\u7247 6", "\u56fe\u7247 7", "\u56fe\u7247 8", "\u56fe\u7247 9", "\u56fe\u7247 10", "\u56fe\u7247 11", "\u56fe\u7247 12", "\u56fe\u7247 13", "\u56fe\u7247 14", "\u56fe\u7247 15", "\u56fe\u7247 16", "\u56fe\u7247 17", "\u56fe\u7247 18", "\u56fe\u7247 19", "\u56fe\u7247 20", "\u56fe\u7247 21", "\u56fe\u7247 22", "\u56fe\u7247 23", "\u56fe\u7247 24", "\u56fe\u7247 25", "\u56fe\u7247 26", "\u56fe\u7247 27", "\u56fe\u7247 28", "\u56fe\u7247 29", "\u56fe\u7247 30", "\u56fe\u7247 31"};

    public static final String[] defaultGroupDescriptions = defaultGroupNames;

    /** The layouts of the quick gallery; {@link app.glyph.ThemePalette#categoryOf} gives their groups. */
    public static final int[] styleValues = {1, 2, 3, 4, 5, 34, 6, 7, 86, 88, 8, 40, 41, 42, 43, 9, 10, 105, 112, 114};

    public static final String[] styleNames = {"\u5217\u8868 1", "\u5217\u8868 2", "\u5217\u8868 3", "\u5217\u8868 4", "\u5217\u8868 5", "\u5c42\u6b21\u7ed3\u6784 1", "\u5217\u8868 6", "\u5217\u8868 7", "\u5173\u7cfb 1", "\u5faa\u73af 1", "\u5217\u8868 8", "\u6d41\u7a0b 1", "\u6d41\u7a0b 2", "\u6d41\u7a0b 3", "\u6d41\u7a0b 4", "\u5217\u8868 9", "\u5217\u8868 10", "\u77e9\u9635 1", "\u5173\u7cfb 2", "\u5173\u7cfb 3"};
}
