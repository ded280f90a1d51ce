/*
 * Holds a list entry built from a JalsaLioNode. The constructor and refreshFrom copy the node's
 * text, column number, expandable flag and user object, while the level, kind, child, hidden and
 * save checks read the node on each call. Flags, description, depth, segment, priority, position
 * and the pointer array are local and survive refreshFrom. Offsets come from the document's
 * paragraph table at the node's index, and the document is reached through the shape's
 * JalsaLioContent.
 */
package app.editor.input;

import app.ribbon.state.JalsaLioContent;
import app.jalsalio.layout.JalsaLioNode;
import app.text.model.ParagraphElement;
import app.document.model.DocumentModel;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

import java.util.ArrayList;

/**
 * List entry mirroring a JalsaLioNode: its text, shape and node-derived fields, plus local flags
 * and a pointer array.
 */
public class JalsaLioItem {
	private String text;
	private boolean checked;
	private String description;
	private long[] dataPointers;
	private boolean readOnly = false;
	private boolean editing = false;
	private int index;
	private ISolidObject shape;
	private ISolidObject parentShape;
	private ParagraphElement segment;
	private int depth;
	private boolean visible;
	private JalsaLioNode sourceNode;
	private boolean modified;
	private int priority;
	private int position;

	public JalsaLioItem(JalsaLioNode node) {
		this.text = node.getText();
		this.index = node.getColumnNumber();
		this.segment = null;
		this.dataPointers = null;
		// Priority and position both start at 5, and refreshFrom leaves them alone.
		this.priority = 5;
		this.visible = node.isExpandable();
		this.shape = (ISolidObject) node.getUserObject();
		this.sourceNode = node;
		this.position = 5;
	}

	public void refreshFrom(JalsaLioNode node) {

		this.text = node.getText();
		this.index = node.getColumnNumber();
		this.visible = node.isExpandable();
		this.shape = (ISolidObject) node.getUserObject();
		this.sourceNode = node;
	}

	public int getIndex() {
		return index;
	}

	public ISolidObject getShape() {
		return shape;
	}

	public JalsaLioNode getSourceNode() {
		return sourceNode;
	}

	public int getSourceLevel() {
		return sourceNode.getIndex();
	}

	public byte getSourceKind() {
		return (byte) sourceNode.getLevel();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean hasChildren() {
		return sourceNode.isTextBreak();
	}

	public boolean isHidden() {
		// Reads the node directly, not the visible field.
		return sourceNode.isExpandable();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ISolidObject getParentShape() {
		return parentShape;
	}

	public void setParentShape(ISolidObject parentShape) {
		this.parentShape = parentShape;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public boolean isActive() {
		return editing;
	}

	public boolean hasContent() {
		// True when read-only, editing, or the count in slot 0 is positive. For example, neither
		// flag with {0, 0} gives false.
		return !readOnly && !editing
				&& (dataPointers == null || dataPointers.length <= 0 || (int) dataPointers[0] <= 0) ? false : true;
	}

	public boolean hasPointers() {
		// The same test without the editing flag.
		return !readOnly && (dataPointers == null || dataPointers.length <= 0 || (int) dataPointers[0] <= 0) ? false
				: true;
	}

	public long[] getDataPointers() {
		return dataPointers;
	}

	public void setDataPointers(long[] dataPointers) {
		this.dataPointers = dataPointers;
	}

	// slot 0 holds the pair count, slot 1 is reserved, pairs follow
	public void addPointerPair(long first, long second) {
		int size;
		if (dataPointers == null) {
			// The first pair gives {1, 0, first, second}.
			size = 4;
			dataPointers = new long[size];
			dataPointers[0] = 1;
			dataPointers[1] = 0;
			dataPointers[2] = first;
			dataPointers[3] = second;
		} else {
			// Each later pair grows the array by two, raises the count and copies from slot 1 on.
			// After a second call the array is {2, 0, a, b, c, d}.
			size = dataPointers.length + 2;
			long[] result = new long[size];
			result[0] = (int) dataPointers[0] + 1;
			System.arraycopy(dataPointers, 1, result, 1, dataPointers.length - 1);
			result[size - 2] = first;
			result[size - 1] = second;
			dataPointers = result;
		}

	}

	public ParagraphElement getSegment() {
		return segment;
	}

	public void setSegment(ParagraphElement segment) {
		this.segment = segment;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public long getStartOffset(DocumentModel doc) {
		// The node's index is the paragraph-table key.
		return doc.getParagraphTable().getStartOffset(this.getSourceLevel());
	}

	public long getEndOffset(DocumentModel doc) {
		long startOffset = this.getStartOffset(doc);
		// Uses the cached text, which changes only through setText or refreshFrom.
		return startOffset + (long) text.length();
	}

	public boolean containsOffset(DocumentModel doc, DocumentModel startDoc, long offset) {
		long startOffset = this.getStartOffset(startDoc);
		// The range is half-open: start from startDoc, length from the segment in doc, or 1
		// without a segment. So start 100 with no segment matches only 100.
		long endOffset = startOffset + (segment != null ? segment.getLength(doc) : 1);
		return offset < startOffset || offset >= endOffset ? false : true;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Gathers the paragraphs covering this item's text. It returns null without a shape or without
	 * JalsaLioContent, and an empty list for empty text.
	 */
	public ArrayList collectSegments() {
		if (shape == null) {
			return null;
		} else {
			SolidContentInterface data = shape.getDataByPointer();
			if (data instanceof JalsaLioContent) {
				DocumentModel doc = ((JalsaLioContent) data).getTextContainer().getDocument();
				long startOffset = this.getStartOffset(doc);
				ParagraphElement p;
				ArrayList result = new ArrayList();
				long remain = (long) text.length();

				// Takes whole paragraphs until their lengths cover the text, so the last may run
				// past it. Text of length 10 over paragraphs of 4 and 8 yields both. Each length
				// must be positive for the loop to end.
				while (remain > 0) {
					p = doc.getParagraph(startOffset);
					result.add(p);
					long segLen = p.getLength(doc);
					remain = remain - segLen;
					startOffset += segLen;
				}

				return result;
			} else {
				return null;
			}
		}
	}

	public DocumentModel getDocument() {
		// Unlike collectSegments, this expects a non-null shape.
		SolidContentInterface data = shape.getDataByPointer();
		return data instanceof JalsaLioContent ? ((JalsaLioContent) data).getTextContainer().getDocument() : null;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean needsSave() {
		return sourceNode.isDirty() || modified;
	}
}
