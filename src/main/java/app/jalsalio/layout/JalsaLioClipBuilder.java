/*
 * Keeps layout node trees for one diagram shape and moves text and attributes between its child
 * shapes, those trees and clipboard items. The constructor fills a per-type cache of finished
 * trees and, when the layout check passes, also builds a primary tree. A secondary tree is built
 * lazily by refreshSecondaryTree. buildNodeList and fillNodeList walk it in pre-order to make or
 * refresh one JalsaLioItem per node whose isJalsaLioRoot is true. The static clip methods cut or
 * copy paragraph ranges out of a shape's text, and updateNodeText pastes them back while rewriting
 * paragraph section attributes. Each method that cuts, copies or pastes text casts its controller
 * to EditorView, suspends it, and restores the earlier state in a finally block.
 */
package app.jalsalio.layout;

import app.text.model.data.DataPointer;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import app.editor.MainFrame;
import app.editor.PropertyAccessor;
import app.editor.input.JalsaLioItem;
import app.jalsalio.layout.undo.AttributeChange;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;
import app.editor2.EditorView;
import app.document.view.DocumentView;
import app.text.structure.DocumentStructure;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.textedit.clip.transfer.ClipTransfer;

import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.link.ClipItem;

import java.util.ArrayList;
import java.util.Hashtable;

public class JalsaLioClipBuilder {
	
	/**
	 * The diagram shape whose child shapes, from getEmployeeObjects, supply the trees, text and
	 * attributes the builder works on. dispose sets it to null.
	 */
	private JalsaLioShape jalsaLio;	
	/**
	 * Tree built with mode 1. The constructor creates it only when hasLayoutFlags passes;
	 * otherwise the first refreshPrimaryTree creates it.
	 */
	private LayoutTree primaryTree;
	/**
	 * Tree built with mode 2, which buildNodeList and fillNodeList walk. It is null until
	 * refreshSecondaryTree runs, and null again after clearCurrentTree or dispose.
	 */
	private LayoutTree secondaryTree;
	/**
	 * Finished mode-0 trees keyed by the Integer layout type id given to updateCache;
	 * getCachedTree reads from it.
	 */
	private Hashtable nodeCache;
	/**
	 * Page controller. updateNodeText casts it to EditorView to suspend it, and calls getView for
	 * in-place editing.
	 */
	private IShapeMediator mediator;
	/**
	 * Text view of the first child shape, cached by loadEditor. It stays null while that shape has
	 * no DataPointer content.
	 */
	private DocumentView editor;
	
	/**
	 * Order matters here. hasLayoutFlags decides whether a primary tree is made, updateCache
	 * (which repeats that check) fills the cache for the current type, and the editor is looked up
	 * last.
	 */
	public JalsaLioClipBuilder(IShapeMediator mediator, JalsaLioShape jalsaLio) {
		this.jalsaLio = jalsaLio;
		this.mediator = mediator;
		this.nodeCache = new Hashtable();
		
		if (hasLayoutFlags(jalsaLio)) {
			this.primaryTree = new LayoutTree(jalsaLio, 1);
		}
		updateCache(jalsaLio.getJalsaLio_Type());
		loadEditor();
	}

	/**
	 * 取SmartArt的第一个子图形对应的编辑器。
	 */
	private void loadEditor() {
		// Only the first child shape is consulted. If it is missing or its content is not a
		// DataPointer, the field stays null and getEditor tries again on its next call.
		ISolidObject[] children = jalsaLio.getEmployeeObjects();
		if (children != null && children.length > 0 && children[0] != null) {
			SolidContentInterface model = children[0].getDataByPointer();
			if (model instanceof DataPointer) {
				editor = ((DataPointer)model).getDocumentView();
			}
		}
	}
	
	/**
	 * Retries the lookup whenever the cached view is null, so a view that appears after
	 * construction is still picked up.
	 */
	protected DocumentView getEditor() {
		if (this.editor == null)
			loadEditor();
		return this.editor;
	}
	
	protected LayoutTree getPrimaryTree() {
		return this.primaryTree;
	}
	
	protected LayoutTree getSecondaryTree() {
		return this.secondaryTree;
	}
	
	/**
	 * 获取SmartArtShape当前的SmartArt_Type所表示类型的树。
	 */
	protected LayoutTree getTypeTree() {
		// Returns null when no tree is cached for the current type, or when the cached tree holds
		// an invalid node (see getCachedTree).
		return getCachedTree(jalsaLio.getJalsaLio_Type());
	}
	
	/**
	 * 刷新primaryTree.
	 */
	protected void refreshPrimaryTree() {
		// rebuild runs on both a new and an existing tree. The cache entry for the current type is
		// then refreshed, so getTypeTree reflects the rebuilt state.
		if (this.primaryTree == null) {
			this.primaryTree = new LayoutTree(jalsaLio, 1);
		} 
			
		this.primaryTree.rebuild();
		updateCache(jalsaLio.getJalsaLio_Type());	
	}
	
	/**
	 * 刷新secondaryTree
	 */
	protected void refreshSecondaryTree() {
		// A tree that already exists is refreshed in place rather than replaced.
		if (this.secondaryTree == null) {
			this.secondaryTree = new LayoutTree(jalsaLio, 2);
		}
		
		this.secondaryTree.refresh();
	}
	
	/** Lets go of the node tree of texts; the next refresh builds a new one. */
	protected void clearCurrentTree() {
		this.secondaryTree = null;
	}

	/**
	 * 生成新的节点树。
	 */
	protected LayoutTree createTree(int layoutType, DataPointer emptyNodeInfo, int emptyNodeIndex) {
		// The new tree is not stored in secondaryTree or nodeCache, so refreshSecondaryTree,
		// clearCurrentTree and dispose never touch it.
		LayoutTree tree = new LayoutTree(jalsaLio, 2);
		tree.populate(layoutType, emptyNodeInfo, emptyNodeIndex);
		
		return tree;
	}
	
	/**
	 * 取给定布局类型的缓存树。
	 */
	protected LayoutTree getCachedTree(int treeType) {
		// The int key is boxed to Integer, matching the boxing in updateCache. A missing entry
		// gives null from the Hashtable; hasInvalidNode treats null as valid, so that null is
		// returned. A tree holding any invalid node also yields null.
		if (nodeCache != null) {
			LayoutTree tree = (LayoutTree)nodeCache.get(treeType);
			if (!hasInvalidNode(tree))
				return tree;
		}
		
		return null;
	}
	
