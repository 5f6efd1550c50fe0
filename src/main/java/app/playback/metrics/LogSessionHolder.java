/*
 * Holds a tag and, on Android S (API 31) and later, a mutable box whose log session id starts as
 * LogSessionId.LOG_SESSION_ID_NONE. Below S the box is null. The box and lock are distinct per
 * instance, so equals and hashCode make two separately built holders unequal.
 */
package app.playback.metrics;

import android.media.metrics.LogSessionId;
import android.os.Build;

import java.util.Objects;

public final class LogSessionHolder {

    static {
        new LogSessionHolder("");
    }

    public final String tag;
    public final SessionIdBox sessionHolder;
    public final Object lock;


    public LogSessionHolder(String tag) {
        this.tag = tag;
        SessionIdBox sessionIdBox;

        // LogSessionId exists only from API 31, so the box is created only there and is left null
        // on earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sessionIdBox = new SessionIdBox();
            sessionIdBox.sessionId = LogSessionId.LOG_SESSION_ID_NONE;
        } else {
            sessionIdBox = null;
        }
        sessionHolder = sessionIdBox;
        lock = new Object();
    }

    /**
     * Locks on this instance rather than on lock, and requires API 31 or later, where the box
     * exists.
     */
    public synchronized LogSessionId getSessionId() {
        return sessionHolder.sessionId;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogSessionHolder)) {
            return false;
        }
        LogSessionHolder that = (LogSessionHolder) obj;
        return Objects.equals(this.tag, that.tag) &&
                Objects.equals(this.sessionHolder, that.sessionHolder) &&
                Objects.equals(this.lock, that.lock);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, sessionHolder, lock);
    }


    public static final class SessionIdBox {

        public LogSessionId sessionId;
    }

}
