/* Stand-in for Glide's DecodeFormat, under its shrunk name. */
package wa;

public enum b_2 {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
