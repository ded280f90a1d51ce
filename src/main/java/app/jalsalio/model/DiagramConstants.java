/*
 * Groups of integer constants whose values equal their numeric suffixes. Because this is an
 * interface, implementing classes can use the names unqualified.
 */
package app.jalsalio.model;

public interface DiagramConstants {
	
	/**
	 * LEVEL_0 to LEVEL_5 cover the values 0 to 5.
	 */
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	public static final int LEVEL_5 = 5;
	
	/**
	 * CODE_0 to CODE_10 cover the values 0 to 10.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	
	/**
	 * FLAG_0 to FLAG_6 cover the values 0 to 6.
	 */
	public static final int FLAG_0 = 0;
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_3 = 3;
	public static final int FLAG_4 = 4;
	public static final int FLAG_5 = 5;
	public static final int FLAG_6 = 6;
	
}
