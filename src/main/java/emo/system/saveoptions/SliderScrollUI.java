/*
 * Slider look used by the history size slider. It changes the unit scroll, as triggered by the
 * keyboard or the track, to move by a fixed step. The step is raised to at least 1 before use.
 * Near the low end the value is set to the step itself.
 */
package emo.system.saveoptions;

import app.widgets.plaf.BaseSliderUI;

import javax.swing.JSlider;

class SliderScrollUI extends BaseSliderUI {
    private int step;

    public SliderScrollUI(JSlider slider, int step) {
        super(slider);
        this.step = step;
    }

    @Override
    public void scrollByUnit(int direction) {
        synchronized (slider) {
            int tmep1 = slider.getValue();
            int tmep = 0;
            if (step < 1) {
                step = 1;
            }

            // At or above the step, the value moves by one step in the given direction. Below the
            // step it is set to the step whatever the direction: with step 10 and value 4, the
            // change is 6 and the new value is 10.
            tmep = (tmep1 >= step ? step * ((direction > 0) ? 1 : -1) : step - tmep1);
            slider.setValue(tmep1 + tmep);

        }
    }
}
