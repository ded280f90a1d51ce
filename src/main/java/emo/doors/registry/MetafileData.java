/*
 * Holds the raw bytes of a metafile and turns them into a metafile object on request. Bytes come
 * from a constructor, from setData, or from readFile, which accepts a file only when the long at
 * its start matches one of two header values. createObject and fillZero derive dataSize from the
 * long at offset 25. createObject then asks the application's plugins for an object and falls back
 * to UnknownMetafile. readFrom and writeTo do nothing and return 0.
 */
package emo.doors.registry;

import app.settings.store.RecordFile;

import emo.doors.Item;
import emo.doors.StorableObject;
import emo.doors.UnknownMetafile;
import emo.system.AppWindow;
import emo.system.ErrorLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * mof文件的数据类。
 */
public class MetafileData implements StorableObject
{
	/**
	 * Derived from data by createObject or fillZero. It stays stale after setData until one of
	 * them runs.
	 */
	long dataSize;
	byte[] data;

	public MetafileData()
	{

	}

	/**
	 * @param data 数据
	 */
	public MetafileData(byte[] data)
	{
		this.data = data;
	}
	
	public MetafileData(File file)
	{
		data = readFile(file);
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}

	public Object createObject(AppWindow app)
	{
		if(data!=null) {
		    dataSize = ByteUtil.readLong(data, 25);
		    // Sizes below 10000 are rejected, and so is any size that does not fit an int, which
		    // keeps the later (int) casts exact. For example, 5000 or 3000000000 both give null.
		    if ((dataSize < 10000)|| (dataSize > Integer.MAX_VALUE)) return null;
		}else return null;		    

		Object metafile = app.queryPluginInfo(23, (int)dataSize, null, data);

		// Whenever the size check passes, the caller gets a non-null object.
		if (metafile==null)
			metafile = new UnknownMetafile((int)dataSize, data);
		return metafile;
	}
	
	private byte[] readFile(File file) {
		// Files shorter than 16 bytes are rejected without being opened.
		if (file==null || file.length()<16)  return null;
			
		FileInputStream is = null;
		ByteArrayOutputStream os = null;
		byte[] result = null;

		try {
			os = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int len = 0;
			is = new FileInputStream(file);
			int check = 0;
			while((len=is.read(buffer))!=-1) {
				os.write(buffer, 0, len);
				// Only the first chunk is checked; later chunks are just copied.
				if (check!=0) continue;
				check = 1;
				// 校验文件头
				long header = ByteUtil.readLong(buffer, 0);
				// Returning here skips toByteArray, so a header mismatch yields null. The finally
				// block still closes both streams.
				if (header != 16492674416639L && header != 17592186044415L) return null;
			}
			
			result = os.toByteArray();
		}catch (Exception e)
		{
			// Any failure is logged and null is returned.
			ErrorLog.log(e);
		}
		finally
		{
			try {
				if (is!=null){ is.close();is=null;}
				if (os!=null){ os.close();os=null;}
			} catch (IOException ee) {	}
		}
		return result;			
	}

	@Override
	public Object clone()
	{
		return null;
	}

	public StorableObject clone(Item source, int oRow, Item appendix, int index, int count)
	{
		return null;
	}

	public void clearRange(Item source, int index, int count)
	{

	}

	public void copyFrom(Item source, int index, Item appendix, int row, int count1, int count2)
	{

	}

	public int getStorageType()
	{
		return 0;
	}

	public int getInternalType()
	{
		return 5046272;
	}

	public long getLength(int index)
	{
		return 5046272L;
	}

	public byte[] getBytes(Item source, int index)
	{
		return null;
	}

	public void fillZero(Item source, int row, int column)
	{
		if (data!=null) {
			dataSize = ByteUtil.readLong(data, 25);
		}
	}

	public void resetRange(Item source, int count1, int count2)
	{


	}

	public void adjustAfterOpen(Item source, int row, int column)
    {

    }

	public long readFrom(RecordFile file, long length, Item source, int row, int column) throws IOException
	{
		return 0;
	}

	public long writeTo(RecordFile file, Item source, int row, int column) throws IOException
	{
		return 0;
	}

	public long getDefaultLimit()
	{
		return -10000;
	}

	public void setLimit(long length)
	{

	}

	public long getValueAt(int count1, int count2, int count3, int count4, long length)
	{
		return 0;
	}

	public int getAttrType()
	{
		return 0;
	}

	public int getSubType()
	{
		return 0;
	}
}
