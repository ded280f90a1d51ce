package emo.ebeans;

/**
 * Told when the user selects a button of an EButtonGroup.
 */
public interface EButtonGroupListener {

    void selected(EButtonGroup group, int index);
}
