package engine.macro.presentation;

/**
 * The window a slide show runs in.
 */
public class SlideShowWindowModel {
}
