package application.util;

import application.Application;
import application.IApplication;
import application.workbooks.Workbook;

import app.editor.ReferenceParser;

import java.io.File;

/**
 * Checks the macro interface makes on names and references.
 */
public class Utilities {

    private Utilities() {
    }

    /**
     * Whether the text is a cell or area reference within the sheet's rows and columns, such as
     * "A1:C4" or "Sheet2!B2:B9".
     */
    public static boolean isChartRangeValid(IApplication app, String range) {
        return range != null && ReferenceParser.parse(range, null, 0, 0) != null;
    }

    /**
     * Whether a new sheet could take the name: it is a valid sheet name (1 to 31 characters,
     * none of : \ / ? * [ ]) that no sheet of the active workbook has.
     */
    public static boolean canDefineSheetName(String name) {
        if (name == null || name.length() == 0 || name.length() > 31 || name.matches(".*[:\\\\/?*\\[\\]].*")) {
            return false;
        }
        Workbook wb = Application.getWorkbooks() == null ? null : Application.getWorkbooks().getActiveWorkbook();
        return wb == null || wb.getActiveProductType() != 0 || wb.getDocument().getFormat().getSheet(name) == null;
    }

    /**
     * Whether the name can be a file name (no \ / : * ? " < > |); as a path, the folder it names
     * must exist.
     */
    public static boolean isNameValid(String name, boolean isPath) {
        if (name == null || name.length() == 0) {
            return false;
        }
        if (isPath) {
            File parent = new File(name).getAbsoluteFile().getParentFile();
            return parent != null && parent.isDirectory() && isNameValid(new File(name).getName(), false);
        }
        return !name.matches(".*[\\\\/:*?\"<>|].*");
    }
}
