/*
 * Comparator with two modes: kind 0 orders lists through xe0.a, and any other kind orders
 * Selector.Candidate objects by ascending score.
 */
package app.callbacks;

import java.util.Comparator;
import java.util.List;

import selection.Selector;

import yads.xe0;

public final class MixedComparator implements Comparator {
  // 0 compares lists, any other value compares candidates by score
  public final int kind;

  public MixedComparator(int kind) {
    this.kind = kind;
  }

  @Override public final int compare(Object first, Object second) {
    int i = this.kind;
    if (i == 0) {
      return xe0.a((List) first, (List) second);
    }
    Selector.Candidate candidate = (Selector.Candidate) first;
    Selector.Candidate otherCandidate = (Selector.Candidate) second;
    // Float.compare sorts NaN above every other value and -0.0 below 0.0. For example, scores 0.2
    // and 0.7 give a negative result.
    return Float.compare(candidate.score, otherCandidate.score);
  }
}
