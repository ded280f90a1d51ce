package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

public class OtherCorrectionsException extends OfficeBaseImpl {
    private OtherCorrectionsExceptions otherCorrectionsExceptions;
    private ExceptionStore mExceptions;

    public OtherCorrectionsException(Application application, Object parent, OtherCorrectionsExceptions otherCorrectionsExceptions, ExceptionStore exceptions) {
        super(application, parent);
        this.otherCorrectionsExceptions = otherCorrectionsExceptions;
        this.mExceptions = exceptions;
    }

    /**
     * Linear search over a freshly built name list. Returns the 1-based position, or 0 when the
     * name is absent.
     */
    public int getIndex() {
        ArrayList arrayList = otherCorrectionsExceptions.getArrayList();
        for (int index = 0; index < arrayList.size(); index++) {
            Object name = arrayList.get(index);
            if (getName().equals(name))
                return index + 1;
        }
        return 0;
    }

    /**
     * Reads the collection's current name, not one fixed at creation. A later add or item on the
     * collection changes what this object reports and deletes.
     */
    public String getName() {
        return otherCorrectionsExceptions.getName();
    }

    public void delete() {
        mExceptions.delete(2, getName());
    }
}
