/*
 * Holds class names, each written with its full package path, as String constants so other code
 * can name classes by text instead of by type. These are plain string literals, so the compiler
 * never checks that a matching class exists. Renaming or moving a listed class leaves its string
 * out of date with no build error. As interface fields the constants are implicitly public, static
 * and final, and they are inlined into callers at compile time.
 */
package app.chart.refs;

/**
 * Each constant name is its value in upper case with dots turned into underscores. Capitalised
 * class names are split into words, as in CLASS_B_A3_C_DRAG_DROP_LISTENER for
 * b.a3.c.DragDropListener. Two names instead end with an _ALIAS suffix.
 */
public interface ClassNameRefs {
	// Fully qualified class names.
	final static String CLASS_B_A3_C_O_H = "b.a3.c.o.h";
	final static String CLASS_EMO_SS1_R = "emo.ss1.r";
	final static String CLASS_EMO_SS1_M = "emo.ss1.m";
	/**
	 * Java class names are case-sensitive, so emo.ss1.Cell must keep its capital C. A lowercase
	 * emo.ss1.cell would be a different string and would not compare equal.
	 */
	final static String CLASS_EMO_SS1_CELL = "emo.ss1.Cell";
	final static String CLASS_EMO_SS1_G = "emo.ss1.g";
	final static String CLASS_EMO_SS1_F = "emo.ss1.f";

	final static String CLASS_EMO_SS1_E_D = "emo.ss1.e.d";
	final static String CLASS_EMO_SS1_E_C = "emo.ss1.e.c";
	final static String CLASS_B_A3_J_AH_A0 = "b.a3.j.ah.a0";
	final static String CLASS_B_A3_K_G = "b.a3.k.g";
	final static String CLASS_B_A3_J_Q_R = "b.a3.j.q.r";
	final static String CLASS_B_A3_K_D = "b.a3.k.d";
	final static String CLASS_B_A3_K_F = "b.a3.k.f";
	final static String CLASS_B_A3_J_Q_S = "b.a3.j.q.s";

	final static String CLASS_B_A3_C_I = "b.a3.c.i";
	final static String CLASS_EMO_SS1_P_N = "emo.ss1.p.n";
	final static String CLASS_B_A3_A_A_J = "b.a3.a.a.j";
	final static String CLASS_B_A3_J_A1_Q = "b.a3.j.a1.q";
	final static String CLASS_B_A3_J_Q_W = "b.a3.j.q.w";
	final static String CLASS_B_A3_J_Q_V = "b.a3.j.q.v";
	final static String CLASS_B_A3_J_Q_B = "b.a3.j.q.b";

	final static String CLASS_B_A3_I_E = "b.a3.i.e";
	final static String CLASS_B_A3_J_W_H = "b.a3.j.w.h";
	final static String CLASS_B_A3_I_B = "b.a3.i.b";
	final static String CLASS_B_A3_F_F = "b.a3.f.f";
	final static String CLASS_EMO_SS_DIALOG_FORMAT_L = "emo.ss.dialog.format.l";

	final static String CLASS_B_A3_D_U_B = "b.a3.d.u.b";
	final static String CLASS_B_A3_D_F_S = "b.a3.d.f.s";
	final static String CLASS_B_A3_D_G_O = "b.a3.d.g.o";
	final static String CLASS_B_A3_C_DRAG_DROP_LISTENER = "b.a3.c.DragDropListener";
	final static String CLASS_B_A3_D_K_C = "b.a3.d.k.c";
	final static String CLASS_B_J_AG_B = "b.j.ag.b";
	final static String CLASS_B_J_AG_A = "b.j.ag.a";

	final static String CLASS_EMO_SS_DIALOG_FORMAT_F = "emo.ss.dialog.format.f";
	final static String CLASS_B_A3_M_C_F = "b.a3.m.c.f";
	final static String CLASS_B_A3_J_Q_T = "b.a3.j.q.t";
	final static String CLASS_B_A3_A_A_U = "b.a3.a.a.u";

	final static String CLASS_B_A3_I_C = "b.a3.i.c";
	final static String CLASS_B_A3_I_G = "b.a3.i.g";

	final static String CLASS_B_A3_H_I = "b.a3.h.i";
	final static String CLASS_B_A3_H_W = "b.a3.h.w";
	final static String CLASS_B_A3_H_Z = "b.a3.h.z";
	final static String CLASS_B_A3_H_P = "b.a3.h.p";
	final static String CLASS_B_A3_H_A2 = "b.a3.h.a2";
	final static String CLASS_B_A3_H_A1 = "b.a3.h.a1";
	final static String CLASS_B_A3_H_U = "b.a3.h.u";
	final static String CLASS_B_A3_H_J = "b.a3.h.j";
	final static String CLASS_B_A3_H_A3 = "b.a3.h.a3";

