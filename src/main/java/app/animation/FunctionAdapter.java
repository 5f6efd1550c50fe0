/*
 * Adapts one source object to three interfaces; each method casts source to a different type and
 * forwards to a static helper, so an instance works only for the interface whose type its source
 * has.
 */
package app.animation;

import com.applovin.impl.h5_2;

import yads.ik1;
import yads.k22;
import yads.l12;
import yads.mx0;
import yads.ny1;
import yads.vk1;
import yads.wk1;

public final class FunctionAdapter implements mapping.MappingFunction, k22, vk1 {
    public final Object source;

    public FunctionAdapter(Object source) {
        this.source = source;
    }

    /**
     * Which overload runs depends on the argument's static type; an l12 argument selects this one.
     */
    @Override
    public boolean a(l12 cachedAd) {
        return ny1.d((ny1) source, cachedAd);
    }

    @Override
    public int a(Object other) {
        return wk1.a((mx0) source, (ik1) other);
    }

    @Override
    public Object apply(Object adObj) {
        return com.applovin.impl.sdk.ad.b_2.K((com.applovin.impl.sdk.ad.b_2) source, (h5_2) adObj);
    }
}
