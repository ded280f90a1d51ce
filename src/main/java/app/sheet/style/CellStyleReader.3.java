package app.sheet.style;

import app.doc.element.CharFormat;
import app.doc.element.DocElement;
import app.doc.element.DocumentModel;
import app.editor.TransformUtil;
import app.format.pane.PairValueHolder;
import app.format.pane.PropertyBuilder;
import app.model.shape.BaseShape;
import app.ribbon.state.JalsaLioContent;
import app.sheet.attr.AttributeHolder;
import app.sheet.attr.BorderUtil;
import app.sheet.attr.DocumentUtil;
import app.sheet.layout.BorderInspector;
import app.text.model.DocumentBody;
import app.text.model.ParagraphElement;
import app.text.model.SectionRange;
import app.text.paragraph.ParagraphLocator;
import app.text.view.AppContext;
import app.text.view.BaseCommand;
import app.text.view.DocumentView;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import java.util.List;
import java.util.Vector;

/**
 * Gathers the character and paragraph formatting shared by the current selection, either text
 * ranges or objects holding JalsaLio text, into a PairValueHolder. It returns a 12-slot list that
 * both builders fill in the same slot order.
 */
public class CellStyleReader extends BaseCommand {
    /**
     * Loops in this class stop as soon as markChangedAttributes leaves this false, that is, once
     * every tracked attribute is already mixed. Only markChangedAttributes writes it, and it stays
     * set between calls because it is static.
     */
    private static boolean defaultEnabled = true;

