/*
 * Mutable holder for a break duration's auto-return flag, a reserved value and the duration
 * itself, all starting at zero. The duration is a long and carries no unit in this class.
 */
package media.scte35;

public class BreakDuration {

    private int autoReturn = 0;
    private int reserved1 = 0;
    private long duration = 0;

    // Getters and Setters
    public int getAutoReturn() {
        return autoReturn;
    }

    public long getDuration() {
        return duration;
    }

    public void setAutoReturn(int autoReturn) {
        this.autoReturn = autoReturn;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "BreakDuration{" +
                "autoReturn=" + autoReturn +
                ", reserved1=" + reserved1 +
                ", duration=" + duration +
                '}';
    }
}
