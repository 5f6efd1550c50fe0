/*
 * Click handler for one list row. It looks up the row's current item and passes it, cast to
 * SettingItem, to the adapter's a method.
 */
package settings.secret;

import android.view.View;

import com.zipoapps.teldeza.ui.settings.secret.h_2;

import java.util.List;

import settingitems.SettingItem;

public final class ItemClickListener implements View.OnClickListener {
    public final h_2.a_2 adapter;
    public final List items;
    public final h_2.b_2 holder;

    public ItemClickListener(h_2.a_2 secretSettingsAdapter, List list, h_2.b_2 viewHolder) {
        this.adapter = secretSettingsAdapter;
        this.items = list;
        this.holder = viewHolder;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The position is read at click time, so it follows rows that have moved. An unbound
        // holder yields -1, which makes List.get throw.
        int adapterPosition = this.holder.getAdapterPosition();
        h_2.a_2 secretSettingsAdapter = this.adapter;
        Object obj = this.items.get(adapterPosition);
        secretSettingsAdapter.a((SettingItem) obj);
    }
}
