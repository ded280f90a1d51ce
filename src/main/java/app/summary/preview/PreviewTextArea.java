/*
 * Builds a read-only preview pane that renders a paragraph style taken from another document. It
 * copies the source's style entries and names into its own document and wraps gray sample text. It
 * then lays out three runs: a title at offset 0, a body paragraph in the previewed style at
 * firstLine length + 1, and trailing text after the body. Body font sizes and first indent are
 * halved, and source borders are copied for style types 1 and 3. updatePreview later writes a
 * provider's settings into the style through applyFormat and reapplies them at the same offsets,
 * which depend on the firstLine and suffix lengths.
 */
package app.summary.preview;

import app.core.attrs.AttributeStore;
import app.document.model.SectionRange;
import app.core.cell.CellMergeUtil;
import app.core.cell.border.CellBorderLine;
import app.core.cell.border.CellBorderSet;
import emo.system.AppContext;
import app.document.view.DocumentView;
import app.document.model.DocumentModel;
import app.format.border.BorderOptions;
import app.settings.paragraph.CellSpec;
import app.settings.paragraph.CellValueProvider;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.ribbon.state.FontUtils;
import app.sheet.style.CellStyleReader;
import app.word.render.border.CellPainter;
import app.word.render.border.CellStyleOps;
import app.sheet.model.AttributeHolder;
import app.text.border.BorderUtil;
import app.sheet.model.CellDataAccess;
import emo.doors.ValueConverter;
import emo.doors.Item;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.border.LineBorder;

public class PreviewTextArea extends BaseCellEditor {

    /**
     * Font used for the gray sample text and for wrap measurement; it is the first entry of the UI
     * font scheme.
     */
    private String fontName;
    /**
     * Index of the previewed style in the copied style table.
     */
    private int styleIndex;
    private AttributeStore attributes;

    /**
     * Wrapped sample text shown before the body; its length plus one is the offset where the body
     * starts.
     */
    private String firstLine;
    private String secondLine;
    /**
     * Body text. It begins with firstLine, so its length is firstLine's length plus the separator
     * and the two appended words.
     */
    private String suffix;
    /**
     * When this is true, edits go to a temporary style named styleName at index styleId rather
     * than to styleIndex.
     */
    private boolean newStyleFlag;
    private String styleName;
    private int styleId;

