package app.sheet.style;

import app.core.control.AppContext;
import app.core.control.BaseCommand;
import app.core.control.DocumentView;
import app.core.model.Caret;
import app.core.model.DocumentModel;
import app.core.model.ParagraphElement;
import app.core.model.SectionRange;
import app.macro.record.notify.CommandNotifier;
import app.editor2.EditorView;
import app.sheet.dialog.preview.PreviewInfo;
import app.sheet.dialog.style.StyleDataFiller;
import app.sheet.edit.apply.StyleDataApplier;
import app.sheet.model.AttributeHolder;
import app.sheet.model.BorderUtil;
import app.sheet.model.CellRange;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.JalsaLioContent;
import app.sheet.style.border.BorderConverter;
import app.text.model.element.JalsaLioObject;
import app.text.model.element.TextElement;
import app.ui.model.ActionRefreshTask;
import app.ui.model.BorderOptions;
import app.ui.model.BorderSetting;
import app.ui.model.CellAttributes;
import app.ui.model.LayoutNode;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

/**
 * Every public method here works on a SectionRange and returns it, so the style, cell, border and
 * fill steps can be chained on one range.
 */
public class CellStyleReader extends BaseCommand {
	/**
	 * Copies each LayoutNode value into the range only when its paired test is true, and returns
	 * the same range it was given.
	 */
	public static SectionRange applyStyle(DocumentModel documentModel, SectionRange range, LayoutNode layoutNode) {
		SectionRange sectionRange = range;
		if (layoutNode.ay())
			documentModel.eG(sectionRange, layoutNode.aw());
		if (layoutNode.aC())
			documentModel.eW(sectionRange, layoutNode.aA());
		if (layoutNode.aJ())
			if (layoutNode.K()) {
				documentModel.f2(sectionRange, layoutNode.aH());
			} else {
				documentModel.f1(sectionRange, layoutNode.aF());
			}
		if (layoutNode.aP())
			if (layoutNode.M()) {
				documentModel.f6(sectionRange, layoutNode.aN());
			} else {
				documentModel.f5(sectionRange, layoutNode.aL());
			}
		if (layoutNode.aS())
			documentModel.f8(sectionRange, layoutNode.aQ());
		if (layoutNode.aY())
			if (layoutNode.O()) {
				documentModel.fd(sectionRange, layoutNode.aX());
			} else {
				documentModel.fa(sectionRange, layoutNode.aV());
			}
		// Unlike its neighbours, this value and the one at gK are written every time, with no test
		// first.
		documentModel.gI(sectionRange, layoutNode.am());
		if (layoutNode.b5())
			if (layoutNode.Q()) {
				documentModel.fh(sectionRange, layoutNode.b3());
			} else {
				documentModel.fg(sectionRange, layoutNode.b1());
			}
		documentModel.gK(sectionRange, layoutNode.ao());
		if (layoutNode.bb())
			if (layoutNode.S()) {
				documentModel.fl(sectionRange, layoutNode.b8());
			} else {
				documentModel.fk(sectionRange, layoutNode.b6());
			}
		if (layoutNode.bf())
			documentModel.fn(sectionRange, layoutNode.bc());
		if (layoutNode.bh())
			documentModel.fp(sectionRange, layoutNode.bj());
		// These values are stored as bytes where 2 means on; decodeFlag turns any other byte,
		// including 1, into false.
		if (layoutNode.bz())
			documentModel.fx(sectionRange, decodeFlag(layoutNode.bs()));
		if (layoutNode.br())
			documentModel.fv(sectionRange, decodeFlag(layoutNode.bo()));
		if (layoutNode.bn())
			documentModel.fz(sectionRange, decodeFlag(layoutNode.bk()));
		if (layoutNode.bx())
			documentModel.eA(sectionRange, layoutNode.bv());
		if (layoutNode.bB())
			documentModel.fB(sectionRange, decodeFlag(layoutNode.bD()));
		if (layoutNode.bJ())
			documentModel.fD(sectionRange, decodeFlag(layoutNode.bL()));
		if (layoutNode.bF())
			documentModel.fF(sectionRange, decodeFlag(layoutNode.bH()));
		if (layoutNode.bN())
			documentModel.fH(sectionRange, decodeFlag(layoutNode.bP()));
		if (layoutNode.bT())
			documentModel.fJ(sectionRange, decodeFlag(layoutNode.bR()));
		if (layoutNode.bX())
			documentModel.fV(sectionRange, decodeFlag(layoutNode.bV()));
		if (layoutNode.c8())
			documentModel.fX(sectionRange, decodeFlag(layoutNode.c6()));
		if (layoutNode.cc())
			documentModel.fZ(sectionRange, decodeFlag(layoutNode.ca()));
		if (layoutNode.cg())
			documentModel.g1(sectionRange, decodeFlag(layoutNode.ce()));
		if (layoutNode.ck())
			documentModel.g3(sectionRange, decodeFlag(layoutNode.ci()));
		if (layoutNode.co())
			documentModel.g5(sectionRange, decodeFlag(layoutNode.cm()));
		if (layoutNode.cs())
			documentModel.g7(sectionRange, decodeFlag(layoutNode.cq()));
		if (layoutNode.cw())
			documentModel.g9(sectionRange, layoutNode.cu());
		return range;
	}

