package app.sheet.style;

import app.base.text.CharClass;
import app.core.cell.CellMergeUtil;
import app.core.format.Caret;
import app.core.format.SectionRange;
import app.core.format.pasteFormat;
import app.core.view.AppContext;
import app.core.view.BaseCommand;
import app.core.view.DocumentView;
import app.data.model.text.CharFormat;
import app.data.model.text.DocElement;
import app.data.model.text.DocumentModel;
import app.editor.TransformUtil;
import app.text.attr.AttributeHolder;
import app.text.model.para.ParagraphHelper;
import app.text.model.table.TableIndexMapper;
import app.text.model.task.RangeTaskHandler;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.FontUtils;
import app.ribbon.state.JalsaLioContent;
import app.ui.format.AttributeList;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

public class CellStyleReader extends BaseCommand {

    /**
     * Returns the date and time format pair stored for the given category, or the
     * default pair for an unknown category.
     */
    public static String[] getDateTimeFormats(DocumentView docView, int category) {
        // Entries stay null when a setting is missing or is not a String. The fallback pair is
        // used only for a category outside 0 to 7.
        String[] formats = new String[2];

        switch (category) {
            // Category c reads settings keys 2 + 2c and 3 + 2c under (0, 36). For example,
            // category 3 reads keys 8 and 9.
            case 0:
                Object result = docView.getMainControl().getSettings().getValue(0, 36, 2);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 3);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 1:
                result = docView.getMainControl().getSettings().getValue(0, 36, 4);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 5);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 2:
                result = docView.getMainControl().getSettings().getValue(0, 36, 6);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 7);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 3:
                result = docView.getMainControl().getSettings().getValue(0, 36, 8);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 9);
                if (result != null && result instanceof String) {
                    formats[1] = (String) result;
                }
                break;

            case 4:
                result = docView.getMainControl().getSettings().getValue(0, 36, 10);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 11);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            case 5:
                result = docView.getMainControl().getSettings().getValue(0, 36, 12);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 13);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            case 6:
                result = docView.getMainControl().getSettings().getValue(0, 36, 14);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 15);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            case 7:
                result = docView.getMainControl().getSettings().getValue(0, 36, 16);
                if (result != null && result instanceof String) {
                    formats[0] = (String) result;
                }
                result = docView.getMainControl().getSettings().getValue(0, 36, 17);
                if (result != null && (result instanceof String)) {
                    formats[1] = (String) result;
                }
                break;

            default:
                formats[0] = "M/d/yyyy";
                formats[1] = "HH:mm";
                break;
        }

        return formats;
    }

  // --- case / range style detection ------------------------------------

  /**
   * Detects the letter case style of the current selection.
   */
    public static int detectCaseStyle(DocumentView docView) {
        return classifyCaseOfRange(docView, docView.getSelectionStart(), docView.getSelectionEnd());
    }

  /**
   * Classifies the letter case of the text between start and end. A collapsed range
   * is widened to the word at the caret. Returns -1 when there is no text and 5 when
   * the text starts with a non-ASCII character.
   */
    public static int classifyCaseOfRange(DocumentView docView, long start, long end) {
        DocumentModel model = docView.getDocument();

        String text = null;
        ISolidObject[] selected = null;

        boolean caretInsideObject = false;
        IShapeMediator mediator = docView.getMainControl().getShapeMediator();
        if (mediator != null) {
            selected = mediator.getSelectedObjectsAndComment(2);
            caretInsideObject = selected != null && selected.length > 0 && !selected[0].isEditing();
        }

        long initialStart = start;
        // A collapsed range is widened to the word around the caret. When a text object is
        // selected but not being edited, the range is taken as it is.
        if (start == end && !caretInsideObject) {
            start = AttributeUtils.getWordStart(docView, start);
            long nL = model.getParagraphStart(initialStart);
            end = AttributeUtils.getWordEnd(docView, end);
            text = model.getText(start, end - start);
            int tlen = text.length();

            if (selected != null && selected.length > 0 && selected[0].getWpCommentResvionType() == -1) {
                JalsaLioContent solid = (JalsaLioContent) selected[0].getDataByPointer();
                // This skips past the first 0x07 character in the text object. Word adjustments
                // are then not allowed to move back before that point.
                nL = nL + (solid.getText().indexOf(0x07) + 1);
            }

            char ch = text.charAt(tlen - 1);
            // When the word ends in a line break and does not start the paragraph, the break is
            // dropped. The start is then moved back over the previous word.
            if ((ch == '\n' || ch == '\r') && start > nL) {
                end--;
                long pos = start;
                start = AttributeUtils.getWordStart(docView, start - 1);
                String prevText = model.getText(start, pos - start);
                ch = prevText.charAt(prevText.length() - 1);
                if (ch == '\n' || ch == '\r') {
                    pos = AttributeUtils.getWordEnd(docView, start);
                    if (pos > model.getParagraphStart(initialStart)) {
                        start = pos - 1;
                    }
                } else if (prevText.charAt(0) == ' ' && start > model.getParagraphStart(initialStart)) {
                    start = AttributeUtils.getWordStart(docView, start - 1);
                }

                if (ParagraphHelper.isBoundary(model, start)) {
                    start = AttributeUtils.getWordEnd(docView, start);
                }
            }

            if (text.trim().length() <= 0 && (text.charAt(tlen - 1) != '\n' && text.charAt(tlen - 1) != '\r')) {
                if (end < FontUtils.getTextEnd(model, end)) {
                    end = AttributeUtils.getWordEnd(docView, end);
                }
            }

            text = model.getText(start, end - start);
            // When the range was collapsed, this moves the document selection to the widened word.
            // Callers see the selection change as a side effect of classifying.
            docView.getCaret().setMark(start);
            docView.getCaret().moveDot(end);
        }

        if (model.getStartMark(start) != null && model.getEndMark(start) != null) {
            if (end > start) {
                text = model.getText(start, end - start);
            }
        }

        int caseStyle = -1;
        if (text != null && text.length() > 0) {
            char firstChar = text.charAt(0);
            // Any first character above '~' (0x7e) ends classification early with 5, so the rest
            // of the text is not scanned.
            if (firstChar > 0x007e) {
                caseStyle = 5;
                return caseStyle;
            } else {
                boolean startsUpper = false;
                boolean startsLower = false;
                boolean startsOther = false;
                boolean sentenceStart = false;
                boolean hasUpper = false;
                boolean hasLower = false;
                boolean hasOther = false;
                boolean hasNonAscii = false;
                boolean hasExcOrQ = false;
                boolean hasSentSplit = false;
                boolean hasSentSplitLower = false;

                if (firstChar >= 'A' && firstChar <= 'Z') {
                    startsUpper = true;
                    if (isSentenceBoundary(start, firstChar, false, model)) {
                        sentenceStart = true;
                    }
                } else if (firstChar >= 'a' && firstChar <= 'z') {
                    startsLower = true;
                    if (isSentenceBoundary(start, firstChar, false, model)) {
                        sentenceStart = true;
                    }
                } else if (firstChar > 0x0008 && firstChar != ' ') {
                    startsOther = true;
                    if (isSentenceBoundary(start, firstChar, false, model)) {
                        if (firstChar == '!' || firstChar == '?') {
                            sentenceStart = true;
                        }
                    }
                }

                // The checks below run in order and the first match stops the scan. Reordering
                // them changes the result for mixed text. For example, "Ab,c" reaches hasUpper,
                // hasOther and hasLower only at index 3, and then yields 1 because it starts
                // upper.
                for (int i = 1; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    if (ch >= 'A' && ch <= 'Z') {
                        hasUpper = true;
                    } else if (ch >= 'a' && ch <= 'z') {
                        hasLower = true;
                    } else if (ch > 0x007e) {
                        hasNonAscii = true;
                    } else if (ch > 0x0008 && ch != ' ') {
                        hasOther = true;
                    }

                    if (ch == '!' || ch == '?') {
                        hasExcOrQ = true;
                    }

                    if (isSentenceBoundary(start + i, ch, true, model)) {
                        hasSentSplit = true;
                        char z = model.getChar(start + i + 1);
                        // A sentence split counts as lowercase only after '!' or '?' has been
                        // seen, or after ". ". The spaces after the split are skipped before the
                        // next letter is tested.
                        if (hasExcOrQ || (ch == '.' && z == ' ')) {
                            long j = start + i + 1;
                            while (z == ' ') {
                                j++;
                                z = model.getChar(j);
                            }
                            if (z >= 'a' && z <= 'z') {
                                hasSentSplitLower = true;
                            }
                        }
                    }

                    if (hasUpper && hasNonAscii && hasLower) {
                        caseStyle = 2;
                        break;
                    }
                    if (startsLower && sentenceStart && hasSentSplit) {
                        caseStyle = 0;
                        break;
                    }
                    if (startsOther && sentenceStart && hasLower) {
                        caseStyle = 0;
                        break;
                    }
                    if (hasSentSplit && hasSentSplitLower && (!startsUpper || !sentenceStart)) {
                        caseStyle = 0;
                        break;
                    }
                    if (hasUpper && hasOther && hasLower) {
                        caseStyle = startsUpper ? 1 : 3;
                        break;
                    }

                    if ((startsUpper && hasNonAscii && hasLower) || (startsLower && hasNonAscii && hasUpper)) {
                        caseStyle = 2;
                        break;
                    }
                    if (startsUpper && hasOther && hasLower) {
                        caseStyle = 3;
                        break;
                    }
                    if (startsLower && hasOther && hasUpper) {
                        caseStyle = 1;
                        break;
                    }
                    if (startsUpper && hasLower) {
                        caseStyle = hasUpper ? 3 : 2;
                        break;
                    }
                    if (startsLower && hasUpper || (startsOther && hasUpper)) {
                        caseStyle = 1;
                        break;
                    }
                    if (startsOther && hasLower) {
                        caseStyle = 3;
                        break;
                    }
                }

                // The end of the text was reached without a decisive mix. The result is then
                // picked from the start flags and the kinds of characters that were seen.
                if (caseStyle == -1) {
                    if (startsUpper && !hasLower && !hasOther && !hasNonAscii) {
                        caseStyle = 1;
                    } else if (startsLower && !hasUpper && !hasOther && !hasNonAscii) {
                        caseStyle = 3;
                    } else if (startsOther && !hasUpper && !hasLower && !hasNonAscii) {
                        caseStyle = 2;
                    } else if (startsUpper && (hasNonAscii || hasOther)) {
                        caseStyle = 1;
                    } else {
                        caseStyle = 3;
                    }
                }
            }
        }
        return caseStyle;
    }

    /**
     * Checks whether the character at the position ends a sentence (isMiddle true) or
     * starts one (isMiddle false).
     */
    private static boolean isSentenceBoundary(long position, char currentChar, boolean isMiddle, DocumentModel model) {
        // The position is treated as a sentence end. Running past the paragraph end always counts
        // as a boundary.
        if (isMiddle) {
            if (position + 1 > model.getParagraphEnd(position)) {
                return true;
            }
            char nextChar = model.getChar(position + 1);
            // '!' or '?' (ASCII or full-width) ends a sentence unless another terminator follows.
            // So in "?!" only the last mark counts.
            if ((currentChar == '!' || currentChar == '?' || currentChar == '\uff01' || currentChar == '\uff1f')
                    && (nextChar != '!' && nextChar != '?' && nextChar != '.'
                    && nextChar != '\uff01' && nextChar != '\uff1f'
                    && nextChar != '\u3002' && nextChar != '\uff0e')) {
                return true;
            }

            if ((currentChar == '.' && nextChar == ' ') || (currentChar == '\u3002') || (currentChar == '\uff0e')) {
                return true;
            }

            // Commas, semicolons, colons and quotes count as a boundary only when nothing but
            // spaces lies between them and a line break or the paragraph end.
            if (currentChar == ',' || currentChar == ';' || currentChar == ':'
                    || currentChar == '\u2018' || currentChar == '\u2019'
                    || currentChar == '\u201c' || currentChar == '\u201d'
                    || currentChar == '\uff0c' || currentChar == '\uff1b'
                    || currentChar == '\uff1a' || currentChar == '\''
                    || currentChar == '\"') {
                int offset = 1;
                while (nextChar == ' ') {
                    offset++;
                    if (position + offset > model.getParagraphEnd(position)) {
                        return true;
                    }
                    nextChar = model.getChar(position + offset);
                }
                if (nextChar == '\n' || nextChar == '\r') {
                    return true;
                }
            }
        } else {
            // The position is treated as a sentence start. The first character of a paragraph
            // always qualifies.
            if (position - 1 < model.getParagraphStart(position)) {
                return true;
            }
            char prevChar = model.getChar(position - 1);

            if (currentChar == '!' || currentChar == '?' || currentChar == '\uff01' || currentChar == '\uff1f') {
                return true;
            }

            if ((currentChar == '.' && model.getChar(position + 1) == ' ')
                    || (currentChar == '\u3002') || (currentChar == '\uff0e')) {
                return true;
            }

            if (prevChar == '\n' || prevChar == '\r') {
                return true;
            }

            if (prevChar == ' ') {
                // This skips back over a run of spaces. Reaching the paragraph start before a
                // non-space counts as a boundary.
                int offset = 2;
                if (position - offset < model.getParagraphStart(position)) {
                    return true;
                }
                prevChar = model.getChar(position - offset);
                while (prevChar == ' ') {
                    offset++;
                    if (position - offset < model.getParagraphStart(position)) {
                        return true;
                    }
                    prevChar = model.getChar(position - offset);
                }

                if (prevChar == '\n' || prevChar == '\r' || prevChar == '.'
                        || currentChar == '\uff0e' || currentChar == '\u3002'
                        || currentChar == '!' || currentChar == '?'
                        || currentChar == '\uff01' || currentChar == '\uff1f') {
                    return true;
                }
            }
        }
        return false;
    }


  /**
   * Collects drop-cap settings at the caret: [0] whether the section count is above one,
   * [1] the text attributes, [2] drop-cap type, [3] drop-cap line count, [4] right level,
   * [5] whether a drop-cap object was found, [6] uniform attribute type, [7] selection type.
   */
    public static List getDropCapInfo(DocumentView docView) {
        Vector vector = new Vector();
        // Reading starts from the lower end of the selection, moved to the start of its paragraph.
        long pos = docView.getCaret().getDot() >= docView.getCaret().getMark() ? docView.getCaret().getMark() : docView.getCaret().getDot();
        pos = docView.getDocument().getParagraph(pos).getStartOffset(docView.getDocument());
        // Vector.add(index, value) accepts an index only up to the current size. Entries 0 to 7
        // must therefore be added in this order.
        vector.add(0, ((AttributeHolder) docView.getDocument().getAttributeHolder()).getColumnCount(docView.getDocument().getSection(pos)) > 1);
        ISolidObject selObj = null;
        if (docView.getObjectMediator().getSelectedObjects(0) == null) {
            if (AttributeUtils.getPositionType(pos) == 0) {
                selObj = TableIndexMapper.getObjectAt(docView.getDocument(), pos);
                ISolidObject tempObj = selObj;
                // This scans forward for an object of type 28. When none is found, the first
                // object at the paragraph start is kept instead.
                while (selObj != null && selObj.getObjectType() != 28) {
                    selObj = TableIndexMapper.getObjectAt(docView.getDocument(), ++pos);
                }
                if (selObj == null) {
                    selObj = tempObj;
                }
            } else if (AttributeUtils.getPositionType(pos) == 5) {
                selObj = CellMergeUtil.getObjectAt(docView.getDocument(), pos);
            }
        } else {
            selObj = docView.getObjectMediator().getSelectedObjects(0)[0];
        }
        if (selObj != null && selObj.getObjectType() == 28) {
            JalsaLioContent sobj = (JalsaLioContent) (selObj.getDataByPointer());
            DocumentModel model = sobj.getView().getDocument();
            AttributeHolder attrAuth = (AttributeHolder) model.getAttributeHolder();
            long pos1 = sobj.getElement().getStartOffset(model);
            if (CharClass.isAsian(model.getLeaf(pos1).getText().charAt(0))) {
                vector.add(1, attrAuth.getAsianTextAttributes(model.getLeaf(pos1).getAttributes(), model.getParagraph(0).getAttributes()));
            } else {
                vector.add(1, attrAuth.getTextAttributes(model.getLeaf(pos1).getAttributes(), model.getParagraph(0).getAttributes()));
            }
            vector.add(2, Integer.valueOf(selObj.getDropcapType()));
            vector.add(3, Integer.valueOf(selObj.getDropcapLineNum()));
            vector.add(4, Float.valueOf(selObj.getLevelRight()));
            vector.add(5, Boolean.valueOf(true));
            vector.add(6, Integer.valueOf(getUniformAttributeType(docView)));
            vector.add(7, Integer.valueOf(AttributeUtils.getSelectionType(docView)));
            return vector;
        }
        DocumentModel model = docView.getDocument();
        Caret cret = pasteFormat.getCharacters(model, pos, model.getParagraph(pos).getTextLength(model));
        if (cret != null && CharClass.isAsian(cret.first())) {
            vector.add(1, model.getAttributeHolder().getAsianTextAttributes(model.getLeaf(pos).getAttributes(), model.getParagraph(pos).getAttributes()));
        } else {
            vector.add(1, model.getAttributeHolder().getTextAttributes(model.getLeaf(pos).getAttributes(), model.getParagraph(pos).getAttributes()));
        }
        // No drop-cap object was found, so fixed defaults are reported: type 0, 3 lines, right
        // level 0.0, and found false.
        vector.add(2, Integer.valueOf(0)); //type
        vector.add(3, Integer.valueOf(3)); //linenum
        vector.add(4, Float.valueOf(0.0f));
        vector.add(5, Boolean.valueOf(false));
        vector.add(6, Integer.valueOf(getUniformAttributeType(docView)));
        vector.add(7, Integer.valueOf(AttributeUtils.getSelectionType(docView)));
        return vector;
    }

    /**
     * Returns the attribute type shared by all paragraphs in the selection, or -1 when
     * they differ or there is no view.
     */
    public static int getUniformAttributeType(DocumentView view) {
        if (view == null) {
            return -1;
        }
        DocumentModel model = view.getDocument();
        AttributeHolder attrSource = (AttributeHolder) model.getAttributeHolder();
        long[] selIntervals = view.getSelectedRanges();

        int attrType = 0;

        // With no selected ranges, only the caret paragraph is checked. The result is then only 0
        // or 1, never -1.
        if (selIntervals == null) {
            if (attrSource.getAttributeType(model.getParagraph(view.getCaret().getDot())) == 0) {
                attrType = 0;
            } else {
                attrType = 1;
            }
            return attrType;
        }

        DocElement paragraph = model.getParagraph(selIntervals[2]);

        if (paragraph != null) {
            attrType = attrSource.getAttributeType(paragraph.getAttributes());
        }

        long ss;
        long se;

        // The loop walks each selected range paragraph by paragraph, stepping to each paragraph's
        // end offset. It stops at the first paragraph whose type differs from the first one.
        for (int i = 1; i <= selIntervals[0]; i++) {
            ss = selIntervals[2 * i];
            se = selIntervals[2 * i + 1];

            while (attrType != -1) {
                if (ss < se) {
                    paragraph = model.getParagraph(ss);

                    // A null paragraph stops the walk of this range but keeps the type found so
                    // far.
                    if (paragraph == null) {
                        break;
                    }
                    if (attrType != attrSource.getAttributeType(paragraph.getAttributes())) {
                        attrType = -1;
                    }

                    ss = paragraph.getEndOffset(model);
                } else {
                    break;
                }
            }

            if (attrType == -1) {
                return attrType;
            }

            paragraph = model.getParagraph(ss);
        }
        return attrType;
    }


	/**
	 * Applies the attribute value to the given ranges, joining touching ranges first.
	 * @param view document view
	 * @param intervals range
	 * @param attr attribute value
	 */
	public static void applyRangeStyle(DocumentView view, long[] intervals, short attr){
		if(intervals != null && intervals.length > 0){
			// The merge rewrites the caller's array in place. The zeroed and joined pairs are what
			// applyAttributes receives below.
			mergeAdjacentRanges(view, intervals, attr);
		}

		AttributeHolder attrSource = (AttributeHolder)view.getDocument().getAttributeHolder();
		SectionRange holder = new SectionRange();
		attrSource.setAttributeType(holder, attr);
		view.getEditHandler().applyAttributes(view, intervals, holder);
	}

	/**
	 * Joins ranges that touch each other and applies the attribute, scaled by the
	 * number of joins, to each joined range.
	 */
	public static void mergeAdjacentRanges(DocumentView view, long[] intervals, short attr)
	{
		int m = (int) intervals[0]; //number of ranges
		DocumentModel model = view.getDocument();

		if(model == null)
			return;

		int lf, rt;
		int ln = 0;

		for (int i = 1; i <= m; i++) {
			lf = 2 * i;
			rt = lf + 1;

			long t1 = intervals[lf];
			long t2 = intervals[rt];

			int count = 0;
			//join later ranges that touch [t1, t2]
			for (int j = i+1; j <= m; j++) {
				int lf2 = 2 * j;
				int rt2 = lf2 + 1;
				long t3 = intervals[lf2];

				// This case is a later range that ends where this one starts. The later range
				// takes over this range's end.
				if (t1 == intervals[rt2]) {      //t1== rt2
					intervals[lf] = 0;
					intervals[rt] = 0;

					intervals[rt2] = t2;
					// Only the last matching later range is remembered. After the inner loop, that
					// range is the one that is applied and cleared.
					ln = lf2;

					count ++;
				}
				else if (t2 == t3) {        //t2 = lf2
					intervals[lf] = 0;
					intervals[rt] = 0;

					intervals[lf2] = t1;
					ln = lf2;
					count ++;
				}
			}

			if(count != 0){
				long nt1 = intervals[ln];
				long nt2 = intervals[ln + 1];
				intervals[ln] = 0;
				intervals[ln + 1] = 0;

				((RangeTaskHandler) model.getHandler(21)).applyRange(view, nt1, nt2, null, (short) (count * attr), 2);
			}
		}
	}

	/**
	 * Collects the text attributes of the selected text boxes, or of the selected text
	 * when no text box is selected.
	 */
	public static AttributeList getTextBoxAttributes(AppWindow frame) {
		IShapeMediator shapeMediator = frame.getShapeMediator();
		// A null result means there is no shape mediator.
		if(shapeMediator == null)
			return null;

		DocumentView view = AppContext.getView(frame);
		AppContext.prepareView(view);
		ISolidObject[] selection = TransformUtil.filterObjects(shapeMediator.getSelectedObjects(2));
		AttributeList commonHolder = null;
		// The text-box path is used only when the mediator reports a nonzero text-box state.
		// Otherwise the attributes come from the view's selected ranges.
		if(selection != null && shapeMediator.getTextBoxState() != 0)
		{
			int k = 0;
			AttributeList currentHolder = null;
			commonHolder = new AttributeList();
			// The first object that yields attributes seeds commonHolder and stops the loop with k
			// at its index. When no object breaks the loop, k ends at selection.length and the
			// merge loop below does nothing.
			for (k = 0; k < selection.length; k++) {
				if(selection[k].isComposite()){
					currentHolder = (AttributeList) getCompositeAttributes(selection[k]);
					if (currentHolder != null) {
						commonHolder = currentHolder;
						break;
					}
				}else {
					SolidContentInterface solid = selection[k].getDataByPointer();
					if(solid instanceof JalsaLioContent){
						JalsaLioContent textBox = (JalsaLioContent) solid;
						currentHolder = (AttributeList)getRunAttributes(textBox);
						commonHolder = currentHolder;
						break;
					}else{
						JComponent com = shapeMediator.getView().getComponent();
						if(com instanceof DocumentView){
							DocumentModel model = ((DocumentView) com).getDocument();
							// A non-group object whose content is not a text box returns at once,
							// with the character and paragraph attributes at its anchor offset in
							// the hosting document.
							long pos = TableIndexMapper.getOffset(model, selection[k]);
							CharFormat cf = model.getLeaf(pos).getAttributes();
							currentHolder = commonHolder == null ? new AttributeList() : commonHolder;
							return fillCellStyle((AttributeHolder) model.getAttributeHolder(), currentHolder, cf, model.getParagraph(pos).getAttributes());
						}
					}
				}
			}

			if(commonHolder == null)
				commonHolder = new AttributeList();

			// The merge starts again at k, the object that seeded commonHolder. Every later group
			// or text box is then merged into the common list.
			for (int i = k; i < selection.length; i++) {
				if(selection[i].isComposite()){
					currentHolder = (AttributeList) getCompositeAttributes(selection[i]);
					if (currentHolder != null) {
						commonHolder.merge(currentHolder);
					}
				}
				else {
					SolidContentInterface solid = selection[i].getDataByPointer();
					if (solid instanceof JalsaLioContent) {
						JalsaLioContent textBox = (JalsaLioContent) solid;
						commonHolder.merge((AttributeList) getRunAttributes(textBox));
					}
				}
			}

		} else {
			if (view != null) {
				long[] intervals = view.getSelectedRanges();
				commonHolder = collectRangeStyles(view, intervals);

			}
		}
		return commonHolder;
	}


	/**
	 * Returns null when no child of the group holds a text box. Otherwise it returns the merged
	 * run attributes of all text-box children.
	 */
	private static Object getCompositeAttributes(Object composite) {
		AttributeList commonHolder = new AttributeList();
		ISolidObject group = (ISolidObject)composite;
		ISolidObject[] objects = group.getObjects();
		if(objects == null)
			return null;

		int lastIndex = 0;
		boolean hasText = false;
		for (int i = 0; i < objects.length; i++) {
			lastIndex = i;
			SolidContentInterface solid = objects[i].getDataByPointer();
			if(solid instanceof JalsaLioContent){
				commonHolder = (AttributeList)getRunAttributes((JalsaLioContent)solid);
				hasText = true;
				break;
			}
		}

		// The merge pass starts at the first text-box child, which is read a second time.
		if(lastIndex != objects.length){
			for (int i = lastIndex; i < objects.length; i++) {
				SolidContentInterface solid = objects[i].getDataByPointer();
				if(solid instanceof JalsaLioContent){
					AttributeList holder = (AttributeList)getRunAttributes((JalsaLioContent)solid);
					commonHolder.merge(holder);
					hasText = true;
				}
			}
		}

		if(!hasText)
			return null;

		return commonHolder;
	}

	private static AttributeList getRunAttributes(JalsaLioContent textBox){
		AttributeList commonHolder = new AttributeList();
		long selStart = textBox.getSelectionStart();
		long selEnd = textBox.getSelectionEnd();
		// -1 from either end means the text box has no selection, so an empty list is returned.
		if (selStart != -1 && selEnd != -1) {
			// This builds a single range in the layout used by collectRangeStyles: count at [0],
			// bounds at [2] and [3], and [1] unused.
			long[] intervals = new long[4];
			intervals[0] = 1;
			int lf = 2, rt = 3;
			intervals[lf] = selStart;
			intervals[rt] = selEnd;
			commonHolder = (AttributeList)collectRangeStyles(textBox.getView(), intervals);
		}
		return commonHolder;
	}
}
