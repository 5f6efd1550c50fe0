/*
 * Applies a static helper to the wrapped array only when invoked. The array is held by reference,
 * so changes made to it before then are what the helper receives.
 */
package app.util.functions;

public final class ArrayProvider implements io.NoArgFunction {
    public final Object[] array;

    public ArrayProvider(Object[] array) {
        this.array = array;
    }

    @Override // io.NoArgFunction
    public final Object invoke() {
        return io.ktor.utils.io.u_2.f(this.array);
    }
}
