/*
 * Wraps one SpliceTime created up front; the getter always returns that same instance.
 */
package media.scte35;

public class SpliceTimeHolder {

    private SpliceTime spliceTime = new SpliceTime();

    // Getter
    public SpliceTime getSpliceTime() { return spliceTime; }
}
