/*
 * Static helpers that read and write the attributes of a fill in an AttributeStore, turn them into
 * java.awt Paint and Color objects, and read and write related character-format attributes of a
 * DocumentModel. A fill is addressed by a group and an attrs handle. Writers put several keys into
 * one store batch and return the handle from commitBatch or setInt, and callers here pass that
 * handle on to their next call. Readers return a default when AttrValues.isValid rejects the
 * stored value. The getPaint overloads all end in getPaintResolved, which dispatches on the type
 * at key -231 to the colour, gradient, multi-stop, radial, picture, pattern and tiled builders;
 * pictures pass through loadImageCore or getBufferedImage and applyImageEffects on the way. The
 * class keeps no state of its own, and renderRadialShape is the only method that switches the
 * store's tracking off and back on around its writes.
 */
package app.editor;

import app.document.fill.GradientData;
import app.document.fill.PatternData;
import app.document.fill.PictureData;
import app.document.model.DocumentModel;
import app.document.model.GalleryActions;
import app.document.model.SectionRange;
import app.format.theme.ColorScheme;
import app.graphics.ColorModes;
import app.text.model.style.CharFormat;

import emo.commonkit.image.ImageCache;
import emo.commonkit.image.ImageLimits;
import emo.commonkit.image.ImageUtil;
import emo.commonkit.image.effects.TintFilter;
import emo.dialog.texture.GradientFillPaint;
import emo.dialog.texture.MultiStopPaint;
import emo.dialog.texture.PatternPaints;
import emo.dialog.texture.PresetGradients;
import emo.dialog.texture.TiledImagePaint;
import app.core.attrs.AttrValues;
import app.core.attrs.AttributeStore;
import emo.doors.ImageRef;
import emo.doors.paths.PathUtil;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;
import emo.system.ResourceImages;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Vector;

public class MainFrame 
{

    /**
     * The constructor does nothing; every member is static, so an instance carries no state.
     */
    public MainFrame() {
    }
    
    /**
     * Writes 1 or 0 under key -233, the key that isEnabled, getPaintResolved and getColorResolved
     * test before anything else; the int returned is the handle the caller should continue with,
     * as the batch writers below do with their results.
     */
    public static int setEnabled(AttributeStore store, int group, int attrs, boolean enabled) {
        return store.setInt(group, attrs, -233, enabled ? 1 : 0);
    }
    
    public static int getEnabledValue(AttributeStore store, int group, int attrs) {
        // The raw value is returned only when AttrValues.isValid accepts it, so an unset key reads
        // as -1 rather than 0; composeColor compares this result with 1 directly.
        int value = store.getInt(group, attrs, -233);
        return AttrValues.isValid(value) ? value : -1;
    }
    
    public static boolean isEnabled(AttributeStore store, int group, int attrs) {
        // Only a stored 1 counts as enabled; 0, -1 and any other value give false.
        return getEnabledValue(store, group, attrs) == 1;
    }
    
    public static int setTransparentFlag(AttributeStore store, int group, int attrs, boolean transparent) {
        // Turning transparency on also writes -233 = 1 in the same batch, so a transparent fill is
        // enabled as well. Turning it off writes only -480 = 0 and leaves the enabled key as it
        // was.
        if (transparent) {
            int batch = store.beginBatch(2);
            store.putInt(batch, -233, 1);
            store.putInt(batch, -480, 1);
            return store.commitBatch(batch, group, attrs);
        } else {
            return store.setInt(group, attrs, -480, 0);
        }
    }

    public static boolean isTransparent(AttributeStore store, int group, int attrs) {
        // Compares the raw value of -480 with 1 without an isValid check, so any other value,
        // unset included, reads as not transparent. getPaintResolved and getColorResolved return
        // null for a transparent fill, while getColorWithPalette returns white.
        return store.getInt(group, attrs, -480) == 1;
    }

    public static int setAlpha(AttributeStore store, int group, int attrs, int transparency) {
        // Stores a transparency in per cent under -232; the paint builders turn it into an alpha
        // with 255 - t * 255 / 100, so 0 is opaque and 100 fully clear.
        return store.setInt(group, attrs, -232, transparency);
    }

    public static int getAlpha(AttributeStore store, int group, int attrs) {
        int value = store.getInt(group, attrs, -232);
        // An unset key reads as 0, which the paint builders treat as no transparency.
        return AttrValues.isValid(value) ? value : 0;
    }
    public static int getPaintType(AttributeStore store, int group, int attrs) {
    	// Returns the raw value of -231 with no isValid fallback. The writers in this class store
    	// -1 for a plain colour, 0 for gradients, 1 for pictures loaded by getBufferedImage, 2 for
    	// PatternPaints patterns and 3 for pictures loaded through the alternate keys 168 and 116.
    	return store.getInt(group, attrs, -231);
    }

    public static int applyStyle(AttributeStore store, int group, int attrs, boolean inverted) {
        // With inverted true the batch also enables the fill, clears -480 and sets type -1, so the
        // result is an enabled colour fill with -104 = 1. With false only -104 = 0 is written,
        // leaving type and enabled state untouched.
        int batch = store.beginBatch(inverted ? 3 : 1);
        if (inverted) {
            store.putInt(batch, -233, 1);
            store.putInt(batch, -480, 0);
            store.putInt(batch, -231, -1);
        }
        store.putInt(batch, -104, inverted ? 1 : 0);
        return store.commitBatch(batch, group, attrs);
    }

    public static boolean isInverted(AttributeStore store, int group, int attrs) {
        // Raw comparison with 1; getColorByMode, getColorWithPalette, applyWindowColor and
        // isSameFill use this to swap stored colours for window or palette colours.
        return store.getInt(group, attrs, -104) == 1;
    }

    /**
     * The upper bound of the index range checks in this class.
     */
    public static final int MAX_TEXTURE_INDEX = 11;


