package engine.macro.presentation;

/**
 * How a slide comes in during a show: the effect code (0 none) and its speed code.
 */
public class SlideTransitionModel {

    private int effect;
    private int speed;

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    SlideTransitionModel copy() {
        SlideTransitionModel t = new SlideTransitionModel();
        t.effect = effect;
        t.speed = speed;
        return t;
    }
}
