/*
 * Exports every sheet of the range's book into the spreadsheet part of the UOF tree. prepare scans
 * each sheet row by row, keeping the cells worth writing in sheet order and giving each cell
 * format found an id such as s1; buildContent writes the style set, if any format was found, and
 * then one worksheet per sheet from those lists; release clears both maps. buildContent depends on
 * prepare: without it, no style or sheet is written. Cells are looked up again while writing, so a
 * cell format that prepare did not see gets no style id.
 */
package emo.fc.uof;

import app.api.shape.FloatingShapeItem;
import app.core.model.ApplicationHost;
import app.format.CellFormat;
import app.sheet.rule.CellRange;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.system.AppWindow;

import app.core.model.FormulaValue;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * Exports the book of a range as the spreadsheet part of a UOF file: each of its sheets in turn,
 * from A1 to its last cell used, with its cells' values and formats, its merged blocks, which
 * of its columns are hidden and the shapes floating over it. Cells keep their row and column
 * numbers on the sheet.
 */
final class RangeExporter extends ContentExporter {

    /**
     * Only the range's host book and document context are used; the range's own bounds are not
     * consulted.
     */
    private final CellRange range;

    /** For each sheet written, the cells holding a value or a format or starting a merged block. */
    private final Map<DocPage, List<int[]>> cells = new LinkedHashMap<DocPage, List<int[]>>();

    /**
     * Formats are keyed by identity, so two equal but distinct CellFormat objects get separate
     * ids, and the styles are written in the map's own order, which need not follow the ids.
     */
    private final Map<CellFormat, String> styles = new IdentityHashMap<CellFormat, String>();

    /**
     * name is the name of the output, which is also set as the exporter's fileName.
     */
    RangeExporter(CellRange range, String name, AppWindow application) {
        super(application);
        // The given name is both the output name and the exporter's fileName.
        this.fileName = name;
        this.range = range;
        this.sourceDocument = range.getHost().getDocumentContext();
    }

    String getMimeType() {
        return "vnd.uof.spreadsheet";
    }

    /**
     * Finds the cells of each sheet that hold something and gives each format used an id.
     */
    void prepare() {
        ApplicationHost book = range.getHost();
        for (int i = 0; i < book.getSheetCount(); i++) {
            DocPage s = book.getSheet(i);
            // The scan starts at row 0, column 0 and covers the sheet's last row and column,
            // widened by each draw object so that merged blocks reaching past the used area are
            // scanned too.
            DrawObject block = new DrawObject(0, 0, s.getLastRow(), s.getLastColumn());
            for (Object o : s.getDrawObjects()) {
                block = block.union((DrawObject) o);
            }
            List<int[]> used = new ArrayList<int[]>();
            for (int row = block.getStartRow(); row <= block.getEndRow(); row++) {
                for (int col = block.getStartColumn(); col <= block.getEndColumn(); col++) {
                    CellFormat format = s.getCellFormat(row, col);
                    // A cell is kept when it has a value or a format or starts a merged block; the
                    // other cells a merged block covers are kept only for a value or format of
                    // their own.
                    if (s.getCellValue(row, col) != null || format != null || merged(s, row, col) != null) {
                        used.add(new int[] {row, col});
                    }
                    // Ids count up from the map's size, so the first new format is s1 and the
                    // second s2; a format already seen keeps its id.
                    if (format != null && !styles.containsKey(format)) {
                        styles.put(format, "s" + (styles.size() + 1));
                    }
                }
            }
            cells.put(s, used);
        }
    }

    /** The merged block of the sheet that starts at the cell, or null. */
    private static DrawObject merged(DocPage s, int row, int col) {
        // Every draw object is treated as a merged block, and the first one starting at the cell
        // is returned.
        for (Object o : s.getDrawObjects()) {
            DrawObject d = (DrawObject) o;
            if (d.getStartRow() == row && d.getStartColumn() == col) {
                return d;
            }
        }
        return null;
    }

    void release() {
        cells.clear();
        styles.clear();
    }

    void buildContent(Element root) {
        Element part = ElementUtils.createChildElement(root, "电子表格", "u0005");
        // The shared rules and style set are written only when at least one format was found.
        if (!styles.isEmpty()) {
            Element rules = ElementUtils.createChildElement(part, "公用处理规则", "t0001");
            Element set = ElementUtils.createChildElement(rules, "式样集", "t0002");
            for (Map.Entry<CellFormat, String> e : styles.entrySet()) {
                writeStyle(ElementUtils.createChildElement(set, "单元格式样", "t0003"), e.getValue(), e.getKey());
            }
        }
        Element body = ElementUtils.createChildElement(part, "主体", "t0004");
        for (Map.Entry<DocPage, List<int[]>> e : cells.entrySet()) {
            writeSheet(body, e.getKey(), e.getValue());
        }
    }