	/**
	 * -1, -1.0F and null mark a value as unset; a value is written only when it is set and its
	 * paired test is true.
	 */
	public static SectionRange applyCellStyle(DocumentModel documentModel, SectionRange range, CellAttributes CellAttributes) {
		if (CellAttributes.aC() != null && CellAttributes.aE())
			documentModel.bG(range, CellAttributes.aC());
		if (CellAttributes.aG() != null && CellAttributes.aI())
			documentModel.bJ(range, CellAttributes.aG());
		if (CellAttributes.aA() != null && CellAttributes.ay())
			documentModel.bM(range, CellAttributes.aA());
		if (CellAttributes.aS() != -1 && CellAttributes.aU())
			documentModel.aH(range, CellAttributes.aS());
		if (CellAttributes.aK() != -1 && CellAttributes.aM())
			documentModel.aU(range, CellAttributes.aK());
		if (CellAttributes.aW() != -1.0F && CellAttributes.aY())
			documentModel.b7(range, CellAttributes.aW());
		if (CellAttributes.aO() != -1.0F && CellAttributes.aQ())
			documentModel.bd(range, CellAttributes.aO());
		if (CellAttributes.b0() || CellAttributes.b4()) {
			documentModel.bl(range, CellAttributes.d());
			documentModel.bo(range, CellAttributes.b2());
		}
		if (CellAttributes.b6() != -1 && CellAttributes.b8())
			documentModel.cw(range, CellAttributes.b6());
		if (CellAttributes.bd() || CellAttributes.bh()) {
			documentModel.cD(range, CellAttributes.bb());
			documentModel.br(range, CellAttributes.bf());
		}
		if (CellAttributes.bj() != -1 && CellAttributes.bl())
			documentModel.dm(range, CellAttributes.bj());
		// bn and br are tri-state (2 on, 0 off). If both are 2, the later call wins and 2 is
		// stored.
		if (CellAttributes.bn() == 2 && CellAttributes.bp())
			documentModel.cH(range, 1);
		if (CellAttributes.br() == 2 && CellAttributes.bt())
			documentModel.cH(range, 2);
		// 0 is written only when both are off and one of them is flagged; a value like 1 on either
		// side leaves the attribute untouched.
		if (CellAttributes.bn() == 0 && CellAttributes.br() == 0) {
			if (CellAttributes.bp() || CellAttributes.bt())
				documentModel.cH(range, 0);
		}
		if (CellAttributes.bv() == 2 && CellAttributes.bx())
			documentModel.cK(range, 1);
		if (CellAttributes.bz() == 2 && CellAttributes.bB())
			documentModel.cK(range, 2);
		if (CellAttributes.bv() == 0 && CellAttributes.bz() == 0) {
			if (CellAttributes.bx() || CellAttributes.bB())
				documentModel.cK(range, 0);
		}
		if (CellAttributes.bF())
			documentModel.cQ(range, (CellAttributes.bD() == 2));
		if (CellAttributes.bJ())
			documentModel.cT(range, (CellAttributes.bH() == 2));
		// 4 and 8 are written to the same attribute; if both are on, 8 is the value left.
		if (CellAttributes.bL() == 2 && CellAttributes.bN())
			documentModel.cN(range, 4);
		if (CellAttributes.bP() == 2 && CellAttributes.bR())
			documentModel.cN(range, 8);
		// The cleared value 0 needs all four inputs off, including the two booleans written just
		// above.
		if (CellAttributes.bP() == 0 && CellAttributes.bL() == 0 && CellAttributes.bH() == 0 && CellAttributes.bD() == 0) {
			if (CellAttributes.bF() || CellAttributes.bJ() || CellAttributes.bN() || CellAttributes.bR())
				documentModel.cN(range, 0);
		}
		if (CellAttributes.bT() == 2 && CellAttributes.bV())
			documentModel.d2(range, 1);
		if (CellAttributes.bX() == 2 && CellAttributes.bZ())
			documentModel.d2(range, 2);
		if (CellAttributes.bT() == 0 && CellAttributes.bX() == 0) {
			if (CellAttributes.bZ() || CellAttributes.bV())
				documentModel.d2(range, 0);
		}
		// Any c1 value other than 0 or 2 leaves this attribute unchanged.
		if (CellAttributes.c1() == 2 || CellAttributes.c1() == 0)
			if (CellAttributes.c3())
				documentModel.dh(range, (CellAttributes.c1() == 2));
		if (CellAttributes.ch())
			documentModel.dp(range, CellAttributes.a7());
		if (CellAttributes.cf())
			documentModel.ds(range, CellAttributes.cd());
		if (CellAttributes.cn())
			documentModel.dv(range, CellAttributes.ab());
		if (CellAttributes.cl())
			documentModel.dy(range, CellAttributes.cj());
		if (CellAttributes.c9() != -1.0F && CellAttributes.cb())
			documentModel.dB(range, CellAttributes.c9());
		if (CellAttributes.cr())
			documentModel.dK(range, CellAttributes.cp());
		if (CellAttributes.cv())
			documentModel.dE(range, (CellAttributes.cu() == 2));
		return range;
	}

