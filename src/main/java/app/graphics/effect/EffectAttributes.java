package app.graphics.effect;

import java.awt.Color;

/**
 * The effect settings (glow, reflection, soft edge) of a shape.
 */
public class EffectAttributes {

    // TODO hand-written members: getGlowColor(DocumentModel,CharFormat); getGlowSize(DocumentModel,CharFormat); getGlowStyle(DocumentModel,CharFormat); getGlowTransparency(DocumentModel,CharFormat); getGlowType(DocumentModel,CharFormat); getReflectionDistance(DocumentModel,CharFormat); getReflectionSize(DocumentModel,CharFormat); getReflectionStyle(DocumentModel,CharFormat); getReflectionTransparency(DocumentModel,CharFormat); getReflectionType(DocumentModel,CharFormat)
}
