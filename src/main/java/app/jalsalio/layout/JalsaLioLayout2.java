package app.jalsalio.layout;

import app.format.style.StyleChange;
import app.format.style.StyleDefaults;
import app.office.model.doc.DocElement;
import app.office.model.doc.DocumentModel;
import app.glyph.ThemeColors;
import app.model.shape.JalsaLioShape;
import app.text.cell.CellMergeUtil;
import app.text.cell.border.CellBorderLine;
import app.text.cell.border.CellBorderSet;
import app.text.range.ParagraphElement;
import app.text.range.SectionRange;
import app.ribbon.state.AttributeUtils;
import app.view.data.CellDataAccess;
import app.view.render.cell.CellPainter;

import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import java.awt.Image;
import java.util.ArrayList;

public class JalsaLioLayout2 {
    private final static int defaultSpacing = 10;

    public static final void adjustEmployeeCounts(Item item,
                                                  IShapeMediator shapeMediator) {
        int count = item.getCount(49);
        JalsaLioEditor editor = JalsaLioEditor.getInstance(item.getOwner().getEditor());

        for (int number = 0; number < count; ++number) {
            ISolidObject object = (ISolidObject) item.getObject(49, number);
            if (object != null && object instanceof JalsaLioShape) {
                JalsaLioShape shape = (JalsaLioShape) object;
                if (!shape.isJalsaLioCan())
                    continue;

                int type = shape.getJalsaLio_Type();
                int[] employee = shape.getEmployee();
                int count1 = ((employee == null) ? 0 : employee.length);

                if (count1 <= 0)
                    continue;

                int maxCount = LayoutCalc.getMaxEmployeeCount(type);
                count1 = Math.min(count1, maxCount);
                if (count1 != -1 && count1 != employee.length) {
                    int[] employee2 = new int[count1];
                    System
                            .arraycopy(employee, 0, employee2, 0, employee2.length);
                    shape.setEmployee(employee2);
                }

                if (editor != null) {
                    editor.refreshObject(shapeMediator, shape, true);
                } else {
                    if (JalsaLioEditor.helper == null) {
                        JalsaLioEditor.helper = new JalsaLioDefaultLayout();
                    }

                    JalsaLioEditor.helper
                            .relayout(shape, shapeMediator, true);
                }
            }
        }

    }

    public static final char BULLET_CHAR = 8226;

    public static void applyPicture(DocumentModel docAccess, long[] cellId,
                                    Image image, int width) {
        int index = getOrCreateNode(docAccess, width + 10, image, true);
        CellBorderSet lineCount = (CellBorderSet) CellDataAccess.getEntry(
                docAccess.getAttributePool(), 52, index);
        CellBorderLine height = (CellBorderLine) CellDataAccess.getEntry(
                docAccess.getAttributePool(), 53, index);
        CellPainter cellPainter = (CellPainter) docAccess.getHandler(6);
        cellPainter.applyAttributes(cellId, new StyleChange(), lineCount,
                new CellBorderLine[] {height}, index, true, 0);
    }

    protected static int getOrCreateNode(DocumentModel docAccess, int width,
                                         Image image, boolean forceCreate) {
        CellBorderSet metrics = (width < 0) ? null
                : (CellBorderSet) CellDataAccess
                .getEntry(docAccess.getAttributePool(), 52, width);
        if (metrics == null) {
            CellBorderLine nodeAttr = new CellBorderLine();
            nodeAttr.setEnabled(true);
            nodeAttr.setKind((byte) 23);
            nodeAttr.setFlags(new byte[9]);
            nodeAttr.setMode((byte) 1);
            if (image != null) {
                nodeAttr.setImage(image);
                nodeAttr.setText(new char[] {});
            } else {
                nodeAttr.setText(new char[] {});
                String family = ThemeColors.getFontName();
                nodeAttr.setFontName(family);
                SectionRange info = new SectionRange();
                docAccess.getFontHelper().applyFontName(info, family);
                if (forceCreate)
                    docAccess.getFontHelper().applyFontSize(info, 16.0F);
                nodeAttr.setFontAttributes(info.toAttributes(null));
            }

            nodeAttr.setPreset(StyleDefaults.PRESETS[0][0]);
            if (forceCreate) {
                nodeAttr.setWidth(12.0F);
                nodeAttr.setHeight(12.0F);
            }

            metrics = new CellBorderSet();
            metrics.setActive(true);
            metrics.setStyleKind((byte) 4);
            if (width >= 0)
                CellPainter.setAttributes(docAccess, width, metrics,
                        new CellBorderLine[] {nodeAttr});
            else
                width = CellPainter.addAttributes(docAccess, metrics,
                        new CellBorderLine[] {nodeAttr});
        }

        return width;
    }

