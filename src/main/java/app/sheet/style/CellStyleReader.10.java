package app.sheet.style;

import app.core.model.DocumentModel;
import app.core.model.ElementCursor;
import app.core.view.AppContext;
import app.core.view.BaseCommand;
import app.core.view.CaretPosition;
import app.core.view.DocumentView;
import app.doc.text.element.CharFormat;
import app.doc.text.element.DocElement;
import app.doc.text.element.TextDocument;
import app.editor.ListBuilder;
import app.editor.PaintSupport;
import app.graphics.effect.EffectAttributes;
import app.graphics.effect.ShadowAttributes;
import app.ui.format.AttributeList;
import app.text.border.BorderUtil;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.FontUtils;

import java.awt.Color;

public class CellStyleReader extends BaseCommand{
	/**
	 * Collects the styles of the given ranges. ranges[0] holds the number of ranges,
	 * followed from index 2 on by start and end offset pairs.
	 */
	public static AttributeList collectRangeStyles(DocumentView view, long[] ranges) {
		AttributeList styles = new AttributeList();
		TextDocument document = view.getDocument();
		DocumentModel model = document.getDocumentModel();
		// A null array or a single range whose start equals its end is read at one offset, and the
		// range loop below is skipped. Index 1 of the array is never read by this method.
		if (ranges == null || ranges[0] == 1L && ranges[2] == ranges[3]) {
			long offset;
			if (ranges == null) {
				CaretPosition caret = view.getCaret();
				offset = caret.getOffset();
			} else {
				offset = ranges[2];
			}

			// A collapsed selection reads the character format through the view's attribute
			// source. The fallback below reads the document's character element instead.
			CharFormat charFormat = view.getAttributeSource().getCharFormat(offset);
			CharFormat paragraphFormat = document.getParagraphElement(offset).getAttributes();
			styles = fillCellStyle(model, styles, charFormat, paragraphFormat);
			return styles;
		}

		// This stays 1 until some element passes the skip check.
		int nothingCollected = 1;
		boolean first = true;

		// Range i occupies indexes 2*i and 2*i+1, so the array needs at least 2*ranges[0]+2
		// entries. For example, {2, x, 0, 5, 10, 12} gives the ranges 0..5 and 10..12.
		for(int rangeIndex = 1; (long)rangeIndex <= ranges[0]; ++rangeIndex) {
			long start = ranges[2 * rangeIndex];
			long end = ranges[2 * rangeIndex + 1];
			long limit = FontUtils.getRangeEnd(document, start);
			ElementCursor cursor = document.getElementCursor(start);

			// The walk stops at whichever comes first: the range end, the limit from FontUtils, or
			// the last element.
			while(cursor != null && cursor.getStart() < end && cursor.getStart() < limit) {
				DocElement docElement = cursor.getElement();
				// The length runs from the element's own start to the range end or element end,
				// whichever is smaller. For example, an element 3..20 with a range end of 10 gives
				// 7.
				int length = (int)(Math.min(end, cursor.getEnd()) - cursor.getStart());
				if (!AttributeUtils.isSkipped(view.getMainControl(), docElement, length)) {
					nothingCollected = 0;
					CharFormat elementFormat;
					// The first element that is not skipped fills the list. Every later one is
					// merged against it, so the order of these calls matters.
					if (first) {
						elementFormat = docElement.getAttributes();
						CharFormat paragraphFormat = document.getParagraphElement(cursor.getStart()).getAttributes();
						styles = fillCellStyle(model, styles, elementFormat, paragraphFormat);
						first = false;
					} else {
						elementFormat = docElement.getAttributes();
						CharFormat paragraphFormat = document.getParagraphElement(cursor.getStart()).getAttributes();
						styles = mergeCellStyle(model, styles, elementFormat, paragraphFormat);
					}
				}

				cursor = cursor.next();
			}
		}

		// This fallback runs when every element was skipped or the walk found none, including when
		// ranges[0] is 0. With exactly one range it reads at that range's start; otherwise it
		// reads at the caret.
		if (nothingCollected != 0) {
			long offset;
			if (ranges[0] == 1L) {
				offset = ranges[2];
			} else {
				long caretOffset = view.getCaretOffset();
				offset = caretOffset;
			}

			CharFormat charFormat = document.getCharacterElement(offset).getAttributes();
			CharFormat paragraphFormat = document.getParagraphElement(offset).getAttributes();
			styles = fillCellStyle(model, styles, charFormat, paragraphFormat);
		}

		return styles;
	}

