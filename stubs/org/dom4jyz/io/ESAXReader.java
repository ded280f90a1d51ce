/*
 * Replacement for the SAX reader of the XML library fork the program was built with (outside
 * code). It hands on to dom4j's SAXReader: a processor for the kind of file is made, registers
 * handlers for the element paths it reads, and the handlers see each element as it opens and
 * closes. A handler that returns true from onEnd is done with its element, which is then
 * detached, so a large file is never held whole.
 */
package org.dom4jyz.io;

import emo.fc.uof.DefaultProcessorFactory;
import emo.system.AppWindow;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;
import org.dom4jyz.ElementHandler;
import org.html.sax.IProcessor;
import org.html.sax.IProcessorFactory;

public class ESAXReader {

    private final SAXReader reader = new SAXReader();

    private final IProcessorFactory factory = new DefaultProcessorFactory();

    private IProcessor processor;

    public void addHandler(String path, final ElementHandler handler) {
        reader.addHandler(path, new org.dom4j.ElementHandler() {
            public void onStart(ElementPath elementPath) {
                handler.onStart(elementPath);
            }

            public void onEnd(ElementPath elementPath) {
                if (handler.onEnd(elementPath)) {
                    elementPath.getCurrent().detach();
                }
            }
        });
    }

    /**
     * Reads the file with a processor of fileType made for the window; sourcePath is the
     * document's own file, which may differ from the file read when that was unpacked from it.
     * mode is the fork's read mode; this replacement knows only the plain read.
     */
    public Document read(AppWindow app, File file, String sourcePath, byte mode, int fileType)
            throws DocumentException {
        start(app, sourcePath, fileType);
        return reader.read(file);
    }

    public Document read(AppWindow app, byte[] data, String sourcePath, byte mode, int fileType)
            throws DocumentException {
        start(app, sourcePath, fileType);
        return reader.read(new ByteArrayInputStream(data));
    }

    private void start(AppWindow app, String sourcePath, int fileType) {
        reader.resetHandlers();
        processor = factory.createProcessor(app, fileType);
        processor.startParsing(app, sourcePath, this);
    }

    public IProcessor getProcessor() {
        return processor;
    }
}
