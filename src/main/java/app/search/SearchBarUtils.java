/*
 * Sets a SearchBar's left and right handwriting bounds offsets and forces top and bottom to 0,
 * overwriting any earlier vertical offsets.
 */
package app.search;

import com.google.android.material.search.SearchBar;

public final class SearchBarUtils {

    public static void setHandwritingHorizontalOffsets(
            SearchBar searchBar, float leftOffsetPx, float rightOffsetPx) {
        searchBar.setHandwritingBoundsOffsets(
                leftOffsetPx,
                /* top= */ 0f,
                rightOffsetPx,
                /* bottom= */ 0f);
    }
}