	/**
	 * @param root
	 * @return 是否已被修改，即是否包含非法的节点
	 */
	private boolean hasInvalidNode(JalsaLioNode root) {
		// Walks all descendants depth-first. A node is invalid when its user object is null or its
		// node type is -1, and the first one found ends the walk. Null children are skipped, and a
		// null root has no children, so it is reported as valid. A LayoutTree can be passed
		// because it is a JalsaLioNode.
		int count = root == null ? 0 : root.getChildCount();
		JalsaLioNode one;
		for (int i = 0; i < count; i++) {
			one = (JalsaLioNode) root.getChildAt(i);
			if (one == null)
				continue;
			
			ISolidObject obj = (ISolidObject)one.getUserObject();
			if (obj == null || obj.getJalsaLio_NodeType() == -1) {
				return true;
			}
			if (hasInvalidNode(one)) 
				return true;
		}
		return false;
	}
	
	/**
	 * 更新节点对应的缓存
	 */
	protected void updateCache(int id) {
		// Nothing is cached when the layout check fails. An existing tree for the id is reused and
		// finished again rather than rebuilt; otherwise a new mode-0 tree is made. Each id
		// therefore maps to at most one tree.
		if (!hasLayoutFlags(jalsaLio))
		    return;
		LayoutTree lt = (LayoutTree)nodeCache.get(id);
		if (lt == null)
			lt = new LayoutTree(jalsaLio, 0);
		lt.finish();
		nodeCache.put(id, lt);
	}
	
	/**
	 * Answers true as soon as one child shape, other than those of node type 9, has a positive
	 * flag or passes checkLayoutIndex for any of the indices 0 to 9 or 11. It answers false at the
	 * first considered shape whose node position is null, even if a later shape would pass. A null
	 * or empty shape list also gives false.
	 */
	protected boolean hasLayoutFlags(JalsaLioShape isArtShape) {
	    LayoutCalc calc = new LayoutCalc(isArtShape);
	    // The shapes come from JalsaLioLayout.removeAssistChildren, not straight from
	    // getEmployeeObjects.
	    ISolidObject[] emps = JalsaLioLayout.removeAssistChildren(isArtShape);
	    int[] indexs;
	    int count = emps == null ? 0 : emps.length;
	    for (int i = 0; i < count; i++) {
	    	if (emps[i].getJalsaLio_NodeType() == 9) {
				continue;
			}
	    	if (emps[i].getJalsaLioFlag() > 0) {
	    		return true;
	    	}
	    	
	    	indexs = calc.getNodePosition(emps[i]);
	    	if (indexs == null)
	    		return false;
	    	if (calc.checkLayoutIndex(indexs, 0, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 1, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 2, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 3, emps[i]))
	    		return true;
	    	
	    	if (calc.checkLayoutIndex(indexs, 4, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 5, emps[i]))
	    		return true;	    	
	    	if (calc.checkLayoutIndex(indexs, 6, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 7, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 8, emps[i]))
	    		return true;
	    	if (calc.checkLayoutIndex(indexs, 9, emps[i]))
	    		return true;

	    	if (calc.checkLayoutIndex(indexs, 11, emps[i]))
	    		return true;
	    }	    
	    
	    return false;
	}
	
	/**
	 * 根据节点属性更新图形的填充。
	 */
	protected void applyFillText(ISolidObject cell, JalsaLioNode node) {
	    // Attribute 10 must hold a String, and without it the shape is left unchanged. The String
	    // is written through MainFrame.writeNamedImage into the shape's shared attribute store,
	    // the returned id becomes the fill, and the fill is refreshed. The cell must be a
	    // BaseShape for that refresh.
	    Object insImg = node.getAttributes().get(10);
		if (insImg != null) {
			AttributeStore spm = cell.getShareAttLib();
			String sff = (String)insImg;
			int imgatt = MainFrame.writeNamedImage(spm, 268435479, 
					cell.getFillAttLib(), sff, -1, 0);
			cell.setFillAttLib(imgatt);
			((BaseShape) cell).getFillInfo().refreshFill();
		} 
	}
	
