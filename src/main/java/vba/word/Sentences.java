/*
 * Presents a SentenceList as a one-based collection of Range objects. The count comes straight
 * from the list, while first, last and item read the list's range array on each call and wrap one
 * element of it. A null or empty array yields null.
 */
package vba.word;

import core.word.document.SentenceList;
import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

/**
 * <b>获取文档中的句子</b>
 */
public class Sentences extends OfficeBaseImpl {
    private SentenceList msentences;

    public Sentences(Application application, Object parent, SentenceList sentences) {
        super(application, parent);
        msentences = sentences;
    }

    public int getCount() {
        return msentences.getCount();
    }

    public Range getFirst() {
        TextRange2[] sentences = msentences.getRanges();
        if(sentences==null || sentences.length == 0) {
            return null;
        }
        TextRange2 sr = sentences[0];
        return new Range((Application)getApplication(), getParent(), sr);
    }

    public Range getLast() {
        TextRange2[] sentences = msentences.getRanges();
        if(sentences==null || sentences.length == 0) {
            return null;
        }
        TextRange2 sr = sentences[sentences.length - 1];
        return new Range((Application)getApplication(), getParent(), sr);
    }

    public Range item(int index) {
        // The bounds are one-based and checked against getCount: item(1) is the first sentence and
        // item(getCount()) the last, while 0 or a larger index returns null.
        if(index < 1 || index > getCount()) {
            return null;
        }
        TextRange2[] sentences = msentences.getRanges();
        if(sentences==null || sentences.length == 0) {
            return null;
        }
        TextRange2 sr = sentences[index - 1];
        return new Range((Application)getApplication(), getParent(), sr);
    }
}
