/*
 * Supplies the entries of an insert-text menu for an AppWindow and keeps that window's sorted set
 * of custom entries. getEntries creates the set on first use and stores it as a window property,
 * and addEntry and removeEntry edit it in place. buildMenuItems returns either the header/footer
 * list (flag -5) or the top-level submenus, all wired to one shared provider; when one is chosen,
 * actionPerformed swaps the event's source for the list of items of that submenu, so the caller
 * reads the result back from the event.
 */
package emo.system;

import kernel.app.util.dictionary.CollatorFactory;
import emo.ebeans.data.MenuData;
import emo.ebeans.data.MenuItemData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class InsertMenuProvider implements ActionListener {

	private AppWindow app;

	private InsertMenuProvider(AppWindow app) {
		this.app = app;
	}

	public static boolean addEntry(AppWindow app, String key) {
		// An empty key is refused; a key equal under the collator to an existing one also yields
		// false, from TreeSet.add.
		if (key.length() == 0) {
			return false;
		}
		TreeSet entries = getEntries(app);
		return entries.add(key);
	}

	public static boolean removeEntry(AppWindow app, String word) {
		return getEntries(app).remove(word);
	}

	public static TreeSet getEntries(AppWindow app) {
		// Keyed by the Class object, so each window holds exactly one set, ordered by that
		// window's collator.
		TreeSet entries = (TreeSet) app.getProperty(InsertMenuProvider.class);
		if (entries == null) {
			entries = new TreeSet(CollatorFactory.getCollator(app));
			app.putProperty(InsertMenuProvider.class, entries);
		}
		return entries;
	}

	public static Object buildMenuItems(AppWindow app, int flag, int mid) {
		ArrayList items = new ArrayList();
		if(flag == -5){
			boolean sheetOnly = false;
			if(app.getPanelManager().appType == 16 && app.getDocumentState().activeIndex == -1){
				sheetOnly = true;
			}
			addItem(items, "- 页码 -", 98);
			addItem(items, "作者名，页码和日期", 98);
			addItem(items, "机密，页码和日期", 98);
			addItem(items, "作者", 99);
			addItem(items, "创建时间", 99);
			if(sheetOnly){
				addItem(items, "工作表名称", 99);
			}
			addItem(items, "文件名称", 99);
			addItem(items, "文件名称和路径", 99);
			addItem(items, "最近打印时间", 99);
			addItem(items, "第 X 页 共 Y 页", 98);
			return items;
		}
		String key = null;
		// A null name leaves its slot out of the menu, so the custom submenu appears only once an
		// entry exists.
		if (getEntries(app).size() > 0) {
			key = "自定义";
		}
		InsertMenuProvider p = new InsertMenuProvider(app);
		// Array positions match the switch cases in actionPerformed (0 remark line, 3
		// header/footer, 5 custom, 10 subject line); the null at index 1 keeps the later positions
		// aligned.
		String[] mis = {"备注行", null, "结束语", "页眉/页脚", "信封提示", key, "参考文献行", "称呼", "签名", "签名单位", "主题行"};
		for (int i = 0; i < mis.length; i++) {
			String name = mis[i];
			if(name != null){
				items.add(MenuData.create(-1, -1, 0, name, (48 + i) << 8, 0, p));
			}
		}
		return items;
	}

	private static void addItem(ArrayList items, String name, int subOrder){
		items.add(MenuItemData.create(subOrder, -1, 0, name, 0, 0));
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		MenuItemData source = (MenuItemData) evt.getSource();
		ArrayList items = new ArrayList();
		// The low four bits select the submenu; a code with no case, such as 1, leaves the list
		// empty.
		switch (source.menuOrder & 15) {
		case 5:
			Iterator entries = getEntries(app).iterator();
			while(entries.hasNext()){
				addItem(items, (String) entries.next(), 97);
			}
			break;

		case 0:
			addItem(items, "备注:", 97);
			addItem(items, "注:", 97);
			break;
		case 2:
			addItem(items, "祝全家安好！", 97);
			addItem(items, "祝君万事如意！", 97);
			addItem(items, "诚挚的，", 97);
			addItem(items, "爱您的，", 97);
			addItem(items, "晚辈，", 97);
			addItem(items, "敬仰您的，", 97);
			addItem(items, "恭谨的，", 97);
			addItem(items, "谨启，", 97);
			addItem(items, "真诚的，", 97);
			addItem(items, "多多保重，", 97);
			addItem(items, "秉承您恩情的，", 97);
			addItem(items, "感激的，", 97);
			addItem(items, "真挚的，", 97);
			break;
		case 6:
			addItem(items, "答复:", 97);
			addItem(items, "关于:", 97);
			addItem(items, "参考:", 97);
			break;
		case 3:
			evt.setSource(buildMenuItems(app, -5, 0));
			return;
		case 4:
			addItem(items, "机密信函", 97);
			addItem(items, "机密", 97);
			addItem(items, "私信", 97);
			addItem(items, "私人信函", 97);
			addItem(items, "快递邮件", 97);
			addItem(items, "航空邮件", 97);
			addItem(items, "传真邮件", 97);
			addItem(items, "特快专递", 97);
			break;
		case 9:
			addItem(items, app.getStoredString(39), 97);
			break;
		case 8:
			addItem(items, app.getStoredString(38), 97);
			break;
		case 7:
			addItem(items, "亲爱的爸爸妈妈：", 97);
			addItem(items, "尊敬的先生/女士：", 97);
			addItem(items, "先生/女士：", 97);
			addItem(items, "敬启者：", 97);
			break;
		case 10:
			addItem(items, "主题:", 97);
			break;
		}
		evt.setSource(items);
	}
}
