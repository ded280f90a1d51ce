/*
 * Keeps a per-session cache of items keyed by integer label and builds missing items lazily. The
 * kind of object built depends on which slot of TypeTable.ranges the label falls in: a plain item,
 * a standalone handle, a page obtained through the session's ApplicationHost, or a group paired
 * with a handle whose label is the group's plus 100000. createItem picks a free label inside a
 * type's range, while findItem, peekItem, createTagged and getItem resolve a given label, and
 * getItem falls back to definitions stored on item 600001. registerWithSession creates the
 * session's host on first need, before any page or page handle is registered with it. releaseAll
 * disposes and drops the cache, so the cache-reading methods need it to run last.
 */
package emo.doors;

import app.editor.DialogFactory;
import app.helper.meta.base.TypeTable;
import app.core.model.ApplicationHost;
import app.view.page.DocPage;

/**
 * 简单项注册信息库。
 *
 */
public class ItemRegistry implements ItemSource {

	/**
	 * Label-to-item map; a group and its handle sit under separate keys (label and label +
	 * 100000), so both must be added and removed together.
	 */
	protected IntIndex cache;
	// 指向本注册库的所在的数据源
	private DocumentContext session;

	protected ItemRegistry(DocumentContext session) {
		this.session = session;
		// 初始化容器
		cache = new IntIndex();
	}

	/**
	 * A one-element range names a single fixed label whose item is built once and then reused; a
	 * two-element range is scanned for the first label not yet in the cache.
	 */
	public Item createItem(int type) {
		int t = type;
		if(t == 3) {
			t = 26;
		}
		// Out-of-table types are rejected below 65536 and folded into type 26 from 65536 up, e.g.
		// 70000 becomes 26.
		if(t >= TypeTable.ranges.length) {
			if(t < 65536) {
				return null;
			} else {
				t = 26;
			}
		}
		int[] range = TypeTable.ranges[t];
		if(range == null) {
			return null;
		}
		Item itm;
		if(range.length == 1) {
			itm = (Item) cache.get(range[0]);
			if(itm == null) {
				if(t == 22) {
					ItemGroup grp = new ItemGroup(session, t, range[0]);
					// 句柄的 label 为所属项的 label 加 100000
					ItemHandle hdl = new ItemHandle(session, grp, t, range[0] + 100000);
					cache.put(hdl.getId(), hdl);
					cache.put(grp.getId(), grp);
					grp.setHandle(hdl);
					return grp;
				}
				itm = new PlainItem(session, t, range[0], 2);
				cache.put(itm.getId(), itm);
			}
			return itm;
		} else {
			// The upper bound is exclusive here, although findTableIndex treats range[1] as part
			// of the range.
			for(int label = range[0]; label < range[1]; label++) {
				if(cache.get(label) == null) {
					switch(t) {
						case 0:
						case 4:
						case 23: {
							// Pages are only made while the session is unchanged or empty;
							// otherwise null is returned and no label is taken.
							if(session.isChanged() && !session.isEmpty()) {
								return null;
							}
							registerWithSession(t, null);
							DocPage page = (DocPage) DialogFactory.newInstance("emo.ss1.m", session.getFormat(), label);
							Item hdl = peekItem(label + 100000);
							cache.put(label, page);
							// A role-1 handle already cached at the paired label receives the new
							// page.
							if(hdl != null && hdl.getRole() == 1) {
								((ItemHandle) hdl).attachPage(page);
							}
							return page;
						} case 1:
						case 2:
						case 26: {
							// allocateId gets the caller's original type, not t, and the group
							// built below also uses it, so createItem(3) searches the range of
							// slot 26 but asks allocateId for type 3 and builds a group of type 3.
							label = allocateId(label, type);
							break;
						} case 13: {
							itm = new PlainItem(session, t, label, 2);
							cache.put(label, itm);
							return itm;
						} case 14: {
							itm = new ItemHandle(session, null, t, label);
							cache.put(label, itm);
							return itm;
						} case 15:
						case 27: {
							// Falls through to the group-and-handle construction below, using the
							// free label as found.
							break;
						} case 18: {
							// Slots 18, 19 and 24 yield handles of types 0, 4 and 23 that are also
							// registered with the session's host.
							itm = new ItemHandle(session, null, 0, label);
							registerWithSession(t, itm);
							cache.put(label, itm);
							return itm;
						} case 19: {
							itm = new ItemHandle(session, null, 4, label);
							registerWithSession(t, itm);
							cache.put(label, itm);
							return itm;
						} case 24: {
							itm = new ItemHandle(session, null, 23, label);
							registerWithSession(t, itm);
							cache.put(label, itm);
							return itm;
						} default: {
							itm = new PlainItem(session, t, label, 2);
							cache.put(label, itm);
							return itm;
						}
					}
					ItemGroup grp = new ItemGroup(session, type, label);
					ItemHandle hdl = new ItemHandle(session, grp, type, label + 100000);
					cache.put(hdl.getId(), hdl);
					cache.put(grp.getId(), grp);
					grp.setHandle(hdl);
					return grp;
				}
			}
		}
		// Reached when every label in the range is already cached.
		return null;
	}

