package base.doc.filter;

import java.io.File;

/**
 * Writes a document, or a part of one, to a file in a format of its own.
 */
public interface ExportFilter {

    /**
     * Writes source to file; name is the name the output is known by. False when nothing was
     * written.
     */
    boolean export(Object source, File file, String name) throws Exception;
}
