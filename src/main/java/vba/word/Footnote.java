/*
 * Footnote view of a note: it holds NoteData through Note, and its overrides of delete, getIndex,
 * getRange and getReference only delegate, so all behaviour is Note's.
 */
package vba.word;

import app.doc.model.NoteData;

public class Footnote extends Note {
    public Footnote(Application application, Object parent, NoteData fn) {
        super(application, parent, fn);
    }

    /*
    * 删除此脚注*/
    @Override
    public void delete(){
        super.delete();
    }

    /**
     * 返回脚注的索引号。
     */
    @Override
    public int getIndex(){
        return super.getIndex();
    }

    @Override
    public Range getRange(){
        return super.getRange();
    }


    @Override
    public Range getReference(){
        return super.getReference();
    }
}
