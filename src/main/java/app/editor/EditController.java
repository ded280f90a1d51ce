/*
 * Keeps one undo history per application window and records each change of a book shown in it as a
 * named step. of makes the history on first request, hooks the window's Undo and clipboard
 * commands and caches the history weakly; attach makes it a book's recorder, and record opens an
 * edit tagged with a two-letter prefix plus the document name. The removal and rename methods
 * search those tags in the shared edits vector and keep position aligned with it. stepForward and
 * stepBackward replay steps with painting suspended, and most methods that change the history end
 * by refreshing the owner's command router.
 */
package app.editor;

import app.base.edit.ResourceLoader;
import app.core.model.ApplicationHost;
import app.document.model.DocumentModel;

import app.editor.locale.ListSeparators;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;

import emo.doors.DocumentContext;
import emo.doors.DrawObject;
import emo.doors.table.EditLog;
import emo.doors.table.EditRecord;
import emo.doors.table.UndoEdit;
import emo.system.AppWindow;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

public class EditController extends ResourceLoader implements ApplicationHost.EditRecorder {

	/**
	 * Their letters, in this order, make the "cn" prefix that record puts before a document name;
	 * removeTyped matches its first letter, 'c'.
	 */
	public static char KIND_CHAR = 'c';
	public static char KIND_NAME = 'n';

	public EditController(AppWindow parent, int digit) {
		super(parent, 0, digit);
	}

	/**
	 * Keys are held weakly by the WeakHashMap and values through WeakReference, so the map keeps
	 * neither a window nor its history alive; a history nobody else holds can be collected, and of
	 * then builds a new one.
	 */
	private static final Map<AppWindow, WeakReference<EditController>> histories = new WeakHashMap<AppWindow, WeakReference<EditController>>();

	/**
	 * The undo history of the window, made when first asked for.
	 */
	public static synchronized EditController of(AppWindow window) {
		WeakReference<EditController> ref = histories.get(window);
		EditController history = ref == null ? null : ref.get();
		// Listeners are added only when the window has no entry at all, so a window gets them on
		// its first call; when only the referenced history was collected, the block is skipped and
		// just a new history is made below.
		if (ref == null) {
			AppWindow w = window;
			// the window's Undo command (37) takes back the last step of the sheet in the current frame
			w.getCommandRouter().addListener(37, e -> w.getDispatcher() instanceof SheetPane && ((SheetPane) w.getDispatcher()).getActiveEditor().undo());
			// Copy (20), Cut (21), Paste (22) and Select All (40) go through the window's clipboard to the sheet shown
			for (int id : new int[]{20, 21, 22, 40}) {
				// One lambda serves all four ids by passing e.id on; it returns false and does
				// nothing when the sheet view is not a CellEditor.
				w.getCommandRouter().addListener(id, e -> w.getSheetView() instanceof CellEditor && ((CellEditor) w.getSheetView()).clipboardCommand(w, e.id));
			}
		}
		// History is null on the first call or after its reference was cleared; either way a new
		// one is made with 100 and cached.
		if (history == null) {
			history = new EditController(window, 100);
			histories.put(window, new WeakReference<EditController>(history));
		}
		return history;
	}

	/**
	 * Makes the window's history record the changes of the book shown in it.
	 */
	public static void attach(AppWindow window, ApplicationHost book) {
		// of either reuses the window's history or creates it, so several books attached to one
		// window share one history.
		book.setEditRecorder(of(window));
	}

	/**
	 * Records a change of the book as one step, named after the book's document.
	 */
	@Override
	public synchronized void record(ApplicationHost book, UndoEdit edit, String name) {
		// Falls back to the book's own name; if several registered documents have this book as
		// format, the last one in the registry wins.
		String document = book.getName();
		for (Object o : owner.getDoorRegistry().getDocuments()) {
			DocumentContext d = (DocumentContext) o;
			if (d.getFormat() == book) {
				document = d.getFileName();
			}
		}
		// The tag is "cn" plus the document, e.g. "cnBudget"; later lookups strip the first two
		// characters with substring(2) to get "Budget" back.
		beginEdit(0, new String[]{"cn" + document});
		addEdit(edit);
		// applyCurrent closes the open edit and stores it as one step under the given name.
		applyCurrent(name);
	}

