/*
 * Provides static rule checks and structural edits for hierarchical diagram shapes whose nodes
 * refer to each other by column number: each node has a leader column plus employee and assist
 * column arrays, and the shape itself is the root. Most edit methods first walk the leader chain
 * to find a node's depth and the index of its top-level branch, refine both with
 * JalsaLioClipBuilder.getRangeInfo, then ask a per-type table or a JalsaLioLayout resolver for a
 * result code. Called with a null ActionList or JalsaLioEditor they only return that code, which
 * the canMove and is...Target predicates use as a dry run; with both present they rebuild employee
 * lists, create or remove nodes, queue undoable edits and finish with JalsaLioLayout adjustment
 * calls. Helpers reduce selections to data nodes or distinct leaders and read and write six node
 * attributes.
 */
package app.jalsalio.layout;

import app.format.style.StyleDefaults;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import app.glyph.ThemeColors;
import app.model.shape.JalsaLioShape;
import app.core.cell.CellMergeUtil;
import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import app.text.model.ParagraphElement;
import app.document.model.SectionRange;
import app.ribbon.state.AttributeUtils;
import app.word.render.border.CellPainter;
import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import java.awt.Image;
import java.util.ArrayList;
import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.AttributeChange;
import app.model.shape.JalsaLioNode;
import emo.system.link.ClipItem;
import app.model.draw.AbstractShape;
import app.jalsalio.layout.undo.NodeTextEdit;
import java.awt.Color;
import app.document.view.DocumentView;
import app.text.model.data.DataPointer;
import app.editor.MainFrame;
import emo.doors.AttributeUtil;
import emo.doors.table.EditLog;
import java.util.List;

/**
 * Every member is static, so the class keeps no per-call state; all data lives in the shape and
 * node objects passed in, and edits are recorded only through the ActionList and JalsaLioEditor
 * arguments.
 */
public class JalsaLioLayout2 {

