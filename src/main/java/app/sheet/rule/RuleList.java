/*
 * Keeps a sheet's list of conditional formatting rules in step with edits made to that sheet. Each
 * instance registers itself as a listener on its DocPage and turns row, column and cell insert or
 * delete events into shifts, splits or removals of the cell ranges that each EditorHost rule
 * covers. Undo edits (RuleChange) are created before the list is changed and either returned or
 * added to the event's EditLog. Most mutations end in setRules, which swaps in the new list and
 * refreshes the sheet's formulas through FormulaEvaluator. Rules are loaded from record ids, saved
 * back as an id array under a sheet attribute, and can be deep-copied to another sheet with their
 * style indexes remapped.
 */
package app.sheet.rule;

import app.view.page.DocPage;
import app.sheet.rule.formula.FormulaEvaluator;
import app.format.CellFormat;
import app.sheet.rule.format.StyleItem;
import app.editor.TextMatcher;

import emo.doors.DrawObject;
import emo.doors.StylePool;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.ss1.SheetEvent;
import emo.ss1.SheetEventListener;

import java.util.Vector;

/**
 * 表格规则列表
 * 此对象包装一组规则，便于各种数据模型更新操作
 */

public class RuleList implements SheetEventListener {

    /**
     * The sheet whose rules this list tracks; it is both the event source this object listens to
     * and the target of every formula refresh.
     */
    DocPage sheet;

    /**
     * Rule list, holding EditorHost objects and occasionally null entries, which the loops skip.
     * It stays null after the one-argument constructor and after dispose until an add, append or
     * apply call creates it. setRules replaces the reference instead of copying the contents.
     */
    public Vector rules;

    /**
     * Starts with no rules; the listener is registered under key 1, the same key the loading
     * constructor uses.
     */
    public RuleList(DocPage s) {
        sheet = s;
        sheet.addListener(1, this);
    }

    /**
     * 载入RuleList或者复制规则
     */

    public RuleList(DocPage sheet, Object obj) {
        // The listener is registered before any rule is read, so the list receives sheet events
        // even if loading finds no usable record.
        this.sheet = sheet;
        sheet.addListener(1, this);
        // The caller must pass an int array of record ids; any other type fails this cast with a
        // ClassCastException.
        int[] ids = (int[]) obj;
        this.rules = new Vector(ids.length);
        for (int i = 0; i < ids.length; i++) {
            Object[] record = sheet.getRecord(ids[i]);
            // A record that is missing or has fewer than six fields is skipped silently, so the
            // list may end up shorter than the id array, or empty but not null.
            if (record == null || record.length < 6) {
                continue;
            }
            EditorHost rule = new EditorHost(sheet.getBook(), ids[i]);
            this.rules.add(rule);
        }
        // A single refresh runs after every record is loaded, instead of one per rule.
        FormulaEvaluator.refresh(sheet);
    }


    /**
     * The RuleChange is built before any rule is added, so it is created while the list still
     * holds the old rules. Each incoming rule goes through LayoutTree.addRule with the flag false,
     * and then the whole batch is appended at once with addAll. The caller receives the undo edit
     * and must register it.
     */
    public UndoEdit addRules(Vector rs) {
        if (rules == null) {
            rules = new Vector();
        }
        UndoEdit change = new RuleChange(this, this);
        // The unchecked cast assumes every element of rs is an EditorHost; any other element fails
        // with a ClassCastException during iteration.
        for (EditorHost rule : (Vector<EditorHost>) rs) {
            LayoutTree.addRule(rules, rule, sheet, false);
        }
        rules.addAll(rs);
        setRules(rules);
        return change;
    }

    /**
     * 添加条件规则
     */
    public UndoEdit addRule(EditorHost rule) {
        // Unlike addRules, the new rule is not appended here afterward; only LayoutTree.addRule
        // with the flag true handles it.
        if (rules == null) {
            rules = new Vector();
        }
        UndoEdit change = new RuleChange(this, this);
        LayoutTree.addRule(rules, rule, sheet, true);
        setRules(rules);
        return change;
    }

    /**
     * 向规则列表中添加样式。
     * 如果列表中已包括对此单元格区域的规则，则将此条规则的样式并入已有规则，其中相同样式覆盖；
     * 如果列表中不包括对此单元格区域的规则，则增加一条规则。
     */
    public UndoEdit applyStyle(DrawObject[] range, CellFormat format, boolean newRule) {
        // The loop below merges the format into every rule whose ranges match, not only the first
        // one found, so duplicate rules on the same ranges all receive the new items.
        if (rules == null) {
            rules = new Vector();
        }
        boolean merged = false;

        // With newRule false, no undo edit is created and the formulas are not refreshed;
        // mergeGroups relies on this to refresh only once after the whole batch.
        UndoEdit change = newRule ? new RuleChange(this, this) : null;

        // 尝试合并已有规则
        for (EditorHost rule : (Vector<EditorHost>) rules) {
            if (rule.sameRanges(range)) {
                CellFormat old = rule.getFormat();
                StyleItem[] oitems = old.getItems();
                StyleItem[] items = format.getItems();
                // Each new item replaces every old item with the same style id. A new item whose id
                // no old item has is appended after the old ones.
                for (StyleItem item : items) {
                    // Worked example: old ids [3, 5] with new ids [5, 7] gives [3, new 5, new 7].
                    // The 5 slot is overwritten in place, and 7 is appended because no old item
                    // has that id.
                    int oi = item.getStyleId();
                    boolean allnew = true;
                    // No break is taken on a match, so when the old array holds the same id twice,
                    // both slots receive the new item.
                    for (int i = oitems.length - 1; i >= 0; --i) {
                        if (oi == oitems[i].getStyleId()) {
                            oitems[i] = item;
                            allnew = false;
                        }
                    }
                    if (allnew) {
                        // The array grows by exactly one slot per unmatched item, so later new
                        // items in the same pass also see the items appended before them.
                        StyleItem[] allItems = new StyleItem[oitems.length + 1];
                        System.arraycopy(oitems, 0, allItems, 0, oitems.length);
                        allItems[oitems.length] = item;
                        oitems = allItems;
                    }
                }
                // The array is written back to the format even if only in-place replacements
                // occurred.
                old.setItems(oitems);
                merged = true;
            }
        }
        // When no rule has the same ranges, the format becomes a new rule appended at the end of
        // the list.
        if (!merged) { // 创建新规则
            EditorHost rule = new EditorHost(range, format);
            rules.add(rule);
        }
        if (newRule) {
            setRules(rules);
        }
        return change;
    }

