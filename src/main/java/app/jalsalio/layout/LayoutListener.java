package app.jalsalio.layout;

/**
 * Answers the value questions of the diagram gallery and of the text pane about the diagram being
 * edited.
 */
public interface LayoutListener {

    /** @return the value that stands for "no value" for the setting {@code type}. */
    Object getEmptyValue(int type, Object value);

    /** @return {@code value} brought up to date for the setting {@code type}. */
    Object updateValue(int type, Object value);
}
