/*
 * Keeps ten theme colors (two dark, two light, six accents) in shared static fields and builds
 * color arrays from them: solid fills, accent cycles, HSB gradients, shade and alpha ramps, and
 * three-color bevels. Palettes are cached per document context under its identity hash.
 * cachePalette stores a copy of a color-scheme palette, and applyDocumentTheme later copies the
 * active document's palette, or the default stored at class load, into the fields. applyPalette
 * instead overwrites the fields with one of two built-in sets. The getters return whatever the
 * last apply call left, so a theme must be applied before the colors are read.
 */
package app.glyph;

import app.drop.util.ColorMixer;
import app.format.theme.ColorScheme;

import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.ServiceLocator;

import java.awt.Color;
import java.util.HashMap;

public final class ThemeColors {
    
	/**
	 * These start equal to the theme 0 set in applyPalette. Every caller shares them, and each
	 * apply call replaces them.
	 */
	private static Color dark1 = Color.black;
    private static Color dark2 = new Color(31, 73, 125);
    private static Color light1 = Color.white;
    private static Color light2 = new Color(238, 236, 225);
    private static Color accent1 = new Color(79, 129, 189);
    private static Color accent2 = new Color(192, 80, 77);
    private static Color accent3 = new Color(155, 187, 89);
    private static Color accent4 = new Color(128, 100, 162);
    private static Color accent5 = new Color(75, 172, 198);
    private static Color accent6 = new Color(247, 150, 70);
    /**
     * Maps an Integer key (0 for the default, otherwise a document's identity hash) to a 12-slot
     * palette array in the layout filled below.
     */
    private static HashMap paletteCache = new HashMap();
    private static final int DEFAULT_THEME_ID = 0;

    static {
        // Slot layout: 0 light1, 1 dark1, 2 light2, 3 dark2, 4 and 5 accent1 and accent2, 8 to 11
        // accent3 to accent6. Slots 6 and 7 stay null and are never read back.
        Color[] palette = new Color[12];
        palette[0] = light1;
        palette[1] = dark1;
        palette[2] = light2;
        palette[3] = dark2;
        palette[4] = accent1;
        palette[5] = accent2;
        palette[8] = accent3;
        palette[9] = accent4;
        palette[10] = accent5;
        palette[11] = accent6;
        paletteCache.put(DEFAULT_THEME_ID, palette);
    }

    private ThemeColors() {
    }

    /**
     * Only ids 0 and 1 change anything; any other id leaves the current colors as they are. The
     * cache is not touched.
     */
    public static void applyPalette(int themeId) {
        if (themeId == 0) {
            dark1 = Color.black;
            dark2 = new Color(31, 73, 125);
            light1 = Color.white;
            light2 = new Color(238, 236, 225);
            accent1 = new Color(79, 129, 189);
            accent2 = new Color(192, 80, 77);
            accent3 = new Color(155, 187, 89);
            accent4 = new Color(128, 100, 162);
            accent5 = new Color(75, 172, 198);
            accent6 = new Color(247, 150, 70);
        } else if (themeId == 1) {
            dark1 = Color.black;
            light1 = Color.white;
            dark2 = new Color(177, 63, 154);
            light2 = new Color(244, 231, 237);
            accent1 = new Color(184, 61, 104);
            accent2 = new Color(172, 102, 187);
            accent3 = new Color(222, 108, 54);
            accent4 = new Color(249, 182, 57);
            accent5 = new Color(207, 109, 164);
            accent6 = new Color(12, 12, 12);
        }
    }

