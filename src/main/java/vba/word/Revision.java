/*
 * Wraps one revision record from the document model for macro code. Author, format description and
 * type come straight from the record, and its time becomes a Date. Its text span becomes a Range
 * parented by this Revision. Accept and reject look up that Range and then hand the action to the
 * record.
 */
package vba.word;

import engine.doc.model.RevisionInfo;
import app.writer.textrange.TextRange2;

import java.util.Date;

import vba.office.OfficeBaseImpl;

/**
 * 表示某个修订明细
 * 
 */
public class Revision extends OfficeBaseImpl {

    /**
     * Backing revision record. Every getter and both accept and reject act on it, and the
     * constructor stores it without a null check.
     */
    private RevisionInfo mRevision;

    public Revision(Object app, Object obj, RevisionInfo revision) {
        super(app, obj);
        mRevision = revision;
    }

    /**
     * 获取发表修订的作者的名称
     * @return 发表修订的作者的名称
     */
    public String getAuthor() {
        return mRevision.getAuthor();
    }

    /**
     * 返回某个对象的最后修订的日期和时间(修订时间)
     * @return 最后修订的日期和时间(修订时间)
     */
    public Date getDate() {
        // The record's time is passed to Date(long), which reads it as milliseconds since the
        // epoch.
        return new Date(mRevision.getTime());
    }

    /**
     * 返回修订的格式说明
     * @return 格式说明
     */
    public String getFormatDescription() {
        return mRevision.getFormatDescription();
    }

    /**
     * 该方法尚未实现
     * @return int
     */
    public int getIndex() {
        return 0;
    }

    /**
     * 返回修订所在的区域
     * @return p Range
     */
    public Range getRange() {
        // A record with no text span yields null rather than an empty Range, so callers must check
        // the result before use.
        TextRange2 textRange = mRevision.getRange();
        if (textRange != null) {
            return new Range(getApplication(), this, textRange);
        } else {
            return null;
        }
    }

    /**
     * 该方法尚未实现
     * @return p Style
     */
    public Style getStyle() {
        return null;
    }

    /**
     * 返回修订类型
     * @return int
     */
    public int getType() {
        return mRevision.getType();
    }

    /**
     * 使所选更改生效
     */
	public void accept() {
		//当前修订内容在写保护区域时不接受
    	Range range = getRange();
    	if (range != null) {
    		range.isProtect();
    	}
        mRevision.accept();
    }

    /**
     * 拒绝修订
     */
	public void reject() {
		//当前修订内容在写保护区域时不拒绝
    	Range range = getRange();
    	if (range != null) {
    		range.isProtect();
    	}
        mRevision.reject();
    }

}
