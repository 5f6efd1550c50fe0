/*
 * Declares a single eligibility check for views, plus several empty final classes that extend the
 * empty BaseViewFilter, which does not itself implement ViewFilter.
 */
package accessibility2;

import android.view.View;

public interface ViewFilter {

    boolean isViewEligible(View view);

    final class EmptyFilter extends BaseViewFilter {
    }

    final class NoOpFilter extends BaseViewFilter {
    }

    final class StubFilter extends BaseViewFilter {
    }

    final class BlankFilter extends BaseViewFilter {
    }

    final class PlainFilter extends BaseViewFilter {
    }

    final class BasicFilter extends BaseViewFilter {
    }

    final class SimpleFilter extends BaseViewFilter {
    }

    abstract class BaseViewFilter {

    }
}
