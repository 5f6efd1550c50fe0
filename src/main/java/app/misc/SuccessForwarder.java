/*
 * Play services task success listener that forwards each success result unchanged to a stored
 * ul.c_2 through invoke.
 */
package app.misc;

import com.google.android.gms.tasks.OnSuccessListener;

import yads.xk3;

public final class SuccessForwarder implements OnSuccessListener, xk3 {
    /**
     * Held as Object and cast to ul.c_2 on every success, so a listener of the wrong type fails
     * only when a result arrives.
     */
    public final Object listener;

    public SuccessForwarder(Object listener) {
        this.listener = listener;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object object) {
        ((ul.c_2) this.listener).invoke(object);
    }
}
