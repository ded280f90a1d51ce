/*
 * Defines the string keys and int values used by bar chart code. The ints come in runs grouped by
 * name prefix, and any class can use them by implementing or referencing the interface. Interface
 * fields are implicitly public, static and final, so the repeated final static changes nothing.
 * Every value here is a compile-time constant that gets inlined into callers, so callers must be
 * recompiled when a value changes.
 */
package app.chart.refs;

/**
 * The interface declares no methods, so implementing it only brings these names into scope without
 * qualification. Each int name spells out its own value, so changing a value without renaming the
 * field leaves a name that states the wrong number.
 */
public interface BarChartConstants {
	/**
	 * BAR_DATA_APPLET is BAR_DATA followed by the suffix _applet. They are two distinct strings,
	 * so a key compared with equals matches only one of them.
	 */
	final static String BAR_DATA = "BarData";
	final static String BAR_DATA_APPLET = "BarData_applet";
	/**
	 * Each ID_ constant equals its suffix read in decimal, so ID_15 is 15. Declaration order does
	 * not follow value order: ID_15 sits between ID_7 and ID_8, and ID_36 sits between ID_32 and
	 * ID_33. This has no effect because each field stands alone.
	 */
	final static int ID_0 = 0;
	final static int ID_1 = 1;
	final static int ID_2 = 2;
	final static int ID_3 = 3;
	final static int ID_4 = 4;
	final static int ID_5 = 5;
	final static int ID_6 = 6;
	final static int ID_7 = 7;
	final static int ID_15 = 15;
	final static int ID_8 = 8;
	final static int ID_9 = 9;
	final static int ID_10 = 10;
	final static int ID_11 = 11;
	final static int ID_12 = 12;
	final static int ID_13 = 13;
	final static int ID_14 = 14;
	final static int ID_16 = 16;
	final static int ID_17 = 17;
	final static int ID_18 = 18;
	final static int ID_19 = 19;
	final static int ID_20 = 20;
	final static int ID_22 = 22;
	final static int ID_24 = 24;
	final static int ID_25 = 25;
	final static int ID_26 = 26;
	final static int ID_27 = 27;
	final static int ID_32 = 32;
	final static int ID_36 = 36;
	final static int ID_33 = 33;
	final static int ID_34 = 34;
	final static int ID_35 = 35;
	final static int ID_37 = 37;
	final static int ID_38 = 38;
	final static int ID_39 = 39;
	final static int ID_40 = 40;
	final static int ID_41 = 41;
	final static int ID_42 = 42;
	final static int ID_43 = 43;
	final static int ID_44 = 44;
	final static int ID_45 = 45;
	final static int ID_46 = 46;
	final static int ID_47 = 47;
	final static int ID_48 = 48;
	final static int ID_49 = 49;
	final static int ID_50 = 50;
	final static int ID_51 = 51;
	final static int ID_52 = 52;
	final static int ID_53 = 53;
	final static int ID_54 = 54;
	final static int ID_55 = 55;
	final static int ID_56 = 56;
	final static int ID_57 = 57;
	final static int ID_59 = 59;
	final static int ID_60 = 60;
	final static int ID_61 = 61;
	final static int ID_62 = 62;
	final static int ID_63 = 63;
	final static int ID_64 = 64;
	final static int ID_66 = 66;
	final static int ID_67 = 67;
	final static int ID_68 = 68;
	final static int ID_69 = 69;
	final static int ID_70 = 70;
	final static int ID_71 = 71;
	final static int ID_72 = 72;
	final static int ID_73 = 73;
	final static int ID_74 = 74;
	final static int ID_75 = 75;
	final static int ID_76 = 76;
	final static int ID_77 = 77;
	final static int ID_78 = 78;
	final static int ID_79 = 79;
	final static int ID_80 = 80;
	final static int ID_81 = 81;
	final static int ID_82 = 82;
	final static int ID_83 = 83;
	final static int ID_84 = 84;
	final static int ID_85 = 85;
	final static int ID_86 = 86;
	final static int ID_87 = 87;
	final static int ID_88 = 88;
	final static int ID_89 = 89;
	final static int ID_90 = 90;
	final static int ID_91 = 91;
	final static int ID_92 = 92;
	final static int ID_93 = 93;
	final static int ID_94 = 94;

