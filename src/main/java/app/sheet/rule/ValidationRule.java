/*
 * Holds one data-validation rule: allow and data types, lower and upper limits that may be
 * FormulaValue formulas, blank and drop-down flags, input message texts and error alert settings.
 * It is stored as one Item record of 14 slots: slot 0 is the record's own id, and slots 1 to 13
 * hold the fields in declaration order. The Item constructor reads that layout and saveTo writes
 * it, adding a record while storeId is 0 and overwriting one otherwise. matches compares rules
 * either strictly or with formula limits checked against each rule's anchor cell. adjust hands
 * both limits to PointUtil.adjustReference.
 */
package app.sheet.rule;

import app.sheet.calc.formula.FormulaPrinter;
import app.sheet.calc.formula.PathShifter;
import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;

import app.editor.TextMatcher;
import emo.doors.AdjustListener;
import emo.doors.Item;
import emo.doors.DataObject;
import emo.ss1.util.PointUtil;

public class ValidationRule implements DataObject,AdjustListener {
    
    private int allowType;//允许类型
    private int dataType;//数据
    private Object minimum;//最小值
    private Object maximum;//最大值
    private boolean ignoreBlank = true;//忽略空值
    private boolean dropDown = true;//下拉列表
    private boolean showMessage = true;//显示输入信息
    private String title = "";//tittle
    private String message = "";// message
    private boolean showErrorAlert = true;//显示错误警告
    private int alertStyle;//提示类型
    private String alertTitle = "";//警告标题
    private String alertMessage = "";//提示消息
    /**
     * Id of this rule's record in the Item store; 0 means no record yet, and saveTo and release
     * keep it in step.
     */
    private int storeId;
    /**
     * Used for formula comparison and printing. The Item constructor takes it from
     * item.getDocument(); other instances get it from a constructor or setSheetModel.
     */
    private transient ApplicationHost sheetModel;
    
    public ValidationRule(ApplicationHost sheetModel){
        this.sheetModel = sheetModel;
    }
    
    /**
     * Leaves sheetModel null, so toString prints formula limits with no sheet until setSheetModel
     * is called.
     */
    public ValidationRule(){};
    
    public ValidationRule(Item item,int id){
        this.storeId = id;
        // Slot 0 holds the id and is not read. Slots 1 to 13 are cast to the field types, so a
        // record of another layout fails with a ClassCastException, or a NullPointerException when
        // a boxed slot is null.
        Object[] value = item.getData(id);
        allowType = ((Integer)value[1]).intValue();
        dataType = ((Integer)value[2]).intValue();
        minimum = value[3];
        maximum = value[4];
        ignoreBlank = ((Boolean)value[5]).booleanValue();
        dropDown = ((Boolean)value[6]).booleanValue();
        showMessage = ((Boolean)value[7]).booleanValue();
        title = (String)(value[8]);
        message = (String)(value[9]);
        showErrorAlert = ((Boolean)value[10]).booleanValue();
        alertStyle = ((Integer)value[11]).intValue();
        alertTitle = (String)(value[12]);
        alertMessage = (String)(value[13]);
        sheetModel = item.getDocument();
    }
    
    /**
     * storeId stays 0 here, so the first saveTo adds a new record.
     */
    public ValidationRule(ApplicationHost sheetModel,int allowType, int dataType, 
            int alertStyle, boolean ignoreBlank, boolean dropDown ,
            boolean showMessage,boolean showErrorAlert,String title,String message,
            String alertTitle,String alertMessage,Object minimum,Object maximum
    ){
        this.sheetModel = sheetModel;
        this.allowType = allowType;
        this.dataType = dataType;
        this.alertStyle = alertStyle;
        this.ignoreBlank = ignoreBlank;
        this.dropDown = dropDown;
        this.showMessage = showMessage;
        this.showErrorAlert = showErrorAlert;
        this.title = title;
        this.message = message;
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
        this.minimum = minimum;
        this.maximum = maximum;
    }
    
    /**
     * 设置允许类型
     */
    public void setAllowType(int allowType){
        this.allowType = allowType;
    }
    
    public int getAllowType(){
        return this.allowType;
    }
    
    /**
     * 设置数据类型
     */
    public void setDataType(int dataType){
        this.dataType = dataType;
    }
    
    public int getDataType(){
        return this.dataType;
    }
    
    public void setMinimum(Object minimum){
        this.minimum = minimum;
    }
    
    public Object getMinimum(){
        return this.minimum;
    }
    
    public void setMaximum(Object maximum){
        this.maximum = maximum;
    }
    
    public Object getMaximum(){
        return this.maximum;
    }
    
    public void setIgnoreBlank(boolean ignoreBlank){
        this.ignoreBlank = ignoreBlank;
    }
    
