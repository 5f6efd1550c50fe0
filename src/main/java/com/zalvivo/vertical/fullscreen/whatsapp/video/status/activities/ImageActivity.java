/*
 * Turns one image, given in the "file_uri" extra, into a video and lets the user save it through
 * the system document picker. onCreate binds the views and at once calls startConversion.
 * startConversion builds an EncoderConfig from stored preferences and runs the encode on a new
 * thread, which reports back through a main-looper Handler. The integer field state selects what a
 * back press does. Saving has two steps: launchSaveDialog opens the create-document picker with
 * request code 2352, and onActivityResult opens the chosen Uri for writing and hands the stream to
 * a background runnable.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities;

import buttons.ViewClickListener;
import clicks.ButtonClickListener;
import progress.ProgressCallback;
import encoding.EncodeRunnable;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.CleanButton;
import listeners.DialogDismissListener;
import listeners.ErrorDialogListener;
import listeners.TimeUpdateRunnable;
import utils.EncoderTask;
import utils.FileUtil;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper;
import utils.WatermarkUtil;
import settings.EncoderConfig;
import dialogs.AlertDialogBuilder;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageActivity extends AppCompatActivity {
    public static final int NO_ERROR = 0x00;

    public Uri fileUri;
    public ImageView imageView;
    public EncoderConfig encoderConfig;
    /**
     * Receives the "log" strings posted by the encoder handler; it is nulled in onDestroy, so it
     * must be null-checked before every use.
     */
    public StringBuilder logBuilder = new StringBuilder();
    public LinearLayout progressContainer;
    public TextView statusText;
    public ProgressBar progressBar;
    public FrameLayout previewFrame;
    public CleanButton saveButton;
    /**
     * Set to this activity in onCreate; the back callback and the toasts read it, so it is null
     * until onCreate runs.
     */
    public ImageActivity context;

    /**
     * Not assigned in this class; launchSaveDialog takes its last five characters, so it must be
     * non-null and at least five characters long by the time the user saves.
     */
    public String outputName;
    /**
     * Starts at 1, and startConversion sets 2; the back callback handles only 1 to 5, so any other
     * value makes a back press do nothing.
     */
    public int state = 1;

    /**
     * Enabled from construction; onCreate registers it with this activity as lifecycle owner, so
     * it stops receiving back presses once the activity is destroyed.
     */
    public final ImageBackCallback backCallback = new ImageBackCallback(true);

    private final class ImageBackCallback extends OnBackPressedCallback {
        ImageBackCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public final void handleOnBackPressed() {
            ImageActivity activity = ImageActivity.this;
            switch (activity.state) {
                case 1:
                case 3: {
                    // States 1 and 3 share this dialog; its positive listener gets mode 1, while
                    // the state-2 branch passes 2 and uses different title and message strings.
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity.context, 0);
                    builder.setTitle(activity.context.getString(2131886303));
                    builder.message = activity.context.getString(2131886304);
                    String positiveText = activity.context.getString(2131886660);
                    ErrorDialogListener saveListener = new ErrorDialogListener(activity, builder, 1);
                    builder.positiveText = positiveText;
                    builder.positiveListener = saveListener;
                    String negativeText = activity.context.getString(2131886440);
                    DialogDismissListener cancelListener = new DialogDismissListener(builder, 0);
                    builder.negativeText = negativeText;
                    builder.negativeListener = cancelListener;
                    // Any exception from show() is swallowed, so a dialog that cannot be shown
                    // leaves the back press with no effect.
                    try {
                        builder.show();
                    } catch (Exception ex) {
                        // ignore
                    }
                    break;
                }
                case 2: {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity.context, 0);
                    builder.setTitle(activity.context.getString(2131886609));
                    builder.message = activity.context.getString(2131886610);
                    String positiveText = activity.context.getString(2131886660);
                    ErrorDialogListener errorDialogListener = new ErrorDialogListener(activity, builder, 2);
                    builder.positiveText = positiveText;
                    builder.positiveListener = errorDialogListener;
                    String negativeText = activity.context.getString(2131886440);
                    DialogDismissListener dismissListener = new DialogDismissListener(builder, 0);
                    builder.negativeText = negativeText;
                    builder.negativeListener = dismissListener;
                    try {
                        builder.show();
                    } catch (Exception ex) {
                        // ignore
                    }
                    break;
                }
                // States 4 and 5 finish straight away, without asking.
                case 4:
                case 5: {
                    activity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Sets state to 2 before the thread starts, so a back press during encoding always reaches the
     * state-2 dialog.
     */
    public final void startConversion(Uri inputUri) {
        progressContainer.setVisibility(View.VISIBLE);
        state = 2;
        EncoderTask task = new EncoderTask(this, new ProgressCallback(this));

        EncoderConfig config = new EncoderConfig();
        encoderConfig = config;
        config.inputUri = inputUri;
        // This 2000 is only a starting value; the bitrate preference read below always overwrites
        // it.
        config.bitrate = 2000;
        config.startTime = 0;

        // The preference holds whole seconds as text, so the default "5" becomes 5000 ms; a
        // non-numeric value makes parseInt throw NumberFormatException on the UI thread.
        String durationStr = PrefHelper.getString(this, "image_duration_config", "5");
        int duration = Integer.parseInt(durationStr);
        config.duration = duration * 1000;

        config.rotate = false;
        config.audio = false;
        config.keepAspect = false;

        // Picks the watermark mode in a fixed order: 2 when the preference is on, otherwise 3 when
        // the watermark file exists, otherwise 1.
        boolean watermarkPrefs = PrefHelper.getBoolean(this, "watermark_config", false);
        if (watermarkPrefs) {
            config.watermarkMode = 2;
        } else {
            File watermarkFile = WatermarkUtil.getFile(this);
            if (watermarkFile.exists()) {
                config.watermarkMode = 3;
            } else {
                config.watermarkMode = 1;
            }
        }

        // The resolution is stored as "WIDTHxHEIGHT", and splitting at "x" gives the two numbers
        // parsed below.
        String resolution =
                PrefHelper.getString(this, "resolution_config", "1550x720");
        String[] dimensions = resolution.split("x");
        // The config's own preset is the fallback, so without a stored preference the preset stays
        // unchanged.
        String preset =
                PrefHelper.getString(this, "preset_config", config.preset);
        config.preset = preset;

        // Without a bitrate chosen in Settings, 2000 is used as everywhere else.
        int bitrate = Integer.parseInt(PrefHelper.getString(this, "bitrate_config", "2000"));
        config.bitrate = bitrate;

        int width = Integer.parseInt(dimensions[0]);
        // Integer halving and doubling rounds an odd size down to even, for example 1551 becomes
        // 1550, while the default 1550 stays 1550.
        config.width = (width / 2) * 2;

        int height = Integer.parseInt(dimensions[1]);
        config.height = (height / 2) * 2;

        // Quality follows the even height, for example 720 / 4 = 180 for the default resolution.
        config.setQuality(config.height / 4);

        Log.d("IMageACtivity", config.toString());

        // Bound to the main looper, so handleMessage runs on the UI thread; each message carries
        // either a positive "time" int or a "log" string.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // getInt returns 0 when "time" is absent, so log-only messages fall through to the
                // else branch.
                int totalMs = msg.getData().getInt("time");
                if (totalMs > 0) {
                    runOnUiThread(new TimeUpdateRunnable(ImageActivity.this, totalMs, 0));
                } else {
                    String message = msg.getData().getString("log");
                    if (message != null && logBuilder != null) {
                        // logBuilder is set to null in onDestroy, so a log message that arrives
                        // after destroy is dropped here.
                        logBuilder.append(message);
                    }
                }
            }
        };
        EncoderConfig finalConfig = config;
        task.handler = handler;
        // Each call starts a new encode thread, and startProcessing can call this again after the
        // first run.
        Thread thread = new Thread(new EncodeRunnable(task, finalConfig, handler));
        thread.start();

    }

    public final void launchSaveDialog() {
        // The pattern HH is a 24-hour clock, so a morning and an evening save get different
        // names.
        String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.UK).format(new Date());
        // The name is a fixed prefix, the timestamp, and the last five characters of outputName;
        // for example, an outputName ending in "clip1.mp4" contributes "1.mp4".
        String filename = "Vidora_" + date + outputName.substring(outputName.length() - 5);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_TITLE, filename);

        FileUtil.clearTempFiles();

        // This request code must match the check in onActivityResult, or the picked document is
        // passed to super and never written.
        startActivityForResult(intent, 2352);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful pick for 2352 writes anything; a cancelled picker and other request
        // codes go to super.
        if (requestCode == 2352 && resultCode == RESULT_OK) {
            Uri fileUri = intent.getData();
            try {
                ContentResolver contentResolver = getContentResolver();
                // The stream is not closed here; it is handed to the runnable on the new thread.
                OutputStream outputStream = contentResolver.openOutputStream(fileUri);
                Thread thread = new Thread(new EncodeRunnable(2, this, outputStream));
                thread.start();
                // The button changes label and style right after the thread starts, not when
                // writing ends.
                saveButton.setText(getString(2131886568));
                saveButton.applyDisabledStyle();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(context, 2131886630, Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558432);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.addCallback(this, backCallback);

        context = this;
        Intent startingIntent = getIntent();
        // Without the extra, fileUri stays null, and both the image view and startConversion still
        // receive that null.
        if (startingIntent.hasExtra("file_uri")) {
            fileUri = startingIntent.getParcelableExtra("file_uri");
        } else {
            fileUri = null;
        }

        imageView = findViewById(R.id.photo);
        progressContainer = findViewById(R.id.progressContainer);

        statusText = findViewById(R.id.statusText);
        progressBar = findViewById(R.id.progressBar);
        previewFrame = findViewById(R.id.previewFrameLayout);
        saveButton = findViewById(R.id.saveButton);
        CleanButton againButton = findViewById(R.id.againButton);
        againButton.setOnClickListener(new ViewClickListener(this, 7));
        saveButton.setOnClickListener(new ButtonClickListener(this, 3));

        imageView.setImageURI(fileUri);

        // Every onCreate starts a conversion, so each new instance of the activity begins its own
        // encode.
        startConversion(fileUri);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        logBuilder = null;
    }

    public void showTips(View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, 0);
        builder.message = getString(2131886621);

        String positive = getString(2131886456);
        DialogDismissListener dialogClickListener = new DialogDismissListener(builder, 0);
        builder.positiveText = positive;
        builder.positiveListener = dialogClickListener;
        // create() runs before messageView is read on the next step.
        builder.create();

        builder.messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        try {
            builder.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Hides the tapped view first so it cannot start a second run by being tapped again, then
     * re-encodes the same fileUri.
     */
    public void startProcessing(View view) {
        view.setVisibility(View.GONE);
        startConversion(fileUri);
    }
}
