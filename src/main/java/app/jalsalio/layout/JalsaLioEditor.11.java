package app.jalsalio.layout;

import app.doc.model.data.DataPointer;
import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.AttributeChange;
import app.jalsalio.layout.undo.NodeTextEdit;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import java.util.ArrayList;

public class JalsaLioEditor implements LayoutListener, LayoutCallback{
	
	private IShapeMediator mediator;
	private LayoutTree activeEdit;
	private boolean editing;
	
	private void removeRelatedObjects( JalsaLioShape jalsaLio, ActionList editLog, ISolidObject object, boolean dn, boolean employee){

		// find employee or assistant
		ISolidObject related = JalsaLioLayout2.findMatchingChild( jalsaLio, object, dn, employee);
		if ( related != null){
			editLog.addEdit( jalsaLio.removeObject( related, 0));
		}

		// find all assistant if any
		ISolidObject[] assists = object.getAssistObjects();
		if ( assists != null){
			editLog.addEdit( jalsaLio.removeObjects( assists, 0));
		}

		// remove the duty object if any
		ISolidObject duty = object.getDutyObject();
		if ( duty != null){
			editLog.addEdit( jalsaLio.removeObject( duty, 0));
		}
	}
	
	
	protected void buildChildLayout( JalsaLioShape jalsaLio, ISolidObject parent,
									 int level, int count, EditLog editLog, Item clip,
									 int[] sharedItems, LayoutNode layoutNode, JalsaLioClipBuilder builder){

		int parentColumn = parent.getColumnNumber();
		int[] columns = new int[ count];  // child columns

		for ( int i=0; i<count; i++){
			
			// create the assistant shape
			// -------------------------------------
			ISolidObject employee = new JalsaLioNode( clip, 1, 34, sharedItems, mediator, 0);

			addNodeOfType( jalsaLio, employee, editLog, 8);

			employee.setNodeType( 2);

			// create child
			// -----------------------------------
			ISolidObject child = new JalsaLioNode( clip, 7, parent.getShapeType(),
											     sharedItems, mediator, 0);
			addNode( jalsaLio, child, editLog);
			// The column is read after the node is added. It is used both as the employee's target
			// and as the parent's employee list.
			columns[i] = child.getColumnNumber();

			// assign attributes
			child.setLeader( parentColumn);
			child.setNodeType( 2);

			// assistant parent column
			employee.setLeader( parentColumn);

			// assistant targeting this child
			employee.setEmployeeTarget( columns[i]);

			// apply shape type
			JalsaLioLayout.applyToDescendants( child, 1, level);

			int childCount = 0;
			LayoutNode childNode = null;
			if ( layoutNode != null){
				// layoutNode must have at least count children. Without a layout node, each child
				// is built with no grandchildren.
				childNode = (LayoutNode) layoutNode.getChildAt(i);
				childCount = childNode.getChildCount();
			}

			// apply the layout node to the child
			builder.applyNode( child, childNode, false, jalsaLio.getJalsaLio_Type(), 0);
			
			// recursively build the child's children if any
			if ( childCount > 0){
				// Recursion goes one level deeper for each layout level, so the depth equals the
				// depth of the layout tree.
				buildChildLayout( jalsaLio, child, level+1, childCount, editLog, clip, sharedItems, childNode, builder);
			}
		}

		// register the new children as employees of the parent
		setEmployees( null, parent, columns);
	}
	
	
	/************************************************************************************************************
	 * Builds the layout children of nodes whose layout is pending, then walks their employees recursively.
	 */
	protected void layoutEmployees( JalsaLioShape jalsaLio, ActionList editLog, JalsaLioNode employee,
								    int level, JalsaLioClipBuilder builder, int jalsaLioType, Item clip, int[] sharedItems){

		// The flag is cleared only after the build, so a later pass does not rebuild this node.
		// The recursion below still descends into all of its employees.
		if ( employee.isLayoutPending()){
			// extract clip for this parent
			DataPointer pointer = (DataPointer) employee.getDataByPointer();

			LayoutTree layout = builder.getLayoutTree( jalsaLioType, pointer, level);

			// layout children of this node
			for ( int i=layout.getChildCount()-1; i>=1; i--){
				// Children are handled from the last down to index 1. Index 0 holds the nodes
				// built under the employee itself after the loop.
				LayoutNode childNode = (LayoutNode) layout.getChildAt(i);
				int childCount = childNode.getChildCount();

				// create and position this new child
				handleObject( jalsaLio, employee, false, editLog, 3);
				// This relies on handleObject leaving the node it just created as the first
				// selected object.
				ISolidObject parent = jalsaLio.getSelectedObjects()[0];

				// set children for this parent
				buildChildLayout( jalsaLio, parent, level+1, childCount, editLog, clip, sharedItems, childNode, builder);

				builder.applyNode( parent, childNode, false, jalsaLioType, 0);
			}

			// apply remaining clip objects
			LayoutNode childNode = (LayoutNode) layout.getChildAt(0);
			// The first layout child may be null, which is treated as having no children.
			int childCount = (childNode == null) ? 0 : childNode.getChildCount();
			if ( childCount > 0){
				buildChildLayout( jalsaLio, employee, level+1, childCount, editLog, clip, sharedItems, childNode, builder);
			}

			selectForEdit( employee, false);

			// apply adjacent children
			builder.applyNode( employee, childNode, false, jalsaLioType, 0);

			// reset flag
			employee.setLayoutPending( false);
		} 

		// parse children recursively
		int employeeCount = employee.getEmployeeCount();
		// The employee array is fetched only when there is at least one employee, so a zero count
		// never reads it.
		ISolidObject[] groups = (employeeCount == 0) ? null : employee.getEmployeeObjects();
		for ( int j=0; j<employeeCount; j++){
			layoutEmployees( jalsaLio, editLog, (JalsaLioNode) groups[j], level+1, builder, jalsaLioType, clip, sharedItems);
		}
	}

	
	/***************************************************************************
	 *
	 * Assign new Parent to the specified layout node's children
	 */
	private void reparentChildren( LayoutNode layoutNode, int oldParentIndex, int maxChildren, boolean replace){

		if ( layoutNode == null)
			return;

		// get original parent
		LayoutNode parentNode = (LayoutNode) layoutNode.getParent();

		LayoutNode leader=null;
		int childCount = Math.min( maxChildren, layoutNode.getChildCount());
		// With replace set, leader stays null, so the old parent node is removed below and nothing
		// takes its place.
		if ( !replace && childCount > 0){
			// first child
			leader = (LayoutNode) layoutNode.getChildAt(0);
			if ( childCount > 1){
				// Inserting children from the last one down to index 1, each at index 0, keeps
				// their original order at the front of the leader: with children A, B, C, C goes
				// in first and then B lands ahead of it, giving B, C followed by the leader's own
				// children.
				for ( int i=childCount-1; i>=1; i--){
					leader.insert( (LayoutNode) layoutNode.getChildAt(i), 0);
				}
			}
		}
		
		if ( replace){
			// previous sibling may be null
			LayoutNode previousNode = (LayoutNode) layoutNode.getPreviousSibling();
			// The loop reads index 0 each time, so it relies on add detaching the child from
			// layoutNode. Without a previous sibling, the children are dropped along with
			// layoutNode.
			if ( previousNode != null){
				for ( int i=0; i<childCount; i++){
					// move the children to the previous sibling
					previousNode.add( (LayoutNode) layoutNode.getChildAt(0));
				}
			}
		}

		// Removal is by index, so oldParentIndex must be layoutNode's position under parentNode. A
		// layoutNode with no parent fails here.
		parentNode.remove( oldParentIndex);

		// The first child is put back at the same index, so it takes the removed node's place
		// among its siblings.
		if ( leader != null)
			parentNode.insert( leader, oldParentIndex);
	}