    private void writeSheet(Element body, DocPage s, List<int[]> used) {
        Element container = ElementUtils.createChildElement(body, "工作表", "t0005");
        ElementUtils.setAttributeIfPresent(container, "t", "名称", s.getName());
        Element content = ElementUtils.createChildElement(container, "工作表内容", "t0006");
        Element rowElement = null;
        // Starting at -1 makes the first cell always open a row; after that, a new row opens
        // whenever the row number changes, which works because the list is row-major.
        int currentRow = -1;
        int lastColumn = 0;
        for (int[] cell : used) {
            if (cell[0] != currentRow) {
                currentRow = cell[0];
                rowElement = ElementUtils.createChildElement(content, "行", "t0007");
                // Rows are numbered from one in the output: zero-based row 4 is written as 行号 5.
                ElementUtils.setAttributeIfPresent(rowElement, "t", "行号", Integer.toString(currentRow + 1));
            }
            writeCell(rowElement, s, cell[0], cell[1]);
            lastColumn = Math.max(lastColumn, cell[1]);
        }
        Element columns = null;
        // Hidden columns are checked only from column 0 up to the last column holding a kept cell,
        // so a hidden column beyond it is not written.
        for (int col = 0; col <= lastColumn; col++) {
            if (s.isColumnHidden(col)) {
                // The column set is made on the first hidden column, so a sheet with none has no
                // 列集.
                if (columns == null) {
                    columns = ElementUtils.createChildElement(container, "列集", "t0010");
                }
                Element column = ElementUtils.createChildElement(columns, "列", "t0011");
                ElementUtils.setAttributeIfPresent(column, "t", "列号", Integer.toString(col + 1));
                ElementUtils.setAttributeIfPresent(column, "t", "隐藏", "true");
            }
        }
        for (FloatingShapeItem shape : FloatingShapeItem.getShapes(s.getShapeLayer())) {
            writeShape(container, shape);
        }
    }

    /**
     * A shape floating over the sheet: its name, kind, place and size in points; a picture's image
     * goes in as the element's data, in base64 (a picture whose file can't be read is left out).
     */
    private static void writeShape(Element container, FloatingShapeItem shape) {
        byte[] image = null;
        if (shape.getShapeType() == FloatingShapeItem.PICTURE) {
            // A picture's image is read from the file named by the shape's text; if reading fails,
            // the whole shape is left out.
            try {
                image = Files.readAllBytes(new File(shape.getText()).toPath());
            } catch (IOException e) {
                return;
            }
        }
        Element e = ElementUtils.createChildElement(container, "图片", "t0012");
        ElementUtils.setAttributeIfPresent(e, "t", "标识符", shape.getName());
        ElementUtils.setAttributeIfPresent(e, "t", "类型", Integer.toString(shape.getShapeType()));
        ElementUtils.setAttributeIfPresent(e, "t", "位置", shape.getLocation().getX() + " " + shape.getLocation().getY()
                + " " + shape.getWidth() + " " + shape.getHeight());
        if (image != null) {
            ElementUtils.createChildElement(e, "数据", "t0013").addText(Base64.getEncoder().encodeToString(image));
        }
    }

    private void writeCell(Element row, DocPage s, int r, int c) {
        Element cell = ElementUtils.createChildElement(row, "单元格", "t0008");
        // Columns are numbered from one, like rows.
        ElementUtils.setAttributeIfPresent(cell, "t", "列号", Integer.toString(c + 1));
        CellFormat format = s.getCellFormat(r, c);
        if (format != null) {
            ElementUtils.setAttributeIfPresent(cell, "t", "式样引用", styles.get(format));
        }
        DrawObject block = merged(s, r, c);
        if (block != null) {
            // The merge counts are the extra rows and columns beyond the starting cell: a block
            // from (3, 1) to (5, 2) writes 合并行数 2 and 合并列数 1.
            ElementUtils.setAttributeIfPresent(cell, "t", "合并行数", Integer.toString(block.getEndRow() - r));
            ElementUtils.setAttributeIfPresent(cell, "t", "合并列数", Integer.toString(block.getEndColumn() - c));
        }
        Object value = s.getCellValue(r, c);
        // A cell kept only for its format or merged block gets no data element.
        if (value == null) {
            return;
        }
        Element data = ElementUtils.createChildElement(cell, "数据", "t0009");
        String type;
        String text;
        // A formula is written as its text with type formula; numbers and booleans use toString,
        // and any other value is written as text.
        if (value instanceof FormulaValue) {
            type = "formula";
            text = ((FormulaValue) value).getText();
        } else if (value instanceof Number) {
            type = "number";
            text = value.toString();
        } else if (value instanceof Boolean) {
            type = "boolean";
            text = value.toString();
        } else {
            type = "text";
            text = value.toString();
        }
        ElementUtils.setAttributeIfPresent(data, "t", "数据类型", type);
        // The value sits in a sentence and text string carrying the same p0004 and p0006 ids the
        // text part uses.
        Element run = ElementUtils.createChildElement(data, "句", "p0004");
        ElementUtils.createChildElement(run, "文本串", "p0006").addText(text);
    }

