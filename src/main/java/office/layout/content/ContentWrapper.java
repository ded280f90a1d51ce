package office.layout.content;

/**
 * The clip of a content object.
 */
public class ContentWrapper {
    private final StreamWrapper clip;

    public ContentWrapper(StreamWrapper clip) {
        this.clip = clip;
    }

    public StreamWrapper getClip() {
        return clip;
    }
}
