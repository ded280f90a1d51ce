/*
 * Export filter that turns a cell range, an application host or a text source into a UOF XML
 * document and writes it as UTF-8. fileType picks the ContentExporter: 1 gives a RangeExporter, 0
 * a HostExporter and 2 a TextExporter. When the application does not allow exit, the XML goes
 * straight to the given file. Otherwise it is buffered in memory and left in outputBytes for
 * getOutputBytes.
 */
package emo.fc.uof;

import base.common.Session;
import base.doc.filter.ExportFilter;
import app.core.model.ApplicationHost;
import app.sheet.rule.CellRange;
import base.show.text.TextSource;
import emo.system.ErrorLog;

import emo.system.AppWindow;
import emo.system.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;

import lib.io.stream.buffer.MemoryOutputStream;

import org.dom4jyz.io.EXMLWriter;
import org.dom4j.io.OutputFormat;

public class UofExporter implements ExportFilter {

    private AppWindow application;

    /**
     * The constructor always overwrites this initial -1, which export would reject.
     */
    private int fileType = -1;

    /**
     * Set only by an export that was buffered in memory. A direct file write leaves it unchanged.
     */
    private byte[] outputBytes;

    /**
     * 构造函数
     * @param application AppWindow 窗口
     * @param fileType int
     */
    public UofExporter(AppWindow application, int fileType) {
        this.application = application;
        this.fileType = fileType;
    }
    /**
     * 返回导出的文件输出流数据
     * @return byte[] 导出的文件输出流数据
     */
    public byte[] getOutputBytes() {
        return outputBytes;
    }

    public void reset() {
        Session.reset();
    }

    /**
     * 导出文件到指定文件
     * @param data Object
     * @param file File 要输出到的文件
     * @param name String 要输出到的文件名
     * @return boolean 返回 true ，文件导出成功
     * @throws Exception
     */
    public boolean export(Object data, File file, String name)
        throws Exception {
        ContentExporter ce = null;
        try {
            if (fileType == 1) {
                // A data object of the wrong type raises ClassCastException here, which the catch
                // below turns into a false return.
                CellRange range = (CellRange) (data);
                // A null range, or one missing either corner, exports nothing and returns false
                // without opening the file.
                if (range == null || range.getStart() == null
                    || range.getEnd() == null) {
                    return false;
                }
                ce = new RangeExporter(range, name, application);
            } else if (fileType == 0) {
                ApplicationHost host = (ApplicationHost) data;
                ce = new HostExporter(host, application);
            } else if(fileType == 2){
            	TextSource textSource = (TextSource) data;
                ce = new TextExporter(textSource, application);            	
            }else {
                // Error is not an Exception, so it escapes the catch below and reaches the caller,
                // while the finally still runs with ce null.
                throw new Error(
                    new StringBuilder(
                        "参数错误,目前只支持SS、WP、PG三个产品").append(
                        fileType).toString());
            }
            // The name is set on the exporter before prepare and buildDocument run.
            ce.fileName = name;
            ce.prepare();
            // The 4096-byte buffer is always created, but it is used only when exit is allowed.
            MemoryOutputStream buf = new MemoryOutputStream(1024 * 4);
            EXMLWriter out = null;
            if ( !application.getExitAllowed() ) {
                out = new EXMLWriter(new FileOutputStream(file), "UTF-8");
            } else {
                out = new EXMLWriter(buf, "UTF-8");
            }
            OutputFormat format = out.getOutputFormat();
            // With newlines and trimming off, text content is written as given, without added line
            // breaks or stripped whitespace.
            format.setNewlines(false);
            format.setTrimText(false);
            
            try {
                out.write(ce.buildDocument());
            } finally {
                // Closing in finally releases the output stream even when buildDocument or write
                // throws.
                out.close();
            }
            if ( application.getExitAllowed() ) {
                // buf is read only after close, so every byte written is in the array.
                outputBytes = buf.toByteArray();
            } 
        } catch (Exception e) {
            // Any Exception is logged and reported, and export returns false rather than throwing.
            ErrorLog.record(e);
            ErrorReporter.report( e );
            return false;
        } finally {
            // Once an exporter has been built, it is released on both the success and failure
            // paths.
            if ( ce != null ) {
                ce.release();
            }
        }
        return true;

    }

    public void release() {
    }

    public void cleanUp() {
    
    }
}
