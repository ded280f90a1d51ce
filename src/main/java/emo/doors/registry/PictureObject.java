/*
 * Represents a picture held in a table cell and moves it between a record stream and the file
 * system. path takes three forms: an external link 'file|offset|length', a shared picture whose
 * name stem is a number, or a plain file path, which is also kept in file. readFrom either turns
 * the record into a link into the source document or copies the embedded bytes to a randomly named
 * temp file, then hands the result to DesktopIconUI.linkPicture. writeTo copies the linked byte
 * range, embeds the file when isEmbeddable allows, or writes a zero length.
 */
package emo.doors.registry;

import app.editor.DocumentFiles;
import app.settings.store.RecordFile;

import emo.doors.Item;
import emo.doors.DocumentContext;
import emo.doors.StorableObject;
import emo.system.SystemPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Random;

/********************************************************************************************
 * 用于表示表格中图片的一个容器。
 *******************************************************************************************/

public class PictureObject implements StorableObject
{
	private transient DocumentContext document;
	/**
	 * Shared by all instances to build temp file names.
	 */
	private static transient Random random = new Random(); 	//内嵌式图片

	//关键资源定位器
	private String path = null;

	//存储路径
	private File file;
	
	//缓存文件路径
	private String tempDir;
	
	//强制对于大于系统文档大小限制的图片进行内嵌
	private boolean forceEmbed;
	
	public PictureObject(){

	}

	/******************************************************************************
	 * 图片数据类的构造函数。
	 * 该构造函数用于将图片文件的名字存入表格或实例化一个读出函数使用的代理实例。
	 * @param fullPath 图片文件的完整路径。
	 ******************************************************************************/
	public PictureObject(String fullPath, DocumentContext document)
	{
		this.document = document;
		// fullPath must be non-null, and only the plain-path cases set file. 'a.doc|105|2048' is a
		// link and '12345.png' has a numeric stem and is shared. 'pics/a.png' and 'readme' are
		// plain paths.
		if (fullPath.contains("|")){
			path = fullPath; // 系统内部的共享图片
		}
		else if (fullPath.lastIndexOf(".") > 0) {
			// 共享图片
			String temp = fullPath.substring(0, fullPath.lastIndexOf("."));
			try{
				Long.valueOf(temp);
				path = fullPath;
			}catch(Exception e) {
				path = fullPath;
				file = new File(fullPath);
			}
		}
		else {
			path = fullPath;
			file = new File(fullPath);
		}
	}

	public void clearRange(Item container, int row, int column)
	{

	}
	
	@Override
	public Object clone() {
		return null;
	}

	public StorableObject clone(Item container, int oRow, Item other, int nRow, int count) {
		return null;
	}

	public long getLength(int stroke) {
		// Needs file, which the link and numeric-stem cases leave null.
		return file.length();
	}

	/**
	 * 判断图片文件是否可以内嵌
	 * @return boolean
	 */
	boolean isEmbeddable() {
		// An active document or forceEmbed always allows embedding. Otherwise a path containing
		// DesktopIconUI.MARKER passes and a missing file fails. With a document present, a file
		// longer than getTimeoutMillis() also fails: a 3 second setting gives 3000, so a 5000-byte
		// file is not embedded.
		if ((document==null||!document.isActive()) && !forceEmbed) {
			//外链图片
			if (path!=null && path.indexOf(DesktopIconUI.MARKER)>=0) {
				return true;
			}
			if (file==null || !file.exists() || (document!=null && file.length()>getTimeoutMillis()))
				return false;
		}
		return true;
	}

	public int getStorageType() {
		return 16;
	}

	public int getInternalType() {
		return 16;
	}

	public void copyFrom(Item source, int sRow,
			    Item appendix, int nRow, int index1, int index2)
	{

	}

	public void fillZero( Item container, int row, int column )
	{

	}

	public void adjustAfterOpen(Item container, int max, int maxRows)
    {

    }