    private final static int defaultSpacing = 10;
    /**
     * Walks every object stored under key 49 of the item and, for each JalsaLioShape that passes
     * isJalsaLioCan, trims its employee column array to the maximum LayoutCalc allows for its
     * type, then lays the shape out again. For example, seven employees under a maximum of five
     * keep the first five columns and drop the last two. Shapes without employees are skipped and
     * are not refreshed either.
     */
    public static final void adjustEmployeeCounts(Item item,
                                                  IShapeMediator shapeMediator) {
        int count = item.getCount(49);
        // Looked up once before the loop; when no editor exists for the application window, every
        // shape is laid out through the shared JalsaLioEditor.helper instead.
        JalsaLioEditor editor = JalsaLioEditor.getInstance(AppWindow.getInstance(null));

        for (int number = 0; number < count; ++number) {
            ISolidObject object = (ISolidObject) item.getObject(49, number);
            if (object != null && object instanceof JalsaLioShape) {
                JalsaLioShape shape = (JalsaLioShape) object;
                // Shapes rejected by isJalsaLioCan are left untouched, including their employee
                // arrays and layout.
                if (!shape.isJalsaLioCan())
                    continue;

                int type = shape.getJalsaLio_Type();
                int[] employee = shape.getEmployee();
                // A null employee array counts as zero, which the next check treats as nothing to
                // trim or refresh.
                int employeeCount = ((employee == null) ? 0 : employee.length);

                if (employeeCount <= 0)
                    continue;

                int maxCount = LayoutCalc.getMaxEmployeeCount(type);
                // When the type's maximum is at least the current length the count is unchanged
                // and no copy is made. A maximum of -1 makes the minimum -1, which the following
                // test also leaves untouched.
                employeeCount = Math.min(employeeCount, maxCount);
                if (employeeCount != -1 && employeeCount != employee.length) {
                    // Keeps the leading columns in their order; only the shape's column array
                    // shrinks, and the node objects behind the dropped columns are not touched in
                    // this method.
                    int[] keptEmployees = new int[employeeCount];
                    System
                            .arraycopy(employee, 0, keptEmployees, 0, keptEmployees.length);
                    shape.setEmployee(keptEmployees);
                }

                // The third argument is true on both paths, so the editor refresh and the helper
                // are asked for the same kind of update.
                if (editor != null) {
                    editor.refreshObject(shapeMediator, shape, true);
                } else {
                    // The helper is created lazily and kept in the static JalsaLioEditor.helper
                    // field, so later calls reuse the same JalsaLioDefaultLayout instance.
                    if (JalsaLioEditor.helper == null) {
                        JalsaLioEditor.helper = new JalsaLioDefaultLayout();
                    }

                    JalsaLioEditor.helper
                            .apply(shape, shapeMediator, true);
                }
            }
        }

    }
    /**
     * Char constant 8226, the decimal value of the Unicode bullet U+2022.
     */
    public static final char BULLET_CHAR = 8226;
    /**
     * Ensures a border-set entry exists in the document's shared pool at index width + 10, reads
     * the set and its line back from pools 52 and 53 at that index, and hands both to the
     * CellPainter registered as handler 6 to apply to the given cell ids. For example, width 30
     * uses pool index 40. The image only matters when the entry is first created; an existing
     * entry at that index is reused unchanged.
     */
    public static void applyPicture(DocumentModel docAccess, long[] cellId,
                                    Image image, int width) {
        // forceCreate true fixes a new line's size at 12 by 12 and, when no image is given, its
        // font size at 16. Because width + 10 is normally non-negative, the returned index equals
        // the requested one.
        int index = getOrCreateNode(docAccess, width + 10, image, true);
        CellBorderSet borderSet = (CellBorderSet) docAccess.getSharedPool().get(52, index);
        CellBorderLine borderLine = (CellBorderLine) docAccess.getSharedPool().get(53, index);
        // The cast requires the document to have registered a CellPainter under handler key 6.
        CellPainter cellPainter = (CellPainter) docAccess.getHandler(6);
        // A fresh SectionRange is passed on each call, and the single line is wrapped in a
        // one-element array to match the painter's multi-line signature.
        cellPainter.applyAttributes(cellId, new SectionRange(), borderSet,
                new CellBorderLine[] {borderLine}, index, true, 0);
    }
    /**
     * Returns the shared-pool index of a border set, creating one when needed; the width parameter
     * doubles as that index. A non-negative width whose slot in pool 52 already holds a set is
     * returned at once with nothing created. Otherwise a new line and set are built and either
     * stored at that index or, for a negative width, appended, in which case the index chosen by
     * the painter is returned.
     */
    protected static int getOrCreateNode(DocumentModel docAccess, int width,
                                         Image image, boolean forceCreate) {
        // A negative width skips the lookup, so a new entry is always built and appended.
        CellBorderSet metrics = (width < 0) ? null
                : (CellBorderSet) docAccess.getSharedPool().get(52, width);
        if (metrics == null) {
            CellBorderLine nodeAttr = new CellBorderLine();
            nodeAttr.setEnabled(true);
            nodeAttr.setKind((byte) 23);
            nodeAttr.setFlags(new byte[9]);
            nodeAttr.setMode((byte) 1);
            // An image line gets empty text and no font settings; a text line instead takes the
            // theme font, with size 16 only when forceCreate is set.
            if (image != null) {
                nodeAttr.setImage(image);
                nodeAttr.setText(new char[] {});
            } else {
                nodeAttr.setText(new char[] {});
                String family = ThemeColors.getFontName();
                nodeAttr.setFontName(family);
                SectionRange info = new SectionRange();
                // StyleConstants writes the family into the SectionRange as a Swing mutable
                // attribute set, and toAttributes converts the result into the form the line
                // stores.
                javax.swing.text.StyleConstants.setFontFamily(info, family);
                if (forceCreate)
                    javax.swing.text.StyleConstants.setFontSize(info, 16);
                nodeAttr.setFontAttributes(info.toAttributes(null));
            }

            // Every new line starts from the first preset in StyleDefaults.PRESETS, whatever the
            // image or font choice.
            nodeAttr.setPreset(StyleDefaults.PRESETS[0][0]);
            // Without forceCreate the width and height stay at the line's own defaults.
            if (forceCreate) {
                nodeAttr.setWidth(12.0F);
                nodeAttr.setHeight(12.0F);
            }

            metrics = new CellBorderSet();
            metrics.setActive(true);
            metrics.setStyleKind((byte) 4);
            // Storing at an explicit index keeps the caller's index valid; addAttributes instead
            // returns the slot it chose, which replaces width so the caller learns where the entry
            // went.
            if (width >= 0)
                CellPainter.setAttributes(docAccess, width, metrics,
                        new CellBorderLine[] {nodeAttr});
            else
                width = CellPainter.addAttributes(docAccess, metrics,
                        new CellBorderLine[] {nodeAttr});
        }

        return width;
    }
    /**
     * Returns the connector-like child attached to object, or null when the shape's type is not an
     * assist type per JalsaLioLayout.isAssistType. Types 88 and above skip children whose
     * getNodeType is 0, and types 90 and 91 match against object's first assist column rather than
     * its own column.
     */
    public static ISolidObject findChildForType(JalsaLioShape shape,
                                                ISolidObject object) {
        int type = shape.getJalsaLio_Type();
        if (!JalsaLioLayout.isAssistType(type))
            return null;

        return findMatchingChild(shape, object, (type >= 88),
                (type == 91 || type == 90));
    }
    /**
     * Scans the shape's direct children and returns the first whose employee target equals the
     * target column and whose JalsaLio node type is 8, or null when none matches. The target
     * column is parent's own column or, with useAssistColumn, the first entry of its assist array,
     * which must then be non-empty. With filterAssistType, children reporting getNodeType 0 are
     * skipped even when their target matches.
     */
    public static ISolidObject findMatchingChild(JalsaLioShape shape,
                                                 ISolidObject parent, boolean filterAssistType, boolean useAssistColumn) {
        int targetColumn = useAssistColumn ? parent.getAssist()[0] : parent
                .getColumnNumber();
        // getDirectChild must return an array here, since its length is read without a null check.
        ISolidObject[] children = shape.getDirectChild();
        for (int idx = 0, len = children.length; idx < len; ++idx) {
            if (children[idx].getEmployeeTarget() != targetColumn)
                continue;
            if (filterAssistType && children[idx].getNodeType() == 0)
                continue;

            if (children[idx].getJalsaLio_NodeType() != 8)
                continue;
            return children[idx];
        }

        return null;
    }
    /**
     * Reports whether the element sits in a cell whose shape belongs to a JalsaLio diagram. Only a
     * ParagraphElement supplies a cell id; any other element is checked with id 0. The id must
     * have attribute type 5, a shape must be found for it through CellMergeUtil, and
     * JalsaLioFontScaler must find a JalsaLio root above that shape.
     */
    public static boolean isNoteShape(DocumentModel docAccess,
                                      DocElement docElement) {
        long cellId = 0l;
        if (docElement instanceof ParagraphElement)
            cellId = docElement.getOffset(docAccess);

        // Any other attribute type returns false before a shape lookup is attempted.
        if (AttributeUtils.getType(cellId) != 5)
            return false;

        ISolidObject shape = CellMergeUtil.findShape(docAccess, cellId,
                true);
        if (null != shape) {
            return (JalsaLioFontScaler.findJalsaLioRoot(shape) != null);
        }

        return false;
    }
    /**
     * Decides per diagram type whether a child needs a frame. A null shape and most types answer
     * by the child's JalsaLio node type being 4; the first group always returns true, and type 41
     * returns true for every node type except 5. The groups that return nodeType == 4 give the
     * same answer as the default branch, so dropping one of them from the switch would not change
     * the result.
     */
    public static boolean isFrameRequired(JalsaLioShape shape,
                                          ISolidObject child) {
        int nodeType = child.getJalsaLio_NodeType();
        if (shape == null) {
            return (nodeType == 4);
        }
        int type = shape.getJalsaLio_Type();
        switch (type) {
            case 2:
            case 37:
            case 40:
            case 55:
            case 56:
            case 59:
            case 66:
            case 67:
            case 74:
            case 79: {
                return true;
            }
            case 57:
            case 61:
            case 65:
            case 69:
            case 75:
            case 78:
            case 82:
            case 84:
            case 107: {
                return (nodeType == 4);
            }
            case 42:
                return (nodeType == 4);
            case 62:
            case 100:
            case 118:
            case 119:
            case 121:
            case 134: {
                return (nodeType == 4);
            }
            case 41: {
                return (nodeType != 5);
            }
            default: {
                return (nodeType == 4);
            }
        }

    }
    /**
     * True only for the types listed in isCycleType, that is 88, 89, 90 and 94.
     */
    public static boolean isCycleLayout(JalsaLioShape shape) {
        int type = shape.getJalsaLio_Type();
        return isCycleType(type);
    }
    /**
     * Types 17, 43, 45, 48 and 98 always show employees; every other type shows them only when the
     * shape has at least one. The count is fetched before the switch, so it is read even for the
     * always-visible types.
     */
    public static boolean isEmployeeVisible(JalsaLioShape shape) {
        int employeeCount = shape.getEmployeeCount();
        switch (shape.getJalsaLio_Type()) {
            case 17:
            case 43:
            case 45:
            case 48:
            case 98: {
                return true;
            }
        }

        return (employeeCount > 0);
    }
    /**
     * Shared by isCycleLayout and isCycleLayoutType, so adding a type here changes both.
     */
    protected static boolean isCycleType(int type) {
        switch (type) {
            case 88:
            case 89:
            case 90:
            case 94: {
                return true;
            }
        }

        return false;
    }
    /**
     * Gives the same result as isCycleLayout, which it calls directly.
     */
    public static boolean isCycleLayoutType(JalsaLioShape shape) {
        return isCycleLayout(shape);
    }
    /**
     * Every type auto-fits except the ten listed, which return false.
     */
    public static boolean supportsAutoFit(JalsaLioShape shape) {
        switch (shape.getJalsaLio_Type()) {
            case 5:
            case 55:
            case 64:
            case 68:
            case 69:
            case 98:
            case 99:
            case 100:
            case 103:
            case 112: {
                return false;
            }
        }

        return true;
    }
    /**
     * Returns the objects that are neither the shape itself nor one of its assist columns, keeping
     * their order, or null when the input is null or nothing survives. Null entries are skipped.
     * For example, with the shape at column 5 and assist columns {7}, objects at columns 5, 7 and
     * 9 yield only the one at 9.
     */
    public static ISolidObject[] excludeAssistants(JalsaLioShape shape,
                                                   ISolidObject[] objects) {
        if (objects == null)
            return null;

        int column = shape.getColumnNumber();
        // For type 121 this list also holds the employees of each assist, so those are excluded as
        // well; see getAssistColumns.
        int[] assistIds = getAssistColumns(shape);
        int assistCount = ((assistIds == null) ? 0 : assistIds.length);
        // A first pass marks survivors and counts them so the second pass can fill an array of
        // exactly the right size.
        boolean[] keep = new boolean[objects.length];
        int count = 0;

        for (int idx = 0; idx < keep.length; ++idx) {
            if (objects[idx] == null)
                continue;

            boolean remove = false;
            int col = objects[idx].getColumnNumber();
            if (column == col) {
                remove = true;
            }

            // Assist columns are checked only when the object is not the shape itself, and the
            // first matching column ends the search.
            if (!remove) {
                for (int id = 0; id < assistCount; ++id) {
                    if (assistIds[id] != col)
                        continue;

                    remove = true;
                    break;
                }
            }

            keep[idx] = !remove;
            if (keep[idx])
                ++count;
        }

        // An empty result is reported as null rather than a zero-length array, so callers must
        // test for null.
        if (count < 1)
            return null;

        ISolidObject[] temp = new ISolidObject[count];
        for (int idx = 0, index = 0; idx < keep.length; ++idx) {
            if (objects[idx] == null || !keep[idx])
                continue;

            temp[index++] = objects[idx];
        }

        return temp;
    }
    /**
     * Returns the shape's assist columns unchanged, possibly null, for every type except 121. For
     * type 121 it builds a flat list with each assist column followed by that assist's own
     * employee columns, so assists [3, 8] where 3 has employees [4, 5] give [3, 4, 5, 8]. It
     * relies on the assist column array and getAssistObjects lining up index by index.
     */
    private static int[] getAssistColumns(JalsaLioShape shape) {
        int[] assists = shape.getAssist();
        if (shape.getJalsaLio_Type() != 121)
            return assists;

        ArrayList<Integer> list = new ArrayList<Integer>();
        ISolidObject[] assistObjects = shape.getAssistObjects();
        // The loop length comes from the assist objects, so a column without a matching object is
        // not added.
        int length = ((assistObjects == null) ? 0 : assistObjects.length);

        for (int idx = 0; idx < length; ++idx) {
            list.add(assists[idx]);
            int[] employee = assistObjects[idx].getEmployee();
            int empCount = ((employee == null) ? 0 : employee.length);

            for (int e = 0; e < empCount; ++e) {
                list.add(employee[e]);
            }
        }

        int[] columns = new int[list.size()];
        for (int idx = 0; idx < columns.length; ++idx) {
            columns[idx] = list.get(idx);
        }

        return columns;
    }
    /**
     * Checks whether the selection may be moved. An empty selection, or one holding only the
     * shape, is judged on the shape itself at level 0. Otherwise the selection is reduced with
     * filterAffected using drag type 4, with the edit flag set only for the special types, and
     * only the last surviving object is judged by isValidMove.
     */
    public static boolean checkTargetAllowed(JalsaLioShape shape,
                                             IShapeMediator mediator, ISolidObject[] objects) {
        if (objects == null || objects.length == 0
                || (objects.length == 1 && objects[0] == shape))
            return isValidMove(shape, mediator, shape);

        // For types 86, 113 and 115 the filter also drops selected nodes that are the shape's
        // assists; for all other types they are kept.
        objects = filterAffected(4, mediator, objects, shape,
                isSpecialLayoutType(shape.getJalsaLio_Type()));
        if (objects == null || objects.length < 1
                || objects[objects.length - 1] == null)
            return false;

        return isValidMove(shape, mediator, objects[objects.length - 1]);
    }
    /**
     * These are the same three types for which isMoveAllowed always returns false.
     */
    protected static boolean isSpecialLayoutType(int type) {
        switch (type) {
            case 86:
            case 113:
            case 115: {
                return true;
            }
        }

        return false;
    }
    /**
     * Tells whether a change needs the layout redone. With no selection or only the shape
     * selected, types 113 to 115 need it when the shape has no employees, type 86 when it has no
     * data employees or one of its first four lacks employees, and every other type always does.
     * With a real selection the answer depends on the type, bOffset and bSpecial.
     */
    public static boolean needsLayoutUpdate(JalsaLioShape shape,
                                            IShapeMediator mediator, ISolidObject[] objects,
                                            boolean bOffset, boolean bSpecial) {
        int type = shape.getJalsaLio_Type();
        if (objects == null || objects.length == 0
                || (objects.length == 1 && objects[0] == shape)) {
            if (type == 113 || type == 114 || type == 115) {
                return (shape.getEmployeeCount() <= 0);
            } else if (type == 86) {
                // For type 86 the data employees decide; for example, three data employees where
                // the second has no employees of its own give true.
                objects = filterDataNodes(shape.getEmployeeObjects());
                // At most the first four data employees are examined, and none at all gives a
                // relayout.
                int length = objects == null ? 0 : Math.min(4, objects.length);
                boolean relayout = (length == 0);
                for (int idx = 0; idx < length; ++idx) {
                    if (objects[idx].getEmployeeCount() != 0)
                        continue;

                    relayout = true;
                    break;
                }

                return relayout;
            }

            return true;
        }

        // Types 45 and 98 follow bOffset alone, the next group also reacts to bSpecial, types 113
        // to 115 never relayout for a selection, the long list always does, and any unlisted type
        // falls back to bOffset.
        switch (type) {
            case 45:
            case 98: {
                return bOffset;
            }
            case 29:
            case 53:
            case 58:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 99:
            case 107:
            case 108: {
                return (bOffset || bSpecial);
            }
            case 113:
            case 114:
            case 115: {
                return false;
            }
            case 1:
            case 3:
            case 4:
            case 8:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 27:
            case 30:
            case 32:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 41:
            case 43:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 55:
            case 57:
            case 59:
            case 60:
            case 61:
            case 65:
            case 66:
            case 67:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96:
            case 111:
            case 118:
            case 123:
            case 124:
            case 125:
            case 126:
            case 128:
            case 129:
            case 130:
            case 132:
            case 133:
            case 134: {
                return true;
            }
        }

        return bOffset;
    }
    /**
     * Filters the selection with drag type 4 and asks, through a dry run of applyLayoutChange,
     * whether a new parent could be inserted above the last surviving object.
     */
    public static boolean isLeadingTarget(JalsaLioShape shape,
                                          IShapeMediator mediator, ISolidObject[] objects) {
        if (objects == null || objects.length == 0)
            return false;

        objects = filterAffected(4, mediator, objects, shape, true);
        if (objects == null || objects.length < 1
                || objects[objects.length - 1] == null)
            return false;

        return checkObject(shape, objects[objects.length - 1]);
    }
    /**
     * Filters the selection with drag type 4 and asks, through a dry-run addNode, whether the last
     * surviving object could get a new child.
     */
    public static boolean isTrailingTarget(JalsaLioShape shape,
                                           IShapeMediator mediator, ISolidObject[] objects) {
        if (objects == null || objects.length == 0)
            return false;

        objects = filterAffected(4, mediator, objects, shape, true);
        if (objects == null || objects.length < 1
                || objects[objects.length - 1] == null)
            return false;

        return canResolve(shape, objects[objects.length - 1]);
    }
    /**
     * Filters with drag type 3, which also keeps data nodes without text, and checks the last
     * survivor with canMoveLeft, the dry run of arrangeSubordinates.
     */
    public static boolean isBoundaryTarget(JalsaLioShape shape,
                                           IShapeMediator mediator, ISolidObject[] objects) {
        if (objects == null || objects.length == 0)

            return false;

        objects = filterAffected(3, mediator, objects, shape, true);
        if (objects == null || objects.length < 1)
            return false;

        return canMoveLeft(shape, mediator, objects[objects.length - 1]);
    }
    /**
     * Every object left after filtering with drag type 0 must pass, and one failure returns false.
     * bDown selects canMoveDown, the dry run of promoteNode, and otherwise canMoveUp, the dry run
     * of arrangeNodes.
     */
    public static boolean canAllChildrenMove(JalsaLioShape shape,
                                             IShapeMediator mediator, ISolidObject[] objects, boolean bDown) {
        if (objects == null || objects.length == 0
                || (objects.length == 1 && objects[0] == shape))
            return false;

        // Drag type 0 drops nodes of JalsaLio node type 5 from the selection.
        objects = filterAffected(0, mediator, objects, shape, true);
        int length = ((objects == null) ? 0 : objects.length);
        if (length < 1)
            return false;

        for (int index = 0; index < length; ++index) {
            boolean canMove = bDown ? canMoveDown(shape, mediator,
                    objects[index]) : canMoveUp(shape, mediator,
                    objects[index]);
            if (!canMove)
                return false;
        }

        return true;
    }
    /**
     * 是否可将所有图形应用操作
     * @param state 为 true 时逐个检测右移，否则逐个检测回退
     */
	public static boolean canApplyToAll(JalsaLioShape sa, IShapeMediator sm, ISolidObject[] objects, boolean state) {
		// Nothing selected, or only the jalsalio itself, means there is nothing to apply to.
		if (objects == null || objects.length == 0 || (objects.length == 1 && objects[0] == sa))
			return false;

		// Drag type 2 keeps data nodes with text and the leaders of selected assists; the right
		// check runs layoutEmployeeNode and the back check moveNodeDown, each as a dry run.
		objects = filterAffected(2, sm, objects, sa, true);
		int len = objects == null ? 0 : objects.length;
		if (len < 1)
			return false;

		if (state) {
			for (int i = 0; i < len; i++) {
				if (!canMoveRight(sa, sm, objects[i]))
					return false;
			}
		} else {
			for (int i = 0; i < len; i++) {
				if (!canMoveBack(sa, sm, objects[i]))
					return false;
			}
		}

		return true;
	}
    /**
     * 检测对象所处位置是否允许移动
     */
	private static boolean isValidMove(JalsaLioShape sa, IShapeMediator sm, ISolidObject supObject) {
		// smartart类型
		int type = sa.getJalsaLio_Type();
		// smartart中的列索引
		int shapeColumn = sa.getColumnNumber();
        // 目标对象的父对象列索引
        int supObjectColumn = supObject.getLeader();
        // 目标对象的列索引
        int objectColumn = supObject.getColumnNumber();

        // The target is the jalsalio itself, so it is checked as level 0. The employee count
        // serves as both the sibling count and the top-level count. With no children, the move is
        // refused.
        if (objectColumn == shapeColumn) {
			int len = sa.getEmployeeCount();
			if (len < 1)
				return false;
			// Index and top index are both 0 here, and the child count fills both the
			// sibling-count and top-count slots; flag 0 means no bypass applies.
			return JalsaLioLayout2.isMoveAllowed(type, 0, 0, len, 0, len, 0);
		}

		int leaderGap = 0;
		ISolidObject leaderPredecessor = null;
		// The node's direct leader, whose employees are its siblings; it is kept apart from the
		// variable the walk below advances.
		ISolidObject leaderObject = supObject.getLeaderObject();
		// 沿父对象链向上查找，直到到达 jalsalio 本身
		if (shapeColumn != supObjectColumn) {
			ISolidObject lo = leaderObject;
			// Walks up the leader chain until it reaches the jalsalio's column. leaderPredecessor
			// ends as the ancestor directly under the jalsalio, and leaderGap counts the steps.
			// For a grandchild the gap is 1. The loop assumes every chain reaches the jalsalio.
			while (supObjectColumn != shapeColumn) {
				leaderPredecessor = lo;
				lo = leaderPredecessor.getLeaderObject();
				supObjectColumn = lo.getColumnNumber();
				leaderGap++;
			}
		}

		// Only data siblings are counted, so a node that is not a data node keeps index -1.
		ISolidObject[] subordinates = filterDataNodes(leaderObject.getEmployeeObjects());
		int siblingCount = subordinates == null ? 0 : subordinates.length;
		int leaderItemIndex = -1; // 在父项中的索引
		for (int i = 0; i < siblingCount; i++) {
			if (objectColumn == subordinates[i].getColumnNumber()) {
				leaderItemIndex = i;
				break;
			}
		}

		// When the node is a direct child of the shape, its own sibling index is also its
		// top-level index.
		int topIndex = leaderItemIndex;
		int[] employeeColumns = sa.getEmployee();
		// The shape's employee array must be non-null, since its length is read directly.
		int topCount = employeeColumns.length;
		// 查找顶层祖先在 jalsalio 子项中的索引
		if (leaderPredecessor != null) {
			for (int i = 0; i < topCount; i++) {
				if (leaderPredecessor.getColumnNumber() == employeeColumns[i]) {
					topIndex = i;
					break;
				}
			}
		}

		// Flag 0 leaves the flag-gated rules of types 53, 87, 93, 97, 98, 99 and 114 in force.
		boolean allowed = JalsaLioLayout2.isMoveAllowed(type, leaderGap, leaderItemIndex, siblingCount, topIndex, topCount, 0);
		// Type 87 makes one exception: a grandchild refused by the table is still allowed when the
		// whole diagram is more than two levels deep. For example, maxDepth 3 turns a refusal at
		// leaderGap 1 into true.
		if (!allowed && leaderGap == 1 && type == 87) {
			if (maxDepth(sa, 0) > 2)
				return true;
		}

		return allowed;
	}
	/**
	 * Dry run: with no mediator, action list or editor, applyLayoutChange only evaluates its rules
	 * and reports whether a parent could be inserted.
	 */
	private static boolean checkObject(JalsaLioShape sa, ISolidObject obj) {
		return JalsaLioLayout2.applyLayoutChange(sa, obj, null, null, null);
	}
	/**
	 * Dry run of addNode with the table check on and type 0: it returns the node itself when
	 * insertion is allowed and null otherwise, so only a non-null result counts. A node that
	 * qualifies only through the directional form still yields null here.
	 */
	private static boolean canResolve(JalsaLioShape sa, ISolidObject obj) {
		ISolidObject ret = JalsaLioLayout2.addNode(sa, obj, true, null, false, 0, null, null);
		if (ret != null)
			return true;
		return false;
	}
    /**
     * 是否可上移
     */
	private static boolean canMoveUp(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		// arrangeNodes without actions or editor only resolves the move mode; any non-negative
		// mode means the move can be done.
		int ret = JalsaLioLayout2.arrangeNodes(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}
    /**
     * 是否可下移
     */
	private static boolean canMoveDown(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		// promoteNode with requireSimple false and no actions returns the resolved kind; a
		// negative kind means no promotion.
		int ret = JalsaLioLayout2.promoteNode(sa, obj, pm, null, false, null);
		if (ret >= 0)
			return true;
		return false;
	}
    /**
     * 是否可左移
     */
	private static boolean canMoveLeft(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		// arrangeSubordinates returns its insert action without editing when no action list is
		// given.
		int ret = JalsaLioLayout2.arrangeSubordinates(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}
    /**
     * 是否可右移
     */
	private static boolean canMoveRight(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		// layoutEmployeeNode returns the value of JalsaLioLayout.getDirectionOffset when no
		// actions are passed.
		int ret = JalsaLioLayout2.layoutEmployeeNode(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}
    /**
     * 是否可回退
     */
	private static boolean canMoveBack(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		// moveNodeDown returns its direction value as a dry run; a negative value means the move
		// is refused.
		int ret = JalsaLioLayout2.moveNodeDown(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}
    /**
     * 移动后是否允许
     * @param type smartart类型
     * @param levelGap 与 jalsalio 之间相隔的层级
     * @param index 在父项中的索引
     * @param count 父项中的子项数
     * @param topIndex 顶层祖先在 jalsalio 子项中的索引
     * @param topCount jalsalio 的子项数
     */
	protected static boolean isMoveAllowed(int type, int levelGap, int index, int count, int topIndex, int topCount, int flag) {
		// Types in the first group allow every move; unlisted types fall to the default, which
		// allows only moves at level 0. Flags 1 and 3 lift the limits of types 53, 87, 93, 97, 98,
		// 99 and 114, and the index parameter is read only by types 93 and 97.
		switch (type) {
		case 4:
		case 8:
		case 11:
		case 15:
		case 22:
		case 30:
		case 34:
		case 35:
		case 36:
		case 47:
		case 51:
		case 57:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
			return true;
		case 12:
		case 13:
		case 28:
		case 31:
		case 33:
		case 58:
		case 62:
		case 80:
		case 81:
		case 110:
		case 112:
		case 119:
			// Only top-level items, and only while the shape has fewer than seven.
			if (levelGap < 1 && topCount < 7)
				return true;
			break;
		case 29:
		case 82:
		case 83:
		case 84:
		case 85:
		case 107:
			// Only nodes below the top level inside the first top-level branch.
			if (topIndex == 0 && levelGap > 0)
				return true;
			break;
		case 44:
		case 56:
		case 63:
		case 64:
		case 108:
		case 109:
		case 121:
			// Only top-level items while fewer than five exist.
			if (levelGap == 0 && topCount < 5)
				return true;
			break;
		case 52:
			// Levels 0 and 1 are allowed while the shape has fewer than seven top-level items.
			if (levelGap <= 1 && topCount < 7)
				return true;
			break;
		case 53:
			// At level 0 the jalsalio may have at most 2 children. Below that, the first two
			// branches allow up to 2 siblings and later branches allow none. For example, topCount
			// 3 at level 0 gives false.
			if (flag != 1 && flag != 3
					&& (levelGap == 0 ? topCount >= 3 : topIndex < 2 ? count >= 3 : count >= 1))
				return false;
			return true;
		case 68:
			// Any level, as long as the parent has fewer than four children.
			if (count < 4)
				return true;
			break;
		case 69:
			// Only top-level items, and only while fewer than three exist.
			if (count < 3 && levelGap == 0)
				return true;
			break;
		case 70:
		case 71:
		case 101:
		case 102:
		case 103:
		case 104:
			// Only at level 0, and only while the shape has a single top-level item.
			if (levelGap < 1 && topCount < 2)
				return true;
			break;
		case 86:
		case 113:
		case 115:
			// These types refuse every move, whatever the flag.
			return false;
		case 87:
			// With flag 0 a move is allowed when it is deep in the first branch (top index 0 and
			// level gap above 1) or below level 0 with fewer than seven siblings. For example,
			// level gap 1 with three siblings is allowed, while level gap 0 is always refused.
			if (flag != 1 && flag != 3 && (topIndex != 0 || levelGap <= 1) && (levelGap <= 0 || count >= 7))
				return false;
			return true;
		case 93:
		case 97:
			// At level 0 only the first item may move; deeper nodes always may.
			if (flag != 1 && flag != 3 && levelGap <= 0 && index != 0)
				return false;
			return true;
		case 98:
			// At level 0 the shape may hold only one item; deeper, a parent may hold at most three
			// children. For example, topCount 2 at level 0 is refused.
			if (flag != 1 && flag != 3 && (levelGap == 0 ? topCount >= 2 : count >= 4))
				return false;
			return true;
		case 99:
			// Only below level 0 in the first branch with fewer than five siblings.
			if (flag != 1 && flag != 3 && (topIndex != 0 || levelGap <= 0 || count >= 5))
				return false;
			return true;
		case 105:
			// Any level while the parent has fewer than nine children.
			if (count < 9)
				return true;
			break;
		case 106:
			// && binds tighter than ||, so this reads as level 0 with fewer than three items, or
			// any deeper level.
			if (levelGap == 0 && topCount < 3 || levelGap > 0)
				return true;
			break;
		case 114:
			// Type 114 moves only when flag 1 or 3 is passed.
			if (flag != 1 && flag != 3)
				return false;
			return true;
		default:
			// Unlisted types allow only top-level moves.
			if (levelGap < 1)
				return true;
			break;
		}

		return false;
	}
	/**
	 * 插入后是否为合法结构
	 * 
	 * @param type 类型
	 */
	protected static boolean isInsertAllowed(int type, int amount, int index,
			int ld, int nodeIndex, int nodeCount) {
		// addNode passes the new node's level as amount, the node's position among data siblings
		// as index, its data-child count as ld and its top-level index as nodeIndex. In the first
		// group only top-level nodes without data children may get a child, and types not listed
		// refuse every insert.
		switch (type) {
		case 2:
		case 12:
		case 13:
		case 23:
		case 24:
		case 28:
		case 33:
		case 39:
		case 40:
		case 42:
		case 45:
		case 46:
		case 49:
		case 58:
		case 69:
		case 86:
		case 108:
		case 116:
		case 117:
		case 120:
		case 122:
		case 127:
			if (amount == 0 && ld == 0)
				return true;
			break;
		case 4:
			// Type 4 allows children up to level 2.
			if (amount < 3)
				return true;
			break;
		case 8:
		case 11:
		case 15:
		case 22:
		case 25:
		case 26:
		case 30:
		case 34:
		case 51:
		case 52:
		case 54:
		case 57:
		case 62:
		case 131:
			// Top-level nodes may get children however many they already have.
			if (amount == 0)
				return true;
			break;
		case 29:
		case 82:
		case 83:
		case 84:
		case 85:
		case 107:
			// Only the first top-level node, since at level 0 nodeIndex is the node's own
			// position.
			if (amount == 0 && nodeIndex == 0)
				return true;
			break;
		case 35:
		case 47:
			if (amount < 2)
				return true;
			break;
		case 36:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
			// These types always accept a new child.
			return true;
		case 44:
			// Top-level nodes without data children, among the first five.
			if (amount == 0 && ld == 0 && nodeIndex < 5)
				return true;
			break;
		case 53:
			// Only the first three top-level nodes; the first two may already hold up to two data
			// children and the third none. For example, nodeIndex 1 with two children is allowed,
			// while nodeIndex 2 with one child is refused.
			if (nodeIndex < 3 && amount == 0 && (nodeIndex < 2 ? ld < 3 : ld < 1))
				return true;
			break;
		case 87:
			if (nodeIndex == 0 && amount < 2)
				return true;
			break;
		case 93:
		case 97:
			// Refused only for a top-level node that is not the first data sibling.
			if (amount <= 0 && index != 0)
				return false;
			return true;
		case 98:
			// First two top-level nodes with fewer than four children.
			if (nodeIndex < 2 && amount == 0 && ld < 4)
				return true;
			break;
		case 99:
			// First top-level node only, with fewer than five children.
			if (amount == 0 && nodeIndex == 0 && ld < 5)
				return true;
			break;
		case 101:
			// First two top-level nodes, without data children.
			if (amount == 0 && ld == 0 && nodeIndex < 2)
				return true;
			break;
		case 106:
			// First three top-level nodes, whatever their child count.
			if (amount == 0 && nodeIndex < 3)
				return true;
			break;
		}
		return false;
	}
	/**
	 * 删除后是否为合法结构
	 * 
	 * @param type 类型
	 */
	protected static boolean isDeleteAllowed(int type, int amount, int index,
			int ld, int nodeIndex, int nodeCount) {
		// Serves as the rule table of applyLayoutChange, which passes the same argument order
		// addNode uses for isInsertAllowed: level, position among data siblings, data-child count,
		// top-level index and top-level count. Unlisted types always return false.
		switch (type) {
		case 2:
		case 8:
		case 11:
		case 12:
		case 13:
		case 15:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 28:
		case 30:
		case 33:
		case 34:
		case 39:
		case 42:
		case 46:
		case 51:
		case 52:
		case 54:
		case 57:
		case 58:
		case 62:
		case 69:
		case 86:
		case 108:
		case 116:
		case 117:
		case 120:
		case 122:
		case 127:
		case 131:
			if (amount == 0 && ld == 0)
				return true;
			break;
		case 4:
			if (amount < 3)
				return true;
			break;
		case 29:
		case 82:
		case 83:
		case 84:
		case 85:
		case 99:
		case 107:
			// Only the first top-level node, without data children.
			if (amount == 0 && nodeIndex == 0 && ld == 0)
				return true;
			break;
		case 35:
		case 47:
			if (amount < 2)
				return true;
			break;
		case 36:
		case 88:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
			// These types always allow the change.
			return true;
		case 44:
			if (amount == 0 && ld == 0 && nodeIndex < 5)
				return true;
			break;
		case 53:
			// First three top-level nodes without data children.
			if (nodeIndex < 3 && amount == 0 && ld == 0)
				return true;
			break;
		case 87:
			// Levels 0 and 1 in the first branch, without data children.
			if (amount <= 1 && nodeIndex == 0 && ld == 0)
				return true;
			break;
		case 89:
			// Type 89 differs from its neighbours and allows the change only below the top level.
			if (amount > 0)
				return true;
			break;
		case 93:
		case 97:
			// Same rule as in the insert table: a top-level node must be the first data sibling.
			if (amount <= 0 && index != 0)
				return false;
			return true;
		case 98:
			// First two top-level nodes, without data children.
			if (nodeIndex < 2 && amount == 0 && ld == 0)
				return true;
			break;
		case 101:
			// First two top-level nodes, without data children.
			if (amount == 0 && ld == 0 && nodeIndex < 2)
				return true;
			break;
		case 106:
			// First three top-level nodes, without data children.
			if (amount == 0 && ld == 0 && nodeIndex < 3)
				return true;
			break;
		}
		return false;
	}

    // Inserts a new parent node above the given node. Without an action list or editor it only
    // reports whether that change is allowed.
    protected static boolean applyLayoutChange(JalsaLioShape shape, ISolidObject node, IShapeMediator mediator, ActionList actionList, JalsaLioEditor editor) {
        int diagramType = shape.getJalsaLio_Type();
        int shTypeInParent = shape.getColumnNumber();
        int parentNum = node.getLeader();
        // generation counts the steps from the node's leader up to the shape; a node directly
        // under the shape keeps 0 and leaves topNode null.
        int generation = 0;
        ISolidObject parentNode = node.getLeaderObject();
        ISolidObject topNode = null;

        // walk up the leader chain to the node directly below the diagram root
        if (shTypeInParent != parentNum) {
            int theOtherLeader = parentNum;
            ISolidObject currNode = parentNode;

            // For a grandchild, currNode starts at the leader, one step reaches the shape, and the
            // loop ends with generation 1 and topNode set to that leader.
            while(theOtherLeader != shTypeInParent) {
                topNode = currNode;
                currNode = currNode.getLeaderObject();
                theOtherLeader = currNode.getColumnNumber();
                ++generation;
            }
        }

        int currNodeNum = node.getColumnNumber();
        // brothers is the leader's full employee list and dataBrothers its data nodes only;
        // currIdx is the node's position among the data nodes, or -1 when it is not one.
        ISolidObject[] brothers = parentNode.getEmployeeObjects();
        ISolidObject[] dataBrothers = filterDataNodes(brothers);
        int assistantNum = dataBrothers == null ? 0 : dataBrothers.length;
        int currIdx = -1;

        int childIdx;
        for(childIdx = 0; childIdx < assistantNum; ++childIdx) {
            if (currNodeNum == dataBrothers[childIdx].getColumnNumber()) {
                currIdx = childIdx;
                break;
            }
        }

        int[] employee = parentNode.getEmployee();
        // childIdx is reused from here on as the length of the leader's full employee column
        // array, which sizes the copy that will replace it.
        childIdx = employee == null ? 0 : employee.length;
        // formerChildIndex starts as the node's own position and becomes the index of its
        // top-level ancestor when it sits deeper.
        int formerChildIndex = currIdx;
        int[] children = shape.getEmployee();
        // The shape's employee array must be non-null, since its length is read directly.
        int childrenNum = children.length;
        if (topNode != null) {
            for(int ic = 0; ic < childrenNum; ++ic) {
                if (topNode.getColumnNumber() == children[ic]) {
                    formerChildIndex = ic;
                    break;
                }
            }
        }

        ISolidObject[] employee4node = node.getEmployeeObjects();
        ISolidObject[] dataEmployee4node = filterDataNodes(employee4node);
        int dataEmployeeCount = dataEmployee4node == null ? 0 : dataEmployee4node.length;
        // The delete table supplies the structural rule, read with the level, data-sibling index,
        // data-child count and top-level index.
        boolean allowed = isDeleteAllowed(diagramType, generation, currIdx, dataEmployeeCount, formerChildIndex, childrenNum);
        // When the type defines a maximum level above 1, the change is refused if the node's depth
        // plus its subtree depth would reach it. For example, maxLevel 3 with generation 1 and a
        // subtree two levels deep gives 3 and refuses.
        int maxLevel = JalsaLioLayout.getNodeFlagEx(diagramType, false, formerChildIndex, generation);
        if (allowed && maxLevel > 1 && generation + maxDepth(node, 0) >= maxLevel) {
            allowed = false;
        }

        // Type 87 also refuses at generation 1 when the whole diagram is at most two levels deep.
        if (allowed && generation == 1 && diagramType == 87 && maxDepth(shape, 0) <= 2) {
            allowed = false;
        }

        // Both the action list and the editor are needed to edit; otherwise only the rule result
        // is returned at the end.
        if (actionList != null && editor != null) {
            if (!allowed) {
                return false;
            } else {
                // The leader's new employee list starts as a copy of the old one; each branch
                // below overwrites the node's slot at currIdx with the new parent's column.
                int[] newEmployee_oldParent = new int[childIdx];
                System.arraycopy(employee, 0, newEmployee_oldParent, 0, childIdx);
                int[] nodeEmployeeColumns = node.getEmployee();
                int oldNodeEmployee = nodeEmployeeColumns == null ? 0 : nodeEmployeeColumns.length;
                // Holds the new parent's employees: the node plus, in some branches, the node's
                // former employees moved up beside it.
                int[] newEmployee_node = new int[1 + oldNodeEmployee];
                Item shInfo = shape.getCellObjectSheet();
                int[] activeMasterLib = mediator.getActiveMasterLibs();
                // The node's drawing layer inside the shape; most branches insert the new nodes
                // relative to it.
                int layer = shape.getLayer(node);
                switch (diagramType) {
                    case 2:
                    case 5:
                    case 11:
                    case 12:
                    case 13:
                    case 15:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 28:
                    case 29:
                    case 30:
                    case 39:
                    case 42:
                    case 44:
                    case 45:
                    case 46:
                    case 49:
                    case 51:
                    case 54:
                    case 58:
                    case 62:
                    case 85:
                    case 98:
                    case 101:
                    case 106:
                    case 116:
                    case 117:
                    case 120:
                    case 122:
                    case 127:
                    case 131:
                        // For types 11, 24, 26 and 42 a node without data children gets no new
                        // parent: its text is built into a clip item and written into one of its
                        // existing employee objects, the second one for type 42 and the first
                        // otherwise, and the node is selected.
                        if (dataEmployeeCount == 0 && (diagramType == 11 || diagramType == 24 || diagramType == 26 || diagramType == 42)) {
                            int tar = diagramType == 42 ? 1 : 0;
                            ClipItem clipImg = JalsaLioClipBuilder.createClipItem(diagramType, node, true, mediator, 3, formerChildIndex);
                            editor.beginTextEdit(employee4node[tar], actionList, false);
                            editor.applyItemText(diagramType, employee4node[tar], false, clipImg, formerChildIndex, -1, true);
                            mediator.select(node, true, false, false);
                        } else {
                            int off = 0;
                            // These types place the new parent one layer after the node instead of
                            // at its layer.
                            if (diagramType == 12 || diagramType == 23 || diagramType == 46 || diagramType == 122 || diagramType == 131 || diagramType == 116 || diagramType == 117 || diagramType == 11) {
                                off = 1;
                            }

                            ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                            editor.addNodeAt(shape, newNode, layer + off, actionList);
                            newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                            // For the listed types the node goes last in the new parent's list,
                            // after its former employees; otherwise it goes first. For example, a
                            // node with two employees gives a three-slot list with the node at
                            // index 2.
                            int nodeSlot = (diagramType == 39 || diagramType == 12 || diagramType == 13 || diagramType == 25 || diagramType == 58 || diagramType == 62 || diagramType == 120 || diagramType == 122 || diagramType == 131 || diagramType == 127) ? 1 : 0;
                            nodeSlot = nodeSlot != 0 ? newEmployee_node.length - 1 : 0;
                            // The node's shape type is recomputed for its new depth, one level
                            // below where it was.
                            int exchange_to = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, assistantNum);
                            actionList.addEdit(new AssistShapeWrapper(node));
                            node.changeType(exchange_to);
                            node.setShapeTypeSM(exchange_to);
                            // Only nodes that had employees need them handed over: type 11 shifts
                            // the node's layer one way and types 25, 54, 62 and 127 the other way
                            // by the employee count, then the employees are re-led to the new
                            // parent and the node loses its own list.
                            if (oldNodeEmployee > 0) {
                                if (diagramType == 11) {
                                    actionList.addEdit(shape.moveLayer(node, false, oldNodeEmployee));
                                } else if (diagramType == 25 || diagramType == 54 || diagramType == 62 || diagramType == 127) {
                                    actionList.addEdit(shape.moveLayer(node, true, oldNodeEmployee));
                                }

                                // The node's former employees fill the slots the node does not
                                // use, starting at 1 when the node is first and at 0 when it is
                                // last.
                                System.arraycopy(nodeEmployeeColumns, 0, newEmployee_node, nodeSlot == 0 ? 1 : 0, oldNodeEmployee);

                                for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                    employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                                }

                                node.setEmployee(null);
                            }

                            newEmployee_node[nodeSlot] = currNodeNum;
                            newNode.setEmployee(newEmployee_node);
                            // The relinking runs node to new parent, new parent to old leader,
                            // then the old leader's list is replaced through the editor so that
                            // step is recorded.
                            node.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setLeader(parentNum);
                            editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                            // The new parent keeps the old level and the node moves one level
                            // down, both under the same top-level index.
                            JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                            JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                            mediator.select(newNode, true, false, false);
                        }

                        return true;
                    case 4: {
                        // Type 4 adds a new parent of shape type 1 and an assistant of shape type
                        // 20 attached to it.
                        int assistType = 20;
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        ISolidObject assistant = new JalsaLioNode(shInfo, 1, assistType, activeMasterLib, mediator, 0);
                        // Below the top level the new parent takes the node's layer, the node's
                        // layer is shifted by one and the assistant follows; at the top level the
                        // assistant comes first and the parent after it.
                        if (generation > 0) {
                            editor.addNodeAt(shape, newNode, layer, actionList);
                            actionList.addEdit(shape.moveLayer(node, true, 1));
                            editor.addNodeWithType(shape, assistant, layer + 1, actionList, 6);
                        } else {
                            editor.addNodeWithType(shape, assistant, layer, actionList, 6);
                            editor.addNodeAt(shape, newNode, layer + 1, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        assistant.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        newNode.setAssist(new int[]{assistant.getColumnNumber()});
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        // The node's whole subtree is relevelled because every descendant moved
                        // one level down.
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 8: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        // Type 8 gives the node a new assistant as its only employee and hands the
                        // node's own assists to the new parent.
                        ISolidObject qAssistant = new JalsaLioNode(shInfo, 1, 1, activeMasterLib, mediator, 0);
                        editor.addNodeWithType(shape, qAssistant, layer + 1, actionList, 6);
                        // The assist columns are cloned before the node's assist list is cleared
                        // further down.
                        int[] assistant = node.getAssist().clone();
                        ISolidObject[] assistants = node.getAssistObjects();
                        int assistantLen = assistants == null ? 0 : assistants.length;

                        for(int ic = 0; ic < assistantLen; ++ic) {
                            assistants[ic].setLeader(newEmployee_oldParent[currIdx]);
                        }

                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        newNode.setAssist(assistant);
                        newNode.setLeader(parentNum);
                        editor.applyEmployees(actionList, node, new int[]{qAssistant.getColumnNumber()});
                        node.setAssist(null);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        qAssistant.setLeader(currNodeNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 22:
                    case 57: {
                        // For types 22 and 57 the assistant's shape type depends on the top-level
                        // index, and its level argument is 5 for type 22 and 7 for type 57.
                        int exchange_to = LayoutCalc.getNodeShapeType(diagramType, 0, 2, 0, formerChildIndex);
                        int assistantLevel = diagramType == 22 ? 5 : 7;
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        ISolidObject assistant = new JalsaLioNode(shInfo, 1, exchange_to, activeMasterLib, mediator, 0);
                        editor.addNodeWithType(shape, assistant, layer + 1, actionList, assistantLevel);
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        // The new assistant replaces the node's employee list and is led by the
                        // node itself.
                        editor.applyEmployees(actionList, node, new int[]{assistant.getColumnNumber()});
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        assistant.setLeader(currNodeNum);
                        newNode.setLeader(parentNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 33: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        // For type 33 the node goes last in the new parent's list, after its
                        // former employees.
                        int group = newEmployee_node.length - 1;
                        int initialHead = childIdx;
                        int instead_of = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, initialHead);
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.changeType(instead_of);
                        node.setShapeTypeSM(instead_of);
                        // The node's layer shift is twice the number of data siblings after it
                        // plus, for each earlier sibling, its employee count minus one. For
                        // example, four employees, currIdx 1 and a first sibling with three
                        // employees give 2*2 + 2 = 6.
                        int offset = 2 * (childIdx - currIdx - 1);

                        for(int i = 0; i < currIdx; ++i) {
                            offset += brothers[i].getEmployeeCount() - 1;
                        }

                        actionList.addEdit(shape.moveLayer(node, true, offset));
                        if (nodeEmployeeColumns != null) {
                            System.arraycopy(nodeEmployeeColumns, 0, newEmployee_node, group == 0 ? 1 : 0, oldNodeEmployee);

                            for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }

                            node.setEmployee(null);
                        }

                        newEmployee_node[group] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 34:
                    case 69: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        // For types 34 and 69 the node goes first in the new parent's list and its
                        // former employees follow from index 1.
                        int instead_of = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, childIdx);
                        if (nodeEmployeeColumns != null) {
                            System.arraycopy(nodeEmployeeColumns, 0, newEmployee_node, 1, oldNodeEmployee);

                            for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }
                        }

                        // Only type 34 adds a connector-style assistant, led by the new parent and
                        // targeting the node.
                        if (diagramType == 34) {
                            ISolidObject qAssistant = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, qAssistant, layer + 1, actionList, 8);
                            qAssistant.setLeader(newEmployee_oldParent[currIdx]);
                            qAssistant.setEmployeeTarget(currNodeNum);
                        }

                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        newNode.setLeader(parentNum);
                        // The node's own employee list is cleared through the editor, since those
                        // employees now belong to the new parent.
                        editor.applyEmployees(actionList, node, null);
                        node.changeType(instead_of);
                        node.setShapeTypeSM(instead_of);
                        // Only nodes without a changed rotate angle are reset to zero rotation,
                        // and rotate adjusting is switched on just around setRotateAngle. Both
                        // casts require node to be a JalsaLioNode.
                        if (!node.hasJalsaLioChangeRotateAngle()) {
                            node.setJalsaLioChangeRotateAngle(false);
                            ((JalsaLioNode)node).setBaseRotateAngle(0.0F);
                            ((JalsaLioNode)node).setRotateAdjusting(true);
                            node.setRotateAngle(0.0F);
                            ((JalsaLioNode)node).setRotateAdjusting(false);
                        }

                        node.setLeader(newEmployee_oldParent[currIdx]);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 35: {
                        // Type 35 adds a new parent of shape type 1 with one assistant below the
                        // top level, or two at the top level.
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        ISolidObject assistNode = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                        ISolidObject bag_assistant = null;
                        actionList.addEdit(new AssistShapeWrapper(node));
                        if (generation > 0) {
                            editor.addNodeAt(shape, newNode, layer, actionList);
                            editor.addNodeWithType(shape, assistNode, layer + 1, actionList, 6);
                        } else {
                            ISolidObject[] bag_assistants = node.getAssistObjects();
                            int num = bag_assistants == null ? 0 : bag_assistants.length;
                            // At the top level a node with more than one assist keeps only its
                            // first; the second is removed before the node's layer is shifted by
                            // one and the two new assistants are inserted at its new layer.
                            if (num > 1) {
                                actionList.addEdit(shape.removeObject(bag_assistants[1], 0));
                                node.setAssist(new int[]{bag_assistants[0].getColumnNumber()});
                            }

                            actionList.addEdit(shape.moveLayer(node, false, 1));
                            int off = shape.getLayer(node);
                            editor.addNodeWithType(shape, assistNode, off, actionList, 6);
                            bag_assistant = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, bag_assistant, off, actionList, 6);
                            // The new parent goes two layers after the position where both
                            // assistants were inserted.
                            editor.addNodeAt(shape, newNode, off + 2, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        assistNode.setLeader(newEmployee_oldParent[currIdx]);
                        if (bag_assistant != null) {
                            bag_assistant.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setAssist(new int[]{assistNode.getColumnNumber(), bag_assistant.getColumnNumber()});
                        } else {
                            newNode.setAssist(new int[]{assistNode.getColumnNumber()});
                        }

                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 36: {
                        // Type 36 only wraps the node in a new parent of shape type 2, without
                        // assistants.
                        int vicePoint = 2;
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, vicePoint, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 47: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        ISolidObject assistNode = null;
                        // Type 47 adds an assistant only at the top level, one layer before the
                        // node.
                        if (generation == 0) {
                            assistNode = new JalsaLioNode(shInfo, 1, 23, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, assistNode, layer - 1, actionList, 6);
                        }

                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        ISolidObject[] assistants = node.getAssistObjects();
                        // The node must have at least one assist object; its first is wrapped for
                        // undo before being retyped or moved.
                        actionList.addEdit(new AssistShapeWrapper(assistants[0]));
                        // At the top level the node keeps its first assist, retyped to 3, and
                        // mergeEmployeeNodes runs two levels down; below the top level that assist
                        // moves to the new parent and the node's assist list is cleared.
                        if (assistNode != null) {
                            assistNode.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setAssist(new int[]{assistNode.getColumnNumber()});
                            assistants[0].changeType(3);
                            assistants[0].setShapeTypeSM(3);
                            JalsaLioLayout.mergeEmployeeNodes(shape, mediator, actionList, editor, node, formerChildIndex, generation + 2);
                        } else {
                            assistants[0].setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setAssist(new int[]{assistants[0].getColumnNumber()});
                            actionList.addEdit(new AssistShapeWrapper(node));
                            node.setAssist(null);
                        }

                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 52: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        int exchange_to = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, childIdx);
                        // Type 52 gives the node four new sub-nodes of shape type 20 as its entire
                        // employee list, placed on consecutive layers after the node.
                        int[] employees = new int[4];
                        ISolidObject[] subNodes = new ISolidObject[4];

                        for(int ic = 0; ic < 4; ++ic) {
                            subNodes[ic] = new JalsaLioNode(shInfo, 1, 20, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, subNodes[ic], layer + 1 + ic, actionList, 8);
                            employees[ic] = subNodes[ic].getColumnNumber();
                            subNodes[ic].setLeader(currNodeNum);
                        }

                        editor.applyEmployees(actionList, node, employees);
                        node.changeType(exchange_to);
                        node.setShapeTypeSM(exchange_to);
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 53: {
                        // Type 53 makes the node shape type 3 and moves its assists to the new
                        // parent.
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.changeType(3);
                        node.setShapeTypeSM(3);
                        ISolidObject[] assistants = node.getAssistObjects();
                        int assistantLen = assistants == null ? 0 : assistants.length;
                        if (assistantLen > 0) {
                            for(int ic = 0; ic < assistantLen; ++ic) {
                                assistants[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }

                            newNode.setAssist(node.getAssist().clone());
                            node.setAssist(null);
                        }

                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        // Only the first data sibling also receives two new assistants as its
                        // employees, inserted at the node's current layer.
                        if (currIdx == 0) {
                            int[] quantity2_emp = new int[2];
                            int off = shape.getLayer(node);

                            for(int ic = 0; ic < 2; ++ic) {
                                ISolidObject qAssistant = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                                editor.addNodeWithType(shape, qAssistant, off + ic, actionList, 7);
                                quantity2_emp[ic] = qAssistant.getColumnNumber();
                                qAssistant.setLeader(currNodeNum);
                            }

                            node.setEmployee(quantity2_emp);
                        }

                        node.setLeader(newEmployee_oldParent[currIdx]);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        // reorderTopThree runs after the employee lists are final, so it sees the
                        // new parent in place.
                        JalsaLioLayout.reorderTopThree(shape, actionList);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 82: {
                        // Type 82 inserts the assistant at layer 0 and the new parent at layer 1,
                        // absolute positions rather than offsets from the node.
                        ISolidObject assistNode = new JalsaLioNode(shInfo, 1, 13, activeMasterLib, mediator, 0);
                        editor.addNodeWithType(shape, assistNode, 0, actionList, 7);
                        int type = node.getShapeType();
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, type, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, 1, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        editor.applyEmployees(actionList, node, new int[]{assistNode.getColumnNumber()});
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        assistNode.setLeader(currNodeNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 86: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer + 1, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.changeType(2);
                        node.setShapeTypeSM(2);
                        // off sums the employee counts of the earlier data siblings, and the node
                        // is shifted by its layer minus that sum. For example, layer 9 with
                        // earlier siblings holding 2 and 3 employees shifts it by 4.
                        int off = 0;

                        for(int i = 0; i < currIdx; ++i) {
                            off += brothers[i].getEmployeeCount();
                        }

                        actionList.addEdit(shape.moveLayer(node, false, layer - off));
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 87: {
                        ISolidObject assistNode = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 2, activeMasterLib, mediator, 0);
                        // For type 87 the connector follows the new parent at the top level and
                        // precedes it deeper down.
                        if (generation == 0) {
                            editor.addNodeAt(shape, newNode, layer, actionList);
                            editor.addNodeWithType(shape, assistNode, layer + 1, actionList, 8);
                        } else {
                            editor.addNodeWithType(shape, assistNode, layer - 1, actionList, 8);
                            editor.addNodeAt(shape, newNode, layer, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        // At the top level the new connector is led by the new parent and targets
                        // the node. Deeper, the node's existing connector moves under the new
                        // parent, and the new connector is led by the old leader and targets the
                        // new parent.
                        if (generation == 0) {
                            assistNode.setLeader(newEmployee_oldParent[currIdx]);
                            assistNode.setEmployeeTarget(currNodeNum);
                        } else {
                            ISolidObject matchingChild = findMatchingChild(shape, node, false, false);
                            actionList.addEdit(new AssistShapeWrapper(matchingChild));
                            matchingChild.setLeader(newEmployee_oldParent[currIdx]);
                            assistNode.setLeader(parentNum);
                            assistNode.setEmployeeTarget(newEmployee_oldParent[currIdx]);
                        }

                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 88:
                    case 89:
                    case 90:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 96:
                    case 97: {
                        boolean useAssistColumn;
                        boolean addDuty;
                        // Only type 89 adds a duty node.
                        if (diagramType == 89) {
                            addDuty = true;
                        } else {
                            addDuty = false;
                        }

                        int viceCount;
                        // viceCount is the number of vice nodes created and assigned to the new
                        // node as assistants: 2 for type 90, 1 for type 92, and none for the
                        // others.
                        if (diagramType == 90) {
                            viceCount = 2;
                        } else if (diagramType == 92) {
                            viceCount = 1;
                        } else {
                            viceCount = 0;
                        }

                        // Within this branch only type 90 sets useAssistColumn. It links dest_newNode
                        // and the matching child through the first vice node and assist ids
                        // instead of through the new node itself.
                        if (diagramType == 91 || diagramType == 90) {
                            useAssistColumn = true;
                        } else {
                            useAssistColumn = false;
                        }

                        int type = node.getShapeType();
                        // The vice nodes go in at layer minus the vice count, and the new parent
                        // and connector are placed relative to that position in an order that
                        // depends on the generation.
                        int srcAssistantsNum = layer - viceCount;
                        int[] assistantsDestIndex = viceCount == 0 ? null : new int[viceCount];
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, type, activeMasterLib, mediator, 0);
                        ISolidObject dest_newNode = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                        ISolidObject[] vice;
                        if (generation == 0) {
                            vice = editor.createNodes(shape, diagramType, viceCount, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + 1, actionList);
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum + 1 + viceCount, actionList, 8);
                        } else {
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum - 1, actionList, 8);
                            vice = editor.createNodes(shape, diagramType, viceCount, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + viceCount, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        int tar_type = node.getNodeType();
                        int dest_type;
                        // At the top level the new nodes take type 4 when the node's type is above
                        // 2 and type 1 otherwise; deeper they copy the node's type. For example,
                        // node type 3 at the top level gives 4.
                        if (generation == 0) {
                            if (tar_type > 2) {
                                dest_type = 4;
                            } else {
                                dest_type = 1;
                            }
                        } else {
                            dest_type = tar_type;
                        }

                        dest_newNode.setNodeType(dest_type);
                        actionList.addEdit(new AssistShapeWrapper(node));
                        newNode.setNodeType(dest_type);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        // Each vice node is led by the new parent and its column stored as one of
                        // the new parent's assists.
                        if (viceCount > 0 && vice != null) {
                            for(int ic = 0; ic < viceCount; ++ic) {
                                vice[ic].setLeader(newEmployee_oldParent[currIdx]);
                                assistantsDestIndex[ic] = vice[ic].getColumnNumber();
                            }

                            newNode.setAssist(assistantsDestIndex);
                        }

                        // At the top level the node's own type becomes 2 when it was 1 and 3
                        // otherwise, each change recorded as an AttributeChange before it is set.
                        if (generation == 0) {
                            if (tar_type != 1) {
                                dest_type = 3;
                                actionList.addEdit(new AttributeChange(shape, node.getNodeType(), dest_type, 13));
                                node.setNodeType(dest_type);
                            } else {
                                dest_type = 2;
                                actionList.addEdit(new AttributeChange(shape, node.getNodeType(), dest_type, 13));
                                node.setNodeType(dest_type);
                            }

                            // With useAssistColumn the new connector hangs from the first vice
                            // node and targets the node's first assist; otherwise it hangs from
                            // the new parent and targets the node.
                            if (useAssistColumn) {
                                dest_newNode.setLeader(assistantsDestIndex[0]);
                                dest_newNode.setEmployeeTarget(node.getAssist()[0]);
                            } else {
                                dest_newNode.setLeader(newEmployee_oldParent[currIdx]);
                                dest_newNode.setEmployeeTarget(currNodeNum);
                            }
                        } else {
                            // Below the top level, an existing child matching the node moves under
                            // the new node, or under its first vice node when useAssistColumn is set.
                            // dest_newNode then hangs from the old parent or from the parent's
                            // first assist.
                            ISolidObject matchingChild = findMatchingChild(shape, node, true, useAssistColumn);
                            actionList.addEdit(new AssistShapeWrapper(matchingChild));
                            if (useAssistColumn) {
                                matchingChild.setLeader(newNode.getAssist()[0]);
                            } else {
                                matchingChild.setLeader(newEmployee_oldParent[currIdx]);
                            }

                            if (useAssistColumn) {
                                dest_newNode.setLeader(parentNode.getAssist()[0]);
                                dest_newNode.setEmployeeTarget(assistantsDestIndex[0]);
                            } else {
                                dest_newNode.setLeader(parentNum);
                                dest_newNode.setEmployeeTarget(newEmployee_oldParent[currIdx]);
                            }
                        }

                        // The duty node is inserted one layer after the node's old layer and
                        // recorded on the new parent.
                        if (addDuty) {
                            ISolidObject dutyNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, dutyNode, layer + 1, actionList, 9);
                            dutyNode.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setDuty(dutyNode.getColumnNumber());
                        }

                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        // Types 93 and 97 keep their employee order; the others are reordered,
                        // through assist columns when useAssistColumn is set.
                        if (diagramType != 93 && diagramType != 97) {
                            JalsaLioLayout.reorderAllEmployees(shape, actionList, useAssistColumn);
                        }

                        return true;
                    }
                    case 91: {
                        // Type 91 follows the same steps as the group above with one vice node,
                        // and always links the connector through assist columns.
                        int instead_of = 1;
                        int type = node.getShapeType();
                        int srcAssistantsNum = layer - instead_of;
                        int[] assistantsDestIndex = new int[instead_of];
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, type, activeMasterLib, mediator, 0);
                        ISolidObject dest_newNode = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                        ISolidObject[] vice;
                        if (generation == 0) {
                            vice = editor.createNodes(shape, diagramType, instead_of, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + 1, actionList);
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum + 1 + instead_of, actionList, 8);
                        } else {
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum - 1, actionList, 8);
                            vice = editor.createNodes(shape, diagramType, instead_of, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + instead_of, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        int tar_type = node.getNodeType();
                        int dest_type = generation == 0 ? tar_type > 2 ? 4 : 1 : tar_type;
                        dest_newNode.setNodeType(dest_type);
                        actionList.addEdit(new AssistShapeWrapper(node));
                        newNode.setNodeType(dest_type);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        if (instead_of > 0 && vice != null) {
                            for(int ic = 0; ic < instead_of; ++ic) {
                                vice[ic].setLeader(newEmployee_oldParent[currIdx]);
                                assistantsDestIndex[ic] = vice[ic].getColumnNumber();
                            }

                            newNode.setAssist(assistantsDestIndex);
                        }

                        if (generation == 0) {
                            // Node type 1 becomes 2 and any other type 3, matching the group
                            // above.
                            int nodeType = tar_type == 1 ? 2 : 3;
                            actionList.addEdit(new AttributeChange(shape, node.getNodeType(), nodeType, 13));
                            node.setNodeType(nodeType);
                            dest_newNode.setLeader(assistantsDestIndex[0]);
                            dest_newNode.setEmployeeTarget(node.getAssist()[0]);
                        } else {
                            ISolidObject matchingChild = findMatchingChild(shape, node, true, true);
                            actionList.addEdit(new AssistShapeWrapper(matchingChild));
                            matchingChild.setLeader(assistantsDestIndex[0]);
                            dest_newNode.setLeader(parentNode.getAssist()[0]);
                            dest_newNode.setEmployeeTarget(assistantsDestIndex[0]);
                        }

                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        JalsaLioLayout.reorderAllEmployees(shape, actionList, true);
                        return true;
                    }
                    case 99: {
                        // Type 99 makes a new parent of shape type 3 and hands it the node's
                        // assists, each shifted by one layer and re-led.
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 3, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        ISolidObject[] destAssistants = node.getAssistObjects();
                        int destAssistantsNum = destAssistants == null ? 0 : destAssistants.length;

                        for(int ic = 0; ic < destAssistantsNum; ++ic) {
                            actionList.addEdit(shape.moveLayer(destAssistants[ic], false, 1));
                            destAssistants[ic].setLeader(newEmployee_oldParent[currIdx]);
                        }

                        if (destAssistantsNum > 0) {
                            newNode.setAssist(node.getAssist().clone());
                        }

                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        int[] assistantsDestIndex = new int[2];
                        int off = shape.getLayer(node);

                        // The node then receives two new assistants placed just after its current
                        // layer and led by the node.
                        for(int ic = 0; ic < 2; ++ic) {
                            ISolidObject dest_newNode = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, dest_newNode, off + ic + 1, actionList, 6);
                            assistantsDestIndex[ic] = dest_newNode.getColumnNumber();
                            dest_newNode.setLeader(currNodeNum);
                        }

                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        node.setAssist(assistantsDestIndex);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 108: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        int exchange_to = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, childIdx);
                        // Type 108 copies the node's former employees from index 0 and then stores
                        // the node at index 1 of the new parent's list.
                        if (nodeEmployeeColumns != null) {
                            System.arraycopy(nodeEmployeeColumns, 0, newEmployee_node, 0, oldNodeEmployee);

                            for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }
                        }

                        newEmployee_node[1] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        newNode.setLeader(parentNum);
                        editor.applyEmployees(actionList, node, null);
                        node.changeType(exchange_to);
                        node.setShapeTypeSM(exchange_to);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.applyEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    default:
                        // Types without a case here, such as 83, 84 and 107, report success
                        // without changing the diagram.
                        return true;
                }
            }
        }

        // Reached only on a dry run or when the rules refuse; returns the rule result.
        return allowed;
    }
    // Depth of the deepest employee below the node, counted from the given level.
    private static int maxDepth(ISolidObject node, int layer) {
        int dwarfNum = node.getEmployeeCount();
        // For example, a node with one child that itself has one child returns layer + 2, and a
        // leaf returns layer unchanged.
        if (dwarfNum == 0) {
            return layer;
        } else {
            int max = layer;
            ISolidObject[] dwarfs = node.getEmployeeObjects();

            for(int i = 0; i < dwarfNum; ++i) {
                max = Math.max(maxDepth(dwarfs[i], layer + 1), max);
            }

            return max;
        }
    }
    /**
     * Applies updateJalsaLioLevel to the node at the given layer and to every descendant one layer
     * deeper per generation, all under the same top-level index.
     */
    protected static void updateLevelRecursively(int diagramType, ISolidObject node, int currNodeIndex, int layer) {
        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, currNodeIndex, layer);
        int dwarfNum = node.getEmployeeCount();
        if (dwarfNum != 0) {
            ISolidObject[] dwarfs = node.getEmployeeObjects();

            for(int i = 0; i < dwarfNum; ++i) {
                updateLevelRecursively(diagramType, dwarfs[i], currNodeIndex, layer + 1);
            }

        }
    }
	/**
	 * 在当前节点下添加一个子节点，返回新添加的节点。
	 */
	protected static ISolidObject addNode(JalsaLioShape jalsalio,
			ISolidObject srcNode, boolean insertIfPossible, ActionList list,
			boolean beforeLeaderRelationshipSet, int type, IShapeMediator doc,
			JalsaLioEditor operator)
	{
		// type 0 marks a manual add, which selects the new node, relevels the whole diagram and
		// applies the type-87 depth rule; other callers pass 1 or 2, and 2 lets types 11 and 29
		// release a first child's data pointer.
		int style = jalsalio.getJalsaLio_Type();
		int prev = jalsalio.getColumnNumber();
		int ld = srcNode.getLeader();
		int curr = srcNode.getColumnNumber();
		// A node whose column equals the JalsaLio's own column gets no child here.
		if (curr == prev)
		{
			return null;
		}

		// 计算level
		int level = 0;
		ISolidObject root = srcNode.getLeaderObject();
		ISolidObject parent = null;
		// Walks the leader chain up from srcNode's leader until it reaches the JalsaLio itself.
		// level counts the hops, and parent ends as the ancestor directly under the JalsaLio.
		// Example: leader -> top node -> JalsaLio gives level 1 and parent = top node. When the
		// leader already is the JalsaLio, level stays 0 and parent stays null. The loop assumes
		// the chain reaches the JalsaLio's column.
		if (prev != ld)
		{
			ISolidObject node = root;
			int key = ld;
			while (key != prev)
			{
				parent = node;
				node = node.getLeaderObject();
				key = node.getColumnNumber();
				level++;
			}
		}
		// bros holds srcNode's data siblings under its leader, and order is srcNode's position
		// among them, -1 when it is not a data node.
		ISolidObject[] allBros = root.getEmployeeObjects();
		ISolidObject[] bros = filterDataNodes(allBros);//得到兄弟节点
		int num = bros == null ? 0:bros.length; //兄弟数量
		
		int order = -1;
		for (int i = 0; i < num; i++)
		{
			if (curr == bros[i].getColumnNumber())
			{
				order = i;
				break;
			}
		}
		// index is srcNode's position among its data siblings. When srcNode sits deeper, it
		// becomes the position of its top-level ancestor among the JalsaLio's direct employees.
		int index = order;
		int[] childColumns = jalsalio.getEmployee(); //得到所有子节点
		int childNum = childColumns.length; //总子数
		if (parent != null)
		{
			for (int i = 0; i < childNum; i++)
			{
				if (parent.getColumnNumber() == childColumns[i])
				{
					index = i;
					break;
				}
			}
		}
		// allChildren is every employee of srcNode, sizing the new employee list; the data ones
		// drive the rule table, which is skipped entirely when insertIfPossible is false.
		ISolidObject[] allChildren = srcNode.getEmployeeObjects();//得到当前节点的子节点
		ISolidObject[] children = filterDataNodes(allChildren);
		int childrenCount = children == null ? 0:children.length; //子节点数量
		
		//是否允许插入
		boolean allowInsertNode = !insertIfPossible || isInsertAllowed(style,
				level, order, childrenCount, index, childNum);
		
		// A manual add at level 0 or 1 in type 87 is refused when the diagram is exactly two
		// levels deep.
		if (type == 0 && allowInsertNode && level <= 1
				&& style == 87)
		{
			if (maxDepth(jalsalio, 0) == 2)
			{
				allowInsertNode = false;
			}
		}
		int count = allChildren == null ? 0 : allChildren.length;
		// In the directional form no new node is made; an existing child of node type 4 without
		// data is reused instead.
		boolean directionalForm = JalsaLioLayout.isDirectionalNode(style,
				count, childrenCount);
		if (allowInsertNode || directionalForm)
		{
			// Without an action list and editor nothing is changed; see the dry-run result at the
			// end.
			if (list != null && operator != null)
			{
				if (directionalForm)
				{
					// Looks for the first child of node type 4 that has no data; found stays at
					// count when there is none.
					int found = count;
					for (int i = 0; i < count; i++)
					{
						int nt = allChildren[i].getJalsaLio_NodeType();
						if (nt == 4) //找到已存在的背景
						{
							if (allChildren[i].getDataByPointer() == null)
							{
								found = i;
								break;
							}
						}
					}
					ISolidObject bgNode = count == 0 ? null
							: (count != found ? allChildren[found] : null); //有就加上，没有拉倒
					// The child found, or null when none was found, is opened for text editing,
					// relevelled one level below srcNode and returned in place of a new node.
					operator.beginTextEdit(bgNode, list, false);
					JalsaLioEditor.updateJalsaLioLevel(style, bgNode, index,
							level + 1);
					return bgNode;
				}
				// nodeItems will replace srcNode's employee list and has one slot more for the new
				// node; last is srcNode's layer, the base of most insert positions.
				int[] ch = srcNode.getEmployee();
				int chCount = count + 1;
				int[] nodeItems = new int[chCount];
				Item cs = jalsalio.getCellObjectSheet();
				int[] mastLib = doc.getActiveMasterLibs();
				ISolidObject added = null;
				int last = jalsalio.getLayer(srcNode);
				boolean select = type == 0;
				switch (style)
				{
				case 2:
				case 5:
				case 9:
				case 10:
				case 13:
				case 14:
				case 24:
				case 28:
				case 39:
				case 40:
				case 44:
				case 45:
				case 49:
				case 58:
				case 101:
				{
					// oft is where the new node lands in the list: index 2 for type 13, 1 for
					// types 39 and 58, 0 otherwise, with the existing employees shifted around it.
					// For example, type 13 with [a, b, c] gives [a, b, new, c].
					int oft = 0;
					switch (style)
					{
					case 13:
						oft = 2;
						break;
					case 39:
					case 58:
						oft = 1;
						break;
					}
					// The new node goes one layer after srcNode, except for type 10, which uses
					// srcNode's own layer.
					int offset = last + (style == 10 ? 0
							: 1);
					int sze = LayoutCalc.getNodeShapeType(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						if (oft == 0)
						{
							System.arraycopy(ch, 0, nodeItems, 1, count);
						} else
						{
							System.arraycopy(ch, 0, nodeItems, 0, oft);
							System.arraycopy(ch, oft, nodeItems, oft + 1, count
									- oft);
						}
					}
					// Types 9 and 10 release the new node's data pointer right after it is added.
					if (style == 9
							|| style == 10)
					{
						operator.releaseDataPointer(added);
					}
					nodeItems[oft] = added.getColumnNumber();
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 4:
				case 35:
				{
					// Types 4 and 35 add the new node after the deepest layer of srcNode's
					// subtree, with an assistant of shape type 20 for type 4 and 3 for type 35.
					int sz = style == 4 ? 20
							: 3;
					int pos = operator.getDeepestLayer(jalsalio, srcNode) + 1;
					// Type 4 at level 2 gets no assistant.
					boolean noAssist = style == 4 && level == 2;
					added = new JalsaLioNode(cs, 7,
							1, mastLib, doc, 0);//创建一个节点
					operator.addNodeAt(jalsalio, added, pos, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);//复制数组
					}
					added.setLeader(curr);//设置领导节点
					nodeItems[count] = added.getColumnNumber();
					ISolidObject assist = noAssist ? null
							: new JalsaLioNode(cs,
									1, sz, mastLib,
									doc, 0);
					if (assist != null)
					{
						operator.addNodeWithType(jalsalio, assist, pos + 1,
								list,7);
						assist.setLeader(nodeItems[count]);
						added.setAssist(new int[]
						{ assist.getColumnNumber() });
					}
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 8:
				case 22:
				case 57:
				{
					// The assistant is created first and becomes the new node's only employee; its
					// level argument is 5 for type 22 and 7 otherwise.
					int calcOffset = LayoutCalc.getNodeShapeType(style, 0, 2, 0, index);
					int preLevel = style == 22 ? 5
							: 7;
					// Each existing child is taken to occupy two layers, itself and its assistant,
					// so the assistant goes after them and the node one layer later; -1 is passed
					// through unchanged.
					int off = last == -1 ? -1 : last + 1 + 2 * count;
					ISolidObject pre = new JalsaLioNode(cs,
							1, calcOffset,
							mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, pre, off, list,preLevel);
					off = off == -1 ? -1 : off + 1;

					added = new JalsaLioNode(cs, 7,
							srcNode.getShapeType(), mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, off, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					pre.setLeader(nodeItems[count]);
					added.setLeader(curr);
					added.setEmployee(new int[]
					{ pre.getColumnNumber() });
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;

				case 11:
				case 12:
				case 15:
				case 23:
				case 29:
				case 30:
				case 36:
				case 46:
				case 51:
				case 85:
				case 98:
				case 106:
				case 114:
				case 116:
				case 117:
				case 120:
				case 122:
				case 127:
				{
					int size = LayoutCalc.getNodeShapeType(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							size, mastLib, doc, 0);
					// Most of these types insert at srcNode's layer, shifted by 2 for type 127 and
					// 1 for type 120; types 15, 29, 30, 36, 51, 85, 98 and 106 insert after
					// srcNode's existing children.
					int idx = last;
					int offset;
					// 处理不同的添加规则
					if (style != 15 && style != 36 && style != 29
							&& style != 30 && style != 51 && style != 85
							&& style != 98 && style != 106)
					{
						offset = idx + (style == 127 ? 2 : style == 120 ? 1 : 0);
					} else
					{
						offset = idx + count + 1;
					}
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					// Types 11 and 29 release the data pointer of a first child added with type 2.
					if ((style == 11
							|| style == 29) && count == 0
							&& type == 2)
					{
						operator.releaseDataPointer(added);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;

				case 25:
				case 54:
				case 62:
				case 131:
				{
					// When srcNode already has data children these types add no node: a paragraph
					// goes into the last data child, levels are adjusted and that child is
					// returned.
					if (childrenCount > 0)
					{
						int lastIdx = childrenCount - 1;
						int offset = LayoutCalc.getInsertPosition(style, childNum, index,
								level + 2, 0, (JalsaLioNode) children[lastIdx],
								jalsalio.isLayoutFromLeftToRight());
						operator.insertParagraph(style, children[lastIdx], list,
								offset, index, level);
						JalsaLioLayout.adjustLevelNodes(jalsalio);
						return children[lastIdx];
					}
					int sze = LayoutCalc.getNodeShapeType(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					int idx = last;
					// Otherwise the first child goes 8 layers after srcNode for type 25, 2 for 62,
					// 1 for 54 and at its layer for 131.
					int offset = idx + (style == 25 ? 8
							: (style == 62 ? 2
									: (style == 54 ? 1 : 0)));
					operator.addNodeAt(jalsalio, added, offset, list);
					// Type 54 puts the new node first in the list; the others append it.
					int sort = style == 54 ? 0
							: count;
					if (count > 0)
					{
						if (sort == 0)
						{
							System.arraycopy(ch, 0, nodeItems, 1, count);
						} else
						{
							System.arraycopy(ch, 0, nodeItems, 0, count);
						}
					}
					nodeItems[sort] = added.getColumnNumber();
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 26:
				{
					// Type 26 always inserts a paragraph into the last data child and so expects
					// srcNode to have at least one.
					int lastIdx = childrenCount - 1;
					int offset = LayoutCalc.getInsertPosition(style, childNum, index,
							level + 2, 0, (JalsaLioNode) children[lastIdx],
							jalsalio.isLayoutFromLeftToRight());
					operator.insertParagraph(style, children[lastIdx], list,
							offset, index, level);
					return children[lastIdx];
				}
				case 33:
				{
					added = new JalsaLioNode(cs, 7, 1,
							mastLib, doc, 0);
					// The offset stays -1 when no later sibling has a second child, and -1 is
					// passed to addNodeAt as it is.
					int offset = -1;
					// 取后面兄弟节点中第二个子节点的层作为插入位置
					for (int i = order + 1; i < num; i++)
					{
						ISolidObject[] siblingChildren = allBros[i].getEmployeeObjects();
						if (siblingChildren != null && siblingChildren.length > 1)
						{
							offset = jalsalio.getLayer(siblingChildren[1]);
							break;
						}
					}
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 34:
				{
					// A connector of shape type 34 goes after srcNode's children, two layers each,
					// and the new node of shape type 2 right after it; the connector is led by
					// srcNode and targets the new node.
					int off = last == -1 ? -1 : last + 1 + 2 * count;
					ISolidObject assist = new JalsaLioNode(cs,
							1, 34, mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, assist, off, list,8);
					added = new JalsaLioNode(cs, 7, 2,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, off == -1 ? -1 : off + 1, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					assist.setLeader(curr);
					assist.setEmployeeTarget(nodeItems[count]);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 47:
				{
					// At level 1 with existing data children, type 47 inserts a paragraph into the
					// last child instead of adding a node.
					if (level == 1 && childrenCount > 0)
					{
						int lastIdx = childrenCount - 1;
						int offset = LayoutCalc.getInsertPosition(style, childNum, index,
								level + 2, 0, (JalsaLioNode) children[lastIdx],
								jalsalio.isLayoutFromLeftToRight());
						operator.insertParagraph(style, children[lastIdx], list,
								offset, index, level);
						return children[lastIdx];
					}
					// At level 1 the node goes right after srcNode; elsewhere after the existing
					// children at two layers each. For example, count 2 at level 0 gives last + 3,
					// where the top-level assistant is added before the node moves to last + 4.
					int pos = last + 1 + (level == 1 ? 0 : 2 * (count - 1));
					ISolidObject assist = level > 0 ? null
							: new JalsaLioNode(cs,
									1, 3, mastLib,
									doc, 0);
					if (assist != null)
					{
						operator.addNodeWithType(jalsalio, assist, pos,
								list,7);
						pos++;
					}
					added = new JalsaLioNode(cs, 7,
							1, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, pos, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					added.setLeader(curr);
					nodeItems[count] = added.getColumnNumber();
					if (assist != null)
					{
						assist.setLeader(nodeItems[count]);
						added.setAssist(new int[]
						{ assist.getColumnNumber() });
					}
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 52:
				{
					// Each existing child is taken to occupy five layers, itself and four
					// sub-nodes; the four new sub-nodes are inserted first and the new node right
					// after them.
					int offset = last + 1 + 5 * count;
					int[] locals = new int[4];
					ISolidObject[] subNodes = new ISolidObject[4];
					for (int i = 0; i < 4; i++)
					{
						subNodes[i] = new JalsaLioNode(cs,
								1,
								20, mastLib,
								doc, 0);
						operator.addNodeWithType(jalsalio, subNodes[i], offset + i, list,8);
						locals[i] = subNodes[i].getColumnNumber();
					}
					added = new JalsaLioNode(cs, 7, 1,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset + 4, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					for (int i = 0; i < 4; i++)
					{
						subNodes[i].setLeader(nodeItems[count]);
					}
					// The fresh node's sub-node list is set without an action list, while
					// srcNode's list change is recorded.
					operator.applyEmployees(null, added, locals);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 53:
				{
					added = new JalsaLioNode(cs, 7, 3,
							mastLib, doc, 0);
					// Children of the first data sibling take two layers each and others one. For
					// the first sibling the new node also gets assistants: two when it had 0 or 3
					// children, one when it had 1, none otherwise.
					int offset = last + 1 + (1 + (order == 0 ? 1 : 0)) * count;
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					if (order == 0)
					{
						int mx = 0;
						if(count != 0 && count != 3)
						{
							mx = count == 1 ? 1 : 0;
						}
						else
						{
							mx = 2;
						}
						int[] cust = new int[mx];
						for (int i = 0; i < mx; i++)
						{
							ISolidObject assist = new JalsaLioNode(cs,
									1,
									3,
									mastLib, doc, 0);
							operator.addNodeWithType(jalsalio, assist, offset + i,
									list,7);
							cust[i] = assist.getColumnNumber();
							assist.setLeader(nodeItems[count]);
						}
						added.setEmployee(cust);
					}
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 69:
				{
					added = new JalsaLioNode(cs, 7, 2,
							mastLib, doc, 0);
					// Type 69 puts the new node first in srcNode's list, one layer after srcNode.
					operator.addNodeAt(jalsalio, added, last == -1 ? -1 : last + 1, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 1, count);
					}
					nodeItems[0] = added.getColumnNumber();
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 82:
				{
					// The assistant, of shape type 742, is inserted at layer count, an absolute
					// position, and the new node at -1; the assistant becomes the new node's only
					// employee.
					ISolidObject assist = new JalsaLioNode(cs,
							1, 742, mastLib, doc, 0);
					int sze = LayoutCalc.getNodeShapeType(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, assist, count, list,7);
					operator.addNodeAt(jalsalio, added, -1, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					added.setEmployee(new int[]
					{ assist.getColumnNumber() });
					assist.setLeader(nodeItems[count]);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 83:
				case 84:
				case 87:
				case 107:
				{
					// The connector's shape type is 34 for types 83 and 87, 66 for 107 and 13 for
					// 84; it goes after srcNode's deepest layer and the node right after it.
					boolean noArrows = style == 83;
					int t = 13;
					if (style == 83 || style == 87)
					{
						t = 34;
					} else if (style == 107)
					{
						t = 66;
					}
					ISolidObject assist = new JalsaLioNode(cs,
							1, t, mastLib, doc, 0);
					int sze = LayoutCalc.getNodeShapeType(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					int ind = operator.getDeepestLayer(jalsalio, srcNode);
					operator.addNodeWithType(jalsalio, assist, ind + 1, list,8);
					operator.addNodeAt(jalsalio, added, ind + 2, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					assist.setLeader(curr);
					assist.setEmployeeTarget(nodeItems[count]);

					// Type 83 connectors drop both arrow heads, and the end arrow size is still
					// set to 7. The cast requires the connector's shape to be an AbstractShape.
					if (noArrows)
					{
						AbstractShape developed = (AbstractShape) assist
								.getShapeByPointer();
						developed.setBeginArrowStyle(0);
						developed.setEndArrowStyle(0);
						developed.setEndArrowSize(7);
					}

					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 86:
				{
					// When no earlier sibling has children, the node goes to layer 0.
					int ind = -1;
					// 取前面兄弟节点中第一个子节点的层作为插入位置
					for (int i = order - 1; i >= 0; i--)
					{
						ISolidObject[] siblingChildren = allBros[i].getEmployeeObjects();
						if (siblingChildren != null && siblingChildren.length > 0)
						{
							ind = jalsalio.getLayer(siblingChildren[0]);
							break;
						}
					}
					int size = LayoutCalc.getNodeShapeType(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							size, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, ind != -1 ? ind + 1 : 0,
							list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 88:
				case 89:
				case 90:
				case 91:
				case 92:
				case 93:
				case 94:
				case 95:
				case 96:
				case 97:
				{
					// Only type 89 adds a duty node; type 90 adds two assist nodes, 91 and 92 one,
					// the others none; 90 and 91 link the connector through assist columns.
					int bg = style == 89 ? 1
							: 0;
					int assistCount = style == 90 ? 2
							: (style != 91 && style != 92 ? 0 : 1);
					boolean targetAssist = style == 91 || style == 90;
					// The connector goes after srcNode, or after the deepest layer of its last
					// child, plus one layer when a duty node will be added; assists follow and the
					// node comes after them.
					int offset = last + (bg != 0 ? 2 : 1);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
						offset = operator.getDeepestLayer(jalsalio, allChildren[count - 1])
								+ (bg != 0 ? 2 : 1);
					}
					int shapeType = srcNode.getShapeType();
					ISolidObject assist = new JalsaLioNode(cs,
							1, 34, mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, assist, offset,
							list,8);
					int[] assistItems = assistCount == 0 ? null : new int[assistCount];
					ISolidObject[] assists = operator.createNodes(jalsalio, style,
							assistCount, list, cs, mastLib, offset + 1);
					added = new JalsaLioNode(cs, 7,
							shapeType, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset + 1 + assistCount, list);
					int addedColumn = added.getColumnNumber();
					nodeItems[count] = addedColumn;
					added.setLeader(curr);
					assist.setNodeType(2);
					added.setNodeType(2);
					if (assistCount > 0 && assists != null)
					{
						for (int i = 0; i < assistCount; i++)
						{
							assists[i].setLeader(addedColumn);
							assistItems[i] = assists[i].getColumnNumber();
						}
						added.setAssist(assistItems);
					}
					// For types 90 and 91 the connector hangs from srcNode's first assist and
					// targets the new node's first assist; otherwise it hangs from srcNode and
					// targets the new node.
					if (targetAssist)
					{
						assist.setLeader(srcNode.getAssist()[0]);
						assist.setEmployeeTarget(assistItems[0]);
					} else
					{
						assist.setLeader(curr);
						assist.setEmployeeTarget(addedColumn);
					}
					if ( bg != 0)
					{
						ISolidObject duty = new JalsaLioNode(cs,
								7, 1, mastLib, doc,
								0);
						operator.addNodeWithType(jalsalio, duty, offset + 2, list,9);
						duty.setLeader(addedColumn);
						added.setDuty(duty.getColumnNumber());
					}
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
					if (style != 93 && style != 97)
					{
						JalsaLioLayout.reorderAllEmployees(jalsalio, list,
								targetAssist);
					}
				}
					break;
				case 99:
				{
					int offset;
					// The node goes after srcNode and its assists when it has no children, else
					// after the last child and that child's assists.
					if (count == 0)
					{
						offset = last + srcNode.getAssistCount() + 1;
					} else
					{
						offset = jalsalio.getLayer(allChildren[count - 1]) + 1
								+ allChildren[count - 1].getAssistCount();
					}
					added = new JalsaLioNode(cs, 7, 3,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					// Assistant count by position: 3 for the second data sibling, 2 for the first
					// and fifth, none beyond the fifth and 1 otherwise. For example, order 2 gives
					// 1.
					int ct;
					if (order == 1)
					{
						ct = 3;
					} else
					{
						ct = (order == 0 || order == 4) ? 2
								: order > 4 ? 0 : 1;
					}

					int[] tra = new int[ct];
					for (int i = 0; i < ct; i++)
					{
						ISolidObject assist = new JalsaLioNode(cs,
								1, 3, mastLib, doc, 0);
						operator.addNodeWithType(jalsalio, assist, offset + i + 1, list,6);
						tra[i] = assist.getColumnNumber();
						assist.setLeader(nodeItems[count]);
					}
					added.setAssist(tra);
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 108:
				{
					int offset = last + 1;
					added = new JalsaLioNode(cs, 7, 1,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					added.setLeader(curr);
					nodeItems[count] = added.getColumnNumber();
					operator.applyEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				default:
					// Types without a case leave added null, so no node is created and null is
					// returned.
					break;
				}

				if (select && added != null)
				{
					doc.select(added, true, false, false);
				}

				// 手工添加节点，要更新层级
				if (added != null)
				{
					// Only manual adds relevel the whole diagram.
					if (type == 0)
					{
						JalsaLioLayout.adjustLevelNodes(jalsalio);
					}
				}
				return added;

			} else
			{
				// Dry run: srcNode stands for success and null for refusal; a node allowed only
				// through the directional form also yields null here.
				if (allowInsertNode)
				{
					return srcNode;
				} else
				{
					return null;
				}
			}
		} else
		{
			return null;
		}
	}
    /**
     * Adds text or a node relative to currentObj, choosing by the action from
     * JalsaLioLayout.resolveTextAnchor: 0 and 4 insert a paragraph into currentObj, 1 into its
     * last data child, 3 adds a sibling after it, and any other positive action adds a child node.
     * Without an action list or editor only the action is returned; negative actions mean nothing
     * can be done.
     */
    protected static int arrangeSubordinates(JalsaLioShape jalsaLio, ISolidObject currentObj, IShapeMediator editView, ActionList actionList, JalsaLioEditor jalsaLioObj) {
        //Main INFO
        int jalsaLioType=jalsaLio.getJalsaLio_Type();
        int jalsaLioColumn=jalsaLio.getColumnNumber();
        int currentLeaderColumn=currentObj.getLeader();
        ISolidObject currentLev0Obj=currentObj.getLeaderObject();
        
        //Find Level Of currentObj
        int currentLev=0;
        ISolidObject currentLev1Obj=null;
        // Walk up the leader chain until a leader's column is the JalsaLio column. currentLev
        // counts the steps, and currentLev1Obj ends as the ancestor placed directly under the
        // JalsaLio. Nodes led by the JalsaLio itself keep level 0 and a null currentLev1Obj.
        if(jalsaLioColumn!=currentLeaderColumn){
            int lastLeaderColumn=currentLeaderColumn;
            ISolidObject currentLeaderObj=currentLev0Obj;
            while(lastLeaderColumn!=jalsaLioColumn){
                currentLev1Obj=currentLeaderObj;
                currentLeaderObj=currentLeaderObj.getLeaderObject();
                lastLeaderColumn=currentLeaderObj.getColumnNumber();
                currentLev++;
            }
        }
        
        //CURRENT POINT
        int currentPointColumn=currentObj.getColumnNumber();
    
        //EMPLOYEES OF THE LEADER
        ISolidObject[] employeeObjects_currentLev0=currentLev0Obj.getEmployeeObjects();
        // Unlike the other move methods, the index lookup below scans the leader's full employee
        // list, so lastIndex_currentLev0 counts non-data employees too.
        ISolidObject[] dataObjects_currentLev0=filterDataNodes(employeeObjects_currentLev0);
        
        int[] employee_currentLev0=currentLev0Obj.getEmployee();
        int currentLev0Count=employee_currentLev0==null?0:employee_currentLev0.length;
        int dataObjectsCount=dataObjects_currentLev0==null?0:dataObjects_currentLev0.length;
        
        int lastIndex_currentLev0=-1;
        for (int i = 0; i < currentLev0Count; i++) {
            if(currentPointColumn==employeeObjects_currentLev0[i].getColumnNumber()) {
                lastIndex_currentLev0=i;
                break;
            }
        }
        
        //Index of the top level branch that holds currentObj
        int lastIndex = lastIndex_currentLev0;
        int[] employee_jalsaLio=jalsaLio.getEmployee();
        int jalsaLioEmployeeCount=employee_jalsaLio.length;
        // For deeper nodes, lastIndex becomes the position of the top-level branch in the
        // JalsaLio's employee list instead of the position within the leader.
        if(currentLev1Obj!=null) {
            for (int i = 0; i < jalsaLioEmployeeCount; i++) {
                if(currentLev1Obj.getColumnNumber()==employee_jalsaLio[i]) {
                    lastIndex=i;
                    break;
                }
            }
        }
        
        //SUB DATA NODES OF CURRENT OBJ
        ISolidObject[] dataObjects=filterDataNodes(currentObj.getEmployeeObjects());
        int dataObjectsIndex=dataObjects==null?0:dataObjects.length;
        
        int anchorIndex=lastIndex_currentLev0;
        // The range info replaces the level from its first entry; its second entry raises the
        // anchor when the flag is negative or the level is within it, and lowers the anchor past
        // that limit.
        long[] maxLev_Indexes=JalsaLioClipBuilder.getRangeInfo(editView,lastIndex,currentObj,false,-1,currentLev,jalsaLioType);
        if(maxLev_Indexes!=null){
            currentLev=(int)maxLev_Indexes[0];
            int nodeFlag=JalsaLioLayout.getNodeFlagEx(jalsaLioType, false, lastIndex, currentLev);
            if(nodeFlag<0 || currentLev<=nodeFlag)
                anchorIndex=Math.max(anchorIndex,(int)maxLev_Indexes[1]);
            else      
                anchorIndex=Math.min(anchorIndex,(int)maxLev_Indexes[1]);
        }
        
        // The anchor, the data-child count and the top-level index together pick the action.
        int insertAction=JalsaLioLayout.resolveTextAnchor(jalsaLioType, currentLev, anchorIndex, dataObjectsIndex, lastIndex);
        
        // Two overrides: type 87 at level 1 in a two-level diagram turns a refusal into a child
        // add, and type 86 at level 0 without text turns a child add into a paragraph insert.
        if(insertAction==-1 && currentLev==1 && jalsaLioType==87 && maxDepth(jalsaLio,0)==2){
            insertAction=2;
        }
        else if(insertAction==2 && currentLev==0 && jalsaLioType==86 && currentObj.getDataByPointer()==null){
            insertAction=0;
        }
        
        if(actionList==null || jalsaLioObj==null) return insertAction; //only computes the value
        
        if(insertAction<0) return insertAction;
        if (insertAction ==0 &&
            (  jalsaLioType==113 || jalsaLioType==115
            || jalsaLioType==105
            || (jalsaLioType==86 && currentLev==0) )) {
                 
            // Types 113, 115 and 105, and 86 at level 0, first make sure enough data employees
            // exist. The minimum is the employee count but at least 4; for type 105 it is at least
            // 9 above four employees, 4 above one, else 1. When data employees fall short and do
            // not reach the current index, the missing ones up to the current node are opened for
            // editing instead.
            int minDataCount=Math.max(currentLev0Count,jalsaLioType==98?2:4);
            if(jalsaLioType==105)
                minDataCount=Math.max(currentLev0Count,currentLev0Count>4?9:currentLev0Count>1?4:1);
            
            // For example, type 105 with three employees, one with data, and the current node at
            // index 2 opens employees 1 and 2 and returns.
            if(dataObjectsCount<minDataCount && dataObjectsCount<=lastIndex_currentLev0){
                for (int i = dataObjectsCount; i <= lastIndex_currentLev0; i++) 
                    jalsaLioObj.beginTextEdit(employeeObjects_currentLev0[i], actionList, false);
                return insertAction;
            }
        }
        if (insertAction != 0 && insertAction != 4) {
            if (insertAction == 1) { //add node next to the last data node of current obj
                // Requires at least one data child; the paragraph goes into the last one at the
                // position LayoutCalc computes two levels down.
                ISolidObject newObj=dataObjects[dataObjectsIndex-1]; 
                jalsaLioObj.insertParagraph(jalsaLioType, newObj, actionList,
                        LayoutCalc.getInsertPosition(jalsaLioType,jalsaLioEmployeeCount,lastIndex,currentLev+2,0,(JalsaLioNode)newObj,jalsaLio.isLayoutFromLeftToRight()),lastIndex,currentLev);
            } 
            else if (insertAction == 3) { //add next employee of currentLev0
                ISolidObject newObj;
                if(currentLev0Obj==jalsaLio){
                     // Requires at least one data employee. After insertion, the new node is read
                     // as the last employee of the JalsaLio.
                     ISolidObject afterObj=employeeObjects_currentLev0[dataObjectsCount-1];//Exist obj before new obj
                     jalsaLioObj.applyNodeAttributes(jalsaLio, afterObj, false, actionList, 2, null); //adds node inside of JalsaLio obj
                     ISolidObject solidObjectsB[]=jalsaLio.getEmployeeObjects();
                     newObj=solidObjectsB[solidObjectsB.length-1];
                }
                else {      
                    newObj=addNode(jalsaLio,currentLev0Obj,false,actionList,true,1,editView,jalsaLioObj);
                }
                // A failed add reports -1 rather than the action.
                if(newObj==null) return -1;
            
                // The new node is selected, opened for editing and styled one level below
                // currentObj with the data-sibling count.
                editView.select(newObj,true,false,true);
                editView.getView().beginEdit(newObj);
                LayoutCalc layout_for_Level=new LayoutCalc(jalsaLio);
                JalsaLioLayout.applyNodeAttributes(newObj,1,layout_for_Level,jalsaLioEmployeeCount,lastIndex,currentLev+1,dataObjectsCount,editView,actionList);
            } 
            else {//add node from current obj
                ISolidObject newObj=addNode(jalsaLio,currentObj,false,actionList,true,1,editView,jalsaLioObj);
                if(newObj==null) return -1;
                editView.select(newObj,true,false,true);
                editView.getView().beginEdit(newObj);
                LayoutCalc layout_for_Level=new LayoutCalc(jalsaLio);
                // The child is styled two levels below the range-derived level.
                JalsaLioLayout.applyNodeAttributes(newObj,1,layout_for_Level,jalsaLioEmployeeCount,lastIndex,currentLev+2,0,editView,actionList);
            }
        } 
        else { //add node As employee of current obj
            // Action 4 inserts the paragraph one level deeper than action 0.
            jalsaLioObj.insertParagraph(jalsaLioType, currentObj, actionList,
                    LayoutCalc.getInsertPosition(jalsaLioType,jalsaLioEmployeeCount,lastIndex,currentLev+2,0,(JalsaLioNode)currentObj,jalsaLio.isLayoutFromLeftToRight()),lastIndex,currentLev+(insertAction==4?1:0));
        }

        return insertAction;
    }
    /**
     * Promotes {@code node} one level: it moves under its leader's leader, right after its old
     * leader, and the siblings that followed it become its employees.
     *
     * @return the kind of promotion, or a negative value when it cannot be done
     */
    protected static int promoteNode(JalsaLioShape shape, ISolidObject node, IShapeMediator mediator, ActionList actions, boolean requireSimple, JalsaLioEditor editor) {
        int jalsaLio_Type = shape.getJalsaLio_Type();
        int columnNumber = shape.getColumnNumber();
        int leader = node.getLeader();
        int level = 0;
        ISolidObject leaderObject = node.getLeaderObject();
        ISolidObject topNode = null;
        // Walk up to the shape root; topNode ends as the ancestor right below it.
        if (columnNumber != leader) {
            int ancestorColumn = leader;
            ISolidObject ancestor = leaderObject;
            while (ancestorColumn != columnNumber) {
                topNode = ancestor;
                ancestor = ancestor.getLeaderObject();
                ancestorColumn = ancestor.getColumnNumber();
                level++;
            }
        }
        int nodeColumn = node.getColumnNumber();
        // siblings are the leader's data employees and nodeIndex the node's position among them;
        // employee keeps the full column list used to split siblings before and after the node.
        ISolidObject[] employeeObjects = leaderObject.getEmployeeObjects();
        ISolidObject[] siblings = filterDataNodes(employeeObjects);
        int siblingCount = siblings == null ? 0 : siblings.length;
        int nodeIndex = -1;
        for (int i = 0; i < siblingCount; i++) {
            if (nodeColumn == siblings[i].getColumnNumber()) {
                nodeIndex = i;
                break;
            }
        }
        int[] employee = leaderObject.getEmployee();
        int topIndex = nodeIndex;
        int[] rootEmployees = shape.getEmployee();
        int rootCount = rootEmployees.length;
        if (topNode != null) {
            for (int i = 0; i < rootCount; i++) {
                if (topNode.getColumnNumber() == rootEmployees[i]) {
                    topIndex = i;
                    break;
                }
            }
        }
        ISolidObject[] childObjects = node.getEmployeeObjects();
        ISolidObject[] children = filterDataNodes(childObjects);
        int childCount = children == null ? 0 : children.length;
        // Only a deeper level from the range info is taken; a shallower one is ignored.
        long[] range = JalsaLioClipBuilder.getRangeInfo(mediator, topIndex, node, false, -1, level, jalsaLio_Type);
        if (range != null) {
            level = Math.max(level, (int) range[0]);
        }
        int kind = JalsaLioLayout.resolveNodeOffset(jalsaLio_Type, level, nodeIndex, childCount, topIndex);
        if (actions != null && editor != null) {
            if (kind < 0) {
                return kind;
            }
            // With requireSimple any kind other than 0 counts as refused.
            if (requireSimple && kind != 0) {
                return -1;
            }
            if (kind == 0) {
                // Kind 0 changes no structure and only refreshes the node's level.
                JalsaLioEditor.updateJalsaLioLevel(jalsaLio_Type, node, topIndex, level);
                return kind;
            }
            // At level 1 the node becomes a new top-level item after its old branch, so the
            // position and count both grow by one. For example, top index 2 of four gives position
            // 3 of five.
            int position = level == 1 ? topIndex + 1 : topIndex;
            int positionCount = level == 1 ? rootCount + 1 : rootCount;
            Item cellObjectSheet = shape.getCellObjectSheet();
            int[] activeMasterLibs = mediator.getActiveMasterLibs();
            // Kind 1 splits the node's text into clip items and turns each into a new sibling
            // right after the node, without moving the node itself; no items refuses with -1.
            if (kind == 1) {
                ClipItem[] items = JalsaLioClipBuilder.createClipItems(node, mediator, 7);
                if (items == null) {
                    return -1;
                }
                JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                int itemCount = items == null ? 0 : items.length;
                LayoutCalc styler = new LayoutCalc(shape);
                // Items are added from last to first because each new node lands directly after
                // the node, which leaves them in their original order.
                for (int i = itemCount - 1; i >= 0; i--) {
                    editor.applyNodeAttributes(shape, node, false, actions, 2, node);
                    ISolidObject newNode = leaderObject.getEmployeeObjects()[nodeIndex + 1];
                    Color color = styler.getNodeColor(newNode, position, level - 1, 0);
                    int style = LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight());
                    editor.replaceItemTextColored(jalsaLio_Type, newNode, items[i], style, color, level - 1, true);
                    mediator.deSelectAll(false);
                }
                // A single new node opens for editing; several are selected together, the first
                // replacing the selection.
                if (itemCount == 1) {
                    editor.selectForEdit(leaderObject.getEmployeeObjects()[nodeIndex + 1], true);
                } else {
                    ISolidObject[] newSiblings = leaderObject.getEmployeeObjects();
                    for (int i = 0; i < itemCount; i++) {
                        mediator.select(newSiblings[nodeIndex + 1 + i], i == 0, false, false);
                    }
                }
            } else if (kind != 2 && kind != 4) {
                if (kind == 3) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    // Inserts the node right after its old leader in the grand leader's list. For
                    // example, [a, L, b] with L at index 1 becomes [a, L, node, b].
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    node.setLeader(grandLeader.getColumnNumber());
                    int shapeType = LayoutCalc.getNodeShapeType(jalsaLio_Type, leaderIndex + 1, level - 1, siblingCount);
                    actions.addEdit(new AssistShapeWrapper(node));
                    node.changeType(shapeType);
                    node.setShapeTypeSM(shapeType);
                    editor.applyEmployees(actions, grandLeader, newGrandEmployees);
                    // Siblings after the node become its employees, appended after its own.
                    int followingCount = siblingCount - nodeIndex - 1;
                    if (followingCount > 0) {
                        ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 1, topIndex);
                        if (item != null) {
                            // When a clip item exists, a child is first created from it, and the
                            // node's employee objects are re-read to include that child.
                            ISolidObject child = addNode(shape, node, false, actions, false, 1, mediator, editor);
                            if (child != null && item != null) {
                                editor.applyItemText(jalsaLio_Type, child, false, item, topIndex, -1, false);
                            }
                            childObjects = node.getEmployeeObjects();
                        }
                        int[] nodeEmployees = node.getEmployee();
                        int ownCount = nodeEmployees == null ? 0 : nodeEmployees.length;
                        int[] newEmployees = new int[ownCount + siblingCount - nodeIndex - 1];
                        for (int i = siblingCount - 1; i > nodeIndex; i--) {
                            employeeObjects[i].setLeader(nodeColumn);
                            // Type 11 shifts each adopted sibling by one layer and later the node
                            // by their count plus one; type 30 adjusts levels separately below.
                            if (jalsaLio_Type == 11) {
                                actions.addEdit(shape.moveLayer(employeeObjects[i], true, 1));
                            }
                        }
                        if (ownCount > 0) {
                            System.arraycopy(nodeEmployees, 0, newEmployees, 0, nodeEmployees.length);
                        }
                        System.arraycopy(employee, nodeIndex + 1, newEmployees, ownCount, followingCount);
                        editor.applyEmployees(actions, node, newEmployees);
                        if (jalsaLio_Type == 11) {
                            actions.addEdit(shape.moveLayer(node, true, followingCount + 1));
                        } else if (jalsaLio_Type != 30) {
                            // The node's own children and then the node have their levels changed
                            // by the number of adopted siblings, the children by one more.
                            if (ownCount > 0) {
                                for (int i = ownCount - 1; i >= 0; i--) {
                                    editor.applyLevelChange(shape, actions, childObjects[i], followingCount + 1);
                                }
                            }
                            editor.applyLevelChange(shape, actions, node, followingCount);
                        }
                    } else {
                        if (jalsaLio_Type == 11) {
                            actions.addEdit(shape.moveLayer(node, true, 1));
                        }
                        ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 1, topIndex);
                        ISolidObject child = null;
                        // With no following siblings a child is still added for types 11 and 29,
                        // passing type 2 when there is no clip item.
                        if (jalsaLio_Type == 11 || jalsaLio_Type == 29 || item != null) {
                            child = addNode(shape, node, false, actions, false, item != null ? 1 : 2, mediator, editor);
                            if (child != null && item != null) {
                                editor.applyItemText(jalsaLio_Type, child, false, item, topIndex, -1, false);
                            }
                        }
                        if (child != null) {
                            editor.applyEmployees(actions, node, new int[]{child.getColumnNumber()});
                        } else {
                            editor.applyEmployees(actions, node, null);
                        }
                    }
                    // Type 30 lowers the levels of the node and its old following siblings by the
                    // node's index plus one.
                    if (jalsaLio_Type == 30) {
                        int shift = nodeIndex + 1;
                        editor.applyLevelChange(shape, actions, node, -shift);
                        for (int i = nodeIndex + 1; i < siblingCount; i++) {
                            editor.applyLevelChange(shape, actions, employeeObjects[i], -shift);
                        }
                    }
                    // The old leader keeps only the siblings before the node; an emptied leader in
                    // types 11 and 29 gets a fresh child.
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                        if (jalsaLio_Type == 11 || jalsaLio_Type == 29) {
                            addNode(shape, leaderObject, false, actions, false, 2, mediator, editor);
                        }
                    }
                    JalsaLioEditor.updateJalsaLioLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (level == 1 && (jalsaLio_Type == 8 || jalsaLio_Type == 22)) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addEdit(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    editor.applyEmployees(actions, grandLeader, newGrandEmployees);
                    if (childObjects != null) {
                        actions.addEdit(shape.removeObjects(childObjects, 0));
                    }
                    int followingCount = siblingCount - nodeIndex - 1;
                    if (followingCount > 0) {
                        int[] newEmployees = new int[siblingCount - nodeIndex - 1];
                        for (int i = nodeIndex + 1; i < siblingCount; i++) {
                            employeeObjects[i].setLeader(nodeColumn);
                        }
                        System.arraycopy(employee, nodeIndex + 1, newEmployees, 0, followingCount);
                        node.setEmployee(newEmployees);
                        actions.addEdit(shape.moveLayer(node, true, followingCount));
                    } else {
                        node.setEmployee(null);
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    int assistCount = node.getAssistCount();
                    // A promoted type-8 node without assists gets two new ones.
                    if (jalsaLio_Type == 8 && assistCount == 0) {
                        // The two new assists copy the node's shape type and go at its layer and
                        // the next one.
                        int shapeType = node.getShapeType();
                        int layer = shape.getLayer(node);
                        int[] assists = new int[2];
                        for (int i = 0; i < 2; i++) {
                            ISolidObject assist = new JalsaLioNode(cellObjectSheet, 1, shapeType, activeMasterLibs,
                                    mediator, 0);
                            editor.addNodeWithType(shape, assist, layer + i, actions, 6);
                            assists[i] = assist.getColumnNumber();
                            assist.setLeader(nodeColumn);
                        }
                        node.setAssist(assists);
                    }
                    JalsaLioEditor.updateJalsaLioLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (jalsaLio_Type == 53) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addEdit(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    editor.applyEmployees(actions, grandLeader, newGrandEmployees);
                    // Type 53 puts a child made from the clip item first, followed by the adopted
                    // siblings; the node's old employees are removed when it gains new ones or
                    // sits at level 1.
                    ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (item != null) {
                        child = addNode(shape, node, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && item != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, item, position, -1, false);
                    }
                    int employeeCount = siblingCount - nodeIndex - 1 + (child != null ? 1 : 0);
                    if (employeeCount > 0) {
                        int[] newEmployees = new int[employeeCount];
                        int start = 0;
                        if (child != null) {
                            newEmployees[0] = child.getColumnNumber();
                            start = 1;
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                employeeObjects[i].setLeader(nodeColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, start, siblingCount - nodeIndex - 1);
                        }
                        if (childObjects != null) {
                            actions.addEdit(shape.removeObjects(childObjects, 0));
                        }
                        node.setEmployee(newEmployees);
                    } else if (level == 1) {
                        if (childObjects != null) {
                            actions.addEdit(shape.removeObjects(childObjects, 0));
                        }
                        node.setEmployee(null);
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    JalsaLioEditor.updateJalsaLioLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (jalsaLio_Type == 82) {
                    // Type 82 replaces the node rather than moving it: a new node created after
                    // the old leader takes the node's text and a child from the clip, adopts the
                    // following siblings, and the old node and its children are removed. A missing
                    // clip item refuses with -1.
                    ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.applyNodeAttributes(shape, leaderObject, false, actions, 2, node);
                    // applyNodeAttributes with mode 2 inserts the new node right after the old
                    // leader, so it is read back at leaderIndex + 1.
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new LayoutCalc(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.replaceItemTextColored(jalsaLio_Type, newNode, item,
                            LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, false);
                    ClipItem childItem = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, newNode, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, position, -1, false);
                    }
                    int childSlot = child != null ? 1 : 0;
                    int followingCount = siblingCount - nodeIndex - 1;
                    int total = childSlot + followingCount;
                    if (total > 0) {
                        int newColumn = newNode.getColumnNumber();
                        int[] newEmployees = new int[total];
                        if (childCount == 0 && child != null) {
                            newEmployees[0] = child.getColumnNumber();
                        }
                        if (followingCount > 0) {
                            for (int i = siblingCount - 1; i > nodeIndex; i--) {
                                actions.addEdit(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                                // Each adopted sibling's first employee is shifted by the node's
                                // index plus one, and the new node by the number adopted.
                                actions.addEdit(shape.moveLayer(employeeObjects[i].getEmployeeObjects()[0], true, nodeIndex + 1));
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, childSlot, followingCount);
                            actions.addEdit(shape.moveLayer(newNode, false, followingCount));
                        }
                        editor.applyEmployees(actions, newNode, newEmployees);
                    }
                    if (childObjects != null) {
                        actions.addEdit(shape.removeObjects(childObjects, 0));
                    }
                    actions.addEdit(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                } else if (kind == 7) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    if (JalsaLioLayout.refreshOverlapState((JalsaLioNode) node)) {
                        ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 3, topIndex);
                        ClipItem[] items = JalsaLioClipBuilder.createClipItems(node, mediator, 3);
                        int itemCount = items == null ? 0 : items.length;
                        LayoutCalc styler = new LayoutCalc(shape);
                        for (int i = itemCount - 1; i >= 0; i--) {
                            editor.applyNodeAttributes(shape, node, false, actions, 2, node);
                            ISolidObject newNode = leaderObject.getEmployeeObjects()[nodeIndex + 1];
                            Color color = styler.getNodeColor(newNode, 0, level, 0);
                            int style = LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight());
                            editor.replaceItemTextColored(jalsaLio_Type, newNode, items[i], style, color, level, true);
                        }
                        editor.replaceItemTextColored(jalsaLio_Type, node, item, 0, styler.getNodeColor(node, nodeIndex + 1, level - 1, 0), level - 1, true);
                        ((JalsaLioNode) node).setPending(false);
                        // Re-reading keeps siblingCount and both arrays consistent with the
                        // siblings just added.
                        employee = leaderObject.getEmployee();
                        siblingCount = employee.length;
                        employeeObjects = leaderObject.getEmployeeObjects();
                    }
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addEdit(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    int shapeType = LayoutCalc.getNodeShapeType(jalsaLio_Type, leaderIndex + 1, level - 1, siblingCount);
                    node.changeType(shapeType);
                    node.setShapeTypeSM(shapeType);
                    editor.applyEmployees(actions, grandLeader, newGrandEmployees);
                    int followingCount = siblingCount - nodeIndex - 1;
                    if (followingCount > 0) {
                        int[] nodeEmployees = node.getEmployee();
                        int ownCount = nodeEmployees == null ? 0 : nodeEmployees.length;
                        // The leader is shifted by the count from the node onward and the node by
                        // the number it adopts.
                        actions.addEdit(shape.moveLayer(leaderObject, false, siblingCount - nodeIndex));
                        int[] newEmployees = new int[ownCount + siblingCount - nodeIndex - 1];
                        for (int i = nodeIndex + 1; i < siblingCount; i++) {
                            employeeObjects[i].setLeader(nodeColumn);
                        }
                        if (ownCount > 0) {
                            System.arraycopy(nodeEmployees, 0, newEmployees, 0, ownCount);
                        }
                        System.arraycopy(employee, nodeIndex + 1, newEmployees, ownCount, followingCount);
                        editor.applyEmployees(actions, node, newEmployees);
                        actions.addEdit(shape.moveLayer(node, true, followingCount));
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    JalsaLioLayout.adjustJalsaLioNodes(shape, actions, mediator, editor);
                    JalsaLioEditor.updateJalsaLioLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (kind == 6) {
                    // Kind 6 serves the connector-based types: the node's connector is removed at
                    // level 1 or, deeper, re-led to the grand leader, or to its first assist for
                    // types 90 and 91.
                    JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addEdit(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    editor.applyEmployees(actions, grandLeader, newGrandEmployees);
                    boolean inRange = jalsaLio_Type >= 88 && jalsaLio_Type <= 97;
                    boolean useAssist = jalsaLio_Type == 91 || jalsaLio_Type == 90;
                    if ((jalsaLio_Type == 93 || jalsaLio_Type == 97) && level == 1) {
                        actions.addEdit(shape.moveLayer(node, false, shape.getLayer(node) - shape.getLayer(leaderObject)));
                    }
                    ISolidObject match = findMatchingChild(shape, node, inRange, useAssist);
                    if (match != null) {
                        if (level == 1) {
                            actions.addEdit(shape.removeObject(match, 0));
                        } else {
                            match.setLeader(useAssist ? grandLeader.getAssist()[0] : grandLeader.getColumnNumber());
                        }
                    }
                    // The node's data children stay first, followed by the adopted siblings, whose
                    // connectors are re-led to the node or its first assist.
                    int employeeCount = childCount + siblingCount - nodeIndex - 1;
                    if (employeeCount > 0) {
                        int[] newEmployees = new int[employeeCount];
                        for (int i = 0; i < childCount; i++) {
                            newEmployees[i] = children[i].getColumnNumber();
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                ISolidObject siblingMatch = findMatchingChild(shape, employeeObjects[i], inRange, useAssist);
                                if (siblingMatch != null) {
                                    actions.addEdit(new AssistShapeWrapper(siblingMatch));
                                    siblingMatch.setLeader(useAssist ? node.getAssist()[0] : nodeColumn);
                                }
                                actions.addEdit(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(nodeColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, childCount, siblingCount - nodeIndex - 1);
                        }
                        editor.applyEmployees(actions, node, newEmployees);
                    }
                    if (level == 1) {
                        // At level 1 a node of type 3 becomes 4 and any other becomes 1.
                        node.setNodeType(node.getNodeType() == 3 ? 4 : 1);
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    JalsaLioEditor.updateJalsaLioLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (jalsaLio_Type == 47) {
                    // Type 47 also replaces the node, and splits the first child's text into
                    // separate nodes, each with its own assist of shape type 3.
                    ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.applyNodeAttributes(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new LayoutCalc(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.replaceItemTextColored(jalsaLio_Type, newNode, item,
                            LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, false);
                    int layer = shape.getLayer(node);
                    int newLayer = shape.getLayer(newNode);
                    // The new node and its first assist are shifted by the distance between the
                    // new node's layer and the old node's.
                    actions.addEdit(shape.moveLayer(newNode.getAssistObjects()[0], false, newLayer - layer));
                    actions.addEdit(shape.moveLayer(newNode, false, newLayer - layer));
                    int offset = childCount;
                    int total = offset + siblingCount - nodeIndex - 1;
                    if (total > 0) {
                        int newColumn = newNode.getColumnNumber();
                        ClipItem[] items = childCount < 1 ? null : JalsaLioClipBuilder.createClipItems(children[0], mediator, 0);
                        int itemCount = items == null ? 0 : items.length;
                        // Extra slots hold the additional nodes when the first child's text splits
                        // into more than one item.
                        int[] newEmployees = new int[total + (itemCount > 1 ? itemCount - 1 : 0)];
                        // The first child's text items become separate nodes, each with its own assist.
                        if (itemCount > 0) {
                            int childLayer = shape.getLayer(children[0]);
                            for (int i = itemCount - 1; i >= 0; i--) {
                                ISolidObject itemNode = new JalsaLioNode(cellObjectSheet, 7, children[0].getShapeType(),
                                        activeMasterLibs, mediator, 0);
                                editor.addNodeAt(shape, itemNode, childLayer, actions);
                                ISolidObject assist = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                editor.addNodeWithType(shape, assist, childLayer, actions, 7);
                                newEmployees[i] = itemNode.getColumnNumber();
                                itemNode.setAssist(new int[]{assist.getColumnNumber()});
                                assist.setLeader(newEmployees[i]);
                                itemNode.setLeader(newColumn);
                                editor.replaceItemText(jalsaLio_Type, itemNode, items[i], level, true);
                            }
                            actions.addEdit(shape.removeObject(children[0], 0));
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                actions.addEdit(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, offset, siblingCount - nodeIndex - 1);
                        }
                        editor.applyEmployees(actions, newNode, newEmployees);
                    }
                    ISolidObject[] assistObjects = node.getAssistObjects();
                    if (assistObjects != null) {
                        actions.addEdit(shape.removeObjects(assistObjects, 0));
                    }
                    actions.addEdit(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                } else if (jalsaLio_Type != 4 && jalsaLio_Type != 99) {
                    // Remaining types except 4 and 99 replace the node with a new one that adopts
                    // its data children, the following siblings and their connectors.
                    ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.applyNodeAttributes(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new LayoutCalc(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.replaceItemTextColored(jalsaLio_Type, newNode, item,
                            LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, false);
                    ClipItem childItem = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, newNode, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, position, -1, false);
                    }
                    ISolidObject oldMatch = findMatchingChild(shape, node, false, false);
                    int offset = childCount + (childCount == 0 && child != null ? 1 : 0);
                    int total = offset + siblingCount - nodeIndex - 1;
                    if (total > 0) {
                        // perNode counts the layers each moved member takes: itself, a connector
                        // when the node had one, and the node's assists. For example, one
                        // connector and two assists give 4, so two data children start moved at 8.
                        int perNode = 1 + (oldMatch != null ? 1 : 0) + node.getAssistCount();
                        int moved = childCount * perNode;
                        int newColumn = newNode.getColumnNumber();
                        int[] newEmployees = new int[total];
                        for (int i = 0; i < childCount; i++) {
                            actions.addEdit(new AssistShapeWrapper(children[i]));
                            children[i].setLeader(newColumn);
                            newEmployees[i] = children[i].getColumnNumber();
                            ISolidObject childMatch = findMatchingChild(shape, children[i], false, false);
                            if (childMatch != null) {
                                actions.addEdit(new AssistShapeWrapper(childMatch));
                                childMatch.setLeader(newColumn);
                            }
                        }
                        if (childCount == 0 && child != null) {
                            newEmployees[0] = child.getColumnNumber();
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                ISolidObject siblingMatch = findMatchingChild(shape, employeeObjects[i], false, false);
                                if (siblingMatch != null) {
                                    actions.addEdit(new AssistShapeWrapper(siblingMatch));
                                    siblingMatch.setLeader(newColumn);
                                }
                                actions.addEdit(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                                // Each adopted sibling adds its subtree's count, and the total
                                // shifts the new node's subtree through appendSubtreeActions.
                                moved += countAssists(employeeObjects[i], perNode);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, offset, siblingCount - nodeIndex - 1);
                        }
                        appendSubtreeActions(shape, actions, newNode, moved, false, null, findMatchingChild(shape, newNode, false, false), false, false);
                        editor.applyEmployees(actions, newNode, newEmployees);
                    }
                    if (oldMatch != null) {
                        actions.addEdit(shape.removeObject(oldMatch, 0));
                    }
                    ISolidObject[] assistObjects = node.getAssistObjects();
                    if (assistObjects != null) {
                        actions.addEdit(shape.removeObjects(assistObjects, 0));
                    }
                    if (childCount == 0 && childObjects != null) {
                        actions.addEdit(shape.removeObjects(childObjects, 0));
                    }
                    actions.addEdit(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                } else {
                    // Types 4 and 99 replace the node the same way without connector handling.
                    ClipItem item = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.applyNodeAttributes(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new LayoutCalc(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.replaceItemTextColored(jalsaLio_Type, newNode, item,
                            LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, true);
                    ClipItem childItem = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, newNode, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, position, -1, false);
                    }
                    // Type 4 shifts the new node and its first assist back toward the old node's
                    // layer, one layer less at level 1.
                    if (jalsaLio_Type == 4) {
                        int layer = shape.getLayer(node);
                        int layerShift = shape.getLayer(newNode) - layer - (level == 1 ? 1 : 0);
                        ISolidObject[] assistObjects = newNode.getAssistObjects();
                        if (assistObjects != null) {
                            actions.addEdit(shape.moveLayer(assistObjects[0], false, layerShift));
                        }
                        actions.addEdit(shape.moveLayer(newNode, false, layerShift));
                    }
                    int offset = childCount + (childCount == 0 && child != null ? 1 : 0);
                    int total = offset + siblingCount - nodeIndex - 1;
                    if (total > 0) {
                        int newColumn = newNode.getColumnNumber();
                        int[] newEmployees = new int[total];
                        for (int i = 0; i < childCount; i++) {
                            actions.addEdit(new AssistShapeWrapper(children[i]));
                            children[i].setLeader(newColumn);
                            newEmployees[i] = children[i].getColumnNumber();
                        }
                        if (childCount == 0 && child != null) {
                            newEmployees[0] = child.getColumnNumber();
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                actions.addEdit(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, offset, siblingCount - nodeIndex - 1);
                        }
                        editor.applyEmployees(actions, newNode, newEmployees);
                    }
                    ISolidObject[] assistObjects = node.getAssistObjects();
                    if (assistObjects != null) {
                        actions.addEdit(shape.removeObjects(assistObjects, 0));
                    }
                    actions.addEdit(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.applyEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.applyEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                }
            } else {
                // Kinds 2 and 4 split the node's text into items; each becomes a new node after
                // the old leader, with a child from its own clip item.
                boolean hasText = node.getDataByPointer() != null;
                ClipItem[] items = JalsaLioClipBuilder.createClipItems(node, mediator, 0);
                if (items == null) {
                    return -1;
                }
                JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
                ISolidObject grandLeader = leaderObject.getLeaderObject();
                int[] grandEmployees = grandLeader.getEmployee();
                int grandCount = grandEmployees.length;
                int leaderIndex = -1;
                for (int i = 0; i < grandCount; i++) {
                    if (leader == grandEmployees[i]) {
                        leaderIndex = i;
                        break;
                    }
                }
                int itemCount = items == null ? 0 : items.length;
                // Each text item becomes a new node placed right after the old leader.
                for (int i = itemCount - 1; i >= 0; i--) {
                    editor.applyNodeAttributes(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new LayoutCalc(shape).getNodeColor(newNode, position, level - 1, 0);
                    int style = LayoutCalc.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight());
                    editor.replaceItemTextColored(jalsaLio_Type, newNode, items[i], style, color, level - 1, true);
                    mediator.deSelectAll(false);
                    // The new node's top-level index is looked up afresh for each item.
                    int newIndex = JalsaLioLayout.indexOfEmployee(shape, newNode);
                    ClipItem childItem = JalsaLioClipBuilder.createClipItem(jalsaLio_Type, newNode, true, mediator, 1, newIndex);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, newIndex, -1, false);
                    }
                }
                // When the node had text, kind 4 records a NodeTextEdit and releases its data
                // pointer, while kind 2 goes through canMoveWith.
                if (hasText) {
                    if (kind == 4) {
                        actions.addEdit(new NodeTextEdit(node, true));
                        editor.releaseDataPointer(node);
                    } else {
                        editor.canMoveWith(shape, node, actions, false, true);
                    }
                }
                if (itemCount == 1) {
                    editor.selectForEdit(grandLeader.getEmployeeObjects()[leaderIndex + 1], true);
                } else {
                    ISolidObject[] newSiblings = grandLeader.getEmployeeObjects();
                    for (int i = 0; i < itemCount; i++) {
                        mediator.select(newSiblings[leaderIndex + 1 + i], i == 0, false, false);
                    }
                }
            }
            // Every structural kind ends with node adjustment and relayout; kind 0 returned
            // earlier.
            JalsaLioLayout.adjustJalsaLioNodes(shape, actions, mediator, editor);
            JalsaLioLayout.relayoutNodes(shape);
            return kind;
        }
        // Dry run: the resolved kind is returned without edits.
        return kind;
    }
	// Moves the node under its previous sibling and rebuilds the employee lists of the nodes
	// involved, recording each change in the action list. Returns the resolved move mode, or a
	// negative value when the move cannot be done.
	protected static int arrangeNodes(JalsaLioShape shape, ISolidObject node, IShapeMediator mediator, ActionList actions, JalsaLioEditor editor) {
		int type = shape.getJalsaLio_Type();
		int rootColumn = shape.getColumnNumber();
		int leader = node.getLeader();
		int depth = 0;
		ISolidObject leaderObject = node.getLeaderObject();
		ISolidObject topAncestor = null;
		// depth counts steps from the leader up to the shape and topAncestor ends as the node
		// directly under it; both stay unset for a top-level node.
		if (rootColumn != leader) {
			int chainColumn = leader;
			ISolidObject chainObject = leaderObject;
			while (chainColumn != rootColumn) {
				topAncestor = chainObject;
				chainObject = chainObject.getLeaderObject();
				chainColumn = chainObject.getColumnNumber();
				depth++;
			}
		}
		int nodeColumn = node.getColumnNumber();
		// siblings keeps every employee of the leader and dataSiblings only the data nodes;
		// nodeIndex is a position among the data nodes.
		ISolidObject[] siblings = leaderObject.getEmployeeObjects();
		ISolidObject[] dataSiblings = filterDataNodes(siblings);
		int siblingCount = (dataSiblings == null) ? 0 : dataSiblings.length;
		int nodeIndex = -1;
		for (int index = 0; index < siblingCount; index++) {
			if (nodeColumn == dataSiblings[index].getColumnNumber()) {
				nodeIndex = index;
				break;
			}
		}
		int[] siblingColumns = leaderObject.getEmployee();
		int topIndex = nodeIndex;
		int[] rootEmployees = shape.getEmployee();
		int rootEmployeeCount = rootEmployees.length;
		if (topAncestor != null)
			for (int index = 0; index < rootEmployeeCount; index++) {
				if (topAncestor.getColumnNumber() == rootEmployees[index]) {
					topIndex = index;
					break;
				}
			}
		ISolidObject[] children = node.getEmployeeObjects();
		ISolidObject[] dataChildren = filterDataNodes(children);
		int childCount = (dataChildren == null) ? 0 : dataChildren.length;
		int rangeIndex = nodeIndex;
		// The range info replaces the depth, and its index replaces the range index beyond the
		// node flag's depth limit or raises it within that limit.
		long[] rangeInfo = JalsaLioClipBuilder.getRangeInfo(mediator, topIndex, node, true, -1, depth, type);
		if (rangeInfo != null) {
			depth = (int)rangeInfo[0];
			int flag = JalsaLioLayout.getNodeFlagEx(type, false, topIndex, depth);
			if (flag >= 0 && depth > flag) {
				rangeIndex = (int)rangeInfo[1];
			} else {
				rangeIndex = Math.max(rangeIndex, (int)rangeInfo[1]);
			}
		}
		// mode picks the branch below: 0 only reorders siblings, 1 merges the node's text into the
		// previous sibling, 2 and 4 into that sibling's first child, 3, 7 and 8 rebuild employee
		// lists, and other modes are handled by type.
		int mode = JalsaLioLayout.resolveNodeOffsetReverse(type, depth, rangeIndex, childCount, topIndex);
		if (actions == null || editor == null)
			return mode;
		if (mode < 0)
			return mode;
		if (mode == 0) {
			editor.moveSibling(type, node, topIndex, true);
			return mode;
		}
		// At depth 0 the node joins the branch before its own, so the level index is one less. For
		// example, top index 3 becomes 2.
		int levelIndex = (depth == 0) ? (topIndex - 1) : topIndex;
		Item sheet = shape.getCellObjectSheet();
		int[] activeMasterLibs = mediator.getActiveMasterLibs();
		// Mode 1 reorders, copies the node's text into the previous sibling and removes the node
		// through canMoveWith, restoring the caret position after the text change.
		if (mode == 1) {
			editor.moveSibling(type, node, topIndex, true);
			ClipItem clipItem = JalsaLioClipBuilder.createClipItem(type,
						node, false,
						mediator, 0, topIndex);
			if (clipItem == null)
				return -1;
			editor.canMoveWith(shape, node, actions, false, true);
			ISolidObject previous = siblings[nodeIndex - 1];
			editor.selectForEdit(previous, true);
			DataPointer dataPointer = (DataPointer)previous.getDataByPointer();
			DocumentView canvas = dataPointer.getDocumentView();
			long position = canvas.getCaretOffset();
			editor.applyItemTextOptions(type, previous, true, clipItem, levelIndex, -2, false, false, false, false);
			canvas.getSelectionModel().setCaret(position);
			JalsaLioLayout.refreshOverlapState((JalsaLioNode)previous);
			JalsaLioLayout.applyNodeAlignment(type, previous,
					LayoutCalc.resolveAlignment(type, rootEmployeeCount, levelIndex, depth + 1, 0, (JalsaLioNode)previous, shape.isLayoutFromLeftToRight()), levelIndex);
		} else if (mode == 2 || mode == 4) {
			ClipItem clipItem = JalsaLioClipBuilder.createClipItem(type,
						node, false,
						mediator, 0, topIndex);
			if (clipItem == null)
				return -1;
			ISolidObject previous = siblings[nodeIndex - 1];
			ISolidObject[] previousChildren = filterDataNodes(previous.getEmployeeObjects());
			boolean created = false;
			// When the previous sibling has no data child, one is created first and the text is
			// marked as going into a new node.
			if (previousChildren == null || previousChildren.length == 0) {
				addNode(shape, previous, false, actions, false, 1, mediator, editor);
				previousChildren = filterDataNodes(previous.getEmployeeObjects());
				created = true;
			}
			ISolidObject target = previousChildren[0];
			editor.selectForEdit(target, true);
			editor.applyItemTextOptions(type, target, true, clipItem, levelIndex, depth + 1, false, created, false, false);
			DocumentView canvas = ((DataPointer)target.getDataByPointer()).getDocumentView();
			long position = canvas.getSelectionModel().getPosition();
			// Each data child's text is appended into the same target and the child is removed.
			for (int index = 0; index < childCount; index++) {
				ClipItem childItem = JalsaLioClipBuilder.createClipItem(type, dataChildren[index], false, mediator, 0, levelIndex);
				if (childItem != null) {
					editor.applyItemTextOptions(type, target, false, childItem, levelIndex, depth + 1, false, false, false, false);
					editor.canMoveWith(shape, dataChildren[index], actions, false, true);
				}
			}
			editor.canMoveWith(shape, node, actions, false, true);
			if (type == 62) {
				// Type 62 keeps 10 shape assists plus a count from the sibling count: 0 below
				// three siblings, one less than the count for three or four, 5 for five, 7 for six
				// and 8 for seven or more. For example, four siblings keep 13.
				int keptCount = 10 + ((siblingCount < 3) ? 0 : ((siblingCount == 5) ? 5 : ((siblingCount >= 7) ? 8 : ((siblingCount < 5) ? (siblingCount - 1) : 7))));
				int[] assist = shape.getAssist();
				int assistCount = assist.length;
				// The first keptCount - 7 assists and the last seven are kept and the middle ones
				// removed. For example, 20 assists with keptCount 13 keep indexes 0 to 5 and 13 to
				// 19.
				if (keptCount < assistCount) {
					ISolidObject[] assistObjects = shape.getAssistObjects();
					int[] keptAssists = new int[keptCount];
					int headCount = keptCount - 7;
					for (int index = 0; index < headCount; index++)
						keptAssists[index] = assist[index];
					for (int index = headCount; index < assistCount - 7; index++)
						actions.addEdit(shape.removeObject(assistObjects[index], 0));
					int from = assistCount - 7;
					int to = keptCount - 7;
					while (from < assistCount) {
						keptAssists[to] = assist[from];
						from++;
						to++;
					}
					shape.setAssist(keptAssists);
				}
			}
			JalsaLioLayout.refreshOverlapState((JalsaLioNode)target);
			JalsaLioLayout.applyNodeAlignment(type, target,
					LayoutCalc.resolveAlignment(type, rootEmployeeCount, levelIndex, depth + 1, 0, (JalsaLioNode)target, shape.isLayoutFromLeftToRight()), levelIndex);
			canvas.getSelectionModel().setCaret(position);
		} else {
			int[] remaining;
			if (mode == 7) {
				// remaining is the leader's list without the node.
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				ISolidObject[] previousChildren = previous.getEmployeeObjects();
				ISolidObject[] previousDataChildren = filterDataNodes(previousChildren);
				int previousChildCount = (previousChildren == null) ? 0 : previousChildren.length;
				int previousDataCount = (previousDataChildren == null) ? 0 : previousDataChildren.length;
				// Mode 7 gives the previous sibling a list of at least four: its data children,
				// the node, the node's data children, then any of its own non-data children
				// sitting beyond those slots.
				int[] merged = new int[Math.max(4, 1 + previousDataCount + childCount)];
				for (int index = 0; index < previousDataCount; index++)
					merged[index] = previousDataChildren[index].getColumnNumber();
				merged[previousDataCount] = nodeColumn;
				// Non-data children displaced by the node and its children go to canMoveWith. For
				// example, one data child plus three others and a childless node yield [d0, node,
				// c2, c3], with c1 passed on.
				if (previousDataCount < previousChildCount)
					editor.canMoveWith(shape, previousChildren[previousDataCount], actions, false, false);
				if (childCount > 0) {
					for (int index = 0; index < childCount; index++) {
						dataChildren[index].setLeader(previousColumn);
						if (previousDataCount + 1 + index < previousChildCount)
							editor.canMoveWith(shape, previousChildren[previousDataCount + 1 + index], actions, false, false);
						merged[previousDataCount + 1 + index] = dataChildren[index].getColumnNumber();
					}
					int allChildCount = children.length;
					for (int index = childCount; index < allChildCount; index++)
						editor.canMoveWith(shape, children[index], actions, false, false);
				}
				for (int index = 1 + previousDataCount + childCount; index < 4; index++)
					merged[index] = previousChildren[index].getColumnNumber();
				// The node is shifted by its child count and the previous sibling by the number of
				// slots it gained.
				actions.addEdit(shape.moveLayer(node, false, childCount));
				actions.addEdit(shape.moveLayer(previous, true, merged.length - previousDataCount));
				editor.applyEmployees(actions, node, null);
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.applyEmployees(actions, previous, merged);
				editor.applyEmployees(actions, leaderObject, remaining);
			} else if (mode == 3) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				// Mode 3 gives the previous sibling its own employees, then the node, then the
				// node's employees, all at one level.
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++)
						children[index].setLeader(previousColumn);
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				// Type 30 changes the levels of the node and its children by the previous
				// sibling's employee count plus one; other types change the node's by minus its
				// own employee count.
				if (type == 30) {
					int levelOffset = previousCount + 1;
					if (nodeEmployeeCount > 0)
						for (int index = nodeEmployeeCount - 1; index >= 0; index--)
							editor.applyLevelChange(shape, actions, children[index], levelOffset);
					editor.applyLevelChange(shape, actions, node, levelOffset);
				} else {
					editor.applyLevelChange(shape, actions, node, -nodeEmployeeCount);
				}
				editor.applyEmployees(actions, node, null);
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.applyEmployees(actions, previous, merged);
				// Type 98 with two siblings keeps two top items: a placeholder without data takes
				// the node's place in the leader's list, so [a, node] becomes [a, placeholder].
				if (type == 98 && siblingCount == 2) {
					int[] newSiblings = new int[siblingCount];
					System.arraycopy(siblingColumns, 0, newSiblings, 0, nodeIndex);
					ISolidObject placeholder = new JalsaLioNode(sheet, 7, node.getShapeType(), activeMasterLibs, mediator, 0);
					editor.releaseDataPointer(placeholder);
					editor.addNode(shape, placeholder, actions);
					newSiblings[1] = placeholder.getColumnNumber();
					placeholder.setLeader(rootColumn);
					editor.applyEmployees(actions, leaderObject, newSiblings);
				} else {
					editor.applyEmployees(actions, leaderObject, remaining);
				}
			} else if (mode == 8) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				ISolidObject[] previousChildren = previous.getEmployeeObjects();
				ISolidObject[] previousDataChildren = filterDataNodes(previousChildren);
				int[] nodeEmployees = node.getEmployee();
				int previousDataCount = (previousDataChildren == null) ? 0 : previousDataChildren.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				// Mode 8 merges data children only; a previous sibling without data children loses
				// its old ones, and so does the node.
				int[] merged = new int[1 + previousDataCount + childCount];
				for (int index = 0; index < previousDataCount; index++)
					merged[index] = previousDataChildren[index].getColumnNumber();
				merged[previousDataCount] = nodeColumn;
				if (childCount > 0)
					for (int index = 0; index < childCount; index++) {
						dataChildren[index].setLeader(previousColumn);
						merged[previousDataCount + 1 + index] = dataChildren[index].getColumnNumber();
						// Type 11 shifts each moved data child by one layer and the node by its
						// employee count plus one.
						if (type == 11)
							actions.addEdit(shape.moveLayer(dataChildren[index], false, 1));
					}
				if (type == 11)
					actions.addEdit(shape.moveLayer(node, false, nodeEmployeeCount + 1));
				if (previousDataCount == 0 && previousChildren != null && previousChildren.length > 0)
					actions.addEdit(shape.removeObjects(previousChildren, 0));
				int allChildCount = (children == null) ? 0 : children.length;
				if (childCount == 0 && allChildCount > 0)
					actions.addEdit(shape.removeObjects(children, 0));
				editor.applyEmployees(actions, node, null);
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.applyEmployees(actions, previous, merged);
				editor.applyEmployees(actions, leaderObject, remaining);
			} else if (type == 8 || type == 22 || type == 52) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				actions.addEdit(new AssistShapeWrapper(node));
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++) {
						actions.addEdit(new AssistShapeWrapper(children[index]));
						children[index].setLeader(previousColumn);
					}
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				// Type 52 gives the node four fresh sub-nodes of shape type 20; types 8 and 22
				// give it one child with node kind 6 or 5, and type 8 also drops the node's
				// assists.
				if (type == 52) {
					int layer = shape.getLayer(node);
					int[] newColumns = new int[4];
					ISolidObject[] newNodes = new ISolidObject[4];
					for (int index = 0; index < 4; index++) {
						newNodes[index] = new JalsaLioNode(sheet, 1, 20, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, newNodes[index], layer + index, actions, 8);
						newColumns[index] = newNodes[index].getColumnNumber();
						newNodes[index].setLeader(nodeColumn);
					}
					editor.applyEmployees(actions, node, newColumns);
				} else {
					int layer = shape.getLayer(node);
					int nodeKind = (type == 8) ? 6 : 5;
					ISolidObject child = new JalsaLioNode(sheet, 1, shapeType, activeMasterLibs, mediator, 0);
					editor.addNodeWithType(shape, child, layer, actions, nodeKind);
					child.setLeader(nodeColumn);
					editor.applyEmployees(actions, node, new int[] { child.getColumnNumber() });
					int assistCount = node.getAssistCount();
					if (type == 8 && assistCount > 0) {
						actions.addEdit(shape.removeObjects(node.getAssistObjects(), 0));
						node.setAssist(null);
					}
				}
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.applyEmployees(actions, previous, merged);
				editor.applyEmployees(actions, leaderObject, remaining);
			} else if (type == 53) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++) {
						actions.addEdit(new AssistShapeWrapper(children[index]));
						children[index].setLeader(previousColumn);
					}
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				// Type 53 adds placeholder employees only for the second data sibling: two when
				// the previous sibling had 0 or 3 employees, one when it had 1, none otherwise.
				int placeholderCount = (previousCount != 0 && previousCount != 3) ? ((previousCount == 1) ? 1 : 0) : 2;
				if (nodeIndex == 1 && placeholderCount > 0) {
					int[] newColumns = new int[placeholderCount];
					for (int index = 0; index < placeholderCount; index++) {
						ISolidObject placeholder = new JalsaLioNode(sheet, 1, shapeType, activeMasterLibs, mediator, 0);
						editor.addNodeOfType(shape, placeholder, actions, 7);
						placeholder.setLeader(nodeColumn);
						newColumns[index] = placeholder.getColumnNumber();
					}
					editor.applyEmployees(actions, node, newColumns);
				} else {
					editor.applyEmployees(actions, node, null);
				}
				node.setLeader(previousColumn);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				// When the node was the second sibling and at least two remain, its assists move
				// to the sibling that now takes its place, whose column is remaining[nodeIndex];
				// otherwise they are removed.
				if (nodeIndex == 1 && remaining.length >= 2) {
					int[] assist = node.getAssist();
					ISolidObject[] assistObjects = node.getAssistObjects();
					for (int index = 0; index < assist.length; index++)
						assistObjects[index].setLeader(remaining[nodeIndex]);
					editor.setAssists(actions, siblings[nodeIndex + 1], assist.clone());
				} else {
					ISolidObject[] assistObjects = node.getAssistObjects();
					if (((assistObjects == null) ? 0 : assistObjects.length) > 0) {
						actions.addEdit(shape.removeObjects(assistObjects, 0));
						node.setAssist(null);
					}
				}
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.applyEmployees(actions, previous, merged);
				editor.applyEmployees(actions, leaderObject, remaining);
			} else if (type == 82) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				actions.addEdit(new AssistShapeWrapper(node));
				node.setLeader(previousColumn);
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++) {
						actions.addEdit(new AssistShapeWrapper(children[index]));
						children[index].setLeader(previousColumn);
					}
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				// Type 82 places the node's new child at the layer equal to the total employee
				// count of the earlier siblings.
				int layer = 0;
				for (int index = 0; index < nodeIndex; index++)
					layer += siblings[index].getEmployeeCount();
				int childType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 2, 0, remaining.length);
				ISolidObject child = new JalsaLioNode(sheet, 1, childType, activeMasterLibs, mediator, 0);
				editor.addNodeWithType(shape, child, layer, actions, 7);
				child.setLeader(nodeColumn);
				editor.applyEmployees(actions, node, new int[] { child.getColumnNumber() });
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.applyEmployees(actions, previous, merged);
				editor.applyEmployees(actions, leaderObject, remaining);
			} else {
				if (type == 93 || type == 97) {
					remaining = new int[siblingCount - 1];
					System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
					System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
					ISolidObject previous = siblings[nodeIndex - 1];
					int previousColumn = previous.getColumnNumber();
					int[] previousEmployees = previous.getEmployee();
					int[] nodeEmployees = node.getEmployee();
					int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
					int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
					int[] merged = new int[1 + previousCount + nodeEmployeeCount];
					if (previousCount > 0)
						System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
					merged[previousCount] = nodeColumn;
					// Types 93 and 97 reuse the node's connector or create one of shape type 34
					// led by the previous sibling.
					ISolidObject connector = findMatchingChild(shape, node, true, false);
					// For the second top item at depth 0 the node is shifted by one, plus one for
					// a connector, plus the subtree sizes of the previous sibling's employees.
					if (topIndex == 1 && depth == 0) {
						int layerShift = 1 + ((connector == null) ? 0 : 1);
						if (previousCount > 0) {
							ISolidObject[] previousChildren = previous.getEmployeeObjects();
							for (int index = 0; index < previousCount; index++)
								layerShift += countAssists(previousChildren[index], 2);
						}
						actions.addEdit(shape.moveLayer(node, true, layerShift));
					}
					int nodeType = node.getNodeType();
					if (connector != null) {
						actions.addEdit(new AssistShapeWrapper(connector));
						connector.setLeader(previousColumn);
					} else {
						int connectorType = 34;
						int layer = shape.getLayer(node);
						connector = new JalsaLioNode(sheet, 1, connectorType, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, connector, layer, actions, 8);
						connector.setLeader(previousColumn);
						connector.setNodeType((nodeType == 4) ? 3 : 2);
						connector.setEmployeeTarget(nodeColumn);
					}
					// Node types 1 and 4, and 0 when a connector exists, take the connector's
					// type; other types keep theirs.
					if (nodeType != 1 && nodeType != 4) {
						if (connector != null && nodeType == 0)
							node.setNodeType(connector.getNodeType());
					} else {
						node.setNodeType((connector != null) ? connector.getNodeType() : ((nodeType == 4) ? 3 : 2));
					}
					editor.applyEmployees(actions, node, null);
					node.setLeader(previousColumn);
					if (nodeEmployeeCount > 0) {
						for (int index = 0; index < nodeEmployeeCount; index++) {
							ISolidObject childConnector = findMatchingChild(shape, children[index], true, false);
							if (childConnector != null) {
								actions.addEdit(new AssistShapeWrapper(childConnector));
								childConnector.setLeader(previousColumn);
							}
							actions.addEdit(new AssistShapeWrapper(children[index]));
							children[index].setLeader(previousColumn);
						}
						System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
					}
					int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
					node.changeType(shapeType);
					node.setShapeTypeSM(shapeType);
					editor.moveSibling(type, node, levelIndex, true);
					editor.applyEmployees(actions, previous, merged);
					editor.applyEmployees(actions, leaderObject, remaining);
				} else {
					// A connector is required for mode 6 except in type 36, and always for types
					// 34, 83, 84, 87 and 107.
					boolean needsConnector = (mode == 6 && type != 36) || type == 34 || type == 83 || type == 84 || type == 87 || type == 107;
					remaining = new int[siblingCount - 1];
					System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
					System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
					ISolidObject previous = siblings[nodeIndex - 1];
					int previousColumn = previous.getColumnNumber();
					int[] previousEmployees = previous.getEmployee();
					int[] nodeEmployees = node.getEmployee();
					int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
					int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
					int[] merged = new int[1 + previousCount + nodeEmployeeCount];
					if (previousCount > 0)
						System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
					merged[previousCount] = nodeColumn;
					boolean inAssists = type >= 88 && type <= 97;
					boolean assistLeader = type == 91 || type == 90;
					ISolidObject connector = findMatchingChild(shape, node, inAssists, assistLeader);
					int nodeType = node.getNodeType();
					boolean keepEmployees = false;
					actions.addEdit(new AssistShapeWrapper(node));
					if (connector != null) {
						actions.addEdit(new AssistShapeWrapper(connector));
						connector.setLeader(assistLeader ? previous.getAssist()[0] : previousColumn);
					} else if (needsConnector) {
						// New connectors use shape type 66 for type 107, 13 for 84 and 34
						// otherwise; for types 90 and 91 they hang from the previous sibling's
						// first assist and target the node's first assist.
						int connectorType = (type == 107) ? 66 : ((type == 84) ? 13 : 34);
						int layer = shape.getLayer(node);
						connector = new JalsaLioNode(sheet, 1, connectorType, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, connector, layer, actions, 8);
						connector.setLeader(assistLeader ? previous.getAssist()[0] : previousColumn);
						connector.setNodeType((nodeType == 4) ? 3 : 2);
						connector.setEmployeeTarget(assistLeader ? node.getAssist()[0] : nodeColumn);
					} else if (depth == 0 && type == 57) {
						int layer = shape.getLayer(node);
						ISolidObject child = new JalsaLioNode(sheet, 1, 13, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, child, layer, actions, 7);
						child.setLeader(nodeColumn);
						node.setEmployee(new int[] { child.getColumnNumber() });
						keepEmployees = true;
					}
					if (nodeType != 1 && nodeType != 4) {
						if (connector != null && nodeType == 0)
							node.setNodeType(connector.getNodeType());
					} else {
						node.setNodeType((connector != null) ? connector.getNodeType() : ((nodeType == 4) ? 3 : 2));
					}
					node.setLeader(previousColumn);
					if (!keepEmployees)
						node.setEmployee(null);
					if (nodeEmployeeCount > 0) {
						for (int index = 0; index < nodeEmployeeCount; index++) {
							ISolidObject childConnector = findMatchingChild(shape, children[index], inAssists, assistLeader);
							if (childConnector != null) {
								actions.addEdit(new AssistShapeWrapper(childConnector));
								childConnector.setLeader(assistLeader ? previous.getAssist()[0] : previousColumn);
							}
							actions.addEdit(new AssistShapeWrapper(children[index]));
							children[index].setLeader(previousColumn);
						}
						System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
					}
					// Type 4 at depth 0 shifts the node by one layer.
					if (depth == 0 && type == 4)
						actions.addEdit(shape.moveLayer(node, false, 1));
					int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
					node.changeType(shapeType);
					node.setShapeTypeSM(shapeType);
					// Types 88 to 97 leave assists alone; the others adjust the node's assists for
					// its new level.
					ISolidObject[] assistObjects = inAssists ? null : node.getAssistObjects();
					int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
					if (assistCount > 0) {
						// Type 35 at depth 0 keeps only the first of two assists and shifts it by
						// one layer.
						if (type == 35 && depth == 0) {
							actions.addEdit(shape.removeObject(assistObjects[1], 0));
							node.setAssist(new int[] { assistObjects[0].getColumnNumber() });
							actions.addEdit(shape.moveLayer(assistObjects[0], true, 1));
						} else if (type != 99) {
							for (int index = 0; index < assistCount; index++) {
								int assistType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 2, index, remaining.length);
								assistObjects[index].changeType(assistType);
								assistObjects[index].setShapeTypeSM(assistType);
							}
						} else if (depth == 0) {
							// Type 99 at depth 0 keeps assists by the previous sibling's employee
							// count: 3 for one, 2 for none or four, none above four and 1
							// otherwise. Deeper down all its assists are removed.
							int keptCount = (previousCount == 1) ? 3 : ((previousCount != 0 && previousCount != 4) ? ((previousCount > 4) ? 0 : 1) : 2);
							if (assistCount > keptCount) {
								int[] keptAssists = new int[keptCount];
								System.arraycopy(node.getAssist(), 0, keptAssists, 0, keptCount);
								for (int index = keptCount; index < assistCount; index++)
									actions.addEdit(shape.removeObject(assistObjects[index], 0));
								node.setAssist(keptAssists);
							}
						} else {
							actions.addEdit(shape.removeObjects(assistObjects, 0));
							node.setAssist(null);
						}
					}
					JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
					editor.applyEmployees(actions, previous, merged);
					editor.applyEmployees(actions, leaderObject, remaining);
				}
			}
		}
		// Every mode except 0 ends here with node adjustment and relevelling.
		JalsaLioLayout.adjustJalsaLioNodes(shape, actions, mediator, editor);
		JalsaLioLayout.adjustLevelNodes(shape);
		return mode;
	}
    /**
     * Swaps an employee node with the employee before it under the same leader
     * and records the resulting node edits.
     *
     * @param jalsaLio  the JalsaLioShape
     * @param current   the ISolidObject for this employee node
     * @param mediator  the shape mediator for data range queries
     * @param actions   accumulator for the edits; null when only the direction value is wanted
     * @param jalsaLioObject stores the changed employee and assist lists; null when only the direction value is wanted
     * @return -1 if the move is not possible, 0 after only the clip range was moved,
     *         1 after the edits were recorded; without actions or jalsaLioObject
     *         the direction value itself
     */
    protected static int layoutEmployeeNode(JalsaLioShape jalsaLio,
                                        ISolidObject current,
                                        IShapeMediator mediator,
                                        ActionList actions, JalsaLioEditor jalsaLioObject) {
        int jalsalioType = jalsaLio.getJalsaLio_Type();
        int ColumnNumber = jalsaLio.getColumnNumber();
        int curLeader = current.getLeader();      // Leader value (column number)
        int curColumn = current.getColumnNumber(); // Column number

        // Get parent (Leader shape)
        int index = -1;
        // The node's direct leader, whose employee list holds the pair being swapped.
        ISolidObject leader = current.getLeaderObject();

        // Calculate offset: how many levels from current Leader to target Leader
        int offset = 0;
        ISolidObject beleader = null;
        // offset counts the steps from the leader up to the shape, and beleader ends as the node
        // just below it.
        if (ColumnNumber != curLeader) {
            int Leader = curLeader;
            ISolidObject s = leader;
            while (Leader != ColumnNumber) {
                beleader = s;
                s = s.getLeaderObject();
                Leader = s.getColumnNumber();
                offset++;
            }
        }

        // Find current node's position among parent's employees
        ISolidObject[] leaderEmployees = leader.getEmployeeObjects();
        ISolidObject[] sols = JalsaLioLayout2.filterDataNodes(leaderEmployees);
        int nlen = sols == null ? 0 : sols.length;

        for (int i = 0; i < nlen; i++) {
            if (curColumn == sols[i].getColumnNumber()) {
                index = i;
                break;
            }
        }

        int[] emp_nums = leader.getEmployee();
        int local_index = index;

        // When the node sits below an intermediate leader, use that leader's
        // position among the shape's employees as local_index
        int[] topColumns = jalsaLio.getEmployee();
        int dlen = topColumns.length;
        if (beleader != null) {
            for (int i = 0; i < dlen; i++) {
                if (beleader.getColumnNumber() == topColumns[i]) {
                    local_index = i;
                    break;
                }
            }
        }

        // curlevel starts as the node's data-sibling index; the range info below, read with true
        // and 0, supplies a level, an index and a clip length.
        int curlevel = index;
        // Extract fields from getRangeInfo()
        long[] po = JalsaLioClipBuilder.getRangeInfo(mediator, local_index, current, true, 0, offset, jalsalioType);

        long len = 0;
        int prevOffset = offset;
        if (po != null) {
            int total = (int) po[0];
            offset = total;
            int ssslen = total;

            // Past the limit given by the node flag, the level comes from the range info alone
            int container = JalsaLioLayout.getNodeFlagEx(jalsalioType, false, local_index, offset);
            if (container >= 0 && ssslen > container) {
                curlevel = (int) po[1];
            } else {
                curlevel = Math.max(curlevel, (int) po[1]);
            }
            len = po[2];
            int derivedCount = curlevel + 1 + (len > 0 ? 1 : 0);
            // If the range info left offset unchanged, the larger of the sibling count and the
            // derived count is kept. Otherwise the derived count alone is used. With curlevel 2
            // and len above 0, derivedCount is 4.
            nlen = prevOffset == offset ? Math.max(nlen, derivedCount) : derivedCount;
        }

        // getDirectionOffset is asked with true here, where moveNodeDown passes false.
        int j = JalsaLioLayout.getDirectionOffset(jalsalioType, offset, curlevel, true, nlen, local_index);
        if(actions!=null && jalsaLioObject!=null) {
			if (j < 0) {
				return -1;
			}
			if (j == 0) {
				JalsaLioLayout.moveClipRange(current, len, mediator);
				return 0;
			}

			sols = current.getEmployeeObjects();
			// Swaps the node's column with the one before it. For example, [a, b, c] with index 2
			// becomes [a, c, b].
			int[] _ints = emp_nums.clone();

			int it = _ints[index - 1];
			_ints[index - 1] = _ints[index];
			_ints[index] = it;

			// keyObj is the sibling the node swaps with; its subtree size sets how far the node's
			// layers move.
			ISolidObject keyObj = leaderEmployees[index - 1];
			int elen = keyObj.getEmployeeCount();
			ISolidObject[] keys = elen > 0 ? keyObj.getEmployeeObjects() : null;

			// 0x58 to 0x61 is 88 to 97, 0x59 is 89, and 0x5a and 0x5b are 90 and 91; these are the
			// same sets moveNodeDown spells in decimal.
			boolean self = jalsalioType >= 0x58 && jalsalioType <= 0x61;
			boolean d = jalsalioType == 0x59;
			boolean en = jalsalioType == 0x5b || jalsalioType == 0x5a;

			// j is reused as a layer count: one for keyObj, one for a duty node in type 89 and one
			// for a connector, plus each of keyObj's employees through countAssists. For example,
			// type 89 with a connector and two leaf employees without assists gives 3 + 3 + 3 = 9.
			j = 1;
			ISolidObject _sol = findMatchingChild(jalsaLio, current, self, en);
			j += d ? 1 : 0;
			j += _sol != null ? 1 : 0;
			int offset1 = 1 + (d ? 1 : 0) + (_sol != null ? 1 : 0);
			if (elen > 0) {
				for (int i = 0; i < elen; i++) {
					j += countAssists(keys[i], offset1);
				}
			}

			int assistCount = keyObj.getAssistCount();
			// These types leave one assist out of the node count
			int k = 0;
			// Types 33, 69, 103, 108, 109 and 119, the same set moveNodeDown excludes.
			if (jalsalioType == 0x21 || jalsalioType == 0x45 || jalsalioType == 0x67 || jalsalioType == 0x6c
					|| jalsalioType == 0x6d || jalsalioType == 0x77) {
				k = 1;
			}
			// nodeCount adds keyObj's assists minus the excluded one; in the example above one
			// assist gives 10.
			int nodeCount = j + (assistCount - k);

			int slen = sols == null ? 0 : sols.length;
			// Each case records layer moves for the node and its employees; the case values are
			// those of moveNodeDown in hex, for example 0x1e is 30 and 0x86 is 134.
			switch (jalsalioType) {
				case 0x1e:
					{
						if (slen > 0) {
							for (int o = slen - 1; o >= 0; o--) {
								actions.addEdit(jalsaLio.moveLayer(sols[o], true, nodeCount));
							}
						}
						actions.addEdit(jalsaLio.moveLayer(current, offset != 1, nodeCount));
						break;
					}
				case 0x21:
					{
						actions.addEdit(jalsaLio.moveLayer(sols[0], false, nodeCount));
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.moveLayer(sols[1], false, 1));
						}
						break;
					}
				case 0x35:
					// Type 53 at level 1 swaps employee lists only when the node's leader is the
					// first employee of its own leader; at other levels the two nodes swap
					// assists.
					switch (offset) {
					case 1:
						int nIdx = -1;
						ISolidObject tmp = leader.getLeaderObject();
						int[] nums = null;
						if (tmp != null) {
							nums = tmp.getEmployee();
							for (int vi = 0; vi < nums.length; vi++) {
								if (curLeader == nums[vi]) {
									nIdx = vi;
									break;
								}
							}
						}
						if (nIdx == 0) {
							swapEmployees(current, keyObj, actions);
						}
						break;
					default:
						swapAssists(current, keyObj, actions);
						break;
					}
					break;
				case 0x36:
					{
						// Moving to the front takes over the assists of the node it swaps with
						if (index == 1) {
							int[] assists = keyObj.getAssist().clone();
							ISolidObject[] keyAssists = keyObj.getAssistObjects();
							int alen = assists.length;
							for (int i = 0; i < alen; i++) {
								actions.addEdit(new AssistShapeWrapper(keyAssists[i]));
								keyAssists[i].setLeader(curColumn);
								actions.addEdit(jalsaLio.moveLayer(keyAssists[i], false, elen));
							}
							jalsaLioObject.setAssists(actions, current, assists);
							jalsaLioObject.setAssists(actions, keyObj, null);
						}
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.moveLayer(sols[0], false, nodeCount));
						}
						actions.addEdit(jalsaLio.moveLayer(sols[slen - 1], false, elen + 1));
						break;
					}
				case 0x38:
				case 0x50:
					{
						actions.addEdit(jalsaLio.moveLayer(current, false, 1));
						actions.addEdit(jalsaLio.moveLayer(sols[0], false, 1));
						break;
					}
				case 0x40:
				case 0x56:
					{
						if (slen > 0) {
							actions.addEdit(jalsaLio.moveLayer(sols[0], false, 1));
						}
						actions.addEdit(jalsaLio.moveLayer(current, false, 1));
						break;
					}
				case 0x44:
					{
						actions.addEdit(jalsaLio.moveLayer(current, true, nodeCount));
						break;
					}
				case 0x45:
					{
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.moveLayer(sols[0], false, nodeCount));
						}
						actions.addEdit(jalsaLio.moveLayer(sols[slen - 1], false, 1));
						break;
					}
				case 0x52:
					{
						if (offset == 1) {
							actions.addEdit(jalsaLio.moveLayer(sols[0], false, 1));
							actions.addEdit(jalsaLio.moveLayer(current, false, 1));
							break;
						}
						for (int o = 0; o < slen; o++) {
							ISolidObject[] solEmployees = sols[o].getEmployeeObjects();
							actions.addEdit(jalsaLio.moveLayer(solEmployees[0], false, nodeCount));
						}
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						for (int o = 0; o < slen; o++) {
							actions.addEdit(jalsaLio.moveLayer(sols[o], false, nodeCount));
						}
						break;
					}
				case 0x58:
				case 0x59:
				case 0x5a:
				case 0x5b:
				case 0x5c:
				case 0x5e:
				case 0x5f:
				case 0x60:
					appendSubtreeActions(jalsaLio, actions, current, nodeCount, false, sols, _sol, en, d);
					break;
				case 0x5d:
				case 0x61:
					{
						// Types 93 and 97 move the whole subtree only for the first branch below
						// the top level; the node itself always moves one layer.
						if (local_index == 0 && offset > 0) {
							appendSubtreeActions(jalsaLio, actions, current, nodeCount, false, sols, _sol, en, d);
						}
						actions.addEdit(jalsaLio.moveLayer(current, true, 1));
						break;
					}
				case 0x63:
					{
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						ISolidObject[] assistObjects = current.getAssistObjects();
						int alen = assistObjects == null? 0: assistObjects.length;
						if(alen > 0) {
							for(int i = 0; i < alen; i++) {
								actions.addEdit(jalsaLio.moveLayer(assistObjects[i], false, nodeCount));
							}
						}
						for (int o = 0; o < slen; o++) {
							actions.addEdit(jalsaLio.moveLayer(sols[o], false, nodeCount));
							ISolidObject[] subAssists = sols[o].getAssistObjects();
							int subAlen = subAssists == null? 0: subAssists.length;
							if(subAlen > 0) {
								for(int i = 0; i < subAlen; i++) {
									actions.addEdit(jalsaLio.moveLayer(subAssists[i], false, nodeCount));
								}
							}
						}
						break;
					}
				case 0x6c:
					{
						actions.addEdit(jalsaLio.moveLayer(sols[0], false, 1));
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.moveLayer(sols[1], false, nodeCount));
						}
						break;
					}
				case 0x86:
					{
						for (int o = 0; o < slen; o++) {
							actions.addEdit(jalsaLio.moveLayer(sols[o], false, slen));
						}
						actions.addEdit(jalsaLio.moveLayer(current, false, 1));
						break;
					}
				default:
					{
						// Group types move the first k employees by k and the rest, then the node,
						// by nodeCount.
						if (JalsaLioLayout.isGroupJalsaLioType(jalsalioType)) {
							for (int i = 0; i < k; i++) {
								actions.addEdit(jalsaLio.moveLayer(sols[i], false, k));
							}
							for (int i = k; i < slen; i++) {
								actions.addEdit(jalsaLio.moveLayer(sols[i], false, nodeCount));
							}
							actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
							break;
						}
						// assists first, then the leading employees, the matched child,
						// the node itself and the remaining employees with their subordinates
						ISolidObject[] assistObjects = current.getAssistObjects();
						int alen = assistObjects == null? 0: assistObjects.length;
						if (alen > 0) {
							for (int i = 0; i < alen; i++) {
								actions.addEdit(jalsaLio.moveLayer(assistObjects[i], false, nodeCount));
							}
						}
						// getNodeLevel gives how many leading employees move before the node.
						int nln = JalsaLioLayout.getNodeLevel(jalsalioType);
						for (int o = 0; o < k; o++) {
							actions.addEdit(jalsaLio.moveLayer(sols[o], jalsalioType == 0x6d, k));
						}
						for (int o = 0; o < nln; o++) {
							actions.addEdit(jalsaLio.moveLayer(sols[o], false, nodeCount));
						}
						if(_sol != null) {
							actions.addEdit(jalsaLio.moveLayer(_sol, false, nodeCount));
						}
						actions.addEdit(jalsaLio.moveLayer(current, false, nodeCount));
						if(d) {
							actions.addEdit(jalsaLio.moveLayer(current.getDutyObject(), false, nodeCount));
						}
						nln = Math.max(nln, k);
						// Type 52 moves each later employee after its subordinates; the others
						// move it before them.
						boolean afterSubordinates = jalsalioType == 0x34;
						for (int o = nln ; o < slen; o++) {
							if(!afterSubordinates)
								actions.addEdit(jalsaLio.moveLayer(sols[o], false, nodeCount));
							int subCount = sols[o].getEmployeeCount();
							if(subCount > 0) {
								ISolidObject[] subEmployees = sols[o].getEmployeeObjects();
								for(int i = 0; i < subCount; i++) {
									actions.addEdit(jalsaLio.moveLayer(subEmployees[i], false, nodeCount));
								}
							}
							if(afterSubordinates)
								actions.addEdit(jalsaLio.moveLayer(sols[o], false, nodeCount));
						}
						break;
					}
			}

			// The swapped list is applied through the editor so it is recorded, then
			// applyTypeRules retypes the pair by their new slots.
			jalsaLioObject.applyEmployees(actions, leader, _ints);

			applyTypeRules(actions, jalsalioType, _ints.length,
					keyObj, index - 1, current, offset);


			// Adjust all node positions and sizes
			JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actions, mediator, jalsaLioObject);
			// Update each diagram object after adjustment
			JalsaLioLayout.layoutDiagramObjects(jalsaLio, actions, mediator, jalsaLioObject);
			return 1;
		}
      return j;
    }
    /**
     * Appends the node edits for a node, its assists, its matched child, its duty
     * object and, recursively, its employees; with self set the employees come
     * first in reverse order and the assists last.
     */
    private static void appendSubtreeActions(JalsaLioShape jalsaLio, ActionList actions, ISolidObject current, int nlen,
									  boolean self, ISolidObject[] sols, ISolidObject _sol, boolean en, boolean d) {
		// Type 35 reverses the assist order relative to the other types.
		int flipAssistOrder = jalsaLio.getJalsaLio_Type() == 0x23 ? 1 : 0;
		int slen = sols == null ? 0: sols.length;
		// Without self the order is assists, connector, node, duty, then employees first to last;
		// with self it is employees last to first, duty, node, connector, assists. self is also
		// handed to moveLayer as its boolean argument.
		if(self) {
			for(int idx = slen-1; idx >= 0; idx--) {
				ISolidObject childSol = findMatchingChild(jalsaLio, current,true, en);
				ISolidObject[] children = sols[idx].getEmployeeObjects();
				// Each employee's subtree is recorded with the same layer count and flags.
				appendSubtreeActions(jalsaLio, actions, sols[idx], nlen, self, children, childSol, en, d);
			}
			if(d) {
				actions.addEdit(jalsaLio.moveLayer(current.getDutyObject(), self, nlen));
			}
			actions.addEdit(jalsaLio.moveLayer(current, self, nlen));
			if(_sol != null) {
				actions.addEdit(jalsaLio.moveLayer(_sol, self, nlen));
			}
			ISolidObject[] assistObjects = current.getAssistObjects();
			int elen = assistObjects == null? 0: assistObjects.length;
			if(elen > 0) {
				if(flipAssistOrder!=0) {
					for (int idx = 0; idx < elen; idx++) {
						actions.addEdit(jalsaLio.moveLayer(assistObjects[idx], self, nlen));
					}
				} else {
					for(int idx = elen-1; idx >= 0; idx--) {
						actions.addEdit(jalsaLio.moveLayer(assistObjects[idx], self, nlen));
					}
				}
			}
			return;
		}
		ISolidObject[] assistObjects = current.getAssistObjects();
		int elen = assistObjects == null? 0: assistObjects.length;
		if(elen > 0) {
			if(flipAssistOrder!=0) {
				for(int idx = elen-1; idx >= 0; idx--) {
					actions.addEdit(jalsaLio.moveLayer(assistObjects[idx], self, nlen));
				}
			} else {
				for (int idx = 0; idx < elen; idx++) {
					actions.addEdit(jalsaLio.moveLayer(assistObjects[idx], self, nlen));
				}
			}
		}
		if(_sol != null) {
			actions.addEdit(jalsaLio.moveLayer(_sol, self, nlen));
		}
		actions.addEdit(jalsaLio.moveLayer(current, self, nlen));
		if(d) {
			actions.addEdit(jalsaLio.moveLayer(current.getDutyObject(), self, nlen));
		}
		for(int idx = 0; idx < slen; idx++) {
			ISolidObject childSol = findMatchingChild(jalsaLio, current,true, en);
			ISolidObject[] children = sols[idx].getEmployeeObjects();
			appendSubtreeActions(jalsaLio, actions, sols[idx], nlen, self, children, childSol, en, d);
		}
    }
    // Adds up the assistant counts of a node and its whole subtree, each node adding depth.
    private static int countAssists(ISolidObject obj, int depth) {
        // For example, a node with one assist and two leaf employees without assists at depth 2
        // gives 3 + 2 + 2 = 7.
        int assist = depth + obj.getAssistCount();
        ISolidObject[] emp = obj.getEmployeeObjects();
        int size = emp != null ? emp.length : 0;
        for (int i = 0; i < size; i++) {
            assist += countAssists(emp[i], depth);
        }

        return assist;
    }
    // Moves a node one place down among its siblings. Without an action list or editor only
    // the direction check is returned; otherwise the edits are recorded and 1 is returned.
    protected static int moveNodeDown(JalsaLioShape jalsalio,
            ISolidObject crtPanel, IShapeMediator page,
            ActionList undo, JalsaLioEditor dml) {
        int sa_type = jalsalio.getJalsaLio_Type();
        int columnIndex = jalsalio.getColumnNumber();
        int leader = crtPanel.getLeader();

        int level = 0;
        ISolidObject leadobj = crtPanel.getLeaderObject();
        ISolidObject prevnode = null;
        // level counts steps from the leader up to the shape, and prevnode ends as the node
        // directly under it.
        if (columnIndex != leader) {
            int ancestorColumn = leader;
            ISolidObject ancestor = leadobj;
            while (ancestorColumn != columnIndex) {
                prevnode = ancestor;
                ancestor = ancestor.getLeaderObject();
                ancestorColumn = ancestor.getColumnNumber();
                level++;
            }
        }

        int column = crtPanel.getColumnNumber();
        ISolidObject[] allEmp = leadobj.getEmployeeObjects();
        ISolidObject[] emp = filterDataNodes(allEmp);
        int size = emp != null ? emp.length : 0;
        int point = -1;
        for (int i = 0; i < size; i++) {
            if (column == emp[i].getColumnNumber()) {
                point = i;
                break;
            }
        }

        int[] columns = leadobj.getEmployee();
        int rangeIndex = point;
        int[] topColumns = jalsalio.getEmployee();
        int topCount = topColumns.length;
        if (prevnode != null) {
            for (int i = 0; i < topCount; i++) {
                if (prevnode.getColumnNumber() == topColumns[i]) {
                    rangeIndex = i;
                    break;
                }
            }
        }

        // lastIndex starts as the node's data-sibling position and is refined by the range info
        // below.
        int lastIndex = point;
        // Range info entries are a level, an index and a clip length; this call differs from
        // layoutEmployeeNode's only in its fifth argument.
        long[] range = JalsaLioClipBuilder.getRangeInfo(page, rangeIndex, crtPanel, true, 1, level, sa_type);
        long clipOffset = 0L;
        int startLevel = level;
        if (range != null) {
            level = (int) range[0];
            int nodeFlag = JalsaLioLayout.getNodeFlagEx(sa_type, false, rangeIndex, level);
            if (nodeFlag >= 0 && level > nodeFlag) {
                lastIndex = (int) range[1];
            } else {
                lastIndex = Math.max(lastIndex, (int) range[1]);
            }
            clipOffset = range[2];
            int count = lastIndex + 1 + (clipOffset > 0L ? 1 : 0);
            // If the level is unchanged the larger of the sibling count and the derived count is
            // kept; otherwise the derived count is used.
            size = startLevel == level ? Math.max(size, count) : count;
        }

        int direction = JalsaLioLayout.getDirectionOffset(sa_type, level, lastIndex, false, size, rangeIndex);
        if (undo != null && dml != null) {
            if (direction < 0) {
                return -1;
            }
            if (direction == 0) {
                JalsaLioLayout.moveClipRange(crtPanel, clipOffset, page);
                return 0;
            }

            ISolidObject[] objs = crtPanel.getEmployeeObjects();
            // Swaps the node's column with the next one. For example, [a, b, c] at point 0 becomes
            // [b, a, c].
            int[] swapEmp = columns.clone();
            int t = swapEmp[point + 1];
            swapEmp[point + 1] = swapEmp[point];
            swapEmp[point] = t;

            // detail is the next sibling, whose subtree the node jumps over.
            ISolidObject detail = allEmp[point + 1];
            int type = detail.getEmployeeCount();
            ISolidObject[] crtNode = type > 0 ? detail.getEmployeeObjects() : null;

            final boolean isRecursive = sa_type >= 88 && sa_type <= 97;
            final boolean isSubDuty = sa_type == 89;
            final boolean useAssistColumn = sa_type == 91 || sa_type == 90;

            ISolidObject matchdetail = findMatchingChild(jalsalio, crtPanel, isRecursive, useAssistColumn);

            // speed is the layer count, built like nodeCount in layoutEmployeeNode: one for
            // detail, one for a duty node in type 89 and one for a connector, plus detail's
            // employees through countAssists.
            int speed = 1 + (isSubDuty ? 1 : 0) + (matchdetail != null ? 1 : 0);
            int nextDirDepth = 1 + (isSubDuty ? 1 : 0) + (matchdetail != null ? 1 : 0);
            if (type > 0) {
                for (int i = 0; i < type; i++) {
                    speed += countAssists(crtNode[i], nextDirDepth);
                }
            }

            int assists = detail.getAssistCount();

            int excludedAssists = 0;
            if (sa_type == 33 || sa_type == 69 || sa_type == 103 ||
                    sa_type == 108 || sa_type == 109 || sa_type == 119) {
                excludedAssists = 1;
            }

            // detail's assists are added, minus one for the excluded types.
            speed += assists - excludedAssists;

            int newlen = objs == null ? 0 : objs.length;
            switch (sa_type) {
                case 30: {
                    // Type 30 moves the node, with the direction flag true only at level 1, and
                    // then its employees by speed.
                    undo.addEdit(jalsalio.moveLayer(crtPanel, level == 1, speed));
                    if (newlen > 0) {
                        for (int i = 0; i < newlen; i++) {
                            undo.addEdit(jalsalio.moveLayer(objs[i], false, speed));
                        }
                    }
                    break;
                }
                case 33: {
                    if (newlen > 1) {
                        undo.addEdit(jalsalio.moveLayer(objs[1], true, 1));
                    }

                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));
                    undo.addEdit(jalsalio.moveLayer(objs[0], true, speed));
                    break;
                }
                case 53: {
                    // Type 53 swaps employee lists at level 1 when the leader is its own leader's
                    // first employee, and otherwise swaps assists, as layoutEmployeeNode does.
                    if (level == 1) {
                        int index = -1;
                        ISolidObject grandLeader = leadobj.getLeaderObject();
                        if (grandLeader != null) {
                            int[] adjust = grandLeader.getEmployee();

                            for (int i = 0; i < adjust.length; i++) {
                                if (leader == adjust[i]) {
                                    index = i;
                                    break;
                                }
                            }
                        }

                        if (index == 0) {
                            swapEmployees(crtPanel, detail, undo);
                        }
                    } else {
                        swapAssists(crtPanel, detail, undo);
                    }
                    break;
                }
                case 54: {
                    int m = 0;
                    // Type 54 moving from the front passes the node's assists to detail, shifting
                    // each by the node's employee count.
                    if (point == 0) {
                        int detailColumn = detail.getColumnNumber();
                        int[] assistColumns = crtPanel.getAssist().clone();
                        ISolidObject[] assist = crtPanel.getAssistObjects();
                        m = assistColumns.length;

                        for (int i = 0; i < m; i++) {
                            undo.addEdit(new AssistShapeWrapper(assist[i]));
                            assist[i].setLeader(detailColumn);
                            undo.addEdit(jalsalio.moveLayer(assist[i], false, newlen));
                        }

                        undo.addEdit(new AssistShapeWrapper(crtPanel));
                        crtPanel.setAssist(null);

                        undo.addEdit(new AssistShapeWrapper(detail));
                        detail.setAssist(assistColumns);
                    }

                    // detail is shifted past the node, its employees and the passed assists.
                    undo.addEdit(jalsalio.moveLayer(detail, false, newlen + m + 1));

                    if (type > 1) {
                        undo.addEdit(jalsalio.moveLayer(crtNode[0], false, newlen + m));
                    }

                    undo.addEdit(jalsalio.moveLayer(crtNode[type - 1], false, newlen + 1));
                    break;
                }
                case 56:
                case 80: {
                    undo.addEdit(jalsalio.moveLayer(objs[0], true, 1));
                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, 1));
                    break;
                }
                case 64:
                case 86: {
                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, 1));
                    if (newlen > 0) {
                        undo.addEdit(jalsalio.moveLayer(objs[0], true, 1));
                    }
                    break;
                }
                case 68: {
                    undo.addEdit(jalsalio.moveLayer(crtPanel, false, speed));
                    break;
                }
                case 69: {
                    undo.addEdit(jalsalio.moveLayer(objs[newlen - 1], true, 1));
                    if (newlen > 1) {
                        undo.addEdit(jalsalio.moveLayer(objs[0], true, speed));
                    }
                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));
                    break;
                }
                case 82: {
                    // Type 82 at level 1 moves only the node and its first employee one layer;
                    // deeper it moves each employee, the node and each employee's first employee
                    // by speed.
                    if (level == 1) {
                        undo.addEdit(jalsalio.moveLayer(crtPanel, true, 1));
                        undo.addEdit(jalsalio.moveLayer(objs[0], true, 1));
                        break;
                    }

                    for (int i = newlen - 1; i >= 0; i--) {
                        undo.addEdit(jalsalio.moveLayer(objs[i], true, speed));
                    }

                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));

                    for (int i = newlen - 1; i >= 0; i--) {
                        undo.addEdit(jalsalio.moveLayer(objs[i].getEmployeeObjects()[0], true, speed));
                    }
                    break;
                }
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 94:
                case 95:
                case 96: {
                    appendSubtreeActions(jalsalio, undo, crtPanel,
                            speed, true, objs, matchdetail, useAssistColumn, isSubDuty);
                    break;
                }
                case 93:
                case 97: {
                    // Types 93 and 97 move the subtree only for the first branch below the top
                    // level.
                    if (rangeIndex == 0 && level > 0) {
                        appendSubtreeActions(jalsalio, undo, crtPanel,
                                speed, true, objs, matchdetail, useAssistColumn, isSubDuty);
                    }

                    undo.addEdit(jalsalio.moveLayer(crtPanel, false, 1));
                    break;
                }
                case 99: {
                    // Type 99 moves each employee's assists and then the employee, from last to
                    // first, then the node's assists and the node.
                    for (int i = newlen - 1; i >= 0; i--) {
                        ISolidObject[] data = objs[i].getAssistObjects();
                        int assistLen = data == null ? 0 : data.length;
                        if (assistLen > 0) {
                            for (int j = assistLen - 1; j >= 0; j--) {
                                undo.addEdit(jalsalio.moveLayer(data[j], true, speed));
                            }
                        }
                        undo.addEdit(jalsalio.moveLayer(objs[i], true, speed));
                    }

                    ISolidObject[] data = crtPanel.getAssistObjects();
                    int assistLen = data == null ? 0 : data.length;
                    if (assistLen > 0) {
                        for (int j = assistLen - 1; j >= 0; j--) {
                            undo.addEdit(jalsalio.moveLayer(data[j], true, speed));
                        }
                    }
                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));
                    break;
                }
                case 108: {
                    if (newlen > 1) {
                        undo.addEdit(jalsalio.moveLayer(objs[1], true, speed));
                    }

                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));
                    undo.addEdit(jalsalio.moveLayer(objs[0], true, 1));
                    break;
                }
                case 134: {
                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, 1));
                    for (int i = newlen - 1; i >= 0; i--) {
                        undo.addEdit(jalsalio.moveLayer(objs[i], true, newlen));
                    }
                    break;
                }
                default: {
                    // Group types move the node, then the employees past the excluded ones by
                    // speed, then the excluded ones by their own count.
                    if (JalsaLioLayout.isGroupJalsaLioType(sa_type)) {
                        undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));
                        // The first excludedAssists children, zero or one, are recorded with excludedAssists instead
                        // of speed.
                        for (int i = newlen - 1; i >= excludedAssists; i--) {
                            undo.addEdit(jalsalio.moveLayer(objs[i], true, speed));
                        }

                        for (int i = excludedAssists - 1; i >= 0; i--) {
                            undo.addEdit(jalsalio.moveLayer(objs[i], true, excludedAssists));
                        }
                        break;
                    }

                    // para leading employees are moved after the node; the later ones go first,
                    // each with its own employees, before them for type 52 and after them for the
                    // others.
                    int para = JalsaLioLayout.getNodeLevel(sa_type);
                    boolean needPromoteEmployee = sa_type == 52;
                    int idx = Math.max(para, excludedAssists);

                    // Children beyond the leading ones are recorded with their own employees.
                    for (int i = newlen - 1; i >= idx; i--) {
                        if (needPromoteEmployee) {
                            undo.addEdit(jalsalio.moveLayer(objs[i], true, speed));
                        }

                        int childCount = objs[i].getEmployeeCount();
                        if (childCount > 0) {
                            ISolidObject[] children = objs[i].getEmployeeObjects();
                            for (int j = 0; j < childCount; j++) {
                                undo.addEdit(jalsalio.moveLayer(children[j], true, speed));
                            }
                        }

                        if (!needPromoteEmployee) {
                            undo.addEdit(jalsalio.moveLayer(objs[i], true, speed));
                        }
                    }

                    if (isSubDuty) {
                        undo.addEdit(jalsalio.moveLayer(crtPanel.getDutyObject(), true, speed));
                    }

                    undo.addEdit(jalsalio.moveLayer(crtPanel, true, speed));
                    if (matchdetail != null) {
                        undo.addEdit(jalsalio.moveLayer(matchdetail, true, speed));
                    }

                    for (int j = para - 1; j >= 0; j--) {
                        undo.addEdit(jalsalio.moveLayer(objs[j], true, speed));
                    }

                    // The excluded employees move by their count, with the flag true except in
                    // type 109.
                    for (int j = excludedAssists - 1; j >= 0; j--) {
                        undo.addEdit(jalsalio.moveLayer(objs[j], sa_type != 109, excludedAssists));
                    }

                    ISolidObject[] assist = crtPanel.getAssistObjects();
                    int assistLen = assist == null ? 0 : assist.length;
                    if (assistLen > 0) {
                        for (int j = assistLen - 1; j >= 0; j--) {
                            undo.addEdit(jalsalio.moveLayer(assist[j], true, speed));
                        }
                    }
                    break;
                }
            }

            // The swapped list is applied through the editor, then applyTypeRules retypes the pair
            // with point as the lower slot.
            dml.applyEmployees(undo, leadobj, swapEmp);

            applyTypeRules(undo, sa_type, swapEmp.length, crtPanel, point, detail, level);

            JalsaLioLayout.adjustJalsaLioNodes(jalsalio, undo, page, dml);
            JalsaLioLayout.layoutDiagramObjects(jalsalio, undo, page, dml);

            return 1;
        }

        return direction;
    }
    // Exchanges the employees of two nodes, re-pointing each employee at its new leader.
    private static void swapEmployees(ISolidObject parent, ISolidObject node, ActionList undo) {
        // Both nodes are wrapped for undo before any list changes.
        undo.addEdit(new AssistShapeWrapper(parent));
        undo.addEdit(new AssistShapeWrapper(node));

        // All four arrays are read before either node is written, so the second assignment still
        // sees the first node's old employees.
        int parentSize = parent.getEmployeeCount();

        ISolidObject[] parentEmployees = parentSize > 0 ? parent.getEmployeeObjects() : null;
        int[] parentColumns = parentSize > 0 ? parent.getEmployee() : null;

        int nodeSize = node.getEmployeeCount();
        ISolidObject[] nodeEmployees = nodeSize > 0 ? node.getEmployeeObjects() : null;
        int[] nodeColumns = nodeSize > 0 ? node.getEmployee() : null;

        if (parentSize > 0) {
            // Each list is cloned before being handed over and every moved employee gets the other
            // node as leader; a node that had none leaves the other with null.
            node.setEmployee(parentColumns.clone());
            for (int i = 0; i < parentSize; i++) {
                parentEmployees[i].setLeader(node.getColumnNumber());
            }
        } else {
            node.setEmployee(null);
        }

        if (nodeSize > 0) {
            parent.setEmployee(nodeColumns.clone());
            for (int i = 0; i < nodeSize; i++) {
                nodeEmployees[i].setLeader(parent.getColumnNumber());
            }
        } else {
            parent.setEmployee(null);
        }
    }
	/**
	 * 交换两个形状的辅助形状。<br>
	 * 交换辅助形状索引，leader。
	 */
	private static void swapAssists(ISolidObject a, ISolidObject b, ActionList q) {

		q.addEdit(new AssistShapeWrapper(a));
		q.addEdit(new AssistShapeWrapper(b));

		// 交换连续性辅助形状索引。
		int aCount = a.getAssistCount(), bCount = b.getAssistCount();
		ISolidObject[] aAssists = aCount > 0 ? a.getAssistObjects() : null, bAssists = bCount > 0 ? b.getAssistObjects() : null;
		int[] aColumns = aCount > 0 ? a.getAssist() : null, bColumns = bCount > 0 ? b.getAssist() : null;
		// Assist arrays are cloned on hand-over and each assist's leader follows its list; an
		// empty side leaves the other with null. For example, a with [3] and b with none end with
		// a empty and b holding [3].
		if (aCount > 0) {
			b.setAssist(aColumns.clone());
			for (int k = 0; k < aCount; k++)
				aAssists[k].setLeader(b.getColumnNumber());
		} else {
			b.setAssist(null);
		}

		if (bCount > 0) {
			a.setAssist(bColumns.clone());
			for (int k = 0; k < bCount; k++)
				bAssists[k].setLeader(a.getColumnNumber());
		} else {
			a.setAssist(null);
		}
	}
	/**
	 * 类型规则：根据布局类型修改相邻两个形状的类型。<br>
	 * bi不为0时，只有分段类型（58）会修改。
	 */
	protected static void applyTypeRules(EditLog q, int type, int grpLastIndex, ISolidObject a, int ai, ISolidObject b, int bi) {
		// Callers pass the swapped pair so that b now sits at slot ai and a at ai + 1, with bi as
		// the level, so most rules fire only at level 0; grpLastIndex is the length of the swapped
		// list.
		switch (type) {
		case 30:
		case 54:
		case 68:
			if (bi == 0) {
				// For types 30, 54 and 68 the rule fires when the pair is the last two items; b,
				// now second to last, gets the first type and a, now last, the second. For
				// example, five items with ai 3.
				if (ai == grpLastIndex - 2
						|| (a == null && ai == grpLastIndex - 1)) {
					changeTypePair(q, b, a,
							type == 30 ? 79 : type == 68 ? 3 : 1,
							type == 54 ? 3 : 1);
				}
			}
			break;
		case 50:
			// Type 50 retypes the pair when it is the first two items.
			if (bi == 0) {
				if (ai == 0)
					changeTypePair(q, b, a, 15, 55);
			}
			break;
		case 58:
			{
				// Type 58 applies at any level and styles each node's first employee by its new
				// slot: b's by slot ai and a's by slot ai + 1.
				int at = JalsaLioLayout.getAlternateStyle(ai, grpLastIndex), bt = JalsaLioLayout.getAlternateStyle(ai + 1, grpLastIndex);
				changeTypePair(q, b == null ? null : b.getEmployeeObjects()[0], a == null ? null : a.getEmployeeObjects()[0], at, bt);
			}
			break;
		case 66:
		case 67:
			if (bi == 0) {
				// Fires when the pair sits third and second from the end.
				if (ai == grpLastIndex - 3) {
					// 1、类型不同。
					int at = 700, bt = (type == 66) ? 704 : 13;
					changeTypePair(q, b == null ? null : b.getEmployeeObjects()[0], a == null ? null : a.getEmployeeObjects()[0], at, bt);
				}
			}
			break;
		case 69:
			if (bi == 0) {
				if (ai == 0) {
					int at = 732, bt = 733;
					changeTypePair(q, b, a, at, bt);
				}
			}
			break;
		case 71:
		case 104:
		case 118:
			if (bi == 0) {
				if (ai == 0) {
					// The two shape types for b's and a's first employees depend on the type.
					int at = (type == 71 ? 68
							: (type == 104 ? 67 : 2)), bt = (type == 71 ? 67
							: type == 104 ? 68 : 3);
					changeTypePair(q, b == null ? null : b.getEmployeeObjects()[0], a == null ? null : a.getEmployeeObjects()[0], at, bt);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Retypes each non-null node whose isChangeShapeTypeSM flag is false, wrapping it for undo
	 * first; a node with the flag set keeps its shape type.
	 */
	private static void changeTypePair(EditLog q, ISolidObject first, ISolidObject second, int firstType, int secondType) {
		if (first != null && !first.isChangeShapeTypeSM()) { // sm修改。
			q.addEdit(new AssistShapeWrapper(first));
			first.changeType(firstType);
			first.setShapeTypeSM(firstType);
		}

		if (second != null && !second.isChangeShapeTypeSM()) {
			q.addEdit(new AssistShapeWrapper(second));
			second.changeType(secondType);
			second.setShapeTypeSM(secondType);
		}
	}
	/** 只保留数据形状。 */
	protected static ISolidObject[] filterDataNodes(ISolidObject[] data) {
		// Keeps nodes of JalsaLio node type 4 that have a data pointer. A null input returns null,
		// but no matches give an empty array, which is why callers test both null and length.
		if (data == null)
			return null;
		List<ISolidObject> result = new ArrayList<ISolidObject>();
		for (int i = 0, n = data.length; i < n; i++)
			if (data[i].getJalsaLio_NodeType() == 4
					&& data[i].getDataByPointer() != null)
				result.add(data[i]);
		return result.toArray(new ISolidObject[0]);
	}
	
	/**
	 * 判断列号是否包含在集合中，{@link #filterAffected(int, IShapeMediator, ISolidObject[], JalsaLioShape, boolean)}使用。
	 */
	private static boolean containsColumn(int col, ISolidObject[] list) {
		// A null list contains no column.
		for (int i = 0, l = list == null ? 0 : list.length; i < l; i++)
			if (col == list[i].getColumnNumber())
				return true;
		return false;
	}
	/**
	 * 过滤多选操作的受影响形状。<br>
	 * 辅助形状由其leader（或targetObject）代替，同一leader只保留一个。
	 */
	@SuppressWarnings("unused")
	protected static ISolidObject[] filterAffected(int dragType, IShapeMediator sm, ISolidObject[] objs, JalsaLioShape owner, boolean isEdit) {

		if (objs == null)
			return null;
		// The owner's assists are only considered when isEdit is set.
		int[] assists = !isEdit ? null : owner.getAssist();
		// 1、形状情况。
		int shapeType = owner.getJalsaLio_Type();
		// For these flow types selected nodes of JalsaLio node type 7 are dropped, for type 52
		// nodes of type 8, and for types 90 and 91 a target's leader is used instead of the
		// target.
		boolean isFlow = (shapeType == 14 || shapeType == 53 || shapeType == 54 || shapeType == 64
				|| shapeType == 68 || shapeType == 70 || shapeType == 80 || shapeType == 100
				|| shapeType == 103 || shapeType == 104 || shapeType == 121);
		boolean isSSpring = (shapeType == 52);
		boolean isSymFX = (shapeType == 91 || shapeType == 90);
		int assistN = assists == null ? 0 : assists.length;
		// 2、标记每个形状的列号，不可用的标记为-1。
		int n = objs.length;
		ISolidObject[] tmp = new ISolidObject[n];
		int[] flags = new int[n];
		for (int so = 0; so < n; so++) {
			tmp[so] = objs[so];
			int nodeType = tmp[so].getJalsaLio_NodeType();
			// Data nodes are marked with their own column, or -1 when they have no text unless
			// drag type 3 keeps them; other non-type-5 nodes matching an owner assist get -1, and
			// the rest stay unmarked for now.
			int col = tmp[so].getColumnNumber();
			// 2.1 条目节点（类型4）。
			if (nodeType == 4)
				flags[so] = (dragType != 3 && tmp[so].getDataByPointer() == null) ? -1 : col;
			// 2.2 类型5以外的形状。
			else if (nodeType != 5) {
				// 2.3 辅助形状判断。
				for (int j = 0; j < assistN; j++)
					if (assists[j] == col) {
						flags[so] = -1;
						break;
					}
			}
		}
		// 3、确定结果形状。
		int count = 0;
		boolean keep[] = new boolean[n];
		for (int so = 0; so < n; so++) {
			int nodeType = tmp[so].getJalsaLio_NodeType();
			// Data nodes are settled by their mark; everything else is replaced by the node it
			// belongs to.
			if (nodeType == 4) {
				if (flags[so] != -1) {
					keep[so] = true;
					count++;
				}
				continue;
			}
			if (flags[so] == -1)
				continue;
			ISolidObject leaderHolder = tmp[so].getLeaderObject();
			// A non-data node without a leader makes the whole result null.
			if (leaderHolder == null)
				return null;
			// 3.1 类型5的形状根据拖动类型处理。
			if (nodeType == 5) {
				// Drag type 0 drops type-5 nodes; drag type 1 keeps one only when it has an image
				// fill and its leader's column is not already in the selection, and keeps the node
				// itself rather than its leader.
				if (dragType == 0) {
					flags[so] = -1;
					continue;
				}
				if (dragType == 1) {
					if (MainFrame.getImagePath(tmp[so].getCellObjectSheet().getBook().getSharedAttrLib(), tmp[so].getFillAttRow(),
							tmp[so].getPaintFillLib()) != null) {
						keep[so] = !containsColumn(leaderHolder.getColumnNumber(), tmp);
						if (keep[so])
							count++;
					}
					flags[so] = -1;
					continue;
				}
			}
			// 3.2 其它辅助形状根据targetObject直接比较。
			else {
				if ((isFlow && nodeType == 7) || (isSSpring && nodeType == 8)) {
					flags[so] = -1;
					continue;
				}
				// Other nodes are replaced by their target object, or the target's leader for
				// types 90 and 91; without a target they are dropped except for drag types 4 and
				// 5, which keep their leader.
				ISolidObject target = tmp[so].getTargetObject();
				if (target != null)
					leaderHolder = isSymFX ? target.getLeaderObject() : target;
				else if (dragType != 4 && dragType != 5) {
					flags[so] = -1;
					continue;
				}
			}
			// 3.3 同一leader只保留一个。
			int col = leaderHolder.getColumnNumber();
			int j = 0;
			for (; j < n; j++) {
				if (flags[j] == col)
					break;
			}
			boolean noAssist = (j == n);
			keep[so] = noAssist;
			if (noAssist) {
				flags[so] = col;
				tmp[so] = leaderHolder;
				count++;
			} else
				flags[so] = -1;
		}
		// Returns null rather than an empty array when nothing survives.
		if (count < 1)
			return null;
		// 4、创建结果。
		ISolidObject[] result = new ISolidObject[count];
		// Order follows the selection, with replaced entries at their original positions.
		for (int so = 0, p = 0; so < n; so++)
			if (tmp[so] != null && keep[so])
				result[p++] = tmp[so];
		return result;
	}
	// 枚举属性1～6的设置、清除和读取，未设置时读取结果为Integer.MAX_VALUE。

	public static void setOption1(ISolidObject node

	, int value) {
		if (node != null) {
			// node must be a JalsaLioNode, or the cast fails. setAttribute returns a new array
			// that has to be stored back on the node.
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) node).getAttributes(), 16639

			, value, false);
			((JalsaLioNode) node).setAttributes(st);
		}
	}
	/**
	 * Removes attribute 16639 and stores the returned array; a null node is ignored, and any other
	 * node must be a JalsaLioNode.
	 */
	protected static void clearOption1(ISolidObject node) {
		if (node != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) node).getAttributes(), 16639);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	/**
	 * A null node gives the same Integer.MAX_VALUE as an attribute that is not valid.
	 */
	protected static int getOption1(ISolidObject node) {
		if (node != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) node).getAttributes(), 16639);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}

	
	public static void setOption2(ISolidObject node, int value) {
		if (node != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) node).getAttributes(), 16640, value, false);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static void clearOption2(ISolidObject node) {
		if (node != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) node).getAttributes(), 16640);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static int getOption2(ISolidObject node) {
		if (node != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) node).getAttributes(), 16640);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}
	/**
	 * Unlike the other setters, this one passes true as the last argument of setAttribute.
	 */
	public static void setOption3(ISolidObject node

	, int value) {
	if (node != null) {
	short[] st = AttributeUtil.setAttribute(((JalsaLioNode) node).getAttributes(), 16641
	, value, true);
	((JalsaLioNode) node).setAttributes(st);
	}
	}
	
	protected static void clearOption3(ISolidObject node) {
		if (node != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) node).getAttributes(), 16641);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	public static int getOption3(ISolidObject node) {
		if (node != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) node).getAttributes(), 16641);
			if (AttributeUtil.isValid(h)) {
				return h;
			}
		}
		return Integer.MAX_VALUE;
	}

	
	public static void setOption4(ISolidObject node, int value) {
		if (node != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) node)
					.getAttributes(), 16642, value, false);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static void clearOption4(ISolidObject node) {
		if (node != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) node).getAttributes(), 16642);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	public static int getOption4(ISolidObject node) {
		if (node != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) node).getAttributes(),
					16642);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}

	

	
	public static void setOption5(ISolidObject node, int value) {
		if (node != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) node).getAttributes(),
					16643, value, false);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static void clearOption5(ISolidObject node) {
		if (node != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) node).getAttributes(),
					16643);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static int getOption5(ISolidObject node) {
		if (node != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) node).getAttributes(),
					16643);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}
	public static void setOption6(ISolidObject node, int value) {
		if (node != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) node).getAttributes()
					, 16644, value, false);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static void clearOption6(ISolidObject node) {
		if (node != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) node).getAttributes(),
					16644);
			((JalsaLioNode) node).setAttributes(st);
		}
	}

	
	protected static int getOption6(ISolidObject node) {
		if (node != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) node).getAttributes(),
					16644);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}
	/**
	 * 将所有枚举取值设置为初始值。
	 */
	protected static void clearAllOptions(ISolidObject node) {
		// Clears keys 16639 to 16644 one after another; each step replaces the node's attribute
		// array, and a null node makes every step do nothing.
		clearOption1(node);
		clearOption2(node);
		clearOption3(node);
		clearOption4(node);
		clearOption5(node);
		clearOption6(node);
	}
}
