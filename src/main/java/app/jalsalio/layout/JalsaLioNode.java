/*
 * Builds a Swing tree of JalsaLio nodes whose text, clipboard copy and shape properties live in a
 * Hashtable keyed by small ints. The construction mode decides how that table is used. Mode 0 has
 * no table. Mode 2 gets its text from the document through update and loadText. Any other nonzero
 * mode is filled with shape properties by fillAttributes, which needs a LayoutTree root. When a
 * mode-2 node is shared, loadText splits its text by element rank into extra sibling and child
 * nodes without user objects. Each node that holds text also keeps a slot in the document's index
 * table, which isExpandable uses to find its text again.
 */
package app.jalsalio.layout;

import app.text.model.doc.DocElement;
import app.text.model.data.DataPointer;
import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.document.view.DocumentView;
import app.editor.MainFrame;
import app.editor.PropertyAccessor;
import app.editor2.GeometryUtil;
import app.model.shape.JalsaLioShape;
import app.textedit.clip.transfer.ClipTransfer;

import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.link.ClipItem;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for one JalsaLio element. Its text, clip and shape properties are kept in an attribute
 * table.
 */
public class JalsaLioNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 4549420829397183849L;
	/**
	 * Keys are negative so they never clash with the property keys 0 to 14 that fillAttributes
	 * stores.
	 */
	protected static final int KEY_TEXT = -1;
	protected static final int KEY_CLIP = -2;
	protected static final int KEY_BOTTOM = -5;
	protected static final int KEY_RIGHT = -6;
	protected static final int KEY_LEFT = -7;
	protected static final int KEY_TOP = -8;
	protected static final int KEY_FLAG = -9;
	protected static final int KEY_TYPE = -10;
	protected static final int KEY_INDEXES = -11;

	/**
	 * The two change keys are stored only when the object reports JalsaLio change 6 or 7.
	 */
	protected static final int KEY_CHANGE_FLAG = -12;
	protected static final int KEY_CHANGE_6 = -3;
	protected static final int KEY_CHANGE_7 = -4;
	/**
	 * Set at construction and by update in mode 2; when true, loadText splits the text into
	 * several nodes.
	 */
	private boolean shared;
	private boolean textBreak;
	private boolean dirty;
	/**
	 * Slot in the document's index table, -1 when none; applyRange releases the old slot before
	 * taking a new one.
	 */
	private int index = -1;
	private int nodeType;
	/**
	 * With mode 0 the attribute table stays null, so getText returns null and setText and
	 * setClipItem do nothing.
	 */
	private int mode;
	private int jalsaLioNodeType;
	/**
	 * Rank this node stands for; update and refresh keep it when given -1.
	 */
	private int level;
	private boolean expandable = true;
	/**
	 * Set by loadText and cleared by clearDocument; while set, isExpandable reads the document
	 * instead of the stored flag.
	 */
	private DocumentModel contentHandler;
	private int columnNumber;
	private Hashtable attributes;

	public JalsaLioNode() {
		super();
	}

	/**
	 * @return the index of the first child of {@code parent}, from {@code start} on, whose object
	 *         has the JalsaLio node type {@code type}; -1 when there is none.
	 */
	public static int findChildIndex(JalsaLioNode parent, int type, int start) {
		// A null parent counts as childless and a negative start is taken as 0.
		int count = parent == null ? 0 : parent.getChildCount();
		for (int i = Math.max(0, start); i < count; i++) {
			if (((JalsaLioNode) parent.getChildAt(i)).getJalsaLioNodeType() == type) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * userObject must not be null here, because its column is read before delegating.
	 */
	public JalsaLioNode(int mode, ISolidObject userObject) {
		this(mode, userObject, userObject.getColumnNumber(), false, 0, false);
	}

	/**
	 * Accepts a null object, in which case the column is -1.
	 */
	public JalsaLioNode(int mode, ISolidObject userObject, boolean shared,
			int level) {
		this(mode, userObject, userObject == null ? -1 : userObject
				.getColumnNumber(), shared, level, false);
	}

	public JalsaLioNode(int mode, ISolidObject userObject, boolean shared,
			int level, boolean level_) {
		this(mode, userObject, userObject.getColumnNumber(), shared, level,
				level_);
	}

	public JalsaLioNode(int mode, ISolidObject userObject, int column,
			boolean shared, int level, boolean level_) {
		super();
		this.mode = mode;
		this.level = level;
		this.shared = shared;
		setNodeData(userObject, column);
		// Mode 2 gets an empty table that update fills later; mode 0 gets none.
		if (mode != 0) {
			attributes = new Hashtable();
			if (mode != 2) {
				// During construction the node has no parent and is its own root. fillAttributes
				// therefore returns early unless this node is itself a LayoutTree with an object.
				fillAttributes(userObject);
			}
		}
	}

	/**
	 * A null object makes the node type 4, which isJalsaLioRoot treats as a root, with nodeType -1
	 * and the given column. textBreak starts true for node types 3 and 4.
	 */
	private void setNodeData(ISolidObject userObject, int column) {
		if (userObject != null) {
			jalsaLioNodeType = userObject.getJalsaLio_NodeType();
			nodeType = userObject.getNodeType();
			columnNumber = userObject.getColumnNumber();
		} else {
			jalsaLioNodeType = 4;
			nodeType = -1;
			columnNumber = column;
		}
		textBreak = nodeType == 3 || nodeType == 4;
		setUserObject(userObject);
		this.dirty = false;
	}

	/**
	 * 获取所在树中 JalsaLioRoot 的column
	 */
	protected int getBaseColumn() {
		// The root must be a LayoutTree, or the cast throws ClassCastException.
		return ((LayoutTree) getRoot()).getBase();
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	protected void markDirty() {
		this.dirty = true;
	}

	public int getNodeLevel() {
		return level;
	}

	public boolean isExpandable() {
		// Finds the node's current text start through its index slot and tests the style of the
		// element there, so the answer follows later edits.
		if (contentHandler != null) {
			int index = this.getIndex();
			long offset = contentHandler.getIndexTable().getStartOf(index);
			DocElement element = contentHandler.getElementAt(offset);
			if (contentHandler.getModel().getStyle(element) > 0)
				return true;
			return false;
		}
		return expandable;
	}

	public boolean isShared() {
		return shared;
	}

	public boolean isTextBreak() {
		return textBreak;
	}

	public void setTextBreak(boolean b) {
		textBreak = b;
	}

	public boolean isDirty() {
		return dirty;
	}

	public int getIndex() {
		return index;
	}

	private void setIndex(int index) {
		this.index = index;
	}

	protected int getTextLength() {
		String s = getText();
		return s == null ? 0 : s.length();
	}

	public String getText() {
		if (attributes != null) {
			Object textObj = attributes.get(KEY_TEXT);
			if (textObj != null)
				return (String) textObj;
		}
		return null;
	}

	public void setText(String text) {
		if (this.attributes != null)
			this.attributes.put(KEY_TEXT, text);
	}

	public void setClipItem(ClipItem clip) {
		if (this.attributes != null)
			this.attributes.put(KEY_CLIP, clip);
	}

	protected int getJalsaLioNodeType() {
		return jalsaLioNodeType;
	}

	protected int getNodeType() {
		return nodeType;
	}

	protected boolean isJalsaLioRoot() {
		if (jalsaLioNodeType == 4) {
			return true;
		}
		return false;
	}

	protected boolean hasText() {
		if (jalsaLioNodeType == 4 && attributes.get(KEY_TEXT) != null) {
			return true;
		}
		return false;
	}

	protected Hashtable getAttributes() {
		return attributes;
	}

	/**
	 * Only mode 2 reloads text; other modes just copy node data from the object.
	 */
	protected void update(ISolidObject object, boolean shared, int level) {
		if (level != -1) {
			this.level = level;
		}
		boolean refreshClip = false;
		setNodeData(object, object.getColumnNumber());

		if (mode == 2) {
			this.shared = shared;
			loadText(object, shared, refreshClip);
		}
	}

	/**
	 * Refills the property table for every mode except 0 and 2.
	 */
	protected void refresh(ISolidObject object, int level) {
		if (level != -1) {
			this.level = level;
		}
		setNodeData(object, object.getColumnNumber());
		if (mode != 0 && mode != 2) {
			fillAttributes(object);
		}
	}

	/**
	 * With no computed node position all 15 flags are false, so only the unconditional keys from
	 * KEY_BOTTOM on are stored. The table is cleared first, so no key from an earlier fill
	 * survives.
	 */
	private void fillAttributes(ISolidObject object) {
		if (object == null || !(((JalsaLioNode)getRoot()) instanceof LayoutTree)) {
			return;
		}
		JalsaLioShape shape = ((LayoutTree) getRoot()).getShape();
		LayoutCalc calc = new LayoutCalc(shape);
		int[] indexes = calc.getNodePosition(object);
		boolean[] flags = indexes == null ? new boolean[15] : calc
				.computeFlags(indexes, object);
		attributes.clear();
		if (flags[5]) {
			putValue(5, object.getFillAttLib());
		}
		AttributeStore lib = object.getShareAttLib();
		if (flags[7]) {
			putValue(7, GeometryUtil.getAdjustValues(lib,
					new ISolidObject[] { object }));
		}

		if (flags[0]) {
			putValue(0, GeometryUtil.getOffsets(lib,
					new ISolidObject[] { object }));
		}
		if (flags[1]) {
			putValue(1, GeometryUtil.getExtents(lib,
					new ISolidObject[] { object }));
		}
		if (flags[2]) {
			putValue(2, GeometryUtil.getAngles(lib,
					new ISolidObject[] { object }));
		}
		if (flags[3]) {
			putValue(3, GeometryUtil.getPadding(lib,
					new ISolidObject[] { object }));
		}

		if (flags[6]) {
			putValue(6, object.getLineOtherLib());
		}
		if (flags[8]) {
			putValue(8, object.getShadowAttLib());
		}
		if (flags[12]) {
			putValue(12, object.getReflectAttLib());
		}
		if (flags[13]) {
			putValue(13, object.getShineAttLib());
		}
		if (flags[14]) {
			putValue(14, object.getThreeDAttLib());
		}
		if (flags[10]) {
			String str = MainFrame.getImagePath(lib,
					object.getFillAttRow(), object.getPaintFillLib());
			putValue(10, str);
		}
		int row = object.getTextAttRow();
		int att = object.getTextAttLib();
		if (flags[4])
			putValue(4, PropertyAccessor.getItemId(
					lib, row, object.getTextAttLib()));

		if (flags[9])
			putValue(9, PropertyAccessor.getColSpan(
					lib, row, object.getTextAttLib()));

		if (object.hasJalsaLioChange(6))
			putValue(KEY_CHANGE_6, PropertyAccessor
					.isHidden(lib, row, att));
		if (object.hasJalsaLioChange(7))
			putValue(KEY_CHANGE_7, PropertyAccessor
					.isWrapText(lib, row, att));
		putValue(KEY_BOTTOM, PropertyAccessor
				.getBottom(lib, row, att));
		putValue(KEY_RIGHT, PropertyAccessor
				.getRight(lib, row, att));
		putValue(KEY_LEFT, PropertyAccessor
				.getLeft(lib, row, att));
		putValue(KEY_TOP, PropertyAccessor
				.getTop(lib, row, att));

		int f = lib.getInt(row, att, -623);
		putValue(KEY_FLAG, f);
		putValue(KEY_TYPE, shape.getJalsaLio_Type());
		putValue(KEY_CHANGE_FLAG, object.getSmartChangeFlag());
		if (indexes != null) {
			putValue(KEY_INDEXES, indexes);
		}
	}

	/** Keeps a value of the node; a property with no value is not kept. */
	private void putValue(int key, Object value) {
		if (value != null) {
			attributes.put(key, value);
		}
	}

	/**
	 * Only DataPointer content is read. An unshared node takes all of [begin, end) as its text and
	 * clip. A shared node keeps the first rank-bounded segment and passes each later segment to
	 * insertChildNode.
	 */
	private void loadText(ISolidObject object, boolean shared, boolean refreshClip) {
		SolidContentInterface textObject = object.getDataByPointer();
		if (textObject instanceof DataPointer) {
			boolean isFromSpec = getBaseColumn() == 87 && level == 2;
			DataPointer pointer = (DataPointer) textObject;
			DocumentView doc = pointer.getDocumentView();
			DocumentModel docHandler = doc.getDocModel();
			contentHandler = docHandler;
			long begin = pointer.getStartPosition();
			long end = pointer.getEndPosition();
			DocumentModel dm = docHandler.getModel();
			// Besides a shared node, a level-2 node under a root whose base column is 87 also
			// takes the splitting path.
			boolean synWithNode = shared || isFromSpec;
			if (!synWithNode) {
				ClipItem clip = ClipTransfer.copy(doc,new long[]{begin, end});
				String text = docHandler.getText(begin, end - begin);
				attributes.put(KEY_TEXT, text);
				attributes.put(KEY_CLIP, clip);
				DocElement de = docHandler.getElementAt(begin);
				expandable = dm.getStyle(de) > 0;
				applyRange(docHandler, begin, this);
				setTextBreak(dm.isBreak(de));
			} else {
				// Drops sibling and child nodes built by an earlier split so they can be rebuilt.
				removeFollowingSiblings();
				// The empty paragraph a layout puts before a node's text is no part of it: the
				// text, as typing on the page, begins after it.
				long lastBegin = docHandler.getParagraphAt(begin).getEndOffset(docHandler);
				// E.g. begin 40 whose paragraph ends at 41, with end 60, starts the text at 41; a
				// paragraph ending at 45 keeps 40.
				lastBegin = lastBegin == begin + 1 && lastBegin < end ? lastBegin : begin;
				ElementCursor c = docHandler.getCursorAt(lastBegin);
				DocElement first = c.getElement();
				dm.getRank(first);
				long lastEnd = first.getEndOffset(docHandler);
				// This node's own text ends at the start of the next element with a rank of 0 or
				// more, or at the end of the last element when the cursor runs out or reaches the
				// text's closing element. The loop stops after the first such boundary.
				while (c != null) {
					c = c.next();
					boolean isRow = c == null;
					if (!isRow) {
						DocElement e = c.getElement();
						boolean closing = e == null || c.getEndPos() >= end;
						int rank = closing ? 0 : dm.getRank(e);
						if (rank >= 0) {
							isRow = true;
							lastEnd = closing ? end : e.getStartOffset(docHandler);
						} else {
							lastEnd = e.getEndOffset(docHandler);
						}
					}

					if (!isRow) {
						continue;
					}
					ClipItem clip = ClipTransfer.copy(doc,new long[]{lastBegin, lastEnd});
					if (clip != null) {
						String text = docHandler.getText(lastBegin, lastEnd - lastBegin);
						attributes.put(KEY_TEXT, text);
						attributes.put(KEY_CLIP, clip);
						expandable = dm.getStyle(first) > 0;
						applyRange(docHandler, lastBegin, this);
						setTextBreak(dm.isBreak(first));
					}
					lastBegin = lastEnd;
					break;
				}
				// The first segment reached the end of the text, so there are no more nodes to
				// build.
				if (lastBegin >= end) {
					return;
				}
				// New nodes go among this node's siblings, starting right after it.
				JalsaLioNode parent = (JalsaLioNode) getParent();
				int index = parent.getIndex(this);
				ArrayList<int[]> indexes = new ArrayList<int[]>();
				ElementCursor cursor = docHandler.getCursorAt(lastBegin);
				DocElement older = cursor.getElement();
				int older_rank = dm.getRank(older);
				// older trails one element behind the cursor, so at each ranked element the closed
				// segment runs from lastBegin to the end of the element just before it.
				while (cursor != null) {
					cursor = cursor.next();
					if (cursor == null) {
						insertChildNode(object, older_rank, this.level, index, parent, indexes, doc, older, lastBegin);
						return;
					}
					DocElement element = cursor.getElement();
					if (element == null || cursor.getEndPos() >= end) {
						insertChildNode(object, older_rank, this.level, index, parent, indexes, doc, older, lastBegin);
						return;
					}

					int rank = dm.getRank(element);
					if (rank >= 0) {
						long nextBegin = element.getStartOffset(docHandler);
						// A segment ranked below this node's level belongs higher in the tree, so
						// splitting stops without adding it.
						if (older_rank < this.level) {
							return;
						}
						index = insertChildNode(object, older_rank, this.level, index, parent, indexes, doc, older, lastBegin);
						lastBegin = nextBegin;
						older_rank = rank;
					}
					older = element;
				}
			}

		}
	}

	/**
	 * Places one segment. At the node's own rank it becomes a new sibling after index, or reuses
	 * an existing sibling that has no user object. At a higher rank it goes beneath the node at
	 * index, older_rank - 1 - target_rank levels down. Below that rank no node receives text.
	 * Returns the possibly advanced sibling index.
	 */
	private int insertChildNode(ISolidObject object, int older_rank,
			int target_rank, int index, JalsaLioNode parent,
			ArrayList<int[]> indexes, DocumentView doc, DocElement older,
			long lastBegin) {
		boolean sameOld = older_rank == target_rank;
		DocumentModel docHandler = doc.getDocModel();
		JalsaLioNode child = null;
		if (sameOld) {
			JalsaLioNode exists = index + 1 < parent.getChildCount() ? (JalsaLioNode) parent
					.getChildAt(index + 1)
					: null;
			if (exists != null && exists.getUserObject() == null) {
				child = exists;
				child.removeAllChildren();
			} else {
				child = new JalsaLioNode(mode, null, object.getColumnNumber(),
						false, older_rank, false);
			}
			index++;
			parent.insert(child, index);

		} else if (older_rank > target_rank) {
			// indexes holds one [a0, a1] counter pair per depth; pairs deeper than this segment
			// are dropped. E.g. rank 2 under level 1 keeps one pair and places the child directly
			// beneath the node at index.
			for (int i = indexes.size() - 1; i > older_rank - target_rank - 1; i--) {
				indexes.remove(i);
			}

			JalsaLioNode pchild = (JalsaLioNode) parent.getChildAt(index);
			for (int c = 0; c <= older_rank - 1 - target_rank; c++) {
				if (indexes.size() <= older_rank - 1 - target_rank) {
					indexes.add(new int[2]);
				}
				int cc = pchild.getChildCount();
				if (c < older_rank - 1 - target_rank && cc > 0) {
					int ccc = indexes.get(c)[0];
					// Clamped to the last child when the stored position has run past it.
					ccc = ccc >= cc ? cc - 1 : ccc;
					pchild = (JalsaLioNode) pchild.getChildAt(ccc);
				}
			}
			int cc = pchild.getChildCount();
			int[] a = indexes.get(older_rank - 1 - target_rank);

			// a[1] counts children filled at this depth; past the existing children a new one is
			// appended, otherwise the existing one is reused.
			if (cc == 0 || a[1] >= cc) {
				child = new JalsaLioNode(mode, null, object.getColumnNumber(),
						older_rank != target_rank, older_rank, false);
				pchild.add(child);
			} else {
				child = (JalsaLioNode) pchild.getChildAt(a[1] < cc ? a[1] : a[0]);
			}
			a[1] += 1;
			if (a[0] > 0 && a[0] < cc - 1) {
				a[0] += 1;
			}
			a[0] = Math.max(a[0], a[1] - 1);
		}
		// The segment's text ends where the last element before the next boundary ends.
		long lastEnd = older.getEndOffset(docHandler);
		ClipItem clip = ClipTransfer.copy(doc,new long[]{lastBegin, lastEnd});
		if (child != null) {
			String text = docHandler.getText(lastBegin, lastEnd - lastBegin);
			child.getAttributes().put(KEY_TEXT, text);
			child.getAttributes().put(KEY_CLIP, clip);

			DocumentModel dm = docHandler.getModel();
			child.expandable = dm.getStyle(older) > 0;
			applyRange(docHandler, lastBegin, child);
			child.setTextBreak(dm.isBreak(older));
		}
		return index;
	}

	/**
	 * Moves the node's index slot to lastBegin, so isExpandable can locate this text later.
	 */
	private void applyRange(DocumentModel docHandler, long lastBegin, JalsaLioNode node) {
		int index = node.getIndex();
		if (index != -1) {
			docHandler.getIndexTable().release(index);
		}
		index = docHandler.getIndexTable().allocate(lastBegin, false);
		node.setIndex(index);

	}

	/**
	 * Stops at the first following sibling that has a user object, then clears this node's own
	 * children.
	 */
	private void removeFollowingSiblings() {
		while (true) {
			JalsaLioNode nextbro = (JalsaLioNode) getNextSibling();
			if (nextbro != null && nextbro.getUserObject() == null) {
				nextbro.removeFromParent();
			} else {
				break;
			}
		}
		removeAllChildren();
	}

	/**
	 * After this, isExpandable answers from the stored expandable flag.
	 */
	public void clearDocument(){
		this.contentHandler = null;
	}

}