	final static String CLASS_B_A3_J_A0 = "b.a3.j.a0";
	/**
	 * The package roots here include both b and emo. A single prefix check on these strings
	 * therefore does not cover every entry.
	 */
	final static String CLASS_EMO_CHART_DIALOG_WIZARD_CHART_WIZARD_BUILDER = "emo.chart.dialog.wizard.ChartWizardBuilder";
	final static String CLASS_EMO_CHART_DIALOG_WIZARD_N = "emo.chart.dialog.wizard.n";
	final static String CLASS_EMO_CHART_CONTROL_F = "emo.chart.control.f";

	final static String CLASS_B_C_D_D = "b.c.d.d";
	final static String CLASS_B_L_H = "b.l.h";
	final static String CLASS_B_A4_F_G = "b.a4.f.g";
	final static String CLASS_B_A4_G_L = "b.a4.g.l";
	final static String CLASS_B_A4_B_I = "b.a4.b.i";

	final static String CLASS_B_A4_B_A_C = "b.a4.b.a.c";
	final static String CLASS_B_A4_B_A_H = "b.a4.b.a.h";
	final static String CLASS_B_A4_B_A_F = "b.a4.b.a.f";
	final static String CLASS_B_Q_C_D = "b.q.c.d";
	final static String CLASS_B_A4_F_K_B = "b.a4.f.k.b";
	final static String CLASS_B_A4_D_D = "b.a4.d.d";
	final static String CLASS_B_A4_F_F = "b.a4.f.f";
	final static String CLASS_B_S_D_B_B = "b.s.d.b.b";
	final static String CLASS_B_S_B_T = "b.s.b.t";
	final static String CLASS_B_S_B_A3 = "b.s.b.a3";
	/**
	 * emo.macro.model.MacroBean sits among b.* names. Declaration order does not group entries by
	 * package and does not affect any value.
	 */
	final static String CLASS_EMO_MACRO_MODEL_MACRO_BEAN = "emo.macro.model.MacroBean";
	final static String CLASS_B_S_D_B_M = "b.s.d.b.m";
	final static String CLASS_B_S_D_B_U = "b.s.d.b.u";
	final static String CLASS_B_J_A5 = "b.j.a5";
	final static String CLASS_B_O_J_F = "b.o.j.f";
	final static String CLASS_B_O_I_B3 = "b.o.i.b3";
	final static String CLASS_B_K_A_K = "b.k.a.k";
	final static String CLASS_B_K_A_L = "b.k.a.l";
	final static String CLASS_B_O_J_G = "b.o.j.g";
	final static String CLASS_B_O_O_D = "b.o.o.d";
	final static String CLASS_B_O_O_G = "b.o.o.g";
	final static String CLASS_B_O_O_F = "b.o.o.f";
	final static String CLASS_B_O_O_M_A = "b.o.o.m.a";
	final static String CLASS_B_O_O_E = "b.o.o.e";
	final static String CLASS_B_O_O_C = "b.o.o.c";
	final static String CLASS_B_N_F_G = "b.n.f.g";
	final static String CLASS_EMO_GRAPHICS_WORDART_H = "emo.graphics.wordart.h";
	final static String CLASS_B_O_O_Q = "b.o.o.q";
	final static String CLASS_B_O_J_C = "b.o.j.c";
	final static String CLASS_B_O_J_A = "b.o.j.a";
	final static String CLASS_B_K_C_B_A = "b.k.c.b.a";
	final static String CLASS_B_K_C_B_B = "b.k.c.b.b";
	final static String CLASS_B_K_C_B_C = "b.k.c.b.c";
	final static String CLASS_B_K_D_N = "b.k.d.n";
	final static String CLASS_B_K_D_G = "b.k.d.g";

	final static String CLASS_B_K_D_K = "b.k.d.k";
	final static String CLASS_B_K_D_I = "b.k.d.i";

	final static String CLASS_B_K_D_Q = "b.k.d.q";
	final static String CLASS_B_K_D_P = "b.k.d.p";
	final static String CLASS_B_K_D_O = "b.k.d.o";
	final static String CLASS_B_K_D_D = "b.k.d.d";
	/**
	 * CLASS_B_A3_K_F_ALIAS holds the same text as CLASS_B_A3_K_F. Equal string literals are
	 * interned, so both constants refer to the same String object and compare equal even with ==.
	 */
	final static String CLASS_B_A3_K_F_ALIAS = "b.a3.k.f";

