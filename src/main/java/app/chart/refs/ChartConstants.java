/*
 * Defines the int constants for chart code, grouped by name prefix: ID_, ITEM_, ENTRY_, CODE_,
 * MODE_, STATUS_, BIT_, INDEX_ and smaller groups. Most names spell their own value in hex or
 * decimal. As interface fields they are public, static and final compile-time constants, so their
 * uses are inlined when callers compile and a changed value needs those callers rebuilt. Many
 * values appear under more than one prefix, so a bare number does not reveal which group it came
 * from.
 */
package app.chart.refs;

/**
 * Several groups overlap in value: ID_0X4000, BOUND_0X4000 and GROUP_0X4000 are all 16384, and
 * ITEM_0X40, BOUND_0X40 and SIZE_0X40 are all 64. A switch that uses two such names as case labels
 * fails to compile with a duplicate label.
 */
public interface ChartConstants {
	/**
	 * 0x4000 is 16384, which is bit 14 set on its own.
	 */
	public final static int ID_0X4000 = 0x4000;
	/**
	 * 0x1200 is 4608, which is above every 0x10xx value declared after it.
	 */
	public final static int ID_0X1200 = 0x1200;
	/**
	 * This run rises by one from 0x1080 to 0x1092, that is from 4224 to 4242, nineteen values in
	 * all. For example, 0x108A is 4234.
	 */
	public final static int ID_0X1080 = 0x1080;
	public final static int ID_0X1081 = 0x1081;
	public final static int ID_0X1082 = 0x1082;
	public final static int ID_0X1083 = 0x1083;
	public final static int ID_0X1084 = 0x1084;
	public final static int ID_0X1085 = 0x1085;
	public final static int ID_0X1086 = 0x1086;
	public final static int ID_0X1087 = 0x1087;
	public final static int ID_0X1088 = 0x1088;
	public final static int ID_0X1089 = 0x1089;
	public final static int ID_0X108A = 0x108A;
	public final static int ID_0X108B = 0x108B;
	public final static int ID_0X108C = 0x108C;
	public final static int ID_0X108D = 0x108D;
	public final static int ID_0X108E = 0x108E;
	public final static int ID_0X108F = 0x108F;
	public final static int ID_0X1090 = 0x1090;
	public final static int ID_0X1091 = 0x1091;
	public final static int ID_0X1092 = 0x1092;

	/**
	 * 0x1000 through 0x1002 are 4096 to 4098. The next run continues from 0x1008, which is 4104.
	 */
	public final static int ID_0X1000 = 0x1000;
	public final static int ID_0X1001 = 0x1001;
	public final static int ID_0X1002 = 0x1002;

	public final static int ID_0X1008 = 0x1008;
	public final static int ID_0X1009 = 0x1009;
	public final static int ID_0X100A = 0x100A;
	public final static int ID_0X100B = 0x100B;
	public final static int ID_0X100C = 0x100C;
	public final static int ID_0X100D = 0x100D;
	public final static int ID_0X100E = 0x100E;
	public final static int ID_0X100F = 0x100F;
	public final static int ID_0X1010 = 0x1010;
	public final static int ID_0X1011 = 0x1011;
	public final static int ID_0X1012 = 0x1012;
	public final static int ID_0X1013 = 0x1013;
	/**
	 * 0x103F is 4159 and 0x1040 is 4160. From there the values climb by one up to 0x1065, which is
	 * 4197.
	 */
	public final static int ID_0X103F = 0x103F;
	public final static int ID_0X1040 = 0x1040;
	
	public final static int ID_0X1041 = 0x1041;
	public final static int ID_0X1042 = 0x1042;
	public final static int ID_0X1043 = 0x1043;
	public final static int ID_0X1044 = 0x1044;
	public final static int ID_0X1045 = 0x1045;

	public final static int ID_0X1046 = 0x1046;
	public final static int ID_0X1047 = 0x1047;
	public final static int ID_0X1048 = 0x1048;
	public final static int ID_0X1049 = 0x1049;
	public final static int ID_0X104A = 0x104A;

