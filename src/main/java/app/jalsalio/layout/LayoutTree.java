package app.jalsalio.layout;

import app.model.shape.JalsaLioShape;
import app.document.model.DocumentModel;
import app.textedit.clip.transfer.ClipTransfer;
import app.text.model.ParagraphElement;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Root of the node tree of a JalsaLio: its children follow the shape's employee objects, each
 * node's children the employee objects of its object. Mode 1 trees keep the node formats, mode 2
 * trees the node texts, mode 0 trees are the kept copy of a layout.
 */
public class LayoutTree extends JalsaLioNode {
	private static final long serialVersionUID = 1L;
	private final JalsaLioShape shape;
	private final int mode;

	public LayoutTree(JalsaLioShape shape, int mode) {
		super(mode, null, shape.getColumnNumber(), false, 0, false);
		this.shape = shape;
		this.mode = mode;
		if (mode == 1) {
			rebuild();
		}
	}

	public JalsaLioShape getShape() {
		return shape;
	}

	/** The layout type of the JalsaLio the tree belongs to. */
	public int getBase() {
		return shape.getJalsaLio_Type();
	}

	/** Builds the tree again from the objects of the JalsaLio, taking the node formats. */
	public void rebuild() {
		dispose();
		addNodes(this, shape.getEmployeeObjects(), 1);
	}

	/** Builds the tree again from the objects of the JalsaLio, taking the node texts. */
	public void refresh() {
		rebuild();
	}

	/** Keeps the nodes of the current objects as the copy of this layout. */
	public void finish() {
		rebuild();
	}

	private void addNodes(JalsaLioNode parent, ISolidObject[] objects, int level) {
		int count = objects == null ? 0 : objects.length;
		for (int i = 0; i < count; i++) {
			ISolidObject object = objects[i];
			if (object == null || object.getJalsaLio_NodeType() == 9) {
				continue;
			}
			// The node's text also holds the texts of its following siblings when the layout shows
			// its level (counted from 0 at the top nodes) in one text box.
			boolean shared = JalsaLioLayout.needsTextBox(getBase(), level - 1, i);
			JalsaLioNode node = new JalsaLioNode(mode, object, shared, level);
			parent.add(node);
			if (mode == 2) {
				node.update(object, shared, level);
			} else {
				node.refresh(object, level);
			}
			addNodes(node, object.getEmployeeObjects(), level + 1);
		}
	}

	/**
	 * A new tree holding the paragraphs of a text: a paragraph one list level deeper than the one
	 * before it becomes that one's child. level is the node level of the text's first paragraph.
	 */
	public void populate(int layoutType, DataPointer text, int level) {
		dispose();
		if (text == null) {
			return;
		}
		DocumentModel doc = text.getDocument();
		long start = text.getStartPosition();
		int count = doc.getParagraphCount(start);
		ArrayList<JalsaLioNode> path = new ArrayList<JalsaLioNode>();
		path.add(this);
		for (int i = 0; i < count; i++) {
			ParagraphElement p = doc.getParagraph(start, i);
			int rank = Math.max(level, doc.getListLevel(p));
			// A paragraph goes at most one layer below the one before it.
			int depth = Math.min(rank - level + 1, path.size());
			while (path.size() > depth) {
				path.remove(path.size() - 1);
			}
			JalsaLioNode node = new JalsaLioNode(mode, null, shape.getColumnNumber(), depth > 1, rank, false);
			path.get(depth - 1).add(node);
			path.add(node);
			long begin = p.getStartOffset(doc);
			long end = p.getEndOffset(doc);
			String s = doc.getText(begin, end - begin);
			node.setText(s.endsWith("\n") ? s.substring(0, s.length() - 1) : s);
			node.setClipItem(ClipTransfer.copy(doc, new long[] {begin, end}));
		}
	}

	/** The node of an object, looked for among the nodes of the given layer (0 the top one). */
	public JalsaLioNode findNode(ISolidObject object, int layer) {
		Enumeration e = breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			JalsaLioNode node = (JalsaLioNode) e.nextElement();
			if (node != this && node.getUserObject() == object && node.getLevel() == layer + 1) {
				return node;
			}
		}
		return null;
	}

	/** Takes the node of an object out of the tree, with its children. */
	public void removeNode(ISolidObject object) {
		Enumeration e = breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			JalsaLioNode node = (JalsaLioNode) e.nextElement();
			if (node != this && node.getUserObject() == object) {
				node.removeFromParent();
				return;
			}
		}
	}

	/** Drops the nodes; the document slots they held are given back. */
	public void dispose() {
		Enumeration e = depthFirstEnumeration();
		while (e.hasMoreElements()) {
			((JalsaLioNode) e.nextElement()).clearDocument();
		}
		removeAllChildren();
	}
}
