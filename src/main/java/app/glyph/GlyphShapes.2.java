package app.glyph;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

public class GlyphShapes {

	private static GeneralPath subtractShape(Shape shapeA, Shape shapeB) {
		Area area = new Area(shapeA);
		area.subtract(new Area(shapeB));
		return new GeneralPath(area);
	}

	private static GeneralPath unionShapes(Shape a, Shape b) {
		Area area = new Area(a);
		area.add(new Area(b));
		return new GeneralPath(area);
	}

	private static Shape[] getGlyphParts(int glyph, int variant) {
		// Two-part shapes for a few glyph and variant combinations
		if (glyph == 0x5e && variant == 2) return new Shape[] {
			createRectangle(32, 0, 58, 8),
			createRectangle(32, 12, 58, 20)
		};
		if (glyph == 0x5f && variant == 2) return new Shape[] {
			createRectangle(13, 13, 41, 21),
			createRectangle(13, 23, 41, 31)
		};
		if (glyph == 0x60 && variant == 2) return new Shape[] {
			createRoundRect(34, 0, 58, 12, 4),
			createRoundRect(34, 14, 58, 26, 4)
		};
		if (glyph == 0x61 && variant == 3) return new Shape[] {
			createRoundRect(34, 15, 57, 27, 4),
			createRoundRect(34, 28, 57, 40, 4)
		};
		return null;
	}

	/**
	 * Moves both parts by the one offset that puts the top-left of part 0's bounds on the top-left
	 * of sheet region `variant`, so part 1 keeps its spacing from part 0. For example, for 0x5e
	 * variant 2 with a region at (100, 40), the offset is (68, 40) and part 1 lands at y 52.
	 * Returns null for combinations with no parts.
	 */
	public static Shape[] alignGlyph(GlyphSheet sheet, int glyph, int variant) {
		Shape[] parts = getGlyphParts(glyph, variant);
		if (parts == null) return null;

		int startX = (int) parts[0].getBounds().getX();
		int startY = (int) parts[0].getBounds().getY();
		// `variant` is used directly as an index into the regions array.
		Rectangle target = sheet.getRegions()[variant].getBounds();
		AffineTransform transform = AffineTransform.getTranslateInstance(
			target.getX() - startX,
			target.getY() - startY
		);
		return new Shape[] {
			transform.createTransformedShape(parts[0]),
			transform.createTransformedShape(parts[1])
		};
	}

