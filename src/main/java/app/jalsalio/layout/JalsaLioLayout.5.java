package app.jalsalio.layout;

import app.editor.LineStyles;
import app.editor.PaintSupport;
import app.editor.PropertyAccessor;
import app.jalsalio.editor.ShapeEditor;
import app.jalsalio.effect.LightEffects;
import app.jalsalio.effect.LineFormat;
import app.jalsalio.effect.ShadowEffect;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.attr.DocumentModel;
import app.text.attr.SectionRange;
import app.word.model.CellRange;
import app.wp.model.data.DataPointer;
import app.wp.model.text.DocElement;
import app.wp.model.text.ProxyDocument;
import emo.doors.AttributeLibrary;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;

// Applies node formatting (fill, line, shadow, reflection, shine, 3D and text attributes)
// and text styles to smart art nodes and their children.
public class JalsaLioLayout {

    protected static void applyNodeAttributes(ISolidObject obj, int type, LayoutCalc cal, int count, int globalIndex, int depth, int index, IShapeMediator me, EditLog log) {
        // A null object is ignored. Any other object must be a JalsaLioNode, or the cast throws
        // before the lock is touched.
        if (obj == null) {
            return;
        }
        JalsaLioNode node = (JalsaLioNode)obj;
        boolean[] updates = node.changeFlags;
        boolean lock = node.isLocked();
        boolean ret = node.getJalsaLio_NodeType() == 5;
        try {
            // The node stays locked while its attributes are rewritten. Its previous lock state is
            // restored in finally, even if a step throws.
            node.setLocked(true);
            if (type == 3) {
                int connType = resolveConnectorType(cal.layoutId, count, globalIndex, depth, index);
                if (node.getShapeType() != connType) {
                    // The undo entry is recorded before the shape type changes. With no log,
                    // nothing is recorded.
                    if (log != null) {
                        log.addEdit(new AssistShapeWrapper(node));
                    }
                    node.changeType(connType);
                    node.setShapeTypeSM(connType);
                }
                // On connectors, a rotation set by the layout is cleared, and both the base and
                // current angles return to 0.
                if (node.hasJalsaLioChangeRotateAngle()) {
                    node.setJalsaLioChangeRotateAngle(false);
                    node.setBaseRotateAngle(0.0f);
                    node.setRotateAngle(0.0f);
                }
            }
            AttributeLibrary pal = node.getShareAttLib();
            int fillAttRow = node.getFillAttRow();
            // The picture fill is read before the fill row is rewritten, so it can be put back on
            // top of the new fill below. Only node type 5 keeps one.
            String picFill = ret ? PaintSupport.getPictureFill(pal, fillAttRow, node.getPaintFillLib()) : null;
            // Types 0 and 4 keep user edits, so for them the fill is rewritten only when change
            // flag 5 is clear. Every other type always overwrites it. The same pattern, with other
            // flag numbers, guards each attribute group below.
            if (type != 0 && type != 4 || !isFlagSet(updates, 5)) {
                int lib = -1;
                int fillType = cal.getFillType(obj, globalIndex, depth, index);
                if (fillType < 1) {
                    lib = node.getFillInfo().writeFill(pal, fillAttRow, lib, false);
                } else if (fillType == 1) {
                    Color color = cal.getFillColor(obj, globalIndex, depth, index);
                    Color fillColor = color;
                    // Pure white is replaced by the opaque white constant, which drops the alpha.
                    // The transparency below is still taken from the original colour's alpha.
                    if (color != null && color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255) {
                        fillColor = Color.white;
                    }
                    lib = PaintSupport.setFillColor(pal, fillAttRow, lib, fillColor);
                    if (color != null && color.getAlpha() != 255) {
                        // Alpha maps to a 0 to 100 percentage, truncated. Alpha 128 gives 127 /
                        // 255 * 100 = 49.8, stored as 49, and alpha 0 gives 100.
                        int transparency = (int)((float)(255 - color.getAlpha()) / 255.0f * 100.0f);
                        // The entry's shared state is saved and cleared while the transparency is
                        // written. It is then restored on the entry returned by setTransparency.
                        boolean shared = pal.isShared(fillAttRow, lib);
                        pal.setShared(fillAttRow, lib, false);
                        lib = PaintSupport.setTransparency(pal, fillAttRow, lib, transparency);
                        pal.setShared(fillAttRow, lib, shared);
                    }
                } else if (fillType == 2) {
                    int influence = 0;
                    Color[] colors = cal.getGradientColors(obj, globalIndex, depth, index);
                    float[] ratios = cal.getGradientPositions(globalIndex, depth, index);
                    // The gradient is reset to influence 0, a zero base RGB, focus 0 and angle 270
                    // before the layout's stops are applied with setGradient.
                    lib = PaintSupport.setGradientInfluence(pal, fillAttRow, lib, influence);
                    int[] fillRGB = new int[3];
                    lib = PaintSupport.setGradientRgb(pal, fillAttRow, lib, fillRGB);
                    lib = PaintSupport.setGradientFocus(pal, fillAttRow, lib, influence);
                    lib = PaintSupport.setGradientAngle(pal, fillAttRow, lib, 270);
                    lib = PaintSupport.setGradient(pal, fillAttRow, lib, 2, colors, ratios, 0, 0, 0, 0);
                }
                if (picFill != null) {
                    pal.setShared(fillAttRow, lib, false);
                    lib = PaintSupport.setPictureFill(pal, fillAttRow, lib, picFill, -1, 0);
                }
                if (ret) {
                    // As with the picture fill, the entry is marked unshared before the mask is
                    // added. This step applies to node type 5 only.
                    pal.setShared(fillAttRow, lib, false);
                    int masklib = PaintSupport.setFillMask(pal, 268435479, lib, 1);
                    lib = pal.setIntAttribute(268435479, masklib, -213, 1);
                }
                node.setFillAttLib(lib);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 8)) {
                Object[] set = cal.getShadowSettings(node, globalIndex, depth, index);
                if (set != null) {
                    ShapeEditor.applyShadow(me, new JalsaLioNode[]{node}, set);
                } else {
                    int shadowRow = node.getShadowAttRow();
                    int shadowLib = node.getShadowAttLib();
                    shadowLib = ShadowEffect.resetShadow(pal, shadowRow, shadowLib, false);
                    node.setShadowAttLib(shadowLib);
                }
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 12)) {
                int refRow = node.getReflectAttRow();
                int refLib = node.getReflectAttLib();
                node.setReflectAttLib(LightEffects.resetReflection(pal, refRow, refLib, 0));
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 13)) {
                int shineR2 = node.getShineAttRow();
                int shineL2 = node.getShineAttLib();
                shineL2 = LightEffects.resetShineSize(pal, shineR2, shineL2, 0);
                shineL2 = LightEffects.resetShineTransparency(pal, shineR2, shineL2, 0);
                node.setShineAttLib(shineL2);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 14)) {
                int threeDRow = node.getThreeDAttRow();
                int threeDLib = node.getThreeDAttLib();
                threeDLib = LineStyles.resetThreeD(pal, threeDRow, threeDLib, false);
                node.setThreeDAttLib(threeDLib);
            }
            // The line fill type is read once. It drives both the line-end condition and the way
            // the line colour is written.
            int connIntType = cal.getLineFillType(node, globalIndex, depth, index);
            int lineLib = node.getLineAttLib();
            int lineRow = node.getLineAttRow();
            if (type != 0 && type != 4 || !isFlagSet(updates, 7)) {
                float lineWidth = cal.getLineWidth(obj, globalIndex, depth, index);
                lineLib = pal.setFloatAttribute(lineRow, lineLib, -200, lineWidth);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 0)) {
                int lineDash = cal.getLineDashStyle(globalIndex, depth, index);
                lineLib = pal.setIntAttribute(lineRow, lineLib, -201, lineDash);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 1)) {
                lineLib = pal.setIntAttribute(lineRow, lineLib, -202, cal.getLineCapStyle(globalIndex, depth, index));
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 2)) {
                lineLib = pal.setIntAttribute(lineRow, lineLib, -49, cal.getLineJoinStyle(globalIndex, depth, index));
            }
            // By operator precedence this reads "type is not 0 or 4, or (line fill type is at
            // least 1 and flag 3 is clear)". For types 0 and 4, line ends are therefore set only
            // on nodes whose line fill type is 1 or more.
            if (type != 0 && type != 4 || connIntType >= 1 && !isFlagSet(updates, 3)) {
                int endLinkType = cal.getLineEndStyle(globalIndex, depth, index);
                lineLib = LineFormat.setLineEnd(pal, lineRow, lineLib, endLinkType);
            }
            // All the line attributes above chain through lineLib, which is stored on the node
            // only here.
            node.setLineAttLib(lineLib);
            if (type != 0 && type != 4 || !isFlagSet(updates, 6)) {
                Color lineColor = cal.getLineColor(obj, globalIndex, depth, index);
                int influence = -1;
                int fillLib;
                // Below 1, the node's own line info is written back. Otherwise the layout line
                // colour is written, plus a transparency derived from its alpha. In both branches
                // -1 is the starting entry.
                if (connIntType < 1) {
                    fillLib = node.getLineInfo().writeLine(pal, fillAttRow, influence, false);
                } else {
                    fillLib = PaintSupport.setFillColor(pal, fillAttRow, influence, lineColor);
                    if (lineColor != null && lineColor.getAlpha() != 255) {
                        int lineTrans = (int)((float)(255 - lineColor.getAlpha()) / 255.0f * 100.0f);
                        fillLib = PaintSupport.setTransparency(pal, fillAttRow, fillLib, lineTrans);
                    }
                }
                node.setLineOtherLib(fillLib);
            }
            int[] custRect = cal.getTextRect(globalIndex, depth, index);
            node.setCustomizedTextRect(custRect);
            ISolidObject root;
            // For depth-1 nodes under a smart art of type 30, the layout text rect is replaced by
            // a fixed rect in the 0 to 21600 box. The rect depends on whether the node has
            // children and whether it is the last of the root's nodes. The root lookup runs only
            // when depth is 1.
            if (depth == 1 && (root = JalsaLioFontScaler.findJalsaLioRoot(node)) != null && root.getJalsaLio_Type() == 30) {
                int count2 = root.getEmployeeCount();
                if (node.getEmployeeCount() == 0) {
                    if (globalIndex == count2 - 1) {
                        int[] rect = new int[4];
                        rect[2] = 21600;
                        rect[3] = 21600;
                        node.setCustomizedTextRect(rect);
                    } else {
                        int[] rect = new int[4];
                        rect[1] = 7559;
                        rect[2] = 21600;
                        rect[3] = 21600;
                        node.setCustomizedTextRect(rect);
                    }
                } else if (globalIndex == count2 - 1) {
                    int[] rect = new int[4];
                    rect[2] = 21600;
                    rect[3] = 11664;
                    node.setCustomizedTextRect(rect);
                } else {
                    int[] rect = new int[4];
                    rect[1] = 14018;
                    rect[2] = 21600;
                    rect[3] = 21600;
                    node.setCustomizedTextRect(rect);
                }
            }
            // This runs after the text rect has been set on the node.
            cal.layoutNode(globalIndex, depth, index, node);
            boolean needReset = JalsaLioLayout2.isFrameRequired(cal.getJalsaLio(), node);
            int temRow = node.getTextAttRow();
            int temLib = node.getTextAttLib();
            // Types 0 and 4 keep the text scale, line spacing and wrap the user changed. Other
            // types always overwrite them.
            boolean preserve = type == 0 || type == 4;
            if (!preserve || !node.hasJalsaLioChange(6)) {
                // Text scale and line spacing are looked up at index 0, whatever this node's index
                // is.
                float factor = cal.getTextScale(globalIndex, depth, 0);
                temLib = PropertyAccessor.setTextScale(pal, temRow, temLib, factor);
            }
            if (!preserve || !node.hasJalsaLioChange(7)) {
                float factor = cal.getLineSpacing(globalIndex, depth, 0);
                temLib = PropertyAccessor.setLineSpacing(pal, temRow, temLib, factor);
            }
            if (!preserve || !isFlagSet(updates, 9)) {
                int wo = cal.getTextWrap(globalIndex, depth, 0);
                temLib = PropertyAccessor.setTextWrap(pal, temRow, temLib, wo);
            }
            // The paragraph style is applied to the document before the text attribute entry built
            // above is stored.
            JalsaLioLayout.applyTextStyle(cal, type, node, count, globalIndex, depth, index);
            DataPointer dp = (DataPointer)node.getDataByPointer();
            // Alignment and insets are written only for node type 4, or when a frame reset is
            // needed and the node has text data. In all other cases only the entry built above is
            // stored.
            if (node.getJalsaLio_NodeType() != 4 && !(needReset && dp != null)) {
                node.setTextAttLib(temLib);
            } else {
                // Only type 1 forces the alignment. Every other type, type 3 included, leaves it
                // when flag 4 is set. A layout value of -1 leaves the alignment unchanged.
                if (type == 1 || !isFlagSet(updates, 4)) {
                    int lineType = cal.getTextAlignment(globalIndex, depth, count, node.hasVerticalText() || node.hasRotatedText());
                    if (lineType != -1) {
                        temLib = PropertyAccessor.setAlignment(pal, temRow, temLib, lineType);
                    }
                }
                node.setTextAttLib(temLib);
                if (type == 4) {
                    cal.applyDefaultTextFormat(node, globalIndex, depth, index);
                } else if (type > 0 || !isFlagSet(updates, 11)) {
                    temLib = node.getTextAttLib();
                    float[] insets = cal.getTextInsets(globalIndex, depth, index);
                    // When all four insets are negative, attribute -623 is removed before
                    // setInsets runs.
                    if (insets[0] < 0.0f && insets[1] < 0.0f && insets[2] < 0.0f && insets[3] < 0.0f) {
                        temLib = pal.removeAttribute(temRow, temLib, -623);
                    }
                    node.setTextAttLib(PropertyAccessor.setInsets(pal, temRow, temLib, insets[0], insets[1], insets[2], insets[3]));
                }
            }
            // The data is refreshed only after the final text attribute entry has been stored.
            if (needReset && dp != null) {
                dp.refresh();
            }
        }
        finally {
            node.setLocked(lock);
        }
    }

    /**
     * Sets font colour, alignment and auto-fit on the node's text range, plus bullet attributes
     * for type 3. Type 5 also checks for changed text. Nodes without text data are skipped. Undo
     * is off for these edits, and its previous state is restored in finally.
     */
    protected static void applyTextStyle(LayoutCalc cal, int type, ISolidObject obj, int count, int globalIndex, int depth, int index) {
        JalsaLioNode node = (JalsaLioNode)obj;
        DataPointer dp = (DataPointer)node.getDataByPointer();
        if (dp == null) {
            return;
        }
        ProxyDocument doc = dp.getContainer().getDocument();
        long cursor = dp.getStart();
        long end = dp.getEnd();
        DocumentModel um = doc.getAttributeModel();
        boolean oldValue = um.isUndoDisabled();
        um.setUndoDisabled(true);
        try {
            // First a paragraph attribute is cleared over the whole range. Then, for each
            // paragraph, a text attribute is cleared on its first character. The indent, bullet
            // type, bullet style and list level read before clearing are written back, skipping
            // negative values; bulleted is written only when true.
            if (type == 3) {
                ((CellRange)doc).removeParagraphAttributes(cursor, end - cursor, new SectionRange(new short[]{-9, 0, 0}));
                int count2 = doc.getParagraphCount(cursor);
                DocElement element = doc.getParagraph(cursor);
                int i = 0;
                while (i < count2) {
                    long l = element.getStartOffset(doc);
                    long r = element.getEndOffset(doc);
                    int af = um.getIndentLevel(element);
                    int lb = um.getBulletType(element);
                    byte pointer = um.getBulletStyle(element);
                    int tag = um.getListLevel(element);
                    boolean written = um.isBulleted(element);
                    SectionRange actionAtta = new SectionRange(new short[]{-9, 0, 0});
                    ((CellRange)doc).removeTextAttributes(l, 1L, actionAtta);
                    SectionRange actionAtt = new SectionRange();
                    if (lb >= 0) {
                        um.setBulletType(actionAtt, lb);
                    }
                    if (pointer >= 0) {
                        um.setBulletStyle(actionAtt, pointer);
                    }
                    if (af >= 0) {
                        um.setIndentLevel(actionAtt, af);
                    }
                    if (tag >= 0) {
                        um.setListLevel(actionAtt, tag);
                    }
                    if (written) {
                        um.setBulleted(actionAtt, written);
                    }
                    doc.setAttributes(l, 1L, actionAtt);
                    // Looking up the paragraph at the current end offset moves to the next
                    // paragraph. The loop runs exactly the count reported at the start.
                    element = doc.getParagraph(r);
                    ++i;
                }
            }
            Color fontColor = cal.getFontColor(obj, globalIndex, depth, index);
            SectionRange actionAtt = new SectionRange();
            um.setFontColor(actionAtt, fontColor);
            // Auto-align is read from the first paragraph before the new attributes are written.
            boolean hasSub = um.isAutoAlign(doc.getParagraph(cursor));
            // Type 1 turns auto-align off and always sets the alignment. Other types set the
            // alignment only when the first paragraph is not auto-aligned.
            if (type == 1) {
                um.setAutoAlign(actionAtt, false);
            }
            if (!hasSub || type == 1) {
                int alignment = cal.getParagraphAlignment(globalIndex, count, depth, index, node, cal.getJalsaLio().isLayoutFromLeftToRight());
                um.setAlignment(actionAtt, alignment);
            }
            // Auto-fit is always turned off on the node's text.
            um.setAutoFit(actionAtt, false);
            doc.setAttributes(cursor, end - cursor, actionAtt);
            if (type == 5) {
                JalsaLioLayout.checkTextChange(obj);
            }
        }
        finally {
            um.setUndoDisabled(oldValue);
        }
        // The selection is cleared only when the edits complete without throwing.
        dp.setSelection(-1, -1);
    }

    /**
     * Marks the node's text as changed when any paragraph in its range has a list level of 0 or
     * less, stopping at the first such paragraph. Nodes without text data or without paragraphs
     * stay unmarked.
     */
    protected static void checkTextChange(ISolidObject obj) {
        DataPointer dp = (DataPointer)obj.getDataByPointer();
        if (dp == null) {
            return;
        }
        ProxyDocument doc = dp.getContainer().getDocument();
        long cursor = dp.getStart();
        int count = doc.getParagraphCount(cursor);
        DocElement element = doc.getParagraph(cursor);
        boolean changed = false;
        DocumentModel um = doc.getAttributeModel();
        for (int i = 0; i < count; ++i) {
            if (um.getListLevel(element) <= 0) {
                changed = true;
                break;
            }
            element = doc.getParagraph(element.getEndOffset(doc));
        }
        if (changed) {
            obj.setJalsaLioChangeText(true);
        }
    }

    /**
     * Reapplies text styles to a smart art's nodes, always as type 5, walking as deep as the smart
     * art type needs. A null shape or one without nodes does nothing, and unlisted types are left
     * unchanged.
     */
    protected static void applyToAllNodes(JalsaLioShape sh, LayoutCalc cal) {
        ISolidObject[] objs = sh == null ? null : sh.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        if (count < 1) {
            return;
        }
        int type = sh.getJalsaLio_Type();
        switch (type) {
            case 1: 
            case 3: 
            case 16: 
            case 17: 
            case 18: 
            case 19: 
            case 20: 
            case 21: 
            case 27: 
            case 31: 
            case 32: 
            case 38: 
            case 43: 
            case 48: 
            case 50: 
            case 60: 
            case 63: 
            case 64: 
            case 68: 
            case 70: 
            case 71: 
            case 72: 
            case 73: 
            case 76: 
            case 77: 
            case 78: 
            case 80: 
            case 81: 
            case 102: 
            case 103: 
            case 104: 
            case 105: 
            case 109: 
            case 111: 
            case 112: 
            case 113: 
            case 114: 
            case 115: 
            case 118: 
            case 119: 
            case 121: 
            case 123: 
            case 124: 
            case 125: 
            case 126: 
            case 128: 
            case 129: 
            case 130: 
            case 132: 
            case 133: 
            case 134: {
                // Only top-level nodes are styled here, at depth 1 with index 0.
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ++i;
                }
                break;
            }
            case 4: 
            case 35: 
            case 36: 
            case 47: 
            case 87: 
            case 88: 
            case 89: 
            case 90: 
            case 91: 
            case 92: 
            case 94: 
            case 95: 
            case 96: {
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyToChildNodes(objs[i], 5, cal, count, i, 1, 0);
                    ++i;
                }
                break;
            }
            case 2: 
            case 5: 
            case 6: 
            case 7: 
            case 9: 
            case 10: 
            case 14: 
            case 40: 
            case 69: 
            case 101: 
            case 110: {
                // Children are styled at depth 2. Children of node type 4 use their position as
                // index, and all others use index 1.
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ISolidObject[] subs = objs[i].getEmployeeObjects();
                    int subcount = subs == null ? 0 : subs.length;
                    int j = 0;
                    while (j < subcount) {
                        if (subs[j].getJalsaLio_NodeType() == 4) {
                            JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, j);
                        } else {
                            JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, 1);
                        }
                        ++j;
                    }
                    ++i;
                }
                break;
            }
            case 93: 
            case 97: {
                int i;
                // The first node and its type-4 descendants are styled as type 0, so no
                // text-change check runs for them. The remaining nodes are styled as type 5.
                JalsaLioLayout.applyToChildNodes(objs[0], 0, cal, count, 0, 1, 0);
                for (i = 1; i < count; ++i) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                }
                break;
            }
            case 8: 
            case 11: 
            case 12: 
            case 13: 
            case 15: 
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 28: 
            case 29: 
            case 30: 
            case 33: 
            case 34: 
            case 37: 
            case 39: 
            case 41: 
            case 42: 
            case 44: 
            case 45: 
            case 46: 
            case 49: 
            case 51: 
            case 52: 
            case 53: 
            case 54: 
            case 55: 
            case 56: 
            case 57: 
            case 58: 
            case 59: 
            case 61: 
            case 62: 
            case 65: 
            case 66: 
            case 67: 
            case 74: 
            case 75: 
            case 79: 
            case 83: 
            case 85: 
            case 86: 
            case 98: 
            case 99: 
            case 100: 
            case 106: 
            case 108: 
            case 116: 
            case 117: 
            case 120: 
            case 122: 
            case 127: 
            case 131: {
                // Children are styled at depth 2, indexed by their position from 0.
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ISolidObject[] subs = objs[i].getEmployeeObjects();
                    int subcount = subs == null ? 0 : subs.length;
                    int j = 0;
                    while (j < subcount) {
                        JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, j);
                        ++j;
                    }
                    ++i;
                }
                break;
            }
            case 82: 
            case 84: 
            case 107: {
                // For type 82 third-level nodes are numbered by their parent's position.
                boolean byParent = type == 82;
                // Children and grandchildren here use 1-based indexes.
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ISolidObject[] subs = objs[i].getEmployeeObjects();
                    int subcount = subs == null ? 0 : subs.length;
                    int j = 0;
                    while (j < subcount) {
                        JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, j + 1);
                        ISolidObject[] grandSubs = subs[j].getEmployeeObjects();
                        int grandCount = grandSubs == null ? 0 : grandSubs.length;
                        int k = 0;
                        while (k < grandCount) {
                            JalsaLioLayout.applyTextStyle(cal, 5, grandSubs[k], count, i, 3, (byParent ? j : k) + 1);
                            ++k;
                        }
                        ++j;
                    }
                    ++i;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Styles the node with a count of -1, then recurses only into children of node type 4. Each
     * child keeps globalIndex, goes one level deeper and is indexed by its position.
     */
    private static void applyToChildNodes(ISolidObject obj, int type, LayoutCalc cal, int count, int globalIndex, int depth, int index) {
        JalsaLioLayout.applyTextStyle(cal, type, obj, -1, globalIndex, depth, index);
        ISolidObject[] subs = obj.getEmployeeObjects();
        int subcount = subs == null ? 0 : subs.length;
        int i = 0;
        while (i < subcount) {
            if (subs[i].getJalsaLio_NodeType() == 4) {
                JalsaLioLayout.applyToChildNodes(subs[i], type, cal, count, globalIndex, depth + 1, i);
            }
            ++i;
        }
    }
}