    /**
     * Lays each group's format over the rule with the same blocks, or adds the group as a new
     * rule, and refreshes the sheet's formulas once.
     */
    public void mergeGroups(Vector groups) {
        // Each group is merged with newRule false, so no undo edits are produced and the refresh
        // is deferred to the single setRules call after the loop. Every element must be an
        // EditorHost.
        for (Object g : groups) {
            EditorHost group = (EditorHost) g;
            applyStyle(group.getRanges(), group.getFormat(), false);
        }
        setRules(rules);
    }

    /**
     * 获取此规则列表
     */
    public Vector getRules() {
        // Returns the live vector, not a copy, and null when there are no rules yet or after
        // dispose.
        return rules;
    }

    public void refresh() {
        // Re-stores the current list only so that the sheet's formulas are refreshed again.
        setRules(rules);
    }

    /**
     * 设置此规则列表
     */
    public void setRules(Vector rules) {
        // Every formula refresh in this class goes through here except the one in the loading
        // constructor.
        this.rules = rules;
        FormulaEvaluator.refresh(sheet);
    }

    /**
     * 根据styleId查找所有包含这个样式的规则
     */
    public Vector findRulesByStyleId(int styleId) {
        // Returns null both when the list is empty and when no rule matches, never an empty
        // vector.
        if (rules == null || rules.size() == 0) return null;
        Vector ruls = null;
        for (int i = 0, n = rules.size(); i < n; ++i) {
            EditorHost rule = (EditorHost) rules.get(i);
            if (rule == null) continue;
            StyleItem[] items = rule.getFormat().getItems();
            for (int j = 0; j < items.length; ++j) {
                if (items[j] == null) continue;
                // A rule with two items of the same style id is added once per match, so it can
                // appear more than once in the result.
                if (items[j].getStyleId() == styleId) {
                    if (ruls == null) ruls = new Vector();
                    ruls.add(rule);
                }
            }
        }
        return ruls;
    }

    /**
     * 向此规则列表中追加规则
     */
    public void appendRules(Vector rules) {
        // Unlike addRules, this neither creates an undo edit nor refreshes formulas, and it skips
        // LayoutTree.addRule.
        if (this.rules == null) {
            this.rules = new Vector();
        }
        this.rules.addAll(rules);
    }

    /**
     * 向此规则列表中追加一条规则
     */
    public void appendRule(EditorHost rule) {
        // Plain append, with no undo edit and no formula refresh.
        if (this.rules == null) {
            this.rules = new Vector();
        }
        this.rules.add(rule);
    }

    /**
     * 插入单元格
     *
     * @param area_row 插入此区域开始行
     * @param area_col 插入此区域开始列
     * @param rows     插入行数
     * @param cols     插入列数
     * @return 插入结果
     */
    public UndoEdit insertCells(int area_row, int area_col, int rows, int cols) {
        // With no rules, nothing is shifted and null is returned; callers that add the result to
        // an EditLog then add null.
        if (rules == null) {
            return null;
        }
        // The undo edit is built before LayoutTree.shiftRules changes the ranges.
        UndoEdit change = new RuleChange(this, this);
        LayoutTree.shiftRules(rules, sheet, area_row, area_col, rows, cols);
        setRules(rules);
        return change;
    }

    /**
     * 在插入单元后根据值位移单元格
     */
    public void shiftCells(int area_row, int area_col, int rows, int cols) {
        // Same shift as insertCells, but no undo edit is produced and formulas are not refreshed.
        if (rules == null) {
            return;
        }
        LayoutTree.shiftRules(rules, sheet, area_row, area_col, rows, cols);
    }

    @Override
    public void handleEvent(SheetEvent evt, EditLog log) {
        // A consumed event is ignored entirely, including the dispose and copy types.
        if (evt.isConsumed()) {
            return;
        }
        int type = evt.getType();
        // Type 28 is ignored, and it is checked before the range lookup so that evt.getRanges is
        // never called for it.
        if (type == 28) {
            return;
        }
        // Types 30 and 29 return before the ranges are read. Type 30 drops the rules, and type 29
        // copies them to the first sheet the event names.
        if (type == 30) {
            dispose();
            return;
        } else if (type == 29) {
            copyRulesTo(evt.getSheets()[0]);
            return;
        }
        DrawObject[] rang = evt.getRanges();
        switch (type) {
            case 2:
                handleInsertRows(rang, log);
                break;
            case 3:
                handleDeleteRows(rang, log);
                break;
            case 4:
                handleInsertColumns(rang, log);
                break;
            case 5:
                handleDeleteColumns(rang, log);
                break;
            case 6:
                handleInsertCellsRight(rang, log);
                break;
            case 7:
                handleDeleteCellsLeft(rang, log);
                break;
            case 8:
                handleInsertCellsDown(rang, log);
                break;
            case 9:
                handleDeleteCellsUp(rang, log);
                break;
            // Types 11 and 12 both only run insertCells over each event range and log the
            // resulting edits.
            case 11:
                notifyCellChanges(rang, log);
                break;
            case 12:
                notifyCellChanges(rang, log);
                break;
            default:
                break;
        }
    }

