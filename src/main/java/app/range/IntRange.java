/*
 * Closed int interval built on IntProgression; contains checks the bounds only and ignores step,
 * and any range with first > last counts as empty.
 */
package app.range;

public final class IntRange extends IntProgression {
   /**
    * 1..0 serves as the shared empty range.
    */
   public static final IntRange EMPTY = new IntRange(1, 0, 1);

   public IntRange(int first, int last, int step) {
      super(first, last, step);
   }

   public final boolean contains(int value) {
      return this.first <= value && value <= this.last;
   }

   @Override
   public final boolean isEmpty() {
      return this.first > this.last;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof IntRange) {
         // Two empty ranges are equal whatever their bounds.
         if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
            IntRange range = (IntRange) other;
            if (this.first != range.first || this.last != range.last) {
               return false;
            }
         }

         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int hash;
      // All empty ranges share hash -1, which keeps hashCode consistent with equals treating them
      // as equal; otherwise 2..5 hashes to 2 * 31 + 5 = 67.
      if (this.isEmpty()) {
         hash = -1;
      } else {
         hash = this.first * 31 + this.last;
      }

      return hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.first);
      builder.append("..");
      builder.append(this.last);
      return builder.toString();
   }
}
