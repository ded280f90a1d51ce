/*
 * Wraps one page-number text range with an alignment value and forwards copy, cut, delete and
 * select to that range. Each of these throws NullPointerException once the range is null, which
 * delete causes by clearing the range after deleting its text.
 */
package vba.word;

import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

public class PageNumber extends OfficeBaseImpl
{

    private TextRange2 mTextRange;

    private int alignment;

    public PageNumber(Application application, Object parent,
	    TextRange2 mTextRange, int alignment)
    {
	super(application, parent);
	this.mTextRange = mTextRange;
	this.alignment = alignment;
    }

    /**
     * Throws like the forwarding methods once the range is gone, even though the value comes from
     * the field.
     */
    public int getAlignment()
    {
	if (mTextRange == null)
	{
	    throw new NullPointerException();
	}
	return alignment;
    }

    /**
     * Updates only the stored field; the text range itself is not realigned.
     */
    public void setAlignment(int alignment)
    {
	this.alignment = alignment;
    }

    public int getIndex()
    {
	return 0;
    }

    public void copy()
    {
	if (mTextRange == null)
	{
	    throw new NullPointerException();
	}
	mTextRange.copy();
    }

    public void cut()
    {
	if (mTextRange == null)
	{
	    throw new NullPointerException();
	}
	mTextRange.cut();
    }

    public void delete()
    {
	if (mTextRange == null)
	{
	    throw new NullPointerException();
	}
	mTextRange.delete();
	mTextRange = null;
	alignment = 0;
    }

    public void select()
    {
	if (mTextRange == null)
	{
	    throw new NullPointerException();
	}
	mTextRange.select();

    }

}
