package app.calc.value;

/**
 * An error a formula gives instead of a value, such as #VALUE! or #DIV/0!. Equal codes are the
 * same error.
 */
public final class ErrorValue {
    public static final ErrorValue DIV0 = new ErrorValue("#DIV/0!");
    public static final ErrorValue VALUE = new ErrorValue("#VALUE!");
    public static final ErrorValue REF = new ErrorValue("#REF!");
    public static final ErrorValue NAME = new ErrorValue("#NAME?");
    public static final ErrorValue NA = new ErrorValue("#N/A");

    private final String code;

    private ErrorValue(String code) {
        this.code = code;
    }

    /**
     * The error of that code, or null for text that is no error code.
     */
    public static ErrorValue forCode(String code) {
        for (ErrorValue e : new ErrorValue[]{DIV0, VALUE, REF, NAME, NA}) {
            if (e.code.equalsIgnoreCase(code)) {
                return e;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
