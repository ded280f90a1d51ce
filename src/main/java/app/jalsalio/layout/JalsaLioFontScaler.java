package app.jalsalio.layout;

import app.display.DisplayFlags;
import app.doc.attr.AttributeModel;
import app.document.model.ElementCursor;
import app.text.model.ErrorValue;
import app.document.model.SectionRange;
import app.doc.attr.StyleKeys;
import emo.system.AppContext;
import app.jalsalio.layout.common.JalsaLioMetrics;
import app.glyph.ThemeColors;
import app.glyph.ThemePalette;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.editor2.EditorView;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import office.core.tree.node.EditorListener;
import app.document.model.view.EditorBlock;
import app.text.model.data.DataPointer;
import app.editor.PropertyAccessor;
import app.editor.UnitConverter;
import office.text.layout.ParagraphNode;
import app.wp.para.ParagraphStyle;
import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Automatic font sizing for JalsaLio text shapes.
 *
 * <p>Text shapes that belong together in a JalsaLio layout are given a common
 * font size that fits their boxes; the text insets, paragraph indents and
 * paragraph spacing are adjusted to the chosen size.</p>
 */
public class JalsaLioFontScaler {

    // ======================================================================
    //  Constants
    // ======================================================================

    /** Minimum font size (pt). */
    private static final int MIN_FONT_SIZE = 5;

    /** Maximum font size (pt); caps auto-enlargement. */
    private static final int MAX_FONT_SIZE = 65;

    /** Fit state: every paragraph is at most one character long and of list type 1 or 2. */
    private static final int FIT_NONE = 0;

    /** Fit state: no text content, or a single paragraph of another list type. */
    private static final int FIT_SINGLE = 1;

    /** Fit state: a longer paragraph, or several paragraphs of which one has another list type. */
    private static final int FIT_MULTI = 2;

    // ======================================================================
    //  Static fields
    // ======================================================================

    /**
     * Lock to prevent re-entrant invocations while font sizes are being
     * changed.
     */
    public static boolean layoutInProgress = false;

    /** Shared font measurement host for text metric calculation. */
    private static TextAutoFit fontMeasurer = new TextAutoFit();

    // ======================================================================
    //  Public API - Trigger
    // ======================================================================

    /**
     * Runs {@link #fitFontSize} when display mode flag 1 or 2 is set or the
     * object is being resized.
     *
     * @param textObj  the text object of interest
     * @param mediator shape mediator (may be {@code null})
     */
    public static void refreshFontSize(ISolidObject textObj,
            IShapeMediator mediator) {
        // Fitting runs when mode bit 1 or bit 2 is set, or while the object is being resized.
        int mode = DisplayFlags.mode;
        if ((mode & 1) == 0
                && (mode & 2) == 0
                && !textObj.isObjectResize()) {
            return;
        }
        fitFontSize(textObj, mediator);
    }

    /**
     * Fits the font size of the given JalsaLio text shape and of the shapes
     * that share its size in the JalsaLio category ({@code JalsaLio_Type}).
     *
     * @param obj      the ISolidObject object that changes
     * @param mediator shape mediator (may be {@code null})
     */
    public static void fitFontSize(ISolidObject obj, IShapeMediator mediator) {
        // layoutInProgress makes nested calls return at once. Without it, the edits made below
        // would start another fitting pass while this one is still running.
        if (layoutInProgress || JalsaLioHandler.isApplying()) {
            return;
        }
        if (obj == null) {
            return;
        }
        if (!(obj.getDataByPointer() instanceof DataPointer)) {
            return;
        }
        // Shapes reporting hasChangeFontSize are never resized by this method.
        if (obj.hasChangeFontSize()) {
            return;
        }

        // A JalsaLio passed directly is used as is; otherwise the topmost leader is used, and only
        // if it is a JalsaLio.
        JalsaLioShape jalsaLio = (obj instanceof JalsaLioShape)
                ? (JalsaLioShape) obj
                : findJalsaLioRoot(obj);
        if (jalsaLio == null) {
            return;
        }
        layoutInProgress = true;
        boolean prevSuspended = false;
        DocumentModel doc = null;

        try {
            DataPointer range = (DataPointer) obj.getDataByPointer();
            doc = range.getDocumentView().getDocument();
            prevSuspended = doc.isUpdatesSuspended();
            // Updates are switched off suspension while the sizes are applied, and the previous
            // state is restored in the finally block.
            doc.setUpdatesSuspended(false);

            long start = range.getErrorValue().getStart(doc);
            float baseFontSize = doc.getDocumentModel().getFontSize(doc.getPointerPosition(start));

            float fittedSize = fontMeasurer.fitFontSize(jalsaLio, obj, baseFontSize);
            int fitState = getFitState(jalsaLio, obj);

            // Nothing changes when the edited shape only holds short list-type paragraphs and
            // already sits at its fitting size.
            if (fitState == FIT_NONE && fittedSize == baseFontSize) {
                return;
            }
            float fontSize = fittedSize;
            // A FIT_SINGLE shape starts from the 65 pt cap, so it never limits the group. The loop
            // below lowers the size to the smallest fitting size among the related FIT_MULTI
            // shapes.
            if (fitState == FIT_SINGLE) {
                fontSize = MAX_FONT_SIZE;
            }

            int smartType = jalsaLio.getJalsaLio_Type();

            // Uniform categories refit every child of the JalsaLio instead of a related group. The
            // nested call clears layoutInProgress in its own finally block, so the method returns
            // at once rather than continue unlocked.
            if (isUniformSizeType(smartType)) {
                fitChildrenFontSize(jalsaLio, null);
                return;
            }
            ISolidObject[] related = getFitTargets(jalsaLio, obj);
            // getFitTargets returns null for shapes whose node type is not 4, and for categories
            // that yield no group. In both cases only the lock and suspension state are restored.
            if (related == null) {
                return;
            }
            int relatedLen = related.length;

            // The first pass records every member's fit state before any font is changed.
            // getFitState also accepts null and returns FIT_SINGLE for it. This is needed because
            // the second pass applies sizes that would alter these states.
            int[] relatedCase = new int[relatedLen];
            for (int i = 0; i < relatedLen; i++) {
                ISolidObject relObj = related[i];
                relatedCase[i] = getFitState(jalsaLio, relObj);

                if (relObj == null || relObj.hasChangeFontSize()) {
                    continue;
                }
                if (!(relObj.getDataByPointer() instanceof DataPointer)) {
                    continue;
                }
                // Only other FIT_MULTI members can lower the shared size. The edited shape is
                // already counted through fittedSize.
                if (relatedCase[i] != FIT_MULTI || relObj == obj) {
                    continue;
                }
                // Each member is measured from its own current size, and the smallest result
                // across the group wins.
                float relFont = fontMeasurer.fitFontSize(jalsaLio, relObj, getCurrentFontSize(relObj));
                if (relFont < fontSize) {
                    fontSize = relFont;
                }
            }

            for (int i = 0; i < relatedLen; i++) {
                ISolidObject relObj = related[i];
                if (relObj == null || relObj.hasChangeFontSize()) {
                    continue;
                }
                if (!(relObj.getDataByPointer() instanceof DataPointer)) {
                    continue;
                }
                DataPointer rel = (DataPointer) relObj.getDataByPointer();
                Rectangle2D defaultBounds = relObj.getDefaultTextSize();
                // Default text bounds are divided by UnitConverter.scale before use, as at every
                // other call of applyTextInsets.
                float defWidth = (float) (defaultBounds.getWidth() / UnitConverter.scale);
                float defHeight = (float) (defaultBounds.getHeight() / UnitConverter.scale);
                DocumentModel relDoc = rel.getDocumentView().getDocument();
                switch (relatedCase[i]) {
                    // FIT_SINGLE members keep their size; neither insets nor paragraph formats are
                    // touched.
                    case FIT_SINGLE:
                        break;
                    case FIT_MULTI:
                        applyTextInsets(jalsaLio, relObj, fontSize, defWidth, defHeight);
                        applyFontSize(jalsaLio, relObj, rel, relDoc, fontSize);
                        // Only FIT_MULTI members record the shared size as their JalsaLio maximum.
                        relObj.setJalsaLio_MaxFontSize(fontSize);
                        break;
                    case FIT_NONE:
                        // When the edited shape is FIT_NONE, its FIT_NONE peers change only if a
                        // FIT_MULTI member pulled the shared size below the edited shape's own
                        // fitting size. They never grow.
                        if (fitState == FIT_NONE) {
                            if (fittedSize > fontSize) {
                                applyTextInsets(jalsaLio, relObj, fontSize, defWidth, defHeight);
                                applyFontSize(jalsaLio, relObj, rel, relDoc, fontSize);
                            }
                        } else {
                            float relFont = getCurrentFontSize(relObj);
                            // Members already at or above the shared size are set to it.
                            if (relFont >= fontSize) {
                                applyTextInsets(jalsaLio, relObj, fontSize, defWidth, defHeight);
                                applyFontSize(jalsaLio, relObj, rel, relDoc, fontSize);
                            } else {
                                // Smaller members are measured again starting from the shared size
                                // and capped at it, so none ends up larger than the group.
                                float trial = fontMeasurer.fitFontSize(jalsaLio, relObj, fontSize);
                                if (trial > fontSize) {
                                    trial = fontSize;
                                }
                                applyTextInsets(jalsaLio, relObj, trial, defWidth, defHeight);
                                applyFontSize(jalsaLio, relObj, rel, relDoc, trial);
                            }
                        }
                        break;
                }
            }

            notifyViewChanged(jalsaLio, mediator);
        } finally {
            // The view is refreshed only while the text is being edited and the mediator is an
            // EditorView. The suspension flag and the lock are restored on every path, including
            // the early returns above.
            if (((DataPointer) obj.getDataByPointer()).isEditing()) {
                if (mediator instanceof EditorView) {
                    ((EditorView) mediator).refreshView();
                }
            }
            doc.setUpdatesSuspended(prevSuspended);
            layoutInProgress = false;
        }
    }

