/*
 * Wraps a FormFieldData record so macros can work with a form field. getType turns the internal
 * field codes 131, 132 and 133 into the VBA types 70, 71 and 83, and next, previous and FormFields
 * pick TextInput, CheckBox or DropDown by the same internal codes. The typed getters return this
 * object cast to the subclass when getType matches and null otherwise. Working properties go
 * straight through to FormFieldData; macro, help and own-status properties are fixed stubs.
 */
package vba.word;

import app.doc.model.FormFieldData;

import vba.office.OfficeBaseImpl;

/**
 * 表示 窗体域 。
 */
public class FormField extends OfficeBaseImpl {
    /**
     * Protected so the TextInput, CheckBox and DropDown subclasses work on the same record.
     */
    protected FormFieldData mFormField;

    public FormField(Application application, Object parent, FormFieldData formField) {
        super(application, parent);
        mFormField = formField;
    }

    /*
    属性CalculateOnExit，可读写 Boolean 类型。指定退出窗体域时是否重新计算。
     */
    public void setCalculateOnExit(boolean calc){
        mFormField.setCalculateOnExit(calc);
    }
    public boolean isCalculateOnExit(){
        return mFormField.isCalculateOnExit();
    }

    /**
     * 返回对复选框窗体域的引用（类型：CheckBox ）
     */
    public CheckBox getCheckBox(){
        // The cast succeeds as every type-71 field is created as a CheckBox.
        if(getType()==71){
            return (CheckBox)this;
        }
        return null;
    }

    /**
     * 复制该窗体域
     */
    public void copy(){
        mFormField.copyField();
    }

    /**
     * “剪切”该窗体域
     */
    public void cut(){
        mFormField.cutField();
    }

    /**
     * Delete has no effect.
     */
    public void delete(){

    }
    /**
     * 返回下拉式窗体域的引用（Dropdown 类型）。
     */
    public DropDown getDropDown(){
        // Only type 83 gives a DropDown; any other type returns null.
        if(getType()==83){
            return (DropDown)this;
        }
        return null;
    }

    /**
     * 指定该窗体域是否允许编辑或选择。可读写 Boolean 类型。
     */
    public void setEnabled(boolean enable){
        mFormField.setEnabled(enable);
    }

    public boolean isEnabled(){
       return mFormField.isEnabled();
    }

    /**
     * 进入窗体域时运行的宏，暂不支持，总是返回空字符串。
     */
    public String getEntryMacro(){
        return "";
    }
    public void setEntryMacro(String macro){
    }
    /**
     * 离开窗体域时运行的宏，暂不支持，总是返回空字符串。
     */
    public String getExitMacro(){
        return "";
    }
    public void setExitMacro(String macro){
    }
    /**
     * 窗体域的帮助文字，暂不支持，总是返回空字符串。
     */
    public String getHelpText(){
        return "";
    }
    public void setHelpText(String str){
    }

    /**
     * 返回或设置选定窗体域的名称。可读写 String 类型。
     */
    public String getName(){
        return  mFormField.getName();
    }
    public void setName(String name){
        mFormField.setName(name);
    }

    /**
     * 返回下一个窗体域（类型：FormField）。
     */
    public FormField next(){
        // Builds the subclass that matches the internal type, so the typed getters on the result
        // can cast; any other type is wrapped as a plain FormField.
        FormFieldData formFieldData = mFormField.next();
        if(formFieldData != null){
            switch (formFieldData.getFieldType()){
                case 131:
                    return new TextInput((Application)getApplication(),getParent(),formFieldData);
                case 132:
                    return new CheckBox((Application)getApplication(),getParent(),formFieldData);
                case 133:
                    return new DropDown((Application)getApplication(),getParent(),formFieldData);
            }
        }
        // Reached for unrecognised internal types and also when mFormField.next() returns null, in
        // which case the returned FormField wraps null data.
        return new FormField((Application)getApplication(),getParent(),formFieldData);
    }

    /**
     * 窗体域是否有自己的帮助项目，暂不支持，总是返回 false。
     */
    public void setOwnHelp(boolean b){
    }
    public boolean isOwnHelp(){
        return false;
    }


    /**
     * 窗体域是否有自己的状态栏消息，暂不支持，总是返回 false。
     */
    public void setOwnStatus(boolean b){
    }
    public boolean isOwnStatus(){
        return false;
    }



    /**
     * 返回当前域前面的前一个窗体域。
     */
    public FormField previous(){
        FormFieldData formFieldData = mFormField.previous();
        // Unlike next, an unrecognised type gives null here rather than a plain FormField.
        switch (formFieldData.getFieldType()){
            case 131:
                return new TextInput((Application)getApplication(),getParent(),formFieldData);
            case 132:
                return new CheckBox((Application)getApplication(),getParent(),formFieldData);
            case 133:
                return new DropDown((Application)getApplication(),getParent(),formFieldData);
        }
        return null;
    }

    /**
     * 返回标记选定的窗体域。
     */
    public Range getRange(){
        // Builds a new Range wrapper around the field's underlying range on every call.
        return new Range((Application)getApplication(),getParent(),mFormField.getRange());
    }

    /**
     * 返回窗体域的结果文本。
     */
    public String getResult(){
        return mFormField.getResult();
    }


    /**
     * 选定窗体域的内容。
     */
    public void select(){
        mFormField.select();

    }
    /**
     * 返回或设置显示在状态栏中窗体域的状态消息，当选择该窗体域时显示该状态消息。可读写 String 类型。
     */
    public String getStatusText(){
        return mFormField.getStatusText();
    }

    public void setStatusText(String text){
        mFormField.setStatusText(text);
    }

    /**
     * 返回对文本输入窗体域的引用。
     */
    public TextInput getTextInput(){
        // Only type 70 gives a TextInput; any other type returns null.
        if(getType()==70){
            return (TextInput)this;
        }
        return null;
    }

    /**
     * 确定窗体域的类型。只读 Long 类型。返回下列值之一：
     * 文本 (70)；复选框 (71)；下拉 (83)；未知类型返回 -1。
     */
    public int getType(){
        int type=-1;
        switch (mFormField.getFieldType()){
            case 131:
                type=70;
                break;
            case 132:
                type=71;
                break;
            case 133:
                type=83;
                break;
        }
        return type;
    }

}
