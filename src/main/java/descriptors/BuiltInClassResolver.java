/*
 * Looks up a classifier by name in the member scope reached through the given k_2 for p_2.l, and
 * returns it only if it is a yo.e_2.
 */
package descriptors;

import io.l_2;

public final class BuiltInClassResolver implements l_2 {
    public final k_2 resolver;

    public BuiltInClassResolver(k_2 builtIns) {
        this.resolver = builtIns;
    }

    @Override // io.l_2
    public final Object invoke(Object obj) {
        xp.f_2 name = (xp.f_2) obj;
        xp.c_2 packageName = p_2.l;
        hq.l_2 memberScope = this.resolver.l().j0(packageName).o();
        if (memberScope == null) {
            // A null scope is reported through k_2.a(11); throw null raises NullPointerException
            // if that call returns.
            k_2.a(11);
            throw null;
        }
        yo.h_2 classifier = ((hq.a_2) memberScope).f(name, gp.d_2.FROM_BUILTINS);
        if (classifier == null) {
            // Both a missing name and a classifier of another kind end in AssertionError rather
            // than a null result.
            throw new AssertionError("Built-in class " + packageName.a(name) + " is not found");
        }
        if (classifier instanceof yo.e_2) {
            return (yo.e_2) classifier;
        }
        throw new AssertionError("Must be a class descriptor " + name + ", but was " + classifier);
    }
}
