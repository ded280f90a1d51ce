package emo.commonkit.image;

import java.io.File;

/**
 * Names of the picture files the program makes of content, as resource strings by number. Number
 * 11 is the picture of HTML pasted on a slide, kept in the temp folder.
 */
public final class SmartArtObject {

    public static final String[] labels = new String[12];

    static {
        labels[11] = new File(System.getProperty("java.io.tmpdir"), "clip_picture.emf").getPath();
    }

    private SmartArtObject() {
    }
}
