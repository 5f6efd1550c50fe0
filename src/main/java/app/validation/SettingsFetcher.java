/*
 * Gathers unrelated callbacks that share no state. Insets go to uc_2.a and bundles to ec2.b. List
 * validation accepts only non-empty lists, and the failure callback logs the exception with a
 * settings-fetch error message.
 */
package app.validation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import insets.Insets;
import insets.InsetsListener;
import yads.ec2;
import yads.uc_2;
import yads.wq_2;
import yads.xq_2;

public final class SettingsFetcher implements ListValidator, wq_2, InsetsListener, OnFailureListener {

  @Override
  public Insets onApplyInsets(View view, Insets insets) {
    return uc_2.a(view, insets);
  }

  @Override
  public xq_2 fromBundle(Bundle bundle) {
    return ec2.b(bundle);
  }

  @Override
  public boolean isValid(List timings) { return timings.size() >= 1; }

  @Override
  public void onFailure(Exception e) {
    Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
  }
}
