package emo.enative;

/**
 * One property of an embedded object as the client library hands it over: its name and dispatch
 * id, its variant type, and its value (integers and colours in val, numbers in fVal, texts,
 * fonts and pictures in obj). ve holds the values an enumerated property may take.
 */
public class EProperty {
    public String name;
    public int dispID;
    /** The variant type; bit 0x100 marks a property whose value is a set of flags. */
    public short vt;
    public long val;
    public double fVal;
    public Object obj;
    /** For an enumerated property: ve[0] the int values, ve[1] their names. */
    public Object[] ve;
}