	public final static int ID_0X104B = 0x104B;
	public final static int ID_0X104C = 0x104C;
	public final static int ID_0X104D = 0x104D;
	public final static int ID_0X104E = 0x104E;
	public final static int ID_0X104F = 0x104F;
	public final static int ID_0X1050 = 0x1050;
	public final static int ID_0X1051 = 0x1051;
	public final static int ID_0X1052 = 0x1052;
	public final static int ID_0X1053 = 0x1053;
	public final static int ID_0X1054 = 0x1054;
	public final static int ID_0X1055 = 0x1055;
	public final static int ID_0X1056 = 0x1056;
	public final static int ID_0X1057 = 0x1057;
	public final static int ID_0X1058 = 0x1058;
	public final static int ID_0X1059 = 0x1059;
	public final static int ID_0X105A = 0x105A;
	public final static int ID_0X105B = 0x105B;
	public final static int ID_0X105C = 0x105C;
	public final static int ID_0X105D = 0x105D;
	public final static int ID_0X105E = 0x105E;
	public final static int ID_0X105F = 0x105F;
	public final static int ID_0X1060 = 0x1060;
	public final static int ID_0X1061 = 0x1061;
	public final static int ID_0X1062 = 0x1062;
	public final static int ID_0X1063 = 0x1063;
	public final static int ID_0X1064 = 0x1064;
	public final static int ID_0X1065 = 0x1065;

	/**
	 * The ITEM_ constants run from 0x00 to 0x40 (0 to 64) in steps of one, sixty-five constants in
	 * all. Reading the suffix as hex always gives the value, so ITEM_0X2A is 42.
	 */
	public final static int ITEM_0X00 = 0x00;
	public final static int ITEM_0X01 = 0x01;
	public final static int ITEM_0X02 = 0x02;

	public final static int ITEM_0X03 = 0x03;
	public final static int ITEM_0X04 = 0x04;
	public final static int ITEM_0X05 = 0x05;
	public final static int ITEM_0X06 = 0x06;
	public final static int ITEM_0X07 = 0x07;
	public final static int ITEM_0X08 = 0x08;
	public final static int ITEM_0X09 = 0x09;
	public final static int ITEM_0X0A = 0x0A;
	public final static int ITEM_0X0B = 0x0B;
	public final static int ITEM_0X0C = 0x0C;
	public final static int ITEM_0X0D = 0x0D;
	public final static int ITEM_0X0E = 0x0E;
	public final static int ITEM_0X0F = 0x0F;
	public final static int ITEM_0X10 = 0x10;
	public final static int ITEM_0X11 = 0x11;
	public final static int ITEM_0X12 = 0x12;
	public final static int ITEM_0X13 = 0x13;
	public final static int ITEM_0X14 = 0x14;
	public final static int ITEM_0X15 = 0x15;
	public final static int ITEM_0X16 = 0x16;
	public final static int ITEM_0X17 = 0x17;
	public final static int ITEM_0X18 = 0x18;
	public final static int ITEM_0X19 = 0x19;
	public final static int ITEM_0X1A = 0x1A;
	public final static int ITEM_0X1B = 0x1B;
	public final static int ITEM_0X1C = 0x1C;
	public final static int ITEM_0X1D = 0x1D;
	public final static int ITEM_0X1E = 0x1E;
	public final static int ITEM_0X1F = 0x1F;
	public final static int ITEM_0X20 = 0x20;
	public final static int ITEM_0X21 = 0x21;
	public final static int ITEM_0X22 = 0x22;
	public final static int ITEM_0X23 = 0x23;
	public final static int ITEM_0X24 = 0x24;
	public final static int ITEM_0X25 = 0x25;
	public final static int ITEM_0X26 = 0x26;
	public final static int ITEM_0X27 = 0x27;
	public final static int ITEM_0X28 = 0x28;
	public final static int ITEM_0X29 = 0x29;
	public final static int ITEM_0X2A = 0x2A;
	public final static int ITEM_0X2B = 0x2B;
	public final static int ITEM_0X2C = 0x2C;
	public final static int ITEM_0X2D = 0x2D;
	public final static int ITEM_0X2E = 0x2E;
	public final static int ITEM_0X2F = 0x2F;
	public final static int ITEM_0X30 = 0x30;
	public final static int ITEM_0X31 = 0x31;
	public final static int ITEM_0X32 = 0x32;
	public final static int ITEM_0X33 = 0x33;
	public final static int ITEM_0X34 = 0x34;
	public final static int ITEM_0X35 = 0x35;
	public final static int ITEM_0X36 = 0x36;
	public final static int ITEM_0X37 = 0x37;
	public final static int ITEM_0X38 = 0x38;
	public final static int ITEM_0X39 = 0x39;
	public final static int ITEM_0X3A = 0x3A;
	public final static int ITEM_0X3B = 0x3B;
	/**
	 * 0x3c is written in lowercase hex and is 60, the same as 0x3C.
	 */
	public final static int ITEM_0X3C = 0x3c;
	public final static int ITEM_0X3D = 0x3D;
	public final static int ITEM_0X3E = 0x3E;
	public final static int ITEM_0X3F = 0x3F;
	public final static int ITEM_0X40 = 0x40;

