package emo.doors;

import app.core.attrs.AttributeStore;
import app.core.model.ApplicationHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One stored part of a document: a sheet, a page, a settings table. It keeps numbered tables of
 * entries (table 26 the geometries, 48 the texts, 49 the drawing objects, 50 the styles ...), each
 * entry under an int key, and a list of records of fields. Items hang in a tree: an item has a
 * parent, may stand in a group and has a root handle.
 */
public class Item {

    /** Entries by table number, then by key. */
    private final Map<Integer, Map<Integer, Object>> tables = new HashMap<>();

    /** The next free key of each table. */
    private final Map<Integer, Integer> nextKeys = new HashMap<>();

    /** Records of fields, by record id; a removed record leaves a null slot. */
    private final List<Object[]> records = new ArrayList<>();

    private String name;

    private String label;

    private int id;

    private int index;

    private int kind;

    private int role;

    private int documentId;

    private int contextId;

    private boolean modified;

    private Item parent;

    private Item group;

    private Item linkedItem;

    /** The pool of the document's attribute sets, kept by the root item. */
    private ValueConverter valueConverter;

    /** The attribute store of the document, kept by the root item. */
    private AttributeStore sharedAttrLib;
    private ApplicationHost document;

    public Item() {
    }

    /**
     * @param name the name of the item.
     * @param kind what the item is (a sheet, a page, a table ...).
     */
    public Item(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    // ---- numbered tables

    private Map<Integer, Object> table(int table) {
        return tables.computeIfAbsent(table, t -> new HashMap<>());
    }

    /**
     * Stores {@code value} under a new key of {@code table}.
     *
     * @return the key.
     */
    public int storeObject(int table, Object value) {
        int key = nextKeys.getOrDefault(table, 0);
        nextKeys.put(table, key + 1);
        table(table).put(key, value);
        modified = true;
        return key;
    }

    /** Stores a drawing object under a new key of {@code table}; see {@link #storeObject}. */
    public int registerObject(int table, Object object) {
        return storeObject(table, object);
    }

    /** @return the entry of {@code table} under {@code key}, null when there is none. */
    public Object getObject(int table, int key) {
        Map<Integer, Object> t = tables.get(table);
        return t == null ? null : t.get(key);
    }

    /** Same as {@link #getObject(int, int)}; a null key finds nothing. */
    public Object findByKey(int table, Integer key) {
        return key == null ? null : getObject(table, key);
    }

    public Object getStoredObject(int table, int key) {
        return getObject(table, key);
    }

    public Object getAttribute(int table, int key) {
        return getObject(table, key);
    }

    public Object getProperty(int table, int key) {
        return getObject(table, key);
    }

    public Object getBlock(int table, int key) {
        return getObject(table, key);
    }

    /** Puts {@code value} under {@code key}; null removes the entry. */
    public void setEntry(int table, int key, Object value) {
        if (value == null) {
            Map<Integer, Object> t = tables.get(table);
            if (t != null) {
                t.remove(key);
            }
        } else {
            table(table).put(key, value);
            if (key >= nextKeys.getOrDefault(table, 0)) {
                nextKeys.put(table, key + 1);
            }
        }
        modified = true;
    }

    public void replaceStoredObject(int table, int key, Object value) {
        setEntry(table, key, value);
    }

    /** @return the number of key slots used in {@code table}: one more than the highest key. */
    public int getCount(int table) {
        return nextKeys.getOrDefault(table, 0);
    }

    // ---- records

    /**
     * Adds a record of fields.
     *
     * @return the id of the record.
     */
    public int add(Object[] fields) {
        records.add(fields);
        modified = true;
        return records.size() - 1;
    }

    /** @return the fields of record {@code id}, null for a removed or unknown record. */
    public Object[] getData(int id) {
        return id >= 0 && id < records.size() ? records.get(id) : null;
    }

    public Object[] getRow(int id) {
        return getData(id);
    }

    public void remove(int id) {
        if (id >= 0 && id < records.size()) {
            records.set(id, null);
            modified = true;
        }
    }

    /** Sets field {@code field} of record {@code id}, growing the record when needed. */
    public void setValue(int id, int field, Object value) {
        while (records.size() <= id) {
            records.add(null);
        }
        Object[] fields = records.get(id);
        if (fields == null || fields.length <= field) {
            Object[] grown = new Object[field + 1];
            if (fields != null) {
                System.arraycopy(fields, 0, grown, 0, fields.length);
            }
            fields = grown;
            records.set(id, fields);
        }
        fields[field] = value;
        modified = true;
    }

    public void setValue(int id, int field, int value) {
        setValue(id, field, Integer.valueOf(value));
    }

    public void setValue(int id, int field, boolean value) {
        setValue(id, field, Boolean.valueOf(value));
    }

    public void setValue(int id, int field, String value) {
        setValue(id, field, (Object) value);
    }

    /** @return field {@code field} of record {@code row}, null when it is not set. */
    public Object getValue(int row, int field) {
        Object[] fields = getData(row);
        return fields == null || field < 0 || field >= fields.length ? null : fields[field];
    }

    public int getRowCount() {
        return records.size();
    }

    /**
     * One past the last field set in records firstRow..endRow-1, 0 when none is set.
     */
    public int getLimit(int firstRow, int endRow) {
        int limit = 0;
        for (int r = Math.max(0, firstRow); r < endRow && r < records.size(); r++) {
            Object[] rec = records.get(r);
            if (rec != null) {
                for (int f = rec.length - 1; f >= limit; f--) {
                    if (rec[f] != null) {
                        limit = f + 1;
                        break;
                    }
                }
            }
        }
        return limit;
    }

    /** @return the length of the longest record. */
    public int getColumnCount() {
        int count = 0;
        for (Object[] fields : records) {
            if (fields != null) {
                count = Math.max(count, fields.length);
            }
        }
        return count;
    }

    // ---- identity and tree

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** @return the label the item is cached under, its name when it has none. */
    public String getLabel() {
        return label != null ? label : name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKind() {
        return kind;
    }

    /** @return 0 for a root item, 1 for an item standing in a group. */
    public int getRole() {
        return role;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public int getContextId() {
        return contextId;
    }

    public void setContextId(int contextId) {
        this.contextId = contextId;
    }

    public Item getParent() {
        return parent;
    }

    public void setParent(Item parent) {
        this.parent = parent;
    }

    /** @return the topmost item above this one, this item for a root. */
    public Item getHandle() {
        Item root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    /** @return the root item, which holds what the whole document shares. */
    public Item getBinder() {
        return getHandle();
    }

    public Item getBook() {
        return getHandle();
    }

    /** @return the pool the document's attribute sets are kept in by index; the root item makes it. */
    public ValueConverter getValueConverter() {
        Item root = getHandle();
        if (root.valueConverter == null) {
            root.valueConverter = new ValueConverter();
        }
        return root.valueConverter;
    }

    /** @return the attribute store of the document; the root item makes one when it has none. */
    public AttributeStore getSharedAttrLib() {
        Item root = getHandle();
        if (root.sharedAttrLib == null) {
            root.sharedAttrLib = new AttributeStore();
        }
        return root.sharedAttrLib;
    }

    private ValueConverter fontTable;

    /** @return the pool of attribute sets of the document (kept by the root item), through which documents exchange formats. */
    public ValueConverter getFontTable() {
        Item root = getHandle();
        if (root.fontTable == null) {
            root.fontTable = new ValueConverter();
        }
        return root.fontTable;
    }

    /** Gives the document's attribute store to the root item. */
    public void setSharedAttrLib(AttributeStore store) {
        getHandle().sharedAttrLib = store;
    }

    /** @return the number of the document among the open ones. */
    public int getDocumentIndex() {
        return getHandle().documentId;
    }

    public Item getGroup() {
        return group;
    }

    /** Puts the item in {@code group}; a null group makes it a root item again. */
    public void setGroup(Item group) {
        this.group = group;
        this.role = group == null ? 0 : 1;
    }

    public Item getLinkedItem() {
        return linkedItem;
    }

    public void setLinkedItem(Item linkedItem) {
        this.linkedItem = linkedItem;
    }

    /** @return the book whose store this item is, null for an item outside a book. */
    public ApplicationHost getDocument() {
        return document;
    }

    public void setDocument(ApplicationHost document) {
        this.document = document;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Drops every entry and record. */
    public void dispose() {
        tables.clear();
        nextKeys.clear();
        records.clear();
        parent = null;
        group = null;
        linkedItem = null;
    }

    /** What carries attribute sets into and out of the document of this item. */
    public ReferenceResolver getResolver() {
        return new ReferenceResolver(app.document.model.DocumentModel.forItem(getHandle()));
    }

    /** Copies the numbered tables and records of the item into another (its own entries stay). */
    public void copyTo(Item target) {
        for (Map.Entry<Integer, Map<Integer, Object>> t : tables.entrySet()) {
            for (Map.Entry<Integer, Object> e : t.getValue().entrySet()) {
                target.table(t.getKey()).put(e.getKey(), e.getValue());
            }
            target.nextKeys.merge(t.getKey(), nextKeys.getOrDefault(t.getKey(), 0), Math::max);
        }
        for (Object[] r : records) {
            target.records.add(r == null ? null : r.clone());
        }
        target.modified = true;
    }
}
