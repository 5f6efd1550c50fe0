/*
 * Runnable that passes its stored list and v02 owner to v02.a when run.
 */
package app.misc;

import java.util.ArrayList;
import java.util.List;

import yads.v02;

public final class ListRunnable implements Runnable {
    /**
     * Typed as List, but the constructor only accepts an ArrayList.
     */
    public final List items;
    public final v02 owner;

    public ListRunnable(v02 owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        v02.a(this.owner, this.items);
    }
}
