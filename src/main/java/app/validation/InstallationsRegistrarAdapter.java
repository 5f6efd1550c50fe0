/*
 * Groups unrelated members that share no state: a component provider that delegates to
 * FirebaseInstallationsRegistrar.a, a validator that accepts only longs above zero, a static
 * arithmetic helper and a callback that reads the RESULT int from a bundle.
 */
package app.validation;

import android.os.Bundle;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.yandex.div.internal.parser.ValueValidator;
import com.zipoapps.teldeza.ui.settings.PHSettingsActivity;

import common.UnitValue;
import components.ComponentProvider;
import components.ComponentRequest;

public final class InstallationsRegistrarAdapter implements ComponentProvider, ValueValidator {

  /**
   * Integer division truncates toward zero before the offset is added, so (25 - 5) / 6 + 2 gives 3
   * + 2 = 5. A zero headerScrollOffset throws ArithmeticException.
   */
  public static int stepIndex(int floatHeaderHeight, int headerOffset, int headerScrollOffset, int touchExplorationScrollBoundary){
    return ((floatHeaderHeight-headerOffset) / headerScrollOffset) + touchExplorationScrollBoundary;
  }

  @Override
  public Object createComponent(ComponentRequest request) {
    return FirebaseInstallationsRegistrar.a(request);
  }

  @Override
  public boolean isValid(Object value) {
      long n  = (long)value;
      if (n <= 0)
        return false;
      return true;
  }
 
  public void onResultReceived(Bundle resultBundle) {
    int i = resultBundle.getInt("RESULT");
    if (i == 13627834) {
        // The static fields are only read; their values are not used.
        int settingsFlag = PHSettingsActivity.d;
        UnitValue unit = UnitValue.INSTANCE;
    }
  }
}