	@Override
	public boolean undo(ApplicationHost book, int steps) {
		// Undo is served by stepForward and redo by stepBackward.
		return stepForward(book, steps);
	}

	@Override
	public boolean redo(ApplicationHost book, int steps) {
		return stepBackward(book, steps);
	}

	@Override
	public synchronized void reset() {
		// The command router is refreshed after the base reset so commands reflect the changed
		// history.
		super.reset();
		owner.getCommandRouter().refresh();
	}

	@Override
	public synchronized void removeByName(String fontName) {
		// A flags value of -1 has bit 2 set, so removeEntry refreshes commands here just as with
		// 2, unless a batch is open.
		removeEntry(fontName, -1);
	}

	public synchronized void removeWithRefresh(String fontName, int styleFlags) {
		// The style flags are passed as removeMatching's type and become the tag's kind character.
		removeMatching(fontName, styleFlags, 2);
	}

	@Override
	public synchronized void removeSilently(String fontName, int styleFlags) {
		// -1 also has bit 2 set, so this refreshes under the same condition as removeWithRefresh.
		removeMatching(fontName, styleFlags, -1);
	}

	public synchronized void renameEntry(String oldName, String newName) {
		// Equal names would rewrite every tag to itself, so nothing is done.
		if (oldName.equals(newName))
			return;
		for (int i = edits.size() - 1; i >= 0; --i) {
			EditRecord info = (EditRecord) edits.get(i);
			if (info != null) {
				String[] fontNames = info.getNames();
				if (fontNames != null) {
					int flag = fontNames.length;
					boolean changed = false;
					for (int k = flag - 1; k >= 0; --k) {
						// Only the text after the two-letter prefix is compared; on a match the
						// prefix is kept and the name replaced, e.g. "cnOld" becomes "cnNew".
						if (fontNames[k].substring(2).equals(oldName)) {
							fontNames[k] = new StringBuilder(
									String.valueOf(fontNames[k].substring(0,
											2))).append(newName)
									.toString();
							changed = true;
						}
					}
					if (changed) {
						// Names are written back through setNames only when at least one tag
						// changed.
						info.setNames(fontNames);
					}
				}
			}
		}
	}

	public synchronized void removeEntry(String name, int flags) {
		// Iterating from the end lets removeElementAt run without shifting records not yet
		// visited.
		for (int i = edits.size() - 1; i >= 0; --i) {
			EditRecord info = (EditRecord) edits.get(i);
			if (info == null)
				continue;
			String[] fontNames = info.getNames();
			if (fontNames == null)
				continue;
			for (int k = fontNames.length - 1; k >= 0; --k) {
				if (fontNames[k].substring(2).equals(name)) {
					// A record is discarded and removed once, at its first matching tag; the break
					// stops checking its other names.
					info.discard();
					edits.removeElementAt(i);
					// Records before the current position shift it down by one, so position keeps
					// pointing at the same record after the removal.
					if (i < position) {
						position--;
					}
					break;
				}
			}
		}
		// Clamps position so it never stays below 0.
		position = position < 0 ? 0 : position;

		// Commands are refreshed only when bit 2 is set and no batch is open (batchLevel 0).
		if (((flags & 2) > 0) && (batchLevel == 0))
			owner.getCommandRouter().refresh();
	}

