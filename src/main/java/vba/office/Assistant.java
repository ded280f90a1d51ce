package vba.office;

/**
 * The help assistant.
 */
public class Assistant {
}
