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
}
