package engine.macro.presentation;

/**
 * The design templates a presentation has applied.
 */
public class DesignsModel {
}
