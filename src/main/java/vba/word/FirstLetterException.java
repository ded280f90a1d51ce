package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

/**
 * The FirstLetterException object represents an exception as it is defined in
 * the Exceptions dialog (AutoCorrect tab, Tools menu).
 */
public class FirstLetterException extends OfficeBaseImpl {
    /**
     * List 0 of the exception list holds the first-letter exceptions, the same index the
     * collection uses.
     */
    private ExceptionStore mExceptions;
    private FirstLetterExceptions firstLetterExceptions;
    private String name;

    /**
     * Constructor with parameter
     * 
     * @param app
     *            Application
     * @param parent
     *            Object
     * @param exceptionList1
     *            FirstLetterExceptions
     * @param exceptionList
     *            ExceptionStore
     */
    public FirstLetterException(Application app, Object parent,
            FirstLetterExceptions exceptionList1, ExceptionStore exceptionList) {
        super(app, parent);
       firstLetterExceptions = exceptionList1;
        mExceptions = exceptionList;
        name = firstLetterExceptions.getFirstLetterExceptionName();
    }

    /**
     * Deletes the exception.
     */
    public void delete() {
        // Removes by the name the collection held when this instance was created, which is kept
        // here so that later add or item calls do not change which entry this instance acts on.
        mExceptions.delete(0, getName());
    }

    /**
     * Returns the index of the exception in the list of exceptions
     * 
     * @return int
     */
    public int getIndex() {
        ArrayList word = firstLetterExceptions.getAllFirstLetterException();
        for (int i = 0; i < word.size(); i++) {
            if (getName().equals(word.get(i))) {
                // The index is 1-based. 0 means the name is no longer in the list.
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Returns the text of the exception
     * 
     * @return String
     */
    public String getName() {
        return name;
    }
}
