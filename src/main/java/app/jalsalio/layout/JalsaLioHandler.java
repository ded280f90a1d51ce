/*
 * Keeps character style marks in step with the caret and with edits inside JalsaLio text.
 * onChanged runs for document events and resolves the event range to a lower bound. Inside a
 * JalsaLio shape it turns single-character marks between levels 1 and 2 depending on whether they
 * lie in the selection. onEdited and onUndone clear marks through applyJalsaLioChange. All
 * positions and flags are static, so every handler instance shares them, and reset() returns them
 * to their unset values.
 */
package app.jalsalio.layout;

import app.text.model.doc.DocElement;
import core.editor.model.event.EditorEvent;
import core.editor.model.event.EditorFocusListener;
import app.document.listen.EditListener;
import app.document.model.DocumentModel;
import app.text.model.ParagraphElement;
import app.document.model.SectionRange;
import app.document.view.DocumentEvent;
import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.ribbon.state.AttributeUtils;
import app.core.cell.CellMergeUtil;
import app.jalsalio.layout.undo.AttributeChange;

import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

public class JalsaLioHandler implements EditListener, EditorFocusListener {

	/** The page whose node texts the handler hears. */
	private final IShapeMediator page;

	public JalsaLioHandler(IShapeMediator page) {
		this.page = page;
	}

	/**
	 * Static, so shared by all handlers; -1 means unset, and reset() puts startPos, endPos and
	 * rangeStart back to -1.
	 */
	private static long startPos = -1L;
	private static long endPos = -1L;
	private static long rangeStart = -1L;
	/**
	 * Read only by flushPending; reset() sets both to null.
	 */
	private static DocumentView cachedDocument;
	private static DocumentModel cachedHelper;
	/**
	 * True only while applyStyleRange repaints the view; isApplying() exposes it to other code.
	 */
	private static boolean clipping;
	/**
	 * Set while onChanged or flushPending writes style marks; onEdited and onUndone do nothing
	 * while it is set, so those writes are not cleared again.
	 */
	private static boolean onStateChanged;
	/**
	 * Range of the last event that got past the duplicate check; reset() sets both to -1.
	 */
	private static long lastStart = -1L;
	private static long lastEnd = -1L;

	@Override
	public void onChanged(DocumentEvent event) {
		// A full pass ends in reset(), which sets these to -1, so this only skips a repeat of an
		// event that stopped early further down.
		if (lastStart == event.getStart() && lastEnd == event.getEnd()) {
			return;
		}
		if (flushPending()) {
			return;
		}
		long start = event.getStart();
		long end = event.getEnd();
		lastStart = start;
		lastEnd = end;
		DocumentView docView = event.getView();

		DocumentModel docModel = docView.getDocModel();
		DocumentModel dm = docModel.getModel();

		// Lower end of the range, e.g. start 10 and end 4 give 4.
		rangeStart = start < end ? start : end;
		onStateChanged = true;
		DocElement element;
		if (start != end) {
			element = docModel.getElement(rangeStart);
		} else {
			// With a bare caret the mark is read from the character before it, so a caret at 7
			// looks at position 6.
			if (docView.getSelection().isEmpty()) {
				// 判断最后一个字符所在的级别
				rangeStart -= 1;
			}
			element = docModel.getElement(rangeStart);
		}
		int level = element == null ? -1 : dm.getLevel(element);
		// 保证smartart的字符上始终有 2
		if (level == 1) {
			applyStyleRange(docView, docModel, rangeStart, 2);
		}
		onStateChanged = false;

		// The event stops here without reset(), so lastStart and lastEnd still block an identical
		// event.
		long layoutId = AttributeUtils.getLayoutFlags(docView, lastStart);
		if (layoutId < 5764607523034234880L) {
			return;
		}

		ISolidObject object = CellMergeUtil.findShape(docModel, lastStart, true);
		if (object == null || !object.isJalsaLio()) {
			return;
		}
		// Widened to whole elements: a selection from 12 back to 5 gives the start of the element
		// at 5 and the end of the element at 12.
		startPos = lastStart < lastEnd ? lastStart : lastEnd;
		endPos = lastStart < lastEnd ? lastEnd : lastStart;
		startPos = docModel.getElementAt(startPos).getStartOffset(docModel);
		endPos = docModel.getElementAt(endPos).getEndOffset(docModel);
		// 按选区范围切换段内单字符的级别标记
		long pStart = docModel.getParaStart(lastStart);
		long pEnd = docModel.getParaEnd(lastStart);
		long cPos = pStart;
		boolean invalidate = false;
		// Notifications are off while marks change and are restored in finally, even if applying
		// fails.
		boolean bc = docModel.isNotifying();
		docModel.setNotifying(false);
		try {
			long selS = Math.min(lastStart, lastEnd);
			long selE = Math.max(lastStart, lastEnd);
			SectionRange range = new SectionRange();
			// Walks the caret's paragraph one element at a time, each step jumping to that
			// element's end.
			while (cPos < pEnd) {
				DocElement e = docModel.getElementAt(cPos);
				long nextPos = e.getEndOffset(docModel);
				int lv = dm.getStyle(e);
				// Only one-character elements with a positive style count. One outside the
				// selection goes from 2 to 1; one inside goes from 1 to 2. With a caret at 8,
				// element 8..9 is inside and element 7..8 is outside.
				if (nextPos - cPos == 1 && lv > 0) {
					if (selS != selE && (selS >= nextPos || selE <= cPos)
							|| selS == selE && (selS >= nextPos || selS < cPos)) {
						if (lv == 2) {
							dm.setRangeStyle(range, 1);
							docModel.applyAttr(cPos, 1, range);
							invalidate = true;
						}
					} else if (lv == 1) {
						dm.setRangeStyle(range, 2);
						docModel.applyAttr(cPos, 1, range);
						invalidate = true;
					}
				}
				cPos = nextPos;
			}
		} finally {
			docModel.setNotifying(bc);

		}
		// The view is refreshed only when at least one mark changed.
		if (invalidate) {
			docView.refreshView();
		}
		// Clears all shared state, so the next event is handled even if it has the same range.
		reset();
	}

