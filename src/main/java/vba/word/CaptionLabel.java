/*
 * Lets macros read and change one caption label, named by whatever CaptionLabels held as its
 * current name when this object was built. Numbering settings live in local fields that start at
 * the defaults below rather than being read from the CaptionStore. Each numbering setter passes
 * the full set of numberCode, includeChapterNumber, level and separator to setNumbering, so those
 * fields must stay in step. Names that match the three built-in labels cannot be deleted and get
 * negative IDs.
 */
package vba.word;

import engine.word.model.CaptionStore;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * 标题标签
 */
public class CaptionLabel extends OfficeBaseImpl {
    /** 标签对象 */
    private CaptionStore mCaption;
    /** 集操作器对象 */
    private CaptionLabels captionLabels;

    //内置标签名
    private String CAPTIONEQUATION = "公式";
    /**
     * Built-in names are matched by builtIn and delete with exact, case-sensitive String.equals.
     */
    private String CAPTIONFIGURE = "Figure";
    private String CAPTIONTABLE = "表格";
    
    /** 标签对象ID */
    private int capyionLabelID;
    /** 包含章节编号 */
    private boolean includeChapterNumber = false;
    /** 编号样式*/
    private int numberStyle = 0;
    /** 存储编号代码 */
    private int numberCode = 0;
    /** 标签名称 */
    private String labelName;
    /** 章节编号分隔符*/
    private int separator = 0;
    /** 级别 */
    private int level = 0;
    /** 位置*/
    private int position = 1;
    

    /**
     * 构造函数
     * @param app Word.Application
     * @param parentObj 传递CaptionLabel操作集
     * @param obj CaptionLabel集操作器
     */
    public CaptionLabel(Application app, Object parentObj, CaptionLabels obj, CaptionStore cap) {
        super(app, parentObj);
        this.captionLabels = obj;
        // The name is copied once here, so this object keeps it even after the collection moves
        // its current name to another label.
        this.labelName = obj.getCaptionLabelName();
        mCaption = cap;
    }
    
    /**
     * 是否内置
     * @return 返回bool值 True:是 False:否
     */
    public boolean builtIn() {
    	// Besides answering, this records the built-in ID (-1, -2 or -3) in capyionLabelID, which
    	// getID relies on.
    	String name = getName();
    	if (name.equals(CAPTIONEQUATION)) {
    		capyionLabelID = -3;
    		return true;
    	} else if(name.equals(CAPTIONFIGURE)) {
    		capyionLabelID = -1;
    		return true;
    	} else if(name.equals(CAPTIONTABLE)) {
    		capyionLabelID = -2;
    		return true;
    	}
        return false;
    }
    
    /**
     * 设置章节级别 
     * @param value 样式级别 1..9
     */
    public void setChapterStyleLevel(int value) {
    	// Levels 1 to 9 are stored zero-based: setChapterStyleLevel(3) passes 2 to setNumbering,
    	// and getChapterStyleLevel then returns 3. The call fails unless chapter numbers are
    	// included.
    	if (value < 1 || value > 9) {
    		throw new MacroRunException("参数越界: ");
    	}
        if (includeChapterNumber) {
            mCaption.setNumbering(getName(), numberCode, includeChapterNumber,
                    value -1, separator);
            level = value - 1;
        } else {
            throw new MacroRunException("必须满足前置条件：");
        }
    }
    
    /**
     * 获取章节样式级别，需已包含章节编号
     */
    public int getChapterStyleLevel() {
        if (includeChapterNumber) {
            return level + 1;
        } else {
            throw new MacroRunException("必须满足前置条件：");
        }
    }
    
    /**
     * 删除此标题标签。
     */
    public void delete() {
        String name = getName();
        // Built-in labels throw instead of being removed; any other name is passed to removeLabel.
        if (name.equals(CAPTIONFIGURE) || name.equals(CAPTIONTABLE) || name.equals(CAPTIONEQUATION)
                 ) {
            throw new MacroRunException("禁止删除");
        }
        mCaption.removeLabel(getName());
    }
    
    /**
     * 获取标题ID
     */
    public int getID() {
        // Custom labels report 0, and built-in ones report the ID that builtIn has just stored.
        if (builtIn()) {
            return capyionLabelID;
        } else {
            return 0; 
        }
    }
    