    /**
     * Fits the font sizes of all direct children of a JalsaLio:
     * <ol>
     *   <li>Determines the fit state and the tree level of each shape.</li>
     *   <li>Applies the current font size and insets and measures the
     *       fitting size of each shape.</li>
     *   <li>Collects the smallest fitting size per level and adjusts these
     *       limits according to the JalsaLio category.</li>
     *   <li>Applies the resulting sizes to the shapes.</li>
     * </ol>
     *
     * @param fgObj    the parent JalsaLio object
     * @param mediator shape mediator (may be {@code null})
     */
    public static void fitChildrenFontSize(
            ISolidObject fgObj, IShapeMediator mediator) {

        if (fgObj == null || !fgObj.isJalsaLio()) {
            return;
        }
        ISolidObject[] children = fgObj.getDirectChild();
        if (children == null || children.length == 0) {
            return;
        }

        // For any application type other than 2, nothing is fitted unless a mediator is given or
        // can be found through the first child.
        if (fgObj.getApplicationType() != 2) {
            if (mediator == null && getMediator(children[0]) == null) {
                return;
            }
        }

        JalsaLioShape jalsaLio = (fgObj instanceof JalsaLioShape)
                ? (JalsaLioShape) fgObj : null;
        if (jalsaLio == null) {
            return;
        }

        int smartType = jalsaLio.getJalsaLio_Type();
        layoutInProgress = true;

        try {
            ISolidObject[] empEm = jalsaLio.getEmployeeObjects();
            int empEmContent = empEm == null ? 0 : empEm.length;

            /* level related - fitState related - fitFontSize related */
            int relatedLen = children.length;
            int[] relatedState = new int[relatedLen];
            int[] relatedEmContent = new int[relatedLen];
            float[] relatedFont = new float[relatedLen];

            /* Smallest fitting font size per tree level */
            float[] modeWriter = new float[50];
            // Each slot holds the smallest fitting size of the FIT_MULTI shapes at that level.
            // Slots that no shape reaches stay at the 65 pt cap.
            Arrays.fill(modeWriter, MAX_FONT_SIZE);

            for (int i = 0; i < relatedLen; i++) {
                ISolidObject child = children[i];
                if (child == null) {
                    continue;
                }
                if (child.getHide() != 0) {
                    continue;
                }
                if (child == null || child.hasChangeFontSize()) {
                    continue;
                }
                if (!(child.getDataByPointer() instanceof DataPointer)) {
                    continue;
                }
                if (child.hasChangeFontSize()) {
                    continue;
                }
                int fitState = getFitState(jalsaLio, child);
                relatedState[i] = fitState;
                /* Determine node level. */
                int level = 1;
                ISolidObject cur = child.getLeaderObject();
                while (cur != null && cur != jalsaLio) {
                    level++;
                    cur = cur.getLeaderObject();
                }
                if (empEmContent > 0) {
                    // Some categories fold levels together before limits are collected. In 93 and
                    // 97 the first employee is forced to level 2 and deeper shapes are capped at
                    // 2. In 65 the first and last employees are level 1 and all others level 2. In
                    // 36 nothing goes deeper than 4.
                    switch (smartType) {
                        case 93:
                        case 97:
                            if (child == empEm[0]) {
                                level = 2;
                            }
                            if (level > 2) {
                                level = 2;
                            }
                            break;
                        case 65:
                            level = (empEm[0] == child
                                    || empEm[empEmContent - 1] == child)
                                            ? 1 : 2;
                            break;
                        case 36:
                            if (level > 4) {
                                level = 4;
                            }
                            break;
                        default:
                            break;
                    }
                }
                relatedEmContent[i] = level;

                DataPointer range = (DataPointer) child.getDataByPointer();
                DocumentModel doc = range.getDocumentView().getDocument();
                long start = range.getErrorValue().getStart(doc);
                float baseFont = doc
                        .getDocumentModel()
                        .getFontSize(doc.getPointerPosition(start));
                // FIT_SINGLE children are not measured, so their relatedFont stays 0. The category
                // scans below count only positive sizes for this reason.
                if (fitState == FIT_SINGLE) {
                    continue;
                }
                Rectangle2D defaultBounds = child.getDefaultTextSize();
                float defWidth = (float) (defaultBounds.getWidth() / UnitConverter.scale);
                float defHeight = (float) (defaultBounds.getHeight() / UnitConverter.scale);
                // The current size is applied again before measuring, so the insets and paragraph
                // formats match the size being measured.
                applyTextInsets(jalsaLio, child, baseFont, defWidth, defHeight);
                applyFontSize(jalsaLio, child, range, doc, baseFont);
                /* Font size that fits within the inner margins. */
                relatedFont[i] = fontMeasurer.fitFontSize(jalsaLio, child, baseFont);
                if (fitState == FIT_MULTI) {
                    if (level < 50) {
                        if (relatedFont[i] < modeWriter[level]) {
                            modeWriter[level] = relatedFont[i];
                        }
                    }
                }
            }

            switch (smartType) {
                case 12:
                case 13:
                    // Level 2 may not be larger than level 1, but only once some level-1 shape has
                    // set a real limit below the cap.
                    if (modeWriter[1] < MAX_FONT_SIZE) {
                        if (modeWriter[2] > modeWriter[1]) {
                            modeWriter[2] = modeWriter[1];
                        }
                    }
                    break;
                case 25:
                    if (modeWriter[2] > modeWriter[1]) {
                        modeWriter[2] = modeWriter[1];
                    }
                    break;
                case 33:
                case 108: {
                    float minSize = MAX_FONT_SIZE;
                    for (int i = 0; i < relatedLen; i++) {
                        // The level-2 limit becomes the smallest positive measured size at level 2
                        // from any fit state, or 65 when there is none. It replaces the collected
                        // value even if that value is lower.
                        if (relatedEmContent[i] == 2
                                && relatedFont[i] < minSize
                                && relatedFont[i] > 0) {
                            minSize = relatedFont[i];
                        }
                    }
                    modeWriter[2] = minSize;
                    break;
                }
                case 49:
                case 88:
                case 90:
                case 91:
                case 92:
                case 94:
                case 96: {
                    float minSize = MAX_FONT_SIZE;
                    // All levels share the single smallest limit found at any level.
                    for (int i = 0; i < 50; i++) {
                        if (modeWriter[i] < minSize) {
                            minSize = modeWriter[i];
                        }
                    }
                    Arrays.fill(modeWriter, minSize);
                    break;
                }
                case 67:
                case 68: {
                    // Level 1 takes the smallest positive size among node-type-4 children other
                    // than the last employee, which is fitted on its own below.
                    ISolidObject node = empEmContent - 1 >= 0
                            ? empEm[empEmContent - 1] : null;
                    if (node != null) {
                        float minSize = MAX_FONT_SIZE;
                        for (int i = 0; i < relatedLen; i++) {
                            if (children[i] != node
                                    && children[i].getJalsaLio_NodeType() == 4
                                    && relatedFont[i] < minSize
                                    && relatedFont[i] > 0) {
                                minSize = relatedFont[i];
                            }
                        }
                        modeWriter[1] = minSize;
                    }
                    break;
                }
                case 89: {
                    float minSize = MAX_FONT_SIZE;
                    for (int i = 0; i < relatedLen; i++) {
                        if (children[i] == null) {
                            continue;
                        }
                        if (children[i].getJalsaLio_NodeType() == 4) {
                            if (relatedFont[i] < minSize
                                    && relatedFont[i] > 0) {
                                minSize = relatedFont[i];
                            }
                        }
                    }
                    // All levels share the smallest positive size measured among node-type-4
                    // children.
                    Arrays.fill(modeWriter, minSize);
                    break;
                }
                case 120:
                    // The level-2 limit never exceeds 36 pt in category 120.
                    if (modeWriter[2] > 36) {
                        modeWriter[2] = 36;
                    }
                    break;
                default:
                    break;
            }
            for (int i = 0; i < relatedLen; i++) {
                ISolidObject child = children[i];
                if (child == null) {
                    continue;
                }
                if (child.getHide() != 0) {
                    continue;
                }
                int layoutType = child.getJalsaLio_NodeType();
                if (layoutType == 6 || layoutType == 9) {
                    continue;
                }
                if (child == null || child.hasChangeFontSize()) {
                    continue;
                }
                if (!(child.getDataByPointer() instanceof DataPointer)) {
                    continue;
                }
                float fitFontSize = relatedFont[i];
                // Levels above 50 use the level-1 limit.
                int fitLevel = (relatedEmContent[i] > 50)
                        ? 1 : relatedEmContent[i];
                float fontSize = modeWriter[fitLevel];
                if (empEmContent > 0) {
                    switch (smartType) {
                        // In these categories one employee keeps its own measured size instead of
                        // the level limit: the first one in 118 and 119, the last one in 67 and
                        // 68.
                        case 118:
                        case 119:
                            if (child == empEm[0]) {
                                fontSize = fitFontSize;
                            }
                            break;
                        case 67:
                        case 68:
                            if (child == empEm[empEmContent - 1]) {
                                fontSize = fitFontSize;
                            }
                            break;
                        default:
                            break;
                    }
                }
                DataPointer range = (DataPointer) child.getDataByPointer();
                DocumentModel doc = range.getDocumentView().getDocument();
                switch (relatedState[i]) {
                    case FIT_SINGLE: {
                        // A FIT_SINGLE child is measured from its current size and capped at its
                        // level limit. Font and insets are applied only when the cap bites or the
                        // measured size differs from the current one.
                        float fittedSize = fontMeasurer.fitFontSize(jalsaLio, child, getCurrentFontSize(child));
                        if (fittedSize > fontSize) {
                            fittedSize = fontSize;
                            Rectangle2D defaultBounds = child.getDefaultTextSize();
                            applyTextInsets(jalsaLio, child, fittedSize, (float) (defaultBounds.getWidth() / UnitConverter.scale),
                                    (float) (defaultBounds.getHeight() / UnitConverter.scale));
                            applyFontSize(jalsaLio, child, range, doc, fittedSize);
                        } else if (fittedSize != getCurrentFontSize(child)) {
                            Rectangle2D defaultBounds = child.getDefaultTextSize();
                            applyTextInsets(jalsaLio, child, fittedSize, (float) (defaultBounds.getWidth() / UnitConverter.scale),
                                    (float) (defaultBounds.getHeight() / UnitConverter.scale));
                            applyFontSize(jalsaLio, child, range, doc, fittedSize);
                        }
                        break;
                    }
                    case FIT_MULTI: {
                        if (isUniformSizeType(smartType)) {
                            // In uniform categories a deeper level may not be larger than level 1.
                            // In category 36, level 3 is compared with level 2 and level 4 with
                            // level 3. A lowered value is written back so that later children at
                            // the same level read it.
                            if (fitLevel > 1) {
                                int k = 1;
                                if (smartType == 36
                                        && fitLevel > 2) {
                                    k = (fitLevel == 3) ? 2 : 3;
                                }
                                if (fontSize > modeWriter[k]) {
                                    fontSize = modeWriter[k];
                                    modeWriter[fitLevel] = fontSize;
                                }
                            }
                        }
                        Rectangle2D defaultBounds = child.getDefaultTextSize();
                        applyTextInsets(jalsaLio, child, fontSize, (float) (defaultBounds.getWidth() / UnitConverter.scale),
                                (float) (defaultBounds.getHeight() / UnitConverter.scale));
                        applyFontSize(jalsaLio, child, range, doc, fontSize);
                        child.setJalsaLio_MaxFontSize(fontSize);
                        break;
                    }
                    case FIT_NONE: {
                        // FIT_NONE children only ever shrink to the level limit, never grow.
                        if (fitFontSize > fontSize) {
                            fitFontSize = fontSize;
                            relatedFont[i] = fontSize;
                            Rectangle2D defaultBounds = child.getDefaultTextSize();
                            applyTextInsets(jalsaLio, child, fitFontSize, (float) (defaultBounds.getWidth() / UnitConverter.scale),
                                    (float) (defaultBounds.getHeight() / UnitConverter.scale));
                            applyFontSize(jalsaLio, child, range, doc, fitFontSize);
                        }
                        break;
                    }
                }
            }
            // The refresh uses the mediator found through the first child, since no mediator is
            // passed in.
            notifyViewChanged(jalsaLio, null);
        } finally {
            layoutInProgress = false;
        }
    }