    public static ISolidObject findChildForType(JalsaLioShape shape,
                                                ISolidObject object) {
        int type = shape.getJalsaLio_Type();
        if (!JalsaLioLayout.isAssistType(type))
            return null;

        return findMatchingChild(shape, object, (type >= 88),
                (type == 91 || type == 90));
    }

    public static ISolidObject findMatchingChild(JalsaLioShape shape,
                                                 ISolidObject parent, boolean filterAssistType, boolean useAssistColumn) {
        int targetColumn = useAssistColumn ? parent.getAssist()[0] : parent
                .getColumnNumber();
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

    public static boolean isNoteShape(DocumentModel docAccess,
                                      DocElement docElement) {
        long cellId = 0l;
        if (docElement instanceof ParagraphElement)
            cellId = docElement.getOffset(docAccess);

        if (AttributeUtils.getType(cellId) != 5)
            return false;

        ISolidObject shape = CellMergeUtil.findShape(docAccess, cellId,
                true);
        if (null != shape) {
            return (JalsaLioFontScaler.findJalsaLioRoot(shape) != null);
        }

        return false;
    }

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

    public static boolean isCycleLayout(JalsaLioShape shape) {
        int type = shape.getJalsaLio_Type();
        return isCycleType(type);
    }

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

    public static boolean isCycleLayoutType(JalsaLioShape shape) {
        return isCycleLayout(shape);
    }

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

    public static ISolidObject[] excludeAssistants(JalsaLioShape shape,
                                                   ISolidObject[] objects) {
        if (objects == null)
            return null;

        int column = shape.getColumnNumber();
        int[] assistIds = getAssistColumns(shape);
        int assistCount = ((assistIds == null) ? 0 : assistIds.length);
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

    private static int[] getAssistColumns(JalsaLioShape shape) {
        int[] assists = shape.getAssist();
        if (shape.getJalsaLio_Type() != 121)
            return assists;

        ArrayList<Integer> list = new ArrayList<Integer>();
        ISolidObject[] assistObjects = shape.getAssistObjects();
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

    public static boolean checkTargetAllowed(JalsaLioShape shape,
                                             IShapeMediator mediator, ISolidObject[] objects) {
        if (objects == null || objects.length == 0
                || (objects.length == 1 && objects[0] == shape))
            return isValidMove(shape, mediator, shape);

        objects = filterAffected(4, mediator, objects, shape,
                isSpecialLayoutType(shape.getJalsaLio_Type()));
        if (objects == null || objects.length < 1
                || objects[objects.length - 1] == null)
            return false;

        return isValidMove(shape, mediator, objects[objects.length - 1]);
    }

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

    public static boolean needsLayoutUpdate(JalsaLioShape shape,
                                            IShapeMediator mediator, ISolidObject[] objects,
                                            boolean bOffset, boolean bSpecial) {
        int type = shape.getJalsaLio_Type();
        if (objects == null || objects.length == 0
                || (objects.length == 1 && objects[0] == shape)) {
            if (type == 113 || type == 114 || type == 115) {
                return (shape.getEmployeeCount() <= 0);
            } else if (type == 86) {
                objects = filterDataNodes(shape.getEmployeeObjects());
                int length = Math.min(4, objects.length);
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

    public static boolean isBoundaryTarget(JalsaLioShape shape,
                                           IShapeMediator mediator, ISolidObject[] objects) {
        if (objects == null || objects.length == 0)

            return false;

        objects = filterAffected(3, mediator, objects, shape, true);
        if (objects == null || objects.length < 1)
            return false;

        return canMoveLeft(shape, mediator, objects[objects.length - 1]);
    }

    public static boolean canAllChildrenMove(JalsaLioShape shape,
                                             IShapeMediator mediator, ISolidObject[] objects, boolean bDown) {
        if (objects == null || objects.length == 0
                || (objects.length == 1 && objects[0] == shape))
            return false;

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

}
