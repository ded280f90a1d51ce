package emo.doors;

/**
 * A metafile read from a document that no plug-in takes: its size and its bytes, kept as read.
 */
public class UnknownMetafile {
    private final int size;
    private final byte[] data;

    public UnknownMetafile(int size, byte[] data) {
        this.size = size;
        this.data = data;
    }
}
