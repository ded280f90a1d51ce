/*
 * Exposes one set of borders to macros, backed either by paragraph-level BorderData (bordrType 0)
 * or by a section's PageBorderAttribute (bordrType 1); the constructor used decides which.
 * Page-only members call checkPageBorder first, which throws for type 0. item turns a 1-based or
 * negative side index into a Border, or into a PageBorder when the parent is a Section. The
 * Outside* properties apply to sides 1 to 4 and read back one shared value or 9999999. Edits reach
 * the document through applyForBorder or applyForPageBorder, which hand this object back to the
 * parent's setBorders.
 */
package vba.word;

import core.text.attr.BorderData;
import engine.word.attribute.PageBorderAttribute;

import java.awt.Color;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

public class Borders extends OfficeBaseImpl {
    /**
     * Set only by the BorderData constructor and null for a page border, so bordrType decides
     * whether it may be used.
     */
    private BorderData bordersAttr;

    /**
     * Set only by the PageBorderAttribute constructor and null when bordrType is 0, which is why
     * page members call checkPageBorder before touching it.
     */
    private PageBorderAttribute pageBordersAttr;

    //0 selection/range/paragraph/paragraphs 1 sec
    protected int bordrType = 0;

    /**
     * Builds a paragraph-level border set; bordrType keeps its default of 0.
     */
    public Borders(Application app, Object parentObj, BorderData borderData) {
        super(app, parentObj);
        this.bordersAttr = borderData;
    }
    /**
     * Builds a page border set and marks it as bordrType 1, so checkPageBorder lets page members
     * through.
     */
    public Borders(Application app, Object parentObj, PageBorderAttribute pageBorder) {
        super(app, parentObj);
        this.pageBordersAttr = pageBorder;
        bordrType = 1;
    }

    protected BorderData getMBorderAttribute() {
        return bordersAttr;
    }

    protected PageBorderAttribute getMPageBorderAttribute() {
        return pageBordersAttr;
    }

    public void setAlwaysInFront(boolean alwaysInFront) {
    }

    public boolean isAlwaysInFront() {
        return false;
    }

    /*
     * 将页面边框应用到文档的所有节
     */
    public void applyPageBordersToAllSections() {
        // Only a page border can be copied to sections; a paragraph border throws here.
        checkPageBorder();
        
        Document doc = null;
        Object parent = getParent();
        // Climbs the parent chain while each link is an OfficeBaseImpl and stops at the first
        // Document; a chain that ends elsewhere leaves doc null.
        while (parent instanceof OfficeBaseImpl) {
        	if (parent instanceof Document) {
        		doc = (Document) parent;
        		break;
        	}
            parent = ((OfficeBaseImpl)parent).getParent();
        }
        // With no owning Document the call does nothing rather than fail.
        if (doc == null) {
        	return;
        }
        Sections sects = doc.getSections();
        int size = sects.getCount();
        // Sections are 1-based, so the loop runs from 1 to count, and each section receives this
        // same object through setBorders.
        for (int i = 1; i <= size; ++i) {
        	Section sec = sects.item(i);
        	if (sec != null) {
        		sec.setBorders(this);
        	}
        }
    }

    /**
     * The number of addressable sides depends on the parent: 6 for a Selection, 5 for Paragraphs,
     * 4 otherwise. item uses the same limits to reject larger indexes.
     */
    public int getCount() {
        Object parent = getParent();
        if (parent instanceof Selection) {
            return 6;
        }
        else if (parent instanceof Range) {
            return 4;
        }
        else if (parent instanceof Paragraphs) {
            return 5;
        }
        else if (parent instanceof Paragraph) {
            return 4;
        }
        else {
            return 4;
        }
    }

    public int getDistanceFrom() {
        checkPageBorder();
    	// Any nonzero stored distance reads back as 1 and zero reads back as 0, so a value written
    	// with setDistanceFrom(2) returns 1.
    	return pageBordersAttr.getDistanceFrom() == 0 ? 0 : 1;
    }

    public void setDistanceFrom(int i) {
        checkPageBorder();
    	// Only the attribute changes here; unlike the side distance setters, no applyForPageBorder
    	// call follows.
    	pageBordersAttr.setDistanceFrom(i);
    }