	/**
	 * Writes one element's fill, shadow, reflection, glow and line settings into the given list
	 * and returns that same list. The parent format is used only for the fill type pair and
	 * inherited colors.
	 */
	public static AttributeList fillCellStyle(DocumentModel model, AttributeList styles, CharFormat format, CharFormat parentFormat) {
		int fillType = PaintSupport.getIntAttrPair(model, format, parentFormat);
		// A negative fill type is stored as -1 here, and the branch below may replace it.
		styles.setFillType(fillType >= 0 ? fillType : -1);
		if (fillType > 0) {
			if (fillType == 1) {
				Color color = PaintSupport.getColorAttr(model, format);
				float transparency = PaintSupport.getFloatAttr(model, format);
				int themeIndex = PaintSupport.getIntAttrB(model, format);
				styles.setSolidColor(color);
				styles.setThemeColorIndex(themeIndex);
				styles.setSolidTransparency(transparency);
			} else if (fillType == 2) {
				int gradientType = PaintSupport.getIntAttrC(model, format);
				int gradientStyle = PaintSupport.getIntAttrD(model, format);
				float angle = PaintSupport.getFloatAttrB(model, format);
				int[] colorValues = PaintSupport.getIntArrayAttr(model, format);
				Color[] colors = (Color[])null;
				if (colorValues != null && colorValues.length > 0) {
					colors = new Color[colorValues.length];
					int index = 0;

					// colors stays null when the source array is null or empty.
					for(int count = colorValues.length; index < count; ++index) {
						colors[index] = ListBuilder.toColor(colorValues[index]);
					}
				}

				float[] stops = PaintSupport.getFloatArrayAttr(model, format);
				float[] alphas = PaintSupport.getFloatArrayAttrB(model, format);
				float[] params = PaintSupport.getFloatArrayAttrC(model, format);
				styles.setGradientType(gradientType);
				styles.setGradientStyle(gradientStyle);
				styles.setGradientAngle(angle);
				styles.setGradientColors(colors);
				styles.setGradientStops(stops);
				styles.setGradientAlphas(alphas);
				styles.setGradientParams(params);
			} else if (fillType == 3) {
				int rawIndex = PaintSupport.getIntAttrE(model, format);
				int textureIndex = rawIndex;
				// The negative raw value is kept in rawIndex because the path decision below still
				// depends on it.
				if (textureIndex < 0) {
					textureIndex = 0;
				}

				int pictureMode = PaintSupport.getIntAttrF(model, format);
				int pictureAlignment = PaintSupport.getIntAttrG(model, format);
				float left = PaintSupport.getFloatAttrC(model, format);
				float top = PaintSupport.getFloatAttrD(model, format);
				float right = PaintSupport.getFloatAttrE(model, format);
				float bottom = PaintSupport.getFloatAttrF(model, format);
				// The flip value is truncated to a byte.
				byte flip = (byte)PaintSupport.getIntAttrH(model, format);
				int effect = PaintSupport.getIntAttrI(model, format);
				String path = null;
				// A path is read only when the raw index is negative or the index is 32 or more.
				// For example, raw -1 stores index 0 and reads a path, raw 5 stores 5 with a null
				// path, and raw 40 stores 40 and reads a path.
				if (textureIndex >= 32 || rawIndex < 0) {
					path = PaintSupport.getImagePathAttr(model, format);
				}

				styles.setTextureIndex(textureIndex);
				styles.setPictureMode(pictureMode);
				styles.setPictureAlignment(pictureAlignment);
				styles.setPictureLeft(left);
				styles.setPictureTop(top);
				styles.setPictureRight(right);
				styles.setPictureBottom(bottom);
				styles.setPictureFlip(flip);
				styles.setPictureEffect(effect);
				styles.setPicturePath(path);
			} else if (fillType == 4) {
				int patternType = PaintSupport.getIntAttrJ(model, format);
				Color foreground = PaintSupport.getColorAttrB(model, format);
				Color background = PaintSupport.getColorAttrC(model, format);
				int foregroundIndex = PaintSupport.getIntAttrK(model, format);
				int backgroundIndex = PaintSupport.getIntAttrL(model, format);
				styles.setPatternType(patternType);
				styles.setPatternForeground(foreground);
				styles.setPatternForegroundIndex(foregroundIndex);
				styles.setPatternBackground(background);
				styles.setPatternBackgroundIndex(backgroundIndex);
			}
		} else if (fillType != 0) {
			styles.setFillType(1);
			boolean themed = AppContext.supportsThemeColors(model.getAppType());
			Color color = null;
			int themeIndex = -1;
			if (themed) {
				color = model.getColor(format);
				themeIndex = model.getThemeIndex(format);
				// Theme indexes outside 0..11 count as none (-1). For example, 12 becomes -1 and
				// 11 is kept.
				themeIndex = themeIndex >= 0 && themeIndex <= 11 ? themeIndex : -1;
				// With neither an own color nor a theme index, the paragraph's style decides. If
				// it holds -7, its theme index is used, or the inherited color if that index is
				// out of range. If it holds -303, the inherited color is used. Otherwise the
				// inherited theme index is tried, then the inherited color. With no style or no
				// style data, the inherited color is used.
				if (themeIndex == -1 && color == null) {
					int styleIndex = model.getStyleIndex(parentFormat);
					if (styleIndex >= 0) {
						short[] styleData = model.getStyleData(styleIndex);
						if (styleData != null) {
							int index;
							if (BorderUtil.contains(styleData, -7)) {
								index = model.getStyleThemeIndex(styleData, -7);
								themeIndex = index >= 0 && index <= 11 ? index : -1;
								if (themeIndex == -1) {
									color = model.getInheritedColor(format, parentFormat);
								}
							} else if (BorderUtil.contains(styleData, -303)) {
								color = model.getInheritedColor(format, parentFormat);
							} else {
								index = model.getInheritedThemeIndex(format, parentFormat);
								themeIndex = index >= 0 && index <= 11 ? index : -1;
								if (themeIndex == -1) {
									color = model.getInheritedColor(format, parentFormat);
								}
							}
						} else {
							color = model.getInheritedColor(format, parentFormat);
						}
					} else {
						color = model.getInheritedColor(format, parentFormat);
					}
				}
			} else {
				color = model.getInheritedColor(format, parentFormat);
			}

			styles.setSolidColor(color);
			styles.setThemeColorIndex(themeIndex);
			// This derived solid fill always reports zero transparency.
			styles.setSolidTransparency(0.0F);
		}

		int shadowType = ShadowAttributes.getType(model, format);
		// A negative shadow type is stored as 0, and its details are read only for positive types.
		shadowType = shadowType >= 0 ? shadowType : 0;
		styles.setShadowType(shadowType);
		if (shadowType > 0) {
			Color shadowColor = ShadowAttributes.getColor(model, format);
			int shadowStyle = ShadowAttributes.getStyle(model, format);
			float transparency = ShadowAttributes.getTransparency(model, format);
			float blur = ShadowAttributes.getBlur(model, format);
			// Negative blur, and the distance below, are raised to 0. For example, -2.5 becomes 0.
			blur = blur < 0.0F ? 0.0F : blur;
			float angle = ShadowAttributes.getAngle(model, format);
			float size = ShadowAttributes.getSize(model, format);
			float scaleX = ShadowAttributes.getScaleX(model, format);
			float scaleY = ShadowAttributes.getScaleY(model, format);
			float skewX = ShadowAttributes.getSkewX(model, format);
			float skewY = ShadowAttributes.getSkewY(model, format);
			float distance = ShadowAttributes.getDistance(model, format);
			distance = distance < 0.0F ? 0.0F : distance;
			int alignment = ShadowAttributes.getAlignment(model, format);
			styles.setShadowColor(shadowColor);
			styles.setShadowStyle(shadowStyle);
			styles.setShadowTransparency(transparency);
			styles.setShadowBlur(blur);
			styles.setShadowAngle(angle);
			styles.setShadowSize(size);
			styles.setShadowDistance(distance);
			styles.setShadowScaleX(scaleX);
			styles.setShadowScaleY(scaleY);
			styles.setShadowSkewX(skewX);
			styles.setShadowSkewY(skewY);
			styles.setShadowAlignment(alignment);
		}

		int reflectionType = EffectAttributes.getReflectionType(model, format);
		// The reflection type is stored as read. Any nonzero value, negative included, loads the
		// details.
		styles.setReflectionType(reflectionType);
		if (reflectionType != 0) {
			int reflectionStyle = EffectAttributes.getReflectionStyle(model, format);
			float reflectionTransparency = EffectAttributes.getReflectionTransparency(model, format);
			float reflectionSize = EffectAttributes.getReflectionSize(model, format);
			float reflectionDistance = EffectAttributes.getReflectionDistance(model, format);
			styles.setReflectionStyle(reflectionStyle);
			styles.setReflectionDistance(reflectionDistance);
			styles.setReflectionTransparency(reflectionTransparency);
			styles.setReflectionSize(reflectionSize);
		}

		int glowType = EffectAttributes.getGlowType(model, format);
		styles.setGlowType(glowType);
		if (glowType != 0) {
			float glowSize = EffectAttributes.getGlowSize(model, format);
			Color glowColor = EffectAttributes.getGlowColor(model, format);
			int glowStyle = EffectAttributes.getGlowStyle(model, format);
			int glowTransparency = EffectAttributes.getGlowTransparency(model, format);
			styles.setGlowSize(glowSize);
			styles.setGlowColor(glowColor);
			styles.setGlowStyle(glowStyle);
			styles.setGlowTransparency(glowTransparency);
		}

		int lineFillType = PaintSupport.getIntAttrM(model, format);
		// A negative line fill type is stored as 0, and only positive types load line colors.
		styles.setLineFillType(lineFillType >= 0 ? lineFillType : 0);
		if (lineFillType > 0) {
			if (lineFillType == 1) {
				styles.setLineColor(PaintSupport.getColorAttrE(model, format));
				styles.setLineThemeIndex(PaintSupport.getIntAttrN(model, format));
				// The line transparency is truncated to an int, so 0.75 is stored as 0.
				styles.setLineTransparency((int)PaintSupport.getFloatAttrH(model, format));
			} else {
				int gradientType = PaintSupport.getIntAttrO(model, format);
				int gradientStyle = PaintSupport.getIntAttrP(model, format);
				float angle = PaintSupport.getFloatAttrI(model, format);
				Color[] colors = (Color[])null;
				int[] colorValues = PaintSupport.getIntArrayAttrB(model, format);
				if (colorValues != null && colorValues.length > 0) {
					colors = new Color[colorValues.length];
					int index = 0;

					for(int count = colorValues.length; index < count; ++index) {
						colors[index] = ListBuilder.toColor(colorValues[index]);
					}
				}

				float[] stops = PaintSupport.getFloatArrayAttrD(model, format);
				float[] alphas = PaintSupport.getFloatArrayAttrE(model, format);
				float[] params = PaintSupport.getFloatArrayAttrF(model, format);
				styles.setLineGradientType(gradientType);
				styles.setLineGradientStyle(gradientStyle);
				styles.setLineGradientAngle(angle);
				styles.setLineGradientColors(colors);
				styles.setLineGradientStops(stops);
				styles.setLineGradientAlphas(alphas);
				styles.setLineGradientParams(params);
			}
		}

		float lineWidth = PaintSupport.getFloatAttrJ(model, format);
		// A negative width is stored as -1, and the line style, dash, cap and join are then left
		// unset.
		styles.setLineWidth(lineWidth >= 0.0F ? lineWidth : -1.0F);
		if (lineWidth >= 0.0F) {
			int lineStyle = PaintSupport.getIntAttrQ(model, format);
			int lineDash = PaintSupport.getIntAttrR(model, format);
			int lineCap = PaintSupport.getIntAttrS(model, format);
			int lineJoin = PaintSupport.getIntAttrT(model, format);
			styles.setLineStyle(lineStyle);
			styles.setLineDash(lineDash);
			styles.setLineCap(lineCap);
			styles.setLineJoin(lineJoin);
		}

		// Marks the list as filled from a format rather than left at its defaults.
		styles.setDefault(false);
		return styles;
	}

