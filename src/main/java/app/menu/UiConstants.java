/*
 * Holds the user-interface constants that the menu, help window, about dialog, trial and upgrade
 * prompts and feedback form can draw on: Chinese display texts, layout ratios, tab and panel
 * positions, and button spacing. As fields of an interface, every member is implicitly public,
 * static and final, so a class can implement the interface to use the names unqualified or refer
 * to them as UiConstants.name. Each value is a compile-time constant, so the compiler copies it
 * into every class that uses it, and a changed value reaches those classes only when they are
 * recompiled. Several texts are fragments that end with an opening quote mark “ or begin with a
 * closing one ”, so they read correctly only when joined with a button caption placed between
 * them. Examples are daysLeftPrefix, daysLeftSuffix, continueOrBuy and expiredBuy. Labels carrying
 * a letter in parentheses, such as 清除(E), show that letter as a mnemonic hint in the text itself.
 */
package app.menu;

/**
 * Ui 中实用的常量
 */
public interface UiConstants {
	/** 在屏帮助 */
	String onScreenHelp = "在屏帮助";
	/** 目录和索引 */
	String contentsAndIndex = "目录和索引";
	/** 目录 */
	String contents = "目录";
	/** 索引 */
	String index = "索引";
	/** 查询 */
	String search = "查询";
	/** 黄金分割比例 */
	double goldenRatio = 0.618;
	/**
	 * Four fifths as a plain fraction beside the golden ratio above. Multiplying a size of 1000 by
	 * it gives 800, and a later cast to int truncates rather than rounds, so 0.8 × 333 = 266.4
	 * becomes 266.
	 */
	double fourFifthsRatio = 0.8;
	/**
	 * One half as a fraction. Applied to an odd size such as 801 it gives 400.5, which an int cast
	 * cuts to 400, so two halves computed this way can fall one short of the whole.
	 */
	double halfRatio = 0.5;
	/** default_page.htm */
	String defaultPage = "default_page.htm";
	/** 蓝鲸科技最终用户许可协议 */
	String licenseAgreement = "蓝鲸科技最终用户许可协议";
	/****************************************************************************************************
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 * 菜单文本常量
	 * *************************************************************************************************
	 */
	/** 蓝鲸Office 简介 */
	String productIntro = "蓝鲸Office 简介";
	/** 关于函数 */
	String aboutFunctions = "关于函数";
	/** JalsaLio 图形介绍 */
	String jalsaLioIntro = "JalsaLio 图形介绍";
	/** 从网站获取技术支持 */
	String webSupport = "从网站获取技术支持";
	/** 隐私声明 */
	String privacyStatement = "隐私声明";
	/** 蓝鲸Office 的独特功能 */
	String uniqueFeatures = "蓝鲸Office 的独特功能";
	/****************************************************************************************************
	 * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	 * 菜单文本常量
	 * *************************************************************************************************
	 */
	/****************************************************************************************************
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 * 工具条文本常量
	 * *************************************************************************************************
	 */
	/** 输入关键词(T): */
	String enterKeyword = "输入关键词(T):";
	/** 清除(E) */
	String clear = "清除(E)";
	/** 查询(S) */
	String searchAction = "查询(S)";
	/***************************************************************************************************
	 * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	 * 工具条文本常量
	 * *************************************************************************************************
	 */
	/** 选择关键词(K): */
	String chooseKeyword = "选择关键词(K):";
	/** 选择主题(C): */
	String chooseTopic = "选择主题(C):";
	/** 输入查询关键词(W): */
	String enterSearchKeyword = "输入查询关键词(W):";
	/** 请输入问题 */
	String enterQuestion = "请输入问题";
	/** 罗列主题(L) */
	String listTopics = "罗列主题(L)";
	/** 选择显示主题(T): */
	String chooseDisplayTopic = "选择显示主题(T):";
	/**
	 * The three tab values are the consecutive integers 0, 1 and 2, in the same order as the
	 * contents, index and search labels declared earlier. They read like zero-based positions, so
	 * each must stay distinct, and the order must match any list they index.
	 */
	int tabContents = 0;
	int tabIndex = 1;
	int tabSearch = 2;
	/**
	 * The panel values repeat the tab values exactly, so panelContents == tabContents and likewise
	 * for index and search. Changing one group without the other breaks that one-to-one pairing.
	 */
	int panelContents = 0;
	int panelIndex = 1;
	int panelSearch = 2;
	/***************************************************************************************************
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 * 关于对话框
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 */
	/** 关于蓝鲸Office */
	String aboutTitle = "关于蓝鲸Office";
	/** 蓝鲸Office */
	String productName = "蓝鲸Office";
	/** "" */
	String productSuffix = "";
	/** 版权所有 */
	String copyright = "版权所有 ";
	/** 2010-2014 蓝鲸科技公司。 */
	String copyrightYears = "  2010-2014 蓝鲸科技公司。";
	/** "" */
	String copyrightSuffix = "";
	/** "" */
	String licensePrefix = "";
	/** thirdpartylicensereadme.txt */
	String thirdPartyLicenseFile = "thirdpartylicensereadme.txt";
	/** 文件。 */
	String fileSuffix = " 文件。";
	/** CN200510131861.4, CN200610002855.3, US 7076491 B2, US 7174504 B2 */
	String legalNotice = "本产品受 CN200510131861.4（中国）、CN200610002855.3（中国）、US 7076491 B2（美国）、US 7174504 B2（美国）、I248023（中国台湾）等多个国家和地区专利的保护，多项专利申请中。\n蓝鲸™、BLUEWHALE®、BLUEWHALESOFT®、ProScience® 是蓝鲸科技公司在中国和其他国家的商标或注册商标。\nJava、JRE、JAI 和 J2SDK 为 Sun Microsystems, Inc. 的商标或注册商标。\nWintertree Thesaurus Engine 的版权归 Wintertree Software Inc. 所有。\n本产品包含 NetBeans IDE Editor Module 的代码，其版权归 Sun Microsystems, Inc. 所有。其许可协议为 SPL，可从 www.netbeans.org 下载相关资料。\n本产品包含 itext-PDF 的代码，itext-PDF 的版权归 Bruno Lowagie 所有。\n本产品包含 Beanshell 的代码，Beanshell 的版权归 Pat Niemeyer 所有。Beanshell 的许可协议为 SPL，可从 www.beanshell.org 下载相关资料。\nJClassChart is owned and licensed by KL Group or its suppliers.\n本产品包含由 Apache Software Foundation (http://www.apache.org/) 开发的 Lucene，其版权归 Apache Software Foundation 所有。\nDOM4J 版权所有 © MetaStuff, Ltd 2001-2006。保留所有权利。\nThis product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. \n有关第三方代码/工具的版权声明和/或协议，具体请参见蓝鲸Office 安装路径下的 thirdpartylicensereadme.txt 文件。";
	/** DOM4J版权声明 */
	String dom4jLicense = "DOM4J 版权所有 © MetaStuff, Ltd 2001-2006。保留所有权利。\nRedistribution and use of this software and associated documentation (\"Software\"), with or without modification, are permitted provided that the following conditions are met:\n1. Redistributions of source code must retain copyright statements and notices.  Redistributions must also contain a copy of this document.\n2. Redistributions in binary form must reproduce the above copyright notice, this list of conditions and the following disclaimer in the documentation and/or other materials provided with the distribution.\n3. The name \"DOM4J\" must not be used to endorse or promote products derived from this Software without prior written permission of MetaStuff, Ltd.  For written permission, please contact dom4j-info@metastuff.com.\n4. Products derived from this Software may not be called \"DOM4J\" nor may \"DOM4J\" appear in their names without prior written permission of MetaStuff, Ltd. DOM4J is a registered trademark of MetaStuff, Ltd.\n5. Due credit should be given to the DOM4J Project - http://www.dom4j.org\n\nTHIS SOFTWARE IS PROVIDED BY METASTUFF, LTD. AND CONTRIBUTORS \"AS IS\" AND ANY EXPRESSED OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE DISCLAIMED.  IN NO EVENT SHALL METASTUFF, LTD. OR ITS CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.";
	/** 技术支持(T)... */
	String techSupport = "技术支持(T)...";
	/** 产品序列号:    */
	String serialNumberLabel = "产品序列号:    ";
	/** 警告: 本计算机程序受著作权法和国际公约保护。禁止反向工程、反向编译或反汇编。任何未经授权而对本程序进行全部或部分复制或传播的行为，都可能受到严厉的民事及刑事制裁，并将在法律允许的最大范围内追究相关责任。 */
	String copyrightWarning = "警告: 本计算机程序受著作权法和国际公约保护。禁止反向工程、反向编译或反汇编。任何未经授权而对本程序进行全部或部分复制或传播的行为，都可能受到严厉的民事及刑事制裁，并将在法律允许的最大范围内追究相关责任。";
	/** 本产品使用权授予: */
	String licensedToLabel = "本产品使用权授予:";
	/****************************************************************************************************************
	 * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	 * 关于对话框
	 ****************************************************************************************************************/
	/***************************************************************************************************
	 * 按钮
	 **************************************************************************************************/
	int buttonGap = 5;
	/**
	 * The margin of 8 and the inset of 6 are bare ints with no unit fixed here, next to the
	 * buttonGap of 5 just above. They are kept apart so that each spacing can be tuned on its own.
	 */
	int buttonMargin = 8;
	/**
	 * Because this is a compile-time constant, editing it changes button spacing only in classes
	 * recompiled against the new value.
	 */
	int buttonInset = 6;
	/** 后退(B) */
	String backItem = "后退(B)";
	/** 前进(F) */
	String forwardItem = "前进(F)";
	/** 全部选定(A) */
	String selectAllItem = "全部选定(A)";
	/** 打印(P)... */
	String printItem = "打印(P)...";
	/** 复制(C) */
	String copyItem = "复制(C)";
	/** 隐藏 */
	String hide = "隐藏";
	/** 显示 */
	String show = "显示";
	/** 后退 */
	String back = "后退";
	/** 前进 */
	String forward = "前进";
	/** 打印 */
	String print = "打印";
	/** 显示所有定义 */
	String showAllDefinitions = "显示所有定义";
	/** 隐藏所有定义 */
	String hideAllDefinitions = "隐藏所有定义";
	/** 全部打开(O) */
	String openAllItem = "全部打开(O)";
	/** 全部关闭(C) */
	String closeAllItem = "全部关闭(C)";
	/** DOM4J 版权声明 */
	String dom4jLicenseTitle = "DOM4J 版权声明";
	/** 确定 */
	String ok = "确定";
	/***************************************************************************************************
	 * 按钮
	 **************************************************************************************************/
	/***************************************************************************************************
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 * 关于 - 帮助系统
	 * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 */
	/****************************************************************************************************************
	 * 窗口标题
	 ***************************************************************************************************************/
	/** 关于蓝鲸Office 帮助系统 */
	String aboutHelpSystem = "关于蓝鲸Office 帮助系统";
	/****************************************************************************************************************
	 * 窗口标题
	 ***************************************************************************************************************/
	/** 升级为正式版(E) */
	String upgradeItem = "升级为正式版(E)";
	/** 升级为正式版 */
	String upgrade = "升级为正式版";
	/** 网上购买(P) */
	String buyOnlineItem = "网上购买(P)";
	/** 电话: */
	String phoneLabel = "电话:";
	/** E-Mail: */
	String emailLabel = "E-Mail:";
	/** 您还可以通过电话、电子邮件方式来升级为正式版。 */
	String upgradeByContact = "您还可以通过电话、电子邮件方式来升级为正式版。";
	/** 欢迎使用 */
	String welcome = "欢迎使用";
	/** ！您还有  */
	String daysLeftPrefix = "！您还有 ";
	/** 天可以使用。点击“ */
	String daysLeftSuffix = " 天可以使用。点击“";
	/** ”按钮后，可继续使用蓝鲸Office。如果您想购买正式版，请点击“ */
	String continueOrBuy = "”按钮后，可继续使用蓝鲸Office。如果您想购买正式版，请点击“";
	/** ”按钮后，可继续使用蓝鲸Office。 */
	String continueUsing = "”按钮后，可继续使用蓝鲸Office。";
	/** ”按钮。 */
	String buttonSuffix = "”按钮。";
	/** 您的授权已经到期。如果您想购买正式版，请点击“ */
	String expiredBuy = "您的授权已经到期。如果您想购买正式版，请点击“";
	/** 您的授权已经到期。 */
	String expired = "您的授权已经到期。";
	/** ”按钮。 */
	String expiredButtonSuffix = "”按钮。";
	/** 试用版 */
	String trialVersion = "试用版";
	/**
	 * Each of these six spacing strings is one space character. They are equal string constants,
	 * and Java interns such constants, so all six refer to the same String object: == between them
	 * is true, and they cannot be told apart by identity.
	 */
	String labelSpace = " ";
	/**
	 * Giving each layout role its own name lets the spacer for that role change length later
	 * without touching the others. Until then, any of them can be substituted for another with no
	 * visible difference.
	 */
	String fieldSpace = " ";
	/**
	 * A one-space string has length 1, so appending it to text of length n yields length n + 1.
	 * Code that pads by repeated appends adds one character per call.
	 */
	String rowSpace = " ";
	/**
	 * The column spacer has the same value as the row spacer, so a table built from both shows one
	 * space between cells in either direction.
	 */
	String columnSpace = " ";
	/**
	 * The header spacer is identical to the footer spacer below, so a page laid out with both gets
	 * one space of padding above and below.
	 */
	String headerSpace = " ";
	/**
	 * The footer spacer closes this run of single-space constants. The feedback-form texts that
	 * follow return to full labels, several of which end with a full-width colon ： instead of the
	 * ASCII colon used in the toolbar and upgrade labels.
	 */
	String footerSpace = " ";
	/** 问题反馈 */
	String feedback = "问题反馈";
	/** 问题反馈： */
	String feedbackLabel = "问题反馈：";
	/** 您好，欢迎您给我们提出使用中遇到的问题或建议！ */
	String feedbackGreeting = "您好，欢迎您给我们提出使用中遇到的问题或建议！";
	/** *必填 */
	String requiredMark = "*必填";
	/** 联系方式： */
	String contactLabel = "联系方式：";
	/** 附件： */
	String attachmentLabel = "附件：";
	/** 添加附件 */
	String addAttachment = "添加附件";
	/** 提交 */
	String submit = "提交";
	/***************************************************************************************************
	 * 关于 - 帮助系统
	 * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	 */
}
