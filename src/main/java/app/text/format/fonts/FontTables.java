package app.text.format.fonts;

/**
 * The font styles and sizes offered in the font lists. A style's index is its java.awt.Font
 * style bits (bold 1, italic 2). The sizes are the named Chinese sizes, then the point sizes.
 */
public class FontTables {
    public static final String[] styleNames = {"常规", "加粗", "倾斜", "加粗 倾斜"};

    public static final String[] sizeNames = {
        "初号", "小初", "一号", "小一", "二号", "小二", "三号", "小三", "四号", "小四", "五号", "小五",
        "六号", "小六", "七号", "八号",
        "5", "5.5", "6.5", "7.5", "8", "9", "10", "10.5", "11", "12", "14", "16", "18", "20", "22",
        "24", "26", "28", "36", "48", "72"};

    public static final float[] sizeValues = {
        42f, 36f, 26f, 24f, 22f, 18f, 16f, 15f, 14f, 12f, 10.5f, 9f,
        7.5f, 6.5f, 5.5f, 5f,
        5f, 5.5f, 6.5f, 7.5f, 8f, 9f, 10f, 10.5f, 11f, 12f, 14f, 16f, 18f, 20f, 22f,
        24f, 26f, 28f, 36f, 48f, 72f};
}