	public synchronized void removeTyped(String name, int type) {
		int editCount = edits.size();
		// The full match is the type as a character followed by the name, e.g. type 'n' and
		// "Budget" give "nBudget", which matches the tag "cnBudget".
		String fullName = new StringBuilder(String.valueOf((char) type))
				.append(name).toString();
		for (int i = editCount - 1; i >= 0; --i) {
			EditRecord edit = (EditRecord) edits.get(i);
			// Unlike removeEntry, neither the record nor its names are checked for null here.
			String[] fontNames = edit.getNames();

			for (int k = fontNames.length - 1; k >= 0; --k) {
				if ((fontNames[k].substring(0, 1).equals("c"))
						&& (fontNames[k].substring(1).equals(fullName))) {
					edit.discard();
					edits.removeElementAt(i);
					if (i < position) {
						position--;
					}
					break;
				}
			}
		}

		// Commands are refreshed after every call, whatever was removed.
		owner.getCommandRouter().refresh();
	}

	private synchronized void removeMatching(String name, int type, int flags) {
		int editCount = edits.size();
		String fullName = new StringBuilder(String.valueOf((char) type))
				.append(name).toString();
		for (int i = editCount - 1; i >= 0; --i) {
			EditRecord edit = (EditRecord) edits.get(i);
			String[] fontNames = edit.getNames();

			for (int k = fontNames.length - 1; k >= 0; --k) {
				// The first character of the tag is ignored, so a tag with any leading letter
				// followed by type and name matches.
				if (fontNames[k].substring(1).equals(fullName)) {
					edit.discard();
					edits.removeElementAt(i);
					if (i < position) {
						position--;
					}
					break;
				}
			}
		}

		if (((flags & 2) > 0) && (batchLevel == 0))
			owner.getCommandRouter().refresh();
	}

	/**
	 * Runs that many steps through the undo path, clamped to the record count; values below 1
	 * return false. If a step fails, false is returned and steps already applied stay applied.
	 */
	public synchronized boolean stepForward(ApplicationHost host, int steps) {
		// Counts below 1 do nothing; larger counts are clamped to the number of records, e.g. 5
		// with 3 records gives 3.
		if (steps < 1) {
			return false;
		}
		if (steps > edits.size()) {
			steps = edits.size();
		}
		// All steps but the last run here, without setUndoing, so only the final step is made with
		// the host marked.
		for (int i = 0; i < steps - 1; i++) {
			if (multiDocument) {
				EditRecord edit = nextUndoEdit();
				if (edit == null) {
					return false;
				}
				ApplicationHost doc = findDocument(edit);
				// The document is kept from painting while its step is applied and marked
				// modified; finally restores its earlier paint state even if undoEdit throws.
				boolean wasPaintEnabled = true;
				if (doc != null) {
					wasPaintEnabled = doc.isPaintEnabled();
					doc.setPaintEnabled(false);
					doc.setModified(true);
				}
				try {
					// A successful step continues, so in multi-document mode super.undo is never
					// reached in the same pass.
					if (undoEdit(edit))
						continue;
					return false;
				} finally {
					if (doc != null)
						doc.setPaintEnabled(wasPaintEnabled);
				}
			}
			if (!super.undo()) {
				return false;
			}
		}
		// The host is marked as undoing only around the last step, and every return path below
		// clears the mark.
		host.setUndoing(true);
		if (multiDocument) {
			EditRecord edit = nextUndoEdit();
			if (edit == null) {
				host.setUndoing(false);
				return false;
			}
			ApplicationHost doc = findDocument(edit);
			boolean wasPaintEnabled = true;
			if (doc != null) {
				wasPaintEnabled = doc.isPaintEnabled();
				doc.setPaintEnabled(false);
				doc.setModified(true);
			}
			try {
				if (!undoEdit(edit)) {
					host.setUndoing(false);
					return false;
				}
			} finally {
				if (doc != null) {
					doc.setPaintEnabled(wasPaintEnabled);
				}
			}
		} else if (!super.undo()) {
			host.setUndoing(false);
			return false;
		}
		host.setUndoing(false);
		// The router is refreshed only after all steps succeed; an early false skips it.
		owner.getCommandRouter().refresh();
		return true;
	}