    /**
     * 设置章节编号
     * @param value true:包含 false:不包含 
     */
    public void setIncludeChapterNumber(boolean value) {
    	// The store is updated before the field, so if setNumbering throws, the local flag keeps
    	// its old value.
    	mCaption.setNumbering(getName(), numberCode, value,
    			level, separator);
        includeChapterNumber = value;
    }
    
    /**
     * 是否包含章节编号
     */
    public boolean isIncludeChapterNumber() {
    	return this.includeChapterNumber;
    }
    
    /**
     * 标签名称
     */
    public String getName() {
    	String name = this.labelName;
        if (name == null) {
        	return null;
        }
        return name;
    }
    
    /**
     * 设置编号样式
     */
    public void setNumberStyle(int value) {
    	// Maps the style value to the store's numbering code; for example, style 1 is sent as code
    	// 4 and style 39 as code 5. numberCode keeps the code for later setNumbering calls. Any
    	// value not listed here leaves everything unchanged.
    	switch (value) {
        case 0:
    		mCaption.setNumbering(getName(),
    				0, 
        			includeChapterNumber, level, separator);
    		numberStyle = 0;
    		numberCode = 0;
    		break;
    	case 1:
			mCaption.setNumbering(getName(),
					4, 
        			includeChapterNumber, level, separator);
			numberStyle = 1;
			numberCode = 4;
			break;
		case 2:
			mCaption.setNumbering(getName(),
					3, 
        			includeChapterNumber, level, separator);
			numberStyle = 2;
			numberCode = 3;
			break;
		case 3:
	    	mCaption.setNumbering(getName(),
					2, 
		    		includeChapterNumber, level, separator);
			numberStyle = 3;
			numberCode = 2;
			break;
		case 4:
	    	mCaption.setNumbering(getName(),
					1, 
		    		includeChapterNumber, level, separator);
			numberStyle = 4;
			numberCode = 1;
			break;
		// Style 14 only records the style; the store and numberCode are left as they were.
		case 14:
			numberStyle = 14;
			break;
		case 30:
	    	mCaption.setNumbering(getName(),
					7, 
		    		includeChapterNumber, level, separator);
			numberStyle = 30;
			numberCode = 7;
			break;
		case 31:
			mCaption.setNumbering(getName(),
					8, 
		    		includeChapterNumber, level, separator);
				numberStyle = 31;
				numberCode = 8;
				break;
		case 38:
           	mCaption.setNumbering(getName(),
					6, 
       			includeChapterNumber, level, separator);
    		numberStyle = 38;
    		numberCode = 6;
    		break;
		case 39:
	    	mCaption.setNumbering(getName(),
					5, 
	    		includeChapterNumber, level, separator);
			numberStyle = 39;
			numberCode = 5;
			break;
    	}
	}
    /*
     * 说　：   获取编号样式
     * @return WdCaptionNumberStyle
     */
    public int getNumberStyle() {
    	return numberStyle;
    }
    /*
     * 说　： 标题的位置
     * @param value WdCaptionPosition
     */
    public void setPosition(int value) {
    	// Only 0 and 1 are accepted: 0 places captions above and 1 below. The value is also kept
    	// locally for getPosition, which starts at 1.
    	if (value < 0
    			|| value > 1) {
    		throw new MacroRunException("参数越界: " + value);
    	}
    	if (value == 0) {
    		mCaption.setCaptionAbove(getName(), true);
    	} else if (value == 1) {
    		mCaption.setCaptionAbove(getName(), false);
    	}
    	position = value;
    }
    /**
     * 获取标题位置
     */
    public int getPosition() {
    	return position;
    } 
    /*
     * 说　： 设置章节编号与编号之间的分隔符
     * @param r WdSeparatorType
     */
    public void setSeparator(int r) {
    	// Separators outside 0 to 4 throw before anything is stored; a valid one is sent with the
    	// current numbering settings and then remembered.
    	if (r < 0 || r > 4) {
    		throw new MacroRunException("参数越界: " + r);
    	}
    	mCaption.setNumbering(getName(), numberCode, 
    			includeChapterNumber, level, r);
    	separator = r;
    }
    /*
     * 说　： 获取章节编号与编号之间的分隔符
     * @return WdSeparatorType
     */
    public int getSeparator() {
    	return separator;
    }
}