	/**
	 * Styles from startPos to the end of the run that holds it, not from the run's start. Returns
	 * false and changes nothing when there is no run at startPos.
	 */
	private static boolean applyStyleRange(DocumentView docView, DocumentModel docModel, long startPos,
			int style) {

		DocElement style1 = docModel.getCharacterRun(startPos);
		if (style1 != null) {
			long runEnd = style1.getEnd(docModel);
			SectionRange range = new SectionRange();
			docModel.getModel().setRangeStyle(range, style);
			docModel.applyAttributeRange(startPos, runEnd - startPos, range);
			clipping = true;
			docView.repaint();
			clipping = false;
			return true;
		}
		return false;
	}

	public static boolean isApplying() {
		return clipping;
	}

	@Override
	public void onBeforeEdit(EditorEvent e) {
	}

	@Override
	public void onEdited(EditorEvent event) {
		if(event.getType() == 128) {
			return;
		}
		if (!onStateChanged) {
			applyJalsaLioChange(event, true);
		}
	}

	@Override
	public void onUndone(EditorEvent event) {
		if (!onStateChanged) {
			applyJalsaLioChange(event, false);
		}
	}

	@Override
	public void onRedone(EditorEvent event) {
	}

	/**
	 * 执行smartArt相关数据
	 * 
	 * @param event 事件封装
	 * @param isDo true 为编辑, false 为撤消
	 */
	private void applyJalsaLioChange(EditorEvent event, boolean isDo) {
		// Clears marks in two steps. Inside JalsaLio, it first clears the style at pos and at the
		// paragraph's first offset and records the selected object's text-change flag as an
		// undoable AttributeChange. It may then clear the whole character run at pos or at pos -
		// 1.
		long pos = event.getPos();
		DocumentModel history = event.getDoc();
		if(history.isUpdatesSuspended()){
			return;
		}
		DocElement el = history.getElementAt(pos);
		// An element whose style reads Integer.MIN_VALUE is left untouched.
		if (history.getModel().getStyle(el) == Integer.MIN_VALUE) {
			return;
		}

		boolean doc2smartArt = false;

		// Only an EditorView page can count as inside JalsaLio; any other page is handled as
		// outside.
		boolean inJalsaLio = page instanceof EditorView && DocumentModel.isInJalsaLio(((EditorView) page).getEditor(), pos);
		if (inJalsaLio) {
			IShapeMediator viewer = page;
			EditorView bv = (EditorView) viewer;
			// A read-only view ends the whole method, so the run clearing below is skipped too.
			if (bv.isReadOnly()) {
				return;
			}
			boolean bc = history.isNotifying();
			history.setNotifying(false);
			try {
				DocumentModel om = history.getModel();
				// 清除段落级别标记
				SectionRange range = new SectionRange();
				om.setRangeStyle(range, 0);
				history.applyAttr(pos, 1, range);
				history.applyParagraphAttributes(el.getStartOffset(history), 1, range);
				// 标记 JalsaLio 文本已改变
				ISolidObject[] so = viewer.getSelectedObjects();
				// Only when the first selected object has JalsaLio node type 4; with no selection
				// nothing is recorded.
				if (so != null && so.length > 0 && so[0].getJalsaLio_NodeType() == 4) {
					ISolidObject s = so[0];
					// The flag is read before setJalsaLioChangeText, so AttributeChange records
					// the value from before and after the change.
					int flag = s.getJalsaLioFlag();
					s.setJalsaLioChangeText(true);
					history.recordChange(new AttributeChange(s, flag, s.getJalsaLioFlag(),3));
				}

			} finally {
				history.setNotifying(bc);
			}
		}
		long lS = history.getParaStart(pos);
		DocumentModel dm = history.getModel();
		DocElement element = history.getElement(pos);
		int level = dm.getLevel(element);
		// The style is cleared when editing inside JalsaLio at any positive level, or when undoing
		// outside JalsaLio at level 1. Below, a level-2 character outside JalsaLio that is not a
		// space is added.
		boolean doAction = level > 0 && inJalsaLio && isDo || level == 1 && !inJalsaLio && !isDo;
		char c = history.getCharAt(pos);
		if (!doAction && !inJalsaLio && level == 2 && c != ' ') {
			doAction = true;
		}
		long runPos = pos;
		// Typing at a caret just after a marked character clears that character's run instead;
		// e.g. at 15, the run holding 14 is cleared when 14 has a positive level.
		if (inJalsaLio && !doAction && pos > lS) {
			DocElement prev = history.getElement(pos - 1);
			if (dm.getLevel(prev) > 0) {
				element = prev;
				runPos = pos - 1;
				doAction = true;
			}
		}
		if (doAction) {
			// Clears the whole run from its start, unlike applyStyleRange, which begins at the
			// given position.
			DocElement sr = history.getCharacterRun(runPos);
			if (sr != null) {
				boolean bc = history.isNotifying();
				history.setNotifying(false);
				try {
					long end = sr.getEnd(history);
					SectionRange range = new SectionRange();
					long start = sr.getStart(history);
					dm.setRangeStyle(range, 0);
					// the cleared style goes over the run and, with it, over the element's own set
					history.applyAttributeRange(start, end - start, range);
					doc2smartArt = true;
				} finally {
					history.setNotifying(bc);
				}
			}
		}
		// Shared state is reset only when a run was actually cleared.
		if (doc2smartArt) {
			reset();
		}
	}

