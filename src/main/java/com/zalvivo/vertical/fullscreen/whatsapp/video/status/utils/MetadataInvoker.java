/*
 * Delivers one stored metadata object to a listener: invoke casts its argument to i0_2.c_2 and
 * calls onMetadata with the object as d0_2.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import b5.d0_2;
import b5.i0_2;

public final class MetadataInvoker implements e5.p_2.a_2 {
    public final Object metadata;

    public MetadataInvoker(Object obj) {
        this.metadata = obj;
    }

    @Override // e5.p_2.a_2
    public void invoke(Object obj) {
        d0_2 metadata = (d0_2) this.metadata;
        ((i0_2.c_2) obj).onMetadata(metadata);
    }
}
