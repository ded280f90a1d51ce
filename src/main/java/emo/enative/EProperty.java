package emo.enative;

/**
 * One property of an embedded (OLE) object as the property sheet shows it: its name and dispatch
 * id, its variant type (vt: 4 a float in fVal, 8 a string in obj, others an integer in val), the
 * value and, for an enumeration, its values in ve[0].
 */
public class EProperty {
    public String name;
    public int dispID = -1;
    public short vt;
    public long val;
    public double fVal;
    public Object obj;
    public Object[] ve;
}
