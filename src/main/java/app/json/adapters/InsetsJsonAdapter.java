/*
 * Groups three small callbacks without state. Insets handling is delegated unchanged to another
 * helper, and JSON reading goes to JsonValueReaders.readObject.
 */
package app.json.adapters;

import android.util.JsonReader;
import android.view.View;

import com.yandex.div.internal.parser.ValueValidator;

import f9.Registry;

import v3.InsetsCallback;
import v3.WindowInsetsState;

import yads.ey0;

public final class InsetsJsonAdapter implements JsonValueReaders.ValueReader, Registry.Listener, ValueValidator, InsetsCallback {
    @Override
    public final WindowInsetsState addCallback(View view, WindowInsetsState insets) {
        return ey0.c(view, insets);
    }

    @Override
    public final Object readValue(JsonReader jsonReader) {
        return JsonValueReaders.readObject(jsonReader);
    }

    @Override
    public final boolean isValid(Object value) {
        // Only strictly positive Doubles pass: 0.0 fails, NaN fails because any comparison with
        // NaN is false, and a non-Double throws ClassCastException.
        return ((Double) value).doubleValue() > 0.0d;
    }
}
