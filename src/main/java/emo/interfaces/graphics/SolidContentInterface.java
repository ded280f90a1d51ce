package emo.interfaces.graphics;

/**
 * Content held by a drawing object: its text, an embedded object, a picture. The object hands it
 * out through {@link ISolidObject#getDataByPointer()}; callers test it for the concrete kind.
 */
public interface SolidContentInterface {
}
