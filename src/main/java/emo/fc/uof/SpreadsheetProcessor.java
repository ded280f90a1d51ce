package emo.fc.uof;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.drop.ShapeHandle;
import app.format.CellFormat;
import app.sheet.rule.formula.FormulaEvaluator;
import app.view.page.DocPage;

import emo.doors.DrawObject;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4jyz.io.ESAXReader;

/**
 * Reads the spreadsheet part of a UOF file into the document's workbook: the cell formats, then
 * each sheet with its cells, hidden columns or rows, footer and the shapes floating over it.
 */
final class SpreadsheetProcessor extends LayoutTree {

    static final String PART = ROOT + "电子表格";

    static final String SHEET = PART + "/主体/工作表";

    private ApplicationHost book;

    /** The sheet being read. */
    private DocPage sheet;

    /**
     * Whether the content being read goes into the current sheet; a sheet's element clears it,
     * so that its first content opens a new sheet.
     */
    private boolean inline;

    private int blockDepth;

    private final Map<String, CellFormat> styles = new HashMap<String, CellFormat>();

    SpreadsheetProcessor() {
        super(22);
    }

    void registerHandlers(ESAXReader reader) {
        book = new ApplicationHost(document.getBaseName());
        book.setDocumentContext(document);
        document.setFormat(book);
        reader.addHandler(PART + "/公用处理规则/式样集/单元格式样", new StyleEndHandler(this));
        reader.addHandler(SHEET, new ContainerStartHandler(this));
        reader.addHandler(SHEET + "/工作表内容", new ContentEndHandler(this));
        reader.addHandler(SHEET + "/列集", new ListEndHandler(this));
        reader.addHandler(SHEET + "/页脚", new FooterEndHandler(this));
        reader.addHandler(SHEET + "/图片", new ImageEndHandler(this));
    }

    /**
     * Blocks nest; while any is open the workbook is being updated, not edited.
     */
    void beginBlock() {
        if (blockDepth++ == 0) {
            book.setUpdating(true);
        }
    }

    void endBlock() {
        if (blockDepth > 0 && --blockDepth == 0) {
            book.setUpdating(false);
        }
    }

    void setInline(boolean inline) {
        this.inline = inline;
    }

    /**
     * Reads rows of cells into the sheet being read, opening it when the content is the first of
     * its sheet element. With values false only the cells' formats are read; rowOffset moves every
     * row down.
     */
    void processContent(Element content, boolean values, int rowOffset) {
        if (!inline) {
            openSheet(content.getParent());
        }
        for (Iterator rows = content.elementIterator("行"); rows.hasNext();) {
            Element row = (Element) rows.next();
            int r = Integer.parseInt(row.attributeValue("行号")) - 1 + rowOffset;
            for (Iterator cells = row.elementIterator("单元格"); cells.hasNext();) {
                Element cell = (Element) cells.next();
                int c = Integer.parseInt(cell.attributeValue("列号")) - 1;
                CellFormat format = styles.get(cell.attributeValue("式样引用"));
                if (format != null) {
                    sheet.setCellFormat(r, c, (CellFormat) format.clone());
                }
                String down = cell.attributeValue("合并行数");
                String across = cell.attributeValue("合并列数");
                if (down != null && across != null) {
                    sheet.getDrawObjects().add(new DrawObject(r, c, r + Integer.parseInt(down), c + Integer.parseInt(across)));
                }
                Element data = cell.element("数据");
                if (values && data != null) {
                    sheet.storeCellValue(r, c, valueOf(data), 1);
                }
            }
        }
    }

    /**
     * A sheet element has closed; a sheet with no content is opened now, empty.
     */
    void endContainer(Element container) {
        if (!inline) {
            openSheet(container);
        }
        inline = false;
        sheet = null;
    }

    /**
     * Hides the columns the list marks hidden, or the rows when rows is true.
     */
    void endList(Element list, boolean rows) {
        if (!inline) {
            openSheet(list.getParent());
        }
        String tag = rows ? "行" : "列";
        for (Iterator it = list.elementIterator(tag); it.hasNext();) {
            Element e = (Element) it.next();
            int index = Integer.parseInt(e.attributeValue(tag + "号")) - 1;
            boolean hidden = "true".equals(e.attributeValue("隐藏"));
            if (rows) {
                sheet.setRowHidden(index, hidden);
            } else {
                sheet.setColumnHidden(index, hidden);
            }
        }
    }

    /**
     * Keeps the sheet's footer text as the document property footer.(sheet name).
     */
    void endFooter(Element footer) {
        if (!inline) {
            openSheet(footer.getParent());
        }
        document.setProperty("footer." + sheet.getName(), footer.getStringValue());
    }

