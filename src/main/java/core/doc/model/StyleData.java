package core.doc.model;

import app.core.attrs.AttributeStore;
import app.document.model.SectionRange;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.sheet.model.AttributeHolder;

/**
 * A named style of a document as the macro model edits it: its name, kind, the style it is
 * based on and its character and paragraph formats. A style not yet added to the document keeps
 * its settings until it is added; after that each change goes into the document's styles.
 */
public class StyleData {
    private final AttributeHolder styles;
    private final SectionRange definition = new SectionRange();
    private String name;
    private int type = 1;
    private boolean added;
    private String nameLocal;
    private boolean locked;
    private boolean automaticallyUpdate;

    /** A new style of a document, not added to it yet. */
    public StyleData(AttributeHolder styles) {
        this.styles = styles;
    }

    /** A style the document has, by name. */
    public StyleData(AttributeHolder styles, String name) {
        this(styles);
        int index = styles.getStyleIndex(name);
        this.name = name;
        this.type = styles.getStyleType(index);
        this.added = true;
        SectionRange stored = new SectionRange(styles.getStyleAttributes(index));
        for (int key : stored.getKeys()) {
            definition.put(key, stored.get(key));
        }
    }

    /** Writes the style into the document's styles once it is added. */
    private void store() {
        if (added) {
            styles.addStyle(definition, name, type);
        }
    }

    /** Adds the style to the document (a style of that name is replaced). */
    public void add() {
        added = true;
        store();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        int index = added ? styles.getStyleIndex(this.name) : -1;
        this.name = name;
        if (index >= 0) {
            styles.renameStyle(index, name);
            definition.put(AttributeStore.STYLE_NAME, name);
            styles.addStyle(definition, this.name, type);
        }
    }

    public String getNameLocal() {
        return nameLocal != null ? nameLocal : name;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    /** 1 paragraph, 2 character, 3 table, 4 list. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        store();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isAutomaticallyUpdate() {
        return automaticallyUpdate;
    }

    public void setAutomaticallyUpdate(boolean automaticallyUpdate) {
        this.automaticallyUpdate = automaticallyUpdate;
    }

    /** The name of the style this one is based on; none when that style is not in the document. */
    public String getBaseStyleName() {
        int base = definition.getInt(AttributeStore.BASED_ON, -1);
        return base >= 0 && base < styles.getStyleCount() ? new SectionRange(styles.getStyleAttributes(base)).get(AttributeStore.STYLE_NAME) + "" : "";
    }

    public void setBaseStyleName(String baseName) {
        definition.put(AttributeStore.BASED_ON, styles.getStyleIndex(baseName));
        store();
    }

    /** The style's character format, with what it is based on; a change of it changes the style. */
    public FontData getFontData() {
        FontData f = new FontData() {
            @Override
            public void put(int id, Object value) {
                super.put(id, value);
                changeDefinition(id, value);
            }
        };
        f.addAttributes(resolved());
        return f;
    }

    private void changeDefinition(int id, Object value) {
        definition.put(id, value);
        store();
    }

    public void setFontAttribute(FontData font) {
        definition.addAttributes(font);
        store();
    }

    /** The style's paragraph format; a change of it changes the style. */
    public ParagraphAttributes getParagraphAttributes() {
        ParagraphAttributes p = new ParagraphAttributes() {
            @Override
            public void put(int id, Object value) {
                super.put(id, value);
                changeDefinition(id, value);
            }
        };
        p.addAttributes(resolved());
        return p;
    }

    public void setParagraphAttributes(ParagraphAttributes attributes) {
        definition.addAttributes(attributes);
        store();
    }

    public ShadingData getShadingData() {
        Object s = resolved().get(AttributeStore.SHADING_DATA);
        return s instanceof ShadingData ? (ShadingData) s : new ShadingData();
    }

    private SectionRange resolved() {
        int index = added ? styles.getStyleIndex(name) : -1;
        return index >= 0 ? styles.getStyleRange(index) : definition;
    }
}
