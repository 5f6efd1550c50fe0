/*
 * Finds the position of a key by a linear scan over the current item provider, returning the first
 * matching index, or -1 when none matches; keys a, b, a with item a give 0.
 */
package compose.internal;

import io.ResultCallback;

public final class ItemIndexLookup implements ResultCallback {

    public final ListState state;

    public ItemIndexLookup(ListState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object item) {
        ItemProvider itemList = this.state.itemProviderLambda.invoke();
        int itemCount = itemList.getItemCount();
        int index = -1;
        for (int x = 0; x < itemCount; x++) {
            if (itemList.getKey(x).equals(item)) {
                index = x;
                break;
            }
        }
        return index;
    }
}