    /**
     * With no object selection, or while the view is editing text, this falls back to the
     * text-range path. Otherwise it scans the selected objects for JalsaLio text.
     */
    public static List getSelectionAttributes(IShapeMediator mediator) {
        ISolidObject[] selectedObjs = mediator.getSelectedObjects();
        if (selectedObjs == null || mediator.getView().isEditing()) {
            DocumentView view = AppContext.getViewFor(mediator.getMainControl());
            return buildAttributeList(view, view.getRanges());
        }

        PairValueHolder holder = new PairValueHolder();
        AttributeHolder attributes = null;

        int i;
        ISolidObject[] objects;
        // A single non-group object of type 21 is read through its children. Any selection other
        // than one composite object is flattened. A single composite object uses its own
        // sub-selection, or is flattened when it has none.
        if (selectedObjs.length == 1 && selectedObjs[0] != null && !selectedObjs[0].isGroup() && selectedObjs[0].getObjectType() == 21) {
            objects = selectedObjs[0].getObjects();
        } else if (selectedObjs.length != 1 || selectedObjs[0] == null || !selectedObjs[0].isComposite()) {
            objects = TransformUtil.flatten(selectedObjs);
        } else {
            ISolidObject[] shapes = ((BaseShape)selectedObjs[0]).getSelectedObjects();
            if (shapes == null) {
                objects = TransformUtil.flatten(selectedObjs);
            } else {
                objects = shapes;
            }
        }

        int firstShapeIndex = 0;
        ISolidObject jalsaLioObj = null;

        // Scanning starts at the first object carrying JalsaLioContent, so leading objects without
        // text never seed the holder.
        for(i = 0; i < objects.length; ++i) {
            if (objects[i].getDataByPointer() instanceof JalsaLioContent) {
                jalsaLioObj = objects[i];
                firstShapeIndex = i;
                break;
            }
        }

        // If no object carries JalsaLio text, there is nothing to compare, so the text-range path
        // is used instead.
        if (jalsaLioObj == null) {
            DocumentView view = AppContext.getViewFor(mediator.getMainControl());
            return buildAttributeList(view, view.getRanges());
        }

        JalsaLioContent jalsaLioContent = (JalsaLioContent)jalsaLioObj.getDataByPointer();
        DocumentModel model = jalsaLioContent.getDocument().getModel();
        attributes = (AttributeHolder)model.getAttributes();
        // The run at the first JalsaLio object's start position seeds the holder. Every later run
        // is compared against this seed.
        CharFormat charFormat = model.getElement(jalsaLioContent.getStartPos()).getCharFormat();
        applyCharacterAttributes(attributes, charFormat, holder);
        // set to 1 once the end of a text range has been passed
        int reachedEnd = 0;

        objectLoop:
        for(i = firstShapeIndex; i < objects.length && reachedEnd != 1 && defaultEnabled; ++i) {
            SolidContentInterface content = objects[i].getDataByPointer();
            if (content instanceof JalsaLioContent) {
                JalsaLioContent jalsaLioContent2 = (JalsaLioContent)content;
                long startPos = jalsaLioContent2.getStartPos();
                long endPos = jalsaLioContent2.getEndPos();
                if (startPos != -1L && endPos != -1L) {
                    DocElement element = model.getElement(startPos);
                    // The end offset of the run at startPos becomes the start of the next run.
                    // This lets the walk move through the object's text run by run until endPos.
                    long fromOffset = element.getEndOffset(model);
                    if (startPos < fromOffset) {
                        charFormat = element.getCharFormat();
                        markChangedAttributes(mediator.getMainControl(), attributes, charFormat, holder);
                        if (endPos > fromOffset) {
                            while(true) {
                                if (endPos <= fromOffset) {
                                    continue objectLoop;
                                }

                                if (fromOffset >= endPos) {
                                    reachedEnd = 1;
                                    break;
                                }

                                // Each step moves to the run beginning where the previous one
                                // ended and folds its format into the holder.
                                element = model.getElement(fromOffset);
                                fromOffset = element.getEndOffset(model);
                                charFormat = element.getCharFormat();
                                markChangedAttributes(mediator.getMainControl(), attributes, charFormat, holder);
                            }
                        }
                    }
                }
            }
        }

        // Slots 1, 5, 7 and 8 stay null here because they are only computed on the text-range
        // path.
        List<Object> attrList = new Vector();
        attrList.add(0, holder);
        attrList.add(1, null);
        attrList.add(2, new Integer(0));
        attrList.add(3, new Integer(-1));
        attrList.add(4, Boolean.TRUE);
        attrList.add(5, null);
        // charFormat is the last run visited, not the seed, so the default size reflects where the
        // walk stopped.
        float defSize = attributes.getDefaultSize(charFormat);
        attrList.add(6, defSize);
        attrList.add(7, null);
        attrList.add(8, null);
        attrList.add(9, new Integer(0));
        attrList.add(10, Boolean.FALSE);
        attrList.add(11, Boolean.TRUE);
        return attrList;
    }

