/*
 * A no-argument callback whose behaviour kind selects. Kind 0 reads the intensity of a
 * LiveVideoFilterEffect. Any other kind takes the pending continuation from the s2_2 object under
 * its lock, throws if its state is at or below ShuttingDown, and otherwise resumes that
 * continuation.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import dr.l_2;

import io.a_2;

import o0.s2_2;

public final class FrameClockAwaiter implements a_2 {
    public final int kind;
    public final Object target;

    public FrameClockAwaiter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // io.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LiveVideoFilterEffect.readIntensity((LiveVideoFilterEffect) this.target);
            default:
                s2_2 recomposer = (s2_2) this.target;
                dr.j<sn.g0_2> continuation = null;
                // recomposer.b serves as the lock for both z() and the state check, so the check
                // applies to the same moment at which the continuation was taken.
                synchronized (recomposer.b) {
                    dr.j<sn.g0_2> pending = recomposer.z();
                    if (((s2_2.d_2) recomposer.t.getValue()).compareTo(s2_2.d_2.ShuttingDown) <= 0) {
                        throw com.google.gson.internal.j.b("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d);
                    }
                    continuation = pending;
                }
                // The continuation is resumed only after the lock is released, so the code it runs
                // does not hold recomposer.b. A null from z() means nothing is resumed, but the
                // unit value is still returned.
                if (continuation != null) {
                    sn.g0_2 unitValue = sn.g0_2.a;
                    ((l_2) continuation).resumeWith(unitValue);
                }
                return sn.g0_2.a;
        }
    }
}
