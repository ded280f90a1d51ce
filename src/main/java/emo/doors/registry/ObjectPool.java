/*
 * Pools PoolEntry objects behind class-level locks. obtain reuses the most recently recycled
 * entry, or creates one and registers it in idMap by its id. recycle resets state to 0,
 * unregisters the entry and puts it on the free list.
 */
package emo.doors.registry;

import emo.doors.IntIndex;

import java.util.ArrayList;

public class ObjectPool {
	
	private static IntIndex idMap = new IntIndex();
	
	private static ArrayList freeList = new ArrayList();
	
	/**
	 * 取出一个空闲对象，没有时新建并登记
	 * @return
	 */
	synchronized public static PoolEntry obtain() {
		if (freeList.size() == 0) {
			PoolEntry entry = new PoolEntry();
			idMap.put(entry.id, entry);
			return entry;
		} else
			return (PoolEntry) freeList.remove(freeList.size() - 1);
	}
	
	synchronized public static void recycle(PoolEntry entry) {
		entry.state = 0;
		idMap.remove(entry.id);
		freeList.add(entry);
	}
	
	/**
	 * 清空登记表和空闲列表
	 */
	synchronized public static void releaseAll() 
	{
		if (idMap != null)
			idMap.clear();
		
		if (freeList != null)
			freeList.clear();
	}
}
