/*
 * Turns the per-group style tables in LayoutStyleTable and LayoutIconTable into gallery item
 * lists, and offers lookups by group and index. A style group from 1 to 7 picks one set of
 * parallel arrays (names, icon ids, values, descriptions, previews). Group 0 and any other value
 * pick the default set in every method except buildAllItems, which goes through categoryOf. Each
 * gallery item is a two-element Object[] of {icon, label}. The public Color and Image fields are
 * static, so every caller shares them.
 */
package app.glyph;

import app.resource.jalsalio.tables.LayoutIconTable;
import app.resource.jalsalio.tables.LayoutStyleTable;

import emo.system.ResourceImages;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Shared palette colors plus builders for the style, color and effect lists used by the JalsaLio
 * galleries.
 */
public class ThemePalette {
    /**
     * Palette colors are public, static and not final, so any code may reassign them and every
     * later reader sees the new value.
     */
    public static Color orangeColor = new Color(255, 189, 105);
    public static Color creamColor = new Color(255, 249, 216);
    public static Color goldColor = new Color(255, 216, 108);
    public static Color silverColor = new Color(191, 191, 191);
    public static Color mistColor = new Color(228, 228, 228);
    public static Color ashColor = new Color(194, 194, 194);
    public static Color smokeColor = new Color(242, 242, 242);
    public static Color stoneColor = new Color(217, 217, 217);
    public static Color ivoryColor = new Color(255, 255, 225);
    /**
     * Loaded once, when the class is initialized, through ResourceImages with id 0x9CA.
     */
    public static Image previewImage = ResourceImages.getImage(0x9CA, true);

    /**
     * Picks the name and icon-id arrays for styleGroup and pairs them by position. The item count
     * comes from names, so the icon array must be at least as long or the loop throws. For
     * example, a group with 4 names gives 4 items, each {icon for icons[i], names[i]}.
     */
    public static Object[] buildStyleItems(int styleGroup) {
        String names[];
        int icons[];
        switch (styleGroup) {
        case 0: 
        default:
            names = LayoutStyleTable.defaultGroupNames;
            icons = LayoutIconTable.defaultGroupIcons;
            break;

        case 1:
            names = LayoutStyleTable.group1Names;
            icons = LayoutIconTable.group1Icons;
            break;

        case 2:
            names = LayoutStyleTable.group2Names;
            icons = LayoutIconTable.group2Icons;
            break;

        case 3:
            names = LayoutStyleTable.group3Names;
            icons = LayoutIconTable.group3Icons;
            break;

        case 4:
            names = LayoutStyleTable.group4Names;
            icons = LayoutIconTable.group4Icons;
            break;

        case 5:
            names = LayoutStyleTable.group5Names;
            icons = LayoutIconTable.group5Icons;
            break;

        case 6:
            names = LayoutStyleTable.group6Names;
            icons = LayoutIconTable.group6Icons;
            break;

        case 7:
            names = LayoutStyleTable.group7Names;
            icons = LayoutIconTable.group7Icons;
            break;
        }
        int count = names.length;
        Object items[] = new Object[count];
        // Looked up once per call and placed in any slot where the icon from styledIcon is null.
        ImageIcon fallback = ResourceImages.getIcon(7400);
        for (int i = 0; i < count; i++) {
            ImageIcon raw = ResourceImages.getIcon(icons[i]);
            ImageIcon tinted = styledIcon(raw, styleGroup, i);
            // Slot 0 holds the icon and slot 1 holds the label string.
            items[i] = (new Object[] {
                tinted != null ? ((Object) (tinted)) : ((Object) (fallback)), names[i]
            });
        }

        return items;
    }

