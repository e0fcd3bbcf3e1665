/*
 * Inclusive char range stepping by 1. last comes from TimeUtils.progressionEnd, and each
 * iterator() call returns a new CharProgressionIterator over first, last and step.
 */
package app.range;

import markers.RangeIterable;
import utils.TimeUtils;

import java.util.Iterator;

public abstract class CharProgression implements Iterable, RangeIterable {
   public final char first;
   public final char last;
   public final int step;

   public CharProgression(char start, char endInclusive) {
      this.first = start;
      this.last = (char) TimeUtils.progressionEnd(start, endInclusive, 1);
      this.step = 1;
   }

   @Override
   public final Iterator iterator() {
      return new CharProgressionIterator(this.first, this.last, this.step);
   }
}