    /**
     * Returns without change when the window, its registry or the active document is missing.
     */
    public static void applyDocumentTheme(AppWindow window) {
        if (window == null || window.getDoorRegistry() == null) {
            return;
        }
        DocumentContext directory = window.getDoorRegistry().getActiveDocument();
        if (directory == null) {
            return;
        }
        // Uses the same identity-hash key that cachePalette stores under. A document that was
        // never cached falls back to the default built at class load, which applyPalette never
        // alters.
        Color[] palette = (Color[]) paletteCache.get(System.identityHashCode(directory));
        if (palette == null) {
            palette = (Color[]) paletteCache.get(DEFAULT_THEME_ID);
        }
        // Reads the slot layout of the static block. A cached scheme palette shorter than 12
        // entries makes these reads throw ArrayIndexOutOfBoundsException.
        light1 = palette[0];
        dark1 = palette[1];
        light2 = palette[2];
        dark2 = palette[3];
        accent1 = palette[4];
        accent2 = palette[5];
        accent3 = palette[8];
        accent4 = palette[9];
        accent5 = palette[10];
        accent6 = palette[11];
    }

    public static void cachePalette(DocumentContext source) {
        if (source == null || source.getApp() == null) {
            return;
        }
        ServiceLocator locator = source.getApp().getDispatcher();
        if (locator == null) {
            return;
        }
        // The lookup result is cast to ColorScheme, so any other type there throws
        // ClassCastException.
        ColorScheme scheme = (ColorScheme) locator.getService(14, locator);
        if (scheme == null) {
            return;
        }
        Color[] palette = scheme.getThemeColors();
        if (palette != null) {
            // The clone means later writes to the scheme's array do not reach the cached palette.
            // Color objects themselves are immutable.
            Color[] copy = palette.clone();
            paletteCache.put(System.identityHashCode(source), copy);
        }
    }

    /**
     * 1 gives dark1, 2 gives dark2, and any other value gives null. getLightColor follows the same
     * mapping.
     */
    public static Color getDarkColor(int theme) {
        return theme == 1 ? dark1 : theme == 2 ? dark2 : null;
    }

    public static Color getLightColor(int theme) {
        return theme == 1 ? light1 : theme == 2 ? light2 : null;
    }

    /**
     * 1 to 6 select accent1 to accent6; any other value returns null.
     */
    public static Color getAccentColor(int theme) {
        return theme == 1 ? accent1 : theme == 2 ? accent2 : theme == 3 ? accent3 : theme == 4 ? accent4 : theme == 5 ? accent5 : theme == 6 ? accent6 : null;
    }

    public static Color[] fillColors(Color color, int count) {
        if (count <= 0) {
            return new Color[0];
        }
        Color[] result = new Color[count];
        for (int i = 0; i < count; ++i) {
            result[i] = color;
        }
        return result;
    }

    public static Color[] getAccentSequence(int length) {
        if (length <= 0) {
            return new Color[0];
        }
        Color[] result = new Color[length];
        for (int i = 0; i < length; ++i) {
            // i % 5 + 2 cycles through 2 to 6, so accent1 is never used. For length 7 the sequence
            // is accents 2, 3, 4, 5, 6, 2, 3.
            int theme = i % 5 + 2;
            result[i] = getAccentColor(theme);
        }
        return result;
    }

    /**
     * The ends are the given colors, alpha included; the inner colors are linear steps in hue,
     * saturation and brightness and come out opaque. Hue does not wrap. Example: black to white
     * with count 3 gives a middle brightness of 0.5, which is gray 128.
     */
    public static Color[] createGradient(Color start, Color end, int count) {
        if (count <= 0 || start == null || end == null) {
            return new Color[0];
        }
        if (count == 1) {
            return new Color[]{start};
        }
        Color[] result = new Color[count];
        result[0] = start;
        result[count - 1] = end;
        int startR = start.getRed();
        int startG = start.getGreen();
        int startB = start.getBlue();
        int endR = end.getRed();
        int endG = end.getGreen();
        int endB = end.getBlue();
        float[] startHsb = Color.RGBtoHSB(startR, startG, startB, null);
        float startH = startHsb[0];
        float startS = startHsb[1];
        float startV = startHsb[2];
        float[] endHsb = Color.RGBtoHSB(endR, endG, endB, null);
        float endH = endHsb[0];
        float endS = endHsb[1];
        float endV = endHsb[2];
        // count is at least 2 here, so the divisor is never zero.
        float stepH = (endH - startH) / (count - 1);
        float stepS = (endS - startS) / (count - 1);
        float stepV = (endV - startV) / (count - 1);
        for (int i = 1; i < count - 1; ++i) {
            float h = startH + stepH * i;
            float s = startS + stepS * i;
            float v = startV + stepV * i;
            result[i] = new Color(Color.HSBtoRGB(h, s, v));
        }
        return result;
    }

