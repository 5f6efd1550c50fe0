/*
 * Stand-in for androidx Preference: only the constructors and onBindViewHolder, the hook a subclass
 * overrides when its row is bound.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class Preference {
    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    public void onBindViewHolder(PreferenceViewHolder holder) {
    }
}
