package emo.net.co;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Passes the edits of a document on to those who share it (the other ends of a co-editing
 * session register for the document's handle). Kind 0 is an edit with its parts, kind 1 ends one.
 */
public final class ClipboardBridge {
    private static final Map<Object, List<BiConsumer<Integer, Object>>> PEERS = new java.util.concurrent.ConcurrentHashMap<>();

    private ClipboardBridge() {
    }

    /** Registers a peer that gets the edits sent for a document. */
    public static void connect(Object handle, BiConsumer<Integer, Object> peer) {
        PEERS.computeIfAbsent(handle, h -> new CopyOnWriteArrayList<>()).add(peer);
    }

    public static void disconnect(Object handle, BiConsumer<Integer, Object> peer) {
        List<BiConsumer<Integer, Object>> list = PEERS.get(handle);
        if (list != null) {
            list.remove(peer);
        }
    }

    /** Whether anybody shares the document. */
    public static boolean isConnected(Object handle) {
        List<BiConsumer<Integer, Object>> list = PEERS.get(handle);
        return list != null && !list.isEmpty();
    }

    /** Sends an edit of a document to every peer sharing it. */
    public static void send(Object handle, int kind, Object payload, int flags) {
        List<BiConsumer<Integer, Object>> list = PEERS.get(handle);
        if (list != null) {
            for (BiConsumer<Integer, Object> peer : list) {
                peer.accept(kind, payload);
            }
        }
    }
}
