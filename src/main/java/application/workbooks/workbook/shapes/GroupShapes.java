package application.workbooks.workbook.shapes;

/**
 * The shapes of a group shape.
 */
public class GroupShapes {
}
