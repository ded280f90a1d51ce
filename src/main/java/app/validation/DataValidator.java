/*
 * Checks a value against a cell's validation rule, shows the rule's input tip and error alert,
 * tracks the cells that break their rules, and drives the list drop-down. commitEdit and
 * commitEditAtCursor find the rule, parse the input, dispatch on the rule's allow type to a check
 * method, and turn the alert dialog's answer into 0, 1 or -1. Each check first calls
 * evaluateCondition, which stores the rule's evaluated bounds in the static firstOperand and
 * secondOperand fields. compareValues, buildListItems and checkByFormula then read those fields,
 * so evaluateCondition must run before each comparison. Formula bounds are shifted by the checked
 * cell's distance from the inherited baseRow and baseColumn, and input-tip windows are kept in a
 * static list holding one window per editor.
 */
package app.validation;

import app.calc.value.ErrorValue;
import app.data.AreaRef;
import app.format.CellFormat;
import app.core.model.ApplicationHost;
import app.view.page.DocPage;
import app.core.model.FormulaValue;
import app.text.model.doc.DocElement;
import app.editor.ReferenceParser;
import app.editor.TextMatcher;
import app.editor.locale.ListSeparators;
import app.editor.value.ValueWrapper;
import app.gui.style.font.FontSettings;
import app.print.dialog.view.ViewActions;
import app.print.dialog.view.ViewUtil;
import app.sheet.cell.input.InputParser;
import app.sheet.cell.refresh.CellRefresher;
import app.sheet.calc.formula.FormulaPrinter;
import app.sheet.core.formula.ReferenceResolver;
import app.sheet.core.number.NumberParser;
import app.sheet.core.render.RenderUtil;
import app.sheet.rule.CellRange;
import app.sheet.rule.ValidationRule;
import app.sheet.rule.base.ValidationBase;
import app.sheet.rule.formula.FormulaEvaluator;
import app.sheet.tip.ValidationTip;
import app.sheet.cell.CellEditor;

import emo.doors.DrawObject;
import emo.doors.StorableObject;
import emo.doors.external.ExternalRef;
import emo.system.MessageBox;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * All members are static, and the operands, tip list and current sheet live in static fields
 * shared by every sheet and editor, so one call's results can carry into the next.
 */
public class DataValidator extends ValidationBase {
   /**
    * Allow-type codes that match the case labels of the switch statements below, which use the
    * literal numbers 1 to 7 instead of these names.
    */
   private static final int TYPE_DECIMAL = 1;
   private static final int TYPE_INTEGER = 2;
   private static final int TYPE_LIST = 3;
   private static final int TYPE_DATE = 4;
   private static final int TYPE_TIME = 5;
   private static final int TYPE_TEXT_LENGTH = 6;
   private static final int TYPE_FORMULA = 7;
   /**
    * buildListItems sets this to the sheet a reference list was read from, and it keeps that sheet
    * until the next reference list is built.
    */
   static DocPage currentSheet = null;
   /**
    * Input-tip windows, with at most one per editor because positionTip reuses an existing one.
    * The field is null while none exist, and closeTip sets it back to null once the last window is
    * removed.
    */
   private static Vector tipWindows = null;
   /**
    * Result of the rule's minimum from the last evaluateCondition call: the formula itself for
    * list rules, the evaluated result for other formula bounds, the literal otherwise, or
    * Boolean.TRUE in the pass-all cases.
    */
   private static Object firstOperand = null;
   /**
    * Result of the rule's maximum, written only by evaluateCondition calls made with both set or
    * by the external-reference path. Calls with both false leave the previous value here.
    */
   private static Object secondOperand = null;

   /**
    * Shows the validation tip for a cell through the host's view actions, or clears it when rule
    * is null. When hide is set, ViewUtil.dismiss is called with fixed arguments before the new tip
    * goes up.
    */
   static void showTip(DocPage sheet, int row, int col, boolean hide, ValidationRule rule) {
      if (hide) {
         ViewUtil.dismiss(18, 0);
      }

      if (rule == null) {
         ViewActions.showTip(sheet.getHost(), null);
      } else {
         ValidationTip validationTip = new ValidationTip(rule, row, col, sheet);
         ViewActions.showTip(sheet.getHost(), validationTip);
      }
   }

