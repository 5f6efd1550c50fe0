/*
 * tq1 callback that hands each received JSONObject to z82.a, along with the owner, a
 * CountDownLatch and a results list supplied by the creator.
 */
package app.misc;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import yads.tq1;
import yads.z82;

public final class JsonCallbackLatch implements tq1 {
    public final z82 owner;
    public final CountDownLatch latch;
    public final ArrayList results;

    public JsonCallbackLatch(z82 owner, CountDownLatch latch, ArrayList results) {
        this.owner = owner;
        this.latch = latch;
        this.results = results;
    }

    /**
     * The latch and list are the creator's own objects, not copies, so any change z82.a makes to
     * them is visible to the code that built this callback.
     */
    public final void a(JSONObject jsonObject) {
        z82.a(this.owner, this.latch, this.results, jsonObject);
    }
}
