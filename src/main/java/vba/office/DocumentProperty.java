/*
 * Represents one document property in one of two modes, chosen by the parent DocumentProperties'
 * type. Type 0 is a built-in property addressed by a numeric index; any other type is a custom
 * property addressed by name. Both constructors resolve a DocumentContext binder from the parent
 * Workbook or Document, depending on which of the two application types is active. Built-in values
 * go through DocumentPropertyAccessor by a fixed index switch, and built-in names come from
 * docPros.builtinMap. Custom properties are string arrays in the binder whose slot 2 holds the
 * value, and they are changed by removing and re-adding the entry.
 */
package vba.office;

import emo.doors.DocumentContext;
import emo.doors.props.DocumentPropertyAccessor;

import java.io.File;

import vba.excel.Application;
import vba.excel.Workbook;
import vba.word.Document;

public class DocumentProperty extends OfficeBaseImpl {
	/**
	 * Built-in property number; it stays 0 when the name-based constructor is used.
	 */
	private int index;
	/**
	 * Custom property key; it is null when the index-based constructor is used.
	 */
	private String propertyName;
	private DocumentProperties docPros;
	
	/**
	 * Stays null when the application is neither of the two checked types, which makes value reads
	 * return null and writes do nothing.
	 */
	private DocumentContext binder = null;
	
	/**
	 * Used for built-in properties; the binder is taken from the parent of docPros, not from this
	 * object's own parent.
	 */
	public DocumentProperty(Object app, Object parent, DocumentProperties docPros, int index) {
		super(app, parent);
		this.index = index;
		this.docPros = docPros;
		if (getApplication() instanceof Application) {
			binder = (emo.doors.DocumentContext) ((Workbook) this.docPros.getParent()).getMWorkbook();
		} else if (getApplication() instanceof vba.word.Application) {
			binder = (emo.doors.DocumentContext) ((Document) this.docPros.getParent()).getMWorkbook();
		}
	}
	
	/**
	 * Used for custom properties; it resolves the binder the same way as the index constructor.
	 */
	public DocumentProperty(Object app, Object parent, DocumentProperties docPros, String propertyName) {
		super(app, parent);
		this.docPros = docPros;
		this.propertyName = propertyName;
		if (getApplication() instanceof Application) {
			binder = (emo.doors.DocumentContext) ((Workbook) this.docPros.getParent()).getMWorkbook();
		} else if (getApplication() instanceof vba.word.Application) {
			binder = (emo.doors.DocumentContext) ((Document) this.docPros.getParent()).getMWorkbook();
		}
	}
	
	protected int getIndex() {
		return index;
	}
	
	public void delete() {
	}

	public void setLinkSource(String linkSource) {
	}

	public String getLinkSource() {
		return null;
	}

	public void setLinkToContent(boolean linkToContent) {
	}

	public boolean isLinkToContent() {
		return false;
	}

	public void setName(String name) {
		if (docPros.getType() == 0) {
			// Only indexes above 30 are renamed, and only when the trimmed name is not empty,
			// so a blank name is refused.
			if (index > 30 && name != null && name.trim().length() != 0) {
				docPros.builtinMap.put(index, name);
			}
		} else {
			// A rename re-creates the entry under the new name, carrying over slot 0 and the value
			// in slot 2. If no entry exists yet, an empty one is created under the new name.
			if (binder != null) {
				String[] pro = DocumentPropertyAccessor.getCustomProperty(binder, propertyName);
				if (pro != null) {
					DocumentPropertyAccessor.removeCustomProperty(binder, propertyName);
					DocumentPropertyAccessor.addCustomProperty(binder, name, null, pro[0], pro[2]);
				} else {
					DocumentPropertyAccessor.addCustomProperty(binder, name, null, "", null);
				}
			}

			// This runs even when binder is null, so getName reports the new name although nothing
			// was stored.
			this.propertyName = name;
		}
	}

