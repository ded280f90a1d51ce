/*
 * Replacement for the processor interface of the XML library fork the program was built with
 * (outside code): what the fork's reader hands a document's elements to while it parses.
 */
package org.html.sax;

import emo.system.AppWindow;

import org.dom4jyz.io.ESAXReader;

public interface IProcessor {

    /**
     * The kind of file this processor reads (21 text, 22 spreadsheet, 23 presentation).
     */
    int getParsingFileType();

    /**
     * Called by the reader before it parses: the window the document is for, the path of the file
     * read, and the reader, with which the processor registers the handlers of its elements.
     */
    void startParsing(AppWindow app, String sourcePath, ESAXReader reader);
}
