/*
 * ph3 callback that forwards each Display it receives, unchanged, to the stored uh3 handler.
 */
package app.callbacks;

import android.view.Display;

import yads.ph3;
import yads.uh3;

public final class DisplayListener implements ph3 {
    public final uh3 handler;

    public DisplayListener(uh3 handler) {
        this.handler = handler;
    }

    public final void a(Display display) {
        this.handler.a(display);
    }
}
