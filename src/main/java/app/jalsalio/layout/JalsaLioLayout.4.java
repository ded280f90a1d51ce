package app.jalsalio.layout;
import app.model.shape.JalsaLioShape;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

public class JalsaLioLayout {
	
	protected static void layoutNodes(JalsaLioShape seg, int pari, LayoutCalc layoutCalc, IShapeMediator sm, EditLog op){
		ISolidObject[] nodes = seg == null? null: seg.getEmployeeObjects();
		int len = nodes == null? 0: nodes.length;
		int type = seg.getJalsaLio_Type();
		// The type layout is applied only when pari is 0, and always before any node is placed.
		if(pari == 0) {
			applyTypeLayout(seg, type, nodes);
		}
		// dv is read only by the large case group below.
		int dv = LayoutCalc.getAssistLayoutMode(type, len);
		switch(type){
		case 1:
		case 27:
		case 32:
		case 43:
		case 50:
		case 68:
		case 70:
		case 72:
		case 73:
		case 78:
		case 81:
		case 102:
		case 105:
		case 111:
		case 112:
		case 113:
		case 115:
			final ISolidObject[] assistNodes0 = seg.getAssistObjects();
			// A null first entry skips every assistant, not only the first one.
			if(assistNodes0 != null && assistNodes0[0] != null) {
		        final int assistLen = assistNodes0 == null? 0: assistNodes0.length;
				for(int j=0; j<assistLen; j++){
					placeNode(assistNodes0[j], pari, layoutCalc, len, 0, 0, j, sm, op);
				}
			}
			for(int i=0; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
			}
			break;
			
		case 2:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 14:
		case 40:
		case 69:
		case 101:
		case 110:
			// In this group, only type 101 places top-level assistants, and they are placed before
			// the main nodes.
			boolean assistHasCF = (type == 101)? true: false;
			if(assistHasCF) {
				final ISolidObject[] assistNodes = seg.getAssistObjects();
		        final int alen = assistNodes == null? 0: assistNodes.length;
				for(int j=0; j<alen; j++){
					placeNode(assistNodes[j], pari, layoutCalc, len, 0, 0, j, sm, op);
				}
			}
			for(int i=0; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					final int nodeType2 = subNodes[j].getJalsaLio_NodeType();
					// Employees of node type 4 keep their own index j. Every other employee is
					// placed at index 1.
					if(nodeType2 == 4){
						placeNode(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					} else {
						placeNode(subNodes[j], pari, layoutCalc, len, i, 2, 1, sm, op);
					}
				}
			}
			break;
			
		case 3:
		case 11:
		case 12:
		case 13:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 28:
		case 30:
		case 31:
		case 33:
		case 37:
		case 38:
		case 39:
		case 41:
		case 42:
		case 44:
		case 45:
		case 46:
		case 48:
		case 49:
		case 51:
		case 52:
		case 53:
		case 55:
		case 56:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 71:
		case 74:
		case 75:
		case 76:
		case 77:
		case 79:
		case 80:
		case 86:
		case 98:
		case 100:
		case 103:
		case 104:
		case 106:
		case 108:
		case 109:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 134:
			// top-level assistants and their employees are placed first when the layout asks for it
			if(dv != 0) {
				final ISolidObject[] assistNodes = seg.getAssistObjects();
		        final int alen = assistNodes == null? 0: assistNodes.length;
				for(int j=0; j<alen; j++){
					placeNode(assistNodes[j], pari, layoutCalc, len, 0, 0, j, sm, op);
					final ISolidObject[] subNodes = assistNodes[j].getEmployeeObjects();
					final int sublen = subNodes == null? 0: subNodes.length;
					for(int k=0; k<sublen; k++){
						// An assistant's employees use the assistant's index j as their group, not
						// a top-node index.
						placeNode(subNodes[k], pari, layoutCalc, len, j, 2, k, sm, op);
					}
				}
			}
			for(int i=0; i<len; i++){
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subAssistNodes = nodes[i].getAssistObjects();
				final int sublen2 = subAssistNodes == null? 0: subAssistNodes.length;
				for(int k=0; k<sublen2; k++){
					// Sub-assistants take negative indexes starting at -3 (k=0 gives -3, k=2 gives
					// -5), so they never share an index with employees, which use j >= 0.
					placeNode(subAssistNodes[k], pari, layoutCalc, len, i, 2, -3 - k, sm, op);
				}
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					placeNode(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					final ISolidObject[] subNodes1 = subNodes[j].getEmployeeObjects();
					final int sublen1 = subNodes1 == null? 0: subNodes1.length;
					for(int k=0; k<sublen1; k++){
						placeNode(subNodes1[k], pari, layoutCalc, len, i, 3, k, sm, op);
					}
				}
			}
			break;

		case 4:
		case 8:
		case 35:
		case 47:
			for(int i=0; i<len; i++) {
				layoutNestedBranch(nodes[i], pari, i, 1, 0, layoutCalc, sm, op);
			}
			break;

		case 54:
			for(int i=0; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					final int nodeType2 = subNodes[j].getJalsaLio_NodeType();
					if(nodeType2 == 4){
						placeNode(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					} else {
						placeNode(subNodes[j], pari, layoutCalc, len, i, 2, 1, sm, op);
					}
				}
				final ISolidObject[] subNodes1 = nodes[i].getAssistObjects();
				final int sublen1 = subNodes1 == null? 0: subNodes1.length;
				for(int j=0; j<sublen1; j++){
					// Assistants start at index 2, after the employee indexes used above.
					placeNode(subNodes1[j], pari, layoutCalc, len, i, 2, j+2, sm, op);
				}
			}
			break;
			
		case 36:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
		{
			// Within this group, only type 36 leaves hiddenNode false.
			final boolean hiddenNode = type >= 88;
			final boolean cf_FirstLayer = type == 89? true: false;
			// hasCF is 2 for type 90, 1 for types 91 and 92, and 0 otherwise. layoutOrgBranch
			// places assistants only when this value is above 0.
			int hasCF = (type == 90)? 2: 0;
			hasCF = (type == 91 || type == 92)? 1: hasCF;
			final boolean hasCF_assist = (type == 91 || type == 90)? true: false;
			for(int i=0; i<len; i++) {
				layoutOrgBranch(nodes[i], pari, i, 1, 0, layoutCalc, seg, sm, hiddenNode, cf_FirstLayer, hasCF, hasCF_assist, op);
			}
			break;
		}

		case 29:
		case 57:
		case 82:
		case 85:
		case 114:
			if(type == 29) {
				final ISolidObject[] assistNodes = seg.getAssistObjects();
				if(assistNodes != null && assistNodes[0] != null) {
					placeNode(assistNodes[0], pari, layoutCalc, len, 0, 0, 0, sm, op);
				}
			}
			boolean large_first_child = type == 82? true: false;
			for(int i=0; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					placeNode(subNodes[j], pari, layoutCalc, len, i, 2, j+1, sm, op);
					final ISolidObject[] subNodes1 = subNodes[j].getEmployeeObjects();
					final int sublen1 = subNodes1 == null? 0: subNodes1.length;
					for(int k=0; k<sublen1; k++){
						// For type 82, every grandchild takes its parent's index j, so siblings
						// share one slot. Other types give each grandchild its own index k. Both
						// are shifted by 1.
						int layer = large_first_child? j: k;
						placeNode(subNodes1[k], pari, layoutCalc, len, i, 3, layer+1, sm, op);
					}
				}
			}
			break;

		case 34:
		case 83:
		case 84:
		case 87:
		case 107:
			for(int i=0; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					final ISolidObject assist = JalsaLioNodeFinder.findMatchingChild(seg, subNodes[j], false, false);
					// The matching child always takes index -1 at the same level as its employee,
					// and the employees start at 1.
					placeNode(assist, pari, layoutCalc, len, i, 2, -1, sm, op);
					placeNode(subNodes[j], pari, layoutCalc, len, i, 2, j+1, sm, op);
					final ISolidObject[] subNodes1 = subNodes[j].getEmployeeObjects();
					final int sublen1 = subNodes1 == null? 0: subNodes1.length;
					for(int k=0; k<sublen1; k++){
						final ISolidObject assist1 = JalsaLioNodeFinder.findMatchingChild(seg, subNodes1[k], false, false);
						placeNode(assist1, pari, layoutCalc, len, i, 3, -1, sm, op);
						placeNode(subNodes1[k], pari, layoutCalc, len, i, 3, k+1, sm, op);
					}
				}
			}
			break;
			
			
		case 99:
			for(int i=0; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				
				final ISolidObject[] subAssistNodes = nodes[i].getAssistObjects();
				final int sublen2 = subAssistNodes == null? 0: subAssistNodes.length;
				for(int k=0; k<sublen2; k++){
					placeNode(subAssistNodes[k], pari, layoutCalc, len, i, 2, -1 -k, sm, op);
				}
				
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				// tt is a running offset so that assistants of grandchildren get distinct negative
				// indexes across all siblings under one top node. For example, if the first child
				// has two assistants they get -1 and -2, and the next child's assistants start at
				// -3.
				int tt = 1;
				for(int j=0; j<sublen; j++){
					placeNode(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					
					final ISolidObject[] subAssistNodes1 = subNodes[j].getAssistObjects();
					final int sublen1 = subAssistNodes1 == null? 0: subAssistNodes1.length;
					for(int k=0; k<sublen1; k++){
						placeNode(subAssistNodes1[k], pari, layoutCalc, len, i, 3, -tt-k, sm, op);
					}
					tt += sublen1;
				}
			}
			break;
			
		case 93:
		case 97:
			// This guard is required because nodes[0] is read directly below.
			if(len <= 0) {
				break;
			}
			// Only the first node is laid out as a full branch with the hidden flag set. The rest
			// are placed flat at level 1.
			layoutOrgBranch(nodes[0], pari, 0, 1, 0, layoutCalc, seg, sm, true, false, 0, false, op);
			for(int i=1; i<len; i++) {
				placeNode(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
			}
			break;
		}
	}
	
