package app.editor;

/**
 * Which optional parts this build of the program carries.
 */
public class FeatureFlags {
    private static Boolean extendedFormats;

    /**
     * Whether documents can be saved in the extended formats (Office Open XML, UOF, UOT): true
     * when the UOF exporter is part of the build.
     */
    public static synchronized boolean supportsExtendedFormats() {
        if (extendedFormats == null) {
            boolean present;
            try {
                Class.forName("emo.fc.uof.UofExporter", false, FeatureFlags.class.getClassLoader());
                present = true;
            } catch (ClassNotFoundException | LinkageError e) {
                present = false;
            }
            extendedFormats = present;
        }
        return extendedFormats;
    }
}