	public String getName() {
		// Built-in names exist only for indexes present in builtinMap; other indexes yield null.
		if (docPros.getType() == 0) {
			Object value = docPros.builtinMap.get(index);
			if (value != null) {
				return value.toString();
			}
			return null;
		} else {
			return propertyName;
		}
	}

	public void setType(int type) {
	}

	public int getType() {
		return 0;
	}

	public void setValue(Object value) {
		// A null value is ignored in both modes, so a property cannot be cleared this way.
		if (value == null) {
			return;
		}
		
		if (docPros.getType() == 0) {
			int propIndex = getIndex();
			
			if (binder == null) {
				return;
			}
			
			// Indexes 1–5, 20 and 21 are cast to String, so a non-String value throws
			// ClassCastException. Index 8 accepts only Integer and silently ignores other types.
			// Indexes outside 1–30 fall through and are ignored.
			switch (propIndex) {
			case 1:
				DocumentPropertyAccessor.setTitle(binder, (String) value);
				break;
			case 2:
				DocumentPropertyAccessor.setSubject(binder, (String) value);
				break;
			case 3:
				DocumentPropertyAccessor.setAuthor(binder, (String) value);
				break;
			case 4:
				DocumentPropertyAccessor.setKeywords(binder, (String) value);
				break;
			case 5:
				DocumentPropertyAccessor.setComments(binder, (String) value);
				break;
			case 6:
				throw new MacroRunException("Not yet implemented");
			case 7:
				throw new MacroRunException("Not yet implemented");
			case 8:
				if (value instanceof Integer) {
					DocumentPropertyAccessor.setRevisionNumber(binder, (Integer) value);
				}
				break;
			case 9:
				throw new MacroRunException("Not yet implemented");
			case 10:
				throw new MacroRunException("Not yet implemented");
			case 11:
				throw new MacroRunException("Not yet implemented");
			case 12:
				throw new MacroRunException("Not yet implemented");
			case 13:
				throw new MacroRunException("Not yet implemented");
			case 14:
				throw new MacroRunException("Not yet implemented");
			case 15:
				throw new MacroRunException("Not yet implemented");
			case 16:
				throw new MacroRunException("Not yet implemented");
			case 17:
				throw new MacroRunException("Not yet implemented");
			case 18:
				throw new MacroRunException("Not yet implemented");
			case 19:
				throw new MacroRunException("Not yet implemented");
			case 20:
				DocumentPropertyAccessor.setManager(binder, (String) value);
				break;
			case 21:
				DocumentPropertyAccessor.setCompany(binder, (String) value);
				break;
			case 22:
				throw new MacroRunException("Not yet implemented");
			case 23:
				throw new MacroRunException("Not yet implemented");
			case 24:
				throw new MacroRunException("Not yet implemented");
			case 25:
				throw new MacroRunException("Not yet implemented");
			case 26:
				throw new MacroRunException("Not yet implemented");
			case 27:
				throw new MacroRunException("Not yet implemented");
			case 28:
				throw new MacroRunException("Not yet implemented");
			case 29:
				throw new MacroRunException("Not yet implemented");
			case 30:
				throw new MacroRunException("Not yet implemented");
			}
		} else {
			// Only an existing custom entry is updated. The value is stored as its String.valueOf
			// text, slots 1 and 0 are kept, and a missing entry is not created.
			if (binder != null) {
				String[] pro = DocumentPropertyAccessor.getCustomProperty(binder, propertyName);
				if (pro != null) {
					DocumentPropertyAccessor.removeCustomProperty(binder, propertyName);
					DocumentPropertyAccessor.putCustomProperty(binder, propertyName, pro[1], pro[0], String.valueOf(value));
				}
			}
		}
	}
	
