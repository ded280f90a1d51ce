/*
 * Wraps a SheetCollection as a VBA-style Worksheets collection. Lookups by position, name,
 * identity or active state each build a new Worksheet wrapper around the MWorksheet found, so two
 * calls give distinct wrappers for one sheet. add turns the positioning, count and type arguments
 * into a single insertSheets call and wraps each inserted sheet.
 */
package vba.excel;

import emo.interfaces.ss.ma.MWorksheet;
import emo.interfaces.ss.ma.SheetCollection;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Worksheets extends OfficeBaseImpl {

	SheetCollection mSheets;

	public Worksheets(Object application, Object parent,
			SheetCollection sheets) {
		super(application, parent);
		this.mSheets = sheets;
	}

	public int getCount() {
		return mSheets.getSheetCount();
	}

	public HPageBreaks getHPageBreaks() {
		
		return null;
	}

	public Object getVisible() {
		
		return null;
	}

	public VPageBreaks getVPageBreaks() {
		
		return null;
	}

	public void setVisible(Object visible) {
		

	}

	public Object add(Object before, Object after, Object count, Object type) {
		// -1 is passed when neither before nor after gives a position.
		int pos = -1;
		
	    // before takes precedence over after; an after position is moved one past its anchor, so
	    // after=3 gives 4 and before=3 gives 3.
	    if(before instanceof Worksheet){
	          pos = ((Worksheet)before).getIndex();
	      }else if(before instanceof Integer){
	          pos = ((Integer)before).intValue();
	      }else if(after instanceof Worksheet){
	          pos = ((Worksheet)after).getIndex();
	          pos++;
	      }else if(after instanceof Integer){
	          pos = ((Integer)after).intValue();
	          pos++;
	      }
	      // One sheet is inserted unless count is an Integer.
	      int iCount = 1;
	      if(count instanceof Integer){
	          iCount = ((Integer)count).intValue();
	      }
	      byte iSheetType = 0;
	      // -4167 maps to 0, 4109 to 1, and 3 and 4 to 2; any other int is narrowed to a byte
	      // unchanged, so 5 stays 5.
	      if(type instanceof Integer){
	          int iType = ((Integer)type).intValue();
	          iSheetType = (byte)iType;
	          if(iType == -4167){
	        	  iSheetType = 0;
	          }else if(iType == 4109){
	        	  iSheetType = 1;
	          }else if(iType == 3){
	        	  iSheetType = 2;
	          }else if(iType == 4){
	        	  iSheetType = 2;
	          }
	      }
	      MWorksheet[] sheets = mSheets.insertSheets(pos,iCount,iSheetType);
	      int iLen = sheets != null ? sheets.length : 0;
	      // Stays null when nothing was inserted, so the caller gets null rather than an empty
	      // array.
	      Worksheet[] wsheet = null;
	      for(int i=0;i<iLen;i++){
	          if(wsheet == null){
	        	  wsheet = new Worksheet[iLen];
	          }
	          wsheet[i] = new Worksheet(getApplication(),getParent(),sheets[i]);
	      }
	      return wsheet;
	}

	public void copy(Object before, Object after) {
	

	}

	public void delete() {
		// Always throws MacroRunException; its message states that the workbook must keep at least
		// one visible worksheet.
		throw new MacroRunException("集成文件中必须至少包含一个可见的工作表");
	}

	public void fillAcrossSheets(Range range, int type) {
		

	}

	public void move(Object before, Object after) {
		

	}

	public void printOut(Object from, Object to, Object copies, Object preview, Object activePrinter, Object printToFile, Object collate, Object printTOFILE) {
        

	}

	public void printPreview() {
		

	}

	public void select(Object replace) {
		

	}

	public Worksheet getWorksheet(MWorksheet sheet){
		MWorksheet[] sheets = mSheets.getAllSheets();
		if(sheets!=null){
			for(int i=0;i<sheets.length;i++){
				// Matched by reference, so a sheet not held by this collection gives null.
				if(sheets[i]==sheet){
					return new Worksheet(getApplication(), this.getParent(), sheet);
				}
			}
			return null;
		}
		return null;
	}
	
	
	public Worksheet getActiveSheet() {
		MWorksheet sheet = mSheets.getActiveWorksheet();
		if(sheet!=null){
			return new Worksheet(getApplication(), this.getParent(), sheet);
		}
		return null;
	}

	public Object item(Object index) {
		MWorksheet sh = null;
		if(index instanceof Integer)
		{
			int position = ((Integer)index).intValue();
			// One-based: position 1 reads getSheet(0), and 0 or anything above getCount() gives
			// null.
			if(position<1 || position>this.getCount()) return null;
			
			sh = mSheets.getSheet(position-1);
		}else if(index instanceof String)
		{
			String name = (String)index;
			sh = mSheets.getSheetByName(name);
		}

		// Index types other than Integer and String leave sh null and so return null.
		return sh!=null ? new Worksheet(this.getApplication(),this.getParent(),sh)
				    : null;
	}

	
	
}
