/*
 * Maps one header or footer part of a section onto a text range so macros can read and change it.
 * The five-argument constructor takes the section from the Section object, the part from index (1,
 * 2 or 3) and header or footer from type, and fills only the matching range. The three-argument
 * constructor takes header part 1 and footer part 1 of the first section. getRange, the link
 * methods and getShapes read those ranges. isExists and setExists go through the section's page
 * setup flags, and changing the link refreshes the document view afterwards.
 */
package vba.word;

import app.document.model.DocumentModel;
import app.writer.model.ObjectManager;
import app.editor.DocumentUtil;
import app.document.view.DocumentView;
import engine.wp.text.PageAttribute;
import engine.wp.text.SectionFooterPart;
import engine.wp.text.SectionHeaderPart;
import engine.word.model.SectionTable;
import app.writer.textrange.TextRange2;

import java.util.Vector;

import vba.office.OfficeBaseImpl;

public class HeaderFooter extends OfficeBaseImpl {

    private Section section;
    /**
     * Only 0 selects the header range; any other value, including -1 from the three-argument
     * constructor, selects the footer.
     */
    private int type; //页眉还是页脚 0 页眉
    /**
     * Index 1 maps to part 1, 2 to part 2 and 3 to part 0 of the section's header or footer list.
     */
    private int index; //哪个
    private Document doc;
    /**
     * Left null by the five-argument constructor when type is not 0, just as footer is left null
     * when type is 0.
     */
    private TextRange2 header;
    private TextRange2 footer;

    /**
     *
     * @param application 应用
     * @param parent 父对象
     * @param doc 主WPDocument
     */
    public HeaderFooter(Application application, Object parent, Document doc){
        super(application, parent);

        // 页眉区域的起始位置
        long start = doc.getMDocument().getSectionTable().getSection(0).getHeader(1).getStart();
        // The part ends where the text that the store reports at its start position ends.
        long end = start + doc.getMDocument().getTextStore().getLength(start);
        header = doc.getMDocument().getSectionTable().getRange(start, end);

        // 页脚区域的起始位置
        start = doc.getMDocument().getSectionTable().getSection(0).getFooter(1).getStart();
        end = start + doc.getMDocument().getTextStore().getLength(start);
        footer = doc.getMDocument().getSectionTable().getRange(start, end);
        // Type -1 makes isHeader report false, and getRange and the link methods treat any type
        // other than 0 as footer.
        type = -1;
        index = 1;
        Sections  sections = doc.getSections();
        section = sections.item(0);
        this.doc = doc;
    }

    public HeaderFooter(Application application, Object parent, Section section, int  type, int index) {
        super(application, parent);

        this.type = type;
        this.doc = (Document)section.getParent();
        this.section = section;
        this.index = index;
        // The section table is addressed by getIndex minus one, so section 1 reads entry 0.
        int sectionIndex =  section.getIndex()-1;
        int part = 2;
        // Any index other than 1, 2 or 3 keeps the default part 2; for example index 3 gives part
        // 0.
        switch (index) {
            case 1:
                part = 1;
                break;
            case 2:
                part = 2;
                break;
            case 3:
                part = 0;
                break;
        }

        SectionTable sectionTable = this.doc.getMDocument().getSectionTable();
        if (type==0) {
            SectionHeaderPart sectionHeaderPart = sectionTable.getSection(sectionIndex).getHeader(part);
            long start = sectionHeaderPart.getStart();
            sectionHeaderPart.getEnd();
            // The range is taken relative to the part's own start, so a part spanning 500 to 540
            // yields getRange(0, 40).
            this.header = sectionHeaderPart.getRange(sectionHeaderPart.getStart()-start, sectionHeaderPart.getEnd()-start);

        }else{
            SectionFooterPart sectionFooterPart = sectionTable.getSection(sectionIndex).getFooter(part);
            long start = sectionFooterPart.getStart();
            this.footer = sectionFooterPart.getRange(sectionFooterPart.getStart()-start, sectionFooterPart.getEnd()-start);
        }
    }