    /**
     * The ramp runs from the base darkened by 10% to a light target of 0.58 * channel + 107.1,
     * which is a 42% blend toward 255. Example for a channel of 100: first 90, light 165, and
     * count 3 gives 90, 127, 165. A count of 1 returns only the darkened color.
     */
    private static Color[] createShades(Color base, int count) {
        if (base == null || count <= 0) {
            return new Color[0];
        }
        Color first = darken(base, 0.1f);
        if (count <= 1) {
            return new Color[]{first};
        }
        int baseR = base.getRed();
        int baseG = base.getGreen();
        int baseB = base.getBlue();
        int lightR = (int) (baseR * 0.58f + 107.100006f);
        int lightG = (int) (baseG * 0.58f + 107.100006f);
        int lightB = (int) (baseB * 0.58f + 107.100006f);
        int firstR = first.getRed();
        int firstG = first.getGreen();
        int firstB = first.getBlue();
        Color[] result = new Color[count];
        int last = count - 1;
        for (int i = 0; i < count; ++i) {
            float t = i * 1.0f / last;
            float inv = 1f - t;
            int r = (int) (inv * firstR + t * lightR);
            int g = (int) (inv * firstG + t * lightG);
            int b = (int) (inv * firstB + t * lightB);
            result[i] = new Color(r, g, b);
        }
        return result;
    }

    /**
     * Alpha falls linearly from 229 toward 127 across the array, via getAlphaStep.
     */
    private static Color[] createAlphaRamp(Color base, int count) {
        if (count <= 0 || base == null) {
            return new Color[0];
        }
        Color[] result = new Color[count];
        for (int i = 0; i < count; ++i) {
            int alpha = getAlphaStep(i, count);
            result[i] = withAlpha(base, alpha);
        }
        return result;
    }

    /**
     * Ramps from the base darkened by 27% up to a 40% blend toward white (0.6 * channel + 102).
     * The first half is computed and the rest copied back.
     */
    private static Color[] createMirroredShades(Color base, int count) {
        if (count <= 0 || base == null) {
            return new Color[0];
        }
        int r = base.getRed();
        int g = base.getGreen();
        int b = base.getBlue();
        int lightR = (int) (r * 0.6f + 101.99999f);
        int lightG = (int) (g * 0.6f + 101.99999f);
        int lightB = (int) (b * 0.6f + 101.99999f);
        Color darkVariant = darken(base, 0.27f);
        int dr = darkVariant.getRed();
        int dg = darkVariant.getGreen();
        int db = darkVariant.getBlue();
        Color[] colors = new Color[count];
        if (count == 1) {
            colors[0] = darkVariant;
            return colors;
        }
        int last = count - 1;
        int middle = count / 2;
        for (int i = 0; i < count; ++i) {
            // Index i above count / 2 copies index count - i. For count 5 that gives slots 0, 1,
            // 2, 2, 1.
            if (i > count / 2) {
                colors[i] = colors[count - i];
                continue;
            }
            // middle is at least 1 because count is at least 2, so index middle reaches the light
            // target exactly.
            float t = i * 1.0f / middle;
            float inv = 1f - t;
            int resultR = (int) (inv * dr + t * lightR);
            int resultG = (int) (inv * dg + t * lightG);
            int resultB = (int) (inv * db + t * lightB);
            colors[i] = new Color(resultR, resultG, resultB);
        }
        return colors;
    }

    /**
     * Variant 0 gives createShades, 1 gives createMirroredShades and 2 gives createAlphaRamp. Any
     * other variant gives an empty array.
     */
    public static Color[] createShadeSet(Color color, int length, int variant) {
        if (length <= 0 || color == null) {
            return new Color[0];
        }
        if (variant == 0) {
            return createShades(color, length);
        }
        if (variant == 1) {
            return createMirroredShades(color, length);
        }
        if (variant == 2) {
            return createAlphaRamp(color, length);
        }
        return new Color[0];
    }

