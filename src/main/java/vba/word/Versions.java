/*
 * Lists a document's saved versions for macros by passing the held MacroHost to AppContext for the
 * count, for the record at a 1-based position and for saving a new version; item wraps a record in
 * a Version that keeps this list.
 */
package vba.word;

import core.model.version.ops.AppContext;

import emo.interfaces.ss.ma.MacroHost;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;


public class Versions extends OfficeBaseImpl
{

    private MacroHost mbook;

    public Versions(Application parentApp, Object parent, MacroHost wb) {
        super (parentApp, parent);
        mbook = wb;
    }

    protected MacroHost getMWorkbook() {
        return mbook;
    }

    public void setAutoVersion(int autoVersions) {}

    public int getAutoVersion() {
        return 0;
    }


    public int getCount() {
        return AppContext.getVersionCount(mbook);
    }

    /**
     * Valid positions run from 1 to getCount(), so 0 or count+1 throws MacroRunException.
     */
    public Version item(int valueIndex) {
        if (valueIndex < 1 || valueIndex>getCount())
      throw new MacroRunException("参数越界: " + valueIndex);
        String version = AppContext.getVersionInfo(mbook, valueIndex);
        return new Version((Application)getApplication(), getParent(), this, version);
    }

    /**
     * A read-only host is refused before anything is saved; the argument's toString() is what gets
     * passed on, so a null argument throws NullPointerException.
     */
    public void save(Object getString) {
			MacroHost wb=mbook;
        if (wb.isReadOnly())
            throw new MacroRunException("禁止另存为");
        AppContext.saveVersion(wb, getString.toString());
    }


}
