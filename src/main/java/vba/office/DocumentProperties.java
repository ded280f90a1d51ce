/*
 * Presents either the fixed list of built-in document property names or the custom properties
 * stored in a workbook's or document's context, chosen by the type given at construction. Built-in
 * collections answer from a name map filled in the constructor. Custom collections reach the
 * document context through the parent, which is cast to Workbook under an Excel application and to
 * Document under a Word application. They read and add properties through
 * DocumentPropertyAccessor. Each successful lookup returns a new DocumentProperty wrapper.
 */
package vba.office;

import base.document.info.props.PropertyTypes;

import emo.doors.DocumentContext;
import emo.doors.props.DocumentPropertyAccessor;

import java.util.HashMap;
import java.util.Iterator;

import vba.excel.Application;
import vba.excel.Workbook;
import vba.word.Document;

/**
 * 代表文档中的所有 &nbsp;u0A1ADocumentProperty&nbsp;u0A1A 对象的集合。
 */
public class DocumentProperties extends OfficeBaseImpl {

    /**
     * Index-to-name table for built-in properties. Only the constructor of a BUILTIN collection
     * fills it, so it stays null for CUSTOM ones, and getCount relies on that to choose its
     * branch.
     */
    protected HashMap builtinMap;
    public static final int BUILTIN = 0;
    public static final int CUSTOM = 1;

    private int type = BUILTIN;
    private int customIndex;

