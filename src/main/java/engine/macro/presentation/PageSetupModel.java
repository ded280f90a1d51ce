package engine.macro.presentation;

/**
 * The slide size and orientation of a presentation.
 */
public class PageSetupModel {
}
