package app.drop.util;

/** Mixes colours given as packed RGB values. */
public final class ColorMixer {

    private ColorMixer() {
    }

    /**
     * @return rgb moved percent (0 to 100) of the way to target, channel by channel, opaque; for
     *         example 75 toward white is a light tint of the colour.
     */
    public static int mix(int rgb, int percent, int target) {
        int p = Math.max(0, Math.min(100, percent));
        int r = mixChannel(rgb >> 16, target >> 16, p);
        int g = mixChannel(rgb >> 8, target >> 8, p);
        int b = mixChannel(rgb, target, p);
        return 0xff000000 | r << 16 | g << 8 | b;
    }

    private static int mixChannel(int from, int to, int percent) {
        from &= 0xff;
        to &= 0xff;
        return (from * (100 - percent) + to * percent + 50) / 100;
    }
}
