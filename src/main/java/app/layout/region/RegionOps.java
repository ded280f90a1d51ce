/*
 * Copies and moves cell-attached data between sheet pages: validation ranges and conditional
 * format rule groups. computeDiff clears the target when it cannot overlap the source, then copies
 * validation ranges through applyShift, which calls shiftItems. mergeItems does the same for rule
 * groups through mergeItemsInto, and splitItems moves validation ranges as a cut. The copy methods
 * clip each stored range to the source block, then stretch or tile it across the destination,
 * optionally transposed, and rebase its formulas by the distance it moved. Recording paths
 * snapshot the target's prior state and return a RangeSnapshotUndo, while the worker methods
 * return null when SheetGuard blocks the target host.
 */
package app.layout.region;

import app.sheet.rule.CellRange;
import app.sheet.rule.EditorHost;
import app.sheet.rule.RangeUtils;
import app.sheet.rule.RuleList;
import app.sheet.rule.ValidationRule;
import app.sheet.rule.formula.FormulaEvaluator;
import app.format.CellFormat;
import app.sheet.rule.format.StyleItem;
import app.sheet.rule.format.TermCall;
import app.sheet.rule.format.TermLink;
import app.sheet.rule.RangeEditHelper.RangeSnapshotUndo;

import app.sheet.calc.formula.PathShifter;

import app.editor.TextMatcher;

import app.core.model.ApplicationHost;
import app.doc.model.Cell;
import app.view.page.DocPage;
import app.core.model.FormulaValue;

import emo.doors.DrawObject;
import emo.doors.StylePool;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;