    /**
     * Puts a shape floating over the sheet on it again: its name, kind, place and size, and a
     * picture's image from the element's data, kept in a file of its own.
     */
    void endImage(Element image) {
        if (!inline) {
            openSheet(image.getParent());
        }
        String[] place = image.attributeValue("位置").split(" ");
        String data = image.elementText("数据");
        String file = null;
        if (data != null) {
            try {
                File f = File.createTempFile("picture", ".img");
                f.deleteOnExit();
                file = Files.write(f.toPath(), Base64.getMimeDecoder().decode(data)).toString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        new ShapeHandle(sheet.getShapeLayer(), 0, Integer.parseInt(image.attributeValue("类型")), file, Float.parseFloat(place[0]),
                Float.parseFloat(place[1]), Float.parseFloat(place[2]), Float.parseFloat(place[3])).setName(image.attributeValue("标识符"));
    }

    /**
     * Keeps a cell format under its id for the cells that refer to it.
     */
    void applyStyle(Element style) {
        CellFormat f = new CellFormat();
        String bold = style.attributeValue("粗体");
        String italic = style.attributeValue("斜体");
        if (bold != null || italic != null) {
            f.fontStyleSet = true;
            f.fontStyle = ("true".equals(bold) ? Font.BOLD : 0) | ("true".equals(italic) ? Font.ITALIC : 0);
        }
        String fontColor = style.attributeValue("字体颜色");
        if (fontColor != null) {
            f.fontColorSet = true;
            f.fontColor = Color.decode(fontColor);
        }
        String fill = style.attributeValue("填充颜色");
        if (fill != null) {
            f.fillColorSet = true;
            f.fillColor = Color.decode(fill);
        }
        String underline = style.attributeValue("下划线");
        if (underline != null) {
            f.underlineSet = true;
            f.underline = Integer.parseInt(underline);
        }
        String align = style.attributeValue("水平对齐");
        if (align != null) {
            f.alignSet = true;
            f.align = Integer.parseInt(align);
        }
        String vertical = style.attributeValue("垂直对齐");
        if (vertical != null) {
            f.verticalAlignSet = true;
            f.verticalAlign = Integer.parseInt(vertical);
        }
        String locked = style.attributeValue("锁定");
        if (locked != null) {
            f.lockedSet = true;
            f.locked = Boolean.parseBoolean(locked);
        }
        String number = style.attributeValue("数字格式");
        if (number != null) {
            f.numberFormatSet = true;
            f.numberFormat = number;
            f.numberFormatType = Integer.parseInt(style.attributeValue("数字格式类型", "0"));
        }
        String category = style.attributeValue("分类");
        if (category != null) {
            f.category = Integer.parseInt(category);
            f.literal = Boolean.parseBoolean(style.attributeValue("文本"));
        }
        String[] b = border(style, "左边框");
        if (b != null) {
            f.leftBorderSet = true;
            f.leftBorderStyle = Integer.parseInt(b[0]);
            f.leftBorderWidth = Float.parseFloat(b[1]);
            f.leftBorderColor = b.length > 2 ? Color.decode(b[2]) : null;
        }
        b = border(style, "右边框");
        if (b != null) {
            f.rightBorderSet = true;
            f.rightBorderStyle = Integer.parseInt(b[0]);
            f.rightBorderWidth = Float.parseFloat(b[1]);
            f.rightBorderColor = b.length > 2 ? Color.decode(b[2]) : null;
        }
        b = border(style, "上边框");
        if (b != null) {
            f.topBorderSet = true;
            f.topBorderStyle = Integer.parseInt(b[0]);
            f.topBorderWidth = Float.parseFloat(b[1]);
            f.topBorderColor = b.length > 2 ? Color.decode(b[2]) : null;
        }
        b = border(style, "下边框");
        if (b != null) {
            f.bottomBorderSet = true;
            f.bottomBorderStyle = Integer.parseInt(b[0]);
            f.bottomBorderWidth = Float.parseFloat(b[1]);
            f.bottomBorderColor = b.length > 2 ? Color.decode(b[2]) : null;
        }
        styles.put(style.attributeValue("标识符"), f);
    }

    /**
     * A border of the style as its style, width and colour, or null when the style has none.
     */
    private static String[] border(Element style, String name) {
        String v = style.attributeValue(name);
        return v == null ? null : v.split(" ");
    }

    /**
     * Ends parsing: the formulas of every sheet are calculated, then the book read is taken as
     * unchanged. A formula may use one calculated after it, on its sheet or another, so the book
     * is calculated again while a value changes (at most once a formula, which ends a cycle).
     */
    public void close() {
        List<Object> values = formulaValues();
        for (int pass = 0; pass <= values.size(); pass++) {
            for (int i = 0; i < book.getSheetCount(); i++) {
                FormulaEvaluator.refresh(book.getSheet(i));
            }
            List<Object> now = formulaValues();
            if (now.equals(values)) {
                break;
            }
            values = now;
        }
        super.close();
    }

    /** The values of the book's formulas, sheet by sheet. */
    private List<Object> formulaValues() {
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < book.getSheetCount(); i++) {
            DocPage s = book.getSheet(i);
            for (long key : s.getFormulaCells()) {
                values.add(((FormulaValue) s.getCellValue((int) (key >> 16), (int) (key & 0xFFFF))).getValue());
            }
        }
        return values;
    }

    private void openSheet(Element container) {
        String name = container.attributeValue("名称");
        sheet = book.addSheet(name != null ? name : "Sheet" + (book.getSheetCount() + 1));
        inline = true;
    }

    private static Object valueOf(Element data) {
        String text = data.getStringValue();
        String type = data.attributeValue("数据类型");
        if ("number".equals(type)) {
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                return Double.valueOf(text);
            }
        }
        if ("boolean".equals(type)) {
            return Boolean.valueOf(text);
        }
        if ("formula".equals(type)) {
            return new FormulaValue(text);
        }
        return text;
    }
}
