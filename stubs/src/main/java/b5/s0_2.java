/* Stand-in for Media3's VideoFrameProcessingException, under its shrunk name b5.s0_2: wraps a failure while building or drawing an effect. */
package b5;

public class s0_2 extends Exception {
    public s0_2(Throwable cause) {
        super(cause);
    }
}