	/**
	 * Changes the level of a node
	 *
	 * @param jalsaLio - the whole jalsaLio the object belong to
	 * @param editLog  - log of the changes
	 * @param object   - the node whose level changes
	 * @param dl       - level change; its sign gives the direction
	 */
	protected void applyLevelChange( JalsaLioShape jalsaLio, EditLog editLog, ISolidObject object,
									 int dl){
		
		int jalsaLioType = jalsaLio.getJalsaLio_Type();
		int totalLevel =  Math.abs( dl);
		// Level changes apply only to types 11, 30 and 68. Other types leave the log untouched. A
		// dl of zero passes a level count of 0.
		switch ( jalsaLioType){
			case 11:
			case 30:
			case 68:
				editLog.addEdit( jalsaLio.changeLevel( object, dl > 0, totalLevel));
				break;
		}
	}

	/**************************************************************************
	 * Recomputes the alternating shape types of the leaders' first employees.
	 * 
	 * @param editLog
	 * @param leaders
	 * @param direction
	 * @param position
	 */
	private void reindexShapeTypes( EditLog editLog, ISolidObject[] leaders, int direction, int position){
		
		int totalLeaders = (leaders == null) ? 0 : leaders.length;
		if ( totalLeaders < 1)
			return;

		if ( direction == 2){
			// An insert at the end restyles only the previous last leader, using count
			// totalLeaders+1. An insert in the middle shifts every later leader right by one style
			// index: with 4 leaders and position 1, leaders 1..3 get styles 2..4 out of 5.
			if ( position == totalLeaders){
				// Each leader touched here must have at least one employee, because its first
				// employee is the one restyled.
				ISolidObject assistant = leaders[position-1].getEmployeeObjects()[0];
				
				// backup assistant
				editLog.addEdit( new AssistShapeWrapper( assistant));
				
				position = JalsaLioLayout.getAlternateStyle( position-1, totalLeaders+1);
				assistant.changeType( position);
				assistant.setShapeTypeSM( position);
			} else{
				// change type of objects behind the leader at the position
				for ( int i=position+1; i<=totalLeaders; i++){
					// get related assistant
					ISolidObject assistant = leaders[i-1].getEmployeeObjects()[0];

					// backup before change
					editLog.addEdit( new AssistShapeWrapper( assistant));

					// new index
					int newType = JalsaLioLayout.getAlternateStyle( i, totalLeaders+1);
					// change type
					assistant.changeType( newType);
					// save type
					assistant.setShapeTypeSM( newType);
				}
			}
		} else if ( direction == 0){
			// reindex all leaders
			int totalObjects = totalLeaders;

			for ( int i=0; i<totalObjects; i++){
				ISolidObject assistant = leaders[i].getEmployeeObjects()[0];

				// backup before change
				editLog.addEdit( new AssistShapeWrapper( assistant));

				int newType = JalsaLioLayout.getAlternateStyle( i, totalObjects);
				// change type
				assistant.changeType( newType);
				// save type
				assistant.setShapeTypeSM( newType);
			}
		} else if ( position != totalLeaders - 1){
			// update assistants on the right of the position
			// by redefining their styles with new values
			
			int newLeaderCount = totalLeaders-1;
			// Removing the leader at position shifts the leaders to its right one style slot left:
			// with 5 leaders and position 1, leaders 2..4 get styles 1..3 out of 4.
			for ( int i=position+1; i<totalLeaders; i++){
				ISolidObject destination = leaders[i];
				ISolidObject assistant = destination.getEmployeeObjects()[0];
				
				// backup before change
				editLog.addEdit( new AssistShapeWrapper( assistant));
				
				int newType = JalsaLioLayout.getAlternateStyle( i-1, newLeaderCount);
				// change type
				assistant.changeType( newType);
				// save type
				assistant.setShapeTypeSM( newType);
			}
		} else if ( position > 0){
			// After this step, position names the left neighbour, which is restyled against the
			// reduced count totalLeaders-1.
			position--;

			// update assistant of the left leader
			ISolidObject assistant = leaders[position].getEmployeeObjects()[0];

			// backup before change
			editLog.addEdit( new AssistShapeWrapper( assistant));

			int assistantType = JalsaLioLayout.getAlternateStyle( position, totalLeaders - 1);

			assistant.changeType( assistantType);
			assistant.setShapeTypeSM( assistantType);
		}
	}

