/* Stand-in for Glide's DataSource, under its shrunk name. */
package wa;

public enum a_2 {
    LOCAL,
    REMOTE,
    MEMORY_CACHE
}
