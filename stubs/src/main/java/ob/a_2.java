/* Stand-in for Glide's base request options, under its shrunk name: target size, decode format, scaling. */
package ob;

public class a_2 {
    public int width;
    public int height;
    public wa.b_2 format = wa.b_2.PREFER_ARGB_8888;
    public ya.l_2 strategy;
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean noAnimation;

    /** override(width, height). */
    public a_2 t(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** format(decodeFormat). */
    public a_2 l(wa.b_2 format) {
        this.format = format;
        return this;
    }

    public a_2 format(wa.b_2 format) {
        return l(format);
    }

    /** The cache or sampling strategy, which this stand-in keeps but does not need. */
    public a_2 g(ya.l_2 strategy) {
        this.strategy = strategy;
        return this;
    }

    /** No transition animation. */
    public a_2 h() {
        noAnimation = true;
        return this;
    }

    /** centerCrop(). */
    public a_2 k() {
        centerCrop = true;
        fitCenter = false;
        return this;
    }

    /** fit inside the target. */
    public a_2 d() {
        fitCenter = true;
        centerCrop = false;
        return this;
    }
}
