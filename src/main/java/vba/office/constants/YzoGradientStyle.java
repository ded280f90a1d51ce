/*
 * Integer codes for gradient styles; the directional styles use 1 to 7, and the mixed style uses
 * -2.
 */
package vba.office.constants;

public interface YzoGradientStyle {
	final static int yzoGradientDiagonalDown = 4;
	final static int yzoGradientDiagonalUp = 3;
	final static int yzoGradientFromCenter = 7;
	final static int yzoGradientFromCorner = 5;
	final static int yzoGradientFromTitle = 6;
	final static int yzoGradientHorizontal = 1;
	final static int yzoGradientMixed = -2;
	final static int yzoGradientVertical = 2;
}
