/*
 * Exposes application-wide editing, printing, proofing and revision options to macro code as
 * getter and setter pairs, each backed by one of several stores. Many properties are plain fields
 * of this object. Others forward to the settings object of the main window cached in the
 * constructor, to static flags on AutoFormatOptions, or to the active document's view settings.
 * Revision-marking properties read an int array from the active document's revisions, or from the
 * window's default track-change settings when no document is open. They translate codes through
 * switch tables or the getColor and setColor helpers, then write the whole array back through
 * applyTrackChangeSetting. Several property pairs share one AutoFormatOptions flag, so setting
 * either member changes what both return.
 */
package vba.word;


import emo.system.AppWindow;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * The inherited getApplication result is cast to Application wherever the active document is
 * needed, so the click-and-type and revision properties follow whichever document is active at the
 * moment of each call, not the one active when this object was built.
 */
public class Options  extends OfficeBaseImpl {
	/**
	 * Main window whose getSettings object backs the delegated properties; assigned once in the
	 * constructor and then dereferenced without null checks, including by
	 * getapplyTrackChangeSetting whenever no document is open.
	 */
	private AppWindow mainControl;
	/**
	 * Fields below start at Java defaults (false, 0, 0.0f, null) until a setter assigns them.
	 * Nothing in this class loads them from or saves them to any store, so a value read straight
	 * from a field lasts only as long as this Options object.
	 */
	private boolean allowDragAndDrop;//允许拖放文字
	private boolean allowFastSave;
	private boolean allowPixelUnits;
	private boolean allowReadingMode;
	private boolean animateScreenMovements;//动态地显示滚动条
	private boolean applyFarEastFontsToAscii;
	private boolean autoCreateNewDrawings;
	private boolean autoFormatApplyBulletedLists;
	private boolean autoFormatApplyFirstIndents;
	private boolean autoFormatApplyHeadings;
	private boolean autoFormatApplyLists;
	private boolean autoFormatApplyOtherParas;
	private boolean autoFormatDeleteAutoSpaces;
	private boolean autoFormatAsYouTypeApplyBorders;// 应用边框 
	private boolean autoFormatAsYouTypeApplyBulletedLists;// 点列表 
	private boolean autoFormatAsYouTypeApplyClosings;// 问候语和签名 
	private boolean autoFormatAsYouTypeApplyDates;// 日期 
	private boolean autoFormatAsYouTypeApplyFirstIndents;// 第一行起始位置 
	private boolean autoFormatAsYouTypeApplyHeadings;// 标题 
	private boolean autoFormatAsYouTypeApplyNumberedLists;// 编号列表 
	private boolean autoFormatAsYouTypeApplyTables;// 表格
	private boolean autoFormatAsYouTypeAutoLetterWizard;// 信件向导 自动使用信件向导
	private boolean autoFormatAsYouTypeDefineStyles;// 自动定义样式 
	private boolean autoFormatAsYouTypeDeleteAutoSpaces;// 删除空格 
	private boolean autoFormatAsYouTypeFormatListItemBeginning;// 列表项开始 格式编号和符号列表中项目的开头 
	private boolean autoFormatAsYouTypeInsertClosings;// 插入时 列出编号列表中项目后 
	private boolean autoFormatAsYouTypeInsertOvers;// 插入时 创建带单位的普通分数 
	private boolean autoFormatAsYouTypeMatchParentheses;// 包含括号时特殊对待题注和列表编号 
	private boolean autoFormatAsYouTypeReplaceFarEastDashes;// 远东连字符 
	private boolean autoFormatAsYouTypeReplaceFractions;// 普通符号加上斜杠创建真分数 
	private boolean autoFormatAsYouTypeReplaceHyperlinks;// 识别因特网及网络路径（替换属于超链接） 
	private boolean autoFormatAsYouTypeReplaceOrdinals;// 序号（1st）上标
	private boolean autoFormatAsYouTypeReplacePlainTextEmphasis;// 邮件格式文本需要强调号 
	private boolean autoFormatAsYouTypeReplaceQuotes;// 用弯引号替换直引号 
	private boolean autoFormatAsYouTypeReplaceSymbols;// 用符号代替，(R)用“®”代替“（R）” 
	private boolean autoFormatPlainTextWordMail;// 应用于纯文本电子邮件消息 
	private boolean autoFormatMatchParentheses;// 包含括号时特殊对待题注和列表编号 
	private boolean autoFormatPreserveStyles;// 保留视觉效果 
	private boolean autoFormatReplaceFarEastDashes;// 远东连字符 
	private boolean autoFormatReplaceFractions;// 普通符号加上斜杠创建真分数 
	private boolean autoFormatReplaceHyperlinks;// 识别因特网及网络路径（替换属于超链接） 
	private boolean autoFormatReplaceOrdinals;// 序号（1st）上标
	private boolean autoFormatReplacePlainTextEmphasis;// 邮件格式文本需要强调号 
	private boolean autoFormatReplaceQuotes;// 用弯引号替换直引号 
	private boolean autoFormatReplaceSymbols;// 用符号代替，(R)用“®”代替“（R）” 
	private boolean autoKeyboardSwitching;
	private boolean autoWordSelection;//自动选择整个单词
	private boolean backgroundOpen;
	private boolean backgroundSave;
	private boolean blueScreen;
	/**
	 * Accepted and returned as any int, with no range check; reads 0 until set.
	 */
	private int buttonFieldClicks;
	private boolean checkGrammarAsYouType;//在键入时检查语法
	private boolean checkGrammarWithSpelling;//同时检查拼写和语法
	private boolean checkHangulEndings;
	private boolean checkSpellingAsYouType;
	private boolean addBiDirectionalMarksWhenSavingTextFile;
	private boolean addControlCharacters;
	private boolean addHebDoubleQuote;
	private boolean allowAccentedUppercase;//允许带附加符的大写字母
	private boolean allowClickAndTypeMouse;
	private boolean allowCombinedAuxiliaryForms;
	private boolean allowCompoundNounProcessing;
	/**
	 * The Arabic and Hebrew mode and numeral values are plain ints kept exactly as given; no
	 * validation or translation happens here, unlike the revision-mark properties further down.
	 */
	private int arabicMode;
	private int arabicNumeral;
	private int commentsColor;
	private boolean confirmConversions;
	private boolean convertHighAnsiToFarEast;
	private boolean createBackup;
	private boolean ctrlClickHyperlinkToOpen;
	private int cursorMovement;
	private int defaultBorderColor;
	private int defaultBorderColorIndex;
	private int defaultBorderLineStyle;
	private int defaultBorderLineWidth;
	/**
	 * String options start as null, so getDefaultEPostageApp, getDefaultTray and getPictureEditor
	 * return null until their setters run; null passed to a setter is stored as is.
	 */
	private String defaultEPostageApp;
	private String defaultFilePath;
	private int defaultHighlightColorIndex;
	private int defaultOpenFormat;
	private int defaultTextEncoding;
	private String defaultTray;
	private int defaultTrayID;
	private int deletedTextColor;
	private int deletedTextMark;
	private int diacriticColorVal;
	private boolean disableFeaturesbyDefault;
	private int disableFeaturesIntroducedAfterbyDefault;
	private boolean displayGridLines;
	private boolean displayPasteOptions;
	private boolean displaySmartTagButtons;
	private int documentViewDirection;
	private boolean enableHangulHanjaRecentOrdering;
	private boolean enableMisusedWordsDictionary;
	private boolean enableSound;
	private boolean envelopeFeederInstalled;
	private boolean eormatScanning;
	/**
	 * Grid distances and origins are plain floats with no unit conversion or validation, so zero,
	 * negative or NaN values are kept and returned unchanged.
	 */
	private float gridDistanceHorizontal;
	private float gridDistanceVertical;
	private float gridOriginHorizontal;
	private float gridOriginVertical;
	private boolean hangulHanjaFastConversion;
	private int hebrewMode;
	private boolean ignoreInternetAndFileAddresses;//忽略 Internet 地址和文件名
	private boolean ignoreMixedDigits;
	private boolean ignoreUppercase;
	private boolean iMEAutomaticControl;                                               
	private boolean inlineConversion;
	private int insertedTextColor;
	private int insertedTextMark;
	private boolean iNSKeyForPaste;
	private int interpretHighAnsi;
	private boolean labelSmartTags;
	private boolean localNetworkFile;
	private boolean mapPaperSize;
	private boolean matchFuzzyAY;
	private boolean matchFuzzyBV;
	private boolean matchFuzzyByte;
	private boolean matchFuzzyCase;
	private boolean matchFuzzyDash;
	private boolean matchFuzzyDZ;
	private boolean matchFuzzyHF;
	private boolean matchFuzzyHiragana;
	private boolean matchFuzzyIterationMark;
	private boolean matchFuzzyKanji;
	private boolean matchFuzzyKiKu;
	private boolean matchFuzzyOldKana;
	private boolean matchFuzzyProintedSoundMark;
	private boolean matchFuzzyPunctuation;
	private boolean matchFuzzySmallKana;
	private boolean matchFuzzySpace;
	private boolean matchFuzzyTC;
	private boolean matchFuzzyZJ;
	private int measurementUnit;
	private int monthNames;
	private int multipleWordConversionsMode;
	private boolean optimizeForWord97byDefault;
	private boolean overtype;
	private boolean pagination;
	private boolean pasteAdjustParagraphSpacing;
	private boolean pasteAdjustTableFormatting;
	private boolean pasteAdjustWordSpacing;
	private boolean pasteMergeFromPPT;
	private boolean pasteMergeFromXL;
	private boolean pasteMergeLists;
	private boolean pasteSmartCutPaste;
	private boolean pasteSmartStyleBehavior;
	private String pictureEditor;
	private int pictureWrapType;
	private boolean printBackground;
	private boolean printBackgrounds;
	private boolean printComments;
	private boolean printDraft;
	private boolean printDrawingObjects;
	private boolean printEvenPagesInAscendingOrder;
	private boolean printFieldCodes;
	private boolean printHiddenText;
	private boolean printOddPagesInAscendingOrder;
	private boolean printProperties;
	private boolean printReverse;
	private boolean printXMLTag;
	private boolean promptUpdateStyle;
	private boolean replaceSelection;
	private int revisedLinesColor;
	private int revisedLinesMark;
	private int revisedPropertiesColor;
	private int revisedPropertiesMark;
	private int revisionsBalloonPrintOrientation;
	private boolean rTFInClipboard;
	private int saveInterval;
	private boolean saveNormalPrompt;
	private boolean savePropertiesPrompt;
	private boolean sendMailAttach;
	private boolean sequenceCheck;
	private boolean shortMenuNames;
	private boolean showControlCharacters;
	private boolean showDiacritics;
	private boolean showFormatError;
	private boolean showMarkupOpenSave;
	private boolean showReadabilityStatistics;
	private boolean smartCursoring;
	private boolean smartCutPaste;
	private boolean smartParaSelection;
	private boolean snapToGrid;
	private boolean snapToShapes;
	private boolean storeRSIDOnSave;
	private boolean strictFinalYaa;
	private boolean strictInitialAlefHamza;
	private boolean suggestFromMainDictionaryOnly;
	private boolean suggestSpellingCorrections;
	private boolean tabIndentKey;
	private boolean typeNReplace;
	private boolean updateFieldsAtPrint;
	private boolean updateLinksAtOpen;
	private boolean updateLinksAtPrint;
	private boolean useCharacterUnit;
	private boolean useDiffDiacColor;
	private boolean useGermanSpellingReform;
	private int visualSelection;
	private boolean warnBeforeSavingPrintingSendingMarkup;
	private boolean wPDocNavKeys;
	private boolean wPHelp;

	private Application app;
	
