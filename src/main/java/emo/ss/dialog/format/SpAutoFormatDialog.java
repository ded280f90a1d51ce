/*
 * Builds a list of style names, a private five-by-five sample book shown in a cell editor, and six
 * group check boxes, then restores the choice last applied to the book. Changing the selected
 * style, or any action other than OK, formats the sample again through showPreview. OK closes the
 * dialog and hands the style index and the ticked groups to AutoFormat: to the table's range when
 * the dialog was opened for a table, otherwise to the selection of the window's active book.
 */
package emo.ss.dialog.format;

import app.core.model.ApplicationHost;
import app.print.dialog.view.ViewActions;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;
import app.sheet.cell.autoformat.AutoFormat;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.ebeans.ECheckBox;
import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.EList;
import emo.ebeans.ELabel;
import emo.system.AppContext;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * The auto-format dialog: the 17 table styles with a preview, and the groups of the format to
 * apply. OK formats the selection of the active book, or the table it was opened for.
 */
public class SpAutoFormatDialog extends EDialog implements ActionListener {
    private static final int WIDTH = 520;
    private static final int HEIGHT = 330;
    /**
     * Static, so every dialog of this class shares it: it is passed to init and replaced by what
     * init returns.
     */
    private static int dialogId;

    private final AppContext app;
    private final AutoFormat autoFormat;
    private final ApplicationHost tableBook;
    private final DrawObject table;
    private final EList styles;
    private final ECheckBox font = new ECheckBox("字体", true, 'F', this, this);
    private final ECheckBox alignment = new ECheckBox("对齐", true, 'A', this, this);
    private final ECheckBox borders = new ECheckBox("边框", true, 'B', this, this);
    private final ECheckBox pattern = new ECheckBox("图案", true, 'P', this, this);
    private final ECheckBox numberFormat = new ECheckBox("数字", true, 'N', this, this);
    private final ECheckBox carriage = new ECheckBox("列宽/行高", true, 'W', this, this);
    /**
     * The preview's own book, so formatting the sample never touches a user's book.
     */
    private final ApplicationHost sample = new ApplicationHost("");
    private final CellEditor preview;

    /**
     * The dialog for the selection of the active book; autoFormat applies the choice.
     */
    public SpAutoFormatDialog(AppContext app, Frame frame, boolean modal, AutoFormat autoFormat) {
        this(app, frame, modal, autoFormat, null, null);
    }

    /**
     * The dialog for a table of the active sheet of book.
     */
    public SpAutoFormatDialog(Frame frame, ApplicationHost book, DrawObject table) {
        this(null, frame, true, new AutoFormat(), book, table);
    }