	/**
	 * 应用节点的相关属性到图形上。
	 */
	protected void applyAttributes(ISolidObject cell, JalsaLioNode node) {
		// 形状填充属性
		Hashtable props = node.getAttributes();
		// Each attribute is applied only when present. Each value is cast to the type its setter
		// takes, so a value of another type throws ClassCastException.
		Object value = props.get(5);
		
		if (value != null) {
			cell.setFillAttLib(((Integer)value).intValue());
		} 
		// 形状阴影属性
		value = props.get(8);
		if (value != null) {
			cell.setShadowAttLib(((Integer)value).intValue());
		} 
		// 形状倒影属性
		value = props.get(12);
		if (value != null) {
			cell.setReflectAttLib((Integer)value);
		} 
		// 形状映像属性
		value = props.get(13);
		if (value != null) {
			cell.setShineAttLib((Integer)value);
		} 
		// 形状立体属性
		value = props.get(14);
		if (value != null) {
			cell.setThreeDAttLib(((Integer)value).intValue());
		} 
		
		// 边线属性	
		AttributeStore spm = cell.getShareAttLib();
		int line = cell.getLineAttLib();
		int lineRow = cell.getLineAttRow();
		value = props.get(7); 
		if (value != null) {
			line = spm.setFloat(lineRow, line, -200, (Float)value);
		}
		value = props.get(0);
		if (value != null) {
			line = spm.setInt(lineRow, line, -201, (Integer)value);
		}
		value = props.get(1);
		if (value != null) {
			line = spm.setInt(lineRow, line, -202, (Integer)value);
		}
		value = props.get(2);
		if (value != null) {
			line = spm.setInt(lineRow, line, -49, (Integer)value);
		}
		value = props.get(3);
		if (value != null) {
			line = spm.setInt(lineRow, line, -560, (Integer)value);
		}
		cell.setLineAttLib(line);	
		// 边线其他属性
		value = props.get(6);
		if (value != null) {
			cell.setLineOtherLib(((Integer)value).intValue());
		}
		// 文本属性
		int textRow = cell.getTextAttRow();
		int textLib = cell.getTextAttLib();
		int oldTextLib = textLib;
		value = props.get(4);
		if (value != null) {
			textLib = PropertyAccessor.setItemId(spm, textRow, textLib, (Integer)value);
		}	
		value = props.get(9);
		if (value != null) {
			textLib = PropertyAccessor.setColSpan(spm, textRow, textLib, (Integer)value);
		}	
		value = props.get(-3);
		if (value != null) {
			textLib = PropertyAccessor.setHidden(spm, textRow, textLib, (Boolean)value);
		}	
		value = props.get(-4);
		if (value != null) {
			textLib = PropertyAccessor.setWrapText(spm, textRow, textLib, (Boolean)value);
		}
		value = props.get(-12);
		if (value != null) {
			cell.setSmartChangeFlag((Integer)value);
		} 
		// The four stored insets, one per side in the order of keys -7, -8, -5 and -6; -1 marks a
		// side with no stored value.
		float[] resetProps = new float[4];
		Object obj = props.get(-7);
		resetProps[0] = obj == null ? -1 : ((Float)obj).floatValue();
		obj = props.get(-8);
        resetProps[1] = obj == null ? -1 : ((Float)obj).floatValue();
        obj = props.get(-5);
        resetProps[2] = obj == null ? -1 : ((Float)obj).floatValue();
        obj = props.get(-6);
        resetProps[3] = obj == null ? -1 : ((Float)obj).floatValue();
        
        obj = props.get(-9);
		// Bit i of the mask (values 1, 2, 4 and 8) marks side i. Integer.MAX_VALUE is treated the
		// same as no bits set.
		int mask = obj == null ? 0 : ((Integer)obj).intValue();
		mask = mask == Integer.MAX_VALUE ? 0 : mask;
		
		obj = props.get(-10);
		int layoutIndex = obj == null ? -1 : ((Integer)obj).intValue();
		obj = props.get(-11);
		int[] range = obj == null ? null : (int[])obj;
		
        // Insets are recomputed only when both a layout index and a start range are stored;
        // otherwise the bounds in the text attributes are left as they are.
        if (layoutIndex >= 0 && range != null) {
            LayoutCalc calc = new LayoutCalc(this.jalsaLio);
            
            float[] srprops = range == null ? 
                    new float[]{-1, -1, -1, -1} :
                    calc.getStartInsets(layoutIndex,
                            range[0], range[1], range[2]);
            
            int[] indexs = calc.getNodePosition(cell);
            float[] erprops = indexs == null ?
                    new float[]{-1, -1, -1, -1} : 
                    calc.getEndInsets(indexs[0], indexs[1], indexs[2]);
            
            int changedMask = 0;
            float[] insets = new float[]{-1, -1, -1, -1};
            int i, bit, count = 4;
            // 判断是否修改过
            for (i = 0, bit = 1; i < count; i++, bit *= 2) {
                if ((mask & bit) != 0 && 
                        resetProps[i] != srprops[i]) {
                    changedMask |= bit;
                    insets[i] = resetProps[i];
                }
            }
            
            // Sides not yet changed take the end inset when it is zero or more. Continuing the
            // example with end insets {-1, 5, -1, -1}: side 1 takes 5, changedMask becomes 6, and
            // insets end as {-1, 5, 1, -1}. Sides still at -1 go to applyBounds as -1.
            for (i = 0, bit = 1; i < count; i++, bit *= 2) {
                if (erprops[i] >= 0 && 
                        (changedMask & bit) == 0) {
                    changedMask |= bit;
                    insets[i] = erprops[i];
                }
            }

            int boundsLib = PropertyAccessor.applyBounds(spm, textRow,
                    textLib, insets[0], insets[1], insets[2], 
                    insets[3], false);            
            // The final side mask is stored in the text attributes under -623, next to the bounds
            // just written.
            textLib = spm.setInt(textRow, boundsLib, -623, changedMask);
        }

        cell.setTextAttLib(textLib);
        // The text data is refreshed only when the text attribute id actually changed; a null
        // DataPointer is skipped.
        if (oldTextLib != textLib) {
            DataPointer dp = (DataPointer)cell.getDataByPointer();
            if (dp != null)
                dp.refresh();
        }        
	}
	