    /**
     * Builds exactly 20 items, one for each style index 0 to 19. For each index, categoryOf picks
     * the group and indexOfMatch finds the row of that group's value array that holds
     * styleValues[i]. That row selects the icon id, and the label is styleNames[i]. For example, i
     * = 9 maps to group 3, so the icon comes from group3Icons at the position where styleValues[9]
     * sits in group3Values. styleNames and styleValues need at least 20 entries.
     */
    public static Object[] buildAllItems() {
        Object items[] = new Object[20];
        for (int i = 0; i < 20; i++) {
            // The loop index is passed directly as the style value.
            int group = categoryOf(i);
            int row = indexOfMatch(group, i);
            int icons[];
            switch (group) {
            case 1:
                icons = LayoutIconTable.group1Icons;
                break;

            case 2:
                icons = LayoutIconTable.group2Icons;
                break;

            case 3:
                icons = LayoutIconTable.group3Icons;
                break;

            case 4:
                icons = LayoutIconTable.group4Icons;
                break;

            case 5:
                icons = LayoutIconTable.group5Icons;
                break;

            case 6:
                icons = LayoutIconTable.group6Icons;
                break;

            case 7:
                icons = LayoutIconTable.group7Icons;
                break;

            // Every index from 0 to 19 has a case in categoryOf, so this loop gets a group from 1
            // to 6.
            default:
                icons = LayoutIconTable.defaultGroupIcons;
                break;
            }
            items[i] = (new Object[] {
                ResourceImages.getIcon(icons[row]), LayoutStyleTable.styleNames[i]
            });
        }

        return items;
    }

    /**
     * Maps style values 0 to 19 to a group from 1 to 6 and returns -1 for anything else. For
     * example, 5 gives 4, 9 gives 3, 12 gives 2, 17 gives 6, and 18 gives 5.
     */
    public static int categoryOf(int styleValue) {
        switch (styleValue) {
        default:
            return -1;

        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 6:
        case 7:
        case 10:
        case 15:
        case 16:
            return 1;

        case 5:
            return 4;

        case 8:
        case 18:
        case 19:
            return 5;

        case 9:
            return 3;

        case 11:
        case 12:
        case 13:
        case 14:
            return 2;

        case 17:
            return 6;
        }
    }

