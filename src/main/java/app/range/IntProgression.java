/*
 * Holds an arithmetic run of ints from first by step, ending at last. Iteration hands the three
 * values to IntProgressionIterator.
 */
package app.range;

import markers.RangeIterable;
import utils.TimeUtils;

import java.util.Iterator;

public abstract class IntProgression implements Iterable, RangeIterable {
   public final int first;
   public final int last;
   public final int step;

   public IntProgression(int start, int endInclusive, int step) {
      this.first = start;
      // last is the final element reachable from start by whole steps.
      this.last = TimeUtils.progressionEnd(start, endInclusive, step);
      this.step = step;
   }

   public boolean isEmpty() {
      // Empty when first already lies past last in the step's direction: 1..0 with step 1 is
      // empty, while 5..1 with step -1 is not.
      return this.step > 0 ? this.first > this.last : this.first < this.last;
   }

   @Override
   public final Iterator iterator() {
      return new IntProgressionIterator(this.first, this.last, this.step);
   }
}