	/**
	 * 更新节点中应用节点的文本。<br>
	 * @param emp 需更新的节点
	 * @param newNode 新的数据
	 */
	protected void updateNodeText(ISolidObject emp, JalsaLioNode newNode, boolean update,
			int emptyLayoutDepth, int emptyLayoutIndex) {
		// Attribute -2 holds the node's ClipItem.
		Object clipObj = newNode.getAttributes().get(-2);
		if (clipObj != null && !(emp.getDataByPointer() instanceof DataPointer) && this.mediator.getView() != null) {
			// a node without text is given its text by the page, so the clip has a place
			this.mediator.getView().beginEdit(emp);
			this.mediator.getView().stopEdit(emp);
		}
		// Returns without editing when the node has no clip, or when the shape still has no
		// DataPointer text after the edit round trip above.
		SolidContentInterface src = clipObj == null ? null : emp.getDataByPointer();
		if (src == null || !(src instanceof DataPointer)) {
			return;
		}
		DataPointer bd = (DataPointer)src;
		ClipItem clip = (ClipItem)clipObj;
		
		DocumentView editor = bd.getDocumentView();
		DocumentModel textModel = editor.getModel();
		long st = bd.getStartPosition(), ed = bd.getEndPosition();
		// The earlier suspended state is saved so the finally block restores it instead of always
		// switching suspension off.
		boolean oldFire = ((EditorView) this.mediator).isSuspended();
		((EditorView) this.mediator).setSuspended(true);
		try {
            // Deletes all text but the last character. For start 10 and end 15, it removes 4
            // characters from 10 and leaves one character at 10. The clean-up below removes that
            // character once content has been pasted in front of it.
            if (ed - st - 1 > 0) {
                textModel.deleteRange(st, ed - st - 1);
            }
		
            // Allocates a tracked offset at st. The code reads it back with offsetOf as the point
            // where each following clip is pasted and as the end of the inserted content, then
            // releases it.
            int offsetIndex = textModel.getOffsetMap().allocate(st, true);
            // 粘贴图形中的文本内容
            ClipTransfer.paste(editor,
                      clip, new long[]{st, st}, true);
		
            // The node's level and the first list level for this layout are passed to
            // writeAttributeRange, which uses them to choose the level and flags of the pasted
            // paragraphs.
            int nodeFlagLevel = newNode.getLevel();
            int expectedLevel = JalsaLioLayout.getFirstListLevel(emptyLayoutDepth, emptyLayoutIndex);
            // 第一个段落的属性
            writeAttributeRange(textModel, nodeFlagLevel, expectedLevel, st, offsetIndex);
        
            // Children are pasted only when update is true. If any exist, an AttributeChange
            // holding the shape's saved state is recorded on the text model.
            if (update) {
                int i, count = newNode.getChildCount();
                JalsaLioNode one;
                for (i = 0; i < count; i++) {
                    one = (JalsaLioNode)newNode.getChildAt(i);
                    writeChildClips(expectedLevel, one, editor, textModel, offsetIndex);
                }
                if (count > 0) {
                    AttributeChange ac = new AttributeChange(emp, 
                        10,
                        ((BaseShape)emp).saveState(),
                        null);
                    textModel.recordChange(ac);
                    emp.setJalsaLioChangeText(true);
                }
            }
        
            // For some layouts the text of all following siblings is also poured into this shape:
            // those of a level (counted from 0 at the top nodes) the layout shows in one text box.
            if (JalsaLioLayout.needsTextBox(emptyLayoutDepth, nodeFlagLevel - 1, emptyLayoutIndex)) {
                // Siblings are followed through getNextSibling until null, and each is pasted with
                // its text-bearing subtree.
                for (JalsaLioNode nextNode = (JalsaLioNode)newNode.getNextSibling();
                        nextNode != null; nextNode = (JalsaLioNode)nextNode.getNextSibling()) {
                    writeChildClips(expectedLevel, nextNode, editor, textModel, offsetIndex);
                }
            }
        
            // contentEnd is where the pasted content ends, with the kept character right after it.
            // If nothing was inserted, the clean-up is skipped and that character stays.
            long contentEnd = textModel.getOffsetMap().offsetOf(offsetIndex);
            if (contentEnd > st) {
                // When exactly one character was inserted, position contentEnd + 1 gets three
                // applyParagraphAttributes calls in turn: a range whose first entry is -9, the
                // structure's stored range for the paragraph index at contentEnd, then that
                // paragraph's own range. The kept character is then deleted.
                if (contentEnd - st == 1) {
                    DocElement ec = textModel.getElement(contentEnd);
                    DocumentStructure docModel = textModel.getStructure();
                    SectionRange sri = new SectionRange(ec.toRange());
                    int index = docModel.indexOf(sri); // 段落下标

                    SectionRange backupRange = new SectionRange();
                    docModel.getRangeAt(backupRange, index);                
                    short[] sirInit = new short[3];
                    sirInit[0] = (short) -9;
                    textModel.applyParagraphAttributes(contentEnd + 1, 1, new SectionRange(sirInit));
                
                    textModel.applyParagraphAttributes(contentEnd + 1, 1, backupRange);
                    textModel.applyParagraphAttributes(contentEnd + 1, 1, sri);
                }
                // Removes the character left by the first delete.
                textModel.deleteRange(contentEnd, 1);
            }            
            
            textModel.getOffsetMap().release(offsetIndex);
		} finally {
            ((EditorView) this.mediator).setSuspended(oldFire);
		}
		
		// The changed-text flag is set even when update is false. The node flag is then derived
		// from the shape's first paragraph.
		emp.setJalsaLioChangeText(true);
		updateNodeFlag(emp, newNode, emptyLayoutDepth);
	}
	
	private void writeChildClips(int expectedLevel, JalsaLioNode childNode, DocumentView editor,
			DocumentModel textModel, int offsetIndex) {
		// A node without text is skipped together with its whole subtree.
		if (!childNode.hasText())
			return;
		
		Object clipObj = childNode.getAttributes().get(-2);
		ClipItem clip = clipObj == null ? null : (ClipItem)clipObj;
		// chd is the current end of the pasted content, so clips land in pre-order, each after the
		// one before.
		long chd = textModel.getOffsetMap().offsetOf(offsetIndex);
		if (clip != null) {
			ClipTransfer.paste(editor, clip, new long[]{chd, chd}, true);
		}
		writeAttributeRange(textModel, childNode.getLevel(), expectedLevel, chd, offsetIndex);
		
		JalsaLioNode nextChild;
		for (int i = 0; i < childNode.getChildCount(); i++) {
			nextChild = (JalsaLioNode)childNode.getChildAt(i);
			if (nextChild.hasText()) {
				writeChildClips(expectedLevel, nextChild, editor, textModel, offsetIndex);
			}
		}
	}
	
	private void writeAttributeRange(DocumentModel textModel, int nodeLevel, int headerNodeLevel, 
			long st, int offsetIndex) {
		// Level -1 means no section attributes are written.
		if (nodeLevel == -1) 
			return;
		DocumentStructure docModel = textModel.getStructure();
		long chd = textModel.getOffsetMap().offsetOf(offsetIndex);
		ElementCursor chdCursor = textModel.getCursor(st);
		chdCursor.getElement();
		
		// 如果插入的位置包含了全部或部分的哨兵
		long sentinal = chd;
		for (ElementCursor nextCursor = chdCursor.next(); nextCursor != null; nextCursor = nextCursor.next()) {
			DocElement tmpCharacterElement = nextCursor.getElement();
			if (tmpCharacterElement == null || nextCursor.getPosition() >= chd) {
			    break;
			}
			if (docModel.getSectionType(tmpCharacterElement) < 0) {
			    sentinal = tmpCharacterElement.getStartOffset(textModel);
			    break;
			}
		}
		
		// 需要分两次插入
		SectionRange sri = new SectionRange();
		docModel.setSectionType(sri, nodeLevel);
		if (nodeLevel < headerNodeLevel || headerNodeLevel == -1) {
			docModel.setSectionLevel(sri, -1);
			docModel.setSectionFlags(sri, (byte)-1);
		} else {
			docModel.setSectionLevel(sri, JalsaLioEditor.getOrCreateIndex(textModel));
			docModel.setSectionFlags(sri, (byte)0);
		}
		textModel.applyParagraphAttributes(st, sentinal - st, sri);
		if (chd > sentinal) {
			sri = new SectionRange();
			if (nodeLevel < headerNodeLevel || headerNodeLevel == -1) {
				docModel.setSectionLevel(sri, -1);
				docModel.setSectionFlags(sri, (byte)-1);
			} else {
				docModel.setSectionLevel(sri, JalsaLioEditor.getOrCreateIndex(textModel));
				docModel.setSectionFlags(sri, (byte)0);
			}
			textModel.applyParagraphAttributes(sentinal, chd - sentinal, sri);
		}
	}

