/*
 * Provides an already-completed ImmediateFuture that also serves as a ScheduledFuture whose delay
 * is always zero.
 */
package app.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

  public final class ImmediateScheduledFuture extends ImmediateFuture implements ScheduledFuture {
    public ImmediateScheduledFuture(Object value, int i) {
      super(value, i);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
      return 0L;
    }

    @Override
    public final int compareTo(Object other) {
      Delayed delayed = (Delayed) other;
      // Orders by remaining delay in nanoseconds. This future's delay is 0, so another future with
      // a 5 ns delay compares as -1, and one with zero delay compares as 0.
      return Long.compare(getDelay(TimeUnit.NANOSECONDS), delayed.getDelay(TimeUnit.NANOSECONDS));
    }
  }
