/*
 * Bundles four unrelated callbacks in one stateless class. It shuts down an executor handed in as
 * a consumed value. It parses a JSON object with a filename and Base64 contents into a FileEntry.
 * It checks that a Long is non-negative and logs an error when the ad inspector closes. No fields
 * are kept, so each entry point works on its own.
 */
package app.json.adapters;

import af.StringHelper;

import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.yandex.div.internal.parser.ValueValidator;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

import df.FileEntry;

import e5.ObjectConsumer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import nt.Logger;

public final class AdInspectorJsonAdapter implements JsonValueReaders.ValueReader, ValueValidator, OnAdInspectorClosedListener, ObjectConsumer {
    /**
     * The value is cast to ExecutorService, so any other type throws ClassCastException. shutdown
     * lets already submitted tasks run but refuses new ones.
     */
    @Override
    public final void accept(Object value) {
        ((ExecutorService) value).shutdown();
    }

    /**
     * Reads exactly one JSON object and skips unknown keys. A repeated key overwrites the earlier
     * value. For example, {"filename":"a.txt"} ends with IllegalStateException "Missing required
     * properties: contents".
     */
    @Override
    public final Object readValue(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                    // IllegalArgumentException before the null check is reached.
                    contents = Base64.decode(jsonReader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                filename = jsonReader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        jsonReader.endObject();
        // Both keys are required, and the object has already been closed by endObject whether
        // parsing succeeds or fails here.
        if (filename != null && contents != null) {
            return new FileEntry(filename, contents);
        }
        StringBuilder missing = new StringBuilder();
        if (filename == null) {
            missing.append(" filename");
        }
        if (contents == null) {
            missing.append(" contents");
        }
        throw new IllegalStateException(StringHelper.concat("Missing required properties:", missing));
    }

    /**
     * A non-Long value throws ClassCastException. Zero passes, so 0 is valid and -1 is not.
     */
    @Override
    public final boolean isValid(Object value) {
        return ((Long) value).longValue() >= 0;
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        int settingsInit = PhSecretSettingsActivity.f;
        Logger.LogHelper logHelper = Logger.helper;
        // A null error or an error with a null message both fall back to the fixed text, so the
        // logger always gets a non-null string.
        String message = adInspectorError != null ? adInspectorError.getMessage() : null;
        if (message == null) {
            message = "Error opening AdMob ad inspector";
        }
        logHelper.error(message);
    }
}
