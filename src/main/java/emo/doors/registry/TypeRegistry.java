/*
 * Translates between classes, class names and integer type codes, and builds objects or arrays
 * from a code. findCode looks a name up in two parallel tables. createInstance and newArray switch
 * on a code and build an object or array, either through DialogFactory or by direct construction.
 * typeIdOf goes the other way, from a Class to a code: keyOf first builds a long key whose high
 * word is the element's id and whose low word is the array depth, and idFromKey then folds that
 * key into one int. All members are static, and the only shared state is the pair of public tables
 * that findCode reads by matching index.
 */
package emo.doors.registry;

import app.editor.DialogFactory;

import emo.doors.StorableObject;
import emo.doors.StyleRecord;
import emo.doors.t;
import emo.ebeans.data.IPluginObject;
import emo.system.AppWindow;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Maps class names to internal type codes and creates instances and arrays from those codes.
 */
public final class TypeRegistry {

	/**
	 * Read only through the index of a match, since each name's code sits at the same index in
	 * typeCodes. Inserting or removing a name here without the matching edit there shifts every
	 * later pair. For example, index 0, emo.doors.d, pairs with 983040, and index 70,
	 * emo.ss1.Cell, pairs with 2818048.
	 */
	public static String[] classNames = {
		"emo.doors.d", "emo.doors.ag", "b.o.j.g", "b.o.j.f", "b.o.o.d",
		"b.a5.c.ae", "b.o.o.g", "b.o.o.f", "b.m.a.a.e", "b.o.o.m.a",
		"b.o.o.e", "b.o.o.c", "b.n.f.g", "emo.graphics.wordart.h", "b.o.o.q",
		"b.f.r", "b.a4.f.g", "b.e.e.b", "b.a3.c.i", "emo.net.onlinediscussion.SSRangeCells",
		"emo.commonkit.font.a7", "b.k.a.l", "b.o.j.c", "b.o.j.a", "b.k.c.b.a",
		"b.k.c.b.b", "b.k.c.b.c", "b.a1.c.u", "b.a1.c.f", "b.a1.c.ab",
		"emo.doors.u", "b.a1.b.c.a", "b.a1.d.c", "b.a1.d.y", "b.a1.d.p",
		"b.a5.e.e.a", "b.a1.b.e.b", "b.a1.b.e.a", "b.a1.b.f.b", "b.f.z.j",
		"b.a1.b.i.a", "b.f.z.k", "b.a5.i.f", "b.a5.i.d", "emo.system.link.b.d",
		"b.f.z.q", "b.a3.j.q.r", "b.a3.k.d", "b.a3.k.g", "emo.system.link.b.l",
		"emo.system.link.b.n", "b.y.e.g", "b.f.q.d", "b.f.q.h", "b.y.e.j.a",
		"b.y.e.i.a", "b.f.q.a", "b.e.h.c", "b.e.a6.a", "b.e.a6.g",
		"b.e.a6.d", "b.n.d.a", "b.y.e.i.g", "b.f.q.c", "b.y.e.j.i",
		"b.y.e.j.j", "b.y.e.j.l", "b.y.e.j.g", "b.y.e.j.d", "b.y.e.j.h",
		"emo.ss1.Cell", "emo.ss1.g", "emo.ss1.f", "emo.ss1.e.c", "b.a3.j.q.t",
		"emo.ss1.e.d", "emo.doors.ad.a", "b.a3.j.q.s", "b.a3.j.q.w", "b.f.p",
		"emo.doors.ad.b", "b.f.f.b", "b.f.f.c", "b.f.f.e", "b.f.f.a",
		"b.f.f.k", "b.f.f.f", "b.f.f.g", "b.f.f.i", "b.f.f.j",
		"b.f.f.d", "b.f.f.l", "b.f.f.h", "b.c.d.d", "b.k.d.n",
		"b.k.d.g", "b.k.d.k", "b.k.d.i", "b.k.d.q", "b.k.d.p",
		"b.k.d.o", "b.k.d.d", "emo.eiobeans.com.MacroComponentContainer", "emo.doors.r.i", "emo.doors.r.h",
		"emo.macro.model.n", "emo.macro.model.MacroBean", "emo.macro.model.v", "emo.macro.model.b2", "emo.macro.model.b3",
		"emo.macro.model.b4", "emo.macro.model.ba", "emo.macro.model.r", "emo.macro.model.az", "emo.macro.model.b0",
		"emo.macro.model.ay", "emo.macro.model.b7", "emo.macro.model.f", "b.a5.h.az", "b.a5.h.ax",
		"b.a4.f.b.a", "emo.doors.t", "b.a1.c.r", "emo.doors.r.r", "emo.doors.h",
		"emo.doors.r.g", "emo.doors.k", "emo.neiobeans.EIOBean", "emo.sketchapp.model.SketchObj", "emo.sketchapp.model.SketchContent",
		"emo.sketchapp.model.Animator", "emo.edu.navigation.eduplugin.ScieduPluginContent", "emo.ballot.KeyInfo", "b.f.q.f", "b.f.q.e", "emo.sketchapp.model.IteratorAttr",
		"b.e.a9.f", "b.f.o.c"
	};