    /**
     * range holds a count in range[0] and start/end pairs at [2i] and [2i+1] for i = 1..range[0];
     * range[1] is not read here. For example, {2, x, 10, 15, 30, 40} covers offsets 10–15 and
     * 30–40. A null range means a bare caret, whose run alone fills the holder. After the call,
     * any field still holding its seed value is shared by every run visited; any other field holds
     * its "mixed" sentinel.
     */
    public static PairValueHolder collectRangeAttributes(DocumentView view, long[] range, DocElement paragraph) {
        DocumentModel model = view.getModel();
        AttributeHolder attrs = (AttributeHolder)model.getAttributes();
        PairValueHolder valueHolder = new PairValueHolder();
        long caretPos = 0L;
        DocElement element;
        CharFormat charFormat;
        if (range != null) {
            element = model.getElement(range[2]);
            charFormat = element.getCharFormat();
            boolean first = true;
            // A one-character run whose last offset is a paragraph start is not used as the seed.
            // Seeding then waits for the first eligible run in the loop below.
            if (element.getSpanLength(model) > 1L || !ParagraphLocator.isParagraphStart(element.getEndOffset(model) - 1L, model)) {
                applyCharacterAttributes(attrs, charFormat, valueHolder);
                first = false;
            }

            // The loop re-reads the run at range[2]. If that run already seeded the holder,
            // comparing it with itself changes nothing.
            for(int i = 1; i <= range[0] && defaultEnabled; ++i) {
                element = model.getElement(range[i * 2]);
                long endOffset = element.getEndOffset(model);
                if (range[i * 2] < endOffset && (element.getSpanLength(model) != 1L || !ParagraphLocator.isParagraphStart(endOffset - 1L, model))) {
                    charFormat = element.getCharFormat();
                    // The first eligible run must seed through applyCharacterAttributes; comparing
                    // it against an empty holder would mark everything as mixed.
                    if (first) {
                        applyCharacterAttributes(attrs, charFormat, valueHolder);
                        first = false;
                    } else {
                        markChangedAttributes(view.getAppWindow(), attrs, charFormat, valueHolder);
                    }

                    if (range[i * 2 + 1] > endOffset) {
                        // This walks the runs inside the range until its end. It also stops once
                        // endOffset is no longer below model.getPreviousEnd(endOffset - 1L).
                        while(range[i * 2 + 1] > endOffset && endOffset < model.getPreviousEnd(endOffset - 1L)) {
                            element = model.getElement(endOffset);
                            endOffset = element.getEndOffset(model);
                            // One-character paragraph-start runs are skipped here too, so they
                            // never make an attribute look mixed.
                            if (element.getSpanLength(model) != 1L || !ParagraphLocator.isParagraphStart(endOffset - 1L, model)) {
                                charFormat = element.getCharFormat();
                                markChangedAttributes(view.getAppWindow(), attrs, charFormat, valueHolder);
                            }
                        }
                    }
                }
            }
        } else {
            caretPos = view.getCaretOffset();
            element = model.getElement(caretPos);
            charFormat = element.getCharFormat();
            applyCharacterAttributes(attrs, charFormat, valueHolder);
        }

        return valueHolder;
    }

    /**
     * The text-range counterpart of getSelectionAttributes. It uses the same slot layout and also
     * fills slots 1, 5, 7 and 8 from the view.
     */
    public static List buildAttributeList(DocumentView view, long[] range) {
        List<Object> attrList = new Vector();
        DocumentModel model = view.getModel();
        AttributeHolder attrs = (AttributeHolder)model.getAttributes();
        DocElement paragraph = new ParagraphElement();
        PairValueHolder valueHolder = collectRangeAttributes(view, range, paragraph);
        long anchorPos = 0L;
        if (range != null) {
            // anchorPos is keyed from the first range's start, or from the caret when nothing is
            // selected. Slots 8 and 11 depend on which key it produces.
            anchorPos = DocumentUtil.toKey(range[2]);
        } else {
            anchorPos = DocumentUtil.toKey(view.getCaretOffset());
        }

        attrList.add(0, valueHolder);
        attrList.add(1, BorderInspector.computeWidth(view, view.getCaretOffset(), view.getSelection().getStart()));
        attrList.add(2, new Integer(0));
        attrList.add(3, new Integer(-1));
        attrList.add(4, Boolean.TRUE);
        attrList.add(5, attrs.getFormatValue(attrs.getFormatKey(paragraph.getCharFormat())));
        float defSize = attrs.getDefaultSize((CharFormat)model);
        attrList.add(6, defSize);
        // Slots 7 and 8 are filled only in modes AppContext supports; otherwise both stay null.
        if (AppContext.isSupportedMode(view.getMode())) {
            int bullet = 1;
            DocElement element = model.getElementAt(paragraph.getStartIndex(model));
            CharFormat charFormat = element.getCharFormat();
            // Slot 7 is false in mode 4 or when the flag count is exactly 1.
            boolean enable = view.getMode() != 4 && attrs.getFlagCount(charFormat) != 1;

            attrList.add(7, enable);
            // For either of these two keys, slot 8 keeps its default of 1 instead of the index
            // read from the format.
            if (anchorPos != 2305843009213693952L && anchorPos != 1152921504606846976L) {
                bullet = attrs.toIndex(attrs.getIndexValue(charFormat));
            }

            attrList.add(8, bullet);
        } else {
            attrList.add(7, null);
            attrList.add(8, null);
        }

        attrList.add(9, new Integer(0));
        attrList.add(10, Boolean.FALSE);
        // Slot 11 is true only for this one key.
        attrList.add(11, Boolean.valueOf(anchorPos == 5764607523034234880L));
        return attrList;
    }