	// 取数据源中同类型的最大ID, 如果start大于它, 则返回start, 否则返回其后第一个未占用的ID.
	private int allocateId(int start, int type) {
		// Each row's first cell is an int[] with the type at [1] and the id at [2]. Example: rows
		// of this type with ids 5 and 9 and start 7 give max 9, so cache keys 10, 11 and onward
		// are probed; start 12 returns 12 directly.
		Object[][] args = session.getTableData();
		int len = (args == null) ? 0 : args.length;
		int id = 0;
		for(int i = 0; i < len; ++i) {
			int[] derid = (int[]) args[i][0];
			int obid = derid[2];
			if(type == derid[1]) {
				if(obid > id) {
					id = obid;
				}
			}
		}
		if(start > id) { // 参数是当前最大的
			return start;
		} else {
			// 寻找一个未占用的
			while(true) {
				Object cached = cache.get(++id);
				if(cached == null) {
					break;
				}
			}
			return id;
		}
	}

	/**
	 * Does nothing once the session is changed and non-empty, the same gate the page paths check
	 * before calling. Types 19 and 24 get an extra empty int array when the host is built.
	 */
	private void registerWithSession(int type, Item hdl) {
		if(!session.isChanged() || session.isEmpty()) {
			if(session.getFormat() == null) {
				ApplicationHost host = null;
				if(type != 19 && type != 24) {
					host = (ApplicationHost) DialogFactory.newInstance("emo.ss1.r", session);
				} else {
					host = (ApplicationHost) DialogFactory.newInstance("emo.ss1.r", session, new int[0]);
				}
				session.setFormat(host);
			}
			if(hdl != null) {
				// 向宿主注册这个对象
				session.getFormat().registerPage(hdl.getId() - 100000, hdl);
			}
		}
	}

	/**
	 * Tries the cache, then the table slot of id; failing that, id is taken as a handle label, id
	 * - 100000, which is only accepted when that label falls in a page or group type's slot.
	 */
	public Item findItem(int id) {
		if(cache.get(id) != null) {
			return (Item) cache.get(id);
		}
		int type = findTableIndex(id);
		int label = id;
		if(type == -1) {
			type = findTableIndex(id - 100000);// 尝试作为句柄 label 查找
			if(type == -1 ||
					(type != 1 &&
					type != 0 &&
					type != 4 &&
					type != 2 &&
					type != 15 &&
					type != 23 &&
					type != 22 &&
					type != 26 &&
					type != 27)) {
				return null;
			}
			label = id - 100000;
		}
		// Example: id 100005 with 5 in a group slot gives label 5; the group and handle are built
		// and the handle, cached at 100005, is returned below.
		Item local = null;
		switch(type) {
			case 0:
			case 4:
			case 23: {
				ApplicationHost host = session.getFormat();
				if(host != null) {
					local = host.findPage(label);
					if(local != null) {
						return local;
					}
				}
				if(session.isChanged()) {
					if(!session.isEmpty()) {
						return null;
					}
				}
				// The page itself comes from registerPage; only its handle is kept in this cache.
				registerWithSession(type, null);
				host = session.getFormat();
				if(host != null) {
					ItemHandle hdl = new ItemHandle(session, null, type, label + 100000);
					cache.put(label + 100000, hdl);
					local = host.registerPage(label, hdl);
				}
				return local;
			} case 1:
			case 2:
			case 15:
			case 22:
			case 26:
			case 27: {
				ItemGroup grp = new ItemGroup(session, type, label);
				ItemHandle hdl = new ItemHandle(session, grp, type, label + 100000);
				cache.put(hdl.getId(), hdl);
				cache.put(grp.getId(), grp);
				grp.setHandle(hdl);
				break;
			} case 3:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 16:
			case 17:
			case 20:
			case 21:
			case 25: {
				local = new PlainItem(session, type, label, 2);
				cache.put(local.getId(), local);
				break;
			} case 14: {
				local = new ItemHandle(session, null, type, label);
				cache.put(label, local);
				return local;
			} case 18: {
				local = new ItemHandle(session, null, 0, label);
				registerWithSession(type, local);
				cache.put(label, local);
				return local;
			} case 19: {
				local = new ItemHandle(session, null, 4, label);
				registerWithSession(type, local);
				cache.put(label, local);
				return local;
			} case 24: {
				local = new ItemHandle(session, null, 23, label);
				registerWithSession(type, local);
				cache.put(label, local);
				return local;
			}
			default: {
				break;
			}
		}
		// For group types this is the group or its handle, depending on which label was asked for;
		// the default case leaves nothing cached, giving null.
		return (Item) cache.get(id);
	}