    public int getDistanceFromBottom() {
        checkPageBorder();
    	return pageBordersAttr.getBottomDistance();
    }

    public void setDistanceFromBottom(int i) {
        checkPageBorder();
    	pageBordersAttr.setBottomDistance(i);
    	// Pushes the edited attribute to the owning Section; with any other parent the change
    	// stays in the attribute only.
    	applyForPageBorder();
    }

    public int getDistanceFromLeft() {
        checkPageBorder();
    	return pageBordersAttr.getLeftDistance();
    }

    public void setDistanceFromLeft(int i) {
        checkPageBorder();
        if (item(-2) != null) {
        	pageBordersAttr.setLeftDistance(i);
        	applyForPageBorder();
        }
    }

    public int getDistanceFromRight() {
        checkPageBorder();
    	return pageBordersAttr.getRightDistance();
    }

    public void setDistanceFromRight(int i) {
        checkPageBorder();
    	pageBordersAttr.setRightDistance(i);
    	applyForPageBorder();
    }

    public int getDistanceFromTop() {
        checkPageBorder();
    	return pageBordersAttr.getTopDistance();
    }

    public void setDistanceFromTop(int i) { 
        checkPageBorder();
    	pageBordersAttr.setTopDistance(i);
    	applyForPageBorder();
    }

    public int getEnable() {
        return 0;
    }

    public void setEnable(int wdBorderType) {
    }

    public void setEnableFirstPageInSection(boolean enableFirstPageInSection) {
        checkPageBorder();
        // First-page scope is stored as 2 and other-pages scope as 3. Clearing resets to 0 only
        // when the current scope is the one being cleared, so setEnableFirstPageInSection(false)
        // leaves a scope of 3 untouched.
        if (enableFirstPageInSection) {
        	pageBordersAttr.setPageScope(2);
        } else if (pageBordersAttr.getPageScope() == 2) {
        	pageBordersAttr.setPageScope(0);
        }
    }

    public boolean isEnableFirstPageInSection() {
        checkPageBorder();
    	return pageBordersAttr.getPageScope() == 2;
    }

    public void setEnableOtherPagesInSection(boolean enableOtherPagesInSection) {
        checkPageBorder();
        if (enableOtherPagesInSection) {
        	pageBordersAttr.setPageScope(3);
        } else if (pageBordersAttr.getPageScope() == 3) {
        	pageBordersAttr.setPageScope(0);
        }
    }

    public boolean isEnableOtherPagesInSection() {
        checkPageBorder();
    	return pageBordersAttr.getPageScope() == 3;
    }

    public boolean isHasHorizontal() {
    	// A page border has its four sides only, never an inside line.
    	if (bordrType == 1) {
    		return false;
    	}
    	// For a paragraph border, -1 marks a missing inside horizontal line, and any other value
    	// counts as present.
    	return bordersAttr.getHorizontalBorder() != -1;
    }

    public boolean isHasVertical() {
    	if (bordrType == 1) {
    		return false;
    	}
    	// Same test as isHasHorizontal, applied to the vertical value.
    	return bordersAttr.getVerticalBorder() != -1;
    }

    public void setInsideColor(Color color) {
    }

    public Color getInsideColor() {
        return null;
    }

    public void setInsideColorIndex(int i) {
    }

    public int getInsideColorIndex() {
        return 0;
    }

    public void setInsideLineStyle(int wdLineStyle) {
    }

    public int getInsideLineStyle() {
        return 0;
    }

    public void setInsideLineWidth(int wdLineWidth) {
    }

    public int getInsideLineWidth() {
        return 0;
    }

