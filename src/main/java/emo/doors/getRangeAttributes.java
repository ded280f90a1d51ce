package emo.doors;

/**
 * A metafile picture that no plug-in made an object of: the picture's data as read from its
 * file, with the size its header gives.
 */
public class getRangeAttributes {

    private final int size;

    private final byte[] data;

    public getRangeAttributes(int size, byte[] data) {
        this.size = size;
        this.data = data;
    }
}
