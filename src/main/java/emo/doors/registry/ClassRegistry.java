/*
 * Caches ClassEntry objects in static state shared by all callers: by class in classMap, by id in
 * idIndex, and in a singly linked list starting at head. Each new entry is pushed at the head,
 * then linkHierarchy compares it with every older entry to set hasSubtypes.
 */
package emo.doors.registry;

import emo.doors.IntIndex;

import java.util.HashMap;

public class ClassRegistry {
	static IntIndex idIndex = new IntIndex();
	static HashMap classMap = new HashMap();
	static ClassEntry head;

	public static final ClassEntry forClass(Class clazz) {
		ClassEntry entry = (ClassEntry) classMap.get(clazz);
		if (entry == null) {
			try {
				entry = new ClassEntry(clazz);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			classMap.put(clazz, entry);
			// Push before linking: linkHierarchy scans from entry.next, which is now the previous
			// head.
			entry.next = head;
			head = entry;
			linkHierarchy(entry);
		}
		return entry;
	}
	
	/**
	 * @param clazz 对象的class
	 * @param id 给定的ID
	 */
	public static final ClassEntry forClassAndId(Class clazz, int id) {
		ClassEntry entry = (ClassEntry) idIndex.get(id);
		if (entry == null) {
			try {
				entry = new ClassEntry(clazz);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			idIndex.put(entry.getId(), entry);
			classMap.put(clazz, entry);
			entry.next = head;
			head = entry;
			linkHierarchy(entry);
			// Example: requested id 7, entry reports 3. A derived entry is stored under 7 and
			// returned, while id 3 and classMap keep the first entry.
			if (entry.getId() != id) {
				entry = new ClassEntry(entry, id);
				idIndex.put(id, entry);
				entry.next = head;
				head = entry;
				linkHierarchy(entry);
			}
		}
		return entry;
	}

	/**
	 * Whichever of two types is assignable from the other gets hasSubtypes. Registering Number
	 * after Integer marks Number through the first branch, and the reverse order marks it through
	 * the second. An equal type counts as assignable, so it takes the first branch.
	 */
	static void linkHierarchy(ClassEntry entry) {
		Class clazz = entry.type;
		ClassEntry e = null;
		for (e = entry.next; e != null; e = e.next) {
			if (clazz.isAssignableFrom(e.type))
				entry.hasSubtypes = true;
			else if (e.type.isAssignableFrom(clazz))
				e.hasSubtypes = true;
		}
	}
	
	final void noop() {
	}
}
