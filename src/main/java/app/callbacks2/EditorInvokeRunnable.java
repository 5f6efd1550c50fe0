/*
 * Adapts a RunnableAction to Runnable so it can be posted; run just calls invoke.
 */
package app.callbacks2;

import actions.RunnableAction;

public final class EditorInvokeRunnable implements Runnable {
    public final RunnableAction action;

    public EditorInvokeRunnable(RunnableAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
