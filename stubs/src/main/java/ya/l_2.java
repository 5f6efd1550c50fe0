/* Stand-in for a Glide strategy constant, under its shrunk name. */
package ya;

public final class l_2 {
    public static final l_2 a = new l_2();
    public static final l_2 b = new l_2();
    public static final l_2 c = new l_2();

    private l_2() {
    }
}
