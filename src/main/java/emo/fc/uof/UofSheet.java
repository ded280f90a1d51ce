package emo.fc.uof;

import org.dom4jyz.Namespace;

/**
 * The namespaces of a UOF document: the common part, the spreadsheet, the text, the graphics and
 * the presentation parts.
 */
public final class UofSheet {

    public static final Namespace NS_CORE = new Namespace("uof", "http://schemas.uof.org/cn/2003/uof");

    public static final Namespace NS_SS = new Namespace("表", "http://schemas.uof.org/cn/2003/uof-spreadsheet");

    public static final Namespace NS_WP = new Namespace("字", "http://schemas.uof.org/cn/2003/uof-wordproc");

    public static final Namespace NS_SYS = new Namespace("图", "http://schemas.uof.org/cn/2003/graph");

    public static final Namespace NS_PG = new Namespace("演", "http://schemas.uof.org/cn/2003/uof-slideshow");

    private UofSheet() {
    }
}
