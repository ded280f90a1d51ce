/*
 * Message texts for macro-run errors, written as Unicode escapes so the source stays ASCII. The
 * readable text of each constant is in the Javadoc above it.
 */
package vba.office.resource;

/**
 * As interface fields, these constants are implicitly public, static and final. Several end in ":
 * " or a trailing space so a caller can append the offending value. IN_RANGE starts with a space
 * so it can follow text written after PARAM_NEED. AutoCaptions.item, AutoCorrectEntries.add and
 * AutoTextEntries.item write the same escaped texts inline instead of referencing these constants,
 * so editing a constant here does not change those messages.
 */
public interface ErrorResource {
	
	/** 参数越界: */ 
	public final static String OUT_OF_BOUNDS = /*参数越界*/"\u53c2\u6570\u8d8a\u754c: ";
	
	/** 参数不能为空: */
	public final static String PARAM_IS_NULL = /*参数不能为空*/"\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a: ";

	/** 常量不存在: */ 
	public final static String CONSTANTS_NOT_EXSIT = /*常量不存在*/"\u5e38\u91cf\u4e0d\u5b58\u5728: ";
	
	/** 文件不存在: */
	public final static String FILE_NOT_EXSIT = "\u6587\u4ef6\u4e0d\u5b58\u5728: ";
	
	/** 必须满足前置条件： */
	public final static String HAS_PRECONDITION = "\u5fc5\u987b\u6ee1\u8db3\u524d\u7f6e\u6761\u4ef6\uff1a";
	
	/** 对象错误 */
	public final static String OBJECT_ERROR = "\u5bf9\u8c61\u9519\u8bef";
	
	/** 参数必须在 */
	public final static String PARAM_NEED = "\u53c2\u6570\u5fc5\u987b\u5728 ";
	
	/**  范围内有效 */
	public final static String IN_RANGE = " \u8303\u56f4\u5185\u6709\u6548";
	
	/** 版本保存次数大于5 */
	public final static String VERSION_SAVE_ERROR = "\u7248\u672c\u4fdd\u5b58\u6b21\u6570\u5927\u4e8e 5";
	
	/** 自定义属性名称的长度必须大于0 */
	public final static String ATTRIBUTE_NAME_INFO = "\u81ea\u5b9a\u4e49\u5c5e\u6027\u540d\u79f0\u7684\u957f\u5ea6\u5fc5\u987b\u5927\u4e8e 0";
	
	/**  类型与值不匹配: */
	public final static String TYPE_AND_VALUE_NOT_MATCH = "\u7c7b\u578b\u4e0e\u503c\u4e0d\u5339\u914d: ";
	
	/** 当前没有激活的应用程序 */ 
	public final static String NO_APPLICATION = "\u5f53\u524d\u6ca1\u6709\u6fc0\u6d3b\u7684\u5e94\u7528\u7a0b\u5e8f";
	
	/** 此时不可对该对象进行版式设置 */
	public final static String SETLAYOUT_FORBIDDEN = "\u6b64\u65f6\u4e0d\u53ef\u5bf9\u8be5\u5bf9\u8c61\u8fdb\u884c\u7248\u5f0f\u8bbe\u7f6e";
	
	/** 控件的Action没有指定ID */
	public final static String ACTION_ID_NEED = "\u63a7\u4ef6\u7684Action\u6ca1\u6709\u6307\u5b9aID";
	
	/** 控件必须先指定Action，再执行绑定快捷键操作 */
	public final static String ACTION_NEED = "\u63a7\u4ef6\u5fc5\u987b\u5148\u6307\u5b9aAction\uff0c\u518d\u6267\u884c\u7ed1\u5b9a\u5feb\u6377\u952e\u64cd\u4f5c";
	
	/** 禁止保存 */
	public final static String FORBID_SAVE = "\u7981\u6b62\u4fdd\u5b58";
	
	/** 禁止另存为 */
	public final static String FORBID_SAVEAS = "\u7981\u6b62\u53e6\u5b58\u4e3a";
	
	/** 文件只读 */
	public final static String FILE_READONLY = "\u6587\u4ef6\u53ea\u8bfb";
	
	/*
	 * 文件操作
	 */
	/** 禁止打印 */
	public final static String FORBID_PRINT = "\u7981\u6b62\u6253\u5370";
	
	/** 禁止复制 */
	public final static String FORBID_COPY = "\u7981\u6b62\u590d\u5236";
	
	/** 禁止拷屏 */
	public final static String FORBID_PRSCM = "\u7981\u6b62\u62f7\u5c4f";
	
	/** 禁止添加条码 */
	public final static String FORBID_CODEBAR = "\u7981\u6b62\u6dfb\u52a0\u6761\u7801";
	
	/** 禁止添加水印 */
	public final static String FORBID_WATERMARK = "\u7981\u6b62\u6dfb\u52a0\u6c34\u5370";
	
	/**  无效过程调用或参数  */
	public final static String MATHOD_OR_PARAM_INVALID = "\u65e0\u6548\u8fc7\u7a0b\u8c03\u7528\u6216\u53c2\u6570";
	
	/** 要求对象 */
	public final static String REQUEST_OBJECT = "\u8981\u6c42\u5bf9\u8c61"; 
	
	/**  无效参数  */
	public final static String INVALID_PARAM = "\u65e0\u6548\u53c2\u6570";
	
	/** 禁止删除 */
	public final static String FORBID_DFELETE = "\u7981\u6b62\u5220\u9664";
}
