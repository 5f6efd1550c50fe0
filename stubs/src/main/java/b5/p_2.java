/* Stand-in for Media3's video-effect type, under its shrunk name b5.p_2: an effect that works on video frames. */
package b5;

public interface p_2 extends o_2 {
}
