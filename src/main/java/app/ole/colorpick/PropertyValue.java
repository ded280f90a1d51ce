/*
 * Wraps one EProperty for display and editing in the property grid. toString turns the value into
 * text according to the property's vt type. applyProperty writes an edited property back, either
 * to an OleContent sink or through EClient for the handle, and then re-reads intValue. Several
 * instances can share one EProperty; equals treats them as equal when their intValue matches,
 * which the enum combo boxes rely on.
 */
package app.ole.colorpick;

import app.ole.OleContent;
import emo.enative.EClient;
import emo.enative.EProperty;
import emo.system.MessageBox;

public class PropertyValue {

    public EProperty property;
    /**
     * The displayed integer value; applyProperty refreshes it from the low 32 bits of
     * property.val.
     */
    public int intValue;
    /**
     * When set, toString returns it unchanged.
     */
    public String cachedText;

    public long handle;
    /**
     * When non-null, applyProperty writes here instead of going through EClient.
     */
    public OleContent sink;

    /**
     * Equality means the same EProperty instance and the same intValue; cachedText and handle are
     * ignored.
     */
    public boolean equals(Object obj) {
        if (obj instanceof PropertyValue) {
            PropertyValue other = (PropertyValue) obj;
            if (other.property == this.property && other.intValue == this.intValue) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        if (cachedText != null) {
            return cachedText;
        }

        EProperty property = this.property;
        switch (property.vt) {
            case 0: {
                return "(空)";
            }
            case 2:
            case 3:
            case 19:
            case 22:
            case 23: {
                // Integer types display intValue, not property.val. For example, with ve[0] = {0,
                // 1} and intValue 1, fVal 0 gives "1 - " followed by ve[2]; a nonzero fVal gives
                // just ve[2].
                long val = intValue;
                Object[] ve = property.ve;
                if (ve != null) {
                    // ve[0] holds the values, ve[i + 1] the matching labels
                    int[] values = (int[]) ve[0];
                    for (int i = 0; i < values.length; i++) {
                        if (val == values[i]) {
                            if (property.fVal == 0) {
                                return val + " - " + ve[i + 1];
                            } else {
                                return (String) ve[i + 1];
                            }
                        }
                    }
                }
                return String.valueOf(val);
            }
            case 4:
            case 5: {
                double v = property.fVal;
                // Whole numbers drop the fraction: 3.0 shows "3", while 2.5 shows "2.5".
                if (v == (int) v) {
                    return String.valueOf((int) v);
                }
                return Double.toString(v);
            }
            case 11: {
                return (intValue == 0) ? "False" : "True";
            }
            case 7:
            case 8:
            case 1024: {
                return (String) property.obj;
            }
            case 259:
            case 275:
            case 278:
            case 279: {
                // Builds "&H", then eight uppercase hex digits, then "&", filling digits from the
                // right. For example, 255 gives "&H000000FF&" and 0x80000005 gives "&H80000005&".
                char chars[] = new char[11];
                chars[10] = '&';
                chars[0] = '&';
                chars[1] = 'H';
                int color = intValue;
                for (int i = 0; i < 8; i++) {
                    int digit = color & 0x0000000f;
                    // Adding 55 maps the digits 10 to 15 onto 'A' to 'F'.
                    chars[9 - i] = (char) (digit + (digit < 10 ? '0' : 55));
                    color >>= 4;
                }

                return String.valueOf(chars);
            }
            case 1025: {
                return "Error:" + Integer.toHexString(intValue);
            }
            case 1027: {
                String label = null;
                // Picture types are labelled by property.val rather than intValue. Unknown kinds
                // show the number; for example, 7 gives "(Picture7)".
                switch ((int) property.val) {
                    case 0: {
                        label = "(None)";
                        break;
                    }
                    case 1: {
                        label = "(Bitmap)";
                        break;
                    }
                    case 3: {
                        label = "(Icon)";
                        break;
                    }
                    case 2: {
                        label = "(Metafile)";
                        break;
                    }
                    case 4: {
                        label = "(Enhmetafile)";
                        break;
                    }
                    default: {
                        label = "(Picture" + property.val + ')';
                        break;
                    }
                }
                return label;
            }
            default: {
                return property.obj != null ? (String) property.obj : "";
            }
        }
    }

    /**
     * Returns the String error from EClient, or null when a sink takes the write.
     */
    public Object applyProperty(EProperty p) {
        if (sink != null) {
            sink.setProperty(p);
            intValue = (int) p.val;
            return null;
        }

        // A String result is shown to the user, but the second EClient call below runs whether or
        // not one came back.
        Object error = EClient.getInfo(handle, 74, p);
        if (error instanceof String) {
            MessageBox.showTextMessage(null, (String) error, null, 0x00010001);
        }

        EClient.getInfo(handle, 73, p);
        intValue = (int) p.val;

        return error;
    }
}
