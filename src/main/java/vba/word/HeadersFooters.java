/*
 * Gives out the header or footer objects of one section for one type, where 0 means header. The
 * count is fixed at 3, and each item call builds a new HeaderFooter for index i.
 */
package vba.word;

import vba.office.OfficeBaseImpl;

public class HeadersFooters extends OfficeBaseImpl {

    private Section section;
    private int type;

    public HeadersFooters(Application application, Object parent, Section section,int type) {
        super(application, parent);
        this.section = section;
        this.type = type;
    }

    /**
     * 返回包含指定对象计数的 Integer 值
     * @return 返回包含指定对象数量的值
     */
    public int getCount(){
        return 3;
    }

    public HeaderFooter item(int i) {
        return new HeaderFooter((Application) getApplication(), getParent(), section, type,i);
    }
}
