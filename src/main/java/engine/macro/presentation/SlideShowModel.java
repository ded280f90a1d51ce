package engine.macro.presentation;

/**
 * The slide show of a presentation.
 */
public class SlideShowModel {
}
