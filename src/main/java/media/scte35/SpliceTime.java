/*
 * Holds a splice time's time-specified flag and PTS value, with two reserved values that are only
 * visible through toString. ptsTime is a long because a 33-bit PTS does not fit in an int.
 */
package media.scte35;

public class SpliceTime {

    private int timeSpecifiedFlag = 0;
    private int reserved1 = 0;
    private long ptsTime = 0;
    private int reserved2 = 0;

    // Getters and Setters
    public long getPtsTime() { return ptsTime; }
    public int getTimeSpecifiedFlag() { return timeSpecifiedFlag; }

    public void setPtsTime(long ptsTime) { this.ptsTime = ptsTime; }
    public void setTimeSpecifiedFlag(int timeSpecifiedFlag) { this.timeSpecifiedFlag = timeSpecifiedFlag; }

    @Override
    public String toString() {
        return "SpliceTime{" +
                "timeSpecifiedFlag=" + timeSpecifiedFlag +
                ", reserved1=" + reserved1 +
                ", ptsTime=" + ptsTime +
                ", reserved2=" + reserved2 +
                '}';
    }
}