	/**
	 * 根据图形文本首段落的标记更新node的标记属性。
	 * @param emp 需要更新的图形
	 * @param newNode 对应的节点
	 */
	private void updateNodeFlag(ISolidObject emp, JalsaLioNode newNode, int nodeFlag) {
		// Only a shape whose first paragraph is section-flagged is touched. If isCycleType holds
		// for nodeFlag (the layout depth updateNodeText passes), the shape gets node type 3. In
		// every flagged case the node is marked as a text break.
		SolidContentInterface bdr = emp.getDataByPointer();
		if (bdr == null || !(bdr instanceof DataPointer))
			return;
		DataPointer bd = (DataPointer)bdr;
		DocumentModel textModel = bd.getDocumentView().getModel();
		DocElement te = textModel.getElement(bd.getStartPosition());
		if (!textModel.getStructure().isSectionFlagged(te)) {
			return;
		}
		if (JalsaLioLayout2.isCycleType(nodeFlag)) { 
			emp.setNodeType(3);
		}
		newNode.setTextBreak(true);
		
	}
	
	/**
	 * 刷新secondaryTree并收集节点列表。
	 */
	public ArrayList collectNodes() {
		// Returns null when the shape has no children. Otherwise the list holds, in order: a flag
		// that is 1 when any item was linked to a shape of node type 5 and 0 otherwise, the layout
		// kind of the current type, and the item list.
		return this.buildNodeList(true);
	}
	
	/**
	 * 用刷新后的secondaryTree更新infos中的节点信息并返回；如果节点数目和infos不一致，
	 * 那么返回null，意味着需要重建infos。
	 * @param refresh 是否先刷新secondaryTree
	 * @param infos 收集的节点列表
	 */
	public ArrayList fillNodeList(boolean refresh, ArrayList infos) {
		// Unlike collectNodes, this reuses the JalsaLioItem objects in infos and refreshes each
		// from its node in the same pre-order. When refresh is false the existing secondaryTree is
		// used as is. A null tree fails the count check, so null is returned.
		ISolidObject[] emps = this.jalsaLio.getEmployeeObjects();
		if (emps == null) {
			return null;
		}		
		if (refresh) {
			refreshSecondaryTree();
		}
		LayoutTree layoutTree = this.secondaryTree;
		
		ArrayList listProp = null;
		if (!matchesNodeCount(layoutTree, infos)) {
			return listProp;
		}
		
		// Child shapes are matched to tree children by the tree index i, which also counts skipped
		// non-list nodes. index counts only the list items in infos.
		int i, count = emps.length, length = layoutTree.getChildCount(), index = 0;
		JalsaLioNode currentNode;
		JalsaLioItem listItem;
		ISolidObject[] children = null;
		Object layoutObj;
		
		listProp = infos;
		
		for (i = 0; i < length; i++) {
			currentNode = (JalsaLioNode)layoutTree.getChildAt(i);
			if (!currentNode.isJalsaLioRoot())
				continue;
			
			listItem = (JalsaLioItem)listProp.get(index);
			listItem.refreshFrom(currentNode);
			
			layoutObj = null;
			index++;
			if (i < count) {
				layoutObj = emps[i].getEmployeeObjects();
			} 
			children = layoutObj == null ? null : (ISolidObject[])layoutObj;
			
			// fillChildNodes returns the next free position, so positions in infos follow the
			// pre-order walk.
			index = fillChildNodes(listProp, currentNode, listItem, i < count ? emps[i] : null, children, index);
		}
		
		return listProp;
	}
	
	/**
	 * 遍历子树，更新列表中的节点信息。
	 * @param listProp - 节点列表
	 * @param node - 布局节点
	 * @param item - node对应的列表项
	 * @param parent - node对应的图形
	 * @param layoutObjs - parent的子图形
	 * @param index - 当前可放入infos的第一个位置
	 */
	private int fillChildNodes(ArrayList listProp, 
			JalsaLioNode node, JalsaLioItem item, ISolidObject parent, 
			ISolidObject[] layoutObjs, int index) {
		// Refreshes the items of list children first, recursing into each. It then links item to
		// any child shape of node type 5, recording that shape's image path and the shape itself.
		// The parent's assist shapes are searched only when no child shape matched. Returns the
		// next unused position.
		JalsaLioNode childNode;
		int i, count = node.getChildCount(), length = layoutObjs == null ? 0 : layoutObjs.length;
		JalsaLioItem listItem;
		
		for (i = 0; i < count; i++) {
			childNode = (JalsaLioNode)node.getChildAt(i);
			
			if (!childNode.isJalsaLioRoot())
				continue;
			
			listItem = (JalsaLioItem)listProp.get(index);
			listItem.refreshFrom(childNode);
				
			index++;
			Object layoutObj = null;
			if (i < length) {
				layoutObj = layoutObjs[i].getEmployeeObjects();
			} 
			index = fillChildNodes(listProp, childNode, listItem, 
					i < length ? layoutObjs[i] : null, 
					layoutObj == null ? null : (ISolidObject[])layoutObj, index);			
		}
		
		for (i = 0; i < length; i++) {
			if (layoutObjs[i].getJalsaLio_NodeType() == 5) {
				item.setChecked(true);
				item.setDescription(MainFrame.getImagePath(
						layoutObjs[i].getCellObjectSheet().getSharedAttrLib(),
	                    layoutObjs[i].getFillAttRow(), 
	                    layoutObjs[i].getPaintFillLib()));
				item.setParentShape(layoutObjs[i]);
			}
		}
		
		if (item.isChecked() || parent == null || parent.getAssistCount() <= 0) {
			return index;
		}
		
		ISolidObject[] emps = parent.getAssistObjects();
		int j, countT = emps == null ? 0 : emps.length;
		for (j = 0; j < countT; j++) {
			if (emps[j].getJalsaLio_NodeType() == 5) {
				item.setChecked(true);
				item.setDescription(MainFrame.getImagePath(
				        emps[j].getCellObjectSheet().getSharedAttrLib(),
	                    emps[j].getFillAttRow(), emps[j].getPaintFillLib()));
				item.setParentShape(emps[j]);
			}
		}			
		
		return index;
	}
	
