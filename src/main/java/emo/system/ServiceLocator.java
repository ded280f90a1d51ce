package emo.system;

/**
 * The object the window's commands go to (the active document's controller): the window asks it
 * for its parts and hands it values by number.
 */
public interface ServiceLocator {

    /**
     * The part or answer of the number, for the argument; null when there is none.
     */
    Object query(int id, Object arg);

    /**
     * Hands the value of the number to the target.
     */
    void put(int id, Object value);

    /**
     * The service of the number, found through the locator given (this one or a parent).
     */
    Object getService(int id, ServiceLocator from);
}
