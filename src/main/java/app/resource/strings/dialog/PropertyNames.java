package app.resource.strings.dialog;

/**
 * Texts of the property sheet: the names of its property groups and of the system colours a
 * colour property may take. The program ships no texts, so each entry is its key.
 */
public class PropertyNames {
    /** Group titles of the categorised page, by group 0 to 6. */
    public static final String[] names = {
        "propertyGroup0", "propertyGroup1", "propertyGroup2", "propertyGroup3", "propertyGroup4",
        "propertyGroup5", "propertyGroup6"};

    /** The system colours, in the order of their colour codes 0 to 24. */
    public static final String[] systemColorNames = {
        "systemColor0", "systemColor1", "systemColor2", "systemColor3", "systemColor4",
        "systemColor5", "systemColor6", "systemColor7", "systemColor8", "systemColor9",
        "systemColor10", "systemColor11", "systemColor12", "systemColor13", "systemColor14",
        "systemColor15", "systemColor16", "systemColor17", "systemColor18", "systemColor19",
        "systemColor20", "systemColor21", "systemColor22", "systemColor23", "systemColor24"};
}
