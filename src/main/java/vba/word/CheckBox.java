package vba.word;

import app.doc.model.FormFieldData;

/** 
 * CheckBox 
 * 复选框数据类 
 */  
public class CheckBox extends FormField
{
    /**
     * All state is held by FormField; every getter below returns a fixed constant, so a value
     * passed to a setter is never read back.
     */
    public CheckBox(Application parent, Object macroParent, FormFieldData macroRange)
    {
        super(parent, macroParent, macroRange);
    }
    
    //验证返回值是否有效
    //true 有效
    //false 无效
    public boolean isValid()
    {
        return false;
    }
    //是否自动调整复选框的尺寸
    //true 是
    //false 否
    public boolean isAutoSize()
    {
        return false;
    }
    //复选框自动调整尺寸
    /**
     * true : 是
     * false : 否
     */
    public void setAutoSize(boolean arg)
    {
        
    }
    //默认选择状态
    //true 有效
    //false 无效
    public boolean isDefalut()
    {
        return false;
    }
    //设置默认状态
    /**
     * true : 有效
     * false : 无效
     */
    public void setDefalut(boolean arg)
    {
        
    }
    //设置复选框大小
    /**
     * getSize/setSize
     * 复选框大小
     */
    public void setSize(float arg)
    {
        
    }
    public float getSize()
    {
        return 0.0f;
    }
    //复选框返回值是否有效
    //true 有效
    //false 无效
    public boolean isValue()
    {
        return false;
    }
    //复选框返回值
    //true 有效
    //false 无效
    public void setValue(boolean value)
    {
        
    }
}
