/*
 * The kinds have nothing in common beyond the class, and target changes type per case. The scroll
 * case first tries to shift the existing measure result in place. When that is not possible, it
 * adjusts the page offset fraction and forces a remeasure instead.
 */
package compose.internal;

import core.UnitValue;

import io.ResultCallback;

import mathutil.FloatRounder;

import measuring.Remeasurement;

import pager.PagerMeasureResult;
import pager.PagerState;
import pager.ScrollPosition;

import ranges.IntClamper;

import runtime.FloatState;

import scrolling.ScrollOffsets;

import urlencoding.UrlEncoding;

/**
 * Callback whose behaviour depends on {@code kind}: placing a layout, scrolling a pager
 * by a delta, or percent-encoding a byte into a builder.
 */
public final class SwitchLambda implements ResultCallback {

    public final int kind;
    public final Object target;

    public SwitchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object value1) {
        switch (this.kind) {
            case 0:
                androidx.compose.ui.layout.r_2 placeable = (androidx.compose.ui.layout.r_2) target;
                androidx.compose.ui.layout.r_2.a_2 placementScope = (androidx.compose.ui.layout.r_2.a_2) value1;
                // Placement is at offset 0, 0, with no translation.
                androidx.compose.ui.layout.r_2.a_2.s(placementScope, placeable, 0, 0);
                return UnitValue.INSTANCE;
            case 1:
                PagerState $this$SmoothScrollState = (PagerState) target;
                float x = (Float) value1;
                float delta = x;

                long $this$roundToInt = ScrollOffsets.currentAbsoluteOffset($this$SmoothScrollState);

                // Sub-pixel remainders stay in scrollAccumulator between calls, so small deltas
                // add up; an accumulator of 0.3 plus a delta of 1.4 gives 1.7, and if that rounds
                // to 2 the accumulator keeps -0.3.
                float currentScrolledPx = $this$SmoothScrollState.scrollAccumulator;
                float newScrolledPx = currentScrolledPx + delta;
                long roundToScroll = FloatRounder.roundToLong(newScrolledPx);
                $this$SmoothScrollState.scrollAccumulator = newScrolledPx - roundToScroll;
                // Near-zero deltas return at once, but only after the accumulator update above.
                if (Math.abs(delta) < 0.0001F) {
                    return (Float) delta;
                } else {
                    long absolutePx = roundToScroll + $this$roundToInt;
                    // The target is the current offset plus the rounded move, bounded by the min
                    // and max scroll offsets; a current offset of 100, a move of 30 and a max of
                    // 120 give 120.
                    long clampedAbsolutePx = IntClamper.coerceIn(absolutePx, $this$SmoothScrollState.minScrollOffset, $this$SmoothScrollState.maxScrollOffset);
                    // was coerced?
                    boolean consumed = absolutePx != clampedAbsolutePx;
                    // The actual movement after bounding, 20 in that example, is also stored as
                    // lastScrollDelta.
                    long deltaScrolledPx = clampedAbsolutePx - $this$roundToInt;
                    $this$SmoothScrollState.lastScrollDelta = deltaScrolledPx;

                    // The direction flags change only on a nonzero move: a positive move sets
                    // forward to true and backward to false, and a negative move does the reverse.
                    if (Math.abs(deltaScrolledPx) != 0L) {
                        $this$SmoothScrollState.canScrollForwardState.setValue(deltaScrolledPx > 0.0f);
                        $this$SmoothScrollState.canScrollBackwardState.setValue(deltaScrolledPx < 0.0f);
                    }
                    PagerMeasureResult measureResult = (PagerMeasureResult) $this$SmoothScrollState.measureResultState.getValue();
                    int scrolledPx = (int) deltaScrolledPx;
                    int shift = -scrolledPx;
                    // The measure result moves opposite to the scroll; a null from shiftBy means
                    // the result cannot be shifted and forces the fallback path.
                    PagerMeasureResult shifted = measureResult.shiftBy(shift);
                    if (shifted != null) {
                        PagerMeasureResult premeasured = $this$SmoothScrollState.premeasuredResult;
                        // A premeasured result, when present, must shift as well; if it cannot,
                        // the fallback runs and premeasuredResult keeps its old value.
                        if (premeasured != null) {
                            PagerMeasureResult shiftedPremeasured = premeasured.shiftBy(shift);
                            if (shiftedPremeasured != null) {
                                $this$SmoothScrollState.premeasuredResult = shiftedPremeasured;
                            } else {
                                shifted = null;
                            }
                        }
                    }

                    if (shifted != null) {
                        // With a shifted result, it is applied directly and the unit value is
                        // written into measurementScheduledState.
                        $this$SmoothScrollState.applyMeasureResult(shifted, $this$SmoothScrollState.hasLookaheadPass, true);
                        $this$SmoothScrollState.measurementScheduledState.setValue(UnitValue.INSTANCE);
                    } else {
                        ScrollPosition position = $this$SmoothScrollState.scrollPosition;
                        PagerState pagerState = position.state;
                        FloatState offsetState = position.offsetFractionState;

                        // The fallback converts pixels to a page fraction: 50 px on a 200 px page
                        // with spacing adds 0.25, and a zero page size adds nothing.
                        float value = pagerState.getPageSizeWithSpacing() != 0 ? (float) scrolledPx / pagerState.getPageSizeWithSpacing() : 0.0f;
                        offsetState.setFloatValue(offsetState.getFloatValue() + value);
                        Remeasurement remeasurement = (Remeasurement) $this$SmoothScrollState.remeasurementState.getValue();
                        if (remeasurement != null) remeasurement.forceRemeasure();
                    }
                    // When bounding changed the target, the actual move is returned; otherwise the
                    // full requested delta is returned, so the example above returns 20.
                    Float result = consumed ? (float) deltaScrolledPx : delta;
                    return result;
                }
            default:
                StringBuilder $this$appendEncoded = (StringBuilder) target;
                Byte aByte = (Byte) value1;
                byte byte_ = (byte) aByte;
                // A space becomes %20, unreserved and special bytes are appended as characters,
                // and every other byte goes through UrlEncoding.percentEncode.
                if (byte_ == ((byte) 32)) {
                    $this$appendEncoded.append("%20");
                } else if (UrlEncoding.UNRESERVED_BYTES.contains(aByte) || UrlEncoding.SPECIAL_BYTES.contains(aByte)) {
                    $this$appendEncoded.append((char) byte_);
                } else {
                    $this$appendEncoded.append(UrlEncoding.percentEncode(byte_));
                }
                return UnitValue.INSTANCE;
        }
    }
}