	public Object getValue() {
		if (docPros.getType() == 0) {
			if (binder == null) {
				return null;
			}
			int propIndex = getIndex();
			
			// The statistics cases read the word document model; without a Document parent they
			// return 0.
			Document doc = null;
			if (getApplication() instanceof vba.word.Application) {
				doc = (Document) getParent();
			}
			
			switch (propIndex) {
			case 1:
				return DocumentPropertyAccessor.getTitle(binder);
			case 2:
				return DocumentPropertyAccessor.getSubject(binder);
			case 3:
				return DocumentPropertyAccessor.getAuthor(binder);
			case 4:
				return DocumentPropertyAccessor.getKeywords(binder);
			case 5:
				return DocumentPropertyAccessor.getComments(binder);
			case 6:
				throw new MacroRunException("Not yet implemented");
			case 7:
				return DocumentPropertyAccessor.getLastAuthor(binder);
			case 8:
				return DocumentPropertyAccessor.getRevisionNumber(binder); 
			case 9:
				// Index 9 reports the running application's own name, not data stored in the
				// document.
				return ((AbstractApplication) getApplication()).getName();
			case 10:
				return DocumentPropertyAccessor.getLastPrintDate(binder);
			case 11:
				return DocumentPropertyAccessor.getCreationDate(binder);
			case 12:
				// Index 12 always reads as an empty string.
				return "";
			case 13:
				return DocumentPropertyAccessor.getTotalEditingTime(binder);
			case 14:
				if(doc !=null){
					Object value = doc.getMDocument().getStatistics().getPageCount();
					return value;
				}
				return 0;
			case 15:
				if (doc != null) {
					Object value = doc.getMDocument().getStatistics().getWordCount();
					return value;
				}
				return 0;
			case 16:
				if (doc != null) {
					// The two character counts, here and at index 30, differ only in the boolean
					// passed to getCharCount.
					Object value = doc.getMDocument().getStatistics().getCharCount(false);
					return value;
				}
				return 0;
			case 17:
				throw new MacroRunException("Not yet implemented");
			case 18:
				throw new MacroRunException("Not yet implemented");
			case 19:
				throw new MacroRunException("Not yet implemented");
			case 20:
				return DocumentPropertyAccessor.getManager(binder);
			case 21:
				return DocumentPropertyAccessor.getCompany(binder);
			case 22:
				// Index 22 is the byte size of the file at the binder's path; File.length gives 0
				// when that file does not exist.
				return new File(binder.getFilePath()).length();
			case 23:
				if (doc != null) {
					Object value = doc.getMDocument().getStatistics().getLineCount();
					return value;
				}
				return 0;
			case 24:
				if (doc != null) {
					Object value = doc.getMDocument().getStatistics().getParagraphCount();
					return value;
				}
				return 0;
			case 25:
				throw new MacroRunException("Not yet implemented");
			case 26:
				throw new MacroRunException("Not yet implemented");
			case 27:
				throw new MacroRunException("Not yet implemented");
			case 28:
				throw new MacroRunException("Not yet implemented");
			case 29:
				throw new MacroRunException("Not yet implemented");
			case 30:
				if (doc != null) {
					Object value = doc.getMDocument().getStatistics().getCharCount(true);
					return value;
				}
				return 0;
			}
		} else {
			// Reads slot 2, the same slot that setValue writes; a missing entry or a null binder
			// gives null.
			if (binder != null) {
				String[] pro = DocumentPropertyAccessor.getCustomProperty(binder, propertyName);
				if (pro != null) {
					return pro[2];
				}
			}
		}
		
		// Also reached for built-in indexes outside 1–30.
		return null;
	}
	
	@Override
	public String toString() {
		// For example, built-in index 3 with no mapped name prints "3 : null", and a custom
		// property prints "name : value".
		if (docPros.getType() == 0) {
			return new StringBuilder().append(index).append(" : ").append(getName()).toString();
		} else {
			return new StringBuilder().append(propertyName).append(" : ").append(getValue()).toString();
		}
	}

}
