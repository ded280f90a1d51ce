/*
 * Mutable holder for document-wide parse state: formatting flags, counts and indices, column
 * widths, vectors of tab stops, children, runs and paragraphs, and tree nodes for the default
 * style and the first and last paragraphs. Its object fields are not initialised, so they start as
 * null.
 */
package emo.fc.uof;

import java.util.Vector;

public class DocumentState {
	
	public String title;
	
	public String fontName;
	
	public boolean bold;
	
	public boolean italic;
	
	public boolean underlined;
	
	public boolean struck;
	
	public int level;
	
	public int spacing;
	
	public int rowCount;
	
	public int columnCount;
	
	public int pageIndex;
	
	public int sectionIndex;
	
	public int objectIndex;
	
	public Vector tabStops;
	
	public int[] columnWidths;
	
	public Vector children;
	
	public Vector runs;
	
	public Vector paragraphs;
	
	public ElementState elementState;
	
	public base.tree.TreeNode defaultStyle;
	
	public base.tree.TreeNode firstParagraph;
	
	public base.tree.TreeNode lastParagraph;
	
	public app.text.model.style.CharFormat document;	
}
