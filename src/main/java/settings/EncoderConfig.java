package settings;

import android.net.Uri;

/**
 * What one encoder run produces: the source, the part of it to keep (milliseconds), the frame
 * size, the bitrate (kbit/s), the x264 preset and the watermark.
 */
public class EncoderConfig {
    public Uri inputUri;
    public int bitrate;
    public long startTime;
    public long duration;
    /** Turns the picture a quarter turn, so a landscape source fills a portrait frame. */
    public boolean rotate;
    public boolean audio;
    /** Fits the whole picture into the frame with black bars; otherwise it fills the frame and is cropped. */
    public boolean keepAspect;
    /** 1 = the app's watermark, 2 = the transparent one (watermark removed), 3 = the user's own. */
    public int watermarkMode = 1;
    public String preset = "ultrafast";
    public int width;
    public int height;
    /** Width of the watermark in pixels. */
    public int quality;
    /** When set, the watermark is fitted into a longSide x shortSide box instead of scaled to quality. */
    public int longSide;
    public int shortSide;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        return "EncoderConfig{inputUri=" + inputUri + ", bitrate=" + bitrate + ", startTime=" + startTime
                + ", duration=" + duration + ", rotate=" + rotate + ", audio=" + audio + ", keepAspect=" + keepAspect
                + ", watermarkMode=" + watermarkMode + ", preset=" + preset + ", size=" + width + "x" + height
                + ", quality=" + quality + ", watermarkBox=" + longSide + "x" + shortSide + "}";
    }
}
