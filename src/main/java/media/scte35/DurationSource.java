/*
 * Single-method contract for any object that reports a duration as a long.
 */
package media.scte35;

public interface DurationSource {

    public long getDuration();
}
