/* Stand-in for a Yandex Mobile Ads click helper under its shrunk name yads.q90: hands the clicked view to the callback. */
package yads;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class q90 {
    private q90() {
    }

    @SuppressWarnings("unchecked")
    public static void a(Function1 callback, View view) {
        callback.invoke(view);
    }
}