    public static int setTextureIndex(AttributeStore store, int group, int attrs, int index) {
        // An index in 0..MAX_TEXTURE_INDEX turns the fill into an enabled, non-transparent type -1
        // fill with -104 cleared and -230 set to the index. Any other index, such as 12 or -2,
        // writes only -230 = -1 and touches no other key.
        if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
            int batch = store.beginBatch(5);
            store.putInt(batch, -233, 1);
            store.putInt(batch, -480, 0);
            store.putInt(batch, -231, -1);
            store.putInt(batch, -104, 0);
            store.putInt(batch, -230, index);
            return store.commitBatch(batch, group, attrs);
        } else {
            return store.setInt(group, attrs, -230, -1);
        }
    }

    public static int getTextureIndex(AttributeStore store, int group, int attrs) {
        // -1 when unset; getColorByMode and getColorWithPalette use a result in 0..11 as an index
        // into the scheme or palette and otherwise fall back to the RGB at -229.
        int value = store.getInt(group, attrs, -230);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int setSolidColor(AttributeStore store, int group, int attrs, Color color) {
        // A null colour writes only -233 = 0, switching the fill off while its other keys stay. A
        // colour resets the fill to type -1 with -529 = -1, -104 = 0 and index -230 = -1, so
        // getColorByMode ignores any scheme index and returns this RGB; getRGB keeps the alpha
        // byte.
        int batch = store.beginBatch(color == null ? 2 : 7);
        if (color == null) {
            store.putInt(batch, -233, 0);
        } else {
            store.putInt(batch, -233, 1);
            store.putInt(batch, -480, 0);
            store.putInt(batch, -231, -1);
            store.putInt(batch, -529, -1);
            store.putInt(batch, -104, 0);
            store.putInt(batch, -230, -1);
            store.putInt(batch, -229, color.getRGB());
        }
        return store.commitBatch(batch, group, attrs);
    }

    /**
     * The fill a handle stands for: a handle that names attributes of the store is itself; any
     * other gets a new fill, solid white when filled, else empty.
     */
    public static int resolveColor(AttributeStore store, int group, int attrs, boolean filled) {
        // The new fill is written against handle -1 rather than attrs, so nothing from the passed
        // handle is carried into it.
        return store.hasAttributes(attrs) ? attrs : setSolidColor(store, group, -1, filled ? Color.white : null);
    }

    public static Color getSolidColor(AttributeStore store, int group, int attrs) {
        int value = store.getInt(group, attrs, -229);
        // null when -229 is unset or rejected, so applyColorMode and other callers must accept a
        // null colour.
        return AttrValues.isValid(value) ? ColorUtil.fromRGB(value) : null;
    }

    public static int getGradientMode(AttributeStore store, int group, int attrs) {
        // The writers store 0 (writeGradient), 1 (writeGradientTwoColor) and 2
        // (writeTextureColors); -1 means unset.
        int value = store.getInt(group, attrs, -228);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int getStartColorIndex(AttributeStore store, int group, int attrs) {
        // A scheme index for the first gradient colour; getPrimaryColor uses it only when a scheme
        // is given and the value lies in 0..11.
        int value = store.getInt(group, attrs, -226);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static Color getStartColor(AttributeStore store, int group, int attrs) {
        // The explicit start RGB at -208, written only when the start index is -1.
        int value = store.getInt(group, attrs, -208);
        return AttrValues.isValid(value) ? ColorUtil.fromRGB(value) : null;
    }

    public static int getGradientAngle(AttributeStore store, int group, int attrs) {
        // Reads -207, which createGradientPaint and buildGradientData pass to
        // ColorUtil.adjustBrightness to derive the second colour of a mode-0 gradient; -1 when
        // unset.
        int value = store.getInt(group, attrs, -207);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int getEndColorIndex(AttributeStore store, int group, int attrs) {
        // Scheme index of the second colour of a mode-1 gradient, used by getSecondaryColor when
        // in 0..11.
        int value = store.getInt(group, attrs, -225);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static Color getEndColor(AttributeStore store, int group, int attrs) {
        // The explicit end RGB at -206, written by writeGradientTwoColor only when the end index
        // is -1.
        int value = store.getInt(group, attrs, -206);
        return AttrValues.isValid(value) ? ColorUtil.fromRGB(value) : null;
    }

    public static int getSpreadMode(AttributeStore store, int group, int attrs) {
        // Reads -227, where writeTextureColors stores its preset number; isSameFill compares it
        // for colour-array gradients that carry no multi-stop style.
        int value = store.getInt(group, attrs, -227);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static Color[] getColorArray(AttributeStore store, int group, int attrs) {
        // Each stored int of key 112 is converted with ColorUtil.fromRGB into a new Color array,
        // so callers such as createGradientPaint may replace entries without writing back to the
        // store; null when nothing is stored.
        int[] values = (int[])store.getObject(group, attrs, 112, 536870967);
        if (values != null) {
            int count = values.length;
            Color[] colors = new Color[count];

            for(int i = 0; i < count; ++i) {
                colors[i] = ColorUtil.fromRGB(values[i]);
            }

            return colors;
        } else {
            return null;
        }
    }

    public static int[] getColorValues(AttributeStore store, int group, int attrs) {
        // Returns the int[] the store hands back without copying it here; createMultiStopPaint
        // clones the result before its in-place sort.
        return (int[])store.getObject(group, attrs, 112, 536870967);
    }

    public static float[] getPositionsInto(AttributeStore store, int group, int attrs, float[] target) {
        // Copies the stored positions into target when target has the same length, else into a
        // fresh clone, so the caller gets an array it may change. Example: a target of length 3
        // against 4 stored positions is ignored and a clone of 4 is returned. null when nothing is
        // stored.
        float[] stored = (float[])store.getObject(group, attrs, 99, 536870968);
        if (stored == null) {
            return null;
        } else {
            if (target == null || target.length != stored.length) {
                target = stored.clone();
            } else {
                System.arraycopy(stored, 0, target, 0, stored.length);
            }

            return target;
        }
    }

    public static float[] getPositions(AttributeStore store, int group, int attrs) {
        // Passing null always takes the clone path, so each call returns a new array;
        // buildGradientData relies on this when it divides positions in place.
        return getPositionsInto(store, group, attrs, null);
    }

    public static int getStartAlphaScale(AttributeStore store, int group, int attrs) {
        // Reads -223, where the gradient writers store endTransparency; createGradientPaint turns
        // it into the alpha of the far end, 0 when unset.
        int value = store.getInt(group, attrs, -223);
        return AttrValues.isValid(value) ? value : 0;
    }

    public static int setStartAlphaScale(AttributeStore store, int group, int attrs, int value) {
        // Writes -222, the key getEndAlphaScale reads and the gradient writers fill with their
        // style argument; renderRadialShape calls this with 0 to derive the attributes of its
        // triangles.
        return store.setInt(group, attrs, -222, value);
    }

    public static int getEndAlphaScale(AttributeStore store, int group, int attrs) {
        // Reads -222, the style value the gradient writers store; createGradientPaint passes it to
        // GradientFillPaint as its first argument and buildGradientData switches on it.
        int value = store.getInt(group, attrs, -222);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int setEndAlphaScale(AttributeStore store, int group, int attrs, int value) {
        // Writes -221, the key getRotation reads; renderRadialShape uses it to store variant % 2.
        return store.setInt(group, attrs, -221, value);
    }

    public static int getRotation(AttributeStore store, int group, int attrs) {
        // Reads -221, the variant the gradient writers store; createGradientPaint and
        // buildGradientData accept only 0..3.
        int value = store.getInt(group, attrs, -221);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int getImageType(AttributeStore store, int group, int attrs) {
        // Values 0..31 select built-in resources in getBufferedImage and fromImageData; 32 and
        // above mean an external picture addressed through key 169 or 118.
        int value = store.getInt(group, attrs, -220);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static String getImageName(AttributeStore store, int group, int attrs) {
        return (String)store.getObject(group, attrs, 117, 536870966);
    }

    public static ImageRef getImageHandle(AttributeStore store, int group, int attrs) {
        // The ImageRef that writeImageFill stores at key 169 for image types of 32 and above; null
        // when none is stored.
        return (ImageRef)store.getObject(group, attrs, 169, 536870979);
    }

    public static String getImagePath(AttributeStore store, int group, int attrs) {
        ImageRef ref = getImageHandle(store, group, attrs);
        // Prefers the path of the ImageRef at 169 and falls back to the string at 118 only when no
        // ImageRef exists; setPictureFill clears 169 and writes 118, so its path is the one
        // returned here.
        return ref == null ? (String)store.getObject(group, attrs, 118, 536870966) : ref.getPath();
    }

    public static int setRotation(AttributeStore store, int group, int attrs, int value) {
        // Writes -219, the key getScaleMode reads and writeStopsFill stores its scale mode under.
        return store.setInt(group, attrs, -219, value);
    }

    public static int getScaleMode(AttributeStore store, int group, int attrs) {
        // Passed to PatternPaints.createPattern as the pattern of a type-2 fill; -1 when unset.
        int value = store.getInt(group, attrs, -219);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int getPatternColorIndex(AttributeStore store, int group, int attrs) {
        // Scheme index of the pattern foreground; getTertiaryColor uses it when a scheme is given
        // and the value lies in 0..11.
        int value = store.getInt(group, attrs, -218);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int setPatternColor(AttributeStore store, int group, int attrs, Color color) {
        // A colour sets index -218 to -1 so getTertiaryColor skips any scheme colour and uses this
        // RGB. null only removes -217 and returns attrs as passed; the index key stays, so an
        // index in range still supplies the colour when a scheme is given.
        if (color != null) {
            int batch = store.beginBatch(2);
            store.putInt(batch, -218, -1);
            store.putInt(batch, -217, color.getRGB());
            return store.commitBatch(batch, group, attrs);
        } else {
            store.removeAttr(group, attrs, -217);
            return attrs;
        }
    }

    public static Color getPatternColor(AttributeStore store, int group, int attrs) {
        int value = store.getInt(group, attrs, -217);
        // null when -217 is unset, in which case getTertiaryColor also yields null unless a scheme
        // index applies.
        return AttrValues.isValid(value) ? ColorUtil.fromRGB(value) : null;
    }

    public static int getBackColorIndex(AttributeStore store, int group, int attrs) {
        // Scheme index of the pattern background, read by getQuaternaryColor.
        int value = store.getInt(group, attrs, -216);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int setBackColor(AttributeStore store, int group, int attrs, Color color) {
        // Same rule as setPatternColor for the background pair: a colour sets index -216 to -1 and
        // RGB -215; null removes -215 only and returns attrs unchanged.
        if (color != null) {
            int batch = store.beginBatch(2);
            store.putInt(batch, -216, -1);
            store.putInt(batch, -215, color.getRGB());
            return store.commitBatch(batch, group, attrs);
        } else {
            store.removeAttr(group, attrs, -215);
            return attrs;
        }
    }

    public static Color getBackColor(AttributeStore store, int group, int attrs) {
        int value = store.getInt(group, attrs, -215);
        return AttrValues.isValid(value) ? ColorUtil.fromRGB(value) : null;
    }

    public static ImageRef getImageHandleAlt(AttributeStore store, int group, int attrs) {
        // The alternate ImageRef at key 168, written by writeNamedImage and read for type-3 tiled
        // fills, kept apart from the 169 and 118 pair of type-1 fills.
        return (ImageRef)store.getObject(group, attrs, 168, 536870979);
    }

    public static String getImagePathAlt(AttributeStore store, int group, int attrs) {
        ImageRef ref = getImageHandleAlt(store, group, attrs);
        // Same fallback as getImagePath over the alternate pair: the ImageRef path at 168 first,
        // else the string at 116.
        return ref == null ? (String)store.getObject(group, attrs, 116, 536870966) : ref.getPath();
    }

    public static int setFitMode(AttributeStore store, int group, int attrs, int mode) {
        // Stores the layout selector -214 that buildTiledPaint and buildImagePaint switch on.
        return store.setInt(group, attrs, -214, mode);
    }

    public static int getFitMode(AttributeStore store, int group, int attrs) {
        int value = store.getInt(group, attrs, -214);
        // Unset reads as 3. buildTiledPaint treats 1 as tiled, 2 as aspect-fitted with insets and
        // anything else, 3 included, as stretched with insets.
        return AttrValues.isValid(value) ? value : 3;
    }

    public static int getFilledFlag(AttributeStore store, int group, int attrs) {
        // Reads -213, which writeFill and the image writers set from their filled argument and
        // writeStopsFill forces to 0; -1 when unset.
        int value = store.getInt(group, attrs, -213);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static boolean isFilled(AttributeStore store, int group, int attrs) {
        // Only a stored 1 counts; 0 and unset give false.
        return getFilledFlag(store, group, attrs) == 1;
    }

    public static int setComposite(AttributeStore store, int group, int attrs, boolean inverted, int colorIndex, Color color, int transparency) {
        // Writes an enabled, non-transparent type -1 fill with the given per-cent transparency.
        // inverted stores -104 = 1 and leaves index and RGB as they were. Otherwise -230 takes
        // colorIndex; with colorIndex -1 a colour supplies the RGB at -229, and a null colour
        // removes -229 after the commit, so getSolidColor then returns null.
        int batch = store.beginBatch(inverted ? 5 : (colorIndex == -1 && color != null ? 7 : 6));
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -231, -1);
        store.putInt(batch, -529, -1);
        store.putInt(batch, -232, transparency);
        int result;
        if (inverted) {
            store.putInt(batch, -104, 1);
            result = store.commitBatch(batch, group, attrs);
        } else {
            store.putInt(batch, -104, 0);
            store.putInt(batch, -230, colorIndex);
            if (colorIndex == -1 && color != null) {
                store.putInt(batch, -229, color.getRGB());
            }

            result = store.commitBatch(batch, group, attrs);
            if (colorIndex == -1 && color == null) {
                // The removal runs on the committed handle, because the key was not part of the
                // batch and must go from the result.
                result = store.removeAttr(group, result, -229);
            }
        }

        return result;
    }

    
    public static int writeGradient(AttributeStore store, int group, int attrs, int colorIndex, Color color, int angle, int transparency, int endTransparency, int style, int variant) {
        // Stores a mode-0 gradient: one colour given as a scheme index or an RGB at -208, plus the
        // value at -207 that the gradient builders pass to ColorUtil.adjustBrightness for the
        // second colour. transparency goes to -232, endTransparency to -223, style to -222 and
        // variant to -221.
        int batch = store.beginBatch(11);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -231, 0);
        store.putInt(batch, -529, -1);
        store.putInt(batch, -104, 0);
        store.putInt(batch, -228, 0);
        store.putInt(batch, -226, colorIndex);
        if (colorIndex == -1 && color != null) {
            store.putInt(batch, -208, color.getRGB());
        }

        store.putInt(batch, -207, angle);
        store.putInt(batch, -232, transparency);
        store.putInt(batch, -223, endTransparency);
        store.putInt(batch, -222, style);
        store.putInt(batch, -221, variant);
        int result = store.commitBatch(batch, group, attrs);
        // As in setComposite, index -1 with a null colour removes any old start RGB after the
        // commit, so no stale colour from an earlier fill survives.
        if (colorIndex == -1 && color == null) {
            result = store.removeAttr(group, result, -208);
        }

        return result;
    }

    public static int writeGradientTwoColor(AttributeStore store, int group, int attrs, int startIndex, Color startColor, int endIndex, Color endColor, int transparency, int endTransparency, int style, int variant) {
        // Mode-1 version with separate start (-226 and -208) and end (-225 and -206) colours. Each
        // RGB is written only when its index is -1 and the colour is non-null, and removed after
        // the commit when the index is -1 and the colour is null.
        int batch = store.beginBatch(11);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -231, 0);
        store.putInt(batch, -529, -1);
        store.putInt(batch, -104, 0);
        store.putInt(batch, -228, 1);
        store.putInt(batch, -226, startIndex);
        if (startIndex == -1 && startColor != null) {
            store.putInt(batch, -208, startColor.getRGB());
        }

        store.putInt(batch, -225, endIndex);
        if (endIndex == -1 && endColor != null) {
            store.putInt(batch, -206, endColor.getRGB());
        }

        store.putInt(batch, -232, transparency);
        store.putInt(batch, -223, endTransparency);
        store.putInt(batch, -222, style);
        store.putInt(batch, -221, variant);
        int result = store.commitBatch(batch, group, attrs);
        if (startIndex == -1 && startColor == null) {
            result = store.removeAttr(group, result, -208);
        }

        if (endIndex == -1 && endColor == null) {
            result = store.removeAttr(group, result, -206);
        }

        return result;
    }

    public static int writeTextureColors(AttributeStore store, int group, int attrs, int preset, Color[] colors, float[] positions, int transparency, int endTransparency, int style, int variant) {
        // Mode-2 gradient with a colour array at key 112 and positions at key 99. Given colours
        // are converted with getRGB, keeping the alpha byte that createMultiStopPaint later reads
        // back. The preset number is stored at -227 whatever arrays are written.
        int[] values = null;
        if (colors != null) {
            int count = colors.length;
            values = new int[count];

            for(int i = 0; i < count; ++i) {
                values[i] = colors[i].getRGB();
            }
        }

        int batch = store.beginBatch(12);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -231, 0);
        store.putInt(batch, -104, 0);
        store.putInt(batch, -228, 2);
        store.putInt(batch, -227, preset);
        // Presets below 100 and from 100 on come from two different preset tables.
        if (preset != -1 && preset < 100 && colors == null && positions == null) {
            ArrayList presetColors = new ArrayList();
            // A preset table is read only when both colors and positions are null. Preset 0 is
            // passed to PresetGradients as 1 and preset 99 as 100; the call fills presetColors and
            // returns the positions, which replace the null positions argument.
            positions = PresetGradients.getPreset(preset + 1, presetColors);
            int size = presetColors.size();
            values = new int[size];

            for(int i = 0; i < size; ++i) {
                values[i] = ((Color)presetColors.get(i)).getRGB();
            }
        } else if (preset >= 100 && colors == null && positions == null) {
            ArrayList presetColors = new ArrayList();
            // Extended presets are shifted by 99: preset 100 is passed as 1 and preset 105 as 6.
            positions = PresetGradients.getExtendedPreset(preset - 99, presetColors);
            int size = presetColors.size();
            values = new int[size];

            for(int i = 0; i < size; ++i) {
                values[i] = ((Color)presetColors.get(i)).getRGB();
            }
        }

        // values is still null here when colors is null and no preset table was read, for example
        // preset -1, and that null is stored as it is.
        store.putObject(batch, 112, values, 536870967);
        // A non-empty positions array is copied before it is stored, so later changes to the
        // caller's array or to the array returned by a preset table do not reach the store.
        if (positions != null && positions.length > 0) {
            float[] copy = new float[positions.length];
            System.arraycopy(positions, 0, copy, 0, copy.length);
            positions = copy;
        }

        store.putObject(batch, 99, positions, 536870968);
        store.putInt(batch, -232, transparency);
        store.putInt(batch, -223, endTransparency);
        store.putInt(batch, -222, style);
        store.putInt(batch, -221, variant);
        return store.commitBatch(batch, group, attrs);
    }

    
    public static int writeFill(AttributeStore store, int group, int attrs, int kind, int startIndex, Color startColor, int angle, int endIndex, Color endColor, int preset, Color[] colors, float[] positions, int transparency, int endTransparency, int style, int variant, boolean filled) {
        // Dispatches on kind: 0 single-colour, 1 two-colour, 2 colour array. Each path ignores the
        // arguments it does not use; kind 0, for example, ignores endIndex, preset and colors. Any
        // other kind returns attrs without writing anything.
        if (kind >= 0 && kind <= 2) {
            int result;
            if (kind == 0) {
                result = writeGradient(store, group, attrs, startIndex, startColor, angle, transparency, endTransparency, style, variant);
            } else if (kind == 1) {
                result = writeGradientTwoColor(store, group, attrs, startIndex, startColor, endIndex, endColor, transparency, endTransparency, style, variant);
            } else {
                result = writeTextureColors(store, group, attrs, preset, colors, positions, transparency, endTransparency, style, variant);
            }

            // The filled flag -213 is written as a separate step on the handle the chosen writer
            // returned.
            return store.setInt(group, result, -213, filled ? 1 : 0);
        } else {
            return attrs;
        }
    }

    public static int writeImageFill(AttributeStore store, int group, int attrs, int imageType, String name, String path, int transparency) {
        // Type-1 picture fill. Only image types of 32 and above get an ImageRef built from path;
        // for built-in types 0..31 the path is dropped, because getBufferedImage loads resource
        // 1170 plus the type for them. The name at key 117 is stored for every type.
        int batch = store.beginBatch(imageType >= 32 ? 7 : 6);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -232, transparency);
        store.putInt(batch, -231, 1);
        store.putInt(batch, -529, -1);
        store.putInt(batch, -104, 0);
        store.putInt(batch, -220, imageType);
        store.putObject(batch, 117, name, 536870966);
        if (imageType >= 32) {
            store.putObject(batch, 169, new ImageRef(path), 536870979);
        }

        return store.commitBatch(batch, group, attrs);
    }

    public static int writeImageFillFlag(AttributeStore store, int group, int attrs, int imageType, String name, String path, boolean filled, int transparency) {
        // writeImageFill followed by the -213 flag, written on the handle writeImageFill returned.
        int result = writeImageFill(store, group, attrs, imageType, name, path, transparency);
        result = store.setInt(group, result, -213, filled ? 1 : 0);
        return result;
    }

    public static int writeStopsFill(AttributeStore store, int group, int attrs, int scaleMode, int patternIndex, Color patternColor, int backIndex, Color backColor, int transparency) {
        // Type-2 fill read back by the pattern branch of getPaintResolved: scaleMode at -219 is
        // the pattern passed to PatternPaints.createPattern, and the foreground and background
        // follow the index-or-RGB rule of writeGradientTwoColor. -213 is forced to 0 in the batch.
        int batch = store.beginBatch(8);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -232, transparency);
        store.putInt(batch, -231, 2);
        store.putInt(batch, -529, -1);
        store.putInt(batch, -104, 0);
        store.putInt(batch, -219, scaleMode);
        store.putInt(batch, -218, patternIndex);
        if (patternIndex == -1 && patternColor != null) {
            store.putInt(batch, -217, patternColor.getRGB());
        }

        store.putInt(batch, -216, backIndex);
        if (backIndex == -1 && backColor != null) {
            store.putInt(batch, -215, backColor.getRGB());
        }

        store.putInt(batch, -213, 0);
        int result = store.commitBatch(batch, group, attrs);
        if (patternIndex == -1 && patternColor == null) {
            result = store.removeAttr(group, result, -217);
        }

        if (backIndex == -1 && backColor == null) {
            result = store.removeAttr(group, result, -215);
        }

        return result;
    }

    public static int writeNamedImage(AttributeStore store, int group, int attrs, String path, int fitMode, int transparency) {
        // Type-3 fill: the image reference goes under the alternate key 168 that buildTiledPaint
        // and getImagePathAlt read. A null path stores null there, and getImagePathAlt then falls
        // back to the string at 116. fitMode at -214 picks the layout in buildTiledPaint.
        int batch = store.beginBatch(6);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -480, 0);
        store.putInt(batch, -232, transparency);
        store.putInt(batch, -231, 3);
        store.putInt(batch, -529, -1);
        store.putInt(batch, -104, 0);
        store.putObject(batch, 168, path == null ? null : new ImageRef(path), 536870979);
        store.putInt(batch, -214, fitMode);
        return store.commitBatch(batch, group, attrs);
    }

    public static int writeNamedImageFlag(AttributeStore store, int group, int attrs, String path, int fitMode, boolean filled, int transparency) {
        // writeNamedImage followed by the -213 flag on the returned handle.
        int result = writeNamedImage(store, group, attrs, path, fitMode, transparency);
        result = store.setInt(group, result, -213, filled ? 1 : 0);
        return result;
    }

    

    
    public static int writePaint(AttributeStore store, int group, int attrs, Paint paint) {
        // Only a Color is stored in full: type -1, index -230 = -1, its RGB and a transparency
        // derived from its alpha. Any other Paint only enables the fill and clears -480, leaving
        // type and colour keys as they were; null switches the fill off.
        int batch = store.beginBatch(paint == null || !(paint instanceof Color) ? 2 : 7);
        if (paint == null) {
        	store.putInt(batch, -233, 0);
        } else {
        	store.putInt(batch, -233, 1);
        	store.putInt(batch, -480, 0);
            if (paint instanceof Color) {
            	store.putInt(batch, -231, -1);
            	store.putInt(batch, -104, 0);
            	store.putInt(batch, -230, -1);
            	store.putInt(batch, -229, ((Color)paint).getRGB());
                int transparency = ((Color)paint).getAlpha();
                // Alpha to per-cent transparency with integer division: alpha 255 gives 100 - 100
                // = 0, alpha 128 gives 100 - 50 = 50, alpha 0 gives 100.
                transparency = 100 - transparency * 100 / 255;
                store.putInt(batch, -232, transparency);
            }
        }

        return store.commitBatch(batch, group, attrs);
    }

    public static Paint getPaint(AttributeStore store, int group, int attrs) {
        // Each getPaint overload fills defaults and forwards, ending in getPaintResolved: no
        // shape, no texture, no scheme, colour mode 0, no pattern flag, window mode 0, not
        // preview, not filtered, not direct and extra transparency 0.
        return getPaintForShape(store, group, attrs, null);
    }

    public static Paint getPaintForShape(AttributeStore store, int group, int attrs, Shape shape) {
        return getPaintFull(store, group, attrs, shape, false, null, 0, false, 0);
    }

    public static Paint getPaintFlagged(AttributeStore store, int group, int attrs, boolean patternFlag) {
        // patternFlag reaches PatternPaints.createPattern for type-2 fills and has no effect on
        // other types.
        return getPaintOfShape(store, group, attrs, null, patternFlag);
    }

    public static Paint getPaintOfShape(AttributeStore store, int group, int attrs, Shape shape, boolean patternFlag) {
        return getPaintFull(store, group, attrs, shape, false, null, 0, patternFlag, 0);
    }

    public static Paint getPaintWithPalette(AttributeStore store, int group, int attrs, Shape shape, boolean useTexture, ColorScheme scheme, int colorMode) {
        // The scheme resolves colour indices in 0..11; colorMode 1 greys colours and 2 or
        // RenderModes.MONOCHROME turn them black and white through applyColorMode.
        return getPaintFull(store, group, attrs, shape, useTexture, scheme, colorMode, false, 0);
    }

    public static Paint getPaintFull(AttributeStore store, int group, int attrs, Shape shape, boolean useTexture, ColorScheme scheme, int colorMode, boolean patternFlag, int windowMode) {
        return getPaintWithFlags(store, group, attrs, shape, useTexture, scheme, colorMode, patternFlag, windowMode, false);
    }

    public static Paint getPaintWithFlags(AttributeStore store, int group, int attrs, Shape shape, boolean useTexture, ColorScheme scheme, int colorMode, boolean patternFlag, int windowMode, boolean preview) {
        return getPaintWithFlags(store, group, attrs, shape, useTexture, scheme, colorMode, patternFlag, windowMode, preview, false);
    }

    public static Paint getPaintWithFlags(AttributeStore store, int group, int attrs, Shape shape, boolean useTexture, ColorScheme scheme, int colorMode, boolean patternFlag, int windowMode, boolean preview, boolean filtered) {
        return getPaintWithFlags(store, group, attrs, shape, useTexture, scheme, colorMode, patternFlag, windowMode, preview, filtered, false);
    }

    public static Paint getPaintWithFlags(AttributeStore store, int group, int attrs, Shape shape, boolean useTexture, ColorScheme scheme, int colorMode, boolean patternFlag, int windowMode, boolean preview, boolean filtered, boolean direct) {
        return getPaintResolved(store, group, attrs, shape, useTexture, scheme, colorMode, patternFlag, windowMode, preview, filtered, direct, 0);
    }

    public static Paint getPaintResolved(AttributeStore store, int group, int attrs, Shape shape, boolean useTexture, ColorScheme scheme, int colorMode, boolean patternFlag, int windowMode, boolean preview, boolean filtered, boolean direct, int transparency) {
        // Returns null for a disabled or transparent fill. A type-0 fill whose style at -529 is
        // not -1 becomes a multi-stop paint, or for style 3 without direct a radial texture. Type
        // -1 resolves its colour with getColorByMode, and every other type becomes plain white, or
        // black in window mode 2, when colorMode is 2 or MONOCHROME. The transparency argument
        // applies only to picture, pattern and tiled fills.
        if (isEnabled(store, group, attrs) && !isTransparent(store, group, attrs)) {
            int type = getPaintType(store, group, attrs);
            int style = getStyleFlag(store, group, attrs);
            if (type == 0 && style != -1) {
                Rectangle bounds = null;
                // The shape's bounding rectangle anchors the paint; a Rectangle is used as it is,
                // any other shape through getBounds, and a null shape leaves bounds null.
                if (shape != null) {
                    if (shape instanceof Rectangle) {
                        bounds = (Rectangle)shape;
                    } else {
                        bounds = shape.getBounds();
                    }
                }

                // Style 3 draws per-edge gradients into an image with renderRadialShape and tiles
                // it over the bounds; direct skips that texture and hands the stops straight to
                // MultiStopPaint.
                if (style == 3 && !direct) {
                    return new TexturePaint(renderRadialShape(store, group, attrs, shape, scheme, colorMode, filtered), bounds);
                }

                return createMultiStopPaint(store, group, attrs, bounds, useTexture, scheme, colorMode, filtered, direct);
            } else {
                if (type == -1) {
                    // Outside preview, window modes other than 0 and 2 return the colour without
                    // the fill's transparency. Window modes 0 and 2, and every preview, add it;
                    // preview uses a fixed 50 per cent instead of the value at -232.
                    if (!preview && windowMode != 0 && windowMode != 2) {
                        return getColorByMode(store, group, attrs, scheme, colorMode, windowMode);
                    } else {
                        Color color = getColorByMode(store, group, attrs, scheme, colorMode, windowMode);
                        return ColorUtil.withTransparency(color, preview ? 50 : getAlpha(store, group, attrs));
                    }
                } else if (colorMode != 2 && colorMode != RenderModes.MONOCHROME) {
                    if (type == 0) {
                        Rectangle bounds = null;
                        if (shape != null) {
                            if (shape instanceof Rectangle) {
                                bounds = (Rectangle)shape;
                            } else {
                                bounds = shape.getBounds();
                            }
                        }

                        // useTexture without direct renders the radial texture for an ordinary
                        // gradient too, instead of a GradientFillPaint.
                        if (useTexture && !direct) {
                            return new TexturePaint(renderRadialShape(store, group, attrs, shape, scheme, colorMode, filtered), bounds);
                        }

                        return createGradientPaint(store, group, attrs, bounds, useTexture, scheme, colorMode, filtered, direct);
                    } else if (type == 1) {
                        return createImagePaint(store, group, attrs, shape, colorMode, transparency);
                    } else if (type == 2) {
                        Color[] colors;
                        if (preview) {
                            // Pattern colours are the foreground from getTertiaryColor and the
                            // background from getQuaternaryColor; preview replaces the background
                            // with fully transparent black.
                            colors = new Color[]{getTertiaryColor(store, group, attrs, scheme, colorMode), ListBuilder.rgba(0, 0, 0, 0)};
                        } else {
                            colors = new Color[]{getTertiaryColor(store, group, attrs, scheme, colorMode), getQuaternaryColor(store, group, attrs, scheme, colorMode)};
                        }

                        for(int i = 0; i < colors.length; ++i) {
                            // Both pattern colours take the transparency argument, not the fill's
                            // own value at -232.
                            colors[i] = ColorUtil.withTransparency(colors[i], transparency);
                        }

                        return PatternPaints.createPattern(getScaleMode(store, group, attrs), colors[0], colors[1], patternFlag);
                    } else if (type == 3) {
                        return buildTiledPaint(store, group, attrs, shape, colorMode, false, transparency);
                    } else {
                        return null;
                    }
                } else {
                    // Returned for any non-colour type in these colour modes, so the fill shows as
                    // one flat colour.
                    return windowMode == 2 ? Color.black : Color.white;
                }
            }
        } else {
            return null;
        }
    }

    public static Paint adjustPaint(AttributeStore store, int group, int attrs, int type, Paint paint, Shape shape, int colorMode) {
        // Refits a paint built earlier for a new shape instead of rebuilding it where possible.
        // null stays null; types outside 0..3 and type 2 come back unchanged. The shape must be
        // non-null for types 0, 1 and 3, since its bounds are read without a check.
        if (paint == null) {
            return null;
        } else {
            if (type < 0 || type > 3) {
                return paint;
            }

            Rectangle bounds;
            if (type == 0) {
                if (shape instanceof Rectangle) {
                    bounds = (Rectangle)shape;
                } else {
                    bounds = shape.getBounds();
                }

                if (paint instanceof TexturePaint) {
                    TexturePaint texture = (TexturePaint)paint;
                    Rectangle anchor = texture.getAnchorRect().getBounds();
                    // A texture is re-anchored only when the bounds changed. Example: anchor
                    // 100x80 and new bounds 90x80 elsewhere reuse the old image; new bounds 120x80
                    // make renderRadialShape draw a new one, with no scheme and no filter.
                    if (bounds.x != anchor.x || bounds.y != anchor.y || bounds.width != anchor.width || bounds.height != anchor.height) {
                        if (bounds.width <= anchor.width && bounds.height <= anchor.height) {
                            paint = new TexturePaint(texture.getImage(), bounds);
                        } else {
                            paint = new TexturePaint(renderRadialShape(store, group, attrs, shape, null, colorMode, false), bounds);
                        }
                    }
                } else {
                    // A non-texture type-0 paint is cast to GradientFillPaint and its bounds are
                    // set on that object, so the paint passed in is itself changed and returned.
                    GradientFillPaint gradient = (GradientFillPaint)paint;
                    gradient.setBounds(bounds);
                    paint = gradient;
                }
            }

            if (type == 1 || type == 3) {
                if (shape instanceof Rectangle) {
                    bounds = (Rectangle)shape;
                } else {
                    bounds = shape.getBounds();
                }

                TexturePaint texture = (TexturePaint)paint;
                Rectangle anchor = texture.getAnchorRect().getBounds();
                if (bounds.x != anchor.x || bounds.y != anchor.y || bounds.width != anchor.width || bounds.height != anchor.height) {
                    if (bounds.width <= anchor.width && bounds.height <= anchor.height) {
                        // Type 1 keeps the image at its own size, anchored at the new corner,
                        // through createTexturePaint; type 3 stretches the same image over the new
                        // bounds.
                        if (type == 1) {
                            paint = createTexturePaint(texture.getImage(), bounds);
                        } else {
                            paint = new TexturePaint(texture.getImage(), bounds);
                        }
                    } else if (type == 1) {
                        paint = createImagePaint(store, group, attrs, shape, colorMode, 0);
                    } else {
                        paint = buildTiledPaint(store, group, attrs, shape, colorMode, true, 0);
                    }
                }
            }

            return paint;
        }
    }

    private static Paint createImagePaint(AttributeStore store, int group, int attrs, Shape shape, int colorMode, int transparency) {
        // getBufferedImage has already applied the image effects before the paint is built.
        BufferedImage image = getBufferedImage(store, group, attrs);
        return buildImagePaint(store, group, attrs, image, shape, colorMode, transparency);
    }

    public static Paint buildImagePaint(AttributeStore store, int group, int attrs, BufferedImage image, Shape shape, int colorMode, int transparency) {
        // Turns a loaded picture into a paint: the per-cent transparency becomes an opacity
        // factor, 30 giving 0.7; a missing shape means the image's own size as bounds; colour mode
        // 1 greys the picture. A raw fit mode of 3 stretches the image inside per-cent insets, and
        // every other value tiles it with offsets, scales, repeat and flip.
        if (image == null) {
            return null;
        } else {
            if (transparency != 0) {
                image = ImageUtil.applyTransparency(image, (float)(100 - transparency) / 100.0F);
            }

            Rectangle bounds = null;
            if (shape != null) {
                if (shape instanceof Rectangle) {
                    bounds = (Rectangle)shape;
                } else {
                    bounds = shape.getBounds();
                }
            }

            if (bounds == null) {
                bounds = new Rectangle(0, 0, image.getWidth(), image.getHeight());
            }

            BufferedImage source = image;
            if (colorMode == 1) {
                // toGrayscale is given a new 4-byte ABGR image of the same size as its target, and
                // its return value is what the paint uses.
                source = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
                source = ColorModes.toGrayscale(image, source, true);
            }

            // The raw key is read here rather than getFitMode, so the unset default of getFitMode
            // does not apply in this method.
            int fitMode = store.getInt(group, attrs, -214);
            if (fitMode == 3) {
                float left = getInsetLeft(store, group, attrs);
                // Insets are percentages of the bounds side: 10 on a 200-pixel-wide shape gives 20
                // pixels. The float is truncated when passed on, so 12.5 per cent of 99, which is
                // 12.375, becomes 12.
                left = left != 0.0F ? (float)bounds.width * left / 100.0F : 0.0F;
                float right = getInsetRight(store, group, attrs);
                right = right != 0.0F ? (float)bounds.width * right / 100.0F : 0.0F;
                float top = getInsetTop(store, group, attrs);
                top = top != 0.0F ? (float)bounds.height * top / 100.0F : 0.0F;
                float bottom = getInsetBottom(store, group, attrs);
                bottom = bottom != 0.0F ? (float)bounds.height * bottom / 100.0F : 0.0F;
                return createInsetImagePaint(source, bounds, (int)left, (int)right, (int)top, (int)bottom);
            } else {
                float offsetX = getOffsetXScale(store, group, attrs);
                // Offsets are multiplied by Units.scale and rounded by adding 0.5 before the cast:
                // a product of 12.6 becomes 13, while -12.6 becomes -12 because the cast truncates
                // toward zero.
                int x = (int)(offsetX * Units.scale + 0.5F);
                float offsetY = getOffsetYScale(store, group, attrs);
                int y = (int)(offsetY * Units.scale + 0.5F);
                float scaleX = getScaleX(store, group, attrs);
                float scaleY = getScaleY(store, group, attrs);
                int repeat = getRepeatMode(store, group, attrs);
                int flip = getFlipMode(store, group, attrs);
                return createTiledImagePaint(source, bounds, x, y, scaleX, scaleY, repeat, flip);
            }
        }
    }

    public static Paint buildTiledPaint(AttributeStore store, int group, int attrs, Shape shape, int colorMode, boolean scaleToWidth, int transparency) {
        // Type-3 counterpart of buildImagePaint, reading the alternate keys 168 and 116. The image
        // is flattened onto white when layout mode -610 is 0, made transparent, greyed for colour
        // mode 1 and then run through applyImageEffects here, because loadImageCore applies no
        // effects. null when nothing loads or the image has no width or height.
        AppWindow window = store.getOwner().getAppWindow();
        ImageRef ref = getImageHandleAlt(store, group, attrs);
        String path = getImagePathAlt(store, group, attrs);
        // Layout mode 0, the default when unset, asks loadImageCore for an opaque copy flattened
        // onto white.
        boolean opaque = getLayoutMode(store, group, attrs) == 0;
        BufferedImage image = loadImageCore(window, ref, path, opaque);
        if (image != null && image.getWidth(null) > 0 && image.getHeight(null) > 0) {
            if (transparency != 0) {
                image = ImageUtil.applyTransparency(image, (float)(100 - transparency) / 100.0F);
            }

            BufferedImage source = image;
            if (colorMode == 1) {
                source = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
                source = ColorModes.toGrayscale(image, source, true);
            }

            BufferedImage adjusted = applyImageEffects(source, store, group, attrs);
            Rectangle bounds = null;
            if (shape != null) {
                bounds = shape.getBounds();
            }

            if (bounds == null) {
                // Without a shape the bounds fall back to the loaded image's size, taken before
                // grey conversion and effects.
                bounds = new Rectangle(0, 0, image.getWidth(null), image.getHeight(null));
            }

            int fitMode = getFitMode(store, group, attrs);
            // Fit mode 1 tiles. With scaleToWidth, which adjustPaint sets when a shape grew, the
            // image is first scaled evenly to the bounds width: 300-wide bounds over a 150-pixel
            // image give factor 2.0 in both directions.
            if (fitMode == 1) {
                if (scaleToWidth) {
                    double factor = bounds.width * 1.0 / (adjusted.getWidth() * 1.0);
                    adjusted = ImageUtil.scale(adjusted, factor, factor);
                }

                float offsetX = getOffsetXScale(store, group, attrs);
                int x = (int)(offsetX * Units.scale + 0.5F);
                float offsetY = getOffsetYScale(store, group, attrs);
                int y = (int)(offsetY * Units.scale + 0.5F);
                float scaleX = getScaleX(store, group, attrs);
                float scaleY = getScaleY(store, group, attrs);
                int repeat = getRepeatMode(store, group, attrs);
                int flip = getFlipMode(store, group, attrs);
                return createTiledImagePaint(adjusted, bounds, x, y, scaleX, scaleY, repeat, flip);
            } else {
                if (fitMode == 2) {
                    // Fit mode 2 enlarges the bounds with fitRectangle so they take the image's
                    // aspect ratio before the insets apply; the corner stays, so the added part
                    // lies past the right or bottom edge.
                    bounds = fitRectangle(bounds, adjusted);
                }

                float left = getInsetLeft(store, group, attrs);
                left = left != 0.0F ? (float)bounds.width * left / 100.0F : 0.0F;
                float right = getInsetRight(store, group, attrs);
                right = right != 0.0F ? (float)bounds.width * right / 100.0F : 0.0F;
                float top = getInsetTop(store, group, attrs);
                top = top != 0.0F ? (float)bounds.height * top / 100.0F : 0.0F;
                float bottom = getInsetBottom(store, group, attrs);
                bottom = bottom != 0.0F ? (float)bounds.height * bottom / 100.0F : 0.0F;
                return createInsetImagePaint(adjusted, bounds, (int)left, (int)right, (int)top, (int)bottom);
            }
        } else {
            return null;
        }
    }

    public static Color getColor(AttributeStore store, int group, int attrs) {
        // One colour for the fill with no scheme, colour mode 0 and window mode 0.
        return getColorResolved(store, group, attrs, null, 0, 0);
    }

    public static Color getColorResolved(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode, int windowMode) {
        // Reduces any fill to one Color: the solid colour, the average of a picture, the first
        // colour of a gradient (the start colour for modes 0 and 1, the first array entry for mode
        // 2), the pattern foreground, or white for type 3. null for a disabled or transparent
        // fill, an unknown type or a gradient mode outside 0..2.
        if (isEnabled(store, group, attrs) && !isTransparent(store, group, attrs)) {
            int type = getPaintType(store, group, attrs);
            if (type == -1) {
                return getColorByMode(store, group, attrs, scheme, colorMode, windowMode);
            } else if (type == 1) {
                BufferedImage image = getBufferedImage(store, group, attrs);
                // The average is taken over the picture after getBufferedImage has applied its
                // effects, and the colour mode is applied to the average.
                Color color = ColorUtil.averageColor(image);
                color = applyAlpha(color, colorMode);
                return color;
            } else {
                if (type == 0) {
                    int mode = getGradientMode(store, group, attrs);
                    if (mode >= 0 && mode <= 2) {
                        if (mode != 2) {
                            return getPrimaryColor(store, group, attrs, scheme, colorMode);
                        }

                        Color[] colors = getColorArray(store, group, attrs);
                        return colors != null ? applyAlpha(colors[0], colorMode) : null;
                    }
                } else {
                    if (type == 2) {
                        return getTertiaryColor(store, group, attrs, scheme, colorMode);
                    }

                    if (type == 3) {
                        return Color.white;
                    }
                }

                return null;
            }
        } else {
            return null;
        }
    }

    public static Color getColorWithPalette(AttributeStore store, int group, int attrs, int altAttrs, Color[] palette) {
        // Picks one representative colour from attrs, or from altAttrs when attrs is not enabled.
        // A palette, when given, must hold at least 12 entries: indices up to MAX_TEXTURE_INDEX
        // are looked up, and entries 4 and 1 replace UIConstants.WINDOW_BACKCOLOR and
        // WINDOW_FONTCOLOR. A null store or a non-positive handle returns the background colour.
        if (store != null && attrs > 0 && altAttrs > 0) {
            int type;
            int source;
            boolean enabled;
            if (attrs > 0) {
                enabled = isEnabled(store, group, attrs);
            } else {
                enabled = false;
            }

            if (enabled) {
                // Transparency is checked on attrs only; an enabled transparent attrs gives white,
                // while altAttrs is never tested for it.
                if (isTransparent(store, group, attrs)) {
                    return Color.WHITE;
                }

                type = getPaintType(store, group, attrs);
                // An inverted attrs, or a type outside -1..3, yields the background colour,
                // whereas an inverted altAttrs yields the text colour instead.
                if (type >= -1 && type <= 3 && !isInverted(store, group, attrs)) {
                    source = attrs;
                } else {
                    return palette == null ? UIConstants.WINDOW_BACKCOLOR : palette[4];
                }
            } else {
                if (altAttrs > 0) {
                    enabled = isEnabled(store, group, altAttrs);
                } else {
                    enabled = false;
                }

                if (!enabled) {
                    return null;
                }

                type = getPaintType(store, group, altAttrs);
                if (type >= -1 && type <= 3) {
                    if (isInverted(store, group, altAttrs)) {
                        return palette == null ? UIConstants.WINDOW_FONTCOLOR : palette[1];
                    }

                    source = altAttrs;
                } else {
                    return palette == null ? UIConstants.WINDOW_BACKCOLOR : palette[4];
                }
            }

            int index;
            // From here source is the handle chosen above, and for each type a palette index in
            // range wins over the stored RGB.
            if (type == -1) {
                if (palette != null) {
                    index = getTextureIndex(store, group, source);
                    if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                        return palette[index];
                    }
                }

                return getSolidColor(store, group, source);
            } else if (type == 1) {
                BufferedImage image = getBufferedImage(store, group, source);
                // A picture's average is returned as it is, with no colour mode applied in this
                // method.
                return ColorUtil.averageColor(image);
            } else {
                if (type == 0) {
                    int mode = getGradientMode(store, group, source);
                    if (mode >= 0 && mode <= 2) {
                        if (mode != 2) {
                            if (palette != null) {
                                index = getStartColorIndex(store, group, source);
                                if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                                    return palette[index];
                                }
                            }

                            return getStartColor(store, group, source);
                        }

                        Color[] colors = getColorArray(store, group, source);
                        return colors == null ? null : colors[0];
                    }
                } else {
                    if (type == 2) {
                        if (palette != null) {
                            index = getPatternColorIndex(store, group, source);
                            if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                                return palette[index];
                            }
                        }

                        return getPatternColor(store, group, source);
                    }

                    if (type == 3) {
                        return Color.white;
                    }
                }

                return null;
            }
        } else {
            return palette == null ? UIConstants.WINDOW_BACKCOLOR : palette[4];
        }
    }

    public static Color getColorShaded(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode) {
        // Second colour of a fill: the pattern background for type 2, the average of the tiled
        // picture for type 3 after flattening but without effects, and otherwise getColorResolved
        // with window mode 1, so an inverted colour fill gives the window background.
        if (isEnabled(store, group, attrs) && !isTransparent(store, group, attrs)) {
            int type = getPaintType(store, group, attrs);
            if (type == 2) {
                return getQuaternaryColor(store, group, attrs, scheme, colorMode);
            } else if (type == 3) {
                AppWindow window = store.getOwner().getAppWindow();
                ImageRef ref = getImageHandleAlt(store, group, attrs);
                String path = getImagePathAlt(store, group, attrs);
                BufferedImage image = loadImageDefault(window, ref, path);
                Color color = ColorUtil.averageColor(image);
                color = applyAlpha(color, colorMode);
                return color;
            } else {
                return getColorResolved(store, group, attrs, scheme, colorMode, 1);
            }
        } else {
            return null;
        }
    }

    public static BufferedImage applyImageEffects(BufferedImage image, AttributeStore store, int group, int attrs) {
        // Applies in this order brightness and contrast (-436, -437), sharpness (-599), saturation
        // (-600), colour temperature (-605), then either recolouring (-607 with -608) or a tint
        // (-615 with -608). A value that is NaN or fails isValid takes its neutral default (0, 1,
        // 0, 1, 6500) and each step runs only when its value differs, so a picture with no effect
        // keys comes back as the same object.
        if (image == null) {
            return null;
        } else {
            float brightness = store.getFloat(group, attrs, -436);
            if (Float.isNaN(brightness)) {
                brightness = 0.0F;
            }

            float contrast = store.getFloat(group, attrs, -437);
            if (Float.isNaN(contrast)) {
                contrast = 1.0F;
            }

            // Brightness and contrast share one ImageUtil call, so either one differing from its
            // default applies both.
            if (brightness != 0.0F || contrast != 1.0F) {
                image = ImageUtil.adjustBrightnessContrast(image, null, 0.0, 0.0, 0.0, 0.0, 0, brightness, contrast, null, 0);
            }

            float sharpness = store.getFloat(group, attrs, -599);
            if (Float.isNaN(sharpness)) {
                sharpness = 0.0F;
            }

            if (sharpness != 0.0F) {
                image = ImageUtil.adjustSharpness(image, null, sharpness);
            }

            float saturation = store.getFloat(group, attrs, -600);
            if (Float.isNaN(saturation)) {
                saturation = 1.0F;
            }

            if ((double)saturation != 1.0D) {
                image = ImageUtil.adjustSaturation(image, null, saturation);
            }

            int temperature = store.getInt(group, attrs, -605);
            if (!AttrValues.isValid(temperature)) {
                temperature = 6500;
            }

            if (temperature != 6500) {
                image = ImageUtil.adjustTemperature(image, null, temperature);
            }

            int recolor = store.getInt(group, attrs, -607);
            if (!AttrValues.isValid(recolor)) {
                recolor = -1;
            }

            // A recolour value other than -1 takes precedence: the tint amount at -615 is then
            // never read, and nothing is recoloured when -608 is unset.
            if (recolor != -1) {
                int tint = store.getInt(group, attrs, -608);
                if (AttrValues.isValid(tint)) {
                    image = ImageUtil.recolor(image, null, recolor, tint);
                }
            } else {
                int amount = store.getInt(group, attrs, -615);
                if (AttrValues.isValid(amount)) {
                    // The tint colour is the raw -608 value, split into its RGB bytes by
                    // applyImageFilter.
                    image = applyImageFilter(image, store.getInt(group, attrs, -608), amount);
                }
            }

            return image;
        }
    }

    private static BufferedImage applyImageFilter(BufferedImage image, int rgb, int amount) {
        if (image == null) {
            return null;
        } else {
            TintFilter filter = new TintFilter();
            // Splits a packed RGB int into bytes for TintFilter: 0xFF8040 gives red 255, green
            // 128, blue 64, and the alpha byte is ignored.
            filter.setTint(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255);
            filter.setAmount(amount);
            return filter.filter(image, null);
        }
    }

    public static BufferedImage getBufferedImage(AttributeStore store, int group, int attrs) {
        // Every path ends in applyImageEffects, so callers such as createImagePaint and
        // getColorResolved always get the adjusted picture; an image that fails to load stays
        // null.
        int imageType = getImageType(store, group, attrs);
        BufferedImage image;
        // Types below 32 are built-in texture resources.
        if (imageType >= 0 && imageType < 32) {
            // The resource id is 1170 plus the type, so type 5 loads resource 1175.
            image = loadImageResource(1170 + imageType);
        } else {
            AppWindow window = store.getOwner().getAppWindow();
            ImageRef ref = getImageHandle(store, group, attrs);
            String path = getImagePath(store, group, attrs);
            // Layout mode 0 asks loadImage for a copy flattened onto white when the picture has
            // alpha.
            boolean opaque = getLayoutMode(store, group, attrs) == 0;
            image = loadImage(window, ref, path, opaque);
        }

        image = applyImageEffects(image, store, group, attrs);
        return image;
    }

    public static BufferedImage loadImage(AppWindow window, ImageRef ref, String path, boolean opaque) {
        // Delegates unchanged; like the other loaders here it applies no image effects.
        return loadImageCore(window, ref, path, opaque);
    }

    public static BufferedImage loadImageDefault(AppWindow window, ImageRef ref, String path) {
        // Always asks for an opaque, flattened image.
        return loadImageWithAlpha(window, ref, path, true);
    }

    public static BufferedImage loadImageWithAlpha(AppWindow window, ImageRef ref, String path, boolean opaque) {
        return loadImageCore(window, ref, path, opaque);
    }

    /**
     * Looks for the image in this order: the ImageRef's own image, then the document registry's image cache
     * by path, then a direct load. window is used only when the reference yields no image.
     */
    private static BufferedImage loadImageCore(AppWindow window, ImageRef ref, String path, boolean opaque) {
        BufferedImage image = null;
        if (ref != null) {
            image = ref.getImage(null);
        }

        if (image == null) {
            // window must be non-null when the reference is missing or yields no image, since its
            // registry supplies the cache.
            ImageCache cache = window.getDoorRegistry().getImageCache();
            // A relative path is resolved against the reference's base path only when both ref and
            // path exist; without a ref the path is used as given.
            if (path != null && ref != null) {
                String base = ref.getBasePath();
                if (!PathUtil.isResolved(base, path)) {
                    path = PathUtil.resolve(base, path);
                }
            }

            // The cache is asked with -1 for its three extra arguments, and a miss falls back to
            // ImageUtil.loadImage with the same, possibly resolved, path.
            image = cache.getImage(path, -1, -1, -1);
            if (image == null) {
                image = ImageUtil.loadImage(path, false, null, false);
            }
        }

        // Flatten images with alpha onto a white background.
        if (opaque && image != null && image.getColorModel().hasAlpha()) {
            int width = image.getWidth();
            int height = image.getHeight();
            // TYPE_3BYTE_BGR has no alpha channel, so after drawing over white every transparent
            // pixel ends up white and half-transparent pixels are blended with white.
            BufferedImage flattened = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D graphics = flattened.createGraphics();
            graphics.setColor(Color.white);
            graphics.fillRect(0, 0, width, height);
            graphics.drawImage(image, 0, 0, null);
            image = flattened;
        }

        return image;
    }

    

    
    public static BufferedImage loadImageResource(int resourceId) {
        // The resource image is drawn into a new 4-byte ABGR image, so later steps such as
        // applyTransparency and applyImageEffects work on a separate image rather than the one
        // ResourceImages returned; null when the resource is missing.
        BufferedImage image = ResourceImages.getImage(resourceId);
        if (image != null) {
            BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
            copy.getGraphics().drawImage(image, 0, 0, null);
            return copy;
        } else {
            return null;
        }
    }

    private static final Paint createGradientPaint(AttributeStore store, int group, int attrs, Rectangle bounds, boolean useTexture, ColorScheme scheme, int colorMode, boolean filtered, boolean direct) {
        // Builds a GradientFillPaint for a type-0 fill whose variant at -221 lies in 0..3; other
        // variants give null. Mode 2 takes the stored colours and positions, with {0.5} when no
        // positions are stored; modes 0 and 1 build two colours over positions {0.5}. filtered
        // runs only the two-colour case through ColorFilter.
        int variant = getRotation(store, group, attrs);
        if (variant >= 0 && variant <= 3) {
            float[] positions = getPositions(store, group, attrs);
            if (positions == null) {
                positions = new float[]{0.5F};
            }

            Color[] colors = null;
            int mode = getGradientMode(store, group, attrs);
            int count;
            if (mode == 2) {
                colors = getColorArray(store, group, attrs);
                if (colors == null) {
                    // A colour-array gradient with no stored colours gives no paint.
                    return null;
                }

                count = colors.length;

                for(int i = 0; i < count; ++i) {
                    colors[i] = applyAlpha(colors[i], colorMode);
                }
            } else if (mode == 0 || mode == 1) {
                positions = new float[]{0.5F};
                colors = new Color[2];
                colors[0] = getPrimaryColor(store, group, attrs, scheme, colorMode);
                if (colors[0] == null) {
                    // A missing first colour becomes black and, below, a missing second colour
                    // white.
                    colors[0] = Color.BLACK;
                }

                if (mode == 0) {
                    // Mode 0 reads the first colour again with colour mode 0, shifts it by
                    // ColorUtil.adjustBrightness with the value at -207, and only then applies the
                    // colour mode.
                    colors[1] = applyAlpha(ColorUtil.adjustBrightness(getPrimaryColor(store, group, attrs, scheme, 0), getGradientAngle(store, group, attrs)), colorMode);
                } else {
                    colors[1] = getSecondaryColor(store, group, attrs, scheme, colorMode);
                }

                if (colors[1] == null) {
                    colors[1] = Color.WHITE;
                }

                if (filtered) {
                    colors[0] = ColorFilter.apply(colors[0]);
                    colors[1] = ColorFilter.apply(colors[1]);
                }
            }

            // Per-cent transparencies become alphas: 40 gives 255 - 40 * 255 / 100 = 255 - 102 =
            // 153; 0 gives 255 and 100 gives 0. Values outside 0..100 are clamped to 0..255 below.
            int startAlpha = 255 - getAlpha(store, group, attrs) * 255 / 100;
            int endAlpha = 255 - getStartAlphaScale(store, group, attrs) * 255 / 100;
            if (startAlpha < 0) {
                startAlpha = 0;
            } else if (startAlpha > 255) {
                startAlpha = 255;
            }

            if (endAlpha < 0) {
                endAlpha = 0;
            } else if (endAlpha > 255) {
                endAlpha = 255;
            }

            count = colors.length;
            if (count > 2) {
                // With more than two colours alpha steps evenly from endAlpha at the first colour:
                // startAlpha 255, endAlpha 55 and three colours give step 100 and alphas 55, 155,
                // 255. The integer step truncates, so 255 and 0 over three colours give 0, 127,
                // 254. Null entries become white first.
                int step = (startAlpha - endAlpha) / (count - 1);

                for(int i = 0; i < count; ++i) {
                    if (colors[i] == null) {
                        colors[i] = Color.WHITE;
                    }

                    colors[i] = ListBuilder.rgba(colors[i].getRed(), colors[i].getGreen(), colors[i].getBlue(), endAlpha + i * step);
                }
            } else {
                // With two colours the first gets startAlpha and the last endAlpha; an alpha of
                // 255 leaves the colour as it was, so any alpha it already carried is kept.
                if (startAlpha != 255 && colors[0] != null) {
                    Color first = new Color(colors[0].getRed(), colors[0].getGreen(), colors[0].getBlue(), startAlpha);
                    colors[0] = first;
                }

                if (endAlpha != 255 && colors[count - 1] != null) {
                    int last = count - 1;
                    Color lastColor = new Color(colors[last].getRed(), colors[last].getGreen(), colors[last].getBlue(), endAlpha);
                    colors[last] = lastColor;
                }
            }

            // The value at -222 goes first, then the variant; useTexture and direct are passed
            // through unchanged.
            GradientFillPaint paint = new GradientFillPaint(getEndAlphaScale(store, group, attrs), variant, bounds, positions, colors, useTexture, direct);
            return paint;
        } else {
            return null;
        }
    }

    // Quicksort partition step that keeps the three stop arrays aligned.
    private static int partitionStops(float[] positions, int[] colors, int[] stops, int low, int high) {
        // Hole-moving partition around positions[low]: values are moved from alternate ends into
        // the hole the pivot left until the indices meet, where the pivot goes. [0.5, 0.2, 0.8]
        // becomes [0.2, 0.5, 0.8] and 1 is returned. A low past the end is returned as it is.
        if (low >= positions.length) {
            return low;
        } else {
            float pivot = positions[low];
            float pivotPosition = positions[low];
            int pivotColor = colors[low];
            int pivotStop = stops[low];

            while(low < high) {
                while(low < high && positions[high] >= pivot) {
                    --high;
                }

                positions[low] = positions[high];
                colors[low] = colors[high];
                stops[low] = stops[high];

                while(low < high && positions[low] <= pivot) {
                    ++low;
                }

                positions[high] = positions[low];
                colors[high] = colors[low];
                stops[high] = stops[low];
            }

            positions[low] = pivotPosition;
            colors[low] = pivotColor;
            stops[low] = pivotStop;
            return low;
        }
    }

    private static void sortStops(float[] positions, int[] colors, int[] stops, int low, int high) {
        // Sorts the three arrays by position in place between low and high inclusive; the order of
        // equal positions is not kept, so stops sharing a position may change places.
        if (low < high) {
            int middle = partitionStops(positions, colors, stops, low, high);
            sortStops(positions, colors, stops, low, middle - 1);
            sortStops(positions, colors, stops, middle + 1, high);
        }
    }

    private static final Paint createMultiStopPaint(AttributeStore store, int group, int attrs, Rectangle bounds, boolean useTexture, ColorScheme scheme, int colorMode, boolean filtered, boolean direct) {
        // Builds a MultiStopPaint from the colour ints at 112, the stop ints at 173 and the
        // positions at 99. Everything is sorted by position and padded to cover 0 and 1, and each
        // colour keeps the alpha of its int's top byte before the colour mode applies. null when
        // no colours are stored or the array is empty.
        int[] stored = getColorValues(store, group, attrs);
        if (stored != null && stored.length != 0) {
            // Cloned so that the in-place sort below leaves the stored array in its order.
            int[] values = stored.clone();
            int[] stops = getColorStops(store, group, attrs);
            // Missing stops, or a count that differs from the colours, become all zeros; matching
            // stops are cloned for the same reason as the colours.
            if (stops == null || stops.length != values.length) {
                stops = new int[values.length];

                for(int i = 0; i < values.length; ++i) {
                    stops[i] = 0;
                }
            } else {
                stops = stops.clone();
            }

            float[] positions = getPositions(store, group, attrs);
            // Missing or mismatched positions become i / n: four colours get 0, 0.25, 0.5, 0.75,
            // and the padding below then adds 1.0 with the last colour.
            if (positions == null || positions.length != values.length) {
                positions = new float[values.length];

                for(int i = 0; i < values.length; ++i) {
                    positions[i] = (float)i * 1.0F / (float)values.length;
                }
            }

            sortStops(positions, values, stops, 0, positions.length - 1);
            // Pad the stops so that they cover the range 0..1.
            boolean padStart = positions[0] != 0.0F;
            // Padding repeats the first or last colour and stop: positions 0.2 and 0.7 with
            // colours A and B become 0, 0.2, 0.7, 1 with A, A, B, B.
            boolean padEnd = positions[positions.length - 1] != 1.0F;
            int extra = (padStart ? 1 : 0) + (padEnd ? 1 : 0);
            if (extra != 0) {
                float[] newPositions = new float[positions.length + extra];
                int[] newValues = new int[values.length + extra];
                int[] newStops = new int[stops.length + extra];
                if (padStart) {
                    newPositions[0] = 0.0F;
                    newValues[0] = values[0];
                    newStops[0] = stops[0];
                    System.arraycopy(positions, 0, newPositions, 1, positions.length);
                    System.arraycopy(values, 0, newValues, 1, values.length);
                    System.arraycopy(stops, 0, newStops, 1, stops.length);
                } else {
                    System.arraycopy(positions, 0, newPositions, 0, positions.length);
                    System.arraycopy(values, 0, newValues, 0, values.length);
                    System.arraycopy(stops, 0, newStops, 0, values.length);
                }

                if (padEnd) {
                    newPositions[newPositions.length - 1] = 1.0F;
                    newValues[newValues.length - 1] = values[values.length - 1];
                    newStops[newStops.length - 1] = stops[stops.length - 1];
                }

                values = newValues;
                stops = newStops;
                positions = newPositions;
            }

            Color[] colors = new Color[values.length];

            for(int i = 0; i < values.length; ++i) {
                // Unpacks ARGB with masks: 0x80FF0000 gives red 255, green 0, blue 0 and alpha
                // 128, the mask keeping the sign of a negative int out of the alpha.
                Color color = ListBuilder.rgba(values[i] >> 16 & 255, values[i] >> 8 & 255, values[i] & 255, values[i] >> 24 & 255);
                colors[i] = applyAlpha(color, colorMode);
            }

            // The style at -529 and the offset and count at -530 and -531 go to MultiStopPaint as
            // read, -1 when unset.
            int style = getStyleFlag(store, group, attrs);
            int offset = getStopOffset(store, group, attrs);
            int count = getStopCount(store, group, attrs);
            MultiStopPaint paint = new MultiStopPaint(style, bounds, positions, colors, stops, useTexture, direct, offset, count);
            return paint;
        } else {
            return null;
        }
    }

    public static final Object[] buildGradientData(AttributeStore store, int group, int attrs) {
        // Describes a gradient fill as plain data, an Object[] of kind, stop ints, shading, angle,
        // colour ints and offsets. The value at -222 picks kind, shading and angle, and the
        // variant at -221 picks direction. Colours are built as in createGradientPaint but with
        // colour mode 0, no filter, and a scheme only when the current AppWindow has view mode 2.
        int style = getEndAlphaScale(store, group, attrs);
        int kind = -1;
        int shading = -1;
        int angle = -1;
        int[] emptyStops = null;
        int[] emptyColors = null;
        float[] emptyPositions = null;
        int variant = getRotation(store, group, attrs);
        boolean reversed = false;
        switch(style) {
        case 0: {
            kind = 0;
            // Style 0 with variant 0, 1 or 2 gives shading 1 at 90 degrees; any other variant
            // gives shading 6 at 270.
            boolean forward = variant == 0 || variant == 2 || variant == 1;
            shading = forward ? 1 : 6;
            angle = forward ? 90 : 270;
            break;
        }
        case 1:
            kind = 0;
            shading = 3;
            angle = 0;
            break;
        case 2:
            kind = 0;
            shading = 0;
            angle = 45;
            break;
        case 3:
            kind = 0;
            shading = 2;
            angle = 135;
            break;
        case 4:
            kind = 2;
            // Style 4 maps variant 0 to shading 8, 2 to 5, 1 to 7 and anything else to 4; variants
            // 1 and 3 also set reversed, which flips the offsets at the end. Style 5 sets only
            // kind 3, so shading and angle stay -1.
            shading = variant == 0 ? 8 : (variant == 2 ? 5 : (variant == 1 ? 7 : 4));
            reversed = variant == 1 || variant == 3;
            break;
        case 5:
            kind = 3;
            break;
        default:
            break;
        }

        if (kind != -1 && variant >= 0 && variant <= 3) {
            ColorScheme scheme = null;
            AppWindow window = AppWindow.getInstance(null);
            if (window != null && window.getViewMode() == 2) {
                // The dispatcher query with code 38 supplies the scheme; in other view modes
                // scheme stays null and indexed colours fall back to their stored RGB.
                scheme = (ColorScheme)window.getDispatcher().query(38, null);
            }

            float[] positions = getPositions(store, group, attrs);
            if (positions == null) {
                positions = new float[]{0.5F};
            }

            Color[] colors = null;
            int mode = getGradientMode(store, group, attrs);
            int count;
            if (mode == 2) {
                colors = getColorArray(store, group, attrs);
                if (colors == null) {
                    return null;
                }

                count = colors.length;

                for(int i = 0; i < count; ++i) {
                    // Colour mode 0 leaves the array colours as stored.
                    colors[i] = applyAlpha(colors[i], 0);
                }
            } else if (mode == 0 || mode == 1) {
                positions = new float[]{0.5F};
                colors = new Color[2];
                colors[0] = getPrimaryColor(store, group, attrs, scheme, 0);
                if (colors[0] == null) {
                    colors[0] = Color.BLACK;
                }

                if (mode == 0) {
                    colors[1] = applyAlpha(ColorUtil.adjustBrightness(getPrimaryColor(store, group, attrs, scheme, 0), getGradientAngle(store, group, attrs)), 0);
                } else {
                    colors[1] = getSecondaryColor(store, group, attrs, scheme, 0);
                }

                if (colors[1] == null) {
                    colors[1] = Color.WHITE;
                }
            }

            // Alphas are derived and clamped exactly as in createGradientPaint.
            int startAlpha = 255 - getAlpha(store, group, attrs) * 255 / 100;
            int endAlpha = 255 - getStartAlphaScale(store, group, attrs) * 255 / 100;
            if (startAlpha < 0) {
                startAlpha = 0;
            } else if (startAlpha > 255) {
                startAlpha = 255;
            }

            if (endAlpha < 0) {
                endAlpha = 0;
            } else if (endAlpha > 255) {
                endAlpha = 255;
            }

            count = colors.length;
            if (count > 2) {
                int step = (startAlpha - endAlpha) / (count - 1);

                for(int i = 0; i < count; ++i) {
                    if (colors[i] == null) {
                        colors[i] = Color.WHITE;
                    }

                    colors[i] = ListBuilder.rgba(colors[i].getRed(), colors[i].getGreen(), colors[i].getBlue(), endAlpha + i * step);
                }
            } else {
                if (startAlpha != 255 && colors[0] != null) {
                    Color first = new Color(colors[0].getRed(), colors[0].getGreen(), colors[0].getBlue(), startAlpha);
                    colors[0] = first;
                }

                if (endAlpha != 255 && colors[count - 1] != null) {
                    int last = count - 1;
                    Color lastColor = new Color(colors[last].getRed(), colors[last].getGreen(), colors[last].getBlue(), endAlpha);
                    colors[last] = lastColor;
                }
            }

            // Normalize the segment lengths so that they sum to one.
            float[] fractions = positions;
            // The positions are divided in place, which is harmless because they are a fresh
            // array, from getPositions or built above. A single 0.5 becomes 1.0; positions 1, 1, 2
            // become 0.25, 0.25, 0.5.
            float total = 0.0F;
            for(int i = 0; i < fractions.length; ++i) {
                total += fractions[i];
            }

            for(int i = 0; i < fractions.length; ++i) {
                fractions[i] /= total;
            }

            int normalizedStyle = style;
            if (normalizedStyle < 0 || normalizedStyle > 5) {
                normalizedStyle = 0;
            }

            if (variant < 0 || variant > 3) {
                variant = 0;
            }

            // Mirroring applies only to styles 0..3 with variant 2 or 3; styles 4 and 5 are never
            // mirrored.
            boolean mirrored = normalizedStyle >= 0 && normalizedStyle <= 3 && (variant == 2 || variant == 3);
            int fractionCount = fractions.length;
            int colorCount = colors.length;
            // Odd variants reverse fractions and colours: [A, B] becomes [B, A].
            if (variant % 2 != 0) {
                float[] reversedFractions = new float[fractionCount];
                Color[] reversedColors = new Color[colorCount];

                for(int i = 0; i < fractionCount; ++i) {
                    reversedFractions[i] = fractions[fractionCount - i - 1];
                }

                for(int i = 0; i < colorCount; ++i) {
                    reversedColors[i] = colors[colorCount - i - 1];
                }

                fractions = reversedFractions;
                colors = reversedColors;
            }

            if (mirrored) {
                // Mirroring appends the colours back to front without repeating the last one, and
                // halves each fraction while appending them reversed: [A, B] with fractions [1.0]
                // becomes [A, B, A] with [0.5, 0.5], placing the middle stop at 0.5.
                Color[] mirroredColors = new Color[colorCount * 2 - 1];
                System.arraycopy(colors, 0, mirroredColors, 0, colorCount);
                int mirroredCount = mirroredColors == null ? 0 : mirroredColors.length;

                for(int i = colorCount; i < mirroredCount; ++i) {
                    // The second half copies colors[mirroredCount - i - 1]: for A, B, C
                    // (mirroredCount 5), entries 3 and 4 get B and A.
                    mirroredColors[i] = colors[mirroredCount - i - 1];
                }

                float[] mirroredFractions = new float[fractionCount * 2];

                for(int i = 0; i < fractionCount; ++i) {
                    mirroredFractions[i] = fractions[i] / 2.0F;
                }

                for(int i = 0; i < fractionCount; ++i) {
                    mirroredFractions[fractionCount + i] = fractions[fractionCount - i - 1] / 2.0F;
                }

                fractions = mirroredFractions;
                colors = mirroredColors;
            }

            // Offsets accumulate the fractions: stop 0 sits at 0 and stop k at the sum of the
            // first k fractions, so [0.5, 0.5] gives 0, 0.5, 1.0. The loop reads one fraction
            // fewer than there are stops.
            int stopCount = colors.length;
            int index = 0;
            float[] offsets = new float[stopCount];
            offsets[0] = 0.0F;
            int next = 1;
            while(next < stopCount) {
                offsets[next] = offsets[next - 1] + fractions[index];
                ++next;
                ++index;
            }

            int[] rgb = new int[stopCount];
            int[] stops = new int[stopCount];

            // Every stop int is 0 here, unlike createMultiStopPaint, which reads them from key
            // 173.
            for(int i = 0; i < stopCount; ++i) {
                rgb[i] = colors[i].getRGB();
                stops[i] = 0;
            }

            // reversed maps each offset o to 1 - o, so 0, 0.5, 1 become 1, 0.5, 0.
            if (reversed) {
                for(int i = 0; i < stopCount; ++i) {
                    offsets[i] = 1.0F - offsets[i];
                }
            }

            return new Object[]{kind, stops, shading, angle, rgb, offsets};
        } else {
            // The fallback keeps the shading and angle chosen so far: style 0 with variant 7 still
            // reports shading 6 and angle 270 next to kind -1 and null arrays.
            return new Object[]{-1, emptyStops, shading, angle, emptyColors, emptyPositions};
        }
    }

    public static TexturePaint createTexturePaint(BufferedImage image, Rectangle bounds) {
        // One tile at the image's own size, anchored at the corner of bounds or at 0,0 without
        // bounds, so the image is not stretched; null for a null image or one without width or
        // height.
        if (image == null) {
            return null;
        } else {
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            if (width > 0 && height > 0) {
                if (bounds != null) {
                    return new TexturePaint(image, new Rectangle(bounds.x, bounds.y, width, height));
                } else {
                    return new TexturePaint(image, new Rectangle(0, 0, width, height));
                }
            } else {
                return null;
            }
        }
    }

    public static TexturePaint createTiledImagePaint(BufferedImage image, Rectangle bounds, int offsetX, int offsetY, float scaleX, float scaleY, int repeatMode, int flipMode) {
        // Wraps the image in a TiledImagePaint with offsets, scales, repeat and flip; null for a
        // null or empty image. bounds is passed on as given, null included.
        if (image == null) {
            return null;
        } else {
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            if (width > 0 && height > 0) {
                if (bounds != null) {
                    return new TiledImagePaint(image, bounds, offsetX, offsetY, scaleX, scaleY, repeatMode, flipMode);
                } else {
                    return new TiledImagePaint(image, bounds, offsetX, offsetY, scaleX, scaleY, repeatMode, flipMode);
                }
            } else {
                return null;
            }
        }
    }

    

    
    public static final Paint createScaledPaint(BufferedImage image, Rectangle bounds) {
        // Stretches one copy of the image over bounds; null for a null image or one without width
        // or height.
        TexturePaint paint = null;
        if (image == null || image.getWidth(null) <= 0 || image.getHeight(null) <= 0) {
            return null;
        } else {
            if (!(image instanceof BufferedImage)) {
                int width = Math.min(image.getWidth(null), ImageLimits.MAX_WIDTH);
                int height = Math.min(image.getHeight(null), ImageLimits.MAX_HEIGHT);
                BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
                scaled.getGraphics().drawImage(image, 0, 0, width, height, null);
                image = scaled;
            }

            paint = new TexturePaint(image, bounds);
            return paint;
        }
    }

    public static final Paint createInsetImagePaint(BufferedImage image, Rectangle bounds, int left, int right, int top, int bottom) {
        // With any non-zero inset the image is drawn into a transparent canvas the size of bounds,
        // shrunk into the inner box: bounds 200x100 with left 20, right 20, top 10, bottom 0 place
        // it at 20,10 in 160x90. TexturePaint then stretches the result over bounds, so without
        // insets the image itself fills them.
        TexturePaint paint = null;
        if (image == null || image.getWidth(null) <= 0 || image.getHeight(null) <= 0) {
            return null;
        } else {
            if (left != 0 || right != 0 || top != 0 || bottom != 0) {
                int width = bounds.width;
                int height = bounds.height;
                BufferedImage inset = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
                int innerWidth = width - left - right;
                int innerHeight = height - top - bottom;
                inset.getGraphics().drawImage(image, left, top, innerWidth, innerHeight, null);
                image = inset;
            }

            paint = new TexturePaint(image, bounds);
            return paint;
        }
    }

    private static Color getColorByMode(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode, int windowMode) {
        // An inverted fill gives, in window mode 1, scheme colour 4 or the window background, in
        // mode 2 scheme colour 1 or the window text colour, and in other non-zero modes null.
        // Otherwise a scheme index in 0..11 wins over the stored RGB. Window mode 2 passes
        // keepAlphaOnly, so in black-and-white modes the colour becomes black with its own alpha.
        if (windowMode != 0 && isInverted(store, group, attrs)) {
            if (windowMode == 1) {
                return applyAlpha(scheme == null ? UIConstants.WINDOW_BACKCOLOR : scheme.getColor(4), colorMode);
            } else {
                return windowMode == 2 ? applyColorMode(scheme == null ? UIConstants.WINDOW_FONTCOLOR : scheme.getColor(1), colorMode, true) : null;
            }
        } else {
            if (scheme != null) {
                int index = getTextureIndex(store, group, attrs);
                if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                    return applyColorMode(scheme.getColor(index), colorMode, windowMode == 2);
                }
            }

            return applyColorMode(getSolidColor(store, group, attrs), colorMode, windowMode == 2);
        }
    }

    private static Color getPrimaryColor(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode) {
        // Scheme colour for the index at -226 when a scheme is given and the index lies in 0..11,
        // else the stored RGB at -208; either passes through applyAlpha, and null stays null.
        if (scheme != null) {
            int index = getStartColorIndex(store, group, attrs);
            if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                Color color = scheme.getColor(index);
                color = applyAlpha(color, colorMode);
                return color;
            }
        }

        return applyAlpha(getStartColor(store, group, attrs), colorMode);
    }

    private static Color getSecondaryColor(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode) {
        // Same rule as getPrimaryColor for the end pair -225 and -206.
        if (scheme != null) {
            int index = getEndColorIndex(store, group, attrs);
            if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                return applyAlpha(scheme.getColor(index), colorMode);
            }
        }

        return applyAlpha(getEndColor(store, group, attrs), colorMode);
    }

    private static Color getTertiaryColor(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode) {
        // Same rule for the pattern foreground pair -218 and -217.
        if (scheme != null) {
            int index = getPatternColorIndex(store, group, attrs);
            if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                return applyAlpha(scheme.getColor(index), colorMode);
            }
        }

        return applyAlpha(getPatternColor(store, group, attrs), colorMode);
    }

    private static Color getQuaternaryColor(AttributeStore store, int group, int attrs, ColorScheme scheme, int colorMode) {
        // Same rule for the pattern background pair -216 and -215.
        if (scheme != null) {
            int index = getBackColorIndex(store, group, attrs);
            if (index >= 0 && index <= MAX_TEXTURE_INDEX) {
                return applyAlpha(scheme.getColor(index), colorMode);
            }
        }

        return applyAlpha(getBackColor(store, group, attrs), colorMode);
    }

    private static Color applyAlpha(Color color, int colorMode) {
        // applyColorMode with keepAlphaOnly false, so black-and-white modes always go through
        // ColorModes.blackAndWhite.
        return applyColorMode(color, colorMode, false);
    }

    private static Color applyColorMode(Color color, int colorMode, boolean keepAlphaOnly) {
        // Mode 1 greys the colour; modes 2 and RenderModes.MONOCHROME make it black and white, or
        // with keepAlphaOnly black with the input's alpha. Mode 0, any other value and a null
        // colour come back unchanged.
        if (color != null) {
            if (colorMode == 1) {
                color = ColorModes.grayscale(color);
            } else if (colorMode == 2 || colorMode == RenderModes.MONOCHROME) {
                if (keepAlphaOnly) {
                    return ListBuilder.rgba(0, 0, 0, color.getAlpha());
                }

                color = ColorModes.blackAndWhite(color);
            }
        }

        return color;
    }

    public static Rectangle fitRectangle(Rectangle bounds, BufferedImage image) {
        // Grows one side of bounds in place so the rectangle takes the image's aspect ratio:
        // bounds 200x100 over a 100x100 image give scales 2 and 1, so the height becomes 100 * 2 /
        // 1 = 200; bounds 100x200 get width 200. The passed Rectangle is modified and returned.
        float scaleX = (float)bounds.width * 1.0F / (float)image.getWidth(null);
        float scaleY = (float)bounds.height * 1.0F / (float)image.getHeight(null);
        if (scaleX < scaleY) {
            bounds.width = (int)((float)bounds.width * scaleY / scaleX);
        } else {
            bounds.height = (int)((float)bounds.height * scaleX / scaleY);
        }

        return bounds;
    }

    public static BufferedImage renderRadialShape(AttributeStore store, int group, int attrs, Shape shape, ColorScheme scheme, int colorMode, boolean filtered) {
        // Renders a gradient running from each edge of the shape to its centre into an ARGB image
        // the size of the shape's bounds. For each pair of neighbouring vertices, the triangle of
        // the edge and the centre is turned so the edge faces one direction, filled with a
        // gradient over the turned triangle's bounds, and turned back through the Graphics
        // rotation. null for a null shape.
        if (shape == null) {
            return null;
        } else {
            store.setTracking(group, attrs, false);
            // Derives the triangle attributes from attrs with -222 set to 0 and, for variant 2 or
            // 3, -221 set to variant % 2 (2 gives 0, 3 gives 1); the variant and style reads below
            // still use attrs itself.
            int segmentAttrs = setStartAlphaScale(store, group, attrs, 0);
            int variant = getRotation(store, group, attrs);
            if (variant >= 2) {
                segmentAttrs = setEndAlphaScale(store, group, segmentAttrs, variant % 2);
            }

            Rectangle2D bounds = shape.getBounds2D();
            float width = (float)bounds.getWidth();
            float height = (float)bounds.getHeight();
            // Sizes below one pixel are raised to 1, so a 0.4-wide shape gives a 1-pixel-wide
            // image; other sizes are truncated, 10.7 giving 10.
            BufferedImage image = new BufferedImage((int)(width < 1.0F ? 1.0F : width), (int)(height < 1.0F ? 1.0F : height), BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = (Graphics2D)image.getGraphics();
            graphics.draw(shape);
            // Moves the triangles from shape coordinates into image coordinates, whose origin is
            // the corner of the bounds.
            AffineTransform translate = AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY());
            float centerX = (float)bounds.getCenterX();
            float centerY = (float)bounds.getCenterY();
            GeneralPath path = new GeneralPath();
            Vector vertices = TransformUtil.getVertices(shape);
            int count = vertices.size();
            int style = getStyleFlag(store, group, attrs);

            // Fill each edge-to-center triangle with a gradient rotated to face the edge.
            for(int i = 0; i < count; ++i) {
                int next = i + 1;
                // The last vertex pairs with vertex 0 so the outline closes.
                if (i == count - 1) {
                    next = 0;
                }

                Point2D.Float start = (Point2D.Float)vertices.get(i);
                Point2D.Float end = (Point2D.Float)vertices.get(next);
                float angle = 0.0F;
                // Edges within 0.1 of horizontal get angle pi above the centre and 0 below; edges
                // within 0.1 of vertical get pi/2 on the left and 3pi/2 on the right. An edge
                // level with the centre keeps 0.
                if (Math.abs(start.y - end.y) <= 0.1) {
                    if (start.y < centerY) {
                        angle = 3.1415927F;
                    } else if (start.y > centerY) {
                        angle = 0.0F;
                    }
                } else if (Math.abs(start.x - end.x) <= 0.1) {
                    if (start.x < centerX) {
                        angle = 1.5707964F;
                    } else if (start.x > centerX) {
                        angle = 4.712389F;
                    }
                } else {
                    // For a slanted edge, footX is the x of the foot of the perpendicular from the
                    // centre, where y = slope * x + intercept meets the line of slope -1 / slope
                    // through the centre. Example: edge (0,0) to (10,10), centre (0,10): footX =
                    // 5, at least one pixel right, so angle = 3pi/2 + atan(-1) = 5pi/4. Within one
                    // pixel the horizontal rule applies.
                    float slope = (start.y - end.y) / (start.x - end.x);
                    float intercept = start.y - slope * start.x;
                    float normal = -1.0F / slope;
                    float footX = (centerY - normal * centerX - intercept) / (slope - normal);
                    if (footX - centerX <= -1.0F) {
                        angle = (float)(1.5707963267948966 + Math.atan(normal));
                    } else if (footX - centerX >= 1.0F) {
                        angle = (float)(4.71238898038469 + Math.atan(normal));
                    } else if (start.y < centerY) {
                        angle = 3.1415927F;
                    } else if (start.y > centerY) {
                        angle = 0.0F;
                    }
                }

                path.reset();
                path.moveTo(start.x, start.y);
                path.lineTo(centerX, centerY);
                path.lineTo(end.x, end.y);
                path.closePath();
                path = (GeneralPath)path.createTransformedShape(translate);
                // The triangle is rotated by -angle about the image centre and the Graphics by
                // +angle about the same point before filling, so the fill lands where the triangle
                // was while the gradient is laid out in the turned frame.
                Shape segment = TransformUtil.rotate(width / 2.0, height / 2.0, -angle, path);
                // Style -1 at -529 uses the plain gradient builder, any other style the multi-stop
                // one; both get the turned triangle's bounds, no texture and not direct, so
                // neither reaches back into renderRadialShape.
                graphics.setPaint(style == -1 ? createGradientPaint(store, group, segmentAttrs, segment.getBounds(), false, scheme, colorMode, filtered, false)
                        : createMultiStopPaint(store, group, segmentAttrs, segment.getBounds(), false, scheme, colorMode, filtered, false));
                graphics.rotate(angle, width / 2.0, height / 2.0);
                graphics.fill(segment);
                // The rotation is undone after each fill so the next triangle starts from the same
                // frame.
                graphics.rotate(-angle, width / 2.0, height / 2.0);
            }

            store.setTracking(group, attrs, true);
            return image;
        }
    }

    public static int composeColor(AttributeStore store, int group, int attrs, ColorScheme scheme, int windowMode) {
        // Writes the colours a fill shows under scheme and windowMode as explicit RGB keys, for
        // enabled fills only (raw value 1). A transparent fill becomes solid white. Type -1 clears
        // -104 and writes its resolved colour; type 0 in modes 0 and 1 writes the start and, for
        // mode 1, the end RGB; type 2 writes both pattern RGBs. Colour mode 0 is used throughout.
        if (getEnabledValue(store, group, attrs) == 1) {
            if (isTransparent(store, group, attrs)) {
                return setSolidColor(store, group, attrs, Color.white);
            }

            int type = getPaintType(store, group, attrs);
            int batch = store.beginBatch(type == -1 ? 2 : (type != 0 && type != 2 ? -1 : 2));
            Color color;
            if (type == -1) {
                color = getColorByMode(store, group, attrs, scheme, 0, windowMode);
                if (color != null) {
                    store.putInt(batch, -104, 0);
                    store.putInt(batch, -229, color.getRGB());
                }
            } else if (type == 0) {
                int mode = getGradientMode(store, group, attrs);
                if (mode == 0 || mode == 1) {
                    color = getPrimaryColor(store, group, attrs, scheme, 0);
                    if (color != null) {
                        store.putInt(batch, -208, color.getRGB());
                    }

                    if (mode == 1) {
                        color = getSecondaryColor(store, group, attrs, scheme, 0);
                        if (color != null) {
                            store.putInt(batch, -206, color.getRGB());
                        }
                    }
                }
            } else if (type == 2) {
                color = getTertiaryColor(store, group, attrs, scheme, 0);
                if (color != null) {
                    store.putInt(batch, -217, color.getRGB());
                }

                color = getQuaternaryColor(store, group, attrs, scheme, 0);
                if (color != null) {
                    store.putInt(batch, -215, color.getRGB());
                }
            }

            int result = store.commitBatch(batch, group, attrs);
            return result;
        } else {
            return attrs;
        }
    }

    public static int applyWindowColor(AttributeStore store, int group, int attrs, int windowMode) {
        // Only an enabled, inverted type -1 fill with windowMode above 0 is changed; every other
        // case returns attrs as it is. The inversion and transparency are cleared and the index
        // set to -1; window mode 1 writes the window background, mode 2 the window text colour,
        // and higher modes no RGB.
        if (windowMode <= 0) {
            return attrs;
        } else if (!isEnabled(store, group, attrs)) {
            return attrs;
        } else if (getPaintType(store, group, attrs) != -1) {
            return attrs;
        } else if (!isInverted(store, group, attrs)) {
            return attrs;
        } else {
            int batch = store.beginBatch(3);
            store.putInt(batch, -480, 0);
            store.putInt(batch, -104, 0);
            store.putInt(batch, -230, -1);
            if (windowMode == 1) {
                store.putInt(batch, -229, UIConstants.WINDOW_BACKCOLOR.getRGB());
            } else if (windowMode == 2) {
                store.putInt(batch, -229, UIConstants.WINDOW_FONTCOLOR.getRGB());
            }

            attrs = store.commitBatch(batch, group, attrs);
            return attrs;
        }
    }

    public static String getImageKey(AttributeStore store, int group, int attrs) {
        // The path of an external picture (type 1 with image type 32 or more, from 169 or 118) or
        // of a tiled picture (type 3, from 168 or 116); null for built-in textures and other fill
        // types.
        String key = null;
        int type = getPaintType(store, group, attrs);
        if (type == 1 && getImageType(store, group, attrs) >= 32) {
            key = getImagePath(store, group, attrs);
        } else if (type == 3) {
            key = getImagePathAlt(store, group, attrs);
        }

        return key;
    }

   
    public static boolean isSameFill(AttributeStore store, int group, int attrs, int otherGroup, int otherAttrs, ColorScheme scheme) {
        // Compares two fills in the order enabled, transparent, type, then per type; two disabled
        // fills, or two transparent ones, are equal whatever else they hold. A scheme makes
        // indices count as well as RGB values. For pictures only image type 32 compares paths,
        // with ImageUtil.isSamePath; other image types compare the type alone.
        boolean enabled = isEnabled(store, group, attrs);
        if (enabled != isEnabled(store, otherGroup, otherAttrs)) {
            return false;
        } else if (!enabled) {
            return true;
        } else {
            boolean transparent = isTransparent(store, group, attrs);
            if (transparent != isTransparent(store, otherGroup, otherAttrs)) {
                return false;
            } else if (transparent) {
                return true;
            } else {
                int type = getPaintType(store, group, attrs);
                if (type != getPaintType(store, otherGroup, otherAttrs)) {
                    return false;
                } else {
                    int mode;
                    if (type == -1) {
                        if (isInverted(store, group, attrs) != isInverted(store, otherGroup, otherAttrs)) {
                            return false;
                        }

                        // Two inverted colour fills match whatever their stored colours and
                        // indices are.
                        if (isInverted(store, group, attrs) && isInverted(store, otherGroup, otherAttrs)) {
                            return true;
                        }

                        if (scheme != null && getTextureIndex(store, group, attrs) != getTextureIndex(store, otherGroup, otherAttrs)) {
                            return false;
                        }

                        if (!Objects.equals(getSolidColor(store, group, attrs), getSolidColor(store, otherGroup, otherAttrs))) {
                            return false;
                        }
                    } else if (type == 0) {
                        mode = getGradientMode(store, group, attrs);
                        if (mode != getGradientMode(store, otherGroup, otherAttrs)) {
                            return false;
                        }

                        if (mode == 2) {
                            // Multi-stop data is read from a fixed attribute group.
                            int stopGroup = 268435479;
                            int stopAttrs = attrs;
                            // Without a multi-stop style only the -227 values are compared, from
                            // each fill's own group. With one, the stop data of both handles is
                            // read from the fixed group and every array compared by content with
                            // Arrays.equals; data missing or with a negative count or offset on
                            // either side makes the fills differ, even when both lack it.
                            if (getStyleFlag(store, stopGroup, stopAttrs) < 0) {
                                if (getSpreadMode(store, group, attrs) != getSpreadMode(store, otherGroup, otherAttrs)) {
                                    return false;
                                }
                            } else {
                                int[] stops = getColorStops(store, stopGroup, stopAttrs);
                                int count = getStopCount(store, stopGroup, stopAttrs);
                                int offset = getStopOffset(store, stopGroup, stopAttrs);
                                int[] values = getColorValues(store, stopGroup, stopAttrs);
                                float[] positions = getPositions(store, stopGroup, stopAttrs);
                                if (stops != null && count >= 0 && offset >= 0 && values != null && positions != null) {
                                    int otherStopAttrs = otherAttrs;
                                    int[] otherStops = getColorStops(store, stopGroup, otherStopAttrs);
                                    int otherCount = getStopCount(store, stopGroup, otherStopAttrs);
                                    int otherOffset = getStopOffset(store, stopGroup, otherStopAttrs);
                                    int[] otherValues = getColorValues(store, stopGroup, otherStopAttrs);
                                    float[] otherPositions = getPositions(store, stopGroup, otherStopAttrs);
                                    if (otherStops != null && otherCount >= 0 && otherOffset >= 0 && otherValues != null && otherPositions != null) {
                                        if (!Arrays.equals(stops, otherStops) || count != otherCount || offset != otherOffset || !Arrays.equals(values, otherValues) || !Arrays.equals(positions, otherPositions)) {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            if (scheme != null && getStartColorIndex(store, group, attrs) != getStartColorIndex(store, otherGroup, otherAttrs)) {
                                return false;
                            }

                            if (!Objects.equals(getStartColor(store, group, attrs), getStartColor(store, otherGroup, otherAttrs))) {
                                return false;
                            }

                            if (mode == 0) {
                                if (getGradientAngle(store, group, attrs) != getGradientAngle(store, otherGroup, otherAttrs)) {
                                    return false;
                                }
                            } else {
                                if (scheme != null && getEndColorIndex(store, group, attrs) != getEndColorIndex(store, otherGroup, otherAttrs)) {
                                    return false;
                                }

                                if (!Objects.equals(getEndColor(store, group, attrs), getEndColor(store, otherGroup, otherAttrs))) {
                                    return false;
                                }
                            }
                        }

                        // Every gradient also compares the values at -222 and -221.
                        if (getEndAlphaScale(store, group, attrs) != getEndAlphaScale(store, otherGroup, otherAttrs)) {
                            return false;
                        }

                        if (getRotation(store, group, attrs) != getRotation(store, otherGroup, otherAttrs)) {
                            return false;
                        }
                    } else if (type == 1) {
                        mode = getImageType(store, group, attrs);
                        if (mode != getImageType(store, otherGroup, otherAttrs)) {
                            return false;
                        }

                        if (mode == 32 && !ImageUtil.isSamePath(getImagePath(store, group, attrs), getImagePath(store, otherGroup, otherAttrs))) {
                            return false;
                        }
                    } else if (type == 2) {
                        // Pattern fills compare scale mode, indices when a scheme is given, and
                        // both RGBs with Objects.equals, so two unset colours count as equal.
                        if (getScaleMode(store, group, attrs) != getScaleMode(store, otherGroup, otherAttrs)) {
                            return false;
                        }

                        if (scheme != null && (getPatternColorIndex(store, group, attrs) != getPatternColorIndex(store, otherGroup, otherAttrs) || getBackColorIndex(store, group, attrs) != getBackColorIndex(store, otherGroup, otherAttrs))) {
                            return false;
                        }

                        if (!Objects.equals(getPatternColor(store, group, attrs), getPatternColor(store, otherGroup, otherAttrs)) || !Objects.equals(getBackColor(store, group, attrs), getBackColor(store, otherGroup, otherAttrs))) {
                            return false;
                        }
                    } else if (type == 3 && !ImageUtil.isSamePath(getImagePathAlt(store, group, attrs), getImagePathAlt(store, otherGroup, otherAttrs))) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    public static int getStyleFlag(AttributeStore store, int group, int attrs) {
        // -1 when unset; getPaintResolved sends any other value on a type-0 fill to the multi-stop
        // path, and setSolidColor, the two-colour writers and the picture writers reset it to -1.
        int value = store.getInt(group, attrs, -529);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int setStyleFlag(AttributeStore store, int group, int attrs, int value) {
        return store.setInt(group, attrs, -529, value);
    }

    public static int[] getColorStops(AttributeStore store, int group, int attrs) {
        // The stop ints at key 173 that createMultiStopPaint passes to MultiStopPaint; returned
        // without copying here.
        return (int[])store.getObject(group, attrs, 173, 536870967);
    }

    public static int setColorStops(AttributeStore store, int group, int attrs, int[] stops) {
        return store.setObject(group, attrs, 173, stops, 536870967);
    }

    public static int setStopCount(AttributeStore store, int group, int attrs, int value) {
        return store.setInt(group, attrs, -531, value);
    }

    public static int getStopCount(AttributeStore store, int group, int attrs) {
        // -1 when unset; createMultiStopPaint passes it on and isSameFill rejects a negative
        // count.
        int value = store.getInt(group, attrs, -531);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static int setStopOffset(AttributeStore store, int group, int attrs, int value) {
        return store.setInt(group, attrs, -530, value);
    }

    public static int getStopOffset(AttributeStore store, int group, int attrs) {
        // -1 when unset, with the same handling as the count.
        int value = store.getInt(group, attrs, -530);
        return AttrValues.isValid(value) ? value : -1;
    }

    public static float getInsetLeft(AttributeStore store, int group, int attrs) {
        // Insets are per cent of the bounds side, read as 0 when unset or rejected by
        // isValidFloat.
        float value = store.getFloat(group, attrs, -536);
        return AttrValues.isValidFloat(value) ? value : 0.0F;
    }

    public static int setInsetLeft(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -536, value);
    }

    public static float getInsetRight(AttributeStore store, int group, int attrs) {
        float value = store.getFloat(group, attrs, -537);
        return AttrValues.isValidFloat(value) ? value : 0.0F;
    }

    public static int setInsetRight(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -537, value);
    }

    public static float getInsetTop(AttributeStore store, int group, int attrs) {
        float value = store.getFloat(group, attrs, -538);
        return AttrValues.isValidFloat(value) ? value : 0.0F;
    }

    public static int setInsetTop(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -538, value);
    }

    public static float getInsetBottom(AttributeStore store, int group, int attrs) {
        float value = store.getFloat(group, attrs, -539);
        return AttrValues.isValidFloat(value) ? value : 0.0F;
    }

    public static int setInsetBottom(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -539, value);
    }

    public static float getOffsetXScale(AttributeStore store, int group, int attrs) {
        // The offsets are multiplied by Units.scale and rounded in the paint builders; 0 when
        // unset.
        float value = store.getFloat(group, attrs, -540);
        return AttrValues.isValidFloat(value) ? value : 0.0F;
    }

    public static int setOffsetXScale(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -540, value);
    }

    public static float getOffsetYScale(AttributeStore store, int group, int attrs) {
        float value = store.getFloat(group, attrs, -541);
        return AttrValues.isValidFloat(value) ? value : 0.0F;
    }

    public static int setOffsetYScale(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -541, value);
    }

    public static float getScaleX(AttributeStore store, int group, int attrs) {
        // Scale reads as 100 when unset.
        float value = store.getFloat(group, attrs, -542);
        return AttrValues.isValidFloat(value) ? value : 100.0F;
    }

    public static int setScaleX(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -542, value);
    }

    public static float getScaleY(AttributeStore store, int group, int attrs) {
        float value = store.getFloat(group, attrs, -543);
        return AttrValues.isValidFloat(value) ? value : 100.0F;
    }

    public static int setScaleY(AttributeStore store, int group, int attrs, float value) {
        return store.setFloat(group, attrs, -543, value);
    }

    public static int getRepeatMode(AttributeStore store, int group, int attrs) {
        // Repeat and flip read as 0 when unset and go to TiledImagePaint unchanged.
        int value = store.getInt(group, attrs, -544);
        return AttrValues.isValid(value) ? value : 0;
    }

    public static int setRepeatMode(AttributeStore store, int group, int attrs, int value) {
        return store.setInt(group, attrs, -544, value);
    }

    public static int getFlipMode(AttributeStore store, int group, int attrs) {
        int value = store.getInt(group, attrs, -545);
        return AttrValues.isValid(value) ? value : 0;
    }

    public static int setFlipMode(AttributeStore store, int group, int attrs, int value) {
        return store.setInt(group, attrs, -545, value);
    }

    public static int getLayoutMode(AttributeStore store, int group, int attrs) {
        // 0 when unset, which makes the loaders flatten pictures with alpha onto white.
        int value = store.getInt(group, attrs, -610);
        return AttrValues.isValid(value) ? value : 0;
    }

    public static int setLayoutMode(AttributeStore store, int group, int attrs, int value) {
        return store.setInt(group, attrs, -610, value);
    }

    public static int getIntAttrPair(DocumentModel document, CharFormat format, CharFormat other) {
        // With other given the value common to both formats is read; Integer.MIN_VALUE, the unset
        // marker, becomes -1.
        int value;
        if (other == null) {
            value = document.getAttr(format, -518);
        } else {
            value = document.getCommonAttr(format, other, -518);
        }

        return value != -2147483648 ? value : -1;
    }

    public static void setIntAttr(SectionRange range, int value) {
        // The setters of this group write through GalleryActions.putAttr on a SectionRange, while
        // the getters read from a CharFormat through DocumentModel.
        GalleryActions.putAttr(range, -518, value);
    }

    // -2147483647 marks an unset color.
    public static Color getColorAttr(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -519);
        // Any other value is passed to ListBuilder.fromArgb, so the alpha byte that setColorAttr
        // writes through getRGB is read back.
        return value == -2147483647 ? null : ListBuilder.fromArgb(value);
    }

    public static void setColorAttr(SectionRange range, Color color) {
        if (color == null) {
            // null is written as the same -2147483647 marker the getter tests, so a null colour
            // comes back as null.
            GalleryActions.putAttr(range, -519, -2147483647);
        } else {
            GalleryActions.putAttr(range, -519, color.getRGB());
        }

    }

    public static int getIntAttrB(DocumentModel document, CharFormat format) {
        // Unset reads as -1.
        int value = document.getAttr(format, -611);
        return value != -2147483648 ? value : -1;
    }

    public static void setIntAttrB(SectionRange range, int value) {
        GalleryActions.putAttr(range, -611, value);
    }

    // Float attributes are stored as thousandths.
    public static float getFloatAttr(DocumentModel document, CharFormat format) {
        float value = (float)document.getAttr(format, -520);
        // The int is compared after widening to float, where Integer.MIN_VALUE is -2.14748365E9F,
        // so an unset value reads as 0; a stored 1234 reads as 1.234.
        return value == -2.14748365E9F ? 0.0F : value / 1000.0F;
    }

    public static void setFloatAttr(SectionRange range, float value) {
        // value * 10000 / 10 equals value * 1000 up to float rounding, and the cast truncates
        // toward zero: 1.2345 is stored as 1234 and -0.0019 as -1.
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -520, (int)scaled);
    }

    public static int getIntAttrC(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -521);
        // Unlike getIntAttrB, an unset value reads as 0.
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrC(SectionRange range, int value) {
        GalleryActions.putAttr(range, -521, value);
    }

    public static int getIntAttrD(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -522);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrD(SectionRange range, int value) {
        GalleryActions.putAttr(range, -522, value);
    }

    public static float getFloatAttrB(DocumentModel document, CharFormat format) {
        float value = (float)document.getAttr(format, -523);
        // Same thousandths rule as getFloatAttr for key -523, 0 when unset.
        return value == -2.14748365E9F ? 0.0F : value / 1000.0F;
    }

    public static void setFloatAttrB(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -523, (int)scaled);
    }

    public static int[] getIntArrayAttr(DocumentModel document, CharFormat format) {
        int handle = document.getAttr(format, 177);
        // A negative handle, including the -2147483647 the setter writes for null or empty arrays,
        // gives a new empty array, so that case never yields null.
        return handle < 0 ? new int[0] : (int[])document.getSharedObject(536870967, handle);
    }

    public static void setIntArrayAttr(DocumentModel document, SectionRange range, int[] values) {
        // null and empty arrays both store -2147483647; other arrays are registered in the
        // document's shared pool under tag 536870967, the tag used with int[] values throughout,
        // and the returned handle is stored.
        if (values == null) {
            GalleryActions.putAttr(range, 177, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 177, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870967);
            GalleryActions.putAttr(range, 177, handle);
        }

    }

    public static float[] getFloatArrayAttr(DocumentModel document, CharFormat format) {
        // Same pattern for float arrays at key 176 with tag 536870968.
        int handle = document.getAttr(format, 176);
        return handle < 0 ? new float[0] : (float[])document.getSharedObject(536870968, handle);
    }

    public static void setFloatArrayAttr(DocumentModel document, SectionRange range, float[] values) {
        // null or empty stores -2147483647; otherwise the array is registered in the shared pool
        // and its handle written.
        if (values == null) {
            GalleryActions.putAttr(range, 176, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 176, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870968);
            GalleryActions.putAttr(range, 176, handle);
        }

    }

    public static float[] getFloatArrayAttrB(DocumentModel document, CharFormat format) {
        // Same as getFloatArrayAttr for key 175.
        int handle = document.getAttr(format, 175);
        return handle < 0 ? new float[0] : (float[])document.getSharedObject(536870968, handle);
    }

    public static void setFloatArrayAttrB(DocumentModel document, SectionRange range, float[] values) {
        if (values == null) {
            GalleryActions.putAttr(range, 175, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 175, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870968);
            GalleryActions.putAttr(range, 175, handle);
        }

    }

    public static float[] getFloatArrayAttrC(DocumentModel document, CharFormat format) {
        // Same as getFloatArrayAttr for key 174.
        int handle = document.getAttr(format, 174);
        return handle < 0 ? new float[0] : (float[])document.getSharedObject(536870968, handle);
    }

    public static void setFloatArrayAttrC(DocumentModel document, SectionRange range, float[] values) {
        if (values == null) {
            GalleryActions.putAttr(range, 174, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 174, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870968);
            GalleryActions.putAttr(range, 174, handle);
        }

    }

    public static MultiStopPaint fromTextureData(GradientData data, Rectangle bounds) {
        // Builds a MultiStopPaint from GradientData: positions given in per cent are divided by
        // 100 (25 gives 0.25), colour stops are copied into an int array that is empty when none
        // exist, and when transparencies exist each colour gets the one at its index, a missing
        // entry counting as 0. An IllegalArgumentException from the constructor yields null.
        int offset = (int)data.stopOffset;
        byte gradientType = data.gradientType;
        int positionCount = data.positions.length;
        float[] positions = new float[positionCount];

        for(int i = 0; i < positionCount; ++i) {
            positions[i] = data.positions[i] / 100.0F;
        }

        int stopCount = 0;
        if (data.colorStops != null) {
            stopCount = data.colorStops.length;
        }

        int[] stops = new int[stopCount];

        for(int i = 0; i < stopCount; ++i) {
            stops[i] = data.colorStops[i];
        }

        int colorCount = 0;
        if (data.colors != null) {
            colorCount = data.colors.length;
        }

        Color[] colors = new Color[colorCount];
        if (data.transparencies != null && data.transparencies.length > 0) {
            for(int i = 0; i < colorCount; ++i) {
                int transparency = data.transparencies.length <= i ? 0 : data.transparencies[i];
                Color color = ColorUtil.withTransparency(data.colors[i], transparency);
                colors[i] = color;
            }
        } else {
            // Without transparencies the data's own colour array is passed on, and a null array
            // stays null.
            colors = data.colors;
        }

        try {
            MultiStopPaint paint = new MultiStopPaint(gradientType, bounds, positions, colors, stops, false, false, offset, data.stopCount);
            return paint;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

   

    
    public static Paint fromImageData(PictureData data, Rectangle bounds) {
        // Preset indices 0..31 load resource 1170 plus the index; others load data.path directly,
        // without the cache, flattening or image effects. Fit mode 3 stretches the image over the
        // area with no insets, and every other mode tiles it.
        BufferedImage image;
        if (data.presetIndex >= 0 && data.presetIndex < 32) {
            image = loadImageResource(1170 + data.presetIndex);
        } else {
            image = ImageUtil.loadImage(data.path, false, null, false);
        }

        if (image != null && image.getWidth(null) > 0 && image.getHeight(null) > 0) {
            if (data.transparency != 0) {
                image = ImageUtil.applyTransparency(image, (float)(100 - data.transparency) / 100.0F);
            }

            BufferedImage source = image;
            Rectangle area = null;
            if (bounds != null) {
                area = bounds.getBounds();
            }

            if (area == null) {
                area = new Rectangle(0, 0, image.getWidth(null), image.getHeight(null));
            }

            if (data.fitMode == 3) {
                return createInsetImagePaint(source, area, 0, 0, 0, 0);
            } else {
                int x = (int)(data.offsetX * Units.scale + 0.5F);
                int y = (int)(data.offsetY * Units.scale + 0.5F);
                float scaleX = data.scaleX;
                float scaleY = data.scaleY;
                return createTiledImagePaint(source, area, x, y, scaleX, scaleY, data.repeatMode, data.flipMode);
            }
        } else {
            return null;
        }
    }

    
    public static Paint fromPaintData(PatternData data) {
        // The foreground and background go to PatternPaints as given, with patternFlag false.
        Paint paint = PatternPaints.createPattern(data.patternType, data.foreground, data.background, false);
        return paint;
    }

    
    public static int getIntAttrE(DocumentModel document, CharFormat format) {
        // Unset reads as -1.
        int value = document.getAttr(format, -554);
        return value != -2147483648 ? value : -1;
    }

    public static void setIntAttrE(SectionRange range, int value) {
        GalleryActions.putAttr(range, -554, value);
    }

    public static ImageRef getImageHandleAttr(DocumentModel document, CharFormat format) {
        // A negative handle means no image; otherwise the ImageRef is fetched from the shared pool
        // under its tag.
        int handle = document.getAttr(format, 185);
        ImageRef ref = handle < 0 ? null : (ImageRef)document.getSharedObject(536870979, handle);
        return ref;
    }

    public static String getImagePathAttr(DocumentModel document, CharFormat format) {
        // Prefers the ImageRef at key 185 and falls back to the string at key 178;
        // setImagePathAttr writes only 185.
        ImageRef ref = getImageHandleAttr(document, format);
        String path;
        if (ref == null) {
            int handle = document.getAttr(format, 178);
            path = handle < 0 ? null : (String)document.getSharedObject(536870966, handle);
            return path;
        } else {
            path = ref.getPath();
            return path;
        }
    }

    public static void setImagePathAttr(DocumentModel document, SectionRange range, String path) {
        int handle;
        // A null or empty path stores Integer.MIN_VALUE, which getImageHandleAttr treats as no
        // image because it is negative.
        if (path != null && path.length() != 0) {
            handle = document.getSharedPool().register(new ImageRef(path), 536870979);
        } else {
            handle = -2147483648;
        }

        GalleryActions.putAttr(range, 185, handle);
    }

    public static float getFloatAttrC(DocumentModel document, CharFormat format) {
        // Thousandths at -546, 0 when unset.
        float value = (float)document.getAttr(format, -546);
        return value == -2.14748365E9F ? 0.0F : value / 1000.0F;
    }

    public static void setFloatAttrC(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -546, (int)scaled);
    }

    public static float getFloatAttrD(DocumentModel document, CharFormat format) {
        float value = (float)document.getAttr(format, -547);
        return value == -2.14748365E9F ? 0.0F : value / 1000.0F;
    }

    public static void setFloatAttrD(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -547, (int)scaled);
    }

    public static float getFloatAttrE(DocumentModel document, CharFormat format) {
        // This key and -549 read as 1.0 when unset, unlike the 0 of the other float getters.
        float value = (float)document.getAttr(format, -548);
        return value == -2.14748365E9F ? 1.0F : value / 1000.0F;
    }

    public static void setFloatAttrE(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -548, (int)scaled);
    }

    public static float getFloatAttrF(DocumentModel document, CharFormat format) {
        float value = (float)document.getAttr(format, -549);
        return value == -2.14748365E9F ? 1.0F : value / 1000.0F;
    }

    public static void setFloatAttrF(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -549, (int)scaled);
    }

    public static int getIntAttrF(DocumentModel document, CharFormat format) {
        // Unset reads as 0 for this key and -551.
        int value = document.getAttr(format, -550);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrF(SectionRange range, int value) {
        GalleryActions.putAttr(range, -550, value);
    }

    public static int getIntAttrG(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -551);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrG(SectionRange range, int value) {
        GalleryActions.putAttr(range, -551, value);
    }

    public static void setIntAttrH(SectionRange range, int value) {
        GalleryActions.putAttr(range, -552, value);
    }

    public static int getIntAttrH(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -552);
        // Any value below 1, the unset marker included, reads as 3.
        value = value < 1 ? 3 : value;
        return value;
    }

    public static void setIntAttrI(SectionRange range, int value) {
        GalleryActions.putAttr(range, -553, value);
    }

    public static int getIntAttrI(DocumentModel document, CharFormat format) {
        // Unset reads as 0.
        int value = document.getAttr(format, -553);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrJ(SectionRange range, int value) {
        GalleryActions.putAttr(range, -559, value);
    }

    public static int getIntAttrJ(DocumentModel document, CharFormat format) {
        // Keys -559, -558 and -556 read as -1 when unset.
        int value = document.getAttr(format, -559);
        return value != -2147483648 ? value : -1;
    }

    public static int getIntAttrK(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -558);
        return value != -2147483648 ? value : -1;
    }

    public static void setIntAttrK(SectionRange range, int value) {
        GalleryActions.putAttr(range, -558, value);
    }

    public static void setColorAttrB(SectionRange range, Color color) {
        if (color == null) {
            GalleryActions.putAttr(range, -557, -2147483647);
        } else {
            GalleryActions.putAttr(range, -557, color.getRGB());
        }

    }

    public static Color getColorAttrB(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -557);
        // Same null marker and decoding as getColorAttr, for key -557.
        return value == -2147483647 ? null : ListBuilder.fromArgb(value);
    }

    public static int getIntAttrL(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -556);
        return value != -2147483648 ? value : -1;
    }

    public static void setIntAttrL(SectionRange range, int value) {
        GalleryActions.putAttr(range, -556, value);
    }

    public static void setColorAttrC(SectionRange range, Color color) {
        if (color == null) {
            GalleryActions.putAttr(range, -555, -2147483647);
        } else {
            GalleryActions.putAttr(range, -555, color.getRGB());
        }

    }

    public static Color getColorAttrC(DocumentModel document, CharFormat format) {
        int value;
        value = document.getAttr(format, -555);
        // Same null marker and decoding as getColorAttr, for key -555.
        return value == -2147483647 ? null : ListBuilder.fromArgb(value);
    }

    public static Color getColorAttrD(DocumentModel document, CharFormat format, CharFormat other) {
        // Reads -524 through the index that other has in the document's attribute context, with
        // getAttrAt rather than getAttr; other must be non-null.
        int index = other.getAttrIndex(document.getAttrContext());
        int value;
        value = document.getAttrAt(index, -524);
        return value == -2147483647 ? null : ListBuilder.fromArgb(value);
    }

    public static void setColorAttrD(SectionRange range, Color color) {
        if (color == null) {
            GalleryActions.putAttr(range, -524, -2147483647);
        } else {
            GalleryActions.putAttr(range, -524, color.getRGB());
        }

    }

    public static float getFloatAttrG(DocumentModel document, CharFormat format, CharFormat other) {
        // Same index lookup as getColorAttrD for key -525, divided by 1000 as read: 1500 gives
        // 1.5.
        int index = other.getAttrIndex(document.getAttrContext());
        index = document.getAttrAt(index, -525);
        float value = index / 1000.0F;
        return value;
    }

    public static void setFloatAttrG(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -525, (int)scaled);
    }

    public static int getIntAttrM(DocumentModel document, CharFormat format) {
        // Unset reads as 0.
        int value = document.getAttr(format, -526);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrM(SectionRange range, int value) {
        GalleryActions.putAttr(range, -526, value);
    }

    public static Color getColorAttrE(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -527);
        return value == -2147483647 ? null : ListBuilder.fromArgb(value);
    }

    public static void setColorAttrE(SectionRange range, Color color) {
        if (color == null) {
            GalleryActions.putAttr(range, -527, -2147483647);
        } else {
            GalleryActions.putAttr(range, -527, color.getRGB());
        }

    }

    public static int getIntAttrN(DocumentModel document, CharFormat format) {
        // Unset reads as -1.
        int value = document.getAttr(format, -612);
        return value != -2147483648 ? value : -1;
    }

    public static void setIntAttrN(SectionRange range, int value) {
        GalleryActions.putAttr(range, -612, value);
    }

    public static float getFloatAttrH(DocumentModel document, CharFormat format) {
        // Thousandths at -528, 0 when unset.
        float value = (float)document.getAttr(format, -528);
        return value == -2.14748365E9F ? 0.0F : value / 1000.0F;
    }

    public static void setFloatAttrH(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -528, (int)scaled);
    }

    public static int getIntAttrO(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -561);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrO(SectionRange range, int value) {
        GalleryActions.putAttr(range, -561, value);
    }

    public static int getIntAttrP(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -562);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrP(SectionRange range, int value) {
        GalleryActions.putAttr(range, -562, value);
    }

    public static float getFloatAttrI(DocumentModel document, CharFormat format) {
        // Thousandths at -563, 0 when unset.
        float value = (float)document.getAttr(format, -563);
        return value == -2.14748365E9F ? 0.0F : value / 1000.0F;
    }

    public static void setFloatAttrI(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -563, (int)scaled);
    }

    public static int[] getIntArrayAttrB(DocumentModel document, CharFormat format) {
        // Same as getIntArrayAttr for key 182.
        int handle = document.getAttr(format, 182);
        return handle < 0 ? new int[0] : (int[])document.getSharedObject(536870967, handle);
    }

    public static void setIntArrayAttrB(DocumentModel document, SectionRange range, int[] values) {
        if (values == null) {
            GalleryActions.putAttr(range, 182, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 182, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870967);
            GalleryActions.putAttr(range, 182, handle);
        }

    }

    public static float[] getFloatArrayAttrD(DocumentModel document, CharFormat format) {
        // Same as getFloatArrayAttr for key 181; the next two pairs use keys 180 and 179.
        int handle = document.getAttr(format, 181);
        return handle < 0 ? new float[0] : (float[])document.getSharedObject(536870968, handle);
    }

    public static void setFloatArrayAttrD(DocumentModel document, SectionRange range, float[] values) {
        if (values == null) {
            GalleryActions.putAttr(range, 181, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 181, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870968);
            GalleryActions.putAttr(range, 181, handle);
        }

    }

    public static float[] getFloatArrayAttrE(DocumentModel document, CharFormat format) {
        int handle = document.getAttr(format, 180);
        return handle < 0 ? new float[0] : (float[])document.getSharedObject(536870968, handle);
    }

    public static void setFloatArrayAttrE(DocumentModel document, SectionRange range, float[] values) {
        if (values == null) {
            GalleryActions.putAttr(range, 180, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 180, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870968);
            GalleryActions.putAttr(range, 180, handle);
        }

    }

    public static float[] getFloatArrayAttrF(DocumentModel document, CharFormat format) {
        int handle = document.getAttr(format, 179);
        return handle < 0 ? new float[0] : (float[])document.getSharedObject(536870968, handle);
    }

    public static void setFloatArrayAttrF(DocumentModel document, SectionRange range, float[] values) {
        if (values == null) {
            GalleryActions.putAttr(range, 179, -2147483647);
        } else if (values.length == 0) {
            GalleryActions.putAttr(range, 179, -2147483647);
        } else {
            int handle = document.getSharedPool().register(values, 536870968);
            GalleryActions.putAttr(range, 179, handle);
        }

    }

    public static float getFloatAttrJ(DocumentModel document, CharFormat format) {
        float value = (float)document.getAttr(format, -577);
        // Unset reads as -1.0 here, unlike the other float getters.
        return value == -2.14748365E9F ? -1.0F : value / 1000.0F;
    }

    public static void setFloatAttrJ(SectionRange range, float value) {
        float scaled = value * 10000.0F;
        scaled /= 10.0F;
        GalleryActions.putAttr(range, -577, (int)scaled);
    }

    public static void setIntAttrQ(SectionRange range, int value) {
        GalleryActions.putAttr(range, -576, value);
    }

    public static int getIntAttrQ(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -576);
        return value != -2147483648 ? value : 0;
    }

    public static void setIntAttrR(SectionRange range, int value) {
        GalleryActions.putAttr(range, -575, value);
    }

    public static int getIntAttrR(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -575);
        // Values of 0 or less, the unset marker included, read as 0.
        value = value > 0 ? value : 0;
        return value;
    }

    public static void setIntAttrS(SectionRange range, int value) {
        GalleryActions.putAttr(range, -574, value);
    }

    public static int getIntAttrS(DocumentModel document, CharFormat format) {
        int value = document.getAttr(format, -574);
        // Unset reads as 2.
        value = value != -2147483648 ? value : 2;
        return value;
    }

    public static void setIntAttrT(SectionRange range, int value) {
        GalleryActions.putAttr(range, -573, value);
    }

    public static int getIntAttrT(DocumentModel document, CharFormat format) {
        // Unset reads as 0.
        int value = document.getAttr(format, -573);
        value = value != -2147483648 ? value : 0;
        return value;
    }

    // ---- the fills of diagram shapes, under the names the diagram layout uses ----

    public static int setFillColor(AttributeStore store, int group, int attrs, Color color) {
        // Same as setSolidColor, so null switches the fill off rather than clearing the colour.
        return setSolidColor(store, group, attrs, color);
    }

    /** The transparency of the fill in per cent. */
    public static int setTransparency(AttributeStore store, int group, int attrs, int transparency) {
        // Writes only -232; type and colour stay as they are.
        return setAlpha(store, group, attrs, transparency);
    }

    /** The brightness shift of a one-colour gradient (its angle key). */
    public static int setGradientAngle(AttributeStore store, int group, int attrs, int angle) {
        // Writes only -207, which the gradient builders read for mode-0 gradients alone.
        return store.setInt(group, attrs, -207, angle);
    }

    /** The gradient's style (how the colours run). */
    public static int setGradientInfluence(AttributeStore store, int group, int attrs, int style) {
        // Writes -222, the key getEndAlphaScale reads and buildGradientData switches on.
        return store.setInt(group, attrs, -222, style);
    }

    /** The gradient's variant (where the colours meet). */
    public static int setGradientFocus(AttributeStore store, int group, int attrs, int variant) {
        // Writes -221, read by getRotation; createGradientPaint returns null unless it lies in
        // 0..3.
        return store.setInt(group, attrs, -221, variant);
    }

    /** The gradient's start colour, from {red, green, blue}. */
    public static int setGradientRgb(AttributeStore store, int group, int attrs, int[] rgb) {
        // rgb must hold at least three components in 0..255, or the Color constructor throws;
        // alpha is always 255, and with a scheme an index in 0..11 at -226 still wins in
        // getPrimaryColor.
        return store.setInt(group, attrs, -208, new Color(rgb[0], rgb[1], rgb[2]).getRGB());
    }

    /** A gradient of colours at positions (mode 2: colour array; other modes: its first and last colours). */
    public static int setGradient(AttributeStore store, int group, int attrs, int mode, Color[] colors, float[] positions,
            int transparency, int endTransparency, int style, int variant) {
        // Example: mode 1 with three colours writes a two-colour gradient of the first and third,
        // dropping the middle one; mode 2, a null array or a single colour goes to
        // writeTextureColors with preset -1.
        if (mode == 2 || colors == null || colors.length < 2) {
            return writeTextureColors(store, group, attrs, -1, colors, positions, transparency, endTransparency, style, variant);
        }
        return writeGradientTwoColor(store, group, attrs, -1, colors[0], -1, colors[colors.length - 1], transparency,
                endTransparency, style, variant);
    }

    /** A picture fill from an image file; an image type of -1 keeps the one set. */
    public static int setPictureFill(AttributeStore store, int group, int attrs, String path, int imageType, int fitMode) {
        int batch = store.beginBatch(6);
        store.putInt(batch, -233, 1);
        store.putInt(batch, -231, 1);
        // Clearing 169 makes getImagePath return the string written at 118; the batch leaves -480,
        // -232 and -104 as they were.
        store.putObject(batch, 169, null, 536870979);
        store.putObject(batch, 118, path, 536870966);
        if (imageType >= 0) {
            store.putInt(batch, -220, imageType);
        }
        int result = store.commitBatch(batch, group, attrs);
        // A fit mode of 0 or less leaves -214 as it was.
        return fitMode > 0 ? setFitMode(store, group, result, fitMode) : result;
    }

    /** Marks the fill set as the mask fill of a node (1) or not (0). */
    public static int setFillMask(AttributeStore store, int group, int attrs, int mask) {
        // Writes -213, the key isFilled reads and the writers store their filled flag under.
        return store.setInt(group, attrs, -213, mask);
    }

    /** The path of the picture a fill shows, or null. */
    public static String getPictureFill(AttributeStore store, int group, int attrs) {
        // Reads the ImageRef at 169 first, then the string at 118; built-in textures can give
        // null.
        return getImagePath(store, group, attrs);
    }

    /** The paint of an enabled fill, or null when the fill is switched off. */
    public static Paint getFill(AttributeStore store, int group, int attrs) {
        // Also null for a transparent fill, since getPaint returns null then.
        return isEnabled(store, group, attrs) ? getPaint(store, group, attrs) : null;
    }

    /** A description of a fill: none, a solid colour (#rrggbb), a gradient or a picture (its path). */
    public static String resolveFillPaint(AttributeStore store, int group, int attrs) {
        // Checked in order: disabled gives none, a type-1 fill with a path gives picture and the
        // path, a Color gives its hex code, and any other non-null paint, pattern and tiled
        // pictures included, gives gradient.
        if (!isEnabled(store, group, attrs)) {
            return "none";
        }
        String picture = getPaintType(store, group, attrs) == 1 ? getImagePath(store, group, attrs) : null;
        if (picture != null) {
            return "picture " + picture;
        }
        Paint p = getPaint(store, group, attrs);
        if (p instanceof Color) {
            // Masking drops alpha and %06x pads to six digits: Color(255, 128, 0) gives #ff8000
            // and Color(0, 0, 10) gives #00000a.
            return String.format("#%06x", ((Color) p).getRGB() & 0xffffff);
        }
        // A transparent fill reaches this point with a null paint and reads as none.
        return p == null ? "none" : "gradient";
    }

    public static String getFillString(AttributeStore store, int group, int attrs) {
        // Returns the same string as resolveFillPaint.
        return resolveFillPaint(store, group, attrs);
    }
}
