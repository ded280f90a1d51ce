/*
 * Public holder for parse bookkeeping: a count, start and end indices and times, vectors of
 * children and items, flags, a depth, a name and text, a text range and a style record.
 */
package emo.fc.uof;

import java.util.Vector;

public class ParseState {

	public int count;
	
	public int startIndex;
	
	public int endIndex;
	
	public long startTime;
	
	public long endTime;
	
	public Vector children;
	
	public Vector items;
	
	public boolean dirty;
	
	public int depth;
	
	public String name;
	
	public String text;
	
	public application.workbooks.workbook.documents.document.TextRange range;
	
	public emo.doors.StyleRecord style;
	
	public boolean closed;
}
