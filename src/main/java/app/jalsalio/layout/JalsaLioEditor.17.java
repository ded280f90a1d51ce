package app.jalsalio.layout;

import app.doc.content.DataPointer;
import app.doc.model.DesktopWindow;
import app.doc.model.DocElement;
import app.doc.model.DocumentModel;
import app.editor.input.JalsaLioItem;
import app.print.dialog.notify.CommandNotifier;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.TextSelection;
import app.jalsalio.StateFactory;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.model.shape.JalsaLioShape;
import app.word.attr.PropertyStore;
import app.word.view.AppContext;
import app.word.view.DocumentView;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.doors.table.EditOperation;
import emo.ebeans.EMenuItem;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import java.awt.Component;
import java.util.ArrayList;

public class JalsaLioEditor implements LayoutListener, LayoutCallback {
	public static boolean enabled = true;

	private EditHelper editState;
	private IShapeMediator mediator;
	private boolean busy;
	private LayoutTree tree;
	protected static EditHelper helper;
	private JalsaLioShape canvas;
	private AppWindow app;

	// Tab 键：先尝试升级/降级节点，未处理且为升级方向时插入制表符。
	public boolean insertTableSymbol(JalsaLioShape shape, ISolidObject object, boolean promote) {
			SolidContentInterface data = object.getDataByPointer();
			if (data instanceof DataPointer) {
					DataPointer ptr = (DataPointer) data;
					DocumentView view = ptr.getView();
					DocumentModel doc = view.getModel();
					long pointer = ptr.getPointer();
					long cur = view.getCurrentPointer();
					DocElement elem = doc.getElement(cur);
					if (pointer != cur && doc.getElements().indexOf(elem) < 0) {
							return false;
						}
					if (promote
							? doUpgrade(this.mediator, shape, new ISolidObject[]{object}, true, true)
							: demote(this.mediator, shape, new ISolidObject[]{object}, true)) {
							return true;
						}
					if (promote) {
							boolean tracking = doc.isTracking();
							doc.setTracking(false);
							AttributeUtils.insertText("\t", view, true);
							doc.setTracking(tracking);
							view.showMessage("插入制表符");
							if (AppContext.isEditable(view)) {
									CommandNotifier.refreshAll(view);
								}
						}
				}
			return false;
		}

	// 复用属性 (1, 8) 中记下的索引，仅当其 (52, 索引) 条目仍存在时有效；否则新建索引并写回。
	protected static int getOrCreateIndex(DocumentModel d1) {
			Object stored = PropertyStore.getValue(d1.getProperties(), 1, 8);
			if (stored != null) {
					int i1 = (Integer) stored;
					if (PropertyStore.getValue(d1.getProperties(), 52, i1) != null)
						return i1;
				}
			int c = LayoutIndex.createIndex(d1, -1, null, false);
			PropertyStore.setValue(d1, d1.getProperties(), 1, 8, c);
			return c;
		}

	private DocumentView getTargetEditor() {
			if (this.canvas == null)
				this.canvas = (JalsaLioShape) this.mediator.getCurrentCanvas();
			if (this.canvas == null)
				return null;
			DocumentView tv = getEditingEditor();
			if (tv == null)
				tv = this.canvas.getJalsaLioLayout(this.mediator).getEditor();
			return tv;
		}

	private DocumentView getEditingEditor() {
			ISolidObject eo = mediator.getView().getEditObject();
			if (eo == null || !mediator.getView().isEditing())
				return null;
			SolidContentInterface sci = eo.getDataByPointer();
			if (!(sci instanceof DataPointer))
				return null;
			return ((DataPointer) sci).getView();
		}

	public void insertPicture(ISolidObject object, IShapeMediator mediator) {
			if (object == null) return;
			mediator.select(object, true);
			ISolidObject[] objs = new ISolidObject[]{object};
			EditLog log = new ActionList(mediator, objs, objs, true);
			ShapeOperation op0 = new ShapeOperation(mediator, objs, 10, true);
			log.add(op0);
			EditOperation op1 = JalsaLioLayout.insertPicture(mediator, object);
			if (op1 == null) return;
			log.add(op1);
			log.finish();
			mediator.fireChangeEvent(object);
			mediator.fireUndoableEditUpdate(log, "插入图片");
			executeCommand(12, null);
			executeCommand(14, null);
		}

