/*
 * Walks chars from first to last by step and yields boxed Character values; hasNextValue tracks
 * whether the final element is still pending.
 */
package app.range;

import markers.RangeIterable;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharProgressionIterator implements Iterator, RangeIterable {
   public final int step;
   public final int finalElement;
   public boolean hasNextValue;
   public int nextValue;

   public CharProgressionIterator(char first, char last, int step) {
      this.step = step;
      this.finalElement = last;
      boolean hasNext = false;
      // A positive step needs first <= last, and a zero or negative step needs first >= last;
      // otherwise the iterator starts empty.
      if (step > 0) {
         if (first < last || first == last) {
            hasNext = true;
         }
      } else if (first >= last) {
         hasNext = true;
      }

      this.hasNextValue = hasNext;
      if (!hasNext) {
         // An empty iterator starts at last, so next() hits the final-element check and throws
         // NoSuchElementException.
         first = last;
      }

      this.nextValue = first;
   }

   @Override
   public final boolean hasNext() {
      return this.hasNextValue;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final Object next() {
      int value = this.nextValue;
      // Iteration stops only when the value equals finalElement exactly; for 'a' to 'c' with step
      // 1 it returns a, b, c and then throws.
      if (value == this.finalElement) {
         if (this.hasNextValue) {
            this.hasNextValue = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.nextValue = this.step + value;
      }

      return (char) value;
   }
}
