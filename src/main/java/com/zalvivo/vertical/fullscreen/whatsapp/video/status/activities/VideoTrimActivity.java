/*
 * Lets the user trim a video, received either from an ACTION_SEND share with a "video/" MIME type
 * or from the "file_uri" extra, preview the result and save it through the document picker.
 * onCreate calls bindViews, loadVideoMetadata and setupTrimmer in that order, and a result for
 * request code 546 repeats the same three calls; setupTrimmer needs the trimmer that bindViews
 * looks up. loadVideoMetadata fills encoderConfig from a fixed quality tier and reads the video's
 * size and rotation, finishing the activity when these cannot be read. The state field chooses the
 * back-press behaviour, and saving goes through launchSaveDialog with code 2378 and a background
 * WriteRunnable.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities;

import buttons.ClickListenerTrim;
import buttons.SimpleClickListener;
import buttons.TrimClickListener;

import clicks.ButtonClickListener;

import writing.WriteRunnable;

import cancellation.CancelListener;

import saving.SaveListener;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui.HgLVideoTrimmer;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.CleanButton;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.CleanSwitch;

import reporting.CrashReporter;

import listeners.CompletionListener;
import listeners.DialogDismissListener;
import listeners.ErrorDialogListener;
import listeners.PreparedListener;

import utils.FileUtil;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper;
import utils.WatermarkUtil;

import settings.EncoderConfig;
import settings.QualityLevel;

import dialogs.AlertDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoTrimActivity extends AppCompatActivity {
    public static final int NO_ERROR = 0x00;

    public Uri videoUri;
    /**
     * Found by id in bindViews; setupTrimmer and playPreview both use it.
     */
    public HgLVideoTrimmer trimmer;
    /**
     * Display size after loadVideoMetadata swaps the sides for a 90 or 270 degree rotation.
     */
    public int videoWidth, videoHeight;
    public EncoderConfig encoderConfig;
    public StringBuilder logBuilder = new StringBuilder();
    public VideoView videoView;
    public LinearLayout controlsLayout;
    public TextView durationText;
    public ProgressBar progressBar;
    public FrameLayout frameLayout;
    public CleanButton saveButton;
    public VideoTrimActivity context;
    /**
     * Not read or written in this class.
     */
    public long startTime;
    public int state = 1;
    /**
     * Path of the trimmed result; once it is set, onResume replays it and launchSaveDialog takes
     * its last five characters.
     */
    public String filePath;
    /**
     * Bound to the againButton id.
     */
    public CleanButton trimButton;

    public final VideoTrimBackCallback backCallback = new VideoTrimBackCallback(true);

    private final class VideoTrimBackCallback extends OnBackPressedCallback {
        VideoTrimBackCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public final void handleOnBackPressed() {
            VideoTrimActivity activity = VideoTrimActivity.this;
            // States 1 and 3 share the first dialog and state 2 has its own; unlike the image
            // screen, the positive listeners here get modes 3 and 0, and the cancel listeners get
            // 1.
            switch (activity.state) {
                case 1:
                case 3: {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity.context, 0);
                    builder.setTitle(activity.context.getString(2131886303));
                    builder.message = activity.context.getString(2131886304);
                    String positiveText = activity.context.getString(2131886660);
                    ErrorDialogListener saveListener = new ErrorDialogListener(activity, builder, 3);
                    builder.positiveText = positiveText;
                    builder.positiveListener = saveListener;
                    String negativeText = activity.context.getString(2131886440);
                    DialogDismissListener cancelListener = new DialogDismissListener(builder, 1);
                    builder.negativeText = negativeText;
                    builder.negativeListener = cancelListener;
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
                    ErrorDialogListener errorDialogListener = new ErrorDialogListener(activity, builder, 0);
                    builder.positiveText = positiveText;
                    builder.positiveListener = errorDialogListener;
                    String negativeText = activity.context.getString(2131886440);
                    DialogDismissListener dismissListener = new DialogDismissListener(builder, 1);
                    builder.negativeText = negativeText;
                    builder.negativeListener = dismissListener;
                    try {
                        builder.show();
                    } catch (Exception ex) {
                        // ignore
                    }
                    break;
                }
                // States 4 and 5 finish without a dialog; any value outside 1 to 5 ignores the
                // back press.
                case 4:
                case 5: {
                    activity.finish();
                    break;
                }
            }
        }
    }

    public final void loadVideoMetadata() {
        int n;
        EncoderConfig config;
        // The tier is fixed at Medium, which has no case label of its own, so the default branch
        // supplies bitrate 1800, quality 160 and 1502x700.
        QualityLevel quality = QualityLevel.Medium;
        switch (quality) {
            default: {
                config = new EncoderConfig();
                config.bitrate = 1800;
                config.setQuality(160);
                config.width = 1502;
                config.height = 700;
                break;
            }
            case High: {
                config = new EncoderConfig();
                config.bitrate = 2000;
                config.setQuality(170);
                config.width = 1794;
                config.height = 808;
                break;
            }
            case Low: {
                config = new EncoderConfig();
                config.bitrate = 1600;
                config.setQuality(150);
                config.width = 1288;
                config.height = 600;
            }
        }

        this.encoderConfig = config;

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

        try {
            // Any failure to open the source shows an error, finishes, releases the retriever and
            // returns before any metadata is read.
            metadataRetriever.setDataSource(context, videoUri);
        } catch (Exception ex) {
            showErrorAndFinish(2131886626);
            try {
                metadataRetriever.release();
            } catch (IOException releaseException) {
                CrashReporter.getInstance().logException(releaseException);
            }
            return;
        }

        try {
            String heightStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String widthStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String rotationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // Returning from inside this try still runs the finally block, so the retriever is
            // released here too.
            if (heightStr == null || widthStr == null || rotationStr == null) {
                showErrorAndFinish(2131886632);
                return;
            }

            int rotation;
            videoHeight = Integer.parseInt(heightStr);
            videoWidth = Integer.parseInt(widthStr);

            rotation = Integer.parseInt(rotationStr);
            // Swap the sides of videos stored with a quarter turn
            if (rotation == 90 || rotation == 270) {
                int tmp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = tmp;
            }

            // Checks the shorter side: below 599 shows a warning and above 600 turns the HQ switch
            // on, for example 640x480 warns and 1280x720 checks the switch; 599 and 600 do
            // neither.
            if (Math.min(videoWidth, videoHeight) < 599) {
                showSmallVideoWarning();
            }

            if (Math.min(videoWidth, videoHeight) > 600) {
                CleanSwitch hqVideoSwitch = findViewById(R.id.hqVideoSwitch);
                hqVideoSwitch.setChecked(true);
            }

            // Only landscape video, wider than tall after the swap, can rotate, using the stored
            // preference with a default of true; for example, 1920x1080 stored with rotation 90
            // becomes 1080x1920 and never rotates.
            encoderConfig.rotate = (videoWidth <= videoHeight ? false : PrefHelper.getBoolean(context, "rotate_config", true));

            CleanSwitch rotateSwitch = findViewById(R.id.rotateSwitch);
            rotateSwitch.setChecked(encoderConfig.rotate);

            Log.i("VideoTrim", "setupMetadata: width: " + videoWidth + " height: " + videoHeight);
        } catch (IllegalArgumentException argumentException) {
            showErrorAndFinish(2131886632);
        } catch (SecurityException securityException) {
            showErrorAndFinish(2131886629);
        } finally {
            try {
                metadataRetriever.release();
            } catch (IOException ex) {
                CrashReporter.getInstance().logException(ex);
            }
        }

        // The start and end insets add up to a width, and the top inset is the height; the larger
        // value rounded down to even becomes longSide and the smaller becomes shortSide, for
        // example 100 + 150 = 250 and 75 give longSide 250 and shortSide 74.
        int insetStart = WatermarkUtil.getInsetStart(this);
        int insetEnd = WatermarkUtil.getInsetEnd(this);
        int width = insetStart + insetEnd;
        int height = WatermarkUtil.getInsetTop(this);
        n = Math.max(width, height);
        encoderConfig.longSide = 2 * (n / 2);
        n = 2 * (Math.min(width, height) / 2);
        encoderConfig.shortSide = n;
    }

    public final void setupTrimmer() {
        int durationInt;
        Context context = this.context;
        // The preference holds whole seconds as text, so the default "30" caps the trim at 30000
        // ms.
        String durationConfig = PrefHelper.getString(context, "duration_config", "30");
        int duration = Integer.parseInt(durationConfig);
        durationInt = duration * 1000;

        // The maximum is set before the URI, so the limit is already in place when the video is
        // handed over.
        trimmer.setMaxDuration(durationInt);
        trimmer.setVideoURI(videoUri);
        CancelListener cancelListener = new CancelListener(26);

        trimmer.setOnCancelListener(cancelListener);

        SaveListener saveListener = new SaveListener(this, 8);
        trimmer.setOnSaveListener(saveListener);
    }

    public final void launchSaveDialog() {
        String date = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss", Locale.UK).format(new Date());
        // Needs filePath to be set and at least five characters long; its last five characters end
        // the suggested name after the fixed prefix and timestamp.
        String fileName = "Vidora_" + date + this.filePath.substring(this.filePath.length() - 5);
        Intent createIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        createIntent.setType("video/mp4");
        createIntent.addCategory(Intent.CATEGORY_OPENABLE);
        createIntent.putExtra(Intent.EXTRA_TITLE, fileName);

        FileUtil.clearTempFiles();

        // Must match the 2378 check in onActivityResult.
        startActivityForResult(createIntent, 2378);
    }

    /**
     * finish() does not stop the calling method, so each caller has to return itself after this,
     * as the metadata checks do.
     */
    public final void showErrorAndFinish(int error) {
        Toast.makeText(this.context, error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 546 reloads everything whatever the result code is, reusing the current videoUri.
        if (requestCode == 546) {
            bindViews();
            loadVideoMetadata();
            setupTrimmer();
        } else if (requestCode == 2378 && resultCode == RESULT_OK) {
            try {
                ContentResolver contentResolver = getContentResolver();
                // The stream is handed to WriteRunnable on a new thread and is not closed here.
                OutputStream outputStream = contentResolver.openOutputStream(intent.getData());
                Thread thread = new Thread(new WriteRunnable(17, this, outputStream));
                thread.start();
                saveButton.setText(getString(2131886568));
                saveButton.applyDisabledStyle();
            } catch (IOException exception) {
                exception.printStackTrace();
                Toast.makeText(context, 2131886630, Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public final void bindViews() {
        this.trimmer = findViewById(R.id.videoTrimmer);
        this.controlsLayout = findViewById(R.id.progressContainer);
        this.durationText = findViewById(R.id.statusText);
        this.progressBar = findViewById(R.id.progressBar);
        this.frameLayout = findViewById(R.id.previewFrameLayout);
        this.saveButton = findViewById(R.id.saveButton);
        this.trimButton = findViewById(R.id.againButton);
        this.videoView = findViewById(R.id.previewerVideo);

        // Must run before setupTrimmer, which calls methods on the trimmer found here.
        this.trimButton.setOnClickListener(new ClickListenerTrim(this, 1));
        this.saveButton.setOnClickListener(new TrimClickListener(this, 1));

        findViewById(R.id.controlsButton).setOnClickListener(new SimpleClickListener(this, 1));
    }

    public final void showSmallVideoWarning() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, 0);
        String title = getString(2131886331);
        builder.setTitle(title);

        String message = getString(2131886330);
        builder.message = message;

        String dismissText = context.getString(2131886456);
        // The dialog's own builder is passed to the positive listener with mode 4.
        ButtonClickListener dismissListener = new ButtonClickListener(builder, 4);
        builder.positiveText = dismissText;
        builder.positiveListener = dismissListener;
        builder.create();

        try {
            builder.show();
        } catch (Exception ex) {
            // ignore
        }
    }

    public final void playPreview(String path) {
        View decorView = getWindow().getDecorView();
        // Hides the status bar while the preview plays.
        int uiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiVisibility);

        // This is the platform ActionBar, not the support one, so the null check is needed.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        File file = new File(path);
        Uri fileUri = Uri.fromFile(file);
        // Stops, suspends and hides the trimmer's own preview first, so only the result plays in
        // videoView.
        trimmer.previewView.stopPlayback();
        trimmer.previewView.suspend();
        trimmer.previewView.setVisibility(View.GONE);

        videoView.setVideoURI(fileUri);
        videoView.requestFocus();

        PreparedListener prepared = new PreparedListener(this);
        videoView.setOnPreparedListener(prepared);

        CompletionListener compl = new CompletionListener(this);
        videoView.setOnCompletionListener(compl);

        videoView.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that context is available to anything that runs afterwards.
        this.context = this;

        super.onCreate(savedInstanceState);

        setContentView(2131558441);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.addCallback(this, backCallback);

        Intent intent = getIntent();

        this.videoUri = null;
        String action = intent.getAction();
        // The MIME type is null-checked before startsWith so that a share without a type falls
        // through instead of throwing.
        if (Intent.ACTION_SEND.equals(action) && intent.getType() != null
                && intent.getType().startsWith("video/")) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            this.videoUri = uri;
        } else if (intent.hasExtra("file_uri")) {
            videoUri = intent.getParcelableExtra("file_uri");
        }

        // If neither branch found a URI, videoUri stays null, and it is still passed to
        // loadVideoMetadata and the trimmer.
        bindViews();
        loadVideoMetadata();
        setupTrimmer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.logBuilder = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Playback is released only while it is actually playing; onResume starts it again from
        // filePath.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.suspend();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Once a trimmed result exists, every resume replays it from the start.
        if (filePath != null) {
            playPreview(this.filePath);
        }
    }

    public void showTips(View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this, 0);
        String message = getString(2131886621);
        builder.message = message;

        String dismissText = getString(2131886456);
        // The builder is passed to the dismiss listener with mode 1, where the image screen passes
        // 0.
        DialogDismissListener mediaControllerFactory = new DialogDismissListener(builder, 1);
        builder.positiveText = dismissText;
        builder.positiveListener = mediaControllerFactory;
        builder.create();

        builder.messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        try {
            builder.show();
        } catch (Exception ex) {
            // ignore
        }
    }
}