	/*****************************************************************************************************
	 * Get the last descendant of the specified object.
	 * Through recursive operation, we can locate the last descendant having no children,
	 * or employees.
	 */
	private ISolidObject findLastDescendant( ISolidObject object){

		// get filtered children
		// ------------------------------------------------------------
		ISolidObject[] groups = JalsaLioLayout2.filterDataNodes( object.getEmployeeObjects());
		// ------------------------------------------------------------

		if ( groups == null || groups.length <= 0)
			return object;

		// The walk follows the last data employee at each level, so a node without data employees
		// is its own last descendant.
		return findLastDescendant( groups[groups.length-1]);
	}
	
	/**
	 * Sets the employee columns of the shape, or clears its employees when the list is empty.
	 *
	 * @param shape
	 * @param indexList
	 * @param editLog
	 */
	private void setEmployeeIndexes( ISolidObject shape, ArrayList indexList, EditLog editLog){
		
		// convert selection to array
		// -------------------------------------
		int totalItems = (indexList == null) ? 0 : indexList.size();
		if ( totalItems > 0){
			// A null list is handled like an empty one. Every element must be an Integer.
			int[] sharedItems = new int[totalItems];
			for ( int i=0; i<totalItems; i++)
				sharedItems[i] = ((Integer) indexList.get(i)).intValue();

			// backup shape and set index
			editLog.addEdit( new AssistShapeWrapper( shape));
			shape.setEmployee( sharedItems);
		} else{
			// only jalsaLio shapes of type 29 or other shapes keep their assistants in view
			boolean useAssistants = !( shape instanceof JalsaLioShape) || ((JalsaLioShape) shape).getJalsaLio_Type() == 29;
			ISolidObject[] assistants = (useAssistants) ? shape.getAssistObjects() : null;
			if ( assistants != null && assistants.length > 0){
				// remove assistants and reset their index
				// ---------------------------------------------------
				if ( shape instanceof JalsaLioShape){
					editLog.addEdit( ((JalsaLioShape) shape).removeObjects( assistants, 0));
				}

				// Assistants are cleared together with the employees only on the path that found
				// assistants. Otherwise only the employees are reset.
				setEmployeesAndAssists( editLog, shape, null, null);
			} else{
				setEmployees( editLog, shape, null);
			}
		}
	}
	
