package app.ooxml.excel;

import app.ooxml.DiagramContext;

/** The context of a spreadsheet package: parts go below its root folder (xl). */
public class ExcelDiagramContext extends DiagramContext {
    public final TextWriter textWriter = new TextWriter(this);
    private final String rootPath;

    public ExcelDiagramContext(String rootPath) {
        this.docType = 0;
        this.rootPath = rootPath;
        this.basePath = rootPath;
    }

    public String getRootPath() {
        return rootPath;
    }
}