    /**
     * Seeds the holder from a single run. Every Changed flag is cleared here, which
     * markChangedAttributes relies on: it treats a value as mixed only when the sentinel and a
     * Changed flag appear together.
     */
    public static void applyCharacterAttributes(AttributeHolder attr, CharFormat charFormat, PairValueHolder valueHolder) {
        // An explicit value goes to the main field with its Set flag. An inherited value goes only
        // to the Default field. markChangedAttributes compares against whichever of the two this
        // run populated.
        if (attr.hasFontSize1(charFormat)) {
            valueHolder.setFontSize1(attr.getFontSize1(charFormat));
            valueHolder.setFontSize1Set(true);
            valueHolder.setFontSize1Changed(false);
        } else {
            valueHolder.setFontSize1Default(attr.getFontSize1(charFormat));
            valueHolder.setFontSize1Changed(false);
        }

        if (attr.hasFontSize2(charFormat)) {
            valueHolder.setFontSize2(attr.getFontSize2(charFormat));
            valueHolder.setFontSize2Set(true);
            valueHolder.setFontSize2Changed(false);
        } else {
            valueHolder.setFontSize2Default(attr.getFontSize2(charFormat));
            valueHolder.setFontSize2Changed(false);
        }

        if (attr.hasFontSize3(charFormat)) {
            valueHolder.setFontSize3(attr.getFontSize3(charFormat));
            valueHolder.setFontSize3Set(true);
            valueHolder.setFontSize3Changed(false);
        } else {
            valueHolder.setFontSize3Default(attr.getFontSize3(charFormat));
            valueHolder.setFontSize3Changed(false);
        }

        // Exactness is recorded separately from the number, because a later run with the same
        // number but different exactness still counts as different.
        valueHolder.setLineSpacingExact(attr.isLineSpacingExact(charFormat));
        if (attr.hasLineSpacing(charFormat)) {
            valueHolder.setLineSpacing(attr.getLineSpacing(charFormat));
            valueHolder.setLineSpacingSet(true);
        } else {
            valueHolder.setLineSpacingDefault(attr.getLineSpacing(charFormat));
        }

        valueHolder.setSpaceAfterExact(attr.isSpaceAfterExact(charFormat));
        if (attr.hasSpaceAfter(charFormat)) {
            valueHolder.setSpaceAfter(attr.getSpaceAfter(charFormat));
            valueHolder.setSpaceAfterSet(true);
        } else {
            valueHolder.setSpaceAfterDefault(attr.getSpaceAfter(charFormat));
        }

        valueHolder.setStyleFlags((byte)attr.getStyleFlags(charFormat));
        valueHolder.setHAlign(attr.getHAlign(charFormat));
        valueHolder.setVAlign(attr.getVAlign(charFormat));
        valueHolder.setWrapMode(attr.getWrapMode(charFormat));
        valueHolder.setLeftMargin(attr.getLeftMargin(charFormat));
        valueHolder.setTopMargin(attr.getTopMargin(charFormat));
        // Borders 1–15 are stored through encodeFlag, and markChangedAttributes encodes before
        // comparing. Border 16 is stored and compared raw.
        valueHolder.setBorder1(encodeFlag(attr.getBorder1(charFormat)));
        valueHolder.setBorder2(encodeFlag(attr.getBorder2(charFormat)));
        valueHolder.setBorder3(encodeFlag(attr.getBorder3(charFormat)));
        valueHolder.setBorder4(encodeFlag(attr.getBorder4(charFormat)));
        valueHolder.setBorder5(encodeFlag(attr.getBorder5(charFormat)));
        valueHolder.setBorder6(encodeFlag(attr.getBorder6(charFormat)));
        valueHolder.setBorder7(encodeFlag(attr.getBorder7(charFormat)));
        valueHolder.setBorder8(encodeFlag(attr.getBorder8(charFormat)));
        valueHolder.setBorder9(encodeFlag(attr.getBorder9(charFormat)));
        valueHolder.setBorder10(encodeFlag(attr.getBorder10(charFormat)));
        valueHolder.setBorder11(encodeFlag(attr.getBorder11(charFormat)));
        valueHolder.setBorder12(encodeFlag(attr.getBorder12(charFormat)));
        valueHolder.setBorder13(encodeFlag(attr.getBorder13(charFormat)));
        valueHolder.setBorder14(encodeFlag(attr.getBorder14(charFormat)));
        valueHolder.setBorder15(encodeFlag(attr.getBorder15(charFormat)));
        valueHolder.setBorder16(attr.getBorder16(charFormat));
    }