	// type code of the class name at the same index in classNames
	public static int[] typeCodes = {
		983040, 1245184, 1769472, 1794048, 1835008, 3670016, 1847296,
		1847552, 1851392, 4849664, 1843200, 1839104, 1708032, 1855488, 1859584,
		1703936, 4521984, 4587520, 4653056, 4718592, 4784128, 1376256,
		1777664, 1773568, 1781760, 1789952, 1785856, 4259840, 995328, 4325376,
		4329472, 3801088, 3342336, 3473408, 3407872, 3735552, 3932160, 3866624,
		4063232, 4128768, 4194304, 3997696, 3604480, 3538944, 2031616, 917504,
		4390912, 3211264, 3276800, 2097152, 2162688, 2686976, 2621440, 2555904,
		2424832, 2293760, 2228224, 1966080, 1716224, 1716480, 1716736, 1720320,
		2359296, 2490368, 3358720, 3362816, 3366912, 3350528, 3346432, 3354624,
		2818048, 2822144, 2822400, 2883584, 991232, 2949120, 987136, 3014656,
		3145728, 3080192, 2752512, 196608, 262144, 393216, 131072, 786432,
		458752, 524288, 655360, 720896, 327680, 851968, 589824, 65536, 1572864,
		1441792, 1511424, 1507328, 1638400, 1519616, 1515520, 1114112, 1, 16, 15,
		2, 5, 6, 10, 11, 12, 13, 7, 8, 14, 3, 4, 9, 17, 18, 27, 36865, 4915200,
		65535, 4980736, 5046272, 5111808, 5242880, 5373952, 5439488, 5636096,
		5767168, 5832704, 25, 26, 6291456, 5701632, 6356992
	};

	/**
	 * Scans classNames from the start and returns the code paired with the first equal name, so
	 * when a name appears twice only the earlier entry counts. Tracing
	 * "emo.eiobeans.com.MacroComponentContainer" finds it at index 102, which gives typeCodes[102]
	 * = 1, the code createInstance turns back into that class. A null name throws
	 * NullPointerException from the equals call.
	 */
	public static int findCode(String className) {
		for (int i = 0; i < classNames.length; i++) {
			if (className.equals(classNames[i])) {
				return typeCodes[i];
			}
		}
		// 0 signals no match, and it cannot be confused with a real entry because typeCodes holds
		// no 0. Passing this 0 on to createInstance yields an UnknownStorableObject.
		return 0;
	}

	/**
	 * Only five codes have an array case, and each asks DialogFactory for an array of the named
	 * class with the given size. Any other code returns null, including codes createInstance can
	 * build such as 1 or 2818048, so a caller has to handle null before filling the result.
	 */
	public static Object[] newArray(int typeId, int size) {
		switch (typeId) {
			case 983040:
				return DialogFactory.newArray("emo.doors.d", size);
			case 1114112:
				return DialogFactory.newArray("b.k.d.d", size);
			case 2490368:
				return DialogFactory.newArray("b.f.q.c", size);
			case 3407872:
				return DialogFactory.newArray("b.a1.d.p", size);
			case 3473408:
				return DialogFactory.newArray("b.a1.d.y", size);
			default:
				return null;
		}
	}

