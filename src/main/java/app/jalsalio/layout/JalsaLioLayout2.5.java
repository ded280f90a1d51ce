package app.jalsalio.layout;

import app.editor2.ActionList;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

// This file holds one section of the JalsaLioLayout2 class. The section adds a node next to or
// beneath a given node in a JalsaLio layout. The members it relies on, declared elsewhere
// in the class, are listed below:
//   private static int maxDepth(ISolidObject object, int depth)
//   protected static ISolidObject addNode(JalsaLioShape shape, ISolidObject object, boolean z, ActionList actionList, boolean z1, int depth, IShapeMediator mediator, JalsaLioObject jalsaLioObject)
//   protected static ISolidObject[] filterDataNodes(ISolidObject[] objects)
public class JalsaLioLayout2 {

    protected static int arrangeSubordinates(JalsaLioShape jalsaLio, ISolidObject currentObj, IShapeMediator editView, ActionList actionList, JalsaLioObject jalsaLioObj) {
        //Main INFO
        int jalsaLioType=jalsaLio.getJalsaLio_Type();
        int jalsaLioColumn=jalsaLio.getColumnNumber();
        int currentLeaderColumn=currentObj.getLeader();
        ISolidObject currentLev0Obj=currentObj.getLeaderObject();
        
        //Find Level Of currentObj
        int currentLev=0;
        ISolidObject currentLev1Obj=null;
        // Walk up the leader chain until a leader's column is the JalsaLio column. currentLev
        // counts the steps, and currentLev1Obj ends as the ancestor placed directly under the
        // JalsaLio. Nodes led by the JalsaLio itself keep level 0 and a null currentLev1Obj.
        if(jalsaLioColumn!=currentLeaderColumn){
            int lastLeaderColumn=currentLeaderColumn;
            ISolidObject currentLeaderObj=currentLev0Obj;
            while(lastLeaderColumn!=jalsaLioColumn){
                currentLev1Obj=currentLeaderObj;
                currentLeaderObj=currentLeaderObj.getLeaderObject();
                lastLeaderColumn=currentLeaderObj.getColumnNumber();
                currentLev++;
            }
        }
        
        //CURRENT POINT
        int currentPointColumn=currentObj.getColumnNumber();
    
        //EMPLOYEES OF THE LEADER
        ISolidObject[] employeeObjects_currentLev0=currentLev0Obj.getEmployeeObjects();
        ISolidObject[] dataObjects_currentLev0=filterDataNodes(employeeObjects_currentLev0);
        
        int[] employee_currentLev0=currentLev0Obj.getEmployee();
        int currentLev0Count=employee_currentLev0==null?0:employee_currentLev0.length;
        int dataObjectsCount=dataObjects_currentLev0==null?0:dataObjects_currentLev0.length;
        
        // Position of currentObj among its leader's employees, or -1 if no employee has its
        // column.
        int lastIndex_currentLev0=-1;
        for (int i = 0; i < currentLev0Count; i++) {
            if(currentPointColumn==employeeObjects_currentLev0[i].getColumnNumber()) {
                lastIndex_currentLev0=i;
                break;
            }
        }
        
        //Index of the top level branch that holds currentObj
        int lastIndex = lastIndex_currentLev0;
        int[] employee_jalsaLio=jalsaLio.getEmployee();
        int jalsaLioEmployeeCount=employee_jalsaLio.length;
        // For deeper nodes, lastIndex becomes the position of the top-level branch in the
        // JalsaLio's employee list instead of the position within the leader.
        if(currentLev1Obj!=null) {
            for (int i = 0; i < jalsaLioEmployeeCount; i++) {
                if(currentLev1Obj.getColumnNumber()==employee_jalsaLio[i]) {
                    lastIndex=i;
                    break;
                }
            }
        }
        
        //SUB DATA NODES OF CURRENT OBJ
        ISolidObject[] dataObjects=filterDataNodes(currentObj.getEmployeeObjects());
        int dataObjectsIndex=dataObjects==null?0:dataObjects.length;
        
        int anchorIndex=lastIndex_currentLev0;
        // Element 0 of the range info replaces the level. Element 1 moves the anchor up or down
        // depending on the layout's node flag for that level.
        long[] maxLev_Indexes=JalsaLioClipBuilder.getRangeInfo(editView,lastIndex,currentObj,false,-1,currentLev,jalsaLioType);
        if(maxLev_Indexes!=null){
            currentLev=(int)maxLev_Indexes[0];
            int nodeFlag=JalsaLioLayout.getNodeFlagEx(jalsaLioType, false, lastIndex, currentLev);
            if(nodeFlag<0 || currentLev<=nodeFlag)
                anchorIndex=Math.max(anchorIndex,(int)maxLev_Indexes[1]);
            else      
                anchorIndex=Math.min(anchorIndex,(int)maxLev_Indexes[1]);
        }
        
        // The value picks the action below: 0 and 4 add a child of currentObj, 1 adds after its
        // last data child, 3 adds a sibling of the leader level, and other non-negative values add
        // via addNode. Negative values insert nothing.
        int cdoalue=JalsaLioLayout.resolveTextAnchor(jalsaLioType, currentLev, anchorIndex, dataObjectsIndex, lastIndex);
        
        // These adjustments run in both modes, so the computed value matches what an insert would
        // do.
        if(cdoalue==-1 && currentLev==1 && jalsaLioType==87 && maxDepth(jalsaLio,0)==2){
            cdoalue=2;
        }
        else if(cdoalue==2 && currentLev==0 && jalsaLioType==86 && currentObj.getDataByPointer()==null){
            cdoalue=0;
        }
        
        if(actionList==null || jalsaLioObj==null) return cdoalue; //only computes the value
        
        if(cdoalue<0) return cdoalue;
        if (cdoalue ==0 &&
            (  jalsaLioType==113 || jalsaLioType==115
            || jalsaLioType==105
            || (jalsaLioType==86 && currentLev==0) )) {
                 
            // Minimum data-node count before a new node is added. For type 105 with 3 employees
            // this is max(3, 4) = 4.
            int minLEvel=Math.max(currentLev0Count,jalsaLioType==98?2:4);
            if(jalsaLioType==105)
                minLEvel=Math.max(currentLev0Count,currentLev0Count>4?9:currentLev0Count>1?4:1);
            
            // Existing employees from position dataObjectsCount up to currentObj are filled as
            // data nodes instead of adding a new node.
            if(dataObjectsCount<minLEvel && dataObjectsCount<=lastIndex_currentLev0){
                for (int i = dataObjectsCount; i <= lastIndex_currentLev0; i++) 
                    jalsaLioObj.fillNode(employeeObjects_currentLev0[i], actionList, false);
                return cdoalue;
            }
        }
        if (cdoalue != 0 && cdoalue != 4) {
            if (cdoalue == 1) { //add node next to the last data node of current obj
                // Value 1 requires currentObj to have at least one data child.
                ISolidObject newObj=dataObjects[dataObjectsIndex-1]; 
                jalsaLioObj.insertChildNode(jalsaLioType, newObj, actionList,
                        LayoutCalc.getInsertPosition(jalsaLioType,jalsaLioEmployeeCount,lastIndex,currentLev+2,0,(JalsaLioNode)newObj,jalsaLio.isLayoutFromLeftToRight()),lastIndex,currentLev);
            } 
            else if (cdoalue == 3) { //add next employee of currentLev0
                ISolidObject newObj;
                if(currentLev0Obj==jalsaLio){
                     // Requires at least one data employee. After insertion, the new node is read
                     // as the last employee of the JalsaLio.
                     ISolidObject afterObj=employeeObjects_currentLev0[dataObjectsCount-1];//Exist obj before new obj
                     jalsaLioObj.insertNodeAfter(jalsaLio, afterObj, false, actionList, 2); //adds node inside of JalsaLio obj
                     ISolidObject solidObjectsB[]=jalsaLio.getEmployeeObjects();
                     newObj=solidObjectsB[solidObjectsB.length-1];
                }
                else {      
                    newObj=addNode(jalsaLio,currentLev0Obj,false,actionList,true,1,editView,jalsaLioObj);
                }
                // A failed add returns -1 with no selection or layout.
                if(newObj==null) return -1;
            
                editView.select(newObj,true,false,true);
                editView.getView().beginEdit(newObj);
                LayoutCalc layout_for_Level=new LayoutCalc(jalsaLio);
                JalsaLioLayout.layoutNewNode(newObj,1,layout_for_Level,jalsaLioEmployeeCount,lastIndex,currentLev+1,dataObjectsCount,editView,actionList);
            } 
            else {//add node from current obj
                ISolidObject newObj=addNode(jalsaLio,currentObj,false,actionList,true,1,editView,jalsaLioObj);
                if(newObj==null) return -1;
                editView.select(newObj,true,false,true);
                editView.getView().beginEdit(newObj);
                LayoutCalc layout_for_Level=new LayoutCalc(jalsaLio);
                JalsaLioLayout.layoutNewNode(newObj,1,layout_for_Level,jalsaLioEmployeeCount,lastIndex,currentLev+2,0,editView,actionList);
            }
        } 
        else { //add node As employee of current obj
            jalsaLioObj.insertChildNode(jalsaLioType, currentObj, actionList,
                    LayoutCalc.getInsertPosition(jalsaLioType,jalsaLioEmployeeCount,lastIndex,currentLev+2,0,(JalsaLioNode)currentObj,jalsaLio.isLayoutFromLeftToRight()),lastIndex,currentLev+(cdoalue==4?1:0));
        }

        return cdoalue;
    }
    
}