	/**
	 * Compares the styles of another element with the collected ones and marks every
	 * value that differs as mixed.
	 */
	public static AttributeList mergeCellStyle(DocumentModel model, AttributeList styles, CharFormat format, CharFormat parentFormat) {
		Color currentColor = null;
		int themeIndex = -1;
		float currentFloat = -1.0F;
		int currentInt = -1;
		float currentFillFloat = -1.0F;
		int type = styles.getFillType();
		int fillType = PaintSupport.getIntAttrPair(model, format, parentFormat);
		// a solid fill next to a fill type of -1 does not count as different
		if (type != -1 && type != fillType && (type != 1 || fillType != -1)) {
			styles.setFillType(-1);
		}

		// The type is re-read so the detail comparisons run only while the collected fill type
		// still agrees.
		type = styles.getFillType();
		if (type > 0) {
			if (type == 1) {
				currentColor = styles.getSolidColor();
				Color color = PaintSupport.getColorAttr(model, format);
				boolean themed = AppContext.supportsThemeColors(model.getAppType());
				themeIndex = PaintSupport.getIntAttrB(model, format);
				// An element with fill type -1 is resolved by the same theme and inherited-color
				// chain that fillCellStyle uses for a negative type. Without it, the comparison
				// would be against a different color than the one stored. When themes are not
				// supported, the color read above is kept.
				if (fillType == -1 && themed) {
					color = null;
					themeIndex = -1;
					if (themed) {
						color = model.getColor(format);
						themeIndex = model.getThemeIndex(format);
						themeIndex = themeIndex >= 0 && themeIndex <= 11 ? themeIndex : -1;
						if (themeIndex == -1 && color == null) {
							int styleIndex = model.getStyleIndex(parentFormat);
							if (styleIndex >= 0) {
								short[] styleData = model.getStyleData(styleIndex);
								if (styleData != null) {
									int index;
									if (BorderUtil.contains(styleData, -7)) {
										index = model.getStyleThemeIndex(styleData, -7);
										themeIndex = index >= 0 && index <= 11 ? index : -1;
										if (themeIndex == -1) {
											color = model.getInheritedColor(format, parentFormat);
										}
									} else if (BorderUtil.contains(styleData, -303)) {
										color = model.getInheritedColor(format, parentFormat);
									} else {
										index = model.getInheritedThemeIndex(format, parentFormat);
										themeIndex = index >= 0 && index <= 11 ? index : -1;
										if (themeIndex == -1) {
											color = model.getInheritedColor(format, parentFormat);
										}
									}
								} else {
									color = model.getInheritedColor(format, parentFormat);
								}
							} else {
								color = model.getInheritedColor(format, parentFormat);
							}
						}
					} else {
						color = model.getInheritedColor(format, parentFormat);
					}
				}

				// A null and a non-null color count as different, and two nulls count as equal. A
				// difference clears the stored color and sets the mixed flag.
				if (currentColor != null) {
					if (!currentColor.equals(color)) {
						styles.setSolidColor((Color)null);
						styles.setSolidColorMixed(true);
					}
				} else if (currentColor == null && color != null) {
					styles.setSolidColor((Color)null);
					styles.setSolidColorMixed(true);
				}

				// A matching theme index clears the mixed flag, even if the plain colors compared
				// unequal just above. A differing index sets the stored index to -1 and marks the
				// color mixed.
				currentInt = styles.getThemeColorIndex();
				if (currentInt != -1) {
					if (currentInt != themeIndex) {
						styles.setThemeColorIndex(-1);
						styles.setSolidColorMixed(true);
					} else if (styles.isSolidColorMixed()) {
						styles.setSolidColorMixed(false);
					}
				}

				currentFillFloat = styles.getSolidTransparency();
				// -1 marks a mixed solid transparency.
				if (currentFillFloat != -1.0F) {
					float transparency = PaintSupport.getFloatAttr(model, format);
					if (currentFillFloat != transparency) {
						styles.setSolidTransparency(-1.0F);
					}
				}
			} else if (type == 2) {
				int storedValue = styles.getGradientType();
				if (storedValue != -1) {
					int gradientType = PaintSupport.getIntAttrC(model, format);
					if (storedValue != gradientType) {
						styles.setGradientType(-1);
					}
				}

				storedValue = styles.getGradientStyle();
				if (storedValue != -1) {
					int gradientStyle = PaintSupport.getIntAttrD(model, format);
					if (storedValue != gradientStyle) {
						styles.setGradientStyle(-1);
					}
				}

				float storedAngle = styles.getGradientAngle();
				if (storedAngle != -1.0F) {
					float angle = PaintSupport.getFloatAttrB(model, format);
					if (storedAngle != angle) {
						styles.setGradientAngle(-1.0F);
					}
				}

				boolean mixed = false;
				float[] storedParams = styles.getGradientParams();
				float[] params = PaintSupport.getFloatArrayAttrC(model, format);
				if (!styles.sameFloats(storedParams, params)) {
					styles.setGradientParams((float[])null);
					mixed = true;
				}

				Color[] storedColors = styles.getGradientColors();
				Color[] colors = (Color[])null;
				int[] colorValues = PaintSupport.getIntArrayAttr(model, format);
				colors = toColorArray(colorValues, colors);
				if (!styles.sameColors(storedColors, colors)) {
					styles.setGradientColors((Color[])null);
					mixed = true;
				}

				float[] storedStops = styles.getGradientStops();
				float[] stops = PaintSupport.getFloatArrayAttr(model, format);
				if (!styles.sameFloats(storedStops, stops)) {
					styles.setGradientStops((float[])null);
					mixed = true;
				}

				float[] storedAlphas = styles.getGradientAlphas();
				float[] alphas = PaintSupport.getFloatArrayAttrB(model, format);
				if (!styles.sameFloats(storedAlphas, alphas)) {
					styles.setGradientAlphas((float[])null);
					mixed = true;
				}

				// The flag reflects only this element's comparison of params, colors, stops and
				// alphas, and it overwrites any earlier value.
				styles.setGradientMixed(mixed);
			} else if (type == 3) {
				int storedInt = styles.getTextureIndex();
				int readInt = PaintSupport.getIntAttrE(model, format);
				// -2 marks a mixed texture index; every other picture value uses -1.
				if (storedInt != -2 && storedInt != readInt) {
					styles.setTextureIndex(-2);
				}

				storedInt = styles.getPictureMode();
				readInt = PaintSupport.getIntAttrF(model, format);
				if (storedInt != -1 && storedInt != readInt) {
					styles.setPictureMode(-1);
				}

				storedInt = styles.getPictureAlignment();
				readInt = PaintSupport.getIntAttrG(model, format);
				if (storedInt != -1 && storedInt != readInt) {
					styles.setPictureAlignment(-1);
				}

				float storedFloat = styles.getPictureLeft();
				float readFloat = PaintSupport.getFloatAttrC(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureLeft(-1.0F);
				}

				storedFloat = styles.getPictureTop();
				readFloat = PaintSupport.getFloatAttrD(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureTop(-1.0F);
				}

				storedFloat = styles.getPictureRight();
				readFloat = PaintSupport.getFloatAttrE(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureRight(-1.0F);
				}

				storedFloat = styles.getPictureBottom();
				readFloat = PaintSupport.getFloatAttrF(model, format);
				if (storedFloat != -1.0F && storedFloat != readFloat) {
					styles.setPictureBottom(-1.0F);
				}

				byte storedFlip = styles.getPictureFlip();
				if (storedFlip != -1 && storedFlip != PaintSupport.getIntAttrH(model, format)) {
					styles.setPictureFlip((byte)-1);
				}

				storedInt = styles.getPictureEffect();
				if (storedInt != -1 && storedInt != PaintSupport.getIntAttrI(model, format)) {
					styles.setPictureEffect(-1);
				}

				String storedPath = styles.getPicturePath();
				String path = PaintSupport.getImagePathAttr(model, format);
				// A path difference in either direction clears the stored path. No separate mixed
				// flag is set for it.
				if (storedPath != null && !storedPath.equals(path)) {
					styles.setPicturePath((String)null);
				} else if (storedPath == null && path != null) {
					styles.setPicturePath((String)null);
				}
			} else if (type == 4) {
				int storedPattern = styles.getPatternType();
				if (storedPattern != -1 && storedPattern != PaintSupport.getIntAttrJ(model, format)) {
					styles.setPatternType(-1);
				}

				Color storedColor = styles.getPatternForeground();
				Color readColor = PaintSupport.getColorAttrB(model, format);
				if (storedColor != null && !storedColor.equals(readColor)) {
					styles.setPatternForeground((Color)null);
				} else if (storedColor == null && readColor != null) {
					styles.setPatternForeground((Color)null);
				}

				storedColor = styles.getPatternBackground();
				readColor = PaintSupport.getColorAttrC(model, format);
				if (storedColor != null && !storedColor.equals(readColor)) {
					styles.setPatternBackground((Color)null);
				} else if (storedColor == null && readColor != null) {
					styles.setPatternBackground((Color)null);
				}
			}
		}

		type = styles.getShadowType();
		// -1 marks a mixed shadow type. The details are compared only while the type is still
		// positive.
		if (type != -1) {
			type = ShadowAttributes.getType(model, format);
			if (styles.getShadowType() != type) {
				styles.setShadowType(-1);
			}
		}

		if (styles.getShadowType() > 0) {
			Color storedShadowColor = styles.getShadowColor();
			Color shadowColor = ShadowAttributes.getColor(model, format);
			if (storedShadowColor != null && !storedShadowColor.equals(shadowColor)) {
				styles.setShadowColor((Color)null);
			} else if (storedShadowColor == null && shadowColor != null) {
				styles.setShadowColor((Color)null);
			}

			currentFloat = styles.getShadowTransparency();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getTransparency(model, format);
				if (currentFloat != value) {
					styles.setShadowTransparency(-1.0F);
				}
			}

			currentFloat = styles.getShadowBlur();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getBlur(model, format);
				if (currentFloat != value) {
					styles.setShadowBlur(-1.0F);
				}
			}