	private void addIndex(ArrayList list, int index) {
			if (index != -1 && (list.size() < 0 || list.indexOf(index) < 0)) {
					list.add(Integer.valueOf(index));
				}
		}

	private void collectIndices(ArrayList list, JalsaLioItem item) {
			if (item.isActive()) {
					addIndex(list, item.getParentShape().getColumnNumber());
				}
			if (item.hasIndex()) {
					addIndex(list, item.getIndex());
				}
		}

	public Object executeCommand(int code, Object arg) {
			CommandRegistry registry = this.app.getRegistry();
			switch (code) {
				case 0:
					registry.dispatch(this, code, arg, true);
					break;
				case 1:
				case 3:
				case 13:
					registry.dispatch(this, code, arg, true);
					break;
				case 12: {
						setUpdating(true);
						boolean autoCommit = (arg != null && arg instanceof Boolean)
								? ((Boolean) arg).booleanValue() : false;
						executeCommand(16, true);
						registry.dispatch(this, code, arg, false);
						if (autoCommit) {
								this.mediator = this.app.getShapeMediator();
								DocumentView ed = getEditingEditor();
								if (ed == null) ed = this.mediator.getWord();
								executeCommand(0, (ed == null) ? null : ed.getSelectedItems());
							}
						break;
					}
				case 14:
				case 16:
					registry.dispatch(this, code, arg, false);
					break;
				default:
					break;
			}
			return null;
		}

	public Component getEditorComponent() {
			if (mediator == null || mediator.getView() == null)
				return null;
			return mediator.getView().getEditor();
		}

	public static void dispatchCommand(AppWindow app, int code, Object arg) {
			dispatchCommandFiltered(app, code, arg, false, true);
		}

	/**
	 * 转发命令到当前窗口的 JalsaLio 编辑器。
	 * skipIfRunning 为 true 时，注册器正在执行则不转发；skipIfLocked 为 true 时，注册器锁定则不转发。
	 */
	public static void dispatchCommandFiltered(AppWindow app, int code, Object arg,
			boolean skipIfRunning, boolean skipIfLocked) {
			if (!app.getViewManager().isFeatureOn(902)) return;
			if (code == 12 && app.getRegistry().isRunning())
				app.getRegistry().cancelPending();
			if (skipIfRunning && app.getRegistry().isRunning()) return;
			if (skipIfLocked && app.getRegistry().isLockedOut()) return;
			EditorView ev = (EditorView) app.getShapeMediator();
			if (ev != null && !ev.isClosed()) {
					getInstance(app).executeCommand(code, arg);
				}
		}

