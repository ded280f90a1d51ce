/*
 * Builds and drives the in-place editor for one property of a PropertyGrid. createEditor picks a
 * component from the property's vt type and stores both the component and the PropertyValue. The
 * editors report back through actionPerformed and handleEdit, which parse or look up the new value
 * and push it through setValue or PropertyValue.applyProperty. handleEdit and setValue read
 * current and editorComponent, so createEditor must run first. forEdit marks an edit still in
 * progress; otherwise focus goes back to the grid afterwards.
 */
package app.ole.colorpick;

import emo.ebeans.EButton;
import emo.ebeans.EComboBox;
import emo.ebeans.ETextField;
import emo.enative.EClient;
import emo.enative.EProperty;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class PropertyEditor implements ActionListener {

    Component editorComponent;

    PropertyValue current;

    PropertyGrid host;

    AppWindow context;

    public PropertyEditor(PropertyGrid host, AppWindow context) {
        this.host = host;
        this.context = context;
    }

    /**
     * Remembers pv as current; every later edit applies to this value until the next call.
     */
    public Component createEditor(PropertyValue pv) {
        this.current = pv;
        EProperty property = pv.property;
        return editorComponent = createEditor0(pv, property, property.vt);
    }

    private JComponent createEditor0(PropertyValue pv, EProperty property, int vt) {
        JComponent editor;
        // Checked before ve, so this type always gets a two-entry combo. Nonzero is normalised to
        // 1 so that equals matches the first item; for example, intValue 65535 selects the entry
        // for 1.
        if (vt == 11) {
            if (pv.intValue != 0) {
                pv.intValue = 1;
            }
            editor = createEnumBox(pv, property, new int[]{1, 0});
        } else if (property.ve != null) {
            editor = createEnumBox(pv, property, (int[]) property.ve[0]);
        } else if (vt == 1027) {
            ClearableTextField clearableTextField = new ClearableTextField(pv);
            editor = new PickerButtonPanel(this, clearableTextField);
        } else if (vt == 1024 || vt == -1) {
            editor = new PickerButtonPanel(this, null);
        } else if (vt > 0 && (vt & 0x100) != 0) {
            editor = new PropertyPanel(this, pv, context);
        } else if (vt == 1025) {
            editor = null;
        } else {
            ETextField textField = new ETextField();
            textField.setMode(-129);
            textField.setText(pv.toString());
            textField.addActionListener(this);
            editor = textField;
        }

        return editor;
    }

    /**
     * Every entry shares the edited EProperty and differs only in intValue. Each label is frozen
     * in cachedText when the entry is created.
     */
    private EComboBox createEnumBox(PropertyValue pv, EProperty property, int[] values) {
        int len = values.length;
        PropertyValue[] items = new PropertyValue[len];
        for (int i = 0; i < len; i++) {
            PropertyValue copy = items[i] = new PropertyValue();
            copy.property = property;
            copy.intValue = values[i];
            copy.cachedText = copy.toString();
        }
        EComboBox combo = new EComboBox(items, 0);
        // Selection relies on PropertyValue.equals, which means the same EProperty instance and
        // the same intValue.
        combo.setSelectedItem(pv);
        combo.addActionListener(this);
        return combo;
    }

    /**
     * Starts an edit from a keystroke: the typed character replaces the whole text of a plain
     * text-field editor. Other editors ignore it.
     */
    public void forwardKey(char key) {
        if (editorComponent instanceof ETextField) {
            ETextField field = (ETextField) editorComponent;
            field.requestFocus();
            field.setText(String.valueOf(key));
        }
    }

    public void actionPerformed(ActionEvent event) {
        handleEdit(event.getSource(), false);
    }

    /**
     * forEdit true keeps focus where it is and rewrites a text field with the accepted value.
     * Action events pass false, which sends focus back to the grid.
     */
    public void handleEdit(Object source, boolean forEdit) {
        EProperty property = current.property;
        short vt = property.vt;

        if (source instanceof EComboBox) {
            Object value = ((EComboBox) source).getSelectedItem();
            if (value instanceof PropertyValue) {
                applyChoice((PropertyValue) value, !forEdit);
            }
        } else if (source instanceof EButton) {
            // The chosen path is committed through the text field, which applies it and redisplays
            // it. A cancelled chooser returns null and changes nothing.
            if (vt == 1027) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle("加载图片");
                fileChooser.showOpenDialog(null);
                File file = fileChooser.getSelectedFile();

                if (file != null) {
                    ClearableTextField clearableTextField = (ClearableTextField) ((PickerButtonPanel) editorComponent).target;
                    clearableTextField.commitValue(file.getPath());
                }
            } else if (vt == 1024) {
                // The dialog writes any accepted font into current itself; the grid repaints once
                // setVisible returns.
                new FontDialog(host, current).setVisible(true);
                host.repaint();
            } else {
                // Any other button passes the low 32 bits of val to EClient.setStatus for the
                // value's handle.
                EClient.setStatus(current.handle, (int) property.val);
            }
        } else if (source instanceof PropertyPanel) {
            // A PropertyPanel is handled as its inner text field.
            handleEdit(((PropertyPanel) source).textField, forEdit);
        } else if (source instanceof ETextField) {
            ETextField field = (ETextField) source;
            String text = field.getText();
            // Negative types store the raw text without calling applyProperty.
            if (vt < 0) {
                property.obj = text;
            } else {
                if ((vt & 0x100) != 0) {
                    // hexadecimal value, optionally written as &H...&
                    int start = text.startsWith("&H") ? 2 : 0;
                    // For example, "&HFF&" trims to "FF" and sets 255. "&H" or "&H&" leaves
                    // nothing to parse and is ignored.
                    int end = text.length();
                    if (end > start) {
                        if (text.charAt(end - 1) == '&') {
                            end--;
                        }

                        if (end > start) {
                            try {
                                // Malformed hex is dropped without a message, and the old value
                                // stays.
                                setValue(property, Long.parseLong(text.substring(start, end), 16), !forEdit);
                            } catch (Throwable t) {
                            }
                        }
                    }
                } else {
                    switch (vt) {
                        case 2:
                        case 3:
                        case 19:
                        case 22:
                        case 23: {
                            try {
                                // Integer types parse decimal text; text that doesn't parse is
                                // ignored.
                                setValue(property, Long.parseLong(text), !forEdit);
                            } catch (Throwable t) {
                            }
                            break;
                        }
                        case 4:
                        case 5: {
                            try {
                                double f = Double.parseDouble(text);
                                // applyProperty runs only when the number actually changes.
                                if (f != property.fVal) {
                                    property.fVal = f;
                                    current.applyProperty(property);
                                }
                                if (!forEdit) {
                                    host.requestFocus();
                                }
                            } catch (Throwable t) {
                            }
                            break;
                        }
                        case 7:
                        case 8: {
                            // Nothing is applied when the field is empty and the property has no
                            // string yet, or when the text equals the current string.
                            if (text != property.obj && (text.length() > 0 || property.obj != null)) {
                                if (!text.equals(property.obj)) {
                                    property.obj = text;
                                    current.applyProperty(property);
                                }
                            }
                            if (!forEdit) {
                                host.requestFocus();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            // Rewrites the field with the value as stored, so rejected input reverts. For example,
            // "abc" on an integer property shows the old number again.
            if (forEdit) {
                field.setText(current.toString());
            }
        }
    }

    /**
     * Maps a combo entry to setValue. The 0x100 flag is masked off so flagged integer types land
     * in the same cases; all other types are ignored.
     */
    public void applyChoice(PropertyValue choice, boolean gainFocus) {
        EProperty property = choice.property;
        switch (property.vt & ~0x100) {
            case 2:
            case 3:
            case 19:
            case 22:
            case 23: {
                setValue(property, choice.intValue, gainFocus);
                break;
            }
            case 11: {
                // This type is stored as 0 or 65535.
                setValue(property, choice.intValue == 0 ? 0 : 65535, gainFocus);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A null property means the current one; PropertyPanel's popup uses this.
     */
    public void setValue(EProperty property, long value, boolean gainFocus) {
        if (property == null) {
            property = current.property;
        }

        // For 0x100-flagged types only the low 32 bits are compared, so values that differ only
        // above bit 31 count as unchanged.
        long chg = property.val - value;
        if ((property.vt & 0x100) != 0) {
            chg = (int) chg;
        }

        if (chg != 0) {
            property.val = value;
            current.applyProperty(property);

            // A colour panel's text is refreshed here because picks from its popup bypass the text
            // field.
            if (editorComponent instanceof PropertyPanel) {
                PropertyPanel panel = (PropertyPanel) editorComponent;
                panel.textField.setText(current.toString());
                host.repaint();
            }

            context.getCurrentDocument().repaint();
        }

        if (gainFocus) {
            host.requestFocus();
        }
    }
}
