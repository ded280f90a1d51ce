package app.data.model;

import java.util.List;

/**
 * A laid out box that holds drawing objects: a page lists the objects anchored on it.
 */
public interface ItemContainer {
    List getItems();
}
