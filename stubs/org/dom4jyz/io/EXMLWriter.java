/*
 * Replacement for the XML writer of the XML library fork the program was built with (outside
 * code). It hands on to dom4j's XMLWriter, writing in the given encoding, and lets callers reach
 * the output format to change it before writing.
 */
package org.dom4jyz.io;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class EXMLWriter extends XMLWriter {

    public EXMLWriter(OutputStream out, String encoding) throws UnsupportedEncodingException {
        super(out, new OutputFormat("", false, encoding));
    }

    @Override
    public OutputFormat getOutputFormat() {
        return super.getOutputFormat();
    }
}
