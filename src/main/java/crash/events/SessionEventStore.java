/*
 * Stores encoded crash-report events as UTF-8 text files, one file per event, inside per-session
 * directories of a FileLayout, and keeps each session's event count within the configured limit.
 * persistEvent names each file from a counter shared by all sessions of one instance, writes it,
 * then prunes that session's directory. listPendingFiles and listSessionIds enumerate what is on
 * disk, while readFile, writeFile and deleteFiles are static helpers.
 */
package crash.events;

import android.util.Log;

import crash.common.Reporter;
import crash.model.CrashReport;
import crash.serialization.EventSerializer;
import crash.settings.ExportRunnable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import strings.StringConcat;

/**
 * Reads and writes event files that are kept per session.
 */
public final class SessionEventStore {

    public static final int maxEventsPerSession = 15;

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static final EventSerializer eventEncoder = new EventSerializer();

    public static final FileNameComparator filenameComparator =
            new FileNameComparator();

    public static final SessionComparator sessionComparator =
            new SessionComparator();


    public final FileLayout fileLayout;
    public final ExportRunnable settings;
    public final Reporter reporter;

    /**
     * The counter is per instance and atomic, so concurrent persistEvent calls get distinct
     * numbers; it starts again at 0 for every new instance.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public SessionEventStore(
            FileLayout fileLayout,
            ExportRunnable fvc,
            Reporter reporter) {
        this.fileLayout = fileLayout;
        this.settings = fvc;
        this.reporter = reporter;
    }

    public static void deleteFiles(List<File> files) {
        for (File f : files) {
            // Delete results are ignored, so a file that cannot be deleted is simply skipped.
            f.delete();
        }
    }

    public static String readFile(File file) throws IOException {
        final byte[] buffer = new byte[8192];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            int n;
            // The loop ends when read returns -1 at end of file; the whole file is buffered in
            // memory before UTF-8 decoding.
            while ((n = in.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }
        }
        return new String(baos.toByteArray(), utf8Charset);
    }

    public static void writeFile(File file, String str) throws IOException {
        // FileOutputStream truncates an existing file, so the text replaces any earlier contents.
        try (OutputStreamWriter out =
                     new OutputStreamWriter(new FileOutputStream(file), utf8Charset)) {
            out.write(str);
        }
    }

    /**
     * @return the files of the open sessions and native events directories sorted by name,
     * followed by the files of the wrong session order directory sorted by name.
     */
    public final ArrayList<File> listPendingFiles() {
        final ArrayList<File> pendingFiles = new ArrayList<>();
        pendingFiles.addAll(FileLayout.safeArrayToList(fileLayout.openSessionsDirectory.listFiles()));
        pendingFiles.addAll(FileLayout.safeArrayToList(fileLayout.nativeEventsDirectory.listFiles()));
        Collections.sort(pendingFiles, filenameComparator);
        List<File> wrongSession = FileLayout.safeArrayToList(fileLayout.wrongSessionOrderDirectory.listFiles());
        Collections.sort(wrongSession, filenameComparator);
        pendingFiles.addAll(wrongSession);
        return pendingFiles;
    }

    public final NavigableSet<String> listSessionIds() {
        // Uses descending natural string order, so among equal-length ids the lexicographically
        // greatest comes first.
        return new TreeSet<>(FileLayout.safeArrayToList(fileLayout.sessionsDirectory.list())).descendingSet();
    }

    /**
     * Writes the event into the session's directory and deletes event files beyond the
     * configured limit.
     */
    public final void persistEvent(CrashReport.Session.Event evt, String sessionId, boolean eventCausesCrash) {
        // The limit is read from the current settings on every call, so a changed setting applies
        // from the next event.
        final int maxEventsToKeep = settings.getSettings().sessionSettings.maxEventsToKeep;
        final String json = EventSerializer.ENCODER.encode(evt);
        // Zero padding to ten digits keeps names the same length, so string order follows the
        // counter; counter 7 gives event0000000007, and a crash event adds a trailing underscore,
        // event0000000007_.
        String fileName =
                StringConcat.concat3(
                        "event",
                        String.format(Locale.US, "%010d", eventCounter.getAndIncrement()),
                        eventCausesCrash ? "_" : "");
        try {
            writeFile(fileLayout.getSessionFile(sessionId, fileName), json);
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }
        EventFileFilter eventFilter = new EventFileFilter();
        File sessionDirectory = new File(fileLayout.sessionsDirectory, sessionId);
        sessionDirectory.mkdirs();
        // Only files accepted by EventFileFilter count toward the limit.
        final List<File> sortedEvents = FileLayout.safeArrayToList(sessionDirectory.listFiles(eventFilter));

        Collections.sort(
                sortedEvents,
                new EventFileComparator()
        );
        // Deletes files from the front of the EventFileComparator order until at most
        // maxEventsToKeep remain; 18 files with a limit of 15 lose the first 3, and a limit of 0
        // deletes them all.
        int remainEvents = sortedEvents.size();
        for (File file : sortedEvents) {
            if (remainEvents <= maxEventsToKeep) {
                return;
            }
            FileLayout.deleteFile(file);
            remainEvents--;
        }
    }

}