	/**
	 * Hands both arguments to the base constructor first, then caches the application's main
	 * window; every settings-backed accessor below relies on that cached reference instead of
	 * asking the application again on each call.
	 */
	public Options(Application app,Object obj) {
		super(app,obj);
		mainControl = app.getMainControl();
	}
	
	//在保存文本文件时添加从右到左和从左到右标记
	public boolean isAddBiDirectionalMarksWhenSavingTextFile() {
		return addBiDirectionalMarksWhenSavingTextFile;
	}

	public void setAddBiDirectionalMarksWhenSavingTextFile(
			boolean addBiDirectionalMarksWhenSavingTextFile) {
		this.addBiDirectionalMarksWhenSavingTextFile = addBiDirectionalMarksWhenSavingTextFile;
	}
	
	//隐藏控制字符
	public boolean isAddControlCharacters() {
		return addControlCharacters;
	}

	public void setAddControlCharacters(boolean addControlCharacters) {
		this.addControlCharacters = addControlCharacters;
	}
	
	//插入希伯来语双引号
	public boolean isAddHebDoubleQuote() {
		return addHebDoubleQuote;
	}

	public void setAddHebDoubleQuote(boolean addHebDoubleQuote) {
		this.addHebDoubleQuote = addHebDoubleQuote;
	}
	
	//允许带附加符的大写字母
	public boolean isAllowAccentedUppercase() {
		return allowAccentedUppercase;
	}

	public void setAllowAccentedUppercase(boolean allowAccentedUppercase) {
		this.allowAccentedUppercase = allowAccentedUppercase;
	}
	
	//是否允许“单击和键入”
	public boolean isAllowClickAndTypeMouse() {
		// Reads the active document's view settings, so the value belongs to that document rather
		// than to the application; with no document open, the value kept here is returned.
		Application application = (Application)getApplication();
		Document document = application.getActiveDocument();
		if(document == null)
			return allowClickAndTypeMouse;
		return document.getMDocument().getViewSettings().isClickAndTypeEnabled();
	}

	/**
	 * Mirrors the getter: with no active document the value is cached in the field, so a later
	 * read without a document returns it; once a document is active, that document's view settings
	 * are written and the field is left untouched, so the cached value is not carried over to the
	 * document.
	 */
	public void setAllowClickAndTypeMouse(boolean allowClickAndTypeMouse) {
		Application application = (Application)getApplication();
		Document document = application.getActiveDocument();
		if(document == null)
			this.allowClickAndTypeMouse = allowClickAndTypeMouse;
		else
			document.getMDocument().getViewSettings().setClickAndTypeEnabled(allowClickAndTypeMouse);
	}
	
	//允许使用组合辅助形式
	public boolean isAllowCombinedAuxiliaryForms() {
		return allowCombinedAuxiliaryForms;
	}

	public void setAllowCombinedAuxiliaryForms(boolean allowCombinedAuxiliaryForms) {
		this.allowCombinedAuxiliaryForms = allowCombinedAuxiliaryForms;
	}
	
	//允许复合名词处理
	public boolean isAllowCompoundNounProcessing() {
		return allowCompoundNounProcessing;
	}

	public void setAllowCompoundNounProcessing(boolean allowCompoundNounProcessing) {
		this.allowCompoundNounProcessing = allowCompoundNounProcessing;
	}
	
	//启动文字的拖放功能
	public boolean isAllowDragAndDrop() {
		// Reads from the window's shared settings rather than a field, so a change made elsewhere
		// through those settings is seen here, and a change made here is seen there.
		return mainControl.getSettings().isAllowDragAndDrop();
	}

	public void setAllowDragAndDrop(boolean allowDragAndDrop) {
		mainControl.getSettings().setAllowDragAndDrop(allowDragAndDrop);
	}
	
	//允许快速保存
	public boolean isAllowFastSave() {
		return allowFastSave;
	}

	public void setAllowFastSave(boolean allowFastSave) {
		this.allowFastSave = allowFastSave;
	}
	
	//允许像素单位
	public boolean isAllowPixelUnits() {
		// Same shared-settings route as drag and drop; the value lives in the window's settings,
		// not in this object.
		return mainControl.getSettings().isAllowPixelUnits();
	}

	public void setAllowPixelUnits(boolean allowPixelUnits) {
		mainControl.getSettings().setAllowPixelUnits(allowPixelUnits);
	}

	//允许阅读模式
	public boolean isAllowReadingMode() {
		return allowReadingMode;
	}

	public void setAllowReadingMode(boolean allowReadingMode) {
		this.allowReadingMode = allowReadingMode;
	}
	
	//动态地显示滚动条
	public boolean isAnimateScreenMovements() {
		return animateScreenMovements;
	}

	public void setAnimateScreenMovements(boolean animateScreenMovements) {
		this.animateScreenMovements = animateScreenMovements;
	}
	
	//是否对西方字符应用远东字体格式
	public boolean isApplyFarEastFontsToAscii() {
		return applyFarEastFontsToAscii;
	}

	public void setApplyFarEastFontsToAscii(boolean applyFarEastFontsToAscii) {
		this.applyFarEastFontsToAscii = applyFarEastFontsToAscii;
	}
	
	//阿拉伯语键盘模式
	public int getArabicMode() {
		return arabicMode;
	}

	public void setArabicMode(int arabicMode) {
		this.arabicMode = arabicMode;
	}
	
	//阿拉伯文化数字
	public int getArabicNumeral() {
		return arabicNumeral;
	}

	public void setArabicNumeral(int arabicNumeral) {
		this.arabicNumeral = arabicNumeral;
	}
	
	//绘图时自动创建画布
	public boolean isAutoCreateNewDrawings() {
		// Delegated to the window settings like the other drawing and editing flags that call
		// getSettings.
		return mainControl.getSettings().isAutoCreateNewDrawings();
	}

	public void setAutoCreateNewDrawings(boolean autoCreateNewDrawings) {
		mainControl.getSettings().setAutoCreateNewDrawings(autoCreateNewDrawings);
	}
	
	//项目符号列表
	public boolean isAutoFormatApplyBulletedLists() {
		// AutoFormatOptions is reached through static methods, so the flag is global, not per
		// document; isAutoFormatAsYouTypeApplyBulletedLists reads the same flag, and setting
		// either property changes both.
		return core.text.format.auto.AutoFormatOptions.isApplyBulletedLists();
	}

	public void setAutoFormatApplyBulletedLists(boolean autoFormatApplyBulletedLists) {
		core.text.format.auto.AutoFormatOptions.setApplyBulletedLists(autoFormatApplyBulletedLists);
	}
	
	//第一行期始位置
	public boolean isAutoFormatApplyFirstIndents() {
		// Shares its AutoFormatOptions flag with isAutoFormatAsYouTypeApplyFirstIndents, so the
		// two properties always report the same value.
		return core.text.format.auto.AutoFormatOptions.isApplyFirstIndents();
	}

	public void setAutoFormatApplyFirstIndents(boolean autoFormatApplyFirstIndents) {
		core.text.format.auto.AutoFormatOptions.setApplyFirstIndents(autoFormatApplyFirstIndents);
	}
	
	//标题
	public boolean isAutoFormatApplyHeadings() {
		// Shares its flag with the as-you-type headings property; turning one off turns the other
		// off.
		return core.text.format.auto.AutoFormatOptions.isApplyHeadings();
	}

	public void setAutoFormatApplyHeadings(boolean autoFormatApplyHeadings) {
		core.text.format.auto.AutoFormatOptions.setApplyHeadings(autoFormatApplyHeadings);
	}
	
	//自动应用列表
	public boolean isAutoFormatApplyLists() {
		// Same flag as AutoFormatAsYouTypeApplyNumberedLists: turning automatic lists off here
		// also turns off numbered lists as you type, and the reverse.
		return core.text.format.auto.AutoFormatOptions.isApplyLists();
	}

	public void setAutoFormatApplyLists(boolean autoFormatApplyLists) {
		core.text.format.auto.AutoFormatOptions.setApplyLists(autoFormatApplyLists);
	}
	
	//其他段落（自动套用默认样式）
	public boolean isAutoFormatApplyOtherParas() {
		// Unlike the neighbouring auto-format options this one is held in a field, so nothing in
		// this class passes it to AutoFormatOptions.
		return autoFormatApplyOtherParas;
	}

	public void setAutoFormatApplyOtherParas(boolean autoFormatApplyOtherParas) {
		this.autoFormatApplyOtherParas = autoFormatApplyOtherParas;
	}
	
	//应用边框
	public boolean isAutoFormatAsYouTypeApplyBorders() {
	     // The border flag is consulted only while isBorderOptionAvailable is true; otherwise the
	     // getter reports false regardless of any value set earlier.
	     if( core.text.format.auto.AutoFormatOptions.isBorderOptionAvailable())
         return core.text.format.auto.AutoFormatOptions.isApplyBorders();
	     return false;
	}

	public void setAutoFormatAsYouTypeApplyBorders(
			boolean autoFormatAsYouTypeApplyBorders) {
	     // When the border option is unavailable the new value is dropped, not cached anywhere in
	     // this class, so setting it has no effect that a later read could show.
	     if( core.text.format.auto.AutoFormatOptions.isBorderOptionAvailable())
	     core.text.format.auto.AutoFormatOptions.setApplyBorders(autoFormatAsYouTypeApplyBorders);
	}
	
	//点列表
	public boolean isAutoFormatAsYouTypeApplyBulletedLists() {
		// Reads the same AutoFormatOptions flag as isAutoFormatApplyBulletedLists.
		return core.text.format.auto.AutoFormatOptions.isApplyBulletedLists();
	}

	public void setAutoFormatAsYouTypeApplyBulletedLists(
			boolean autoFormatAsYouTypeApplyBulletedLists) {
		 core.text.format.auto.AutoFormatOptions.setApplyBulletedLists(autoFormatAsYouTypeApplyBulletedLists);
	}
	
	//问候语和签名
	public boolean isAutoFormatAsYouTypeApplyClosings() {
		// The as-you-type closings, dates, tables, letter wizard, style definition, space
		// deletion, list-item beginning, closings insertion, overs, parentheses and far-east dash
		// options are plain fields; setting them changes only this object.
		return autoFormatAsYouTypeApplyClosings;
	}

	public void setAutoFormatAsYouTypeApplyClosings(
			boolean autoFormatAsYouTypeApplyClosings) {
		this.autoFormatAsYouTypeApplyClosings = autoFormatAsYouTypeApplyClosings;
	}
	
	//日期
	public boolean isAutoFormatAsYouTypeApplyDates() {
		return autoFormatAsYouTypeApplyDates;
	}

	public void setAutoFormatAsYouTypeApplyDates(
			boolean autoFormatAsYouTypeApplyDates) {
		this.autoFormatAsYouTypeApplyDates = autoFormatAsYouTypeApplyDates;
	}
	
	//第一行起始位置
	public boolean isAutoFormatAsYouTypeApplyFirstIndents() {
		// Same flag as isAutoFormatApplyFirstIndents; a macro that sets both sees only the later
		// write.
		return core.text.format.auto.AutoFormatOptions.isApplyFirstIndents();
	}

	public void setAutoFormatAsYouTypeApplyFirstIndents(
			boolean autoFormatAsYouTypeApplyFirstIndents) {
		 core.text.format.auto.AutoFormatOptions.setApplyFirstIndents(autoFormatAsYouTypeApplyFirstIndents);
	}
	
	//标题
	public boolean isAutoFormatAsYouTypeApplyHeadings() {
		return core.text.format.auto.AutoFormatOptions.isApplyHeadings();
	}

	public void setAutoFormatAsYouTypeApplyHeadings(
			boolean autoFormatAsYouTypeApplyHeadings) {
		core.text.format.auto.AutoFormatOptions.setApplyHeadings(autoFormatAsYouTypeApplyHeadings);
	}
	