	/**
	 * ID_95 ends the decimal run. The INDEX_ run that follows is written in hex, where INDEX_0X0A
	 * is 10 and INDEX_0X1F is 31.
	 */
	final static int ID_95 = 95;
	final static int INDEX_0X00 = 0x00;
	final static int INDEX_0X01 = 0x01;
	final static int INDEX_0X02 = 0x02;
	final static int INDEX_0X03 = 0x03;
	final static int INDEX_0X04 = 0x04;
	final static int INDEX_0X05 = 0x05;
	final static int INDEX_0X06 = 0x06;
	final static int INDEX_0X07 = 0x07;

	final static int INDEX_0X09 = 0x09;
	final static int INDEX_0X0A = 0x0A;
	final static int INDEX_0X0B = 0x0B;
	final static int INDEX_0X0D = 0x0D;
	final static int INDEX_0X0E = 0x0E;
	final static int INDEX_0X0F = 0x0F;
	final static int INDEX_0X10 = 0x10;
	final static int INDEX_0X11 = 0x11;
	final static int INDEX_0X12 = 0x12;
	final static int INDEX_0X13 = 0x13;
	final static int INDEX_0X14 = 0x14;

	final static int INDEX_0X17 = 0x17;
	final static int INDEX_0X18 = 0x18;
	final static int INDEX_0X19 = 0x19;
	final static int INDEX_0X1A = 0x1A;
	final static int INDEX_0X1B = 0x1B;

	final static int INDEX_0X1C = 0x1C;
	final static int INDEX_0X1D = 0x1D;

	final static int INDEX_0X1E = 0x1E;
	final static int INDEX_0X1F = 0x1F;

	/**
	 * From here the literal prefix is written 0X instead of 0x. Java accepts either form, so
	 * INDEX_0X20 is 32, just as 0x20 would be.
	 */
	final static int INDEX_0X20 = 0X20;
	final static int INDEX_0X21 = 0X21;

	final static int INDEX_0X22 = 0X22;
	final static int INDEX_0X23 = 0X23;
	final static int INDEX_0X24 = 0X24;

	final static int INDEX_0X25 = 0X25;
	final static int INDEX_0X26 = 0x26;
	final static int INDEX_0X27 = 0x27;
	final static int INDEX_0X28 = 0x28;
	final static int INDEX_0X29 = 0x29;
	final static int INDEX_0X2A = 0x2A;
	final static int INDEX_0X2B = 0x2B;
	final static int INDEX_0X2C = 0x2C;
	final static int INDEX_0X2D = 0x2D;
	final static int INDEX_0X2E = 0x2E;
	final static int INDEX_0X2F = 0x2F;
	final static int INDEX_0X30 = 0x30;
	final static int INDEX_0X31 = 0x31;
	final static int INDEX_0X32 = 0x32;
	final static int INDEX_0X33 = 0x33;
	final static int INDEX_0X34 = 0x34;
	final static int INDEX_0X35 = 0x35;
	final static int INDEX_0X36 = 0x36;
	final static int INDEX_0X37 = 0x37;
	final static int INDEX_0X38 = 0x38;
	final static int INDEX_0X39 = 0x39;
	/**
	 * Hex digits are case-insensitive as well, so 0x3a is 58, the same as 0x3A.
	 */
	final static int INDEX_0X3A = 0x3a;
	/**
	 * FLAG_0X01, FLAG_0X02 and FLAG_0X04 each set a single bit. FLAG_0X05 equals FLAG_0X01 |
	 * FLAG_0X04 (1 + 4). So (v & FLAG_0X05) != 0 is true when either of those bits is set, while
	 * (v & FLAG_0X05) == FLAG_0X05 requires both.
	 */
	final static int FLAG_0X05 = 0x05;
	final static int FLAG_0X01 = 0x01;
	final static int FLAG_0X02 = 0x02;
	final static int FLAG_0X04 = 0x04;
	/**
	 * 0x0100 is 256, bit 8, which does not overlap the low three flag bits above. Combining them
	 * adds cleanly: FLAG_0X0100 | FLAG_0X05 is 0x105, or 261.
	 */
	final static int FLAG_0X0100 = 0x0100;

}