    private static void writeStyle(Element style, String id, CellFormat f) {
        ElementUtils.setAttributeIfPresent(style, "t", "标识符", id);
        // Each property is written only when its set flag is true, and a colour or number format
        // only when it is also non-null; bold and italic are read from the Font bits, so a
        // fontStyle of 3 writes both as "true".
        if (f.fontStyleSet) {
            ElementUtils.setAttributeIfPresent(style, "t", "粗体", Boolean.toString((f.fontStyle & Font.BOLD) != 0));
            ElementUtils.setAttributeIfPresent(style, "t", "斜体", Boolean.toString((f.fontStyle & Font.ITALIC) != 0));
        }
        if (f.fontColorSet && f.fontColor != null) {
            ElementUtils.setAttributeIfPresent(style, "t", "字体颜色", hex(f.fontColor));
        }
        if (f.fillColorSet && f.fillColor != null) {
            ElementUtils.setAttributeIfPresent(style, "t", "填充颜色", hex(f.fillColor));
        }
        if (f.underlineSet) {
            ElementUtils.setAttributeIfPresent(style, "t", "下划线", Integer.toString(f.underline));
        }
        if (f.alignSet) {
            ElementUtils.setAttributeIfPresent(style, "t", "水平对齐", Integer.toString(f.align));
        }
        if (f.verticalAlignSet) {
            ElementUtils.setAttributeIfPresent(style, "t", "垂直对齐", Integer.toString(f.verticalAlign));
        }
        if (f.lockedSet) {
            ElementUtils.setAttributeIfPresent(style, "t", "锁定", Boolean.toString(f.locked));
        }
        if (f.numberFormatSet && f.numberFormat != null) {
            ElementUtils.setAttributeIfPresent(style, "t", "数字格式", f.numberFormat);
            ElementUtils.setAttributeIfPresent(style, "t", "数字格式类型", Integer.toString(f.numberFormatType));
        }
        // Category and literal are written together whenever either one differs from 0 or false.
        if (f.category != 0 || f.literal) {
            ElementUtils.setAttributeIfPresent(style, "t", "分类", Integer.toString(f.category));
            ElementUtils.setAttributeIfPresent(style, "t", "文本", Boolean.toString(f.literal));
        }
        writeBorder(style, "左边框", f.leftBorderSet, f.leftBorderStyle, f.leftBorderWidth, f.leftBorderColor);
        writeBorder(style, "右边框", f.rightBorderSet, f.rightBorderStyle, f.rightBorderWidth, f.rightBorderColor);
        writeBorder(style, "上边框", f.topBorderSet, f.topBorderStyle, f.topBorderWidth, f.topBorderColor);
        writeBorder(style, "下边框", f.bottomBorderSet, f.bottomBorderStyle, f.bottomBorderWidth, f.bottomBorderColor);
    }

    /**
     * A set border as "style width colour", the colour left out when it has none.
     */
    private static void writeBorder(Element style, String name, boolean set, int type, float width, Color color) {
        if (set) {
            // A border of type 1, width 0.5 and blue colour writes "1 0.5 #0000ff"; without a
            // colour it writes "1 0.5".
            ElementUtils.setAttributeIfPresent(style, "t", name, type + " " + width + (color == null ? "" : " " + hex(color)));
        }
    }

    static String hex(Color c) {
        // The mask drops the alpha and %06x zero-pads, so Color(0, 0, 255) gives "#0000ff"
        // whatever its alpha.
        return String.format("#%06x", c.getRGB() & 0xffffff);
    }
}