	/**
	 * Falls back to the definition list only when the table-driven lookup yields nothing.
	 */
	public Item getItem(int label) {
		Item item = findItem(label);
		if(item == null) {
			item = loadDefinition(label);
		}
		return item;
	}

	/**
	 * Returns the first slot that matches: one-element slots by equality, two-element slots with
	 * both ends inclusive.
	 */
	private int findTableIndex(int label) {
		int[][] table = TypeTable.ranges;
		if(table == null) {
			return -1;
		}
		int len = table.length;
		for(int i = 0; i < len; ++i) {
			if(table[i].length == 1) {
				if(table[i][0] == label) {
					return i;
				}
			}
			if(table[i].length == 2) {
				if(table[i][0] <= label && table[i][1] >= label) {
					return i;
				}
			}
		}
		return -1;
	}

	// 在定义项的属性中查找指定 label, 找到则创建其项组和句柄.
	private Item loadDefinition(int label) {
		// The definition item is read through peekItem. Property (6, 1) holds the entry count and
		// entry i sits at (6, 2 + 3i), so a count of 2 reads (6, 2) and (6, 5).
		Item itm = peekItem(600001);
		Object property = itm.getProperty(6, 1);
		if(property instanceof Integer) {
			int count = (Integer) property;
			for(int i = 0; i < count; ++i) {
				property = itm.getProperty(6, 2 + 3 * i);
				if(property instanceof int[]) {
					int[] derid = (int[]) property;
					int obid = derid[2];
					// An entry matches the label itself or, for a handle label, the label minus
					// 100000.
					if(obid == label || obid == label - 100000){
						ItemGroup grp = new ItemGroup(session, derid[1], obid);
						ItemHandle hdl = new ItemHandle(session, grp, derid[1], obid + 100000);
						grp.setHandle(hdl);
						cache.put(obid, grp);
						cache.put(obid + 100000, hdl);
						break;
					}
				}
			}
		}
		Item local = (Item) cache.get(label);
		// A label outside every range that still has no item gets a type -2 plain item; a label
		// inside a range returns null.
		if(local == null) {
			int index = findTableIndex(label);
			if(index == -1) {
				local = new PlainItem(session, -2, label);
				cache.put(label, local);
			} else {
				return null;
			}
		}
		return local;
	}

	/**
	 * 从缓存中移除一个项，同时移除与之关联的句柄或项组。
	 *
	 * @param item 指定要移除的项
	 */
	public void removeItem(Item item) {
		// Only acts when this exact instance is cached, so a different item with the same id is
		// left alone.
		Object cached = cache.get(item.getId());
		if(cached != null && cached == item) {
			cache.remove(item.getId());
			// Role 0 items are groups whose handle is dropped too; role 1 handles drop their
			// group.
			if(item.getRole() == 0) {
				Item root = item.getHandle();
				if(root != null) {
					cache.remove(root.getId());
				}
			} else if(item.getRole() == 1) {
				Item peer = item.getGroup();
				if(peer != null) {
					cache.remove(peer.getId());
				}
			}
		}
	}