	/**
	 * Apply new Clip after Layout change
	 *
	 * @param jalsaLio
	 * @param selection
	 * @param assistants
	 * @param editLog
	 */
	private void applyLayoutChange( JalsaLioShape jalsaLio, ISolidObject[] selection, ISolidObject[] assistants, 
								    ActionList editLog){
		
		// Returning here adds nothing to the log, not even the start marker.
		if ( jalsaLio == null || assistants == null || assistants.length == 0)
			return;

		int jalsaLioType = jalsaLio.getJalsaLio_Type();
		boolean linear = JalsaLioLayout.isLeafNodeType( jalsaLioType);
		
		// record the start of the change
		// ----------------------------------------
		AttributeChange init = new AttributeChange( jalsaLio, 14, this, mediator);
		editLog.addEdit( init);

		JalsaLioClipBuilder builder = jalsaLio.getJalsaLioLayout( mediator);

		// remove any existing clip
		activeEdit = builder.getCurrentTree();
		// The tree is detached from the builder but kept in activeEdit. It is passed to
		// removeNodes and disposed only after the reflow.
		if ( activeEdit != null)
			builder.clearCurrentTree();

		// modify the isDisplayed attribute currently on use for the clip
		JalsaLioLayout.assignDisplayFlags( jalsaLio);

		// ---------------------------------------------------------
		//  every selected leader is among the target objects
		if ( allNodesInColumns( mediator, jalsaLio, selection, editLog, assistants)){
			// reposition objects
			rearrangeObjects( jalsaLio, selection, editLog);
		}else if ( linear){
			// remove object and it's assistant if any
			JalsaLioLayout.removeNodes( mediator, jalsaLio, assistants, editLog, activeEdit);
		} else{
			if ( assistants.length != 1){
				// sort selection so we can start with ancestor's children
				// followed by connected selection in pre-order
				// -----------------------------------------------------------------
				ISolidObject[] sortedSelection = JalsaLioLayout.getOrderedObjects( assistants, jalsaLio);

				int totalNodes = sortedSelection.length;
				for ( int i=0; i<totalNodes; i++){

					ISolidObject object = sortedSelection[i];

					// put it in the appropriate position.
					canMove( jalsaLio, object, editLog);
				}

			} else{
				canMove( jalsaLio, assistants[0], editLog);
			}
		}

		// place object for the whole layout and adjust the
		// new level to fit the object displayed
		// ---------------------------------------------
		JalsaLioLayout.adjustJalsaLioNodes( jalsaLio, editLog, mediator, this);
		JalsaLioLayout.layoutDiagramObjects( jalsaLio, editLog, mediator, this);
		JalsaLioLayout.adjustLevelNodes( jalsaLio);

		// reflow objects
		reflow( jalsaLio, mediator);

		// delete backup surface
		if ( activeEdit != null)
			activeEdit.dispose();

		// record the end of the change
		// ----------------------------------
		AttributeChange end = new AttributeChange( jalsaLio, 15, this, mediator);
		editLog.addEdit( end);
		
		applyToObject( jalsaLio, mediator);
	}