    // ======================================================================
    //  Helpers - Font size information
    // ======================================================================

    /**
     * Retrieves the current font size (pt) at the start of the object's text.
     *
     * @param obj the ISolidObject object
     * @return font size in pt, or 0 if unavailable
     */
    private static float getCurrentFontSize(ISolidObject obj) {
        // Returns 0 for shapes without DataPointer text; otherwise it returns the size at the
        // start of the text.
        if (obj == null || !(obj.getDataByPointer() instanceof DataPointer)) {
            return 0f;
        }
        DataPointer range = (DataPointer) obj.getDataByPointer();
        DocumentModel doc = range.getDocumentView().getDocument();
        long start = range.getErrorValue().getStart(doc);
        return doc.getDocumentModel().getFontSize(doc.getPointerPosition(start));
    }

    /**
     * Notifies the shape mediator to refresh after font-size changes.
     *
     * @param fgObj    the parent JalsaLio object
     * @param mediator shape mediator (may be {@code null})
     */
    protected static void notifyViewChanged(
            ISolidObject fgObj, IShapeMediator mediator) {
        ISolidObject[] children = fgObj.getDirectChild();
        if (children == null || children.length <= 0) {
            return;
        }
        IShapeMediator m = (mediator == null) ? getMediator(children[0])
                : mediator;
        // The change event is fired for all direct children, and only when a view is attached.
        if (m != null && m.getView() != null) {
            m.fireChangeEvent(children, -1);
        }
    }

    // ======================================================================
    //  Helpers - JalsaLio category classification
    // ======================================================================

    /**
     * Determines whether a JalsaLio type is fitted as a whole by
     * {@link #fitChildrenFontSize}.
     *
     * @param smartType the JalsaLio_Type
     * @return {@code true} if this type uses whole-JalsaLio fitting
     */
    private static boolean isUniformSizeType(int smartType) {
        switch (smartType) {
            case 2:
            case 8:
            case 12:
            case 13:
            case 25:
            case 28:
            case 33:
            case 35:
            case 36:
            case 39:
            case 40:
            case 44:
            case 46:
            case 49:
            case 53:
            case 58:
            case 95:
            case 114:
            case 120:
            case 122:
                return true;
            default:
                return false;
        }
    }

    // ======================================================================
    //  Helpers - Child / related object retrieval
    // ======================================================================