    private SpAutoFormatDialog(AppContext app, Frame frame, boolean modal, AutoFormat autoFormat, ApplicationHost tableBook, DrawObject table) {
        super(frame, modal);
        this.app = app;
        this.autoFormat = autoFormat;
        this.tableBook = tableBook;
        this.table = table;
        setTitle("自动套用格式");
        String[] names = new String[17];
        for (int i = 0; i < names.length; i++) {
            names[i] = "格式 " + (i + 1);
        }
        styles = new EList(names, 150, HEIGHT - 30, false);
        styles.setSelectedIndex(0);
        // Any change of the selected style redraws the sample.
        styles.addListSelectionListener(e -> showPreview());
        ELabel label = new ELabel("格式(T):", 'T');
        label.setBounds(0, 0, 150, 18);
        panel.add(label);
        JScrollPane list = new JScrollPane(styles);
        list.setBounds(0, 20, 150, HEIGHT - 50);
        panel.add(list);

        // Row 0 holds the month headings in columns 1 to 4, column 0 the row labels, and each body
        // cell 7*(r+1)+3*c; for example east under January (r 0, c 1) is 10 and the last total (r
        // 3, c 4) is 40.
        DocPage s = sample.addSheet("");
        String[] months = {"", "一月", "二月", "三月", "合计"};
        String[] rows = {"东", "西", "南", "合计"};
        for (int c = 0; c < months.length; c++) {
            // The empty heading is written as null so the corner cell stays blank.
            s.setCellValue(0, c, months[c].isEmpty() ? null : months[c]);
        }
        for (int r = 0; r < rows.length; r++) {
            s.setCellValue(r + 1, 0, rows[r]);
            for (int c = 1; c < months.length; c++) {
                s.setCellValue(r + 1, c, (double) (7 * (r + 1) + 3 * c));
            }
        }
        SheetPane pane = new SheetPane();
        preview = new CellEditor(pane, sample);
        // Not focusable, so the preview never takes keyboard focus from the controls.
        preview.setFocusable(false);
        pane.setActiveEditor(preview);
        pane.setBounds(165, 20, WIDTH - 165, 160);
        panel.add(pane);

        int y = 195;
        ECheckBox[] boxes = {numberFormat, font, alignment, borders, pattern, carriage};
        for (int i = 0; i < boxes.length; i++) {
            // Two rows of three: i%3 picks the column and i/3 the row, so pattern (i 4) sits at x
            // 280, y 219.
            boxes[i].setBounds(165 + (i % 3) * 115, y + (i / 3) * 24, 110, 20);
            panel.add(boxes[i]);
        }
        ok = new EButton("确定", panel, WIDTH - 156, HEIGHT - 22, this);
        cancel = new EButton("取消", panel, WIDTH - 74, HEIGHT - 22, this);
        ok.addActionListener(this);
        // The table constructor passes a null app, so that path must use tableBook; the other
        // constructor needs app to find the active document.
        ApplicationHost book = tableBook != null ? tableBook : app.getDoorRegistry().getActiveDocument().getFormat();
        Object[] last = ViewActions.getAutoFormat(book);
        if (last != null) {
            // the choice last applied to the book
            styles.setSelectedIndex((Integer) last[0]);
            // Element 0 of last is the style index and elements 1 to 6 the group flags in this
            // order, which differs from the on-screen order of boxes above; keep it matched to
            // what ViewActions stores.
            ECheckBox[] order = {font, alignment, borders, pattern, numberFormat, carriage};
            for (int i = 0; i < order.length; i++) {
                order[i].setSelected((Boolean) last[i + 1]);
            }
        }
        showPreview();
        dialogId = init(dialogId, WIDTH, HEIGHT);
        setResizable(false);
    }

    public int getStyleIndex() {
        return styles.getSelectedIndex();
    }

    /**
     * Formats the sample table with the chosen style and groups.
     */
    private void showPreview() {
        // Formats are cleared first so that a group left unticked does not keep what an earlier
        // style gave the sample.
        DocPage s = sample.getSheet(0);
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 5; c++) {
                s.setCellFormat(r, c, null);
            }
        }
        // The range 0,0 to 4,4 covers the whole sample; the width and height group is passed as
        // false, so the preview's layout stays fixed.
        autoFormat.applyStyleToRange(new DocPage[]{s}, getStyleIndex(), font.isSelected(), alignment.isSelected(), borders.isSelected(),
                pattern.isSelected(), numberFormat.isSelected(), false, new DrawObject(0, 0, 4, 4), sample);
        preview.repaint();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() != ok) {
            showPreview();
            return;
        }
        // The dialog is closed before the style is applied.
        close();
        int index = getStyleIndex();
        if (table != null) {
            // Applied over the table's range on the selected sheets of its book, with the width
            // and height choice honoured here.
            autoFormat.applyStyleToRange(tableBook.getSelectedSheets(), index, font.isSelected(), alignment.isSelected(), borders.isSelected(),
                    pattern.isSelected(), numberFormat.isSelected(), carriage.isSelected(), table, tableBook);
        } else {
            autoFormat.applyStyle(app, index, font.isSelected(), alignment.isSelected(), borders.isSelected(), pattern.isSelected(),
                    numberFormat.isSelected(), carriage.isSelected());
        }
    }
}
