package app.sheet.style;
import app.core.view.DocumentView;
import app.core.view.BaseCommand;
import app.core.view.AppContext;
import app.core.util.CellMergeUtil;
import app.core.attr.SectionRange;
import app.ribbon.state.SymbolInsertHelper;
import app.ribbon.state.FontUtils;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.sheet.edit.layout.LayoutTree;
import app.sheet.edit.layout.TableIndexMapper;
import app.sheet.edit.TextTools;
import app.sheet.edit.field.FieldStringTable;
import app.sheet.edit.preview.SelectionPreview;
import app.sheet.edit.preview.PreviewKind;
import app.sheet.model.BorderLine;
import app.sheet.model.CellRange;
import app.sheet.model.AttributeHolder;
import app.sheet.model.DocumentUtil;
import app.sheet.model.BorderUtil;
import app.sheet.border.BorderInspector;
import app.editor.DoubleFormatter;
import app.common.cell.ColumnCellAttr;
import app.region.sync.notify.CommandNotifier;
import app.region.select.SelectionAdjuster;
import app.region.select.ParagraphLocator;
import app.doc.model.core.CharFormat;
import app.doc.model.core.DocumentModel;
import app.doc.model.core.DocElement;
import app.doc.layout.block.ParagraphBlock;

import emo.commonkit.font.FontFileParseKit;
import emo.commonkit.font.TextInserter;
import emo.commonkit.font.CharWidthUtil;
import emo.interfaces.graphics.ISolidObject;
import emo.net.co.ClipboardBridge;
import emo.system.AppWindow;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CellStyleReader extends BaseCommand {
	
	public static List getFullCellInfo(DocumentView view) {
		CellRange model = (CellRange) view.getModel();
		long t = view.getSelection().getDot();
		if (AttributeUtils.isObjectPosition(view.getContext(), t))
		{
			ISolidObject obj = CellMergeUtil.findSolidObject(view.getModel(), t, false, view.getSelection().getBias());
			if (obj != null)
				t = TableIndexMapper.getPosition(model, obj);
		}
		List infoList = (List)buildCellInfo(view, t);
		AttributeHolder attr = (AttributeHolder) model.getAttributeManager();
		CharFormat cf = model.getLeafAt(t).getAttributes();
		short[] charStyle = attr.getCharProperties(cf);
		short[] paraStyle = attr.getParaProperties(cf);
		infoList.add(8, attr.getAlignment(cf));
		infoList.add(9, attr.getSpaceBefore(paraStyle));
		infoList.add(10, attr.getLeftIndent(charStyle));
		infoList.add(11, attr.getRightIndent(charStyle));
		infoList.add(12, attr.getSpaceAfter(paraStyle));
		infoList.add(13, attr.getFirstLineIndent(charStyle));
		infoList.add(14, attr.getHangingIndent(charStyle));
		infoList.add(15, attr.getLineRule(model));
		infoList.add(16, attr.getLineSpacing(charStyle));
		boolean hasBorder = attr.findAttribute(cf, 144) >= 0;
		if (hasBorder) {
			hasBorder = checkBorderLines(model, view.getSelection().getDot(), true);
		}
		infoList.add(17, hasBorder);
		return infoList;
	}

	public static List getDefaultCellInfo(DocumentView view) {
		return buildCellInfo(view, -1L);
	}

	private static List buildCellInfo(DocumentView view, long t) {
		CellRange cellRange = (CellRange) view.getModel();
		Vector infoList = new Vector(18);
		AttributeHolder attr = (AttributeHolder) cellRange.getAttributeManager();
		CharFormat cf;
		short[] charStyle;
		if (t == -1) {
			t = view.getSelectionEnd();
			if (AttributeUtils.isObjectPosition(view.getContext(), t))
			{
				ISolidObject obj = CellMergeUtil.findSolidObject(view.getModel(), t, false, view.getSelection().getBias());
				if (obj != null)
					t = TableIndexMapper.getPosition(cellRange, obj);
			}
		}

		// positions in this band are resolved through the view instead of the model
		if (t >= 1152921504606846976L && t < 3458764513820540928L) {
			cf = AttributeUtils.getObjectLeaf(view, t).getAttributes();
		} else {
			cf = cellRange.getLeafAt(t).getAttributes();
		}

		charStyle = attr.getCharProperties(cf);
		ColumnCellAttr columnCell = attr.getColumnAttr(cf);
		int fillColor = AttributeUtils.getPositionType(t);
		if (fillColor != 1 && fillColor != 2) {
		  fillColor = hasBorders(cellRange, t) ? -1 : -2;
	    }
		int borderType = getBorderType(cellRange, t, Math.abs(fillColor) == 1);
		
		infoList.add(0, attr.getTextFlow(charStyle) == 0 ? 1 : 0);
		infoList.add(1, fillColor);
		infoList.add(2, columnCell);
		infoList.add(3, 1);
		infoList.add(4, true);
		infoList.add(5, view.getApp().getOptions().mode != 0);
		infoList.add(6, view.getApp().getOptions().mode != 0);
		infoList.add(7, borderType);
		return infoList;
	}

	public static boolean hasBorders(DocumentModel model, long pos) {
	    return checkBorderLines(model, pos, false);
	}

	public static boolean checkBorderLines(DocumentModel model, long pos, boolean b) {
		int index = model.getSectionIndex(pos);
		int firstCount = 0;
		int lastCount = 0;
		for (int i = 0; i <= 1; i++) {
			int firstParaIdx = DocumentUtil.getChildIndex(model, index, i, 102);
			DocElement el = model.getFirstChild(firstParaIdx);
			long start = el.getStart(model);
			long end = el.getEnd(model);
			AttributeHolder attr = (AttributeHolder) model.getAttributeManager();
			while (start < end) {
				el = model.getParagraphAt(start);
				if (el == null) {
					break;
				}

				if ((attr.getBorder(el)) != null) {
					if (BorderInspector.isVisible(model, el, true)) {
						firstCount++;
					}
				}
				start += el.getLength(model);
			}
			if (b) {
				DocElement el2 = model.getLastChild(DocumentUtil.getChildIndex(model, index, i, 103));
				long start2 = el2.getStart(model);
				long end2 = el2.getEnd(model);
				while (start2 < end2) {
					el2 = model.getParagraphAt(start2);
					if (el2 == null) {
						break;
					}

					if ((attr.getBorder(el2)) != null) {
						if (BorderInspector.isVisible(model, el2, true)) {
							lastCount++;
						}
					}
					start2 += el2.getLength(model);
				}
			}
		}
		return firstCount == 2 || lastCount == 2;
	}

	public static int getBorderType(DocumentModel model, long pos, boolean inside) {
		int index = model.getSectionIndex(pos);
		int borderType = -1;
		for (int i = 0; i <= 2; i++) {
			int firstParaIdx = DocumentUtil.getChildIndex(model, index, i, inside ? 102 : 103);
			DocElement cellEl = inside ? model.getFirstChild(firstParaIdx) : model.getLastChild(firstParaIdx);
			AttributeHolder attr = (AttributeHolder) model.getAttributeManager();
			long start = cellEl.getStart(model);
			long end = cellEl.getEnd(model);
			DocElement el = null;
			while (start < end) {
				el = model.getParagraphAt(start);
				if (el == null) {
					break;
				}

				if ((attr.getBorder(el)) != null) {
					if (BorderInspector.isVisible(model, el, true)) {
						BorderLine line = attr.getBorderLine(el);
						if (line != null) {
							int lineType = line.getType();
							if (lineType == 2147483646) {
								borderType = 0;
								break;
							} else if (lineType == 2147483645) {
								borderType = 2;
								break;
							} else if (lineType == 2147483644) {
								borderType = 1;
								break;
							} else if (lineType == 2147483643) {
								borderType = 3;
								break;
							} else if (lineType == 2147483642) {
								borderType = 4;
								break;
							} else {
								borderType = -1;
								break;
							}
						}
					}
				}
				start += el.getLength(model);
			}
		}
		if (borderType < 0) {
			borderType = 2;
		}
		return borderType;
	}

	public static void applyBorderSelection(DocumentView view, Object attrs, long pos, long end) {
		DocumentModel model = view.getModel();
		SectionRange sect = new SectionRange();
		AttributeHolder attr = (AttributeHolder) model.getAttributeManager();
		List attrVec = (List) attrs;
		ColumnCellAttr cell = (ColumnCellAttr) attrVec.get(2);
		attr.setColumnAttr(sect, cell);
		long start = AttributeUtils.lastPosition;
		long column = start != -1 && view.getApp().getOptions().mode != -1 ? AttributeUtils.lastPosition : pos;
		AttributeHolder campositeAttr = (AttributeHolder) view.getModel().getAttributeManager();
		boolean allBold = campositeAttr.isProtected(view.getModel().getLeafAt(column).getAttributes());
		attr.setProtected(sect, !cell.isEmpty());
		DocElement cellEls[] = DocumentUtil.getParagraphs(model, column, end);
		for (int i = 0; cellEls != null && i < cellEls.length; i++) {
			model.applyParagraphAttributes(cellEls[i].getStart(model), 1, sect);
		}
		if (!allBold && !cell.isEmpty() && view.getObjectLayer() != null) {
			ISolidObject[] objs = ((LayoutTree) view.getObjectLayer()).getSelectedObjects();
			if (objs != null && objs.length == 1) {
				int layoutType = objs[0].getLayoutType();
				if (layoutType == 6) {
					int objType = objs[0].getObjectType();
					if (objType == 0 || objType == 2) {
						view.getObjectLayer().deSelectAll();
						view.getSelection().setDot(column);
						view.getSelection().setMark(column);
					}
				}
			}
		}
	}

	public static List getFieldStrings(DocumentView view) {
		FieldStringTable fst = (FieldStringTable)view.getModel().getComponent(8);
		List strs = new ArrayList();
		strs.add(fst.getFieldNames());
		strs.add(fst.getFieldCodes());
		strs.add(fst.getFieldFormats());
		return strs;
	}

	public static long findStringPosition(DocumentView view, String s) {
		long startPos = view.getSelectionStart();
		long endPos = view.getSelectionEnd();
		DocumentModel di = view.getModel();
		if(startPos != endPos) {
			view.removeText(startPos, endPos - startPos);
		}

		FieldStringTable fst =(FieldStringTable)di.getComponent(8);
		return fst.insertField(s, startPos);
	}

	public static void insertSymbol(DocumentView view, String s, String symbol, boolean textMark)
	{
		view.getEditRecorder().begin(view, 1023);
		long pos = view.getSelectionStart();
		long endp = view.getSelectionEnd();
		TextInserter.insertSymbol(view, s, symbol, pos, endp, textMark);
		if (AppContext.isShared(view))
		    CommandNotifier.notifySymbol(view, s, symbol, textMark);
		view.getSelection().setDot(pos + symbol.length());

		AttributeUtils.refreshView(view);
		view.getEditRecorder().end(view, 15);
		view.setEditName("\u63d2\u5165\u7b26\u53f7");
		((BaseCellEditor)view).getActionRecorder().record(27, s, symbol, textMark);
		if (textMark)
		{
			SectionRange inherits = (SectionRange)view.getInputAttributes();
			inherits.removeAttribute(107);
			inherits.removeAttribute(106);
			inherits.removeAttribute(109);
		}
	}

	public static void insertSymbolAt(DocumentView view, long pos, String s, String symbol, boolean textMark)
	{
		TextInserter.insertSymbol(view, s, symbol, pos, pos, textMark);
		if (AppContext.isShared(view))
			CommandNotifier.notifySymbol(view, s, symbol, textMark);
		view.getSelection().setDot(pos + symbol.length());
		view.setEditName("\u63d2\u5165\u7b26\u53f7");
		if (textMark)
		{
			SectionRange inherits = (SectionRange)view.getInputAttributes();
			inherits.removeAttribute(107);
			inherits.removeAttribute(106);
			inherits.removeAttribute(109);
		}
	}

	public static Object getCommonAttributes(DocumentView view)
	{
		return captureCommonAttributes(view,
				view.getSelection().getMark(),
				view.getSelection().getDot());
	}

	public static boolean applyDefaultAttributes(DocumentView view, Object attributeValue) {
		Vector charVector = (Vector) attributeValue;
		return applyDefault(view, attributeValue, view.getSelection().getMark(), view.getSelection().getDot(), BaseCommand.combineFlags((Integer) charVector.get(5), (Integer) charVector.get(6)));
	}

	public static void applySelectionState(DocumentView view, Object param) {
		Vector paramVec = (Vector) param;
		int flag = ((Integer)paramVec.get(1)).intValue();
		int bufferType = ((Integer)paramVec.get(2)).intValue();
		CharFormat bufferAttr = view.getInputAttributes();

		insertAtSelection(view, view.getSelectionRanges(), flag, bufferType, bufferAttr);

		boolean previewFlag = view instanceof BaseCellEditor && ((BaseCellEditor)view).isPreviewing();
		if(previewFlag) {
			DocumentModel doc = view.getModel();
			SelectionPreview pre = ((BaseCellEditor)view).getPreview();
			ArrayList tempList = pre.getIndices();
			if(tempList.size() > 2 && flag != 2) {
				ArrayList componentList = new ArrayList();
				componentList.add(PreviewKind.COMMAND);
				int width = 23;
				componentList.add(width);
				ArrayList flagList = new ArrayList();
				flagList.add(flag);
				flagList.add(bufferType);
				componentList.add(flagList);
				long startPos = doc.getPositionMap().toPosition((Integer)tempList.get(0));
				long endPos = doc.getPositionMap().toPosition((Integer)tempList.get(1));
				long[] segs = {startPos, endPos};
				SymbolInsertHelper.INSTANCE.setActive(true);
				flagList.add(SymbolInsertHelper.INSTANCE.collectRanges(view, segs));
				try {
					ClipboardBridge.send(doc.getHandle(), 0, componentList, 0);
				} finally {
					ClipboardBridge.send(doc.getHandle(), 1, null, 0);
				}
				startPos = view.getSelectionStart();
				pre.setRange(startPos, startPos);
			}
		}
	}

	public static void insertAtSelection(DocumentView view, long[] pl, int flag, int flag2, CharFormat bufferAttr) {
		view.beginEdit();
		if (DocumentUtil.getRestriction(view.getSelection().getMark()) != 0) {
			view.endEdit();
			return;
		}
		DocumentModel model = view.getModel();
		long end = pl[2];
		long col = pl[3];
		long pos = end;
		if (SelectionAdjuster.isInRegion(view, pos) && flag != 2) {
			if (flag == 0) {
				ParagraphBlock header = ParagraphLocator.getBlock(pos, model);
				long paraPos = header.getLineAt(pos, model).getStart();
				long next = header.getBoundary(model, paraPos, true);
				TextTools.prepareInsert(view, next, false);
				model.insertBreak(next, bufferAttr, flag, flag2);
				pos = next + 1;
			} else if (flag == 1) {
				pos = view.getEditorManager().getController().insertBreak(view, true);
			} else if (flag2 == 0 || flag2 == 2 || flag2 == 3 || flag2 == 1) {
				ParagraphBlock header = ParagraphLocator.getBlock(pos, model);
				long paraPos = header.getLineAt(pos, model).getStart();

				ParagraphBlock header2 = ParagraphLocator.findBlock(paraPos, model);
				
				paraPos = header2 != null && paraPos != header2.getStart() ? ParagraphLocator.findBlock(paraPos, model).getBoundary(model, paraPos, false) :
						(header2 != null && header2.getParent() != null) ? ParagraphLocator.getBlock(paraPos, model).getStart() : paraPos;

				TextTools.prepareInsert(view, paraPos, false);
				model.insertBreak(paraPos, bufferAttr, flag, flag2);
				pos = paraPos + 1;
			}
			view.endEdit();
			view.getSelection().moveDot(pos, false);
			return;
		}
		if (flag != 0 && flag != 1) {
			if (flag != 2 && end == col) {
				pos = FontUtils.adjustInsertPosition(view, pos);
				col = pos;
			}
		} else if ((pos != model.getParagraphAt(pos).getStart(model)) && 
				! AttributeUtils.isParagraphEnd(view.getText(pos - 1, 1).charAt(0))) {
			if (end == col) {
				pos = FontUtils.adjustInsertPosition(view, pos);
				col = pos;	
			}
			
			view.insertText(pos, "\n", bufferAttr);
			pos++;
		}
		SectionRange section = null;
		int regionType = SelectionAdjuster.getRegionType(view);
		
		long shift = 0;
		boolean flagBit = SelectionAdjuster.isRegionSelected(view);
		if (flagBit
				&& (regionType == 2 || regionType == 4) && flag == 2) {
			shift = ParagraphLocator.findBlock(pos, model).getRowAt(pos, model).getEnd() - pos;
		} else if (!flagBit && flag != 3) {
			shift = col - pos;
		}

		view.removeText(pos, shift);

		TextTools.prepareInsert(view, pos, false);
		view.getSelection().setDot(pos);
		if (AppContext.isShared(view) == false)
			bufferAttr = view.getInputAttributes();
		model.insertBreak(pos, bufferAttr, flag, flag2);

		boolean complete = true;
		if (flag == 0) {
			if (model instanceof CharFormat) {
				complete = model.getAttributeManager().isComplete((CharFormat) model);
			}
			if (!complete) {
				view.insertText(pos + 1, "\n", bufferAttr);
				section = (SectionRange) view.createAttributes();
				model.getAttributeManager().setPageBreak(section, false);
				model.applyAttributes(pos, 1, section);
			}
		}
		view.endEdit();
		if (!complete) {
			view.getSelection().moveDot(pos + 2, false);
		} else {
			view.getSelection().moveDot(pos + 1, false);
		}
		view.getObjectLayer().deSelectAll();
		
		if (AppContext.isShared(view))
			CommandNotifier.notifyBreak(view, flag, flag2);
	}

	public static Vector getFormatChoices(DocumentView view) {
		AppWindow app = view.getApp();
		Vector cellAttrVec = new Vector(4);
		cellAttrVec.add(0, Integer.valueOf(getInputFormatCode(view)));
		cellAttrVec.add(1, app.getResources().getArrayValue(0, 36, 1));
		cellAttrVec.add(2, app.getResources().getArrayValue(0, 36, 0));
		return cellAttrVec;
	}

	public static int getInputFormatCode(DocumentView view) {
		if (view == null) {
			return 1;
		}
		SectionRange st = (SectionRange)view.getInputAttributes();
		DocumentModel di = view.getModel();
		boolean b = false;
		if (BorderUtil.hasAttribute(st, 106, di)) {
			String fontName = di.getAttributeManager().getFontName(st);
			b = FontFileParseKit.isCJKFont(fontName);
		} else {
			String s = null;
			long startPos = view.getSelectionStart();
			long endPos = view.getSelectionEnd();
			if(startPos == endPos) {
				DocElement docEl = DocumentUtil.getParagraph(di, startPos);
				if(docEl == null || docEl.getStart(di) == startPos) {
					s = view.getText(startPos, 1);
				} else {
					s = view.getText(startPos - 1, 1);
				}
				
			} else {
				s = view.getText(startPos, endPos - startPos);
			}
			if (startPos == endPos && s != null &&
			      (s.equals("\n") || s.equals("\r") || s.equals(String.valueOf('\u0008')) ||
			              (AttributeUtils.isCellEnd(view, startPos) && s.equals(String.valueOf('\u0007')))))
			{
				b = true;
			}
			else
			{
				b = s == null ? false : CharWidthUtil.isFullWidth(s.charAt(0), true);
			}
		}
		return b ? -1 : -2;
	}

	public static String[] getNumberFormats(DocumentView view, int state) {
		AppWindow app = view.getApp();
		boolean loadMatched = app.getLanguageSupport().isSupported(app.getResources().getLanguage());
		return getFormatStrings(state, loadMatched);
	}

	public static String[] getFormatStrings(int state, boolean loadMatched) {
		String[] formatStrings = BaseCommand.getFormatPatterns(state);
		double num = DoubleFormatter.getSample(loadMatched);
		String[] strings = new String[formatStrings.length];
		for(int i= 0; i < formatStrings.length; i++) {
			strings[i] = CellMergeUtil.formatNumber(num, formatStrings[i]);
		}
		return strings;
	}

	public static Vector getDateFormatInfo(DocumentView view, int choice) {
		boolean input;
		SectionRange st = (SectionRange)view.getInputAttributes();
		AppWindow app = view.getApp();
		DocumentModel di = view.getModel();
		if (BorderUtil.hasAttribute(st, 106, di)) {
			String fontName = di.getAttributeManager().getFontName(st);
			input = FontFileParseKit.isCJKFont(fontName);
		} else {
			String s = view.getText(view.getSelectionStart() - 1, 1);
			if(s == null) {
				s = view.getText(view.getSelectionStart(), 1);
			}
			if (s != null && (s.equals("\n") || s.equals("\r")))
			{
				input = true;
			}
			else
			{
				input = s == null ? false : CharWidthUtil.isFullWidth(s.charAt(0), false);
			}
		}

		int input_method = input ? -1 : -2;

		Object dateFormat = null;
		boolean timeFormats = choice == 1;
		switch (input_method) {
		case -2:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 2);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 3);
			}
			break;
		case -1:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 4);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 5);
			}
			break;
		case 0:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 2);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 3);
			}
			break;
		case 1:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 4);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 5);
			}
			break;
		case 2:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 6);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 7);
			}
			break;
		case 3:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 8);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 9);
			}
			break;
		case 4:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 10);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 11);
			}
			break;
		case 5:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 12);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 13);
			}
			break;
		case 6:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 14);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 15);
			}
			break;
		case 7:
			if (!timeFormats) {
				dateFormat = app.getResources().getArrayValue(0, 36, 16);
			} else {
				dateFormat = app.getResources().getArrayValue(0, 36, 17);
			}
			break;
		default:
			break;
		}

		String dateFormatString;
		if (dateFormat != null && dateFormat instanceof String) {
			dateFormatString = (String) dateFormat;
		} else if (!timeFormats) {
			dateFormatString = "M/d/yyyy";
		} else {
			dateFormatString = "HH:mm";
		}

		Vector dateFormatInfo = new Vector(5);
		dateFormatInfo.add(0, Integer.valueOf(input_method));
		dateFormatInfo.add(1, Boolean.valueOf(true));
		dateFormatInfo.add(2, dateFormatString);
		dateFormatInfo.add(3, Boolean.valueOf(false));
		dateFormatInfo.add(4, Integer.valueOf(choice));
		return dateFormatInfo;
	}

}
