/*
 * Import filter that reads a UOF file, given as a File or a byte array, through an ESAXReader and
 * keeps the processor the reader builds. The call order is: construct, parse, then finish and the
 * getters, then release. finish, getDocument and getItems return early while processor is null,
 * and getParsingFileType needs a completed parse. With keepSource, the source is first unpacked to
 * a temp directory, and its uof.xml is read in place of the original.
 */
package emo.fc.uof;

import base.common.Session;
import base.doc.filter.ImportFilter;
import base.util.file.TempPaths;

import emo.doors.DocumentContext;
import emo.doors.Item;
import emo.enative.ENativeMethods;
import emo.system.AppWindow;

import java.io.File;

import org.dom4jyz.io.ESAXReader;
import org.html.sax.IProcessor;

public class UofDocument implements ImportFilter {

	private AppWindow app;

	private File file;

	private byte[] data;

	private String path;

	private IProcessor processor;

	private boolean keepSource;

	/**
	 * 构造函数
	 * @param app AppWindow 窗口对象
	 * @param file File　要解析的文件位置
	 * @param keepSource boolean 是否需要先解压源文件
	 */
	public UofDocument(AppWindow app, File file,
			boolean keepSource) {
		this.app = app;
		this.file = file;
		// path is kept separately because parse may replace file with the unpacked uof.xml, while
		// finish still needs the original path.
		this.path = file.getAbsolutePath();
		this.keepSource = keepSource;
	}

	/**
	 * 构造函数
	 * @param app AppWindow 窗口对象
	 * @param data byte[] 要解析的文件的byte[]数组
	 * @param sourcePath 原文件的路径
	 * @param keepSource boolean 是否需要先解压源文件
	 */
	public UofDocument(AppWindow app, byte[] data,
			String sourcePath, boolean keepSource) {
		this.app = app;
		this.data = data;
		// This form leaves file null, so parse reads data unless keepSource puts an unpacked file
		// in its place.
		this.path = sourcePath;
		this.keepSource = keepSource;
	}
	/**
	 * 返回解析的文件类型
	 * @return int 解析的文件类型
	 */
	public int getParsingFileType() {
		return processor.getParsingFileType();
	}

	public void reset() {
		Session.reset();
	}
	/**
	 * 解析uof文件，得到对应的处理器
	 * @param app AppWindow 窗口对象
	 * @param fileType int 当前文件的类型
	 * @throws Exception
	 */
	public void parse(AppWindow app, int fileType) throws Exception {
		ESAXReader reader = new ESAXReader();
		try {
			// The archive at path is unpacked into a temp directory, and file is replaced by that
			// directory's uof.xml.
			if (keepSource) { // 解压uof文件

				String source = TempPaths
						.getTempDir("uof");
				ENativeMethods.unCompress(path, source);
				// 得到uof文件路径
				String filePath = source + File.separator + "uof.xml";
				file = new File(filePath);
				// If uof.xml is missing, parse returns quietly without reading, so processor stays
				// unset and the getters return null.
				if (!file.exists()) {
					return;
				}
			}
			// file is preferred over data. With keepSource, file is always the unpacked uof.xml at
			// this point.
			if (file != null) {
				reader.read(app, file, path, (byte)1, fileType);
			} else if (data != null) {
				reader.read(app, data, path, (byte)1, fileType);
			}
			
			processor = reader.getProcessor();
		} catch (Exception e) {
			throw e;
		}
	}

	public void finish() {
		if (processor == null) {
			return;
		}
		((LayoutTree) processor).close();
		DocumentContext dc = ((LayoutTree) processor).getDocument();
		// With keepSource, the document gets the original archive path as its file name.
		if (keepSource && dc != null) {
			dc.setFileName(path);
		}
	}

	/**
	 * 返回内部的文档对象
	 * @return DocumentContext 内部的文档对象
	 */
	public DocumentContext getDocument() {
		if (processor == null) {
			return null;
		}
		return ((LayoutTree) processor).getDocument();
	}
	/**
	 * 返回内部的Item值
	 * @return Item[] 内部的Item值
	 */
	public Item[] getItems() {
		if (processor == null) {
			return null;
		}
		return ((LayoutTree) processor).getItems();
	}

	/**
	 * 释放资源
	 */
	public void release() {
		if (file != null) {
			file = null;
		}
		if (data != null) {
			data = null;
		}
		// The processor releases its own resources before the reference is dropped, so a second
		// call to release skips this step.
		if (processor != null) {
			((LayoutTree) processor).release();
			processor = null;
		}
		path = null;
		// unconnectHostList is a static list on ENativeMethods, so clearing it affects every user
		// of that class, not only this document.
		if ( ENativeMethods.unconnectHostList != null ) {
			ENativeMethods.unconnectHostList.removeAllElements();
		}
	}

}