    /**
     * This only ever turns flags on. A flag that is already true stays true, so the holder's flags
     * must start false if they are to mean "present in this selection".
     */
    public static void applyFlagAttributes(AttributeHolder attr, PairValueHolder valueHolder, SectionRange selection) {
        if (BorderUtil.hasAttr(selection, -327)) {
            valueHolder.setFlag327(true);
        }

        if (BorderUtil.hasAttr(selection, -326)) {
            valueHolder.setFlag326(true);
        }

        if (BorderUtil.hasAttr(selection, -325)) {
            valueHolder.setFlag325(true);
        }

        if (BorderUtil.hasAttr(selection, -324)) {
            valueHolder.setFlag324(true);
        }

        if (BorderUtil.hasAttr(selection, -323)) {
            valueHolder.setFlag323(true);
        }

        if (BorderUtil.hasAttr(selection, -8)) {
            valueHolder.setFlag8(true);
        }

        if (BorderUtil.hasAttr(selection, -329)) {
            valueHolder.setFlag329(true);
        }

        if (BorderUtil.hasAttr(selection, -328)) {
            valueHolder.setFlag328(true);
        }

        if (BorderUtil.hasAttr(selection, -325)) {
            valueHolder.setFlag325b(true);
        }

        if (BorderUtil.hasAttr(selection, -321)) {
            valueHolder.setFlag321(true);
        }

        if (BorderUtil.hasAttr(selection, -322)) {
            valueHolder.setFlag322(true);
        }

        if (BorderUtil.hasAttr(selection, -320)) {
            valueHolder.setFlag320(true);
            valueHolder.setFlag320b(true);
            valueHolder.setFlag320c(true);
        }

        if (BorderUtil.hasAttr(selection, -319)) {
            valueHolder.setFlag319(true);
            valueHolder.setFlag319b(true);
            valueHolder.setFlag319c(true);
            valueHolder.setFlag319b(true);
            valueHolder.setFlag319e(true);
            valueHolder.setFlag319f(true);
        }

        if (BorderUtil.hasAttr(selection, -318)) {
            valueHolder.setFlag318(true);
            valueHolder.setFlag318b(true);
            valueHolder.setFlag318c(true);
            valueHolder.setFlag318d(true);
            valueHolder.setFlag318e(true);
            valueHolder.setFlag318f(true);
        }

        if (BorderUtil.hasAttr(selection, -317)) {
            valueHolder.setFlag317(true);
        }
    }