    /**
     * 插入行事件
     *
     * @param ranges  [0] 被插入的单元格范围
     */
    private void handleInsertRows(DrawObject[] ranges, EditLog editLog) {
        // One RuleChange is logged for the whole event before any range is processed; when editLog
        // is null, the change is made with no undo record.
        if (editLog != null) {
            editLog.addEdit(new RuleChange(this, this));
        }
        for (DrawObject r : ranges) {
            // Each pass reads the sheet's current rules through sheet.getRules, not this.rules,
            // and the following setRules stores the result. When an event carries several ranges,
            // each one therefore builds on the previous range's result.
            Vector rs = insertRowRules(sheet, r.getStartRow(), r.getRowCount());
            setRules(rs);
        }
    }

    /**
     * 删除行事件
     *
     * @param ranges  [0] 被删除的单元格范围
     */
    private void handleDeleteRows(DrawObject[] ranges, EditLog editLog) {
        // Instead of logging a RuleChange, this first runs insertCells over the ranges, and the
        // edits it returns go into the log.
        notifyCellChanges(ranges, editLog);
        for (DrawObject r : ranges) {
            Vector rs = deleteRowRules(sheet, r.getStartRow(), r.getRowCount());
            setRules(rs);
        }
    }

    /**
     * 插入列事件
     *
     * @param ranges  [0] 被插入的单元格范围
     */
    private void handleInsertColumns(DrawObject[] ranges, EditLog editLog) {
        // Same pattern as handleInsertRows, applied to columns.
        if (editLog != null) {
            editLog.addEdit(new RuleChange(this, this));
        }
        for (DrawObject r : ranges) {
            Vector rs = insertColumnRules(sheet, r.getStartColumn(), r.getColumnCount());
            setRules(rs);
        }
    }

