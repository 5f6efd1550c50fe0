/* Stand-in for Media3's VideoFrameProcessingException: wraps a failure while building or drawing an effect. */
package androidx.media3.common;

public class VideoFrameProcessingException extends Exception {
    public VideoFrameProcessingException(Throwable cause) {
        super(cause);
    }
}
