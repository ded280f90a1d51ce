package emo.doors;

/**
 * Marks the stored records that carry a geometry of their own (offsets and scales) besides their
 * attributes.
 */
public interface GeometryUtil {
}
