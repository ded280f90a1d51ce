package base.doc.filter;

import emo.doors.DocumentContext;
import emo.system.AppWindow;

/**
 * Reads a file in a format of its own into a new document: parse, then finish, then take the
 * document, then release.
 */
public interface ImportFilter {

    void parse(AppWindow app, int fileType) throws Exception;

    /**
     * Completes the document after parsing.
     */
    void finish();

    DocumentContext getDocument();

    void release();
}