	/**
	 * An instance method, but it clears the static range shared by every handler, so the next
	 * onChanged is not taken as a repeat.
	 */
	public void resetPending() {
		lastStart = -1;
		lastEnd = -1;
	}

	/**
	 * Runs only when a cached view with a selection and a cached model are both present. It lowers
	 * a level-2 mark at rangeStart, or at the character before it, to 1, then resets all shared
	 * state.
	 */
	public static boolean flushPending(){
		if(cachedHelper != null && cachedDocument != null && cachedDocument.getSelection() != null ){
			if(cachedHelper.getModel() == null) return false;
			onStateChanged = true;
			DocumentModel dm = cachedHelper.getModel();
			long start = rangeStart;
			DocElement element = rangeStart == -1 ? null : cachedHelper.getElement(start);
			int level = element == null ? -1 : dm.getLevel(element);
			boolean doDo = false;
			if(level == 2){
				doDo = true;
			}else if(element != null && cachedHelper.getParaStart(rangeStart) < rangeStart){
				start = rangeStart - 1;
				element = cachedHelper.getElement(start);
				level = element == null ? -1 : dm.getLevel(element);
				if(level == 2){
					doDo = true;
				}
			}
			if(doDo){
				applyStyleRange(cachedDocument, cachedHelper, start, 1);
			}
			endPos = Math.min(cachedHelper.getParaEnd(startPos), endPos);
			onStateChanged = false;
			reset();
		}
		return false;
	}

	/**
	 * Returns every static position to -1 and drops both cached objects; the handler calls this
	 * after a full onChanged pass and after clearing a run.
	 */
	public static void reset(){
		endPos = startPos = rangeStart = -1;
		lastStart = lastEnd = -1;
		cachedHelper = null;
		cachedDocument = null;
	}
	
}