    /**
     * 该页眉或页脚是否存在。
     *
     * @return 返回值
     */
    public boolean isExists() {
        if(section != null ) {
            // Index 2 reads the different-first-page flag, index 3 the odd-and-even flag; -1 means
            // True and index 1 is always false.
            if(index == 2 ) {
                return section.getPageSetup().getDifferentFirstPageHeaderFooter() == -1;
            } else if(index == 3) {
                return section.getPageSetup().getOddAndEvenPagesHeaderFooter() == -1;
            }
        }

        return false;
    }

    public void setExists(boolean exists) {
        // True is stored as -1 and false as 0; indexes other than 2 and 3 change nothing.
        if(section != null) {
            if(index == 2) {
                int flag = -1;
                if ( exists )
                {
                    flag = -1;
                }else
                {
                    flag = 0;
                }
                section.getPageSetup().setDifferentFirstPageHeaderFooter(flag);
            }else if(index == 3) {
                int flag = -1;
                if ( exists ) {
                    flag = -1;
                }
                else
                {
                    flag = 0;
                }
                section.getPageSetup().setOddAndEvenPagesHeaderFooter(flag);
            }
        }
    }

    public int    getIndex()           {
        return index;
    }

    public boolean isHeader()           {
        // Only type 0 counts as a header.
        return type == 0;
    }

    public boolean isLinkToPrevious()   {
        TextRange2 range = null;
        if(type==0){
            range = header;
        }else{
            range = footer;
        }
        long startPos = range.getStartPos();
        int sectionIndex = DocumentUtil.getSectionIndex(doc.getMDocument().getTextStore(),startPos);
        long region = DocumentUtil.getRegion(startPos);
        // The kind starts as 103 for a footer and becomes 102 when the position's region is a
        // header; the text store keys the link flag on index, section and kind.
        byte kind = 103;
        if ( DocumentModel.kindOf(region) == ObjectManager.HEADER )
        {
            kind = 102;
        }
        return DocumentUtil.isLinkedToPrevious(doc.getMDocument().getTextStore(),index,sectionIndex,kind);
    }

    public void   setLinkToPrevious(boolean link)   {
        TextRange2 range = null;
        if(type==0){
            range = header;
        }else{
            range = footer;
        }
        if (link) {
            range.linkToPrevious();
        } else {
            // Unlinking keeps the text the part shows now as its own and drops the link that
            // isLinkToPrevious reads (header parts kind 102, footer parts 103).
            DocumentUtil.setLinkedToPrevious(doc.getMDocument().getTextStore(), index,
                    DocumentUtil.getSectionIndex(doc.getMDocument().getTextStore(), range.getStartPos()),
                    (byte) (type == 0 ? 102 : 103), false);
        }
        // The view is redrawn after either branch so the shown text matches the new link state.
        DocumentView view = doc.getMDocument().getView();
        view.getEditor().refresh(view);
    }

    public PageNumbers getPageNumbers() {
        // Page numbering is built from the engine section behind this Section and its page
        // attributes.
        PageAttribute pageAttribute = section.getSection().getPageAttribute();
        return new PageNumbers((Application) getApplication(), getParent(), doc, section.getSection(), pageAttribute);
    }

    public Range getRange() {
        if(type==0){
            // With type -1 from the three-argument constructor this branch is skipped and the
            // footer range is returned.
            return new Range((Application) getApplication(), getParent(), header);
        }else{
            return new Range((Application) getApplication(), getParent(), footer);
        }
    }

    public Shapes getShapes() {
        // Each non-null range is collected, so the five-argument constructor contributes one range
        // and the three-argument constructor contributes two.
        Vector vec = new Vector();
        if(header!=null) {
            vec.add(header);
        }
        if(footer!=null) {
            vec.add(footer);
        }
        TextRange2[] textRanges =  new  TextRange2[vec.size()];
        vec.toArray(textRanges);
        // The shape layer comes from the header's document when a header range exists, otherwise
        // from the footer's.
        return new Shapes((Application) getApplication(), this, textRanges, (header != null ? header : footer).getDocument().getSectionTable().getShapeLayer());
    }
}
