package emo.system;

/**
 * The accelerator keys the bars use: per scheme the command of each key code, and the property
 * byte of each key code.
 */
public class AcceleratorState {
    public int[][] accelerator;
    public int[] menuAccelerator;
}