    /*
     * 按索引返回边框。索引 1..6 映射为边框常量 -1..-6，负数索引直接使用
     */
    public Border item(int i) {
    	int domIdx = i;
    	Object parent = this.getParent();
    	// Positive indexes are checked against the same per-parent limits as getCount; for
    	// example, item(5) under a Range throws because that limit is 4. Negative indexes skip
    	// this check and pass straight through.
    	if (i >= 1) {
	    	int maxSize = 4;
	    	if (parent instanceof  Selection) {
	    		maxSize = 6;
	    	} else if (parent instanceof  Range) {
	    		maxSize = 4;
	    	} else if (parent instanceof  Paragraphs) {
	    		maxSize = 5;
	    	} else if (parent instanceof  Paragraph) {
	    		maxSize = 4;
	    	}
	    	if (i > maxSize) {
	    		throw new MacroRunException("输入内容已超出范围");
	    	}
    		switch (i) {
    		case 1:
    			domIdx = -1;
    			break;
    		case 2:
    			domIdx = -2;
    			break;
    		case 3:
    			domIdx = -3;
    			break;
    		case 4:
    			domIdx = -4;
    			break;
    		case 5:
    			domIdx = -5;
    			break;
    		case 6:
    			domIdx = -6;
    			break;
    		}
    	}
    	// Values of -9 or lower are rejected here.
    	if (domIdx <= -9) {
    		throw new MacroRunException("输入内容已超出范围" + domIdx);
    	}

    	// A Section parent yields a PageBorder and any other parent a plain Border; each call
    	// builds a new wrapper around the same parent and this object.
    	if (parent instanceof  Section) {
    		return new PageBorder((Application) this.getApplication(), parent, this, domIdx);
    	} else {
    		return new Border((Application) this.getApplication(), parent, this, domIdx);
    	}
    }

    public void setJoinBorders(boolean joinBorders) {
    }

    public boolean isJoinBorders() {
        return false;
    }

    public void setOutsideColor(int color) {
    	// Writes the same color to sides 1 to 4 in turn; under a Selection or Paragraphs parent,
    	// sides 5 and 6 are not touched.
    	for (int i = 1; i <= 4; i++) {
    		item(i).setColor(color);
    	}
    }

    /*
     * 四边颜色不一致时返回 9999999
     */
    public int getOutsideColor() {
        // Reads the four outer sides. The test holds only when all four match, and the shared
        // value is converted with Utilities.translateToVBColor before it is returned.
        int t1 = item(1).getColor();
    	int t2 = item(2).getColor();
    	int t3 = item(3).getColor();
    	int t4 = item(4).getColor();
    	if (t1 == t2 && t3 == t4 && t1 == t4) {
    		return Utilities.translateToVBColor(t1);
    	} else {
    		return 9999999;
    	}
    }

    public void setOutsideColorIndex(int i) {
    	for (int j = 1; j <= 4; j++) {
    		item(j).setColorIndex(i);
    	}
    }

    /*
     * 四边颜色索引不一致时返回 9999999
     */
    public int getOutsideColorIndex() {
        // Unlike getOutsideColor, the shared index is returned unconverted.
        int t1 = item(1).getColorIndex();
    	int t2 = item(2).getColorIndex();
    	int t3 = item(3).getColorIndex();
    	int t4 = item(4).getColorIndex();
    	if (t1 == t2 && t3 == t4 && t1 == t4) {
    		return t1;
    	} else {
    		return 9999999;
    	}
    }

    /*
     * 设置外边框线型，true 使用默认线型，false 或 0 清除边框
     */
    public void setOutsideLineStyle(Object r) {
    	// true is replaced by the default style from the application's Options and false by 0, so
    	// both then take the Integer path below.
    	if (r instanceof Boolean) {
    		if (((Boolean)r).booleanValue()) {
    			r = ((Application)getApplication()).getOptions().getDefaultBorderLineStyle();
    		} else {
    			r = 0;
    		}
    	} 
    	// Values that are neither Boolean nor Integer fall through and change nothing.
    	if (r instanceof Integer) {
        	if (((Integer) r).intValue() != 0) {
        		// A nonzero style is set on each of sides 1 to 4 through item.
        		for (int i = 1; i <= 4; i++) {
        			item(i).setLineStyle(((Integer) r).intValue());
        		}
        	} else {
        		// Zero clears the borders according to the backing type: paragraph borders reset
        		// the style to 0 and clear all sides, while page borders get style -1. In both
        		// cases the owner is then updated.
        		if (bordrType == 0) {// selection/range/paragraph/paragraphs
        			bordersAttr.setBorderStyle(0);
            		bordersAttr.clearBorders();
            		applyForBorder();
        		} else {// sec
        			pageBordersAttr.setBorderStyle(-1);
        			applyForPageBorder();
        		}
        	} 
    	} 
    }

