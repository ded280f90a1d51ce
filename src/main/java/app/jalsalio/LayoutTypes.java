/*
 * Holds fixed tables that turn the program's numeric codes into the names used in diagram parts.
 * Every lookup is an index into a public static array, and an index out of range throws
 * ArrayIndexOutOfBoundsException. Codes that start at 1 sit one place lower, so point type 3 is
 * POINT_TYPES[2], "parTrans". Shape geometries are split by type range, and a lookup subtracts the
 * range's first type, so type 40 is PRST_NAMES_MID[40 - 32], "curvedConnector5"; null slots have
 * no name. Styles, colour schemes and layouts come as a code array beside a name array of equal
 * length, matched by position.
 */
package app.jalsalio;

/**
 * Names the DrawingML parts of a diagram use for the program's codes: point types, layout
 * algorithms, text anchoring and direction, line styles, preset geometries, style and colour
 * definitions, layout categories and the layouts themselves. Arrays indexed by a code keep the
 * order of the codes.
 */
public class LayoutTypes {

    /** Point types 1 to 6. */
    public static final String[] POINT_TYPES = {"doc", "node", "parTrans", "sibTrans", "pres", "asst"};

    /** Connection types of the data model: parent of, presentation of, presentation parent of. */
    public static final String[] CONNECTION_TYPES = {"parOf", "presOf", "presParOf"};

    /** Layout algorithms 1 to 10. */
    public static final String[] algTypes = {
            "composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx"
    };

    /** Text anchors: bottom, centre, distributed, justified, top. */
    public static final String[] ANCHOR_VALUES = {"b", "ctr", "dist", "just", "t"};

    /** Text directions 0 to 4. */
    public static final String[] VERT_VALUES = {"horz", "vert", "vert270", "eaVert", "wordArtVert"};

    /** Text wrapping off and on. */
    public static final String[] WRAP_VALUES = {"none", "square"};

    /** Compound lines 0 to 4. */
    public static final String[] COMPOUND_NAMES = {"sng", "dbl", "thickThin", "thinThick", "tri"};

    /** Dash styles 0 to 7. */
    public static final String[] DASH_NAMES = {
            "solid", "sysDot", "sysDash", "dash", "dashDot", "lgDash", "lgDashDot", "lgDashDotDot"
    };

    /** Preset geometries of shape types 0 to 23. */
    public static final String[] PRST_NAMES_LOW = {
            null, "rect", "roundRect", "ellipse", "diamond", "triangle",
            "rtTriangle", "parallelogram", "trapezoid", "hexagon", "octagon", "plus",
            "star5", "rightArrow", null, "homePlate", "cube", "wedgeRoundRectCallout",
            "star16", "arc", "line", "plaque", "can", "donut"
    };

    /** Preset geometries of shape types 32 to 135. */
    public static final String[] PRST_NAMES_MID = {
            "straightConnector1", "bentConnector2", "bentConnector3", "bentConnector4",
            "bentConnector5", "curvedConnector2", "curvedConnector3", "curvedConnector4",
            "curvedConnector5", "callout1", "callout2", "callout3",
            "accentCallout1", "accentCallout2", "accentCallout3", "borderCallout1",
            "borderCallout2", "borderCallout3", "accentBorderCallout1", "accentBorderCallout2",
            "accentBorderCallout3", "ribbon", "ribbon2", "chevron",
            "pentagon", "noSmoking", "star8", "star16",
            "star32", "wedgeRectCallout", "wedgeRoundRectCallout", "wedgeEllipseCallout",
            "wave", "foldedCorner", "leftArrow", "downArrow",
            "upArrow", "leftRightArrow", "upDownArrow", "irregularSeal1",
            "irregularSeal2", "lightningBolt", "heart", null,
            "quadArrow", "leftArrowCallout", "rightArrowCallout", "upArrowCallout",
            "downArrowCallout", "leftRightArrowCallout", "upDownArrowCallout", "quadArrowCallout",
            "bevel", "leftBracket", "rightBracket", "leftBrace",
            "rightBrace", "leftUpArrow", "bentUpArrow", "bentArrow",
            "star24", "stripedRightArrow", "notchedRightArrow", "blockArc",
            "smileyFace", "verticalScroll", "horizontalScroll", "circularArrow",
            null, "uturnArrow", "curvedRightArrow", "curvedLeftArrow",
            "curvedUpArrow", "curvedDownArrow", "cloudCallout", "ellipseRibbon",
            "ellipseRibbon2", "flowChartProcess", "flowChartDecision", "flowChartInputOutput",
            "flowChartPredefinedProcess", "flowChartInternalStorage", "flowChartDocument", "flowChartMultidocument",
            "flowChartTerminator", "flowChartPreparation", "flowChartManualInput", "flowChartManualOperation",
            "flowChartConnector", "flowChartPunchedCard", "flowChartPunchedTape", "flowChartSummingJunction",
            "flowChartOr", "flowChartCollate", "flowChartSort", "flowChartExtract",
            "flowChartMerge", "flowChartOfflineStorage", "flowChartOnlineStorage", "flowChartMagneticTape",
            "flowChartMagneticDisk", "flowChartMagneticDrum", "flowChartDisplay", "flowChartDelay"
    };