	/**
	 * 判断列表节点数目是否和给出的layoutTree节点数目一致。
	 */
	private boolean matchesNodeCount(LayoutTree layoutTree, ArrayList listProp) {
		// Counts list nodes the same way buildChildNodes adds them: a node counts when
		// isJalsaLioRoot is true, and only such nodes are descended into. Example: top node A
		// (list) with children B (list) and C (not list), where C's child D is a list node, gives
		// 2, since D sits under the skipped C. A null list or tree fails the match.
		if (listProp == null || layoutTree == null) {
			return false;
		}
		
		int i, length = listProp.size(), index = 0, countT;
		JalsaLioNode currentNode;
		
		countT = layoutTree.getChildCount();
		for (i = 0; i < countT; i++) {
			currentNode = (JalsaLioNode)layoutTree.getChildAt(i);
			if (!currentNode.isJalsaLioRoot()) continue;
			index++;
			index = countNodes(currentNode, index);
		}
		
		if (length != index) {
			return false;
		} 
		
		return true;
	}
	
	/**
	 * 累加node下列表项节点的数目。
	 */
	private int countNodes(JalsaLioNode node, int index) {
		// Adds one for each list child, then adds that child's own count, and returns the running
		// total.
		JalsaLioNode childNode;
		
		int i, count = node.getChildCount();
		
		for (i = 0; i < count; i++) {
			childNode = (JalsaLioNode)node.getChildAt(i);
			if (!childNode.isJalsaLioRoot()) continue;
			index++;
			index = countNodes(childNode, index);
		}
		
		return index;
	}	

	
	/**
	 * Its only caller passes true, so the secondary tree exists before getChildCount is read.
	 */
	private ArrayList buildNodeList(boolean refresh) {
		ISolidObject[] emps = this.jalsaLio.getEmployeeObjects(); 
		if (emps == null) 
			return null;
		if (refresh) {
			refreshSecondaryTree();
		}
		LayoutTree layoutTree = this.secondaryTree;
		
		int i, count = emps.length;
		int length = layoutTree.getChildCount();
		Object layoutObj; 
		JalsaLioNode currentNode;
		JalsaLioItem listItem;
		ArrayList props = new ArrayList();
		ArrayList result = new ArrayList();
		int layoutFeature = LayoutCalc.getLayoutKind(jalsaLio.getJalsaLio_Type());
		result.add(layoutFeature);
		result.add(props);
		// The flag is inserted at position 0 after the other two entries are added, giving [flag,
		// layout kind, items]. buildChildNodes sets the flag to 1.
		result.add(0, 0);
		            
		for (i = 0; i < length; i++) {
			currentNode = (JalsaLioNode)layoutTree.getChildAt(i);
			if (!currentNode.isJalsaLioRoot()) 
				continue;
			
			listItem = new JalsaLioItem(currentNode);
			props.add(listItem);
			
			layoutObj = null;
			if (i < count) {
				layoutObj = emps[i].getEmployeeObjects();
			} 
			buildChildNodes(props, currentNode, listItem, 
					i < count ? emps[i] : null, layoutObj == null ? null : (ISolidObject[])layoutObj, result);
		}
		
		return result;
	}
	
	/**
	 * 遍历子树，为每个列表项节点创建列表项。<br>
	 * @param listProp - 节点列表
	 * @param node - 布局节点
	 * @param listItem - node对应的列表项
	 * @param parentEmp - node对应的图形
	 * @param layoutChildren - parentEmp的子图形
	 * @param result - 结果列表，找到类型为5的图形时首项置为1
	 */
	private void buildChildNodes(ArrayList listProp, 
			JalsaLioNode node, JalsaLioItem listItem, ISolidObject parentEmp, 
			ISolidObject[] layoutChildren, ArrayList result) {
		// Items are appended in pre-order as each list child is met, so a parent's item precedes
		// those of its descendants. Child shapes are paired with tree children by position, and
		// tree children beyond the shape count get null shapes.
		JalsaLioNode childNode;
		int i, count = node.getChildCount();
		int length = layoutChildren == null ? 0 : layoutChildren.length;
		
		for (i = 0; i < count; i++) {
			childNode = (JalsaLioNode)node.getChildAt(i);
			if (!childNode.isJalsaLioRoot()) continue;
				
			JalsaLioItem listChild = new JalsaLioItem(childNode);
			listProp.add(listChild);
			
			Object layoutObj = null;
			if (i < length) {
				layoutObj = layoutChildren[i].getEmployeeObjects();				
			}
			buildChildNodes(listProp, childNode, listChild, 
					i < length ? layoutChildren[i] : null, 
					layoutObj == null ? null : (ISolidObject[])layoutObj, result);			
		}
		
		// Any child shape of node type 5 checks the item, stores its image path and shape, and
		// sets the result flag to 1. With several such shapes, the last one found is kept.
		for (i = 0; i < length; i++) {
			if (layoutChildren[i].getJalsaLio_NodeType() == 5) {
				listItem.setChecked(true);
				result.set(0, 1);
				listItem.setDescription(MainFrame.getImagePath(
						layoutChildren[i].getCellObjectSheet().getSharedAttrLib(),
	                    layoutChildren[i].getFillAttRow(), 
	                    layoutChildren[i].getPaintFillLib()));
				listItem.setParentShape(layoutChildren[i]);
			}
		}
		
		// Assist shapes are searched only when no child shape matched and the parent shape has
		// assists.
		if (listItem.isChecked() || parentEmp == null || parentEmp.getAssistCount() <= 0) {
			return;
		}
		
		ISolidObject[] emps = parentEmp.getAssistObjects();
		int j, countT = emps == null ? 0 : emps.length;
		for (j = 0; j < countT; j++) {
			if (emps[j].getJalsaLio_NodeType() == 5) {
				listItem.setChecked(true);
				result.set(0, 1);
				listItem.setDescription(MainFrame.getImagePath(
						emps[j].getCellObjectSheet().getSharedAttrLib(),
	                    emps[j].getFillAttRow(), emps[j].getPaintFillLib()));
				listItem.setParentShape(emps[j]);
			}
		}			
	}
	
