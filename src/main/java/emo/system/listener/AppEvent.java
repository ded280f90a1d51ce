/*
 * Carries an event id with a document and its frame handle; dispatchTo passes the event to an
 * AppHandler and returns that handler's result.
 */
package emo.system.listener;

import emo.doors.DocumentContext;
import emo.system.MenuItemHandle;

import java.awt.Frame;
import java.util.EventObject;

/**
 * An event of the window about a document and its frame.
 */
public class AppEvent extends EventObject {
    public final int id;
    public final DocumentContext document;
    public final MenuItemHandle view;

    public AppEvent(Frame source, int id, DocumentContext document, MenuItemHandle view) {
        // EventObject throws on a null source, so an event without a frame gets a new plain Object
        // as its source.
        super(source == null ? new Object() : source);
        this.id = id;
        this.document = document;
        this.view = view;
    }

    public boolean dispatchTo(AppHandler handler) {
        return handler.handle(this);
    }
}
