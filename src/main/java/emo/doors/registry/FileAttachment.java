/*
 * Stores an attached file inside a record stream and restores it to a temp folder. writeTo emits
 * the base file name, an int length and the file's bytes. readFrom reads them back in that order,
 * writes the bytes to a file of that name in the temp folder and points file at it. Most other
 * methods do nothing or return fixed values.
 */
package emo.doors.registry;

import app.settings.store.RecordFile;
import app.settings.store.ValueFormats;

import emo.doors.Item;
import emo.doors.DocumentContext;
import emo.doors.StorableObject;
import emo.system.SystemPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileAttachment implements StorableObject{
	
	String fileName = null;
	
	File file = null;
	
	//缓存文件路径
    String tempDir = null;
	
	public FileAttachment() {}
	
	/**
	 * file is set alongside the name, so writeTo will embed this file's contents.
	 */
	public FileAttachment(String fileName) {
		this.file = new File(fileName);
		this.fileName = fileName;
	}

	public void clearRange(Item container, int row, int column) {
	}

	@Override
	public Object clone() {
		return null;
	}

	public StorableObject clone(Item container,
			int oRow, Item other, int nRow, int count)
	{
		return null;
	}

	public long getLength(int stroke) {
		return -1;
	}

	public int getStorageType() {
		return 15;
	}

	public int getInternalType() {
		return 15;
	}

	public void copyFrom(Item source, int sRow, Item appendix, int nRow, int count1, int count2) {
	}

	public long getValueAt(int stroke, int row, int column, int flag, long length) {
		return -1;
	}

	public void fillZero(Item container, int row, int column) {
		
	}

	public void resetRange(Item container, int row, int column) {
	}

	public void adjustAfterOpen(Item container, int count1, int count2) {
	}

	
	public long readFrom(RecordFile file, long length,
			Item container, int row, int column) throws IOException {
		try {
			fileName = (String)ValueFormats.optionValues.read(file, null);
			int fileCount = file.readLength();
			// A negative length is rejected before it reaches the array allocation.
			if (fileCount < 0)
				throw new IOException("Invalid attachment length: " + fileCount);
			byte[] buffer = new byte[fileCount];
			int readCount = file.readBytes(buffer, 0, buffer.length);
			// Nothing is written when no bytes were read, and file keeps its prior value.
			if (readCount!=0)
			{
				//find name
				int index = Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf('/'));
				String path = getTempDir() + fileName.substring(index+1);
				// The restored file is written only when it lands directly inside the temp folder.
				// A name such as '..' resolves elsewhere, so it is skipped and file is left
				// unchanged.
				if (isInTempDir(path)) {
					writeBytes(path, buffer);
					this.file = new File(path);
				}
			}
		} catch (IOException e) {
			throw e;
		}
		return -1;
	}
	
	/**
	 * Compares canonical forms, so '.' and '..' are resolved before checking that the path's
	 * parent is exactly the temp folder. A deeper subfolder also fails.
	 */
	private boolean isInTempDir(String path) throws IOException {
		File base = new File(getTempDir()).getCanonicalFile();
		File parent = new File(path).getCanonicalFile().getParentFile();
		return base.equals(parent);
	}
	
	/**
	 * Computed once per instance. The base path from SystemPaths gets a trailing separator, then
	 * 'Temp' and another separator, so '/home/u' becomes '/home/u/Temp/'. The folder is created if
	 * missing.
	 */
	private String  getTempDir() {
		if (tempDir==null) {
			tempDir = SystemPaths.getPath(6);
			if (!tempDir.endsWith(File.separator))
				tempDir = tempDir.concat(File.separator);
			tempDir = tempDir + "Temp" + File.separator;
			File dir = new File(tempDir);
			if (!dir.exists()) dir.mkdirs();
		}
		return tempDir;
	}
	
	public long writeTo(RecordFile file, Item container,
			int row, int column) throws IOException
	{
		try {
			 
			// Only the platform separator is stripped here, and the stripped name replaces
			// fileName itself.
			int index = fileName.lastIndexOf(File.separatorChar);
			fileName = index < 0? fileName : fileName.substring( index + 1, fileName.length() );
			ValueFormats.optionValues.write(fileName, file, null);
			// Without a file the length is 0 and readBytes returns an empty array, so the record
			// holds just the name and a zero length.
			long length = this.file==null?0:this.file.length();
			file.writeLength((int)length);
			byte[] buffer = readBytes(this.file);
			file.writeBytes(buffer, 0, (int)length);
		} catch (IOException e) {
			throw e;
		}
		return -1;
	}
	
	/**
	 * Fills a buffer sized from file.length(), looping because one read may return fewer bytes
	 * than asked. A null file yields an empty array.
	 */
	public byte[] readBytes(File file) throws IOException
	{
		if (file==null) return new byte[0];

		InputStream is = new FileInputStream(file);

		long len = file.length();
		len = file.length();
		byte[] buf = new byte[(int) len];

		int offset = 0;
		int numread = 0;

		try {
			while (offset < buf.length && ( numread=is.read(buf, offset, buf.length-offset) ) >= 0)  {
			   offset += numread;
			}
		} finally {
			//closes the input stream.
			is.close();
		}
		// 是否已读完
		if (offset < buf.length) {
			// Reached when the stream ends early, for example when the file shrank after its
			// length was taken.
			throw new IOException("Could not completely read file "+file.getName());
		}
		return buf;
	}
	
	/**
	 * Creates or overwrites the file at path. The stream is closed even when the write fails.
	 */
	private void writeBytes(String path, byte[] buffer) throws IOException{

		OutputStream os = new FileOutputStream(path);
		try {
			os.write(buffer);
		} finally {
			os.close();
		}
	}

	public long getDefaultLimit() {
		return -10000;
	}

	public void setLimit(long length) {
		
	}
	
	public String getFileName() {
		return fileName;
	}

	
	/**
	 * Null until the path-taking constructor or a successful readFrom sets it.
	 */
	public File getFile() {
		return file;
	}

	
	public void adjustFor(Item source, int count1, DocumentContext context, int count2) {
		
	}

	public int getAttrType() {
		return 0;
	}

	public int getSubType() {
		return 0;
	}
	
	public byte[] getBytes(Item source, int row) {
		return null;
	}
}
