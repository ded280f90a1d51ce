package emo.fc.uof;

import app.format.CellFormat;
import app.sheet.rule.CellRange;
import app.view.page.DocPage;

import emo.system.AppWindow;

import app.core.model.FormulaValue;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * Exports a block of cells of a sheet as the spreadsheet part of a UOF file: the cells' values
 * and formats, and which of the block's columns are hidden. Cells keep their row and column
 * numbers on the sheet.
 */
final class RangeExporter extends ContentExporter {

    private final CellRange range;

    private final DocPage sheet;

    /** The cells of the block holding a value or a format, in row order. */
    private final List<int[]> cells = new ArrayList<int[]>();

    private final Map<CellFormat, String> styles = new IdentityHashMap<CellFormat, String>();

    /**
     * name is the name of the output, which is also set as the exporter's fileName.
     */
    RangeExporter(CellRange range, String name, AppWindow application) {
        super(application);
        this.fileName = name;
        this.range = range;
        this.sheet = range.getModel();
        this.sourceDocument = range.getHost().getDocumentContext();
    }

    String getMimeType() {
        return "vnd.uof.spreadsheet";
    }

    /**
     * Finds the cells that hold something and gives each format used an id.
     */
    void prepare() {
        for (int row = range.getStartRow(); row <= range.getEndRow(); row++) {
            for (int col = range.getStartColumn(); col <= range.getEndColumn(); col++) {
                CellFormat format = sheet.getCellFormat(row, col);
                if (sheet.getCellValue(row, col) != null || format != null) {
                    cells.add(new int[] {row, col});
                }
                if (format != null && !styles.containsKey(format)) {
                    styles.put(format, "s" + (styles.size() + 1));
                }
            }
        }
    }

    void release() {
        cells.clear();
        styles.clear();
    }

    void buildContent(Element root) {
        Element part = ElementUtils.createChildElement(root, "电子表格", "u0005");
        if (!styles.isEmpty()) {
            Element rules = ElementUtils.createChildElement(part, "公用处理规则", "t0001");
            Element set = ElementUtils.createChildElement(rules, "式样集", "t0002");
            for (Map.Entry<CellFormat, String> e : styles.entrySet()) {
                writeStyle(ElementUtils.createChildElement(set, "单元格式样", "t0003"), e.getValue(), e.getKey());
            }
        }
        Element body = ElementUtils.createChildElement(part, "主体", "t0004");
        Element container = ElementUtils.createChildElement(body, "工作表", "t0005");
        ElementUtils.setAttributeIfPresent(container, "t", "名称", sheet.getName());
        Element content = ElementUtils.createChildElement(container, "工作表内容", "t0006");
        Element rowElement = null;
        int currentRow = -1;
        for (int[] cell : cells) {
            if (cell[0] != currentRow) {
                currentRow = cell[0];
                rowElement = ElementUtils.createChildElement(content, "行", "t0007");
                ElementUtils.setAttributeIfPresent(rowElement, "t", "行号", Integer.toString(currentRow + 1));
            }
            writeCell(rowElement, cell[0], cell[1]);
        }
        Element columns = null;
        for (int col = range.getStartColumn(); col <= range.getEndColumn(); col++) {
            if (sheet.isColumnHidden(col)) {
                if (columns == null) {
                    columns = ElementUtils.createChildElement(container, "列集", "t0010");
                }
                Element column = ElementUtils.createChildElement(columns, "列", "t0011");
                ElementUtils.setAttributeIfPresent(column, "t", "列号", Integer.toString(col + 1));
                ElementUtils.setAttributeIfPresent(column, "t", "隐藏", "true");
            }
        }
    }

    private void writeCell(Element row, int r, int c) {
        Element cell = ElementUtils.createChildElement(row, "单元格", "t0008");
        ElementUtils.setAttributeIfPresent(cell, "t", "列号", Integer.toString(c + 1));
        CellFormat format = sheet.getCellFormat(r, c);
        if (format != null) {
            ElementUtils.setAttributeIfPresent(cell, "t", "式样引用", styles.get(format));
        }
        Object value = sheet.getCellValue(r, c);
        if (value == null) {
            return;
        }
        Element data = ElementUtils.createChildElement(cell, "数据", "t0009");
        String type;
        String text;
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
        Element run = ElementUtils.createChildElement(data, "句", "p0004");
        ElementUtils.createChildElement(run, "文本串", "p0006").addText(text);
    }

    private static void writeStyle(Element style, String id, CellFormat f) {
        ElementUtils.setAttributeIfPresent(style, "t", "标识符", id);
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
    }

    static String hex(Color c) {
        return String.format("#%06x", c.getRGB() & 0xffffff);
    }
}
