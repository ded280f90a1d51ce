package base.document.info.props;

/**
 * Names of the value types a custom document property can have.
 */
public class PropertyTypes {

    /**
     * Text, date, number, yes or no.
     */
    public static final String[] typeNames = {"Text", "Date", "Number", "Yes or no"};
}
