package app.api.text;

/**
 * A named value of a range, such as the font name at its start.
 */
public class Placeholder {
    private final String value;

    public Placeholder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