	/**
	 * The ENTRY_ constants cover 0x00 to 0x21 (0 to 33) and then 0x25 to 0x3C (37 to 60).
	 * ENTRY_0X10 is 16 and has the same value as ITEM_0X10.
	 */
	public final static int ENTRY_0X00 = 0x00;
	public final static int ENTRY_0X01 = 0x01;
	public final static int ENTRY_0X02 = 0x02;
	public final static int ENTRY_0X03 = 0x03;
	public final static int ENTRY_0X04 = 0x04;
	public final static int ENTRY_0X05 = 0x05;
	public final static int ENTRY_0X06 = 0x06;
	public final static int ENTRY_0X07 = 0x07;

	public final static int ENTRY_0X08 = 0x08;
	public final static int ENTRY_0X09 = 0x09;

	public final static int ENTRY_0X0A = 0x0A;
	public final static int ENTRY_0X0B = 0x0B;
	public final static int ENTRY_0X0C = 0x0C;
	public final static int ENTRY_0X0D = 0x0D;
	public final static int ENTRY_0X0E = 0x0E;
	public final static int ENTRY_0X0F = 0x0F;
	public final static int ENTRY_0X10 = 0x10;
	public final static int ENTRY_0X11 = 0x11;

	public final static int ENTRY_0X12 = 0x12;
	public final static int ENTRY_0X13 = 0x13;

	public final static int ENTRY_0X14 = 0x14;
	public final static int ENTRY_0X15 = 0x15;
	public final static int ENTRY_0X16 = 0x16;
	public final static int ENTRY_0X17 = 0x17;
	public final static int ENTRY_0X18 = 0x18;
	public final static int ENTRY_0X19 = 0x19;

	public final static int ENTRY_0X1A = 0x1A;
	public final static int ENTRY_0X1B = 0x1B;
	public final static int ENTRY_0X1C = 0x1C;
	public final static int ENTRY_0X1D = 0x1D;
	public final static int ENTRY_0X1E = 0x1E;
	public final static int ENTRY_0X1F = 0x1F;
	public final static int ENTRY_0X20 = 0x20;
	public final static int ENTRY_0X21 = 0x21;
	public final static int ENTRY_0X25 = 0x25;
	public final static int ENTRY_0X26 = 0x26;
	public final static int ENTRY_0X27 = 0x27;
	public final static int ENTRY_0X28 = 0x28;
	public final static int ENTRY_0X29 = 0x29;
	public final static int ENTRY_0X2A = 0x2A;
	public final static int ENTRY_0X2B = 0x2B;
	public final static int ENTRY_0X2C = 0x2C;
	public final static int ENTRY_0X2D = 0x2D;
	public final static int ENTRY_0X2E = 0x2E;
	public final static int ENTRY_0X2F = 0x2F;
	public final static int ENTRY_0X30 = 0x30;
	public final static int ENTRY_0X31 = 0x31;
	public final static int ENTRY_0X32 = 0x32;
	public final static int ENTRY_0X33 = 0x33;
	public final static int ENTRY_0X34 = 0x34;
	public final static int ENTRY_0X35 = 0x35;
	public final static int ENTRY_0X36 = 0x36;
	public final static int ENTRY_0X37 = 0x37;
	public final static int ENTRY_0X38 = 0x38;
	public final static int ENTRY_0X39 = 0x39;
	public final static int ENTRY_0X3A = 0x3A;
	public final static int ENTRY_0X3B = 0x3B;
	public final static int ENTRY_0X3C = 0x3C;
	
	/**
	 * The CODE_ constants are 0x0101 to 0x0107, which is 257 to 263. Each is 0x0100 (256) plus a
	 * low byte from 1 to 7. So for any of them, (code & 0xFF) gives 1 to 7 and (code >> 8) gives
	 * 1.
	 */
	public final static int CODE_0X0101 = 0x0101;
	public final static int CODE_0X0102 = 0x0102;
	public final static int CODE_0X0103 = 0x0103;
	public final static int CODE_0X0104 = 0x0104;
	public final static int CODE_0X0105 = 0x0105;
	public final static int CODE_0X0106 = 0x0106;
	public final static int CODE_0X0107 = 0x0107;

