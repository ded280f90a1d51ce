/*
 * Gives macros the list of caption label names and builds CaptionLabel objects for them. Each
 * lookup or add first stores the chosen name in captionLabelName and only then constructs the
 * CaptionLabel, whose constructor reads that name back, so the two steps must stay in this order.
 * Each returned label wraps a fresh CaptionStore over the active document's caption data.
 */
package vba.word;

import engine.word.model.CaptionStore;
import engine.word.model.CaptionNames;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

/**
 * 标题标签集
 */
public class CaptionLabels extends OfficeBaseImpl {
    /** 标签名称集合 */
    private CaptionNames mCaptions;
    /** 标签名称 */
    private String captionLabelName;

    /**
     * 构造函数
     * @param app Word.Application
     */
    public CaptionLabels(Application app, Object parentObj, CaptionNames mArg) {
        super(app, parentObj);
        mCaptions = mArg;
    }
    
    /**
     * 添加标题标签
     * 说   ：   可以使用此方法来添加自定义标签。如果文档中已存在同名的标签，则将返回该标签。
     * @param label 标题标签的名称。
     * @return 如果添加成功，为CaptionLabel对象，如果已存在，则返回该标签
     */
    public CaptionLabel add(String label) {
        // The names are copied into a list only for the containment test; an existing label is
        // returned through item instead of being added twice.
        String[] names = mCaptions.getNames();
        //原有标签名
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            list.add(names[i]);
        }
        if(!list.contains(label)) {
            mCaptions.addName(label);
            setCaptionLabelName(label);
            return new CaptionLabel((Application) this.getApplication(), this.getParent(), this, new CaptionStore(((Application) this.getApplication()).getActiveDocument().getMDocument().getCaptionData()));
        } else {
            return item(label);
        }
    }
    
    /// 标签集合中的标签的总数
    /// @return 返回总数
    public int getCount() {
		String[] label = mCaptions.getNames();
        return label.length;
    }
    
    /// 按编号或名称返回单个标题标签对象。
    /// @param param 编号值或标签名称
    /// @return 标签不存在时返回 null
    public CaptionLabel item(Object param) {
        // Integers above getCount, and types other than Integer or String, yield null.
        if (param == null) return null;
        String[] names = mCaptions.getNames();
        //原有标签名
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            list.add(names[i]);
        }
        //  如果参数为编号值
        if (param instanceof Integer 
            		&& ((Integer)param).intValue() <= this.getCount()) {
        	// Index 1 resolves to the Figure label, which is created first when absent.
        	if (param.equals(1) && !list.contains("Figure")) {
        		return add("Figure");
        	} else if (((Integer)param).intValue() > 1) {
        		setCaptionLabelName(names[((Integer)param).intValue() - 1 -1]);
        		return new CaptionLabel((Application) this.getApplication(), this.getParent(), this, new CaptionStore(((Application) this.getApplication()).getActiveDocument().getMDocument().getCaptionData()));
        	} 
        	return item("Figure");
        } else if (param instanceof String) {
            // Asking for Figure by name also creates it when absent; any other unknown name falls
            // through to null.
            if (param.equals("Figure") && !list.contains("Figure")) {
            	return add("Figure");
            }
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(param)) {
                    setCaptionLabelName(names[i]);
                    return new CaptionLabel((Application) this.getApplication(), this.getParent(), this, new CaptionStore(((Application) this.getApplication()).getActiveDocument().getMDocument().getCaptionData()));
                }
            }
        } else {
            return null;
        }
        return null;
    }
    
    /**
     * Handoff slot read by the CaptionLabel constructor; it holds the most recently selected name.
     */
    private void setCaptionLabelName(String name) {
        captionLabelName = name;
    }
    
    public String getCaptionLabelName() {
        return this.captionLabelName;
    }
}
