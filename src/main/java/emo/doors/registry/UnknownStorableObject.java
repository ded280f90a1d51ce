/*
 * Keeps the bytes of a stored record whose type it cannot interpret, so they can be written back
 * unchanged: readFrom copies the record out of the file's buffer into data, and writeTo writes
 * that whole array out again. Every other StorableObject operation either does nothing or returns
 * a fixed value.
 */
package emo.doors.registry;

import app.settings.store.RecordFile;
import emo.doors.DocumentContext;
import emo.doors.Item;
import emo.doors.StorableObject;

import java.io.IOException;

/**
 * Stand-in for an unrecognised stored type; keeps the raw bytes it was read from.
 */
public class UnknownStorableObject implements StorableObject {
	/**
	 * Set only by readFrom, and writeTo writes all of it, so a record must be read before it can
	 * be written.
	 */
	byte[] data;
	
	@Override
	public Object clone() {
		return null;
	}
	
	public StorableObject clone(Item info, int num, Item srcInfo, int srcNum, int flag) {
		return null;
	}

	public void clearRange(Item info, int num, int flag) {
	}

	public void copyFrom(Item info, int num, Item srcInfo, int srcNum, int count, int flag) {
	}

	public int getStorageType() {
		return 0xffff;
	}

	public int getInternalType() {
		return 0xffff;
	}

	public long getLength(int num) {
		return 0;
	}

	public byte[] getBytes(Item info, int num) {
		return null;
	}

	public void fillZero(Item info, int num, int flag) {
	}

	public void resetRange(Item info, int num, int flag) {
	}

	public void adjustAfterOpen(Item info, int newrow, int flag) {
	}

	/**
	 * The length is cast to int, and the bytes are taken from the start of the file's buffer. The
	 * caller must have loaded the record there, and the buffer must hold at least len bytes or
	 * arraycopy throws.
	 */
	public long readFrom(RecordFile file, long length, Item item, int j, int i) throws IOException {
		int len = (int)length;
		data = new byte[len];
		System.arraycopy(file.getBuffer(), 0, data, 0, len);
		return 0;
	}

	public long writeTo(RecordFile file, Item info, int num, int i) throws IOException {
		file.write(data, 0, data.length);
		return 0;
	}

	public long getDefaultLimit() {
		return -10000;
	}

	public void setLimit(long limit) {
	}

	public long getValueAt(int num0, int childCount, int childNo, int offset, long len) {
		return 0;
	}

	public void adjustFor(Item item, int offset, DocumentContext context, int oldRow) {
	}

	public int getAttrType() {
		return 0;
	}

	public int getSubType() {
		return 0;
	}

}
