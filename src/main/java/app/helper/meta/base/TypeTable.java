package app.helper.meta.base;

/**
 * The labels each item type of a document may take, by type code (0..27): one label, or a first
 * and last label. Handles of group types stand at the label plus 100000; labels outside every
 * range are plain values. The window's option values are the value items from label 0.
 */
public class TypeTable {
    public static final int[][] ranges = {
        {1000, 1999},     // 0 sheets
        {2000, 2999},     // 1 groups of objects
        {3000, 3999},     // 2 groups of charts
        {4000, 4099},     // 3 styles (built as type 26)
        {5000, 5999},     // 4 pages
        {6000},           // 5 number formats
        {6001},           // 6 names
        {6002},           // 7 fonts
        {6003},           // 8 borders
        {6004},           // 9 fills
        {6005},           // 10 colours
        {6006},           // 11 print settings
        {6007},           // 12 document properties
        {0, 999},         // 13 values (the window's options are items 0 up)
        {8000, 8999},     // 14 single handles
        {9000, 9999},     // 15 links
        {10000},          // 16 revisions
        {10001},          // 17 comments
        {11000, 11999},   // 18 handles of tagged sheets
        {12000, 12999},   // 19 handles of tagged pages
        {13000},          // 20 macros
        {13001},          // 21 custom data
        {14000},          // 22 the document's group
        {15000, 15999},   // 23 slides
        {16000, 16999},   // 24 handles of tagged slides
        {600001},         // 25 item definitions
        {17000, 17999},   // 26 embedded objects
        {18000, 18999},   // 27 diagrams
    };
}