    /**
     * Returns the shapes to fit together with the given text object, based
     * on the parent JalsaLio category.
     *
     * @param fgObj        the parent JalsaLio object
     * @param targetGObj   the currently edited text object
     * @return related ISolidObject objects, or {@code null}
     */
    private static ISolidObject[] getFitTargets(
            ISolidObject fgObj, ISolidObject targetGObj) {
        // Only node type 4 shapes have a fit group; any other type returns null.
        int layoutType = targetGObj.getJalsaLio_NodeType();
        if (layoutType != 4) {
            return null;
        }
        switch (fgObj.getJalsaLio_Type()) {
            case 2:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 23:
            case 24:
            case 26:
            case 28:
            case 29:
            case 30:
            case 33:
            case 34:
            case 35:
            case 39:
            case 40:
            case 42:
            case 44:
            case 45:
            case 46:
            case 47:
            case 51:
            case 52:
            case 53:
            case 54:
            case 57:
            case 58:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 98:
            case 106:
            case 107:
            case 108:
            case 114:
            case 116:
            case 122:
            case 127:
            case 131:
                int column = fgObj.getColumnNumber();
                int xLevel = targetGObj.getLeader();
                // When the shape's leader value is set and differs from the JalsaLio's column
                // number, the group is every node-type-4 text shape one employee level below the
                // JalsaLio's employees. An empty result becomes null. Otherwise the group is the
                // JalsaLio's employees.
                if (xLevel != -1 && column != xLevel) {
                    ISolidObject[] empEm = fgObj.getEmployeeObjects();
                    ArrayList<ISolidObject> list = new ArrayList<ISolidObject>();
                    for (ISolidObject gObj : empEm) {
                        ISolidObject[] c = gObj.getEmployeeObjects();
                        int len = 0;
                        if (c != null && (len = c.length) > 0) {
                            for (int i = 0; i < len; i++) {
                                if (c[i] != null) {
                                    if (c[i].getDataByPointer()
                                            instanceof DataPointer
                                            && c[i].getJalsaLio_NodeType()
                                            == 4) {
                                        list.add(c[i]);
                                    }
                                }
                            }
                        }
                    }
                    int count = list.size();
                    if (count == 0) {
                        return null;
                    } else {
                        return list.toArray(new ISolidObject[count]);
                    }
                } else {
                    return fgObj.getEmployeeObjects();
                }
            case 4:
                return getNodesAtSameLevel(fgObj, targetGObj);
            case 22: {
                if (targetGObj.getLeaderObject() == fgObj) {
                    return null;
                }
                ISolidObject[] empEm = fgObj.getEmployeeObjects();
                if (empEm == null || empEm.length <= 0) {
                    return null;
                }
                ISolidObject cmEm = empEm[0];
                if (cmEm != null) {
                    return cmEm.getEmployeeObjects();
                }
                return null;
            }
            case 36: {
                int depth = 1;
                ISolidObject cur = targetGObj.getLeaderObject();
                while (cur != null && cur != fgObj) {
                    depth++;
                    cur = cur.getLeaderObject();
                }
                // Shapes deeper than level 3 are grouped with every direct child deeper than level
                // 3. Shallower shapes fall through to same-level grouping.
                if (depth > 3) {
                    ISolidObject[] child = fgObj.getDirectChild();
                    ArrayList<ISolidObject> list = new ArrayList<ISolidObject>();
                    if (child != null) {
                        int len = child.length;
                        for (int i = 0; i < len; i++) {
                            int l = 1;
                            if (child[i] != null) {
                                cur = child[i].getLeaderObject();
                            } else {
                                continue;
                            }
                            while (cur != null && cur != fgObj) {
                                l++;
                                cur = cur.getLeaderObject();
                            }
                            if (l > 3) {
                                list.add(child[i]);
                            }
                        }
                    }
                    return list.toArray(new ISolidObject[list.size()]);
                }
            }
            return getNodesAtSameLevel(fgObj, targetGObj);
            case 49:
                return fgObj.getDirectChild();
            case 62:
                return getNodesAtSameLevel(fgObj, targetGObj);
            case 65: {
                ISolidObject[] empEm = fgObj.getEmployeeObjects();
                if (empEm != null) {
                    int empEmContent = empEm.length;
                    if (empEmContent == 0) {
                        return null;
                    }
                    // A lone employee is fitted alone. The first and last employees form one pair,
                    // and the employees between them form another group. With exactly two
                    // employees, any other shape has no group.
                    if (empEmContent == 1) {
                        return new ISolidObject[] { targetGObj };
                    }
                    if (empEm[0] == targetGObj
                            || empEm[empEmContent - 1] == targetGObj) {
                        return new ISolidObject[] { empEm[0],
                                empEm[empEmContent - 1] };
                    } else {
                        if (empEmContent > 2) {
                            ISolidObject[] logic = new ISolidObject[empEmContent
                                    - 2];
                            for (int i = 0; i < empEmContent - 2; i++) {
                                logic[i] = empEm[i + 1];
                            }
                            return logic;
                        }
                    }
                }
            }
            return null;
            case 67:
            case 68: {
                ISolidObject[] empEm = fgObj.getEmployeeObjects();
                if (empEm != null) {
                    int empEmContent = empEm.length;
                    if (empEmContent == 0) {
                        return null;
                    }
                    // The last employee is fitted alone and all earlier employees form one group.
                    if (empEm[empEmContent - 1] == targetGObj) {
                        return new ISolidObject[] { empEm[empEmContent - 1] };
                    } else {
                        if (empEmContent > 0) {
                            ISolidObject[] logic = new ISolidObject[empEmContent
                                    - 1];
                            for (int i = 0; i < empEmContent - 1; i++) {
                                logic[i] = empEm[i];
                            }
                            return logic;
                        }
                    }
                }
            }
            return null;
            case 88:
            case 90:
            case 91:
            case 92:
            case 94:
            case 96:
                return fgObj.getDirectChild();
            case 89: {
                ISolidObject[] child = fgObj.getDirectChild();
                if (child == null) {
                    return null;
                }
                ArrayList<ISolidObject> list = new ArrayList<ISolidObject>();
                int m = child.length;
                for (int i = 0; i < m; i++) {
                    if (child[i].getJalsaLio_NodeType() == 4) {
                        list.add(child[i]);
                    }
                }
                return list.toArray(new ISolidObject[list.size()]);
            }
            case 93:
            case 97: {
                ISolidObject[] empEm = fgObj.getEmployeeObjects();
                ISolidObject[] children = fgObj.getDirectChild();
                if (empEm != null && children != null) {
                    ArrayList<ISolidObject> list = new ArrayList<ISolidObject>();
                    boolean hasLeader = false;
                    int len = empEm.length;
                    // If the shape is one of the employees after the first, those employees form
                    // the group. Otherwise the group is the first employee plus every direct child
                    // that is not led by the JalsaLio itself.
                    for (int i = 1; i < len; i++) {
                        list.add(empEm[i]);
                        if (targetGObj == empEm[i]) {
                            hasLeader = true;
                        }
                    }
                    if (hasLeader) {
                        return list.toArray(new ISolidObject[list.size()]);
                    }
                    list.clear();
                    if (empEm.length > 0) {
                        list.add(empEm[0]);
                    }
                    int ll = children.length;
                    for (int i = 0; i < ll; i++) {
                        if (children[i].getLeaderObject() != fgObj) {
                            list.add(children[i]);
                        }
                    }
                    return list.toArray(new ISolidObject[list.size()]);
                } else {
                    return null;
                }
            }
            case 95: {
                // A shape led directly by the JalsaLio is fitted alone. Otherwise the group is
                // every direct child not led directly by the JalsaLio.
                if (targetGObj.getLeaderObject() == fgObj) {
                    return new ISolidObject[] { targetGObj };
                }
                ISolidObject[] child = fgObj.getDirectChild();
                ArrayList<ISolidObject> list = new ArrayList<ISolidObject>();
                if (child != null) {
                    int len = child.length;
                    for (int i = 0; i < len; i++) {
                        if (child[i] != null) {
                            if (child[i].getLeaderObject() != fgObj) {
                                list.add(child[i]);
                            }
                        }
                    }
                }
                return list.toArray(new ISolidObject[list.size()]);
            }
            case 118:
            case 119: {
                ISolidObject[] empEm = fgObj.getEmployeeObjects();
                if (empEm != null) {
                    int empEmContent = empEm.length;
                    if (empEmContent == 0) {
                        return null;
                    }
                    // The first employee is fitted alone, and all later employees form one group.
                    if (empEm[0] == targetGObj) {
                        return new ISolidObject[] { empEm[0] };
                    } else {
                        if (empEmContent > 0) {
                            ISolidObject[] logic = new ISolidObject[empEmContent
                                    - 1];
                            for (int i = 0; i < empEmContent - 1; i++) {
                                logic[i] = empEm[i + 1];
                            }
                            return logic;
                        }
                    }
                }
            }
            return null;
            default:
        }
        return fgObj.getEmployeeObjects();
    }

    /**
     * Returns all shapes in the JalsaLio tree that are at the same level
     * as the given text object.
     *
     * @param fgObj the parent JalsaLio object
     * @param xObj  the reference text object
     * @return array of shapes at the same level
     */
    private static ISolidObject[] getNodesAtSameLevel(
            ISolidObject fgObj, ISolidObject xObj) {
        int level = 1;
        ISolidObject cur = xObj.getLeaderObject();
        // The level is counted the same way as in fitChildrenFontSize. A shape led directly by the
        // JalsaLio is level 1, and its group is the JalsaLio's own employees.
        while (cur != null && cur != fgObj) {
            level++;
            cur = cur.getLeaderObject();
        }
        if (level == 0) {
            return new ISolidObject[0];
        }
        List<ISolidObject> list = new ArrayList<ISolidObject>();
        collectNodesAtLevel(fgObj, level, 0, list);
        return list.toArray(new ISolidObject[list.size()]);
    }