	//编号列表
	public boolean isAutoFormatAsYouTypeApplyNumberedLists() {
		// Numbered lists map onto the general ApplyLists flag shared with isAutoFormatApplyLists,
		// so there is no separate numbered-list switch.
		return core.text.format.auto.AutoFormatOptions.isApplyLists();
	}

	public void setAutoFormatAsYouTypeApplyNumberedLists(
			boolean autoFormatAsYouTypeApplyNumberedLists) {
	   core.text.format.auto.AutoFormatOptions.setApplyLists(autoFormatAsYouTypeApplyNumberedLists);
	}
	
	//表格
	public boolean isAutoFormatAsYouTypeApplyTables() {
		return autoFormatAsYouTypeApplyTables;
	}

	public void setAutoFormatAsYouTypeApplyTables(
			boolean autoFormatAsYouTypeApplyTables) {
		this.autoFormatAsYouTypeApplyTables = autoFormatAsYouTypeApplyTables;
	}
	
	//自动应用信件向导
	public boolean isAutoFormatAsYouTypeAutoLetterWizard() {
		return autoFormatAsYouTypeAutoLetterWizard;
	}

	public void setAutoFormatAsYouTypeAutoLetterWizard(
			boolean autoFormatAsYouTypeAutoLetterWizard) {
		this.autoFormatAsYouTypeAutoLetterWizard = autoFormatAsYouTypeAutoLetterWizard;
	}
	
	//自动定义样式
	public boolean isAutoFormatAsYouTypeDefineStyles() {
		return autoFormatAsYouTypeDefineStyles;
	}

	public void setAutoFormatAsYouTypeDefineStyles(
			boolean autoFormatAsYouTypeDefineStyles) {
		this.autoFormatAsYouTypeDefineStyles = autoFormatAsYouTypeDefineStyles;
	}
	
	//删除空格
	public boolean isAutoFormatAsYouTypeDeleteAutoSpaces() {
		return autoFormatAsYouTypeDeleteAutoSpaces;
	}

	public void setAutoFormatAsYouTypeDeleteAutoSpaces(
			boolean autoFormatAsYouTypeDeleteAutoSpaces) {
		this.autoFormatAsYouTypeDeleteAutoSpaces = autoFormatAsYouTypeDeleteAutoSpaces;
	}
	
	//列表项开始
	public boolean isAutoFormatAsYouTypeFormatListItemBeginning() {
		return autoFormatAsYouTypeFormatListItemBeginning;
	}

	public void setAutoFormatAsYouTypeFormatListItemBeginning(
			boolean autoFormatAsYouTypeFormatListItemBeginning) {
		this.autoFormatAsYouTypeFormatListItemBeginning = autoFormatAsYouTypeFormatListItemBeginning;
	}
	
	//插入时 列出编号列表中项目后
	public boolean isAutoFormatAsYouTypeInsertClosings() {
		return autoFormatAsYouTypeInsertClosings;
	}

	public void setAutoFormatAsYouTypeInsertClosings(
			boolean autoFormatAsYouTypeInsertClosings) {
		this.autoFormatAsYouTypeInsertClosings = autoFormatAsYouTypeInsertClosings;
	}

	//插入时 创建带单位的普通分数
	public boolean isAutoFormatAsYouTypeInsertOvers() {
		return autoFormatAsYouTypeInsertOvers;
	}

	public void setAutoFormatAsYouTypeInsertOvers(
			boolean autoFormatAsYouTypeInsertOvers) {
		this.autoFormatAsYouTypeInsertOvers = autoFormatAsYouTypeInsertOvers;
	}
	
	//包含括号时特殊对待题注和列表编号
	public boolean isAutoFormatAsYouTypeMatchParentheses() {
		return autoFormatAsYouTypeMatchParentheses;
	}

	public void setAutoFormatAsYouTypeMatchParentheses(
			boolean autoFormatAsYouTypeMatchParentheses) {
		this.autoFormatAsYouTypeMatchParentheses = autoFormatAsYouTypeMatchParentheses;
	}
	
	//远东连字符
	public boolean isAutoFormatAsYouTypeReplaceFarEastDashes() {
		return autoFormatAsYouTypeReplaceFarEastDashes;
	}

	public void setAutoFormatAsYouTypeReplaceFarEastDashes(
			boolean autoFormatAsYouTypeReplaceFarEastDashes) {
		this.autoFormatAsYouTypeReplaceFarEastDashes = autoFormatAsYouTypeReplaceFarEastDashes;
	}
	
	//自动替换分数
	public boolean isAutoFormatAsYouTypeReplaceFractions() {
		// Fraction, hyperlink, ordinal, emphasis, quote and symbol replacement each have one
		// AutoFormatOptions flag that both the as-you-type accessors here and the plain AutoFormat
		// accessors further down read and write.
		return core.text.format.auto.AutoFormatOptions.isReplaceFractions();
	}

	public void setAutoFormatAsYouTypeReplaceFractions(
			boolean autoFormatAsYouTypeReplaceFractions) {
		core.text.format.auto.AutoFormatOptions.setReplaceFractions(autoFormatAsYouTypeReplaceFractions);
	}
	
	//识别因特网及路径为超链接
	public boolean isAutoFormatAsYouTypeReplaceHyperlinks() {
		return core.text.format.auto.AutoFormatOptions.isReplaceHyperlinks();
	}

	public void setAutoFormatAsYouTypeReplaceHyperlinks(
			boolean autoFormatAsYouTypeReplaceHyperlinks) {
		core.text.format.auto.AutoFormatOptions.setReplaceHyperlinks(autoFormatAsYouTypeReplaceHyperlinks);
	}
	
	//自动替换首字母的序数
	public boolean isAutoFormatAsYouTypeReplaceOrdinals() {
		return core.text.format.auto.AutoFormatOptions.isReplaceOrdinals();
	}

	public void setAutoFormatAsYouTypeReplaceOrdinals(
			boolean autoFormatAsYouTypeReplaceOrdinals) {
		core.text.format.auto.AutoFormatOptions.setReplaceOrdinals(autoFormatAsYouTypeReplaceOrdinals);
	}
	
	//自动替换纯文本的重点
	public boolean isAutoFormatAsYouTypeReplacePlainTextEmphasis() {
		return core.text.format.auto.AutoFormatOptions.isReplacePlainTextEmphasis();
	}

	public void setAutoFormatAsYouTypeReplacePlainTextEmphasis(
			boolean autoFormatAsYouTypeReplacePlainTextEmphasis) {
	  	// Writes the same flag that isAutoFormatReplacePlainTextEmphasis reads.
	  	core.text.format.auto.AutoFormatOptions.setReplacePlainTextEmphasis(autoFormatAsYouTypeReplacePlainTextEmphasis);

	}
	
	//自动替换双引号
	public boolean isAutoFormatAsYouTypeReplaceQuotes() {
		return core.text.format.auto.AutoFormatOptions.isReplaceQuotes();
	}

	public void setAutoFormatAsYouTypeReplaceQuotes(
			boolean autoFormatAsYouTypeReplaceQuotes) {
		core.text.format.auto.AutoFormatOptions.setReplaceQuotes(autoFormatAsYouTypeReplaceQuotes);
	}
	
	//自动替换中文符号
	public boolean isAutoFormatAsYouTypeReplaceSymbols() {
		return core.text.format.auto.AutoFormatOptions.isReplaceSymbols();
	}

	public void setAutoFormatAsYouTypeReplaceSymbols(
			boolean autoFormatAsYouTypeReplaceSymbols) {
		core.text.format.auto.AutoFormatOptions.setReplaceSymbols(autoFormatAsYouTypeReplaceSymbols);
	}
	
	//删除空格
	public boolean isAutoFormatDeleteAutoSpaces() {
		// Plain field, separate from the as-you-type delete-spaces field; setting one leaves the
		// other as it was.
		return autoFormatDeleteAutoSpaces;
	}

	public void setAutoFormatDeleteAutoSpaces(boolean autoFormatDeleteAutoSpaces) {
		this.autoFormatDeleteAutoSpaces = autoFormatDeleteAutoSpaces;
	}
	
	//(自动套用格式)包含括号时特殊对待题注和列表编号
	public boolean isAutoFormatMatchParentheses() {
		// Kept apart from the as-you-type parentheses field of the same meaning; the two can hold
		// different values.
		return autoFormatMatchParentheses;
	}

	public void setAutoFormatMatchParentheses(boolean autoFormatMatchParentheses) {
		this.autoFormatMatchParentheses = autoFormatMatchParentheses;
	}
	
	//应用于纯文本电子邮件消息
	public boolean isAutoFormatPlainTextWordMail() {
		return autoFormatPlainTextWordMail;
	}

	public void setAutoFormatPlainTextWordMail(boolean autoFormatPlainTextWordMail) {
		this.autoFormatPlainTextWordMail = autoFormatPlainTextWordMail;
	}
	
	//保留视觉效果 
	public boolean isAutoFormatPreserveStyles() {
		return autoFormatPreserveStyles;
	}

	public void setAutoFormatPreserveStyles(boolean autoFormatPreserveStyles) {
		this.autoFormatPreserveStyles = autoFormatPreserveStyles;
	}
	
	//【自动更正远东连字符】
	public boolean isAutoFormatReplaceFarEastDashes() {
		// Independent of autoFormatAsYouTypeReplaceFarEastDashes; each has its own field and
		// neither setter touches the other.
		return autoFormatReplaceFarEastDashes;
	}

	public void setAutoFormatReplaceFarEastDashes(
			boolean autoFormatReplaceFarEastDashes) {
		this.autoFormatReplaceFarEastDashes = autoFormatReplaceFarEastDashes;
	}
	
	//替换普通斜杠为真分数
	public boolean isAutoFormatReplaceFractions() {
		// Same flag as isAutoFormatAsYouTypeReplaceFractions.
		return core.text.format.auto.AutoFormatOptions.isReplaceFractions();
	}

	public void setAutoFormatReplaceFractions(boolean autoFormatReplaceFractions) {
		core.text.format.auto.AutoFormatOptions.setReplaceFractions(autoFormatReplaceFractions);
	}

	//【自动更正】 识别因特网及路径为超链接
	public boolean isAutoFormatReplaceHyperlinks() {
		// Same flag as isAutoFormatAsYouTypeReplaceHyperlinks.
		return core.text.format.auto.AutoFormatOptions.isReplaceHyperlinks();
	}

	public void setAutoFormatReplaceHyperlinks(boolean autoFormatReplaceHyperlinks) {
		core.text.format.auto.AutoFormatOptions.setReplaceHyperlinks(autoFormatReplaceHyperlinks);
	}
	
	//自动替换首字母的序数
	public boolean isAutoFormatReplaceOrdinals() {
		// Same flag as isAutoFormatAsYouTypeReplaceOrdinals.
		return core.text.format.auto.AutoFormatOptions.isReplaceOrdinals();
	}

	public void setAutoFormatReplaceOrdinals(boolean autoFormatReplaceOrdinals) {
		core.text.format.auto.AutoFormatOptions.setReplaceOrdinals(autoFormatReplaceOrdinals);
	}
	
	//【自动更正】替换纯文本的重点
	public boolean isAutoFormatReplacePlainTextEmphasis() {
		// Same flag as isAutoFormatAsYouTypeReplacePlainTextEmphasis.
		return core.text.format.auto.AutoFormatOptions.isReplacePlainTextEmphasis();
	}

	public void setAutoFormatReplacePlainTextEmphasis(
			boolean autoFormatReplacePlainTextEmphasis) {
		core.text.format.auto.AutoFormatOptions.setReplacePlainTextEmphasis(autoFormatReplacePlainTextEmphasis);
	}
	
