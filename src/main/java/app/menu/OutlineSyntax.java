/*
 * Holds one compile-time constant string that encodes a nested outline of help topic titles,
 * together with the three delimiter characters that build it and that a reader uses to split it
 * back into a tree. The string is a single concatenation chain that begins with a String literal,
 * so each char delimiter is appended as text rather than added as a number. The chain holds only
 * literals and constant fields, so the result is a constant expression: it can be inlined into any
 * class that reads it, and such classes need recompiling after an edit. Titles repeat, so a title
 * cannot serve as a unique key.
 */
package app.menu;

/**
 * Fields declared here are implicitly public, static and final, so implementing classes can use
 * the delimiter names and the outline without qualifying them. Titles are not unique in the
 * outline: "添加行号" is both a group and its first child, "自动套用格式" and "合并字符" each also appear as a
 * leaf inside a group of the same name, and "拆分窗口" and "使用脚注和尾注" appear both as groups and as
 * leaves under "使用快捷键". Anything that looks topics up by title has to choose among these matches,
 * for example by their position in the tree.
 */
public interface OutlineSyntax {
	/**
	 * Marks the end of a leaf title, both at the top level and inside a group. A group title is
	 * followed directly by OPEN_BRACKET and never by this character. For example, "隐私声明;" is a
	 * top-level leaf, while "浏览文档" is followed at once by '['. The string has no escape mechanism,
	 * so a title that contained ';', '[' or ']' would be split at that character. The last child
	 * of a group still ends with ';' before its closing bracket, so a reader sees no empty title
	 * between them.
	 */
	char SEPARATOR = ';';
	/**
	 * Opens the child list of the title just before it, which turns that title into a group, and
	 * raises the nesting depth by one. Groups nest several levels deep. For example, "科教编辑器["
	 * leads to "科教编辑器应用实例[", then "数学应用实例[", then "绘制函数图像[", then "绘制三角函数图像[". The leaves
	 * "绘制正弦函数图像;" and the others after it therefore sit five brackets deep, and a parser needs a
	 * stack or depth counter rather than fixed levels.
	 */
	char OPEN_BRACKET = '[';
	/**
	 * Closes the innermost open group and lowers the depth by one. The next title follows
	 * directly, with no SEPARATOR in between, and belongs to the parent level. Trace:
	 * "…以文本宽度显示文字处理文档;]文档的视图[关于文字处理中的视图;切换文字处理视图;]]编辑文档[". The first ']' ends the zoom group at
	 * depth 2, so "文档的视图" is its sibling at depth 1. The pair "]]" then closes that group and
	 * "浏览文档", which returns to depth 0, so "编辑文档" is a top-level sibling. The whole string ends
	 * with ']' rather than ';'.
	 */
	char CLOSE_BRACKET = ']';
	// Help topic tree: entries end with SEPARATOR, an entry's children follow it between OPEN_BRACKET and CLOSE_BRACKET
	//@formatter:off
	String TOPIC_OUTLINE = "永中软件最终用户许可协议" + 
	SEPARATOR + "隐私声明" + 
	SEPARATOR + "关于永中Office 帮助系统" + 
	SEPARATOR + "永中Office 的独特功能" + 
	SEPARATOR + "文字处理基本概念" + 
	SEPARATOR + "文字处理极值表" + 
	SEPARATOR + "浏览文档" + OPEN_BRACKET + 
	"在文档窗口中滚动文档" + SEPARATOR + 
	"定位到特定的页、行或其他项目" + SEPARATOR + 
	"定位到上一个或下一个指定项目" + SEPARATOR + 
	"显示或隐藏页间空白" + SEPARATOR + 
	"并排查看文档" + SEPARATOR + 
	"放大或缩小显示文档" + OPEN_BRACKET + 
	"全屏显示文档" + SEPARATOR + 
	"改变文档的荧屏倍率" + SEPARATOR + 
	"以页面宽度显示文字处理文档" + SEPARATOR + 
	"以文本宽度显示文字处理文档" + SEPARATOR + CLOSE_BRACKET + 
	"文档的视图" + OPEN_BRACKET + 
	"关于文字处理中的视图" + SEPARATOR + 
	"切换文字处理视图" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"编辑文档" + OPEN_BRACKET + 
	"常用的编辑操作" + OPEN_BRACKET + 
	"关于即点即输" + SEPARATOR + 
	"选中文本" + SEPARATOR + 
	"删除文本或对象" + SEPARATOR + CLOSE_BRACKET + 
	"更改有关文本编辑的选项" + OPEN_BRACKET + 
	"使用拖放式文本编辑" + SEPARATOR + 
	"使用 Insert 键粘贴数据" + SEPARATOR + 
	"用输入内容替换所选内容" + SEPARATOR + 
	"插入模式和改写模式" + SEPARATOR + CLOSE_BRACKET + 
	"修饰字符" + OPEN_BRACKET + 
	"关于修饰字符" + SEPARATOR + 
	"改变字体大小" + SEPARATOR + 
	"改变文本的颜色" + SEPARATOR + 
	"为文本设置加粗、倾斜和加粗倾斜格式" + SEPARATOR + 
	"应用删除线格式" + SEPARATOR + 
	"为文本添加或取消下划线" + SEPARATOR + 
	"为文本添加着重号" + SEPARATOR + 
	"应用或取消高亮显示" + SEPARATOR + 
	"更改字母大小写" + SEPARATOR + 
	"在半角和全角字符之间切换" + SEPARATOR + 
	"隐藏文字" + SEPARATOR + 
	"将文字设为上标或下标" + SEPARATOR + 
	"复制文本格式" + SEPARATOR + 
	"清除文本格式" + SEPARATOR + 
	"提升和降低文本" + SEPARATOR + 
	"调整文字之间的水平间距" + SEPARATOR + 
	"设置默认字体" + SEPARATOR + 
	"设置默认文字间距" + SEPARATOR + 
	"调整文字宽度" + SEPARATOR + CLOSE_BRACKET + 
	"插入其他文档" + OPEN_BRACKET + 
	"关于在文字处理文档中插入其他文档" + SEPARATOR + 
	"在当前文档中插入其他文字处理文档" + SEPARATOR + 
	"在当前文档中插入文字处理模板" + SEPARATOR + 
	"在当前文档中插入微软 Word 文件" + SEPARATOR + 
	"在当前文档中插入文本文件" + SEPARATOR + 
	"在当前文档中插入 RTF 文件" + SEPARATOR + CLOSE_BRACKET + 
	"查找与替换" + OPEN_BRACKET + 
	"查找简单的文本" + SEPARATOR + 
	"同时显示所有查找到的内容" + SEPARATOR + 
	"查找并替换简单的文本" + SEPARATOR + 
	"查找并替换段落标记、分页符等特殊标记或符号" + SEPARATOR + 
	"查找选项" + OPEN_BRACKET + 
	"设置查找的方向" + SEPARATOR + 
	"查找单词时区分大小写或全、半角" + SEPARATOR + 
	"仅查找整个单词都匹配的单词" + SEPARATOR + 
	"用于查找和替换的通配符" + SEPARATOR + 
	"使用通配符查找和替换" + SEPARATOR + CLOSE_BRACKET + 
	"查找与替换格式或带格式的文本" + OPEN_BRACKET + 
	"带字体格式查找和替换文本" + SEPARATOR + 
	"带段落格式查找和替换文本" + SEPARATOR + 
	"查找和替换段落样式" + SEPARATOR + 
	"快速查找高亮显示的文本" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"显示或隐藏格式标记" + OPEN_BRACKET + 
	"关于格式标记" + SEPARATOR + 
	"显示或隐藏段落标记" + SEPARATOR + 
	"显示或隐藏空格标记" + SEPARATOR + 
	"显示或隐藏制表符标记" + SEPARATOR + 
	"显示隐藏的文字" + SEPARATOR + 
	"显示或隐藏分隔符" + SEPARATOR + 
	"显示或隐藏所有的格式标记" + SEPARATOR + CLOSE_BRACKET + 
	"使用文字工具" + OPEN_BRACKET + 
	"关于使用文字工具" + SEPARATOR + 
	"删除字符间的空格" + SEPARATOR + 
	"在中文字符后增加空格" + SEPARATOR + 
	"删除段首空格" + SEPARATOR + 
	"在每段后面添加相同数目的空段" + SEPARATOR + 
	"删除空段" + SEPARATOR + 
	"应用智能格式" + SEPARATOR + 
	"将相邻段落合并为一段" + SEPARATOR + 
	"将西文双引号转换为中文双引号" + SEPARATOR + 
	"删除段落中的软回车" + SEPARATOR + 
	"将段落中的软回车转换为回车" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"修饰段落" + OPEN_BRACKET + 
	"设置段落格式" + OPEN_BRACKET + 
	"关于文本对齐方式和间距" + SEPARATOR + 
	"设置行间距" + SEPARATOR + 
	"设置段落间距" + SEPARATOR + 
	"缩进整个段落" + SEPARATOR + 
	"缩进段落的首行" + SEPARATOR + 
	"使段落从第二行开始缩进" + SEPARATOR + 
	"取消段落缩进" + SEPARATOR + 
	"设置文本的水平对齐方式" + SEPARATOR + 
	"设置文本的垂直对齐方式" + SEPARATOR + CLOSE_BRACKET + 
	"应用项目符号和编号" + OPEN_BRACKET + 
	"关于项目符号和编号" + SEPARATOR + 
	"应用项目符号" + OPEN_BRACKET + 
	"在段落前添加项目符号" + SEPARATOR + 
	"自定义项目符号" + SEPARATOR + 
	"为段落添加图片项目符号" + SEPARATOR + 
	"调节项目符号的缩进位置" + SEPARATOR + 
	"改变项目符号列表的文本缩进距离" + SEPARATOR + CLOSE_BRACKET + 
	"应用编号" + OPEN_BRACKET + 
	"在段落前添加编号" + SEPARATOR + 
	"自定义编号" + SEPARATOR + 
	"调节编号的对齐方式和对齐位置" + SEPARATOR + 
	"改变编号列表的文本缩进距离" + SEPARATOR + CLOSE_BRACKET + 
	"应用多级符号" + OPEN_BRACKET + 
	"在段落前添加多级符号" + SEPARATOR + 
	"自定义多级符号" + SEPARATOR + 
	"调节多级符号的对齐方式和对齐位置" + SEPARATOR + 
	"改变多级符号列表的文本缩进距离" + SEPARATOR + 
	"为章节标题应用一种内置的编号样式" + SEPARATOR + 
	"为自定义标题样式的标题添加编号" + SEPARATOR + CLOSE_BRACKET + 
	"使段落重新开始编号" + SEPARATOR + 
	"使段落继续前一列表编号" + SEPARATOR + 
	"删除项目符号或编号" + SEPARATOR + 
	"将自定义项目符号或编号还原到初始设置" + SEPARATOR + 
	"打开或关闭自动项目符号或编号列表功能" + SEPARATOR + 
	"在键入的同时自动创建项目符号或编号列表" + SEPARATOR + CLOSE_BRACKET + 
	"使用制表位" + OPEN_BRACKET + 
	"关于制表位" + SEPARATOR + 
	"设置默认制表位的间距" + SEPARATOR + 
	"添加自定义的制表位" + SEPARATOR + 
	"利用水平标尺快速添加制表位" + SEPARATOR + 
	"清除或移动自定义的制表位" + SEPARATOR + CLOSE_BRACKET + 
	"使用样式" + OPEN_BRACKET + 
	"关于样式" + SEPARATOR + 
	"应用其他样式" + SEPARATOR + 
	"新建样式" + SEPARATOR + 
	"修改段落或字符样式" + SEPARATOR + 
	"设置后续段落的样式" + SEPARATOR + 
	"将自定义样式添至模板中" + SEPARATOR + 
	"自动更新样式" + SEPARATOR + 
	"为样式设置快捷键" + SEPARATOR + 
	"删除自定义样式" + SEPARATOR + 
	"将文档中的样式复制到其他文档或模板" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"使用文本和语言工具" + OPEN_BRACKET + 
	"使用词典查询单词" + SEPARATOR + 
	"简繁体中文相互转换" + SEPARATOR + 
	"插入编号" + SEPARATOR + 
	"插入当前日期或时间" + SEPARATOR + 
	"插入符号和特殊字符" + OPEN_BRACKET + 
	"关于符号和特殊字符" + SEPARATOR + 
	"插入符号" + SEPARATOR + 
	"插入特殊符号" + SEPARATOR + 
	"插入特殊字符" + SEPARATOR + 
	"输入符号“√”和“×”" + SEPARATOR + 
	"为符号或特殊字符指定快捷键" + SEPARATOR + CLOSE_BRACKET + 
	"拼写检查" + OPEN_BRACKET + 
	"关于拼写检查" + SEPARATOR + 
	"打开或关闭自动拼写检查功能" + SEPARATOR + 
	"显示或隐藏拼写错误标记" + SEPARATOR + 
	"总提出更正建议" + SEPARATOR + 
	"标识或忽略拼写检查的几种特定形式" + SEPARATOR + 
	"创建或添加自定义词典" + SEPARATOR + 
	"在自定义词典中添加或删除单词" + SEPARATOR + 
	"处理单词的拼写错误" + SEPARATOR + 
	"重新检查忽略拼写错误的单词" + SEPARATOR + CLOSE_BRACKET + 
	"自动文集" + OPEN_BRACKET + 
	"关于自动文集" + SEPARATOR + 
	"插入自动文集词条" + SEPARATOR + 
	"创建自动文集词条" + SEPARATOR + 
	"打开或关闭显示自动文集词条功能" + SEPARATOR + 
	"删除自动文集词条" + SEPARATOR + CLOSE_BRACKET + 
	"自动更正" + OPEN_BRACKET + 
	"关于自动更正" + SEPARATOR + 
	"设置自动更正选项" + SEPARATOR + 
	"避免自动更正特定的大写和拼写错误" + SEPARATOR + 
	"更改自动更正词条的内容" + SEPARATOR + 
	"添加自动更正词条" + SEPARATOR + 
	"删除自动更正词条" + SEPARATOR + CLOSE_BRACKET + 
	"自动套用格式" + OPEN_BRACKET + 
	"关于自动套用格式" + SEPARATOR + 
	"自动套用格式" + SEPARATOR + 
	"自动将连字符替换为破折号" + SEPARATOR + 
	"自动将直引号改为弯引号" + SEPARATOR + 
	"打开或关闭自动格式设置" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"使用超链接" + OPEN_BRACKET + 
	"复制数据并粘贴为超链接" + SEPARATOR + 
	"创建指向已有文件或网页的超链接" + SEPARATOR + 
	"创建指向新建文件的超链接" + SEPARATOR + 
	"创建指向电子邮件地址的超链接" + SEPARATOR + 
	"打开或关闭自动超链接功能" + SEPARATOR + 
	"取消单个内容转换为超链接" + SEPARATOR + 
	"选中超链接" + SEPARATOR + 
	"设置超链接屏幕提示文字" + SEPARATOR + 
	"更改超链接的显示文字" + SEPARATOR + 
	"更改超链接的目标位置" + SEPARATOR + 
	"复制或移动超链接" + SEPARATOR + 
	"删除超链接" + SEPARATOR + CLOSE_BRACKET + 
	"中文特色" + OPEN_BRACKET + 
	"标注拼音" + OPEN_BRACKET + 
	"关于拼音指南" + SEPARATOR + 
	"给汉字标注拼音" + SEPARATOR + 
	"删除拼音" + SEPARATOR + CLOSE_BRACKET + 
	"带圈字符" + OPEN_BRACKET + 
	"关于带圈字符" + SEPARATOR + 
	"为字符添加外圈" + SEPARATOR + 
	"删除字符外圈" + SEPARATOR + CLOSE_BRACKET + 
	"合并字符" + OPEN_BRACKET + 
	"关于合并字符" + SEPARATOR + 
	"合并字符" + SEPARATOR + 
	"取消字符合并" + SEPARATOR + CLOSE_BRACKET + 
	"双行合一" + OPEN_BRACKET + 
	"关于双行合一" + SEPARATOR + 
	"将两行文字压缩为一行" + SEPARATOR + 
	"删除双行合一效果" + SEPARATOR + CLOSE_BRACKET + 
	"首字下沉" + OPEN_BRACKET + 
	"关于首字下沉" + SEPARATOR + 
	"设置首字下沉格式" + SEPARATOR + 
	"取消首字下沉格式" + SEPARATOR + CLOSE_BRACKET + 
	"稿纸和信纸样式" + OPEN_BRACKET + 
	"关于稿纸和信纸样式" + SEPARATOR + 
	"设置稿纸样式" + SEPARATOR + 
	"设置信纸样式" + SEPARATOR + 
	"竖排信纸及其内容" + SEPARATOR + 
	"取消稿纸或信纸样式" + SEPARATOR + CLOSE_BRACKET + 
	"段落的中文版式" + OPEN_BRACKET + 
	"关于中文版式" + SEPARATOR + 
	"按中文习惯控制行首和行末的字符" + SEPARATOR + 
	"设置西文单词的换行方式" + SEPARATOR + 
	"允许行末半角标点溢出边界" + SEPARATOR + 
	"调整行首标点的宽度" + SEPARATOR + 
	"自动调整中文与西文或数字之间的间距" + SEPARATOR + 
	"设置同一行中不同高度文字的垂直对齐方式" + SEPARATOR + 
	"自动调整连续全角标点符号的间距" + SEPARATOR + 
	"自动调整字符间距时压缩全角标点符号的宽度" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"设置版面" + OPEN_BRACKET + 
	"更改文字方向" + SEPARATOR + 
	"添加行号" + OPEN_BRACKET + 
	"添加行号" + SEPARATOR + 
	"删除行号" + SEPARATOR + CLOSE_BRACKET + 
	"设置页眉页脚" + OPEN_BRACKET + 
	"关于页眉和页脚" + SEPARATOR + 
	"添加页眉和页脚" + OPEN_BRACKET + 
	"为文字处理文档创建每页都相同的页眉或页脚" + SEPARATOR + 
	"为首页创建不同的页眉或页脚" + SEPARATOR + 
	"为奇偶页创建不同的页眉或页脚" + SEPARATOR + 
	"为文档的各部分创建不同的页眉和页脚" + SEPARATOR + CLOSE_BRACKET + 
	"放置页眉和页脚" + OPEN_BRACKET + 
	"设置页眉或页脚的垂直位置" + SEPARATOR + 
	"设置页眉或页脚的水平位置" + SEPARATOR + 
	"调整正文和页眉或页脚的间距" + SEPARATOR + CLOSE_BRACKET + 
	"在页眉或页脚中插入章节号或章节标题" + SEPARATOR + 
	"修改页眉和页脚" + SEPARATOR + 
	"删除页眉下面的横线" + SEPARATOR + 
	"删除页眉和页脚" + SEPARATOR + CLOSE_BRACKET + 
	"插入页码" + OPEN_BRACKET + 
	"插入页码" + SEPARATOR + 
	"改变页码的数字格式" + SEPARATOR + 
	"在页码中包含章节号" + SEPARATOR + 
	"显示或隐藏首页的页码" + SEPARATOR + 
	"不从 1 开始编排页码" + SEPARATOR + 
	"在首页之后从 1 开始编排页码" + SEPARATOR + 
	"使前后节的页码连续编号" + SEPARATOR + 
	"从 1 开始重排每章或每节的页码" + SEPARATOR + 
	"删除页码" + SEPARATOR + CLOSE_BRACKET + 
	"换行、分页与分节" + OPEN_BRACKET + 
	"插入手动换行符" + SEPARATOR + 
	"控制分页" + OPEN_BRACKET + 
	"关于分页与分页符" + SEPARATOR + 
	"在文字处理文档中插入手动分页符" + SEPARATOR + 
	"在所选段落前插入分页符" + SEPARATOR + 
	"避免段落的首行或末行分页" + SEPARATOR + 
	"使页尾段落与下段同页" + SEPARATOR + 
	"避免在段落中出现分页" + SEPARATOR + CLOSE_BRACKET + 
	"分节" + OPEN_BRACKET + 
	"关于节与分节符" + SEPARATOR + 
	"将文档分节" + SEPARATOR + 
	"改变节的起始位置" + SEPARATOR + CLOSE_BRACKET + 
	"删除分隔符" + SEPARATOR + CLOSE_BRACKET + 
	"文档分栏" + OPEN_BRACKET + 
	"关于分栏与分栏符" + SEPARATOR + 
	"给整篇文字处理文档分栏" + SEPARATOR + 
	"给文档的部分内容分栏" + SEPARATOR + 
	"在页面上平衡最后一栏的长度" + SEPARATOR + 
	"将文本移至下一栏顶端" + SEPARATOR + 
	"更改文档分栏的宽度" + SEPARATOR + 
	"在分栏间添加垂直线" + SEPARATOR + 
	"取消分栏效果" + SEPARATOR + CLOSE_BRACKET + 
	"设置背景和水印" + OPEN_BRACKET + 
	"关于水印" + SEPARATOR + 
	"为文档设置背景" + SEPARATOR + 
	"设置文字水印背景" + SEPARATOR + 
	"设置图片水印背景" + SEPARATOR + 
	"删除背景或水印" + SEPARATOR + CLOSE_BRACKET + 
	"设置边框和底纹" + OPEN_BRACKET + 
	"关于边框和底纹" + SEPARATOR + 
	"添加边框" + SEPARATOR + 
	"设置页面边框" + SEPARATOR + 
	"删除页面边框" + SEPARATOR + 
	"设置段落边框的边距" + SEPARATOR + 
	"设置页面边框的边距" + SEPARATOR + 
	"删除边框" + SEPARATOR + 
	"添加底纹" + SEPARATOR + 
	"清除底纹" + SEPARATOR + CLOSE_BRACKET + 
	"插入题注" + OPEN_BRACKET + 
	"关于题注" + SEPARATOR + 
	"为已有对象手动添加题注" + SEPARATOR + 
	"插入对象时自动添加题注" + SEPARATOR + 
	"更新题注编号" + SEPARATOR + 
	"新建题注标签" + SEPARATOR + 
	"改变题注的编号格式" + SEPARATOR + 
	"改变题注的标签" + SEPARATOR + 
	"在题注中包含章节号" + SEPARATOR + 
	"删除自定义题注标签" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"处理长篇文档" + OPEN_BRACKET + 
	"使用脚注和尾注" + OPEN_BRACKET + 
	"关于脚注和尾注" + SEPARATOR + 
	"插入脚注或尾注" + SEPARATOR + 
	"将脚注转换成尾注或进行相反转换" + SEPARATOR + 
	"改变脚注或尾注的位置" + SEPARATOR + 
	"为脚注或尾注指定起始编号" + SEPARATOR + 
	"查看脚注或尾注" + SEPARATOR + 
	"移动或复制脚注或尾注" + SEPARATOR + 
	"使脚注或尾注连续编号" + SEPARATOR + 
	"改变脚注或尾注的编号格式" + SEPARATOR + 
	"自定义脚注或尾注标记" + SEPARATOR + 
	"对每节的尾注重新编号" + SEPARATOR + 
	"对每节或每页的脚注重新编号" + SEPARATOR + 
	"交叉引用脚注或尾注" + SEPARATOR + 
	"删除脚注或尾注" + SEPARATOR + CLOSE_BRACKET + 
	"使用书签" + OPEN_BRACKET + 
	"关于书签" + SEPARATOR + 
	"插入书签" + SEPARATOR + 
	"定位到特定书签" + SEPARATOR + 
	"显示或隐藏书签标记" + SEPARATOR + 
	"删除书签" + SEPARATOR + CLOSE_BRACKET + 
	"交叉引用" + OPEN_BRACKET + 
	"关于交叉引用" + SEPARATOR + 
	"创建交叉引用" + SEPARATOR + CLOSE_BRACKET + 
	"创建索引和目录" + OPEN_BRACKET + 
	"关于索引" + SEPARATOR + 
	"标记索引项" + SEPARATOR + 
	"编制索引" + SEPARATOR + 
	"关于目录" + SEPARATOR + 
	"编制目录" + SEPARATOR + 
	"更改目录显示级别" + SEPARATOR + 
	"单击自动生成的目录后返回目录" + SEPARATOR + 
	"修改索引或目录样式" + SEPARATOR + 
	"更新索引或目录" + SEPARATOR + CLOSE_BRACKET + 
	"使用大纲视图" + OPEN_BRACKET + 
	"关于大纲视图" + SEPARATOR + 
	"选中大纲视图下的文本" + SEPARATOR + 
	"创建大纲" + SEPARATOR + 
	"折叠大纲以查看文档的结构" + SEPARATOR + 
	"使用大纲视图重新组织文档" + SEPARATOR + 
	"大纲视图中的文本格式" + SEPARATOR + 
	"为段落设置大纲级别" + SEPARATOR + 
	"打印文字处理文档的大纲" + SEPARATOR + CLOSE_BRACKET + 
	"自动编写摘要与统计字数" + OPEN_BRACKET + 
	"关于自动编写文档摘要" + SEPARATOR + 
	"自动编写文档摘要" + SEPARATOR + 
	"统计文档字数" + SEPARATOR + CLOSE_BRACKET + 
	"使用文档结构图" + OPEN_BRACKET + 
	"关于文档结构图" + SEPARATOR + 
	"显示文档结构图" + SEPARATOR + 
	"调整文档结构图的宽度" + SEPARATOR + 
	"使用文档结构图浏览文档" + SEPARATOR + 
	"关闭文档结构图" + SEPARATOR + CLOSE_BRACKET + 
	"拆分窗口" + OPEN_BRACKET + 
	"拆分文档窗口" + SEPARATOR + 
	"取消拆分文档窗口" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"使用域" + OPEN_BRACKET + 
	"关于域" + SEPARATOR + 
	"插入域" + SEPARATOR + 
	"改变域格式" + SEPARATOR + 
	"更新域" + SEPARATOR + 
	"设置域底纹" + SEPARATOR + 
	"锁定域或解除对域的锁定" + SEPARATOR + 
	"将域转换为常规文本" + SEPARATOR + 
	"插入公式域" + SEPARATOR + 
	"将书签配合公式域使用" + SEPARATOR + 
	"使用窗体域" + OPEN_BRACKET + 
	"关于窗体域" + SEPARATOR + 
	"插入文字型窗体域" + SEPARATOR + 
	"插入复选框型窗体域" + SEPARATOR + 
	"插入下拉型窗体域" + SEPARATOR + 
	"显示或隐藏窗体域底纹" + SEPARATOR + 
	"填写窗体" + SEPARATOR + 
	"重新设置窗体域" + SEPARATOR + 
	"保存窗体数据" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"标记文档" + OPEN_BRACKET + 
	"关于修订和批注" + SEPARATOR + 
	"使用批注" + OPEN_BRACKET + 
	"在文字处理文档中插入批注" + SEPARATOR + 
	"编辑文字处理文档中的批注" + SEPARATOR + 
	"更改批注框的大小或外观" + SEPARATOR + 
	"删除文字处理文档中的批注" + SEPARATOR + CLOSE_BRACKET + 
	"修订文档" + OPEN_BRACKET + 
	"启用或关闭修订功能" + SEPARATOR + 
	"改变修订文本的标记方式" + SEPARATOR + 
	"接受或拒绝文字处理文档中的修订信息" + SEPARATOR + 
	"查看所有审阅者或指定审阅者所作的修订" + SEPARATOR + 
	"查看文档在修订前、修订中或修订后的外观" + SEPARATOR + 
	"打印带有修订和批注显示的文档" + SEPARATOR + CLOSE_BRACKET + 
	"显示或隐藏所有的修订和批注" + SEPARATOR + 
	"使用手写批注" + OPEN_BRACKET + 
	"关于手写批注" + SEPARATOR + 
	"添加手写批注" + SEPARATOR + 
	"选中手写批注" + SEPARATOR + 
	"复制手写批注" + SEPARATOR + 
	"移动手写批注" + SEPARATOR + 
	"改变手写批注的笔迹颜色或宽度" + SEPARATOR + 
	"调整手写批注的形状" + SEPARATOR + 
	"显示或隐藏手写批注" + SEPARATOR + 
	"清除手写批注" + SEPARATOR + 
	"退出手写批注状态" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"表格" + OPEN_BRACKET + 
	"关于表格" + SEPARATOR + 
	"创建表格" + SEPARATOR + 
	"绘制复杂的表格" + SEPARATOR + 
	"创建嵌套表格" + SEPARATOR + 
	"编辑表格" + OPEN_BRACKET + 
	"选中表格、行、列或单元格" + SEPARATOR + 
	"为表格添加单元格、行或列" + SEPARATOR + 
	"删除表格中的单元格、行或列" + SEPARATOR + 
	"为表格中的单元格应用自动编号" + SEPARATOR + 
	"拆分表格" + SEPARATOR + 
	"拆分表格的单元格" + SEPARATOR + 
	"合并表格中的单元格" + SEPARATOR + 
	"绘制斜线表头" + SEPARATOR + 
	"调整斜线表头单元格" + SEPARATOR + 
	"删除斜线表头" + SEPARATOR + 
	"在表格中输入包含函数的公式" + SEPARATOR + 
	"更新表格的计算结果" + SEPARATOR + 
	"删除表格" + SEPARATOR + 
	"在表格前插入文本" + SEPARATOR + 
	"移动表格" + SEPARATOR + 
	"调整整个表格的尺寸" + SEPARATOR + CLOSE_BRACKET + 
	"设置表格格式" + OPEN_BRACKET + 
	"调整表格的行高或列宽" + SEPARATOR + 
	"自动调整列宽以确保英文单词不换行" + SEPARATOR + 
	"设置表格中单元格内文字的对齐方式" + SEPARATOR + 
	"添加或调整表格的单元格间距" + SEPARATOR + 
	"更改表格中单元格的边距" + SEPARATOR + 
	"设置表格在文档中的对齐方式" + SEPARATOR + 
	"自动套用表格格式" + SEPARATOR + 
	"在后续各页上重复表格的标题行" + SEPARATOR + 
	"防止表格跨页断行" + SEPARATOR + 
	"显示或隐藏表格的虚框" + SEPARATOR + 
	"设置表格底纹" + SEPARATOR + 
	"设置表格边框" + SEPARATOR + 
	"设置表格与四周文字的距离" + SEPARATOR + 
	"使表格中单元格内文本自动换行" + SEPARATOR + 
	"更改表格中文字的方向" + SEPARATOR + 
	"在表格单元格中插入制表符" + SEPARATOR + CLOSE_BRACKET + 
	"表格与文本相互转换" + OPEN_BRACKET + 
	"将表格转换成文本" + SEPARATOR + 
	"将文本转换成表格" + SEPARATOR + CLOSE_BRACKET + 
	"排序" + OPEN_BRACKET + 
	"对表格中的选定列快速排序" + SEPARATOR + 
	"仅对列排序" + SEPARATOR + 
	"仅对行排序" + SEPARATOR + 
	"对表格、连续行或连续列简单排序" + SEPARATOR + 
	"利用分隔符对表格进行排序" + SEPARATOR + 
	"根据多重排序条件对表格进行排序" + SEPARATOR + 
	"利用分隔符对文本进行排序" + SEPARATOR + 
	"根据多重排序条件对文本进行排序" + SEPARATOR + CLOSE_BRACKET + 
	"创建工作表表格" + SEPARATOR + CLOSE_BRACKET + 
	"插入条码" + OPEN_BRACKET + 
	"关于条码" + SEPARATOR + 
	"插入四一七条码" + SEPARATOR + 
	"插入公文二维条码" + SEPARATOR + 
	"设置公文二维条码信息" + SEPARATOR + 
	"将条码保存为图片文件" + SEPARATOR + CLOSE_BRACKET + 
	"从右向左语言" + OPEN_BRACKET + 
	"关于从右向左语言功能" + SEPARATOR + 
	"启用从右向左语言功能" + SEPARATOR + 
	"为复杂文种设置光标移动方向" + SEPARATOR + 
	"使用复杂字体" + SEPARATOR + 
	"更改段落方向" + SEPARATOR + 
	"指定从右向左文档中节的方向" + SEPARATOR + 
	"指定从右向左文档中分栏的方向" + SEPARATOR + CLOSE_BRACKET + 
	"版式信息" + OPEN_BRACKET + 
	"关于版式文件" + SEPARATOR + 
	"保存版式信息" + SEPARATOR + 
	"取消版式保护" + SEPARATOR + 
	"查看、打印或删除版式信息" + SEPARATOR + CLOSE_BRACKET + 
	"比较并合并文档" + OPEN_BRACKET + 
	"比较同一文档的两个不同版本" + SEPARATOR + 
	"合并同一文档的两个不同版本" + SEPARATOR + CLOSE_BRACKET + 
	"保护文档" + OPEN_BRACKET + 
	"保护文字处理文档" + SEPARATOR + 
	"指定受保护的文档中可供编辑的区域" + SEPARATOR + 
	"取消文字处理文档的保护" + SEPARATOR + 
	"对文档进行数字签名" + SEPARATOR + CLOSE_BRACKET + 
	"打印文档" + OPEN_BRACKET + 
	"设置版式" + OPEN_BRACKET + 
	"设置每页的字符数和行数" + SEPARATOR + 
	"关于多页版式" + SEPARATOR + 
	"创建折叠的小册子" + SEPARATOR + 
	"创建从右向左折页的小册子" + SEPARATOR + 
	"在同一文档中纵横页面混排" + SEPARATOR + 
	"设置默认的页面版式" + SEPARATOR + CLOSE_BRACKET + 
	"指定打印内容" + OPEN_BRACKET + 
	"打印文字处理文档的指定区域" + SEPARATOR + 
	"仅打印文字处理文档的奇数页或偶数页" + SEPARATOR + 
	"打印文字处理文档的背景" + SEPARATOR + 
	"打印文件属性" + SEPARATOR + 
	"打印文字处理文档中的隐藏文字" + SEPARATOR + 
	"避免在当前节中打印尾注" + SEPARATOR + CLOSE_BRACKET + 
	"在打印前更新文字处理文档中的域" + SEPARATOR + 
	"按逆页序打印文字处理文档" + SEPARATOR + 
	"反片打印" + SEPARATOR + CLOSE_BRACKET + 
	"使用图形对象" + OPEN_BRACKET + 
	"自选图形" + OPEN_BRACKET + 
	"插入自选图形" + SEPARATOR + 
	"绘制直线" + SEPARATOR + 
	"绘制圆和正方形" + SEPARATOR + 
	"关于绘制曲线、不规则曲线和自由曲线" + SEPARATOR + 
	"绘制曲线" + SEPARATOR + 
	"绘制不规则曲线" + SEPARATOR + 
	"绘制自由曲线" + SEPARATOR + 
	"更改曲线、不规则曲线或自由曲线的形状" + SEPARATOR + 
	"添加或移动连接线" + SEPARATOR + 
	"添加或删除箭头" + SEPARATOR + 
	"更改线条或连接线的线型" + SEPARATOR + 
	"更改线条或连接线的颜色" + SEPARATOR + 
	"更改连接线的路径" + SEPARATOR + 
	"改变自选图形的形状" + SEPARATOR + 
	"在自选图形内添加文本" + SEPARATOR + 
	"设置自选图形的默认效果" + SEPARATOR + 
	"关于吸附点" + SEPARATOR + 
	"添加吸附点" + SEPARATOR + 
	"显示吸附点" + SEPARATOR + 
	"删除吸附点" + SEPARATOR + CLOSE_BRACKET + 
	"文本框" + OPEN_BRACKET + 
	"关于文本框" + SEPARATOR + 
	"插入文本框" + SEPARATOR + 
	"更改图形对象中的文字方向" + SEPARATOR + 
	"调整自选图形或文本框中文本的边距" + SEPARATOR + 
	"调整文本框的大小使其适应文本" + SEPARATOR + 
	"随文本框一起旋转文本框内的文字" + SEPARATOR + 
	"将文本框转换为图文框" + SEPARATOR + 
	"链接文本框" + OPEN_BRACKET + 
	"关于文本框的链接" + SEPARATOR + 
	"链接文本框" + SEPARATOR + 
	"在链接的文本框之间移动" + SEPARATOR + 
	"断开文本框之间的链接" + SEPARATOR + 
	"删除链接文本框" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"艺术字" + OPEN_BRACKET + 
	"插入艺术字" + SEPARATOR + 
	"改变艺术字风格" + SEPARATOR + 
	"改变艺术字形状" + SEPARATOR + 
	"垂直排列艺术字" + SEPARATOR + CLOSE_BRACKET + 
	"图片" + OPEN_BRACKET + 
	"插入图片" + SEPARATOR + 
	"设置图片的颜色、亮度及对比度" + SEPARATOR + 
	"设置图片效果" + SEPARATOR + 
	"裁剪图片" + SEPARATOR + 
	"压缩图片" + SEPARATOR + 
	"恢复图片的初始设置" + SEPARATOR + 
	"设置插入或粘贴图片的方式" + SEPARATOR + 
	"将嵌入式图片转换为浮动图片或进行相反转换" + SEPARATOR + 
	"显示或隐藏单元格中的图片" + SEPARATOR + 
	"设置单元格中图片的对齐方式" + SEPARATOR + 
	"设置图片至单元格边界的距离" + SEPARATOR + 
	"插入剪贴画" + SEPARATOR + 
	"重命名剪辑或剪辑类别" + SEPARATOR + 
	"将图片或声音添加到剪辑库" + SEPARATOR + 
	"添加剪辑类别" + SEPARATOR + 
	"删除剪贴画或剪贴画类别" + SEPARATOR + CLOSE_BRACKET + 
	"组合、叠放图形对象" + OPEN_BRACKET + 
	"关于组合图形对象" + SEPARATOR + 
	"组合图形对象" + SEPARATOR + 
	"取消图形对象的组合" + SEPARATOR + 
	"重新组合图形对象" + SEPARATOR + 
	"关于叠放图形对象" + SEPARATOR + 
	"将图形对象置于顶层" + SEPARATOR + 
	"将图形对象置于底层" + SEPARATOR + 
	"将图形对象上移一层" + SEPARATOR + 
	"将图形对象下移一层" + SEPARATOR + 
	"将图形对象浮于文字上方" + SEPARATOR + 
	"将图形对象衬于文字下方" + SEPARATOR + CLOSE_BRACKET + 
	"设置边框和填充效果" + OPEN_BRACKET + 
	"为图形对象添加边框" + SEPARATOR + 
	"删除图形对象的边框" + SEPARATOR + 
	"为图形对象添加填充色或填充效果" + SEPARATOR + 
	"清除填充色或填充效果" + SEPARATOR + CLOSE_BRACKET + 
	"设置阴影和三维效果" + OPEN_BRACKET + 
	"为图形对象添加阴影" + SEPARATOR + 
	"设置图形对象的发光及柔化边缘效果" + SEPARATOR + 
	"设置图形对象的映像效果" + SEPARATOR + 
	"设置图形对象的阴影样式及效果" + SEPARATOR + 
	"改变图形对象阴影的偏移方向" + SEPARATOR + 
	"改变图形对象的阴影颜色" + SEPARATOR + 
	"删除图形对象的阴影" + SEPARATOR + 
	"为图形对象设置三维效果" + SEPARATOR + 
	"改变图形对象的三维效果颜色" + SEPARATOR + 
	"调整图形对象的三维效果" + SEPARATOR + 
	"删除图形对象的三维效果" + SEPARATOR + CLOSE_BRACKET + 
	"处理图形对象" + OPEN_BRACKET + 
	"处理图形对象的工具" + SEPARATOR + 
	"选中图形对象" + SEPARATOR + 
	"改变图形对象的大小" + SEPARATOR + 
	"调整图形对象的形状" + SEPARATOR + 
	"旋转图形对象" + SEPARATOR + 
	"移动图形对象" + SEPARATOR + 
	"翻转图形对象" + SEPARATOR + 
	"对齐图形对象" + SEPARATOR + 
	"等距离排列图形对象" + SEPARATOR + 
	"相对于页面、文字或其他参照物定位图形对象" + SEPARATOR + 
	"设置文字与图形对象的环绕方式" + SEPARATOR + 
	"为图形对象设置可选文字" + SEPARATOR + 
	"删除图形对象" + SEPARATOR + CLOSE_BRACKET + 
	"使用绘图画布" + OPEN_BRACKET + 
	"关于绘图画布" + SEPARATOR + 
	"打开或关闭绘图画布" + SEPARATOR + CLOSE_BRACKET + 
	"使用绘图网格" + OPEN_BRACKET + 
	"关于绘图网格" + SEPARATOR + 
	"显示或隐藏绘图网格线" + SEPARATOR + 
	"更改绘图网格的间距" + SEPARATOR + 
	"更改网格线的起点" + SEPARATOR + 
	"打开或关闭绘图对象对齐网格功能" + SEPARATOR + 
	"改变默认的绘图网格设置" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"JalsaLio 图形" + OPEN_BRACKET + 
	"JalsaLio 图形介绍" + SEPARATOR + 
	"关于文本窗格" + SEPARATOR + 
	"创建 JalsaLio 图形并添加文字" + SEPARATOR + 
	"更改 JalsaLio 图形的颜色" + SEPARATOR + 
	"更改连接 JalsaLio 形状的线条颜色、样式和宽度" + SEPARATOR + 
	"给连接 JalsaLio 形状的线条添加效果" + SEPARATOR + 
	"在 JalsaLio 图形中添加形状" + SEPARATOR + 
	"在 JalsaLio 图形中删除形状" + SEPARATOR + 
	"JalsaLio 图形的动画" + SEPARATOR + 
	"组织结构图" + OPEN_BRACKET + 
	"关于组织结构图" + SEPARATOR + 
	"创建组织结构图" + SEPARATOR + 
	"在组织结构图中添加形状" + SEPARATOR + 
	"删除组织结构图中的形状" + SEPARATOR + 
	"创建带图片的组织结构图" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"使用嵌入对象与插件" + OPEN_BRACKET + 
	"关于嵌入对象" + SEPARATOR + 
	"新建嵌入对象" + SEPARATOR + 
	"将文件作为嵌入对象" + SEPARATOR + 
	"编辑嵌入对象" + SEPARATOR + 
	"删除嵌入对象" + SEPARATOR + 
	"使用插件" + OPEN_BRACKET + 
	"使用永中插件" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"使用多媒体" + OPEN_BRACKET + 
	"关于多媒体处理" + SEPARATOR + 
	"插入声音" + SEPARATOR + 
	"插入影片或 Flash" + SEPARATOR + 
	"播放声音、影片或 Flash" + SEPARATOR + 
	"录制声音" + SEPARATOR + 
	"更改保存多媒体文件的默认大小" + SEPARATOR + CLOSE_BRACKET + 
	"函数" + OPEN_BRACKET + 
	"数据库函数" + OPEN_BRACKET + 
	"数据库函数" + SEPARATOR + 
	"DAVERAGE" + SEPARATOR + 
	"DCOUNT" + SEPARATOR + 
	"DCOUNTA" + SEPARATOR + 
	"DGET" + SEPARATOR + 
	"DMAX" + SEPARATOR + 
	"DMIN" + SEPARATOR + 
	"DPRODUCT" + SEPARATOR + 
	"DSTDEV" + SEPARATOR + 
	"DSTDEVP" + SEPARATOR + 
	"DSUM" + SEPARATOR + 
	"DVAR" + SEPARATOR + 
	"DVARP" + SEPARATOR + 
	"GETPIVOTDATA" + SEPARATOR + CLOSE_BRACKET + 
	"日期与时间函数" + OPEN_BRACKET + 
	"日期与时间函数" + SEPARATOR + 
	"DATE" + SEPARATOR + 
	"DATEDIF" + SEPARATOR + 
	"DATEVALUE" + SEPARATOR + 
	"DAY" + SEPARATOR + 
	"DAYS" + SEPARATOR + 
	"DAYS360" + SEPARATOR + 
	"EDATE" + SEPARATOR + 
	"EOMONTH" + SEPARATOR + 
	"HOUR" + SEPARATOR + 
	"ISOWEEKNUM" + SEPARATOR + 
	"JDATE" + SEPARATOR + 
	"MINUTE" + SEPARATOR + 
	"MONTH" + SEPARATOR + 
	"NETWORKDAYS" + SEPARATOR + 
	"NOW" + SEPARATOR + 
	"SECOND" + SEPARATOR + 
	"TIME" + SEPARATOR + 
	"TIMEVALUE" + SEPARATOR + 
	"TODAY" + SEPARATOR + 
	"WEEKDAY" + SEPARATOR + 
	"WEEKNUM" + SEPARATOR + 
	"WORKDAY" + SEPARATOR + 
	"YEAR" + SEPARATOR + 
	"YEARFRAC" + SEPARATOR + CLOSE_BRACKET + 
	"工程函数" + OPEN_BRACKET + 
	"工程函数" + SEPARATOR + 
	"BESSELI" + SEPARATOR + 
	"BESSELJ" + SEPARATOR + 
	"BESSELK" + SEPARATOR + 
	"BESSELY" + SEPARATOR + 
	"BIN2DEC" + SEPARATOR + 
	"BIN2HEX" + SEPARATOR + 
	"BIN2OCT" + SEPARATOR + 
	"COMPLEX" + SEPARATOR + 
	"CONVERT" + SEPARATOR + 
	"DEC2BIN" + SEPARATOR + 
	"DEC2HEX" + SEPARATOR + 
	"DEC2OCT" + SEPARATOR + 
	"DELTA" + SEPARATOR + 
	"ERF" + SEPARATOR + 
	"ERFC" + SEPARATOR + 
	"EVALUATE" + SEPARATOR + 
	"GESTEP" + SEPARATOR + 
	"HEX2BIN" + SEPARATOR + 
	"HEX2DEC" + SEPARATOR + 
	"HEX2OCT" + SEPARATOR + 
	"IMABS" + SEPARATOR + 
	"IMAGINARY" + SEPARATOR + 
	"IMARGUMENT" + SEPARATOR + 
	"IMCONJUGATE" + SEPARATOR + 
	"IMCOS" + SEPARATOR + 
	"IMDIV" + SEPARATOR + 
	"IMEXP" + SEPARATOR + 
	"IMLN" + SEPARATOR + 
	"IMLOG10" + SEPARATOR + 
	"IMLOG2" + SEPARATOR + 
	"IMPOWER" + SEPARATOR + 
	"IMPRODUCT" + SEPARATOR + 
	"IMREAL" + SEPARATOR + 
	"IMSIN" + SEPARATOR + 
	"IMSQRT" + SEPARATOR + 
	"IMSUB" + SEPARATOR + 
	"IMSUM" + SEPARATOR + 
	"OCT2BIN" + SEPARATOR + 
	"OCT2DEC" + SEPARATOR + 
	"OCT2HEX" + SEPARATOR + CLOSE_BRACKET + 
	"财务函数" + OPEN_BRACKET + 
	"财务函数" + SEPARATOR + 
	"财务函数中涉及的财务术语" + SEPARATOR + 
	"ACCRINT" + SEPARATOR + 
	"ACCRINTM" + SEPARATOR + 
	"AMORDEGRC" + SEPARATOR + 
	"AMORLINC" + SEPARATOR + 
	"COUPDAYBS" + SEPARATOR + 
	"COUPDAYS" + SEPARATOR + 
	"COUPDAYSNC" + SEPARATOR + 
	"COUPNCD" + SEPARATOR + 
	"COUPNUM" + SEPARATOR + 
	"COUPPCD" + SEPARATOR + 
	"CUMIPMT" + SEPARATOR + 
	"CUMPRINC" + SEPARATOR + 
	"DB" + SEPARATOR + 
	"DDB" + SEPARATOR + 
	"DISC" + SEPARATOR + 
	"DOLLARDE" + SEPARATOR + 
	"DOLLARFR" + SEPARATOR + 
	"DURATION" + SEPARATOR + 
	"EFFECT" + SEPARATOR + 
	"FV" + SEPARATOR + 
	"FVSCHEDULE" + SEPARATOR + 
	"INTRATE" + SEPARATOR + 
	"IPMT" + SEPARATOR + 
	"IRR" + SEPARATOR + 
	"ISPMT" + SEPARATOR + 
	"MDURATION" + SEPARATOR + 
	"MIRR" + SEPARATOR + 
	"NOMINAL" + SEPARATOR + 
	"NPER" + SEPARATOR + 
	"NPV" + SEPARATOR + 
	"NUM2TXT" + SEPARATOR + 
	"ODDFPRICE" + SEPARATOR + 
	"ODDFYIELD" + SEPARATOR + 
	"ODDLPRICE" + SEPARATOR + 
	"ODDLYIELD" + SEPARATOR + 
	"PMT" + SEPARATOR + 
	"POSTTAX" + SEPARATOR + 
	"PPMT" + SEPARATOR + 
	"PRETAX" + SEPARATOR + 
	"PRICE" + SEPARATOR + 
	"PRICEDISC" + SEPARATOR + 
	"PRICEMAT" + SEPARATOR + 
	"PV" + SEPARATOR + 
	"RATE" + SEPARATOR + 
	"RECEIVED" + SEPARATOR + 
	"SLN" + SEPARATOR + 
	"SYD" + SEPARATOR + 
	"TBILLEQ" + SEPARATOR + 
	"TBILLPRICE" + SEPARATOR + 
	"TBILLYIELD" + SEPARATOR + 
	"VDB" + SEPARATOR + 
	"XIRR" + SEPARATOR + 
	"XNPV" + SEPARATOR + 
	"YIELD" + SEPARATOR + 
	"YIELDDISC" + SEPARATOR + 
	"YIELDMAT" + SEPARATOR + CLOSE_BRACKET + 
	"信息函数" + OPEN_BRACKET + 
	"信息函数" + SEPARATOR + 
	"CELL" + SEPARATOR + 
	"COUNTBLANK" + SEPARATOR + 
	"ERROR.TYPE" + SEPARATOR + 
	"INFO" + SEPARATOR + 
	"ISBLANK" + SEPARATOR + 
	"ISERR" + SEPARATOR + 
	"ISERROR" + SEPARATOR + 
	"ISEVEN" + SEPARATOR + 
	"ISFORMULA" + SEPARATOR + 
	"ISLOGICAL" + SEPARATOR + 
	"ISNA" + SEPARATOR + 
	"ISNONTEXT" + SEPARATOR + 
	"ISNUMBER" + SEPARATOR + 
	"ISODD" + SEPARATOR + 
	"ISREF" + SEPARATOR + 
	"ISTEXT" + SEPARATOR + 
	"N" + SEPARATOR + 
	"NA" + SEPARATOR + 
	"RANGE" + SEPARATOR + 
	"SHEET" + SEPARATOR + 
	"SHEETS" + SEPARATOR + 
	"TYPE" + SEPARATOR + CLOSE_BRACKET + 
	"逻辑函数" + OPEN_BRACKET + 
	"逻辑函数" + SEPARATOR + 
	"AND" + SEPARATOR + 
	"FALSE" + SEPARATOR + 
	"IF" + SEPARATOR + 
	"IFERROR" + SEPARATOR + 
	"IFNA" + SEPARATOR + 
	"NOT" + SEPARATOR + 
	"OR" + SEPARATOR + 
	"TRUE" + SEPARATOR + 
	"XOR" + SEPARATOR + CLOSE_BRACKET + 
	"查找函数" + OPEN_BRACKET + 
	"查找函数" + SEPARATOR + 
	"ADDRESS" + SEPARATOR + 
	"AREAS" + SEPARATOR + 
	"CHOOSE" + SEPARATOR + 
	"COLUMN" + SEPARATOR + 
	"COLUMNS" + SEPARATOR + 
	"FORMULATEXT" + SEPARATOR + 
	"HLOOKUP" + SEPARATOR + 
	"HYPERLINK" + SEPARATOR + 
	"INDEX" + SEPARATOR + 
	"INDIRECT" + SEPARATOR + 
	"LOOKUP" + SEPARATOR + 
	"MATCH" + SEPARATOR + 
	"OFFSET" + SEPARATOR + 
	"ROW" + SEPARATOR + 
	"ROWS" + SEPARATOR + 
	"TRANSPOSE" + SEPARATOR + 
	"VLOOKUP" + SEPARATOR + CLOSE_BRACKET + 
	"数学与三角函数" + OPEN_BRACKET + 
	"数学与三角函数" + SEPARATOR + 
	"ABS" + SEPARATOR + 
	"ACOS" + SEPARATOR + 
	"ACOSH" + SEPARATOR + 
	"ACOT" + SEPARATOR + 
	"ACOTH" + SEPARATOR + 
	"ARABIC" + SEPARATOR + 
	"ASIN" + SEPARATOR + 
	"ASINH" + SEPARATOR + 
	"ATAN" + SEPARATOR + 
	"ATAN2" + SEPARATOR + 
	"ATANH" + SEPARATOR + 
	"BASE" + SEPARATOR + 
	"CEILING" + SEPARATOR + 
	"COMBIN" + SEPARATOR + 
	"COMBINA" + SEPARATOR + 
	"COS" + SEPARATOR + 
	"COSH" + SEPARATOR + 
	"COT" + SEPARATOR + 
	"COTH" + SEPARATOR + 
	"COUNTIF" + SEPARATOR + 
	"CSC" + SEPARATOR + 
	"CSCH" + SEPARATOR + 
	"DECIMAL" + SEPARATOR + 
	"DEGREES" + SEPARATOR + 
	"EVEN" + SEPARATOR + 
	"EXP" + SEPARATOR + 
	"FACT" + SEPARATOR + 
	"FACTDOUBLE" + SEPARATOR + 
	"FLOOR" + SEPARATOR + 
	"GCD" + SEPARATOR + 
	"INT" + SEPARATOR + 
	"LCM" + SEPARATOR + 
	"LN" + SEPARATOR + 
	"LOG" + SEPARATOR + 
	"LOG10" + SEPARATOR + 
	"MDETERM" + SEPARATOR + 
	"MINVERSE" + SEPARATOR + 
	"MMULT" + SEPARATOR + 
	"MOD" + SEPARATOR + 
	"MROUND" + SEPARATOR + 
	"MULTINOMIAL" + SEPARATOR + 
	"ODD" + SEPARATOR + 
	"PI" + SEPARATOR + 
	"POWER" + SEPARATOR + 
	"PRODUCT" + SEPARATOR + 
	"QUOTIENT" + SEPARATOR + 
	"RADIANS" + SEPARATOR + 
	"RAND" + SEPARATOR + 
	"RANDBETWEEN" + SEPARATOR + 
	"ROMAN" + SEPARATOR + 
	"ROUND" + SEPARATOR + 
	"ROUNDDOWN" + SEPARATOR + 
	"ROUNDUP" + SEPARATOR + 
	"SERIESSUM" + SEPARATOR + 
	"SEC" + SEPARATOR + 
	"SECH" + SEPARATOR + 
	"SIGN" + SEPARATOR + 
	"SIN" + SEPARATOR + 
	"SINH" + SEPARATOR + 
	"SQRT" + SEPARATOR + 
	"SQRTPI" + SEPARATOR + 
	"SUBTOTAL" + SEPARATOR + 
	"SUM" + SEPARATOR + 
	"SUMIF" + SEPARATOR + 
	"SUMIFS" + SEPARATOR + 
	"SUMPRODUCT" + SEPARATOR + 
	"SUMSQ" + SEPARATOR + 
	"SUMX2MY2" + SEPARATOR + 
	"SUMX2PY2" + SEPARATOR + 
	"SUMXMY2" + SEPARATOR + 
	"TAN" + SEPARATOR + 
	"TANH" + SEPARATOR + 
	"TRUNC" + SEPARATOR + CLOSE_BRACKET + 
	"统计函数" + OPEN_BRACKET + 
	"统计函数" + SEPARATOR + 
	"AVEDEV" + SEPARATOR + 
	"AVERAGE" + SEPARATOR + 
	"AVERAGEA" + SEPARATOR + 
	"BETADIST" + SEPARATOR + 
	"BETAINV" + SEPARATOR + 
	"BINOMDIST" + SEPARATOR + 
	"CHIDIST" + SEPARATOR + 
	"CHIINV" + SEPARATOR + 
	"CHITEST" + SEPARATOR + 
	"CONFIDENCE" + SEPARATOR + 
	"CORREL" + SEPARATOR + 
	"COUNT" + SEPARATOR + 
	"COUNTA" + SEPARATOR + 
	"COUNTIFS" + SEPARATOR + 
	"COVAR" + SEPARATOR + 
	"CRITBINOM" + SEPARATOR + 
	"DEVSQ" + SEPARATOR + 
	"EXPONDIST" + SEPARATOR + 
	"FDIST" + SEPARATOR + 
	"FINV" + SEPARATOR + 
	"FISHER" + SEPARATOR + 
	"FISHERINV" + SEPARATOR + 
	"FORECAST" + SEPARATOR + 
	"FREQUENCY" + SEPARATOR + 
	"FTEST" + SEPARATOR + 
	"GAMMADIST" + SEPARATOR + 
	"GAMMAINV" + SEPARATOR + 
	"GAMMALN" + SEPARATOR + 
	"GEOMEAN" + SEPARATOR + 
	"GROWTH" + SEPARATOR + 
	"HARMEAN" + SEPARATOR + 
	"HYPGEOMDIST" + SEPARATOR + 
	"INTERCEPT" + SEPARATOR + 
	"KURT" + SEPARATOR + 
	"LARGE" + SEPARATOR + 
	"LINEST" + SEPARATOR + 
	"LOGEST" + SEPARATOR + 
	"LOGINV" + SEPARATOR + 
	"LOGNORMDIST" + SEPARATOR + 
	"MAX" + SEPARATOR + 
	"MAXA" + SEPARATOR + 
	"MEDIAN" + SEPARATOR + 
	"MIN" + SEPARATOR + 
	"MINA" + SEPARATOR + 
	"MODE" + SEPARATOR + 
	"NEGBINOMDIST" + SEPARATOR + 
	"NORMDIST" + SEPARATOR + 
	"NORMINV" + SEPARATOR + 
	"NORMSDIST" + SEPARATOR + 
	"NORMSINV" + SEPARATOR + 
	"PEARSON" + SEPARATOR + 
	"PERCENTILE" + SEPARATOR + 
	"PERCENTRANK" + SEPARATOR + 
	"PERMUT" + SEPARATOR + 
	"POISSON" + SEPARATOR + 
	"PROB" + SEPARATOR + 
	"QUARTILE" + SEPARATOR + 
	"RANK" + SEPARATOR + 
	"RSQ" + SEPARATOR + 
	"SKEW" + SEPARATOR + 
	"SLOPE" + SEPARATOR + 
	"SMALL" + SEPARATOR + 
	"STANDARDIZE" + SEPARATOR + 
	"STDEV" + SEPARATOR + 
	"STDEVA" + SEPARATOR + 
	"STDEVP" + SEPARATOR + 
	"STDEVPA" + SEPARATOR + 
	"STEYX" + SEPARATOR + 
	"TDIST" + SEPARATOR + 
	"TINV" + SEPARATOR + 
	"TREND" + SEPARATOR + 
	"TRIMMEAN" + SEPARATOR + 
	"TTEST" + SEPARATOR + 
	"VAR" + SEPARATOR + 
	"VARA" + SEPARATOR + 
	"VARP" + SEPARATOR + 
	"VARPA" + SEPARATOR + 
	"WEIBULL" + SEPARATOR + 
	"ZTEST" + SEPARATOR + CLOSE_BRACKET + 
	"文本函数" + OPEN_BRACKET + 
	"文本函数" + SEPARATOR + 
	"ASC" + SEPARATOR + 
	"CHAR" + SEPARATOR + 
	"CLEAN" + SEPARATOR + 
	"CODE" + SEPARATOR + 
	"CONCATENATE" + SEPARATOR + 
	"DOLLAR" + SEPARATOR + 
	"EXACT" + SEPARATOR + 
	"FIND" + SEPARATOR + 
	"FINDB" + SEPARATOR + 
	"FIXED" + SEPARATOR + 
	"LEFT" + SEPARATOR + 
	"LEFTB" + SEPARATOR + 
	"LEN" + SEPARATOR + 
	"LENB" + SEPARATOR + 
	"LOWER" + SEPARATOR + 
	"MID" + SEPARATOR + 
	"MIDB" + SEPARATOR + 
	"NUMBERSTRING" + SEPARATOR + 
	"PROPER" + SEPARATOR + 
	"REPLACE" + SEPARATOR + 
	"REPLACEB" + SEPARATOR + 
	"REPT" + SEPARATOR + 
	"RIGHT" + SEPARATOR + 
	"RIGHTB" + SEPARATOR + 
	"RMB" + SEPARATOR + 
	"SEARCH" + SEPARATOR + 
	"SEARCHB" + SEPARATOR + 
	"SUBSTITUTE" + SEPARATOR + 
	"T" + SEPARATOR + 
	"TEXT" + SEPARATOR + 
	"TRIM" + SEPARATOR + 
	"UPPER" + SEPARATOR + 
	"VALUE" + SEPARATOR + 
	"WIDECHAR" + SEPARATOR + CLOSE_BRACKET + 
	"用户函数" + OPEN_BRACKET + 
	"用户函数" + SEPARATOR + 
	"IDINFO" + SEPARATOR + 
	"INTAX" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"科教编辑器" + OPEN_BRACKET + 
	"科教编辑器简介" + SEPARATOR + 
	"关于科教面板" + SEPARATOR + 
	"科教编辑器应用实例" + OPEN_BRACKET + 
	"数学应用实例" + OPEN_BRACKET + 
	"创建纯字符式子" + SEPARATOR + 
	"编写简单的数学公式" + SEPARATOR + 
	"绘制几何图形" + SEPARATOR + 
	"绘制函数图像" + OPEN_BRACKET + 
	"绘制一次函数图像" + SEPARATOR + 
	"绘制三角函数图像" + OPEN_BRACKET + 
	"绘制正弦函数图像" + SEPARATOR + 
	"绘制余弦函数图像" + SEPARATOR + 
	"绘制正切函数图像" + SEPARATOR + 
	"绘制余切函数图像" + SEPARATOR + 
	"绘制反正弦函数图像" + SEPARATOR + 
	"绘制反余弦函数图像" + SEPARATOR + 
	"绘制反正切函数图像" + SEPARATOR + 
	"绘制反余切函数图像" + SEPARATOR + CLOSE_BRACKET + 
	"绘制圆锥曲线" + OPEN_BRACKET + 
	"绘制双曲线" + SEPARATOR + 
	"绘制抛物线" + SEPARATOR + 
	"绘制椭圆" + SEPARATOR + CLOSE_BRACKET + 
	"绘制对数函数图像" + SEPARATOR + 
	"绘制指数函数图像" + SEPARATOR + 
	"绘制极坐标曲线" + SEPARATOR + 
	"绘制参数方程曲线" + SEPARATOR + 
	"绘制自定义函数曲线" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"物理应用实例" + OPEN_BRACKET + 
	"绘制电路图" + SEPARATOR + 
	"绘制力学图" + SEPARATOR + 
	"绘制弹簧振子" + SEPARATOR + 
	"绘制物理实验装置图" + SEPARATOR + CLOSE_BRACKET + 
	"化学应用实例" + OPEN_BRACKET + 
	"绘制原子结构图" + SEPARATOR + 
	"绘制电子式" + SEPARATOR + 
	"绘制分子式" + SEPARATOR + 
	"绘制化学方程式" + SEPARATOR + 
	"绘制化学实验装置图" + SEPARATOR + CLOSE_BRACKET + 
	"生物应用实例" + OPEN_BRACKET + 
	"绘制生物细胞" + SEPARATOR + CLOSE_BRACKET + 
	"地理应用实例" + OPEN_BRACKET + 
	"绘制地球公转示意图" + SEPARATOR + CLOSE_BRACKET + 
	"语言及流程图实例" + OPEN_BRACKET + 
	"插入汉语拼音" + SEPARATOR + 
	"绘制流程图" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"基本操作及格式化" + OPEN_BRACKET + 
	"科教编辑框中式子的编辑操作" + SEPARATOR + 
	"科教编辑框中的格式操作" + SEPARATOR + 
	"使用连接线" + SEPARATOR + 
	"选中并移动元器件" + SEPARATOR + 
	"组合多个元器件后调整大小并进行旋转" + SEPARATOR + 
	"调整元器件中液体的高度和颜色" + SEPARATOR + 
	"改变导管内径" + SEPARATOR + 
	"设置式子和元器件图与文字的混排" + SEPARATOR + 
	"绘制实验装置图" + SEPARATOR + 
	"设置坐标轴的格式" + SEPARATOR + CLOSE_BRACKET + 
	"自定义操作" + OPEN_BRACKET + 
	"自定义素材夹" + SEPARATOR + 
	"自定义素材文件" + SEPARATOR + 
	"导入和导出素材文件" + SEPARATOR + 
	"自定义素材" + SEPARATOR + 
	"自定义素材快捷键" + SEPARATOR + 
	"改变素材的显示方式" + SEPARATOR + 
	"移动或复制素材" + SEPARATOR + CLOSE_BRACKET + CLOSE_BRACKET + 
	"使用快捷键" + OPEN_BRACKET + 
	"在文档窗口间切换" + SEPARATOR + 
	"常用快捷键" + SEPARATOR + 
	"功能键及按键组合" + SEPARATOR + 
	"使用菜单和工具栏" + SEPARATOR + 
	"在对话框中移动" + SEPARATOR + 
	"使用打开和另存为对话框" + SEPARATOR + 
	"在科教编辑框中使用快捷键" + SEPARATOR + 
	"打印和预览文档" + SEPARATOR + 
	"使用帮助窗口" + SEPARATOR + 
	"修饰字符和段落" + SEPARATOR + 
	"编辑或移动文本和图形" + SEPARATOR + 
	"执行邮件合并" + SEPARATOR + 
	"审阅文档" + SEPARATOR + 
	"使用脚注和尾注" + SEPARATOR + 
	"处理域" + SEPARATOR + 
	"拆分窗口" + SEPARATOR + 
	"切换到其他视图" + SEPARATOR + 
	"处理文档大纲" + SEPARATOR + 
	"在表格中编辑" + SEPARATOR + CLOSE_BRACKET;
	//@formatter:on
}
