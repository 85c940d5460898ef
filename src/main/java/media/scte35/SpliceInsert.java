/*
 * Holds the fields of an SCTE-35 splice insert command. The metadata listener reads only
 * outOfNetworkIndicator, where a value of 1 starts an ad break. Numeric fields start at zero.
 * spliceTime and breakDuration are created up front and have no setters, so they are never null
 * and are filled in place through the objects the getters return. reserved1 and reserved2 have no
 * setters and spliceEventCancelIndicator has no getter; all three appear only in toString.
 */
package media.scte35;

public class SpliceInsert {

    /**
     * Kept as a signed int. An unsigned 32-bit event ID above 2147483647 would read back here as
     * negative.
     */
    private int spliceEventID = 0;
    private int spliceEventCancelIndicator = 0;
    private int reserved1 = 0;
    /**
     * 1 is the only value the listener treats as the start of a break; every other value ends one.
     */
    private int outOfNetworkIndicator = 0;
    private int programSpliceFlag = 0;
    /**
     * Created eagerly so that callers can fill it in through getSpliceTime without a null check.
     */
    private SpliceTime spliceTime = new SpliceTime();
    private int durationFlag = 0;
    private int spliceImmediateFlag = 0;
    /**
     * Created eagerly for the same reason, and filled in through getBreakDuration.
     */
    private BreakDuration breakDuration = new BreakDuration();
    private int reserved2 = 0;
    private int uniqueProgramID = 0;
    private int availNum = 0;
    private int availsExpected = 0;

    // Getters and Setters
    public int getAvailNum() { return availNum; }
    public int getAvailsExpected() { return availsExpected; }
    /**
     * Returns the live object, not a copy, so any change made through it alters this insert.
     */
    public BreakDuration getBreakDuration() { return breakDuration; }
    public int getDurationFlag() { return durationFlag; }
    public int getOutOfNetworkIndicator() { return outOfNetworkIndicator; }
    public int getProgramSpliceFlag() { return programSpliceFlag; }
    public SpliceTime getSpliceTime() { return spliceTime; }
    public int getSpliceEventID() { return spliceEventID; }
    public int getSpliceImmediateFlag() { return spliceImmediateFlag; }
    public int getUniqueProgramID() { return uniqueProgramID; }

    public void setAvailNum(int availNum) { this.availNum = availNum; }
    public void setAvailsExpected(int availsExpected) { this.availsExpected = availsExpected; }
    public void setDurationFlag(int durationFlag) { this.durationFlag = durationFlag; }
    public void setOutOfNetworkIndicator(int outOfNetworkIndicator) { this.outOfNetworkIndicator = outOfNetworkIndicator; }
    public void setProgramSpliceFlag(int programSpliceFlag) { this.programSpliceFlag = programSpliceFlag; }
    public void setSpliceEventCancelIndicator(int spliceEventCancelIndicator) { this.spliceEventCancelIndicator = spliceEventCancelIndicator; }
    public void setSpliceEventID(int spliceEventID) { this.spliceEventID = spliceEventID; }
    public void setSpliceImmediateFlag(int spliceImmediateFlag) { this.spliceImmediateFlag = spliceImmediateFlag; }
    public void setUniqueProgramID(int uniqueProgramID) { this.uniqueProgramID = uniqueProgramID; }

    /**
     * The splice time is printed under the label "sisp", not under its field name.
     */
    @Override
    public String toString() {
        return "SpliceInsert{" +
                "spliceEventID=" + spliceEventID +
                ", spliceEventCancelIndicator=" + spliceEventCancelIndicator +
                ", reserved1=" + reserved1 +
                ", outOfNetworkIndicator=" + outOfNetworkIndicator +
                ", programSpliceFlag=" + programSpliceFlag +
                ", sisp=" + spliceTime +
                ", durationFlag=" + durationFlag +
                ", spliceImmediateFlag=" + spliceImmediateFlag +
                ", breakDuration=" + breakDuration +
                ", reserved2=" + reserved2 +
                ", uniqueProgramID=" + uniqueProgramID +
                ", availNum=" + availNum +
                ", availsExpected=" + availsExpected +
                '}';
    }
}
