package application.workbooks.workbook;

import emo.doors.DocumentContext;
import emo.doors.props.DocumentPropertyAccessor;

/**
 * The properties of a document's file, such as its author.
 */
public class FileProperties {

    private final DocumentContext doc;

    public FileProperties(DocumentContext doc) {
        this.doc = doc;
    }

    public String getFileAuthor() {
        return DocumentPropertyAccessor.getAuthor(doc);
    }

    public void setFileAuthor(String author) {
        DocumentPropertyAccessor.setAuthor(doc, author);
    }
}
