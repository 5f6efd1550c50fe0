/* Stand-in for androidx DiffUtil: the item callback that ListAdapter uses to compare items. */
package androidx.recyclerview.widget;

public class DiffUtil {
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }
}
