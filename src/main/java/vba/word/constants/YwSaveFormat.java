/*
 * Integer codes for the formats a document can be saved or converted to, from the native document
 * format at 0 to XML at 11. As interface fields they are compile-time constants.
 */
package vba.word.constants;

public interface YwSaveFormat {
	/**
	 * 保存为WPS格式
	 */
	int ywFormatDocument = 0; 
	/**
	 * 转换成模板格式
	 */
	int ywFormatTemplate = 1; 
	/**
	 * 转换成文本文件
	 */
	int ywFormatText = 2; 
	/**
	 * 转换成不带换行符的MS-DOS文本文件
	 */
	int ywFormatDOSText = 4; 
	/**
	 * 转换成带换行符的MS-DOS文本文件
	 */
	int ywFormatDOSTextLineBreaks = 5; 
	/**
	 * 保存为RTF格式
	 */
	int ywFormatRTF = 6; 
	/**
	 * 编码的文本文件
	 */
	int ywFormatEncodedText = 7; 
	/**
	 * Unicode文本
	 */
	int ywFormatUnicodeText = 7; 
	/**
	 * 超文本标记语言文档
	 */
	int ywFormatHTML = 8; 
	/**
	 * WEB档案
	 */
	int ywFormatWebArchive = 9; 
	/**
	 * 过滤编码的超文本标记语言文档
	 */
	int ywFormatFilteredHTML = 10; 
	/**
	 * XML格式
	 */
	int ywFormatXML = 11; 
}
