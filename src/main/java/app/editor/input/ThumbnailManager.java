/*
 * Keeps a text view in step with a list of outline items held by a shared popup panel: each item
 * becomes one paragraph whose indent gives its level, with an icon, optional placeholder text and
 * copied highlight colours. rebuildItems writes the paragraphs in item order and lays them out.
 * refreshItems, layoutItems and collectSelectedItems then keep items and paragraphs in step,
 * relying on panel.items and the document's paragraphs sharing one index. Selections made by
 * keyboard, by shapes or by sidebar thumbnails all end up in the static selectionRange array,
 * which applySelectionState pushes to the caret or the highlighter. All state is static and
 * shared, and most methods expect panel to be non-null.
 */
package app.editor.input;

import app.editor.UnitConverter;
import app.text.model.style.CharFormat;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import app.ribbon.state.TextSelection;
import office.core.tree.node.EditorListener;
import app.jalsalio.layout.JalsaLioLayout2;
import app.glyph.ThemePalette;
import app.ribbon.layout.BorderInspector;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.ParagraphOps;
import app.editor.DocumentUtil;
import app.sheet.model.AttributeHolder;
import app.document.model.ElementCursor;
import app.text.model.ParagraphElement;
import app.document.model.SectionRange;
import app.document.view.DocumentView;

import emo.commonkit.font.CharBounds;
import emo.commonkit.font.FontColors;
import emo.commonkit.font.FontUtil;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EPanel;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.ResourceImages;
import emo.system.AppWindow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * All members are static, so one outline editor's state is shared by every caller; suspended marks
 * the empty-outline mode in which most refresh and selection methods return early.
 */
public class ThumbnailManager
{
    /**
     * Distinct levels of checked items, in first-seen order; null until addLevel runs and reset to
     * null at the start of each rebuild, so hasLevels() decides whether the thumbnail sidebar is
     * in use.
     */
    static byte[] levels = null;

    /**
     * Set when rebuildItems gets no items; appended text then skips placeholder and newline
     * handling, and refresh, selection and thumbnail methods return early.
     */
    static boolean suspended = false;
    /**
     * When set, selections are read from the model even without panel focus, frames paint in
     * focused colours, and applySelectionState turns sync off and forces editor-only mode while a
     * selection exists.
     */
    static boolean keepFocus = false;
    static boolean updating = false;
    static boolean locked = false;

    /**
     * Flag word: bit 1 is set by prepareRefresh, the empty rebuild and adjustSelection, bit 2 by
     * selectPointerNodes, bit 4 by selectColumnNodes and selectThumbnail; 8 is assigned whole by
     * forceRefresh and 0 by resetAll. getActiveSelection compares it with == 8 and == 4, so those
     * checks fail once other bits are also set.
     */
    public static int updateMode = 0;
    /**
     * Set by checkEditing, adjustSelection and the node and thumbnail selections, cleared by
     * checkEditing and resetAll; when false getActiveSelection returns null, so refreshItems sees
     * no selected paragraph.
     */
    static boolean editing = false;
    /**
     * Set by collectSelectedItems and read by applySelectionState when deciding whether selection
     * sync stays on.
     */
    static boolean hasHiddenItems = false;

    /**
     * Shared popup whose items list parallels the document's paragraphs by index, whose
     * pendingItems holds the thumbnail labels and whose sideBar displays them.
     */
    static JalsaLioPopup panel;
    // Selection ranges: [0] holds the range count, start/end pairs follow from index 2.
    static long[] selectionRange;
    /**
     * Items that reported content after the last collectSelectedItems; null rather than empty when
     * none did.
     */
    static ArrayList selectedItems;

    /**
     * Icons are loaded on first use and kept until dispose.
     */
    private static Image iconPlain;
    private static Image iconHeading;
    private static Image iconBullet;

    /**
     * Cached attribute sets, built on first use from whichever view asks first and shared by every
     * later caller; a caller needing a variation copies them first.
     */
    static SectionRange spaceAttr;
    static SectionRange paraAttr;

    protected static ArrayList getSelectedItems() {
        return selectedItems;
    }

    /**
     * Returns the cached 9-point font-size attribute used for every text insert here; refreshItems
     * copies it before adding gray so the shared instance keeps only the size.
     */
    protected static SectionRange spaceAttribute(DocumentView view)
    {
        if (spaceAttr == null) {
            DocumentModel doc = view.getDocument();
            AttributeHolder attrs = doc.getAttributes();
            spaceAttr = new SectionRange();
            attrs.setFontSize(spaceAttr, 9.0f);
        }
        return spaceAttr;
    }

    /**
     * Returns the cached paragraph spacing: 5 points fixed before and after with line-spacing rule
     * 3, used for every row that is not a padded row of a short group.
     */
    protected static SectionRange paragraphAttribute(DocumentView view)
    {
        if (paraAttr == null) {
            DocumentModel doc = view.getDocument();
            AttributeHolder attrs = doc.getAttributes();
            paraAttr = new SectionRange();
            attrs.setAutoSpaceBefore(paraAttr, false);
            attrs.setSpaceBefore(paraAttr, UnitConverter.fromPoints(5.0f));
            attrs.setAutoSpaceAfter(paraAttr, false);
            attrs.setSpaceAfter(paraAttr, UnitConverter.fromPoints(5.0f));
            attrs.setLineSpacingRule(paraAttr, 3);
        }
        return paraAttr;
    }

    /**
     * Pads a group row so the group reaches at least 59 points at 22 per row; groups of three or
     * more rows (3 × 22 = 66 ≥ 59) get the shared paragraph attribute, shorter ones a freshly
     * built range.
     */
    protected static SectionRange lastRowAttribute(DocumentView view, int itemIndex, int rowCount)
    {
        if (rowCount * 22 >= 59) {
            return paragraphAttribute(view);
        }

        DocumentModel doc = view.getDocument();
        AttributeHolder attrs = doc.getAttributes();
        SectionRange range = new SectionRange();
        attrs.setAutoSpaceBefore(range, false);
        attrs.setSpaceBefore(range, UnitConverter.fromPoints(5.0f));
        attrs.setAutoSpaceAfter(range, false);

        // One row gives 59 − 0 − 5 − 12 = 42 points after, two rows 59 − 22 − 5 − 12 = 20. The
        // value is also stored on the item, where paintSelection adds it to the frame's bottom.
        int padding = (59 - (rowCount - 1) * 22 - 5) - 12;
        ((JalsaLioItem) panel.items.get(itemIndex)).setPosition(padding);
        attrs.setSpaceAfter(range, UnitConverter.fromPoints(padding));
        attrs.setLineSpacingRule(range, 3);

        return range;
    }

    /**
     * Adds a level only if absent, growing the array by one each time: adding 2, 0, 2 gives {2,
     * 0}.
     */
    protected static void addLevel(byte level)
    {
        if (levels == null) {
            levels = new byte[1];
            levels[0] = level;
            return;
        }
        if (hasLevel(level)) {
            return;
        }
        int count = levels.length;
        byte[] newLevels = new byte[count + 1];
        System.arraycopy(levels, 0, newLevels, 0, count);
        newLevels[count] = level;
        levels = newLevels;
    }