	/**
	 * Mirrors stepForward with nextRedoEdit, redoEdit and super.redo in place of the undo calls:
	 * same clamping, paint suspension and host marking.
	 */
	public synchronized boolean stepBackward(ApplicationHost host, int steps) {
		if (steps < 1) {
			return false;
		}
		if (steps > edits.size()) {
			steps = edits.size();
		}
		for (int i = 0; i < steps - 1; i++) {
			if (multiDocument) {
				EditRecord edit = nextRedoEdit();
				if (edit == null) {
					return false;
				}
				ApplicationHost doc = findDocument(edit);
				boolean wasPaintEnabled = true;
				if (doc != null) {
					wasPaintEnabled = doc.isPaintEnabled();
					doc.setPaintEnabled(false);
					doc.setModified(true);
				}
				try {
					if (redoEdit(edit))
						continue;
					return false;
				} finally {
					if (doc != null)
						doc.setPaintEnabled(wasPaintEnabled);
				}
			}
			if (!super.redo()) {
				return false;
			}
		}
		host.setUndoing(true);
		if (multiDocument) {
			EditRecord edit = nextRedoEdit();
			if (edit == null) {
				host.setUndoing(false);
				return false;
			}
			ApplicationHost doc = findDocument(edit);
			boolean wasPaintEnabled = true;
			if (doc != null) {
				wasPaintEnabled = doc.isPaintEnabled();
				doc.setPaintEnabled(false);
				doc.setModified(true);
			}
			try {
				if (!redoEdit(edit)) {
					host.setUndoing(false);
					return false;
				}
			} finally {
				if (doc != null) {
					doc.setPaintEnabled(wasPaintEnabled);
				}
			}
		} else if (!super.redo()) {
			host.setUndoing(false);
			return false;
		}
		host.setUndoing(false);
		owner.getCommandRouter().refresh();
		return true;
	}

	/**
	 * Returns the format of the first tag whose name, after its two-letter prefix, finds a book
	 * with a non-null format; null when names are null or none match.
	 */
	private ApplicationHost findDocument(EditRecord info) {
		String[] names = info.getNames();
		if (names == null) {
			return null;
		}
		for (String name : names) {
			name = name.substring(2);
			DocumentContext data = owner.getDoorRegistry().findBook(name);
			ApplicationHost doc = null;
			if (data != null) {
				doc = data.getFormat();
			}
			if (doc != null) {
				return doc;
			}
		}

		return null;
	}