	/**
	 * The MODE_ constants hold 0 to 9, declared out of order. No two MODE_ names share a value, so
	 * all of them can label the cases of a single switch.
	 */
	public final static int MODE_2 = 2;
	public final static int MODE_3 = 3;

	public final static int MODE_0 = 0;
	public final static int MODE_1 = 1;

	public final static int MODE_4 = 4;
	public final static int MODE_6 = 6;
	public final static int MODE_5 = 5;
	public final static int MODE_7 = 7;
	public final static int MODE_8 = 8;
	public final static int MODE_9 = 9;

	/**
	 * Every STATUS_ value is negative, so none equals any int that is zero or greater.
	 * STATUS_MINUS_32768 equals Short.MIN_VALUE. STATUS_MINUS_4096 is -0x1000, one below
	 * STATUS_MINUS_4095.
	 */
	public final static int STATUS_MINUS_1 = -1;
	public final static int STATUS_MINUS_2 = -2;
	public final static int STATUS_MINUS_3 = -3;

	public final static int STATUS_MINUS_10 = -10;
	public final static int STATUS_MINUS_11 = -11;
	public final static int STATUS_MINUS_12 = -12;
	public final static int STATUS_MINUS_13 = -13;
	public final static int STATUS_MINUS_32768 = -32768;
	public final static int STATUS_MINUS_4096 = -4096;
	public final static int STATUS_MINUS_4095 = -4095;
	/**
	 * BOUND_0X4000 is 16384 and BOUND_0X4800 is 18432, which is 0x800 (2048, the value of BIT_11)
	 * higher.
	 */
	public final static int BOUND_0X4000 = 0x4000;

	public final static int BOUND_0X4800 = 0x4800;
	/**
	 * BOUND_0X40 and SIZE_0X40 are both 64, and SIZE_0X41 is 65, one more.
	 */
	public final static int BOUND_0X40 = 0x40;
	public final static int SIZE_0X40 = 0x40;
	public final static int SIZE_0X41 = 0x41;

	/**
	 * The GROUP_ constants are 0x4000 to 0x400B, which is 16384 to 16395. For this run, (g & 0xF)
	 * gives 0 to 11 and (g & ~0xF) gives 0x4000.
	 */
	public final static int GROUP_0X4000 = 0x4000;
	public final static int GROUP_0X4001 = 0x4001;
	public final static int GROUP_0X4002 = 0x4002;
	public final static int GROUP_0X4003 = 0x4003;
	public final static int GROUP_0X4004 = 0x4004;
	public final static int GROUP_0X4005 = 0x4005;
	public final static int GROUP_0X4006 = 0x4006;
	public final static int GROUP_0X4007 = 0x4007;
	public final static int GROUP_0X4008 = 0x4008;
	public final static int GROUP_0X4009 = 0x4009;
	public final static int GROUP_0X400A = 0x400A;
	public final static int GROUP_0X400B = 0x400B;

	/**
	 * The LEVEL_ constants (0 to 4) and STYLE_ constants (0 to 6) are written in hex, but each is
	 * below 10, so they read the same as decimals.
	 */
	public final static int LEVEL_0 = 0x00;
	public final static int LEVEL_1 = 0x01;
	public final static int LEVEL_2 = 0x02;
	public final static int LEVEL_3 = 0x03;
	public final static int LEVEL_4 = 0x04;

	public final static int STYLE_0 = 0x00;
	public final static int STYLE_1 = 0x01;
	public final static int STYLE_2 = 0x02;
	public final static int STYLE_3 = 0x03;

	public final static int STYLE_4 = 0x04;
	public final static int STYLE_5 = 0x05;
	public final static int STYLE_6 = 0x06;
	/**
	 * Each BIT_n constant is 1 << n. BIT_11 is 0x800 = 2048, BIT_12 is 0x1000 = 4096 and BIT_13 is
	 * 0x2000 = 8192. BIT_12 has the same value as ID_0X1000.
	 */
	public final static int BIT_11 = 0x800;

	public final static int BIT_12 = 0x1000;
	public final static int BIT_13 = 0x2000;