    public PreviewTextArea(AppWindow parent,
            DocumentModel sourceDoc,
            int styleIndex, int width, int height, boolean newStyle) {
        super(18, parent);
        this.fontName = UIConstants.FONT_SCHEME[0];

        setCaretEnabled(false);
        setScrollShown(false);

        setBackground(UIConstants.WINDOW_BACKCOLOR);
        setEditable(false);

        getDocument().setViewMode(getDocument().getDefaultViewMode());

        setMarksShown(false);
        setLineWrap(true);
        setPreviewMode(true);
        setRequestFocusEnabled(false);
        // Bounds must be set before wrapText runs, because it measures against getWidth() - 40.
        setBounds(1, 1, width - 1, height - 1);
        setBorder(new LineBorder(Color.black));

        // The 20-pixel left and right insets are the 40 pixels that wrapText subtracts from the
        // width.
        setTextInsets(new Insets(5, 20, 5, 20));

        this.newStyleFlag = newStyle;
        this.styleIndex = styleIndex;

        DocumentModel doc = getDocument();
        this.attributes = doc.getAttributeStore();

        // Styles are copied first so that styleIndex refers to the same style here as in the
        // source.
        copyStyleData(sourceDoc);

        // The new style is appended at the current style count, based on the chosen style, with
        // itself as its next style and with the base style's type.
        if (newStyle) {
            SectionRange range = new SectionRange();
            this.styleName = "NewStyle";
            this.styleId = attributes.getStyleCount();
            attributes.setBasedOn(range, styleIndex);
            attributes.setNextStyle(range, this.styleId);

            int flag = attributes.getStyleType(styleIndex);
            getDocument().addStyle(range, styleName, flag);
        }

        wrapText();

        {
            SectionRange range = new SectionRange();
            attributes.setParagraphKind(range, 1);
            long col = 0L;
            setParagraphStyle(range, 0L, col, false);
        }

        SectionRange titleStyle = createTitleStyle();
        String titleText = this.firstLine.concat("\n");
        // The title is inserted at offset 0 with a trailing newline, so the body begins at
        // firstLine.length() + 1.
        insertText(0L, titleText, titleStyle);

        SectionRange bodyStyle = new SectionRange();
        attributes.setBasedOn(bodyStyle, newStyle ? this.styleId : styleIndex);

        float fontSize = attributes.getFontSize(bodyStyle);
        float asianFontSize = attributes.getAsianFontSize(bodyStyle);
        float firstIndent = attributes.getFirstIndent(bodyStyle);

        // An indent measured in characters is multiplied by 8 before halving; updatePreview
        // applies the same conversion.
        if (attributes.isIndentInChars(bodyStyle)) {
            firstIndent *= 8.0f;
        }

        // the preview shows the style at half its real size
        attributes.setFontSize(bodyStyle, fontSize / 2.0f);
        attributes.setAsianFontSize(bodyStyle, asianFontSize / 2.0f);
        attributes.setFirstIndent(bodyStyle, firstIndent / 2.0f);

        String bodyText = this.suffix.concat("\n");
        // With a 10-character firstLine, the body goes at 11. The suffix is then 10 + 1 + 4 = 15
        // characters, so with its newline the trailing text starts at 10 + 15 + 2 = 27.
        insertText(this.firstLine.length() + 1, bodyText, bodyStyle);

        {
            int flag = sourceDoc.getAttributeStore().getStyleType(styleIndex);
            // The type comes from the source style, while the border index and side come from this
            // document's copy of that style.
            if (flag == 1 || flag == 3) {
                SectionRange range = new SectionRange(attributes.getStyleAttributes(styleIndex));
                int borderVal = attributes.getBorderIndex(range);
                byte borderSide = attributes.getBorderType(range);

                if (CellMergeUtil.hasBorder(sourceDoc, borderVal, borderSide)) {
                    Item srcItem = sourceDoc.getItem();
                    Item dstItem = doc.getItem();

                    CellBorderSet borderSet =
                            (CellBorderSet) CellDataAccess.getValue(srcItem, 52, borderVal);

                    // A single border set has one line; otherwise nine lines are read from
                    // consecutive item slots starting at 53.
                    int variant = borderSet.isSingle() ? 1 : 9;
                    CellBorderLine[] borderLines = new CellBorderLine[variant];

                    ValueConverter srcDoor = sourceDoc.getItem().getBook().getFontTable();
                    ValueConverter dstDoor = getDocument().getItem().getBook().getFontTable();

                    for (int i = 0; i < variant; i++) {
                        CellBorderLine srcLine = (CellBorderLine) srcItem.getObject(53 + i, borderVal);
                        // Each line is cloned before its attributes are replaced, and its
                        // attribute index is remapped from the source table to this document's
                        // table.
                        borderLines[i] = (CellBorderLine) srcLine.clone();

                        int colorVal = srcDoor.toIndex(borderLines[i].getAttributes(), 268435470);
                        int convertedColor = ValueConverter.convertIndex(srcDoor, dstDoor, 268435470,
                                colorVal, srcItem.getDocumentId(), dstItem.getDocumentId());
                        short[] palette = dstDoor.toAttributes(268435470, convertedColor);

                        SectionRange lineRange = new SectionRange(palette);
                        // A mapped attribute set has its sizes halved like the body; without one,
                        // the line takes the body's already-halved sizes.
                        if (palette != null) {
                            float halfSize = attributes.getFontSize(lineRange) / 2.0f;
                            float halfAsianSize = attributes.getAsianFontSize(lineRange) / 2.0f;
                            attributes.setFontSize(lineRange, halfSize);
                            attributes.setAsianFontSize(lineRange, halfAsianSize);
                        } else {
                            float bodySize = attributes.getFontSize(bodyStyle);
                            float bodyAsianSize = attributes.getAsianFontSize(bodyStyle);
                            attributes.setFontSize(lineRange, bodySize);
                            attributes.setAsianFontSize(lineRange, bodyAsianSize);
                        }

                        short[] resolved = lineRange.toAttributes(doc);
                        borderLines[i].setAttributes(resolved);
                    }

                    CellPainter painter = (CellPainter) doc.getHandler(6);

                    // Slot 0 is 1 and slot 1 stays 0. Slots 2 and 3 both hold the body start at
                    // firstLine.length() + 1.
                    long[] borderRange = new long[4];
                    borderRange[0] = 1L;
                    borderRange[2] = this.firstLine.length() + 1;
                    borderRange[3] = this.firstLine.length() + 1;

                    painter.applyBorders(this, borderSide, borderRange, borderSet, borderLines);
                }
            }
        }

        // The trailing text goes after the body and its newline and reuses the gray title style.
        insertText(this.firstLine.length() + this.suffix.length() + 2, this.secondLine, titleStyle);
    }

