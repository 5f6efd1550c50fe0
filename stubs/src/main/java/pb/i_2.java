/* Stand-in for Glide's Target, under its shrunk name. */
package pb;

public interface i_2 {
}
