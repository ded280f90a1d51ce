package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

public class OtherCorrectionsException extends OfficeBaseImpl {
    private OtherCorrectionsExceptions otherCorrectionsExceptions;
    private ExceptionStore mExceptions;
    private String mName;

    public OtherCorrectionsException(Application application, Object parent, OtherCorrectionsExceptions otherCorrectionsExceptions, ExceptionStore exceptions) {
        super(application, parent);
        this.otherCorrectionsExceptions = otherCorrectionsExceptions;
        this.mExceptions = exceptions;
        this.mName = otherCorrectionsExceptions.getName();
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
     * Returns the name fixed at creation from the collection. A later add or item on the
     * collection does not change what this object reports and deletes.
     */
    public String getName() {
        return mName;
    }

    public void delete() {
        mExceptions.delete(2, getName());
    }
}
