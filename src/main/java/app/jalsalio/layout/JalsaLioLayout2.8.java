package app.jalsalio.layout;

import app.editor2.ActionList;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.edit.AssistShapeWrapper;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

public class JalsaLioLayout2 {


    /**
     * Swaps an employee node with the employee before it under the same leader
     * and records the resulting node edits.
     *
     * @param jalsaLio  the JalsaLioShape
     * @param current   the ISolidObject for this employee node
     * @param mediator  the shape mediator for data range queries
     * @param actions   accumulator for the edits; null when only the direction value is wanted
     * @param jalsaLioObject stores the changed employee and assist lists; null when only the direction value is wanted
     * @return -1 if the move is not possible, 0 after only the clip range was moved,
     *         1 after the edits were recorded; without actions or jalsaLioObject
     *         the direction value itself
     */
    protected static int layoutEmployeeNode(JalsaLioShape jalsaLio,
                                        ISolidObject current,
                                        IShapeMediator mediator,
                                        ActionList actions, JalsaLioObject jalsaLioObject) {
        int jalsalioType = jalsaLio.getJalsaLio_Type();
        int ColumnNumber = jalsaLio.getColumnNumber();
        int curLeader = current.getLeader();      // Leader value (column number)
        int curColumn = current.getColumnNumber(); // Column number

        // Get parent (Leader shape)
        int index = -1;
        ISolidObject leader = current.getLeaderObject();

        // Calculate offset: how many levels from current Leader to target Leader
        int offset = 0;
        ISolidObject beleader = null;
        // This walks up the leader chain until it reaches the shape's own column number. offset
        // counts the steps, and beleader ends as the ancestor whose leader is the top. The chain
        // must reach ColumnNumber, or s runs out. Two levels below the top gives offset 2.
        if (ColumnNumber != curLeader) {
            int Leader = curLeader;
            ISolidObject s = leader;
            while (Leader != ColumnNumber) {
                beleader = s;
                s = s.getLeaderObject();
                Leader = s.getColumnNumber();
                offset++;
            }
        }

        // Find current node's position among parent's employees
        ISolidObject[] sols0 = leader.getEmployeeObjects();
        ISolidObject[] sols = JalsaLioLayout2.filterDataNodes(sols0);
        // A null result from the filter counts as no siblings.
        int nlen = sols == null ? 0 : sols.length;

        for (int i = 0; i < nlen; i++) {
            if (curColumn == sols[i].getColumnNumber()) {
                index = i;
                break;
            }
        }

        int[] emp_nums = leader.getEmployee();
        int local_index = index;

        // When the node sits below an intermediate leader, use that leader's
        // position among the shape's employees as local_index
        int[] dyn_emp = jalsaLio.getEmployee();
        int dlen = dyn_emp.length;
        // If the node hangs directly under the top, beleader is null and local_index stays equal
        // to index.
        if (beleader != null) {
            for (int i = 0; i < dlen; i++) {
                if (beleader.getColumnNumber() == dyn_emp[i]) {
                    local_index = i;
                    break;
                }
            }
        }

        int curlevel = index;
        // Extract fields from getRangeInfo()
        long[] po = JalsaLioClipBuilder.getRangeInfo(mediator, local_index, current, true, 0, offset, jalsalioType);

        long len = 0;
        int prevOffset = offset;
        if (po != null) {
            int total = (int) po[0];
            offset = total;
            int ssslen = total;

            // Past the limit given by the node flag, the level comes from the range info alone
            int container = JalsaLioLayout.getNodeFlagEx(jalsalioType, false, local_index, offset);
            // A negative flag means no limit, and the larger of the two levels is kept.
            if (container >= 0 && ssslen > container) {
                curlevel = (int) po[1];
            } else {
                curlevel = Math.max(curlevel, (int) po[1]);
            }
            len = po[2];
            int ssss = curlevel + 1 + (len > 0 ? 1 : 0);
            // If the range info left offset unchanged, the larger of the sibling count and the
            // derived count is kept. Otherwise the derived count alone is used. With curlevel 2
            // and len above 0, ssss is 4.
            nlen = prevOffset == offset ? Math.max(nlen, ssss) : ssss;
        }

        int j = JalsaLioLayout.getDirectionOffset(jalsalioType, offset, curlevel, true, nlen, local_index);
        // Without both accumulators nothing is edited, and the raw direction value from
        // getDirectionOffset is returned.
        if(actions!=null && jalsaLioObject!=null) {
			if (j < 0) {
				return -1;
			}
			if (j == 0) {
				JalsaLioLayout.moveClipRange(current, len, mediator);
				return 0;
			}

			// From here sols holds the moving node's own employees, not its siblings. The cases
			// below walk current's subtree.
			sols = current.getEmployeeObjects();
			// The swap works on a clone, so the leader's own employee array stays unchanged until
			// setEmployeeWithUndo records the new order. For example, [7, 9, 4] with index 2
			// becomes [7, 4, 9].
			int[] _ints = emp_nums.clone();

			// This needs index of at least 1, because the node trades places with the employee
			// just before it. The first employee, or a node not found among the filtered
			// employees, cannot be swapped here.
			int it = _ints[index - 1];
			_ints[index - 1] = _ints[index];
			_ints[index] = it;

			ISolidObject keyObj = sols0[index - 1];
			int elen = keyObj.getEmployeeCount();
			ISolidObject[] keys = elen > 0 ? keyObj.getEmployeeObjects() : null;

			boolean self = jalsalioType >= 0x58 && jalsalioType <= 0x61;
			boolean d = jalsalioType == 0x59;
			boolean en = jalsalioType == 0x5b || jalsalioType == 0x5a;

			// From here j is reused as a node count rather than a direction. It is 1 for the node,
			// plus 1 for type 0x59's duty object and 1 for a matched child, plus the assists under
			// each of keyObj's employees. For example, type 0x59 with a matched child starts at 3.
			j = 1;
			ISolidObject _sol = findMatchingChild(jalsaLio, current, self, en);
			j += d ? 1 : 0;
			j += _sol != null ? 1 : 0;
			int offset1 = 1 + (d ? 1 : 0) + (_sol != null ? 1 : 0);
			if (elen > 0) {
				for (int i = 0; i < elen; i++) {
					j += countAssists(keys[i], offset1);
				}
			}

			int assistCount = keyObj.getAssistCount();
			// These types leave one assist out of the node count
			int k = 0;
			if (jalsalioType == 0x21 || jalsalioType == 0x45 || jalsalioType == 0x67 || jalsalioType == 0x6c
					|| jalsalioType == 0x6d || jalsalioType == 0x77) {
				k = 1;
			}
			// keyObj's assists are added, minus one for the types that set k. With j 3, two
			// assists and k 1, nodeCount is 4.
			int nodeCount = j + (assistCount - k);

			int slen = sols == null ? 0 : sols.length;
			switch (jalsalioType) {
				case 0x1e:
					{
						if (slen > 0) {
							for (int o = slen - 1; o >= 0; o--) {
								actions.addEdit(jalsaLio.createNodeEdit(sols[o], true, nodeCount));
							}
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, offset != 1, nodeCount));
						break;
					}
				case 0x21:
					{
						actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, nodeCount));
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[1], false, 1));
						}
						break;
					}
				case 0x35:
					switch (offset) {
					case 1:
						int nIdx = -1;
						ISolidObject tmp = leader.getLeaderObject();
						int[] nums = null;
						if (tmp != null) {
							nums = tmp.getEmployee();
							for (int vi = 0; vi < nums.length; vi++) {
								if (curLeader == nums[vi]) {
									nIdx = vi;
									break;
								}
							}
						}
						// At offset 1, employees are swapped only when the leader is the first
						// employee of its own leader. Other positions record nothing.
						if (nIdx == 0) {
							swapEmployees(current, keyObj, actions);
						}
						break;
					default:
						swapAssists(current, keyObj, actions);
						break;
					}
					break;
				case 0x36:
					{
						// Moving to the front takes over the assists of the node it swaps with
						if (index == 1) {
							// The assist columns are cloned so current keeps its own array after
							// keyObj's assists are cleared to null.
							int[] assists = keyObj.getAssist().clone();
							ISolidObject[] j1s = keyObj.getAssistObjects();
							int alen = assists.length;
							for (int i = 0; i < alen; i++) {
								actions.addEdit(new AssistShapeWrapper(j1s[i]));
								j1s[i].setLeader(curColumn);
								actions.addEdit(jalsaLio.createNodeEdit(j1s[i], false, elen));
							}
							jalsaLioObject.setAssistWithUndo(actions, current, assists);
							jalsaLioObject.setAssistWithUndo(actions, keyObj, null);
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, nodeCount));
						}
						// This needs at least one employee under current, since the last one is
						// read.
						actions.addEdit(jalsaLio.createNodeEdit(sols[slen - 1], false, elen + 1));
						break;
					}
				case 0x38:
				case 0x50:
					{
						actions.addEdit(jalsaLio.createNodeEdit(current, false, 1));
						actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, 1));
						break;
					}
				case 0x40:
				case 0x56:
					{
						if (slen > 0) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, 1));
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, false, 1));
						break;
					}
				case 0x44:
					{
						actions.addEdit(jalsaLio.createNodeEdit(current, true, nodeCount));
						break;
					}
				case 0x45:
					{
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, nodeCount));
						}
						actions.addEdit(jalsaLio.createNodeEdit(sols[slen - 1], false, 1));
						break;
					}
				case 0x52:
					{
						if (offset == 1) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, 1));
							actions.addEdit(jalsaLio.createNodeEdit(current, false, 1));
							break;
						}
						for (int o = 0; o < slen; o++) {
							ISolidObject[] sss = sols[o].getEmployeeObjects();
							actions.addEdit(jalsaLio.createNodeEdit(sss[0], false, nodeCount));
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						for (int o = 0; o < slen; o++) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[o], false, nodeCount));
						}
						break;
					}
				case 0x58:
				case 0x59:
				case 0x5a:
				case 0x5b:
				case 0x5c:
				case 0x5e:
				case 0x5f:
				case 0x60:
					appendSubtreeActions(jalsaLio, actions, current, nodeCount, false, sols, _sol, en, d);
					break;
				case 0x5d:
				case 0x61:
					{
						// The full subtree is recorded only for the first top-level branch below
						// the top. current is always recorded.
						if (local_index == 0 && offset > 0) {
							appendSubtreeActions(jalsaLio, actions, current, nodeCount, false, sols, _sol, en, d);
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, true, 1));
						break;
					}
				case 0x63:
					{
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						ISolidObject[] assistObjects = current.getAssistObjects();
						int alen = assistObjects == null? 0: assistObjects.length;
						if(alen > 0) {
							for(int i = 0; i < alen; i++) {
								actions.addEdit(jalsaLio.createNodeEdit(assistObjects[i], false, nodeCount));
							}
						}
						for (int o = 0; o < slen; o++) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[o], false, nodeCount));
							ISolidObject[] assistObjects1 = sols[o].getAssistObjects();
							int alen1 = assistObjects1 == null? 0: assistObjects1.length;
							if(alen1 > 0) {
								for(int i = 0; i < alen1; i++) {
									actions.addEdit(jalsaLio.createNodeEdit(assistObjects1[i], false, nodeCount));
								}
							}
						}
						break;
					}
				case 0x6c:
					{
						actions.addEdit(jalsaLio.createNodeEdit(sols[0], false, 1));
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						if (slen > 1) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[1], false, nodeCount));
						}
						break;
					}
				case 0x86:
					{
						for (int o = 0; o < slen; o++) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[o], false, slen));
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, false, 1));
						break;
					}
				default:
					{
						if (JalsaLioLayout.isGroupNodeType(jalsalioType)) {
							for (int i = 0; i < k; i++) {
								actions.addEdit(jalsaLio.createNodeEdit(sols[i], false, k));
							}
							for (int i = k; i < slen; i++) {
								actions.addEdit(jalsaLio.createNodeEdit(sols[i], false, nodeCount));
							}
							actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
							break;
						}
						// assists first, then the leading employees, the matched child,
						// the node itself and the remaining employees with their subordinates
						ISolidObject[] assistObjects0 = current.getAssistObjects();
						int alen = assistObjects0 == null? 0: assistObjects0.length;
						if (alen > 0) {
							for (int i = 0; i < alen; i++) {
								actions.addEdit(jalsaLio.createNodeEdit(assistObjects0[i], false, nodeCount));
							}
						}
						int nln = JalsaLioLayout.getNodeLevel(jalsalioType);
						// The first k employees are recorded with count k, and with the flag set
						// only for type 0x6d. The first nln employees follow with nodeCount.
						for (int o = 0; o < k; o++) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[o], jalsalioType == 0x6d, k));
						}
						for (int o = 0; o < nln; o++) {
							actions.addEdit(jalsaLio.createNodeEdit(sols[o], false, nodeCount));
						}
						if(_sol != null) {
							actions.addEdit(jalsaLio.createNodeEdit(_sol, false, nodeCount));
						}
						actions.addEdit(jalsaLio.createNodeEdit(current, false, nodeCount));
						if(d) {
							actions.addEdit(jalsaLio.createNodeEdit(current.getDutyObject(), false, nodeCount));
						}
						nln = Math.max(nln, k);
						// Type 0x34 records each remaining employee after its subordinates, and
						// the other types record it before them.
						boolean tmp = jalsalioType == 0x34;
						for (int o = nln ; o < slen; o++) {
							if(!tmp)
								actions.addEdit(jalsaLio.createNodeEdit(sols[o], false, nodeCount));
							int elen1 = sols[o].getEmployeeCount();
							if(elen1 > 0) {
								ISolidObject[] sols00 = sols[o].getEmployeeObjects();
								for(int i = 0; i < elen1; i++) {
									actions.addEdit(jalsaLio.createNodeEdit(sols00[i], false, nodeCount));
								}
							}
							if(tmp)
								actions.addEdit(jalsaLio.createNodeEdit(sols[o], false, nodeCount));
						}
						break;
					}
			}

			// The new order is stored only after all node edits are queued. The type rules, node
			// adjustment and diagram layout then run in that order on the swapped list.
			jalsaLioObject.setEmployeeWithUndo(actions, leader, _ints);

			applyTypeRules(actions, jalsalioType, _ints.length,
					keyObj, index - 1, current, offset);


			// Adjust all node positions and sizes
			JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actions, mediator, jalsaLioObject);
			// Update each diagram object after adjustment
			JalsaLioLayout.layoutDiagramObjects(jalsaLio, actions, mediator, jalsaLioObject);
			return 1;
		}
      return j;
    }

    /**
     * Appends the node edits for a node, its assists, its matched child, its duty
     * object and, recursively, its employees; with self set the employees come
     * first in reverse order and the assists last.
     */
    private static void appendSubtreeActions(JalsaLioShape jalsaLio, ActionList actions, ISolidObject current, int nlen,
									  boolean self, ISolidObject[] sols, ISolidObject _sol, boolean en, boolean d) {
		// Type 0x23 flips the assist order in both modes. With self set the assists then go
		// ascending, and without it descending.
		int scpos = jalsaLio.getJalsaLio_Type() == 0x23 ? 1 : 0;
		int slen = sols == null ? 0: sols.length;
		// With self set, the employees are recorded last to first before the node, with assists at
		// the end. The recursion passes self, en and d on unchanged, so every level uses the same
		// order.
		if(self) {
			for(int idx = slen-1; idx >= 0; idx--) {
				ISolidObject childSol = findMatchingChild(jalsaLio, current,true, en);
				ISolidObject[] children = sols[idx].getEmployeeObjects();
				appendSubtreeActions(jalsaLio, actions, sols[idx], nlen, self, children, childSol, en, d);
			}
			if(d) {
				actions.addEdit(jalsaLio.createNodeEdit(current.getDutyObject(), self, nlen));
			}
			actions.addEdit(jalsaLio.createNodeEdit(current, self, nlen));
			if(_sol != null) {
				actions.addEdit(jalsaLio.createNodeEdit(_sol, self, nlen));
			}
			ISolidObject[] assistObjects = current.getAssistObjects();
			int elen = assistObjects == null? 0: assistObjects.length;
			if(elen > 0) {
				if(scpos!=0) {
					for (int idx = 0; idx < elen; idx++) {
						actions.addEdit(jalsaLio.createNodeEdit(assistObjects[idx], self, nlen));
					}
				} else {
					for(int idx = elen-1; idx >= 0; idx--) {
						actions.addEdit(jalsaLio.createNodeEdit(assistObjects[idx], self, nlen));
					}
				}
			}
			return;
		}
		ISolidObject[] assistObjects = current.getAssistObjects();
		int elen = assistObjects == null? 0: assistObjects.length;
		if(elen > 0) {
			if(scpos!=0) {
				for(int idx = elen-1; idx >= 0; idx--) {
					actions.addEdit(jalsaLio.createNodeEdit(assistObjects[idx], self, nlen));
				}
			} else {
				for (int idx = 0; idx < elen; idx++) {
					actions.addEdit(jalsaLio.createNodeEdit(assistObjects[idx], self, nlen));
				}
			}
		}
		if(_sol != null) {
			actions.addEdit(jalsaLio.createNodeEdit(_sol, self, nlen));
		}
		actions.addEdit(jalsaLio.createNodeEdit(current, self, nlen));
		if(d) {
			actions.addEdit(jalsaLio.createNodeEdit(current.getDutyObject(), self, nlen));
		}
		// Recursion stops at nodes whose employee array is null or empty.
		for(int idx = 0; idx < slen; idx++) {
			ISolidObject childSol = findMatchingChild(jalsaLio, current,true, en);
			ISolidObject[] children = sols[idx].getEmployeeObjects();
			appendSubtreeActions(jalsaLio, actions, sols[idx], nlen, self, children, childSol, en, d);
		}
    }


}