    private Vector insertRowRules(DocPage sheet, int area_row, int rows) {
        Vector rules = sheet.getRules();
        // Null means the sheet has no rules; setRules then stores null.
        if (rules == null) return null;
        Vector rs = new Vector();
        // The walk runs from last to first and appends each rule as it goes, so the returned
        // vector holds the rules in reverse order. Every non-null rule is kept.
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null) continue;
            // A col_start of -1 means there is no column band, so every range of the rule is
            // affected.
            EditorHost r = insertRowsInRule(area_row, rows, -1, -1, rule);
            rs.add(r);
        }
        return rs;
    }

    /**
     * Moves the rows of each range for an insertion of row_delta rows at area_row, limited to
     * columns col_start..col_end when col_start is 0 or more. The rule's ranges are edited in
     * place and the same rule object is returned.
     */
    private EditorHost insertRowsInRule(int area_row, int row_delta, int col_start, int col_end, EditorHost rule) {
        DrawObject[] ranges = rule.getRanges();
        // The loop walks the array read at entry. Pieces split off and appended through setRanges
        // are not visited again, so they keep their original rows.
        for (int i = 0; i < ranges.length; i++) {
            DrawObject range = ranges[i];
            int row1 = range.getStartRow();
            int row2 = range.getEndRow();
            int size = row2 - row1 + 1;
            // A range spanning rows 0 to 1048575 is left untouched.
            if (row1 == 0 && row2 == 1048575)
                continue;
            // The range is skipped when the insertion starts more than one row below its end, or
            // when the column band misses it. An insertion exactly one row below the end still
            // extends the range.
            if (area_row > range.getEndRow() + 1 || (col_start >= 0 && (col_start > range.getEndColumn() || col_end < range.getStartColumn())))
                continue;
            // The band covers only part of the range's columns. The part outside the band is split
            // off unshifted, and the range itself is narrowed to the band and shifted.
            if (col_start >= 0 && (col_start > range.getStartColumn() || col_end < range.getEndColumn())) {
                if (col_start <= range.getStartColumn()) {
                    // Band starts at or before the range, so only a right-hand part, from col_end
                    // + 1 to the old end column, stays behind.
                    DrawObject rightPart = new DrawObject(row1, col_end + 1, row2, range.getEndColumn());
                    DrawObject[] old = rule.getRanges();
                    DrawObject[] items = new DrawObject[old.length + 1];
                    System.arraycopy(old, 0, items, 0, old.length);
                    items[old.length] = rightPart;
                    // The start row moves only when the insertion is at or above it. Otherwise the
                    // range grows downward, because its end row is always moved.
                    if (area_row < row1 + 1) {
                        row1 += row_delta;
                        range.setStartRow(row1 <= 1048575 ? row1 : 1048575);
                    }
                    row2 += row_delta;
                    range.setEndRow(row2 <= 1048575 ? row2 : 1048575);
                    range.setEndColumn(col_end);
                    rule.setRanges(items);
                } else if (col_end >= range.getEndColumn()) {
                    DrawObject leftPart = new DrawObject(row1, range.getStartColumn(), row2, col_start - 1);
                    DrawObject[] old = rule.getRanges();
                    DrawObject[] items = new DrawObject[old.length + 1];
                    System.arraycopy(old, 0, items, 0, old.length);
                    items[old.length] = leftPart;
                    if (area_row < row1 + 1) {
                        row1 += row_delta;
                        range.setStartRow(row1 <= 1048575 ? row1 : 1048575);
                    }
                    row2 += row_delta;
                    range.setEndRow(row2 <= 1048575 ? row2 : 1048575);
                    range.setStartColumn(col_start);
                    rule.setRanges(items);
                } else {
                    // Band lies strictly inside the range's columns, so both a left and a right
                    // part stay behind, and the range keeps only the band.
                    DrawObject leftPart = new DrawObject(row1, range.getStartColumn(), row2, col_start - 1);
                    DrawObject rightPart = new DrawObject(row1, col_end + 1, row2, range.getEndColumn());
                    DrawObject[] old = rule.getRanges();
                    DrawObject[] items = new DrawObject[old.length + 2];
                    System.arraycopy(old, 0, items, 0, old.length);
                    items[old.length] = leftPart;
                    items[old.length + 1] = rightPart;
                    if (area_row < row1 + 1) {
                        row1 += row_delta;
                        range.setStartRow(row1 <= 1048575 ? row1 : 1048575);
                    }
                    row2 += row_delta;
                    range.setEndRow(row2 <= 1048575 ? row2 : 1048575);
                    range.setStartColumn(col_start);
                    range.setEndColumn(col_end);
                    rule.setRanges(items);
                }
            } else {
                // Worked example for range rows 5..9 and 3 inserted rows: at row 5 it becomes
                // 8..12, at row 7 it becomes 5..12, and at row 10 it also becomes 5..12. Both ends
                // are capped at 1048575.
                if (area_row < row1 + 1) {
                    row1 += row_delta;
                    range.setStartRow(row1 <= 1048575 ? row1 : 1048575);
                }
                row2 += row_delta;
                range.setEndRow(row2 <= 1048575 ? row2 : 1048575);
            }
        }
        return rule;
    }

    private Vector deleteRowRules(DocPage sheet, int area_row, int rows) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        Vector rs = new Vector();
        // Output order is reversed as in insertRowRules. Rules whose ranges are all deleted are
        // deleted from the book and left out of the result.
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null) continue;
            // A column bound of -1 means the whole width of every range is affected.
            EditorHost r = shiftRuleRowsUp(area_row, rows, -1, -1, rule);
            if (r != null) {
                rs.add(r);
            } else {
                rule.delete(sheet.getBook());
            }
        }
        return rs;
    }

    /**
     * @param area_col   插入此区域起始列
     * @param cols       插入列数
     * @param row_start  约束行开始位置，即无视此区域上面的单元格对规则的影响
     * @param row_end    约束行结束位置，即无视此区域下面的单元格对规则的影响
     */
    private EditorHost insertColumnsInRule(int area_col, int cols, int row_start, int row_end, EditorHost rule) {
        // Column counterpart of insertRowsInRule: ranges are moved or widened for cols inserted at
        // area_col, and when row_start is 0 or more, only rows row_start..row_end are affected,
        // with the rows outside that band split off unshifted.
        DrawObject[] ranges = rule.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            DrawObject range = ranges[i];
            int col1 = range.getStartColumn();
            int col2 = range.getEndColumn();
            int size = col2 - col1 + 1;
            // A range spanning columns 0 to 16383 is left untouched.
            if (col1 == 0 && col2 == 16383)
                continue;
            // The range is affected when the insertion is no more than one column past its end
            // and, if there is a row band, the band overlaps the range's rows.
            if (area_col <= range.getEndColumn() + 1 && (row_start < 0 || (row_start <= range.getEndRow() && row_end >= range.getStartRow()))) {
                if (row_start >= 0 && (row_start > range.getStartRow() || row_end < range.getEndRow())) {
                    // Band starts at or above the range, so the part below row_end stays behind as
                    // a new range.
                    if (row_start <= range.getStartRow()) {
                        DrawObject lowerPart = new DrawObject(row_end + 1, col1, range.getEndRow(), col2);
                        DrawObject[] old = rule.getRanges();
                        DrawObject[] items = new DrawObject[old.length + 1];
                        System.arraycopy(old, 0, items, 0, old.length);
                        items[old.length] = lowerPart;
                        if (area_col < col1 + 1) {
                            col1 += cols;
                            range.setStartColumn(col1 <= 16383 ? col1 : 16383);
                        }
                        col2 += cols;
                        range.setEndColumn(col2 <= 16383 ? col2 : 16383);
                        range.setEndRow(row_end);
                        rule.setRanges(items);
                    } else if (row_end >= range.getEndRow()) {
                        DrawObject upperPart = new DrawObject(range.getStartRow(), col1, row_start - 1, col2);
                        DrawObject[] old = rule.getRanges();
                        DrawObject[] items = new DrawObject[old.length + 1];
                        System.arraycopy(old, 0, items, 0, old.length);
                        items[old.length] = upperPart;
                        if (area_col < col1 + 1) {
                            col1 += cols;
                            range.setStartColumn(col1 <= 16383 ? col1 : 16383);
                        }
                        col2 += cols;
                        range.setEndColumn(col2 <= 16383 ? col2 : 16383);
                        range.setStartRow(row_start);
                        rule.setRanges(items);
                    } else {
                        // Band lies strictly inside the range's rows, so both an upper and a lower
                        // part stay behind.
                        DrawObject upperPart = new DrawObject(range.getStartRow(), col1, row_start - 1, col2);
                        DrawObject lowerPart = new DrawObject(row_end + 1, col1, range.getEndRow(), col2);
                        DrawObject[] old = rule.getRanges();
                        DrawObject[] items = new DrawObject[old.length + 2];
                        System.arraycopy(old, 0, items, 0, old.length);
                        items[old.length] = upperPart;
                        items[old.length + 1] = lowerPart;
                        if (area_col < col1 + 1) {
                            col1 += cols;
                            range.setStartColumn(col1 <= 16383 ? col1 : 16383);
                        }
                        col2 += cols;
                        range.setEndColumn(col2 <= 16383 ? col2 : 16383);
                        range.setStartRow(row_start);
                        range.setEndRow(row_end);
                        rule.setRanges(items);
                    }
                } else {
                    // Worked example for range columns 2..4 and 2 inserted columns: at column 2 it
                    // becomes 4..6, and at column 3 it becomes 2..6. Both ends are capped at
                    // 16383.
                    if (area_col < col1 + 1) {
                        col1 += cols;
                        range.setStartColumn(col1 <= 16383 ? col1 : 16383);
                    }
                    col2 += cols;
                    range.setEndColumn(col2 <= 16383 ? col2 : 16383);
                }
            }
        }
        return rule;
    }

    /**
     * Removes cols columns starting at area_col from each range, limited to rows
     * row_start..row_end when row_start is 0 or more. Returns null when the rule's last range
     * would be removed, so the caller can delete the rule.
     */
    private EditorHost deleteColumnsInRule(int area_col, int cols, int row_start, int row_end, EditorHost rule) {
        // area_col2 is the last deleted column; for example, area_col 3 with cols 4 gives 6.
        int area_col2 = area_col + cols - 1;
        DrawObject[] ranges = rule.getRanges();
        // The walk runs backward, so removing entry i only moves entries that have already been
        // visited.
        for (int i = ranges.length - 1; i >= 0; --i) {
            DrawObject range = ranges[i];
            int col1 = range.getStartColumn();
            int col2 = range.getEndColumn();
            int size = col2 - col1 + 1;
            // The range is skipped when it lies wholly left of the deletion or outside the row
            // band.
            if ((area_col > range.getEndColumn()) || (row_start >= 0 && (row_start > range.getEndRow() || row_end < range.getStartRow())))
                continue;
            // The range starts after area_col and ends after the deleted block, so it either lies
            // to the right of the block or starts inside it.
            if (col1 > area_col && col2 > area_col2) {
                // Lying past the block, the range slides left by cols. With a partial row band,
                // the rows outside the band are split off unshifted, as in insertColumnsInRule.
                if (col1 >= area_col2) {
                    if (row_start >= 0 && (row_start > range.getStartRow() || row_end < range.getEndRow())) {
                        if (row_start <= range.getStartRow()) {
                            DrawObject lowerPart = new DrawObject(row_end + 1, col1, range.getEndRow(), col2);
                            DrawObject[] old = rule.getRanges();
                            DrawObject[] items = new DrawObject[old.length + 1];
                            System.arraycopy(old, 0, items, 0, old.length);
                            items[old.length] = lowerPart;
                            col1 -= cols;
                            range.setStartColumn(col1);
                            col2 -= cols;
                            range.setEndColumn(col2);
                            range.setEndRow(row_end);
                            rule.setRanges(items);
                        } else if (row_end >= range.getEndRow()) {
                            DrawObject upperPart = new DrawObject(range.getStartRow(), col1, row_start - 1, col2);
                            DrawObject[] old = rule.getRanges();
                            DrawObject[] items = new DrawObject[old.length + 1];
                            System.arraycopy(old, 0, items, 0, old.length);
                            items[old.length] = upperPart;
                            col1 -= cols;
                            range.setStartColumn(col1);
                            col2 -= cols;
                            range.setEndColumn(col2);
                            range.setStartRow(row_start);
                            rule.setRanges(items);
                        } else {
                            DrawObject upperPart = new DrawObject(range.getStartRow(), col1, row_start - 1, col2);
                            DrawObject lowerPart = new DrawObject(row_end + 1, col1, range.getEndRow(), col2);
                            DrawObject[] old = rule.getRanges();
                            DrawObject[] items = new DrawObject[old.length + 2];
                            System.arraycopy(old, 0, items, 0, old.length);
                            items[old.length] = upperPart;
                            items[old.length + 1] = lowerPart;
                            col1 -= cols;
                            range.setStartColumn(col1);
                            col2 -= cols;
                            range.setEndColumn(col2);
                            range.setStartRow(row_start);
                            range.setEndRow(row_end);
                            rule.setRanges(items);
                        }
                    } else {
                        col1 -= cols;
                        range.setStartColumn(col1);
                        col2 -= cols;
                        range.setEndColumn(col2);
                    }
                } else {
                    // The range starts inside the deletion, so only its columns past area_col2
                    // survive and they move to area_col. For example, range 5..9 with columns 3..6
                    // deleted gives cols1 = 3 and becomes 3..5.
                    int cols1 = col2 - area_col2;
                    col1 = area_col;
                    col2 = area_col + cols1 - 1;
                    range.setStartColumn(col1);
                    range.setEndColumn(col2);
                }
            } else if (col1 >= area_col && col2 <= area_col2) {
                // The range lies wholly inside the deletion. This checks the length of the array
                // read at entry, and if the rule had only one range, null is returned.
                if (ranges.length == 1) {
                    return null;
                }
                // 删除整个被删除掉的区域
                DrawObject[] old = rule.getRanges();
                DrawObject[] items = new DrawObject[old.length - 1];
                System.arraycopy(old, 0, items, 0, i);
                System.arraycopy(old, i + 1, items, i, items.length - i);
                rule.setRanges(items);
            } else if (col1 < area_col && col2 >= area_col2) {
                // The range spans the whole deletion, so only its end moves. For example, range
                // 1..9 with columns 3..6 deleted becomes 1..5.
                range.setEndColumn(col1 + (size - cols) - 1);
            } else if (col1 < area_col && col2 < area_col2 && col2 > area_col) {
                // The range starts left of the deletion and ends inside it, so it is cut at
                // area_col - 1. For example, range 1..5 with columns 3..6 deleted becomes 1..2.
                col2 -= col2 - area_col;
                range.setEndColumn(col2 - 1);
            }
        }
        return rule;
    }

    private void handleDeleteColumns(DrawObject[] ranges, EditLog editLog) {
        // As with rows, insertCells runs over the ranges first and its edits are logged before the
        // columns are removed.
        notifyCellChanges(ranges, editLog);
        for (DrawObject r : ranges) {
            Vector rs = deleteColumnRules(sheet, r.getStartColumn(), r.getColumnCount());
            setRules(rs);
        }
    }

    private Vector insertColumnRules(DocPage sheet, int area_col, int cols) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        Vector rs = new Vector();
        // Reversed output order with every rule kept, as in insertRowRules; a row bound of -1
        // affects all rows.
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null) continue;
            EditorHost r = insertColumnsInRule(area_col, cols, -1, -1, rule);
            rs.add(r);
        }
        return rs;
    }

    private Vector deleteColumnRules(DocPage sheet, int area_col, int cols) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        Vector rs = new Vector();
        // Rules that lose every range are deleted from the book and dropped from the returned
        // list.
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null) continue;
            EditorHost r = deleteColumnsInRule(area_col, cols, -1, -1, rule);
            if (r != null) {
                rs.add(r);
            } else {
                rule.delete(sheet.getBook());
            }
        }
        return rs;
    }

    private void handleInsertCellsRight(DrawObject[] ranges, EditLog editLog) {
        // One RuleChange is logged before any range is processed.
        if (editLog != null) {
            editLog.addEdit(new RuleChange(this, this));
        }
        for (DrawObject r : ranges) {
            Vector rs = insertCellsRightRules(sheet, r.getStartRow(), r.getStartColumn(), r.getRowCount(), r.getColumnCount());
            setRules(rs);
        }
    }

    private Vector insertCellsRightRules(DocPage sheet, int area_row, int area_col, int rows, int cols) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        Vector rs = new Vector();
        // col_end is the last column of the band; for example, area_col 2 with cols 3 gives 4.
        int col_end = area_col + cols - 1;
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null)
                continue;
            DrawObject[] oldRanges = rule.getRanges();
            boolean impactIt = false;
            for (DrawObject range : oldRanges) {
                // A rule is affected if any range overlaps the band's columns and ends no more
                // than one row above area_row.
                if ((area_row > range.getEndRow() + 1) ||
                        (area_col > range.getEndColumn()) || (col_end < range.getStartColumn()))
                    continue;
                impactIt = true;
                break;
            }
            if (impactIt) {
                // Affected rules have their rows moved down by rows within the column band through
                // insertRowsInRule. Unaffected rules are kept unchanged, and the output is again
                // reversed.
                EditorHost r = insertRowsInRule(area_row, rows, area_col, col_end, rule);
                rs.add(r);
            } else {
                rs.add(rule);
            }
        }
        return rs;
    }

    private void handleDeleteCellsLeft(DrawObject[] ranges, EditLog editLog) {
        // Edits from insertCells are logged before the shift, as in the other delete handlers.
        notifyCellChanges(ranges, editLog);
        for (DrawObject r : ranges) {
            Vector rs = deleteCellsLeftRules(sheet, r.getStartRow(), r.getStartColumn(), r.getRowCount(), r.getColumnCount());
            setRules(rs);
        }
    }

    private Vector deleteCellsLeftRules(DocPage sheet, int area_row, int area_col, int rows, int cols) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        Vector rs = new Vector();
        int col_end = area_col + cols - 1;
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null)
                continue;
            boolean impactIt = false;
            DrawObject[] oldRanges = rule.getRanges();
            for (DrawObject range : oldRanges) {
                // Unlike the insert check, a range ending exactly one row above area_row is not
                // affected.
                if ((area_row > range.getEndRow()) || (area_col > range.getEndColumn())
                        || (col_end < range.getStartColumn()))
                    continue;
                impactIt = true;
                break;
            }
            if (impactIt) {
                // The rows of ranges inside the column band are pulled up by rows; a rule left
                // with no range is deleted from the book.
                EditorHost r = shiftRuleRowsUp(area_row, rows, area_col, col_end, rule);
                if (r != null) {
                    rs.add(r);
                } else {
                    rule.delete(sheet.getBook());
                }
            } else {
                rs.add(rule);
            }
        }
        return rs;
    }

    private void handleInsertCellsDown(DrawObject[] ranges, EditLog editLog) {
        if (editLog != null) {
            // One RuleChange is logged before any range is processed.
            editLog.addEdit(new RuleChange(this, this));
        }
        for (DrawObject r : ranges) {
            Vector rs = insertCellsDownRules(sheet, r.getStartRow(), r.getStartColumn(), r.getRowCount(), r.getColumnCount());
            setRules(rs);
        }
    }

    /**
     * Public, unlike the other builders, but it likewise reads the sheet's rules and returns a new
     * vector in reverse order. Affected rules are widened or shifted right by cols within rows
     * row..row_end.
     */
    public Vector insertCellsDownRules(DocPage sheet, int row, int col, int rows, int cols) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        int row_end = row + rows - 1;
        Vector rs = new Vector();
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null)
                continue;
            boolean impactIt = false;
            DrawObject[] oldRanges = rule.getRanges();
            for (DrawObject range : oldRanges) {
                // A rule is affected if any range overlaps the band's rows and ends no more than
                // one column left of col.
                if ((col > range.getEndColumn() + 1) || (row > range.getEndRow()) || (row_end < range.getStartRow()))
                    continue;
                impactIt = true;
                break;
            }
            if (impactIt) {
                EditorHost r = insertColumnsInRule(col, cols, row, row_end, rule);
                rs.add(r);
            } else {
                rs.add(rule);
            }
        }
        return rs;
    }

    private void handleDeleteCellsUp(DrawObject[] ranges, EditLog editLog) {
        // Edits from insertCells are logged before the removal.
        notifyCellChanges(ranges, editLog);
        for (DrawObject r : ranges) {
            Vector rs = deleteCellsUpRules(sheet, r.getStartRow(), r.getStartColumn(), r.getRowCount(), r.getColumnCount());
            setRules(rs);
        }
    }

    private Vector deleteCellsUpRules(DocPage sheet, int area_row, int area_col, int rows, int cols) {
        Vector rules = sheet.getRules();
        if (rules == null)
            return null;
        Vector rs = new Vector();
        int row_end = area_row + rows - 1;
        for (int j = rules.size() - 1; j >= 0; --j) {
            EditorHost rule = (EditorHost) rules.elementAt(j);
            if (rule == null)
                continue;
            boolean impactIt = false;
            DrawObject[] oldRanges = rule.getRanges();
            for (DrawObject range : oldRanges) {
                if ((area_col > range.getEndColumn()) || (area_row > range.getEndRow()) || (row_end < range.getStartRow()))
                    continue;
                impactIt = true;
                break;
            }
            if (impactIt) {
                // Affected rules lose cols columns starting at area_col within the row band; a
                // rule left with no range is deleted from the book.
                EditorHost r = deleteColumnsInRule(area_col, cols, area_row, row_end, rule);
                if (r != null) {
                    rs.add(r);
                } else {
                    rule.delete(sheet.getBook());
                }
            } else {
                rs.add(rule);
            }
        }
        return rs;
    }

    /**
     * Each range produces its own insertCells call and its own log entry. With a null log, the
     * shifts still happen.
     */
    private void notifyCellChanges(DrawObject[] ranges, EditLog editLog) {
        for (DrawObject range : ranges) {
            UndoEdit u = insertCells(range.getStartRow(), range.getStartColumn(), range.getRowCount(), range.getColumnCount());
            if (editLog != null) {
                editLog.addEdit(u);
            }
        }
    }

    /**
     * Row counterpart of deleteColumnsInRule: removes row_delta rows starting at row_start,
     * limited to columns col_start..col_end when col_start is 0 or more. Returns null when the
     * rule's only range is removed.
     */
    private EditorHost shiftRuleRowsUp(int row_start, int row_delta, int col_start, int col_end, EditorHost rule) {
        DrawObject[] ranges = rule.getRanges();
        for (int i = ranges.length - 1; i >= 0; --i) {
            DrawObject range = ranges[i];
            // row1 is the last deleted row; for example, row_start 5 with row_delta 3 gives 7.
            int row1 = row_start + row_delta - 1;
            int row2 = range.getStartRow();
            int row3 = range.getEndRow();
            int size = row3 - row2 + 1;
            if ((row_start > range.getEndRow()) ||
                    (col_start >= 0 && (col_start > range.getEndColumn() || col_end < range.getStartColumn())))
                continue;
            // The range starts after row_start and ends past the deleted block.
            if (row2 > row_start && row3 > row1) {
                // Lying past the block, the range moves up by row_delta; for example, rows 10..20
                // with rows 5..7 deleted become 7..17. With a partial column band, the columns
                // outside the band are split off unshifted.
                if (row2 >= row1) {
                    if (col_start >= 0 && (col_start > range.getStartColumn() || col_end < range.getEndColumn())) {
                        if (col_start <= range.getStartColumn()) {
                            DrawObject rightPart = new DrawObject(row2, col_end + 1, row3, range.getEndColumn());
                            DrawObject[] old = rule.getRanges();
                            DrawObject[] items = new DrawObject[old.length + 1];
                            System.arraycopy(old, 0, items, 0, old.length);
                            items[old.length] = rightPart;
                            row2 -= row_delta;
                            range.setStartRow(row2);
                            row3 -= row_delta;
                            range.setEndRow(row3);
                            range.setEndColumn(col_end);
                            rule.setRanges(items);
                        } else if (col_end >= range.getEndColumn()) {
                            DrawObject leftPart = new DrawObject(row2, range.getStartColumn(), row3, col_start - 1);
                            DrawObject[] old = rule.getRanges();
                            DrawObject[] items = new DrawObject[old.length + 1];
                            System.arraycopy(old, 0, items, 0, old.length);
                            items[old.length] = leftPart;
                            row2 -= row_delta;
                            range.setStartRow(row2);
                            row3 -= row_delta;
                            range.setEndRow(row3);
                            range.setStartColumn(col_start);
                            rule.setRanges(items);
                        } else {
                            DrawObject leftPart = new DrawObject(row2, range.getStartColumn(), row3, col_start - 1);
                            DrawObject rightPart = new DrawObject(row2, col_end + 1, row3, range.getEndColumn());
                            DrawObject[] old = rule.getRanges();
                            DrawObject[] items = new DrawObject[old.length + 2];
                            System.arraycopy(old, 0, items, 0, old.length);
                            items[old.length] = leftPart;
                            items[old.length + 1] = rightPart;
                            row2 -= row_delta;
                            range.setStartRow(row2);
                            row3 -= row_delta;
                            range.setEndRow(row3);
                            range.setStartColumn(col_start);
                            range.setEndColumn(col_end);
                            rule.setRanges(items);
                        }
                    } else {
                        row2 -= row_delta;
                        range.setStartRow(row2);
                        row3 -= row_delta;
                        range.setEndRow(row3);
                    }
                } else {
                    // The range starts inside the deletion, so it now starts at row_start; for
                    // example, rows 6..12 with rows 5..7 deleted become 5..9.
                    row2 = row_start;
                    row3 -= row_delta;
                    range.setStartRow(row2);
                    range.setEndRow(row3);
                }
            } else if (row2 >= row_start && row3 <= row1) {
                // The range lies wholly inside the deletion; if the rule had only one range at
                // entry, null tells the caller to delete the rule.
                if (ranges.length == 1) {
                    return null;
                }
                // 删除整个被删除掉的区域
                DrawObject[] old = rule.getRanges();
                DrawObject[] items = new DrawObject[old.length - 1];
                System.arraycopy(old, 0, items, 0, i);
                System.arraycopy(old, i + 1, items, i, items.length - i);
                rule.setRanges(items);
            } else if (row2 < row_start && row3 >= row1) {
                // The range spans the deletion, so only its end moves; for example, rows 2..10
                // with rows 5..7 deleted become 2..7.
                range.setEndRow(row2 + (size - row_delta) - 1);
            } else if (row2 < row_start && row3 < row1 && row3 > row_start) {
                // The range ends inside the deletion, so it is cut at row_start - 1.
                row3 -= row3 - row_start;
                range.setEndRow(row3 - 1);
            }
        }
        return rule;
    }

    @Override
    public boolean accept(SheetEvent evt, int auth) {
        // Every event is accepted, so filtering happens only inside handleEvent.
        return true;
    }

    /**
     * 保存条件格式到表格中
     */
    public void saveRules() {
        // Reads the previously saved id array from attribute 210, 7 so that records dropped from
        // the list can be removed afterward.
        int[] oldRules = (int[]) sheet.getAttribute(210, 7);
        int[] rids = null;
        if (rules != null && rules.size() > 0) {
            rids = new int[rules.size()];
            // Rules are saved from last to first, and each save returns the id stored at that
            // rule's index.
            for (int i = rids.length; i-- > 0; ) {
                rids[i] = ((EditorHost) rules.get(i)).save(sheet.getBook());
            }
            // The attribute is written only when there are rules. With an empty or null list, it
            // keeps the old ids, while every one of those records is still removed below.
            sheet.setAttribute(210, 7, rids);
        }
        if (oldRules != null) {
            // Each old id that no newly saved rule reused is removed from the sheet; ids that were
            // saved again are kept.
            for (int rid : oldRules) {
                boolean delete = true;
                if (rids != null) {
                    for (int id : rids) {
                        if (rid == id) {
                            delete = false;
                            break;
                        }
                    }
                }
                if (delete) {
                    sheet.removeRecord(rid);
                }
            }
        }
    }

    /**
     * 复制规则
     */

    public void copyRulesTo(DocPage sheet) {
        if (rules == null)
            return;
        // In this method, the parameter sheet is the target and this.sheet is the source. The
        // rules are deep copied so the target's formats can be changed without touching this list.
        Vector nrules = TextMatcher.deepCopy(rules);
        StylePool sfontp = this.sheet.getStylePool();
        StylePool tfontp = sheet.getStylePool();
        for (int i = 0, n = nrules.size(); i < n; ++i) {
            EditorHost rule = (EditorHost) nrules.get(i);
            if (rule == null)
                continue;
            StyleItem[] items = rule.getFormat().getItems();
            if (items == null)
                continue;
            for (int j = 0; j < items.length; j++) {
                if (items[j] == null)
                    continue;
                // Each style item's attribute index is mapped from the source sheet's style pool
                // to the target's, so the copied formats refer to styles that exist in the target.
                int sid = StylePool.mapIndex(sfontp, tfontp, 0x1000001C, items[j].getAttrIndex(), 0);
                items[j].setAttrIndex(sid);
            }
        }
        // The new list registers itself on the target sheet, and setRules refreshes the target's
        // formulas.
        RuleList rlist = new RuleList(sheet);
        rlist.setRules(nrules);
    }

    public void dispose() {
        // After this call getRules returns null; later add, append or apply calls start a new
        // vector.
        TextMatcher.clearVector(rules);
        rules = null;
    }
}
