/*
 * Lets the user buy a one-time premium unlock, or restores it if already owned, and stores the
 * outcome in preferences. onCreate sends log output from the billing helper into an on-screen text
 * view, builds `billing` around the application-wide object, and asks for owned "inapp" items;
 * PurchaseQueryListener then sets or clears "is_pro" from the answer. The buy button starts a
 * purchase with PurchaseSuccessCallback and greys itself out. onActivityResult passes the returned
 * purchase to the flow stored under the request code and then re-enables the button. onDestroy
 * clears the stored flows and, under both locks, marks `billing` stopped and decrements a shared
 * counter.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ZalvivoApp;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.CleanButton;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper;

import h.a.a.a.h0;
import h.a.a.a.i0;
import h.a.a.a.k0;
import h.a.a.a.o;
import h.a.a.a.s;
import h.a.a.a.t;
import h.a.a.a.y;
import h.a.a.a.z;

import java.util.Collections;

import org.json.JSONException;

public class PurchaseProActivity extends AppCompatActivity {


    /**
     * Assigned only in onCreate; onActivityResult and onDestroy dereference it and so rely on
     * onCreate having run first.
     */
    public h.a.a.a.a_2 billing;

    /**
     * Receives the ownership query started in onCreate and keeps "is_pro" in step with whether
     * "pro_pack" appears in the "inapp" entry.
     */
    public class PurchaseQueryListener implements y.a_2 {
        @Override
        public void a(y.c_2 result) {
            h0.a.contains("inapp");
            // Only the entry stored under "inapp" in the result's `b` map is read.
            y.b_2 inappResult = result.b.get("inapp");
            Log.w("Clipmark bought", String.valueOf(inappResult.b("pro_pack")));
            Log.w("Clipmark count", String.valueOf(inappResult.a().size()));
            for(int i = 0; i < inappResult.a().size(); i++)
                Log.w("Clipmark product ", ((i0) inappResult.a().get(i)).a);
            // When this flag is false, neither unlockPro nor lockPro runs, so the stored
            // preferences stay as they were.
            boolean supported = inappResult.b;
            if (!supported) {
                Log.w("Clipmark bought", "unsupported billing");
                return;
            }
            // If owned, unlockPro also closes the screen; if not, only "is_pro" is cleared and the
            // screen stays open.
            if (inappResult.b("pro_pack")) {
                Toast.makeText(PurchaseProActivity.this, "You have already purchased premium! Purchase is restored. Thanks a lot :)", Toast.LENGTH_LONG).show();
                PurchaseProActivity.unlockPro(PurchaseProActivity.this);
            } else {
                // not bought
                PurchaseProActivity.lockPro(PurchaseProActivity.this);
            }
        }
    }

    /**
     * Passed to the purchase call in startPurchase; its `b` receives the bought item, so a
     * completed purchase ends in the same state as a restore.
     */
    public class PurchaseSuccessCallback extends t {

        @Override
        public void b(Object result) {
            i0 purchase = (i0) result;
            Toast.makeText(PurchaseProActivity.this, "Thank you for buying premium features :)", Toast.LENGTH_LONG).show();

            PurchaseProActivity.unlockPro(PurchaseProActivity.this);
        }
    }

    /**
     * Shared by the restore path and the purchase path: sets both "is_pro" and "watermark_config"
     * to true, then finishes the activity.
     */
    public static void unlockPro(PurchaseProActivity activity) {
        PrefHelper.putBoolean(activity, "is_pro", true);
        PrefHelper.putBoolean(activity, "watermark_config", true);
        activity.finish();
    }

    /**
     * Clears only "is_pro"; "watermark_config" keeps its last stored value.
     */
    public static void lockPro(PurchaseProActivity activity) {
        PrefHelper.putBoolean(activity, "is_pro", false);
    }

    public final void startPurchase() {
        try {
            // Any exception from this call is reported only as a short toast.
            billing.e("inapp", "pro_pack", null, new PurchaseSuccessCallback());
        } catch (Exception e) {
            Toast.makeText(this, "Purchase flow already started, please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * startPurchase runs before the button is greyed out; onActivityResult restores the button's
     * look and enabled state.
     */
    public void onBuyClick(View v) {
        startPurchase();

        CleanButton button = findViewById(R.id.buy_button);
        button.applyDisabledStyle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code selects the flow stored in `billing.g`; if none is stored, a message is
        // logged and only the button reset below runs.
        final k0 purchaseFlow = billing.g.get(requestCode);

        if (purchaseFlow == null) {
            h.a.a.a.f_2.n("Purchase flow doesn't exist for requestCode=" + requestCode + ". Have you forgotten to create it?");
        }
        else {
            try {
                // a missing result intent is reported with response code 10003
                int responseCode = data != null ? data.getIntExtra("RESPONSE_CODE", 0) : 10003;

                // Success needs both RESULT_OK and a response code of 0. For example,
                // RESULT_CANCELED with a missing intent passes 10003 to `d`, and RESULT_OK with
                // RESPONSE_CODE 1 passes 1.
                if (resultCode == Activity.RESULT_OK && responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    i0 purchase = new i0(purchaseData, signature);

                    ((s) purchaseFlow.c).a(Collections.singletonList(purchase), purchaseFlow.new b_2(null));
                } else {
                    purchaseFlow.d(responseCode);
                }
            } catch (RuntimeException | JSONException e) {
                // A JSONException or runtime failure from building or passing on the purchase goes
                // to the flow's `e` instead of escaping the method.
                purchaseFlow.e(e);
            }
        }

        // Runs whether or not a flow was found: white label and icon plus enabling undo
        // applyDisabledStyle from onBuyClick.
        CleanButton button = findViewById(R.id.buy_button);
        button.label.setTextColor(button.getResources().getColor(R.color.white));
        button.icon.setColorFilter(button.getResources().getColor(R.color.white));
        button.setEnabled(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies log calls into the given TextView: `a` and `b` are written with level "e", `c` with
     * "w" and `d` with "d".
     */
    public class ConsoleLogger implements z {

        public final TextView console;

        public ConsoleLogger(TextView console) {
            this.console = console;
        }

        @Override
        public void a(String tag, String text) {
            appendLog("e", tag, text, null);
        }

        @Override
        public void b(String tag, String text, Throwable tr) {
            appendLog("e", tag, text, tr);
        }

        @Override
        public void c(String tag, String text) {
            appendLog("w", tag, text, null);
        }

        @Override
        public void d(String tag, String text) {
            appendLog("d", tag, text, null);
        }

        /**
         * Ignores every tag except "Checkout". Starting from an empty console, c("Checkout", "x")
         * writes "w: x"; a later b with an exception that has no message adds "\ne: y\n" followed
         * by the exception's simple class name.
         */
        public final void appendLog(String level, String tag, String text, Throwable tr) {
            if (!tag.equals("Checkout")) {
                return;
            }

            final boolean isEmpty = console.getText().length() == 0;
            if (!isEmpty) {
                console.append("\n");
            }
            console.append(level + ": " + text);
            if (tr == null) {
                return;
            }
            final String trMessage = tr.getMessage();
            console.append("\n");
            console.append(TextUtils.isEmpty(trMessage) ? tr.getClass().getSimpleName() : trMessage);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_pro);


        // Must follow setContentView, because the logger wraps the view with id consolepurchase.
        h.a.a.a.f_2.p = h.a.a.a.f_2.j(new ConsoleLogger((TextView) findViewById(R.id.consolepurchase)));

        final h.a.a.a.f_2 billingCache = ZalvivoApp.instance.billing;

        billing = new h.a.a.a.a_2(this, billingCache);


        // `b()` is called on the new object before the ownership query is sent below.
        billing.b();

        // check ownership
        y.d_2 request = new y.d_2();
        // The request is filled from `h0.a` and answered through PurchaseQueryListener.
        request.b.addAll(h0.a);
        billing.a(request, new PurchaseQueryListener());
        findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClick(view);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the stored flows means a result that arrives later finds no flow for its
        // request code.
        billing.g.clear();
        o.e_2 stopped = o.e_2.STOPPED;
        synchronized (billing.c) {
            // An object still in INITIAL keeps that state; any other state becomes STOPPED, and
            // only then is the counter below touched.
            if (billing.f != o.e_2.INITIAL) {
                billing.f = stopped;
            }
            if (billing.e != null) {
                billing.e.a();
                billing.e = null;
            }
            if (billing.f == stopped) {
                h.a.a.a.f_2 billingInstance = billing.b;
                synchronized (billingInstance.b) {
                    // The counter is clamped at zero and a message is logged, so an extra stop
                    // never leaves it negative.
                    if (--billingInstance.n < 0) {
                        billingInstance.n = 0;
                        h.a.a.a.f_2.n("Billing#onCheckoutStopped is called more than Billing#onCheckoutStarted");
                    }
                    // `f()` runs only when no users remain and `c.b()` returns true.
                    if (billingInstance.n == 0 && billingInstance.c.b()) {
                        billingInstance.f();
                    }
                }
            }
        }
        super.onDestroy();
    }

    public void openZalvivoEnd(View view) {
        // Opens the fixed page in whichever app handles ACTION_VIEW for that link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.clipmark.example/clipmark-whatsapp-update/")));
    }

}