    public static Color[] createBevelColors(Color color, boolean wall) {
        return createBevelColorsAdjusted(color, wall, true);
    }

    /**
     * A wall uses bevel style 1 and anything else style 2. With adjust set, each of the three
     * colors is brightened by scaling its HSB brightness.
     */
    public static Color[] createBevelColorsAdjusted(Color color, boolean wall, boolean adjust) {
        if (color == null) {
            return new Color[0];
        }
        int style = wall ? 1 : 2;
        Color[] bevel = createBevelTriple(color, style);
        if (!adjust) {
            return bevel;
        }
        float[] amounts;
        if (wall) {
            amounts = new float[]{0.1f, 0.2f, 0.1f};
            bevel[0] = brighten(bevel[0], amounts[0]);
            bevel[1] = brighten(bevel[1], amounts[1]);
            bevel[2] = brighten(bevel[2], amounts[2]);
            return bevel;
        }
        amounts = new float[]{0.4f, 0.5f, 0.4f};
        // Color.equals compares the packed ARGB value, so only fully opaque pure white gets the
        // smaller boosts.
        if (Color.white.equals(color)) {
            amounts[0] = 0.2f;
            amounts[1] = 0.3f;
            amounts[2] = 0.2f;
        }
        bevel[0] = brighten(bevel[0], amounts[0]);
        bevel[1] = brighten(bevel[1], amounts[1]);
        bevel[2] = brighten(bevel[2], amounts[2]);
        return bevel;
    }

    /**
     * Slot 0 and slot 2 are ColorMixer results. Slot 1 blends them with blendFactor on slot 0, so
     * a wall's middle is 90% slot 2 and the other style's is 40% slot 2.
     */
    private static Color[] createBevelTriple(Color baseColor, int mode) {
        float blendFactor;
        int targetRgb;
        int mixRgb;
        if (baseColor == null) {
            return new Color[0];
        }
        boolean wall = mode == 1;
        blendFactor = wall ? 0.1f : 0.6f;
        // For a wall both mix targets are opaque white; otherwise both are 0.
        mixRgb = wall ? Color.white.getRGB() : 0;
        targetRgb = wall ? Color.white.getRGB() : 0;
        Color leftOrTopTint = new Color(ColorMixer.mix(baseColor.getRGB(), wall ? 80 : 20, targetRgb));
        Color rightOrBottomTint = new Color(ColorMixer.mix(baseColor.getRGB(), wall ? 30 : 40, mixRgb));
        Color midTint = blendColors(leftOrTopTint, rightOrBottomTint, blendFactor);
        Color[] triple = new Color[3];

        triple[0] = leftOrTopTint;
        triple[2] = rightOrBottomTint;
        triple[1] = midTint;

        return triple;
    }

    /**
     * Weight t goes to a and 1 - t to b; a null side returns the other unchanged. Alpha is ignored
     * and the result is opaque. Example: t 0.1, red 200 and 100 gives 20 + 90 = 110.
     */
    private static Color blendColors(Color a, Color b, float t) {
        if (a == null) return b;
        if (b == null) return a;

        int rgbA = a.getRGB();
        int rgbB = b.getRGB();

        int ra = (rgbA & 0x00FF0000) >>> 16;
        int ga = (rgbA & 0x0000FF00) >>> 8;
        int ba =  rgbA & 0x000000FF;

        int rb = (rgbB & 0x00FF0000) >>> 16;
        int gb = (rgbB & 0x0000FF00) >>> 8;
        int bb =  rgbB & 0x000000FF;

        float weightA = t;
        float weightB = 1f - t;

        // Sums above 255 are clamped before the truncating cast.
        int rc = ( int ) ( ra * weightA + rb * weightB <= 255 ? ra * weightA + rb * weightB : 255);
        int gc = ( int ) ( ga * weightA + gb * weightB <= 255 ? ga * weightA + gb * weightB : 255);
        int bc = ( int ) ( ba * weightA + bb * weightB <= 255 ? ba * weightA + bb * weightB : 255);

        return new Color( ( 255 << 24 ) | ( rc << 16 ) | ( gc << 8 ) | bc );
    }


