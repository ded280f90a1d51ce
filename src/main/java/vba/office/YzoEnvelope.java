package vba.office;

/**
 * Macro object the program has no model for: the getters that return it hand out none.
 */
public class YzoEnvelope {
}
