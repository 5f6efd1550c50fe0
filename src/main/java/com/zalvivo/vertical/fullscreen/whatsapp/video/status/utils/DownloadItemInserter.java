/*
 * Runs one of two jobs on whatever thread executes it, chosen by kind, which each constructor
 * fixes. Kind 0 passes a context, a string, a callback and a second string to
 * ExportRenderer.finishRenderAsync. Kind 1 writes a url, the header map flattened to one string
 * and the current time as a row of the items table. It then wraps the same values, plus the json
 * object and the new row id, in a record that it pushes onto the store's bucket. Any throwable
 * leaves run unchecked through sneakyThrow.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.yandex.div.internal.util.Clock;

import eo.a_2;

import fi.e_2;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import model.ExportCallback;

public final class DownloadItemInserter implements Runnable {
    /**
     * Chooses the branch in run: 0 comes from the export constructor and 1 from the cache
     * constructor. The types held by the four Object fields depend on it.
     */
    public final int kind;
    public final Object subject;
    public final Object extra;
    public final Object payload;
    public final Comparable key;

    /**
     * Sets kind 0. subject holds the first string and key the second, and run passes them to
     * finishRenderAsync in that order around the context and callback.
     */
    public DownloadItemInserter(Context context, String str, ExportCallback exportCallback, String str2) {
        this.kind = 0;
        this.subject = str;
        this.extra = context;
        this.payload = exportCallback;
        this.key = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.kind;
            Object obj = this.payload;
            Object obj2 = this.extra;
            Comparable comparable = this.key;
            Object obj3 = this.subject;
            switch (i) {
                case 0:
                    String str = (String) obj3;
                    ExportRenderer.finishRenderAsync((Context) obj2, str, (ExportCallback) obj, (String) comparable);
                    return;
                default:
                    e_2 cacheManager = (e_2) obj3;
                    Uri uri = (Uri) comparable;
                    Map map = (Map) obj2;
                    JSONObject jSONObject = (JSONObject) obj;
                    e_2.a_2 store = cacheManager.c;
                    store.getClass();
                    // The timestamp is read once and used both in the row and in the in-memory
                    // record, so the two always agree.
                    long j = Clock.get().getCurrentTimeMs();
                    e_2.b_2 bucket = (e_2.b_2) store.a.getValue();
                    SQLiteOpenHelper helper = bucket.b;
                    helper.getClass();
                    ContentValues contentValues = new ContentValues(3);
                    contentValues.put("url", uri.toString());
                    String str2 = null;
                    if (!map.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        Iterator it = map.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            String str3 = (String) entry.getKey();
                            String str4 = (String) entry.getValue();
                            sb.append(str3);
                            sb.append('\t');
                            sb.append(str4);
                            sb.append((char) 0);
                        }
                        str2 = sb.toString();
                    }
                    contentValues.put("headers", str2);
                    contentValues.put("add_timestamp", Long.valueOf(j));
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    long insert;
                    try {
                        // Holds the new row id, or -1 when SQLite rejects the row; that value goes
                        // into the record unchanged.
                        insert = writableDatabase.insert("items", null, contentValues);
                    } catch (Throwable th2) {
                        // On a throw, the database and the error are handed to a_2.a before the
                        // error propagates, so the close below runs only when the insert returns.
                        try {
                            throw th2;
                        } finally {
                            a_2.a(writableDatabase, th2);
                        }
                    }
                    writableDatabase.close();
                    // The json object travels only in this record; the table row holds url,
                    // headers and timestamp.
                    fi.a_2.a_3 cacheRecord = new fi.a_2.a_3(uri, map, jSONObject, j, insert);
                    // bucket.a() is called after every push, once per inserted item.
                    bucket.c.push(cacheRecord);
                    bucket.a();
                    e_2.b_2 bucket2 = (e_2.b_2) store.a.getValue();
                    uri.toString();
                    int i2 = e_2.d;
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Sets kind 1. run casts subject, key, extra and payload back to exactly these four types, so
     * mixing them up fails with a ClassCastException.
     */
    public DownloadItemInserter(e_2 cacheManager, Uri uri, Map map, JSONObject jSONObject) {
        this.kind = 1;
        this.subject = cacheManager;
        this.key = uri;
        this.extra = map;
        this.payload = jSONObject;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets run rethrow checked exceptions without wrapping them, and
        // the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
