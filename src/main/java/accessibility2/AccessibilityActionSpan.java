/*
 * Clickable text span that turns a tap into accessibility action actionId, performed on the
 * AccessibilityNodeInfo held in provider.a.
 */
package accessibility2;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityActionSpan extends ClickableSpan {
    public final int actionId;
    public final k_2 provider;
    public final int spanId;

    public AccessibilityActionSpan(int spanId, k_2 provider, int actionId) {
        this.spanId = spanId;
        this.provider = provider;
        this.actionId = actionId;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The span id travels in the action Bundle so the node's action handler can tell which
        // span was tapped.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.provider.a.performAction(this.actionId, bundle);
    }
}
