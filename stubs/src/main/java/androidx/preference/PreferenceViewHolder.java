/*
 * Stand-in for androidx PreferenceViewHolder: the RecyclerView holder of one preference row.
 */
package androidx.preference;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public PreferenceViewHolder(View itemView) {
        super(itemView);
    }
}
