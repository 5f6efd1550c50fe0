/*
 * Scroll-to-index action: it checks the index against the current item count, then launches a
 * ListState.ScrollToItemTask on the list's coroutine scope and reports true.
 */
package compose.internal;

import app.validation.NonNegativeIntConcatValidator;

import checks.Errors;

import coroutines.Builders;

import io.ResultCallback;

public final class ScrollToIndexHandler implements ResultCallback {

    public final ListState state;

    public ScrollToIndexHandler(ListState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object dataIndex) {
        final int index = (Integer) dataIndex;
        final ListState $this$scrollToItem = this.state;
        final ItemProvider itemProvider = $this$scrollToItem.itemProviderLambda.invoke();
        // The valid range is 0 up to count minus one; with 5 items, an index of 5 or -1 goes to
        // Errors.illegalArgument with a message naming the bound 5.
        if (index < 0 || index >= itemProvider.getItemCount()) {
            Errors.illegalArgument(NonNegativeIntConcatValidator.concat(index, "Can't scroll to index ", ", it is out of bounds [0, ")
                    .append(itemProvider.getItemCount()).append(')').toString());
        }

        Builders.launch(
                $this$scrollToItem.getCoroutineScope(),
                null, null,
                new ListState.ScrollToItemTask(
                        $this$scrollToItem, index, null)
                , 3);
        return Boolean.TRUE;
    }
}