    public DocumentProperties(Object application, Object p, int iType) {
        super(application, p);
        type = iType;
        if (type == BUILTIN) {
            initNames();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 在当前文档中添加自定义文档属性。
     *
     * @param linkToContent 指示所创建的属性是否链接到文档目录中的字段。一个 Boolean 类型。<b>&nbsp;u0A1B可选</b>
     * @param name          文档属性的名称。一个 String 类型。
     * @param type          属性类型。必需
     * @param value         文档属性的值。<b> &nbsp;u0A1B可选</b>
     * @param visible       属性是否可见。一个 Boolean 类型。<b> &nbsp;u0A1B可选</b>
     * @return 新的文档属性的 DocumentProperty 对象。
     */
    public DocumentProperty add(String name, boolean visible, int type, Object value, boolean linkToContent) {
        // Only custom collections accept new properties; on a built-in collection nothing is
        // stored and null is returned.
        if (this.type == CUSTOM) {
            String typeString = PropertyTypes.typeNames[0];
            // Maps the caller's type code to a PropertyTypes name: 1 and 5 both pick typeNames[2],
            // 2 picks [3], 3 picks [1], and any other code, such as 4, keeps typeNames[0].
            switch (type) {
                case 1:
                    typeString = PropertyTypes.typeNames[2];
                    break;
                case 2:
                    typeString = PropertyTypes.typeNames[3];
                    break;
                case 3:
                    typeString = PropertyTypes.typeNames[1];
                    break;
                case 5:
                    typeString = PropertyTypes.typeNames[2];
                    break;
                default:
                    break;
            }
            DocumentContext mDoc = null;
            if (getApplication() instanceof Application) {
                mDoc = (DocumentContext) (((Workbook) getParent()).getMWorkbook());
            } else if (getApplication() instanceof vba.word.Application) {
                mDoc = (DocumentContext) ((Document) getParent()).getMWorkbook();
            }
            // The value is stored in its String.valueOf form, and a null value is stored as empty.
            DocumentPropertyAccessor.addCustomProperty(mDoc, name, null, typeString, value == null ? "" : String.valueOf(value));
            return new DocumentProperty(getApplication(), this, this, name);
        } else {
            return null;
        }
    }

    /**
     * 返回目标文档中现有文档属性的数目；
     * <p>
     * 如果指定文档没有文档属性，则为 0。只读 Long 类型。
     *
     * @return 文档属性的数目。
     */
    public int getCount() {
        // A built-in collection reports the size of the name map, which is 30 as filled by
        // initNames. A custom collection counts the names its document context returns, giving 0
        // when there is no context or no name array.
        if (builtinMap != null) {
            return builtinMap.size();
        } else {
            DocumentContext mDoc = null;
            if (getApplication() instanceof Application) {
                mDoc = (DocumentContext) (((Workbook) getParent()).getMWorkbook());
            } else if (getApplication() instanceof vba.word.Application) {
                mDoc = (DocumentContext) ((Document) getParent()).getMWorkbook();
            }
            if (mDoc != null) {
                String[] propertyNames = mDoc.getNames();
                return propertyNames == null ? 0 : propertyNames.length;
            } else {
                return 0;
            }
        }
    }

    /**
     * 返回单个 &nbsp;u0A1ADocumentProperty&nbsp;u0A1A 对象。 集合中的对象的索引号。
     *
     * @param index 可以是一个包含以下任一值的 Object 值：
     *              <p>
     *              <li>Robject 变量，其中包含对 &nbsp;u0A1ADocumentProperty&nbsp;u0A1A 对象的引用。</li>
     *              <li>Robject 变量，其中包含对&nbsp;u0A1ADocumentProperty&nbsp;u0A1A 对象或 Object
     *              变量的数组的引用；其中包含对 &nbsp;u0A1ADocumentProperty&nbsp;u0A1A 的引用。</li>
     *              <li>一个表示集合中&nbsp;u0A1ADocumentProperty&nbsp;u0A1A 对象的从 1 开始的索引号的
     *              Long 类型表达式。</li>
     *              </p>
     * @return 在文档中可用的 DocumentProperty 对象
     */
    public DocumentProperty item(Object index) {
        if (type == BUILTIN) {
            // An Integer is handed to DocumentProperty as the built-in position without consulting
            // the map. Other numeric types, such as Long, are not Integers and fall through to the
            // final null.
            if (index instanceof Integer) {
                return new DocumentProperty(getApplication(), getParent(), this, ((Integer) index).intValue());
            } else if (index instanceof String) {
                String name = (String) index;
                // A name is found by scanning the map values with equals, so the match is exact
                // and case-sensitive: "Author" yields position 3, and "author" yields null.
                for (Iterator iter = builtinMap.keySet().iterator(); iter.hasNext(); ) {
                    Object key = iter.next();
                    Object value = builtinMap.get(key);
                    if (value != null && value.equals(index)) {
                        return new DocumentProperty(getApplication(), getParent(), this, ((Integer) key).intValue());
                    }
                }
                return null;
            }
        } else {
            // Custom properties are looked up by name only, so an Integer index on a custom
            // collection also ends in the final null.
            if (index instanceof String) {
                String name = (String) index;
                DocumentContext mDoc = null;
                if (getApplication() instanceof Application) {
                    mDoc = (DocumentContext) (((Workbook) getParent()).getMWorkbook());
                } else if (getApplication() instanceof vba.word.Application) {
                    mDoc = (DocumentContext) ((Document) getParent()).getMWorkbook();
                }
                // The wrapper is returned only when the accessor finds a property of that name in
                // the document context; otherwise the result is null.
                if (mDoc != null && DocumentPropertyAccessor.getCustomProperty(mDoc, name) != null) {
                    return new DocumentProperty(getApplication(), getParent(), this, name);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    private void initNames() {
        if (builtinMap == null) {
            builtinMap = new HashMap();
        }
        // Keys are autoboxed Integers 1 to 30, which the name lookup in item casts back to Integer
        // and unwraps with intValue.
        builtinMap.put(1, "Title");
        builtinMap.put(2, "Subject");
        builtinMap.put(3, "Author");
        builtinMap.put(4, "Keywords");
        builtinMap.put(5, "Comments");
        builtinMap.put(6, "Template");
        builtinMap.put(7, "Last author");
        builtinMap.put(8, "Revision number");
        builtinMap.put(9, "Application name");
        builtinMap.put(10, "Last print date");
        builtinMap.put(11, "Creation date");
        builtinMap.put(12, "Last save time");
        builtinMap.put(13, "Total editing time");
        builtinMap.put(14, "Number of pages");
        builtinMap.put(15, "Number of words");
        builtinMap.put(16, "Number of characters");
        builtinMap.put(17, "Security");
        builtinMap.put(18, "Category");
        builtinMap.put(19, "Format");
        builtinMap.put(20, "Manager");
        builtinMap.put(21, "Company");
        builtinMap.put(22, "Number of bytes");
        builtinMap.put(23, "Number of lines");
        builtinMap.put(24, "Number of paragraphs");
        builtinMap.put(25, "Number of slides");
        builtinMap.put(26, "Number of notes");
        builtinMap.put(27, "Number of hidden Slides");
        builtinMap.put(28, "Number of multimedia clips");
        builtinMap.put(29, "Hyperlink base");
        builtinMap.put(30, "Number of characters (with spaces)");
    }
}
