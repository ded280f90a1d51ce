/*
 * Presents one category of an ExceptionStore as a macro collection with a count, a one-based or
 * by-name lookup, and add. Every store call passes category 2, and the list view is rebuilt from
 * the store on each request. The name field is shared state: add and item set it first, and each
 * OtherCorrectionsException copies it from this collection while being constructed, so that order
 * must be kept.
 */
package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

public class OtherCorrectionsExceptions extends OfficeBaseImpl {
    private ExceptionStore mExceptions;
    private String name;

    public OtherCorrectionsExceptions(Application application, Object parent, ExceptionStore exceptions) {
        super(application, parent);

        this.mExceptions = exceptions;
    }

    public int getCount() {
        int count = mExceptions.getCount(2);
        return count;
    }

    public OtherCorrectionsException add(String name) {
        mExceptions.add(2, name);
        // Must be set before the constructor below runs, since the new object takes its name from
        // getName.
        this.name = name;
        OtherCorrectionsException oce = new OtherCorrectionsException((Application) getApplication(), getParent(), this, mExceptions);
        return oce;
    }

    public OtherCorrectionsException item(Object index) {
        // A null index, an index of another type, an out-of-range number and an unmatched name all
        // give null rather than an error.
        if (index == null)
            return null;
        if (index instanceof Integer) {
            // With three entries, item(2) takes list position 1, while item(0) or item(4) returns
            // null.
            if ((Integer) index > 0 && (Integer) index <= getCount()) {
                // the index is 1-based
                name = (String) getArrayList().get((Integer) index - 1);
            } else {
                return null;
            }
        } else if (index instanceof String) {
            ArrayList arrayList = getArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                String name = (String) arrayList.get(i);
                // Names match exactly with String.equals, so case must agree, and the first match
                // wins.
                if (((String) index).equals(name)) {
                    this.name = name;
                    OtherCorrectionsException oce = new OtherCorrectionsException((Application) getApplication(), getParent(), this, mExceptions);
                    return oce;
                }
            }
            return null;
        } else {
            return null;
        }
        OtherCorrectionsException oce = new OtherCorrectionsException((Application) getApplication(), getParent(), this, mExceptions);
        return oce;
    }

    public String getName() {
        return name;
    }

    public ArrayList getArrayList() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            String exceptionName = mExceptions.getItem(2, i);
            arrayList.add(exceptionName);
        }
        return arrayList;
    }


}
