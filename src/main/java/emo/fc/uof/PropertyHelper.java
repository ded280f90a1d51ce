package emo.fc.uof;

import app.document.model.SectionRange;

import java.awt.Color;

import javax.swing.text.StyleConstants;

import org.dom4j.Element;

/**
 * Turns the property elements of a UOF text into text attributes: a run's properties (font, size,
 * bold, italic, underline, colour) go into the attributes of the run being read, a paragraph's
 * properties (alignment) into those of the paragraph being read.
 */
final class PropertyHelper {

    static final String[] ALIGNMENTS = {"left", "center", "right", "justified"};

    /** The attributes of the run being read, or null between runs. */
    SectionRange run;

    /** The attributes of the paragraph being read, or null when it has none. */
    SectionRange paragraph;

    /**
     * Applies a property element; fileName is the file it is read from.
     */
    void applyProperty(Element property, String fileName) {
        if ("段落属性".equals(property.getName())) {
            paragraph = new SectionRange();
            String align = property.attributeValue("对齐");
            for (int i = 0; i < ALIGNMENTS.length; i++) {
                if (ALIGNMENTS[i].equals(align)) {
                    StyleConstants.setAlignment(paragraph, i);
                }
            }
            return;
        }
        if (run == null) {
            return;
        }
        String font = property.attributeValue("字体");
        if (font != null) {
            StyleConstants.setFontFamily(run, font);
        }
        String size = property.attributeValue("字号");
        if (size != null) {
            StyleConstants.setFontSize(run, Math.round(Float.parseFloat(size)));
        }
        if ("true".equals(property.attributeValue("粗体"))) {
            StyleConstants.setBold(run, true);
        }
        if ("true".equals(property.attributeValue("斜体"))) {
            StyleConstants.setItalic(run, true);
        }
        if ("true".equals(property.attributeValue("下划线"))) {
            StyleConstants.setUnderline(run, true);
        }
        String color = property.attributeValue("颜色");
        if (color != null) {
            StyleConstants.setForeground(run, Color.decode(color));
        }
    }
}
