/* Stand-in for androidx ActivityResultContracts: the contracts the app uses. */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.Map;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    /** Asks for permissions; ComponentActivity sends them through requestPermissions. */
    public static final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
        public static final String ACTION = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
        public static final String EXTRA = "androidx.activity.result.contract.extra.PERMISSIONS";

        @Override
        public Intent createIntent(Context context, String[] input) {
            return new Intent(ACTION).putExtra(EXTRA, input);
        }

        @Override
        public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
            // This stub throws; androidx builds the map from the result Intent's grant extras.
            throw new UnsupportedOperationException("permission results come from onRequestPermissionsResult");
        }
    }

    /** Opens a document of the given MIME types through the system picker. */
    public static class OpenDocument extends ActivityResultContract<String[], Uri> {
        @Override
        public Intent createIntent(Context context, String[] input) {
            return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, input).setType("*/*");
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            return intent == null || resultCode != android.app.Activity.RESULT_OK ? null : intent.getData();
        }
    }
}