	/**
	 * The OFFSET_ constants 0x0E to 0x11 are 14 to 17, the same values as ITEM_0X0E to ITEM_0X11.
	 */
	public final static int OFFSET_0X0E = 0x0E;
	public final static int OFFSET_0X0F = 0x0F;

	public final static int OFFSET_0X10 = 0x10;
	public final static int OFFSET_0X11 = 0x11;
	/**
	 * BIT_28 to BIT_30 are 0x10000000, 0x20000000 and 0x40000000. BIT_30 is the highest single bit
	 * that keeps an int positive, because 1 << 31 is Integer.MIN_VALUE.
	 */
	public final static int BIT_28 = 0x10000000;
	public final static int BIT_29 = 0x20000000;
	public final static int BIT_30 = 0x40000000;

	/**
	 * BIT_5 is 0x20 = 32, and BIT_8 below it is 0x100 = 256, the same as FLAG_0X0100 in
	 * BarChartConstants.
	 */
	public final static int BIT_5 = 0x20;

	public final static int BIT_8 = 0x100;

	/**
	 * A shift by 16 moves bits between the low and high 16-bit halves of an int. For example,
	 * 0x1080 << 16 is 0x10800000, and 0x10800000 >>> 16 gives back 0x1080.
	 */
	public final static int SHIFT_16 = 16;

	/**
	 * INDEX_0 to INDEX_14 are the decimals 0 to 14, declared in ascending order.
	 */
	public final static int INDEX_0 = 0;
	public final static int INDEX_1 = 1;
	public final static int INDEX_2 = 2;
	public final static int INDEX_3 = 3;
	public final static int INDEX_4 = 4;
	public final static int INDEX_5 = 5;
	public final static int INDEX_6 = 6;
	public final static int INDEX_7 = 7;
	public final static int INDEX_8 = 8;
	public final static int INDEX_9 = 9;
	public final static int INDEX_10 = 10;
	public final static int INDEX_11 = 11;
	public final static int INDEX_12 = 12;
	public final static int INDEX_13 = 13;
	public final static int INDEX_14 = 14;

	/**
	 * The WIDTH_ constants are declared as 30, 31, 32 and then 27. Their order has no effect on
	 * their values.
	 */
	public final static int WIDTH_30 = 30;
	public final static int WIDTH_31 = 31;
	public final static int WIDTH_32 = 32;
	public final static int WIDTH_27 = 27;

	public final static int MAGIC_600001 = 600001;
	public final static int PART_5 = 5;
	public final static int PART_6 = 6;

	public final static int PART_9 = 9;

	public final static int SIDE_4 = 4;
	public final static int SIDE_5 = 5;

	public final static int STEP_1 = 1;
	public final static int STEP_2 = 2;
	public final static int STEP_3 = 3;

	public final static int PHASE_0 = 0;
	public final static int PHASE_1 = 1;
	public final static int PHASE_2 = 2;
	public final static int PHASE_3 = 3;

	/**
	 * SLOT_6 is declared before SLOT_0. SLOT_8 is 8, as are ITEM_0X08 and INDEX_8.
	 */
	public final static int SLOT_6 = 6;
	public final static int SLOT_0 = 0;
	public final static int SLOT_1 = 1;
	public final static int SLOT_2 = 2;
	public final static int SLOT_3 = 3;
	public final static int SLOT_4 = 4;
	public final static int SLOT_5 = 5;
	public final static int SLOT_8 = 8;
	/**
	 * FLAG_1 and OPTION_1 are both 1, and OPTION_4 equals SLOT_4, SIDE_4 and ACTION_4. A value of
	 * 4 alone therefore cannot tell which of these names produced it.
	 */
	public final static int FLAG_1 = 1;
	public final static int OPTION_1 = 1;
	public final static int OPTION_2 = 2;
	public final static int OPTION_4 = 4;
	public final static int OPTION_5 = 5;

	public final static int ACTION_2 = 2;
	public final static int ACTION_3 = 3;
	public final static int ACTION_4 = 4;
	public final static int ACTION_5 = 5;
	public final static int ACTION_6 = 6;
	
	public final static int MASK_265537 = 265537;

	/**
	 * COUNT_64 is 64, the same value as ITEM_0X40, BOUND_0X40 and SIZE_0X40.
	 */
	public final static int COUNT_64 = 64;

}