	final static String CLASS_B_A5_I_E = "b.a5.i.e";
	final static String CLASS_B_Y_F_C = "b.y.f.c";
	final static String CLASS_B_A3_K_H = "b.a3.k.h";
	final static String CLASS_B_A5_I_G = "b.a5.i.g";
	final static String CLASS_B_Y_F_D = "b.y.f.d";
	final static String CLASS_B_Y_D_C = "b.y.d.c";
	final static String CLASS_B_Y_H_M = "b.y.h.m";
	final static String CLASS_B_Y_E_I_G = "b.y.e.i.g";
	final static String CLASS_B_Y_J_AQ = "b.y.j.aq";
	final static String CLASS_B_Y_F_E = "b.y.f.e";
	final static String CLASS_B_Y_E_G = "b.y.e.g";

	final static String CLASS_B_Y_H_I = "b.y.h.i";
	final static String CLASS_B_Y_H_L = "b.y.h.l";
	final static String CLASS_B_Y_H_J = "b.y.h.j";
	final static String CLASS_B_Y_H_W = "b.y.h.w";
	final static String CLASS_B_Y_J_AC = "b.y.j.ac";
	final static String CLASS_B_Y_J_AF = "b.y.j.af";
	final static String CLASS_B_Y_E_J_A = "b.y.e.j.a";
	final static String CLASS_B_Y_E_I_A = "b.y.e.i.a";

	final static String CLASS_B_G_B = "b.g.b";
	final static String CLASS_B_Y_G_B = "b.y.g.b";
	final static String CLASS_B_Y_B_J_A = "b.y.b.j.a";
	final static String CLASS_B_G_J = "b.g.j";
	final static String CLASS_B_Y_H_N = "b.y.h.n";
	final static String CLASS_B_Y_H_S = "b.y.h.s";
	/**
	 * Like the earlier alias, this equals CLASS_B_Y_H_W. Using both as keys in a HashMap therefore
	 * yields one entry, with the later put replacing the earlier value.
	 */
	final static String CLASS_B_Y_H_W_ALIAS = "b.y.h.w";
	final static String CLASS_B_Y_E_J_I = "b.y.e.j.i";
	final static String CLASS_B_Y_E_J_J = "b.y.e.j.j";

	final static String CLASS_B_Y_E_J_L = "b.y.e.j.l";
	final static String CLASS_B_Y_E_J_G = "b.y.e.j.g";
	final static String CLASS_B_Y_E_J_D = "b.y.e.j.d";
	final static String CLASS_B_Y_E_J_H = "b.y.e.j.h";
	final static String CLASS_B_Y_K_U = "b.y.k.u";
	final static String CLASS_B_Y_B_L = "b.y.b.l";
	final static String CLASS_B_A1_C_A2 = "b.a1.c.a2";
	final static String CLASS_B_A5_D_F_A = "b.a5.d.f.a";

	final static String CLASS_B_A5_C_B2 = "b.a5.c.b2";
	final static String CLASS_B_A5_C_A2 = "b.a5.c.a2";
	final static String CLASS_B_A5_C_AF = "b.a5.c.af";
	final static String CLASS_B_A5_E_AF_B = "b.a5.e.af.b";
	final static String CLASS_B_A5_C_AE = "b.a5.c.ae";
	final static String CLASS_B_A5_C_B1 = "b.a5.c.b1";
	final static String CLASS_B_A5_C_AV = "b.a5.c.av";

	final static String CLASS_B_A5_H_B1 = "b.a5.h.b1";

	final static String CLASS_B_A5_E_AD = "b.a5.e.ad";
	final static String CLASS_B_A5_C_O = "b.a5.c.o";
	final static String CLASS_B_A5_G_H = "b.a5.g.h";

	/**
	 * For a top-level class, Class.getName returns exactly this dotted package-and-name form, so
	 * equals against one of these constants matches. A nested class's binary name uses $ before
	 * its simple name and would not match a dot-only string.
	 */
	final static String CLASS_EMO_SKETCHAPP_MODEL_SKETCH_OBJ = "emo.sketchapp.model.SketchObj";
	final static String CLASS_EMO_SKETCHAPP_MODEL_SKETCH_CONTENT = "emo.sketchapp.model.SketchContent";
	final static String CLASS_EMO_SKETCHAPP_MODEL_ANIMATOR = "emo.sketchapp.model.Animator";
	final static String CLASS_EMO_EDU_NAVIGATION_EDUPLUGIN_SCIEDU_PLUGIN_CONTENT = "emo.edu.navigation.eduplugin.ScieduPluginContent";
	final static String CLASS_EMO_BALLOT_KEY_INFO = "emo.ballot.KeyInfo";
	final static String CLASS_EMO_SKETCHAPP_MODEL_ITERATOR_ATTR = "emo.sketchapp.model.IteratorAttr";

	/**
	 * The b.e and b.f roots appear only in these last two entries. A new entry follows the same
	 * form; values need not be unique, as the aliases show, and order carries no meaning.
	 */
	final static String CLASS_B_E_A9_F = "b.e.a9.f";
	final static String CLASS_B_F_O_C = "b.f.o.c";

}
