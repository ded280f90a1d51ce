/*
 * Per-element record holding flags, a format, a label, offsets and the dom4j node. id and the
 * three offset fields start at -1, and both vectors start empty rather than null.
 */
package emo.fc.uof;

import java.util.Vector;

import org.dom4j.Element;

public class ElementState {

	public int id = -1;
	
	public boolean hidden;
	
	public boolean locked;
	
	public app.text.model.style.CharFormat format;
	
	public int index;
	
	public String label = "";
	
	public long startOffset = -1;
	
	public long endOffset = -1;
	
	public long length = -1;
	
	public Vector childNodes = new Vector();
	
	public Vector attributes = new Vector();
	
	public Element node;
	
	public ElementState(){
		
	}
}