	public static SectionRange applyFrame(AttributeHolder AttributeHolder, SectionRange range, BorderSetting BorderSetting) {
		return BorderConverter.j(AttributeHolder, BorderSetting, range);
	}

	public static SectionRange applyBorderOptions(BorderOptions BorderOptions, JalsaLioObject JalsaLioObject, SectionRange range) {
		return BorderConverter.G(BorderOptions, JalsaLioObject, range);
	}

	public static SectionRange applyFill(AttributeHolder AttributeHolder, SectionRange range, BorderSetting BorderSetting) {
		return BorderConverter.e(AttributeHolder, BorderSetting, range);
	}

	public static SectionRange applyMargin(BorderOptions BorderOptions, JalsaLioObject JalsaLioObject, SectionRange range) {
		return BorderConverter.E(BorderOptions, JalsaLioObject, range);
	}

	/**
	 * With a text-box state and selected objects, each JalsaLioContent that has both ends set is
	 * styled on its own fresh range. Otherwise the main view's current selection is styled.
	 */
	public static void applyToSelection(EditorView control, Object object) {
		ISolidObject[] objects = control.getSelectedObjects();
		DocumentView view = null;
		if (objects != null && control.getTextBoxState() != 0) {
			for (int i = 0; i < objects.length; i++) {
				SolidContentInterface data = objects[i].getDataByPointer();
				if (data instanceof JalsaLioContent) {
					JalsaLioContent JalsaLioContent = (JalsaLioContent) data;
					view = JalsaLioContent.A();
					JalsaLioObject JalsaLioObject = view.X();
					long start = JalsaLioContent.H();
					long end = JalsaLioContent.I();
					if (start != -1L && end != -1L) {
						// Same layout that buildPreviewInfo reads: element 0 is 1 and element 2 is
						// the start position.
						long[] selection = {1L, 0L, start, end};
						SectionRange range = new SectionRange();
						SectionRange range1 = applyStyle((AttributeHolder) JalsaLioObject.as(), range, (LayoutNode) object);
						if (range1 != null)
							view.M().fh(view, selection, range1);
					}
				}
			}
		} else {
			view = AppContext.at(control.getMainControl());
			applyToShapes(view, view.H(), (LayoutNode) object, true);
		}
		// view is the last JalsaLioContent's view, or null when none matched in the loop.
		if (AppContext.b0(view))
			CommandNotifier.bP(view, (LayoutNode) object);
	}

	public static void applyToShape(DocumentView view, Object object) {
		applyToShapes(view, view.H(), (LayoutNode) object, true);
	}