	/**
	 * This method places an org-chart branch recursively. It passes -1 in place of the node count.
	 * Assistants go one level below the parent at indexes -3, -4 and so on. The duty node goes at
	 * -2 and a matching child at -1. Only employees of node type 4 are placed, and each one
	 * recurses with its position i. All other employees are skipped.
	 */
	private static void layoutOrgBranch(ISolidObject parent, int pari, int gid, int enclosureLayer, int enclosureRayer, LayoutCalc lc,
			JalsaLioShape seg, IShapeMediator sm, boolean hidenDF, boolean alonelast_up, int hasAssist, boolean hasCF_assist, EditLog op){
		if(hasAssist > 0){
			final ISolidObject[] assistNodes = parent.getAssistObjects();
			final int alen = assistNodes == null? 0: assistNodes.length;
			for(int i=0; i<alen; i++) {
				placeNode(assistNodes[i], pari, lc, -1, gid, enclosureLayer + 1, -3 - i, sm, op);
			}
		}
		placeNode(parent, pari, lc, -1, gid, enclosureLayer, enclosureRayer, sm, op);
		
		// The duty node is placed even when getDutyObject returns null; no check is made here.
		if(alonelast_up) {
			final ISolidObject dutyNode = parent.getDutyObject();
			placeNode(dutyNode, pari, lc, -1, gid, enclosureLayer + 1, -2, sm, op);
		}
		
		final ISolidObject[] employees = parent.getEmployeeObjects();
		final int len = employees == null? 0: employees.length;
		for(int i=0; i<len; i++){
			final int nType2 = employees[i].getJalsaLio_NodeType();
			if(nType2 == 4){
				final ISolidObject assist = JalsaLioNodeFinder.findMatchingChild(seg, employees[i], hidenDF, hasCF_assist);
				if(assist != null){
					placeNode(assist, pari, lc, -1, gid, enclosureLayer + 1, -1 , sm, op);
				}
				layoutOrgBranch(employees[i], pari, gid, enclosureLayer + 1, i, lc, seg, sm, hidenDF, alonelast_up, hasAssist, hasCF_assist, op);
			}
		}
	}
	
