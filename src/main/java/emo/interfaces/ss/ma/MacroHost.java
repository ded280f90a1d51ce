package emo.interfaces.ss.ma;

import app.document.model.DocumentModel;
import core.model.io.SaveException;

import java.io.IOException;

/**
 * An open document (a workbook or a text document) as the macro object model drives it: its
 * file, saving and closing.
 */
public interface MacroHost {

    String getName();

    String getFileName();

    /**
     * The path and file name; a document never saved gives its name alone.
     */
    String getFullName();

    boolean isReadOnly();

    boolean isSaved();

    void setSaved(boolean saved);

    void setModified(boolean modified);

    void setPassword(String password);

    void save() throws SaveException, IOException;

    void saveAs(String fileName) throws SaveException, IOException;

    void close();

    /**
     * Closes without asking: saves first when saveChanges is true.
     */
    void close(boolean saveChanges, boolean noPrompt);

    /**
     * Closes; a changed document asks the user first when prompt is true.
     */
    void closeWithPrompt(boolean prompt);

    /**
     * Whether a close that doesn't ask saves the changes.
     */
    void setSaveChanges(boolean saveChanges);

    void clearUndo();

    /**
     * The worksheets of the document's book.
     */
    SheetCollection getWorksheets();

    /**
     * Saves to the file in the format its name tells; mode is the save's (1 save as), format the
     * kind the macro asked for (0 the book's own, 8 a web page), which the writer of the name's
     * format decides.
     */
    default void saveFile(String fileName, int mode, int format) throws SaveException, IOException {
        saveAs(fileName);
    }

    /**
     * The document keeps no key apart from its password: dropping the key (null) drops the
     * password it was made from.
     */
    default void setPasswordKey(byte[] key) {
        if (key == null) {
            setPassword(null);
        }
    }

    /**
     * The value a typed password is checked against is the password itself: dropping it (null)
     * drops the password.
     */
    default void setPasswordVerifier(byte[] verifier) {
        if (verifier == null) {
            setPassword(null);
        }
    }

    /**
     * The text of the document; null for a document without text (a workbook).
     */
    default DocumentModel getModel() {
        return null;
    }

    /**
     * The views of the document's text.
     */
    default DocumentSet getDocumentSet() {
        return new DocumentSet(this);
    }

    default DocumentSet getViewManager() {
        return getDocumentSet();
    }
}
