/* Stand-in for Media3's PlaybackException: the error a player reports through onPlayerError. */
package androidx.media3.common;

public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