    private void copyStyleData(DocumentModel sourceDoc) {
        // Slot 0 and slots from 2 upward are copied; slot 1 keeps this document's value. The
        // source needs at least two entries, because fewer make the array size negative and
        // construction throws.
        Object[] styleEntries = new Object[sourceDoc.getItem().getCount(50) - 2];

        for (int i = 0; i < styleEntries.length; i++) {
            styleEntries[i] = CellDataAccess.getValue(sourceDoc.getItem(), 50, i + 2);
        }

        int[] convertedIds = new int[styleEntries.length];
        ValueConverter srcDoor = sourceDoc.getItem().getBook().getFontTable();
        ValueConverter dstDoor = getDocument().getItem().getBook().getFontTable();

        // Each entry is turned into an index in the source table, remapped to the matching index
        // in this document's table, and then turned back into attributes.
        for (int i = 0; i < convertedIds.length; i++) {
            int raw = srcDoor.toIndex((short[]) styleEntries[i], 268435470);
            convertedIds[i] = ValueConverter.convertIndex(srcDoor, dstDoor, 268435470,
                    raw, sourceDoc.getItem().getDocumentId(), getDocument().getItem().getDocumentId());
        }

        for (int i = 0; i < styleEntries.length; i++) {
            styleEntries[i] = dstDoor.toAttributes(268435470, convertedIds[i]);
            CellDataAccess.setValue(getDocument(), getDocument().getItem(), 50, i + 2, styleEntries[i]);
        }

        String[] namesArray = (String[]) CellDataAccess.getValue(sourceDoc.getItem(), 50, 0);
        // The names array is copied so this document holds its own array rather than the source's.
        String[] namesCopy = new String[namesArray.length];
        System.arraycopy(namesArray, 0, namesCopy, 0, namesArray.length);
        CellDataAccess.setValue(getDocument(), getDocument().getItem(), 50, 0, namesCopy);
    }

    public void updatePreview(CellValueProvider provider) {
        // The provider is cloned so that renaming it to the temporary style leaves the caller's
        // object unchanged.
        CellValueProvider cloned = provider.clone();
        if (this.newStyleFlag) {
            cloned.setName(this.styleName);
            cloned.setIndex(this.styleId);
        }

        BorderOptions borderOpts = cloned.getBorderOptions();
        applyFormat(this, cloned);

        SectionRange titleStyle = createTitleStyle();

        int srcIdx = this.newStyleFlag ? this.styleId : this.styleIndex;
        // Reads the style's attributes after applyFormat has written them, so the body reflects
        // the provider's settings.
        SectionRange range = new SectionRange(attributes.getStyleAttributes(srcIdx)).copy();

        // Layout 0 applies paragraph attributes at the body start and character attributes over
        // the body; other layouts apply only the character attributes.
        if (provider.getLayout() == 0) {
            applyParagraphAttributes(range, this.firstLine.length() + 1, this.firstLine.length() + 1, true);
            applyCharacterAttributes(range, this.firstLine.length() + 1,
                    this.firstLine.length() + this.suffix.length() + 2, true);
        } else {
            applyCharacterAttributes(range, this.firstLine.length() + 1,
                    this.firstLine.length() + this.suffix.length() + 2, true);
        }

        float fontSize = attributes.getFontSize(range);
        float asianFontSize = attributes.getAsianFontSize(range);
        float firstIndent = attributes.getFirstIndent(range);

        if (attributes.isIndentInChars(range)) {
            firstIndent *= 8.0f;
        }

        // Sizes and indent are halved in the range only, matching the half-size body the
        // constructor built.
        attributes.setFontSize(range, fontSize / 2.0f);
        attributes.setAsianFontSize(range, asianFontSize / 2.0f);
        attributes.setFirstIndent(range, firstIndent / 2.0f);
        attributes.setHidden(range, false);

        // Enabled border options become a paragraph border for layout 0 and a character border for
        // other layouts.
        if (borderOpts.isEnabled()) {
            short[] borderDef = attributes.createBorderAttributes(
                    borderOpts.getStyle(), borderOpts.getColor(), borderOpts.getWidth());

            if (provider.getLayout() == 0) {
                attributes.setParagraphBorder(range, borderDef);
            } else {
                attributes.setCharacterBorder(range, borderDef);
            }
        }

        long col = 0L;
        applyParagraphAttributes(titleStyle, col, 0L, true);

        // The body is applied a second time, with false instead of true, after the halving and
        // borders are set in the range and the title is reapplied at offset 0.
        if (provider.getLayout() == 0) {
            applyParagraphAttributes(range, this.firstLine.length() + 1, this.firstLine.length() + 1, false);
            applyCharacterAttributes(range, this.firstLine.length() + 1,
                    this.firstLine.length() + this.suffix.length() + 2, false);
        } else {
            applyCharacterAttributes(range, this.firstLine.length() + 1,
                    this.firstLine.length() + this.suffix.length() + 2, false);
        }

        // Reapplies the title style at the trailing text, whose offset is firstLine length +
        // suffix length + 2.
        applyParagraphAttributes(titleStyle, this.firstLine.length() + this.suffix.length() + 2,
                this.firstLine.length() + this.suffix.length() + 2, true);

        refreshView();
    }

