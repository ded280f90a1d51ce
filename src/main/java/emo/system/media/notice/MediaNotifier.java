package emo.system.media.notice;

import emo.system.AppWindow;
import emo.system.MessageBox;

/**
 * Tells the user about the media library that sound and video need.
 */
public class MediaNotifier {
    /** The media library is not installed. */
    public static final int MEDIA_MISSING = 1;
    private static final MediaNotifier instance = new MediaNotifier();

    public static MediaNotifier getInstance() {
        return instance;
    }

    /** Shows the notice of the kind once per window. */
    public void show(AppWindow app, int kind) {
        if (app.getProperty(MediaNotifier.class) == null) {
            app.putProperty(MediaNotifier.class, Integer.valueOf(kind));
            MessageBox.show("w11700");
        }
    }
}
