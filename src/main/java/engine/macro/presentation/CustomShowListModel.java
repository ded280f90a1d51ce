package engine.macro.presentation;

/**
 * The named custom shows of a presentation.
 */
public class CustomShowListModel {
}