    /** Preset geometries of shape types 176 to 188. */
    public static final String[] PRST_NAMES_HIGH = {
            "flowChartAlternateProcess", "flowChartOffpageConnector", "callout1", "callout2",
            "callout3", "accentCallout1", "leftRightUpArrow", "sun",
            "moon", "bracketPair", "bracePair", "star4",
            "doubleWave"
    };

    /** Style codes and the names of their style definitions. */
    public static final int[] STYLE_CODES = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
    };

    /**
     * STYLE_NAMES pairs by position with STYLE_CODES, eleven entries each. The name of a code is
     * found at that code's index in STYLE_CODES, so code 7 sits at index 6 and maps to "3d2".
     * Since the codes run 1 to 11 in order, the index is always the code minus 1. A new style must
     * go into both arrays at the same position. Adding it to only one shifts every later pairing
     * or, at the end, leaves a code whose index has no name, which throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] STYLE_NAMES = {
            "simple1", "simple2", "simple3", "simple4", "simple5", "3d1",
            "3d2", "3d3", "3d4", "3d5", "3d6"
    };

    /** Colour scheme codes and the names of their colour definitions. */
    public static final int[] COLOR_CODES = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38
    };

    /**
     * Thirty-eight names pair by position with COLOR_CODES 1 to 38. The first three are accent0
     * variants, the next five are colorful1 to colorful5, and then come five variants for each
     * accent from 1 to 6. Code 9 sits at index 8 and maps to "accent1_1"; code 38 sits at index 37
     * and maps to "accent6_5". As with styles, a new scheme needs a code and a name inserted at
     * the same position in both arrays, or every later code gets its neighbour's name.
     */
    public static final String[] COLOR_NAMES = {
            "accent0_1", "accent0_2", "accent0_3", "colorful1", "colorful2",
            "colorful3", "colorful4", "colorful5", "accent1_1", "accent1_2",
            "accent1_3", "accent1_4", "accent1_5", "accent2_1", "accent2_2",
            "accent2_3", "accent2_4", "accent2_5", "accent3_1", "accent3_2",
            "accent3_3", "accent3_4", "accent3_5", "accent4_1", "accent4_2",
            "accent4_3", "accent4_4", "accent4_5", "accent5_1", "accent5_2",
            "accent5_3", "accent5_4", "accent5_5", "accent6_1", "accent6_2",
            "accent6_3", "accent6_4", "accent6_5"
    };

    /** Layout categories, by the category number a diagram keeps as its direction. */
    public static final String[] CATEGORY_IDS = {
            "list", "process", "cycle", "hierarchy", "relationship", "matrix", "pyramid", "picture"
    };

    /** Layout types and the names of their layout definitions. */
    public static final int[] LAYOUT_TYPE_CODES = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
            41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60,
            61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
            81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100,
            101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
            121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134
    };

    /**
     * 134 names pair by position with LAYOUT_TYPE_CODES 1 to 134, and each name is "layout"
     * followed by its own code, so code 57 sits at index 56 and maps to "layout57". The pairing is
     * by position, not by reading the number inside the name. Editing a name here therefore
     * changes the name that code gets, even if the number in the name no longer matches. A code of
     * 0 or above 134 has no entry and throws ArrayIndexOutOfBoundsException when used as an index.
     */
    public static final String[] LAYOUT_TYPE_NAMES = {
            "layout1", "layout2", "layout3", "layout4", "layout5", "layout6", "layout7", "layout8",
            "layout9", "layout10", "layout11", "layout12", "layout13", "layout14", "layout15", "layout16",
            "layout17", "layout18", "layout19", "layout20", "layout21", "layout22", "layout23", "layout24",
            "layout25", "layout26", "layout27", "layout28", "layout29", "layout30", "layout31", "layout32",
            "layout33", "layout34", "layout35", "layout36", "layout37", "layout38", "layout39", "layout40",
            "layout41", "layout42", "layout43", "layout44", "layout45", "layout46", "layout47", "layout48",
            "layout49", "layout50", "layout51", "layout52", "layout53", "layout54", "layout55", "layout56",
            "layout57", "layout58", "layout59", "layout60", "layout61", "layout62", "layout63", "layout64",
            "layout65", "layout66", "layout67", "layout68", "layout69", "layout70", "layout71", "layout72",
            "layout73", "layout74", "layout75", "layout76", "layout77", "layout78", "layout79", "layout80",
            "layout81", "layout82", "layout83", "layout84", "layout85", "layout86", "layout87", "layout88",
            "layout89", "layout90", "layout91", "layout92", "layout93", "layout94", "layout95", "layout96",
            "layout97", "layout98", "layout99", "layout100", "layout101", "layout102", "layout103", "layout104",
            "layout105", "layout106", "layout107", "layout108", "layout109", "layout110", "layout111", "layout112",
            "layout113", "layout114", "layout115", "layout116", "layout117", "layout118", "layout119", "layout120",
            "layout121", "layout122", "layout123", "layout124", "layout125", "layout126", "layout127", "layout128",
            "layout129", "layout130", "layout131", "layout132", "layout133", "layout134"
    };
}