	/**
	 * flag true starts from an empty range; false reuses view.dw(). applyStyle returns the range
	 * it was given, so the null test only fails when that range was null.
	 */
	public static void applyToShapes(DocumentView view, long[] selection, LayoutNode node, boolean flag) {
		JalsaLioObject JalsaLioObject = view.X();
		SectionRange range;
		if (flag) {
			range = new SectionRange();
		} else {
			range = (SectionRange) view.dw();
		}
		SectionRange range1 = applyStyle((AttributeHolder) JalsaLioObject.as(), range, node);
		if (range1 != null) {
			ISolidObject[] objects = view.M().fk(view).getSelectedObjects();
			boolean flag1;
			// When AppContext.f holds, fj is never used and the selection is always styled through
			// fh.
			if (AppContext.f(view.X().aY())) {
				flag1 = false;
			} else {
				flag1 = AttributeUtils.cV(objects);
			}
			if (flag1) {
				view.M().fj(view, objects, range1, 1);
			} else {
				view.M().fh(view, selection, range1);
			}
		}
	}

	/**
	 * Inverse of decodeFlag: true becomes 2, false becomes 0.
	 */
	private static byte encodeFlag(boolean flag) {
		return flag ? (byte) 2 : 0;
	}

	private static boolean decodeFlag(byte flag) {
		return flag == 2;
	}

	public static PreviewInfo buildInfo(DocumentView view) {
		return buildPreviewInfo(view, false);
	}

	public static PreviewInfo buildPreviewInfo(DocumentView view, boolean flag) {
		JalsaLioObject JalsaLioObject = view.X();
		AttributeHolder attrs = (AttributeHolder) JalsaLioObject.as();
		long[] selection = view.H();
		long position;
		// The selection start is used only when selection[0] is 1; otherwise the position comes
		// from view.a7().
		if (selection == null) {
			position = view.a7().q();
		} else {
			if (selection[0] == 1L) {
				position = selection[2];
			} else {
				position = view.a7().q();
			}
		}
		Caret caret = (Caret) JalsaLioObject.ag(position);
		ParagraphElement paragraph = (ParagraphElement) JalsaLioObject.aj(position);
		String styleName;
		// A negative index for the caret falls back to the paragraph's style name.
		if (attrs.aB(caret) < 0) {
			styleName = attrs.a9(attrs.aB(paragraph));
		} else {
			styleName = attrs.a9(attrs.aB(caret));
		}
		PreviewInfo info = new PreviewInfo();
		info.b(attrs.an());
		info.f(attrs.am());
		info.h(attrs.al());
		info.r(attrs.at());
		info.t(attrs.au());
		info.d(attrs.ao());

		info.l(styleName);
		info.j(flag ? buildShapeData(position, view) : buildShapeDataByName(styleName, view));

		info.n(attrs.av());
		info.p(attrs.as());

		return info;
	}

	/**
	 * aB/n and aC/p bracket the change. end = newStart + newEnd, so newEnd is a length: start 10,
	 * length 5 gives end 15.
	 */
	public static void applyStyleWithUndo(DocumentView view, Object object, long newStart, long newEnd) {
		view.aB();
		view.n();

		JalsaLioObject JalsaLioObject = view.X();
		// The view's object must be a CellRange and object must be non-null; otherwise table or
		// data stays null and the calls below throw NullPointerException.
		CellRange table = null;
		if (JalsaLioObject instanceof CellRange) {
			table = (CellRange) JalsaLioObject;
		}
		long start = newStart;
		long end = newStart + newEnd;
		AttributeHolder attrs = (AttributeHolder) table.as();
		ActionRefreshTask data = null;
		if (object != null) {
			data = (ActionRefreshTask) object;
		}
		if (view.H() != null) {
			long[] selection = view.H();
			for (int i = 1; i <= selection[0]; i++) {
				start = Math.min(start, end);
				long len = Math.abs(end - start);
				// Kinds 0 and 2 always go through q. Other kinds use p for an empty range, a range
				// spanning two elements, or a range matching one element's bounds.
				if (attrs.ac(data.a()) != 0 && attrs.ac(data.a()) != 2) {
					if (len == 0L) {
						table.p(start, len, data.a());
					} else {
						TextElement el = table.aj(start);
						TextElement el1 = table.aj(end);

						if (el == el1) {
							// The range must match the element's bounds exactly, or stop one short
							// of its end, or run reversed. With an element at 20..30, the range
							// 20..29 uses p and 22..25 uses q.
							if (((start == el.O(table) && end == el.P(table)) || (start == el.O(table) && end == el.P(table) - 1)) || (end == el.O(table) && start == el.P(table))) {
								table.p(start, len, data.a());
							} else {
								table.q(start, len, data.a());
							}
						} else {
							table.p(start, len, data.a());
						}
					}
				} else {
					table.q(start, len, data.a());
				}
			}
		} else {
			if (attrs.ac(data.a()) != 0 && attrs.ac(data.a()) != 2) {
				if (newEnd == 0) {
					table.p(start, newEnd, data.a());
				} else {
					TextElement el = table.aj(start);
					TextElement el1 = table.aj(end);
					if (el == el1) {
						if (((start == el.O(table) && end == el.P(table)) || (start == el.O(table) && end == el.P(table) - 1)) || (end == el.O(table) && start == el.P(table))) {
							table.p(start, newEnd, data.a());
						} else {
							table.q(start, newEnd, data.a());
						}
					} else {
						table.p(start, newEnd, data.a());
					}
				}
			} else {
				table.q(start, newEnd, data.a());
			}
		}
		view.aC();
		view.p("应用样式");
	}

