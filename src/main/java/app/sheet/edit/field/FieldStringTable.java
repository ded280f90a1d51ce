package app.sheet.edit.field;

/**
 * The fields the field dialog offers (component 8 of a document): their names, their codes and
 * the formats their results can take.
 */
public class FieldStringTable {
    private final app.document.model.DocumentModel document;

    public FieldStringTable(app.document.model.DocumentModel document) {
        this.document = document;
    }

    private static final String[] CODES = {"DATE", "TIME", "PAGE", "NUMPAGES", "AUTHOR", "FILENAME", "INCLUDETEXT", "HYPERLINK"};
    private static final String[] FORMATS = {"yyyy-MM-dd", "HH:mm:ss", "1, 2, 3", "1, 2, 3", "", "", "", ""};

    /** The names the dialog lists (the codes in their written form). */
    public String[] getFieldNames() {
        String[] names = new String[CODES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = CODES[i].charAt(0) + CODES[i].substring(1).toLowerCase();
        }
        return names;
    }

    public String[] getFieldCodes() {
        return CODES.clone();
    }

    public String[] getFieldFormats() {
        return FORMATS.clone();
    }

    /** Inserts the field with a code at an offset; returns the offset after it. */
    public long insertField(String code, long offset) {
        int type = java.util.Arrays.asList(CODES).indexOf(code);
        app.doc.table.field.FieldMark f = new core.wp.model.text.TextModel(document)
                .insertField(offset, type == 2 ? core.wp.model.text.TextModel.PAGE : type, code, null, false);
        return f.getEnd(document);
    }

    // ---- the data source of a mail merge: the field names (table 106, key 0) and the records (key 10) ----

    private static final int MERGE = 106;
    private Object[][] records;
    private boolean loaded;
    private boolean checked;
    private boolean autoUpdate;

    /** The names of the merge fields of the data source, or null without one. */
    public java.util.ArrayList<String> getNames() {
        Object names = app.sheet.model.CellDataAccess.getValue(document.getDataItem(), MERGE, 0);
        return names instanceof String[] ? new java.util.ArrayList<>(java.util.Arrays.asList((String[]) names)) : null;
    }

    /** Whether the records were read from the document's data source. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Reads the records of the data source. */
    public void load() {
        Object r = app.sheet.model.CellDataAccess.getValue(document.getDataItem(), MERGE, 10);
        records = r instanceof Object[][] ? (Object[][]) r : new Object[0][];
        loaded = true;
    }

    /** Whether the document has a data source (field names). */
    public boolean isEnabled() {
        return getNames() != null;
    }

    public boolean hasEntries() {
        return getCount() > 0;
    }

    /** The records of the data source. */
    public Object[][] getItems() {
        if (!loaded) {
            load();
        }
        return records;
    }

    public int getCount() {
        return getItems().length;
    }

    /** Whether merged data is shown in place of the merge fields. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether the records are read again whenever the document is shown. */
    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