	/**
	 * 创建指定范围的剪切板数据。<br>
	 */
	protected static ClipItem createClipItem(int index, ISolidObject one,
		boolean modifyMode, IShapeMediator pageController, int searchMode, int layoutIndex) { 
	    // Returns null unless the shape's content is a DataPointer; a null shape also gives null.
	    // searchMode picks the range. Modes 2 and 5 start at the cursor's paragraph or at the
	    // cursor itself while editing. Mode 1 skips the first paragraph. Mode 4 ends at the cursor
	    // while editing. Mode 3 ends before the next paragraph with a non-negative section type.
	    // Other values, and 2, 4 or 5 when not editing, take the whole text.
	    SolidContentInterface bdr = one == null ? null : one.getDataByPointer();
		if (!(bdr instanceof DataPointer)) {
			return null;
		}
		DataPointer bd = (DataPointer)bdr;
		DocumentView editor = bd.getDocumentView();
		DocumentModel textModel = editor.getModel();
		long start = bd.getStartPosition(), end = bd.getEndPosition();
		
		long startUse = start, endUse = end;
		
		if ((searchMode == 2 || searchMode == 5) && one.isEditing()) {
			long pos;
			long cursor = editor.getCursorPosition();
			if (searchMode == 5) {
				pos = cursor;
			} else {
				pos = textModel.getElement(cursor).getStartOffset(textModel);
			}
			startUse = pos;
		} else if (searchMode == 1) {
			// Example: text from 20 to 50 whose first paragraph ends at 26 starts the clip at 26.
			// If that paragraph ends exactly at end, startUse equals end and null is returned.
			long offset = textModel.getParagraphAt(startUse).getEndOffset(textModel);
			if (offset <= end) startUse = offset;
		} else if (searchMode == 4) { 
			if (one.isEditing()) {
				endUse = editor.getCursorPosition();
			}
		} else if (searchMode == 3) {
			// 需要结合level来找到应该复制的范围
			ElementCursor itemCursor = textModel.getCursor(start);
			int ownTypeID = -1, tct;
			// The first element only records its type; the range ends at the next element whose
			// type is zero or more.
			for (; itemCursor != null; itemCursor = itemCursor.next()) {
				DocElement chd = itemCursor.getElement(); 
				if (chd == null || itemCursor.getPosition() >= end) {
					break;
				}
				tct = textModel.getStructure().getSectionType(chd);
				if (ownTypeID == -1) {
					ownTypeID = tct;
					continue;
				}
				if (tct >= 0) {
					endUse = chd.getStartOffset(textModel);
					break;
				}
			}
		}
		
		// An empty range gives null without touching the text.
		if (startUse >= end) {
			return null;
		}
		boolean oldFire = ((EditorView) pageController).isSuspended();
		((EditorView) pageController).setSuspended(true);
		ClipItem ret = null;
		try {
			DocumentStructure docModel = textModel.getStructure();
			DocElement te = textModel.getElement(start);
			// The first paragraph's section index and type are read before the cut, so they can be
			// written back after it.
			int sectionIndex = docModel.getSectionIndex(te);
			
			int expectedLevel = JalsaLioLayout.getFirstListLevel(index, layoutIndex),
			    oldLevel = docModel.getSectionType(te);
			
			if (modifyMode) {
				ret = ClipTransfer.cut(
						editor, new long[]{startUse, endUse});	
			} else {
				ret = ClipTransfer.copy(
						editor, new long[]{startUse, endUse});
			}
			
			if (modifyMode) {
				// 当前的段落下标
                te = textModel.getElement(start);
                int currentStart = docModel.getSectionIndex(te);				
                long crt = bd.getEndPosition();
	    		// After a cut that leaves text beyond startUse and began one character into the
	    		// text, the leading character is deleted in two cases: the first paragraph's
	    		// section index is above 0, or, outside mode 5, exactly one character follows
	    		// startUse.
	    		if (crt > startUse && startUse == start + 1 &&
	    				(currentStart > 0 
	    						|| (crt == startUse + 1 && searchMode != 5))) {
	    			textModel.deleteRange(start, 1);
	    		}
	    		
	    		// The first paragraph's old index and type are written back when the cut changed
	    		// its index or left one character after startUse. Level and flags follow the same
	    		// rule as writeAttributeRange, with expectedLevel as the header level.
	    		if (sectionIndex != currentStart || crt == startUse + 1) {	
                    SectionRange sri = new SectionRange();
					docModel.setSectionIndex(sri, sectionIndex);
					docModel.setSectionType(sri, oldLevel);
					if (expectedLevel == -1 || oldLevel < expectedLevel) {
						docModel.setSectionLevel(sri, -1);
						docModel.setSectionFlags(sri, (byte)-1);
					} else {
						docModel.setSectionLevel(sri, JalsaLioEditor.getOrCreateIndex(textModel));
						docModel.setSectionFlags(sri, (byte)0);
					}
					textModel.applyParagraphAttributes(start, 1, sri);
				}
			} 
		} finally {
			((EditorView) pageController).setSuspended(oldFire);
		}
		
		return ret;
	}
	
