/*
 * Computes the last value an integer progression reaches before passing end. For example, start 1,
 * end 9 and step 3 gives mod(9,3)=0 and mod(1,3)=1, so the delta is mod(-1,3)=2 and the result is
 * 9-2=7.
 */
package util.progression;

public abstract class ProgressionUtilKt
{
  public static final int getProgressionLastElement(int start, int end, int step)
  {
    if (step > 0)
    {
      if (start < end) {
        return end - positiveDelta(end, start, step);
      }
      // An empty progression, where start is already past end, returns end unchanged.
      return end;
    }
    if (step < 0)
    {
      if (start > end) {
        return end + positiveDelta(start, end, -step);
      }
      return end;
    }
    throw new IllegalArgumentException("Step is zero.");
  }
  
  /**
   * Java's % keeps the sign of the dividend, so adding y makes the result non-negative. For
   * example, -1 % 3 is -1, which becomes 2.
   */
  private static final int mod(int x, int y)
  {
    x %= y;
    if (x < 0) {
      x += y;
    }
    return x;
  }
  
  private static final int positiveDelta(int a, int b, int modulus)
  {
    return mod(mod(a, modulus) - mod(b, modulus), modulus);
  }
}