    /**
     * Recursively collects shapes at a specific tree level.
     *
     * @param node         the current tree node
     * @param targetLevel  the target tree level (1-based)
     * @param currentLevel the current level during recursion (0-based)
     * @param result       list to collect matching shapes
     */
    private static void collectNodesAtLevel(ISolidObject node, int targetLevel,
            int currentLevel, List<ISolidObject> result) {
        if (node == null) {
            return;
        }
        ISolidObject[] empEm = node.getEmployeeObjects();
        if (empEm == null) {
            return;
        }
        int len = empEm.length;
        // Only employee links are followed, so assistants are never collected. currentLevel 0 is
        // the JalsaLio itself.
        if (targetLevel == currentLevel + 1) {
            for (int i = 0; i < len; i++) {
                if (empEm[i] != null) {
                    result.add(empEm[i]);
                }
            }
        } else {
            for (int i = 0; i < len; i++) {
                collectNodesAtLevel(empEm[i], targetLevel,
                        currentLevel + 1, result);
            }
        }
    }

    /**
     * Resets the font name of the text runs and the paragraph flow flags.
     *
     * @param fgObj  the parent JalsaLio object
     * @param obj    the ISolidObject text object
     * @param range  the range of the shape
     * @param doc    the document model
     */
    private static void resetParagraphSpacing(
            JalsaLioShape fgObj, ISolidObject obj,
            DataPointer range,
            DocumentModel doc) {
        long start = range.getStartPosition();
        long end = range.getEndPosition();

        // Reset font name first
        AttributeModel dm = AttributeModel.of(doc);
        // Runs are visited from the range start while they begin before the range end. Every run
        // whose element type does not match key 106 gets the theme font name.
        ElementCursor pe = (start < 0) ? null : doc.getCursorAt(start);
        while (pe != null && pe.getStart() < end) {
            DocElement cpt = pe.getElement();
            if (cpt == null) {
                break;
            }
            if (!(StyleKeys.matches(cpt.getType(),
                    106, doc))) {
                SectionRange pca = new SectionRange();
                dm.setFontName(pca, ThemeColors.getFontName());
                doc.applyAttributes(pe.getStart(),
                        pe.getEnd() - pe.getStart(), pca);
            }
            pe = pe.getNext();
        }

        // Reset paragraph flow properties
        DocElement p = doc.getElementAt(start);
        int counter = doc.getElementCount(start);
        p = doc.getElementAt(start);

        EditorListener item = range.getListener().getFirstChild();

        for (int t = 0; t < counter; t++) {
            long pStart = p.getStartPosition(doc);
            long pEnd = p.getEndPosition(doc);
            // The keep-with-next, keep-lines, widow-control and page-break-before flags are
            // cleared only for paragraphs whose list item is a ParagraphNode. The walk stops at
            // the first missing item.
            if (item != null && item instanceof ParagraphNode) {
                SectionRange pa = new SectionRange();
                dm.setKeepNext(pa, false);
                dm.setKeepLines(pa, false);
                dm.setWidowControl(pa, false);
                dm.setPageBreakBefore(pa, false);
                doc.applyParagraphAttributes(pStart, pEnd - pStart, pa);
            }
            if (item == null) {
                break;
            }
            item = item.getNextSibling();
            p = doc.getElementAt(pEnd);
        }
    }

    // ======================================================================
    //  Core - Apply font size changes
    // ======================================================================

    /**
     * Applies font size changes to paragraphs of the specified text object
     * and sets the indent and space-after of the paragraphs.
     *
     * @param fgObj        the parent JalsaLio object
     * @param obj          the ISolidObject text object to update
     * @param range        the range of the shape
     * @param doc          the document model
     * @param fontSize     the desired font size in pt
     * @return the list listener of the range, or {@code null}
     */
    public static EditorBlock applyFontSize(
            JalsaLioShape fgObj, ISolidObject obj,
            DataPointer range,
            DocumentModel doc, float fontSize) {
        // Font name and flow flags are never reset on this path; the indent and spacing passes run
        // unless the shape's flags block them.
        return applyParagraphFormat(fgObj, obj, range, doc,
                fontSize, false, true, true);
    }

    /**
     * Applies font size to paragraphs and optionally sets indent and spacing.
     *
     * @param fgObj         the parent JalsaLio object
     * @param obj           the ISolidObject text object to update
     * @param range         the range of the shape
     * @param doc           the document model
     * @param fontSize      the desired font size in pt
     * @param resetFont     {@code true} to reset font name and paragraph flow flags
     * @param indent        {@code true} to set first-line indent and left indent
     * @param spacing       {@code true} to set space after
     * @return the listener from the updated range
     */
    static EditorBlock applyParagraphFormat(
            JalsaLioShape fgObj, ISolidObject obj,
            DataPointer range, DocumentModel doc, float fontSize,
            boolean resetFont, boolean indent, boolean spacing) {

        EditorListener oldListener = range.getListener();
        // Ranges whose listener is not a EditorBlock are left unformatted, and null is
        // returned.
        if (!(oldListener instanceof EditorBlock)) {
            return null;
        }
        EditorBlock block =
                (EditorBlock) oldListener;

        if (resetFont) {
            resetParagraphSpacing(fgObj, obj, range, doc);
        }

        // Truncated to whole points, so top-level paragraphs always get an integral size: 13.7
        // becomes 13, and lookupFontSize at offset 0 hands back that 13 unchanged.
        float baseSize = (int) fontSize;
        int minLevel = getMinIndent(range, doc);
        float topSize = baseSize;
        long start = range.getStartPosition();
        DocElement p = doc.getElementAt(start);
        AttributeModel paraModel = AttributeModel.of(doc);
        int counter = doc.getElementCount(start);
        int lastLevel = -1;

        // Each paragraph gets its size from its indent level relative to the shallowest level in
        // the range. An offset of 0 keeps the truncated base size; any other offset takes the
        // reduced size from FONT_SIZE_TABLE. A paragraph with a negative indent level reuses the
        // last non-negative level seen. Before any such level has been seen, it uses -1.
        for (int t = 0; t < counter; t++) {
            long pStart = p.getStartPosition(doc);
            long pEnd = p.getEndPosition(doc);
            int level = paraModel.getIndentLevel(p);
            if (level >= 0) {
                lastLevel = level;
            } else {
                level = lastLevel;
            }
            float paraSize = lookupFontSize(fgObj, obj, topSize, level - minLevel);
            // topSize is the size that later level lookups for the indent and spacing passes
            // start from.
            if (level == minLevel) {
                topSize = paraSize;
            }

            // Set font size
            SectionRange pca = new SectionRange();
            doc.getAttributeStore().setFontSize(pca, paraSize);
            doc.applyAttributes(pStart, pEnd - pStart, pca);

            p = doc.getElementAt(pEnd);
        }

        // Set indentation
        if (indent && !obj.hasSmartChangeParaIndent()) {
            p = doc.getElementAt(start);
            EditorListener item = range.getListener()
                    .getFirstChild();
            boolean firstRun = true;
            Map<Integer, Integer> indentWriter =
                    new HashMap<Integer, Integer>();
            int lastIndentLevel = 0;
            int currentLevel = 0;
            // indentWriter maps a raw indent level to a nesting depth. The first paragraph is
            // depth 0. Any deeper level adds exactly one, however large the jump. Going back to a
            // level seen before restores its depth, and going back to an unseen level keeps the
            // current depth. Levels 1, 3, 2 give depths 0, 1, 1; levels 1, 2, 3, 2 give 0, 1, 2,
            // 1.
            for (int t = 0; t < counter; t++) {
                long pStart = p.getStartPosition(doc);
                long pEnd = p.getEndPosition(doc);
                if (item != null && item instanceof ParagraphNode) {
                    ParagraphStyle ps = ((EditorBlock.Paragraph) item)
                            .getParagraphStyle();
                    if (ps != null) {
                        SectionRange pa;
                        int indentLevel = paraModel.getIndentLevel(p);
                        if (firstRun) {
                            firstRun = false;
                            indentWriter.put(indentLevel, 0);
                        } else {
                            if (indentLevel > lastIndentLevel) {
                                currentLevel += 1;
                                indentWriter.put(indentLevel,
                                        currentLevel);
                            } else if (indentLevel < lastIndentLevel) {
                                Integer value = indentWriter
                                        .get(indentLevel);
                                if (value != null) {
                                    currentLevel = value.intValue();
                                }
                            }
                        }
                        lastIndentLevel = indentLevel;
                        float indentStep = ps.getIndentStep();
                        pa = new SectionRange();
                        // The first-line indent is the style's indent step times the nesting
                        // depth, not times the raw level. With a step of 18 and depth 2 it is 36.
                        paraModel.setFirstLineIndent(pa,
                                indentStep * currentLevel);
                        // The left indent depends only on the truncated size of this paragraph's
                        // level. A level-offset paragraph under a 20 pt base looks up 16 and gets
                        // 13.5.
                        paraModel.setLeftIndent(pa,
                                getSpacingForSize((int) lookupFontSize(fgObj, obj, topSize,
                                        indentLevel - minLevel)));
                        // Paragraphs with a style get alignment 2. Paragraphs whose ParagraphNode
                        // has no style get alignment 0 and no first-line indent.
                        paraModel.setAlignment(pa, 2);
                        doc.applyParagraphAttributes(pStart, pEnd - pStart, pa);
                    } else {
                        SectionRange pa = new SectionRange();
                        paraModel.setFirstLineIndent(pa, 0.0F);
                        paraModel.setAlignment(pa, 0);
                        doc.applyParagraphAttributes(pStart, pEnd - pStart, pa);
                    }
                }
                if (item == null) {
                    break;
                }
                item = item.getNextSibling();
                p = doc.getElementAt(pEnd);
            }
        }

        // Set space after paragraphs
        if (spacing && !obj.hasSmartChangeParaAfter()) {
            p = doc.getElementAt(start);
            EditorListener item = range.getListener()
                    .getFirstChild();
            for (int t = 0; t < counter; t++) {
                long pStart = p.getStartPosition(doc);
                long pEnd = p.getEndPosition(doc);
                if (item != null && item instanceof ParagraphNode) {
                    SectionRange pa = new SectionRange();
                    ParagraphStyle ps = ((EditorBlock.Paragraph) item)
                            .getParagraphStyle();
                    // Without a paragraph style the paragraph is treated as top level, offset 0.
                    int lev = (ps == null) ? minLevel
                            : paraModel.getIndentLevel(p);
                    // The result is applied with setRightIndent. A 20 pt top-level paragraph gets
                    // 0.18 * 20 = 3.6 with a paragraph style and 0.42 * 20 = 8.4 without one.
                    float af = computeIndent(
                            (int) lookupFontSize(fgObj, obj, topSize, lev - minLevel),
                            ps != null);
                    paraModel.setRightIndent(pa, af);
                    paraModel.setLineSpacingType(pa, 5);
                    paraModel.setLineSpacing(pa, 0.9f);
                    doc.applyParagraphAttributes(pStart, pEnd - pStart, pa);
                }
                if (item == null) {
                    break;
                }
                item = item.getNextSibling();
                p = doc.getElementAt(pEnd);
            }
        }

        // Refresh layout
        block.refreshLayout();
        return block;
    }

