/*
 * Supplies a deferred result for a zero-argument call, and the constructor that ran fixes which of
 * two behaviours applies. Variant 0 hands the label to an io.l_2 callback and does nothing when
 * the label is null. Variant 1 returns the b member of an xr.d0_2 when it is set. Otherwise it
 * builds an xr.c0_2 from the label and the size of the enum array a.
 */
package app.gradient;

import xr.w1_2;

import sn.g0_2;

public final class DeferredValue implements io.a_2 {

    public final int variant;

    public final String label;

    public final Object owner;

    public DeferredValue(String errorCode, io.l_2 errorMessage) {

        this.variant = 0;
        this.label = errorCode;
        this.owner = errorMessage;
    }

    public DeferredValue(xr.d0_2 baseRetryIntervalMillis, String maxRetries) {

        this.variant = 1;
        this.owner = baseRetryIntervalMillis;
        this.label = maxRetries;
    }

    @Override
    public final Object invoke() {

        switch (this.variant) {
            case 0:
                if (this.label != null) {
                    ((io.l_2) this.owner).invoke(this.label);
                }
                return g0_2.a;

            default:
                xr.d0_2 pages = (xr.d0_2) this.owner;
                w1_2 sections = pages.b;

                if (sections == null) {
                    Enum[] descriptor = pages.a;

                    int kind = descriptor.length;
                    String entry = this.label;

                    // Each enum name is then passed to k with false, in array order. For example,
                    // three enums give a c0_2 of size 3 and three k calls.
                    sections = new xr.c0_2(entry, kind);

                    for (int index = 0, size = descriptor.length; index < size; index++) {
                        Enum page = descriptor[index];
                        sections.k(page.name(), false);
                    }
                }

                return sections;
        }
    }
}
