package emo.interfaces.plugin;

/**
 * An object of a plug-in put into a document as the content of a drawing object (its content type
 * is above 10000). While it is edited it carries out the edit commands itself.
 */
public interface IPlugins {

    /** Carries out an edit command: 20 copy, 21 cut, 22 paste. */
    void doAction(int action);
}