	/**
	 * Same as createInstance with a null window, so the cases that call newInstanceFor get null in
	 * place of an AppWindow. Unknown codes still yield an UnknownStorableObject rather than null.
	 */
	public static Object createDefault(int typeId) {
		return createInstance(null, typeId);
	}

	/**
	 * Several codes reach one type. 36866 and 4329472 both give StyleRecord. Each group of small spreadsheet
	 * codes shares a case with the code typeCodes lists for that class. A code with no case gets
	 * an UnknownStorableObject rather than null.
	 */
	public static Object createInstance(AppWindow mainControl, int typeId) {
		// Only the cases that call newInstanceFor use mainControl. Every other case calls
		// newInstance or a constructor and ignores it, so the window matters only for codes such
		// as 1, 7, 11, 65536 or 3145728.
		switch (typeId) {
			case 1: {
				return DialogFactory.newInstanceFor("emo.eiobeans.com.MacroComponentContainer", mainControl);
			}
			case 2:
				return DialogFactory.newInstance("emo.macro.model.n");
			case 3:
				return DialogFactory.newInstance("emo.macro.model.ay");
			case 4:
				return DialogFactory.newInstance("emo.macro.model.b7");
			case 5:
				return DialogFactory.newInstance("emo.macro.model.MacroBean");
			case 6:
				return DialogFactory.newInstance("emo.macro.model.v");
			case 7:
				return DialogFactory.newInstanceFor("emo.macro.model.r", mainControl);
			case 8:
				return DialogFactory.newInstance("emo.macro.model.az");
			case 9:
				return DialogFactory.newInstance("emo.macro.model.f");
			case 10:
				return DialogFactory.newInstance("emo.macro.model.b2");
			case 11:
				return DialogFactory.newInstanceFor("emo.macro.model.b3", mainControl);
			case 12:
				return DialogFactory.newInstance("emo.macro.model.b4");
			case 13:
				return DialogFactory.newInstance("emo.macro.model.ba");
			case 14:
				return DialogFactory.newInstance("emo.macro.model.b0");
			case 15:
				// Codes 15 and 16 are built by constructors rather than by name through
				// DialogFactory, as are 36865, the StyleRecord codes and 5046272.
				return new FileAttachment();
			case 16:
				return new PictureObject();
			case 17:
				return DialogFactory.newInstance("b.a5.h.az");
			case 18:
				return DialogFactory.newInstance("b.a5.h.ax");
			case 25:
				return DialogFactory.newInstance("b.f.q.f");
			case 26:
				return DialogFactory.newInstance("b.f.q.e");
			case 27:
				return DialogFactory.newInstance("b.a4.f.b.a");
			// 36865 is also the code findCode returns for "emo.doors.t", index 121 in the tables,
			// so that name round-trips to this constructor.
			case 36865:
				return new t();
			case 36866:
			case 4329472:
				return new StyleRecord();
			case 36867:
			case 1794048:
				return DialogFactory.newInstance("b.o.j.f");
			case 38913:
			case 38915:
			case 38917:
			case 38919:
			case 38924:
			case 2818048:
				// Tracing findCode("emo.ss1.Cell") gives 2818048, which reaches this same return
				// as the five smaller codes listed above it.
				return DialogFactory.newInstance("emo.ss1.Cell");
			case 38914:
			case 38916:
			case 38918:
			case 38920:
			case 38925:
			case 2822144:
				return DialogFactory.newInstance("emo.ss1.g");
			case 38921:
			case 38922:
			case 38923:
			case 2883584:
				return DialogFactory.newInstance("emo.ss1.e.c");
			case 65536:
				return DialogFactory.newInstanceFor("b.c.d.d", mainControl);
			case 131072:
				return DialogFactory.newInstance("b.f.f.a");
			case 196608:
				return DialogFactory.newInstance("b.f.f.b");
			case 262144:
				return DialogFactory.newInstance("b.f.f.c");
			case 327680:
				return DialogFactory.newInstance("b.f.f.d");
			case 393216:
				return DialogFactory.newInstance("b.f.f.e");
			case 458752:
				return DialogFactory.newInstance("b.f.f.f");
			case 524288:
				return DialogFactory.newInstance("b.f.f.g");
			case 589824:
				return DialogFactory.newInstanceFor("b.f.f.h", mainControl);
			case 655360:
				return DialogFactory.newInstance("b.f.f.i");
			case 720896:
				return DialogFactory.newInstance("b.f.f.j");
			case 786432:
				return DialogFactory.newInstance("b.f.f.k");
			case 851968:
				return DialogFactory.newInstance("b.f.f.l");
			case 917504:
				return DialogFactory.newInstance("b.f.z.q");
			case 983040:
				return DialogFactory.newInstance("emo.doors.d");
			case 987136:
				return DialogFactory.newInstance("emo.doors.ad.a");
			case 991232:
				return DialogFactory.newInstance("b.a3.j.q.t");
			case 995328:
				return DialogFactory.newInstance("b.a1.c.f");
			case 1114112:
				return DialogFactory.newInstance("b.k.d.d");
			case 1245184:
				return DialogFactory.newInstance("emo.doors.ag");
			case 1376256:
				return DialogFactory.newInstance("b.k.a.l");
			case 1441792:
				return DialogFactory.newInstance("b.k.d.g");
			case 1507328:
				return DialogFactory.newInstance("b.k.d.i");
			case 1511424:
				return DialogFactory.newInstance("b.k.d.k");
			case 1515520:
				return DialogFactory.newInstance("b.k.d.o");
			case 1519616:
				return DialogFactory.newInstance("b.k.d.p");
			case 1572864:
				return DialogFactory.newInstance("b.k.d.n");
			case 1638400:
				return DialogFactory.newInstance("b.k.d.q");
			case 1703936:
				return DialogFactory.newInstance("b.f.r");
			case 1708032:
				return DialogFactory.newInstance("b.n.f.g");
			case 1716224:
				return DialogFactory.newInstance("b.e.a6.a");
			case 1716480:
				return DialogFactory.newInstance("b.e.a6.g");
			case 1716736:
				return DialogFactory.newInstance("b.e.a6.d");
			case 1720320:
				return DialogFactory.newInstance("b.n.d.a");
			case 1769472:
				return DialogFactory.newInstance("b.o.j.g");
			case 1773568:
				return DialogFactory.newInstance("b.o.j.a");
			case 1777664:
				return DialogFactory.newInstance("b.o.j.c");
			case 1781760:
				return DialogFactory.newInstance("b.k.c.b.a");
			case 1785856:
				return DialogFactory.newInstance("b.k.c.b.c");
			case 1789952:
				return DialogFactory.newInstance("b.k.c.b.b");
			case 1835008:
				return DialogFactory.newInstance("b.o.o.d");
			case 1839104:
				return DialogFactory.newInstance("b.o.o.c");
			case 1843200:
				return DialogFactory.newInstance("b.o.o.e");
			case 1847296:
				return DialogFactory.newInstance("b.o.o.g");
			case 1847552:
				return DialogFactory.newInstance("b.o.o.f");
			case 1851392:
				return DialogFactory.newInstance("b.m.a.a.e");
			case 1855488:
				return DialogFactory.newInstance("emo.graphics.wordart.h");
			case 1859584:
				return DialogFactory.newInstance("b.o.o.q");
			case 1966080:
				return DialogFactory.newInstance("b.e.h.c");
			case 2031616:
				return DialogFactory.newInstanceFor("emo.system.link.b.d", mainControl);
			case 2097152:
				return DialogFactory.newInstance("emo.system.link.b.l");
			case 2162688:
				return DialogFactory.newInstance("emo.system.link.b.n");
			case 2228224:
				return DialogFactory.newInstance("b.f.q.a");
			case 2293760:
				return DialogFactory.newInstance("b.y.e.i.a");
			case 2359296:
				return DialogFactory.newInstance("b.y.e.i.g");
			case 2424832:
				return DialogFactory.newInstance("b.y.e.j.a");
			case 2490368:
				return DialogFactory.newInstance("b.f.q.c");
			case 2555904:
				return DialogFactory.newInstance("b.f.q.h");
			case 2621440:
				return DialogFactory.newInstance("b.f.q.d");
			case 2686976:
				return DialogFactory.newInstance("b.y.e.g");
			case 2752512:
				return DialogFactory.newInstance("emo.doors.ad.b");
			case 2822400:
				return DialogFactory.newInstance("emo.ss1.f");
			case 2949120:
				return DialogFactory.newInstance("emo.ss1.e.d");
			case 3014656:
				return DialogFactory.newInstance("b.a3.j.q.s");
			case 3080192:
				return DialogFactory.newInstance("b.f.p");
			case 3145728: {
				return DialogFactory.newInstanceFor("b.a3.j.q.w", mainControl);
			}
			case 3211264:
				return DialogFactory.newInstance("b.a3.k.d");
			case 3276800:
				return DialogFactory.newInstanceFor("b.a3.k.g", mainControl);
			case 3342336:
				return DialogFactory.newInstance("b.a1.d.c");
			case 3346432:
				return DialogFactory.newInstance("b.y.e.j.d");
			case 3350528:
				return DialogFactory.newInstance("b.y.e.j.g");
			case 3354624:
				return DialogFactory.newInstance("b.y.e.j.h");
			case 3358720:
				return DialogFactory.newInstance("b.y.e.j.i");
			case 3362816:
				return DialogFactory.newInstance("b.y.e.j.j");
			case 3366912:
				return DialogFactory.newInstance("b.y.e.j.l");
			case 3407872:
				return DialogFactory.newInstance("b.a1.d.p");
			case 3473408:
				return DialogFactory.newInstance("b.a1.d.y");
			case 3538944:
				return DialogFactory.newInstance("b.a5.i.d");
			case 3604480:
				return DialogFactory.newInstance("b.a5.i.f");
			case 3670016:
				return DialogFactory.newInstance("b.a5.c.ae");
			case 3735552:
				return DialogFactory.newInstance("b.a5.e.e.a");
			case 3801088:
				return DialogFactory.newInstance("b.a1.b.c.a");
			case 3866624:
				return DialogFactory.newInstance("b.a1.b.e.a");
			case 3932160:
				return DialogFactory.newInstance("b.a1.b.e.b");
			case 3997696:
				return DialogFactory.newInstance("b.f.z.k");
			case 4063232:
				return DialogFactory.newInstance("b.a1.b.f.b");
			case 4128768:
				return DialogFactory.newInstance("b.f.z.j");
			case 4194304:
				return DialogFactory.newInstance("b.a1.b.i.a");
			case 4259840:
				return DialogFactory.newInstance("b.a1.c.u");
			case 4325376:
				return DialogFactory.newInstance("b.a1.c.ab");
			case 4390912:
				return DialogFactory.newInstanceFor("b.a3.j.q.r", mainControl);
			case 4521984:
				return DialogFactory.newInstance("b.a4.f.g");
			case 4587520:
				return DialogFactory.newInstance("b.e.e.b");
			case 4653056:
				return DialogFactory.newInstance("b.a3.c.i");
			case 4718592:
				return DialogFactory.newInstanceFor("emo.net.onlinediscussion.SSRangeCells", mainControl);
			case 4784128:
				return DialogFactory.newInstance("emo.commonkit.font.a7");
			case 4849664:
				return DialogFactory.newInstance("b.o.o.m.a");
			case 4915200:
				return DialogFactory.newInstance("b.a1.c.r");
			case 4980736:
				return DialogFactory.newInstance("emo.doors.h");
			case 5046272:
				// 5046272 is also the id keyOf gives any IPluginObject that is not a
				// StorableObject, so such a class is recreated here as MetafileData.
				return new MetafileData();
			case 5111808:
				return DialogFactory.newInstance("emo.doors.k");
			case 5373952:
				return DialogFactory.newInstance("emo.sketchapp.model.SketchObj");
			case 5439488:
				return DialogFactory.newInstance("emo.sketchapp.model.SketchContent");
			case 5636096:
				return DialogFactory.newInstance("emo.sketchapp.model.Animator");
			case 5701632:
				return DialogFactory.newInstance("b.e.a9.f");
			case 5767168:
				return DialogFactory.newInstance("emo.edu.navigation.eduplugin.ScieduPluginContent");
			case 5832704:
				return DialogFactory.newInstance("emo.ballot.KeyInfo");
			case 6291456:
				return DialogFactory.newInstance("emo.sketchapp.model.IteratorAttr");
			case 6356992:
				return DialogFactory.newInstance("b.f.o.c");
			// Reached for every code without a case, such as the 0 findCode returns for an unknown
			// name. A caller therefore never gets null here and must check the returned type to
			// tell a placeholder from a real object.
			default:
				return new UnknownStorableObject();
		}
	}