    // ======================================================================
    //  Font size table
    // ======================================================================

    /**
     * Looks up the font size for paragraphs at a given level offset.
     *
     * @param fgObj     the parent JalsaLio object
     * @param obj       the ISolidObject text object
     * @param fontSize  the base font size
     * @param level     the indent level offset
     * @return the base size for offset 0, else the reduced size from the table
     */
    private static float lookupFontSize(
            JalsaLioShape fgObj, ISolidObject obj,
            float fontSize, int level) {
        int fs = (int) fontSize;
        if (fs < MIN_FONT_SIZE) {
            fs = MIN_FONT_SIZE;
        } else if (fs > MAX_FONT_SIZE) {
            fs = MAX_FONT_SIZE;
        }
        if (level != 0) {
            // The index is the clamped size minus 5, and the table holds 61 entries, one per size
            // from 5 to 65, so any clamped size stays in range. A 20 pt base gives index 15, which
            // is 16. A 65 pt base gives 51, and anything below 5 gives 4.
            return FONT_SIZE_TABLE[fs - MIN_FONT_SIZE];
        }
        // Offset 0 returns the size it was given, without clamping.
        return fontSize;
    }

    /**
     * Reduced font sizes for paragraphs below the top level, indexed by the
     * base font size minus {@link #MIN_FONT_SIZE}.
     */
    private static final int[] FONT_SIZE_TABLE = new int[] { 4, 5, 5, 6, 7, 8, 9, 9, 10, 11, 12, 12, 13, 14, 15, 16, 16, 17,
            18, 19, 20, 20, 21, 22, 23, 23, 24, 25, 26, 27, 27, 28, 29, 30, 30, 31, 32, 33, 34, 34, 35, 36, 37, 37, 38, 39,
            40, 41, 41, 42, 43, 44, 44, 45, 46, 47, 48, 48, 49, 50, 51 };

    // ======================================================================
    //  Helpers - Insets handling
    // ======================================================================

    /**
     * Applies the JalsaLio padding for the given font size as text insets
     * of the shape, then updates the border or size attributes of the text
     * when the resulting insets differ from the current ones.
     *
     * @param fgObj       the parent JalsaLio object
     * @param obj         the text object
     * @param ppm         the font size used to look up the padding
     * @param textWidth   default text width
     * @param textHeight  default text height
     */
    public static void applyTextInsets(JalsaLioShape fgObj,
            ISolidObject obj, float ppm, float textWidth, float textHeight) {
        // The padding is looked up for the size truncated to whole points.
        float[] padding = JalsaLioMetrics.getPadding(fgObj, obj, (int) ppm);
        // Shapes other than node type 4 get zero padding.
        if (obj.getJalsaLio_NodeType() != 4) {
            padding = new float[] { 0, 0, 0, 0 };
        }

        // The in-layout flag is set while the insets change and is restored in finally, including
        // on the early returns.
        boolean hadInLayout = ((JalsaLioNode) obj).isInLayout();
        try {
            SolidContentInterface data = obj.getDataByPointer();
            float topInset = 0f;
            float bottomInset = 0f;
            float rightInset = 0f;
            float leftInset = 0f;
            if (data instanceof DataPointer) {
                DataPointer range = (DataPointer) data;
                // The current insets are read before the padding is applied, so the check below
                // can tell whether anything changed.
                topInset = range.getTopInset();
                bottomInset = range.getBottomInset();
                rightInset = range.getRightInset();
                leftInset = range.getLeftInset();
            }
            ((JalsaLioNode) obj).setInLayout(true);
            AttributeStore directSysCfg = obj.getShareAttLib();
            int fontAttrLib = obj.getTextAttRow();
            int textAttrLib = obj.getTextAttLib();
            boolean[] borders = PropertyAccessor.getBorders(directSysCfg,
                    fontAttrLib, textAttrLib);
            // -1 keeps the current inset
            float leftPad = borders[0] ? -1 : padding[0];
            float rightPad = borders[1] ? -1 : padding[1];
            float topPad = borders[2] ? -1 : padding[2];
            float bottomPad = borders[3] ? -1 : padding[3];
            obj.setTextAttLib(PropertyAccessor.applyBounds(
                    directSysCfg, fontAttrLib, textAttrLib,
                    leftPad, rightPad,
                    topPad, bottomPad,
                    false));

            // The padding attributes are set even when no mediator exists. Only the text border or
            // size update below needs one.
            if (getMediator(obj) == null) {
                return;
            }
            if (!(data instanceof DataPointer)) {
                return;
            }
            if (((DataPointer) data).getDocumentView() == null) {
                return;
            }
            DataPointer range = (DataPointer) data;
            DocumentModel doc = range.getDocumentView().getDocument();
            AttributeModel paraModel = AttributeModel.of(doc);

            float left = leftPad < 0 ? leftInset : leftPad;
            float right = rightPad < 0 ? rightInset : rightPad;
            float top = topPad < 0 ? topInset : topPad;
            float bottom = bottomPad < 0 ? bottomInset : bottomPad;

            if (range.isRtl()) {
                ErrorValue rangeEx = range.getErrorValue();
                // Right-to-left text gets a border spec carrying the new insets, and only when an
                // inset changed.
                if (leftInset != left
                        || rightInset != right
                        || topInset != top
                        || bottomInset != bottom) {
                    SectionRange pca = new SectionRange();
                    paraModel.setBorders(pca, paraModel.createBorderSpec(
                            left,
                            right,
                            top,
                            bottom,
                            StyleKeys.getKeyFor(-43, 13, doc),
                            StyleKeys.getKey(-42, 13),
                            StyleKeys.getKey(-41, 13),
                            StyleKeys.getKey(-40, 13),
                            StyleKeys.getKeyFor(-39, 13, doc),
                            StyleKeys.getKey(-38, 13),
                            StyleKeys.getKey(-37, 13)));

                    doc.applyParagraphAttributes(rangeEx.getStart(doc), rangeEx.getLength(), pca);
                    return;
                }
            } else {
                // When the insets are unchanged, the size attributes are not touched.
                if (leftInset == left
                        && rightInset == right
                        && topInset == top
                        && bottomInset == bottom) {
                    return;
                }

                int WIDTH_PROP = StyleKeys.getKey(-31, 13);
                int HEIGHT_PROP = StyleKeys.getKey(-28, 13);
                int HEIGHT_SCALE_PROP = StyleKeys.getKey(-27, 13);
                ErrorValue rangeEx = range.getErrorValue();
                // The text width is reduced by the left and right insets, and the height by the
                // top and bottom insets. A width of 100 with insets of 5 and 5 gives 90. Nothing
                // is applied unless both results are positive.
                float newWidth = textWidth - left
                        - right;
                float newHeight = textHeight - top
                        - bottom;
                if (newWidth > 0 && newHeight > 0) {
                    SectionRange pca = new SectionRange();
                    paraModel.setSizeSpec(pca, paraModel.createSizeSpec(
                            WIDTH_PROP, newWidth, newHeight,
                            HEIGHT_PROP, HEIGHT_SCALE_PROP));

                    doc.applyParagraphAttributes(rangeEx.getStart(doc), rangeEx.getLength(), pca);
                }
                return;
            }
        } finally {
            ((JalsaLioNode) obj).setInLayout(hadInLayout);
        }
    }