	/**
	 * Builds dialog data from the style at position. Both the frame/options pair and the
	 * fill/margin pair are gathered, each with true.
	 */
	public static ActionRefreshTask buildShapeData(long position, DocumentView view) {
		JalsaLioObject JalsaLioObject = view.X();
		AttributeHolder attrs = (AttributeHolder) JalsaLioObject.as();
		ActionRefreshTask data = new ActionRefreshTask();
		TextElement paragraph = JalsaLioObject.aj(position);
		TextElement end = JalsaLioObject.ag(position);

		int attr = attrs.aB(paragraph);
		String text = attrs.a9(attr);
		short[] section = BorderUtil.p(paragraph.M(JalsaLioObject));
		short[] section1 = BorderUtil.p(end.M(JalsaLioObject));
		short[] section3 = BorderUtil.h(section1, section);
		SectionRange range = new SectionRange(section3);

		data.c(text);
		data.b(attr);

		byte documFlag = (byte) attrs.ac(attr);
		// h is always 0 here, unlike buildShapeDataByName, which derives it from the style kind.
		data.h(0);

		String header = attrs.a9(attrs.aB(range));
		data.l(header);
		attr = attrs.az(range);
		String footer = attrs.a9(attr);
		data.p(footer);
		byte layoutFlag = -1;
		// Kinds 0 and 1 become 0, kinds 2 and 3 become 2, and any other kind stays -1.
		if (documFlag == 0 || documFlag == 1) {
			layoutFlag = 0;
		} else if (documFlag == 2 || documFlag == 3) {
			layoutFlag = 2;
		}
		data.w(layoutFlag);
		CellAttributes cellAttributes = BaseCommand.a(attrs, new CellAttributes(), range);
		applyFlagsToBuilder(attrs, cellAttributes, range);
		data.A(cellAttributes);
		LayoutNode style = new LayoutNode();
		applyCharacterAttributes(attrs, range, style);
		applyFlagAttributes(attrs, style, range);
		data.L(style);
		byte spLoc = attrs.gn(range);
		data.N(spLoc);
		byte spTang = attrs.gs(range);
		data.P(spTang);
		BorderSetting border = new BorderSetting();
		BorderOptions options = new BorderOptions(JalsaLioObject);
		border = BorderConverter.i(attrs, range, border, true);
		options = BorderConverter.F(options, JalsaLioObject, range, true);
		data.D(border);
		data.F(options);
		border = new BorderSetting();
		options = new BorderOptions(JalsaLioObject);
		border = BorderConverter.h(attrs, range, border, true);
		options = BorderConverter.D(options, JalsaLioObject, range, true);
		data.H(border);
		data.J(options);

		StyleDataFiller.g(view.c(), JalsaLioObject, range, data, true);

		data.Z(BorderUtil.an(section3, documFlag, JalsaLioObject));

		return data;
	}

