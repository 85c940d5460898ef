/*
 * Plain mutable record of splice event counters, indexes and timing values, every one starting at
 * zero. Each getter and setter reads or writes a single field directly, with no validation,
 * clamping or derived values. Nothing here keeps the counts consistent with each other, such as
 * active not exceeding total, so any such rule must be enforced by whoever calls the setters. The
 * class holds no references to other objects and takes no locks, so concurrent updates from
 * several threads need outside synchronization.
 */
package media.scte35;

public class SpliceEventStats {

    private int eventIndex = 0;
    private int cueCount = 0;
    private int pendingCount = 0;
    private int insertTime = 0;
    private int startTime = 0;
    private int stopCount = 0;
    private int eventCount = 0;
    private int scheduledCount = 0;
    private int bufferLength = 0;
    private int segmentIndex = 0;
    private int sequenceNumber = 0;
    private int activeCount = 0;
    private int totalCount = 0;
    private int resetCount = 0;
    /**
     * These two fields are long while every other field is an int, so they can hold values beyond
     * the int range.
     */
    private long elapsedMs = 0;
    private long lastPts = 0;
    /**
     * Stored as a plain int; this class gives the individual bits no meaning.
     */
    private int flags = 0;
    private int retryCount = 0;
    private int lostCount = 0;
    private int skipCount = 0;
    private int errorCount = 0;

    // Getters and Setters
    public int getActiveCount() { return activeCount; }
    /**
     * Each getter returns the stored value as is; nothing is computed from other fields.
     */
    public int getBufferLength() { return bufferLength; }
    public int getTotalCount() { return totalCount; }
    public int getSequenceNumber() { return sequenceNumber; }
    public int getEventCount() { return eventCount; }
    public int getSkipCount() { return skipCount; }
    public long getElapsedMs() { return elapsedMs; }
    public int getScheduledCount() { return scheduledCount; }
    public int getStartTime() { return startTime; }
    public int getInsertTime() { return insertTime; }
    public int getLostCount() { return lostCount; }
    public int getRetryCount() { return retryCount; }
    public int getFlags() { return flags; }
    public int getErrorCount() { return errorCount; }
    public long getLastPts() { return lastPts; }
    public int getSegmentIndex() { return segmentIndex; }

    /**
     * Setters accept any value, including negatives, and overwrite the previous value without
     * keeping any history.
     */
    public void setActiveCount(int activeCount) { this.activeCount = activeCount; }
    public void setBufferLength(int bufferLength) { this.bufferLength = bufferLength; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public void setSequenceNumber(int sequenceNumber) { this.sequenceNumber = sequenceNumber; }
    public void setEventCount(int eventCount) { this.eventCount = eventCount; }
    public void setSkipCount(int skipCount) { this.skipCount = skipCount; }
    public void setElapsedMs(long elapsedMs) { this.elapsedMs = elapsedMs; }
    public void setScheduledCount(int scheduledCount) { this.scheduledCount = scheduledCount; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public void setInsertTime(int insertTime) { this.insertTime = insertTime; }
    public void setLostCount(int lostCount) { this.lostCount = lostCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public void setFlags(int flags) { this.flags = flags; }
    public void setErrorCount(int errorCount) { this.errorCount = errorCount; }
    public void setLastPts(long lastPts) { this.lastPts = lastPts; }
    public void setSegmentIndex(int segmentIndex) { this.segmentIndex = segmentIndex; }
}