    // ======================================================================
    //  Helpers - Mediator lookup
    // ======================================================================

    /**
     * Retrieves the IShapeMediator associated with a ISolidObject.
     *
     * @param obj the ISolidObject
     * @return the shape mediator, or {@code null} if not found
     */
    private static final IShapeMediator getMediator(ISolidObject obj) {
        AppWindow win = AppWindow.getInstance(obj);
        return (win != null) ? win.getShapeMediator() : null;
    }

    // ======================================================================
    //  Helpers - Text node helpers
    // ======================================================================

    /**
     * Returns {@code true} if the character is an ASCII letter or digit.
     */
    static boolean isAlphanumeric(char c) {
        // Only ASCII letters and digits count: 'é' returns false.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                || (c >= '0' && c <= '9');
    }

    /**
     * Steps the font size up or down within the valid range.
     *
     * @param fontSize the current font size
     * @param upwards  {@code true} to increase, {@code false} to decrease
     * @return the adjusted font size, clamped to [MIN_FONT_SIZE, MAX_FONT_SIZE]
     */
    static float stepFontSize(float fontSize, boolean upwards) {
        if (upwards) {
            fontSize += 1;
        } else {
            fontSize -= 1;
        }
        // Steps are one point each and clamped to the range 5 to 65. Stepping up from 65 stays at
        // 65, and stepping down from 5.5 gives 5.
        if (fontSize < (float) MIN_FONT_SIZE) {
            fontSize = (float) MIN_FONT_SIZE;
        } else if (fontSize > (float) MAX_FONT_SIZE) {
            fontSize = (float) MAX_FONT_SIZE;
        }
        return fontSize;
    }

    /**
     * Returns the minimum paragraph indent level present in the range.
     *
     * @param range the data pointer
     * @param doc   the document model
     * @return the minimum indent level (or MAX_VALUE if none)
     */
    private static int getMinIndent(DataPointer range, DocumentModel doc) {
        long start = range.getStartPosition();
        DocElement p = doc.getElementAt(start);
        AttributeModel paraModel = AttributeModel.of(doc);
        int counter = doc.getElementCount(start);
        int minLevel = Integer.MAX_VALUE;
        for (int t = 0; t < counter; t++) {
            long end = p.getEndPosition(doc);
            int level = paraModel.getIndentLevel(p);
            // Negative indent levels are ignored. When no paragraph has a level of 0 or more, the
            // result is Integer.MAX_VALUE.
            if (level >= 0 && level < minLevel) {
                minLevel = level;
            }
            p = doc.getElementAt(end);
        }
        return minLevel;
    }

    /**
     * Determines the fitting state of a text shape
     * ({@link #FIT_NONE}, {@link #FIT_SINGLE} or {@link #FIT_MULTI}).
     *
     * @param fgObj the parent JalsaLio object
     * @param obj   the ISolidObject text object
     * @return fitting state constant
     */
    static int getFitState(JalsaLioShape fgObj, ISolidObject obj) {
        if (obj == null || fgObj == null) {
            // Null input and non-DataPointer text count as FIT_SINGLE, which the fitting loops
            // leave at their own size.
            return FIT_SINGLE;
        }
        if (!(obj.getDataByPointer() instanceof DataPointer)) {
            return FIT_SINGLE;
        }
        DataPointer range = (DataPointer) obj.getDataByPointer();
        DocumentModel doc = range.getDocumentView().getDocument();
        long start = range.getStartPosition();
        DocElement p = doc.getElementAt(start);
        int counter = doc.getElementCount(start);
        for (int t = 0; t < counter; t++) {
            long pStart = p.getStartPosition(doc);
            long pEnd = p.getEndPosition(doc);
            // Any paragraph spanning more than one position makes the whole shape FIT_MULTI,
            // before list types are looked at.
            if (pEnd - pStart > 1) {
                return FIT_MULTI;
            }
            p = doc.getElementAt(pEnd);
        }
        EditorListener listener = range.getListener();
        if (listener == null) {
            // A range with no listener counts as FIT_NONE once no long paragraph was found.
            return FIT_NONE;
        }
        EditorListener item = listener.getFirstChild();
        int listSize = listener.getChildCount();
        for (int i = 0; i < listSize; i++) {
            if (item != null) {
                DocElement paragraph = item.getElement();
                if (paragraph == null) {
                    // A paragraph whose type is neither list type 1 nor 2 ends the scan. The
                    // result is FIT_SINGLE when it is the only item and FIT_MULTI otherwise. Only
                    // when every item has list type 1 or 2 does the shape stay FIT_NONE.
                    return listSize == 1 ? FIT_SINGLE : FIT_MULTI;
                }
                int listType = doc.getDocumentModel().getListType(paragraph);
                if (listType != 1 && listType != 2) {
                    return (listSize == 1) ? FIT_SINGLE : FIT_MULTI;
                }
            }
            item = item.getNextSibling();
        }
        return FIT_NONE;
    }

    /**
     * Checks whether the text object contains a paragraph with a list
     * level above 1.
     *
     * @param obj the ISolidObject text object
     * @return {@code true} if such a paragraph exists
     */
    static boolean hasMultipleColumns(ISolidObject obj) {
        EditorListener listener = ((DataPointer) obj.getDataByPointer()).getListener();
        EditorListener item = listener.getFirstChild();
        int listSize = listener.getChildCount();
        for (int i = 0; i < listSize; i++) {
            // True as soon as one ParagraphNode has list level 2 or more.
            if (item != null && item instanceof ParagraphNode) {
                int col = ((EditorBlock.Paragraph) item).getListLevel();
                if (col > 1) {
                    return true;
                }
            }
            item = item.getNextSibling();
        }
        return false;
    }

    // ======================================================================
    //  UI - Adjust indicator image
    // ======================================================================

    /**
     * Draws the indicator image centred on a shape, at half the image size,
     * if it fits inside the shape.
     *
     * @param currentGraphics the graphics to draw on
     * @param obj             the ISolidObject to indicate
     * @param wS              width scale ratio
     * @param hS              height scale ratio
     * @param offset          rendering offset point
     */
    public static void drawIndicatorImage(Graphics currentGraphics,
            ISolidObject obj, double wS, double hS,
            Point2D offset) {
        double offsetX = offset != null ? offset.getX() : 0.0;
        double offsetY = offset != null ? offset.getY() : 0.0;
        Rectangle2D r = obj.getRectBounds();
        float shapeX, shapeY, shapeW, shapeH;
        if (r != null) {
            shapeX = (float) (r.getX() * wS + offsetX);
            shapeY = (float) (r.getY() * hS + offsetY);
            shapeW = (float) (r.getWidth() * wS);
            shapeH = (float) (r.getHeight() * hS);
        } else {
            shapeX = (float) (obj.getX() * wS + offsetX);
            shapeY = (float) (obj.getY() * hS + offsetY);
            shapeW = (float) (obj.getWidth() * wS);
            shapeH = (float) (obj.getHeight() * hS);
        }
        Image indicatorImage = ThemePalette.previewImage;
        // The image is drawn at half its size.
        int imageW = indicatorImage.getWidth(null) / 2;
        int imageH = indicatorImage.getHeight(null) / 2;
        float imageX, imageY;
        // Centring uses integer halves: a half size of 20 is offset by 10.
        imageX = shapeX + shapeW / 2.0F - imageW / 2;
        imageY = shapeY + shapeH / 2.0F - imageH / 2;
        // Drawing is skipped when half of the drawn size reaches the scaled width or height of the
        // shape.
        if ((imageW / 2 >= shapeW || imageH / 2 >= shapeH)) {
            // The shape is too small for the image
            return;
        }
        currentGraphics.drawImage(
                indicatorImage, (int) imageX, (int) imageY,
                imageW, imageH, null);
    }