    /**
     * Scales brightness by 1 + intensity, capped at 1. Example: V 0.5 with intensity 0.2 becomes
     * 0.6. Black stays black because its V is 0. The result is opaque.
     */
    private static Color brighten(Color color, float intensity) {
        if (color == null) {
            return null;
        }
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        float[] hsb = Color.RGBtoHSB(r, g, b, null);
        float h = hsb[0];
        float s = hsb[1];
        float v = hsb[2];
        v += intensity * v;
        if (v > 1.0f) {
            v = 1.0f;
        }
        return new Color(Color.HSBtoRGB(h, s, v));
    }

    public static Color blendWithWhite(Color color, int backgroundAlpha) {
        if (color == null) {
            return null;
        }
        // new Color(int) ignores the high byte, so the result is always opaque.
        return new Color( ColorMixer.mix( color.getRGB(), backgroundAlpha, Color.white.getRGB() ) );
    }

    public static Color lightenColor(Color color) {
        return blendWithWhite(color, 75);
    }

    /**
     * Middle color of the unadjusted non-wall bevel, which is the blend of its two tints.
     */
    public static Color getMidBevelColor(Color color) {
        return createBevelColorsAdjusted(color, false, false)[1];
    }

    /**
     * Scales each channel by 1 - factor and keeps alpha. Example: factor 0.1 on (200, 100, 50)
     * gives (180, 90, 45). A factor above 1 makes channels negative, and the Color constructor
     * then throws IllegalArgumentException.
     */
    public static Color darken(Color color, float factor) {
        if (color == null) {
            return null;
        }
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        int a = color.getAlpha();
        float inv = 1f - factor;
        return new Color((int) (r * inv), (int) (g * inv), (int) (b * inv), a);
    }

    public static Color withAlpha(Color color, int alpha) {
        // An out-of-range alpha returns the same instance unchanged instead of throwing.
        if (color == null || alpha < 0 || alpha > 255) {
            return color;
        }
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        return new Color(r, g, b, alpha);
    }

    /**
     * alphas must be at least as long as colors, or the loop throws. Null entries in colors stay
     * null.
     */
    public static Color[] applyAlphas(Color[] colors, int[] alphas) {
        if (colors == null) {
            return null;
        }
        int len = colors.length;
        Color[] result = new Color[len];
        for (int i = 0; i < len; ++i) {
            result[i] = withAlpha(colors[i], alphas[i]);
        }
        return result;
    }

    public static void swapColors(Color[] colors, int a, int b) {
        if (colors == null) {
            return;
        }
        int len = colors.length;
        // Out-of-range indices are ignored silently and leave the array unchanged.
        if (a < 0 || a >= len || b < 0 || b >= len) {
            return;
        }
        Color tmp = colors[a];
        colors[a] = colors[b];
        colors[b] = tmp;
    }

    /**
     * Runs from 229.5 (90% of 255) down to 127.5 (50%). Example width 5: step -25.5, so x 2 gives
     * 178.5, which truncates to 178.
     */
    public static int getAlphaStep(int x, int width) {
        float start = 229.5f;
        float end = 127.5f;
        return interpolateAlpha(start, end, x, width);
    }

    /**
     * With n of 1 or less it returns start truncated. i is not clamped, so values outside 0 to n -
     * 1 extrapolate beyond the ends.
     */
    public static int interpolateAlpha(float start, float end, int i, int n) {
        if (n <= 1) {
            return (int) start;
        }
        float diff = end - start;
        float stepSize = diff / (n - 1);
        return (int) (start + i * stepSize);
    }

    /**
     * Returns a fixed name that does not depend on the current palette.
     */
    public static String getFontName() {
        return "Calibri";
    }
}