    /*
     * 四边线型不一致时返回 9999999
     */
    public int getOutsideLineStyle() {
        int t1 = item(1).getLineStyle();
    	int t2 = item(2).getLineStyle();
    	int t3 = item(3).getLineStyle();
    	int t4 = item(4).getLineStyle();
    	if (t1 == t2 && t3 == t4 && t1 == t4) {
    		return t1;
    	} else {
    		return 9999999;
    	}
    }

    public void setOutsideLineWidth(int r) {
    	// The value goes to each side unchanged; only the getter translates width codes.
    	for (int i = 1; i <= 4; i++) {
    		item(i).setLineWidth(r);
    	}
    }

    /*
     * 四边线宽不一致时返回 9999999
     */
    public int getOutsideLineWidth() {
        int t1 = item(1).getLineWidth();
    	int t2 = item(2).getLineWidth();
    	int t3 = item(3).getLineWidth();
    	int t4 = item(4).getLineWidth();
    	// When all four widths match, codes 0 to 8 map to 2, 4, 6, 8, 12, 18, 24, 36 and 48; for
    	// example, a stored 4 returns 12. Any other shared code is returned as it is.
    	if (t1 == t2 && t3 == t4 && t1 == t4) {
    		switch(t4) {
    		case 0:
    			return 2;
    		case 1:
    			return 4;
    		case 2:
    			return 6;
    		case 3:
    			return 8;
    		case 4:
    			return 12;
    		case 5:
    			return 18;
    		case 6:
    			return 24;
    		case 7:
    			return 36;
    		case 8:
    			return 48;
    		default:
    			return t1;
    		}
    	} else {
    		return 9999999;
    	}
    }

    public void setShadow(boolean r) { 
    	// Shadow on is stored as border style 2 and off as 4. isShadow is true only for 2.
    	// A page border's data keeps no shadow, so there this does nothing and isShadow is false.
    	if (bordrType == 1) {
    		return;
    	}
    	bordersAttr.setBorderStyle(r ? 2 : 4);
    }

    public boolean isShadow() {
    	if (bordrType == 1) {
    		return false;
    	}
    	return bordersAttr.getBorderStyle() == 2;
    }

    public void setSurroundFooter(boolean r) {
        checkPageBorder();
    	// Like the header setter below, this changes the attribute without pushing it to the
    	// Section.
    	pageBordersAttr.setSurroundFooter(r);
    }

    public boolean isSurroundFooter() {
        checkPageBorder();
    	return pageBordersAttr.isSurroundFooter();
    }

    public void setSurroundHeader(boolean r) {
        checkPageBorder();
    	pageBordersAttr.setSurroundHeader(r);
    }

    public boolean isSurroundHeader()  {
        checkPageBorder();
    	return pageBordersAttr.isSurroundHeader();
    }
    
    
    /**
     * Guard for page-only members: it throws MacroRunException when this object wraps paragraph
     * data, whose pageBordersAttr is null.
     */
    private void checkPageBorder() {
        if (bordrType == 0) {
            throw new MacroRunException(" 此属性仅对页面边框有效！");
        }
    }

    /**
     * Hands this object to the parent Section's setBorders; any other parent is ignored, so page
     * edits made under a non-Section parent are not written back.
     */
    protected void applyForPageBorder() {
    	Object obj = getParent();
    	if (obj instanceof  Section) {
    		((Section)obj).setBorders(this);
    	}
    }
    
    /**
     * Routes this object to whichever of Selection, Range, Paragraph, Paragraphs or Section owns
     * it; any other parent leaves the change unapplied.
     */
    protected void applyForBorder() {
    	Object obj = getParent();
    	if (obj instanceof  Selection) {
    		((Selection)obj).setBorders(this);
    	} else if (obj instanceof  Range) {
    		((Range)obj).setBorders(this);
    	} else if (obj instanceof  Paragraph) {
    		((Paragraph)obj).setBorders(this);
    	} else if (obj instanceof  Paragraphs) {
    		((Paragraphs)obj).setBorders(this);
    	} else if (obj instanceof  Section) {
    		((Section)obj).setBorders(this);
    	} 
    }
}