    // ======================================================================
    //  Helpers - JalsaLio root finding
    // ======================================================================

    /**
     * Finds the root JalsaLioShape ancestor of a given object by walking
     * up the leader chain.
     *
     * @param obj the ISolidObject to start from
     * @return the JalsaLioShape if found, or null
     */
    public static final JalsaLioShape findJalsaLioRoot(
            ISolidObject obj) {
        if (obj != null) {
            // The object itself is the JalsaLio
            if (obj instanceof JalsaLioShape) {
                return (JalsaLioShape) obj;
            }
            // Find parent node
            ISolidObject parent = obj.getLeaderObject();
            if (parent != null) {
                // The walk climbs to the topmost leader. Only that root is returned, and only when
                // its object type is 21 and its JalsaLio type is not negative. A JalsaLio shape in
                // the middle of the chain is not returned.
                while (true) {
                    if (parent.getLeaderObject() != null) {
                        parent = parent.getLeaderObject();
                    } else {
                        if (parent.getObjectType() == 21
                                && parent.getJalsaLio_Type() > -1) {
                            return (JalsaLioShape) parent;
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the membership type of a ISolidObject within its leader.
     *
     * <ul>
     *   <li>0 - no leader, or not found among the leader's members</li>
     *   <li>1 - Member of employee objects (children)</li>
     *   <li>2 - Member of assist objects (assistants)</li>
     * </ul>
     *
     * @param obj the shape to check
     * @return membership type (0, 1, or 2)
     */
    public static int getMembershipType(ISolidObject obj) {
        if (obj.getLeaderObject() != null) {
            ISolidObject gTreeZone = obj.getLeaderObject();
            // Check if this object is in the employees array
            ISolidObject[] empEm = gTreeZone.getEmployeeObjects();
            if (empEm != null) {
                for (ISolidObject current : empEm) {
                    // Members are matched by object ID rather than by reference.
                    if (current.getObjectID() == obj.getObjectID()) {
                        return 1; // In employees
                    }
                }
            }
            // Check if this object is in the assistants array
            ISolidObject[] assistList = gTreeZone.getAssistObjects();
            if (assistList != null) {
                for (ISolidObject current : assistList) {
                    if (current.getObjectID() == obj.getObjectID()) {
                        return 2; // In assistants
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    // ======================================================================
    //  Public - Get JalsaLio type
    // ======================================================================

    /**
     * Returns the JalsaLio type of the JalsaLio that contains the given shape.
     *
     * <p>Walks up the leader chain to find the parent JalsaLioShape,
     * then returns its {@link JalsaLioShape#getJalsaLio_Type()}.
     * Falls back to the current canvas of the shape mediator.</p>
     *
     * @param obj the shape to check
     * @return the JalsaLio_Type constant, or -1 if not applicable
     */
    public static int getJalsaLioType(ISolidObject obj) {
        if (obj == null || !obj.isJalsaLio()) {
            return -1;
        }
        // Walk up leader chain to find the root JalsaLio
        ISolidObject cur = obj.getLeaderObject();
        while (cur != null) {
            // The first ancestor that is a JalsaLioShape and reports isJalsaLioCan decides the
            // type.
            if (cur instanceof JalsaLioShape && cur.isJalsaLioCan()) {
                return cur.getJalsaLio_Type();
            }
            cur = cur.getLeaderObject();
        }
        // Fallback: use the mediator's current canvas
        AppWindow win = AppWindow.getInstance(obj);
        if (win != null) {
            // The window's shape mediator is cast to EditorView here.
            EditorView vp = (EditorView) win.getShapeMediator();
            if (vp != null) {
                ISolidObject current = vp.getCurrentCanvas();
                if (current != null && current.isJalsaLioCan()) {
                    return current.getJalsaLio_Type();
                }
            }
        }
        return -1;
    }

    // ======================================================================
    //  Helpers - Paragraph spacing values
    // ======================================================================

    /**
     * Returns the left indent for a paragraph with the given font size.
     *
     * <ul>
     *   <li>size &le; 11: 4.5</li>
     *   <li>11 &lt; size &le; 15: 9.0</li>
     *   <li>15 &lt; size &le; 19: 13.5</li>
     *   <li>19 &lt; size &le; 27: 18.0</li>
     *   <li>otherwise: 22.5</li>
     * </ul>
     *
     * @param fontSize the font size
     * @return the left indent
     */
    private static float getSpacingForSize(float fontSize) {
        // A 16 pt paragraph gets 13.5; a 28 pt paragraph gets 22.5.
        if (fontSize <= 11.0F) {
            return 4.5f;
        } else if (fontSize <= 15.0F) {
            return 9f;
        } else if (fontSize <= 19.0F) {
            return 13.5f;
        } else if (fontSize <= 27.0F) {
            return 18f;
        } else {
            return 22.5f;
        }
    }

    /**
     * Computes the space-after value for a paragraph based on font size
     * and whether the paragraph has a paragraph style.
     *
     * @param ff          the font size (truncated to int)
     * @param hasOrdered  {@code true} if the paragraph has a paragraph style
     * @return the space-after value
     */
    private static float computeIndent(float ff,
            boolean hasOrdered) {
        int fontSize = (int) ff;
        float rate = hasOrdered ? 0.18f : 0.42f;
        return rate * fontSize;
    }

    // ======================================================================
    //  Public - Refresh / Trigger
    // ======================================================================

    /**
     * Refreshes the currently selected JalsaLio.
     *
     * <p>Retrieves the selected ISolidObject from the shape mediator,
     * finds its root JalsaLio, and calls
     * {@link JalsaLioLayout#refreshNode(IShapeMediator, JalsaLioShape)}.</p>
     *
     * @param win the current AppWindow
     */
    public static void refreshSelectedJalsaLio(AppWindow win) {
        IShapeMediator shapSheet = win.getShapeMediator();
        ISolidObject[] selected = shapSheet.getSelectedObjects();
        // Only the first selected shape decides which JalsaLio is refreshed.
        if (selected == null || selected.length <= 0) {
            return;
        }
        ISolidObject firstObj = selected[0];
        if (!firstObj.isJalsaLio()) {
            return;
        }
        JalsaLioShape jalsaLio = findJalsaLioRoot(firstObj);
        if (jalsaLio != null) {
            JalsaLioLayout.refreshJalsaLioNode(shapSheet, jalsaLio);
        }
    }

    /**
     * Marks the selected text shapes (node type 4) as having a changed
     * paragraph indent and/or space-after, then refreshes the selected
     * JalsaLio.
     *
     * @param fz   set the paragraph-indent flag
     * @param ys   set the paragraph-after flag
     */
    public static void setSelectedParaFlags(boolean fz, boolean ys) {
        IShapeMediator shapSheet = AppWindow.getInstance(null).getShapeMediator();
        if (shapSheet != null) {
            ISolidObject[] selected = shapSheet.getSelectedObjects();
            if (selected != null && selected.length > 0) {
                int len = selected.length;
                for (int i = 0; i < len; i++) {
                    ISolidObject obj = selected[i];
                    // Only node-type-4 shapes are flagged. applyParagraphFormat skips its indent
                    // pass for shapes reporting hasSmartChangeParaIndent and its spacing pass for
                    // shapes reporting hasSmartChangeParaAfter.
                    if (obj.getJalsaLio_NodeType() == 4) {
                        if (fz) {
                            obj.setSmartChangeParaIndent();
                        }
                        if (ys) {
                            obj.setSmartChangeParaAfter();
                        }
                    }
                }
            }
        }
        // The JalsaLio is refreshed even when no shape was flagged.
        refreshSelectedJalsaLio(AppWindow.getInstance(null));
    }
}