			currentFloat = styles.getShadowAngle();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getAngle(model, format);
				if (currentFloat != value) {
					styles.setShadowAngle(-1.0F);
				}
			}

			currentFloat = styles.getShadowSize();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getSize(model, format);
				if (currentFloat != value) {
					styles.setShadowSize(-1.0F);
				}
			}

			currentFloat = styles.getShadowDistance();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getDistance(model, format);
				if (currentFloat != value) {
					styles.setShadowDistance(-1.0F);
				}
			}

			currentFloat = styles.getShadowScaleX();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getScaleX(model, format);
				if (currentFloat != value) {
					styles.setShadowScaleX(-1.0F);
				}
			}

			currentFloat = styles.getShadowScaleY();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getScaleY(model, format);
				if (currentFloat != value) {
					styles.setShadowScaleY(-1.0F);
				}
			}

			currentFloat = styles.getShadowSkewX();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getSkewX(model, format);
				if (currentFloat != value) {
					styles.setShadowSkewX(-1.0F);
				}
			}

			currentFloat = styles.getShadowSkewY();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getSkewY(model, format);
				if (currentFloat != value) {
					styles.setShadowSkewY(-1.0F);
				}
			}

			currentFloat = styles.getShadowAlignment();
			if (currentFloat != -1.0F) {
				float value = ShadowAttributes.getAlignment(model, format);
				if (currentFloat != value) {
					styles.setShadowAlignment(-1);
				}
			}
		}

		type = styles.getReflectionType();
		// -2 marks a mixed reflection type, and once set it is never compared again. Because -2 is
		// nonzero, the detail comparisons below still run for a mixed type.
		if (type != -2) {
			type = EffectAttributes.getReflectionType(model, format);
			if (type != styles.getReflectionType()) {
				styles.setReflectionType(-2);
			}
		}

		if (styles.getReflectionType() != 0) {
			currentFloat = styles.getReflectionStyle();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionStyle(model, format);
				if (currentFloat != value) {
					styles.setReflectionStyle(-1);
				}
			}

			currentFloat = styles.getReflectionDistance();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionDistance(model, format);
				if (currentFloat != value) {
					styles.setReflectionDistance(-1.0F);
				}
			}

			currentFloat = styles.getReflectionTransparency();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionTransparency(model, format);
				if (currentFloat != value) {
					styles.setReflectionTransparency(-1.0F);
				}
			}

			currentFloat = styles.getReflectionSize();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getReflectionSize(model, format);
				if (currentFloat != value) {
					styles.setReflectionSize(-1.0F);
				}
			}
		}

		type = styles.getGlowType();
		// -2 marks a mixed glow type. As with reflection, a mixed type is nonzero, so size, color
		// and transparency are still compared.
		if (type != -2) {
			type = EffectAttributes.getGlowType(model, format);
			if (type != styles.getGlowType()) {
				styles.setGlowType(-2);
			}
		}

		if (styles.getGlowType() != 0) {
			currentFloat = styles.getGlowSize();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getGlowSize(model, format);
				if (currentFloat != value) {
					styles.setGlowSize(-1.0F);
				}
			}

			Color storedGlowColor = styles.getGlowColor();
			Color glowColor = EffectAttributes.getGlowColor(model, format);
			if (storedGlowColor != null && !storedGlowColor.equals(glowColor)) {
				styles.setGlowColor((Color)null);
			} else if (storedGlowColor == null && glowColor != null) {
				styles.setGlowColor((Color)null);
			}

			currentFloat = styles.getGlowTransparency();
			if (currentFloat != -1.0F) {
				float value = EffectAttributes.getGlowTransparency(model, format);
				if (currentFloat != value) {
					styles.setGlowTransparency(-1);
				}
			}
		}

		type = styles.getLineFillType();
		// -1 marks a mixed line fill type. Type 1 compares a solid line, and any other positive
		// type compares a line gradient.
		if (type != -1) {
			type = PaintSupport.getIntAttrM(model, format);
			if (type != styles.getLineFillType()) {
				styles.setLineFillType(-1);
			}
		}

		type = styles.getLineFillType();
		if (type > 0) {
			if (type == 1) {
				Color storedLineColor = styles.getLineColor();
				Color lineColor = PaintSupport.getColorAttrE(model, format);
				if (storedLineColor != null && !storedLineColor.equals(lineColor)) {
					styles.setLineColor((Color)null);
				} else if (storedLineColor == null && lineColor != null) {
					styles.setLineColor((Color)null);
				}

				currentInt = styles.getLineTransparency();
				if (currentInt != -1) {
					if (currentInt != PaintSupport.getFloatAttrH(model, format)) {
						styles.setLineTransparency(-1);
					}
				}
			} else {
				boolean mixed = false;
				currentInt = styles.getLineGradientType();
				if (currentInt != -1 && currentInt != PaintSupport.getIntAttrO(model, format)) {
					styles.setLineGradientType(-1);
				}

				currentInt = styles.getLineGradientStyle();
				if (currentInt != -1 && currentInt != PaintSupport.getIntAttrP(model, format)) {
					styles.setLineGradientStyle(-1);
				}

				currentFillFloat = styles.getLineGradientAngle();
				if (currentFillFloat != -1.0F) {
					float angle = PaintSupport.getFloatAttrI(model, format);
					if (currentFillFloat != angle) {
						styles.setLineGradientAngle(-1.0F);
					}
				}

				float[] storedParams = styles.getLineGradientParams();
				float[] params = PaintSupport.getFloatArrayAttrF(model, format);
				if (!styles.sameFloats(storedParams, params)) {
					styles.setLineGradientParams((float[])null);
					mixed = true;
				}

				Color[] storedColors = styles.getLineGradientColors();
				Color[] colors = (Color[])null;
				int[] colorValues = PaintSupport.getIntArrayAttrB(model, format);
				colors = toColorArray(colorValues, colors);
				if (!styles.sameColors(storedColors, colors)) {
					styles.setLineGradientColors((Color[])null);
					mixed = true;
				}

				float[] storedValues = styles.getLineGradientStops();
				float[] values = PaintSupport.getFloatArrayAttrD(model, format);
				if (!styles.sameFloats(storedValues, values)) {
					styles.setLineGradientStops((float[])null);
					mixed = true;
				}

				storedValues = styles.getLineGradientAlphas();
				values = PaintSupport.getFloatArrayAttrE(model, format);
				if (!styles.sameFloats(storedValues, values)) {
					styles.setLineGradientAlphas((float[])null);
					mixed = true;
				}

				styles.setLineGradientMixed(mixed);
			}
		}

		currentFloat = styles.getLineWidth();
		// A line width of -1 means either mixed or absent. The style, dash, cap and join are
		// compared only while the width is still at least zero.
		if (currentFloat != -1.0F) {
			float lineWidth = PaintSupport.getFloatAttrJ(model, format);
			if (currentFloat != lineWidth) {
				styles.setLineWidth(-1.0F);
			}
		}

		if (styles.getLineWidth() >= 0.0F) {
			currentInt = styles.getLineStyle();
			if (currentInt != -1) {
				int lineStyle = PaintSupport.getIntAttrQ(model, format);
				if (currentInt != lineStyle) {
					styles.setLineStyle(-1);
				}
			}

			currentInt = styles.getLineDash();
			if (currentInt != -1) {
				int lineDash = PaintSupport.getIntAttrR(model, format);
				if (currentInt != lineDash) {
					styles.setLineDash(-1);
				}
			}

			currentInt = styles.getLineCap();
			if (currentInt != -1) {
				int lineCap = PaintSupport.getIntAttrS(model, format);
				if (currentInt != lineCap) {
					styles.setLineCap(-1);
				}
			}

			currentInt = styles.getLineJoin();
			if (currentInt != -1) {
				int lineJoin = PaintSupport.getIntAttrT(model, format);
				if (currentInt != lineJoin) {
					styles.setLineJoin(-1);
				}
			}
		}

		return styles;
	}

}
