/*
 * Read-only text field that shows a property's value. Only Delete and the left/right arrow keys do
 * anything: Delete clears the value through commitValue, and the arrows move the caret.
 */
package app.ole.colorpick;

import emo.ebeans.ETextField;

import java.awt.event.KeyEvent;

class ClearableTextField extends ETextField {

    PropertyValue model;

    ClearableTextField(PropertyValue p) {
        this.model = p;
        setText(p.toString());
    }

    /**
     * Writes the object into the shared property, pushes it through applyProperty and then
     * redisplays it, so the text shows what applyProperty left behind.
     */
    public void commitValue(Object obj) {
        model.property.obj = obj;
        model.applyProperty(model.property);
        setText(model.toString());
    }

    @Override
    public void processKeyEvent(KeyEvent ke) {
        // Only KEY_PRESSED events are looked at. Key-typed and key-released events never reach the
        // superclass, which keeps characters out of the field.
        if (ke.getID() == KeyEvent.KEY_PRESSED) {
            switch (ke.getKeyCode()) {
                case KeyEvent.VK_DELETE: {
                    commitValue(null);
                    break;
                }
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT: {
                    super.processKeyEvent(ke);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
