/* Stand-in for Glide's RequestListener, under its shrunk name: a is told of a ready resource, b of a failure. */
package ob;

public interface f_2<R> {
    boolean a(R resource, Object model, wa.a_2 dataSource);

    void b(pb.i_2 target);
}
