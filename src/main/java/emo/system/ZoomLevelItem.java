package emo.system;

import emo.ebeans.EAction;
import emo.ebeans.EMenuItem;

/**
 * The zoom slider's label button: it shows the current zoom, such as "100%".
 */
class ZoomLevelItem extends EMenuItem {
    private final ZoomSlider slider;

    ZoomLevelItem(ZoomSlider slider, EAction action, String tip, int width, int flags) {
        this.slider = slider;
        setToolTipText(tip);
        setEnabled(action.isEnabled());
    }

    public String getText() {
        return slider == null ? "" : slider.getValue() + "%";
    }
}