    /**
     * Linear search of the group's value array for styleValues[index]. When found, the result
     * equals styleValues[index] itself, so the method works as a membership test that yields
     * either that value or -1. index must be valid for styleValues.
     */
    public static int findMatchingValue(int styleGroup, int index) {
        int icons[];
        switch (styleGroup) {
        case 0: 
        default:
            icons = LayoutStyleTable.defaultGroupValues;
            break;

        case 1:
            icons = LayoutStyleTable.group1Values;
            break;

        case 2:
            icons = LayoutStyleTable.group2Values;
            break;

        case 3:
            icons = LayoutStyleTable.group3Values;
            break;

        case 4:
            icons = LayoutStyleTable.group4Values;
            break;

        case 5:
            icons = LayoutStyleTable.group5Values;
            break;

        case 6:
            icons = LayoutStyleTable.group6Values;
            break;

        case 7:
            icons = LayoutStyleTable.group7Values;
            break;
        }
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] == LayoutStyleTable.styleValues[index]) {
                return icons[i];
            }
        }

        return -1;
    }

    /**
     * Same search as findMatchingValue, but it returns the matching position (the first one, if
     * the value repeats) or -1 when the group lacks the value.
     */
    public static int indexOfMatch(int styleGroup, int index) {
        int icons[];
        switch (styleGroup) {
        case 0: 
        default:
            icons = LayoutStyleTable.defaultGroupValues;
            break;

        case 1:
            icons = LayoutStyleTable.group1Values;
            break;

        case 2:
            icons = LayoutStyleTable.group2Values;
            break;

        case 3:
            icons = LayoutStyleTable.group3Values;
            break;

        case 4:
            icons = LayoutStyleTable.group4Values;
            break;

        case 5:
            icons = LayoutStyleTable.group5Values;
            break;

        case 6:
            icons = LayoutStyleTable.group6Values;
            break;

        case 7:
            icons = LayoutStyleTable.group7Values;
            break;
        }
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] == LayoutStyleTable.styleValues[index]) {
                return i;
            }
        }

        return -1;
    }

    private static ImageIcon styledIcon(ImageIcon source, int styleGroup, int index) {
    	return source;
    }

    /**
     * index is not range-checked, so an out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public static String getStyleName(int styleGroup, int index) {
        String names[];
        switch (styleGroup) {
        case 1:
            names = LayoutStyleTable.group1Names;
            break;

        case 2:
            names = LayoutStyleTable.group2Names;
            break;

        case 3:
            names = LayoutStyleTable.group3Names;
            break;

        case 4:
            names = LayoutStyleTable.group4Names;
            break;

        case 5:
            names = LayoutStyleTable.group5Names;
            break;

        case 6:
            names = LayoutStyleTable.group6Names;
            break;

        case 7:
            names = LayoutStyleTable.group7Names;
            break;

        case 0:
        default:
            names = LayoutStyleTable.defaultGroupNames;
            break;
        }
        return names[index];
    }

    /**
     * Uses the same group selection as getStyleName. index must be valid for the chosen
     * description array.
     */
    public static String getStyleDescription(int styleGroup, int index) {
        switch (styleGroup) {
        case 1:
            return LayoutStyleTable.group1Descriptions[index];

        case 2:
            return LayoutStyleTable.group2Descriptions[index];

        case 3:
            return LayoutStyleTable.group3Descriptions[index];

        case 4:
            return LayoutStyleTable.group4Descriptions[index];

        case 5:
            return LayoutStyleTable.group5Descriptions[index];

        case 6:
            return LayoutStyleTable.group6Descriptions[index];

        case 7:
            return LayoutStyleTable.group7Descriptions[index];

        case 0:
        default:
            return LayoutStyleTable.defaultGroupDescriptions[index];
        }
    }

    /**
     * Reads preview ids, which are separate from the icon arrays used by buildStyleItems. When
     * ResourceImages returns null for the preview, the icon with id 7450 is returned instead.
     */
    public static ImageIcon getStyleIcon(int styleGroup, int index) {
        int id;
        switch (styleGroup) {
        case 1:
            id = LayoutIconTable.group1Previews[index];
            break;

        case 2:
            id = LayoutIconTable.group2Previews[index];
            break;

        case 3:
            id = LayoutIconTable.group3Previews[index];
            break;

        case 4:
            id = LayoutIconTable.group4Previews[index];
            break;

        case 5:
            id = LayoutIconTable.group5Previews[index];
            break;

        case 6:
            id = LayoutIconTable.group6Previews[index];
            break;

        case 7:
            id = LayoutIconTable.group7Previews[index];
            break;

        case 0:
        default:
            id = LayoutIconTable.defaultGroupPreviews[index];
            break;
        }
        ImageIcon icon = ResourceImages.getIcon(id);
        return icon == null ? ResourceImages.getIcon(7450) : icon;
    }

    /**
     * Returns the first position of value in the group's array. Unlike indexOfMatch, a missing
     * value yields 0, so the caller gets the first entry rather than a failure signal.
     */
    public static int indexOfValue(int styleGroup, int value) {
        int values[];
        switch (styleGroup) {
        case 1:
            values = LayoutStyleTable.group1Values;
            break;

        case 2:
            values = LayoutStyleTable.group2Values;
            break;

        case 3:
            values = LayoutStyleTable.group3Values;
            break;

        case 4:
            values = LayoutStyleTable.group4Values;
            break;

        case 5:
            values = LayoutStyleTable.group5Values;
            break;

        case 6:
            values = LayoutStyleTable.group6Values;
            break;

        case 7:
            values = LayoutStyleTable.group7Values;
            break;

        case 0:
        default:
            values = LayoutStyleTable.defaultGroupValues;
            break;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }

        return 0;
    }

    /**
     * An index past the end falls back to values[0]; for example, with 3 values and index 5 the
     * result is values[0]. A negative index still throws.
     */
    public static int valueAt(int styleGroup, int index) {
        int values[];
        switch (styleGroup) {
        case 1:
            values = LayoutStyleTable.group1Values;
            break;

        case 2:
            values = LayoutStyleTable.group2Values;
            break;

        case 3:
            values = LayoutStyleTable.group3Values;
            break;

        case 4:
            values = LayoutStyleTable.group4Values;
            break;

        case 5:
            values = LayoutStyleTable.group5Values;
            break;

        case 6:
            values = LayoutStyleTable.group6Values;
            break;

        case 7:
            values = LayoutStyleTable.group7Values;
            break;

        case 0:
        default:
            values = LayoutStyleTable.defaultGroupValues;
            break;
        }
        return values.length > index ? values[index] : values[0];
    }

    /**
     * A fresh PaletteIconSet supplies the icons on each call. The item count follows the icon
     * array length, and each label comes from colorItemName for that position.
     */
    public static Object[] buildColorItems(int styleGroup, int colorScheme) {
        ImageIcon icons[] = (new PaletteIconSet()).getColorIcons(styleGroup, colorScheme);
        Object items[] = new Object[icons.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = (new Object[] {
                icons[i], colorItemName(i, colorScheme)
            });
        }

        return items;
    }

    /**
     * Chooses labels in three branches by colorScheme. Scheme 0 picks one of three fixed labels,
     * and every index of 2 or more shares the third. Scheme 1 takes a base label plus a fixed
     * suffix, and for index > 0 appends the range "index+1 … index+2", so index 2 ends with "3 …
     * 4". Any other scheme picks one of five labels, with index 4 and above sharing the last, and
     * appends colorScheme minus one.
     */
    private static String colorItemName(int index, int colorScheme) {
        if (colorScheme == 0) {
            return index != 0 ? (index != 1 ? "\u6DF1\u8272 2 \u586B\u5145" : "\u6DF1\u8272 2 \u8F6E\u5ED3") : "\u6DF1\u8272 1 \u8F6E\u5ED3";
        }
        if (colorScheme == 1) {
            String text = index != 0 ? "\u5F69\u8272\u8303\u56F4" : "\u5F69\u8272";
            String name = (new StringBuilder(String.valueOf(text))).append(" - \u5F3A\u8C03\u6587\u5B57\u989C\u8272").toString();
            if (index > 0) {
                name = (new StringBuilder(String.valueOf(name))).append(" ").append(index + 1).append(" ").append("\u81F3").append(" ").append(index + 2).toString();
            }
            return name;
        } else {
            // Only the local copy is decremented, so scheme 3 appends 2.
            colorScheme--;
            String text = index == 0 ? "\u5F69\u8272\u8F6E\u5ED3"
                    : index == 1 ? "\u5F69\u8272\u586B\u5145"
                    : index == 2 ? "\u6E10\u53D8\u8303\u56F4"
                    : index == 3 ? "\u6E10\u53D8\u5FAA\u73AF" : "\u6E10\u53D8\u900F\u660E\u8303\u56F4";
            String name = (new StringBuilder(String.valueOf(text))).append(" - \u5F3A\u8C03\u6587\u5B57\u989C\u8272 ").append(colorScheme).toString();
            return name;
        }
    }

    /**
     * Mirrors buildColorItems. The icons depend on group, scheme and color index, and the labels
     * depend only on position and colorIndex.
     */
    public static Object[] buildEffectItems(int styleGroup, int colorScheme, int colorIndex) {
        ImageIcon icons[] = (new PaletteIconSet()).getEffectIcons(styleGroup, colorScheme, colorIndex);
        Object items[] = new Object[icons.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = (new Object[] {
                icons[i], effectItemName(i, colorIndex)
            });
        }

        return items;
    }

    /**
     * Any positive colorIndex gives an empty label at every position. Otherwise indexes 0 to 3 get
     * fixed labels, and index 4 and above get an empty string.
     */
    private static String effectItemName(int index, int colorIndex) {
        if (colorIndex > 0) {
            return "";
        }
        return index == 0 ? "\u7B80\u5355\u586B\u5145"
                : index == 1 ? "\u767D\u8272\u8F6E\u5ED3"
                : index == 2 ? "\u7EC6\u5FAE\u6548\u679C" : index == 3 ? "\u4E2D\u7B49\u6548\u679C" : "";
    }
}