	/**
	 * Types 0 and 3 quote the text after the cell reference; type 1 and any other type leave the
	 * text out and use fixed phrases.
	 */
	public static String describeInsert(String text, int row, int col, int type) {
		if (type == 0) {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(row, col))
					.append(" ").append("中键入").append("“").append(text)
					.append("”").toString();
		} else if (type == 3) {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(row, col))
					.append(" ").append("中插入").append("“").append(text)
					.append("”").toString();
		} else if (type == 1) {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(row, col))
					.append(" ").append("中插入图片").toString();
		} else {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(row, col))
					.append(" ").append("中插入多媒体").toString();
		}
	}

	/**
	 * Same phrases as describeInsert, with the start and end references joined by ':'.
	 */
	public static String describeInsertRange(String text, int startRow,
			int startCol, int endRow, int endCol, int type) {
		if (type == 0) {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(startRow, startCol))
					.append(":").append(TextMatcher.toReference(endRow, endCol)).append(" ")
					.append("中键入").append("“").append(text).append("”")
					.toString();
		} else if (type == 3) {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(startRow, startCol))
					.append(":").append(TextMatcher.toReference(endRow, endCol)).append(" ")
					.append("中插入").append("“").append(text).append("”")
					.toString();
		} else if (type == 1) {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(startRow, startCol))
					.append(":").append(TextMatcher.toReference(endRow, endCol)).append(" ")
					.append("中插入图片").toString();
		} else {
			return (new StringBuilder("在 ")).append(TextMatcher.toReference(startRow, startCol))
					.append(":").append(TextMatcher.toReference(endRow, endCol)).append(" ")
					.append("中插入多媒体").toString();
		}
	}

	/**
	 * References are joined with the locale's list separator from ListSeparators; each selection
	 * adds its start cell, and its end cell after ':' when it spans more than one cell.
	 */
	public static String describeInsertList(String text, Vector selections,
			int type) {
		StringBuffer rangeString = new StringBuffer();
		int selectionCount = selections.size();
		for (int i = 0; i < selectionCount; ++i) {
			if (i != 0) {
				rangeString.append(ListSeparators.getListSeparator());
			}
			DrawObject sel = (DrawObject) selections.get(i);
			rangeString.append(TextMatcher.toReference(sel.getStartRow(), sel.getStartColumn()));
			// A single cell (1 row and 1 column) gives one reference; a 2x3 block gives start:end.
			if ((sel.getRowCount() != 1) || (sel.getColumnCount() != 1)) {
				rangeString.append(":");
				rangeString.append(TextMatcher.toReference(sel.getEndRow(), sel.getEndColumn()));
			}
		}
		if (type == 0) {
			return (new StringBuilder("在 ")).append(rangeString).append(" ")
					.append("中键入").append("“").append(text).append("”")
					.toString();
		} else if (type == 3) {
			return (new StringBuilder("在 ")).append(rangeString).append(" ")
					.append("中插入").append("“").append(text).append("”")
					.toString();
		} else if (type == 1) {
			return (new StringBuilder("在 ")).append(rangeString).append(" ")
					.append("中插入图片").toString();
		} else {
			return (new StringBuilder("在 ")).append(rangeString).append(" ")
					.append("中插入多媒体").toString();
		}
	}

	@Override
	public void applyCurrent(String fontName) {
		// When not recording, nothing is stored and the pending count is cleared.
		if (!isRecording()) {
			pendingCount = 0;
			return;
		}

		if (currentEdit != null) {
			// The open edit is ended, then wrapped in an EditLog that holds it as its only member.
			currentEdit.end();
			String[] names = currentEdit.getNames();
			if (names != null) {
				String name = names[0].substring(2);
				DocumentContext data = owner.getDoorRegistry().findBook(name);
				if (data == null) {
					data = owner.getDoorRegistry().getActiveDocument();
				}
				EditLog stepLog = new EditLog();
				stepLog.addEdit(currentEdit);
				stepLog.end();
				// Kind and names are copied so tag searches and findDocument still see the
				// document tag on the wrapping log.
				stepLog.setKind(currentEdit.getKind());
				stepLog.setNames(currentEdit.getNames());
				currentEdit = stepLog;
			}
		}
		// The base class stores currentEdit, which is now the log, as the named step.
		super.applyCurrent(fontName);
		owner.getCommandRouter().refresh();
	}

	@Override
	public void finishEdit(String fontName, String styleName, long fontSize,
			boolean bitmapToRemove, EditRecord info) {
		if (!isRecording()) {
			pendingCount = 0;
			return;
		}

		if (currentEdit != null) {
			currentEdit.end();
			String[] names = currentEdit.getNames();
			if (names != null) {
				String name = names[0].substring(2);
				DocumentContext data = owner.getDoorRegistry().findBook(name);
				if (data == null) {
					data = owner.getDoorRegistry().getActiveDocument();
				}
				EditLog stepLog = new EditLog();
				stepLog.addEdit(currentEdit);
				// Unlike applyCurrent, the extra record info, when given, joins the log after the
				// open edit, so both are undone as one step.
				if (info != null) {
					stepLog.addEdit(info);
				}
				stepLog.end();
				stepLog.setKind(currentEdit.getKind());
				stepLog.setNames(currentEdit.getNames());
				currentEdit = stepLog;
			}
		}
		super.finishEdit(fontName, styleName, fontSize, bitmapToRemove, info);
		owner.getCommandRouter().refresh();
	}

	@Override
	public void onRemoveRequest(DocumentModel arg0, String arg1, int arg2) {
		removeSilently(arg1, arg2);
	}
}
