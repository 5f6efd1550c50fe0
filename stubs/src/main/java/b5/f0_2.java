/* Stand-in for Media3's PlaybackException, under its shrunk name b5.f0_2: the error a player reports through onPlayerError. */
package b5;

public class f0_2 extends Exception {
    public f0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
