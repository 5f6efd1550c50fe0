/* Stand-in for the Checkout in-app billing library's Logger (shrunk name z): e, e with a throwable, w, d. */
package h.a.a.a;

public interface z {
    void a(String tag, String text);

    void b(String tag, String text, Throwable tr);

    void c(String tag, String text);

    void d(String tag, String text);
}
