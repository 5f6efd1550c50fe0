/* Stand-in for Media3's Size, under its shrunk name e5.a0_2: a = width, b = height. */
package e5;

public final class a0_2 {
    public final int a;
    public final int b;

    public a0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
