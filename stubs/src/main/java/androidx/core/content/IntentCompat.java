/* Stand-in for androidx IntentCompat: typed Parcelable extras (a value of another type reads as null). */
package androidx.core.content;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

public final class IntentCompat {

    private IntentCompat() {
    }

    public static <T> T getParcelableExtra(Intent intent, String name, Class<T> clazz) {
        return intent.getParcelableExtra(name, clazz);
    }

    public static <T> ArrayList<T> getParcelableArrayListExtra(Intent intent, String name, Class<? extends T> clazz) {
        return intent.getParcelableArrayListExtra(name, clazz);
    }
}