	/**
	 * A non-array class gives its element id unchanged, and an array also carries its depth in
	 * bits 28 to 30. For example, a StorableObject subclass registered with code 983040 gives
	 * 983040, and a one-dimensional array of it gives 983040 | 0x10000000 = 269418496. A class
	 * that matches no branch in keyOf gives 0.
	 */
	public static final int typeIdOf(Class cls) {
		long key = keyOf(cls);
		return idFromKey(key);
	}

	// the array dimension in the low word goes into bits 28-30 of the element type id
	public static final int idFromKey(long key) {
		// Shifting the long right by 32 and casting takes the high word as is, so the negative ids
		// keyOf assigns to primitives, String and the wrapper types come back as the same negative
		// ints.
		int elementTypeId = (int) (key >> 32);
		// By Java precedence this reads elementTypeId | (0x70000000 & (depth << 28)). Depth 0
		// returns the id alone, and depth 2 ORs in 0x20000000. The mask keeps three bits, so
		// depths 1 to 7 stay distinct, while depth 8 shifts its only set bit out of the mask and
		// adds nothing.
		return (int) key == 0 ? elementTypeId : elementTypeId | 0x70000000 & ((int) key) << 28;
	}

	// high word: element type id, low word: array dimension
	public static final long keyOf(Class cls) {
		// A class that matches no branch below leaves the id, and so the key, at 0; arrays of such
		// a class still count their depth in the low word.
		long key = 0;
		if (cls.isArray()) {
			// Each array level recurses on the component type and adds 1 to the low word. For
			// example, int[][] gives the int key plus 2, and the element id in the high word stays
			// untouched.
			key = keyOf(cls.getComponentType()) + 1;
		} else {
			// Stays 0 for a class that is neither one of the fixed types nor assignable to
			// StorableObject or IPluginObject, such as Object or HashMap.
			long id = 0;
			// Primitives, String, the wrappers, Vector and ArrayList are matched by identity, so a
			// subclass of Vector or ArrayList skips those branches and falls through to the
			// interface checks. StorableObject is tested before IPluginObject, so a class
			// implementing both gets its registered code from ClassRegistry rather than 5046272.
			if (cls == boolean.class)
				id = -1879048193L;
			else if (cls == byte.class)
				id = -1879048194L;
			else if (cls == char.class)
				id = -1879048195L;
			else if (cls == short.class)
				id = -1879048196L;
			else if (cls == int.class)
				id = -1879048197L;
			else if (cls == long.class)
				id = -1879048198L;
			else if (cls == float.class)
				id = -1879048199L;
			else if (cls == double.class)
				id = -1879048200L;
			else if (cls == String.class)
				id = -1879048201L;
			else if (cls == Boolean.class)
				id = -1879048203L;
			else if (cls == Byte.class)
				id = -1879048204L;
			else if (cls == Character.class)
				id = -1879048205L;
			else if (cls == Short.class)
				id = -1879048206L;
			else if (cls == Integer.class)
				id = -1879048207L;
			else if (cls == Long.class)
				id = -1879048208L;
			else if (cls == Float.class)
				id = -1879048209L;
			else if (cls == Double.class)
				id = -1879048210L;
			else if (cls == Vector.class)
				id = 268369921L;
			else if (cls == ArrayList.class)
				id = 268369922L;
			else if (StorableObject.class.isAssignableFrom(cls))
				id = ClassRegistry.forClass(cls).getTypeCode();
			else if (IPluginObject.class.isAssignableFrom(cls))
				id = 5046272L;
			// Puts the id in the high word and leaves the low word 0, which idFromKey reads as
			// depth 0. Because the id fits in an int, the shift keeps it exactly, negative values
			// included.
			key = id << 32;
		}
		// A non-array key always has a zero low word, while an array key equals its innermost
		// element's key plus the number of array levels.
		return key;
	}
}
