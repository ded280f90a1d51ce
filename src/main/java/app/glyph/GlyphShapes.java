/*
 * Produces, for a glyph number and a size flag, an array of outline shapes built from integer
 * point lists, rectangles, rounded rectangles, circles, arcs and Area combinations. getShapes
 * picks a case for each glyph and lays out parts in local coordinates. It copies and shifts them
 * with replicateShapesAt or translatedShape, joins arrays with concatShapes, and in most cases
 * finishes with centerShapes, which moves the whole group so its bounding box sits in the middle
 * of a 70 by 55 frame. translateShapes changes paths in place and casts each element to
 * GeneralPath, so every shape that reaches it must be one; the copy helpers make fresh paths, so
 * template shapes stay where they were. alignGlyph takes the fixed two-part sets from
 * getPartShapes and moves them onto a region of a GlyphSheet.
 */
package app.glyph;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;

/**
 * Holds only static builders; nothing in the class keeps state between calls, so each getShapes
 * call builds new paths.
 */
public class GlyphShapes {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private GlyphShapes() {
	}
	/**
	 * Builds the outline shapes of a glyph. The small flag selects the compact
	 * variant; an unknown glyph falls back to glyph 1.
	 */
	public static Shape[] getShapes(int glyph, boolean small) {
		// Stays null when the glyph matches no case, because the default branch assigns nothing;
		// the check after the switch then falls back to glyph 1.
		Shape[] shapes = null;
		// In many cases the non-small branch ends with its own break, so the code after that
		// if-block is the small layout. Some cases ignore the flag, for example 4, 8, 12, 13, 15,
		// 22, 25 and 32, and give the same shapes for both values.
		switch (glyph) {
		case 1:
		{
			int[] outline;
			if (!small) {
				// Glyph 1 uses one rectangle outline: 22 by 13 when small is false, 34 by 20 when
				// it is true. Copies of it are placed at the offsets below.
				outline = new int[] { 0, 0, 22, 0, 22, 13, 0, 13 };
			} else {
				outline = new int[] { 0, 0, 34, 0, 34, 20, 0, 20 };
			}
			int[] offsets;
			if (!small) {
				// Each x, y pair says where the outline's first vertex lands. These six pairs make
				// two columns 25 apart and three rows 15 apart; the small variant stacks two boxes
				// 24 apart.
				offsets = new int[] { 0, 0, 25, 0, 0, 15, 25, 15, 0, 30, 25, 30 };
			} else {
				offsets = new int[] { 0, 0, 0, 24 };
			}
			// Copies and centers in one call. For the large variant the six 22 by 13 boxes span
			// 0..47 by 0..43, so centerShapes moves them by ((70 - 47) / 2, (55 - 43) / 2) = (11,
			// 6).
			shapes = buildCenteredShapes(outline, offsets);
			break;
		}
		case 2:
		{
			int[] outline;
			if (!small) {
				// The hexagon's first vertex is (0, 3), so for each offset pair the copy is
				// shifted by that pair minus (0, 3). The pair (12, 3) moves it 12 right and 0
				// down; (0, 24) moves it 0 right and 21 down.
				outline = new int[] { 0, 3, 5, 0, 6, 0, 11, 3, 11, 9, 6, 12, 5, 12, 0, 9, 0, 3 };
			} else {
				outline = new int[] { 0, 4, 7, 0, 14, 4, 14, 12, 7, 16, 0, 12, 0, 4 };
			}
			int[] offsets;
			if (!small) {
				// The x values alternate between 12, 0 and 6, 18, so every second row of two
				// hexagons is shifted sideways.
				offsets = new int[] { 12, 3, 0, 3, 6, 14, 18, 14, 12, 24, 0, 24, 6, 35, 18, 35 };
			} else {
				offsets = new int[] { 15, 4, 0, 4, 7, 18, 22, 18 };
			}
			shapes = buildCenteredShapes(outline, offsets);
			break;
		}
		case 3:
		{
			int[] outline;
			if (!small) {
				outline = new int[] { 0, 2, 2, 0, 18, 0, 20, 2, 20, 12, 18, 14, 2, 14, 0, 12 };
			} else {
				outline = new int[] { 0, 2, 2, 0, 26, 0, 28, 2, 28, 17, 26, 19, 2, 19, 0, 17 };
			}
			int[] offsets;
			if (!small) {
				offsets = new int[] { 0, 2, 21, 2, 0, 25, 21, 25 };
			} else {
				offsets = new int[] { 0, 2, 31, 2 };
			}
			shapes = buildCenteredShapes(outline, offsets);
			// Runs after centering, so the whole group ends 5 units above the centered position,
			// or 8 units above it in the small variant.
			translateShapes(shapes, 0, small ? -8 : -5);
			break;
		}
		case 4:
			// Glyph 4 neither reads small nor calls centerShapes, so its three segments keep the
			// raw coordinates written here.
			shapes = new Shape[3];
			// With only two points the closed path is a single segment drawn out and back; it
			// outlines a horizontal line, not an area.
			shapes[0] = createClosedPath(new int[] { 3, 4, 66, 4 });
			shapes[1] = createClosedPath(new int[] { 20, 25, 66, 25 });
			shapes[2] = createClosedPath(new int[] { 20, 47, 66, 47 });
			break;
		case 5:
		{
			int[] outline;
			if (!small) {
				outline = new int[] { 0, 2, 2, 0, 53, 0, 55, 2, 55, 8, 53, 10, 2, 10, 0, 8 };
			} else {
				outline = new int[] { 1, 3, 3, 1, 55, 1, 57, 3, 57, 17, 55, 19, 3, 19, 1, 17 };
			}
			int[] offsets;
			if (!small) {
				offsets = new int[] { 0, 2, 0, 14, 0, 26, 0, 38 };
			} else {
				offsets = new int[] { 1, 3, 1, 26 };
			}
			shapes = buildCenteredShapes(outline, offsets);
			break;
		}
		case 6:
		{
			if (!small) {
				// A 55 by 6 bar with a narrower rounded tab above its left part; copying the pair
				// at four y offsets 11 apart gives the order bar, tab, bar, tab, and so on.
				Shape[] parts = { createRectangle(0, 3, 55, 9), createRoundRect(3, 0, 41, 7, 4) };
				// replicateShapesAt emits all parts for the first offset, then all parts for the
				// next, so the eight results alternate rectangle and rounded tab.
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 0, 11, 0, 22, 0, 33 });
				centerShapes(shapes);
				break;
			}
			// Small variant: the same bar-and-tab pair, larger, in two rows 22 apart.
			Shape[] parts = { createRectangle(0, 7, 58, 20), createRoundRect(3, 0, 44, 14, 4) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 0, 22 });
			centerShapes(shapes);
			break;
		}
		case 7:
		{
			if (!small) {
				// A 12 by 5 cap on top of a 12 by 9 body; four such pairs are placed 14 apart in a
				// row.
				Shape[] parts = { createRectangle(0, 0, 12, 5), createRectangle(0, 5, 12, 14) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				centerShapes(shapes);
				break;
			}
			// Small variant uses two larger pairs 31 apart instead of four.
			Shape[] parts = { createRectangle(0, 0, 27, 11), createRectangle(0, 11, 27, 32) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 31, 0 });
			centerShapes(shapes);
			break;
		}
		case 8:
		{
			// Glyph 8 has one layout for both values of small: two 27 by 3 bars side by side, 2
			// units apart.
			Shape[] bars = new Shape[2];
			bars[0] = createClosedPath(new int[] { 0, 0, 27, 0, 27, 3, 0, 3 });
			bars[1] = createClosedPath(new int[] { 29, 0, 56, 0, 56, 3, 29, 3 });
			// A 2 by 2 square template whose first vertex is (0, 1); the offsets below put copies
			// under each bar at y 1, 5, 10 and 15.
			int[] tick = { 0, 1, 2, 1, 2, 3, 0, 3 };
			int[] offsets = { 0, 1, 29, 1, 0, 5, 0, 10, 0, 15, 29, 5, 29, 10, 29, 15 };
			// buildShapes is called without centering so the ticks keep their place relative to
			// the bars; centering runs once on the combined ten shapes.
			shapes = concatShapes(bars, buildShapes(tick, offsets, false));
			centerShapes(shapes);
			break;
		}
		case 9:
		{
			if (!small) {
				// A tall 10 by 34 body with a small 4 by 3 square at its top-left corner; four
				// pairs are placed 15 apart.
				Shape[] parts = { createRectangle(2, 2, 12, 36), createRectangle(0, 0, 4, 3) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 15, 0, 30, 0, 45, 0 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two larger body-and-corner pairs 32 apart.
			Shape[] parts = { createRectangle(5, 6, 26, 40), createRectangle(0, 0, 9, 9) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 32, 0 });
			centerShapes(shapes);
			break;
		}
		case 10:
		{
			if (!small) {
				Shape[] parts = new Shape[3];
				parts[0] = createClosedPath(new int[] { 0, 1, 1, 0, 17, 0, 18, 1, 18, 13, 0, 13 });
				parts[1] = createRectangle(0, 13, 18, 19);
				// A full 360 degree OPEN arc traces a closed circle of diameter 6 whose box starts
				// at (14, 14). Wrapping it in GeneralPath is what lets translateShapes cast and
				// move it.
				Arc2D.Float circle = new Arc2D.Float(14.0F, 14.0F, 6.0F, 6.0F, 0.0F, 360.0F, Arc2D.OPEN);
				parts[2] = new GeneralPath(circle);
				// Four copies of the three parts in a 2 by 2 grid, 22 apart across and 24 apart
				// down, giving twelve shapes.
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 22, 0, 0, 24, 22, 24 });
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[3];
			// Small variant: the same three-part unit at a larger size, copied twice 31 apart.
			parts[0] = createClosedPath(new int[] { 0, 2, 2, 0, 24, 0, 26, 2, 26, 19, 0, 19 });
			parts[1] = createRectangle(0, 19, 26, 28);
			Arc2D.Float circle = new Arc2D.Float(19.0F, 21.0F, 10.0F, 10.0F, 0.0F, 360.0F, Arc2D.OPEN);
			parts[2] = new GeneralPath(circle);
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 31, 0 });
			centerShapes(shapes);
			break;
		}
		case 11:
		{
			if (!small) {
				// Both the template's first vertex and the first offset are (6, 3), so the first
				// bar stays put and the others step 8 down. buildShapes is told not to center
				// them.
				Shape[] bars = buildShapes(new int[] { 6, 3, 17, 3, 17, 11, 6, 11 }, new int[] { 6, 3, 6, 11, 6, 19, 6, 27 },
						false);
				// Copies the four-bar column three times, 19 apart, giving twelve bars ordered
				// column by column.
				Shape[] rows = replicateShapesAt(bars, new int[] { 0, 0, 19, 0, 38, 0 });
				Arc2D.Float circle = new Arc2D.Float(0.0F, 0.0F, 8.0F, 8.0F, 0.0F, 360.0F, Arc2D.OPEN);
				GeneralPath dot = new GeneralPath(circle);
				Shape[] dots = { dot };
				// The dot circle is copied to the same three column offsets and appended after all
				// twelve bars.
				shapes = concatShapes(rows, replicateShapesAt(dots, new int[] { 0, 0, 19, 0, 38, 0 }));
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[2];
			// Small variant: one rectangle from x 20 to 58 plus one 26 unit circle at the origin,
			// which overlaps the rectangle's left end.
			shapes[0] = createRectangle(20, 10, 58, 36);
			Arc2D.Float circle = new Arc2D.Float(0.0F, 0.0F, 26.0F, 26.0F, 0.0F, 360.0F, Arc2D.OPEN);
			shapes[1] = new GeneralPath(circle);
			centerShapes(shapes);
			break;
		}
		case 12:
		{
			// Glyph 12 ignores small and is not centered; its four parts are moved by (5, 2) at
			// the end instead.
			shapes = new Shape[4];
			int outerSize = 6;
			int arcSize = 4;
			int innerSize = 4;
			Arc2D.Float leftRing = new Arc2D.Float(0.0F, 0.0F, outerSize, outerSize, 0.0F, 360.0F, Arc2D.OPEN);
			shapes[0] = new GeneralPath(leftRing);
			// A CHORD arc starting at 30 degrees with a sweep of -240 degrees, that is clockwise,
			// closes its two ends with a straight chord. It forms a partly filled disc inside the
			// 6 unit left ring.
			Arc2D.Float leftArc = new Arc2D.Float(1.0F, 2.0F, arcSize, arcSize, 30.0F, -240.0F, Arc2D.CHORD);
			shapes[1] = new GeneralPath(leftArc);
			Arc2D.Float rightRing = new Arc2D.Float(30.0F, 0.0F, outerSize, outerSize, 0.0F, 360.0F, Arc2D.OPEN);
			shapes[2] = new GeneralPath(rightRing);
			// The right ring gets a full 4 unit disc inside it instead of a chord shape.
			Arc2D.Float rightDot = new Arc2D.Float(31.0F, 1.0F, innerSize, innerSize, 0.0F, 360.0F, Arc2D.OPEN);
			shapes[3] = new GeneralPath(rightDot);
			translateShapes(shapes, 5, 2);
			break;
		}
		case 13:
			// Each pair is a 12 unit CHORD half circle from 90 to 270 degrees and a PIE slice of a
			// 10 unit circle with a sweep of 45, 90 and 135 degrees; the last pair uses a 180
			// degree CHORD. The pairs step 11 to the right.
			shapes = new Shape[] {
					new GeneralPath(new Arc2D.Float(0.0F, 0.0F, 12.0F, 12.0F, 90.0F, 180.0F, Arc2D.CHORD)),
					new GeneralPath(new Arc2D.Float(1.0F, 1.0F, 10.0F, 10.0F, 90.0F, 45.0F, Arc2D.PIE)),
					new GeneralPath(new Arc2D.Float(11.0F, 0.0F, 12.0F, 12.0F, 90.0F, 180.0F, Arc2D.CHORD)),
					new GeneralPath(new Arc2D.Float(12.0F, 1.0F, 10.0F, 10.0F, 90.0F, 90.0F, Arc2D.PIE)),
					new GeneralPath(new Arc2D.Float(22.0F, 0.0F, 12.0F, 12.0F, 90.0F, 180.0F, Arc2D.CHORD)),
					new GeneralPath(new Arc2D.Float(23.0F, 1.0F, 10.0F, 10.0F, 90.0F, 135.0F, Arc2D.PIE)),
					new GeneralPath(new Arc2D.Float(33.0F, 0.0F, 12.0F, 12.0F, 90.0F, 180.0F, Arc2D.CHORD)),
					new GeneralPath(new Arc2D.Float(34.0F, 1.0F, 10.0F, 10.0F, 90.0F, 180.0F, Arc2D.CHORD)) };
			// Shifted by (16, 6) instead of centered, so the placement depends only on the literal
			// coordinates above.
			translateShapes(shapes, 16, 6);
			break;
		case 14:
		{
			if (!small) {
				// Four 13 by 16 boxes 14 apart, with a small triangle template placed at x 12, 26
				// and 40 so each triangle sits on the gap after a box.
				Shape box = createRectangle(0, 0, 13, 16);
				Shape[] boxes = { box };
				// The triangle's first vertex is (12, 13), the same as the first offset, so the
				// first copy stays in place and the next two move 14 and 28 right. Boxes come
				// first in the result, triangles after.
				shapes = concatShapes(replicateShapesAt(boxes, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 }),
						buildShapes(new int[] { 12, 13, 15, 14, 12, 15 }, new int[] { 12, 13, 26, 13, 40, 13 }, false));
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[3];
			int[] outline = { 0, 1, 1, 0, 28, 0, 29, 1, 29, 33, 28, 34, 1, 34, 0, 33 };
			int[] offsets = { 0, 1, 31, 1 };
			// Two 29 by 34 boxes with clipped corners, 31 apart; the arrow triangle is added as
			// the third element.
			Shape[] boxes = buildShapes(outline, offsets, false);
			// Elements are reused directly, not copied, so the boxes in boxes and in shapes are
			// the same path objects moved by centerShapes.
			shapes[0] = boxes[0];
			shapes[1] = boxes[1];
			shapes[2] = createClosedPath(new int[] { 28, 27, 32, 30, 28, 33 });
			centerShapes(shapes);
			break;
		}
		case 15:
		{
			int arc = 4;
			// Glyph 15 ignores small: three 18 by 43 rounded columns 20 apart. The cells array
			// follows them, with two rounded cells per column at y offsets 0 and 15.
			Shape column = createRoundRect(0, 0, 18, 43, arc);
			Shape[] columns = { column };
			Shape[] frames = replicateShapesAt(columns, new int[] { 0, 0, 20, 0, 40, 0 });
			Shape cell = createRoundRect(2, 13, 16, 26, arc);
			Shape[] cells = { cell };
			shapes = concatShapes(frames,
					replicateShapesAt(cells, new int[] { 0, 0, 0, 15, 20, 0, 20, 15, 40, 0, 40, 15 }));
			centerShapes(shapes);
			break;
		}
		case 16:
		{
			if (!small) {
				// Large variant: a 55 by 20 rounded frame, four rounded cells stepping 13 across,
				// and four legs below the frame.
				Shape frame = createRoundRect(0, 0, 55, 20, 6);
				Shape[] cells = { createRoundRect(2, 3, 14, 17, 4) };
				Shape[] cellRow = replicateShapesAt(cells, new int[] { 0, 0, 13, 0, 26, 0, 39, 0 });
				// The leg template starts at (2, 20), the same as the first offset, so copies land
				// at x 2, 15, 28 and 41 with no shift in y.
				Shape[] legs = buildShapes(new int[] { 2, 20, 14, 20, 14, 43, 13, 44, 3, 44, 2, 43 },
						new int[] { 2, 20, 15, 20, 28, 20, 41, 20 }, false);
				// The order is frame first, then the four cells, then the four legs.
				shapes = concatShapes(concatShapes(new Shape[] { frame }, cellRow), legs);
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[5];
			// Small variant: a wider frame holding two cells and two legs.
			shapes[0] = createRoundRect(0, 0, 59, 20, 6);
			shapes[1] = createRoundRect(2, 3, 28, 17, 4);
			shapes[2] = createRoundRect(31, 3, 57, 17, 4);
			int[] leg = { 2, 20, 28, 20, 28, 43, 27, 44, 3, 44, 2, 43 };
			shapes[3] = createClosedPath(leg);
			// Builds the second leg directly from the same point list, shifted 29 right, instead
			// of copying the first path.
			shapes[4] = createShape(leg, 29, 0, true);
			centerShapes(shapes);
			break;
		}
		case 17:
			if (!small) {
				// Four tall rounded cards 14 apart, each with a 12 unit circle near its top, plus
				// one double-headed arrow across all cards.
				Shape[] cards = { createRoundRect(0, 0, 13, 44, 4) };
				Shape[] cardRow = replicateShapesAt(cards, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				// circles holds a raw Arc2D; replicateShapesAt turns each copy into a GeneralPath,
				// which is what lets centerShapes translate them later.
				Shape[] circles = { new Arc2D.Float(1.0F, 3.0F, 12.0F, 12.0F, 0.0F, 360.0F, Arc2D.OPEN) };
				Shape[] circleRow = replicateShapesAt(circles, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				// A horizontal arrow with heads at both ends: the points go along the upper edge
				// to the right head, then back along the lower edge to the left head.
				Shape arrow = createClosedPath(
						new int[] { 2, 39, 6, 35, 6, 37, 49, 37, 49, 35, 53, 39, 49, 43, 49, 41, 6, 41, 6, 43 });
				shapes = concatShapes(concatShapes(cardRow, circleRow), new Shape[] { arrow });
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[5];
			// Small variant: two wider cards with one 16 unit circle each and a longer two-headed
			// arrow.
			shapes[0] = createRoundRect(0, 0, 28, 44, 6);
			shapes[1] = createRoundRect(30, 0, 58, 44, 6);
			shapes[2] = new GeneralPath(new Arc2D.Float(6.0F, 4.0F, 16.0F, 16.0F, 0.0F, 360.0F, Arc2D.OPEN));
			shapes[3] = new GeneralPath(new Arc2D.Float(36.0F, 4.0F, 16.0F, 16.0F, 0.0F, 360.0F, Arc2D.OPEN));
			shapes[4] = createClosedPath(
					new int[] { 1, 38, 5, 34, 5, 36, 51, 36, 51, 34, 55, 38, 51, 41, 51, 39, 5, 39, 5, 41 });
			centerShapes(shapes);
			break;
		case 18:
			if (!small) {
				// The same four offsets, 10 apart down, are used for the long bars and the small
				// squares, so each 6 by 8 square overlaps the left end of its bar.
				int[] offsets = { 0, 0, 0, 10, 0, 20, 0, 30 };
				// replicateShape copies one shape per offset pair; all bars come before all
				// squares in the result.
				shapes = concatShapes(replicateShape(createRectangle(1, 1, 27, 9), offsets),
						replicateShape(createRectangle(0, 0, 6, 8), offsets));
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[4];
			// Small variant: two bars and two squares, written out directly instead of copied.
			shapes[0] = createRectangle(3, 3, 58, 20);
			shapes[1] = createRectangle(3, 24, 58, 42);
			shapes[2] = createRectangle(0, 0, 13, 18);
			shapes[3] = createRectangle(0, 22, 13, 40);
			centerShapes(shapes);
			break;
		case 19:
		{
			if (!small) {
				// Four 55 by 10 rounded bars 11 apart, each with a smaller rounded block inset at
				// its left end; bars come first, then blocks.
				int[] offsets = { 0, 0, 0, 11, 0, 22, 0, 33 };
				shapes = concatShapes(replicateShape(createRoundRect(0, 0, 55, 10, 4), offsets),
						replicateShape(createRoundRect(1, 1, 12, 9, 4), offsets));
				centerShapes(shapes);
				break;
			}
			// Small variant: two rows 23 apart with larger bars and blocks.
			int[] offsets = { 0, 0, 0, 23 };
			shapes = concatShapes(replicateShape(createRoundRect(0, 0, 58, 21, 4), offsets),
					replicateShape(createRoundRect(2, 2, 14, 19, 4), offsets));
			centerShapes(shapes);
			break;
		}
		case 20:
			if (!small) {
				// Two groups are each centered on their own inside buildCenteredShapes and then
				// interleaved. Both span 33 by 44 (the squares at x 0..10 and 23..33, the wide
				// bars at x 0..33), so both move by (18, 5) and stay interlocked.
				Shape[] smallPieces = buildCenteredShapes(new int[] { 0, 0, 10, 0, 10, 10, 0, 10 },
						new int[] { 0, 0, 23, 11, 0, 23, 23, 34 });
				// The wide bar's first vertex is (11, 0), so the offset (0, 11) moves it 11 left
				// and 11 down, and (11, 23) moves it 23 down only.
				Shape[] wide = buildCenteredShapes(new int[] { 11, 0, 33, 0, 33, 10, 11, 10 },
						new int[] { 11, 0, 0, 11, 11, 23, 0, 34 });
				shapes = new Shape[8];
				// Takes one element from each group in turn, so every row lists its left piece
				// before its right piece.
				shapes[0] = smallPieces[0];
				shapes[1] = wide[0];
				shapes[2] = wide[1];
				shapes[3] = smallPieces[1];
				shapes[4] = smallPieces[2];
				shapes[5] = wide[2];
				shapes[6] = wide[3];
				shapes[7] = smallPieces[3];
				// Runs again on the merged array; because both groups already shared one box, this
				// call finds the group centered and shifts by zero.
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[4];
			// Small variant: four rectangles in two rows of two with different widths, written out
			// directly.
			shapes[0] = createRectangle(0, 0, 18, 17);
			shapes[1] = createRectangle(20, 0, 58, 17);
			shapes[2] = createRectangle(0, 20, 39, 38);
			shapes[3] = createRectangle(41, 20, 58, 38);
			centerShapes(shapes);
			break;
		case 21:
		{
			if (!small) {
				Shape[] parts = new Shape[2];
				// A five-point tag that starts at (5, 5) with its left end meeting a 10 unit
				// circle; four tag-and-circle pairs are stacked 12 apart.
				parts[0] = createClosedPath(new int[] { 5, 5, 9, 0, 41, 0, 41, 10, 10, 10 });
				parts[1] = new GeneralPath(new Arc2D.Float(0.0F, 0.0F, 10.0F, 10.0F, 0.0F, 360.0F, Arc2D.OPEN));
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 0, 12, 0, 24, 0, 36 });
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[2];
			// Small variant: the same tag and circle at double size, in two rows 25 apart.
			parts[0] = createClosedPath(new int[] { 10, 10, 20, 0, 48, 0, 48, 20, 20, 20 });
			parts[1] = new GeneralPath(new Arc2D.Float(0.0F, 0.0F, 20.0F, 20.0F, 0.0F, 360.0F, Arc2D.OPEN));
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 0, 25 });
			centerShapes(shapes);
			break;
		}
		case 22:
		{
			// Glyph 22 ignores small: a 53 by 10 header bar with three rows below it, each row
			// being a short rounded cell and a long one.
			Shape[] header = { createRoundRect(0, 0, 53, 10, 4) };
			Shape[] row = { createRoundRect(0, 12, 9, 22, 4), createRoundRect(10, 12, 53, 22, 4) };
			// The row pair already starts at y 12, so the offsets 0, 11 and 22 put the rows at y
			// 12, 23 and 34 under the header.
			shapes = concatShapes(header, replicateShapesAt(row, new int[] { 0, 0, 0, 11, 0, 22 }));
			centerShapes(shapes);
			break;
		}
		case 23:
		{
			if (!small) {
				// Each row is a long bar from x 20 to 55 and a taller block from 0 to 20 that
				// covers its left end; four rows are stacked 11 apart.
				Shape[] row = { createRoundRect(20, 1, 55, 10, 4), createRoundRect(0, 0, 20, 11, 4) };
				shapes = replicateShapesAt(row, new int[] { 0, 0, 0, 11, 0, 22, 0, 33 });
				centerShapes(shapes);
				break;
			}
			// Small variant: the long part is a closed path with clipped right corners instead of
			// a rounded rectangle.
			Shape[] row = { createClosedPath(new int[] { 21, 2, 57, 2, 58, 3, 58, 18, 57, 19, 21, 19 }),
					createRoundRect(0, 0, 21, 21, 6) };
			shapes = replicateShapesAt(row, new int[] { 0, 0, 0, 23 });
			centerShapes(shapes);
			break;
		}
		case 24:
		{
			if (!small) {
				Shape[] row = new Shape[2];
				// A notched block whose top dips to a point at x 4..5 and whose bottom sticks out
				// to a point, followed by a bar starting at its right edge; four such rows 11
				// apart.
				row[0] = createClosedPath(new int[] { 0, 0, 4, 4, 5, 4, 9, 0, 9, 8, 5, 12, 4, 12, 0, 8 });
				row[1] = createClosedPath(new int[] { 9, 0, 54, 0, 55, 1, 55, 7, 54, 8, 9, 8 });
				shapes = replicateShapesAt(row, new int[] { 0, 0, 0, 11, 0, 22, 0, 33 });
				centerShapes(shapes);
				break;
			}
			Shape[] row = new Shape[2];
			row[0] = createClosedPath(new int[] { 0, 0, 11, 11, 12, 11, 23, 0, 23, 32, 12, 43, 11, 43, 0, 32 });
			row[1] = createClosedPath(
					new int[] { 23, 0, 53, 0, 55, 1, 56, 1, 57, 2, 57, 3, 58, 4, 58, 28, 57, 30, 56, 31, 54, 32, 23, 32 });
			// The small variant has a single row, so the two parts are used directly without
			// copying.
			shapes = row;
			centerShapes(shapes);
			break;
		}
		case 25:
		{
			// Glyph 25 ignores small: a five-point tab template that is copied seven times 7 apart
			// to make a row.
			int[] tab = { 0, 0, 5, 0, 11, 5, 5, 9, 0, 9 };
			int[] tabOffsets = { 0, 0, 7, 0, 14, 0, 21, 0, 28, 0, 35, 0, 42, 0 };
			// buildShapes without centering keeps the tabs at their offsets; the first tab stays
			// at the origin because both the template's first vertex and the first offset are (0,
			// 0).
			Shape[] tabs = buildShapes(tab, tabOffsets, false);
			// The row of seven tabs is copied to y 0, 15 and 30, giving 21 tabs, then three 50 by
			// 7 bars are added at the end.
			shapes = concatShapes(replicateShapesAt(tabs, new int[] { 0, 0, 0, 15, 0, 30 }), new Shape[] {
					createRectangle(0, 1, 50, 8), createRectangle(0, 16, 50, 23), createRectangle(0, 31, 50, 38) });
			centerShapes(shapes);
			break;
		}
		case 26:
		{
			if (!small) {
				Shape[] row = new Shape[2];
				// Each row is an arrow-shaped bar from x 22 with a point at x 55, and a 22 by 10
				// rounded block on its left; four rows at y 0, 11, 23 and 34.
				row[0] = createClosedPath(new int[] { 22, 1, 50, 1, 50, 0, 55, 5, 50, 10, 50, 9, 22, 9 });
				row[1] = createRoundRect(0, 0, 22, 10, 4);
				shapes = replicateShapesAt(row, new int[] { 0, 0, 0, 11, 0, 23, 0, 34 });
				centerShapes(shapes);
				break;
			}
			Shape[] row = new Shape[2];
			// Small variant: one larger arrow row and block, copied twice 23 apart.
			row[0] = createClosedPath(new int[] { 23, 3, 47, 3, 47, 0, 58, 11, 47, 21, 47, 18, 23, 18 });
			row[1] = createRoundRect(0, 0, 23, 21, 6);
			shapes = replicateShapesAt(row, new int[] { 0, 0, 0, 23 });
			centerShapes(shapes);
			break;
		}
		case 27:
		{
			if (!small) {
				// Glyph 27 centers twice. The four 13 wide trapezoids span 0..55 by 0..44, so the
				// first centering moves them by (7, 5). The second call finds the box at x 7,
				// where (70 - 55) / 2 = 7, and shifts by zero.
				shapes = buildCenteredShapes(new int[] { 0, 0, 13, 9, 13, 35, 0, 44 },
						new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				centerShapes(shapes);
				break;
			}
			Shape[] panels = new Shape[2];
			// Small variant: two wider trapezoids written out directly; the second starts at x 30.
			panels[0] = createClosedPath(new int[] { 0, 0, 28, 9, 28, 35, 0, 44 });
			panels[1] = createClosedPath(new int[] { 30, 0, 58, 9, 58, 35, 30, 44 });
			shapes = panels;
			centerShapes(shapes);
			break;
		}
		case 28:
			if (!small) {
				// Four 12 wide bars whose top steps down 0, 4, 7 and 11 while all end at y 30, so
				// their heights fall from left to right.
				shapes = new Shape[] { createRectangle(0, 0, 12, 30), createRectangle(13, 4, 25, 30),
						createRectangle(26, 7, 38, 30), createRectangle(39, 11, 51, 30) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two bars, the second 5 shorter.
			shapes = new Shape[] { createRectangle(0, 0, 17, 44), createRectangle(19, 5, 36, 44) };
			centerShapes(shapes);
			break;
		case 29:
			if (!small) {
				// A top bar and a bottom strip spanning 54 units, with four columns between them.
				Shape[] top = { createRectangle(0, 0, 54, 12) };
				Shape column = createRectangle(0, 13, 14, 41);
				// The column x offsets are 0, 14, 28 and 41, so the last step is 13 instead of 14.
				// The top bar comes first, then the four columns, then the bottom strip.
				shapes = concatShapes(concatShapes(top, replicateShape(column, new int[] { 0, 0, 14, 0, 28, 0, 41, 0 })),
						new Shape[] { createRectangle(0, 41, 54, 43) });
				centerShapes(shapes);
				break;
			}
			// Small variant: two wide columns between the top bar and the bottom strip.
			shapes = new Shape[] { createRectangle(0, 0, 57, 12), createRectangle(0, 13, 29, 41),
					createRectangle(29, 13, 58, 41), createRectangle(0, 41, 57, 43) };
			centerShapes(shapes);
			break;
		case 30:
		{
			if (!small) {
				// Two base rectangles overlap at y 40..44: the second is the lower half of the
				// first.
				Shape[] base = { createRectangle(0, 36, 55, 44), createRectangle(0, 40, 55, 44) };
				Shape[] tray = new Shape[2];
				// The tray edge is a 55 by 8 bar with a small downward notch in the middle of its
				// lower edge, shaped by the points around x 24..31.
				tray[0] = createClosedPath(
						new int[] { 0, 0, 55, 0, 55, 8, 29, 8, 29, 9, 31, 9, 28, 12, 27, 12, 24, 9, 26, 9, 26, 8, 0, 8 });
				tray[1] = createRectangle(0, 4, 55, 8);
				// The tray pair is copied to y 0, 12 and 24, and the base pair is appended last.
				shapes = concatShapes(replicateShapesAt(tray, new int[] { 0, 0, 0, 12, 0, 24 }), base);
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[4];
			// Small variant: one larger base pair and one larger tray with a wider notch, written
			// out directly.
			parts[0] = createRectangle(0, 27, 58, 43);
			parts[1] = createRectangle(0, 35, 58, 43);
			parts[2] = createClosedPath(
					new int[] { 0, 0, 58, 0, 58, 17, 32, 17, 32, 20, 36, 20, 29, 27, 22, 20, 26, 20, 26, 17, 0, 17 });
			parts[3] = createRectangle(0, 9, 58, 17);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 31:
		{
			if (!small) {
				Shape[] parts = new Shape[5];
				// An open path (close is false) that runs down the left side through ten points,
				// bending inward at the middle, next to four bars.
				parts[0] = createShape(new int[] { 0, 0, 2, 2, 6, 10, 7, 11, 9, 20, 9, 21, 7, 31, 6, 32, 2, 40, 0, 42 },
						0, 0, false);
				parts[1] = createRectangle(2, 2, 53, 9);
				parts[2] = createRectangle(9, 13, 53, 19);
				parts[3] = createRectangle(9, 23, 53, 29);
				parts[4] = createRectangle(2, 33, 53, 40);
				GeneralPath dot = new GeneralPath(new Arc2D.Float(0.0F, 2.0F, 8.0F, 8.0F, 0.0F, 360.0F, Arc2D.OPEN));
				// The 8 unit dot is placed at x offsets 0, 4, 4 and 0, so the two middle dots sit
				// further right, over the bars that start at x 9.
				shapes = concatShapes(parts, replicateShape(dot, new int[] { 0, 0, 4, 10, 4, 20, 0, 30 }));
				centerShapes(shapes);
				break;
			}
			// Small variant: a shorter open bracket, two wider bars and two 16 unit dots 18 apart.
			Shape[] parts = { createShape(new int[] { 1, 1, 9, 10, 9, 34, 1, 41 }, 0, 0, false),
					createRectangle(8, 5, 58, 18), createRectangle(8, 24, 58, 37) };
			GeneralPath dot = new GeneralPath(new Arc2D.Float(0.0F, 4.0F, 16.0F, 16.0F, 0.0F, 360.0F, Arc2D.OPEN));
			shapes = concatShapes(parts, replicateShape(dot, new int[] { 0, 0, 0, 18 }));
			centerShapes(shapes);
			break;
		}
		case 32:
		{
			Shape[] parts = new Shape[4];
			// Glyph 32 ignores small: a triangle 44 wide and 43 tall with three rounded bars
			// starting at its apex x of 22.
			parts[0] = createClosedPath(new int[] { 0, 43, 22, 0, 44, 43 });
			parts[1] = createRoundRect(22, 3, 50, 14, 4);
			parts[2] = createRoundRect(22, 16, 50, 26, 4);
			parts[3] = createRoundRect(22, 28, 50, 38, 4);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 33:
		{
			// The only difference between the variants is the width of the three bars, 38 or 40.
			int barWidth = !small ? 38 : 40;
			// Three nested circles of 36, 24 and 12 units, each lower and smaller, and three bars
			// starting at x 18. The bars all end at y 36, 35 and 33, so they overlap each other.
			shapes = new Shape[] { createCircle(0.0F, 0.0F, 36.0F), createCircle(6.0F, 11.0F, 24.0F),
					createCircle(12.0F, 21.0F, 12.0F), createRectangle(18, 0, barWidth + 18, 36),
					createRectangle(18, 11, barWidth + 18, 35), createRectangle(18, 21, barWidth + 18, 33) };
			centerShapes(shapes);
			break;
		}
		case 34:
		{
			if (!small) {
				// A rounded block, an open two-point segment, then a second rounded block that
				// starts 2 units further right; four such sets are placed 14 apart.
				Shape[] parts = { createRoundRect(0, 0, 12, 6, 2), createShape(new int[] { 1, 6, 1, 10 }, 0, 0, false),
						createRoundRect(2, 8, 12, 14, 2) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				centerShapes(shapes);
				break;
			}
			// Small variant: the connector is an open three-point path, and two sets are placed 32
			// apart.
			Shape[] parts = { createRoundRect(0, 0, 26, 13, 4), createShape(new int[] { 2, 13, 2, 23, 4, 23 }, 0, 0, false),
					createRoundRect(5, 17, 26, 30, 4) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 32, 0 });
			centerShapes(shapes);
			break;
		}
		case 35:
		{
			// Glyph 35 ignores small: a 24 unit circle with a 4 unit and a 2 unit circle near its
			// left edge, copied twice 22 apart in y.
			Shape[] parts = { createCircle(0.0F, 0.0F, 24.0F), createCircle(1.0F, 1.0F, 4.0F),
					createCircle(3.0F, 11.0F, 2.0F) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 0, 22 });
			centerShapes(shapes);
			break;
		}
		case 36:
			if (!small) {
				// Three rows of two rounded cells at y offsets 0, 11 and 22, placed below a
				// full-width header bar that comes first in the result.
				Shape[] row = { createRoundRect(0, 11, 26, 22, 4), createRoundRect(29, 11, 55, 22, 4) };
				Shape[] rows = replicateShapesAt(row, new int[] { 0, 0, 0, 11, 0, 22 });
				shapes = concatShapes(new Shape[] { createRoundRect(0, 0, 55, 10, 4) }, rows);
				centerShapes(shapes);
				break;
			}
			// Small variant: one header bar and one row of two cells, written out directly.
			shapes = new Shape[] { createRoundRect(0, 0, 58, 21, 6), createRoundRect(0, 23, 28, 44, 6),
					createRoundRect(30, 23, 58, 44, 6) };
			centerShapes(shapes);
			break;
		case 37:
			if (!small) {
				// A 11 by 6 block and a 2 by 2 square to its right, copied three times 15 apart,
				// then a final block at x 45 with no square after it.
				Shape[] parts = { createRectangle(0, 0, 11, 6), createRectangle(12, 2, 14, 4) };
				shapes = concatShapes(replicateShapesAt(parts, new int[] { 0, 0, 15, 0, 30, 0 }),
						new Shape[] { createRectangle(45, 0, 56, 6) });
				centerShapes(shapes);
				break;
			}
			// Small variant: two rounded blocks with a right-pointing arrow between them.
			shapes = new Shape[] { createRoundRect(0, 0, 24, 14, 4),
					createClosedPath(new int[] { 26, 5, 28, 5, 28, 3, 32, 7, 28, 11, 28, 9, 26, 9 }),
					createRoundRect(34, 0, 58, 14, 4) };
			centerShapes(shapes);
			break;
		case 38:
		{
			if (!small) {
				Shape[] parts = new Shape[2];
				// An L-shaped step template: a 13 unit top edge at y 11 to 13 and a 2 wide upright
				// down to y 20.
				int[] step = { 0, 11, 13, 11, 13, 13, 2, 13, 2, 20, 0, 20 };
				parts[0] = createClosedPath(step);
				// A small triangle at the step's upper right corner.
				parts[1] = createClosedPath(new int[] { 13, 7, 13, 9, 11, 9 });
				// Each copy moves 14 right and 5 up, so three steps climb to the right. A fourth
				// step built directly at (42, -15) follows, without a triangle.
				shapes = concatShapes(replicateShapesAt(parts, new int[] { 0, 0, 14, -5, 28, -10 }),
						new Shape[] { createShape(step, 42, -15, true) });
				centerShapes(shapes);
				break;
			}
			// Small variant: the step is larger and used twice, once 7 units down at x 0 and once
			// 31 units right, with one triangle between them.
			int[] step = { 0, 0, 28, 0, 28, 3, 3, 3, 3, 17, 0, 17 };
			Shape[] parts = new Shape[3];
			parts[0] = createShape(step, 0, 7, true);
			parts[1] = createClosedPath(new int[] { 28, 0, 28, 5, 23, 5 });
			parts[2] = createShape(step, 31, 0, true);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 39:
			if (!small) {
				// An L-shaped arrow under a rounded block; three sets go down a diagonal at 11
				// unit steps, then a last rounded block is added at (33, 33).
				Shape[] parts = {
						createClosedPath(new int[] { 1, 10, 4, 10, 4, 16, 8, 16, 8, 14, 11, 17, 8, 20, 8, 18, 1, 18 }),
						createRoundRect(0, 0, 14, 10, 4) };
				shapes = concatShapes(replicateShapesAt(parts, new int[] { 0, 0, 11, 11, 22, 22 }),
						new Shape[] { createRoundRect(33, 33, 47, 43, 4) });
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[] {
					createClosedPath(new int[] { 4, 21, 10, 21, 10, 31, 18, 31, 18, 29, 24, 34, 18, 39, 18, 37, 4, 37 }),
					createRoundRect(0, 0, 30, 21, 6), createRoundRect(25, 23, 54, 44, 6) };
			centerShapes(shapes);
			break;
		case 40:
		{
			if (!small) {
				// Two overlapping blocks and a small square on their right, copied three times 15
				// apart, then a final pair of blocks at x 45 with no square.
				Shape[] parts = { createRectangle(0, 0, 9, 6), createRectangle(11, 1, 13, 3),
						createRectangle(2, 4, 11, 12) };
				shapes = concatShapes(replicateShapesAt(parts, new int[] { 0, 0, 15, 0, 30, 0 }),
						new Shape[] { createRectangle(45, 0, 54, 6), createRectangle(47, 4, 56, 12) });
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[5];
			// Negative y values are allowed because centerShapes later moves the group by its
			// bounding box.
			parts[0] = createRoundRect(0, -1, 21, 13, 4);
			// Small variant: a right-pointing arrow sits between the first block pair and the
			// second.
			parts[1] = createClosedPath(new int[] { 23, 2, 27, 2, 27, 0, 31, 4, 27, 8, 27, 6, 23, 6 });
			parts[2] = createRoundRect(4, 9, 25, 26, 4);
			parts[3] = createRoundRect(33, -1, 54, 13, 4);
			parts[4] = createRoundRect(38, 9, 58, 26, 4);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 41:
			if (!small) {
				// Same layout as glyph 40 but with rounded blocks; the last pair at x 45 again has
				// no connector square.
				Shape[] parts = { createRoundRect(0, 0, 9, 10, 4), createRectangle(11, 3, 13, 5),
						createRoundRect(2, 6, 11, 16, 4) };
				shapes = concatShapes(replicateShapesAt(parts, new int[] { 0, 0, 15, 0, 30, 0 }),
						new Shape[] { createRoundRect(45, 0, 54, 10, 4), createRoundRect(47, 6, 56, 16, 4) });
				centerShapes(shapes);
				break;
			}
			// Small variant: rounded blocks in two overlapping pairs with a small arrow between
			// them.
			shapes = new Shape[] { createRoundRect(0, 0, 22, 21, 4),
					createClosedPath(new int[] { 26, 8, 28, 8, 28, 7, 30, 10, 28, 12, 28, 11, 26, 11 }),
					createRoundRect(4, 13, 25, 34, 4), createRoundRect(33, 0, 55, 21, 4),
					createRoundRect(37, 13, 58, 34, 4) };
			centerShapes(shapes);
			break;
		case 42:
			if (!small) {
				// Each half is a rounded block with a smaller rounded block overlapping one edge,
				// plus a 120 degree OPEN arc.
				Shape[] leftParts = { createRoundRect(0, 5, 12, 15, 4), createRoundRect(3, 13, 13, 17, 4) };
				Shape[] rightParts = { createRoundRect(14, 5, 26, 15, 4), createRoundRect(17, 3, 27, 7, 4) };
				GeneralPath leftArc = new GeneralPath(
						new Arc2D.Float(7.0F, 7.0F, 12.0F, 12.0F, 210.0F, 120.0F, Arc2D.OPEN));
				GeneralPath rightArc = new GeneralPath(
						new Arc2D.Float(22.0F, 0.0F, 12.0F, 12.0F, 30.0F, 120.0F, Arc2D.OPEN));
				// The arc is put before the blocks in each half.
				Shape[] left = concatShapes(new Shape[] { leftArc }, leftParts);
				Shape[] right = concatShapes(new Shape[] { rightArc }, rightParts);
				// leftCopy repeats the left half, arc included, 28 units right, but rightCopy
				// repeats only rightParts, so the second right half has no arc.
				Shape[] leftCopy = replicateShapesAt(left, new int[] { 28, 0 });
				Shape[] rightCopy = replicateShapesAt(rightParts, new int[] { 28, 0 });
				// Order: left half, right half, copy of left half, copy of the right blocks.
				shapes = concatShapes(concatShapes(left, right), concatShapes(leftCopy, rightCopy));
				centerShapes(shapes);
				break;
			}
			// Small variant: one arc and four rounded blocks, written out directly.
			shapes = new Shape[] {
					new GeneralPath(new Arc2D.Float(16.0F, 14.0F, 22.0F, 22.0F, 210.0F, 120.0F, Arc2D.OPEN)),
					createRoundRect(0, 5, 25, 25, 4), createRoundRect(6, 21, 28, 30, 4),
					createRoundRect(31, 5, 56, 25, 4), createRoundRect(36, 0, 58, 9, 4) };
			centerShapes(shapes);
			break;
		case 43:
		{
			if (!small) {
				// A rounded card used as a template for four copies 14 apart.
				Shape card = createRoundRect(0, 13, 12, 31, 4);
				Shape[] cards = replicateShape(card, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				Shape[] arrow = new Shape[1];
				// A wide right-pointing arrow 51 long and 43 tall that overlaps the cards; it is
				// placed first in the result so the cards follow it.
				arrow[0] = createClosedPath(new int[] { 4, 11, 29, 11, 29, 0, 51, 21, 29, 43, 29, 33, 4, 33 });
				shapes = concatShapes(arrow, cards);
				centerShapes(shapes);
				break;
			}
			// Small variant: a larger card copied twice 21 apart, with the arrow starting at x 0.
			Shape card = createRoundRect(6, 13, 24, 31, 6);
			Shape[] cards = replicateShape(card, new int[] { 0, 0, 21, 0 });
			Shape[] arrow = new Shape[1];
			arrow[0] = createClosedPath(new int[] { 0, 11, 28, 11, 28, 0, 50, 22, 28, 44, 28, 33, 0, 33 });
			shapes = concatShapes(arrow, cards);
			centerShapes(shapes);
			break;
		}
		case 44:
		{
			if (!small) {
				Shape[] parts = new Shape[6];
				// Three sets, each an arrow pointing right to x 55 and a block below it; each set
				// starts 17 further right and a little lower than the one before.
				parts[0] = createClosedPath(new int[] { 0, 2, 51, 2, 51, 0, 55, 4, 51, 8, 51, 6, 0, 6 });
				parts[1] = createRectangle(0, 6, 17, 21);
				parts[2] = createClosedPath(new int[] { 17, 4, 51, 4, 51, 2, 55, 6, 51, 9, 51, 8, 17, 8 });
				parts[3] = createRectangle(17, 8, 34, 24);
				parts[4] = createClosedPath(new int[] { 34, 7, 51, 7, 51, 5, 55, 9, 51, 13, 51, 11, 34, 11 });
				parts[5] = createRectangle(34, 11, 51, 26);
				shapes = parts;
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[4];
			// Small variant: two arrow-and-block sets spanning to x 58.
			parts[0] = createClosedPath(new int[] { 0, 2, 54, 2, 54, 0, 58, 4, 54, 7, 54, 6, 0, 6 });
			parts[1] = createRectangle(0, 6, 27, 25);
			parts[2] = createClosedPath(new int[] { 27, 5, 54, 5, 54, 3, 58, 7, 54, 11, 54, 9, 27, 9 });
			parts[3] = createRectangle(27, 9, 54, 28);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 45:
		{
			Shape[] parts = new Shape[1];
			Shape arrow;
			if (!small) {
				// A single right-pointing arrow with a shaft 22 tall and a head 44 tall; the small
				// variant uses slightly different proportions.
				arrow = createClosedPath(new int[] { 0, 11, 33, 11, 33, 0, 55, 22, 33, 44, 33, 33, 0, 33 });
			} else {
				arrow = createClosedPath(new int[] { 0, 11, 37, 11, 37, 0, 58, 21, 37, 42, 37, 31, 0, 31 });
			}
			parts[0] = arrow;
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 46:
		{
			if (!small) {
				Shape[] parts = new Shape[2];
				// A small right-pointing arrow with a 6 unit circle at its tail; four pairs are
				// placed 14 apart.
				parts[0] = createClosedPath(new int[] { 3, 1, 8, 1, 8, 0, 13, 5, 8, 10, 8, 9, 3, 9 });
				parts[1] = createCircle(0.0F, 2.0F, 6.0F);
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[2];
			// Small variant: a larger arrow and a 12 unit circle, two pairs 30 apart.
			parts[0] = createClosedPath(new int[] { 6, 3, 18, 3, 18, 0, 28, 10, 18, 20, 18, 17, 6, 17 });
			parts[1] = createCircle(0.0F, 4.0F, 12.0F);
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 30, 0 });
			centerShapes(shapes);
			break;
		}
		case 47:
		{
			// Glyph 47 ignores small. Both circles are centered at (7, 7): the outer one spans
			// 0..14 and the inner one 3..11.
			GeneralPath outer = createCircle(0.0F, 0.0F, 14.0F);
			GeneralPath inner = createCircle(3.0F, 3.0F, 8.0F);
			Area area = new Area(outer);
			// Removing the inner disc from the outer one leaves a ring 3 units thick; converting
			// the Area back to GeneralPath keeps it usable by translateShapes.
			area.subtract(new Area(inner));
			GeneralPath ring = new GeneralPath(area);
			// Each pair is the ring and a 6 unit dot to its right; two pairs are placed 22 apart.
			Shape[] parts = { ring, createCircle(15.0F, 4.0F, 6.0F) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 22, 0 });
			centerShapes(shapes);
			break;
		}
		case 48:
		{
			if (!small) {
				Shape[] parts = new Shape[5];
				// A band with an arrow point at x 54 and a notch at its left end at (4, 9), with
				// four 4 unit dots along it.
				parts[0] = createClosedPath(new int[] { 0, 4, 46, 4, 46, 0, 54, 9, 46, 17, 46, 13, 0, 13, 4, 9 });
				parts[1] = createCircle(4.0F, 7.0F, 4.0F);
				parts[2] = createCircle(16.0F, 7.0F, 4.0F);
				parts[3] = createCircle(29.0F, 7.0F, 4.0F);
				parts[4] = createCircle(41.0F, 7.0F, 4.0F);
				shapes = parts;
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[3];
			// Small variant: a slightly longer band with two dots.
			parts[0] = createClosedPath(new int[] { 0, 4, 49, 4, 49, 0, 57, 9, 49, 17, 49, 13, 0, 13, 4, 9 });
			parts[1] = createCircle(11.0F, 7.0F, 4.0F);
			parts[2] = createCircle(38.0F, 7.0F, 4.0F);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 49:
		{
			if (!small) {
				// A six-point chevron: flat left notch at (3, 3), point at (15, 3). Copies at x 0,
				// 13, 28 and 41, so the gaps alternate.
				Shape chevron = createClosedPath(new int[] { 0, 0, 12, 0, 15, 3, 12, 6, 0, 6, 3, 3 });
				shapes = replicateShape(chevron, new int[] { 0, 0, 13, 0, 28, 0, 41, 0 });
				centerShapes(shapes);
				break;
			}
			// Small variant: a larger chevron copied twice 28 apart.
			Shape chevron = createClosedPath(new int[] { 0, 0, 25, 0, 31, 6, 25, 12, 0, 12, 6, 6 });
			shapes = replicateShape(chevron, new int[] { 0, 0, 28, 0 });
			centerShapes(shapes);
			break;
		}
		case 50:
		{
			if (!small) {
				// The chevron starts at x 13 and is copied to x offsets 0, 13 and 26, so the three
				// copies start at x 13, 26 and 39.
				Shape chevron = createClosedPath(new int[] { 13, 0, 26, 0, 29, 3, 26, 6, 13, 6, 16, 3 });
				Shape[] chevrons = replicateShape(chevron, new int[] { 0, 0, 13, 0, 26, 0 });
				Shape[] first = new Shape[1];
				// The first piece has a flat left edge and no notch, and is placed before the
				// chevrons.
				first[0] = createClosedPath(new int[] { 0, 0, 13, 0, 16, 3, 13, 6, 0, 6 });
				shapes = concatShapes(first, chevrons);
				centerShapes(shapes);
				break;
			}
			Shape[] parts = new Shape[2];
			// Small variant: one flat-backed piece and one notched chevron that starts where the
			// first ends.
			parts[0] = createClosedPath(new int[] { 0, 0, 26, 0, 33, 7, 26, 14, 0, 14 });
			parts[1] = createClosedPath(new int[] { 26, 0, 51, 0, 58, 7, 51, 14, 26, 14, 33, 7 });
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 51:
		{
			if (!small) {
				Shape[] row = new Shape[2];
				// Each row is a narrower chevron on the right and a larger one on the left; four
				// rows at y 0, 11, 23 and 34.
				row[0] = createClosedPath(new int[] { 22, 1, 39, 1, 43, 5, 39, 9, 22, 9, 26, 5 });
				row[1] = createClosedPath(new int[] { 0, 0, 20, 0, 25, 5, 20, 10, 0, 10, 5, 5 });
				shapes = replicateShapesAt(row, new int[] { 0, 0, 0, 11, 0, 23, 0, 34 });
				centerShapes(shapes);
				break;
			}
			Shape[] row = new Shape[2];
			// Small variant: one row of two larger chevrons, used directly.
			row[0] = createClosedPath(new int[] { 30, 1, 52, 1, 58, 7, 52, 13, 30, 13, 36, 7 });
			row[1] = createClosedPath(new int[] { 0, 0, 27, 0, 34, 7, 27, 14, 0, 14, 7, 7 });
			shapes = row;
			centerShapes(shapes);
			break;
		}
		case 52:
		{
			if (!small) {
				// Two open bracket strokes in one path: the second moveTo starts a separate
				// subpath, so they are not joined.
				GeneralPath brackets = new GeneralPath();
				brackets.moveTo(14.0F, 3.0F);
				brackets.lineTo(12.0F, 3.0F);
				brackets.lineTo(10.0F, 5.0F);
				brackets.lineTo(12.0F, 7.0F);
				brackets.lineTo(14.0F, 7.0F);
				brackets.moveTo(22.0F, 3.0F);
				brackets.lineTo(24.0F, 3.0F);
				brackets.lineTo(26.0F, 5.0F);
				brackets.lineTo(24.0F, 7.0F);
				brackets.lineTo(22.0F, 7.0F);
				GeneralPath dot = createCircle(0.0F, 0.0F, 10.0F);
				// Four 10 unit circles at x 0, 26, 36 and 46; the brackets at x 10..14 and 22..26
				// enclose the gap between the first and second circle.
				Shape[] dots = replicateShape(dot, new int[] { 0, 0, 26, 0, 36, 0, 46, 0 });
				// The bracket path is the first element, the circles follow.
				shapes = concatShapes(new Shape[] { brackets }, dots);
				centerShapes(shapes);
				break;
			}
			// Small variant: larger brackets and two 16 unit circles at x 0 and 42.
			GeneralPath brackets = new GeneralPath();
			brackets.moveTo(22.0F, 4.0F);
			brackets.lineTo(20.0F, 4.0F);
			brackets.lineTo(16.0F, 8.0F);
			brackets.lineTo(20.0F, 12.0F);
			brackets.lineTo(22.0F, 12.0F);
			brackets.moveTo(36.0F, 4.0F);
			brackets.lineTo(38.0F, 4.0F);
			brackets.lineTo(42.0F, 8.0F);
			brackets.lineTo(38.0F, 12.0F);
			brackets.lineTo(36.0F, 12.0F);
			GeneralPath dot = createCircle(0.0F, 0.0F, 16.0F);
			Shape[] dots = replicateShape(dot, new int[] { 0, 0, 42, 0 });
			shapes = concatShapes(new Shape[] { brackets }, dots);
			centerShapes(shapes);
			break;
		}
		case 53:
		{
			// Glyph 53 ignores small. A 16 unit disc is removed from an 18 unit PIE wedge spanning
			// -45 to 45 degrees, leaving the part of the wedge that lies outside the disc.
			GeneralPath leftDisc = new GeneralPath(new Arc2D.Float(-0.4F, -1.0F, 16.0F, 16.0F, 0.0F, 360.0F, Arc2D.PIE));
			GeneralPath leftWedge = new GeneralPath(
					new Arc2D.Float(-2.0F, -2.0F, 18.0F, 18.0F, -45.0F, 90.0F, Arc2D.PIE));
			Area leftDiscArea = new Area(leftDisc);
			Area leftWedgeArea = new Area(leftWedge);
			leftWedgeArea.subtract(leftDiscArea);
			GeneralPath leftRim = new GeneralPath(leftWedgeArea);
			// The right rim mirrors the left one: the wedge spans 135 to 225 degrees and the disc
			// is placed 17.4 units right.
			GeneralPath rightDisc = new GeneralPath(
					new Arc2D.Float(17.4F, -1.0F, 16.0F, 16.0F, 0.0F, 360.0F, Arc2D.PIE));
			GeneralPath rightWedge = new GeneralPath(
					new Arc2D.Float(17.0F, -2.0F, 18.0F, 18.0F, 135.0F, 90.0F, Arc2D.PIE));
			Area rightDiscArea = new Area(rightDisc);
			Area rightWedgeArea = new Area(rightWedge);
			rightWedgeArea.subtract(rightDiscArea);
			GeneralPath rightRim = new GeneralPath(rightWedgeArea);
			Shape[] parts = new Shape[13];
			parts[0] = createCircle(39.0F, 1.0F, 12.0F);
			parts[1] = createCircle(19.0F, 2.0F, 10.0F);
			parts[2] = createCircle(24.0F, 2.0F, 10.0F);
			parts[3] = createCircle(3.0F, 0.0F, 6.0F);
			parts[4] = createCircle(0.0F, 5.0F, 4.0F);
			parts[5] = createClosedPath(new int[2]);
			parts[6] = createCircle(8.0F, 4.0F, 6.0F);
			parts[7] = createClosedPath(new int[2]);
			parts[8] = createCircle(3.0F, 7.0F, 6.0F);
			parts[9] = leftRim;
			parts[10] = rightRim;
			// replicateShape with one offset pair returns one shifted copy, so these two are the
			// rims moved 20 units right while the originals stay in parts[9] and parts[10].
			parts[11] = replicateShape(leftRim, new int[] { 20, 0 })[0];
			parts[12] = replicateShape(rightRim, new int[] { 20, 0 })[0];
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 54:
		{
			// A six-point chevron with a notch at (29, 11) and a point at (32, 11).
			int[] chevron = { 24, 4, 27, 4, 32, 11, 27, 18, 24, 18, 29, 11 };
			// Glyph 54 ignores small: eighteen small circles in a cluster, then the chevron, a
			// second chevron built 6 units further right, and an 18 unit circle after them.
			shapes = new Shape[] { createCircle(1.0F, 6.0F, 2.0F), createCircle(3.0F, 3.0F, 2.0F),
					createCircle(5.0F, 4.0F, 4.0F), createCircle(8.0F, 1.0F, 2.0F), createCircle(11.0F, 0.0F, 2.0F),
					createCircle(15.0F, 2.0F, 2.0F), createCircle(17.0F, 3.0F, 4.0F), createCircle(21.0F, 6.0F, 2.0F),
					createCircle(22.0F, 8.0F, 2.0F), createCircle(10.0F, 4.0F, 6.0F), createCircle(0.0F, 12.0F, 2.0F),
					createCircle(2.0F, 15.0F, 4.0F), createCircle(5.0F, 17.0F, 6.0F), createCircle(12.0F, 21.0F, 2.0F),
					createCircle(11.0F, 17.0F, 4.0F), createCircle(14.0F, 21.0F, 2.0F),
					createCircle(16.0F, 16.0F, 4.0F), createCircle(21.0F, 15.0F, 2.0F), createClosedPath(chevron),
					createShape(chevron, 6, 0, true), createCircle(39.0F, 2.0F, 18.0F) };
			centerShapes(shapes);
			break;
		}
		case 55:
			if (!small) {
				// A 15 by 8 box with a small diamond under it; three such pairs at y 0, 12 and 24,
				// then a last box at y 36 with no diamond.
				Shape[] parts = { createRectangle(0, 0, 15, 8),
						createClosedPath(new int[] { 7, 9, 6, 10, 8, 12, 10, 10, 9, 9 }) };
				shapes = concatShapes(replicateShapesAt(parts, new int[] { 0, 0, 0, 12, 0, 24 }),
						new Shape[] { createRectangle(0, 36, 15, 44) });
				centerShapes(shapes);
				break;
			}
			// Small variant: two rounded boxes with a down arrow between them.
			shapes = new Shape[] { createRoundRect(0, 0, 32, 18, 6),
					createClosedPath(new int[] { 14, 19, 14, 21, 12, 21, 16, 25, 20, 21, 18, 21, 18, 19 }),
					createRoundRect(0, 26, 32, 44, 6) };
			centerShapes(shapes);
			break;
		case 56:
			if (!small) {
				// A rounded bar copied four times, each further down and further right by 4, 7 and
				// 11 units.
				Shape bar = createRoundRect(0, 0, 44, 10, 4);
				// The down arrow template starts at (39, 7), the same as the first offset, so
				// copies land at (39, 7), (42, 19) and (46, 30), next to the bar steps. Bars come
				// before arrows in the result.
				shapes = concatShapes(replicateShape(bar, new int[] { 0, 0, 4, 11, 7, 23, 11, 34 }),
						buildShapes(new int[] { 39, 7, 39, 10, 37, 10, 41, 14, 46, 10, 44, 10, 44, 7 },
								new int[] { 39, 7, 42, 19, 46, 30 }, false));
				centerShapes(shapes);
				break;
			}
			// Small variant: two bars and one arrow, written out directly.
			shapes = new Shape[] { createRoundRect(0, 0, 50, 20, 6), createRoundRect(9, 24, 58, 44, 6),
					createClosedPath(new int[] { 40, 15, 40, 22, 37, 22, 43, 28, 49, 22, 46, 22, 46, 15 }) };
			centerShapes(shapes);
			break;
		case 57:
		{
			if (!small) {
				Shape[] parts = { createRectangle(0, 0, 12, 3), createClosedPath(new int[2]),
						createRectangle(0, 5, 12, 8) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two wide bars joined by an open one-unit segment, copied twice 31
			// apart.
			Shape[] parts = { createRectangle(0, 0, 27, 7), createShape(new int[] { 13, 7, 13, 8 }, 0, 0, false),
					createRectangle(0, 9, 27, 16) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 31, 0 });
			centerShapes(shapes);
			break;
		}
		case 58:
		{
			if (!small) {
				// The top band starts at -60 degrees and sweeps 180 - (-60) = 240 degrees
				// counterclockwise around a 14 unit circle.
				int startAngle = -60;
				GeneralPath topOuter = new GeneralPath(
						new Arc2D.Float(5.0F, 0.0F, 14.0F, 14.0F, startAngle, 180 - startAngle, Arc2D.OPEN));
				// The inner arc runs the same 240 degrees backwards, from 180 to -60, so after the
				// outer arc and a connecting line the band can be closed.
				GeneralPath topInner = new GeneralPath(
						new Arc2D.Float(7.0F, 2.0F, 10.0F, 10.0F, 180.0F, -(180 - startAngle), Arc2D.OPEN));
				GeneralPath top = new GeneralPath(topOuter);
				top.lineTo(7.0F, 7.0F);
				// append with connect true joins the inner arc to the current point with a line,
				// so outer arc, line, inner arc and closing lines form one outline.
				top.append(topInner, true);
				// These three lines add a short tail to the band before closePath.
				top.lineTo(14.0F, 11.0F);
				top.lineTo(13.0F, 13.0F);
				top.lineTo(15.0F, 14.0F);
				top.closePath();
				int midAngle = 30;
				GeneralPath midOuter = new GeneralPath(
						new Arc2D.Float(0.0F, 10.0F, 14.0F, 14.0F, midAngle, 270 - midAngle, Arc2D.OPEN));
				GeneralPath midInner = new GeneralPath(
						new Arc2D.Float(2.0F, 12.0F, 10.0F, 10.0F, 270.0F, -(270 - midAngle), Arc2D.OPEN));
				GeneralPath middle = new GeneralPath(midOuter);
				middle.lineTo(7.0F, 23.0F);
				middle.append(midInner, true);
				middle.closePath();
				// A copy of the top band shifted 1 right and 18 down; the top band itself is not
				// moved.
				GeneralPath lower = new GeneralPath(top);
				lower.transform(AffineTransform.getTranslateInstance(1.0, 18.0));
				int bottomAngle = 30;
				GeneralPath bottomOuter = new GeneralPath(
						new Arc2D.Float(1.0F, 29.0F, 14.0F, 14.0F, 0.0F, -(360 - bottomAngle), Arc2D.OPEN));
				GeneralPath bottomInner = new GeneralPath(
						new Arc2D.Float(3.0F, 31.0F, 10.0F, 10.0F, bottomAngle, 360 - bottomAngle, Arc2D.OPEN));
				GeneralPath bottom = new GeneralPath(bottomOuter);
				bottom.lineTo(13.0F, 33.0F);
				bottom.append(bottomInner, true);
				bottom.closePath();
				shapes = new Shape[] { top, middle, lower, bottom };
				centerShapes(shapes);
				break;
			}
			int startAngle = -60;
			// Small variant: a larger top band built the same way, with a longer tail.
			GeneralPath topOuter = new GeneralPath(
					new Arc2D.Float(8.0F, 0.0F, 26.0F, 26.0F, startAngle, 180 - startAngle, Arc2D.OPEN));
			GeneralPath topInner = new GeneralPath(
					new Arc2D.Float(12.0F, 4.0F, 18.0F, 18.0F, 180.0F, -240.0F, Arc2D.OPEN));
			GeneralPath top = new GeneralPath(topOuter);
			top.lineTo(12.0F, 13.0F);
			top.append(topInner, true);
			top.lineTo(24.0F, 18.0F);
			top.lineTo(22.0F, 23.0F);
			top.lineTo(24.0F, 27.0F);
			top.lineTo(25.0F, 25.0F);
			top.closePath();
			int bottomAngle = 50;
			GeneralPath bottomOuter = new GeneralPath(
					new Arc2D.Float(2.0F, 17.0F, 26.0F, 26.0F, 0.0F, -(360 - bottomAngle), Arc2D.OPEN));
			GeneralPath bottomInner = new GeneralPath(
					new Arc2D.Float(6.0F, 21.0F, 18.0F, 18.0F, bottomAngle, 360 - bottomAngle, Arc2D.OPEN));
			GeneralPath bottom = new GeneralPath(bottomOuter);
			bottom.lineTo(21.0F, 23.0F);
			bottom.append(bottomInner, true);
			bottom.closePath();
			shapes = new Shape[] { top, bottom };
			centerShapes(shapes);
			break;
		}
		case 59:
			if (!small) {
				// Four blocks in a 2 by 2 layout joined by three small arrows pointing right, down
				// and left; the lower left block has square corners while the others are rounded.
				shapes = new Shape[] { createRoundRect(0, 0, 23, 13, 4),
						createClosedPath(new int[] { 25, 5, 27, 5, 27, 4, 30, 7, 27, 9, 27, 8, 25, 8 }),
						createRoundRect(32, 0, 55, 13, 4),
						createClosedPath(new int[] { 42, 15, 42, 17, 41, 17, 43, 20, 45, 17, 44, 17, 44, 15 }),
						createRoundRect(32, 23, 55, 36, 4),
						createClosedPath(new int[] { 30, 28, 28, 28, 28, 27, 25, 30, 28, 32, 28, 31, 30, 31 }),
						createRectangle(0, 23, 23, 36) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two rounded blocks with a down arrow between them.
			shapes = new Shape[] { createRoundRect(0, 0, 27, 16, 6),
					createClosedPath(new int[] { 11, 19, 11, 22, 10, 22, 13, 25, 17, 22, 16, 22, 16, 19 }),
					createRoundRect(0, 27, 27, 44, 6) };
			centerShapes(shapes);
			break;
		case 60:
			if (!small) {
				// Open paths (close is false) draw connectors: a small arrow-like stroke between
				// the top boxes, a long stroke under them, and another stroke between the lower
				// boxes.
				shapes = new Shape[] { createShape(new int[] { 26, 6, 29, 8, 26, 8, 29, 8, 26, 10 }, 0, 0, false),
						createRectangle(0, 0, 25, 15),
						createShape(new int[] { 42, 16, 42, 18, 12, 18, 12, 20, 14, 16, 12, 20, 10, 16 }, 0, 0, false),
						createRectangle(30, 0, 55, 15),
						createShape(new int[] { 26, 27, 29, 29, 26, 29, 29, 29, 26, 31 }, 0, 0, false),
						createRectangle(0, 21, 25, 36), createRectangle(30, 21, 55, 36) };
				centerShapes(shapes);
				break;
			}
			// Small variant: one open connector between two boxes stacked vertically.
			shapes = new Shape[] { createShape(new int[] { 13, 19, 15, 23, 15, 19, 15, 23, 17, 19 }, 0, 0, false),
					createRectangle(0, 0, 31, 18), createRectangle(0, 25, 31, 44) };
			centerShapes(shapes);
			break;
		case 61:
			if (!small) {
				// Two columns of three rounded blocks with thin rectangles as connectors; element
				// order alternates connector and block.
				shapes = new Shape[] { createRectangle(3, 3, 5, 19), createRoundRect(0, 0, 21, 13, 4),
						createRectangle(3, 20, 5, 34), createRoundRect(0, 16, 21, 28, 4), createRectangle(4, 34, 32, 36),
						createRoundRect(0, 31, 21, 44, 4), createRectangle(31, 19, 33, 34),
						createRoundRect(28, 31, 49, 44, 4), createRectangle(31, 3, 33, 18),
						createRoundRect(28, 16, 49, 28, 4), createRoundRect(28, 0, 49, 13, 4) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two rounded blocks and one thin upright between them.
			shapes = new Shape[] { createRectangle(6, 6, 8, 29), createRoundRect(0, 0, 32, 19, 6),
					createRoundRect(0, 24, 32, 44, 6) };
			centerShapes(shapes);
			break;
		case 62:
		{
			// Dot sizes for the small variant; the large variant uses tinyDot instead.
			float dot = 1.8F;
			float bigDot = 2.0F;
			if (!small) {
				float tinyDot = 1.0F;
				Shape[] dots = { createCircle(16.0F, 34.0F, tinyDot), createCircle(14.0F, 35.0F, tinyDot),
						createCircle(12.0F, 36.0F, tinyDot), createCircle(10.0F, 37.0F, tinyDot),
						createCircle(25.0F, 27.0F, tinyDot), createCircle(31.0F, 16.0F, tinyDot),
						createCircle(29.0F, 2.0F, tinyDot), createCircle(30.0F, 1.0F, tinyDot),
						createCircle(32.0F, 0.0F, tinyDot), createCircle(34.0F, 1.0F, tinyDot),
						createCircle(36.0F, 2.0F, tinyDot), createCircle(32.0F, 2.0F, tinyDot),
						createCircle(32.0F, 4.0F, tinyDot) };
				// A 20 by 5 bar with an 8 unit circle at its left end.
				Shape[] parts = { createRectangle(5, 39, 25, 44), createCircle(0.0F, 34.0F, 8.0F) };
				// The bar and circle pair is copied to (0, 0), (17, -7), (25, -16) and (28, -28),
				// so the copies climb up and to the right; the thirteen dots come first in the
				// result.
				shapes = concatShapes(dots, replicateShapesAt(parts, new int[] { 0, 0, 17, -7, 25, -16, 28, -28 }));
				centerShapes(shapes);
				break;
			}
			// Small variant: ten dots, one rounded bar, two 16 unit circles and one rectangle,
			// written out directly.
			shapes = new Shape[] { createCircle(30.0F, 35.0F, bigDot), createCircle(28.0F, 38.0F, bigDot),
					createCircle(26.0F, 40.0F, bigDot), createCircle(28.0F, 15.0F, dot), createCircle(30.0F, 14.0F, dot),
					createCircle(32.0F, 13.0F, dot), createCircle(34.0F, 14.0F, dot), createCircle(36.0F, 15.0F, dot),
					createCircle(32.0F, 15.0F, dot), createCircle(32.0F, 18.0F, dot), createRoundRect(20, 45, 52, 53, 4),
					createCircle(11.0F, 36.0F, 16.0F), createRectangle(33, 28, 65, 37),
					createCircle(25.0F, 20.0F, 16.0F) };
			centerShapes(shapes);
			break;
		}
		case 63:
		{
			// A curved arrow: the lower edge is a quadratic curve from (0, 35) up to the head at
			// the right, and the upper edge is a second curve back to the same start point.
			GeneralPath arrow = new GeneralPath();
			arrow.moveTo(0.0F, 35.0F);
			arrow.quadTo(10.0F, 13.0F, 48.0F, 4.0F);
			arrow.lineTo(48.0F, -1.0F);
			arrow.lineTo(57.0F, 8.0F);
			arrow.lineTo(49.0F, 19.0F);
			arrow.lineTo(49.0F, 14.0F);
			arrow.quadTo(15.0F, 18.0F, 0.0F, 35.0F);
			arrow.closePath();
			if (!small) {
				float dot = 4.0F;
				// Large variant: the arrow followed by four circles along its curve, the first
				// smaller than the rest.
				shapes = new Shape[] { arrow, createCircle(5.0F, 27.0F, 2.0F), createCircle(14.0F, 18.0F, dot),
						createCircle(26.0F, 12.0F, dot), createCircle(38.0F, 9.0F, dot) };
				centerShapes(shapes);
				break;
			}
			// Small variant: the same arrow with two circles.
			shapes = new Shape[] { arrow, createCircle(14.0F, 20.0F, 2.0F), createCircle(32.0F, 10.0F, 4.0F) };
			centerShapes(shapes);
			break;
		}
		case 64:
		{
			GeneralPath arrow = new GeneralPath();
			arrow.moveTo(0.0F, 35.0F);
			arrow.quadTo(10.0F, 15.0F, 48.0F, 5.0F);
			arrow.lineTo(48.0F, -1.0F);
			arrow.lineTo(60.0F, 8.0F);
			arrow.lineTo(49.0F, 19.0F);
			arrow.lineTo(49.0F, 13.0F);
			arrow.quadTo(15.0F, 18.0F, 0.0F, 35.0F);
			arrow.closePath();
			// Glyph 64 ignores small. With equal factors on both axes the order of scale and
			// rotate makes no difference: the arrow shrinks to 0.7 of its size and turns about the
			// origin.
			double scaleX = 0.7;
			double scaleY = 0.7;
			AffineTransform transform = new AffineTransform();
			transform.scale(scaleX, scaleY);
			transform.rotate(1.2740903539558606);
			// The turn is around (0, 0), not around the arrow, so the arrow moves away from its
			// original place; centerShapes brings the group back into the frame.
			arrow.transform(transform);
			shapes = new Shape[] { arrow, createCircle(-7.0F, 19.0F, 1.2F) };
			centerShapes(shapes);
			break;
		}
		case 65:
			if (!small) {
				// Three small triangle pointers, each copied with translatedShape so the same
				// template can be placed several times.
				Shape rightPointer = createClosedPath(new int[] { -1, 0, 5, 0, 2, 4 });
				Shape upPointer = createClosedPath(new int[] { -1, 3, 2, -1, 5, 3 });
				Shape downPointer = createClosedPath(new int[] { 0, -1, 4, 2, 0, 5 });
				// Pointers and circles alternate; each pointer is placed between two circles of
				// the chain.
				shapes = new Shape[] { translatedShape(rightPointer, 5, 16), createCircle(0.0F, 0.0F, 14.0F),
						translatedShape(downPointer, 16, 24), createCircle(2.0F, 21.0F, 10.0F),
						translatedShape(upPointer, 26, 15), createCircle(23.0F, 21.0F, 10.0F),
						translatedShape(downPointer, 37, 5), createCircle(23.0F, 2.0F, 10.0F),
						translatedShape(rightPointer, 47, 14), createCircle(44.0F, 2.0F, 10.0F),
						createCircle(42.0F, 19.0F, 14.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two 24 unit circles with a triangle pointer between them.
			shapes = new Shape[] { createClosedPath(new int[] { 27, 8, 32, 12, 27, 15 }), createCircle(0.0F, 0.0F, 24.0F),
					createCircle(35.0F, 0.0F, 24.0F) };
			centerShapes(shapes);
			break;
		case 66:
		{
			if (!small) {
				// Two 3 by 1 rectangles joined into one path, forming an equals sign as a single
				// element.
				GeneralPath equals = new GeneralPath();
				equals.append(createRectangle(41, 2, 44, 3), true);
				equals.append(createRectangle(41, 4, 44, 5), true);
				// The cast holds because createClosedPath builds a GeneralPath even though it is
				// declared to return Shape.
				GeneralPath plus = (GeneralPath) createClosedPath(
						new int[] { 11, 3, 12, 3, 12, 2, 13, 2, 13, 3, 14, 3, 14, 4, 13, 4, 13, 5, 12, 5, 12, 4, 11, 4 });
				// Four 8 unit circles 15 apart, with the plus sign copied before the first two and
				// the equals sign before the third.
				shapes = new Shape[] { translatedShape(plus, -1, 1), createCircle(0.0F, 0.0F, 8.0F),
						translatedShape(plus, 14, 1), createCircle(15.0F, 0.0F, 8.0F), translatedShape(equals, -1, 1),
						createCircle(30.0F, 0.0F, 8.0F), createCircle(45.0F, 0.0F, 8.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: a larger equals sign between two 20 unit circles.
			GeneralPath equals = new GeneralPath();
			equals.append(createRectangle(24, 7, 33, 10), true);
			equals.append(createRectangle(24, 11, 33, 14), true);
			shapes = new Shape[] { equals, createCircle(0.0F, 0.0F, 20.0F), createCircle(37.0F, 0.0F, 20.0F) };
			centerShapes(shapes);
			break;
		}
		case 67:
			if (!small) {
				// Three 10 unit circles stacked 17 apart, two plus signs and one small arrow
				// leading to a larger 20 unit circle on the right.
				GeneralPath plus = (GeneralPath) createClosedPath(
						new int[] { 11, 3, 12, 3, 12, 2, 13, 2, 13, 3, 14, 3, 14, 4, 13, 4, 13, 5, 12, 5, 12, 4, 11, 4 });
				shapes = new Shape[] { translatedShape(plus, -7, 10), createCircle(0.0F, 0.0F, 10.0F),
						translatedShape(plus, -7, 27), createCircle(0.0F, 17.0F, 10.0F),
						createClosedPath(new int[] { 12, 21, 13, 21, 13, 20, 15, 22, 13, 24, 13, 23, 12, 23 }),
						createCircle(0.0F, 34.0F, 10.0F), createCircle(16.0F, 12.0F, 20.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: a right arrow between two 22 unit circles.
			shapes = new Shape[] {
					createClosedPath(new int[] { 26, 8, 29, 8, 29, 7, 33, 11, 29, 14, 29, 13, 26, 13 }),
					createCircle(0.0F, 0.0F, 22.0F), createCircle(36.0F, 0.0F, 22.0F) };
			centerShapes(shapes);
			break;
		case 68:
		{
			// A flat ellipse 34 by 12, inset 2 units inside the funnel's outline.
			GeneralPath bowl = new GeneralPath(new Arc2D.Float(2.0F, 2.0F, 34.0F, 12.0F, 0.0F, 360.0F, Arc2D.OPEN));
			// The upper half of a 38 by 16 ellipse, from 0 to 180 degrees, then two lines down to
			// a 6 unit wide tip at y 31; closePath returns to the arc's start.
			GeneralPath funnel = new GeneralPath(new Arc2D.Float(0.0F, 0.0F, 38.0F, 16.0F, 0.0F, 180.0F, Arc2D.OPEN));
			funnel.lineTo(16.0F, 31.0F);
			funnel.lineTo(22.0F, 31.0F);
			funnel.closePath();
			Area area = new Area(funnel);
			// Removing the bowl ellipse from the funnel leaves its rim and lower body as one
			// outline.
			area.subtract(new Area(bowl));
			GeneralPath rim = new GeneralPath(area);
			Shape arrow = createClosedPath(new int[] { 18, 33, 18, 35, 15, 35, 20, 38, 25, 35, 22, 35, 22, 33 });
			if (!small) {
				// The arrow, shifted 1 left, comes first; the large variant adds three 12 unit
				// circles above the bowl, and the small variant one 20 unit circle.
				shapes = new Shape[] { translatedShape(arrow, -1, 0), bowl, createCircle(15.0F, 15.0F, 12.0F),
						createCircle(6.0F, 6.0F, 12.0F), createCircle(18.0F, 3.0F, 12.0F), rim };
				centerShapes(shapes);
				break;
			}
			shapes = new Shape[] { translatedShape(arrow, -1, 0), bowl, createCircle(7.0F, 2.0F, 20.0F), rim };
			centerShapes(shapes);
			break;
		}
		case 69:
		{
			// A tapered tooth pointing up from the origin, 2 wide at its tip and 6 wide at its
			// base.
			Shape tooth = createClosedPath(new int[] { -1, -12, 1, -12, 3, 0, -3, 0 });
			Area gear = new Area(tooth);
			double step = 0.6981317007977318;
			// Adds eight copies of the tooth, each turned about the origin by step times (k + 1),
			// to the Area, so the gear has nine teeth in all.
			for (int k = 0; k < 8; k++) {
				AffineTransform rotation = AffineTransform.getRotateInstance(step * (k + 1));
				GeneralPath rotated = new GeneralPath(tooth);
				rotated.transform(rotation);
				gear.add(new Area(rotated));
			}
			int hubSize = 18;
			// hubSize / 2 is 9, so the 18 unit hub circle has its box at (-9, -9) and its center
			// at the origin, the same point the teeth turn about.
			gear.add(new Area(createCircle(-hubSize / 2, -hubSize / 2, hubSize)));
			// Turns the union of teeth and hub back into one GeneralPath, which translateShapes
			// can move.
			GeneralPath gearPath = new GeneralPath(gear);
			// A closed 24-point outline around the center (11, 10).
			Shape star = createClosedPath(new int[] { 9, 5, 10, 2, 12, 2, 13, 5, 15, 6, 18, 5, 19, 7, 17, 9, 17, 12, 19,
					14, 17, 16, 15, 15, 13, 16, 12, 19, 10, 19, 9, 16, 7, 15, 4, 16, 3, 14, 5, 12, 5, 9, 3, 7, 4, 5, 7,
					6 });
			// Two arc bands two units thick: one around (30, 19) from -50 degrees sweeping 140,
			// and a smaller one around (11, 10) from 120 sweeping 60.
			GeneralPath bigArc = createRing(30, 19, 14, 12, -50, 140);
			GeneralPath smallArc = createRing(11, 10, 12, 10, 120, 60);
			if (!small) {
				int gearX = 28;
				int gearY = 30;
				int starX = 0;
				int starY = 10;
				// Turns a copy of the star about the origin, centers that copy alone, then shifts
				// it by (-15, -20); the untouched star is used separately below.
				GeneralPath tilted = new GeneralPath(star);
				tilted.transform(AffineTransform.getRotateInstance(6.021385919380437));
				centerShapes(new Shape[] { tilted });
				tilted.transform(AffineTransform.getTranslateInstance(-15.0, -20.0));
				// The gear is moved from the origin to (28, 30), the arcs and star are shifted,
				// and a third ring is built around (20, 6).
				shapes = new Shape[] { translatedShape(bigArc, 0, 11), translatedShape(gearPath, gearX, gearY),
						translatedShape(smallArc, 0, 10), translatedShape(star, starX, starY),
						createRing(20, 6, 12, 10, 120, 60), tilted };
				centerShapes(shapes);
				break;
			}
			// Small variant: the gear is moved to (28, 20) and the star is used at its own place.
			shapes = new Shape[] { bigArc, translatedShape(gearPath, 28, 20), smallArc, translatedShape(star, 0, 0) };
			centerShapes(shapes);
			break;
		}
		case 70:
		{
			// A frame outline that starts at a left point at (0, 10) and opens out to the right.
			GeneralPath frame = (GeneralPath) createClosedPath(
					new int[] { 0, 10, 12, 0, 12, 4, 30, 4, 31, 5, 31, 16, 12, 16, 12, 20 });
			// An open path for an arrow; the cast holds because createShape builds a GeneralPath.
			GeneralPath arrow = (GeneralPath) createShape(new int[] { 30, 6, 28, 6, 28, 7, 27, 7, 27, 8, 46, 8, 46, 4,
					58, 14, 46, 24, 46, 20, 28, 20, 27, 19, 27, 8 }, 0, 0, false);
			// append copies the arrow's segments into the frame path, so frame and arrow remain
			// separate objects that centerShapes moves by the same amount.
			frame.append(arrow, false);
			shapes = new Shape[] { frame, arrow };
			centerShapes(shapes);
			break;
		}
		case 71:
		{
			// Glyph 71 ignores small: an up arrow 19 wide and 21 tall.
			GeneralPath arrow = (GeneralPath) createClosedPath(
					new int[] { 0, 10, 10, 0, 19, 10, 14, 10, 14, 21, 5, 21, 5, 10 });
			GeneralPath flipped = new GeneralPath(arrow);
			// A half turn about the origin flips the copy to point down and moves it to negative
			// coordinates.
			flipped.transform(AffineTransform.getRotateInstance(Math.PI));
			// Centering the flipped copy alone brings it back into the frame before it is placed
			// next to the original.
			centerShapes(new Shape[] { flipped });
			shapes = new Shape[] { arrow, translatedShape(flipped, -20, 7) };
			centerShapes(shapes);
			// Runs after centering, so the pair ends 20 units left of the centered position.
			translateShapes(shapes, -20, 0);
			break;
		}
		case 72:
		{
			if (!small) {
				// A down arrow with its tip at (0, -3), above the origin.
				GeneralPath arrow = (GeneralPath) createClosedPath(
						new int[] { -4, -22, 4, -22, 4, -10, 8, -10, 0, -3, -8, -10, -4, -10 });
				shapes = new Shape[4];
				shapes[0] = arrow;
				// Three more copies turned by quarter turns about the origin, so the four arrows
				// point at the origin from above, right, below and left.
				for (int k = 1; k < 4; k++) {
					GeneralPath rotated = new GeneralPath(arrow);
					rotated.transform(AffineTransform.getRotateInstance(Math.PI / 2 * k));
					shapes[k] = rotated;
				}
				// The four arrows span -22..22 on both axes, a 44 by 44 box, so they move by (13 +
				// 22, 5 + 22) = (35, 27).
				centerShapes(shapes);
				break;
			}
			// Small variant: a right arrow and a flipped copy that points left, centered alone and
			// then placed 9 right and 12 up.
			GeneralPath arrow = (GeneralPath) createClosedPath(
					new int[] { 0, 8, 18, 8, 18, 1, 28, 15, 18, 30, 18, 22, 0, 22 });
			GeneralPath flipped = new GeneralPath(arrow);
			flipped.transform(AffineTransform.getRotateInstance(Math.PI));
			centerShapes(new Shape[] { flipped });
			shapes = new Shape[] { arrow, translatedShape(flipped, 9, -12) };
			centerShapes(shapes);
			break;
		}
		case 73:
		{
			if (!small) {
				// An up arrow above the origin; its quarter-turned copies point out in four
				// directions.
				GeneralPath arrow = (GeneralPath) createClosedPath(
						new int[] { 0, -22, 8, -16, 4, -16, 4, -4, -4, -4, -4, -16, -8, -16 });
				shapes = new Shape[4];
				shapes[0] = arrow;
				for (int k = 1; k < 4; k++) {
					GeneralPath rotated = new GeneralPath(arrow);
					rotated.transform(AffineTransform.getRotateInstance(Math.PI / 2 * k));
					shapes[k] = rotated;
				}
				centerShapes(shapes);
				break;
			}
			// Small variant: a left arrow and its flipped copy, shifted 9 right and 13 up.
			GeneralPath arrow = (GeneralPath) createClosedPath(
					new int[] { 0, 14, 10, 0, 10, 7, 28, 7, 28, 21, 10, 21, 10, 28 });
			GeneralPath flipped = new GeneralPath(arrow);
			flipped.transform(AffineTransform.getRotateInstance(Math.PI));
			centerShapes(new Shape[] { flipped });
			shapes = new Shape[] { arrow, translatedShape(flipped, 9, -13) };
			centerShapes(shapes);
			break;
		}
		case 74:
			if (!small) {
				// A small arrow near (15, 0); each copy is turned 60 k degrees about the origin,
				// giving six arrows around it.
				GeneralPath arrow = (GeneralPath) createClosedPath(
						new int[] { 14, -2, 16, -2, 16, -1, 17, -1, 15, 1, 13, -1, 14, -1 });
				Shape[] arrows = new Shape[6];
				arrows[0] = arrow;
				for (int k = 1; k < 6; k++) {
					GeneralPath rotated = new GeneralPath(arrow);
					rotated.transform(AffineTransform.getRotateInstance(60.0 * k / 180.0 * Math.PI));
					arrows[k] = rotated;
				}
				// Arrows alternate with six 10 unit circles around the origin; three arrows get
				// small extra shifts.
				shapes = new Shape[] { translatedShape(arrows[5], 1, 0), createCircle(-4.0F, -22.0F, 10.0F), arrows[0],
						createCircle(9.0F, -14.0F, 10.0F), arrows[1], createCircle(9.0F, 3.0F, 10.0F), arrows[2],
						createCircle(-4.0F, 11.0F, 10.0F), translatedShape(arrows[3], 1, -1),
						createCircle(-19.0F, 3.0F, 10.0F), translatedShape(arrows[4], 1, -1),
						createCircle(-19.0F, -14.0F, 10.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: three small arrows between three 18 unit circles, written out
			// directly.
			shapes = new Shape[] { createClosedPath(new int[] { 28, 21, 31, 19, 33, 21, 34, 20, 33, 24, 29, 24, 30, 23 }),
					createCircle(15.0F, 0.0F, 18.0F),
					createClosedPath(new int[] { 27, 32, 24, 32, 24, 31, 21, 34, 24, 37, 24, 36, 27, 36 }),
					createCircle(29.0F, 25.0F, 18.0F),
					createClosedPath(new int[] { 17, 25, 14, 23, 16, 21, 15, 20, 19, 20, 20, 24, 19, 23 }),
					createCircle(0.0F, 25.0F, 18.0F) };
			centerShapes(shapes);
			break;
		case 75:
		{
			if (!small) {
				int sweep = 30;
				// A two unit thick band around (20, 22), from 15 degrees sweeping 30 degrees.
				GeneralPath arc = createRing(20, 22, 22, 20, 15, sweep);
				GeneralPath head = (GeneralPath) translatedShape(
						(GeneralPath) createClosedPath(new int[] { 36, 18, 42, 16, 40, 19 }), 1, -1);
				// The arrowhead is joined to the band through an Area union, so the arrow is one
				// outline.
				Area area = new Area(arc);
				area.add(new Area(head));
				GeneralPath arrow = new GeneralPath(area);
				// Moves the band's center from (20, 22) to the origin, so the rotations below turn
				// each copy around that center.
				arrow.transform(AffineTransform.getTranslateInstance(-20.0, -22.0));
				shapes = new Shape[6];
				shapes[0] = arrow;
				// rotatedPath takes degrees, so k from 1 to 5 gives copies at 60, 120, 180, 240
				// and 300 degrees.
				for (int k = 1; k < 6; k++) {
					shapes[k] = rotatedPath(arrow, 60 * k);
				}
				// shapes[3], the 180 degree copy, is replaced by a band turned 180 degrees and
				// joined with its own arrowhead.
				GeneralPath lowerArc = createRing(20, 22, 22, 20, 15, sweep);
				lowerArc.transform(AffineTransform.getTranslateInstance(-20.0, -22.0));
				GeneralPath turnedArc = rotatedPath(lowerArc, 180.0);
				GeneralPath lowerHead = (GeneralPath) translatedShape(
						(GeneralPath) createClosedPath(new int[] { -1, 29, 1, 26, 4, 27 }), -22, -22);
				Area lowerArea = new Area(turnedArc);
				lowerArea.add(new Area(lowerHead));
				shapes[3] = new GeneralPath(lowerArea);
				centerShapes(shapes);
				break;
			}
			// Small variant: three curved arrows drawn by hand with quadratic curves instead of by
			// rotation.
			GeneralPath topArrow = new GeneralPath();
			topArrow.moveTo(12.0F, 3.0F);
			topArrow.quadTo(16.0F, 2.0F, 22.0F, 2.0F);
			topArrow.lineTo(23.0F, 0.0F);
			topArrow.lineTo(25.0F, 4.0F);
			topArrow.lineTo(20.0F, 9.0F);
			topArrow.lineTo(21.0F, 5.0F);
			topArrow.quadTo(16.0F, 5.0F, 13.0F, 6.0F);
			topArrow.closePath();
			GeneralPath rightArrow = new GeneralPath();
			rightArrow.moveTo(36.0F, 20.0F);
			rightArrow.quadTo(36.0F, 29.0F, 30.0F, 33.0F);
			rightArrow.lineTo(31.0F, 35.0F);
			rightArrow.lineTo(26.0F, 34.0F);
			rightArrow.lineTo(27.0F, 29.0F);
			rightArrow.lineTo(28.0F, 31.0F);
			rightArrow.quadTo(33.0F, 29.0F, 33.0F, 20.0F);
			rightArrow.closePath();
			GeneralPath leftArrow = new GeneralPath();
			leftArrow.moveTo(11.0F, 32.0F);
			leftArrow.quadTo(6.0F, 29.0F, 5.0F, 23.0F);
			leftArrow.lineTo(7.0F, 23.0F);
			leftArrow.lineTo(3.0F, 19.0F);
			leftArrow.lineTo(-1.0F, 22.0F);
			leftArrow.lineTo(2.0F, 23.0F);
			leftArrow.quadTo(3.0F, 31.0F, 9.0F, 34.0F);
			leftArrow.closePath();
			shapes = new Shape[] { rightArrow, leftArrow, topArrow };
			centerShapes(shapes);
			break;
		}
		case 76:
		{
			if (!small) {
				// An open curve followed by a separate two-segment arrowhead; neither subpath is
				// closed.
				GeneralPath arrow1 = new GeneralPath();
				arrow1.moveTo(29.0F, 5.0F);
				arrow1.quadTo(31.0F, 6.0F, 32.0F, 8.0F);
				arrow1.moveTo(32.0F, 5.0F);
				arrow1.lineTo(32.0F, 8.0F);
				arrow1.lineTo(29.0F, 8.0F);
				GeneralPath arrow2 = new GeneralPath();
				arrow2.moveTo(39.0F, 20.0F);
				arrow2.quadTo(40.0F, 22.0F, 39.0F, 25.0F);
				arrow2.moveTo(41.0F, 22.0F);
				arrow2.lineTo(39.0F, 25.0F);
				arrow2.lineTo(38.0F, 22.0F);
				GeneralPath arrow3 = new GeneralPath();
				arrow3.moveTo(32.0F, 37.0F);
				arrow3.quadTo(30.0F, 39.0F, 28.0F, 40.0F);
				arrow3.moveTo(29.0F, 37.0F);
				arrow3.lineTo(28.0F, 40.0F);
				arrow3.lineTo(32.0F, 40.0F);
				GeneralPath arrow4 = new GeneralPath();
				arrow4.moveTo(15.0F, 40.0F);
				arrow4.quadTo(13.0F, 39.0F, 11.0F, 37.0F);
				arrow4.moveTo(14.0F, 37.0F);
				arrow4.lineTo(11.0F, 37.0F);
				arrow4.lineTo(12.0F, 40.0F);
				GeneralPath arrow5 = new GeneralPath();
				arrow5.moveTo(3.0F, 25.0F);
				arrow5.quadTo(2.0F, 23.0F, 3.0F, 20.0F);
				arrow5.moveTo(1.0F, 23.0F);
				arrow5.lineTo(3.0F, 20.0F);
				arrow5.lineTo(5.0F, 23.0F);
				GeneralPath arrow6 = new GeneralPath();
				arrow6.moveTo(10.0F, 8.0F);
				arrow6.quadTo(11.0F, 6.0F, 14.0F, 5.0F);
				arrow6.moveTo(10.0F, 5.0F);
				arrow6.lineTo(14.0F, 5.0F);
				arrow6.lineTo(13.0F, 8.0F);
				// Six rounded blocks around a ring, each preceded by the curved arrow that leads
				// to it.
				shapes = new Shape[] { arrow1, createRoundRect(16, 0, 27, 8, 4), arrow2, createRoundRect(31, 9, 43, 17, 4),
						arrow3, createRoundRect(31, 27, 43, 35, 4), arrow4, createRoundRect(16, 36, 27, 44, 4), arrow5,
						createRoundRect(0, 27, 12, 35, 4), arrow6, createRoundRect(0, 9, 12, 17, 4) };
				centerShapes(shapes);
				break;
			}
			// Small variant: three larger blocks and three curved arrows.
			GeneralPath arrow1 = new GeneralPath();
			arrow1.moveTo(38.0F, 13.0F);
			arrow1.quadTo(42.0F, 15.0F, 43.0F, 22.0F);
			arrow1.moveTo(40.0F, 19.0F);
			arrow1.lineTo(43.0F, 22.0F);
			arrow1.lineTo(44.0F, 18.0F);
			GeneralPath arrow2 = new GeneralPath();
			arrow2.moveTo(30.0F, 41.0F);
			arrow2.quadTo(26.0F, 43.0F, 21.0F, 41.0F);
			arrow2.moveTo(25.0F, 40.0F);
			arrow2.lineTo(21.0F, 41.0F);
			arrow2.lineTo(24.0F, 44.0F);
			GeneralPath arrow3 = new GeneralPath();
			arrow3.moveTo(8.0F, 22.0F);
			arrow3.quadTo(8.0F, 17.0F, 12.0F, 14.0F);
			arrow3.moveTo(8.0F, 15.0F);
			arrow3.lineTo(12.0F, 14.0F);
			arrow3.lineTo(12.0F, 17.0F);
			shapes = new Shape[] { arrow1, createRoundRect(15, 0, 35, 13, 6), arrow2, createRoundRect(30, 26, 50, 39, 6),
					arrow3, createRoundRect(0, 26, 20, 39, 6) };
			centerShapes(shapes);
			break;
		}
		case 77:
		{
			if (!small) {
				int left = 3;
				int top = 4;
				int size = 36;
				int sweep = 25;
				// All six arcs lie on one 36 unit circle with its box at (3, 4), each covering a
				// different angle range between two blocks.
				shapes = new Shape[] {
						new GeneralPath(new Arc2D.Float(left, top, size, size, 45.0F, sweep, Arc2D.OPEN)),
						createRoundRect(16, 0, 27, 8, 4),
						new GeneralPath(new Arc2D.Float(left, top, size, size, -15.0F, 30.0F, Arc2D.OPEN)),
						createRoundRect(31, 9, 43, 17, 4),
						new GeneralPath(new Arc2D.Float(left, top, size, size, -45.0F, -sweep, Arc2D.OPEN)),
						createRoundRect(31, 27, 43, 35, 4),
						new GeneralPath(new Arc2D.Float(left, top, size, size, -105.0F, -sweep, Arc2D.OPEN)),
						createRoundRect(16, 36, 27, 44, 4),
						new GeneralPath(new Arc2D.Float(left, top, size, size, 165.0F, 30.0F, Arc2D.OPEN)),
						createRoundRect(0, 27, 12, 35, 4),
						new GeneralPath(new Arc2D.Float(left, top, size, size, 108.0F, sweep, Arc2D.OPEN)),
						createRoundRect(0, 9, 12, 17, 4) };
				centerShapes(shapes);
				break;
			}
			int left = 7;
			int top = 6;
			int size = 36;
			// Small variant: three 60 degree arcs on one circle between three blocks.
			shapes = new Shape[] { new GeneralPath(new Arc2D.Float(left, top, size, size, -5.0F, 60.0F, Arc2D.OPEN)),
					createRoundRect(15, 0, 35, 13, 6),
					new GeneralPath(new Arc2D.Float(left, top, size, size, -120.0F, 60.0F, Arc2D.OPEN)),
					createRoundRect(30, 26, 50, 39, 6),
					new GeneralPath(new Arc2D.Float(left, top, size, size, 125.0F, 60.0F, Arc2D.OPEN)),
					createRoundRect(0, 26, 20, 39, 6) };
			centerShapes(shapes);
			break;
		}
		case 78:
			if (!small) {
				// The band runs from 120 degrees over 315 degrees, leaving a 45 degree gap; six
				// rounded blocks sit around it.
				shapes = new Shape[] { createRing(24, 22, 21, 19, 120, 315), createRoundRect(15, 0, 32, 8, 4),
						createRoundRect(31, 9, 47, 17, 4), createRoundRect(31, 27, 47, 35, 4),
						createRoundRect(15, 36, 32, 44, 4), createRoundRect(0, 27, 16, 35, 4),
						createRoundRect(0, 9, 16, 17, 4) };
				centerShapes(shapes);
				break;
			}
			// Small variant: the band sweeps 280 degrees from 135, leaving an 80 degree gap, with
			// three blocks.
			shapes = new Shape[] { createRing(30, 22, 21, 19, 135, 280), createRoundRect(17, 0, 41, 12, 6),
					createRoundRect(35, 30, 58, 42, 6), createRoundRect(0, 30, 24, 42, 6) };
			centerShapes(shapes);
			break;
		case 79:
		{
			if (!small) {
				// Six rectangles around a ring, each preceded by a short slanted or upright
				// connector.
				shapes = new Shape[] { createClosedPath(new int[] { 29, 6, 33, 9, 32, 10, 28, 7 }),
						createRectangle(17, 0, 28, 6), createClosedPath(new int[] { 40, 19, 40, 25, 38, 25, 38, 19 }),
						createRectangle(33, 10, 45, 15), createClosedPath(new int[] { 32, 34, 28, 37, 29, 38, 33, 35 }),
						createRectangle(33, 29, 45, 34), createClosedPath(new int[] { 12, 34, 17, 38, 16, 39, 11, 35 }),
						createRectangle(17, 38, 28, 44), createRectangle(5, 19, 7, 25), createRectangle(0, 29, 12, 34),
						createClosedPath(new int[] { 16, 5, 17, 6, 12, 10, 11, 9 }), createRectangle(0, 10, 12, 15) };
				centerShapes(shapes);
				break;
			}
			// A horizontal arrow with heads at both ends, near the bottom of the layout.
			GeneralPath arrow = (GeneralPath) createClosedPath(
					new int[] { 23, 36, 25, 33, 25, 35, 33, 35, 33, 33, 35, 36, 33, 39, 33, 37, 25, 37, 25, 39 });
			// Each copy is turned about the origin and then centered alone, which puts it back
			// into the frame before it is shifted next to the blocks.
			GeneralPath leftArrow = rotatedPath(arrow, 60.0);
			centerShapes(new Shape[] { leftArrow });
			GeneralPath rightArrow = rotatedPath(arrow, 120.0);
			centerShapes(new Shape[] { rightArrow });
			// The turned copies are placed by translatedShape, so the centered copies themselves
			// are not moved.
			shapes = new Shape[] { translatedShape(leftArrow, 3, -6), createRoundRect(18, 0, 40, 11, 4), arrow,
					createRoundRect(36, 31, 58, 42, 4), translatedShape(rightArrow, -15, -6),
					createRoundRect(0, 31, 22, 42, 4) };
			centerShapes(shapes);
			break;
		}
		case 80:
		{
			if (!small) {
				// Each sector is a PIE wedge of a 38 unit circle centered at (19, 19), paired with
				// a band from radius 18 to 20 around the same center, which lies over the wedge's
				// curved edge.
				int cx = 19;
				int cy = 19;
				int left = 0;
				int top = 0;
				int outerRadius = 20;
				int innerRadius = 18;
				int diameter = 38;
				// Five sectors of 72 degrees: 90 to 18, 18 to -54, -54 to -126, 162 to 234 and 90
				// to 162, which together cover the full circle.
				GeneralPath sector1 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, 90.0F, -72.0F, Arc2D.PIE));
				GeneralPath band1 = createRing(cx, cy, outerRadius, innerRadius, 90, -72);
				GeneralPath sector2 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, 18.0F, -72.0F, Arc2D.PIE));
				GeneralPath band2 = createRing(cx, cy, outerRadius, innerRadius, 18, -72);
				GeneralPath sector3 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, -54.0F, -72.0F, Arc2D.PIE));
				GeneralPath band3 = createRing(cx, cy, outerRadius, innerRadius, -54, -72);
				GeneralPath sector4 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, 162.0F, 72.0F, Arc2D.PIE));
				GeneralPath band4 = createRing(cx, cy, outerRadius, innerRadius, 162, 72);
				GeneralPath sector5 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, 90.0F, 72.0F, Arc2D.PIE));
				GeneralPath band5 = createRing(cx, cy, outerRadius, innerRadius, 90, 72);
				// Each sector and its band get the same one-unit shift, in a different direction
				// for each pair.
				shapes = new Shape[] { translatedShape(sector1, 1, -1), translatedShape(band1, 1, -1),
						translatedShape(sector2, 1, 0), translatedShape(band2, 1, 0), translatedShape(sector3, 0, 1),
						translatedShape(band3, 0, 1), translatedShape(sector4, -1, 0), translatedShape(band4, -1, 0),
						translatedShape(sector5, 0, -1), translatedShape(band5, 0, -1) };
				centerShapes(shapes);
				break;
			}
			int cx = 19;
			int cy = 19;
			int left = 0;
			int top = 0;
			int outerRadius = 20;
			int innerRadius = 18;
			int diameter = 38;
			GeneralPath sector1 = new GeneralPath(
					new Arc2D.Float(left, top, diameter, diameter, 90.0F, -120.0F, Arc2D.PIE));
			GeneralPath band1 = createRing(cx, cy, outerRadius, innerRadius, 90, -120);
			GeneralPath sector2 = new GeneralPath(
					new Arc2D.Float(left, top, diameter, diameter, -30.0F, -120.0F, Arc2D.PIE));
			GeneralPath band2 = createRing(cx, cy, outerRadius, innerRadius, -30, -120);
			GeneralPath sector3 = new GeneralPath(
					new Arc2D.Float(left, top, diameter, diameter, -150.0F, -120.0F, Arc2D.PIE));
			GeneralPath band3 = createRing(cx, cy, outerRadius, innerRadius, -150, -120);
			shapes = new Shape[] { translatedShape(sector1, 1, 0), translatedShape(band1, 1, 0),
					translatedShape(sector2, 0, 2), translatedShape(band2, 0, 2), translatedShape(sector3, -1, 0),
					translatedShape(band3, -1, 0) };
			centerShapes(shapes);
			break;
		}
		case 81:
		{
			if (!small) {
				int left = 0;
				int top = 0;
				int outerRadius = 20;
				int innerRadius = 18;
				int diameter = 38;
				// Six 60 degree PIE sectors starting at 30, -30, -90, -150, -210 and 90, which
				// cover the whole circle.
				GeneralPath sector1 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, 30.0F, 60.0F, Arc2D.PIE));
				GeneralPath sector2 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, -30.0F, 60.0F, Arc2D.PIE));
				GeneralPath sector3 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, -90.0F, 60.0F, Arc2D.PIE));
				GeneralPath sector4 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, -150.0F, 60.0F, Arc2D.PIE));
				GeneralPath sector5 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, -210.0F, 60.0F, Arc2D.PIE));
				GeneralPath sector6 = new GeneralPath(
						new Arc2D.Float(left, top, diameter, diameter, 90.0F, 60.0F, Arc2D.PIE));
				// Only the first sector is shifted, by 2 right and 2 up.
				shapes = new Shape[] { translatedShape(sector1, 2, -2), sector2, sector3, sector4, sector5, sector6 };
				centerShapes(shapes);
				break;
			}
			int left = 0;
			int top = 0;
			int outerRadius = 20;
			int innerRadius = 18;
			int diameter = 38;
			// Small variant: three 120 degree sectors, the first again shifted 2 right and 2 up.
			GeneralPath sector1 = new GeneralPath(
					new Arc2D.Float(left, top, diameter, diameter, 90.0F, -120.0F, Arc2D.PIE));
			GeneralPath sector2 = new GeneralPath(
					new Arc2D.Float(left, top, diameter, diameter, -30.0F, -120.0F, Arc2D.PIE));
			GeneralPath sector3 = new GeneralPath(
					new Arc2D.Float(left, top, diameter, diameter, -150.0F, -120.0F, Arc2D.PIE));
			shapes = new Shape[] { translatedShape(sector1, 2, -2), sector2, sector3 };
			centerShapes(shapes);
			break;
		}
		case 82:
		{
			if (!small) {
				int outerRadius = 18;
				int innerRadius = 16;
				int cx = 22;
				int cy = 24;
				// A 16 unit center circle, six 60 degree bands around (22, 24), and six 10 unit
				// circles at the band ends.
				shapes = new Shape[] { createCircle(14.0F, 16.0F, 16.0F),
						createRing(cx, cy, outerRadius, innerRadius, 90, -60),
						createRing(cx, cy, outerRadius, innerRadius, -30, 60),
						createRing(cx, cy, outerRadius, innerRadius, -90, 60),
						createRing(cx, cy, outerRadius, innerRadius, -90, -60),
						createRing(cx, cy, outerRadius, innerRadius, 150, 60),
						createRing(cx, cy, outerRadius, innerRadius, 90, 60), createCircle(17.0F, 2.0F, 10.0F),
						createCircle(31.0F, 10.0F, 10.0F), createCircle(31.0F, 27.0F, 10.0F),
						createCircle(17.0F, 36.0F, 10.0F), createCircle(2.0F, 27.0F, 10.0F),
						createCircle(2.0F, 10.0F, 10.0F) };
				centerShapes(shapes);
				break;
			}
			int outerRadius = 19;
			int innerRadius = 17;
			// Small variant: three 120 degree bands and three 12 unit circles.
			shapes = new Shape[] { createCircle(14.0F, 16.0F, 16.0F), createRing(22, 24, outerRadius, innerRadius, -30, 120),
					createRing(22, 24, outerRadius, innerRadius, -150, 120),
					createRing(22, 24, outerRadius, innerRadius, 90, 120), createCircle(16.0F, 0.0F, 12.0F),
					createCircle(31.0F, 27.0F, 12.0F), createCircle(0.0F, 27.0F, 12.0F) };
			centerShapes(shapes);
			break;
		}
		case 83:
		{
			if (!small) {
				int size = 12;
				// Six two-point segments, each a short spoke from the center circle toward one
				// outer circle, come first, then six outer circles and the center circle.
				shapes = new Shape[] { createClosedPath(new int[] { 19, 12, 19, 16 }),
						createClosedPath(new int[] { 27, 17, 24, 19 }), createClosedPath(new int[] { 28, 27, 25, 25 }),
						createClosedPath(new int[] { 19, 28, 19, 32 }), createClosedPath(new int[] { 11, 27, 14, 25 }),
						createClosedPath(new int[] { 14, 19, 11, 17 }), createCircle(13.0F, 0.0F, size),
						createCircle(27.0F, 8.0F, size), createCircle(27.0F, 24.0F, size),
						createCircle(13.0F, 32.0F, size), createCircle(0.0F, 24.0F, size),
						createCircle(0.0F, 8.0F, size), createCircle(13.0F, 16.0F, size) };
				centerShapes(shapes);
				break;
			}
			int outerRadius = 19;
			int innerRadius = 17;
			// Small variant: three spokes, three 16 unit circles and a 14 unit center circle.
			shapes = new Shape[] { createClosedPath(new int[] { 22, 13, 22, 17 }),
					createClosedPath(new int[] { 28, 27, 32, 29 }), createClosedPath(new int[] { 16, 27, 12, 29 }),
					createCircle(14.0F, -3.0F, 16.0F), createCircle(31.0F, 26.0F, 16.0F),
					createCircle(-3.0F, 26.0F, 16.0F), createCircle(15.0F, 17.0F, 14.0F) };
			centerShapes(shapes);
			break;
		}
		case 84:
			if (!small) {
				// The same small arrow as glyph 74, turned in 60 degree steps about the origin.
				GeneralPath arrow = (GeneralPath) createClosedPath(
						new int[] { 14, -2, 16, -2, 16, -1, 17, -1, 15, 1, 13, -1, 14, -1 });
				Shape[] arrows = new Shape[6];
				arrows[0] = arrow;
				for (int k = 1; k < 6; k++) {
					GeneralPath rotated = new GeneralPath(arrow);
					rotated.transform(AffineTransform.getRotateInstance(60.0 * k / 180.0 * Math.PI));
					arrows[k] = rotated;
				}
				// Centers all six arrows as a group, so the arrows keep their positions relative
				// to each other before each one is copied and shifted.
				centerShapes(arrows);
				// Each arrow copy is shifted by its own offset to sit between a pair of the six
				// outer 12 unit circles.
				shapes = new Shape[] { createCircle(14.0F, 16.0F, 12.0F), translatedShape(arrows[3], 0, -14),
						translatedShape(arrows[4], 0, 3), translatedShape(arrows[5], -15, 13),
						translatedShape(arrows[0], -30, 4), translatedShape(arrows[1], -30, -14),
						translatedShape(arrows[2], -15, -22), createCircle(14.0F, 0.0F, 12.0F),
						createCircle(28.0F, 8.0F, 12.0F), createCircle(28.0F, 24.0F, 12.0F),
						createCircle(14.0F, 32.0F, 12.0F), createCircle(0.0F, 24.0F, 12.0F),
						createCircle(0.0F, 8.0F, 12.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: three small arrows drawn directly between a center circle and three
			// outer circles.
			shapes = new Shape[] { createCircle(17.0F, 20.0F, 14.0F),
					createClosedPath(new int[] { 24, 16, 22, 18, 23, 18, 23, 19, 26, 19, 26, 18, 27, 18, 25, 16 }),
					createClosedPath(new int[] { 34, 33, 34, 30, 33, 31, 32, 30, 31, 32, 32, 33, 31, 34 }),
					createClosedPath(new int[] { 16, 30, 15, 31, 14, 30, 14, 33, 17, 34, 16, 33, 17, 32 }),
					createCircle(17.0F, 0.0F, 14.0F), createCircle(34.0F, 30.0F, 14.0F),
					createCircle(0.0F, 30.0F, 14.0F) };
			centerShapes(shapes);
			break;
		case 85:
			if (!small) {
				// A 26 unit center circle with six 12 unit circles around it.
				shapes = new Shape[] { createCircle(7.0F, 10.0F, 26.0F), createCircle(13.0F, 0.0F, 12.0F),
						createCircle(27.0F, 8.0F, 12.0F), createCircle(27.0F, 24.0F, 12.0F),
						createCircle(13.0F, 32.0F, 12.0F), createCircle(0.0F, 24.0F, 12.0F),
						createCircle(0.0F, 8.0F, 12.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: a 28 unit center circle and three 14 unit circles.
			shapes = new Shape[] { createCircle(9.0F, 11.0F, 28.0F), createCircle(15.0F, 0.0F, 14.0F),
					createCircle(31.0F, 26.0F, 14.0F), createCircle(0.0F, 26.0F, 14.0F) };
			centerShapes(shapes);
			break;
		case 86:
		{
			int diameter = 38;
			int left = 9;
			int top = 3;
			int ringOuter = 4;
			int ringInner = 2;
			// Glyph 86 ignores small: four rounded blocks at the corners and four quarter PIE
			// wedges of one circle.
			shapes = new Shape[] { createRoundRect(0, 0, 21, 14, 4), createRoundRect(35, 0, 57, 14, 4),
					createRoundRect(35, 30, 57, 44, 4), createRoundRect(0, 30, 21, 44, 4),
					new GeneralPath(new Arc2D.Float(left, top - 1, diameter, diameter, 90.0F, 90.0F, Arc2D.PIE)),
					new GeneralPath(new Arc2D.Float(left + 1, top - 1, diameter, diameter, 0.0F, 90.0F, Arc2D.PIE)),
					new GeneralPath(new Arc2D.Float(left + 1, top, diameter, diameter, -90.0F, 90.0F, Arc2D.PIE)),
					new GeneralPath(new Arc2D.Float(left, top, diameter, diameter, -180.0F, 90.0F, Arc2D.PIE)),
					createRing(28, 21, ringOuter, ringInner, 0, 180), createRing(28, 22, ringOuter, ringInner, 180, 180) };
			centerShapes(shapes);
			break;
		}
		case 87:
			// Glyph 87 ignores small: three two-point spokes from a center rounded block to three
			// small rounded blocks.
			shapes = new Shape[] { createClosedPath(new int[] { 23, 9, 23, 18 }),
					createClosedPath(new int[] { 30, 28, 36, 32 }), createClosedPath(new int[] { 16, 28, 9, 32 }),
					createRoundRect(16, 18, 30, 32, 6), createRoundRect(18, 0, 28, 9, 4),
					createRoundRect(36, 30, 46, 39, 4), createRoundRect(-1, 30, 9, 39, 4) };
			centerShapes(shapes);
			break;
		case 88:
			if (!small) {
				// createPolylines draws the connector as one path: an upright from the top box and
				// a crossbar under the lower row.
				shapes = new Shape[] { createPolylines(new int[][] { { 28, 8, 28, 21 }, { 8, 21, 47, 21 } }),
						createRectangle(19, 0, 36, 8), createRectangle(10, 11, 26, 19), appendShapes(new Shape[] {
								createRectangle(0, 22, 16, 30), createRectangle(19, 22, 36, 30),
								createRectangle(39, 22, 55, 30) }) };
				centerShapes(shapes);
				break;
			}
			// Small variant: a shorter connector, one top box and two bottom boxes merged into one
			// element.
			shapes = new Shape[] { createPolylines(new int[][] { { 29, 13, 29, 16 }, { 13, 18, 13, 16, 45, 16, 45, 17 } }),
					createRectangle(16, 0, 42, 13),
					appendShapes(new Shape[] { createRectangle(0, 19, 26, 32), createRectangle(32, 19, 58, 32) }) };
			centerShapes(shapes);
			break;
		case 89:
			if (!small) {
				// Connector path with three polylines, then six main rectangles and five thin
				// strips below them.
				shapes = new Shape[] {
						createPolylines(new int[][] { { 26, 8, 26, 24 }, { 23, 16, 26, 16 }, { 7, 24, 7, 22, 45, 22, 45, 24 } }),
						createRectangle(19, 0, 33, 8), createRectangle(9, 12, 23, 19), createRectangle(0, 24, 14, 31),
						createRectangle(19, 24, 33, 31), createRectangle(38, 24, 52, 31), createRectangle(22, 6, 34, 8),
						createRectangle(12, 18, 25, 20), createRectangle(2, 29, 15, 32), createRectangle(22, 29, 34, 32),
						createRectangle(41, 29, 53, 32) };
				centerShapes(shapes);
				break;
			}
			// Small variant: three boxes, three strips and a connector with two polylines.
			shapes = new Shape[] { createPolylines(new int[][] { { 27, 13, 27, 16 }, { 11, 19, 11, 16, 43, 16, 43, 19 } }),
					createRectangle(15, 0, 39, 12), createRectangle(0, 19, 23, 31), createRectangle(31, 19, 54, 31),
					createRectangle(20, 9, 41, 13), createRectangle(4, 28, 25, 32), createRectangle(36, 28, 57, 32) };
			centerShapes(shapes);
			break;
		case 90:
		{
			if (!small) {
				int angle = 30;
				int size = 8;
				// One leaf is two OPEN arcs: the upper one from 30 degrees sweeping 180 - 30 - 30
				// = 120, and the lower one from -30 sweeping -120, one unit lower.
				GeneralPath leaf = appendShapes(new Shape[] {
						new Arc2D.Float(19.0F, -1.0F, size, size, angle, 180 - angle - angle, Arc2D.OPEN),
						new Arc2D.Float(19.0F, 0.0F, size, size, -angle, -(180 - angle - angle), Arc2D.OPEN) });
				// Five leaves at different offsets are merged into one element, so the whole set
				// is moved as one shape.
				GeneralPath leaves = appendShapes(new Shape[] { leaf, translatedShape(leaf, -10, 11),
						translatedShape(leaf, -20, 24), translatedShape(leaf, 0, 24), translatedShape(leaf, 19, 24) });
				// The connector path has two close uprights, one short branch and one crossbar
				// with ends.
				shapes = new Shape[] { createPolylines(new int[][] { { 22, 8, 22, 23 }, { 23, 8, 23, 23 }, { 16, 12, 22, 12 },
						{ 3, 23, 3, 21, 42, 21, 42, 23 } }), leaves };
				centerShapes(shapes);
				break;
			}
			int angle = 30;
			int size = 12;
			// Small variant: a larger leaf copied three times, with one connector.
			GeneralPath leaf = appendShapes(new Shape[] {
					new Arc2D.Float(17.0F, -2.0F, size, size, angle, 180 - angle - angle, Arc2D.OPEN),
					new Arc2D.Float(17.0F, 0.0F, size, size, -angle, -(180 - angle - angle), Arc2D.OPEN) });
			GeneralPath leaves = appendShapes(
					new Shape[] { leaf, translatedShape(leaf, -17, 21), translatedShape(leaf, 17, 21) });
			shapes = new Shape[] { createPolylines(new int[][] { { 23, 12, 23, 16 }, { 6, 19, 6, 16, 40, 16, 40, 19 } }),
					leaves };
			centerShapes(shapes);
			break;
		}
		case 91:
			if (!small) {
				int size = 8;
				// Three connector paths with four merged circle pairs below a top circle.
				shapes = new Shape[] { createPolylines(new int[][] { { 16, 9, 16, 11 }, { 4, 13, 4, 11, 28, 11, 28, 13 } }),
						createPolylines(new int[][] { { 4, 21, 4, 23 }, { 28, 21, 28, 23 } }),
						createPolylines(new int[][] { { 4, 31, 4, 33 }, { 28, 31, 28, 33 } }),
						createCircle(12.0F, 1.0F, size),
						appendShapes(new Shape[] { createCircle(0.0F, 13.0F, size), createCircle(24.0F, 13.0F, size) }),
						appendShapes(new Shape[] { createCircle(0.0F, 23.0F, size), createCircle(24.0F, 23.0F, size) }),
						appendShapes(new Shape[] { createCircle(0.0F, 33.0F, size), createCircle(24.0F, 33.0F, size) }) };
				centerShapes(shapes);
				// Runs after centering, so the group ends 8 units left of the centered position.
				translateShapes(shapes, -8, 0);
				break;
			}
			// Small variant: one connector, a top 12 unit circle and two merged circles below it.
			shapes = new Shape[] { createPolylines(new int[][] { { 21, 11, 21, 13 }, { 6, 15, 6, 13, 36, 13, 36, 15 } }),
					createCircle(15.0F, -1.0F, 12.0F),
					appendShapes(new Shape[] { createCircle(0.0F, 15.0F, 12.0F), createCircle(30.0F, 15.0F, 12.0F) }) };
			centerShapes(shapes);
			// Same 8 unit shift left after centering as in the large variant.
			translateShapes(shapes, -8, 0);
			break;
		case 92:
		{
			if (!small) {
				// The first node is a single rounded box; the next three are pairs merged into one
				// element each.
				Shape[] nodes = { createRoundRect(8, 0, 20, 8, 4),
						appendShapes(new Shape[] { createRoundRect(0, 12, 12, 20, 4), createRoundRect(15, 12, 28, 20, 4) }),
						appendShapes(new Shape[] { createRoundRect(0, 23, 12, 31, 4), createRoundRect(15, 23, 28, 31, 4) }),
						appendShapes(new Shape[] { createRoundRect(0, 35, 12, 43, 4), createRoundRect(15, 35, 28, 43, 4) }) };
				// The result lists the three connector paths, then the four node elements, then
				// copies of those nodes shifted by (1, 1).
				shapes = concatShapes(concatShapes(new Shape[] {
						createPolylines(new int[][] { { 14, 8, 14, 11 }, { 6, 12, 6, 11, 22, 11, 22, 12 } }),
						createPolylines(new int[][] { { 6, 20, 6, 23 }, { 22, 20, 22, 23 } }),
						createPolylines(new int[][] { { 6, 31, 6, 35 }, { 22, 31, 22, 35 } }) }, nodes),
						translatedShapes(nodes, 1, 1));
				centerShapes(shapes);
				break;
			}
			// Small variant: two node elements, one connector, and copies shifted by (3, 3).
			Shape[] nodes = { createRoundRect(15, 0, 40, 16, 6),
					appendShapes(new Shape[] { createRoundRect(0, 23, 25, 39, 6), createRoundRect(31, 23, 56, 39, 6) }) };
			shapes = concatShapes(concatShapes(
					new Shape[] { createPolylines(new int[][] { { 28, 16, 28, 21 }, { 13, 23, 13, 21, 44, 21, 44, 23 } }) },
					nodes), translatedShapes(nodes, 3, 3));
			centerShapes(shapes);
			break;
		}
		case 93:
		{
			if (!small) {
				int arc = 2;
				// Four long rounded bars merged into one element, three connectors, then node
				// boxes placed over the bars.
				shapes = new Shape[] {
						appendShapes(new Shape[] { createRoundRect(0, 0, 54, 10, arc), createRoundRect(0, 11, 54, 21, arc),
								createRoundRect(0, 23, 54, 33, arc), createRoundRect(0, 34, 54, 44, arc) }),
						createPolylines(new int[][] { { 35, 9, 35, 11 }, { 27, 11, 43, 11 } }),
						createPolylines(new int[][] { { 27, 20, 27, 24 }, { 43, 20, 43, 24 } }),
						createPolylines(new int[][] { { 27, 32, 27, 35 }, { 43, 32, 43, 35 } }),
						createRoundRect(29, 1, 41, 9, arc),
						appendShapes(new Shape[] { createRoundRect(21, 12, 33, 20, arc), createRoundRect(37, 12, 49, 20, arc) }),
						appendShapes(new Shape[] { createRoundRect(21, 24, 33, 32, arc), createRoundRect(37, 24, 49, 32, arc) }),
						appendShapes(new Shape[] { createRoundRect(21, 35, 33, 43, arc), createRoundRect(37, 35, 49, 43, arc) }) };
				centerShapes(shapes);
				break;
			}
			int arc = 4;
			// Small variant: two bars merged into one element, one connector and three node boxes.
			shapes = new Shape[] {
					appendShapes(new Shape[] { createRoundRect(0, 0, 57, 14, arc), createRoundRect(0, 16, 57, 30, arc) }),
					createPolylines(new int[][] { { 37, 13, 37, 15 }, { 26, 17, 26, 15, 48, 15, 48, 17 } }),
					createRoundRect(29, 1, 46, 13, arc),
					appendShapes(new Shape[] { createRoundRect(18, 17, 35, 29, arc), createRoundRect(40, 17, 57, 29, arc) }) };
			centerShapes(shapes);
			break;
		}
		case 94:
			if (!small) {
				// A connector with an upright and a bracket, a left bar, a middle block and three
				// stacked right blocks merged into one element.
				shapes = new Shape[] { createPolylines(new int[][] { { 16, 9, 39, 9 }, { 39, 2, 37, 2, 37, 16, 39, 16 } }),
						createRectangle(0, 7, 16, 11), createRectangle(19, 3, 36, 8), appendShapes(new Shape[] {
								createRectangle(39, 0, 55, 5), createRectangle(39, 7, 55, 11), createRectangle(39, 13, 55, 18) }) };
				centerShapes(shapes);
				break;
			}
			// 0x5e equals 94, so getPartShapes(94, 2) returns two rectangles at x 32..58, which
			// appendShapes merges into one element.
			shapes = new Shape[] { createPolylines(new int[][] { { 27, 10, 29, 10 }, { 32, 4, 29, 4, 29, 16, 32, 16 } }),
					createRectangle(0, 6, 27, 14), appendShapes(getPartShapes(glyph, 2)) };
			centerShapes(shapes);
			break;
		case 95:
			if (!small) {
				// A tall left bar with a bracket connector to three stacked blocks merged into one
				// element.
				shapes = new Shape[] { createPolylines(new int[][] { { 8, 22, 14, 22 }, { 14, 12, 11, 12, 11, 32, 14, 32 } }),
						createRectangle(0, 0, 8, 44), appendShapes(new Shape[] { createRectangle(14, 7, 41, 16),
								createRectangle(14, 18, 41, 26), createRectangle(14, 28, 41, 37) }) };
				centerShapes(shapes);
				break;
			}
			// 0x5f equals 95, so getPartShapes(95, 2) gives two blocks at x 13..41 next to the
			// bar.
			shapes = new Shape[] { createPolylines(new int[][] { { 8, 22, 11, 22 }, { 13, 17, 11, 17, 11, 27, 13, 27 } }),
					createRectangle(0, 0, 8, 44), appendShapes(getPartShapes(glyph, 2)) };
			centerShapes(shapes);
			break;
		case 96:
			if (!small) {
				// Three connector paths, a left block and three two-block stacks, each stack
				// merged into one element.
				shapes = new Shape[] { createPolylines(new int[][] { { 15, 3, 12, 6, 15, 9 } }),
						createPolylines(new int[][] { { 25, 3, 30, 3 }, { 25, 9, 30, 9 } }),
						createPolylines(new int[][] { { 40, 3, 44, 3 }, { 40, 9, 44, 9 } }), createRectangle(0, 3, 11, 9),
						appendShapes(new Shape[] { createRectangle(15, 0, 25, 6), createRectangle(15, 6, 25, 12) }),
						appendShapes(new Shape[] { createRectangle(30, 0, 40, 6), createRectangle(30, 6, 40, 12) }),
						appendShapes(new Shape[] { createRectangle(44, 0, 55, 6), createRectangle(44, 6, 55, 12) }) };
				centerShapes(shapes);
				break;
			}
			// 0x60 equals 96, so getPartShapes(96, 2) gives two rounded blocks at x 34..58 next to
			// the left block.
			shapes = new Shape[] { createPolylines(new int[][] { { 34, 5, 25, 12, 25, 13, 34, 20 } }),
					createRoundRect(0, 7, 24, 19, 4), appendShapes(getPartShapes(glyph, 2)) };
			centerShapes(shapes);
			break;
		case 97:
			if (!small) {
				// Four tall rounded columns merged into one element, three connectors, a small bar
				// and three two-block stacks.
				shapes = new Shape[] {
						appendShapes(new Shape[] { createRoundRect(0, 0, 12, 43, 4), createRoundRect(14, 0, 26, 43, 4),
								createRoundRect(29, 0, 41, 43, 4), createRoundRect(43, 0, 55, 43, 4) }),
						createPolylines(new int[][] { { 15, 25, 12, 27, 12, 28, 15, 31 } }),
						createPolylines(new int[][] { { 25, 25, 30, 25 }, { 25, 31, 30, 31 } }),
						createPolylines(new int[][] { { 40, 25, 44, 25 }, { 40, 31, 44, 31 } }),
						createRectangle(1, 25, 11, 30),
						appendShapes(new Shape[] { createRectangle(15, 22, 25, 27), createRectangle(15, 28, 25, 33) }),
						appendShapes(new Shape[] { createRectangle(30, 22, 40, 27), createRectangle(30, 28, 40, 33) }),
						appendShapes(new Shape[] { createRectangle(44, 22, 54, 27), createRectangle(44, 28, 54, 33) }) };
				centerShapes(shapes);
				break;
			}
			// 0x61 equals 97 and the variant here is 3, which matches the last getPartShapes
			// branch.
			shapes = new Shape[] {
					appendShapes(new Shape[] { createRoundRect(0, 0, 27, 43, 6), createRoundRect(31, 0, 58, 43, 6) }),
					createPolylines(new int[][] { { 34, 20, 26, 27, 34, 34 } }), createRoundRect(2, 22, 25, 33, 4),
					appendShapes(getPartShapes(glyph, 3)) };
			centerShapes(shapes);
			break;
		case 98:
			if (!small) {
				int arc = 4;
				// Two top boxes, a triangle standing on a wide base bar, and three rounded boxes
				// in each of two columns.
				shapes = new Shape[] { createRoundRect(0, 0, 16, 9, arc), createRoundRect(23, 0, 39, 9, arc),
						createClosedPath(new int[] { 19, 38, 15, 44, 23, 44 }), createRectangle(0, 35, 39, 37),
						createRoundRect(23, 27, 39, 34, arc), createRoundRect(23, 19, 39, 26, arc),
						createRoundRect(23, 11, 39, 18, arc), createRoundRect(0, 27, 16, 34, arc),
						createRoundRect(0, 19, 16, 26, arc), createRoundRect(0, 11, 16, 18, arc) };
				centerShapes(shapes);
				break;
			}
			// Small variant: the same layout with two boxes per column and a base bar starting at
			// x -1.
			shapes = new Shape[] { createRoundRect(0, 0, 16, 9, 4), createRoundRect(23, 0, 38, 9, 4),
					createClosedPath(new int[] { 19, 38, 16, 44, 22, 44 }), createRectangle(-1, 34, 39, 37),
					createRoundRect(23, 23, 38, 34, 6), createRoundRect(23, 11, 38, 22, 6),
					createRoundRect(0, 23, 16, 34, 6), createRoundRect(0, 11, 16, 22, 6) };
			centerShapes(shapes);
			break;
		case 99:
			// Glyph 99 ignores small: fourteen circles of several sizes, written out directly.
			shapes = new Shape[] { createCircle(11.0F, 1.0F, 32.0F), createCircle(29.0F, 0.0F, 4.0F),
					createCircle(21.0F, 30.0F, 4.0F), createCircle(45.0F, 14.0F, 2.0F), createCircle(32.0F, 34.0F, 4.0F),
					createCircle(22.0F, 5.0F, 2.0F), createCircle(13.0F, 19.0F, 2.0F), createCircle(1.0F, 7.0F, 12.0F),
					createCircle(25.0F, 6.0F, 4.0F), createCircle(2.0F, 23.0F, 6.0F), createCircle(46.0F, 1.0F, 12.0F),
					createCircle(41.0F, 9.0F, 4.0F), createCircle(0.0F, 31.0F, 2.0F), createCircle(25.0F, 27.0F, 2.0F) };
			centerShapes(shapes);
			break;
		case 100:
		{
			// A hexagon template whose first vertex is (0, 23); each offset pair below is where
			// that vertex goes.
			int[] star = { 0, 23, 4, 16, 12, 16, 16, 23, 12, 30, 4, 30 };
			// The first pair (14, 31) moves the hexagon 14 right and 8 down, and (0, 23) leaves it
			// where it is.
			int[] starOffsets = { 14, 31, 28, 23, 14, 15, 0, 23, 42, 31, 28, 7 };
			// buildShapes without centering keeps the six hexagons at their offsets; the whole
			// group is centered after the dots are added.
			Shape[] stars = buildShapes(star, starOffsets, false);
			int dotSize = 2;
			shapes = new Shape[] { stars[0], stars[1], stars[2], stars[3], stars[4], stars[5],
					createCircle(15.0F, 30.0F, dotSize), createCircle(11.0F, 28.0F, dotSize),
					createCircle(39.0F, 28.0F, dotSize), createCircle(43.0F, 30.0F, dotSize),
					createCircle(24.0F, 9.0F, dotSize), createCircle(29.0F, 6.0F, dotSize) };
			centerShapes(shapes);
			break;
		}
		case 101:
		{
			// A box whose top-right and bottom-left corners are rounded with quadratic curves,
			// between x 7 and 51.
			GeneralPath body = new GeneralPath();
			body.moveTo(7.0F, 6.0F);
			body.lineTo(45.0F, 6.0F);
			body.quadTo(51.0F, 6.0F, 51.0F, 12.0F);
			body.lineTo(51.0F, 30.0F);
			body.lineTo(13.0F, 30.0F);
			body.quadTo(7.0F, 30.0F, 7.0F, 24.0F);
			body.closePath();
			Shape[] parts = new Shape[4];
			parts[0] = body;
			// A two-point closed path, drawn as one upright line across the box.
			parts[1] = createClosedPath(new int[] { 29, 9, 29, 27 });
			// Two arrows outside the box: an up arrow on the left and a down arrow on the right.
			parts[2] = createClosedPath(new int[] { 3, 0, 0, 4, 2, 4, 2, 26, 5, 26, 5, 4, 7, 4, 4, 0 });
			parts[3] = createClosedPath(new int[] { 53, 10, 53, 32, 51, 32, 54, 36, 55, 36, 58, 32, 56, 32, 56, 10 });
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 102:
		{
			Shape[] parts = new Shape[4];
			// A 51 by 27 box, an upright line through it, a plus sign above its top-left corner
			// and a small bar at its top-right.
			parts[0] = createRectangle(5, 5, 56, 32);
			parts[1] = createClosedPath(new int[] { 31, 9, 31, 30 });
			parts[2] = createClosedPath(
					new int[] { 3, 0, 7, 0, 7, 3, 10, 3, 10, 7, 7, 7, 7, 10, 3, 10, 3, 7, 0, 7, 0, 3, 3, 3 });
			parts[3] = createRectangle(49, 4, 58, 7);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 103:
		{
			// The left box's right edge is covered by a plain rectangle, so after the union only
			// its left corners stay rounded.
			GeneralPath leftRounded = (GeneralPath) createRoundRect(0, 7, 17, 35, 6);
			Area leftArea = new Area(leftRounded);
			leftArea.add(new Area(createRectangle(6, 7, 17, 35)));
			GeneralPath left = new GeneralPath(leftArea);
			GeneralPath rightRounded = (GeneralPath) createRoundRect(18, 7, 35, 35, 6);
			Area rightArea = new Area(rightRounded);
			// Likewise for the right box: the rectangle covers its left side, so only its right
			// corners stay rounded.
			rightArea.add(new Area(createRectangle(18, 7, 30, 35)));
			GeneralPath right = new GeneralPath(rightArea);
			int outerRadius = 8;
			int innerRadius = 5;
			// Two half-ring bands of radius 5 to 8 around x 17: the upper one sweeps 0 to 180 and
			// the lower one 0 to -180.
			shapes = new Shape[] { left, right, createRing(17, 8, outerRadius, innerRadius, 0, 180),
					createRing(17, 34, outerRadius, innerRadius, 0, -180) };
			centerShapes(shapes);
			break;
		}
		case 104:
		{
			// A down arrow in the box 0..18 by 0..18.
			Shape arrow = createClosedPath(new int[] { 4, 0, 4, 9, 0, 9, 9, 18, 18, 9, 14, 9, 14, 0 });
			// A half turn about the origin maps it to -18..0 by -18..0, and the shift by (43, 40)
			// moves it to 25..43 by 22..40, the opposite corner.
			Shape rotated = AffineTransform.getRotateInstance(Math.PI).createTransformedShape(arrow);
			Shape moved = AffineTransform.getTranslateInstance(43.0, 40.0).createTransformedShape(rotated);
			// createTransformedShape returns a Shape; wrapping it in GeneralPath is needed because
			// translateShapes casts each element.
			GeneralPath opposite = new GeneralPath(moved);
			Shape[] parts = new Shape[3];
			parts[0] = arrow;
			parts[1] = opposite;
			// A thin slanted band from (0, 21) to (43, 19) between the two arrows.
			parts[2] = createClosedPath(new int[] { 0, 21, 43, 17, 43, 19, 0, 23 });
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 105:
		{
			Shape[] parts = new Shape[4];
			// Glyph 105 ignores small: four triangles forming a larger triangle, with the middle
			// one sharing edges with the other three.
			parts[0] = createClosedPath(new int[] { 22, 0, 11, 22, 33, 22 });
			parts[1] = createClosedPath(new int[] { 11, 22, 0, 44, 22, 44 });
			parts[2] = createClosedPath(new int[] { 11, 22, 21, 43, 23, 43, 33, 22 });
			parts[3] = createClosedPath(new int[] { 33, 22, 22, 44, 44, 44 });
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 106:
			if (!small) {
				// Three nested rounded frames, each starting 11 units further right and down, with
				// a side bar in the first two and a bottom bar in the innermost.
				shapes = new Shape[] { createRoundRect(0, 0, 55, 44, 6), createRoundRect(11, 11, 54, 42, 6),
						createRoundRect(22, 22, 52, 40, 6), createRoundRect(1, 11, 10, 42, 4),
						createRoundRect(12, 22, 21, 39, 4), createRoundRect(22, 30, 51, 38, 4) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two nested frames with one side bar and one bottom bar.
			shapes = new Shape[] { createRoundRect(0, 0, 58, 44, 6), createRoundRect(12, 11, 57, 42, 6),
					createRoundRect(1, 11, 10, 42, 4), createRoundRect(13, 25, 56, 39, 4) };
			centerShapes(shapes);
			break;
		case 107:
			if (!small) {
				int arc = 2;
				// A 14 unit center circle with six rounded boxes around it, each linked by a
				// slanted or horizontal connector.
				shapes = new Shape[] { createCircle(20.0F, 18.0F, 14.0F),
						unionShapes(createRectangle(4, 24, 17, 26), createClosedPath(new int[] { 17, 27, 19, 25, 17, 23 })),
						createRoundRect(0, 21, 10, 29, arc),
						createClosedPath(new int[] { 8, 13, 18, 20, 20, 20, 20, 18, 10, 11 }),
						createRoundRect(4, 8, 15, 16, arc),
						createClosedPath(new int[] { 19, 5, 23, 16, 25, 16, 25, 15, 21, 4 }),
						createRoundRect(15, 0, 26, 8, arc),
						createClosedPath(new int[] { 34, 4, 29, 15, 29, 16, 31, 16, 36, 5 }),
						createRoundRect(29, 0, 40, 8, arc),
						createClosedPath(new int[] { 44, 11, 34, 18, 34, 20, 36, 20, 46, 13 }),
						createRoundRect(40, 8, 51, 16, arc),
						unionShapes(createRectangle(38, 24, 52, 26), createClosedPath(new int[] { 38, 23, 36, 25, 38, 27 })),
						createRoundRect(45, 21, 55, 29, arc) };
				centerShapes(shapes);
				break;
			}
			// Small variant: one circle and two boxes linked by arrows made with unionShapes.
			shapes = new Shape[] { createCircle(20.0F, 12.0F, 18.0F),
					unionShapes(createClosedPath(new int[] { 8, 8, 18, 15, 20, 13, 10, 6 }),
							createClosedPath(new int[] { 17, 16, 21, 16, 20, 12 })),
					createRoundRect(0, 0, 18, 14, 4),
					unionShapes(createClosedPath(new int[] { 48, 5, 50, 7, 40, 15, 38, 13 }),
							createClosedPath(new int[] { 37, 12, 37, 15, 40, 15 })),
					createRoundRect(41, 0, 58, 14, 4) };
			centerShapes(shapes);
			break;
		case 108:
			if (!small) {
				// Four two-point spokes merged into one element, a 16 unit circle and four 10 unit
				// circles to its right.
				shapes = new Shape[] {
						appendShapes(new Shape[] { createClosedPath(new int[] { 15, 9, 10, 17 }),
								createClosedPath(new int[] { 20, 18, 14, 20 }), createClosedPath(new int[] { 20, 27, 15, 24 }),
								createClosedPath(new int[] { 16, 35, 12, 29 }) }),
						createCircle(0.0F, 14.0F, 16.0F), createCircle(13.0F, 0.0F, 10.0F), createCircle(19.0F, 11.0F, 10.0F),
						createCircle(19.0F, 23.0F, 10.0F), createCircle(13.0F, 34.0F, 10.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two spokes, an 18 unit circle and two 10 unit circles.
			shapes = new Shape[] {
					appendShapes(new Shape[] { createClosedPath(new int[] { 29, 7, 18, 14 }),
							createClosedPath(new int[] { 30, 28, 18, 22 }) }),
					createCircle(0.0F, 9.0F, 18.0F), createCircle(29.0F, 0.0F, 10.0F), createCircle(29.0F, 25.0F, 10.0F) };
			centerShapes(shapes);
			break;
		case 109:
		{
			// Used after centering in both variants, so the group ends 10 units left of the
			// centered position.
			int shiftX = -10;
			if (!small) {
				Shape[] parts = new Shape[5];
				// Four nested circles of 32, 22, 14 and 6 units whose boxes step 5 or 4 units down
				// and right.
				parts[0] = createCircle(0.0F, 7.0F, 32.0F);
				parts[1] = createCircle(5.0F, 12.0F, 22.0F);
				parts[2] = createCircle(9.0F, 16.0F, 14.0F);
				parts[3] = createCircle(13.0F, 20.0F, 6.0F);
				Shape[] lines = new Shape[4];
				// Four open three-point lines from the circles up to the right, merged into one
				// element.
				lines[0] = createShape(new int[] { 16, 23, 34, 0, 39, 0 }, 0, 0, false);
				lines[1] = createShape(new int[] { 20, 26, 34, 8, 39, 8 }, 0, 0, false);
				lines[2] = createShape(new int[] { 23, 29, 34, 15, 39, 15 }, 0, 0, false);
				lines[3] = createShape(new int[] { 27, 32, 34, 23, 39, 23 }, 0, 0, false);
				parts[4] = appendShapes(lines);
				shapes = parts;
				centerShapes(shapes);
				translateShapes(shapes, shiftX, 0);
				break;
			}
			Shape[] parts = new Shape[3];
			// Small variant: two circles and two open lines merged into one element.
			parts[0] = createCircle(0.0F, 4.0F, 32.0F);
			parts[1] = createCircle(11.0F, 15.0F, 10.0F);
			Shape[] lines = new Shape[2];
			lines[0] = createShape(new int[] { 38, 0, 34, 0, 17, 21 }, 0, 0, false);
			lines[1] = createShape(new int[] { 38, 14, 34, 14, 25, 26 }, 0, 0, false);
			parts[2] = appendShapes(lines);
			shapes = parts;
			centerShapes(shapes);
			translateShapes(shapes, shiftX, 0);
			break;
		}
		case 110:
			if (!small) {
				// Four 22 unit circles in a diamond layout.
				int size = 22;
				shapes = new Shape[] { createCircle(10.0F, 0.0F, size), createCircle(20.0F, 11.0F, size),
						createCircle(10.0F, 21.0F, size), createCircle(0.0F, 11.0F, size) };
				centerShapes(shapes);
				break;
			}
			// Small variant: three 26 unit circles in a triangle.
			shapes = new Shape[] { createCircle(9.0F, 0.0F, 26.0F), createCircle(19.0F, 16.0F, 26.0F),
					createCircle(0.0F, 16.0F, 26.0F) };
			centerShapes(shapes);
			break;
		case 111:
			if (!small) {
				// Four 16 unit circles in a row, 13 apart, so neighbors overlap.
				shapes = new Shape[] { createCircle(0.0F, 0.0F, 16.0F), createCircle(13.0F, 0.0F, 16.0F),
						createCircle(26.0F, 0.0F, 16.0F), createCircle(39.0F, 0.0F, 16.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two 32 unit circles 26 apart.
			shapes = new Shape[] { createCircle(0.0F, 0.0F, 32.0F), createCircle(26.0F, 0.0F, 32.0F) };
			centerShapes(shapes);
			break;
		case 112:
			if (!small) {
				// Four circles of 44, 34, 26 and 18 units, each lower and slightly further right,
				// so all touch the bottom of the largest one.
				shapes = new Shape[] { createCircle(0.0F, 0.0F, 44.0F), createCircle(5.0F, 10.0F, 34.0F),
						createCircle(9.0F, 18.0F, 26.0F), createCircle(13.0F, 26.0F, 18.0F) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two circles of 44 and 32 units.
			shapes = new Shape[] { createCircle(0.0F, 0.0F, 44.0F), createCircle(6.0F, 11.0F, 32.0F) };
			centerShapes(shapes);
			break;
		case 113:
		{
			int arc = 6;
			Shape[] parts = new Shape[5];
			// Glyph 113 ignores small: a diamond with four rounded squares inside it, one per
			// quadrant.
			parts[0] = createClosedPath(new int[] { 23, 0, 0, 23, 23, 45, 45, 23 });
			parts[1] = createRoundRect(5, 5, 23, 22, arc);
			parts[2] = createRoundRect(24, 5, 41, 22, arc);
			parts[3] = createRoundRect(5, 24, 23, 41, arc);
			parts[4] = createRoundRect(24, 24, 41, 41, arc);
			shapes = parts;
			centerShapes(shapes);
			break;
		}
		case 114:
		{
			// Glyph 114 ignores small: a 58 by 44 rounded frame cut into four quadrants.
			Shape frame = createRoundRect(0, 0, 58, 44, 6);
			shapes = new Shape[] {
					intersectShapes(createRectangle(0, 0, 29, 22), intersectShapes(createRectangle(0, 0, 29, 22), frame)),
					intersectShapes(createRectangle(29, 0, 58, 22), intersectShapes(createRectangle(29, 0, 58, 22), frame)),
					intersectShapes(createRectangle(0, 22, 29, 44), intersectShapes(createRectangle(0, 22, 29, 44), frame)),
					intersectShapes(createRectangle(29, 22, 58, 44),
							intersectShapes(createRectangle(29, 22, 58, 44), frame)),
					createRoundRect(20, 16, 38, 27, 4) };
			centerShapes(shapes);
			break;
		}
		case 115:
		{
			// A horizontal and an upright bar are joined with four triangular heads, so the cross
			// has a point at each end.
			Area cross = new Area(createRectangle(3, 22, 45, 24));
			cross.add(new Area(createRectangle(23, 2, 25, 44)));
			cross.add(new Area(createClosedPath(new int[] { 24, 1, 22, 3, 26, 3 })));
			cross.add(new Area(createClosedPath(new int[] { 24, 45, 22, 43, 26, 43 })));
			cross.add(new Area(createClosedPath(new int[] { 2, 23, 4, 21, 4, 25 })));
			cross.add(new Area(createClosedPath(new int[] { 46, 23, 44, 21, 44, 25 })));
			// The Area is turned into one GeneralPath so translateShapes can move it.
			GeneralPath crossPath = new GeneralPath(cross);
			int arc = 6;
			// Four rounded squares fill the four quarters around the cross.
			shapes = new Shape[] { crossPath, createRoundRect(5, 4, 22, 21, arc), createRoundRect(26, 4, 43, 21, arc),
					createRoundRect(5, 25, 22, 42, arc), createRoundRect(26, 25, 43, 42, arc) };
			centerShapes(shapes);
			break;
		}
		// Case 116 has no break and shares its code with case 117; only glyph 117 enters the
		// rotation block below.
		case 116:
		case 117:
			if (!small) {
				Shape[] layers = new Shape[4];
				// Four layers: a top triangle and three trapezoids below it, each sharing its top
				// edge with the layer above.
				layers[0] = createClosedPath(new int[] { 27, 0, 20, 11, 34, 11 });
				layers[1] = createClosedPath(new int[] { 20, 11, 34, 11, 41, 22, 13, 22 });
				layers[2] = createClosedPath(new int[] { 41, 22, 13, 22, 6, 33, 48, 33 });
				layers[3] = createClosedPath(new int[] { 6, 33, 48, 33, 55, 44, -1, 44 });
				shapes = layers;
			} else {
				Shape[] layers = new Shape[2];
				// Small variant: a triangle and one trapezoid.
				layers[0] = createClosedPath(new int[] { 29, 0, 15, 22, 44, 22 });
				layers[1] = createClosedPath(new int[] { 15, 22, 44, 22, 58, 44, 0, 44 });
				shapes = layers;
			}
			if (glyph == 117) {
				// upside-down variant: rotate each layer and reverse their order
				int length = shapes.length;
				AffineTransform halfTurn = AffineTransform.getRotateInstance(Math.PI);
				// With four layers k runs 0 and 1, swapping slots 0 and 3 and slots 1 and 2; with
				// two layers only slots 0 and 1. Each moved layer is turned half a turn about the
				// origin, which gives negative coordinates that centerShapes moves back.
				for (int k = 0; k < length / 2; k++) {
					Shape swap = shapes[k];
					shapes[k] = new GeneralPath(halfTurn.createTransformedShape(shapes[length - 1 - k]));
					shapes[length - 1 - k] = new GeneralPath(halfTurn.createTransformedShape(swap));
				}
			}
			centerShapes(shapes);
			break;
		case 118:
			// A tall rounded body with three 10 unit circles along its right edge, 13 apart.
			shapes = new Shape[] { createRoundRect(0, 2, 31, 42, 10), createCircle(26.0F, 0.0F, 10.0F),
					createCircle(26.0F, 13.0F, 10.0F), createCircle(26.0F, 26.0F, 10.0F) };
			centerShapes(shapes);
			break;
		case 119:
		{
			// A 30 unit circle and three 8 unit circles to its right, with three open segments
			// merged into one element.
			int size = 8;
			shapes = new Shape[] {
					appendShapes(new Shape[] { createShape(new int[] { 26, 5, 39, 5 }, 0, 0, false),
							createShape(new int[] { 30, 15, 35, 15 }, 0, 0, false),
							createShape(new int[] { 26, 25, 39, 25 }, 0, 0, false) }),
					createCircle(0.0F, 0.0F, 30.0F), createCircle(39.0F, 0.0F, size), createCircle(35.0F, 11.0F, size),
					createCircle(39.0F, 21.0F, size) };
			centerShapes(shapes);
			break;
		}
		case 120:
			// Two open lines merged into one element, a right-side upright and a line running
			// around the rectangle's lower right, with the 35 by 24 rectangle after them.
			shapes = new Shape[] {
					appendShapes(new Shape[] { createShape(new int[] { 57, 3, 57, 27 }, 0, 0, false),
							createShape(new int[] { 35, 3, 37, 3, 37, 27, 1, 27, 1, 24 }, 0, 0, false) }),
					createRectangle(0, 0, 35, 24) };
			centerShapes(shapes);
			break;
		case 121:
		{
			// Short open line segments in five groups of one to five strokes each.
			Shape[] one = { createLine(2, 37, 3, 37) };
			Shape[] two = { createLine(12, 37, 13, 37), createLine(13, 37, 14, 37) };
			Shape[] three = { createLine(24, 38, 24, 37), createLine(25, 36, 25, 37), createLine(25, 36, 26, 36) };
			Shape[] four = { createLine(35, 36, 36, 36), createLine(37, 36, 37, 37), createLine(35, 37, 35, 38),
					createLine(36, 38, 37, 38) };
			Shape[] five = { createLine(47, 37, 47, 38), createLine(47, 37, 48, 37), createLine(49, 36, 49, 37),
					createLine(47, 36, 48, 36), createLine(48, 38, 49, 38) };
			// Five rectangles followed by all five stroke groups, kept as separate elements in
			// that order.
			Shape[] base = concatShapes(concatShapes(concatShapes(concatShapes(concatShapes(new Shape[] {
					createRectangle(0, 0, 36, 35), createRectangle(37, 0, 58, 21), createRectangle(45, 22, 58, 35),
					createRectangle(37, 28, 44, 35), createRectangle(37, 22, 44, 27) }, one), two), three), four), five);
			// Each group is copied once with its own shift and appended after the base, so the
			// result holds two copies of every stroke.
			Shape[] oneCopy = translatedShapes(one, 32, -3);
			Shape[] twoCopy = translatedShapes(two, 43, -17);
			Shape[] threeCopy = translatedShapes(three, 31, -4);
			Shape[] fourCopy = translatedShapes(four, 6, -4);
			Shape[] fiveCopy = translatedShapes(five, -6, -12);
			shapes = concatShapes(concatShapes(concatShapes(concatShapes(concatShapes(base, oneCopy), twoCopy),
					threeCopy), fourCopy), fiveCopy);
			centerShapes(shapes);
			break;
		}
		case 122:
		{
			if (!small) {
				// A window made of an outer box, an inner pane and a bottom strip; four windows in
				// a 2 by 2 grid.
				Shape[] window = { createRectangle(0, 0, 17, 21), createRectangle(1, 1, 16, 15),
						createRectangle(1, 17, 16, 20) };
				shapes = replicateShapesAt(window, new int[] { 0, 0, 20, 0, 0, 23, 20, 23 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two larger windows 31 apart, the second made with translatedShapes.
			Shape[] window = { createRectangle(0, 0, 27, 32), createRectangle(1, 1, 26, 22),
					createRectangle(1, 25, 26, 31) };
			shapes = concatShapes(window, translatedShapes(window, 31, 0));
			centerShapes(shapes);
			break;
		}
		case 123:
		{
			if (!small) {
				// A screen and a base that overlap; the four screen copies are merged into one
				// element and the four base copies into another, so the result has two elements.
				Shape screen = createRectangle(0, 0, 26, 19);
				Shape base = createRectangle(6, 16, 27, 21);
				int[] offsets = { 0, 0, 29, 0, 0, 23, 29, 23 };
				shapes = new Shape[] { appendShapes(replicateShape(screen, offsets)),
						appendShapes(replicateShape(base, offsets)) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two screens 31 apart merged into one element and two bases merged
			// into another.
			Shape screen = createRectangle(0, 0, 27, 20);
			Shape base = createRectangle(6, 17, 29, 23);
			int dx = 31;
			int dy = 0;
			shapes = new Shape[] { appendShapes(new Shape[] { screen, translatedShape(screen, dx, dy) }),
					appendShapes(new Shape[] { base, translatedShape(base, dx, dy) }) };
			centerShapes(shapes);
			break;
		}
		case 124:
		{
			if (!small) {
				// Same as glyph 123 with different sizes: all screens in one element, all bases in
				// another.
				Shape screen = createRectangle(0, 0, 25, 22);
				Shape base = createRectangle(0, 15, 25, 21);
				int[] offsets = { 0, 0, 27, 0, 0, 23, 27, 23 };
				shapes = new Shape[] { appendShapes(replicateShape(screen, offsets)),
						appendShapes(replicateShape(base, offsets)) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two screens and two bases, each pair merged into one element.
			Shape screen = createRectangle(0, 0, 29, 25);
			Shape base = createRectangle(0, 17, 29, 23);
			int dx = 31;
			int dy = 0;
			shapes = new Shape[] { appendShapes(new Shape[] { screen, translatedShape(screen, dx, dy) }),
					appendShapes(new Shape[] { base, translatedShape(base, dx, dy) }) };
			centerShapes(shapes);
			break;
		}
		case 125:
		{
			if (!small) {
				// Two overlapping boxes, copied to four places in a 2 by 2 grid.
				Shape[] parts = { createRectangle(7, 0, 24, 15), createRectangle(0, 6, 10, 16) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 27, 0, 0, 18, 27, 18 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two larger pairs stacked 21 apart.
			Shape[] parts = { createRectangle(8, 0, 28, 17), createRectangle(0, 7, 11, 18) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 0, 21 });
			centerShapes(shapes);
			break;
		}
		case 126:
		{
			if (!small) {
				// A box and a closed tab below it with a small dip in its top edge; four pairs in
				// a 2 by 2 grid.
				Shape[] parts = { createRectangle(0, 0, 20, 17),
						createShape(new int[] { 1, 15, 13, 15, 15, 14, 17, 15, 20, 15, 20, 21, 1, 21 }, 0, 0, true) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 23, 0, 0, 23, 23, 23 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two larger pairs 31 apart.
			Shape[] parts = { createRectangle(0, 0, 28, 22),
					createShape(new int[] { 3, 20, 18, 20, 20, 19, 22, 20, 27, 20, 27, 28, 3, 28 }, 0, 0, true) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 31, 0 });
			centerShapes(shapes);
			break;
		}
		case 127:
		{
			if (!small) {
				// A 20 by 3 top strip, a box below it and a rounded block on its right side; four
				// sets in a 2 by 2 grid.
				Shape[] parts = { createRectangle(0, 0, 20, 3), createRectangle(0, 3, 20, 20),
						createRoundRect(17, 5, 26, 15, 4) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 29, 0, 0, 22, 29, 22 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two sets 31 apart.
			Shape[] parts = { createRectangle(0, 0, 21, 3), createRectangle(0, 4, 21, 21),
					createRoundRect(18, 6, 28, 16, 4) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 31, 0 });
			centerShapes(shapes);
			break;
		}
		case 128:
			if (!small) {
				// Four boxes in a 2 by 2 grid, 1 unit apart across and 5 apart down.
				shapes = new Shape[] { createRectangle(0, 0, 18, 17), createRectangle(19, 0, 37, 17),
						createRectangle(0, 22, 18, 40), createRectangle(19, 22, 37, 40) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two boxes 3 apart.
			shapes = new Shape[] { createRectangle(0, 0, 28, 27), createRectangle(31, 0, 58, 27) };
			centerShapes(shapes);
			break;
		case 129:
			if (!small) {
				// Four boxes in two rows, the upper row shifted right so the boxes form steps.
				shapes = new Shape[] { createRectangle(0, 18, 15, 33), createRectangle(18, 18, 34, 33),
						createRectangle(18, 0, 34, 16), createRectangle(37, 0, 52, 16) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two boxes side by side.
			shapes = new Shape[] { createRectangle(0, 0, 24, 24), createRectangle(29, 0, 53, 24) };
			centerShapes(shapes);
			// Runs after centering, so the pair ends 5 right and 10 down from the centered
			// position.
			translateShapes(shapes, 5, 10);
			break;
		case 130:
			if (!small) {
				int outerSize = 8;
				int innerSize = 6;
				int dotSize = 2;
				// The outer and inner circles share a center at (11, 4): their boxes are 7..15 and
				// 8..14.
				GeneralPath outer = createCircle(7.0F, 0.0F, outerSize);
				GeneralPath inner = createCircle(8.0F, 1.0F, innerSize);
				GeneralPath dot = createCircle(10.0F, 9.0F, dotSize);
				Shape box = createRectangle(0, 0, 10, 8);
				// The four-part unit is copied to y 12, 24 and 36, with the box shifted 13 right
				// in rows 2 and 4; the last row has no dot, giving 15 elements.
				shapes = new Shape[] { outer, box, inner, dot, translatedShape(outer, 0, 12), translatedShape(box, 13, 12),
						translatedShape(inner, 0, 12), translatedShape(dot, 0, 12), translatedShape(outer, 0, 24),
						translatedShape(box, 0, 24), translatedShape(inner, 0, 24), translatedShape(dot, 0, 24),
						translatedShape(outer, 0, 36), translatedShape(box, 13, 36), translatedShape(inner, 0, 36) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two circle pairs and two boxes with one dot, written out directly.
			shapes = new Shape[] { createCircle(17.0F, 0.0F, 20.0F), createRectangle(0, 1, 22, 19),
					createCircle(20.0F, 3.0F, 14.0F), createCircle(25.0F, 22.0F, 4.0F), createCircle(17.0F, 28.0F, 20.0F),
					createRectangle(31, 29, 52, 47), createCircle(20.0F, 31.0F, 14.0F) };
			centerShapes(shapes);
			break;
		case 131:
		{
			if (!small) {
				// A flag: a 13 by 3 top strip, an open upright line down to y 26, and a 12 by 10
				// body; four flags 14 apart.
				Shape[] parts = { createRectangle(0, 0, 13, 3), createLine(0, 3, 0, 26), createRectangle(1, 4, 13, 14) };
				shapes = replicateShapesAt(parts, new int[] { 0, 0, 14, 0, 28, 0, 42, 0 });
				centerShapes(shapes);
				break;
			}
			// Small variant: two larger flags 25 apart.
			Shape[] parts = { createRectangle(0, 0, 22, 4), createLine(0, 4, 0, 44), createRectangle(1, 6, 22, 23) };
			shapes = replicateShapesAt(parts, new int[] { 0, 0, 25, 0 });
			centerShapes(shapes);
			break;
		}
		case 132:
			if (!small) {
				// Four 14 unit squares in a row that touch each other, with four upright lines
				// merged into one element.
				shapes = new Shape[] { createRectangle(0, 0, 14, 14), createRectangle(14, 0, 28, 14),
						createRectangle(28, 0, 42, 14), createRectangle(42, 0, 56, 14),
						appendShapes(new Shape[] { createLine(0, 0, 0, 28), createLine(14, 0, 14, 28),
								createLine(28, 0, 28, 28), createLine(42, 0, 42, 28) }) };
				centerShapes(shapes);
				break;
			}
			// Small variant: two 22 unit squares and two upright lines.
			shapes = new Shape[] { createRectangle(0, 0, 22, 22), createRectangle(22, 0, 44, 22),
					appendShapes(new Shape[] { createLine(0, 0, 0, 44), createLine(22, 0, 22, 44) }) };
			centerShapes(shapes);
			break;
		case 133:
			// Glyph 133 ignores small: a 23 by 15 box and four corner brackets arranged around a
			// larger area on the right.
			shapes = new Shape[] { createRectangle(0, 0, 23, 15),
					createClosedPath(new int[] { 29, 13, 21, 13, 21, 21, 23, 19, 23, 15, 27, 15 }),
					createClosedPath(new int[] { 51, 13, 58, 13, 58, 20, 56, 18, 56, 15, 53, 15 }),
					createClosedPath(new int[] { 21, 30, 21, 38, 28, 38, 26, 36, 23, 36, 23, 32 }),
					createClosedPath(new int[] { 51, 38, 58, 38, 58, 30, 56, 32, 56, 36, 53, 36 }) };
			centerShapes(shapes);
			break;
		case 134:
			// Glyph 134 ignores small. createRing with inner radius 0 removes a zero-size disc, so
			// createRing(25, 22, 1, 0, 0, 360) is a full disc of radius 1.
			shapes = new Shape[] { createCircle(0.0F, 10.0F, 14.0F), createRing(11, 2, 2, 1, 0, 360),
					createCircle(16.0F, 13.0F, 8.0F), createCircle(12.0F, 2.0F, 10.0F), createRing(22, 1, 2, 1, 0, 360),
					createRing(25, 22, 1, 0, 0, 360), createCircle(1.0F, 11.0F, 12.0F), createCircle(17.0F, 14.0F, 6.0F),
					createCircle(13.0F, 3.0F, 8.0F) };
			centerShapes(shapes);
			break;
		default:
			break;
		}
		// A matched case always leaves a non-null array here in the code shown.
		if (shapes != null) {
			return shapes;
		}
		// Case 1 assigns an array for both values of small, so this fallback recurses only once.
		return getShapes(1, small);
	}
	/**
	 * Returns the part of shapeA not covered by shapeB, as one GeneralPath built through Area.
	 */
	private static GeneralPath subtractShape(Shape shapeA, Shape shapeB) {
		Area area = new Area(shapeA);
		area.subtract(new Area(shapeB));
		return new GeneralPath(area);
	}
	/**
	 * Returns only the region covered by both shapes; an empty overlap gives a path with no
	 * segments.
	 */
	private static GeneralPath intersectShapes(Shape a, Shape b) {
		Area area = new Area(a);
		area.intersect(new Area(b));
		return new GeneralPath(area);
	}
	/**
	 * Returns the outline of the region covered by either shape as one path, which is how arrow
	 * shafts and heads become one element.
	 */
	private static GeneralPath unionShapes(Shape a, Shape b) {
		Area area = new Area(a);
		area.add(new Area(b));
		return new GeneralPath(area);
	}
	/**
	 * The glyph numbers are in hexadecimal: 0x5e to 0x61 are 94 to 97, the same glyphs whose small
	 * variants call this method.
	 */
	private static Shape[] getPartShapes(int glyph, int variant) {
		// Two-part shapes for a few glyph and variant combinations
		if (glyph == 0x5e && variant == 2) return new Shape[] {
			createRectangle(32, 0, 58, 8),
			createRectangle(32, 12, 58, 20)
		};
		// 0x5f is glyph 95: two blocks stacked 2 units apart.
		if (glyph == 0x5f && variant == 2) return new Shape[] {
			createRectangle(13, 13, 41, 21),
			createRectangle(13, 23, 41, 31)
		};
		// 0x60 is glyph 96: two rounded blocks stacked 2 units apart.
		if (glyph == 0x60 && variant == 2) return new Shape[] {
			createRoundRect(34, 0, 58, 12, 4),
			createRoundRect(34, 14, 58, 26, 4)
		};
		// 0x61 is glyph 97, and only variant 3 matches here.
		if (glyph == 0x61 && variant == 3) return new Shape[] {
			createRoundRect(34, 15, 57, 27, 4),
			createRoundRect(34, 28, 57, 40, 4)
		};
		// Every other pair returns null; alignGlyph passes that null on, and getShapes only calls
		// this with pairs that match.
		return null;
	}
	/**
	 * Moves a two-part set so the top-left of its first part's bounding box lands on the top-left
	 * of region variant of the sheet; both parts get the same shift, so their relative layout
	 * stays.
	 */
	public static Shape[] alignGlyph(GlyphSheet sheet, int glyph, int variant) {
		Shape[] parts = getPartShapes(glyph, variant);
		// Null here means no part set exists for this glyph and variant.
		if (parts == null) return null;

		// The first part's integer bounding-box corner is the anchor. For glyph 94, variant 2, it
		// is (32, 0), so a region at (100, 50) gives a shift of (68, 50).
		int startX = (int) parts[0].getBounds().getX();
		int startY = (int) parts[0].getBounds().getY();
		// variant is used both to choose the part set and as the index into the sheet's region
		// array, so it must be a valid index there.
		Rectangle target = sheet.getRegions()[variant].getBounds();
		AffineTransform transform = AffineTransform.getTranslateInstance(
			target.getX() - startX,
			target.getY() - startY
		);
		// Only the first two parts are moved and returned, which covers every set getPartShapes
		// returns.
		return new Shape[] {
			transform.createTransformedShape(parts[0]),
			transform.createTransformedShape(parts[1])
		};
	}
	/**
	 * connect is false, so each shape becomes a separate subpath. The merged path is one element
	 * that translateShapes moves as a unit.
	 */
	private static GeneralPath appendShapes(Shape[] shapes) {
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < shapes.length; ++i) {
			path.append(shapes[i], false);
		}
		return path;
	}
	/**
	 * An open two-point path, one straight segment with no area.
	 */
	private static GeneralPath createLine(int x1, int y1, int x2, int y2) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x1, y1);  // Starting point
		path.lineTo(x2, y2);  // Ending point
		return path;
	}
	// Builds one path from several open polylines, each given as x, y pairs
	private static GeneralPath createPolylines(int[][] points) {
		// Each inner array must hold whole x, y pairs; an odd length makes pointArray[i + 1] read
		// past the end and throw. An empty inner array adds nothing.
		int numPolys = points.length;
		GeneralPath poly = new GeneralPath();
		for (int polyIdx = 0; polyIdx < numPolys; polyIdx++) {
			int[] pointArray = points[polyIdx];
			int numPoints = pointArray.length;
			// Reads one x, y pair per step.
			for (int i = 0; i < numPoints; i += 2) {
				int x = pointArray[i];
				int y = pointArray[i + 1];
				// The first pair of each inner array starts a new subpath, so separate polylines
				// are not joined to one another.
				if (i == 0) {
					poly.moveTo(x, y);  // Starting point (moveTo)
				} else {
					poly.lineTo(x, y);  // Continue to next points (lineTo)
				}
			}
		}
		return poly;
	}
	/**
	 * Takes degrees, unlike AffineTransform, and turns a copy about the origin; a path away from
	 * the origin therefore also moves, which is why callers center or translate afterwards.
	 */
	private static GeneralPath rotatedPath(GeneralPath path, double angle) {
		AffineTransform transform = AffineTransform.getRotateInstance(angle * Math.PI / 180);
		GeneralPath rotatedPath = new GeneralPath(path);
		rotatedPath.transform(transform);
		return rotatedPath;
	}
	/**
	 * Makes a band between two radii: a PIE wedge of the outer circle with the full inner disc
	 * removed. Example: center (22, 24), radii 18 and 16, start 90, sweep -60 gives a 2 unit thick
	 * band from 90 down to 30 degrees.
	 */
	private static GeneralPath createRing(int centerX, int centerY, int outerRadius, int innerRadius, int startAngle, int arcAngle) {
		// The outer wedge's box is centered on (centerX, centerY), and its PIE lines run to that
		// center; the inner disc removes them, as long as innerRadius is above 0.
		Shape outerArc = new Arc2D.Float(centerX - outerRadius, centerY - outerRadius, 2 * outerRadius, 2 * outerRadius, startAngle, arcAngle, Arc2D.PIE);
		GeneralPath outerCircle = new GeneralPath(outerArc);
		// The inner disc is always a full circle, so only the outer wedge's angles limit the band.
		Shape innerArc = new Arc2D.Float(centerX - innerRadius, centerY - innerRadius, 2 * innerRadius, 2 * innerRadius, 0, 360, Arc2D.PIE);
		GeneralPath innerCircle = new GeneralPath(innerArc);
		Area arcArea = new Area(outerCircle);
		Area innerArea = new Area(innerCircle);
		// With innerRadius 0 the inner disc has no area and the result is the full outer wedge.
		arcArea.subtract(innerArea);
		GeneralPath path = new GeneralPath(arcArea);
		return path;
	}
	// Builds a list of polygons representing an array of points.
	// Ensures the polygons are approximately centered in the image.
	private static Shape[] buildCenteredShapes(int[] data, int[] points) {
		// autoCenter is true, so the copies are moved into the 70 by 55 frame as one group before
		// they are returned.
		return buildShapes(data, points, true);
	}
	/**
	 * Makes one closed copy of the data template for each x, y pair in points, with the template's
	 * first vertex placed on that pair.
	 */
	static private Shape[] buildShapes(int[] data, int[] points, boolean autoCenter) {
		// points must have an even length; with an odd length the last i reaches points[i + 1]
		// past the end and throws.
		int size = points.length / 2;
		Shape[] shapes = new Shape[size];

		int[][] compiledData = new int[size][];

		// We compile all the data in advance,
		// so that it's all ready when we center it
		for (int i = 0; i < points.length; i += 2) {
			// The pair is where the template's first vertex goes, not the top-left of the shape;
			// alignPoints computes the shift from that vertex.
			int startX = points[i];
			int startY = points[i + 1];

			int[] shapeData = alignPoints(data, startX, startY);
			compiledData[i / 2] = shapeData;
		}

		// Builds each path only after all point lists exist; the output order follows the order of
		// the offset pairs.
		for (int i = 0; i < size; i++) {
			int[] inputData = compiledData[i];
			Shape shape = createClosedPath(inputData);
			shapes[i] = shape;
		}

		// Centering moves the whole group by one shift, so the copies keep their spacing.
		if (autoCenter) {
			centerShapes(shapes);
		}

		return shapes;
	}
	// Centers shapes by calculating the bounding box and translating all shapes.
	private static void centerShapes(Shape[] shapes) {
		// Merges all shapes into one temporary path only to measure their joint box; the shapes in
		// the array are not changed by this step.
		GeneralPath path = new GeneralPath();
		for (Shape shape : shapes) path.append(shape, false);
		// Closing the temporary path changes nothing in its bounds; the measuring path is
		// discarded afterwards.
		path.closePath();

		// getBounds gives an integer box that encloses the path, so the shift is always a whole
		// number of units.
		Rectangle bounds = path.getBounds();
		int oldX = (int) bounds.getX();
		int oldY = (int) bounds.getY();
		int w = (int) bounds.getWidth();
		int h = (int) bounds.getHeight();
		// Integer division rounds toward zero: a height of 43 gives (55 - 43) / 2 = 6. A group
		// taller than 55 or wider than 70 gets a negative margin and sticks out of the frame.
		int marginTop = (55 - h) / 2;
		int marginLeft = (70 - w) / 2;
		int startY = marginTop;

		int newX = marginLeft;
		int newY = startY;

		// The shift is the target corner minus the current corner. A box at (-22, -22) of size 44
		// by 44 moves by (13 + 22, 5 + 22) = (35, 27).
		newX -= oldX;
		newY -= oldY;

		translateShapes(shapes, newX, newY);
	}
	// Translates an array of shapes by a given x and y offset.
	private static void translateShapes(Shape[] shapes, int offsetX, int offsetY) {
		// Changes each path in place; any array holding the same path objects sees the move too.
		AffineTransform transform = AffineTransform.getTranslateInstance(offsetX, offsetY);
		for (Shape shape : shapes) {
			// The cast throws ClassCastException if an element is not a GeneralPath, so callers
			// wrap Arc2D values and transformed shapes in GeneralPath first.
			GeneralPath path = (GeneralPath) shape;
			path.transform(transform);
		}
	}
	// Creates a rectangle shape with the given bounds.
	private static Shape createRectangle(int x1, int y1, int x2, int y2) {
		// Takes two corners, not a width and height: createRectangle(0, 3, 55, 9) is 55 wide and 6
		// tall. It is built as a four-point closed path, so it is a GeneralPath that
		// translateShapes can move.
		return createClosedPath(new int[] {
				x1, y1,
				x2, y1,
				x2, y2,
				x1, y2
		});
	}
	// Creates a rounded rectangle shape with the given bounds and arc size.
	private static Shape createRoundRect(int x1, int y1, int x2, int y2, int arcSize) {
		// Converts the two corners to width and height: createRoundRect(0, 0, 55, 20, 6) is 55 by
		// 20 with arcs 6 wide and 6 tall.
		RoundRectangle2D.Float round = new RoundRectangle2D.Float(x1, y1, x2 - x1, y2 - y1, arcSize, arcSize);
		return new GeneralPath(round);
	}
	// Creates a closed path from a set of points (taking pairs of x, y).
	private static Shape createClosedPath(int[] points) {
		// Closes the outline back to its first point with dx and dy at zero; two points give one
		// segment drawn there and back.
		return createShape(points, 0, 0, true);
	}
	// Creates a path from a set of points, applying dx and dy to each point.
	// Optionally closes the path.
	private static Shape createShape(int[] points, int dx, int dy, boolean close) {
		// points must hold whole x, y pairs; an odd length makes points[i + 1] read past the end
		// and throw. An empty array gives an empty path.
		int len = points.length;
		GeneralPath poly = new GeneralPath();
		// Every pair is shifted by dx, dy, so createShape(leg, 29, 0, true) draws the same leg 29
		// units to the right.
		for (int i = 0; i < len; i += 2) {
			int x = dx + points[i];
			int y = dy + points[i + 1];
			if (i == 0) {
				poly.moveTo(x, y);
			} else {
				poly.lineTo(x, y);
			}
		}
		if (close) poly.closePath();
		return poly;
	}
	/**
	 * Shifts the whole template so its first vertex lands on (alignX, alignY); all other vertices
	 * keep their distance from it.
	 */
	private static int[] alignPoints(int[] pointData, int alignX, int alignY) {
		int size = pointData.length;
		int[] alignedPoints = new int[size];
		// Find offset difference from first point
		int originX = pointData[0];
		// pointData must hold at least one pair. Example: template starting at (0, 3), target (12,
		// 3), so the shift is (12, 0) and every vertex moves 12 right.
		int originY = pointData[1];
		int offsetX = alignX - originX;
		int offsetY = alignY - originY;

		// Writes into a new array, so the caller's template stays unchanged and can be aligned
		// again.
		for (int i = 0; i < size; i += 2) {
			int x = pointData[i];
			int y = pointData[i + 1];
			alignedPoints[i] = x + offsetX;
			alignedPoints[i + 1] = y + offsetY;
		}
		return alignedPoints;
	}
	/**
	 * Puts all of a then all of b into a new array; the elements are the same objects, not copies,
	 * so moving one moves it in every array that holds it.
	 */
	private static Shape[] concatShapes(Shape[] a, Shape[] b) {
		Shape[] combined = new Shape[a.length + b.length];
		for (int i = 0; i < a.length; ++i) {
			combined[i] = a[i];
		}
		for (int i = 0, j = a.length; i < b.length; ++i, ++j) {
			combined[j] = b[i];
		}
		return combined;
	}
	/**
	 * Wraps the single shape so it goes through the copy-and-shift path of replicateShapesAt; the
	 * input shape is not moved.
	 */
	private static Shape[] replicateShape(Shape shape, int[] points) {
		return replicateShapesAt(new Shape[] { shape }, points);
	}
	/**
	 * Returns one shifted copy, because a single offset pair gives exactly one result.
	 */
	private static Shape translatedShape(Shape shape, int x, int y) {
		return GlyphShapes.replicateShape(shape, new int[] { x, y })[0];
	}
	/**
	 * Returns shifted copies of all shapes, in input order, for one offset pair.
	 */
	private static Shape[] translatedShapes(Shape[] shapes, int x, int y) {
		return replicateShapesAt(shapes, new int[] { x, y });
	}
	/**
	 * Returns shapes.length copies for each x, y pair: for two parts and offsets {0, 0, 0, 11},
	 * the order is part0, part1, part0 moved 11 down, part1 moved 11 down.
	 */
	private static Shape[] replicateShapesAt(Shape[] shapes, int[] points) {
		int count = points.length / 2;
		int len = shapes.length;
		Shape[] newShapes = new Shape[len * count];
		// i counts filled slots and j walks the offset pairs; an odd trailing value in points is
		// ignored because count is points.length / 2. Empty shapes or points give an empty array.
		for (int i = 0, j = 0; i < newShapes.length; j += 2) {
			// Fresh copies are made for each offset, so one copy's shift never affects the
			// templates or the other copies.
			Shape[] newShapesSet = GlyphShapes.copyShapes(shapes);
			GlyphShapes.translateShapes(newShapesSet, points[j], points[j + 1]);
			for (int m = 0; m < len; m++) {
				newShapes[i] = newShapesSet[m];
				++i;
			}
		}
		return newShapes;
	}
	// Creates a copy of each shape as a new path.
	private static Shape[] copyShapes(Shape[] shapes) {
		// Each element becomes a new GeneralPath, which also turns Arc2D and other shapes into
		// paths that translateShapes can cast.
		int len = shapes.length;
		Shape[] newShapes = new Shape[len];
		for (int j = 0; j < len; ++j) {
			GeneralPath shape = new GeneralPath(shapes[j]);
			newShapes[j] = shape;
		}
		return newShapes;
	}
	// Creates and returns a GeneralPath representing a circle of the given size
	private static GeneralPath createCircle(float x, float y, float size) {
		// size is the diameter and (x, y) is the top-left of the bounding square, so
		// createCircle(-9, -9, 18) is centered on the origin. A 360 degree OPEN arc traces the
		// whole circle.
		GeneralPath circle = new GeneralPath(new Arc2D.Float(x, y, size, size, 0, 360, Arc2D.OPEN));
		return circle;
	}
}
