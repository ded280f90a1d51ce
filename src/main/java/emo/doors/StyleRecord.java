/*
 * Storage record for a style: an id, an attribute type, a name, a flag word, four floats, and
 * optional byte and int arrays. clone copies these fields onto the copy the superclass makes.
 * getBytes appends them after the superclass bytes, between prepareWrite and finishWrite.
 * writeFields and readFields move the label and the floats to and from a GraphicProperties, and
 * reset clears only the reference fields.
 */
package emo.doors;

import core.model.storage.AttributeRecord;
import emo.doors.io.ByteArrayBuilder;
import emo.doors.io.ByteCodec;
import emo.doors.registry.GraphicProperties;

public class StyleRecord extends AttributeRecord implements GeometryUtil {
    private int styleId;
    private int attrType;
    private String name;
    /**
     * Bits 1, 2, 4 and 8 are only read here; bit 16 holds the selection state.
     */
    private int flags;
    private float offsetX;
    private float offsetY;
    private float scaleX;
    private float scaleY;
    private byte[] extra;
    private String label;
    private int[] values;
    private byte[] data;

    @Override
    public int getAttrType() {
        return this.attrType;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasFlag1() {
        return (this.flags & 1) != 0;
    }

    public boolean hasFlag2() {
        return (this.flags & 2) != 0;
    }

    public boolean hasFlag4() {
        return (this.flags & 4) != 0;
    }

    public boolean hasFlag8() {
        return (this.flags & 8) != 0;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            this.flags |= 16;
        } else {
            // -17 is ~16, so only bit 16 is cleared.
            this.flags &= -17;
        }
    }

    public boolean isSelected() {
        return (this.flags & 16) != 0;
    }

    public byte[] getExtra() {
        return this.extra;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    public int getObjectType() {
        return 4329472;
    }

    @Override
    public int getInternalType() {
        return 4329472;
    }

    public int getStyleId() {
        return this.styleId;
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    @Override
    public StorableObject clone(Item item, int context, Item item2, int index, int flags) {
        StyleRecord clone = (StyleRecord)super.clone(item, context, item2, index, flags);
        if (clone == null) {
            return null;
        }
        // The parameter flags shadows the field: clone.flags takes this record's field, while the
        // mode test below reads the parameter.
        clone.styleId = this.styleId;
        clone.attrType = this.attrType;
        clone.name = this.name;
        clone.flags = this.flags;
        clone.offsetX = this.offsetX;
        clone.offsetY = this.offsetY;
        clone.scaleX = this.scaleX;
        clone.scaleY = this.scaleY;
        clone.label = this.label;
        // The byte arrays are copied, so the clone doesn't share them with this record.
        if (this.extra != null) {
            clone.extra = this.extra.clone();
        }
        if (this.data != null) {
            clone.data = this.data.clone();
        }
        // values is copied only when UndoEdit.getMode(flags) is 3; in any other mode the clone
        // gets none.
        if (emo.doors.table.UndoEdit.getMode(flags) == 3) {
            if (this.values != null) {
                clone.values = this.values.clone();
            }
        } else {
            clone.values = null;
        }
        return clone;
    }

    @Override
    public void reset() {
        super.reset();
        // The numeric fields keep their values; only the strings and arrays are dropped.
        this.extra = null;
        this.values = null;
        this.data = null;
        this.name = null;
        this.label = null;
    }

    @Override
    public byte[] getBytes(Item item, int context) {
        ByteArrayBuilder stream = new ByteArrayBuilder();
        prepareWrite(item, -1, -1);
        byte[] body = super.getBytes(item, context);
        if (body != null) {
            stream.append(body);
        }
        // reserve(4) makes room for four bytes at the end, and writeInt fills them at length - 4,
        // so each pair appends one int.
        stream.reserve(4);
        ByteCodec.writeInt(stream.buffer, stream.length - 4, this.styleId);
        stream.reserve(4);
        ByteCodec.writeInt(stream.buffer, stream.length - 4, this.attrType);
        // Strings and arrays are appended only when non-null, so the byte layout varies with which
        // of them are set.
        if (this.name != null) {
            byte[] name = ByteCodec.encodeString(this.name);
            stream.append(name);
        }
        stream.reserve(4);
        ByteCodec.writeInt(stream.buffer, stream.length - 4, this.flags);
        stream.reserve(4);
        // Floats are written as raw IEEE bits, e.g. 1.0f as 0x3F800000.
        ByteCodec.writeInt(stream.buffer, stream.length - 4, Float.floatToIntBits(this.offsetX));
        stream.reserve(4);
        ByteCodec.writeInt(stream.buffer, stream.length - 4, Float.floatToIntBits(this.offsetY));
        stream.reserve(4);
        ByteCodec.writeInt(stream.buffer, stream.length - 4, Float.floatToIntBits(this.scaleX));
        stream.reserve(4);
        ByteCodec.writeInt(stream.buffer, stream.length - 4, Float.floatToIntBits(this.scaleY));
        if (this.extra != null) {
            byte[] extra = ByteCodec.encodeBytes(this.extra);
            stream.append(extra);
        }
        if (this.label != null) {
            byte[] label = ByteCodec.encodeString(this.label);
            stream.append(label);
        }
        if (this.values != null) {
            byte[] valuesBytes = ByteCodec.encodeInts(this.values);
            stream.append(valuesBytes);
        }
        if (this.data != null) {
            byte[] dataBytes = ByteCodec.encodeBytes(this.data);
            stream.append(dataBytes);
        }
        finishWrite(item, -1, -1);
        return stream.toByteArray();
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void writeFields(GraphicProperties graphicProps) {
        // offsetX and offsetY carry rotation and opacity, and scaleX and scaleY carry width and
        // height; styleId, name, flags and attrType are not written.
        graphicProps.setName(this.label);
        graphicProps.setRotation(this.offsetX);
        graphicProps.setOpacity(this.offsetY);
        graphicProps.setWidth(this.scaleX);
        graphicProps.setHeight(this.scaleY);
    }

    public void readFields(GraphicProperties graphicProps) {
        // The inverse of writeFields, plus attrType; styleId, name and flags keep their values.
        this.attrType = graphicProps.getAttrType();
        this.label = graphicProps.getName();
        this.offsetX = graphicProps.getRotation();
        this.offsetY = graphicProps.getOpacity();
        this.scaleX = graphicProps.getWidth();
        this.scaleY = graphicProps.getHeight();
    }
}