    public boolean isIgnoreBlank(){
        return this.ignoreBlank;
    }
    
    public void setDropDown(boolean dropDown){
        this.dropDown = dropDown;
    }
    
    public boolean isDropDown(){
        return this.dropDown;
    }
    
    public void setShowMessage(boolean showMessage){
        this.showMessage = showMessage;
    }
    
    public boolean isShowMessage(){
        return this.showMessage;
    }
    
    public void setTitle(String title){
        this.title = title;
    }
    
    public String getTitle(){
        return this.title;
    }
    
    public void setMessage(String message){
        this.message = message;
    }
    
    public String getMessage(){
        return this.message;
    }
    
    public void setShowErrorAlert(boolean showErrorAlert){
        this.showErrorAlert = showErrorAlert;
    }
    
    public boolean isShowErrorAlert(){
        return this.showErrorAlert;
    }
    
    public void setAlertStyle(int alertStyle){
        this.alertStyle = alertStyle;
    }
    
    public int getAlertStyle(){
        return this.alertStyle;
    }
    
    public void setAlertTitle(String alertTitle){
        this.alertTitle = alertTitle;
    }
    
    public String getAlertTitle(){
        return this.alertTitle;
    }
    
    public String getAlertMessage(){
        return this.alertMessage;
    }
    
    public void setAlertMessage(String alertMessage){
        this.alertMessage = alertMessage;
    }
    
    public boolean equals(Object obj){
      // Strict comparison with all anchors 0, so formula limits must be equal objects.
      return matches(obj,0,0, 0,0, true);
    }
    
    /**
     * row/column is this rule's anchor and otherRow/otherColumn the other rule's. With strict false,
     * formula limits go to PathShifter.isSameFormula together with those anchors. Titles and
     * messages treat null and "" as equal.
     */
    public boolean matches(Object obj,int row,int column,int otherRow,int otherColumn,boolean strict){
        if(!(obj instanceof ValidationRule)){
            return false;
        }
        ValidationRule other = (ValidationRule)obj;

        // Limits are checked first, then the flags, then the four texts. The other rule's values
        // go first here, with otherRow and otherColumn as their anchor.
        boolean isEqual =valuesMatch(sheetModel,other.minimum,otherRow,otherColumn,this.minimum,row,column,strict)&&
        valuesMatch(sheetModel,other.maximum,otherRow,otherColumn,this.maximum,row,column,strict);
        if(isEqual){ 
            isEqual  = this.allowType==other.allowType&&
            this.dataType==other.dataType&&
            this.ignoreBlank==other.ignoreBlank&&
            this.dropDown==other.dropDown&&
            this.showMessage==other.showMessage&&
            this.alertStyle==other.alertStyle&&
            this.showErrorAlert==other.showErrorAlert;
        }
        if(isEqual){ 
            if(sameText(other.title,this.title)&&sameText(other.message,this.message)&&
                    sameText(other.alertTitle,this.alertTitle)&&sameText(other.alertMessage,this.alertMessage)){
                return true;
            }else{
                return false;
            }
        }else {
            return false;
        }
    }
    /**
     * With strict, this is a plain null-aware equals. Otherwise a FormulaValue matches only
     * another FormulaValue. Other values are compared by toString, so Integer 5 matches String
     * "5".
     */
    public static boolean valuesMatch(ApplicationHost sheetModel,Object firstValue,int firstX,int firstY,Object secondValue,int secondX,int secondY,boolean strict ){
        // Strict mode: two nulls match, a null against a value does not, otherwise equals decides.
        if(strict){
            boolean matchs;
              if(firstValue== null && secondValue == null){
                 matchs = true;
              }else if(firstValue!= null && secondValue != null && firstValue.equals(secondValue)){
                 matchs = true;
              }else{
                 matchs = false;
              }
            return matchs;
        }
      // Two formulas are judged by PathShifter.isSameFormula with both anchors; a formula never
      // matches a plain value.
      if(firstValue instanceof FormulaValue){
            if(secondValue instanceof FormulaValue) { 
                return PathShifter.isSameFormula(sheetModel,(FormulaValue)firstValue,firstX,firstY,(FormulaValue)secondValue,secondX,secondY);
            }else {
               return false;
            }
      }else{
            if(secondValue instanceof FormulaValue) {
               return false;
            } else {
               String first = null,second = null;
               if(firstValue != null){
                   first =firstValue.toString();
               }
               if(secondValue != null){
                   second = secondValue.toString();
               }
               return (first==null&&second==null) || (first != null && second != null && second.equals(first));
            }
      }
    }
    
