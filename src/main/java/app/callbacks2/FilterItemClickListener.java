/*
 * Looks up the clicked item by id in activity.editorItems, so the current list entry is used
 * rather than the object captured at binding. It then refreshes selection, list and controls
 * before applying that entry's config.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import java.util.Iterator;

public final class FilterItemClickListener implements View.OnClickListener {
    public final EditorActivity activity;
    public final EditorActivity.EditorItem item;

    public FilterItemClickListener(EditorActivity activity, EditorActivity.EditorItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Object object;
        int itemId = item.id;
        Iterator iterator = activity.editorItems.iterator();
        // Finds the current list entry with the clicked item's id.
        do {
            if (!iterator.hasNext()) {
                object = null;
                break;
            }
            object = iterator.next();
        } while (((EditorActivity.EditorItem) object).id != itemId);
        EditorActivity.EditorItem item2 = (EditorActivity.EditorItem) object;
        // When no entry has that id, the click ends without changing anything.
        if (item2 == null) return;
        int itemId2 = item2.id;
        // selectedItemId is set first, so the three refreshes that follow see the new selection.
        activity.selectedItemId = itemId2;
        activity.refreshSelection();
        activity.refreshItemList();
        activity.refreshItemControls();
        activity.applyItemConfig(item2.config);
    }
}