	//【自动更正】用弯引号替换直引号
	public boolean isAutoFormatReplaceQuotes() {
		// Same flag as isAutoFormatAsYouTypeReplaceQuotes.
		return core.text.format.auto.AutoFormatOptions.isReplaceQuotes();
	}

	public void setAutoFormatReplaceQuotes(boolean autoFormatReplaceQuotes) {
		core.text.format.auto.AutoFormatOptions.setReplaceQuotes(autoFormatReplaceQuotes);
	}
	
	//【自动更正】用符号代替，(R)用“®”代替“（R）” 
	public boolean isAutoFormatReplaceSymbols() {
		// Same flag as isAutoFormatAsYouTypeReplaceSymbols.
		return core.text.format.auto.AutoFormatOptions.isReplaceSymbols();
	}

	public void setAutoFormatReplaceSymbols(boolean autoFormatReplaceSymbols) {
		core.text.format.auto.AutoFormatOptions.setReplaceSymbols(autoFormatReplaceSymbols);
	}
	
	//自动键盘切换
	public boolean isAutoKeyboardSwitching() {
		return autoKeyboardSwitching;
	}

	public void setAutoKeyboardSwitching(boolean autoKeyboardSwitching) {
		this.autoKeyboardSwitching = autoKeyboardSwitching;
	}
	
	//自动选择整个单词
	public boolean isAutoWordSelection() {
		return autoWordSelection;
	}

	public void setAutoWordSelection(boolean autoWordSelection) {
		this.autoWordSelection = autoWordSelection;
	}
	
	//后台打开
	public boolean isBackgroundOpen() {
		return backgroundOpen;
	}

	public void setBackgroundOpen(boolean backgroundOpen) {
		this.backgroundOpen = backgroundOpen;
	}
	
	//后台保存
	public boolean isBackgroundSave() {
		return backgroundSave;
	}

	public void setBackgroundSave(boolean backgroundSave) {
		this.backgroundSave = backgroundSave;
	}
	
	//屏幕显示为黑底白字
	public boolean isBlueScreen() {
		return blueScreen;
	}

	public void setBlueScreen(boolean blueScreen) {
		this.blueScreen = blueScreen;
	}
	
	//Button 字段单击
	public int getButtonFieldClicks() {
		// Any int is accepted and returned unchanged; reads 0 until set.
		return buttonFieldClicks;
	}

	public void setButtonFieldClicks(int buttonFieldClicks) {
		this.buttonFieldClicks = buttonFieldClicks;
	}
	
	//在键入时检查语法
	public boolean isCheckGrammarAsYouType() {
		// Read from the window settings with no extra argument, unlike its setter.
		return mainControl.getSettings().isCheckGrammarAsYouType();
	}

	public void setCheckGrammarAsYouType(boolean checkGrammarAsYouType) {
		// Both grammar setters pass a trailing 1 to the settings object, while
		// setCheckSpellingAsYouType passes the window and 0; the matching getters take no such
		// argument.
		mainControl.getSettings().setCheckGrammarAsYouType(checkGrammarAsYouType,1);
	}
	
	//同时检查拼写和语法
	public boolean isCheckGrammarWithSpelling() {
		return mainControl.getSettings().isCheckGrammarWithSpelling();
	}

	public void setCheckGrammarWithSpelling(boolean checkGrammarWithSpelling) {
		mainControl.getSettings().setCheckGrammarWithSpelling(checkGrammarWithSpelling,1);
	}
	
	//检查韩文结尾
	public boolean isCheckHangulEndings() {
		return checkHangulEndings;
	}

	public void setCheckHangulEndings(boolean checkHangulEndings) {
		this.checkHangulEndings = checkHangulEndings;
	}
	
	//键入时检查拼写
	public boolean isCheckSpellingAsYouType() {
		return mainControl.getSettings().isCheckSpellingAsYouType();
	}

	public void setCheckSpellingAsYouType(boolean checkSpellingAsYouType) {
		// Unlike the grammar setters, this one also passes the window itself to the settings
		// object, with 0 as the last argument.
		mainControl.getSettings().setCheckSpellingAsYouType(mainControl,checkSpellingAsYouType,0);
	}
	
	//【修订】评注的格式
	public int getCommentsColor() {
		// Comments colour lives in slot 8 of the track-change array and is decoded by getColor;
		// for example, a stored 2 reads back as 1, and a stored 0 reads back as -1.
		int[] tracks = this.getapplyTrackChangeSetting();
		return getColor(tracks[8]);
	}
	 
	/**
	 * Read-modify-write: the whole array is fetched, setColor replaces only slot 8, and the full
	 * array is applied back so the other revision settings keep the values just read. Without an
	 * active document the apply step does nothing.
	 */
	public void setCommentsColor(int commentsColor) {
		int[] tracks = this.getapplyTrackChangeSetting();
		int[] tracks1 = setColor(commentsColor,8,tracks);
		this.applyTrackChangeSetting(tracks1);
	}
	
	//转换时确定
	public boolean isConfirmConversions() {
		return confirmConversions;
	}

	public void setConfirmConversions(boolean confirmConversions) {
		this.confirmConversions = confirmConversions;
	}
	
	//远东文字来自 ANSI 文字
	public boolean isConvertHighAnsiToFarEast() {
		return convertHighAnsiToFarEast;
	}

	public void setConvertHighAnsiToFarEast(boolean convertHighAnsiToFarEast) {
		this.convertHighAnsiToFarEast = convertHighAnsiToFarEast;
	}
	
	//自动备份
	public boolean isCreateBackup() {
		// Backup creation is held in the window settings, not in a field.
		return mainControl.getSettings().isCreateBackup();
	}

	public void setCreateBackup(boolean createBackup) {
		mainControl.getSettings().setCreateBackup(createBackup);
	}
	
	//用 Ctrl+单击打开超链接
	public boolean isCtrlClickHyperlinkToOpen() {
		return ctrlClickHyperlinkToOpen;
	}

	public void setCtrlClickHyperlinkToOpen(boolean ctrlClickHyperlinkToOpen) {
		this.ctrlClickHyperlinkToOpen = ctrlClickHyperlinkToOpen;
	}
	
	//插入点移动
	public int getCursorMovement() {
		// Plain int with no range check; reads 0 until set.
		return cursorMovement;
	}

	public void setCursorMovement(int cursorMovement) {
		this.cursorMovement = cursorMovement;
	}
	
	//自动套用格式（缺省）使用自动格式的边框
	public int getDefaultBorderColor() {
		// Default border colour, colour index, line style and line width are plain ints stored as
		// given with no range check.
		return defaultBorderColor;
	}

	public void setDefaultBorderColor(int defaultBorderColor) {
		this.defaultBorderColor = defaultBorderColor;
	}
	
	//自动套用格式（缺省）使用自动格式的边框
	public int getDefaultBorderColorIndex() {
		return defaultBorderColorIndex;
	}

	public void setDefaultBorderColorIndex(int defaultBorderColorIndex) {
		this.defaultBorderColorIndex = defaultBorderColorIndex;
	}
	
	//自动套用格式（缺省）使用自动格式的边框线类型
	public int getDefaultBorderLineStyle() {
		return defaultBorderLineStyle;
	}

	public void setDefaultBorderLineStyle(int defaultBorderLineStyle) {
		this.defaultBorderLineStyle = defaultBorderLineStyle;
	}
	
	//自动套用格式（缺省）使用自动格式的边框线宽度
	public int getDefaultBorderLineWidth() {
		return defaultBorderLineWidth;
	}

	public void setDefaultBorderLineWidth(int defaultBorderLineWidth) {
		this.defaultBorderLineWidth = defaultBorderLineWidth;
	}
	
	// 邮票插件生成信封的文档的文件路径
	public String getDefaultEPostageApp() {
		return defaultEPostageApp;
	}

	public void setDefaultEPostageApp(String defaultEPostageApp) {
		this.defaultEPostageApp = defaultEPostageApp;
	}
	
	//文件路径
	public String getDefaultFilePath(int type) {
		return defaultFilePath;
	}

	/**
	 * Stores the path in the single field whatever type is passed.
	 */
	public void setDefaultFilePath(int type,String defaultFilePath) {
		this.defaultFilePath = defaultFilePath;
	}
	
	//缺省的“突出显示”颜色
	public int getDefaultHighlightColorIndex() {
		return defaultHighlightColorIndex;
	}

	public void setDefaultHighlightColorIndex(int defaultHighlightColorIndex) {
		this.defaultHighlightColorIndex = defaultHighlightColorIndex;
	}
	
	//缺省打开格式
	public int getDefaultOpenFormat() {
		return defaultOpenFormat;
	}

	public void setDefaultOpenFormat(int defaultOpenFormat) {
		this.defaultOpenFormat = defaultOpenFormat;
	}
	
	//默认文本编码
	public int getDefaultTextEncoding() {
		return defaultTextEncoding;
	}

	public void setDefaultTextEncoding(int defaultTextEncoding) {
		this.defaultTextEncoding = defaultTextEncoding;
	}
	
	//默认的信封来源
	public String getDefaultTray() {
		return defaultTray;
	}

	public void setDefaultTray(String defaultTray) {
		this.defaultTray = defaultTray;
	}
	
	//信封打印送纸（由打印接应用程序确定标识符）
	public int getDefaultTrayID() {
		return defaultTrayID;
	}

	public void setDefaultTrayID(int defaultTrayID) {
		this.defaultTrayID = defaultTrayID;
	}
	
	//【修订】删除文字的颜色
	public int getDeletedTextColor() {
		// Deleted-text colour is slot 3 of the track-change array, decoded with the same getColor
		// table as the comments and inserted-text colours.
		int[] tracks = this.getapplyTrackChangeSetting();
		return getColor(tracks[3]);
	}

	/**
	 * Same read-modify-write as setCommentsColor, targeting slot 3; setColor throws before
	 * anything is applied if the colour is outside -1 to 16.
	 */
	public void setDeletedTextColor(int deletedTextColor) {
		int[] tracks = this.getapplyTrackChangeSetting();
		int[] tracks1 = setColor(deletedTextColor,3,tracks);
		this.applyTrackChangeSetting(tracks1);
	}
	