    /**
     * Null and "" count as the same empty text; otherwise both must be non-null and equal, so null
     * against "x" is false.
     */
    private boolean sameText(String firstStr,String secondStr){
        if(((firstStr == null || "".equals(firstStr)) && (secondStr == null || "".equals(secondStr)))
           || (firstStr != null && secondStr != null && firstStr.equals(secondStr))){
           return  true;
        }else{
           return false; 
        }
        
    }
    
    /**
     * Copies every setting but storeId, which stays 0, so the clone gets its own record on its
     * first saveTo. The limits pass through TextMatcher.copyValue and the host is shared.
     */
    public Object clone(){
        ValidationRule vr = new ValidationRule(this.sheetModel);
        vr.allowType = this.allowType;
        vr.dataType = this.dataType;
        vr.alertStyle = this.alertStyle;
        vr.ignoreBlank = this.ignoreBlank;
        vr.dropDown = this.dropDown;
        vr.showMessage = this.showMessage;
        vr.showErrorAlert = this.showErrorAlert;
        vr.title = this.title;
        vr.message = this.message;
        vr.alertTitle = this.alertTitle;
        vr.alertMessage = this.alertMessage;
        vr.minimum = TextMatcher.copyValue(minimum);
        vr.maximum = TextMatcher.copyValue(maximum);
        return vr; 
    }
    
    /**
     * Lists all settings in one line, printing formula limits through displayValue.
     */
    public String toString(){
        StringBuffer str = new StringBuffer(100);
        str.append("Allow:").append(allowType).append(",data:").append(dataType);
        str.append(",minimum:").append(displayValue(minimum));
        str.append(",maximum:").append(displayValue(maximum));
        str.append(",ignoreBlank:").append(ignoreBlank);
        str.append(",dropDown:").append(dropDown);
        str.append(",showMessage:").append(showMessage);
        str.append(",title:").append(title);
        str.append(",message:").append(message);
        str.append(",showErrorAlert:").append(showErrorAlert);
        str.append(",alertStyle:").append(alertStyle);
        str.append(",alertTitle:").append(alertTitle);
        str.append(",alertMessage:").append(alertMessage);
        return str.toString();
    }
    private Object displayValue(Object value){
        if(value instanceof FormulaValue){
            // Formulas are printed against the host's active sheet at anchor 0,0, or with no sheet
            // when the host is null.
            return FormulaPrinter.print((FormulaValue)value,sheetModel==null?null:sheetModel.getActiveSheet(),0,0);
        }
        return value;
    }
	 /**
	  * Only the two limits are handed on, with the old and new hosts and the given row and column;
	  * texts and flags are untouched.
	  */
	 public void adjust(ApplicationHost oldBook, ApplicationHost newBook, int initRow, int initCol) {
		 PointUtil.adjustReference(minimum, oldBook, newBook, initRow, initCol);
		 PointUtil.adjustReference(maximum, oldBook, newBook, initRow, initCol);
	 }
	 public void setSheetModel(ApplicationHost sheetModel) {
		this.sheetModel = sheetModel;
	 }
	 /**
	  * With a record already present, each field is written to its own slot; slot order must match
	  * the Item constructor's reads.
	  */
	 public int saveTo(Item item) {
		 if(storeId > 0){
             item.setValue(storeId,1,allowType);
             item.setValue(storeId,2,dataType);
             item.setValue(storeId,3,minimum);
             item.setValue(storeId,4,maximum);
             item.setValue(storeId,5,ignoreBlank);
             item.setValue(storeId,6,dropDown);
             item.setValue(storeId,7,showMessage);
             item.setValue(storeId,8,title);
             item.setValue(storeId,9,message);
             item.setValue(storeId,10,showErrorAlert);
             item.setValue(storeId,11,alertStyle);
             item.setValue(storeId,12,alertTitle);
             item.setValue(storeId,13,alertMessage);
         }else{
            // The record is built while storeId is still 0, so after add the returned id is
            // written into slot 0 as well as kept in storeId.
            Object[] record = {storeId,allowType,dataType,minimum,maximum,ignoreBlank,dropDown,showMessage,
            title,message,showErrorAlert,alertStyle,alertTitle,alertMessage};
            storeId = item.add(record);
            item.setValue(storeId,0,storeId);
         }
		return storeId;
	 }
	 /**
	  * Drops the limits and texts and removes the stored record. Resetting storeId to 0 makes a
	  * later saveTo add a fresh record rather than write to the removed id.
	  */
	 public void release(Item item) {
		 minimum = null;
		 maximum = null;
		 title = null;
		 message = null;
		 alertTitle = null;
		 alertMessage = null;
		 if(storeId > 0){
             item.remove(storeId);
             storeId = 0;
         }
	 }
}