   /**
    * Validates value for a cell and returns 0 unless the value fails while an error alert is
    * shown; in that case it returns the dialog answer as mapped by handleDialogResult. A null
    * editor or sheet, or a sheet without a host, returns 0 at once.
    */
   public static int commitEdit(CellEditor editor, DocPage sheet, Object value, int row, int col) {
      if (editor != null && sheet != null) {
         ApplicationHost host = sheet.getHost();
         if (host == null) {
            return 0;
         } else {
            boolean fromEditing = false;
            // Negative row and col both mean the cell being edited, or the active cell when no
            // edit is running. Only this path strips a trailing carriage return from the raw text,
            // and fromEditing also changes how literal formats are handled below.
            if (row < 0 && col < 0) {
               fromEditing = true;
               if (editor.isEditing()) {
                  row = editor.getEditRow();
                  col = editor.getEditColumn();
               } else {
                  row = sheet.getActiveRow();
                  col = sheet.getActiveColumn();
               }

               if (value instanceof String) {
                  int length = ((String)value).length();
                  if (length > 0 && ((String)value).charAt(length - 1) == '\r') {
                     value = ((String)value).substring(0, length - 1);
                  }
               }
            }

            ValidationRule rule = findRule(sheet, row, col, false);
            if (rule == null) {
               return 0;
            } else if (editor.getEditSource() == null && !rule.isShowErrorAlert()) {
               return 0;
            } else if (rule.isIgnoreBlank() && (value == null || value.toString().length() == 0)) {
               updateInvalidCells(editor, host, sheet, sheet.markInvalid, false);
               return 0;
            } else {
               int type = rule.getAllowType();
               boolean valid = true;
               CellFormat format = sheet.getCellFormat(row, col);
               Object parsed;
               // Null becomes an empty string so the toString calls below always have an object.
               if (value == null) {
                  value = "";
               }

               // A literal format keeps the text unparsed only for explicitly addressed cells,
               // while format category 9 keeps it unparsed on both paths. Every other case goes
               // through InputParser for the target cell.
               if (format != null && (format.literal && !fromEditing || format.category == 9)) {
                  parsed = value;
               } else {
                  parsed = InputParser.parse(sheet, row, col, value.toString());
               }

               // A parsed string loses its trailing carriage return, and a parsed formula is bound
               // to this sheet before it is stored in the cell.
               if (parsed instanceof String) {
                  int parsedLength = ((String)parsed).length();
                  if (parsedLength > 0 && ((String)parsed).charAt(parsedLength - 1) == '\r') {
                     parsed = ((String)parsed).substring(0, parsedLength - 1);
                  }
               } else if (parsed instanceof FormulaValue) {
                  ((FormulaValue)parsed).bindContext(sheet);
               }

               // The checks read the new value from the cell; the old value is put back afterwards.
               Object oldValue = sheet.getCellValue(row, col);
               sheet.setCellValue(row, col, parsed);
               RenderUtil.refreshCell(sheet.getHost(), sheet.getSheetIndex(), row, col);
               // An allow type outside 1 to 7 matches no case and leaves valid true, so such a
               // rule accepts every value.
               switch(type) {
               case 1:
                  valid = checkNumeric(sheet, row, col, parsed, rule, false);
                  break;
               case 2:
                  valid = checkInteger(sheet, row, col, parsed, rule);
                  break;
               case 3:
                  valid = checkList(sheet, row, col, parsed, rule);
                  break;
               case 4:
                  valid = checkDate(sheet, row, col, parsed, rule);
                  break;
               case 5:
                  valid = checkTime(sheet, row, col, parsed, rule);
                  break;
               case 6:
                  valid = checkTextLength(sheet, row, col, parsed, rule);
                  break;
               case 7:
                  valid = checkByFormula(sheet, row, col, parsed, rule);
               }

               // The old formula is rebound to this sheet before it is put back, in the same way
               // the new one was bound above.
               if (oldValue instanceof FormulaValue) {
                  ((FormulaValue)oldValue).bindContext(sheet);
               }

               sheet.setCellValue(row, col, oldValue);
               RenderUtil.refreshCell(sheet.getHost(), sheet.getSheetIndex(), row, col);
               // With the alert turned off, an invalid value is still accepted with 0. Otherwise,
               // answer 0 on a sheet that marks invalid cells adds the cell to the editor's
               // invalid list, and answer 1 records the typed text in the pane's input log.
               if (!valid) {
                  if (!rule.isShowErrorAlert()) {
                     return 0;
                  } else {
                     int result = handleDialogResult(editor, showErrorDialog(editor, rule));
                     if (result == 0 && sheet.markInvalid) {
                        editor.addInvalidCell(new int[]{row, col});
                     } else if (result == 1) {
                        editor.getPane().inputLog.record(row, col, value.toString());
                     }

                     return result;
                  }
               } else {
                  // A valid value clears any earlier invalid mark on the cell.
                  editor.removeInvalidCell(row, col);
                  return 0;
               }
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Runs the same checks as commitEdit for the active cell of the active sheet, but only when a
    * rule with an error alert applies. It does not store the parsed value in the cell around the
    * checks.
    */
   public static int commitEditAtCursor(CellEditor editor, Object text) {
      ApplicationHost host = editor.getHost();
      if (host == null) {
         return 0;
      } else {
         DocPage sheet = host.getActiveSheet();
         if (sheet == null) {
            return 0;
         } else {
            int row = sheet.getActiveRow();
            int col = sheet.getActiveColumn();
            ValidationRule rule = findRule(sheet, row, col, false);
            if (rule != null && rule.isShowErrorAlert()) {
               // On this path a blank value under ignore-blank is written to the cell with
               // storeCellValue before the marks are rebuilt.
               if (rule.isIgnoreBlank() && (text == null || text.toString().length() == 0)) {
                  sheet.storeCellValue(row, col, text, 1);
                  updateInvalidCells(editor, host, sheet, sheet.markInvalid, false);
                  return 0;
               } else {
                  int type = rule.getAllowType();
                  boolean valid = true;
                  CellFormat format = sheet.getCellFormat(row, col);
                  Object parsed;
                  if (text == null) {
                     text = "";
                  }

                  // Unlike commitEdit, a literal format always keeps the text unparsed here.
                  if (format != null && (format.literal || format.category == 9)) {
                     parsed = text;
                  } else {
                     parsed = InputParser.parse(sheet, row, col, text.toString());
                  }

                  if (parsed instanceof String) {
                     int parsedLength = ((String)parsed).length();
                     if (parsedLength > 0 && ((String)parsed).charAt(parsedLength - 1) == '\r') {
                        parsed = ((String)parsed).substring(0, parsedLength - 1);
                     }
                  }

                  switch(type) {
                  case 1:
                     valid = checkNumeric(sheet, row, col, parsed, rule, false);
                     break;
                  case 2:
                     valid = checkInteger(sheet, row, col, parsed, rule);
                     break;
                  case 3:
                     valid = checkList(sheet, row, col, parsed, rule);
                     break;
                  case 4:
                     valid = checkDate(sheet, row, col, parsed, rule);
                     break;
                  case 5:
                     valid = checkTime(sheet, row, col, parsed, rule);
                     break;
                  case 6:
                     valid = checkTextLength(sheet, row, col, parsed, rule);
                     break;
                  case 7:
                     valid = checkByFormula(sheet, row, col, parsed, rule);
                  }

                  // updateInvalidCells rebuilds the editor's list from the whole sheet. For
                  // answers 0 and 1 the list saved just before the rebuild is put back, so only
                  // answer -1 keeps the rebuilt marks.
                  if (!valid) {
                     int result = handleDialogResult(editor, showErrorDialog(editor, rule));
                     int[][] invalidCells = editor.getInvalidCells();
                     updateInvalidCells(editor, host, sheet, sheet.markInvalid, false);
                     if (result == 1 || result == 0) {
                        if (result == 1) {
                           editor.getPane().inputLog.record(row, col, text.toString());
                        }

                        editor.setInvalidCells(invalidCells);
                     }

                     return result;
                  }
               }
            }

            // Reached when there is no rule, the alert is off, or the value passes, and the cell's
            // invalid mark is removed in each of these cases.
            editor.removeInvalidCell(row, col);
            return 0;
         }
      }
   }

   /**
    * Acts only for the pane's active editor. It refreshes the cursor cell, updates the drop-down
    * through clearDropDown, and shows the rule's input message below the cell.
    */
   public static void refreshValidationTip(CellEditor editor) {
      if (editor != null && editor == editor.getPane().getActiveEditor()) {
         ApplicationHost host = editor.getHost();
         if (host == null) {
            return;
         }

         DocPage sheet = host.getActiveSheet();
         if (sheet == null) {
            return;
         }

         int row = editor.getCursorRow();
         int col = editor.getCursorColumn();
         CellRefresher.refresh(host, sheet, row, col);
         clearDropDown(editor);
         boolean noTipShown = true;
         ValidationRule rule = findRule(sheet, row, col, false);
         // The message is shown only when the rule asks for it, the sheet's options do not hide
         // tips, and the editor's bean context exists and has no current bean. An empty message
         // shows nothing.
         if (rule != null && rule.isShowMessage() && !sheet.getOptions().isTipsHidden() && editor.getBeanContext() != null && editor.getBeanContext().getCurrentBean() == null) {
            String tip = rule.getMessage();
            if (tip.length() != 0) {
               noTipShown = false;
               positionTip(editor, row, col, rule.getTitle(), tip, true);
            }
         }

         // When no message was shown, this editor's existing tip window gets setClosing(false) and
         // stays in the list.
         if (noTipShown && tipWindows != null) {
            int i = tipWindows.size();

            while(i-- > 0) {
               if (((TipWindow)tipWindows.get(i)).getEditor() == editor) {
                  ((TipWindow)tipWindows.get(i)).setClosing(false);
                  break;
               }
            }
         }
      }

   }

   /**
    * Finds this editor's tip window, passes delete to its setClosing, and with delete also removes
    * it from the list. The search stops at the first match, and the list field is set back to null
    * once it is empty.
    */
   public static void closeTip(CellEditor editor, boolean delete) {
      if (tipWindows != null) {
         int i = tipWindows.size();

         while(i-- > 0) {
            if (((TipWindow)tipWindows.get(i)).getEditor() == editor) {
               ((TipWindow)tipWindows.get(i)).setClosing(delete);
               if (delete) {
                  tipWindows.remove(i);
               }

               break;
            }
         }

         if (delete && tipWindows.size() == 0) {
            tipWindows = null;
         }
      }

   }

   /**
    * Shows or hides this editor's tip window, and does nothing when no window is held for it.
    */
   public static void setTipVisible(CellEditor editor, boolean visible) {
      if (tipWindows != null) {
         int i = tipWindows.size();

         while(i-- > 0) {
            if (((TipWindow)tipWindows.get(i)).getEditor() == editor) {
               ((TipWindow)tipWindows.get(i)).setVisible(visible);
               break;
            }
         }
      }

   }

   /**
    * Checks a stored value without parsing or storing it, which is how collectInvalidCells tests
    * each cell of a range. A null or empty value passes under ignore-blank and is otherwise
    * checked as an empty string, and an allow type outside 1 to 7 passes.
    */
   public static boolean isValidValue(DocPage sheet, Object value, int row, int col, ValidationRule rule) {
      if (value == null || value.toString().length() == 0) {
         if (rule.isIgnoreBlank()) {
            return true;
         }

         value = "";
      }

      boolean valid = true;
      int type = rule.getAllowType();
      switch(type) {
      case 1:
         valid = checkNumeric(sheet, row, col, value, rule, false);
         break;
      case 2:
         valid = checkInteger(sheet, row, col, value, rule);
         break;
      case 3:
         valid = checkList(sheet, row, col, value, rule);
         break;
      case 4:
         valid = checkDate(sheet, row, col, value, rule);
         break;
      case 5:
         valid = checkTime(sheet, row, col, value, rule);
         break;
      case 6:
         valid = checkTextLength(sheet, row, col, value, rule);
         break;
      case 7:
         valid = checkByFormula(sheet, row, col, value, rule);
      }

      return valid;
   }

   /**
    * With markInvalid false, the marks are dropped and the sheet's flag is cleared. With it true,
    * the marks are recomputed over all validation ranges and the flag is set. A null sheet means
    * the active sheet of the editor's host, and repaint asks the pane to redraw that sheet.
    */
   public static void updateInvalidCells(CellEditor editor, ApplicationHost host, DocPage sheet, boolean markInvalid, boolean repaint) {
      if (editor != null) {
         if (sheet == null) {
            host = editor.getHost();
            sheet = host.getActiveSheet();
         }

         if (!markInvalid) {
            if (repaint) {
               editor.getPane().repaint(host.getId(), sheet.getSheetIndex());
            }

            ViewUtil.setMarkMode(editor.getPane(), markInvalid);
            editor.setInvalidCells(null);
            sheet.markInvalid = false;
         } else {
            Vector ranges = sheet.getValidationRanges();
            // A sheet without validation ranges just loses its marks, and in that case the sheet
            // flag and the mark mode are left unchanged.
            if (ranges != null && ranges.size() != 0) {
               // collectInvalidCells returns null when nothing fails or when the user stops at the
               // recalculation prompt, and either case clears the marks.
               editor.setInvalidCells(collectInvalidCells(ranges, sheet));
               if (repaint) {
                  editor.getPane().repaint(host.getId(), sheet.getSheetIndex());
               }

               ViewUtil.setMarkMode(editor.getPane(), markInvalid);
               sheet.markInvalid = markInvalid;
            } else {
               editor.setInvalidCells(null);
            }
         }
      }
   }

   /**
    * Scans each range cell by cell and returns every failing cell as a {row, column} pair, or null
    * when none fail. Cells covered by more than one range are tested once per range.
    */
   private static int[][] collectInvalidCells(Vector ranges, DocPage sheet) {
      int count = 0;
      int capacity = 50;
      int[][] cells = new int[capacity][2];
      int size = ranges.size();
      ApplicationHost host = sheet.getHost();

      for(int i = 0; i < size; ++i) {
         CellRange range = (CellRange)((CellRange)ranges.elementAt(i)).clone();
         int startRow = range.getStartRow();
         int startCol = range.getStartColumn();
         int endRow = range.getEndRow();
         int endCol = range.getEndColumn();
         // The inherited baseRow and baseColumn are set to this range's top-left corner before its
         // cells are checked, and the check methods shift rule formulas relative to them.
         baseRow = startRow;
         baseColumn = startCol;
         ValidationRule rule = range.getRule();
         // When the book calculates by hand (a non-zero mode), the user is asked once per range. Answer 0
         // refreshes the whole book first, 2 stops and returns null, and anything else goes on.
         if (host.getCalculationMode() != 0) {
            switch(MessageBox.prompt("c60871")) {
            case 0:
               RenderUtil.refreshBook(host);
               break;
            case 2:
               return null;
            }
         }

         for(int r = startRow; r <= endRow; ++r) {
            for(int c = startCol; c <= endCol; ++c) {
               if (!isValidValue(sheet, sheet.getCellValue(r, c), r, c, rule)) {
                  ++count;
                  // The buffer doubles when it is full. With 50 slots, the 51st failing cell grows
                  // it to 100 and copies the first 50 pairs across.
                  if (count > capacity) {
                     capacity *= 2;
                     int[][] grown = new int[capacity][2];
                     System.arraycopy(cells, 0, grown, 0, count - 1);
                     cells = grown;
                  }

                  cells[count - 1] = new int[]{r, c};
               }
            }
         }
      }

      // The result is trimmed to exactly count pairs, and a count of 0 gives null.
      if (count == 0) {
         return null;
      } else {
         int[][] result = new int[count][2];
         System.arraycopy(cells, 0, result, 0, count);
         return result.length == 0 ? null : result;
      }
   }

   /**
    * Evaluates both rule bounds into the operand fields, then compares. flag true, used by the
    * integer check, turns off the fraction allowance, so 2.5 passes a decimal rule but fails an
    * integer rule even when it lies between the bounds.
    */
   private static boolean checkNumeric(DocPage sheet, int row, int col, Object text, ValidationRule rule, boolean flag) {
         return !evaluateCondition(sheet, row, col, rule, true) ? false : compareValues(text, rule, !flag);
   }

   private static boolean checkInteger(DocPage sheet, int row, int col, Object value, ValidationRule rule) {
      return checkNumeric(sheet, row, col, value, rule, true);
   }

   /**
    * Follows nested formula values down to the innermost result that is not a formula.
    */
   private static Object unwrapFormula(Object value) {
      return value instanceof FormulaValue ? unwrapFormula(((FormulaValue)value).getValue()) : value;
   }

   /**
    * Passes when the value matches an item of the list from buildListItems. Items read from cells
    * are compared by the cell's current value: numbers by numeric equality, strings against the
    * value's formatted text. Literal items match either numerically for number values or by
    * formatted text.
    */
   private static boolean checkList(DocPage page, int row, int col, Object value, ValidationRule rule) {
      // listItems is null only when the rule is missing. Otherwise it holds at least one triple, and a
      // reference list also has its source sheet as an extra last element.
      Vector listItems = buildListItems(page, row, col, rule);
      if (listItems == null) {
         return false;
      } else {
         int i = listItems.size();
         Object last = listItems.get(i - 1);
         // Only a reference list ends with a sheet, since a literal list ends with a null column
         // slot. A list read from a sheet other than the checked one fails at once.
         if (last instanceof DocPage && last != page) {
            return false;
         } else {
            value = unwrapFormula(value);
            Object found = null;
            // The value is formatted with the checked cell's own format, and that text is what
            // string comparisons use.
            String text = TextMatcher.formatValue(page.getHost(), value, page.getCellFormat(row, col));

            try {
               for(int idx = 0; idx < i; idx += 3) {
                  String itemText = (String)listItems.elementAt(idx);
                  Object rowValue = listItems.elementAt(idx + 1);
                  Object colValue = listItems.elementAt(idx + 2);
                  Object cellValue = null;
                  if (rowValue != null && colValue != null) {
                     int itemRow = -1;
                     int itemCol = -1;

                     try {
                        itemRow = ((Integer)rowValue).intValue();
                        itemCol = ((Integer)colValue).intValue();
                     } catch (NumberFormatException e) {
                        return false;
                     }

                     // A cell that lies inside its own list source always passes.
                     if (row == itemRow && col == itemCol) {
                        return true;
                     }

                     cellValue = page.getCellValue(itemRow, itemCol);
                     if (cellValue instanceof ValueWrapper) {
                        cellValue = ((ValueWrapper)cellValue).getValue();
                     }

                     if (cellValue instanceof FormulaValue) {
                        cellValue = ((FormulaValue)cellValue).getValue();
                     }
                  }

                  // When the item's cell is null or holds something other than a number or string,
                  // as it always does for literal items, the stored item text is compared instead.
                  if (cellValue instanceof Number) {
                     if (value instanceof Number && ((Number)cellValue).doubleValue() == ((Number)value).doubleValue()) {
                        return true;
                     }
                  } else if (cellValue instanceof String) {
                     if (value instanceof String && text.equals(cellValue)) {
                        return true;
                     }
                  } else {
                     // A number value is compared with the item text parsed by NumberParser, while
                     // the formatted text must equal the item text exactly.
                     if (value instanceof Number) {
                        double d = NumberParser.parse(itemText, page);
                        if (((Number)value).doubleValue() == d) {
                           return true;
                        }
                     }

                     if (text.equals(itemText)) {
                        return true;
                     }
                  }
               }

               return false;
            } catch (Exception e) {
               return false;
            }
         }
      }
   }

   // Each list item takes three slots: its text, its row and its column (null for literal items).
   static Vector buildListItems(DocPage srcSheet, int row, int col, ValidationRule rule) {
      // Only the first bound is evaluated. For list rules evaluateCondition keeps a formula source
      // unevaluated, so firstOperand is either that formula or the literal list text. A null rule
      // gives null.
      if (!evaluateCondition(srcSheet, row, col, rule, false)) {
         return null;
      } else {
         Vector result = new Vector();
         ApplicationHost resolvedHost;
         if (firstOperand instanceof FormulaValue) {
            // The source formula goes through offsetFormula with the cell's offset from baseRow
            // and baseColumn before it is resolved to an area on the sheet.
            AreaRef ref = ReferenceResolver.resolve(
               (FormulaValue)offsetFormula(
                  srcSheet, (FormulaValue)firstOperand, baseRow, baseColumn, row - baseRow, col - baseColumn
               ),
               srcSheet, row, col
            );
            // An unresolvable reference, a book that cannot be found, or a sheet that cannot be
            // found each yields a single empty item with null coordinates and no sheet at the end.
            if (ref == null) {
               result.addElement("");
               result.addElement(null);
               result.addElement(null);
               return result;
            }

            int startRowRef = ref.startRow;
            int startColRef = ref.startColumn;
            int endRow = ref.endRow;
            int endCol = ref.endColumn;
            // An empty book name means the source sheet's own book, and an empty sheet name means
            // the source sheet itself.
            if (ref.bookName.length() == 0) {
               resolvedHost = srcSheet.getHost();
            } else {
               resolvedHost = ApplicationHost.findBook(ref.bookName);
            }
            if (resolvedHost == null) {
               result.addElement("");
               result.addElement(null);
               result.addElement(null);
               return result;
            }

            DocPage targetSheet;
            if (ref.sheetName.length() == 0) {
               targetSheet = srcSheet;
            } else {
               targetSheet = resolvedHost.getSheet(ref.sheetName);
            }

            if (targetSheet == null) {
               result.addElement("");
               result.addElement(null);
               result.addElement(null);
               return result;
            }

            currentSheet = targetSheet;
            // The area is clipped to the sheet's size and kept at least one cell tall and wide; on
            // a sheet of 1000 rows, an end row of 5000 becomes 999.
            int maxRow = targetSheet.getMaxRows();
            if (endRow > maxRow - 1) {
               endRow = maxRow - 1;
            }

            int maxCol = targetSheet.getMaxColumns();
            if (endCol > maxCol - 1) {
               endCol = maxCol - 1;
            }

            if (endRow < startRowRef) {
               endRow = startRowRef;
            }

            if (endCol < startColRef) {
               endCol = startColRef;
            }

            // When the sheet does not show zero values, a zero number is listed as empty text
            // together with its coordinates.
            boolean skipZeros = targetSheet.isShowZero();
            skipZeros = !skipZeros;

            for(int r = startRowRef; r <= endRow; ++r) {
               for(int c = startColRef; c <= endCol; ++c) {
                  Object cellValue = targetSheet.getCellValue(r, c);
                  if (cellValue instanceof StorableObject) {
                     int cellType = ((StorableObject)cellValue).getInternalType();
                     // Stored objects with either of these internal types are left out of the list
                     // entirely.
                     if (cellType == 65536 || cellType == 3080192) {
                        continue;
                     }
                  } else if (cellValue instanceof Number && skipZeros && ((Number)cellValue).doubleValue() == 0.0) {
                     result.addElement("");
                     result.addElement(r);
                     result.addElement(c);
                     continue;
                  }

                  // Each kept cell adds its formatted text, then its row and column as boxed
                  // integers.
                  result.addElement(TextMatcher.formatValue(resolvedHost, cellValue, targetSheet.getCellFormat(r, c)));
                  result.addElement(r);
                  result.addElement(c);
               }
            }

            // The target sheet closes the list, and checkList relies on it being the last element.
            result.add(targetSheet);
         } else {
            // A literal list is split on the locale's list separator, spaces are trimmed around
            // each item, and empty pieces are dropped. With a comma separator, ' a, ,b ' yields
            // the items a and b.
            String listValue = firstOperand.toString();
            int len = listValue.length();
            char separator = ListSeparators.getListSeparator();

            int comma;
            for(int idx = 0; idx < len; idx = comma + 1) {
               comma = listValue.indexOf(separator, idx);
               if (comma < 0) {
                  comma = len;
               }

               int start = idx;
               int end = comma;

               while (start < end && listValue.charAt(start) == ' ') {
                  ++start;
               }

               while (start < end && listValue.charAt(end - 1) == ' ') {
                  --end;
               }

               if (start < end) {
                  result.addElement(listValue.substring(start, end));
                  result.addElement(null);
                  result.addElement(null);
               }
            }
         }

         // An empty result always gets one empty item, so callers can read the last element
         // without checking the size.
         if (result.size() == 0) {
            result.addElement("");
            result.addElement(null);
            result.addElement(null);
         }

         return result;
      }
   }

   private static boolean checkDate(DocPage sheet, int row, int col, Object value, ValidationRule rule) {
      return checkDateTime(sheet, row, col, value, rule, true);
   }

   /**
    * Turns the value into a serial number and checks it against the rule's bounds with the rule's
    * operator. Only Long, Double or formula results are read as numbers, an empty string counts as
    * 0, and any other value fails. dateOnly selects the date range check instead of the time one.
    */
   private static boolean checkDateTime(DocPage sheet, int row, int col, Object value, ValidationRule rule, boolean dateOnly) {
      double val;
      Object cellValue = value;
      if (value instanceof FormulaValue) {
         cellValue = ((FormulaValue)value).getValue();
      }

      if (cellValue == null) {
         cellValue = "";
      }

      Double parsed;
      if (cellValue instanceof FormulaValue || cellValue instanceof Long || cellValue instanceof Double) {
         parsed = NumberParser.parse(cellValue.toString(), sheet);
         if (!(parsed instanceof Number)) {
            return false;
         }

         val = ((Number)parsed).doubleValue();
      } else {
         if (!(cellValue instanceof String) || cellValue.toString().length() != 0) {
            return false;
         }

         val = 0;
      }

      AreaRef ref;
      String formulaText;
      if (dateOnly) {
         // A date must lie between 2 and 2958466 inclusive, so an empty value, read as 0, fails a
         // date rule.
         if (val > 2958466 || val < 2) {
            return false;
         }
      } else if (val > 1 || val < 0) {
         Object formula = rule.getMinimum();
         if (formula instanceof FormulaValue) {
            Object evaluated = offsetFormula(sheet, (FormulaValue)formula, baseRow, baseColumn, row - baseRow, col - baseColumn);
            if (evaluated.toString().equals("0")) {
               formulaText = FormulaPrinter.print((FormulaValue)evaluated, sheet, 0, 0);
               formulaText = formulaText.substring(formulaText.indexOf("=") + 1);
               ref = ReferenceParser.parse(formulaText, sheet.getHost(), row, col);
               if (ref != null && sheet.getCellValue(ref.startRow, ref.startColumn) == null) {
                  return true;
               }
            }
         }

         return false;
      }

      double upper = 0.0D;
      double lower = 0.0D;
      // Both bounds default to 0. A formula maximum is shifted to this cell and must parse as a
      // number. When it comes out as 0 and its reference points at a null cell, the value passes
      // without further checks. A literal maximum that does not parse leaves 0.
      Object formula2 = rule.getMaximum();
      Object formula1 = rule.getMinimum();
      if (formula2 instanceof FormulaValue) {
         Object evaluated = offsetFormula(sheet, (FormulaValue)formula2, baseRow, baseColumn, row - baseRow, col - baseColumn);
         parsed = NumberParser.parse(evaluated.toString(), sheet);
         if (!(parsed instanceof Number)) {
            return false;
         }

         upper = ((Number)parsed).doubleValue();
         if (upper == 0.0D) {
            formulaText = FormulaPrinter.print((FormulaValue)evaluated, sheet, 0, 0);
            formulaText = formulaText.substring(formulaText.indexOf("=") + 1);
            ref = ReferenceParser.parse(formulaText, sheet.getHost(), row, col);
            if (ref != null && sheet.getCellValue(ref.startRow, ref.startColumn) == null) {
               return true;
            }
         }
      } else if (formula2 != null) {
         parsed = NumberParser.parse(formula2.toString(), sheet);
         if (parsed instanceof Number) {
            upper = ((Number)parsed).doubleValue();
         }
      }

      // An empty minimum result becomes val - 1, so the lower bound sits just under the value; val
      // 45000 gives a lower bound of 44999. A zero minimum that refers to a null cell passes the
      // value, as the maximum does above.
      if (formula1 instanceof FormulaValue) {
         Object evaluated = offsetFormula(sheet, (FormulaValue)formula1, baseRow, baseColumn, row - baseRow, col - baseColumn);
         if (evaluated.toString().length() == 0) {
            parsed = val - 1.0;
         } else {
            parsed = NumberParser.parse(evaluated.toString(), sheet);
         }

         if (!(parsed instanceof Number)) {
            return false;
         }

         lower = ((Number)parsed).doubleValue();
         if (lower == 0.0D) {
            formulaText = FormulaPrinter.print((FormulaValue)evaluated, sheet, 0, 0);
            formulaText = formulaText.substring(formulaText.indexOf("=") + 1);
            ref = ReferenceParser.parse(formulaText, sheet.getHost(), row, col);
            if (ref != null && sheet.getCellValue(ref.startRow, ref.startColumn) == null) {
               return true;
            }
         }
      } else if (formula1 != null) {
         parsed = NumberParser.parse(formula1.toString(), sheet);
         if (parsed instanceof Number) {
            lower = ((Number)parsed).doubleValue();
         }
      }

      return compareByOperator(rule.getDataType(), val, lower, upper);
   }

   private static boolean checkTime(DocPage sheet, int row, int col, Object value, ValidationRule rule) {
      return checkDateTime(sheet, row, col, value, rule, false);
   }

   /**
    * Counts the characters of the unwrapped value and checks that count as a number against the
    * bounds. An apostrophe, then abc, then a carriage return counts as 3. A null value fails, and
    * a non-string counts the length of its toString.
    */
   private static boolean checkTextLength(DocPage page, int row, int col, Object value, ValidationRule rule) {
      if (value instanceof ValueWrapper) {
         value = ((ValueWrapper)value).getValue();
      }

      if (value instanceof FormulaValue) {
         value = ((FormulaValue)value).getValue();
      }

      if (value == null) {
         return false;
      } else {
         int len = 0;
         if (value instanceof String) {
            String text = (String)value;
            if (text.length() > 0) {
               // A leading apostrophe and a trailing carriage return are not counted
               if (text.charAt(0) == '\'') {
                  len = text.length() - 1;
               } else {
                  len = text.length();
               }

               if (text.charAt(text.length() - 1) == '\r') {
                  --len;
               }
            }
         } else {
            len = value.toString().length();
         }

         return checkNumeric(page, row, col, len, rule, false);
      }
   }

   /**
    * Stores the unwrapped new value in the cell, evaluates the rule's first formula against it,
    * and takes FormulaEvaluator.isTrue of the result. The cell's previous content is written back
    * on both paths.
    */
   private static boolean checkByFormula(DocPage sheet, int row, int col, Object value, ValidationRule rule) {
      Object oldValue = sheet.getCellValue(row, col);
      Object newValue = value;
      if (value instanceof FormulaValue) {
         newValue = ((FormulaValue)value).getValue();
      }

      sheet.storeCellValue(row, col, newValue, 1);
      if (!evaluateCondition(sheet, row, col, rule, true)) {
         sheet.storeCellValue(row, col, oldValue, 1);
         return false;
      } else {
         boolean result = FormulaEvaluator.isTrue(firstOperand);
         sheet.storeCellValue(row, col, oldValue, 1);
         return result;
      }
   }

   /**
    * Uses the rule's alert title and message and falls back to fixed defaults when either is
    * empty. Style 0 shows the message alone. Style 1 and any other style append a fixed follow-up
    * line and call the dialog with different arguments.
    */
   private static int showErrorDialog(CellEditor editor, ValidationRule rule) {
      String title = rule.getAlertTitle();
      if (title.length() == 0) {
         title = "Ledgerly";
      }

      String message = rule.getAlertMessage();
      if (message.length() == 0) {
         message = "输入值非法。\n\n某用户已经限定了可以输入该单元格的数值。";
      }

      int style = rule.getAlertStyle();
      if (style == 0) {
         return MessageBox.confirm(title, -1, -4, message);
      } else {
         return style == 1 ? MessageBox.confirmWithOptions(title, -2, -6, message + "\n\n继续吗？", 2097152)
            : MessageBox.confirm(title, -3, -2, message + "\n\n继续吗？");
      }
   }

   /**
    * Returns focus to the editor and maps the dialog answer: 1 or 5 give -1, 2 gives 1, and
    * anything else gives 0. commitEdit marks the cell only for mapped 0 and logs the input only
    * for mapped 1.
    */
   private static int handleDialogResult(CellEditor editor, int result) {
      editor.requestFocus();
      switch (result) {
         case 1:
         case 5:
            return -1;
         case 2:
            return 1;
         default:
            return 0;
      }
   }

   /**
    * Returns the editor-space rectangle of the cell, or of the first draw object whose area
    * contains it, sized across that object's columns and rows. It returns null when the editor,
    * host or active sheet is null.
    */
   private static Rectangle findCellBounds(CellEditor editor, int row, int col) {
      if (editor == null) {
         return null;
      } else {
         ApplicationHost host = editor.getHost();
         if (host == null) {
            return null;
         } else {
            DocPage sheet = host.getActiveSheet();
            if (sheet == null) {
               return null;
            } else {
               Vector objects = sheet.getDrawObjects();
               if (objects != null) {
                  int size = objects.size();
                  if (size != 0) {
                     for(int i = 0; i < size; ++i) {
                        DrawObject object = (DrawObject)objects.get(i);
                        if (object != null && object.contains(row, col)) {
                           Rectangle bounds = editor.getCellBounds(object.getStartRow(), object.getStartColumn());
                           bounds.width = editor.getColumnsWidth(object.getStartColumn(), object.getEndColumn());
                           bounds.height = editor.getRowsHeight(object.getStartRow(), object.getEndRow());
                           return bounds;
                        }
                     }
                  }
               }

               return editor.getCellBounds(row, col);
            }
         }
      }
   }

   /**
    * Places a tip near the cell in screen coordinates and keeps it inside the editor's visible
    * area. An input tip reuses this editor's TipWindow from the list, or creates one and adds it.
    */
   private static void positionTip(CellEditor editor, int row, int col, String title, String message, boolean inputTip) {
      if (editor.isShowing()) {
         TipWindow tip = null;
         if (inputTip) {
            if (tipWindows == null) {
               tipWindows = new Vector();
            }

            boolean found = false;
            int i = tipWindows.size();

            while(i-- > 0) {
               if (((TipWindow)tipWindows.get(i)).getEditor() == editor) {
                  tip = (TipWindow)tipWindows.get(i);
                  found = true;
                  break;
               }
            }

            if (!found) {
               tip = new TipWindow(editor);
               tipWindows.add(tip);
            }
         }

         Point location = editor.getLocationOnScreen();
         Rectangle bounds = null;
         DocPage sheet = editor.getSheet();
         int tipLocation = inputTip ? sheet.tipLocation : 0;
         int x;
         int y;
         // A non-zero sheet tipLocation fixes the position relative to the editor's screen origin,
         // and only input tips use it. For example 0x00C80064 places the tip at x 100 and y 200
         // from that origin.
         if (tipLocation != 0) {
            // Low 16 bits hold x, the high bits hold y
            x = (char)tipLocation + location.x;
            y = (tipLocation >> 16) + location.y;
         } else {
            bounds = findCellBounds(editor, row, col);
            if (bounds == null) {
               return;
            }

            // In right-to-left layout the cell's x is mirrored across the editor's width and moved
            // left by the tip's width.
            if (editor.isRightToLeft()) {
               bounds.x = editor.getWidth() - bounds.x - bounds.width - tip.getWidth();
            }

            // The tip's left edge starts at the cell's horizontal center. An input tip sits 5
            // pixels below the cell's bottom, and any other tip ends 5 pixels above its top, one
            // font line high.
            x = bounds.x + location.x + bounds.width / 2;
            if (inputTip) {
               y = bounds.y + location.y + bounds.height + 5;
            } else {
               y = bounds.y + location.y - 5 - tip.getFontMetrics(FontSettings.DEFAULT_FONT).getHeight();
            }
         }

         Rectangle editorVisibleRect = editor.getVisibleRect();
         editorVisibleRect.x += location.x;
         editorVisibleRect.y += location.y;
         // The content is set before the size is read, so the clamping below uses this message's
         // size.
         tip.setContent(editor, title, message, inputTip ? 1 : 4);
         int width = tip.getWidth();
         int height = tip.getHeight();
         // The left clamp comes last, so the left edge wins over the right. The bottom clamp
         // follows the top one, so the bottom wins when the tip is taller than the visible area.
         if (x + width > editorVisibleRect.x + editorVisibleRect.width) {
            x = editorVisibleRect.width + editorVisibleRect.x - width;
         }

         if (inputTip) {
            if (y < editorVisibleRect.y) {
               y = editorVisibleRect.y;
            }
         } else {
            // A tip other than an input tip that would cover the header moves to the right of the
            // cell instead.
            int top = editor.getHeaderHeight() + editorVisibleRect.y;
            if (y < top) {
               x = bounds.x + bounds.width + location.x + 5;
               y = Math.max(bounds.y, top);
            }
         }

         if (y + height > editorVisibleRect.y + editorVisibleRect.height) {
            y = editorVisibleRect.height + editorVisibleRect.y - height;
         }

         if (x < editorVisibleRect.x) {
            x = editorVisibleRect.x;
         }

         // The tip is hidden rather than shown when the cursor's row or column is hidden.
         if (!sheet.isRowHidden(editor.getCursorRow()) && !sheet.isColumnHidden(editor.getCursorColumn())) {
            tip.showAt(x, y, editorVisibleRect);
         } else {
            tip.setVisible(false);
         }

      }
   }

   /**
    * Acts only for the active editor. A list rule with an in-cell drop-down shows the validation
    * list, and a cell without a rule shows the given items in a drop-down opened without the hint.
    * In every other case an existing drop-down is hidden.
    */
   public static void updateDropDown(CellEditor editor, Vector items) {
      if (editor != null && editor == editor.getPane().getActiveEditor()) {
         DocPage sheet = editor.getSheet();
         if (sheet == null) {
            return;
         }

         ValidationRule rule = findRule(sheet, editor.getCursorRow(), editor.getCursorColumn(), false);
         if (rule != null && rule.getAllowType() == 3 && rule.isDropDown()) {
            showDropDownList(editor);
         } else if (rule == null && items != null) {
            openDropDownWithHint(editor, false);
            DropDown dropDown = editor.getDropDown();
            dropDown.setShown(true);
            dropDown.showItems(true, true, 0, 0, null, items);
         } else {
            DropDown dropDown = editor.getDropDown();
            if (dropDown != null) {
               dropDown.setShown(false);
            }
         }
      }

   }

   /**
    * With null items, a cell without a rule hides the drop-down, while a list-rule cell still gets
    * its list shown.
    */
   public static void clearDropDown(CellEditor editor) {
      updateDropDown(editor, null);
   }

   public static void openDropDownWithHint(CellEditor editor, boolean hint) {
      showDropDown(editor, hint);
   }

   public static void openDropDown(CellEditor editor) {
      showDropDownList(editor);
   }

   /**
    * Creates the editor's drop-down at the cursor cell on first use, or moves the existing one
    * there, then marks it shown; showDropDownList does the same but builds it without the hint
    * flag.
    */
   private static void showDropDown(CellEditor editor, boolean hint) {
      DropDown dropDown = editor.getDropDown();
      int row = editor.getCursorRow();
      int col = editor.getCursorColumn();
      if (dropDown == null) {
         dropDown = new DropDown(editor, row, col, hint);
         editor.setDropDown(dropDown);
      } else {
         dropDown.moveTo(row, col);
      }

      dropDown.setShown(true);
   }

   private static void showDropDownList(CellEditor editor) {
      DropDown dropDown = editor.getDropDown();
      int row = editor.getCursorRow();
      int col = editor.getCursorColumn();
      if (dropDown == null) {
         dropDown = new DropDown(editor, row, col);
         editor.setDropDown(dropDown);
      } else {
         dropDown.moveTo(row, col);
      }

      dropDown.setShown(true);
   }

   // Evaluates the rule's first formula, and its second one too when both is set, into the operand fields.
   private static boolean evaluateCondition(DocPage srcSheet, int row, int col, ValidationRule rule, boolean both) {
      // Returns false only for a null rule; every other path returns true, so callers learn about
      // unusable bounds from the operand values, not from this result.
      if (rule == null) {
         return false;
      } else {
         Object cond = rule.getMinimum();
         int idx = 0;
         int type = rule.getAllowType();
         ApplicationHost resolvedHost = srcSheet.getHost();

         while (true) {
            Object result;
            if (cond instanceof FormulaValue) {
               // External references return true at once and set firstOperand to Boolean.TRUE and
               // secondOperand to null, so no bound is read from an earlier rule.
               if (cond instanceof ExternalRef) {
                  firstOperand = Boolean.TRUE;
                  secondOperand = null;
                  return true;
               }

               // Formula bounds are evaluated at the checked cell relative to baseRow and
               // baseColumn, and a null result becomes an empty string. List rules keep the
               // formula unevaluated for buildListItems to resolve.
               if (type != 3) {
                  result = FormulaEvaluator.evaluate(
                     srcSheet, (FormulaValue)cond, baseRow, baseColumn, row, col
                  );
                  if (result == null) {
                     result = "";
                  }
               } else {
                  result = cond;
               }

               // A bound whose result is the text 0 and whose printed reference names a null cell
               // becomes Boolean.TRUE. When this happens to the first bound, compareValues skips
               // the range check.
               if (result.equals("0")) {
                  String formulaText = FormulaPrinter.print((FormulaValue)cond, srcSheet, 0, 0);
                  formulaText = formulaText.substring(formulaText.indexOf("=") + 1);
                  AreaRef ref = ReferenceParser.parse(formulaText, resolvedHost, row, col);
                  if (ref != null && srcSheet.getCellValue(ref.startRow, ref.startColumn) == null) {
                     result = Boolean.TRUE;
                  }
               }
            } else if (cond instanceof ErrorValue) {
               // Error constants are turned into their display text.
               result = TextMatcher.errorText((ErrorValue)cond);
            } else {
               result = cond;
               if (result == null) {
                  result = "";
               }
            }

            if (idx == 0) {
               firstOperand = result;
            } else {
               secondOperand = result;
            }

            if (!both) {
               return true;
            }

            // The second pass reads the maximum and clears both, so the loop ends after it.
            idx = 1;
            cond = rule.getMaximum();
            both = false;
         }
      }
   }

   /**
    * Reads the bounds left in firstOperand and secondOperand, so evaluateCondition must run first,
    * and null or empty bounds count as 0. A bound that does not parse fails the value unless
    * firstOperand is Boolean.TRUE.
    */
   private static boolean compareValues(Object value, ValidationRule rule, boolean allowFraction) {
      double lower = 0.0D;
      double upper = 0.0D;

      try {
         if (firstOperand == null || firstOperand instanceof String && ((String)firstOperand).length() == 0) {
            lower = 0.0D;
         } else if (firstOperand instanceof Number) {
            lower = ((Number)firstOperand).doubleValue();
         } else if (firstOperand instanceof String) {
            lower = Double.parseDouble((String)firstOperand);
         } else {
            lower = Double.parseDouble(firstOperand.toString());
         }

         if (secondOperand == null || secondOperand instanceof String && ((String)secondOperand).length() == 0) {
            upper = 0.0D;
         } else if (secondOperand instanceof Number) {
            upper = ((Number)secondOperand).doubleValue();
         } else if (secondOperand instanceof String) {
            upper = Double.parseDouble((String)secondOperand);
         } else {
            upper = Double.parseDouble(secondOperand.toString());
         }
      } catch (NumberFormatException e) {
         if (firstOperand == null || !firstOperand.equals(Boolean.TRUE)) {
            return false;
         }
      }

      Object actual = value;
      if (value instanceof FormulaValue) {
         actual = ((FormulaValue)value).getValue();
      } else if (value instanceof DocElement) {
         actual = TextMatcher.elementValue((DocElement)value);
      }

      double number = 0.0D;
      if (actual instanceof ErrorValue) {
         return false;
      } else {
         if (actual instanceof Number) {
            number = ((Number)actual).doubleValue();
         } else {
            String text = null;
            if (actual instanceof String) {
               text = (String)actual;
            } else if (actual != null) {
               text = actual.toString();
            }

            // A null or empty value counts as 0, so a blank passes a between rule of 0 to 10.
            if (text != null && text.length() > 0) {
               try {
                  number = Double.parseDouble(text);
               } catch (NumberFormatException e) {
                  return false;
               }
            }
         }

         // The whole-number test applies only when the value itself is a Double: with fractions
         // not allowed, 3.0 passes and 3.25 fails.
         if (!allowFraction && actual instanceof Double && number - Math.rint(number) != 0.0D) {
            return false;
         }

         // Boolean.TRUE as the first bound passes any value that got this far, without the
         // operator check.
         if (firstOperand != null && firstOperand.equals(Boolean.TRUE)) {
            return true;
         } else {
            return compareByOperator(rule.getDataType(), number, lower, upper);
         }
      }
   }

   /**
    * Operator codes: 0 is between first and second inclusive, 1 is outside that range, 2 is equal,
    * 3 is not equal, 4 is greater, 5 is less, 6 is at least and 7 is at most, each against first,
    * and any other code passes. With first 1 and second 10, the value 10 passes code 0 and fails
    * code 1.
    */
   private static boolean compareByOperator(int operator, double value, double first, double second) {
      switch(operator) {
      case 0:
         if (first <= value && value <= second) {
            return true;
         }

         return false;
      case 1:
         if (!(value > second) && !(value < first)) {
            return false;
         }

         return true;
      case 2:
         if (value == first) {
            return true;
         }

         return false;
      case 3:
         if (value != first) {
            return true;
         }

         return false;
      case 4:
         if (value > first) {
            return true;
         }

         return false;
      case 5:
         if (value < first) {
            return true;
         }

         return false;
      case 6:
         if (value >= first) {
            return true;
         }

         return false;
      case 7:
         if (value <= first) {
            return true;
         }

         return false;
      default:
         return true;
      }
   }

   /**
    * Resets the shared bounds, so a later compareValues without a fresh evaluateCondition reads
    * both as 0.
    */
   public static void clearOperands() {
      firstOperand = null;
      secondOperand = null;
   }

   /**
    * Tells whether the given block of rows and columns overlaps any validation range of the sheet.
    * Rows sit on the rectangle's x axis and columns on y for both sides, so the overlap test still
    * holds. A block with zero rows or columns overlaps nothing.
    */
   public static boolean intersectsInvalidRange(DocPage sheet, int row, int col, int rows, int cols) {
      Vector ranges = sheet.getValidationRanges();
      if (ranges != null && ranges.size() != 0) {
         int i = ranges.size();

         while(i-- > 0) {
            CellRange r = (CellRange)ranges.get(i);
            Rectangle rect = new Rectangle(r.getStartRow(), r.getStartColumn(), r.getRowCount(), r.getColumnCount());
            if (rect.intersects(row, col, rows, cols)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }
}
