package app.graphics.effect;

import java.awt.Color;

/**
 * The shadow settings of a shape.
 */
public class ShadowAttributes {

    // TODO hand-written members: getAlignment(DocumentModel,CharFormat); getAngle(DocumentModel,CharFormat); getBlur(DocumentModel,CharFormat); getColor(DocumentModel,CharFormat); getDistance(DocumentModel,CharFormat); getScaleX(DocumentModel,CharFormat); getScaleY(DocumentModel,CharFormat); getSize(DocumentModel,CharFormat); getSkewX(DocumentModel,CharFormat); getSkewY(DocumentModel,CharFormat); getStyle(DocumentModel,CharFormat); getTransparency(DocumentModel,CharFormat); getType(DocumentModel,CharFormat)
}
