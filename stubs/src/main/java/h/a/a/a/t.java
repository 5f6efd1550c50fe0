/* Stand-in for the Checkout in-app billing library's EmptyRequestListener (shrunk name t): success b, error a. */
package h.a.a.a;

public class t {
    /** The request failed with Play's response code. */
    public void a(int response, Exception e) {
    }

    /** The request succeeded. */
    public void b(Object result) {
    }
}