	/**
	 * Unlike findItem, never builds groups and does not retry as a handle label: group slots and
	 * slot 6 return null, as do slots with no case, such as 13, 14 and 15.
	 */
	public Item peekItem(int label) {
		Item local = (Item) cache.get(label);
		if(local == null) {
			int index = findTableIndex(label);
			switch(index) {
				case 0:
				case 4:
				case 23: {
					ApplicationHost host = session.getFormat();
					if(host != null) {
						DocPage page = host.findPage(label);
						if(page != null) {
							return page;
						}
					}
					if(session.isChanged()) {
						if(!session.isEmpty()) {
							return null;
						}
					}
					registerWithSession(index, null);
					host = session.getFormat();
					ItemHandle hdl = new ItemHandle(session, null, index, label + 100000);
					cache.put(label + 100000, hdl);
					return host.registerPage(label, hdl);
				} case 1:
				case 2:
				case 26:
				case 27: {
					return null;
				} case 3:
				case 5:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 16:
				case 17:
				case 20:
				case 21:
				case 25: {
					PlainItem itm = new PlainItem(session, index, label, 2);
					cache.put(label, itm);
					return itm;
				} case 6: {
					return null;
				} case 18: {
					ItemHandle hdl = new ItemHandle(session, null, 0, label);
					registerWithSession(index, hdl);
					cache.put(label, hdl);
					return hdl;
				} case 19: {
					ItemHandle hdl = new ItemHandle(session, null, 4, label);
					registerWithSession(index, hdl);
					cache.put(label, hdl);
					return hdl;
				} case 22: {
					return null;
				} case 24: {
					ItemHandle hdl = new ItemHandle(session, null, 23, label);
					registerWithSession(index, hdl);
					cache.put(label, hdl);
					return hdl;
				} default: {
					return local;
				}
			}
		}
		return local;
	}

	/**
	 * Only page-handle slots 18, 19 and 24 are built, passing b and c on to the handle; any other
	 * uncached label returns null.
	 */
	public Item createTagged(int label, int b, int c) {
		Item local = (Item) cache.get(label);
		if(local == null) {
			int index = findTableIndex(label);
			int type = -1;
			switch(index) {
				case 18: {
					type = 0;
					break;
				} case 19: {
					type = 4;
					break;
				} case 24: {
					type = 23;
					break;
				}
			}
			if(type != -1) {
				ItemHandle hdl = new ItemHandle(session, null, type, label, b, c);
				registerWithSession(index, hdl);
				cache.put(label, hdl);
				return hdl;
			}
		}
		return local;
	}

	/**
	 * 根据指定名字查找项。
	 *
	 * @param name 指定要查找的
	 * @return 返回指定名字的项, 如果没找到，则返回 null
	 */
	public Item findByName(String name) {
		if(name == null) return null;
		final Object[] values = cache.values();
		// Scanned from the last value backwards, so with duplicate names the last one in the
		// cache's value order wins.
		for(int i=values.length - 1; i >= 0; i--) {
			if ( name.equalsIgnoreCase(((Item)values[i]).getName()) ) {
				return (Item)values[i];
			}
		}
		return null;
	}

	public Item findByNameAndKind(String name, int kind) {
		if(name == null) return null;
		final Object[] values = cache.values();
		// Same reverse scan, with the kind also required to match.
		for(int i=values.length - 1; i >= 0; i--) {
			Item itm = (Item)values[i];
			if ( name.equalsIgnoreCase(itm.getName()) && itm.getKind() == kind) {
				return (Item)values[i];
			}
		}
		return null;
	}

	protected void releaseAll() {
		if(cache != null) {
			// Each item is disposed before the map is cleared; the null check makes a second call
			// a no-op for the cache.
			Object[] args = cache.values();
			for(int i = 0; i < args.length; ++i) {
				((Item)args[i]).dispose();
			}
			cache.clear();
			cache = null;
		}
		session = null;
	}

	protected int[] listKeys() {
		// Includes the handle labels, which are offset by 100000.
		return cache.keys();
	}

	/** The cached items by label. */
	public java.util.Map getItemMap() {
		return cache.asMap();
	}

}
