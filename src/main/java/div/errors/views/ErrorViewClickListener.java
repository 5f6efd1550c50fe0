/*
 * Click listener that hands the stored ErrorView and the clicked view to the static ErrorView.a.
 */
package div.errors.views;

import android.view.View;

import com.yandex.div.core.view2.errors.ErrorView;

public final class ErrorViewClickListener implements View.OnClickListener {
    public final ErrorView errorView;

    public ErrorViewClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ErrorView.a(this.errorView, view);
    }
}