    private SectionRange createTitleStyle() {
        // The gray sample style starts from a copy of style 0's attributes, so style 0's own array
        // is not changed. Every key is set to Integer.MIN_VALUE before font, size 6, gray colour
        // and visibility are applied.
        short[] defStyle = attributes.getStyleAttributes(0);
        short[] copy = new short[defStyle.length];
        System.arraycopy(defStyle, 0, copy, 0, defStyle.length);

        SectionRange range = new SectionRange(copy);
        int[] borderTypes = range.getKeys();

        for (int i = 0; i < borderTypes.length; i++) {
            BorderUtil.setValue(range, borderTypes[i], Integer.MIN_VALUE);
        }

        attributes.setFontName(range, this.fontName);
        attributes.setFontSize(range, 6.0f);
        attributes.setFontColor(range, Color.GRAY);
        attributes.setHidden(range, false);

        return range;
    }

    private void wrapText() {
        // Both sample texts are wrapped to the width minus the 40 pixels of insets, measured with
        // an 8-point plain font. The wrapped pieces are then joined back into single strings.
        this.firstLine = "";
        this.secondLine = "";

        Vector firstWrapped = TextWrapper.wrap(15, getWidth() - 40,
                getWidth() - 40, getFontMetrics(new Font(this.fontName, Font.PLAIN, 8)), 10);

        for (int i = 0, n = firstWrapped.size(); i < n; i++) {
            this.firstLine = this.firstLine.concat((String) firstWrapped.elementAt(i));
        }

        Vector secondWrapped = TextWrapper.wrap(11, getWidth() - 40,
                getWidth() - 40, getFontMetrics(new Font(this.fontName, Font.PLAIN, 8)), 10);

        for (int i = 0, n = secondWrapped.size(); i < n; i++) {
            this.secondLine = this.secondLine.concat((String) secondWrapped.elementAt(i));
        }

        String sep = " ";
        String append1 = "集成";
        String append2 = "创新";
        // The body is firstLine followed by a space and two fixed words, so it always contains the
        // wrapped first text.
        this.suffix = this.firstLine.concat(sep).concat(append1).concat(append2);
    }