	/**
	 * 创建指定范围的复制剪切板数据，按段落层级分成多份。<br>
	 */
	protected static ClipItem[] createClipItems(ISolidObject emp,
			IShapeMediator pageController, int index) {
		SolidContentInterface bdr = emp.getDataByPointer();
		if (!(bdr instanceof DataPointer)) {
			return null;
		}
		ArrayList ret = new ArrayList();
		DataPointer bd = (DataPointer)bdr;
		DocumentView editor = bd.getDocumentView();
		DocumentModel textModel = editor.getModel();
		long start = bd.getStartPosition(), end = bd.getEndPosition();
		
		long startUse = start, endUse = end;
		
		boolean oldFire, fix = emp.isEditing();
		// While the shape is being edited and index is not 3 or 6, copying starts at the paragraph
		// holding the cursor.
		if (fix && index != 3 && index != 6) {
			long pos = textModel.getElement(editor.getCursorPosition()).getStartOffset(textModel);
			startUse = pos;
		} 
		
		if (startUse >= end) {
			return null;
		}		
		
		oldFire = ((EditorView) pageController).isSuspended();
		((EditorView) pageController).setSuspended(true);

		try {
			DocumentStructure docModel = textModel.getStructure();
			DocElement te = textModel.getElement(start);
			int index1 = docModel.getSectionIndex(te);
			// The range is split when the shape is not being edited or index is 3, 6 or 7;
			// otherwise it is cut as one clip. A new clip begins at each element whose section
			// type is zero or more and no greater than the first element's type. Example:
			// paragraph types 1, 2, 1 give two clips, the first spanning the first two paragraphs.
			if (!fix || index == 3 || index == 6 || index == 7) {
				ElementCursor itemCursor = textModel.getCursor(startUse);
				int ownTypeID = -1, tct;
				long firstPos = startUse;
				for (; itemCursor != null; itemCursor = itemCursor.next()) {
					te = itemCursor.getElement(); 
					if (te == null || itemCursor.getPosition() >= end) {
						ret.add(ClipTransfer.copy(
								editor, new long[]{firstPos, endUse}));
						firstPos = endUse;
						break;
					}
					tct = docModel.getSectionType(te);
					if (ownTypeID == -1) {
						ownTypeID = tct;
					} else if (tct >= 0 && tct <= ownTypeID) {
						long nextPos = te.getStartOffset(textModel);
						ret.add(ClipTransfer.copy(
								editor, new long[]{firstPos, nextPos}));
						firstPos = nextPos;
					}
				}
				// Adds the remainder when the walk ended on a null cursor rather than at end.
				if (firstPos < endUse) {
					ret.add(ClipTransfer.copy(
							editor, new long[]{firstPos, endUse}));
				}
				
				// Index 7 then deletes the copied range, so the split copies act as a cut.
				if (index == 7) {
					textModel.deleteRange(startUse, endUse - startUse);
				}				
			} else {
				ret.add(ClipTransfer.cut(
						editor, new long[]{startUse, endUse}));
			} 
			
			// If the first paragraph's index changed, it is restored. The other attributes come
			// from te, which is the last element the split walk read, or the element at start read
			// before a cut.
			if (index1 != docModel.getSectionIndex(textModel.getElement(start))) {
                SectionRange sri = new SectionRange();
				docModel.setSectionIndex(sri, index1);
				int flag = docModel.getSectionLevel(te);
				docModel.setSectionLevel(sri, flag);
				docModel.setSectionFlags(sri, docModel.getSectionFlags(te));
				docModel.setSectionType(sri, docModel.getSectionType(te));
				docModel.setSectionKind(sri, docModel.isSectionFlagged(te));
				textModel.applyParagraphAttributes(start, 1, sri);
			}	
		} finally {
			((EditorView) pageController).setSuspended(oldFire);
		}
		
		return (ClipItem[])ret.toArray(new ClipItem[ret.size()]);
	}	
	
	/**
	 * 获得编辑位置所在段落对应的结构范围。<br>
	 * @return {段落层级, 前一段落层级不低于当前层级时为1, 找到的同级段落位置，未找到为-1}
	 */
	protected static long[] getRangeInfo(IShapeMediator pageController, int layoutType,
		ISolidObject selectShape, boolean writeMode, int searchMode, int index, int depth) {
		// Returns null when the layout gives no level for this depth, or when index is below that
		// level.
		int level = JalsaLioLayout.getNodeFlagEx(depth, false, layoutType, 0);
		if (level == -1 || index < level)
			return null;
		
		DataPointer bd = (DataPointer)(selectShape.getDataByPointer());
		if (bd == null) return null;
		DocumentView editor = bd.getDocumentView();
		long start = bd.getStartPosition(), end = bd.getEndPosition();
                        
		long cpos = start;
		
		// The cursor is used only when both the page view and the shape are editing. Otherwise
		// write mode starts from the text start and read mode returns null.
		boolean fix = pageController.getView().isEditing()
						&& selectShape.isEditing() ? true : false; 
		
		if (fix) {
			cpos = editor.getCursorPosition();
		} else if (!writeMode)
			return null;
		
		if (cpos < start || cpos > end)
			return null;
		
		DocumentModel textModel = editor.getModel();
		DocElement tc = textModel.getElement(cpos);
		
		long st = tc.getStartOffset(textModel), ed = tc.getEndOffset(textModel);
		DocumentStructure docModel = textModel.getStructure();
		int self = docModel.getSectionType(tc);
			
		// 当前段落没有层级时，向前查找有层级的段落
		if (self < 0) {
			DocElement prev;
			// Stops at the first earlier paragraph whose type is not -1, taking its type and
			// start. Reaching start leaves self negative.
			for (long pos = st; pos > start; pos = prev.getStartOffset(textModel)) {
				prev = textModel.getElement(pos - 1);
				int prevLevel = docModel.getSectionType(prev);
				if (prevLevel != -1) {
					self = prevLevel;   
					st = prev.getStartOffset(textModel);
					break;
				}
			}
		}
		
		int charNumber1 = 0;
		// Example: in write mode, a previous paragraph of type 2 before a paragraph of type 1 sets
		// the second entry to 1.
		if (writeMode && st > start 
				&& docModel.getSectionType(textModel.getElement(st - 1)) >= self) {
			charNumber1++; 
		}
		
		long found = st;
		// Mode 0 searches backwards for the nearest earlier paragraph of the same type and gives
		// up at any paragraph of lower type.
		if (searchMode == 0) {
			found = st;
			DocElement prev;
			for (long pos = st; pos > start; pos = prev.getStartOffset(textModel)) {
				prev = textModel.getElement(pos - 1);
				int prevLevel = docModel.getSectionType(prev);
				if (prevLevel < self)
					break; 
				if (prevLevel == self) {
					found = prev.getStartOffset(textModel);
					break;
				}
			}
		}
		
		// Mode 1 searches forwards, only while editing, with the same stopping rule. Example:
		// types 1, 2, 1 starting from the first paragraph find the start of the third.
		if (searchMode == 1 && fix) {
			found = st;
			DocElement next;
			for (; ed < end; ed = next.getEndOffset(textModel)) {
				next = textModel.getElement(ed);
				int nextLevel = docModel.getSectionType(next);
				if (nextLevel < self)
					break; 
				if (nextLevel == self) {
					found = ed;
					break;
				}
			}
		}
		
		// A negative level falls back to index. A found position equal to st is reported as -1.
		return new long[]{self < 0 ? index : self, charNumber1, found == st ? -1L : found};
	}
	
	/**
	 * Disposes both trees and drops the references to the shape, the mediator and the view.
	 */
	public void dispose() {
		if (this.primaryTree != null) {
			this.primaryTree.dispose();
			this.primaryTree = null;
		}
		if (this.secondaryTree != null) {
			this.secondaryTree.dispose();
			this.secondaryTree = null;
		}
		this.mediator = null;
		this.editor = null;
		this.jalsaLio = null;
	}
}