	/**
	 * This method places a nested branch recursively. At most two assistants are placed, at
	 * indexes -1 and -2, on the parent's own level. Employees of node type 4 recurse one level
	 * deeper. Any other employee is placed as a leaf at that deeper level with index i.
	 */
	private static void layoutNestedBranch(ISolidObject parent, int pari, int gid, int enclosureLayer, int enclosureRayer, LayoutCalc lc,
			IShapeMediator sm, EditLog op){
		placeNode(parent, pari, lc, -1, gid, enclosureLayer, enclosureRayer, sm, op);
		
		final ISolidObject[] assistNodes = parent.getAssistObjects();
		if(assistNodes != null && assistNodes.length > 0) {
			placeNode(assistNodes[0], pari, lc, -1, gid, enclosureLayer, -1, sm, op);
			if(assistNodes.length > 1) {
				placeNode(assistNodes[1], pari, lc, -1, gid, enclosureLayer, -2, sm, op);
			}
		}
		
		final ISolidObject[] employees = parent.getEmployeeObjects();
		final int len = employees == null? 0: employees.length;
		for(int i=0; i<len; i++){
			final int nType2 = employees[i].getJalsaLio_NodeType();
			if(nType2 == 4){
				layoutNestedBranch(employees[i], pari, gid, enclosureLayer + 1, i, lc, sm, op);
			} else {
				placeNode(employees[i], pari, lc, -1, gid, enclosureLayer + 1, i, sm, op);
			}
		}
	}
	
}