	public long readFrom(RecordFile file, long length, Item source, int row, int column)
			throws IOException
	{
		try {
			 // Records of at most 7 bytes hold the picture bytes at the start of the buffer.
			 // Longer ones hold an optional prefix, then a length, then the bytes.
			 if (file.recordSize() <= 7) {
				 byte[] buffer = new byte[(int)length];
				 // 内嵌式图片
				 System.arraycopy(file.getBuffer(), 0, buffer, 0, (int)length);
				 // 图片名称
				 String pictureName = (String)source.getValue(1, column);
				 // The name and bounds come from rows 1 and 2 of the same column in source, not
				 // from the record.
				 int[] bound = (int[])source.getValue(2, column);

				// 临时文件
				 int lastIndex = pictureName.lastIndexOf('.');
				 // Temp names are a random long plus the picture's extension, so 'logo.jpg' gives
				 // a random number followed by '.jpg'. A name without '.' is appended whole.
				 path = getTempDir() + (random.nextLong()) + (lastIndex == -1? pictureName : pictureName.substring(lastIndex));
				 writeBytes(path, buffer);
				 DesktopIconUI.registerTemp(path);
				 
				 DesktopIconUI.linkPicture(pictureName, path, bound, source, row, column);
			 } else {				 
				 // A record longer than 11 bytes has a prefix, which moves the picture bytes from
				 // buffer offset 4 to offset 5.
				 boolean hasPrefix = file.recordSize() > 11;
				 if (hasPrefix)
					 file.skipPrefix();
				 int size = file.readLength();
				 // A zero or negative length means no picture was stored, and nothing is linked.
				 if (size > 0)	{
					 String pictureName = (String)source.getValue(1, column);
					 if(pictureName.indexOf(File.separator)>=0 || pictureName.indexOf(DesktopIconUI.MARKER)>=0) {
						 // Names holding a file separator or the marker mark the document
						 // modified. document is filled from source first if it is still null.
						 if (document==null) document = contextOf(source);
						 document.setModified(true);
					 }
					 int[] bound = (int[])source.getValue(2, column);
					 String id = contextOf(source).getId();
					 // Links instead of copying when the document has a non-empty id, the file is
					 // not remote and linking is enabled.
					 if (!"".equals(id) && !RecordFile.isRemote()&&!DesktopIconUI.LINK_DISABLED) {
						 //外链
						 String path = contextOf(source).getId();
						 if (path.toLowerCase().startsWith("ftp://"))
							 path = contextOf(source).getFilePath();
						 // The offset is the current position plus 4, or plus 5 with a prefix,
						 // which is the same offset the embedded copy below uses. For example,
						 // position 100 with a prefix and 2048 bytes gives 'doc|105|2048'.
						 path = new StringBuilder().append(path)
								 .append("|")
								 .append(""+(file.position() + (hasPrefix ? 5 : 4)))
								 .append("|")
								 .append(""+size).toString();

						 DesktopIconUI.linkPicture(pictureName, path, bound, source, row, column);
					 }
					 else {
						 byte[] buffer = new byte[size];
						 // 内嵌图片
						 System.arraycopy(file.getBuffer(), (hasPrefix ? 5 : 4), buffer, 0, size);
						  // 临时文件名
						 int lastIndex = pictureName.lastIndexOf('.');
						 path = getTempDir() + (random.nextLong()) + (lastIndex == -1? pictureName : pictureName.substring(lastIndex));
						 // Marker names always get a .png temp file.
						 if (pictureName.indexOf(DesktopIconUI.MARKER)>=0) {
							 path = getTempDir() + (random.nextLong()) + ".png";
						 }
						 //创建
						 writeBytes(path, buffer);
						 
						 // Metafile pictures are copied to a second temp file, and that copy is
						 // the one that gets linked.
						 if (pictureName.endsWith(".emf") || pictureName.endsWith(".wmf")) {
							 String temp =  (getTempDir())+(random.nextLong())+( pictureName.substring(pictureName.lastIndexOf('.')) );
							 DocumentFiles.copyFile(path, temp);
							 path = temp;
						 }
						 DesktopIconUI.registerTemp(path);
						 DesktopIconUI.linkPicture(pictureName, path, bound, source, row, column);
					 }
				 }
			 }
		} catch (IOException e)	{}
			return -1;
	}

	private static DocumentContext contextOf(Item source) {
		return source.getDocument().getDocumentContext();
	}

	private String getTempDir() {
		if (tempDir==null) {
			tempDir = SystemPaths.getPath(6);
			if (!tempDir.endsWith(File.separator))
				tempDir = tempDir.concat(File.separator);
			tempDir = tempDir + "Temp" + File.separator;
			File f = new File(tempDir);
			if (!f.exists()) f.mkdirs();
		}
		return tempDir;
	}

