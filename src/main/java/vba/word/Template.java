/*
 * Represents a template backed by a file, exposing the name and path from that File and an
 * autotext entry collection. Line-break, language, kerning, justification, proofing and saved
 * properties are kept only in fields of this object. Their setters store a value and their getters
 * return it, with nothing read from or written to the file. Unset fields read as 0, false or null.
 */
package vba.word;

import core.autotext.data.MainControlWrapper;

import java.io.File;

import vba.office.DocumentProperties;
import vba.office.OfficeBaseImpl;

public class Template extends OfficeBaseImpl {

	/**
	 * Plain stored values; none of them is passed to any other object in this class.
	 */
	private int farEastLineBreakLanguage, farEastLineBreakLevel, justificationMode,
			languageID, languageIDFarEast, noProofing;
	private boolean isKerningByAlgorithm, isSaved;
	private String noLineBreakAfter, noLineBreakBefore;
	/**
	 * Created on the first getAutoTextEntries call and reused afterwards.
	 */
	private AutoTextEntries autoTextEntries;
	/**
	 * Source file of the template; getName and getPath dereference it, so it must be non-null for
	 * them.
	 */
	private File file;

	public Template(Application application, Object parent, File file) {
		super(application, parent);
		this.file = file;
	}
	/**
	 * 模板：获取该模板的自动图文集词条的集合
	 * 
	 * @return
	 */
	public AutoTextEntries getAutoTextEntries() {
		// The entries wrap the application's main control rather than this file, and are given
		// this template's parent as their parent.
		if(autoTextEntries == null) {
			autoTextEntries = new AutoTextEntries((Application)getApplication(), getParent()
					, new MainControlWrapper(((Application)getApplication()).getMainControl()));
		}
		return autoTextEntries;
	}
	/**
	 * 模板：返回内置的文档属性的集合
	 * 
	 * @return
	 */
	public DocumentProperties getBuiltInDocumentProperties() {
		return null;
	}
	/**
	 * 模板：返回自定义文件属性的集合
	 * 
	 * @return
	 */
	public DocumentProperties getCustomDocumentProperties() {
		return null;
	}
	/**
	 * 模板：设置在Far East文本断开此模板附加Microsoft Office Word行
	 * 
	 * @param farEastLineBreakLanguage
	 */
	public void setFarEastLineBreakLanguage(int farEastLineBreakLanguage) {
		// Stored only; the value is returned as-is by the matching getter.
		this.farEastLineBreakLanguage = farEastLineBreakLanguage;
	}
	/**
	 * 模板：获取在Far East文本断开此模板附加Microsoft Office Word行
	 * 
	 * @return
	 */
	public int getFarEastLineBreakLanguage() {
		return this.farEastLineBreakLanguage;
	}
	/**
	 * 模板：设置行断开的级别
	 * 
	 * @param farEastLineBreakLevel
	 */
	public void setFarEastLineBreakLevel(int farEastLineBreakLevel) {
		this.farEastLineBreakLevel = farEastLineBreakLevel;
	}	
	/**
	 * 模板：获取行断开的级别
	 * 
	 * @return
	 */
	public int getFarEastLineBreakLevel() {
		return this.farEastLineBreakLevel;
	}
	/**
	 * 模板：获取文件从其中打开的模板或文档的完整名称
	 * 
	 * @return
	 */
	public String getFullName() {
		return null;
	}
	/**
	 * 模板：设置文档中的字对齐哪里在页面上的规则不存在
	 * 
	 * @param justificationMode
	 */
	public void setJustificationMode(int justificationMode) {
		this.justificationMode = justificationMode;
	}
	/**
	 * 模板：获取文档中的字对齐哪里在页面上的规则不存在
	 * 
	 * @return
	 */
	public int getJustificationMode() {
		return justificationMode;
	}
	/**
	 * 模板：设置是否按算法调整字距
	 * 
	 * @param isKerningByAlgorithm
	 */
	public void setKerningByAlgorithm(boolean isKerningByAlgorithm) {
		this.isKerningByAlgorithm = isKerningByAlgorithm;
	}
	/**
	 * 模板：获取是否按算法调整字距
	 * 
	 * @return
	 */
	public boolean isKerningByAlgorithm() {
		return isKerningByAlgorithm;
	}
	/**
	 * 模板：设置拼写和语法检查的默认语言
	 * 
	 * @param languageID
	 */
	public void setLanguageID(int languageID) {
		this.languageID = languageID;
	}
	/**
	 * 模板：获取拼写和语法检查的默认语言
	 * 
	 * @return
	 */
	public int getLanguageID() {
		return this.languageID;
	}
	/**
	 * 模板：设置拼写和语法检查的默认语言在远东语种环境下
	 * 
	 * @param languageIDFarEast
	 */
	public void setLanguageIDFarEast(int languageIDFarEast) {
		this.languageIDFarEast = languageIDFarEast;
	}
	/**
	 * 模板：获取拼写和语法检查的默认语言在远东语种环境下
	 * 
	 * @return
	 */
	public int getLanguageIDFarEast() {
		return this.languageIDFarEast;
	}
	/**
	 * 模板：获取该模板的列表模板
	 * 
	 * @return
	 */
	public ListTemplates getListTemplates() {
		return null;
	}
	/**
	 * 模板：返回所引用的模板或文档的名称
	 * 
	 * @return
	 */
	public String getName() {
		// File.getName returns the last element of the path, so a file at templates/report.dot
		// gives report.dot.
		return file.getName();
	}
	/**
	 * 模板：设置之后不在行返回的字符
	 * 
	 * @param noLineBreakAfter
	 */
	public void setNoLineBreakAfter(String noLineBreakAfter) {
		this.noLineBreakAfter = noLineBreakAfter;
	}
	/**
	 * 模板：返回之后不在行返回的字符
	 * 
	 * @return
	 */
	public String getNoLineBreakAfter() {
		return this.noLineBreakAfter;
	}
	/**
	 * 模板：取消能在前一行中断的字符
	 * 
	 * @param noLineBreakBefore
	 */
	public void setNoLineBreakBefore(String noLineBreakBefore) {
		this.noLineBreakBefore = noLineBreakBefore;
	}
	/**
	 * 模板：获取模板取消能在前一行中断的字符
	 * 
	 * @return
	 */
	public String getNoLineBreakBefore() {
		return noLineBreakBefore;
	}
	/**
	 * 模板：设置模板没有语言检查
	 * 
	 * @param noProofing
	 */
	public void setNoProofing(int noProofing) {
		this.noProofing = noProofing;
	}
	/**
	 * 模板：获取模板没有语言检查
	 * 
	 * @return
	 */
	public int getNoProofing() {
		return noProofing;
	}
	/**
	 * 模板：获取模板文件的路径
	 * 
	 * @return
	 */
	public String getPath() {
		// File.getPath returns the path as the File was constructed, so a relative path stays
		// relative.
		return file.getPath();
	}
	/**
	 * 模板：设置从其上次保存以来是否更改了此模板或文档 
	 * 
	 * @param isSaved
	 */
	public void setSaved(boolean isSaved) {
		// Only updates the flag held in this object.
		this.isSaved = isSaved;
	}	
	/**
	 * 模板：获取从其上次保存以来是否更改了此模板或文档 
	 * 
	 * @return
	 */
	public boolean isSaved() {
		return this.isSaved;
	}
	/**
	 * 模板：获取模板或文档类型
	 * 
	 * @return
	 */
	public int getType() {
		return 0;
	}
	/**
	 * 模板：保存一个模版
	 */
	public void save() {
		
	}
	/**
	 * 模板：打开模板
	 * 
	 * @return
	 */
	public Document openAsDocument() {
		return null;
	}
}
