/* Stand-in for androidx ComponentActivity: an Activity with a back-press dispatcher and activity-result launchers. */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentActivity extends Activity {
    private static final int FIRST_REQUEST_CODE = 0xA000;

    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(ComponentActivity.super::onBackPressed);
    private final List<Registration<?, ?>> registrations = new ArrayList<>();

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    /**
     * Registration works at any moment here, and codes count up from 0xA000. androidx throws
     * IllegalStateException when an activity registers after it has started, and it uses random
     * codes.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Registration<I, O> registration = new Registration<>(FIRST_REQUEST_CODE + registrations.size(), contract, callback);
        registrations.add(registration);
        return registration;
    }

    @Override
    @SuppressWarnings({"deprecation", "unchecked"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Registration<?, ?> r : registrations) {
            if (r.requestCode == requestCode) {
                ((Registration<Object, Object>) r).callback.onActivityResult(r.contract.parseResult(resultCode, data));
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Registration<?, ?> r : registrations) {
            if (r.requestCode == requestCode) {
                Map<String, Boolean> result = new LinkedHashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    result.put(permissions[i], i < grantResults.length && grantResults[i] == 0);
                }
                ((Registration<Object, Object>) r).callback.onActivityResult(result);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final class Registration<I, O> extends ActivityResultLauncher<I> {
        final int requestCode;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.requestCode = requestCode;
            this.contract = contract;
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void launch(I input) {
            if (contract instanceof ActivityResultContracts.RequestMultiplePermissions) {
                requestPermissions((String[]) input, requestCode);
            } else {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        }
    }
}
