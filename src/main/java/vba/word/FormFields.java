/*
 * Macro collection over a FormFieldList. Add turns a VBA type into an internal field code and
 * creates the field at the Range's underlying range. item turns a 1-based macro index into the
 * list's 0-based index and wraps the record as the matching subclass. Add gives its results this
 * object's parent, while item makes the collection itself the parent.
 */
package vba.word;

import app.doc.model.FormFieldData;
import app.doc.model.FormFieldList;

import vba.office.OfficeBaseImpl;

public class FormFields extends OfficeBaseImpl {
    private FormFieldList fields;
    public FormFields(Application application, Object parent, FormFieldList fields) {
        super(application, parent);
        this.fields=fields;
    }

    /*
    * 在指定范围添加窗体域并返回 FormField 对象。
    * type – 要添加的窗体域种类：文本 (70)；复选框 (71)；下拉 (83)。其他值返回 null。
    */
    public FormField Add( Range range, int type){
        FormFieldData formFieldData=null;
        // For an unrecognised type addField is never called, so nothing is added to the list.
        switch (type){
            case 70:
                formFieldData = fields.addField(range.getMRange(),131);
                return new TextInput((Application) getApplication(), getParent(),formFieldData);
            case 71:
                formFieldData = fields.addField(range.getMRange(),132);
                return new CheckBox((Application) getApplication(), getParent(),formFieldData);
            case 83:
                formFieldData = fields.addField(range.getMRange(),133);
                return new DropDown((Application) getApplication(), getParent(),formFieldData);
        }
        return null;
    }

    public int getCount(){
        return fields.count();
    }

    /**
     * Index 1 reads fields.item(0). A null from the list returns null, and so does a record whose
     * internal type is not one of the three handled here.
     */
    public FormField item(int index){
        FormFieldData formFieldData = fields.item(index - 1);
        if(formFieldData==null) return null;
        switch (formFieldData.getFieldType()){
            case 131:
                return new TextInput((Application) getApplication(),this,formFieldData);
            case 132:
                return new CheckBox((Application) getApplication(),this,formFieldData);
            case 133:
                return new DropDown((Application)getApplication(),this,formFieldData);
        }
        return null;
    }
    /**
     * Shading is a setting of the whole list, not of any single field.
     */
    public void setShaded(boolean shaded){
        fields.setShaded(shaded);
    }
    public boolean isShaded(){
        return fields.isShaded();
    }
}