    /**
     * Linear search; levels must already be non-null when this runs.
     */
    private static boolean hasLevel(byte level)
    {
        int count = levels.length;
        for (int i = 0; i < count; i++) {
            if (levels[i] == level) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts one outline row inside a single view update, then moves the caret to the returned
     * end offset so the next call appends after this row, and marks the selection editor-only.
     */
    protected static long appendParagraph(DocumentView view, String text, byte keyCode,
            boolean addIcon, boolean addNewline, boolean heading, boolean bullet,
            boolean showPlaceholder, boolean useDoc)
    {
        view.beginUpdate();
        long endOffset = appendParagraphContent(view, text, keyCode, addIcon, addNewline,
                heading, bullet, showPlaceholder, useDoc);
        view.endUpdate();

        view.getSelectionModel().setDot(endOffset);
        view.getSelectionModel().setEditorOnly(true);
        return endOffset;
    }

    /**
     * Builds the row at the current caret: an optional icon picture, then the text, which
     * insertParagraph indents keyCode levels. Heading takes precedence over bullet when choosing
     * the icon, and each icon is applied as one collapsed range {count 1, 0, start, start} with
     * kind 1, 2 or 0.
     */
    protected static long appendParagraphContent(DocumentView view, String text, byte keyCode,
            boolean addIcon, boolean addNewline, boolean heading, boolean bullet,
            boolean showPlaceholder, boolean useDoc)
    {
        DocumentModel doc = view.getDocument();
        long start = view.getSelectionModel().getDot();

        if (addIcon) {
            if (heading) {
                if (iconHeading == null) {
                    iconHeading = ResourceImages.getImage(7423);
                }
                JalsaLioLayout2.applyPicture(doc, new long[] {1L, 0L, start, start}, iconHeading, 1);
            } else if (bullet) {
                if (iconBullet == null) {
                    iconBullet = ResourceImages.getImage(7425);
                }
                JalsaLioLayout2.applyPicture(doc, new long[] {1L, 0L, start, start}, iconBullet, 2);
            } else {
                if (iconPlain == null) {
                    iconPlain = ResourceImages.getImage(7424);
                }
                JalsaLioLayout2.applyPicture(doc, new long[] {1L, 0L, start, start}, iconPlain, 0);
            }
        }

        String insertText;
        // Outside suspended mode, null or empty text becomes the placeholder when showPlaceholder
        // is set, and a newline ends the row when addNewline is set; in suspended mode the text
        // goes in unchanged, so the empty rebuild inserts just an empty string.
        if (!suspended) {
            insertText = text;
            if (text == null || text.length() == 0) {
                if (showPlaceholder) {
                    insertText = "[\u6587\u672c]";
                } else {
                    insertText = text;
                }
            }
            insertText = String.valueOf(insertText) + (addNewline ? "\n" : "");
        } else {
            insertText = text;
        }

        return insertParagraph(view, start, insertText, keyCode, useDoc);
    }

    /**
     * Inserts text at pos with the 9-point attribute, straight into the document or through the
     * view when useDoc is set, then indents the paragraph at pos one step per level, so level 0
     * leaves it flush. Returns that paragraph's end offset, which is where the next row starts.
     */
    protected static long insertParagraph(DocumentView view, long pos, String text,
            byte level, boolean useDoc)
    {
        DocumentModel doc = view.getDocument();

        if (!useDoc) {
            doc.insertString(pos, text, spaceAttribute(view));
        } else {
            view.insertText(pos, text, spaceAttribute(view));
        }

        long newPos = doc.getParagraphAt(pos).getEndOffset(doc);
        for (int i = level; i > 0; i--) {
            ParagraphOps.shiftIndent(view, pos, newPos, true, false);
        }
        return newPos;
    }

    /**
     * Like insertParagraph but shifts by the difference between two levels: 1 to 3 gives two
     * increases, 3 to 1 two decreases, equal levels none. The paragraph element is looked up
     * before the insert and its end offset read afterwards.
     */
    protected static long insertParagraphLevels(DocumentView view, long pos, String text,
            byte fromLevel, byte toLevel, boolean useDoc)
    {
        DocumentModel doc = view.getDocument();
        ParagraphElement para = doc.getParagraphAt(pos);

        if (!useDoc) {
            doc.insertString(pos, text, spaceAttribute(view));
        } else {
            view.insertText(pos, text, spaceAttribute(view));
        }

        long newPos = para.getEndOffset(doc);
        int diff = Math.abs(toLevel - fromLevel);
        boolean increase = toLevel >= fromLevel;

        for (int i = diff; i > 0; i--) {
            ParagraphOps.shiftIndent(view, pos, newPos, increase, false);
        }
        return newPos;
    }

    /**
     * Top edge of the caret rectangle at pos; thumbnails are placed at this y so they line up with
     * their paragraph.
     */
    protected static int getYOfPosition(DocumentView view, long pos)
    {
        Rectangle bounds = view.getCaretBounds(pos, false);
        return bounds.y;
    }

    /**
     * Sets attr on the paragraph containing pos − 1, so pos may be a paragraph end offset such as
     * insertParagraph returns: that offset already lies in the next paragraph, while pos − 1 is
     * the previous one's last character.
     */
    protected static void applyAttribute(DocumentView view, long pos, SectionRange attr)
    {
        view.beginUpdate();
        DocumentModel doc = view.getDocument();
        ParagraphElement para = doc.getParagraphAt(pos - 1L);
        doc.setParagraphAttributes(para.getStart(), para.getLength(doc), attr);
        view.endUpdate();
    }

    /**
     * Changes one paragraph's level and, for outdents, carries the deeper paragraphs that follow
     * it along.
     */
    protected static boolean changeLevelRange(DocumentView view, long pos,
            byte fromLevel, byte toLevel, boolean deleteParent, boolean useDoc)
    {
        // The cascading path runs for a decrease without deleteParent and for deleteParent with a
        // non-negative target; an increase without deleteParent, or deleteParent with a negative
        // target, changes just the one paragraph below.
        if ((toLevel >= fromLevel && !deleteParent ? 1 : 0) == 0 && (toLevel >= 0 || !deleteParent)) {
            DocumentModel doc = view.getDocument();
            int totalParagraphs = doc.getParagraphCount(0L);
            int currentIndex = DocumentUtil.indexOf(doc, pos);

            boolean changed = changeLevelSingle(view, pos, fromLevel, toLevel, deleteParent, useDoc);

            // Walks the following paragraphs, lowering each by one level until one at or above
            // fromLevel ends the run; levels are read after the first change. With levels 1, 2, 3,
            // 1 and the first going 1 to 0, the second becomes 1, the third 2, and the fourth
            // stops the walk. Returns true if any change succeeded.
            if (currentIndex != totalParagraphs - 1) {
                for (int i = currentIndex + 1; i < totalParagraphs; i++) {
                    ParagraphElement para = DocumentUtil.getParagraph(doc, 0L, i);
                    byte level = getLevelAt(view, para.getStart());
                    if (level <= fromLevel) {
                        return changed;
                    }
                    changed |= changeLevelSingle(view, para.getStart(), level,
                            (byte) (level - 1), deleteParent, useDoc);
                }
                return changed;
            }
            return changed;
        }

        return changeLevelSingle(view, pos, fromLevel, toLevel, deleteParent, useDoc);
    }

    /**
     * Re-indents one paragraph, returning false with no change when the move is refused.
     */
    private static boolean changeLevelSingle(DocumentView view, long pos, byte fromLevel,
            byte toLevel, boolean deleteParent, boolean useDoc)
    {
        // A negative target is only accepted together with deleteParent.
        if (toLevel < 0 && !deleteParent) {
            return false;
        }

        DocumentModel doc = view.getDocument();
        int diff = Math.abs(toLevel - fromLevel);
        boolean increase = toLevel >= fromLevel;

        // An increase needs a previous paragraph and may go at most one level below it: with the
        // previous paragraph at level 1, target 2 passes and 3 is refused; the first paragraph can
        // never be indented.
        if (increase) {
            int currentIndex = DocumentUtil.indexOf(doc, pos);
            int prevIndex = currentIndex - 1;
            if (prevIndex < 0) {
                return false;
            }
            byte prevLevel = getLevelAt(view,
                    DocumentUtil.findParagraph(doc, 0L, prevIndex).getStart());
            if (toLevel > prevLevel + 1) {
                return false;
            }
        }

        // With deleteParent and a negative target, the last character of the previous paragraph
        // (its end minus one) is removed, and the shift count becomes that paragraph's level, read
        // before the removal.
        if (toLevel < 0 && deleteParent) {
            int currentIndex = DocumentUtil.indexOf(doc, pos);
            int prevIndex = currentIndex - 1;
            if (prevIndex < 0) {
                return false;
            }
            ParagraphElement prevPara =
                    DocumentUtil.findParagraph(doc, 0L, prevIndex);
            pos = prevPara.getEnd() - 1L;
            byte level = getLevelAt(view, pos);

            if (!useDoc) {
                doc.remove(pos, 1L);
            } else {
                view.removeText(pos, 1L);
            }

            diff = level;
        }

        // Bounds are taken after any removal, since pos may now point into a different paragraph.
        ParagraphElement para = doc.getParagraphAt(pos);
        long paraStart = para.getStart();
        long paraEnd = para.getEnd();

        // Forced to increase here, because the shift count came from the previous paragraph's
        // level rather than from the from/to difference.
        if (toLevel < 0 && deleteParent) {
            increase = true;
        }

        for (int i = diff; i > 0; i--) {
            ParagraphOps.shiftIndent(view, paraStart, paraEnd, increase, false);
        }
        return true;
    }

    /**
     * Level is the paragraph's left indent divided by INDENT_STEP and truncated: an indent of 2.5
     * steps reads as level 2. The byte cast wraps values above 127.
     */
    public static byte getLevelAt(DocumentView view, long pos)
    {
        DocumentModel doc = view.getDocument();
        AttributeHolder attrs = doc.getAttributes();
        CharFormat cf = doc.getParagraphAt(pos).getFormat();
        float unitValue = ParagraphOps.INDENT_STEP;
        return (byte) (int) (attrs.getLeftIndent(cf) / unitValue);
    }

    /**
     * Same computation as getLevelAt, but looks the paragraph up by index in section 0.
     */
    public static byte getLevelOfIndex(DocumentView view, int paragraphIndex)
    {
        DocumentModel doc = view.getDocument();
        AttributeHolder attrs = doc.getAttributes();
        DocElement elem = DocumentUtil.getParagraph(doc, 0L, paragraphIndex);
        long pos = elem.getStartOffset(doc);
        CharFormat cf = elem.getFormat();
        float unitValue = ParagraphOps.INDENT_STEP;
        return (byte) (int) (attrs.getLeftIndent(cf) / unitValue);
    }

    public static boolean isLevelZero(DocumentView view, int paragraphIndex)
    {
        return getLevelOfIndex(view, paragraphIndex) == 0;
    }

    /**
     * Brings paragraphs and items back in step: placeholders are removed from selected paragraphs
     * and put back into empty hidden ones, and each item gets its paragraph, index and text. Caret
     * and selection endpoints are registered with the position tracker first so they follow the
     * inserts and removals, then read back and released.
     */
    protected static void refreshItems(DocumentView view)
    {
        if (suspended) {
            return;
        }

        view.beginUpdate();
        DocumentModel doc = view.getDocument();
        int paraCount = doc.getParagraphCount(0L);

        long[] selection = getActiveSelection(view, null);
        TextSelection selModel = view.getSelectionModel();
        boolean hasCaret = selModel.getDot() == selModel.getMark();

        int caretIndex = -1;
        if (hasCaret) {
            // Tracked only when dot equals mark; a real range is tracked through selIndices
            // instead.
            caretIndex = doc.getPositionTracker().createPosition(selModel.getDot(), selModel.getBias());
        }

        int[] selIndices = null;
        if (selection != null) {
            int selCount = selection.length;
            // selIndices mirrors the selection layout: slot 0 keeps the count, and for i from 1 to
            // count the pair sits at 2i and 2i+1, starts with bias false and ends with bias true.
            // A length of 6 tracks slots 2 to 5.
            selIndices = new int[selCount];
            selIndices[0] = (int) selection[0];
            for (int i = 1; i < selCount / 2; i++) {
                selIndices[2 * i] = doc.getPositionTracker().createPosition(selection[2 * i], false);
                selIndices[2 * i + 1] = doc.getPositionTracker().createPosition(selection[2 * i + 1], true);
            }
        }

        // Runs from the last paragraph to the first so text inserted or removed in one paragraph
        // never moves the start offsets of paragraphs still to be visited.
        for (int i = paraCount - 1; i >= 0; --i) {
            ParagraphElement para = DocumentUtil.getParagraph(doc, 0L, i);
            long start = para.getStartOffset(doc);
            long end = para.getLength(doc);
            String text = doc.getText(start, end).toString();

            // In a selected paragraph that starts with the placeholder, everything but the final
            // character is deleted, leaving an empty paragraph.
            if (isInSelection(view, selection, i)) {
                if (text.startsWith("[\u6587\u672c]")) {
                    doc = view.getDocument();
                    doc.remove(start, end - 1L);
                    text = "";
                }
            } else if (para.getLength(doc) == 1L) {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(i);
                if (item.isHidden()) {
                    SectionRange attr = spaceAttribute(view).copy();
                    if (((JalsaLioItem) panel.items.get(i)).needsSave()) {
                        doc.getAttributes().setForeground(attr, Color.gray);
                    }
                    doc.insertString(start, "[\u6587\u672c]", attr);
                    text = "[\u6587\u672c]";
                }
            }

            if (panel.items != null) {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(i);
                if (item != null) {
                    item.setSegment(para);
                    // Depth is set to the paragraph index, which later code uses to index
                    // panel.items.
                    item.setDepth(i);
                    // Turns stored 0x0b characters back into line breaks, LF when lineBreakMode is
                    // 2 and CR otherwise, and drops the trailing paragraph break.
                    text = restoreLineBreaks(text, view.editorSettings.lineBreakMode == 2);
                    item.setText(text);
                }
            }
        }

        // Writes the tracked offsets into selectionRange, which need not be the same array as
        // selection, then releases every tracked position.
        if (selIndices != null) {
            int selCount = selIndices.length;
            if (selectionRange != null) {
                for (int i = 1; i < selCount / 2; i++) {
                    selectionRange[i * 2] = doc.getPositionTracker().getOffset(selIndices[2 * i]);
                    selectionRange[i * 2 + 1] = doc.getPositionTracker().getOffset(selIndices[2 * i + 1]);
                }
            }
            for (int i = 1; i < selCount / 2; i++) {
                doc.getPositionTracker().releasePosition(selIndices[2 * i]);
                doc.getPositionTracker().releasePosition(selIndices[2 * i + 1]);
            }
        }

        if (hasCaret) {
            long offset = doc.getPositionTracker().getOffset(caretIndex);
            selModel.setDot(offset);
            doc.getPositionTracker().releasePosition(caretIndex);
        }

        view.endUpdate();
    }

    /**
     * Tests whether paragraph paragraphIndex touches any selection range, counting it from its
     * start to its end offset minus one so the final character is excluded; null selection means
     * none.
     */
    protected static boolean isInSelection(DocumentView view, long[] selection, int paragraphIndex)
    {
        DocumentModel doc = view.getDocument();
        if (selection == null) {
            return false;
        }

        int selCount = (int) selection[0];
        ParagraphElement para = doc.getParagraph(0L, paragraphIndex);
        long start = para.getStartOffset(doc);
        long end = para.getEndOffset(doc) - 1L;

        for (int i = 0; i < selCount; i++) {
            // A range counts when it holds the paragraph's start or end, or lies inside the
            // paragraph; min and max normalise backward ranges.
            boolean inRange = (start >= Math.min(selection[i * 2 + 2], selection[i * 2 + 3])
                    && start <= Math.max(selection[i * 2 + 2], selection[i * 2 + 3]))
                    || (end >= Math.min(selection[i * 2 + 2], selection[i * 2 + 3])
                    && end <= Math.max(selection[i * 2 + 2], selection[i * 2 + 3]))
                    || (start <= Math.min(selection[i * 2 + 2], selection[i * 2 + 3])
                    && end >= Math.max(selection[i * 2 + 2], selection[i * 2 + 3]));
            // A non-empty range whose far end equals the paragraph start only touches its boundary
            // and is ignored: range 10 to 20 does not select a paragraph starting at 20, though a
            // caret at 20 does.
            if (inRange && (selection[i * 2 + 2] == selection[i * 2 + 3]
                    || Math.max(selection[i * 2 + 2], selection[i * 2 + 3]) != start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the stored ranges to follow an edit of delta characters at pos and applies them;
     * nothing happens when getActiveSelection yields no selection.
     */
    protected static void shiftSelection(DocumentView view, long pos, long delta, boolean insert)
    {
        selectionRange = getActiveSelection(view, selectionRange);

        if (selectionRange != null) {
            int selCount = (int) selectionRange[0];
            for (int i = 0; i < selCount; i++) {
                long start = selectionRange[i * 2 + 2];
                long end = selectionRange[i * 2 + 3];

                // Insert: any range whose end lies after pos shifts wholly by delta, so inserting
                // 3 at 5 turns 4–8 into 7–11; ranges ending at or before pos stay put.
                if (insert) {
                    if (end > pos) {
                        selectionRange[i * 2 + 2] = selectionRange[i * 2 + 2] + delta;
                        selectionRange[i * 2 + 3] = selectionRange[i * 2 + 3] + delta;
                    }
                    continue;
                }

                // Removal covers pos to pos + delta. A range holding pos shrinks by delta, or is
                // cut to pos (+1 when non-empty) if the removal runs past its end; a range
                // starting in the removed span moves its start to pos; ranges wholly after it move
                // left. Removing 4 at 10 turns 12–30 into 10–26 and 20–25 into 16–21.
                long shiftedEnd = pos + delta;
                boolean single = start == end;

                if (pos >= start && pos <= end) {
                    if (shiftedEnd <= end) {
                        selectionRange[i * 2 + 3] = selectionRange[i * 2 + 3] - delta;
                    } else {
                        selectionRange[i * 2 + 3] = pos + (single ? 0 : 1);
                    }
                } else if (start >= pos && start <= shiftedEnd) {
                    if (shiftedEnd <= end) {
                        selectionRange[i * 2 + 2] = pos;
                        selectionRange[i * 2 + 3] = selectionRange[i * 2 + 3] - delta;
                    } else {
                        selectionRange[i * 2 + 2] = pos;
                        selectionRange[i * 2 + 3] = pos + (single ? 0 : 1);
                    }
                } else if (start >= shiftedEnd) {
                    selectionRange[i * 2 + 2] = selectionRange[i * 2 + 2] - delta;
                    selectionRange[i * 2 + 3] = selectionRange[i * 2 + 3] - delta;
                }
            }
            applySelectionState(view, false, true);
        }
    }

    /**
     * Applies paragraph spacing to every item's paragraph, copies source colours onto visible
     * items and grays items that need saving, all in one view update.
     */
    protected static void layoutItems(DocumentView view)
    {
        view.beginUpdate();
        DocumentModel doc = view.getDocument();
        int itemCount = panel.items.size();

        int i = 0;
        while (i < itemCount) {
            // Without levels every row gets the shared spacing and the loop steps one item at a
            // time.
            if (!hasLevels()) {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(i);
                ParagraphElement para = item.getSegment();
                doc.setParagraphAttributes(para.getStart(), para.getLength(doc), paragraphAttribute(view));
                if (!item.isHidden()) {
                    applyHighlights(view, item);
                }
                if (item.needsSave()) {
                    applyGrayHighlight(view, item);
                }
                i++;
            } else {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(i);
                // A checked item opens a group reaching forward over deeper unchecked items, and
                // the loop index jumps past that group. The last row and any checked row get
                // padded spacing sized on the group's row count, so in a two-row group both rows
                // get 20 points after.
                if (item.isChecked()) {
                    int[] range = findGroupRange(view, i, false, item.getSourceKind());
                    for (i = range[0]; i <= range[1]; i++) {
                        JalsaLioItem grpItem = (JalsaLioItem) panel.items.get(i);
                        ParagraphElement para = grpItem.getSegment();
                        SectionRange attr = (i == range[1] || grpItem.isChecked())
                                ? lastRowAttribute(view, i, range[1] - range[0] + 1)
                                : paragraphAttribute(view);
                        doc.setParagraphAttributes(para.getStart(), para.getLength(doc), attr);
                        if (!grpItem.isHidden()) {
                            applyHighlights(view, grpItem);
                        }
                        if (grpItem.needsSave()) {
                            applyGrayHighlight(view, grpItem);
                        }
                    }
                } else {
                    ParagraphElement para = item.getSegment();
                    doc.setParagraphAttributes(para.getStart(), para.getLength(doc), paragraphAttribute(view));
                    if (!item.isHidden()) {
                        applyHighlights(view, item);
                    }
                    if (item.needsSave()) {
                        applyGrayHighlight(view, item);
                    }
                    i++;
                }
            }
        }
        view.endUpdate();
    }

    /**
     * Copies highlight, shading, underline colour and emphasis colour from the item's source
     * document onto its paragraph, walking source elements from the item's start to its end and
     * advancing the target offset by each element's length. The paragraph text must match the
     * source character for character; the walk also stops at the paragraph end, and a negative
     * item start skips it.
     */
    private static void applyHighlights(DocumentView view, JalsaLioItem item)
    {
        ArrayList segments = item.collectSegments();
        if (segments == null || segments.size() <= 0) {
            return;
        }

        ParagraphElement para = item.getSegment();
        long paraStart = para.getStart();
        long paraEnd = para.getEnd();

        DocumentModel doc = view.getDocument();
        AttributeHolder attrs = doc.getAttributes();

        DocumentModel sourceDoc = item.getDocument();
        long itemStart = item.getStartOffset(sourceDoc);
        long itemEnd = item.getEndOffset(sourceDoc);
        AttributeHolder sourceAttrs = sourceDoc.getAttributes();

        ElementCursor cursor = itemStart < 0L ? null : sourceDoc.cursorAt(itemStart);
        long pos = paraStart;

        while (cursor != null && cursor.getPosition() < itemEnd && pos < paraEnd) {
            DocElement elem = cursor.getElement();
            cursor = cursor.next();
            long elemLen = elem.getLength(sourceDoc);
            SectionRange attr = new SectionRange();
            CharFormat cf = elem.getFormat();
            boolean hasColor = false;

            if (FontColors.isSpecified(sourceAttrs.getHighlight(cf))) {
                attrs.setHighlight(attr, sourceAttrs.getHighlight(cf));
                hasColor = true;
            }
            if (FontColors.isSpecified(sourceAttrs.getShading(cf))) {
                attrs.setShading(attr, sourceAttrs.getShading(cf));
                hasColor = true;
            }
            if (FontColors.isSpecified(sourceAttrs.getUnderlineColor(cf))) {
                attrs.setUnderlineColor(attr, sourceAttrs.getUnderlineColor(cf));
                hasColor = true;
            }
            if (FontColors.isSpecified(sourceAttrs.getEmphasisColor(cf))) {
                attrs.setEmphasisColor(attr, sourceAttrs.getEmphasisColor(cf));
                hasColor = true;
            }

            // Only elements carrying at least one specified colour are written, so other runs keep
            // the paragraph's existing attributes.
            if (hasColor) {
                doc.setCharacterAttributes(pos, elemLen, attr);
            }
            pos += elemLen;
        }
    }

    /**
     * Sets gray foreground over the whole paragraph of an item that needs saving; null arguments
     * do nothing.
     */
    private static void applyGrayHighlight(DocumentView view, JalsaLioItem item)
    {
        if (item == null || view == null) {
            return;
        }

        ParagraphElement para = item.getSegment();
        long paraStart = para.getStart();
        long paraEnd = para.getEnd();

        DocumentModel doc = view.getDocument();
        AttributeHolder attrs = doc.getAttributes();
        boolean changed = item.needsSave();
        SectionRange attr = new SectionRange();

        if (changed) {
            attrs.setForeground(attr, Color.gray);
            doc.setCharacterAttributes(paraStart, paraEnd - paraStart, attr);
        }
    }

    /**
     * Repositions every thumbnail beside its paragraph, 52 pixels square at x 4 in the 62-pixel
     * sidebar and at the caret top of the paragraph start. Does nothing without levels or in
     * suspended mode.
     */
    protected static void updateThumbnailBounds(DocumentView view)
    {
        if (!hasLevels() || suspended) {
            return;
        }

        DocumentModel doc = view.getDocument();
        for (int i = 0; i < panel.pendingItems.size(); i++) {
            ThumbnailLabel label = (ThumbnailLabel) panel.pendingItems.get(i);
            DocElement elem = DocumentUtil.getParagraph(doc, 0L, label.index);
            label.setBounds(4, getYOfPosition(view, elem.getStartOffset(doc)), 52, 52);
        }
        panel.sideBar.repaint();
    }

    /**
     * Acts only when reset is set: labels indexed at or after threshold move by offset, up for
     * insert and down otherwise. With threshold 3 and offset 2 on insert, label 5 becomes 7 and
     * label 2 stays.
     */
    protected static void shiftThumbnailIndex(int startIndex, int threshold, boolean insert,
            int offset, boolean reset)
    {
        if (!reset) {
            return;
        }

        for (int i = 0; i < panel.pendingItems.size(); i++) {
            ThumbnailLabel label = (ThumbnailLabel) panel.pendingItems.get(i);
            int index = label.getIndex();
            if (index >= threshold) {
                index += insert ? offset : -offset;
                label.setIndex(index);
            }
        }
    }

    /**
     * Adding puts a label for startIndex before the first pending label at or after that index,
     * keeping an index-sorted list sorted; with shift those later labels move up by one, so 1, 4,
     * 6 plus a new 4 become 1, new 4, 5, 7.
     */
    protected static void addOrRemoveThumbnail(int startIndex, int endIndex, String text,
            boolean add, int depth, boolean shift)
    {
        if (add) {
            ThumbnailLabel label = new ThumbnailLabel(panel, text, startIndex);
            panel.sideBar.add(label);

            int insertIdx = -1;
            for (int i = 0; i < panel.pendingItems.size(); i++) {
                ThumbnailLabel existing = (ThumbnailLabel) panel.pendingItems.get(i);
                if (existing.getIndex() >= startIndex) {
                    if (insertIdx < 0) {
                        insertIdx = i;
                    }
                    if (shift) {
                        existing.setIndex(existing.getIndex() + 1);
                    }
                }
            }

            if (insertIdx >= 0) {
                panel.pendingItems.add(insertIdx, label);
            } else {
                panel.pendingItems.add(label);
            }
            return;
        }

        // Removing drops labels within startIndex..endIndex from list and sidebar and, with shift,
        // moves later labels down by depth: removing 2..3 with depth 2 turns 1, 2, 3, 5 into 1, 3.
        // Matches are gathered first so the list is not changed while being scanned.
        Vector toRemove = new Vector();
        for (int i = 0; i < panel.pendingItems.size(); i++) {
            ThumbnailLabel label = (ThumbnailLabel) panel.pendingItems.get(i);
            int index = label.getIndex();
            if (index < startIndex) {
                continue;
            }

            boolean inRange = index >= startIndex && index <= endIndex;
            if (inRange) {
                toRemove.add(label);
            } else if (shift) {
                label.setIndex(index - depth);
            }
        }

        for (int i = 0; i < toRemove.size(); i++) {
            ThumbnailLabel label = (ThumbnailLabel) toRemove.get(i);
            panel.pendingItems.remove(label);
            panel.sideBar.remove(label);
        }
    }

    /**
     * True when the level at pos is one of the checked levels; levels must be non-null.
     */
    public static boolean hasLevelAt(DocumentView view, long pos)
    {
        return hasLevel(getLevelAt(view, pos));
    }

    public static boolean hasLevels()
    {
        return levels != null && levels.length > 0;
    }

    /**
     * Puts the placeholder into paragraph paragraphIndex when it holds only its final character
     * and returns the offset just before that character, after the placeholder; otherwise returns
     * pos unchanged.
     */
    protected static long insertPlaceholderIfEmpty(DocumentView view, long pos, int paragraphIndex)
    {
        DocumentModel doc = view.getDocument();
        ParagraphElement para =
                DocumentUtil.findParagraph(doc, 0L, paragraphIndex);
        long start = para.getStart();

        if (para.getLength(doc) == 1L) {
            doc.insertString(start, "[\u6587\u672c]", spaceAttribute(view));
            return para.getEndOffset(doc) - 1L;
        }
        return pos;
    }

    /**
     * Tests only the paragraph's start; when it begins with the placeholder, everything but the
     * final character is removed, any text after the placeholder included. Returns whether
     * anything was removed.
     */
    protected static boolean removePlaceholder(DocumentView view, ParagraphElement para)
    {
        DocumentModel doc = view.getDocument();
        long start = para.getStart();
        long end = para.getLength(doc);
        String text = doc.getText(start, end).toString();

        if (text.startsWith("[\u6587\u672c]")) {
            doc.remove(start, end - 1L);
            return true;
        }
        return false;
    }

    /**
     * Finds the run of items around idx. Backward compares with level 0, otherwise with baseLevel
     * when positive. The start is the nearest item at or before idx whose source kind is at or
     * below that level, or 0 if none; the end extends over following deeper items, stopping at a
     * checked one or one not deeper. Kinds 0, 1, 2, 1, 0, all unchecked, with idx 1 and base 0
     * give {0, 3}.
     */
    protected static int[] findGroupRange(DocumentView view, int idx, boolean backward, int baseLevel)
    {
        int startIdx = 0;
        int endIdx = 0;
        int targetLevel = backward ? 0 : (baseLevel > 0 ? baseLevel : 0);

        if (idx != 0) {
            int itemsCount = panel.items != null ? panel.items.size() : 0;
            for (int i = idx; i >= 0; i--) {
                if (i < itemsCount && ((JalsaLioItem) panel.items.get(i)).getSourceKind() <= targetLevel) {
                    startIdx = i;
                    break;
                }
            }
        } else {
            startIdx = idx;
        }

        int itemsCount = panel.items.size();
        if (idx != itemsCount - 1) {
            endIdx = idx;
            for (int i = idx + 1; i < itemsCount; i++) {
                if (((JalsaLioItem) panel.items.get(i)).getSourceKind() > targetLevel) {
                    if (!((JalsaLioItem) panel.items.get(i)).isChecked()) {
                        endIdx = i;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            endIdx = idx;
        }

        return new int[] {startIdx, endIdx};
    }

    /**
     * Bottom edge of the last label in pendingItems order, or 0 without levels or labels;
     * resizeContainer uses it so the container covers the thumbnails.
     */
    private static int getThumbnailBottom()
    {
        if (hasLevels() && panel.pendingItems != null) {
            int count = panel.pendingItems.size();
            if (count > 0) {
                ThumbnailLabel lastLabel = (ThumbnailLabel) panel.pendingItems.get(count - 1);
                return lastLabel.getY() + lastLabel.getHeight();
            }
        }
        return 0;
    }

    /**
     * Grows the view's panel to fit the text and sidebar, then re-places the thumbnails. The view
     * must sit in an EPanel whose grandparent is the JScrollPane, and the text is measured by the
     * caret rectangle at the last character of section 0.
     */
    protected static void resizeContainer(DocumentView view)
    {
        EPanel container = (EPanel) view.getParent();
        JScrollPane scrollPane = (JScrollPane) container.getParent().getParent();
        DocumentModel doc = view.getDocument();

        long docEnd = doc.getSection(0L).getEndOffset(doc) - 1L;
        Rectangle bounds = view.getCaretBounds(docEnd, view.getSelectionModel().getBias());

        boolean hasLevels = hasLevels();
        int padding = 21;
        int scrollbarWidth = 21;

        // Heights carry 21 pixels of padding. Width is at least the deepest indent width, plus 62
        // for the sidebar when levels exist, plus 21: 113 from getMaxLevelWidth gives 196 with
        // levels and 134 without.
        int currentHeight = container.getPreferredSize().height + padding;
        int currentWidth = container.getPreferredSize().width;
        int newWidth = Math.max(currentWidth, getMaxLevelWidth(view) + (hasLevels ? 62 : 0) + scrollbarWidth);
        int thumbnailBottom = 0;
        int docBottom = 0;

        // With levels, height runs from the start of the top-level group holding the last
        // paragraph down to the text's end, but is at least as low as the last thumbnail; the
        // sidebar takes the same height.
        if (hasLevels) {
            int[] range = findGroupRange(view, DocumentUtil.countParagraphs(doc, 0L) - 1, true, 0);
            ParagraphElement para = DocumentUtil.getParagraph(doc, 0L, range[0]);
            Rectangle start = view.getCaretBounds(para.getStartOffset(doc), false);
            int height = bounds.y + bounds.height - start.y;
            thumbnailBottom = Math.max(start.y + height, getThumbnailBottom()) + padding;
            docBottom = Math.max(thumbnailBottom, currentHeight);
            panel.sideBar.setSize(62, docBottom);
        } else {
            // Without levels, 15 more pixels follow the padding below the last line.
            docBottom = Math.max(bounds.y + bounds.height + padding + 15, currentHeight);
        }

        // Sizes are touched only when width or height changed.
        if (currentWidth != newWidth || currentHeight != docBottom) {
            container.setPreferredSize(new Dimension(newWidth, docBottom));

            // This value serves as the editor width: 21 pixels are added when docBottom equals
            // currentHeight, and the 62-pixel sidebar is then taken off so the view starts at x
            // 62.
            int editorHeight = currentHeight >= docBottom ? newWidth + scrollbarWidth : newWidth;
            int editorWidth = editorHeight - (hasLevels ? 62 : 0);
            view.setPreferredSize(new Dimension(editorWidth, docBottom));
            AttributeUtils.setPageSize(view, 0L, editorWidth, docBottom);
            view.setBounds(hasLevels ? 62 : 0, 0, editorWidth, docBottom);
        }

        // Revalidates the scroll pane and then re-places thumbnails against the current caret
        // positions.
        scrollPane.revalidate();
        updateThumbnailBounds(view);
    }

    /**
     * Font bounds built from the format of the leaf at pos together with that of the leaf before
     * pos.
     */
    private static CharBounds getCharBounds(DocumentModel doc, long pos)
    {
        DocElement startElem = doc.getLeafAt(pos);
        DocElement endElem = DocumentUtil.getLeafBefore(doc, pos);
        return FontUtil.getBounds(startElem.getFormat(), endElem.getFormat(), doc.getAttributes());
    }

    /**
     * Prepares item text for a single paragraph: one trailing CR or LF is dropped and every other
     * CR or LF becomes 0x0b, so a, LF, b, LF becomes a, 0x0b, b and a CRLF pair becomes two 0x0b
     * characters. Null stays null.
     */
    private static String replaceLineBreaks(String text)
    {
        if (text == null) {
            return null;
        }

        String content = text;
        if (text.endsWith("\n") || text.endsWith("\r")) {
            content = text.substring(0, text.length() - 1);
        }

        char[] chars = content.toCharArray();
        int len = chars.length;

        for (int i = 0; i < len; i++) {
            if (chars[i] == '\n' || chars[i] == '\r') {
                chars[i] = 0x0b;
            }
        }

        return new String(chars);
    }

    /**
     * Reverse of replaceLineBreaks for text read from a paragraph: the trailing break is dropped
     * and each 0x0b becomes LF or CR as useLF says. Text must be non-null.
     */
    private static String restoreLineBreaks(String text, boolean useLF)
    {
        String content = text;
        if (text.endsWith("\n") || text.endsWith("\r")) {
            content = text.substring(0, text.length() - 1);
        }

        char[] chars = content.toCharArray();
        int len = chars.length;

        for (int i = 0; i < len; i++) {
            if (chars[i] == 0x0b) {
                chars[i] = useLF ? '\n' : '\r';
            }
        }

        return new String(chars);
    }

    /**
     * Removes the placeholder from the edge paragraph of the highlighted selection and puts it
     * into empty paragraphs outside it, walking backward so unvisited offsets stay valid. keyCode
     * 37 and 38 are the AWT left and up arrow keys and make the start paragraph the edge; other
     * keys use the end paragraph.
     */
    private static long removePlaceholdersInSelection(DocumentView view, int keyCode)
    {
        view.beginUpdate();
        DocumentModel doc = view.getDocument();
        long[] selection = view.getHighlightRanges();
        long result = Long.MIN_VALUE;
        int itemCount = DocumentUtil.countParagraphs(doc, 0L);

        if (selection != null) {
            int selCount = (int) selection[0];
            boolean isBackward = keyCode == 38 || keyCode == 37;
            // Only the last range is read: count n places it at slots 2n and 2n+1. For forward
            // keys the second endpoint is pulled back one, so a range ending exactly at a
            // paragraph start does not take that paragraph in.
            long selStart = Math.min(selection[selCount * 2], selection[selCount * 2 + 1]);
            long selEnd = Math.max(selection[selCount * 2],
                    isBackward ? selection[selCount * 2 + 1] : selection[selCount * 2 + 1] - 1L);

            int startIdx = DocumentUtil.indexOf(doc, selStart);
            int endIdx = DocumentUtil.indexOf(doc, selEnd);
            // The result starts as the end offset of the last selected paragraph and drops by
            // whatever the edge removal deletes, length minus one, since that removal lies before
            // it.
            result = DocumentUtil.getParagraph(doc, 0L, endIdx).getEndOffset(doc);

            for (int i = itemCount - 1; i >= 0; i--) {
                DocElement elem = DocumentUtil.getParagraph(doc, 0L, i);
                long start = elem.getStartOffset(doc);
                long len = elem.getLength(doc);

                if (i >= startIdx && i <= endIdx) {
                    boolean atEdge = (!isBackward && i == endIdx) || (isBackward && i == startIdx);
                    if (atEdge && doc.getText(start, len).toString().startsWith("[\u6587\u672c]")) {
                        doc.remove(start, len - 1L);
                        result -= len - 1L;
                    }
                } else if (len == 1L) {
                    doc.insertString(start, "[\u6587\u672c]", spaceAttribute(view));
                }
            }
        } else {
            // Without highlighted ranges, the caret's paragraph is the one cleared and
            // Long.MAX_VALUE is returned.
            int index = DocumentUtil.indexOf(doc, view.getSelectionModel().getDot());
            for (int i = itemCount - 1; i >= 0; i--) {
                DocElement elem = DocumentUtil.getParagraph(doc, 0L, i);
                long start = elem.getStartOffset(doc);
                long len = elem.getLength(doc);

                if (i == index) {
                    if (doc.getText(start, len).toString().startsWith("[\u6587\u672c]")) {
                        doc.remove(start, len - 1L);
                    }
                } else if (len == 1L) {
                    doc.insertString(start, "[\u6587\u672c]", spaceAttribute(view));
                }
            }
            result = Long.MAX_VALUE;
        }

        view.endUpdate();
        return result;
    }

    /**
     * First item, in panel order, whose source level equals level; null when none matches or there
     * are no items.
     */
    public static JalsaLioItem findItemByLevel(int level)
    {
        if (panel.items != null) {
            for (Iterator it = panel.items.iterator(); it.hasNext();) {
                JalsaLioItem item = (JalsaLioItem) it.next();
                if (item.getSourceLevel() == level) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Maps ranges given in otherDoc offsets onto the view's paragraphs and makes them the current
     * selection. It works on a clone, so the caller's array is untouched; with no panel or items
     * the clone comes back unchanged.
     */
    public static long[] adjustSelection(DocumentView view, DocumentModel otherDoc, long[] selection)
    {
        if (selection == null) {
            return selection;
        }

        long[] result = selection.clone();
        if (panel == null || panel.items == null) {
            return result;
        }

        int selCount = (int) result[0];
        DocumentModel doc = view.getDocument();
        int level = 0;
        int currentLevel = -1;

        for (int i = 0; i < selCount; i++) {
            for (int j = 0; j < panel.items.size(); j++) {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(j);

                // Only the first item holding the range start is used; a range in no item keeps
                // its offsets.
                if (!item.containsOffset(doc, otherDoc, result[i * 2 + 2])) {
                    continue;
                }

                updateMode |= 1;
                editing = true;
                // diff is the item's start in otherDoc minus its paragraph start here. Each hidden
                // item at a new depth adds 4 to level, and an item deeper than the last such depth
                // takes that total off diff: after one hidden item at depth 1, a range in a
                // visible item at depth 3 has diff reduced by 4.
                long diff = item.getStartOffset(otherDoc) - item.getSegment().getStartOffset(doc);

                if (item.isHidden() && currentLevel != item.getDepth()) {
                    level += 4;
                    currentLevel = item.getDepth();
                }
                if (item.getDepth() > currentLevel) {
                    diff -= level;
                }

                result[i * 2 + 2] = result[i * 2 + 2] - diff;
                result[i * 2 + 3] = result[i * 2 + 3] - diff;

                // The caret follows each mapped range in turn, so the model ends up holding the
                // last one.
                view.getSelectionModel().setDot(result[i * 2 + 2]);
                view.getSelectionModel().moveDot(result[i * 2 + 3]);
                break;
            }
        }

        // Stored as selectionRange and applied with sync on.
        selectionRange = result;
        applySelectionState(view, false, true);
        return result;
    }

    /**
     * Rebuilds selectionRange from the selection model. It stays null unless keyboardFocus is set
     * and mode bit 1, panel focus, keepFocus or suspended mode applies; when the model has no
     * ranges under bit 1 or suspended mode, dot and mark form a single range.
     */
    protected static void updateSelection(DocumentView view, boolean keyboardFocus)
    {
        if (selectionRange != null) {
            selectionRange = null;
        }

        TextSelection selModel = view.getSelectionModel();
        if (keyboardFocus) {
            selectionRange = (updateMode & 1) == 0 && !panel.hasFocus() && !keepFocus && !suspended
                    ? null
                    : selModel.getRanges();

            if (selectionRange == null && ((updateMode & 1) != 0 || suspended)) {
                selectionRange = new long[] {1L, 0L, selModel.getDot(), selModel.getMark()};
            }
        }
    }

    /**
     * Returns the model's ranges, or a dot-mark range when it has none. updateMode 8, updateMode
     * exactly 4 without focus, or editing false give null, because the argument is cleared before
     * that early return.
     */
    private static long[] getActiveSelection(DocumentView view, long[] existing)
    {
        if (existing != null) {
            existing = null;
        }

        if (updateMode == 8 || (updateMode == 4 && !panel.hasFocus() && !keepFocus) || !editing) {
            return existing;
        }

        TextSelection selModel = view.getSelectionModel();
        long[] result = selModel.getRanges();
        if (result == null) {
            result = new long[] {1L, 0L, selModel.getDot(), selModel.getMark()};
        }
        return result;
    }

    /**
     * Depths, i.e. paragraph indices, of the selected items in list order; the local array is
     * separate from the static levels field. Null when nothing is selected.
     */
    protected static int[] getSelectedLevels(DocumentView view)
    {
        if (selectedItems != null) {
            int count = selectedItems.size();
            int[] levels = new int[count];
            for (int i = 0; i < count; i++) {
                levels[i] = ((JalsaLioItem) selectedItems.get(i)).getDepth();
            }
            return levels;
        }
        return null;
    }

    /**
     * Converts the selection into per-item pointer pairs relative to each paragraph's start, then
     * gathers the items reporting content. Items are looked up by paragraph index, so panel.items
     * must match the paragraphs one to one.
     */
    public static ArrayList collectSelectedItems(DocumentView view, boolean keyboardFocus)
    {
        updateSelection(view, keyboardFocus);

        if (suspended) {
            return null;
        }

        DocumentModel doc = view.getDocument();

        if (selectionRange != null) {
            int selCount = (int) selectionRange[0];
            for (int i = 1; i <= selCount; i++) {
                long start = selectionRange[i * 2];
                long end = selectionRange[i * 2 + 1];
                int startIdx = DocumentUtil.indexOf(doc, start);
                int endIdx = DocumentUtil.indexOf(doc, end);

                // Across paragraphs: the first item gets start to its end, middle items their full
                // length, and the last item 0 to end, skipped when end falls exactly on its start.
                if (startIdx != endIdx) {
                    for (int j = startIdx; j <= endIdx; j++) {
                        JalsaLioItem item = (JalsaLioItem) panel.items.get(j);
                        long itemStart = item.getSegment().getStartOffset(doc);
                        long itemEnd = item.getSegment().getEndOffset(doc);

                        if (j == startIdx) {
                            item.addPointerPair(start - itemStart, itemEnd - itemStart);
                        } else if (j == endIdx) {
                            if (end != itemStart) {
                                item.addPointerPair(0L, end - itemStart);
                            }
                        } else {
                            item.addPointerPair(0L, itemEnd - itemStart);
                        }
                    }
                } else {
                    // Within one paragraph: an empty one records (0, 0); otherwise an end at the
                    // paragraph's end offset is pulled back one to leave out the final character.
                    // A paragraph at 40 with end offset 50 and selection 42–50 records (2, 9).
                    JalsaLioItem item = (JalsaLioItem) panel.items.get(startIdx);
                    ParagraphElement para = item.getSegment();
                    if (para.getLength(doc) == 1L) {
                        item.addPointerPair(0L, 0L);
                    } else {
                        long paraStart = para.getStart();
                        if (end == para.getEndOffset(doc)) {
                            end -= 1L;
                        }
                        item.addPointerPair(start - paraStart, end - paraStart);
                    }
                }
            }
        }

        if (selectedItems == null) {
            selectedItems = new ArrayList();
        }
        selectedItems.clear();

        int itemCount = panel.items.size();
        for (int i = 0; i < itemCount; i++) {
            JalsaLioItem item = (JalsaLioItem) panel.items.get(i);
            if (item.hasContent()) {
                selectedItems.add(item);
            }
        }

        // hasHiddenItems ends true only when some item is selected and none has a shape whose
        // getHide() is 0; items without a shape never clear it.
        hasHiddenItems = selectedItems.size() > 0;
        int selectedCount = selectedItems.size();
        for (int i = 0; i < selectedCount; ++i) {
            ISolidObject shape = ((JalsaLioItem) selectedItems.get(i)).getShape();
            if (shape != null && shape.getHide() == 0) {
                hasHiddenItems = false;
                break;
            }
        }

        // An empty list is replaced by null, which getSelectedLevels and paintSelection treat as
        // nothing selected.
        if (selectedItems.size() == 0) {
            selectedItems = null;
        }

        return selectedItems;
    }

    /**
     * Full rebuild with itemCount as the number of top-level items left unmarked.
     */
    protected static void loadItems(DocumentView view, ArrayList items, int itemCount)
    {
        rebuildItems(view, items, itemCount, false);
    }

    /**
     * Fills the view from items, one paragraph each in list order, so paragraph index and item
     * index agree.
     */
    protected static void rebuildItems(DocumentView view, ArrayList items, int maxTopLevel,
            boolean keepSelection)
    {
        int topLevelCount = 0;
        // Levels are gathered afresh from the checked items of this list.
        levels = null;

        // No items: enters suspended mode with a single empty row carrying the heading icon and a
        // dot-mark selection, drops the selected items, and applies the state editor-only with
        // sync off.
        if (items == null || items.size() == 0) {
            suspended = true;
            updateMode = 1;
            appendParagraph(view, "", (byte) 0, true, false, true, false, true, false);
            updateSelection(view, true);
            if (selectedItems != null) {
                selectedItems.clear();
                selectedItems = null;
            }
            applySelectionState(view, true, false);
            return;
        }

        suspended = false;
        for (int i = 0; i < items.size(); i++) {
            JalsaLioItem item = (JalsaLioItem) items.get(i);
            boolean checked = item.isChecked();
            // The source kind is both the row's indent count and the level recorded for
            // thumbnails.
            byte level = item.getSourceKind();
            String text = item.getText();
            text = replaceLineBreaks(text);
            item.setText(text);

            boolean hidden = item.isHidden();
            if (checked) {
                addLevel(level);
            }

            boolean isLast = level == 0;
            if (isLast) {
                topLevelCount++;
            }

            // Once more top-level items than maxTopLevel have been seen, that item and all later
            // ones are marked modified: with maxTopLevel 2, rows from the third top-level item
            // onward. Items needing a save are marked regardless, and a negative maxTopLevel turns
            // the count off.
            boolean bold = (maxTopLevel >= 0 && topLevelCount > maxTopLevel) || item.needsSave();
            item.setModified(bold);

            // By position, modified picks the heading icon, hasChildren the bullet icon and hidden
            // enables the placeholder; every row but the last ends with a newline.
            appendParagraph(view, text, level, true, i != items.size() - 1, bold,
                    item.hasChildren(), hidden, false);
        }

        // Refresh runs before layout because refreshItems gives each item the paragraph that
        // layoutItems reads through getSegment.
        prepareRefresh(view, true, false);
        layoutItems(view);

        if (hasLevels()) {
            DocumentModel doc = view.getDocument();
            int paraCount = doc.getParagraphCount(0L);

            // A thumbnail is made for each paragraph whose level is one of the checked levels,
            // labelled with the description of the item at the same index.
            for (int i = 0; i < paraCount; i++) {
                ParagraphElement para = DocumentUtil.getParagraph(doc, 0L, i);
                long pos = para.getStartOffset(doc);

                if (hasLevel(getLevelAt(view, pos))) {
                    int y = getYOfPosition(view, pos);
                    String desc = ((JalsaLioItem) items.get(i)).getDescription();
                    ThumbnailLabel label = new ThumbnailLabel(panel, desc, i);

                    EBeanUtilities.added(label, panel.sideBar, 4, y, 52, 52);
                    panel.pendingItems.add(label);
                }
            }
        }

        applySelectionState(view, false, false);
    }

    /**
     * Width needed for the deepest item: its source kind times INDENT_STEP plus 113, or 113 when
     * the popup has no items. It reads JalsaLioPopup.instance rather than panel.
     */
    protected static int getMaxLevelWidth(DocumentView view)
    {
        if (JalsaLioPopup.instance.items == null) {
            return 113;
        }

        int maxLevel = 0;
        for (int i = 0; i < JalsaLioPopup.instance.items.size(); i++) {
            maxLevel = Math.max(((JalsaLioItem) JalsaLioPopup.instance.items.get(i)).getSourceKind(), maxLevel);
        }
        return (int) (maxLevel * ParagraphOps.INDENT_STEP) + 88 + 25;
    }

    /**
     * Resets selection bookkeeping, then re-derives state in order: editing from shapes,
     * selectionRange from the model, placeholders and item text, and finally the returned selected
     * items. keepItems leaves thumbnail selection and item read-only and editing flags alone;
     * otherwise resetAll clears them and mode becomes 1. In suspended mode only the selection is
     * refreshed and null is returned.
     */
    protected static ArrayList prepareRefresh(DocumentView view, boolean keepItems,
            boolean keyboardFocus)
    {
        if (suspended) {
            updateSelection(view, keyboardFocus);
            return null;
        }

        if (keepItems) {
            resetSelectionState();
            if (keyboardFocus) {
                updateMode = 1;
            }
        } else {
            resetAll();
            updateMode = 1;
        }

        checkEditing();
        updateSelection(view, keyboardFocus);
        refreshItems(view);
        return collectSelectedItems(view, keyboardFocus);
    }

    /**
     * True only when the selection runs from 0 to the end of section 0; false in suspended mode.
     */
    protected static boolean isWholeSelected(DocumentView view)
    {
        if (suspended) {
            return false;
        }

        long selStart = view.getSelectionStart();
        long selEnd = view.getSelectionEnd();
        long docEnd = view.getDocument().getEnd(0L);
        return selStart == 0L && selEnd == docEnd;
    }

    /**
     * Derives editing from the shapes selected in the application window: node types 4 and 5 set
     * it, and the first other shape in edit mode clears it and ends the scan. With no mediator or
     * no selected shapes the flag keeps its value.
     */
    protected static void checkEditing()
    {
        IShapeMediator shapeMediator = AppWindow.getInstance(null).getShapeMediator();
        ISolidObject[] selectedObjects = shapeMediator == null ? null
                : shapeMediator.getSelectedObjects();

        if (selectedObjects == null || selectedObjects.length < 1) {
            return;
        }

        for (int i = 0; i < selectedObjects.length; i++) {
            int nodeType = selectedObjects[i].getJalsaLio_NodeType();
            if (nodeType == 4 || nodeType == 5) {
                editing = true;
            } else if (selectedObjects[i].isEditing()) {
                editing = false;
                return;
            }
        }
    }

    /**
     * Puts the caret at 0, turns sync back on and clears editor-only mode.
     */
    protected static void clearSelection(DocumentView view)
    {
        TextSelection selModel = view.getSelectionModel();
        selModel.setDot(0L);
        selModel.setSyncEnabled(true);
        selModel.setEditorOnly(false);
    }

    /**
     * Pushes selectionRange to the view: null clears the highlighter ranges, one collapsed range
     * moves and reveals the caret, anything else goes to the highlighter.
     */
    protected static void applySelectionState(DocumentView view, boolean updateEditorOnly,
            boolean editingScenario)
    {
        TextSelection selModel = view.getSelectionModel();

        if (selectionRange == null) {
            view.getHighlighter().setRanges(null);
        } else if (selectionRange[0] == 1L && selectionRange[2] == selectionRange[3]) {
            selModel.setDot(selectionRange[2]);
            if (view.getCaretBounds(selectionRange[2], false) != null) {
                view.scrollRectToVisible(view.getCaretBounds(selectionRange[2], false));
            }
        } else {
            view.getHighlighter().setRanges(selectionRange);
        }

        // Sync is on in the editing scenario; otherwise off in suspended mode, and on when the
        // panel lacks focus, mode is 8, or neither editing nor hasHiddenItems holds. keepFocus
        // with a selection overrides this to editor-only with sync off. The highlighter paints
        // exactly when sync is off.
        boolean sync = editingScenario ? true
                : (suspended ? false
                : (!panel.hasFocus() || updateMode == 8 || (!editing && !hasHiddenItems) ? true : false));

        if (keepFocus && selectionRange != null) {
            updateEditorOnly = true;
            sync = false;
        }

        selModel.setSyncEnabled(sync);
        view.getHighlighter().setPainting(!sync);
        selModel.setEditorOnly(updateEditorOnly);
    }

    /**
     * Selects the checked items whose parent shape shares a column number with a selected type-5
     * node: they are marked editing, matching thumbnails are selected and the rest deselected, and
     * the caret goes to the first match's paragraph start. Does nothing in suspended mode, without
     * shapes or levels, or with no match.
     */
    protected static void selectColumnNodes(DocumentView view, ISolidObject[] shapes)
    {
        if (suspended) {
            return;
        }

        if (shapes == null || !hasLevels()) {
            return;
        }

        int[] depths = (int[]) null;

        for (int i = 0; i < shapes.length; i++) {
            if (shapes[i].getJalsaLio_NodeType() != 5) {
                continue;
            }

            ISolidObject rootShape = shapes[i];
            for (int j = 0; j < panel.items.size(); j++) {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(j);
                if (item.isChecked() && item.getParentShape().getColumnNumber() == rootShape.getColumnNumber()) {
                    // The depth array grows by one per match.
                    if (depths == null) {
                        depths = new int[1];
                    } else {
                        int[] temp = depths;
                        depths = new int[depths.length + 1];
                        System.arraycopy(temp, 0, depths, 0, temp.length);
                    }
                    depths[depths.length - 1] = item.getDepth();
                }
            }
        }

        if (depths == null) {
            return;
        }

        updateMode |= 4;
        for (int i = 0; i < depths.length; i++) {
            ((JalsaLioItem) panel.items.get(depths[i])).setEditing(true);
        }

        for (ThumbnailLabel item : (Vector<ThumbnailLabel>) panel.pendingItems) {
            item.setSelected(containsIndex(depths, item.getIndex()));
        }

        selectionRange = new long[4];
        selectionRange[0] = 1L;
        selectionRange[1] = 0L;
        DocumentModel doc = view.getDocument();
        selectionRange[2] = ((JalsaLioItem) panel.items.get(depths[0])).getSegment().getStartOffset(doc);
        selectionRange[3] = ((JalsaLioItem) panel.items.get(depths[0])).getSegment().getStartOffset(doc);
        applySelectionState(view, false, true);
        editing = true;
    }

    /**
     * Selects the items whose index equals the column number of a selected type-4 node carrying
     * pointer data, marks them read-only, and turns runs of consecutive depths into selection
     * ranges.
     */
    protected static void selectPointerNodes(DocumentView view, ISolidObject[] shapes)
    {
        if (suspended) {
            return;
        }

        int[] depths = (int[]) null;

        for (int i = 0; i < shapes.length; i++) {
            if (shapes[i].getJalsaLio_NodeType() != 4) {
                continue;
            }

            ISolidObject pointerShape = null;
            if (shapes[i].getDataByPointer() != null) {
                pointerShape = shapes[i];
            }

            if (pointerShape != null) {
                for (int j = 0; j < panel.items.size(); j++) {
                    JalsaLioItem item = (JalsaLioItem) panel.items.get(j);
                    if (item.getIndex() == pointerShape.getColumnNumber()) {
                        if (depths == null) {
                            depths = new int[1];
                        } else {
                            int[] temp = depths;
                            depths = new int[depths.length + 1];
                            System.arraycopy(temp, 0, depths, 0, temp.length);
                        }
                        depths[depths.length - 1] = item.getDepth();
                    }
                }
            }
        }

        if (depths == null) {
            return;
        }

        updateMode |= 2;
        int itemCount = depths.length;
        int rangeCount = 0;

        // A new range starts wherever the next depth is not the current one plus one: depths 3, 4,
        // 5, 8, 9 give two ranges, start of item 3 to end of item 5 and start of item 8 to end of
        // item 9.
        for (int i = 0; i < itemCount; i++) {
            if (i < itemCount - 1) {
                if (depths[i] != depths[i + 1] - 1) {
                    rangeCount++;
                }
            } else {
                rangeCount++;
            }
        }

        selectionRange = new long[2 + rangeCount * 2];
        selectionRange[0] = rangeCount;
        selectionRange[1] = 0L;
        DocumentModel doc = view.getDocument();

        // A single match gives a collapsed range at its paragraph start.
        if (itemCount == 1) {
            selectionRange[2] = ((JalsaLioItem) panel.items.get(depths[0])).getSegment().getStartOffset(doc);
            selectionRange[3] = ((JalsaLioItem) panel.items.get(depths[0])).getSegment().getStartOffset(doc);
            ((JalsaLioItem) panel.items.get(depths[0])).setReadOnly(true);
        } else {
            boolean newRange = true;
            int rangeIdx = 0;

            for (int i = 0; i < itemCount && rangeIdx < rangeCount; i++) {
                JalsaLioItem item = (JalsaLioItem) panel.items.get(depths[i]);
                item.setReadOnly(true);

                if (newRange) {
                    selectionRange[rangeIdx * 2 + 2] = item.getSegment().getStartOffset(doc);
                    // The caret is set at each range start and moved to its end, so the model
                    // finally holds the last range.
                    view.getSelectionModel().setDot(selectionRange[rangeIdx * 2 + 2]);
                    newRange = false;
                }

                if (i < itemCount - 1) {
                    if (depths[i] != depths[i + 1] - 1) {
                        selectionRange[rangeIdx * 2 + 3] = item.getSegment().getEndOffset(doc);
                        view.getSelectionModel().moveDot(selectionRange[rangeIdx * 2 + 3]);
                        rangeIdx++;
                        newRange = true;
                    }
                } else {
                    selectionRange[rangeIdx * 2 + 3] = item.getSegment().getEndOffset(doc);
                    view.getSelectionModel().moveDot(selectionRange[rangeIdx * 2 + 3]);
                    rangeIdx++;
                    newRange = true;
                }
            }
        }

        applySelectionState(view, false, true);
        editing = true;
    }

    /**
     * Mode 8 makes getActiveSelection return null, so refreshItems treats no paragraph as selected
     * and puts placeholders back into every empty hidden row before the selection is collected and
     * applied.
     */
    protected static void forceRefresh(DocumentView view)
    {
        if (suspended) {
            return;
        }
        updateMode = 8;
        refreshItems(view);
        collectSelectedItems(view, true);
        applySelectionState(view, true, false);
    }

    /**
     * Draws one frame per run of selected items with pointers whose depths follow one another; a
     * gap closes the open frame and starts another, so depths 2, 3, 5 give a frame over 2–3 and
     * one over 5.
     */
    public static void paintSelection(DocumentView view, Graphics g)
    {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }

        Graphics2D g2d = (Graphics2D) g;
        int x = 2;
        // Frames run from x 2 to 5 pixels short of the view's preferred right edge.
        int width = view.getPreferredSize().width - 5 - 2;
        float currentTop = -1.0F;
        float currentBottom = -1.0F;
        float topMargin = -1.0F;
        float bottomMargin = -1.0F;
        int currentDepth = -1;

        for (int i = 0; i < selectedItems.size(); i++) {
            JalsaLioItem item = (JalsaLioItem) selectedItems.get(i);
            if (!item.hasPointers()) {
                continue;
            }

            // A row's band starts one pixel above its paragraph view and ends 8 pixels below it
            // plus the padding stored by lastRowAttribute.
            EditorListener border = BorderInspector.getParagraphView(view, item.getSegment().getStart(), false);
            topMargin = border.getY() - 1.0F;
            bottomMargin = topMargin + border.getHeight() + 8.0F + item.getPosition();
            int depth = item.getDepth();

            if (currentDepth < 0) {
                currentDepth = depth;
                currentTop = topMargin;
                currentBottom = bottomMargin;
            } else if (currentDepth == depth - 1) {
                currentBottom = bottomMargin;
                currentDepth = depth;
            } else {
                paintFrame(view, g2d, x, (int) currentTop, width,
                        (int) (currentBottom - currentTop));
                currentTop = topMargin;
                currentBottom = bottomMargin;
                currentDepth = depth;
            }
        }

        // The last open frame is painted after the loop.
        if (currentDepth >= 0) {
            paintFrame(view, g2d, x, (int) currentTop, width,
                    (int) (currentBottom - currentTop));
        }
    }

    /**
     * Draws an inner rectangle, gradient strips 5 pixels wide at the left and 2 at the right with
     * half the inner height passed along, then a 1.4-pixel rounded outer rectangle; panel focus or
     * keepFocus selects the focused colours. The previous colour is restored at the end.
     */
    private static void paintFrame(DocumentView view, Graphics2D g2d, int x, int y,
            int width, int height)
    {
        boolean hasFocus = panel.hasFocus() || keepFocus;
        Color oldColor = g2d.getColor();

        g2d.setColor(hasFocus ? ThemePalette.creamColor : ThemePalette.mistColor);
        g2d.drawRect(x + 1, y + 1, width - 2, height - 2);

        Color leftColor = hasFocus ? Color.white : ThemePalette.mistColor;
        Color rightColor = hasFocus ? ThemePalette.goldColor : ThemePalette.ashColor;
        EBeanUtilities.drawHorizontalGradient(g2d, x + 1, y + 1, 5, height, (height - 2) / 2,
                leftColor, rightColor, rightColor, leftColor);
        EBeanUtilities.drawHorizontalGradient(g2d, x + width - 2, y + 1, 2, height, (height - 2) / 2,
                leftColor, rightColor, rightColor, leftColor);
        g2d.setColor(hasFocus ? ThemePalette.orangeColor : ThemePalette.silverColor);
        g2d.setStroke(new BasicStroke(1.4F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2d.drawRect(x, y, width, height);
        g2d.setColor(oldColor);
    }

    /**
     * Resets everything, marks the label and its item, and applies a collapsed range at the item's
     * paragraph start first so the caret sits there before checkEditing, updateSelection,
     * refreshItems and collectSelectedItems read the state back. After resetAll the mode is
     * exactly 4, the value getActiveSelection compares against.
     */
    protected static void selectThumbnail(DocumentView view, ThumbnailLabel thumbLabel)
    {
        resetAll();
        thumbLabel.setSelected(true);
        updateMode |= 4;
        selectionRange = new long[4];
        selectionRange[0] = 1L;
        selectionRange[1] = 0L;
        DocumentModel doc = view.getDocument();
        JalsaLioItem jalsaLioItem = (JalsaLioItem) panel.items.get(thumbLabel.index);

        selectionRange[2] = jalsaLioItem.getSegment().getStartOffset(doc);
        selectionRange[3] = jalsaLioItem.getSegment().getStartOffset(doc);
        jalsaLioItem.setEditing(true);
        applySelectionState(view, false, true);
        checkEditing();
        updateSelection(view, true);
        refreshItems(view);
        collectSelectedItems(view, true);
        applySelectionState(view, true, false);
    }

    /**
     * Compares paragraph indices from DocumentUtil.indexOf: true when ranges start in different
     * paragraphs or any range ends in a different paragraph from where it starts.
     */
    protected static boolean spansMultipleLevels(DocumentView view)
    {
        updateSelection(view, true);
        if (selectionRange == null) {
            return false;
        }

        DocumentModel doc = view.getDocument();
        int prevLevel = -1;

        for (int i = 0; i < selectionRange[0]; i++) {
            int level = DocumentUtil.indexOf(doc, selectionRange[i * 2 + 2]);
            if (prevLevel >= 0 && prevLevel != level) {
                return true;
            }

            prevLevel = level;
            if (level != DocumentUtil.indexOf(doc, selectionRange[i * 2 + 3])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear membership test; a null array contains nothing.
     */
    private static boolean containsIndex(int[] indices, int value)
    {
        if (indices != null) {
            for (int i : indices) {
                if (i == value) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Clears the selection and every item's pointer pairs but keeps thumbnails, read-only and
     * editing flags and updateMode; prepareRefresh calls it before collectSelectedItems adds fresh
     * pairs.
     */
    protected static void resetSelectionState()
    {
        selectionRange = null;
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if (panel.items != null) {
            for (int i = 0; i < panel.items.size(); i++) {
                ((JalsaLioItem) panel.items.get(i)).setDataPointers(null);
            }
        }
    }

    /**
     * Clears everything resetSelectionState does, plus thumbnail selection, item read-only and
     * editing flags, updateMode and editing.
     */
    protected static void resetAll()
    {
        if (hasLevels() && panel.pendingItems != null) {
            for (ThumbnailLabel thumbLabel : (Vector<ThumbnailLabel>) panel.pendingItems) {
                thumbLabel.setSelected(false);
            }
        }

        selectionRange = null;
        if (selectedItems != null) {
            selectedItems.clear();
        }

        if (panel.items != null) {
            for (int i = 0; i < panel.items.size(); i++) {
                ((JalsaLioItem) panel.items.get(i)).setDataPointers(null);
                ((JalsaLioItem) panel.items.get(i)).setReadOnly(false);
                ((JalsaLioItem) panel.items.get(i)).setEditing(false);
            }
        }

        updateMode = 0;
        editing = false;
    }

    /**
     * Classifies a point against a width-by-height box with 2-pixel edges: top band 1, 2, 3 from
     * left to right, bottom band 7, 6, 5, side edges 8 and 4, the strip from y 3 to 27 elsewhere
     * 9, else 0. For 100 by 50: (1, 1) gives 1, (50, 1) gives 2, (99, 20) gives 4, (50, 20) gives
     * 9, (50, 40) gives 0 and (50, 49) gives 6.
     */
    protected static int getResizeHandle(Point pt, int width, int height)
    {
        int x = pt.x;
        int y = pt.y;
        int result = 0;
        int handleSize = 2;

        if (y >= 0 && y <= handleSize) {
            result = 2;
            if (x >= 0 && x <= handleSize) {
                result = 1;
            } else if (x <= width && x >= width - handleSize) {
                result = 3;
            }
        } else if (y < height - handleSize || y > height) {
            if (x >= 0 && x <= handleSize) {
                result = 8;
            } else if (x <= width && x >= width - handleSize) {
                result = 4;
            } else if (y > handleSize && y < 28) {
                result = 9;
            }
        } else {
            result = 6;
            if (x >= 0 && x <= handleSize) {
                result = 7;
            } else if (x <= width && x >= width - handleSize) {
                result = 5;
            }
        }

        return result;
    }

    /**
     * Maps handles to AWT predefined resize cursors: 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S, 7 SW, 8 W;
     * 9, 0 and any other value get the default cursor.
     */
    protected static Cursor getCursorForHandle(int handle)
    {
        switch (handle) {
            case 8:
                return Cursor.getPredefinedCursor(10);
            case 4:
                return Cursor.getPredefinedCursor(11);
            case 1:
                return Cursor.getPredefinedCursor(6);
            case 2:
                return Cursor.getPredefinedCursor(8);
            case 3:
                return Cursor.getPredefinedCursor(7);
            case 6:
                return Cursor.getPredefinedCursor(9);
            case 7:
                return Cursor.getPredefinedCursor(4);
            case 5:
                return Cursor.getPredefinedCursor(5);
            default:
                return Cursor.getDefaultCursor();
        }
    }

    /**
     * Drops cached attributes, icons and selection, closes the panel if still valid and clears the
     * reference; levels and the flags are left, and resetFlags clears keepFocus, updating and
     * locked.
     */
    public static void dispose()
    {
        spaceAttr = null;
        paraAttr = null;
        selectionRange = null;
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
        iconPlain = null;
        iconHeading = null;
        iconBullet = null;

        if (panel != null && panel.isValid()) {
            panel.close();
        }
        panel = null;
    }

    public static void resetFlags()
    {
        keepFocus = false;
        updating = false;
        locked = false;
    }
}
