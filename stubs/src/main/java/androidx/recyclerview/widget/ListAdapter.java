/* Stand-in for androidx ListAdapter: holds the submitted list and rebinds when it changes (on the calling thread). */
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> currentList = Collections.emptyList();

    /**
     * The callback is ignored: androidx diffs with it off the main thread, while submitList here
     * just calls notifyDataSetChanged.
     */
    protected ListAdapter(DiffUtil.ItemCallback<T> callback) {
    }

    public void submitList(List<T> list) {
        submitList(list, null);
    }

    public void submitList(List<T> list, Runnable commitCallback) {
        currentList = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
        notifyDataSetChanged();
        if (commitCallback != null) commitCallback.run();
    }

    public List<T> getCurrentList() {
        return currentList;
    }

    protected T getItem(int position) {
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList.size();
    }
}
