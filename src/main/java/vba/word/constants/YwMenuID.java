package vba.word.constants;

/**
 * Menu and command IDs. The top-level menus take the consecutive values 30002 to 30010. The other
 * constants are commands grouped by menu.
 */
public interface YwMenuID {
	/**
	 * These nine values must stay distinct from the command IDs below, because both kinds are used
	 * as IDs of the same interface.
	 */
	int ywFile = 30002;
	int ywEdit = 30003;
	int ywView = 30004;
	int ywInsert = 30005;
	int ywFormat = 30006;
	int ywTool = 30007;
	int ywTable = 30008;
	int ywWindow = 30009;
	int ywHelp = 30010;
	
	/**
	 * “文件”菜单项
	 */
	// 新建
	int ywNewWp = 2520;
	// 打开
	int ywOpen = 23;
	// 关闭
	int ywFileClose = 106;
	// 保存
	int ywSave = 3;
	// 另存为
	int ywFileSaveAs = 748;
	// 另存为网页
	int ywFileSaveAsHtml = 3823;
	// 保存工作区
	int ywFileSaveWorkspace = 846;
	// 搜索
	int ywFileFind = 5905;
	// 权限管理
	int ywFilePermissionView = 7994;
	// 版本历史
	int ywFileVersionHistory = 7799;
	// 网页预览
	int ywFileWebPagePreview = 3655;
	// 页面设定
	int ywFilePageSetupDialog = 247;
	// 打印预览
	int ywPreviewPrint = 109;
	// 打印
	int ywPrint = 4;
	// 属性
	int ywAdvancedFileProperties = 750; 
	// 退出
	int ywFileExit = 752;
	
	/**
	 * "编辑"菜单项
	 */
	// 剪切
	int ywCut = 21;
	// 复制
	int ywCopy = 19;
	// 粘贴
	int ywPaste = 22;
	// 选择性粘贴
	int ywPasteSpecialDialog = 755;
	// 粘贴为超链接
	int ywPasteAsHyperlink = 2787;
	// 清除
	int ywClearMenuWord = 30021;
	// 全选
	int ywSelectAll = 756; 
	// 查找
	int ywFind = 141; 
	// 替换
	int ywReplace = 313; 
	// 转到
	int ywGoto = 757; 
	// 链接
	int ywFileLinksToFiles = 759; 
	
	/**
	 * “工具”菜单项
	 */
	// 快速打印
	int ywFilePrintQuick = 2521;
	
	// 新建样式对话框(经典)  
	int ywStyleGalleryClassic = 1732; 
	
	/**
	 * "格式"菜单项
	 */
	// 字体对话框
	int ywFont = 1728; 
	// 改变字号对话框
	int ywFontSize = 1731; 
	// 粗体 
	int ywBold = 113; 
	// 斜体 
	int ywItalic = 114; 
	// 下划线 
	int ywUnderline = 115; 
	// 文字边框
	int ywCharacterBorder = 3517;
	// 文字底纹
	int ywCharacterShading = 3518;
	// 缩放对话框 
	int ywCharacterScaling = 386; 
	// 两端对齐 
	int ywAlignJustify = 123; 
	// 居中对齐 
	int ywAlignCenter = 122;
	// 靠右对齐 
	int ywAlignRight = 121;
	// 分散对齐
	int ywParagraphDistributed = 2792;
	// 项目编号对话框
	int ywNumbering = 11;
	// 项目符号对话框
	int ywBullets = 12;
	// 减少缩进量
	int ywIndentDecreaseWord = 3473; 
	// 增大缩进量
	int ywIndentIncreaseWord = 3472; 
	// 从正文文本缩小字号 
	int ywFontSizeDecreaseWord = 63;
	// 从正文文本放大字号
	int ywFontSizeIncreaseWord = 62;
	// 上标 
	int ywSuperscript = 57; 
	// 下标 
	int ywSubscript = 58;
	// 修订跟踪
	int ywTrack = 2041;
}
