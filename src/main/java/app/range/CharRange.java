package app.range;

public final class CharRange extends CharProgression {
   static {
      new CharRange('\u0001', '\u0000');
   }

   public CharRange(char start, char endInclusive) {
      super(start, endInclusive);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof CharRange) {
         CharRange range = (CharRange) other;
         // Two empty ranges are equal whatever their bounds.
         if (!(this.first > this.last) || !(range.first > range.last)) {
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
      if (this.first > this.last) {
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
