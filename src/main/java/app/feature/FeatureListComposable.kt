/*
 * Builds a list of feature rows inside a ConstraintLayout scope. The rows sit under a header strip
 * made of a header box, a separator and a footer box, pinned to the parent's top-end corner. Each
 * feature gets a row on the left plus two cells centred under the header and footer columns, and
 * the rows chain downward from the header.
 */
package app.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.components.Separator

@Composable
fun FeatureListComposable(
    visibleState: MutableState<Unit>,
    carousel: ConstraintLayoutScope,
    dismissAction: () -> Unit,
    headerContent: @Composable BoxScope.() -> Unit,
    itemPadding: Float,
    footerContent: @Composable BoxScope.() -> Unit,
    items: FeatureList,
    itemSpacing: Float,
    contentOffset: Float,
    itemContent: @Composable BoxScope.() -> Unit,
    selectedItemContent: @Composable BoxScope.() -> Unit,
    overlayContent: @Composable RowScope.(FeatureParam) -> Unit
) {
    visibleState.value = Unit

    // Clears references left by earlier compositions, so the refs created below start from an
    // empty scope each time.
    carousel.reset()

    with(carousel) {
        val (headerRef, footerRef, separatorRef) = createRefs()

        // Header, separator and footer share one top line and run right to left from the footer,
        // which is the only one of the three tied to the parent.
        Box(
            modifier = Modifier.constrainAs(headerRef) {
                top.linkTo(footerRef.top)
                end.linkTo(separatorRef.start)
            }
        ) {
            headerContent()
        }
        Separator(
            b_2.c(Modifier, itemPadding).constrainAs(separatorRef) {
                top.linkTo(footerRef.top)
                end.linkTo(footerRef.start)
            }
        )
        Box(
            modifier = Modifier.constrainAs(footerRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        ) {
            footerContent()
        }

        // Each row hangs below the reference at its index: the header for the first row,
        // the previous row for every other one.
        val rowAnchors = MutableList(items.features.size) { createRef() }
        items.features.forEachIndexed { index, feature ->
            val itemState = createRef()
            if (index == 0) {
                rowAnchors[index] = headerRef
            }
            // Example with three features: pass 0 fills slot 0 with the header and slot 1 with row
            // 0, pass 1 fills slot 2 with row 1, and the last pass writes nothing; an empty list
            // makes no rows.
            if (index != items.features.lastIndex) {
                rowAnchors[index + 1] = itemState
            }

            Row(
                modifier = Modifier.constrainAs(itemState) {
                    // The first row sits contentOffset below the header and later rows sit
                    // itemSpacing below the previous row, both in dp.
                    top.linkTo(
                        rowAnchors[index].bottom,
                        margin = if (index == 0) contentOffset.dp else itemSpacing.dp
                    )
                    start.linkTo(parent.start)
                    // Rows end at the header's left edge, which leaves the two columns to the
                    // cells below.
                    end.linkTo(headerRef.start)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isPro reaches the row content as the text true or false.
                val item = FeatureParam(
                    mapOf(
                        "name" to feature.name,
                        "iconUrl" to feature.iconUrl,
                        "isPro" to feature.isPro.toString()
                    )
                )

                overlayContent(item)
            }

            val baseRef = createRef()
            Box(
                modifier = Modifier.constrainAs(baseRef) {
                    centerHorizontallyTo(headerRef)
                    centerVerticallyTo(itemState)
                }
            ) {
                itemContent()
            }

            val selected = createRef()
            Box(
                modifier = Modifier.constrainAs(selected) {
                    centerHorizontallyTo(footerRef)
                    centerVerticallyTo(itemState)
                }
            ) {
                if (feature.isPro) {
                    // Content for Pro features
                    selectedItemContent()
                } else {
                    // Content for non-Pro features
                    itemContent()
                }
            }
        }
    }
}
