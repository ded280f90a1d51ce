package office.layout.content;

/**
 * A clip area given by a path.
 */
public class StreamWrapper {
    private final ContentStream path;

    public StreamWrapper(ContentStream path) {
        this.path = path;
    }

    public ContentStream getPath() {
        return path;
    }
}