    /**
     * Like applyFlagAttributes, this only sets builder flags to true and never clears them.
     */
    public static void applyFlagsToBuilder(DocumentBody body, PropertyBuilder builder, SectionRange selection) {
        if (BorderUtil.hasAttr(selection, 106)) {
            builder.setFlag106(true);
        }

        if (BorderUtil.hasAttr(selection, 107)) {
            builder.setFlag107(true);
        }

        if (BorderUtil.hasAttr(selection, 108)) {
            builder.setFlag108(true);
        }

        // Either of the two attributes in each of these pairs sets the same single builder flag.
        if (BorderUtil.hasAttr(selection, -306) || BorderUtil.hasAttr(selection, -305)) {
            builder.setFlag306(true);
        }

        if (BorderUtil.hasAttr(selection, -284) || BorderUtil.hasAttr(selection, -283)) {
            builder.setFlag284(true);
        }

        if (BorderUtil.hasAttr(selection, -304)) {
            builder.setFlag304(true);
        }

        if (BorderUtil.hasAttr(selection, -302)) {
            builder.setFlag302(true);
        }

        if (BorderUtil.hasAttr(selection, -303)) {
            builder.setFlag303(true);
        }

        if (BorderUtil.hasAttr(selection, -7)) {
            builder.setFlag7(true);
        }

        if (BorderUtil.hasAttr(selection, -301)) {
            builder.setFlag301(true);
        }

        if (BorderUtil.hasAttr(selection, -299)) {
            builder.setFlag299(true);
        }

        if (BorderUtil.hasAttr(selection, -266)) {
            builder.setFlag266(true);
        }

        if (BorderUtil.hasAttr(selection, -279)) {
            builder.setFlag279(true);
        }

        if (BorderUtil.hasAttr(selection, -298)) {
            builder.setFlag298(true);
            builder.setFlag298b(true);
        }

        if (BorderUtil.hasAttr(selection, -297)) {
            builder.setFlag297(true);
            builder.setFlag297b(true);
        }

        if (BorderUtil.hasAttr(selection, -296)) {
            builder.setFlag296(true);
            builder.setFlag296b(true);
            builder.setFlag296c(true);
            builder.setFlag296d(true);
        }

        if (BorderUtil.hasAttr(selection, -295)) {
            builder.setFlag295(true);
            builder.setFlag295b(true);
        }

        if (BorderUtil.hasAttr(selection, -294)) {
            builder.setFlag294(true);
        }

        if (BorderUtil.hasAttr(selection, -293)) {
            builder.setFlag293(true);
            builder.setFlag293b(true);
        }

        if (BorderUtil.hasAttr(selection, -292)) {
            builder.setFlag292(true);
            builder.setFlag292b(true);
        }

        if (BorderUtil.hasAttr(selection, -290)) {
            builder.setFlag290(true);
        }

        if (BorderUtil.hasAttr(selection, -288)) {
            builder.setFlag288(true);
        }

        if (BorderUtil.hasAttr(selection, -289)) {
            builder.setFlag289(true);
        }

    }

