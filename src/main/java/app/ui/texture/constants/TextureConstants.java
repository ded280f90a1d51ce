/*
 * Five groups of int constants, with every value equal to the number in its name and each group
 * counting up from 0. The groups hold 3, 14, 7, 6 and 4 names. They carry no logic and are read by
 * implementing the interface or by static reference.
 */
package app.ui.texture.constants;

/** 纹理设置界面使用的各组枚举常量 */
public interface TextureConstants
{
    public static final int ENUM1_VALUE_0 = 0;
    public static final int ENUM1_VALUE_1 = 1;
    public static final int ENUM1_VALUE_2 = 2;

    public static final int ENUM2_VALUE_0 = 0;
    public static final int ENUM2_VALUE_1 = 1;
    public static final int ENUM2_VALUE_2 = 2;
    public static final int ENUM2_VALUE_3 = 3;
    public static final int ENUM2_VALUE_4 = 4;
    public static final int ENUM2_VALUE_5 = 5;
    public static final int ENUM2_VALUE_6 = 6;
    public static final int ENUM2_VALUE_7 = 7;
    public static final int ENUM2_VALUE_8 = 8;
    public static final int ENUM2_VALUE_9 = 9;
    public static final int ENUM2_VALUE_10 = 10;
    /**
     * Shares the value 10 with ENUM2_VALUE_10, so the second group has 14 names but only 13
     * distinct values, and a comparison against either name matches both.
     */
    public static final int ENUM2_VALUE_10_ALT = 10;
    public static final int ENUM2_VALUE_11 = 11;
    public static final int ENUM2_VALUE_12 = 12;

    public static final int ENUM3_VALUE_0 = 0;
    public static final int ENUM3_VALUE_1 = 1;
    public static final int ENUM3_VALUE_2 = 2;
    public static final int ENUM3_VALUE_3 = 3;
    public static final int ENUM3_VALUE_4 = 4;
    public static final int ENUM3_VALUE_5 = 5;
    public static final int ENUM3_VALUE_6 = 6;

    public static final int ENUM4_VALUE_0 = 0;
    public static final int ENUM4_VALUE_1 = 1;
    public static final int ENUM4_VALUE_2 = 2;
    public static final int ENUM4_VALUE_3 = 3;
    public static final int ENUM4_VALUE_4 = 4;
    public static final int ENUM4_VALUE_5 = 5;

    public static final int ENUM5_VALUE_0 = 0;

    public static final int ENUM5_VALUE_1 = 1;

    public static final int ENUM5_VALUE_2 = 2;

    public static final int ENUM5_VALUE_3 = 3;

}
