/*
 * Declares, without implementing, the operations of a text range: reading and changing its text
 * and its character and paragraph formatting, borders, fill, shapes, fields and table data, with
 * offsets passed and returned as long values. setRange, expandForward and expandBackward return an
 * ITextRange, so calls on a range can be chained. Four methods declare checked exceptions:
 * moveParagraphUp, moveParagraphDown and copyFileTo throw Exception, and exportToFile throws
 * IOException.
 */
package app.api.text;

import app.api.format.CharStyleData;
import app.text.model.doc.TextDocument;
import app.api.shape.FloatingShapeItem;
import app.api.shape.InlineShapeCollection;
import app.api.shape.SolidObjectCollection;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.model.text.ParagraphCollection;
import core.text.attr.BorderData;
import engine.wp.link.HyperlinkItem;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

/**
 * A range of text in a document, as the macro and editing APIs work on it.
 */
public interface ITextRange {
    TextDocument getDocument();

    /**
     * A TextView holds one DocumentView, fixed when it is built and with no setter, so giving a
     * range another view takes a new TextView.
     */
    void setView(TextView textView);

    void copy();

    void cut();

    void delete();

    void indent(int unit);

    void normalizeSelection();

    void justify();

    void format();

    FontData getContent();

    FontData getRangeContent();

    FontData getContentAtStart();

    void setContent(FontData fontData, boolean delta);

    ParagraphAttributes getBounds();

    void setBounds(ParagraphAttributes attributes, boolean delta);

    void insertAfter(String text, FontData styleData);

    void insertAtCursor(String text, FontData styleData);

    void insertBefore(String text);

    void appendText(String text);

    String getText();

    void replaceText(String text);

    void replaceSelection(String text, FontData styleData);

    void clearContent();

    void setStyle(int styleId);

    void insertNewline();

    void insertLineBreak();

    /**
     * The public constructor of FloatingShapeItem adds the new shape to the end of its document's
     * shape list, which puts it frontmost, and takes an anchor slot in the position map that its
     * delete method releases.
     */
    FloatingShapeItem addTextShape(String text, float x, float y);

    FloatingShapeItem addTextShapeAtCursor(String text, float x, float y);

    void placeText(String text, float x, float y);

    void placeTextAtCursor(String text, float x, float y);

    void drawStyledText(String text, float x, float y);

    void drawStyledTextAtCursor(String text, float x, float y);

    void insertFirst(String text, FontData styleData);

    void insertLast(String text, FontData styleData);

    void collapse();

    void removeWithFlag(boolean flag);

    BorderData getBorder();

    void setBorder(BorderData borderData);

    ShadingData getFill();

    void setFill(ShadingData fillData);

    void setVisible(boolean visible);

    HyperlinkItem getPrintFormat();

    void setPrintFormat(HyperlinkItem element);

    void clearFormat();

    /**
     * A Placeholder holds a single String value that is set once in its constructor and cannot
     * change afterwards.
     */
    void setFont(Placeholder font);

    void setColor(Color color);

    void toggleBold();

    void toggleUnderline();

    /**
     * BulletLevelData.clone is Object's field-by-field copy, so a copy shares the same
     * FontAttributes object with the original, and changing that font data in place changes both.
     */
    BulletLevelData getCellAt(int paragraphIndex, int columnIndex);

    BulletLevelData[] getCells(int startIndex, int endIndex);

    ParagraphCollection getTableModel();

    void removeContent();

    void insertField(int fieldType, String fieldName, FontData styleData);

    void insertFieldAt(int fieldType, String fieldName, FontData styleData);

    void findText(String text, boolean value, boolean isSource, FontData styleData);

    void findTextAtCursor(String text, boolean value, boolean isSource, FontData styleData);

    void replaceAll(String text, boolean value, boolean isSource, FontData styleData);

    void replaceAllAtCursor(String replaceText, boolean value, boolean isSource, FontData styleData);

    void moveParagraphUp() throws Exception;

    void moveParagraphDown() throws Exception;

    Vector getParagraphs();

    int[] getColumns(byte direction);

    byte getAlignment();

    void setParagraphStyle(BulletLevelData styleData, boolean z, int j);

    void applyParagraphStyles(BulletLevelData[] bulletLevelItems, boolean z, int j, int borderSet, int line);

    long getStart();

    long getEnd();

    long getStartPos();

    long getEndPos();

    ITextRange setRange(long startPos, long endPos);

    SelectionBox getSelectionRange();

    void setSelectionRange(SelectionBox selectionBox);

    void insertAtOffset(long offset, long itemLen, FontData itemData, boolean delta);

    void deleteAtOffset(long offset, long length);

    void insertAt(long offset, String text, FontData fontData);

    FontData getContentAtOffset(long offset);

    void setStartOffset(long start);

    void setEndOffset(long end);

    boolean isDirty();

    void setDirty(boolean dirty);

    void insertPair(String text, String retValue);

    float measureWidth();

    void setSpacing(float spacing);

    void refresh();

    void applyBorderStyle(BorderStyle borderStyle);

    CharStyleData getCharStyle();

    void setCharStyle(CharStyleData blockData);

    void setProperty(String id, String label);

    void setPropertyFlag(String id, String name, boolean type);

    StateSnapshot getStateSnapshot();

    ITextRange expandForward(int j, int amount);

    ITextRange expandBackward(int j, int amount);

    TextReader createReader(boolean readerHeader);

    void writeText(String text);

    Placeholder getPlaceholder();

    FieldRange getFieldRange();

    FieldItem[] getFieldItems();

    /**
     * InlineShapeCollection, like FieldRange, FieldItem, SelectionBox, StateSnapshot, RangeCache,
     * StyleSource, TextReader, RowIterator and SolidObjectCollection, declares no methods, so
     * callers can use the result only by casting it to an implementing type.
     */
    InlineShapeCollection getDrawableObject();

    void showDialog(String text);

    FieldRange getContainingField();

    String getFilePath();

    void copyFileTo(String location) throws Exception;

    Span createSpan();

    void addToDocument();

    /**
     * A new MenuModel starts with an empty categories array and an empty item list; addItem only
     * appends entries, and getItems returns the live list, so populateMenu's additions show up in
     * it directly.
     */
    MenuModel createMenuModel();

    void populateMenu(MenuModel model);

    RangeCache getCacheHelper();

    StyleSource getStyleSource();

    boolean isEditable();

    int getCharType();

    SolidObjectCollection getObjects();

    void insertImage(int index, int unused, String filePath);

    void insertImageAt(int index, int unused, String filePath);

    void setTableSize(int rows, int cols);

    Rectangle getScreenBounds(boolean isTable);

    void exportToFile(String filePath, String fontName) throws IOException;

    RowIterator createRowIterator(int startRow);
}