	public Object handleCommand(int code, Object arg) {
			this.mediator = this.app.getShapeMediator();
			switch (code) {
				case 0: {
						ArrayList al = (ArrayList) arg;
						if (al == null) return null;
						int n = al.size();
						ShapeView sv = this.mediator.getView();
						ArrayList ids = new ArrayList<>();
						for (int i = 0; i < n; ++i) {
								this.collectIndices(ids, (JalsaLioItem) al.get(i));
							}
						JalsaLioItem head0 = (JalsaLioItem) al.get(0);
						JalsaLioShape hs = ((LayoutTree) head0.getSourceNode().getRoot()).getJalsaLioShape();
						this.setCurrentJalsaLio(hs);
						Item sheet = this.resolveCellSheet(this.mediator, hs);
						if (ids.size() == 1) {
								boolean eg = head0.isActive();
								ISolidObject textShape = (ISolidObject) sheet.findByKey(49, (Integer) ids.get(0));
								if (textShape == null) {
										ISolidObject shape = head0.getShape();
										if (shape == null)
												return null;
										textShape = shape;
										this.mediator.select(shape, true, false, true);
										sv.beginEdit(shape);
									}
								ISolidObject[] selected = hs.getSelectedObjects();
								if (selected != null && selected.length > 1)
										this.mediator.deSelectAll(false);
								if (!textShape.isSelected())
										this.mediator.select(textShape, true, false, true);
								if (!eg)
										sv.beginEdit(textShape);
							} else {
								this.mediator.deSelectAll(false);
								if (ids.size() > 0) {
										for (int j = 0; j < ids.size(); ++j) {
												Object obj = sheet.findByKey(49, (Integer) ids.get(j));
												this.mediator.select((ISolidObject) obj, false);
											}
									} else
									this.mediator.select(hs, false);
								this.mediator.synchronizeState(hs.getSelectedObjects());
							}
						boolean wasEditing = sv.isEditing();
						// 应用类型 0 或 2 时按各节点自身的文本选区处理，否则在目标编辑器内统一选区。
						boolean textMode = sv.getAppType() == 0 || sv.getAppType() == 2;
						boolean multiple = n > 1;
						if (textMode) {
								boolean first = true;
								ISolidObject cur = null;
								for (int idx = 0; idx < n; ++idx) {
										JalsaLioItem item = (JalsaLioItem) al.get(idx);
										ISolidObject target = this.findTargetObject(item, sheet);
										if (target == null) {
												target = cur;
											} else {
												cur = target;
											}
										if (target != null) {
												DataPointer body = (DataPointer) target.getDataByPointer();
												DocumentView doc = body.getView();
												DocumentModel doc2 = this.getTargetEditor().getModel();
												int num = item.getSourceLevel();
												long[] p = item.getDataPointers();
												// p[0] 为区段数，其后每段依次为起点、终点偏移
												if (p != null && !multiple) {
														long offsets = doc2.getOffsets().offsetOf(num);
														for (int k = 0; k < p[0]; ++k) {
																long tableStart = offsets + p[2 * k + 2];
																boolean visible = target.getHide() == 0;
																if (target != null) {
																		if (!visible) {
																				this.mediator.select(target, first, false, true);
																			} else {
																				TextSelection sel = (TextSelection) doc.getSelection();
																				long layout = body.getLength();
																				if (first) {
																						if (!wasEditing && visible) {
																								sv.beginEdit(target);
																								sv.stopEdit(target);
																							}
																						sel.setLocked(multiple);
																						doc.setUpdateLocked(multiple);
																						sel.setCaret(tableStart);
																						first = false;
																					} else
																					sel.extendTo(tableStart, false);
																				sel.setSelectionEnd(Math.min(layout,
																						offsets + p[2 * k + 3]));
																			}
																	}
															}
														continue;
													}
												this.mediator.select(target, false);
											}
									}
							} else {
								DocumentView doc = this.getTargetEditor();
								TextSelection sel = (TextSelection) doc.getSelection();
								sel.setLocked(multiple);
								doc.setUpdateLocked(multiple);
								DocumentModel doc2 = doc.getModel();
								boolean first = true;
								for (int m = 0; m < n; ++m) {
										JalsaLioItem item = (JalsaLioItem) al.get(m);
										int num = item.getSourceLevel();
										long[] p = item.getDataPointers();
										if (p != null) {
												long offsets = doc2.getOffsets().offsetOf(num);
												for (int k = 0; k < p[0]; ++k) {
														if (first) {
																sel.setCaret(offsets + p[2 * k + 2]);
																first = false;
															} else sel.extendTo(offsets + p[2 * k + 2], false);
														sel.setSelectionEnd(offsets + p[2 * k + 3]);
													}
											}
									}
							}
						ISolidObject[] bgs = this.mediator.getSelectedObjects();
						this.mediator.synchronizeState(bgs);
						break;
					}
				case 1:
				case 4: {
						String text = null;
						DocumentModel trackedDoc = null;
						boolean isTracking = false;
						try {
								if (this.app.viewMode == 1) {
										trackedDoc = AppContext.forWindow(this.app).getActiveView().getModel();
										isTracking = trackedDoc.isTracking();
										trackedDoc.setTracking(false);
									}
								if (arg instanceof Object[]) {
										Object[] args = (Object[]) arg;
										boolean flag = (Boolean) args[1];
										text = (String) args[2];
										ArrayList selected = (ArrayList) args[0];
										int size = selected.size();
										boolean ranged = size > 1;
										if (size == 1) {
												long[] p = ((JalsaLioItem) selected.get(0)).getDataPointers();
												ranged = p[2] != p[3];
											}
										if (ranged) {
												applyTextEditSimple(selected, flag, text, code == 4, false);
												break;
											}
										JalsaLioItem node = size < 1 ? null : (JalsaLioItem) selected.get(0);
										if (!this.mediator.getView().isEditing()) {
												ISolidObject[] bgs = this.canvas.getSelectedObjects();
												ActionList al = new ActionList(this.mediator, bgs, null, true);
												al.add(new ShapeOperation(this.mediator, bgs, 10, true));
												DesktopWindow dw = ((EditorView) this.mediator).getDesktop();
												if (dw != null)
													dw.setEditMode(2);
												ISolidObject shape = (node == null)
														? bgs[0]
														: node.getShape();
												this.mediator.select(shape, true, false, true);
												this.beginTextEdit(shape, al, true);
												DocumentView doc = ((DataPointer) shape
														.getDataByPointer()).getView();
												long oldCaret = doc.getSelection().getCaret();
												doc.insertText(oldCaret, text, doc.getCurrentFormat());
												long caret = oldCaret + text.length();
												doc.getSelection().setCaret(caret);
												al.recordSelection(this.canvas.getSelectedObjects());
												JalsaLioLayout.appendTextBuffer(al, dw);
												al.finish();
												this.mediator.getModel().fireUndoableEditUpdate(
														al, "键入");
												this.mediator
														.getModel()
														.fireStateChangeEvent(StateFactory
																.createState(this.mediator.getView(), shape));
												this.executeCommand(12, true);
												break;
											}
									} else if (arg instanceof String) {
										text = (String) arg;
									}
								DocumentView editor = (DocumentView) this.mediator.getView().getEditor();
								long oldCaret = editor.getSelection().getCaret();
								AttributeUtils.typeText(text, editor, true, true);
								long caret = oldCaret + text.length();
								editor.getSelection().setCaret(caret);
							} finally {
								if (trackedDoc != null)
									trackedDoc.setTracking(isTracking);
							}
						this.executeCommand(12, true);
						break;
					}
				case 2: {
						boolean hide = false;
						ArrayList selected;
						if (arg instanceof Object[]) {
								Object[] args = (Object[]) arg;
								hide = ((Boolean) args[1]).booleanValue();
								selected = (ArrayList) args[0];
							} else
							selected = (ArrayList) arg;
						int bg = (selected == null) ? 0 : selected.size();
						boolean end = (bg > 1);
						if (bg == 1) {
								long[] p = ((JalsaLioItem) selected.get(0)).getDataPointers();
								end = (p[2] != p[3]);
							}
						if (end) {
								if (selected != null)
									applyTextEditSimple(selected, hide, null, true,
											false);
							} else if (bg > 0) {
								this.handleTyping((JalsaLioItem) selected.get(0), true, null);
							}
						if (this.mediator.getView() != null
								&& this.mediator.getView()
										.isEditing()
								&& this.mediator instanceof EditorView) {
								((EditorView) this.mediator)
										.refresh();
							}
						break;
					}
				case 3:
				case 17: {
						ArrayList newBasisNodes = (ArrayList) arg;
						if (newBasisNodes != null)
							this.deleteJalsaLioNode(this.mediator,
									(JalsaLioItem) newBasisNodes.get(0), code == 17);
						if (this.mediator.getView() != null
								&& this.mediator.getView().isEditing()
								&& this.mediator instanceof EditorView) {
								((EditorView) this.mediator).refresh();
							}
						break;
					}
				case 5: {
						boolean isReverse = (Boolean) arg;
						ISolidObject[] bgs = this.canvas.getSelectedObjects();
						if (isReverse)
							this.upgrade(this.mediator, this.canvas,
									bgs, true);
						else
							demote(this.mediator, this.canvas,
									bgs, true);
						break;
					}
				case 6: {
						boolean isForward = (Boolean) arg;
						ISolidObject[] bgs = this.canvas.getSelectedObjects();
						if (isForward)
							reorderForward(this.mediator, this.canvas, bgs);
						else
							reorderBackward(this.mediator, this.canvas, bgs);
						break;
					}
				case 7: {
						ISolidObject model = ((JalsaLioItem) arg).getParentShape();
						DocumentModel doc = null;
						boolean isTracking = false;
						try {
								if (this.app.viewMode == 1) {
										doc = AppContext.forWindow(this.app).getActiveView().getModel();
										isTracking = doc.isTracking();
										doc.setTracking(false);
									}
								insertPicture(model, this.mediator);
							} finally {
								if (doc != null)
									doc.setTracking(isTracking);
							}
						break;
					}
				case 9: {
						this.app
								.getCommandRouter()
								.perform(1, 20, 0, null, 0, 0);
						break;
					}
				case 10: {
						ArrayList selected = (ArrayList) arg;
						int bg = (selected == null) ? 0 : selected.size();
						boolean end = (bg > 1);
						if (bg == 1) {
								long[] p = ((JalsaLioItem) selected.get(0)).getDataPointers();
								end = (p[2] != p[3]);
							}
						DocumentView bB = this.getTargetEditor();
						ClipItem item;
						if (AttributeUtils.isPlainText(bB.getTextStyle()))
							item = this.app.getClipBoard().getClipString(this.app, 0);
						else
							item = this.app.getClipBoard().getClipItem(this.app, 0);
						DocumentModel doc = null;
						boolean isTracking = false;
						try {
								if (this.app.viewMode == 1) {
										doc = AppContext.forWindow(this.app).getActiveView().getModel();
										isTracking = doc.isTracking();
										doc.setTracking(false);
									}
								if (end) pasteOverNodes(selected, (String) null, false, false, item);
								else this.pasteTextAtNode((selected == null) ? null : (JalsaLioItem) selected.get(0), item);
								if (this.mediator.getView() != null
										&& this.mediator.getView().isEditing()
										&& this.mediator instanceof EditorView) {
										((EditorView) this.mediator).refresh();
									}
							} finally {
								if (doc != null)
									doc.setTracking(isTracking);
							}
						break;
					}
				case 13:
				case 15: {
						boolean eat = false;
						ArrayList bg;
						if (arg instanceof Object[]) {
								Object[] args = (Object[]) arg;
								eat = (Boolean) args[1];
								bg = (ArrayList) args[0];
							} else
							bg = (ArrayList) arg;
						if (bg != null)
							applyTextEdit(bg, eat, null, false, code == 15);
						if (this.mediator.getView() != null
								&& this.mediator.getView().isEditing()
								&& this.mediator instanceof EditorView) {
								((EditorView) this.mediator).refresh();
							}
						break;
					}
				case 18: {
						String content = null;
						if (arg instanceof String) {
								content = (String) arg;
							} else if (arg instanceof int[]) {
								if (((int[]) arg)[1] == 0)
									content = "";
								else
									content = String.valueOf('\u000b');
							}
						if (content != null) {
								ISolidObject[] bg = this.canvas.getSelectedObjects();
								ActionList al = new ActionList(this.mediator, bg,
										null, true);
								if (bg != null)
									al.add(new ShapeOperation(this.mediator, bg, 10,
											true));
								DesktopWindow dw = ((EditorView) this.mediator)
										.getDesktop();
								if (dw != null)
									dw.setEditMode(2);
								DocumentModel doc = null;
								boolean isTracking = false;
								try {
										if (this.app.viewMode == 1) {
												doc = AppContext.forWindow(this.app)
														.getActiveView()
														.getModel();
												isTracking = doc.isTracking();
												doc.setTracking(false);
											}
										this.replaceJalsaLioText(content, al, 1);
										LayoutCalc geo = new LayoutCalc(this.canvas);
										JalsaLioLayout.adjustJalsaLioNodes(this.canvas, al,
												this.mediator, this);
										JalsaLioLayout.visitNodes(this.canvas, 1, geo,
												this.mediator, null);
										this.applyLayout(this.canvas, this.mediator);
									} finally {
										if (doc != null)
											doc.setTracking(isTracking);
										this.mediator.resetEditorBounds();
									}
								ISolidObject obj = this.canvas.getEmployeeObjects()[0];
								al.recordSelection(this.canvas.getSelectedObjects());
								this.applyToObject(this.mediator, this.canvas, 0);
								JalsaLioLayout.appendTextBuffer(al, dw);
								al.finish();
								this.mediator
										.getModel()
										.fireUndoableEditUpdate(al, "键入");
								this.mediator
										.getModel()
										.fireStateChangeEvent(StateFactory
												.createState(this.mediator.getView(), obj));
								this.executeCommand(12, true);
							}
						break;
					}
				case 19: {
						Object[] args = (Object[]) arg;
						int g = (Integer) args[0];
						int o3 = (Integer) args[1];
						int o4 = (Integer) args[2];
						EMenuItem param = (EMenuItem) args[3];
						int o6 = (Integer) args[4];
						int o7 = (Integer) args[5];
						this.app.getCommandRouter().perform(g, o3,
								o4, param, o6, o7);
						break;
					}
				default:
					break;
			}
			return null;
		}

	private ISolidObject findTargetObject(JalsaLioItem item, Item sheet) {
			ISolidObject object = item.getShape();
			if (object != null) {
					return object;
				}
			return (ISolidObject) sheet.findByKey(49, item.getIndex());
		}
}
