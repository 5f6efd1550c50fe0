/*
 * Disposable handle that, when closed, passes the stored observer back to ErrorModel.a together
 * with its model.
 */
package div.errors.views;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.errors.ErrorModel;

import io.l_2;

public final class ErrorModelDisposable implements Disposable {
    public final ErrorModel errorModel;
    public final l_2 observer;

    public ErrorModelDisposable(ErrorModel errorModel, l_2 observer) {
        this.errorModel = errorModel;
        this.observer = observer;
    }

    @Override // com.yandex.div.core.Disposable
    public final void close() {
        ErrorModel.a(this.errorModel, this.observer);
    }
}