	public long writeTo(RecordFile file, Item source, int row, int column)
			throws IOException
	{
		try {
			 //兼容path和file,如果不一致，以file为准
			 if (this.file!=null) {
				 String  fpath = this.file.getPath();
				 if (path.length()==fpath.length()+1 && path.contains("/")) {
					 String tmp = path.replace('/', '\\');
					 if (tmp.indexOf(fpath)!=1)
						 path = this.file.getPath();//如果出现明显不一致则取file
				 }
			 }
			
			 //过滤后缀名
			 if (path.lastIndexOf(".") > 0) {
				 // 共享图片
				 String temp = path.substring(0, path.lastIndexOf("."));
				 try{
					 Long.valueOf(temp);
					 path = DesktopIconUI.resolvePath(path, null);
				 }catch(Exception e) {
				 }
			 }
			 // A '|' after the first character marks a link.
			 if (path.indexOf('|') > 0) {
				 String tmpPath = DesktopIconUI.resolvePath(null, path);
				 if (tmpPath.endsWith(".emz") || tmpPath.endsWith(".wmz")) {
					 file.setCompressed(false);
				 }
				 else {
					 file.setCompressed(false);
				 }
				 
				 path = path.trim();
				 
				 // 外链格式：文件路径|偏移|长度
				 int i = path.indexOf('|');
				 if (i==-1) {
					 file.writeLength(0);
				 }else {
					 // Splits 'file|offset|length': 'doc|105|2048' gives file 'doc', index 105 and
					 // len 2048. The length is written, then that many bytes are read from the
					 // linked file.
					 String path = this.path.substring(0, i);
					 
					 int next = this.path.indexOf('|', i+1);
					 int index = Integer.valueOf(this.path.substring(i+1, next));
					 int len = Integer.valueOf(this.path.substring(next+1, this.path.length()));
					 file.writeLength(len);
					 String online = contextOf(source).getFilePath();
					 // Repoints the link to this document's file path, at the current position
					 // plus 4+5, keeping the same length, before the bytes are written.
					 DesktopIconUI.updatePath(this.path, 
							 new StringBuilder().append(online).
							 append("|").
							 append(""+(file.position()+4+5)).
							 append("|").
							 append(len).toString());
					 byte[] buffer = readRange(new File(path), index, len);
					 file.writeBytes(buffer, 0, len);
				 }
			 } else {
				 // 共享式图片
				 int len = 0;
				 if (this.file!=null && this.file.exists() && 
						 (path.endsWith(".emf")||path.endsWith(".wmf"))
				 ) {
					 len = 1;
					 file.setCompressed(true);
				 }
				 else if (this.file!=null && this.file.exists() && (path.endsWith(".emz")||path.endsWith(".wmz"))) {
					 file.setCompressed(true);
				 }
				 else {
					 file.setCompressed(false);
				 }
				 
				 //用于判断该图片是否可以内嵌
				 if (isEmbeddable()) {
					 // A placeholder length is written at mark1. After embedFile runs, the real
					 // count is patched in as mark2-mark1-4, which leaves out the 4-byte length
					 // itself; marks 1000 and 1604 give 600.
					 long mark1 = file.mark();
						file.writeLength((int)this.file.length());
						DesktopIconUI.updatePath(path, path);//更新内嵌图片的内存对象的path
						if (len!=0) {
							if (!DocumentFiles.embedFile(this.file.getPath(), file))
							{
								file.writeLength(0);
							}
							// 回填实际写入的长度
							long mark2 = file.mark();
							file.seek(mark1);
							file.writeLength((int)(mark2-mark1-4));
							file.seek(mark2);
						}
					 else {
						 byte[] buffer = readRange(this.file, 0, (int)this.file.length());
						 file.writeBytes(buffer, 0, (int)this.file.length());
					 }
				 }
				 else {
					 // A zero length makes readFrom skip this picture, since it only acts on sizes
					 // above 0.
					 file.writeLength(0);
				 }
			 }
		} catch (IOException e)	{ throw e; }
		return -1;
	}
	
	/**
	 * Copies path byte by byte to a random temp name with the same extension and returns the new
	 * path. Any failure, such as a path without '.', returns null once both files are closed.
	 */
	public String copyToTemp( String path ) {
		RecordFile out = null,copied=null;
		try{
			int lastIndex = path.lastIndexOf('.');
			String newPath = (getTempDir())+(random.nextLong())+( path.substring(lastIndex) );
			copied = new RecordFile(path, "r");
			out = new RecordFile( newPath, "rw" );
			long size = copied.size();
			while(size-->0) {
				out.writeByte(copied.readByte());
			}
			copied.close();
			copied = null;
			out.close();
			out = null;
			return newPath;
		}catch(Exception ee) {
		}finally {
			try { if (copied!=null) copied.close(); } catch (Exception e) {}
			try { if (out!=null) out.close(); } catch (Exception e) {}
		}
		return null;
	}

	/**
	 * Reads up to length bytes starting at byte pos into a fresh buffer. The file is closed even
	 * on failure.
	 */
	private byte[] readRange(File file, int pos, int length)throws IOException{
        RandomAccessFile raf = new RandomAccessFile(file, "r");
       
        byte[] buffer = new byte[length];
        try {
            raf.seek(pos);
       
            raf.read(buffer, 0, length);
        } finally {
            raf.close();
        }
        
		return buffer;
	}

	//创建图片文件
	private void writeBytes(String path, byte[] buffer) throws IOException{

		OutputStream os = new FileOutputStream(path);
		os.write(buffer);
		os.close();
	}

	public long getDefaultLimit() {
		return -10000;
	}

	public void setLimit(long length) {

	}

	public long getValueAt(int stroke, int row, int column, int flag, long length)
	{
	    return -1;
	}

	public void resetRange(Item container, int row, int column)
	{

	}

	/**
	 * @return 图片文件存储的路径path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置路径
	 */
	public void setPath(String path) {
		// Only path changes; file keeps its value.
		this.path = path;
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

	//获取控制缓存文件大小的数值
	private long getTimeoutMillis() {
		// Converts the seconds setting to milliseconds in long arithmetic, so 30 gives 30000. It
		// needs a non-null document, which isEmbeddable checks first.
		return document.getApp().getSettings().getTimeoutSeconds()*1000L;
	}
	
	void setForceEmbed(boolean b) {
		forceEmbed = b;
	}
}
