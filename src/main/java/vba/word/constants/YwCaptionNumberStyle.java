/*
 * Integer codes naming caption numbering styles: Arabic, full-width Arabic, letters, Roman
 * numerals, Chinese numerals and zodiac forms. As interface fields they are implicitly public
 * static final, so callers inline them.
 */
package vba.word.constants;

public interface YwCaptionNumberStyle {
	/**
	 * 阿拉伯数字
	 */
	int ywCaptionNumberStyleArabic = 0;
	/**
	 * 全角阿拉伯数字
	 */
	int ywCaptionNumberStyleArabicFullWidth = 14;
	/**
	 * 小写字母
	 */
	int ywCaptionNumberStyleLowercaseLetter = 4;
	/**
	 * 大写字母
	 */
	int ywCaptionNumberStyleUppercaseLetter = 3;
	/**
	 * 小写罗马数字
	 */
	int ywCaptionNumberStyleLowercaseRoman = 2; 
	/**
	 * 大写罗马数字
	 */
	int ywCaptionNumberStyleUppercaseRoman = 1;
	/**
	 * 简体中文数字3
	 */
	int ywCaptionNumberStyleSimpChinNum3 = 39;
	/**
	 * 简体中文数字2
	 */
	int ywCaptionNumberStyleSimpChinNum2 = 38;
	/**
	 * 生肖1
	 */
	int ywCaptionNumberStyleZodiac1 = 30;
	/**
	 * 生肖2
	 */
	int ywCaptionNumberStyleZodiac2 = 31;
}
