/*
 * A no-argument callback whose behaviour kind selects. Kind 0 applies a FilterPreset through
 * Media3VideoPlayer.setFilterOnMain. Any other kind walks a packed set and passes each qualifying
 * element to target.s.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import io.a_2;

import video.export.FilterPreset;

import v.o0_2;

public final class MapIteratorAction implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MapIteratorAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // io.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Media3VideoPlayer.setFilterOnMain((FilterPreset) this.first, (Media3VideoPlayer) this.second);
            default:
                o0_2 set = (v.e0_2) this.first;
                o0.g0_2 target = (o0.g0_2) this.second;
                Object[] objArr = set.b;
                long[] jArr = set.a;
                // Each long in jArr holds eight one-byte slots, read from the low byte up. The
                // loop covers words 0 to jArr.length - 2, so an array of fewer than two longs is
                // never scanned.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i = 0;
                    while (true) {
                        long j = jArr[i];
                        // A word that fails this mask test is skipped whole, without examining its
                        // slots.
                        if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Gives 8 for every word except the last one scanned, which gets 7.
                            // For example, with jArr.length 3, length is 1: at i 0, ~(0-1) is 0,
                            // so i2 is 8; at i 1, ~0 is -1, whose top bit gives 1, so i2 is 7.
                            int i2 = 8 - ((~(i - length)) >>> 31);
                            for (int i3 = 0; i3 < i2; i3++) {
                                // A slot whose byte is below 128 marks a live entry, and its
                                // element sits at objArr[i * 8 + slot].
                                if ((255 & j) < 128) {
                                    target.s(objArr[(i << 3) + i3]);
                                }
                                j >>= 8;
                            }
                            // A short count means the last word has just been scanned, so the loop
                            // ends there.
                            if (i2 != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        }
                        i++;
                    }
                }
                return sn.g0_2.a;
        }
    }
}
