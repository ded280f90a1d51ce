/*
 * Macro object that keeps only its application and parent; it declares no further members.
 */
package vba.word;

import vba.office.OfficeBaseImpl;

public class Variables extends OfficeBaseImpl {

    public Variables(Application application, Object parent) {
        super(application, parent);
    }
}
