/*
 * Exposes a revision collection to macros. Count and item lookup read the collection, and item
 * uses 1-based positions. Each item becomes a Revision that shares this object's application and
 * parent. acceptAll and rejectAll call isProtect on the stored Range and then act on the whole
 * collection.
 */
package vba.word;

import engine.doc.model.RevisionCollection;
import engine.doc.model.RevisionInfo;

import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

/**
 * 表示集合的所有修订
 * 
 */
public class Revisions extends OfficeBaseImpl {

    private RevisionCollection mRevisions;
    /**
     * Range the collection belongs to. acceptAll and rejectAll dereference it, so it must be
     * non-null for those calls.
     */
    private Range range;

    public Revisions(Object app, Object parent, Range range, RevisionCollection
    		revisions) {
        super(app, parent);
        mRevisions = revisions;
        this.range = range;
    }

    /**
     * 接受集合中的所有修订
     */
	public void acceptAll() {
		//当前修订内容在写保护区域时不接受
		this.range.isProtect();
        mRevisions.acceptAll();
    }

    /**
     * 返回集合中对象的数量
     * @return 集合中对象的数量
     */
    public int getCount() {
        return mRevisions.getCount();
    }

    /**
     * 返回单个Revision对象
     * @param index 集合中 Revision对象的索引
     * @return 返回的Revision对象
     */
    public Revision item(int index) {
        // Out-of-range positions, including 0 and negatives, give null instead of throwing; e.g.
        // with 3 revisions, item(4) returns null.
        if (index < 1 || index > getCount()) {
            return null;
        }
        //由于传入类中序号从0开始,所以进行转换
        index = Utilities.decreaseValue(index);
        RevisionInfo revision = mRevisions.getRevision(index);
        if (revision != null) {
            return new Revision(getApplication(), getParent(), revision);
        } else {
            return null;
        }
    }

    /**
     * 拒绝集合中所有的修订
     */
	public void rejectAll() {
		//当前修订内容在写保护区域时不拒绝
    	this.range.isProtect();
        mRevisions.rejectAll();
    }

}