    // Compares the run's attributes with the collected ones and resets those that differ;
    // defaultEnabled ends up true only if at least one attribute still matches.
    public static void markChangedAttributes(AppWindow appWindow, AttributeHolder attr, CharFormat charFormat, PairValueHolder valueHolder) {
        // Starting at false means the flag ends true only if at least one attribute still matched
        // this run. If everything is already mixed, callers stop scanning.
        defaultEnabled = false;
        // A field already at its sentinel is skipped, so once a value differs it stays mixed for
        // all remaining runs.
        if (valueHolder.getHAlign() != -1) {
            if (attr.getHAlign(charFormat) != valueHolder.getHAlign()) {
                valueHolder.setHAlign(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getVAlign() != -1) {
            if (attr.getVAlign(charFormat) != valueHolder.getVAlign()) {
                valueHolder.setVAlign(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (attr.hasFontSize1(charFormat)) {
            // 1585.0F counts as mixed only together with the Changed flag, so a seeded value that
            // happens to equal 1585.0F is still compared.
            if (valueHolder.getFontSize1() != 1585.0F || !valueHolder.isFontSize1Changed()) {
                if (attr.getFontSize1(charFormat) != valueHolder.getFontSize1()) {
                    valueHolder.setFontSize1Changed(true);
                    valueHolder.setFontSize1Default(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getFontSize1Default() != 1585.0F || !valueHolder.isFontSize1Changed()) {
            if (attr.getFontSize1(charFormat) != valueHolder.getFontSize1Default()) {
                valueHolder.setFontSize1Changed(true);
                valueHolder.setFontSize1Default(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (attr.hasFontSize2(charFormat)) {
            if (valueHolder.getFontSize2() != 1585.0F || !valueHolder.isFontSize2Changed()) {
                if (attr.getFontSize2(charFormat) != valueHolder.getFontSize2()) {
                    valueHolder.setFontSize2Changed(true);
                    valueHolder.setFontSize2(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getFontSize2Default() != 1585.0F || !valueHolder.isFontSize2Changed()) {
            if (attr.getFontSize2(charFormat) != valueHolder.getFontSize2Default()) {
                valueHolder.setFontSize2Changed(true);
                valueHolder.setFontSize2Default(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getStyleFlagsOrigin() != -1) {
            if (attr.getWrapMode(charFormat) != valueHolder.getStyleFlagsOrigin()) {
                valueHolder.setWrapMode(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (attr.hasFontSize3(charFormat)) {
            if (valueHolder.getFontSize3() != 1585.0F || !valueHolder.isFontSize3Changed()) {
                if (attr.getFontSize3(charFormat) != valueHolder.getFontSize3()) {
                    valueHolder.setFontSize3Changed(true);
                    valueHolder.setFontSize3(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getFontSize3Default() != 1585.0F || !valueHolder.isFontSize3Changed()) {
            // A Default of 0.0F is treated as unset, and the explicit value is compared instead.
            // For example, a seed with an explicit 12 and default 0 is compared with 12.
            float orig = valueHolder.getFontSize3Default() == 0.0F ? valueHolder.getFontSize3() : valueHolder.getFontSize3Default();
            if (attr.getFontSize3(charFormat) != orig) {
                valueHolder.setFontSize3Changed(true);
                valueHolder.setFontSize3Default(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        // When the run has no explicit spacing, it is compared against the main field. The
        // exception is when the door handler can apply and the collected spacing is 0; then the
        // Default field is used, as it is for runs with explicit spacing.
        if (!attr.hasLineSpacing(charFormat) && (!appWindow.getDoorHandler().canApply(appWindow) || valueHolder.getLineSpacing() != 0.0F)) {
            if (valueHolder.getLineSpacing() != 1585.0F) {
                // A mismatch in exactness alone marks spacing as mixed. For example, exactly 12
                // versus at least 12 clears both fields, even though the numbers agree.
                if (attr.isLineSpacingExact(charFormat) ^ valueHolder.isLineSpacingExact()) {
                    valueHolder.setLineSpacing(1585.0F);
                    valueHolder.setLineSpacingDefault(1585.0F);
                } else if (attr.getLineSpacing(charFormat) != valueHolder.getLineSpacing()) {
                    valueHolder.setLineSpacing(1585.0F);
                    valueHolder.setLineSpacingDefault(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getLineSpacingDefault() != -1.0F) {
            if (attr.isLineSpacingExact(charFormat) ^ valueHolder.isLineSpacingExact()) {
                valueHolder.setLineSpacing(-1.0F);
                valueHolder.setLineSpacingDefault(-1.0F);
            } else if (attr.getLineSpacing(charFormat) != valueHolder.getLineSpacingDefault()) {
                valueHolder.setLineSpacing(-1.0F);
                valueHolder.setLineSpacingDefault(-1.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (!attr.hasSpaceAfter(charFormat) && (!appWindow.getDoorHandler().canApply(appWindow) || valueHolder.getSpaceAfter() != 0.0F)) {
            if (valueHolder.getSpaceAfter() != 1585.0F) {
                if (attr.isSpaceAfterExact(charFormat) ^ valueHolder.isSpaceAfterExact()) {
                    valueHolder.setSpaceAfterDefault(1585.0F);
                    valueHolder.setSpaceAfter(1585.0F);
                } else if (attr.getSpaceAfter(charFormat) != valueHolder.getSpaceAfter()) {
                    valueHolder.setSpaceAfterDefault(1585.0F);
                    valueHolder.setSpaceAfter(1585.0F);
                } else {
                    defaultEnabled = true;
                }
            }
        } else if (valueHolder.getSpaceAfterDefault() != 1585.0F) {
            if (attr.isSpaceAfterExact(charFormat) ^ valueHolder.isSpaceAfterExact()) {
                valueHolder.setSpaceAfter(1585.0F);
                valueHolder.setSpaceAfterDefault(1585.0F);
            }

            if (attr.getSpaceAfter(charFormat) != valueHolder.getSpaceAfterDefault()) {
                valueHolder.setSpaceAfter(1585.0F);
                valueHolder.setSpaceAfterDefault(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getMarginCode() != -1) {
            if (attr.getTopMargin(charFormat) != valueHolder.getMarginCode()) {
                valueHolder.setTopMargin(-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getLeftMarginValue() != -1.0F) {
            if (attr.getLeftMargin(charFormat) != valueHolder.getLeftMarginValue()) {
                valueHolder.setLeftMargin(1585.0F);
            } else {
                defaultEnabled = true;
            }
        }

        // For borders, byte 1 is the "mixed" marker, so a border already at 1 is never compared
        // again.
        if (valueHolder.getBorder1() != 1) {
            if (encodeFlag(attr.getBorder1(charFormat)) != valueHolder.getBorder1()) {
                valueHolder.setBorder1((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder2() != 1) {
            if (encodeFlag(attr.getBorder2(charFormat)) != valueHolder.getBorder2()) {
                valueHolder.setBorder2((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder3() != 1) {
            if (encodeFlag(attr.getBorder3(charFormat)) != valueHolder.getBorder3()) {
                valueHolder.setBorder3((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getStyleFlags() != 1) {
            if (valueHolder.getStyleFlags() != (byte)attr.getStyleFlags(charFormat)) {
                valueHolder.setStyleFlags((byte)-1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder4() != 1) {
            if (encodeFlag(attr.getBorder4(charFormat)) != valueHolder.getBorder4()) {
                valueHolder.setBorder4((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder5() != 1) {
            if (encodeFlag(attr.getBorder5(charFormat)) != valueHolder.getBorder5()) {
                valueHolder.setBorder5((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder6() != 1) {
            if (encodeFlag(attr.getBorder6(charFormat)) != valueHolder.getBorder6()) {
                valueHolder.setBorder6((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder7() != 1) {
            if (encodeFlag(attr.getBorder7(charFormat)) != valueHolder.getBorder7()) {
                valueHolder.setBorder7((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder8() != 1) {
            if (encodeFlag(attr.getBorder8(charFormat)) != valueHolder.getBorder8()) {
                valueHolder.setBorder8((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder9() != 1) {
            if (encodeFlag(attr.getBorder9(charFormat)) != valueHolder.getBorder9()) {
                valueHolder.setBorder9((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder10() != 1) {
            if (encodeFlag(attr.getBorder10(charFormat)) != valueHolder.getBorder10()) {
                valueHolder.setBorder10((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder11() != 1) {
            if (encodeFlag(attr.getBorder11(charFormat)) != valueHolder.getBorder11()) {
                valueHolder.setBorder11((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder12() != 1) {
            if (encodeFlag(attr.getBorder12(charFormat)) != valueHolder.getBorder12()) {
                valueHolder.setBorder12((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder13() != 1) {
            if (encodeFlag(attr.getBorder13(charFormat)) != valueHolder.getBorder13()) {
                valueHolder.setBorder13((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder14() != 1) {
            if (encodeFlag(attr.getBorder14(charFormat)) != valueHolder.getBorder14()) {
                valueHolder.setBorder14((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder15() != 1) {
            if (encodeFlag(attr.getBorder15(charFormat)) != valueHolder.getBorder15()) {
                valueHolder.setBorder15((byte)1);
            } else {
                defaultEnabled = true;
            }
        }

        if (valueHolder.getBorder16() != -1) {
            if (attr.getBorder16(charFormat) != valueHolder.getBorder16()) {
                valueHolder.setBorder16(-1);
            } else {
                defaultEnabled = true;
            }
        }

    }

}
