/* Stand-in for Media3's VideoSize, under its shrunk name b5.u0_2: a = width, b = height, as displayed. */
package b5;

public final class u0_2 {
    public final int a;
    public final int b;

    public u0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
