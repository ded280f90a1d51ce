/*
 * Reads and writes attributes of the cell at row and column in an AttributeStore, each kept under
 * a fixed negative key. Single setters write one value directly and return the store's result;
 * getters read the same key and replace an invalid value, as AttrValues judges it, with a default.
 * applyBounds and buildObject instead open a style batch with applyCellStyle, put several values
 * into it and apply it to the cell with commitBatch. The same keys tie them together: a value
 * written by buildObject or applyBounds is read back by the single getters.
 */
package app.editor;

import app.core.attrs.AttributeStore;
import app.core.attrs.AttrValues;

public class PropertyAccessor {

	public static int setItemId(AttributeStore target, int row,
			int col, int value) {
		// Returns whatever the store's setIntAttribute returns; the other single setters do the
		// same.
		return target.setIntAttribute(row, col, -423, value);
	}

	public static int getItemId(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -423);
		// An invalid stored value reads as -1, so callers cannot tell it apart from a stored -1.
		if (AttrValues.isValid(value)) {
			return value;
		}
		return -1;
	}

	public static int setBottom(AttributeStore target, int row,
			int col, float value) {
		return target.setFloatAttribute(row, col, -428, value);
	}

	public static float getBottom(AttributeStore view, int row,
			int col) {
		float value = view.getFloatAttribute(row, col, -428);
		// Float getters use isValidFloat and likewise fall back to -1.
		if (AttrValues.isValidFloat(value)) {
			return value;
		}
		return -1;
	}

	public static int setRight(AttributeStore target, int row,
			int col, float value) {
		return target.setFloatAttribute(row, col, -427, value);
	}

	public static float getRight(AttributeStore view, int row, int col) {
		float value = view.getFloatAttribute(row, col, -427);
		if (AttrValues.isValidFloat(value)) {
			return value;
		}
		return -1;
	}

	public static int setLeft(AttributeStore target, int row, int col,
			float value) {
		return target.setFloatAttribute(row, col, -426, value);
	}

	public static float getLeft(AttributeStore view, int row, int col) {
		float value = view.getFloatAttribute(row, col, -426);
		if (AttrValues.isValidFloat(value)) {
			return value;
		}
		return -1;
	}

	public static int setTop(AttributeStore target, int row, int col,
			float value) {
		return target.setFloatAttribute(row, col, -425, value);
	}

	public static float getTop(AttributeStore view, int row, int col) {
		float value = view.getFloatAttribute(row, col, -425);
		if (AttrValues.isValidFloat(value)) {
			return value;
		}
		return -1;
	}

	public static int setWrapText(AttributeStore target, int row,
			int col, boolean value) {
		int intValue;
		if (value)
			intValue = 2;
		else
			intValue = -1;
		return target.setIntAttribute(row, col, -429, intValue);
	}

	public static boolean isWrapText(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -429);
		if (AttrValues.isValid(value)) {
			// Any valid value other than 2 or -1 also reads as false.
			if (value == 2) {
				return true;
			} else if (value == -1) {
				return false;
			}
		}
		return false;
	}

	public static int setFitToPage(AttributeStore target, int row,
			int col, boolean value) {
		int intValue = 0;
		if (value)
			intValue = 1;
		return target.setIntAttribute(row, col, -430, intValue);
	}

	public static boolean isFitToPage(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -430);
		// No validity check: only an exact 1 is true, anything else false.
		if (value == 1) {
			return true;
		}
		return false;
	}

	public static int setHidden(AttributeStore target, int row, int col,
			boolean value) {
		int intValue = 0;
		if (value)
			intValue = 1;
		return target.setIntAttribute(row, col, -424, intValue);
	}

	public static boolean isHidden(AttributeStore view, int row, int col) {
		int value = view.getIntAttribute(row, col, -424);
		if (value == 1) {
			return true;
		}
		return false;
	}

	public static int setRowIndex(AttributeStore target, int row,
			int col, int value) {
		return target.setIntAttribute(row, col, -259, value);
	}

	public static int getRowIndex(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -259);
		if (AttrValues.isValid(value)) {
			return value;
		}
		return -1;
	}

	public static int setColIndex(AttributeStore target, int row,
			int col, int value) {
		return target.setIntAttribute(row, col, -258, value);
	}

	public static int getColIndex(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -258);
		if (AttrValues.isValid(value)) {
			return value;
		}
		return -1;
	}

	public static int setRowSpan(AttributeStore target, int row,
			int col, int value) {
		return target.setIntAttribute(row, col, -255, value);
	}

	public static int getRowSpan(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -255);
		if (AttrValues.isValid(value)) {
			return value;
		}
		return -1;
	}

	public static int setColSpan(AttributeStore target, int row,
			int col, int value) {
		return target.setIntAttribute(row, col, -362, value);
	}

	public static int getColSpan(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -362);
		if (AttrValues.isValid(value)) {
			return value;
		}
		return -1;
	}

	public static int setOrder(AttributeStore target, int row,
			int col, int value) {
		return target.setIntAttribute(row, col, -256, value);
	}

	public static int getOrder(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -256);
		if (AttrValues.isValid(value)) {
			return value;
		}
		return -1;
	}

	public static int setLocked(AttributeStore target, int row,
			int col, boolean value) {
		int intValue = 0;
		if (value)
			intValue = 1;
		return target.setIntAttribute(row, col, -64, intValue);
	}

	public static boolean isLocked(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -64);
		if (value == 1) {
			return true;
		}
		return false;
	}

	public static int setVisible(AttributeStore target, int row,
			int col, boolean value) {
		int intValue = 0;
		if (value)
			intValue = 1;
		return target.setIntAttribute(row, col, -477, intValue);
	}

	public static boolean isVisible(AttributeStore view, int row,
			int col) {
		int value = view.getIntAttribute(row, col, -477);
		// An invalid value reads as visible; a valid one is visible only when it is exactly 1.
		if (AttrValues.isValid(value)) {
			if (value == 1) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	public static int setBounds(AttributeStore target, int row,
			int col, float left, float top, float bottom, float right) {
		return applyBounds(target, row, col, left, top, bottom, right, true);
	}

	public static boolean[] getBorders(AttributeStore view, int row, int col) {
		boolean[] borderFlags = new boolean[4]; // left,top,bottom,right
		// Bit 1 is left, 2 top, 4 bottom, 8 right; an invalid mask leaves all four false.
		int bordermask = view.getIntAttribute(row, col, -623);
		if (!AttrValues.isValid(bordermask))
			return borderFlags;
		borderFlags[0] = (bordermask & 1) != 0;
		borderFlags[1] = (bordermask & 2) != 0;
		borderFlags[2] = (bordermask & 4) != 0;
		borderFlags[3] = (bordermask & 8) != 0;
		return borderFlags;
	}

	public static int applyBounds(AttributeStore target, int row,
			int col, float left, float top, float bottom, float right,
			boolean hasBorders) {
		// Current sides are read first so only real changes go into the batch.
		float storedLeft = target.getFloatAttribute(row, col, -426);
		float storedTop = target.getFloatAttribute(row, col, -425);
		float storedBottom = target.getFloatAttribute(row, col, -428);
		float storedRight = target.getFloatAttribute(row, col, -427);

		// negative values leave the side unchanged
		boolean changeL = false;
		boolean changeT = false;
		boolean changeR = false;
		boolean changeB = false;
		// A side counts as changed only when it differs by more than 0.001, e.g. stored 10.0 and
		// new 10.0005 differ by 0.0005 and stay unchanged.
		if (left >= 0) {
			changeL = Math.abs(left - storedLeft) > 0.001f;
		}
		if (top >= 0) {
			changeT = Math.abs(top - storedTop) > 0.001f;
		}
		if (right >= 0) {
			changeR = Math.abs(right - storedRight) > 0.001f;
		}
		if (bottom >= 0) {
			changeB = Math.abs(bottom - storedBottom) > 0.001f;
		}
		if (!(changeL || changeT || changeR || changeB)) {
			// With no side changed the store is not touched and col is returned in place of a
			// commit result.
			return col;
		}
		// The batch kind depends on hasBorders; the changed sides are written into it below.
		int style = target.applyCellStyle(
				hasBorders ? 5 : 4);
		int border_mask = target.getIntAttribute(row, col, -623);
		// An invalid mask starts from 0, so only the bits of changed sides are set.
		if (!AttrValues.isValid(border_mask)) {
			border_mask = 0;
		}
		if (changeL) {
			target.putFloat(style, -426, left);
			border_mask |= 1;
		}
		if (changeT) {
			target.putFloat(style, -425, top);
			border_mask |= 2;
		}
		if (changeB) {
			target.putFloat(style, -428, bottom);
			border_mask |= 4;
		}
		if (changeR) {
			target.putFloat(style, -427, right);
			border_mask |= 8;
		}
		// The border mask is written only with hasBorders; without it just the sides change.
		if (hasBorders) {
			target.putInt(style, -623, border_mask);
		}
		return target.commitBatch(style, row, col);
	}
	
	/**
	 * Passes -1 as the column; its visible, locked and enabled values land under the keys
	 * isWrapText, isFitToPage and isHidden read.
	 */
	public static int createPlacedObjectAt(AttributeStore target, int row,
			int fontName, float left, float top, float width, float height,
			boolean visible, boolean locked, boolean enabled, int index,
			int mode, int clipBits, int baseline, int alignment,
			boolean fixedSize) {
		return createPlacedObject(target, row, -1, fontName, left, top,
				width, height, visible, locked, enabled, index, mode, clipBits,
				baseline, alignment, fixedSize);
	}

	public static int createPlacedObject(AttributeStore target, int row,
			int col, int fontName, float left, float top, float width,
			float height, boolean wrap, boolean rotationLocked,
			boolean verticalFlip, int index, int mode, int clipBits,
			int baseline, int alignment, boolean fixedSize) {
		// The column is passed on, and the final true stores 1 under -477, the key isVisible reads.
		return buildObject(target, row, col, fontName, left,
				top, width, height, wrap, rotationLocked, verticalFlip, index,
				mode, clipBits, baseline, alignment, fixedSize, true);
	}

	public static int buildObject(AttributeStore target, int row,
			int col, int fontName, float left, float top, float width,
			float height, boolean wrap, boolean fitToPage,
			boolean isMultiline, int index, int mode, int clipBits,
			int baseline, int alignment, boolean lockAspectRatio,
			boolean abbrSyntax) {
		// One batch writes every key the single getters read, so a new object is complete after
		// one commit.
		int style = target.applyCellStyle(15);
		target.putInt(style, -423, fontName);
		target.putFloat(style, -426, left);
		target.putFloat(style, -425, top);
		// Width goes under the key getBottom reads and height under the one getRight reads.
		target.putFloat(style, -428, width);
		target.putFloat(style, -427, height);
		// The booleans are stored as isWrapText, isFitToPage, isHidden, isLocked and isVisible
		// expect them: 2 or -1 for wrap, 1 or 0 for the others.
		target.putInt(style, -429, wrap ? 2 : -1);
		target.putInt(style, -430, fitToPage ? 1 : 0);
		target.putInt(style, -424, isMultiline ? 1 : 0);
		target.putInt(style, -259, index);
		target.putInt(style, -258, mode);
		target.putInt(style, -255, clipBits);
		target.putInt(style, -362, baseline);
		target.putInt(style, -256, alignment);
		target.putInt(style, -64, lockAspectRatio ? 1 : 0);
		target.putInt(style, -477, abbrSyntax ? 1 : 0);
		return target.commitBatch(style, row, col);
	}

	/** Text scale of the text of a drawing object, in per cent of its font sizes. */
	public static int setTextScale(AttributeStore target, int row, int col, float scale) {
		return target.setFloatAttribute(row, col, -431, scale);
	}

	/** Line spacing of the text of a drawing object, as a multiple of single spacing. */
	public static int setLineSpacing(AttributeStore target, int row, int col, float spacing) {
		return target.setFloatAttribute(row, col, -432, spacing);
	}

	/** The wrap value as isWrapText reads it: 2 wraps, -1 does not. */
	public static int setTextWrap(AttributeStore target, int row, int col, int wrap) {
		return target.setIntAttribute(row, col, -429, wrap);
	}

	/** The alignment of the text within the object, under the key buildObject gives it. */
	public static int setAlignment(AttributeStore target, int row, int col, int alignment) {
		return target.setIntAttribute(row, col, -256, alignment);
	}

	/** The distances of the text from the object's edges; a negative one is left as it is. */
	public static int setInsets(AttributeStore target, int row, int col, float left, float top,
			float right, float bottom) {
		// The arguments come in as left, top, right, bottom and are reordered to left, top,
		// bottom, right, the order applyBounds takes.
		return applyBounds(target, row, col, left, top, bottom, right, true);
	}

	/** The text style slot (of the object's layout) the text takes. */
	public static int applyTextStyle(AttributeStore target, int row, int col, int slot) {
		return target.setIntAttribute(row, col, -434, slot);
	}

	/**
	 * A set of its own with the same text attributes, for an object that is to change them apart
	 * from those it shares them with; without keepItem the copy drops the item id.
	 */
	public static int copyTextAttributes(AttributeStore target, int row, int col, boolean keepItem) {
		int batch = target.beginBatch(0);
		if (!keepItem) {
			// Null is written under -423, the key getItemId reads, only when the item is not kept.
			target.putObject(batch, -423, null, 0);
		}
		return target.commitBatch(batch, row, col);
	}
}
