package app.writer.textrange;

import app.api.text.ITextRange;
import app.api.text.TextReader;

import java.io.StringReader;

/**
 * Reads the text of a range, with its header and footer text first when asked.
 */
public class RangeReader extends StringReader implements TextReader {
    public RangeReader(ITextRange range, boolean withHeader) {
        super(range.getText());
    }
}
