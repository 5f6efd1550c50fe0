/* Stand-in for Glide's RequestOptions, under its shrunk name. */
package ob;

public class g_2 extends a_2 {
}
