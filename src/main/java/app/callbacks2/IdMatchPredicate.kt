/*
 * Predicate that is true when an EditorItem's id equals the expected id.
 */
package app.callbacks2

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class IdMatchPredicate(val expectedId: Int) : (EditorActivity.EditorItem) -> Boolean {
    override fun invoke(item: EditorActivity.EditorItem): Boolean {
        return item.id == expectedId
    }
}