import emo.ss1.sheet.SheetGuard;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class RegionOps {
   /**
    * When false, mergeItemsInto takes no snapshot and returns no undo edit, and it places new
    * groups through the canAppend or mergeGroups path even if the caller asked for undo.
    */
   static boolean enabled = true;

   /**
    * Both arguments must be CellRegion instances, because their left, top, width and height fields
    * are read through casts. Those four fields go in that order to applyShift's row, column, row
    * count and column count parameters. The returned log bundles the optional clear and the copy,
    * so one undo reverses both.
    */
   public static UndoEdit computeDiff(Cell source, Cell target, boolean transpose) {
      EditLog log = new EditLog();
      DocPage targetPage = target.getPage();
      boolean samePlace;
      // Two regions count as the same place only when book and sheet indexes both match, and only
      // then can they overlap.
      if (source.getBookIndex() == target.getBookIndex() && source.getSheetIndex() == target.getSheetIndex()) {
         samePlace = true;
      } else {
         samePlace = false;
      }

      Rectangle targetArea = new Rectangle(((CellRegion)target).left, ((CellRegion)target).top, ((CellRegion)target).width, ((CellRegion)target).height);
      // The target is cleared first only when it is on another sheet or misses the source. A paste
      // onto an overlapping area therefore does not clear cells that applyShift still reads from
      // the source.
      if (!samePlace || !targetArea.intersects(((CellRegion)source).left, ((CellRegion)source).top, ((CellRegion)source).width, ((CellRegion)source).height)) {
         log.addEdit(targetPage.clearRegion(((CellRegion)target).left, ((CellRegion)target).top, ((CellRegion)target).width, ((CellRegion)target).height));
      }

      log.addEdit(
         applyShift(
            source.getPage(),
            targetPage,
            ((CellRegion)source).left,
            ((CellRegion)source).top,
            ((CellRegion)source).width,
            ((CellRegion)source).height,
            ((CellRegion)target).left,
            ((CellRegion)target).top,
            ((CellRegion)target).width,
            ((CellRegion)target).height,
            transpose
         )
      );
      log.end();
      return log;
   }

   /**
    * Validation copy that always records undo.
    */
   static UndoEdit applyShift(DocPage source, DocPage target, int srcRow, int srcCol, int srcRows, int srcCols, int dstRow, int dstCol, int dstRows, int dstCols, boolean transpose) {
      return shiftItems(source, target, srcRow, srcCol, srcRows, srcCols, dstRow, dstCol, dstRows, dstCols, transpose, true);
   }

   /**
    * Copies every validation range that meets the source block onto the target block. Each range
    * is clipped to the block, then either stretched over the target in a direction it fully spans
    * or placed once per tile. The rule's minimum and maximum formulas are rebased by how far the
    * piece moved. With recordUndo false, ranges are written with putValidationQuietly and null is
    * returned.
    */
   static UndoEdit shiftItems(
      DocPage source, DocPage target, int srcRow, int srcCol, int srcRows, int srcCols, int dstRow, int dstCol, int dstRows, int dstCols, boolean transpose, boolean recordUndo
   ) {
      if (SheetGuard.isBlocked(target.getHost())) {
         return null;
      } else if (source == null) {
         return null;
      } else {
         Vector ranges = source.getValidationRanges();
         Vector oldTargetRanges = null;
         // The target snapshot is a deep copy, so the putValidation calls that follow cannot
         // change what undo restores.
         if (recordUndo) {
            oldTargetRanges = target.getValidationRanges();
            if (oldTargetRanges != null) {
               oldTargetRanges = new Vector(TextMatcher.deepCopy(oldTargetRanges));
            }
         }

         // Tile counts come from integer division: a 2-row source pasted into 6 rows gives 3 row
         // repeats, and with transpose the source column count divides the target rows instead. A
         // destination smaller than the source gives 0, so no copy of a range is placed.
         int rowRepeats = transpose ? dstRows / srcCols : dstRows / srcRows;
         int colRepeats = transpose ? dstCols / srcRows : dstCols / srcCols;
         if (ranges != null) {
            ApplicationHost targetHost = target.getHost();
            ApplicationHost sourceHost = source.getHost();
            int count = ranges.size();

            for (int index = 0; index < count; index++) {
               CellRange range = (CellRange)ranges.get(index);
               Rectangle bounds = range.getBounds();
               // Rectangles use x for the column and y for the row. computeIntersection writes its
               // result into the rectangle passed in, so cloning keeps bounds intact for the
               // offset math below.
               Rectangle part = SwingUtilities.computeIntersection(srcCol, srcRow, srcCols, srcRows, (Rectangle)bounds.clone());
               if (part.width != 0 && part.height != 0) {
                  int rowOffset = 0;
                  int colOffset = 0;
                  // This branch is taken for a single tile or for a range that does not cover the
                  // whole source block. A tiled range covering the whole block goes to the else
                  // branch instead.
                  if (rowRepeats == 1 && colRepeats == 1
                     || bounds.x > srcCol
                     || bounds.y > srcRow
                     || bounds.x + bounds.width < srcCol + srcCols
                     || bounds.y + bounds.height < srcRow + srcRows) {
                     // A range spanning every source column is stretched to the full target width
                     // instead of being tiled across, and column tiling is turned off. Rows are
                     // handled the same way below. Otherwise a transposed paste swaps the piece's
                     // width and height.
                     if (colRepeats != 1 && bounds.x <= srcCol && bounds.x + bounds.width >= srcCol + srcCols) {
                        part.width = dstCols;
                        colRepeats = 1;
                     } else if (rowRepeats != 1 && bounds.y <= srcRow && bounds.y + bounds.height >= srcRow + srcRows) {
                        part.height = dstRows;
                        rowRepeats = 1;
                     } else if (transpose) {
                        int swap = part.width;
                        part.width = part.height;
                        part.height = swap;
                     }
                  } else {
                     // the range covers the whole source, so it spans the whole target once
                     part.width = dstCols;
                     part.height = dstRows;
                     rowRepeats = 1;
                     colRepeats = 1;
                  }

                  // Non-transposed example: srcRow 10, srcRows 2, dstRow 20 and the second tile
                  // (row 1) give rowOffset 20 + 2 - 10 = 12, so a piece starting at row 10 lands
                  // on row 22.
                  for (int row = 0; row < rowRepeats; row++) {
                     for (int col = 0; col < colRepeats; col++) {
                        if (transpose) {
                           // row and column offsets swap when pasting transposed
                           rowOffset = dstRow + row * srcCols + part.x - srcCol;
                           colOffset = dstCol + col * srcRows + part.y - srcRow;
                           rowOffset -= part.y;
                           colOffset -= part.x;
                        } else {
                           rowOffset = dstRow + row * srcRows - srcRow;
                           colOffset = dstCol + col * srcCols - srcCol;
                        }

                        ValidationRule rule = ((CellRange)range.clone()).getRule();
                        // Formula bounds are rebased from the range's original top-left (bounds.y,
                        // bounds.x) by the distance to the piece's new top-left. With bounds.y 8,
                        // part.y 10 and rowOffset 12, the row delta is 12 + 10 - 8 = 14, which is
                        // new top row 22 minus old top row 8. Constant bounds stay unchanged.
                        if (rule.getMinimum() instanceof FormulaValue) {
                           rule.setMinimum(
                              PathShifter.adjustFormula(
                                 targetHost,
                                 sourceHost,
                                 (FormulaValue)rule.getMinimum(),
                                 target,
                                 source,
                                 bounds.y,
                                 bounds.x,
                                 rowOffset + part.y - bounds.y,
                                 colOffset + part.x - bounds.x,
                                 true
                              )
                           );
                        }

                        if (rule.getMaximum() instanceof FormulaValue) {
                           rule.setMaximum(
                              PathShifter.adjustFormula(
                                 targetHost,
                                 sourceHost,
                                 (FormulaValue)rule.getMaximum(),
                                 target,
                                 source,
                                 bounds.y,
                                 bounds.x,
                                 rowOffset + part.y - bounds.y,
                                 colOffset + part.x - bounds.x,
                                 true
                              )
                           );
                        }

                        if (recordUndo) {
                           target.putValidation(part.y + rowOffset, part.x + colOffset, part.height, part.width, rule);
                        } else {
                           target.putValidationQuietly(part.y + rowOffset, part.x + colOffset, part.height, part.width, rule);
                        }
                     }
                  }
               }
            }

            // The undo holds the pre-paste target ranges, with an empty vector standing for a
            // target that had none. Kind 0 is the value splitItems also passes with validation
            // ranges, while mergeItemsInto passes 1 with rule groups.
            if (recordUndo) {
               if (oldTargetRanges == null) {
                  oldTargetRanges = new Vector();
               }

               return new RangeSnapshotUndo(target, oldTargetRanges, 0);
            }
         }

         // Reached when the source has no validation ranges or undo is not recorded.
         return null;
      }
   }

   /**
    * Rule-group copy that records undo unless the enabled flag is off.
    */
   static UndoEdit mergeItems(DocPage source, DocPage target, int srcRow, int srcCol, int srcRows, int srcCols, int dstRow, int dstCol, int dstRows, int dstCols, boolean transpose) {
      return mergeItemsInto(source, target, srcRow, srcCol, srcRows, srcCols, dstRow, dstCol, dstRows, dstCols, transpose, true);
   }

   /**
    * Mirrors shiftItems for rule groups: each area of each source group is clipped, stretched or
    * tiled, and transposed the same way. Each placed copy becomes a new single-area group whose
    * cloned format has its formulas, style indexes and priorities adjusted. The new groups reach
    * the target's RuleList only after all groups are processed.
    */
   static UndoEdit mergeItemsInto(
      DocPage source, DocPage target, int srcRow, int srcCol, int srcRows, int srcCols, int dstRow, int dstCol, int dstRows, int dstCols, boolean transpose, boolean recordUndo
   ) {
      boolean useUndo = recordUndo && enabled;
      if (SheetGuard.isBlocked(target.getHost())) {
         return null;
      } else if (source == null) {
         return null;
      } else {
         Vector groups = source.getRules();
         Vector oldTargetGroups = null;
         if (useUndo) {
            oldTargetGroups = target.getRules();
            if (oldTargetGroups != null) {
               oldTargetGroups = TextMatcher.deepCopy(oldTargetGroups);
            }
         }

         // Unlike shiftItems, repeat counts are raised to at least 1. A destination smaller than
         // the source therefore still gets one copy, clamped to the destination size further down.
         int rowRepeats = transpose ? dstRows / srcCols : dstRows / srcRows;
         if (rowRepeats <= 0) {
            rowRepeats = 1;
         }

         int colRepeats = transpose ? dstCols / srcRows : dstCols / srcCols;
         if (colRepeats <= 0) {
            colRepeats = 1;
         }

         if (groups != null) {
            ApplicationHost targetHost = target.getHost();
            ApplicationHost sourceHost = source.getHost();
            boolean sameHost = sourceHost == targetHost;
            int count = groups.size();
            // Read before any group is added, then added to every pasted item's priority. For
            // example, an item with priority 1 pasted where this returns 3 gets priority 4.
            int priorityOffset = FormulaEvaluator.getRuleCount(target);
            Vector newGroups = new Vector();

            for (int index = 0; index < count; index++) {
               // Row tiling restarts from the shared count for each group, because stretching a
               // group over all rows sets it to 1 only for that group.
               int groupRowRepeats = rowRepeats;
               EditorHost group = (EditorHost)groups.get(index);
               DrawObject[] areas = group.getRanges();

               for (int areaIndex = 0; areaIndex < areas.length; areaIndex++) {
                  DrawObject area = areas[areaIndex];
                  Rectangle bounds = new Rectangle(area.getStartColumn(), area.getStartRow(), area.getColumnCount(), area.getRowCount());
                  Rectangle part = SwingUtilities.computeIntersection(srcCol, srcRow, srcCols, srcRows, (Rectangle)bounds.clone());
                  if (part.width != 0 && part.height != 0) {
                     int rowOffset = 0;
                     int colOffset = 0;
                     if (groupRowRepeats == 1 && colRepeats == 1
                        || bounds.x > srcCol
                        || bounds.y > srcRow
                        || bounds.x + bounds.width < srcCol + srcCols
                        || bounds.y + bounds.height < srcRow + srcRows) {
                        if (colRepeats != 1 && bounds.x <= srcCol && bounds.x + bounds.width >= srcCol + srcCols) {
                           part.width = dstCols;
                           colRepeats = 1;
                        } else if (groupRowRepeats != 1 && bounds.y <= srcRow && bounds.y + bounds.height >= srcRow + srcRows) {
                           part.height = dstRows;
                           groupRowRepeats = 1;
                        } else if (transpose) {
                           int swap = part.width;
                           part.width = part.height;
                           part.height = swap;
                        }
                     } else {
                        part.width = dstCols;
                        part.height = dstRows;
                        colRepeats = 1;
                        groupRowRepeats = 1;
                     }

                     // Clamping keeps a piece inside the destination block when the destination is
                     // smaller than the source.
                     if (part.width > dstCols) {
                        part.width = dstCols;
                     }

                     if (part.height > dstRows) {
                        part.height = dstRows;
                     }

                     for (int row = 0; row < groupRowRepeats; row++) {
                        for (int col = 0; col < colRepeats; col++) {
                           if (transpose) {
                              rowOffset = dstRow + row * srcCols + part.x - srcCol;
                              colOffset = dstCol + col * srcRows + part.y - srcRow;
                              rowOffset -= part.y;
                              colOffset -= part.x;
                           } else {
                              rowOffset = dstRow + row * srcRows - srcRow;
                              colOffset = dstCol + col * srcCols - srcCol;
                           }

                           // The format is cloned once per tile, and that clone's items are
                           // adjusted for the tile's position.
                           CellFormat format = (CellFormat)group.getFormat().clone();
                           StyleItem[] items = format.getItems();
                           if (items != null) {
                              // Every formula an item holds is shifted by the same row and column
                              // delta used for validation ranges. That covers formulas 1 and 2 on
                              // all items, the extra formula on TermLink items, and formulas 2 and
                              // 3 on TermCall items.
                              for (int k = items.length - 1; k >= 0; k--) {
                                 if (items[k].getFormula1() instanceof FormulaValue) {
                                    items[k]
                                       .setFormula1(
                                          PathShifter.shift((FormulaValue)items[k].getFormula1(), rowOffset + part.y - bounds.y, colOffset + part.x - bounds.x)
                                       );
                                 }

                                 if (items[k].getFormula2() instanceof FormulaValue) {
                                    items[k]
                                       .setFormula2(
                                          PathShifter.shift((FormulaValue)items[k].getFormula2(), rowOffset + part.y - bounds.y, colOffset + part.x - bounds.x)
                                       );
                                 }

                                 if (items[k] instanceof TermLink) {
                                    TermLink link = (TermLink)items[k];
                                    if (link.getExtraFormula() instanceof FormulaValue) {
                                       link.setExtraFormula(
                                          PathShifter.shift((FormulaValue)link.getExtraFormula(), rowOffset + part.y - bounds.y, colOffset + part.x - bounds.x)
                                       );
                                    }
                                 } else if (items[k] instanceof TermCall) {
                                    TermCall call = (TermCall)items[k];
                                    if (call.getFormula(2) instanceof FormulaValue) {
                                       call.setFormula(
                                          2,
                                          PathShifter.shift((FormulaValue)call.getFormula(2), rowOffset + part.y - bounds.y, colOffset + part.x - bounds.x)
                                       );
                                    }

                                    if (call.getFormula(3) instanceof FormulaValue) {
                                       call.setFormula(
                                          3,
                                          PathShifter.shift((FormulaValue)call.getFormula(3), rowOffset + part.y - bounds.y, colOffset + part.x - bounds.x)
                                       );
                                    }
                                 }

                                 if (!sameHost) {
                                    // style indexes belong to the source host and must be mapped into the target one
                                    int styleIndex = items[k].getAttrIndex();
                                    int mappedIndex = StylePool.mapIndex(sourceHost.getStylePool(), targetHost.getStylePool(), 268435484, styleIndex, 0);
                                    items[k].setAttrIndex(mappedIndex);
                                 }

                                 items[k].setPriority(items[k].getPriority() + priorityOffset);
                              }

                              // A copy is added only when its format has items and
                              // RegionChecks.isCovered does not report its target rectangle as
                              // covered by the group's own source areas.
                              if (!RegionChecks.isCovered(part.y + rowOffset, part.x + colOffset, part.y + rowOffset + part.height - 1, part.x + colOffset + part.width - 1, areas)) {
                                 newGroups.add(new EditorHost(new DrawObject[]{new DrawObject(part.y + rowOffset, part.x + colOffset, part.y + rowOffset + part.height - 1, part.x + colOffset + part.width - 1)}, format));
                              }
                           }
                        }
                     }
                  }
               }
            }

            // The recording path adds the new groups to the target's RuleList, creating one when
            // the slot is empty. Its undo restores the deep-copied pre-paste groups with kind 1.
            if (useUndo) {
               RuleList rules = (RuleList)target.getListener(DocPage.RULE_SLOT);
               if (rules == null) {
                  rules = new RuleList(target);
               }

               rules.addRules(newGroups);
               if (oldTargetGroups == null) {
                  oldTargetGroups = new Vector();
               }

               return new RangeSnapshotUndo(target, oldTargetGroups, 1);
            } else {
               // Without undo, RegionChecks.canAppend decides between adding the new groups as
               // they are and merging them into the existing groups.
               if (RegionChecks.canAppend(groups, newGroups)) {
                  RuleList rules = (RuleList)target.getListener(DocPage.RULE_SLOT);
                  if (rules == null) {
                     rules = new RuleList(target);
                  }

                  rules.addRules(newGroups);
               } else {
                  RuleList rules = (RuleList)target.getListener(DocPage.RULE_SLOT);
                  if (rules == null) {
                     rules = new RuleList(target);
                  }

                  rules.mergeGroups(newGroups);
               }

               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Moves the validation ranges that meet a rowCount by colCount block from source to target, as
    * for a cut and paste. Pieces inside the block move by the distance between the two corners,
    * while the parts of each range outside the block stay on the source as new ranges. Each moved
    * or remaining rule is re-anchored to its new top-left.
    */
   public static UndoEdit splitItems(DocPage source, DocPage target, int srcRow, int srcCol, int dstRow, int dstCol, int rowCount, int colCount) {
      if (SheetGuard.isBlocked(target.getHost())) {
         return null;
      } else {
         Vector ranges = source.getValidationRanges();
         Vector oldTargetRanges = target.getValidationRanges();
         if (oldTargetRanges != null) {
            oldTargetRanges = new Vector(TextMatcher.deepCopy(oldTargetRanges));
         }

         Vector targetRanges = target.getValidationRanges();
         if (ranges != null) {
            // Work on a copy of the vector, so removals and appends leave the page's list alone
            // until setValidationRanges at the end.
            ranges = (Vector)ranges.clone();
            int size = ranges.size();
            // Clones are taken before each range changes, so undo restores the source as it was.
            Vector oldSourceRanges = new Vector(size);
            int index = 0;

            // count starts at the original size and drops with each removal. Leftover ranges
            // appended at the end of the vector are therefore never visited by this loop.
            for (int count = size; index < count; index++) {
               CellRange range = (CellRange)ranges.get(index);
               oldSourceRanges.add(range.clone());
               Rectangle bounds = range.getBounds();
               Rectangle part = SwingUtilities.computeIntersection(srcCol, srcRow, colCount, rowCount, (Rectangle)bounds.clone());
               if (part.width != 0 && part.height != 0) {
                  // Across pages, the piece moves as a clone into the target list and the original
                  // is removed. index is stepped back so the element that slides into its slot is
                  // not skipped.
                  if (source != target) {
                     count--;
                     CellRange moved = (CellRange)range.clone();
                     // the clone has its own rule, so it is re-anchored to the piece here
                     RangeUtils.shiftRule(moved.getRule(), part.y - bounds.y, part.x - bounds.x);
                     targetRanges = addShifted(part, dstRow - srcRow, dstCol - srcCol, moved, targetRanges);
                     ranges.remove(index);
                     index--;
                  } else {
                     // On one page, the range itself moves in place to the piece position plus the
                     // corner distance. For example, part.y 4, srcRow 2 and dstRow 10 put it at
                     // row 12.
                     range.setRow(part.y + (dstRow - srcRow));
                     range.setColumn(part.x + (dstCol - srcCol));
                     range.setRowCount(part.height);
                     range.setColumnCount(part.width);
                  }

                  if (!part.equals(bounds)) {
                     // the parts of the range outside the moved area stay behind as new ranges
                     Rectangle[] rest = SwingUtilities.computeDifference(bounds, part);
                     int restIndex = 0;

                     for (int restCount = rest.length; restIndex < restCount; restIndex++) {
                        // Leftover rules clone the range's rule before that rule is re-anchored
                        // below, so each is shifted only by its own offset from the original
                        // top-left.
                        ValidationRule restRule = (ValidationRule)range.getRule().clone();
                        restRule = RangeUtils.shiftRule(restRule, rest[restIndex].y - bounds.y, rest[restIndex].x - bounds.x);
                        CellRange restRange = new CellRange(rest[restIndex].y, rest[restIndex].x, rest[restIndex].height, rest[restIndex].width, restRule);
                        ranges.add(restRange);
                     }
                  }

                  // Re-anchors the range's own rule by the piece's offset from the original
                  // corner. Across pages, this range has already been removed from the working
                  // list.
                  ValidationRule rule = range.getRule();
                  RangeUtils.shiftRule(rule, part.y - bounds.y, part.x - bounds.x);
               }
            }

            // The working copy replaces the source list. Across pages, the target gets the list
            // built by addShifted, which is a new vector if the target had none.
            source.setValidationRanges(ranges);
            if (source != target) {
               target.setValidationRanges(targetRanges);
               EditLog log = new EditLog();
               if (oldTargetRanges == null) {
                  oldTargetRanges = new Vector();
               }

               // Both snapshots share one log, so a single undo restores the target and the
               // source.
               log.addEdit(new RangeSnapshotUndo(target, oldTargetRanges, 0));
               log.addEdit(new RangeSnapshotUndo(source, oldSourceRanges, 0));
               log.end();
               return log;
            } else {
               return new RangeSnapshotUndo(source, oldSourceRanges, 0);
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Moves the range to area shifted by rowShift and colShift, sizes it to area, and appends it.
    * For example, area row 5 with rowShift 10 gives row 15. Callers must keep the returned vector,
    * because a new one is created when ranges is null.
    */
   static Vector addShifted(Rectangle area, int rowShift, int colShift, CellRange range, Vector ranges) {
      if (ranges == null) {
         ranges = new Vector();
      }

      range.setRow(area.y + rowShift);
      range.setColumn(area.x + colShift);
      range.setRowCount(area.height);
      range.setColumnCount(area.width);
      ranges.add(range);
      return ranges;
   }
}