	//【修订】删除文字的标识
	public int getDeletedTextMark() {
		// Slot 2 holds the stored deleted-text mark; each known code is translated to a property
		// value, for example a stored 2 returns 6 and a stored 6 returns 0.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (settings[2]){
		case -1:
			return 4;
		case 0://双下划线
			return 9;
		case 1://单下划线
			return 5;
		case 2://删除线
			return 6;
		case 3://双上划线
			return 7;
		case 4://上划线
			return 8;
		case 5://隐藏
			return 1;
		case 6://默认
			return 0;
		}
		// Stored codes not listed fall through to the same result as -1, so any unknown code reads
		// back as 4.
		return 4;
	}

	/**
	 * Accepts 0 to 10; several inputs collapse onto one stored code, so round trips are not exact:
	 * 2, 4 and 10 all store -1 and read back as 4, and 3 and 9 both store 0 and read back as 9.
	 */
	public void setDeletedTextMark(int deletedTextmark) {
		if(deletedTextmark < 0 || deletedTextmark > 10)
			throw  new MacroRunException("参数越界: ");
		// The array is fetched only after the range check, so an out-of-range argument throws
		// without touching revisions.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (deletedTextmark){
		case 0://默认
			settings[2] = 6;
			break;
		case 1://隐藏
			settings[2] = 5;
			break;
		case 2://都不
			settings[2] = -1;
			break;
		case 3:
			settings[2] = 0;
			break;
		case 4://都不
			settings[2] = -1;
			break;
		case 5:
			settings[2] = 1;
			break;
		case 6:
			settings[2] = 2;
			break;
		case 7:
			settings[2] = 3;
			break;
		case 8:
			settings[2] = 4;
			break;
		case 9:
			settings[2] = 0;
			break;
		case 10://都不
			settings[2] = -1;
			break;
		}
		// The whole array is written back so the other slots keep the values just read; without an
		// active document this does nothing.
		this.applyTrackChangeSetting(settings);
	}
	
	//设置打印色值
	public int getDiacriticColorVal() {
		// Plain int, stored and returned unchanged.
		return diacriticColorVal;
	}

	public void setDiacriticColorVal(int diacriticColorVal) {
		this.diacriticColorVal = diacriticColorVal;
	}
	
	//禁用新功能
	public boolean isDisableFeaturesbyDefault() {
		return disableFeaturesbyDefault;
	}

	public void setDisableFeaturesbyDefault(boolean disableFeaturesbyDefault) {
		this.disableFeaturesbyDefault = disableFeaturesbyDefault;
	}
	
	
	//禁用介绍默认版本后引入的功能
	public int getDisableFeaturesIntroducedAfterbyDefault() {
		return disableFeaturesIntroducedAfterbyDefault;
	}

	public void setDisableFeaturesIntroducedAfterbyDefault(
			int disableFeaturesIntroducedAfterbyDefault) {
		this.disableFeaturesIntroducedAfterbyDefault = disableFeaturesIntroducedAfterbyDefault;
	}
	
	//查看网格线
	public boolean isDisplayGridLines() {
		// Gridline display is read from and written to the window settings.
		return mainControl.getSettings().isDisplayGridLines();
	}

	public void setDisplayGridLines(boolean displayGridLines) {
		mainControl.getSettings().setDisplayGridLines(displayGridLines);
	}
	
	/**
	 * 文本编辑时显示“快速粘贴”按钮
	 */
	public boolean isDisplayPasteOptions() {
		// Paste-options button visibility lives in the window settings, so changes are shared with
		// anything else reading those settings.
		return mainControl.getSettings().isDisplayPasteOptions();
	}

	public void setDisplayPasteOptions(boolean displayPasteOptions) {
		mainControl.getSettings().setDisplayPasteOptions(displayPasteOptions);
	}
	
	//显示智能标记按钮
	public boolean isDisplaySmartTagButtons() {
		return displaySmartTagButtons;
	}

	public void setDisplaySmartTagButtons(boolean displaySmartTagButtons) {
		this.displaySmartTagButtons = displaySmartTagButtons;
	}
	
	//默认文档视图方向
	public int getDocumentViewDirection() {
		return documentViewDirection;
	}

	public void setDocumentViewDirection(int documentViewDirection) {
		this.documentViewDirection = documentViewDirection;
	}
	
	//启动「韩汉」转换建议
	public boolean isEnableHangulHanjaRecentOrdering() {
		return enableHangulHanjaRecentOrdering;
	}

	public void setEnableHangulHanjaRecentOrdering(
			boolean enableHangulHanjaRecentOrdering) {
		this.enableHangulHanjaRecentOrdering = enableHangulHanjaRecentOrdering;
	}
	
	//启用误用词词典
	public boolean isEnableMisusedWordsDictionary() {
		return enableMisusedWordsDictionary;
	}

	public void setEnableMisusedWordsDictionary(boolean enableMisusedWordsDictionary) {
		this.enableMisusedWordsDictionary = enableMisusedWordsDictionary;
	}
	
	//启用声音
	public boolean isEnableSound() {
		return enableSound;
	}

	public void setEnableSound(boolean enableSound) {
		this.enableSound = enableSound;
	}
	
	//是否安装了信封送纸器
	public boolean isEnvelopeFeederInstalled() {
		return envelopeFeederInstalled;
	}

	public void setEnvelopeFeederInstalled(boolean envelopeFeederInstalled) {
		this.envelopeFeederInstalled = envelopeFeederInstalled;
	}
	
	//格式扫描
	public boolean isEormatScanning() {
		return eormatScanning;
	}

	public void setEormatScanning(boolean eormatScanning) {
		this.eormatScanning = eormatScanning;
	}
	
	//网格线之间的水平距离
	public float getGridDistanceHorizontal() {
		// Returns the stored float unchanged; 0.0 until set.
		return gridDistanceHorizontal;
	}

	public void setGridDistanceHorizontal(float gridDistanceHorizontal) {
		this.gridDistanceHorizontal = gridDistanceHorizontal;
	}
	
	//网格线应视觉位置应间隔的垂直距离
	public float getGridDistanceVertical() {
		return gridDistanceVertical;
	}

	public void setGridDistanceVertical(float gridDistanceVertical) {
		this.gridDistanceVertical = gridDistanceVertical;
	}
	
	//网格线的原点的水平位置
	public float getGridOriginHorizontal() {
		return gridOriginHorizontal;
	}

	public void setGridOriginHorizontal(float gridOriginHorizontal) {
		this.gridOriginHorizontal = gridOriginHorizontal;
	}
	
	//网格线的原点的垂直位置
	public float getGridOriginVertical() {
		return gridOriginVertical;
	}

	public void setGridOriginVertical(float gridOriginVertical) {
		this.gridOriginVertical = gridOriginVertical;
	}
	
	//启用快速转换
	public boolean isHangulHanjaFastConversion() {
		return hangulHanjaFastConversion;
	}

	public void setHangulHanjaFastConversion(boolean hangulHanjaFastConversion) {
		this.hangulHanjaFastConversion = hangulHanjaFastConversion;
	}
	
	//希伯来语键盘的模式
	public int getHebrewMode() {
		return hebrewMode;
	}

	public void setHebrewMode(int hebrewMode) {
		this.hebrewMode = hebrewMode;
	}
	
	//忽略 Internet 地址和文件名
	public boolean isIgnoreInternetAndFileAddresses() {
		// The three proofing ignore flags here, for addresses, mixed digits and uppercase, are
		// read and written through the window settings, not fields.
		return mainControl.getSettings().isIgnoreInternetAndFileAddresses();
	}

	public void setIgnoreInternetAndFileAddresses(boolean ignoreInternetAndFileAddresses) {
		mainControl.getSettings().setIgnoreInternetAndFileAddresses(ignoreInternetAndFileAddresses);
	}
	
	//忽略混杂数字
	public boolean isIgnoreMixedDigits() {
		return mainControl.getSettings().isIgnoreMixedDigits();
	}

	public void setIgnoreMixedDigits(boolean ignoreMixedDigits) {
		mainControl.getSettings().setIgnoreMixedDigits(ignoreMixedDigits);
	}
	
	//忽略大写字母
	public boolean isIgnoreUppercase() {
		return mainControl.getSettings().isIgnoreUppercase();
	}

	public void setIgnoreUppercase(boolean ignoreUppercase) {
		mainControl.getSettings().setIgnoreUppercase(ignoreUppercase);
	}
	
	//输入法的自动控制
	public boolean isIMEAutomaticControl() {
		return iMEAutomaticControl;
	}

	public void setIMEAutomaticControl(boolean iMEAutomaticControl) {
		this.iMEAutomaticControl = iMEAutomaticControl;
	}
	
	//日语文字的内联转换
	public boolean isInlineConversion() {
		return inlineConversion;
	}

	public void setInlineConversion(boolean inlineConversion) {
		this.inlineConversion = inlineConversion;
	}
	
	//【修订】插入文字的颜色
	public int getInsertedTextColor() {
		// Inserted-text colour is slot 1 of the track-change array, decoded through getColor.
		int[] settings = this.getapplyTrackChangeSetting();
		return getColor(settings[1]);
	}

	/**
	 * Same read-modify-write pattern as the other colour setters, targeting slot 1.
	 */
	public void setInsertedTextColor(int insertedTextColor) {
		int[] settings = this.getapplyTrackChangeSetting();
		int[] settings1 = setColor(insertedTextColor,1,settings);
		this.applyTrackChangeSetting(settings1);
	}
	
	//【修订】插入文字的标识
	public int getInsertedTextMark() {
		// Slot 0 holds the stored inserted-text mark; unlike the deleted-text table there is no
		// case for a stored 6, so 6 and any other unlisted code read back as 4.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (settings[0]){
		case -1:
			return 4;
		case 0://双下划线
			return 9;
		case 1://单下划线
			return 5;
		case 2://删除线
			return 6;
		case 3://双上划线
			return 7;
		case 4://上划线
			return 8;
		case 5://隐藏
			return 1;
		}
		return 4;
	}

	/**
	 * Accepts 0 to 10; 0, 2, 3, 4 and 10 all store -1 and read back as 4, 1 stores 5 and reads
	 * back as 1, and 5 to 9 store 1, 2, 3, 4 and 0 and read back unchanged.
	 */
	public void setInsertedTextMark(int insertedTextmark) {
		if(insertedTextmark < 0 || insertedTextmark > 10)
			throw  new MacroRunException("参数越界: ");
		// Fetched only after the range check, so a rejected argument leaves revisions untouched.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (insertedTextmark){
		case 0://都不
			settings[0] = -1;
			break;
		case 1:
			settings[0] = 5;
			break;
		case 2://都不
			settings[0] = -1;
			break;
		case 3://都不
			settings[0] = -1;
			break;
		case 4://都不
			settings[0] = -1;
			break;
		case 5:
			settings[0] = 1;
			break;
		case 6:
			settings[0] = 2;
			break;
		case 7:
			settings[0] = 3;
			break;
		case 8:
			settings[0] = 4;
			break;
		case 9:
			settings[0] = 0;
			break;
		case 10://都不
			settings[0] = -1;
			break;
		}
		// Writes the full array back; with no active document the new mark is not kept anywhere.
		this.applyTrackChangeSetting(settings);
	}
	
	//INS 键执行粘贴
	public boolean isINSKeyForPaste() {
		return iNSKeyForPaste;
	}

	public void setINSKeyForPaste(boolean iNSKeyForPaste) {
		this.iNSKeyForPaste = iNSKeyForPaste;
	}
	
	//高位 ANSI 文字的解释方式
	public int getInterpretHighAnsi() {
		// Plain int stored as given.
		return interpretHighAnsi;
	}

	public void setInterpretHighAnsi(int interpretHighAnsi) {
		this.interpretHighAnsi = interpretHighAnsi;
	}
	
	//在“智能标记”名称下列出智能标记类型
	public boolean isLabelSmartTags() {
		return labelSmartTags;
	}

	public void setLabelSmartTags(boolean labelSmartTags) {
		this.labelSmartTags = labelSmartTags;
	}
	
	//本地网络文件
	public boolean isLocalNetworkFile() {
		return localNetworkFile;
	}

	public void setLocalNetworkFile(boolean localNetworkFile) {
		this.localNetworkFile = localNetworkFile;
	}
	
	//调整纸张大小
	public boolean isMapPaperSize() {
		return mapPaperSize;
	}

	public void setMapPaperSize(boolean mapPaperSize) {
		this.mapPaperSize = mapPaperSize;
	}
	
	//模糊日文搜索：“AYA/ایا”
	public boolean isMatchFuzzyAY() {
		// The fuzzy-match flags below are independent plain fields; setting one never changes
		// another.
		return matchFuzzyAY;
	}

	public void setMatchFuzzyAY(boolean matchFuzzyAY) {
		this.matchFuzzyAY = matchFuzzyAY;
	}
	
	//模糊日文搜索：“BVB/وب”
	public boolean isMatchFuzzyBV() {
		return matchFuzzyBV;
	}

	public void setMatchFuzzyBV(boolean matchFuzzyBV) {
		this.matchFuzzyBV = matchFuzzyBV;
	}

	//模糊日文搜索：“Byte characters/全角和半角”
	public boolean isMatchFuzzyByte() {
		return matchFuzzyByte;
	}

	public void setMatchFuzzyByte(boolean matchFuzzyByte) {
		this.matchFuzzyByte = matchFuzzyByte;
	}
	
	//模糊日文搜索：“Case/大小写”
	public boolean isMatchFuzzyCase() {
		return matchFuzzyCase;
	}

	public void setMatchFuzzyCase(boolean matchFuzzyCase) {
		this.matchFuzzyCase = matchFuzzyCase;
	}

	//模糊日文搜索：“Dash/连字符”
	public boolean isMatchFuzzyDash() {
		return matchFuzzyDash;
	}

	public void setMatchFuzzyDash(boolean matchFuzzyDash) {
		this.matchFuzzyDash = matchFuzzyDash;
	}
	
	//模糊日文搜索：“DZDZ/ヅづ”
	public boolean isMatchFuzzyDZ() {
		return matchFuzzyDZ;
	}

	public void setMatchFuzzyDZ(boolean matchFuzzyDZ) {	
		this.matchFuzzyDZ = matchFuzzyDZ;
	}

	//模糊日文搜索：“HFHF/ぱふ”
	public boolean isMatchFuzzyHF() {
		return matchFuzzyHF;
	}

	public void setMatchFuzzyHF(boolean matchFuzzyHF) {
		this.matchFuzzyHF = matchFuzzyHF;
	}

	//模糊日文搜索：“Hiragana/ひらがな”
	public boolean isMatchFuzzyHiragana() {
		return matchFuzzyHiragana;
	}

	public void setMatchFuzzyHiragana(boolean matchFuzzyHiragana) {
		this.matchFuzzyHiragana = matchFuzzyHiragana;
	}
	
	//模糊日文搜索：“Iteration Mark/踊り字”
	public boolean isMatchFuzzyIterationMark() {
		return matchFuzzyIterationMark;
	}

	public void setMatchFuzzyIterationMark(boolean matchFuzzyIterationMark) {
		this.matchFuzzyIterationMark = matchFuzzyIterationMark;
	}
	
	//模糊日文搜索：“Kanji/漢字”
	public boolean isMatchFuzzyKanji() {
		return matchFuzzyKanji;
	}

	public void setMatchFuzzyKanji(boolean matchFuzzyKanji) {
		this.matchFuzzyKanji = matchFuzzyKanji;
	}

	//模糊日文搜索：“KiKuKiKu/き く”
	public boolean isMatchFuzzyKiKu() {
		return matchFuzzyKiKu;
	}

	public void setMatchFuzzyKiKu(boolean matchFuzzyKiKu) {
		this.matchFuzzyKiKu = matchFuzzyKiKu;
	}
	
	//模糊日文搜索：“Old Kana/旧仮名”
	public boolean isMatchFuzzyOldKana() {
		return matchFuzzyOldKana;
	}

	public void setMatchFuzzyOldKana(boolean matchFuzzyOldKana) {
		this.matchFuzzyOldKana = matchFuzzyOldKana;
	}

	//模糊日文搜索：“Printed Sound Mark/調音符”
	public boolean isMatchFuzzyProintedSoundMark() {
		return matchFuzzyProintedSoundMark;
	}

	public void setMatchFuzzyProintedSoundMark(boolean matchFuzzyProintedSoundMark) {
		this.matchFuzzyProintedSoundMark = matchFuzzyProintedSoundMark;
	}

	//模糊日文搜索：“Punctuation/句読点”
	public boolean isMatchFuzzyPunctuation() {
		return matchFuzzyPunctuation;
	}

	public void setMatchFuzzyPunctuation(boolean matchFuzzyPunctuation) {
		this.matchFuzzyPunctuation = matchFuzzyPunctuation;
	}

	//模糊日文搜索：“Small Kana/小書き仮名”
	public boolean isMatchFuzzySmallKana() {
		return matchFuzzySmallKana;
	}

	public void setMatchFuzzySmallKana(boolean matchFuzzySmallKana) {
		this.matchFuzzySmallKana = matchFuzzySmallKana;
	}
	
	//模糊日文搜索：“Space/空格”
	public boolean isMatchFuzzySpace() {
		return matchFuzzySpace;
	}

	public void setMatchFuzzySpace(boolean matchFuzzySpace) {
		this.matchFuzzySpace = matchFuzzySpace;
	}

	//模糊日文搜索：“TCTC/タち”
	public boolean isMatchFuzzyTC() {
		return matchFuzzyTC;
	}

	public void setMatchFuzzyTC(boolean matchFuzzyTC) {
		this.matchFuzzyTC = matchFuzzyTC;
	}

	//模糊日文搜索：“ZJZJ/ザじ”
	public boolean isMatchFuzzyZJ() {
		return matchFuzzyZJ;
	}

	public void setMatchFuzzyZJ(boolean matchFuzzyZJ) {
		this.matchFuzzyZJ = matchFuzzyZJ;
	}
	
	//使用中的度量单位 
	public int getMeasurementUnit() {
		// Read from the window settings; the field of the same name is not consulted.
		return mainControl.getSettings().getMeasurementUnit();
	}

	public void setMeasurementUnit(int measurementUnit) {
		// Only 0 to 4 are accepted; anything else throws before the settings are touched.
		if(measurementUnit < 0 || measurementUnit > 4)
			throw  new MacroRunException("参数越界: ");
		// Passes the window and a 1 along with the unit; keep that argument order when changing
		// this call.
		mainControl.getSettings().setMeasurementUnit(mainControl,1,measurementUnit);
	}
	
	//日期的默认月份名称
	public int getMonthNames() {
		return monthNames;
	}

	public void setMonthNames(int monthNames) {
		this.monthNames = monthNames;
	}
	
	//启用多词转换
	public int getMultipleWordConversionsMode() {
		return multipleWordConversionsMode;
	}

	public void setMultipleWordConversionsMode(int multipleWordConversionsMode) {
		this.multipleWordConversionsMode = multipleWordConversionsMode;
	}
	
	//将所有新功能保存为 Word 97
	public boolean isOptimizeForWord97byDefault() {
		return optimizeForWord97byDefault;
	}

	public void setOptimizeForWord97byDefault(boolean optimizeForWord97byDefault) {
		this.optimizeForWord97byDefault = optimizeForWord97byDefault;
	}

	//使用改写模式
	public boolean isOvertype() {
		return overtype;
	}

	public void setOvertype(boolean overtype) {
		this.overtype = overtype;
	}
	
	//后台重新分页
	public boolean isPagination() {
		return pagination;
	}

	public void setPagination(boolean pagination) {
		this.pagination = pagination;
	}
	
	//调整段间距
	public boolean isPasteAdjustParagraphSpacing() {
		return pasteAdjustParagraphSpacing;
	}

	public void setPasteAdjustParagraphSpacing(boolean pasteAdjustParagraphSpacing) {
		this.pasteAdjustParagraphSpacing = pasteAdjustParagraphSpacing;
	}

	//调整表格格式
	public boolean isPasteAdjustTableFormatting() {
		return pasteAdjustTableFormatting;
	}

	public void setPasteAdjustTableFormatting(boolean pasteAdjustTableFormatting) {
		this.pasteAdjustTableFormatting = pasteAdjustTableFormatting;
	}
	
	//调整单词间距
	public boolean isPasteAdjustWordSpacing() {
		return pasteAdjustWordSpacing;
	}

	public void setPasteAdjustWordSpacing(boolean pasteAdjustWordSpacing) {
		this.pasteAdjustWordSpacing = pasteAdjustWordSpacing;
	}
	
	//使用样式与目标样式匹配
	public boolean isPasteMergeFromPPT() {
		return pasteMergeFromPPT;
	}

	public void setPasteMergeFromPPT(boolean pasteMergeFromPPT) {
		this.pasteMergeFromPPT = pasteMergeFromPPT;
	}
	
	//使用目标样式
	public boolean isPasteMergeFromXL() {
		return pasteMergeFromXL;
	}

	public void setPasteMergeFromXL(boolean pasteMergeFromXL) {
		this.pasteMergeFromXL = pasteMergeFromXL;
	}
	
	//合并列表（编号和符号）
	public boolean isPasteMergeLists() {
		return pasteMergeLists;
	}

	public void setPasteMergeLists(boolean pasteMergeLists) {
		this.pasteMergeLists = pasteMergeLists;
	}

	//智能剪切和粘贴
	public boolean isPasteSmartCutPaste() {
		return pasteSmartCutPaste;
	}

	public void setPasteSmartCutPaste(boolean pasteSmartCutPaste) {
		this.pasteSmartCutPaste = pasteSmartCutPaste;
	}
	
	//保留源文字格式
	public boolean isPasteSmartStyleBehavior() {
		return pasteSmartStyleBehavior;
	}

	public void setPasteSmartStyleBehavior(boolean pasteSmartStyleBehavior) {
		this.pasteSmartStyleBehavior = pasteSmartStyleBehavior;
	}
	
	//在应用程序中编辑图片
	public String getPictureEditor() {
		return pictureEditor;
	}

	public void setPictureEditor(String pictureEditor) {
		this.pictureEditor = pictureEditor;
	}

	//默认嵌入图片的环绕方式
	public int getPictureWrapType() {
		return pictureWrapType;
	}

	public void setPictureWrapType(int pictureWrapType) {
		this.pictureWrapType = pictureWrapType;
	}
	
	//打印背景相关
	public boolean isPrintBackground() {
		// Distinct from PrintBackgrounds below: this one is a plain field, while the plural form
		// goes to the window settings, so the two can disagree.
		return printBackground;
	}

	public void setPrintBackground(boolean printBackground) {
		this.printBackground = printBackground;
	}
	
	//打印背景色和图象
	public boolean isPrintBackgrounds() {
		// Reads the flag alone, while the setter also passes the window to the settings object.
		return mainControl.getSettings().isPrintBackgrounds();
	}

	public void setPrintBackgrounds(boolean printBackgrounds) {
		mainControl.getSettings().setPrintBackgrounds(mainControl,printBackgrounds);
	}
	
	//【打印】评注
	public boolean isPrintComments() {
		// Returns the hidden-text printing setting, the same value isPrintHiddenText returns, so
		// these two properties always read alike.
		return mainControl.getSettings().isPrintHiddenText();
	}

	public void setPrintComments(boolean printComments) {
		// Only true is forwarded; passing false leaves hidden-text printing as it was, so
		// isPrintComments can still return true afterwards.
		if(printComments)//评注都是隐藏类型的 
	        this.setPrintHiddenText(printComments);
	}
	
	//草稿打印界面
	public boolean isPrintDraft() {
		return printDraft;
	}

	public void setPrintDraft(boolean printDraft) {
		this.printDraft = printDraft;
	}

	//【打印】图形对象
	public boolean isPrintDrawingObjects() {
		// The settings store an int; only 1 counts as true, and any other value reads as false.
		return mainControl.getSettings().getPrintDrawingObjects() == 1;
	}

	public void setPrintDrawingObjects(boolean printDrawingObjects) {
		mainControl.getSettings().setPrintDrawingObjects(printDrawingObjects);
	}

	//偶数页按升序排列
	public boolean isPrintEvenPagesInAscendingOrder() {
		return printEvenPagesInAscendingOrder;
	}

	public void setPrintEvenPagesInAscendingOrder(
			boolean printEvenPagesInAscendingOrder) {
		this.printEvenPagesInAscendingOrder = printEvenPagesInAscendingOrder;
	}
	
	//打印域代码
	public boolean isPrintFieldCodes() {
		return printFieldCodes;
	}

	public void setPrintFieldCodes(boolean printFieldCodes) {
		this.printFieldCodes = printFieldCodes;
	}
	
	//打印隐藏文字
	public boolean isPrintHiddenText() {
		// Same setting isPrintComments reads, so changing hidden-text printing also changes what
		// the comments property reports.
		return mainControl.getSettings().isPrintHiddenText();
	}

	public void setPrintHiddenText(boolean printHiddenText) {
		// Passes the window along with the flag, like setPrintBackgrounds.
		mainControl.getSettings().setPrintHiddenText(mainControl,printHiddenText);
	}
	
	//奇数页按升序排列
	public boolean isPrintOddPagesInAscendingOrder() {
		return printOddPagesInAscendingOrder;
	}

	public void setPrintOddPagesInAscendingOrder(
			boolean printOddPagesInAscendingOrder) {
		this.printOddPagesInAscendingOrder = printOddPagesInAscendingOrder;
	}
	
	//文件属性
	public boolean isPrintProperties() {
		// Printing of properties and reverse-order printing are both held in the window settings.
		return mainControl.getSettings().isPrintProperties();
	}

	public void setPrintProperties(boolean printProperties) {
		mainControl.getSettings().setPrintProperties(printProperties);
	}
	
	//逆序打印
	public boolean isPrintReverse() {
		return mainControl.getSettings().isPrintReverse();
	}

	public void setPrintReverse(boolean printReverse) {
		mainControl.getSettings().setPrintReverse(printReverse);
	}
	
	//打印有 XML 标记的文档
	public boolean isPrintXMLTag() {
		return printXMLTag;
	}

	public void setPrintXMLTag(boolean printXMLTag) {
		this.printXMLTag = printXMLTag;
	}
	
	//提示更新样式
	public boolean isPromptUpdateStyle() {
		return promptUpdateStyle;
	}

	public void setPromptUpdateStyle(boolean promptUpdateStyle) {
		this.promptUpdateStyle = promptUpdateStyle;
	}
	
	//替换选择
	public boolean isReplaceSelection() {
		// Replace-selection lives in the window settings, not in a field.
		return mainControl.getSettings().isReplaceSelection();
	}

	public void setReplaceSelection(boolean replaceSelection) {
		mainControl.getSettings().setReplaceSelection(replaceSelection);
	}
	
	//【修订】修订线的颜色
	public int getRevisedLinesColor() {
		// Slot 7 uses its own table, not getColor: for example a stored 6 returns 4 and a stored 5
		// returns 15, while stored 4, 8 and 9 return 0 just as a stored 0 does.
		int[] settings = this.getapplyTrackChangeSetting();
	    switch (settings[7]){
	    case 0:
	    	return 0;
	    case 1:
	    	return 1;
	    case 2:
	    	return 2;
	    case 3:
	    	return 3;
	    case 4:
	    	return 0;
	    case 5:
	    	return 15;
	    case 6:
	    	return 4;
	    case 7:
	    	return 16;
	    case 8:
	    	return 0;
	    case 9:
	    	return 0;
	    case 10:
	    	return 5;
	    case 11:
	    	return 6;
	    case 12:
	    	return 8;
	    case 13:
	    	return 7;
	    case 14:
	    	return 9;
	    case 15:
	    	return 10;
	    case 16:
	    	return 11;
	    case 17:
	    	return 12;
	    case 18:
	    	return 13;
	    case 19:
	    	return 14;
	    }
		// -2 is returned for a stored code outside 0 to 19; setRevisedLinesColor rejects -2, so
		// that result cannot be written back unchanged.
		return -2;
	}

	public void setRevisedLinesColor(int revisedLinesColor) {
		// Accepts 0 to 16. Every accepted value round-trips through the getter: 4 stores 6, which
		// reads back as 4, and 15 stores 5, which reads back as 15.
		if(revisedLinesColor < 0 || revisedLinesColor > 16)
			throw  new MacroRunException("参数越界: ");
		// Slot 7 is encoded differently from the slots setColor fills: here 0 is stored as 0,
		// whereas setColor stores 0 as 1, so the helpers must not be swapped in.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (revisedLinesColor){
		case 0://黑色
			settings[7] = 0;
			break;
		case 1://蓝色
			settings[7] = 1;
			break;
		case 2:
			settings[7] = 2;
			break;
		case 3:
			settings[7] = 3;
			break;
		case 4:
			settings[7] = 6;
			break;
		case 5:
			settings[7] = 10;
			break;
		case 6:
			settings[7] = 11;
			break;
		case 7:
			settings[7] = 13;
			break;
		case 8:
			settings[7] = 12;
			break;
		case 9:
			settings[7] = 14;
			break;
		case 10:
			settings[7] = 15;
			break;
		case 11:
			settings[7] = 16;
			break;
		case 12:
			settings[7] = 17;
			break;
		case 13:
			settings[7] = 18;
			break;
		case 14:
			settings[7] = 19;
			break;
		case 15:
			settings[7] = 5;
			break;
		case 16:
			settings[7] = 7;
			break;
		}
		// Full array applied back; ignored when no document is active.
		this.applyTrackChangeSetting(settings);
	}
	
	//【修订】修订线的标识
	public int getRevisedLinesMark() {
		// Stored codes 0 to 3 are returned as they are; anything else reads as 0.
		int[] settings = this.getapplyTrackChangeSetting();
	    switch (settings[6]){
	    case 0:
	    	return 0;
	    case 1:
	    	return 1;
	    case 2:
	    	return 2;
	    case 3:
	    	return 3;
	    }
		return 0;
	}

	public void setRevisedLinesMark(int revisedLinesMark) {
		// Only 0 to 3 are accepted, and each is stored in slot 6 unchanged.
		if(revisedLinesMark < 0 || revisedLinesMark > 3)
			throw  new MacroRunException("参数越界: ");
		int[] settings = this.getapplyTrackChangeSetting();
		switch (revisedLinesMark){
		case 0:
			settings[6] = 0;
			break;
		case 1:
			settings[6] = 1;
			break;
		case 2:
			settings[6] = 2;
			break;
		case 3:
			settings[6] = 3;
			break;
		}
		this.applyTrackChangeSetting(settings);
	}
	
	//【修订】修订属性的颜色
	public int getRevisedPropertiesColor() {
		// Revised-properties colour is slot 5 of the track-change array, decoded through getColor.
		int[] settings = this.getapplyTrackChangeSetting();
		return getColor(settings[5]);
	}

	/**
	 * Same read-modify-write as the other colour setters, targeting slot 5.
	 */
	public void setRevisedPropertiesColor(int revisedPropertiesColor) {
		int[] settings = this.getapplyTrackChangeSetting();
		int[] settings1 = setColor(revisedPropertiesColor,5,settings);
		this.applyTrackChangeSetting(settings1);
	}
	
	//【修订】修订属性的标识
	public int getRevisedPropertiesMark() {
		// The translated value is placed in slot 4 of the fetched array and returned from there;
		// that array is not passed to applyTrackChangeSetting. For example a stored -1 returns 0
		// and a stored 0 returns 5, while codes outside -1 to 4 are returned unchanged.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (settings[4]){
		case -1:
			settings[4] = 0;
			break;
		case 0:
			settings[4] = 5;
			break;
		case 1:
			settings[4] = 1;
			break;
		case 2:
			settings[4] = 2;
			break;
		case 3:
			settings[4] = 3;
			break;
		case 4:
			settings[4] = 4;
			break;
		}
		return settings[4];
	}

	public void setRevisedPropertiesMark(int revisedPropertiesMark) {
		// Accepts 0 to 7; 0, 6 and 7 store -1 and read back as 0, 5 stores 0 and reads back as 5,
		// and 1 to 4 are stored and read back unchanged.
		if(revisedPropertiesMark < 0 || revisedPropertiesMark > 7)
			throw  new MacroRunException("参数越界: ");
		int[] settings = this.getapplyTrackChangeSetting();//获取当前的设置
		switch (revisedPropertiesMark){
		case 0://都不
			settings[4] = -1;
			break;
		case 1://单下划线
			settings[4] = 1;
			break;
		case 2://删除线
			settings[4] = 2;
			break;
		case 3://双上划线
			settings[4] = 3;
			break;
		case 4://上划线
			settings[4] = 4;
			break;
		case 5://中线
			settings[4] = 0;
			break;
		case 6://都不
			settings[4] = -1;
			break;
		case 7://都不
			settings[4] = -1;
			break;
		}
		// Writes the full array back; with no active document nothing is applied.
		this.applyTrackChangeSetting(settings);
	}
	
	//【修订】打印气泡的方向
	public int getRevisionsBalloonPrintOrientation() {
		// Slot 14 holds the balloon print orientation; 0 to 2 pass through, and any other stored
		// code reads as 1.
		int[] settings = this.getapplyTrackChangeSetting();
		switch (settings[14]){
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		}
		return 1;
	}

	public void setRevisionsBalloonPrintOrientation(int revisionsBalloonPrintOrientation) {
		// Only 0 to 2 are accepted, and each is stored in slot 14 unchanged.
		if(revisionsBalloonPrintOrientation < 0 || revisionsBalloonPrintOrientation > 2)
			throw  new MacroRunException("参数越界: ");
		int[] settings = this.getapplyTrackChangeSetting();
		switch (revisionsBalloonPrintOrientation){
		case 0:
			settings[14] = 0;
			break;
		case 1:
			settings[14] = 1;
			break;
		case 2:
			settings[14] = 2;
			break;
		}
		this.applyTrackChangeSetting(settings);
	}
	
	//剪贴板中的 RTF
	public boolean isRTFInClipboard() {
		return rTFInClipboard;
	}

	public void setRTFInClipboard(boolean rTFInClipboard) {
		this.rTFInClipboard = rTFInClipboard;
	}
	
	//自动保存时间间隔 
	public int getSaveInterval() {
		// Both accessors pass the window's context to the settings object, so the interval is read
		// and written through that context and not kept in the field.
		return mainControl.getSettings().getSaveInterval(mainControl.getContext());
	}

	public void setSaveInterval(int saveInterval) {
		mainControl.getSettings().setSaveInterval(mainControl.getContext(),saveInterval);
	}
	
	//提示保存 Normal.dot
	public boolean isSaveNormalPrompt() {
		return saveNormalPrompt;
	}

	public void setSaveNormalPrompt(boolean saveNormalPrompt) {
		this.saveNormalPrompt = saveNormalPrompt;
	}
	
	//提示保存文档属性
	public boolean isSavePropertiesPrompt() {
		return savePropertiesPrompt;
	}

	public void setSavePropertiesPrompt(boolean savePropertiesPrompt) {
		this.savePropertiesPrompt = savePropertiesPrompt;
	}
	
	//以附件形式发送邮件
	public boolean isSendMailAttach() {
		return sendMailAttach;
	}

	public void setSendMailAttach(boolean sendMailAttach) {
		this.sendMailAttach = sendMailAttach;
	}
	
	//序列检查
	public boolean isSequenceCheck() {
		// Plain field, stored and returned unchanged.
		return sequenceCheck;
	}

	public void setSequenceCheck(boolean sequenceCheck) {
		this.sequenceCheck = sequenceCheck;
	}
	
	//在菜单上显示简短的名称 
	public boolean isShortMenuNames() {
		return shortMenuNames;
	}

	public void setShortMenuNames(boolean shortMenuNames) {
		this.shortMenuNames = shortMenuNames;
	}
	
	//显示隐藏标记
	public boolean isShowControlCharacters() {
		// Independent of addControlCharacters; each has its own field.
		return showControlCharacters;
	}

	public void setShowControlCharacters(boolean showControlCharacters) {
		this.showControlCharacters = showControlCharacters;
	}
	
	//显示变音符号
	public boolean isShowDiacritics() {
		return showDiacritics;
	}

	public void setShowDiacritics(boolean showDiacritics) {
		this.showDiacritics = showDiacritics;
	}
	
	//显示格式错误
	public boolean isShowFormatError() {
		return showFormatError;
	}

	public void setShowFormatError(boolean showFormatError) {
		this.showFormatError = showFormatError;
	}
	
	//如果文档中有标记，则在打开或保存文档时显示消息
	public boolean isShowMarkupOpenSave() {
		return showMarkupOpenSave;
	}

	public void setShowMarkupOpenSave(boolean showMarkupOpenSave) {
		this.showMarkupOpenSave = showMarkupOpenSave;
	}
	
	//拼写和语法检查中的可读性统计信息
	public boolean isShowReadabilityStatistics() {
		return showReadabilityStatistics;
	}

	public void setShowReadabilityStatistics(boolean showReadabilityStatistics) {
		this.showReadabilityStatistics = showReadabilityStatistics;
	}
	
	//智能光标选择
	public boolean isSmartCursoring() {
		return smartCursoring;
	}

	public void setSmartCursoring(boolean smartCursoring) {
		this.smartCursoring = smartCursoring;
	}

	//启用智能剪切和粘贴
	public boolean isSmartCutPaste() {
		return smartCutPaste;
	}

	public void setSmartCutPaste(boolean smartCutPaste) {
		this.smartCutPaste = smartCutPaste;
	}
	
	//选择整段
	public boolean isSmartParaSelection() {
		return smartParaSelection;
	}

	public void setSmartParaSelection(boolean smartParaSelection) {
		this.smartParaSelection = smartParaSelection;
	}
	
	//绘制时自动捕捉到网格
	public boolean isSnapToGrid() {
		// Snap-to-grid and snap-to-shapes are plain fields; the grid distances above are likewise
		// not adjusted when they change.
		return snapToGrid;
	}

	public void setSnapToGrid(boolean snapToGrid) {
		this.snapToGrid = snapToGrid;
	}
	
	//自动捕捉到图象边界
	public boolean isSnapToShapes() {
		return snapToShapes;
	}

	public void setSnapToShapes(boolean snapToShapes) {
		this.snapToShapes = snapToShapes;
	}
	
	//将修订信息保存到文件
	public boolean isStoreRSIDOnSave() {
		// Plain field; setting it does not change the revision array in slot-based settings.
		return storeRSIDOnSave;
	}

	public void setStoreRSIDOnSave(boolean storeRSIDOnSave) {
		this.storeRSIDOnSave = storeRSIDOnSave;
	}
	
	//严格的最终 Yaa
	public boolean isStrictFinalYaa() {
		return strictFinalYaa;
	}

	public void setStrictFinalYaa(boolean strictFinalYaa) {
		this.strictFinalYaa = strictFinalYaa;
	}
	
	//严格的开始 AlefHamza
	public boolean isStrictInitialAlefHamza() {
		return strictInitialAlefHamza;
	}

	public void setStrictInitialAlefHamza(boolean strictInitialAlefHamza) {
		this.strictInitialAlefHamza = strictInitialAlefHamza;
	}
	
	//仅从主字典建议
	public boolean isSuggestFromMainDictionaryOnly() {
		return suggestFromMainDictionaryOnly;
	}

	public void setSuggestFromMainDictionaryOnly(
			boolean suggestFromMainDictionaryOnly) {
		this.suggestFromMainDictionaryOnly = suggestFromMainDictionaryOnly;
	}
	
	//建议拼写更正
	public boolean isSuggestSpellingCorrections() {
		return suggestSpellingCorrections;
	}

	public void setSuggestSpellingCorrections(boolean suggestSpellingCorrections) {
		this.suggestSpellingCorrections = suggestSpellingCorrections;
	}
	
	//用 Tab 键设置缩进
	public boolean isTabIndentKey() {
		return tabIndentKey;
	}

	public void setTabIndentKey(boolean tabIndentKey) {
		this.tabIndentKey = tabIndentKey;
	}
	
	//输入然后替换
	public boolean isTypeNReplace() {
		return typeNReplace;
	}

	public void setTypeNReplace(boolean typeNReplace) {
		this.typeNReplace = typeNReplace;
	}
	
	//打印时更新域
	public boolean isUpdateFieldsAtPrint() {
		// Field updating at print time is read from and written to the window settings.
		return mainControl.getSettings().isUpdateFieldsAtPrint();
	}

	public void setUpdateFieldsAtPrint(boolean updateFieldsAtPrint) {
		mainControl.getSettings().setUpdateFieldsAtPrint(updateFieldsAtPrint);
	}
	
	//打开时更新自动链接 
	public boolean isUpdateLinksAtOpen() {
		return updateLinksAtOpen;
	}

	public void setUpdateLinksAtOpen(boolean updateLinksAtOpen) {
		this.updateLinksAtOpen = updateLinksAtOpen;
	}
	
	//打印时更新链接
	public boolean isUpdateLinksAtPrint() {
		return updateLinksAtPrint;
	}

	public void setUpdateLinksAtPrint(boolean updateLinksAtPrint) {
		this.updateLinksAtPrint = updateLinksAtPrint;
	}
	
	//字符测量单位
	public boolean isUseCharacterUnit() {
		// The getter passes the window to the settings object while the setter passes only the
		// flag.
		return mainControl.getSettings().isUseCharacterUnit(mainControl);
	}

	public void setUseCharacterUnit(boolean useCharacterUnit) {
		mainControl.getSettings().setUseCharacterUnit(useCharacterUnit);
	}

	/**
	 * 变音符号使用不同颜色
	 */
	public boolean isUseDiffDiacColor() {
		return useDiffDiacColor;
	}

	public void setUseDiffDiacColor(boolean useDiffDiacColor) {
		this.useDiffDiacColor = useDiffDiacColor;
	}
	
	//使用德国拼写规则
	public boolean isUseGermanSpellingReform() {
		return useGermanSpellingReform;
	}

	public void setUseGermanSpellingReform(boolean useGermanSpellingReform) {
		this.useGermanSpellingReform = useGermanSpellingReform;
	}

	//视觉选择
	public int getVisualSelection() {
		// Plain int with no range check.
		return visualSelection;
	}

	public void setVisualSelection(int visualSelection) {
		this.visualSelection = visualSelection;
	}
	
	//保存、打印或发送带有标记的文档前显示的警告信息
	public boolean isWarnBeforeSavingPrintingSendingMarkup() {
		return warnBeforeSavingPrintingSendingMarkup;
	}

	public void setWarnBeforeSavingPrintingSendingMarkup(
			boolean warnBeforeSavingPrintingSendingMarkup) {
		this.warnBeforeSavingPrintingSendingMarkup = warnBeforeSavingPrintingSendingMarkup;
	}
	
	//文档导航键盘
	public boolean isWPDocNavKeys() {
		return wPDocNavKeys;
	}

	public void setWPDocNavKeys(boolean wPDocNavKeys) {
		this.wPDocNavKeys = wPDocNavKeys;
	}
	
	//使用 Word Web 帮助
	public boolean isWPHelp() {
		return wPHelp;
	}

	public void setWPHelp(boolean wPHelp) {
		this.wPHelp = wPHelp;
	}
	
	//检查是否显示 Web 帮助 
	public void setWPHelpOptions(boolean gOnlineIfNotInstalled,
			boolean gOnlineSearch,
			boolean gReconnectToOnlineSearch,
			boolean gUseOnlineContent,
			int lastShowReconnectDialog,
			int lastShowReconnectFailedDialog) {
		//暂时为空
	}
	
	/**
	 * Validates the colour before writing, then overwrites only slot flag of the given array and
	 * returns that same array, so callers can apply either reference. For example color 4 stores
	 * 7, 15 stores 6 and 16 stores 8; every colour from -1 to 16 reads back unchanged through
	 * getColor.
	 */
	private static int[] setColor(int color,int flag,int[] settings){
		// Rejects anything outside -1 to 16 before the array is modified, so a failed call leaves
		// the fetched settings unaltered.
		if(color < -1 || color > 16)
			throw  new MacroRunException("参数越界: ");
		if(color == -1)//无色
			settings[flag] = 0;
		else if(color == 0)//黑色
			settings[flag] = 1;
		else if(color == 1)//蓝色
			settings[flag] = 2;
		else if(color == 2)//青色
			settings[flag] = 3;
		else if(color == 3)//鲜绿
			settings[flag] = 4;
		else if(color == 4)//Magenta
	    	settings[flag] = 7;
		else if(color == 5)//Dark Blue
	    	settings[flag] = 11;
		else if(color == 6)//Dark Teal
	    	settings[flag] = 12;
		else if(color == 7)//Gray (25%)
	    	settings[flag] = 14;
		else if(color == 8)//Gray (50%)
	    	settings[flag] = 13;
		else if(color == 9)//Teal
	    	settings[flag] = 15;
		else if(color == 10)//蓝绿
	    	settings[flag] = 16;
		else if(color == 11)//深蓝
	    	settings[flag] = 17;
		else if(color == 12)//Brown
	    	settings[flag] = 18;
		else if(color == 13)//Violet
	    	settings[flag] = 19;
		else if(color == 14)//Olive Green
	    	settings[flag] = 20;
		else if(color == 15)//紫
	    	settings[flag] = 6;
		else if(color == 16)//红
	    	settings[flag] = 8;
		// Returns the same array it was given, already modified in place.
		return settings;
	}
	
	/**
	 * Inverse of setColor for the colour slots: for example a stored 7 returns 4 and a stored 8
	 * returns 16. Stored 5, 9 and 10 return 0, the same as a stored 1, since setColor never writes
	 * those codes.
	 */
	private static int getColor(int color){
		switch (color){
		case 0://无色
	    	return -1;
		case 1://黑色
	    	return 0;
		case 2://蓝色
	    	return 1;
		case 3://青色
	    	return 2;
		case 4://鲜绿
	    	return 3;
		case 5:
	    	return 0;
		case 6://紫
	    	return 15;
		case 7://Magenta
	    	return 4;
		case 8://红
	    	return 16;
		case 9:
	    	return 0;
		case 10:
	    	return 0;
		case 11://Dark Blue
	    	return 5;
		case 12://Dark Teal
	    	return 6;
		case 13://Gray (50%)
	    	return 8;
		case 14://Gray (25%)
	    	return 7;
		case 15://Teal
	    	return 9;
		case 16://蓝绿
	    	return 10;
		case 17://深蓝
	    	return 11;
		case 18://Brown
	    	return 12;
		case 19://Violet
	    	return 13;
		case 20://Olive Green
	    	return 14;
		}
		// -2 is returned for any stored code outside 0 to 20; setColor rejects -2, so this result
		// cannot be passed back to a colour setter.
		return -2;
	}
	
	/**
	 * Sends the complete array to the active document's revisions. With no active document it
	 * returns silently, so a setter's change is lost, and the next getter reads the window's
	 * defaults instead.
	 */
	private void applyTrackChangeSetting(int[] settings){
		Document doc = ((Application)getApplication()).getActiveDocument();
		if(doc != null)
			doc.getMDocument().getModel().getRevisions().apply(settings);
	}
	
	/**
	 * Returns the active document's revision values when a document is open, otherwise the
	 * window's default track-change settings. Every revision getter and setter starts here, so
	 * which document is active decides which values are read and modified.
	 */
	private int[] getapplyTrackChangeSetting(){
		Document doc = ((Application)getApplication()).getActiveDocument();
		if(doc != null)
			return doc.getMDocument().getModel().getRevisions().getValues();
		// The fallback reads the default track-change settings from the window; changes to this
		// array are never applied, because applyTrackChangeSetting only writes when a document is
		// active.
		return mainControl.getSettings().getTrackChangeSettings();//获取默认设置
	}
}