	/**
	 * @param jalsaLio
	 * @param selection
	 * @param editLog
	 */
	private void rearrangeObjects( JalsaLioShape jalsaLio, ISolidObject[] selection, EditLog editLog){
		
		// leaders only
		// ----------------------------------------------------------------------
		ISolidObject[] nonAssistants = JalsaLioLayout2.excludeAssistants( jalsaLio, selection);
		// ----------------------------------------------------------------------

		int jalsaLioType = jalsaLio.getJalsaLio_Type();
		if ( jalsaLioType == 98){
			// Type 98 expects the jalsaLio to have at least two employees, because the first two
			// are used without a check.
			ISolidObject[] children = jalsaLio.getEmployeeObjects();

			// remove all selection except top objects
			// ---------------------------------------------
			int total = nonAssistants.length;
			// Only when more than two leaders are selected are the extras removed. The two top
			// children are matched by reference and always kept.
			if ( total > 2){
				ArrayList removed = new ArrayList();
				for ( int i=0; i<total; i++){
					if ( nonAssistants[i] != children[0] && nonAssistants[i] != children[1])
						removed.add( nonAssistants[i]);
				}

				// remove other object
				// ---------------------------------
				editLog.addEdit( jalsaLio.removeObjects( (ISolidObject[]) removed.toArray( new ISolidObject[removed.size()]), 0));
			}

			editLog.addEdit( new NodeTextEdit( children[0], true));
			editLog.addEdit( new NodeTextEdit( children[1], true));

			// clear top objects children
			// ---------------------------------------------
			setEmployees( editLog, children[0], null);
			setEmployees( editLog, children[1], null);

			releaseDataPointer( children[0]);
			releaseDataPointer( children[1]);

			// The two top children become the jalsaLio's only employees after their own employees
			// are cleared.
			setEmployees( editLog, jalsaLio, new int[]{ children[0].getColumnNumber(), children[1].getColumnNumber()});
		} else{
			// remove all leaders
			// -----------------------------------------------------------------------
			editLog.addEdit( jalsaLio.removeObjects( nonAssistants, 0));

			// clear the jalsaLio's employees
			// ------------------------------------------
			setEmployeeIndexes( jalsaLio, null, editLog);
		}
	}

	/**
	 * Test whether the column number of each leader node is among the columns of the host objects.
	 * 
	 * @param mediator
	 * @param jalsaLio
	 * @param nodes
	 * @param editLog
	 * @param hostColumns
	 * @return
	 */
	private boolean allNodesInColumns( IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] nodes, EditLog editLog, ISolidObject[] hostColumns){
		int totalDropPoints = (hostColumns == null) ? 0 : hostColumns.length;
		// Without host objects, the selection is never treated as matching.
		if ( totalDropPoints == 0)
			return false;

		int leaderColumns[] = new int[ totalDropPoints];
		for ( int i=0; i<totalDropPoints; i++)
			leaderColumns[i] = hostColumns[i].getColumnNumber();

		int total = nodes.length;
		for ( int i=0; i<total; i++){
			// a leader object
			if ( nodes[i].getJalsaLio_NodeType() == 4){
				if ( !containsColumn( nodes[i].getColumnNumber(), leaderColumns))
					return false;
			}
		}

		return true;
	}

	/**
	 * @param col
	 * @param cols
	 * @return
	 */
	private boolean containsColumn( int col, int[] cols){
		for ( int i : cols)
			if ( col == i)
				return true;

		return false;
	}
	
	/**
	 * @param data
	 * @param value
	 */
	private void removeValue( ArrayList data, int value){
		int t = data.size();

		for ( int i=0; i<t; i++){
			if ( ((Integer) data.get(i)).intValue() == value){
				data.remove( i);
				// Only the first match is removed. Stopping also matters because t is stale once
				// the list has shrunk.
				break;
			}
		}
	}
	
	/************************************************************************************************************
	 * Places the object in the structure without a reference object.
	 * 
	 * @param jalsaLio
	 * @param object
	 * @param head
	 * @param actionList
	 * @param wrap
	 * @return
	 */
	protected boolean handleObject( JalsaLioShape jalsaLio, ISolidObject object,
								 boolean head, ActionList actionList, int wrap){

		// With no reference object, placement is left to placeEmployee's default position.
		return placeEmployee( jalsaLio, object, head, actionList, wrap, null);
	}

	
}