	/**
	 * A null name returns an empty ActionRefreshTask.
	 */
	public static ActionRefreshTask buildShapeDataByName(String text, DocumentView view) {
		JalsaLioObject JalsaLioObject = view.X();
		AttributeHolder attrs = (AttributeHolder) JalsaLioObject.as();
		String header,footer;
		int attr;
		int layoutFlag;
		ActionRefreshTask data = new ActionRefreshTask();
		if (text != null) {
			SectionRange range = new SectionRange(attrs.a8(text));

			data.c(text);
			data.b(attrs.ae(text));

			byte flag = (byte) attrs.ac(attrs.ae(text));
			layoutFlag = -1;
			// The kind splits in two. Odd kinds give layout 0 and even kinds give 1; kinds below 2
			// give 0 and kinds 2 and 3 give 2. For example, kind 3 gives layout 0 and 2, and
			// applyDocumentStyle maps that back to 3.
			if (flag == 1 || flag == 3) {
				layoutFlag = 0;
			} else if (flag == 0 || flag == 2) {
				layoutFlag = 1;
			}
			data.h(layoutFlag);
			header = attrs.a9(attrs.aB(range));
			data.l(header);
			attr = attrs.az(range);
			footer = attrs.a9(attr);
			data.p(footer);
			int documFlag = -1;
			if (flag == 0 || flag == 1) {
				documFlag = 0;
			} else if (flag == 2 || flag == 3) {
				documFlag = 2;
			}

			data.w((byte) documFlag);

			data.A(BaseCommand.a(attrs, new CellAttributes(), range));

			LayoutNode style = new LayoutNode();
			applyCharacterAttributes(attrs, range, style);
			data.L(style);
			byte spLoc = attrs.gn(range);
			data.N(spLoc);
			byte spTang = attrs.gs(range);
			data.P(spTang);
			BorderSetting border = new BorderSetting();
			BorderOptions options = new BorderOptions(JalsaLioObject);

			// Only one border pair is read. Layout 0 reads frame/options; 1, or -1 for an unknown
			// kind, reads fill/margin.
			if (layoutFlag == 0) {
				border = BorderConverter.i(attrs, range, border, false);
				options = BorderConverter.F(options, JalsaLioObject, range, false);
			} else {
				border = BorderConverter.h(attrs, range, border, false);
				options = BorderConverter.D(options, JalsaLioObject, range, false);
			}
			data.D(border);
			data.F(options);
			StyleDataFiller.g(view.c(), JalsaLioObject, range, data, false);
			data.Z(BorderUtil.an(attrs.a8(text), flag, JalsaLioObject));
		}

		return data;
	}

	public static void applyDocumentStyle(DocumentView view, ActionRefreshTask data) {
		final int index = data.a();
		JalsaLioObject JalsaLioObject = view.X();
		if (JalsaLioObject == null) {
			return;
		}
		AttributeHolder attrs = (AttributeHolder) JalsaLioObject.as();
		SectionRange range = new SectionRange();

		// The old name is read before aa overwrites it, so the notifier below gets the previous
		// name.
		String oldName = attrs.a9(index);
		String text = data.d();

		// The new name is stored first, so the later a8(data.d()) lookup finds the style under it.
		attrs.aa(index, text);

		int layout = data.g();
		byte documFlag = data.x();
		// combine the two dialog choices into the stored style kind; other combinations keep the layout value
		int flag = layout;
		if (layout == 0 && documFlag == 0) {
			flag = 1;
		} else if (layout == 0 && documFlag == 2) {
			flag = 3;
		} else if (layout == 1 && documFlag == 0) {
			flag = 0;
		} else if (layout == 1 && documFlag == 2) {
			flag = 2;
		}
		attrs.ad(index, flag);

		String header = data.k();
		if (header != null) {
			attrs.aC(range, attrs.ae(header));
		} else {
			// With no header name, Integer.MIN_VALUE is stored; with no footer name, the footer is
			// left as it was.
			attrs.aC(range, Integer.MIN_VALUE);
		}

		String footer = data.o();
		if (footer != null) {
			attrs.aA(range, attrs.ae(footer));
		}

		SectionRange styled = AppContext.I(attrs, range, data.B());
		range = applyStyle(attrs, styled, data.K());
		attrs.go(range, data.M());
		attrs.gt(range, data.O());

		// The same layout choice decides which border pair is read in buildShapeDataByName: 0 for
		// frame/options, anything else for fill/margin.
		if (data.g() == 0) {
			range = applyFrame(attrs, range, data.C());
			range = applyBorderOptions(data.E(), JalsaLioObject, range);
		} else {
			range = applyFill(attrs, range, data.C());
			range = applyMargin(data.E(), JalsaLioObject, range);
		}
		StyleDataApplier.a4(JalsaLioObject, data, range, index, range);

		BorderUtil.a3(range, attrs, false, attrs.a7(index));
		attrs.ai(data.a(), range, null);
		if (data.s() == 2) {
			applyStyleAttributes(view, attrs.a8(data.d()), data);
		}

		final String docStyle = oldName;
		if (AppContext.b0(view))
			CommandNotifier.ci(view, docStyle, data);
	}

}
