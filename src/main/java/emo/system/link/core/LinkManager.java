package emo.system.link.core;

import emo.doors.table.UndoEdit;

import java.util.Vector;

/**
 * The links a document holds to other files.
 */
public class LinkManager {
    private final Vector links = new Vector();

    /** Adds the link; the edit returned takes it out on undo and puts it back on redo. */
    public UndoEdit add(LinkConnection link) {
        links.add(link);
        return new UndoEdit() {
            /** Whether undo took the link out: one broken since is not put back. */
            private boolean taken;

            @Override
            public boolean undo() {
                taken = super.undo() && links.remove(link);
                return taken;
            }

            @Override
            public boolean redo() {
                return super.redo() && taken && links.add(link);
            }
        };
    }

    public void remove(LinkConnection link) {
        links.remove(link);
    }

    public Vector getLinks() {
        return links;
    }
}