    private static void applyFormat(DocumentView view, CellValueProvider provider) {
        // Writes the provider's settings into the style at provider.getIndex(): name, kind,
        // based-on and next styles, font, paragraph, border or margin, and cell border. It then
        // merges them with the stored attributes and refreshes the view.
        int idx = provider.getIndex();
        DocumentModel model = view.getDocument();
        AttributeHolder holder = (AttributeHolder) model.getAttributeStore();
        SectionRange range = new SectionRange();

        holder.renameStyle(idx, provider.getName());

        int alignH = provider.getLayout();
        byte alignV = provider.getKind();
        int resolved;

        // Maps layout and kind to the style kind: (0,0) gives 1, (0,2) gives 3, (1,0) gives 0 and
        // (1,2) gives 2. Any other pair uses the layout, so (1,1) gives 1.
        if (alignH == 0 && alignV == 0) {
            resolved = 1;
        } else if (alignH == 0 && alignV == 2) {
            resolved = 3;
        } else if (alignH == 1 && alignV == 0) {
            resolved = 0;
        } else if (alignH == 1 && alignV == 2) {
            resolved = 2;
        } else {
            resolved = alignH;
        }

        holder.setStyleKind(idx, resolved);

        String valStr = provider.getBasedOnName();
        // A missing based-on name stores Integer.MIN_VALUE, while a missing next name leaves the
        // next style unset.
        if (valStr != null) {
            int valIdx = holder.getStyleIndex(valStr);
            holder.setBasedOn(range, valIdx);
        } else {
            holder.setBasedOn(range, Integer.MIN_VALUE);
        }

        String numStr = provider.getNextName();
        if (numStr != null) {
            int numIdx = holder.getStyleIndex(numStr);
            holder.setNextStyle(range, numIdx);
        }

        SectionRange result = CellStyleReader.applyCellStyle(holder, range, provider.getFont());

        holder.setAttributeLevel(result, 2);
        holder.setOutlineLevel(result, provider.getOutlineLevel());

        SectionRange patternRange;
        // Layout 0 also sets a list format built from an empty array and applies border options;
        // other layouts apply margin options instead.
        if (provider.getLayout() == 0) {
            float rotation = 1.0f;
            holder.setListFormat(result, holder.createListFormat(new short[0], rotation));

            SectionRange rotated = CellStyleReader.applyStyle(holder, result, provider.getParagraph());

            BorderOptions borderOpts = provider.getBorderOptions();
            patternRange = CellStyleReader.applyBorderOptions(borderOpts, model, rotated);
        } else {
            SectionRange rotated = CellStyleReader.applyStyle(holder, result, provider.getParagraph());

            BorderOptions borderOpts = provider.getBorderOptions();
            patternRange = CellStyleReader.applyMargin(borderOpts, model, rotated);
        }

        CellSpec cellSpec = provider.getCellSpec();
        boolean hasBorder = (cellSpec != null) && cellSpec.isEnabled();

        if (hasBorder) {
            byte borderSide = cellSpec.getType();
            // A side of -1 is stored as side 0.
            if (borderSide == -1) {
                borderSide = 0;
            }

            holder.setBorderIndex(patternRange, 0);
            holder.setBorderType(patternRange, borderSide);

            // The cell spec's line is cloned and unlinked before registering, so the registered
            // line is a separate object from the spec's.
            CellBorderLine borderLine = (CellBorderLine) cellSpec.getLine().clone();
            borderLine.setLinked(false);

            CellMergeUtil.register(holder, borderLine);

            // If no border exists at index 0 for this side, a one-line set is created; otherwise
            // that existing border's line is updated.
            if (!CellMergeUtil.hasBorder(model, 0, borderSide)) {
                CellBorderSet borderSet = new CellBorderSet();
                CellBorderLine[] lines = new CellBorderLine[1];
                lines[0] = borderLine;
                borderSet.setSingle(lines.length == 1);

                CellPainter.createBorders(model, 0, borderSet, lines);
            } else {
                CellStyleOps.updateBorder(model, 0, borderLine, borderSide);
            }
        } else {
            // Without an enabled cell spec, both the border index and the border type are set to
            // -1.
            holder.setBorderIndex(patternRange, -1);
            holder.setBorderType(patternRange, (byte) -1);
        }

        // Merges the new attributes with the style's current ones before updateStyle stores the
        // result.
        BorderUtil.mergeAttributes(patternRange, holder, false,
                holder.getStyleAttributes(provider.getIndex()));

        holder.updateStyle(provider.getIndex(), patternRange, null);

        AttributeUtils.updateView(view, FontUtils.getStart(model, 0L), FontUtils.getEnd(model, 0L));
    }

    public void setSuffix(String suffix) {
        // updatePreview computes the body and trailing-text offsets from this string's length, so
        // it has to match the body text already in the document.
        this.suffix = suffix;
    }
}