	private static GeneralPath appendShapes(Shape[] shapes) {
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < shapes.length; ++i) {
			// Passing false keeps each shape as its own subpath instead of joining it to the
			// previous one.
			path.append(shapes[i], false);
		}
		return path;
	}

	private static GeneralPath createLine(int x1, int y1, int x2, int y2) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x1, y1);  // Starting point
		path.lineTo(x2, y2);  // Ending point
		return path;
	}

	// Builds one path from several open polylines, each given as x, y pairs
	private static GeneralPath createPolygon(int[][] points) {
		int numPolys = points.length;
		GeneralPath poly = new GeneralPath();
		for (int polyIdx = 0; polyIdx < numPolys; polyIdx++) {
			int[] pointArray = points[polyIdx];
			int numPoints = pointArray.length;
			for (int i = 0; i < numPoints; i += 2) {
				int x = pointArray[i];
				int y = pointArray[i + 1];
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
	 * The angle is in degrees, and the rotation is about (0, 0), not about the path's own centre.
	 * The input path is not modified.
	 */
	private static GeneralPath rotatePath(GeneralPath path, double angle) {
		AffineTransform transform = AffineTransform.getRotateInstance(angle * Math.PI / 180);
		GeneralPath rotatedPath = new GeneralPath(path);
		rotatedPath.transform(transform);
		return rotatedPath;
	}

	/**
	 * A pie slice of the outer radius minus a full inner disc, giving a ring sector. The angles
	 * are in degrees, as Arc2D uses them.
	 */
	private static GeneralPath createRing(int centerX, int centerY, int outerRadius, int innerRadius, int startAngle, int arcAngle) {
		Shape outerArc = new Arc2D.Float(centerX - outerRadius, centerY - outerRadius, 2 * outerRadius, 2 * outerRadius, startAngle, arcAngle, Arc2D.PIE);
		GeneralPath outerCircle = new GeneralPath(outerArc);
		Shape innerArc = new Arc2D.Float(centerX - innerRadius, centerY - innerRadius, 2 * innerRadius, 2 * innerRadius, 0, 360, Arc2D.PIE);
		GeneralPath innerCircle = new GeneralPath(innerArc);
		Area arcArea = new Area(outerCircle);
		Area innerArea = new Area(innerCircle);
		arcArea.subtract(innerArea);
		GeneralPath path = new GeneralPath(arcArea);
		return path;
	}

	// Builds a list of polygons representing an array of points.
	// Ensures the polygons are approximately centered in the image.
	private static Shape[] buildCenteredShapes(int[] data, int[] points) {
		return buildShapes(data, points, true);
	}

	/**
	 * Each x, y pair in `points` places one copy of `data`, with its first point at that pair.
	 */
	static private Shape[] buildShapes(int[] data, int[] points, boolean autoCenter) {
		int size = points.length / 2;
		Shape[] shapes = new Shape[size];

		int[][] compiledData = new int[size][];

		// We compile all the data in advance,
		// so that it's all ready when we center it
		for (int i = 0; i < points.length; i += 2) {
			int startX = points[i];
			int startY = points[i + 1];

			int[] shapeData = alignPoints(data, startX, startY);
			compiledData[i / 2] = shapeData;
		}

		for (int i = 0; i < size; i++) {
			int[] inputData = compiledData[i];
			Shape shape = createClosedPath(inputData);
			shapes[i] = shape;
		}

		if (autoCenter) {
			centerShapes(shapes);
		}

		return shapes;
	}

	// Centers shapes by calculating the bounding box and translating all shapes.
	private static void centerShapes(Shape[] shapes) {
		GeneralPath path = new GeneralPath();
		for (Shape shape : shapes) path.append(shape, false);
		// This closePath only affects the temporary path used for the bounds, not the shapes.
		path.closePath();

		Rectangle bounds = path.getBounds();
		int oldX = (int) bounds.getX();
		int oldY = (int) bounds.getY();
		int w = (int) bounds.getWidth();
		int h = (int) bounds.getHeight();
		// Fits the combined bounds into a 70 by 55 box, truncating odd margins. For example,
		// bounds of 30 by 15 at (10, 20) give margins 20 and 20 and a shift of (10, 0). Content
		// larger than the box gives a negative margin.
		int marginTop = (55 - h) / 2;
		int marginLeft = (70 - w) / 2;
		int startY = marginTop;

		int newX = marginLeft;
		int newY = startY;

		newX -= oldX;
		newY -= oldY;

		translateShapes(shapes, newX, newY);
	}

	// Translates an array of shapes by a given x and y offset.
	private static void translateShapes(Shape[] shapes, int offsetX, int offsetY) {
		AffineTransform transform = AffineTransform.getTranslateInstance(offsetX, offsetY);
		for (Shape shape : shapes) {
			// Mutates each path in place and assumes every element is a GeneralPath; any other
			// Shape throws ClassCastException.
			GeneralPath path = (GeneralPath) shape;
			path.transform(transform);
		}
	}

	// Creates a rectangle shape with the given bounds.
	private static Shape createRectangle(int x1, int y1, int x2, int y2) {
		return createClosedPath(new int[] {
				x1, y1,
				x2, y1,
				x2, y2,
				x1, y2
		});
	}

	// Creates a rounded rectangle shape with the given bounds and arc size.
	private static Shape createRoundRect(int x1, int y1, int x2, int y2, int arcSize) {
		RoundRectangle2D.Float round = new RoundRectangle2D.Float(x1, y1, x2 - x1, y2 - y1, arcSize, arcSize);
		return new GeneralPath(round);
	}

	// Creates a closed path from a set of points (taking pairs of x, y).
	private static Shape createClosedPath(int[] points) {
		return createPath(points, 0, 0, true);
	}

	// Creates a path from a set of points, applying dx and dy to each point.
	// Optionally closes the path.
	private static Shape createPath(int[] points, int dx, int dy, boolean close) {
		int len = points.length;
		GeneralPath poly = new GeneralPath();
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
	 * Shifts the whole polyline so that its first point lands on (alignX, alignY). For example,
	 * {5,5, 15,5} aligned to (0, 10) gives {0,10, 10,10}. The data needs at least one x, y pair.
	 */
	private static int[] alignPoints(int[] pointData, int alignX, int alignY) {
		int size = pointData.length;
		int[] alignedPoints = new int[size];
		// Find offset difference from first point
		int originX = pointData[0];
		int originY = pointData[1];
		int offsetX = alignX - originX;
		int offsetY = alignY - originY;

		for (int i = 0; i < size; i += 2) {
			int x = pointData[i];
			int y = pointData[i + 1];
			alignedPoints[i] = x + offsetX;
			alignedPoints[i + 1] = y + offsetY;
		}
		return alignedPoints;
	}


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

	private static Shape[] replicateShape(Shape shape, int[] points) {
		return replicateShapesAt(new Shape[] { shape }, points);
	}

	private static Shape translatedShape(Shape shape, int x, int y) {
		// Returns a moved copy and leaves `shape` unchanged.
		return GlyphShapes.replicateShape(shape, new int[] { x, y })[0];
	}

	private static Shape[] replicateShapes(Shape[] shapes, int x, int y) {
		return replicateShapesAt(shapes, new int[] { x, y });
	}

	/**
	 * The output is grouped by point: all shapes for the first point, then all shapes for the
	 * next. For example, 2 shapes and points {0,0, 10,5} give 4 shapes.
	 */
	private static Shape[] replicateShapesAt(Shape[] shapes, int[] points) {
		int count = points.length / 2;
		int len = shapes.length;
		Shape[] newShapes = new Shape[len * count];
		for (int i = 0, j = 0; i < newShapes.length; j += 2) {
			// Translates fresh copies so the caller's shapes are never moved.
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
		// (x, y) is the top-left corner of the bounding square and `size` is the diameter, not the
		// radius.
		GeneralPath circle = new GeneralPath(new Arc2D.Float(x, y, size, size, 0, 360, Arc2D.OPEN));
		return circle;
	}

}
