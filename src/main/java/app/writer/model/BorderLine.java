package app.writer.model;

import app.document.model.SectionRange;

/**
 * A named style of a document as the style sheet lists it: its name, kind (1 paragraph,
 * 2 character, 3 table, 4 list) and attributes.
 */
public class BorderLine {
    private final String name;
    private final int type;
    private final SectionRange attributes;

    public BorderLine(String name, int type, SectionRange attributes) {
        this.name = name;
        this.type = type;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public SectionRange getAttributes() {
        return attributes;
    }
}
