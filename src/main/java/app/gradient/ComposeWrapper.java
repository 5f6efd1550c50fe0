/*
 * Adapts one of two stored targets into a two-argument callback, and the int given to the
 * constructor picks the behaviour. With variant 0, a w0.e_2 is invoked with the composer and 0
 * when composer.s accepts the flags; otherwise composer.E runs. Any other variant treats the
 * target as a w0.k_2 and routes the second argument by its runtime type into that object. Both
 * paths return g0_2.a.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import o0.b3_2;

import sn.g0_2;

public final class ComposeWrapper implements io.p_2 {

    public final int variant;

    public final Object target;

    public ComposeWrapper(Object target, int targetSdkVersion) {
        this.variant = targetSdkVersion;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {

        switch (this.variant) {
            case 0:
                w0.e_2 content = (w0.e_2) this.target;
                Composer composer = (Composer) obj1;
                // Bit 0 of the flags is passed, together with whether bits 0-1 differ from 2. For
                // example, flags 2 give (0, false) and flags 3 give (1, true).
                if (composer.s(((int) ((Integer) obj2)) & 1, (((int) ((Integer) obj2)) & 3) != 2)) {
                    content.invoke(composer, Integer.valueOf(0));
                } else {
                    composer.E();
                }
                return g0_2.a;

            default:
                w0.k_2 observer = (w0.k_2) this.target;
                ((Integer) obj1).intValue();
                if (obj2 instanceof o0.h_2) {
                    o0.h_2 state = (o0.h_2) obj2;
                    v.e0_2<o0.h_2> dependencies = observer.h;

                    // The h set is created on the first o0.h_2 value and stored back on the
                    // observer, so later calls add to that same set.
                    if (dependencies == null) {
                        dependencies = v.p0_2.a();
                        observer.h = dependencies;
                    }
                    dependencies.j(state);
                    observer.f.b((o0.h_2) state);
                }

                // These checks are independent ifs, not else-ifs, so one value that matches
                // several types is handled by each matching branch.
                if ((obj2 instanceof b3_2)) {
                    observer.e((b3_2) obj2);
                }

                if (obj2 instanceof androidx.compose.runtime.c_2) {
                    ((androidx.compose.runtime.c_2) obj2).d();
                }

                Object localUnit = g0_2.a;
                return localUnit;
        }
    }
}
