/*
 * Walks ints from first to last by step; next() boxes what nextInt() returns, and remove() is
 * refused.
 */
package app.range;

import markers.RangeIterable;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, RangeIterable {
   public final int step;
   public final int finalElement;
   public boolean hasNextValue;
   public int nextValue;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.finalElement = last;
      boolean hasNext = true;
      // The iterator is empty when the step points away from last: first > last with a positive
      // step, or first < last with a zero or negative step.
      if (step > 0) {
         if (first > last) {
            hasNext = false;
         }
      } else if (first < last) {
         hasNext = false;
      }

      this.hasNextValue = hasNext;
      int start = first;
      if (!hasNext) {
         // An empty iterator starts at last with hasNextValue false, so the first nextInt()
         // throws.
         start = last;
      }

      this.nextValue = start;
   }

   @Override
   public final boolean hasNext() {
      return this.hasNextValue;
   }

   @Override
   public final Object next() {
      return this.nextInt();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final int nextInt() {
      int value = this.nextValue;
      // Iteration ends only on an exact match with finalElement, so last must be reachable from
      // first by step. For example, 1 to 7 with step 3 gives 1, 4, 7 and then
      // NoSuchElementException.
      if (value == this.finalElement) {
         if (this.hasNextValue) {
            this.hasNextValue = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.nextValue = this.step + value;
      }

      return value;
   }
}
