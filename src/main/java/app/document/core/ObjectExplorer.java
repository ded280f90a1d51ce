package app.document.core;

import java.util.HashMap;

/**
 * The services a document's view offers to the objects shown in it, by id (21 the shape
 * mediator, 22 the shape view), as the view registers them.
 */
public class ObjectExplorer {

    private final HashMap services = new HashMap();

    public void register(int id, Object service) {
        services.put(Integer.valueOf(id), service);
    }

    /**
     * The service of that id, or null; arg narrows the lookup for services that need it.
     */
    public Object lookup(int id, Object arg) {
        return services.get(Integer.valueOf(id));
    }
}
