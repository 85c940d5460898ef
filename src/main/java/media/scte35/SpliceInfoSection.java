/*
 * Flat holder for the fields of a decoded SCTE-35 splice info section, plus an optional nested
 * SpliceInsert command. Every numeric field starts at zero and spliceInsert starts as null; the
 * metadata listener treats a null spliceInsert as having no insert to act on. Setters store values
 * exactly as given, with no range checks, and nothing here checks that the two CRC fields match
 * the data. alignmentStuffing and eCRC32 can be set but have no getters, so those two values are
 * only visible through toString. The long PTS adjustment field is wider than the int fields around
 * it because the PTS value can exceed 32 bits.
 */
package media.scte35;

public class SpliceInfoSection {

    private int tableID = 0;
    private int sectionSyntaxIndicator = 0;
    private int privateIndicator = 0;
    private int reserved1 = 0;
    private int sectionLength = 0;
    private int protocolVersion = 0;
    private int encryptedPacket = 0;
    private int encryptionAlgorithm = 0;
    /**
     * A long is used because SCTE-35 PTS values are 33 bits wide and do not fit in an int.
     */
    private long ptsAdjustment = 0;
    private int cwIndex = 0;
    private int tier = 0;
    private int spliceCommandLength = 0;
    private int spliceCommandType = 0;
    private int descriptorLoopLength = 0;
    private int alignmentStuffing = 0;
    /**
     * eCRC32 and CRC32 differ only in the case of the first letter, so check the name before using
     * either one.
     */
    private int eCRC32 = 0;
    private int CRC32 = 0;
    /**
     * Null until setSpliceInsert is called. Callers must null-check this field, as the metadata
     * listener does.
     */
    private SpliceInsert spliceInsert = null;

    // Getters and Setters
    public int getCRC32() { return CRC32; }
    public int getCwIndex() { return cwIndex; }
    public int getDescriptorLoopLength() { return descriptorLoopLength; }
    public int getEncryptedPacket() { return encryptedPacket; }
    public int getEncryptionAlgorithm() { return encryptionAlgorithm; }
    public int getPrivateIndicator() { return privateIndicator; }
    public int getProtocolVersion() { return protocolVersion; }
    public long getPtsAdjustment() { return ptsAdjustment; }
    public int getReserved1() { return reserved1; }
    public int getSectionLength() { return sectionLength; }
    public int getSectionSyntaxIndicator() { return sectionSyntaxIndicator; }
    public int getSpliceCommandLength() { return spliceCommandLength; }
    public int getSpliceCommandType() { return spliceCommandType; }
    public SpliceInsert getSpliceInsert() { return spliceInsert; }
    public int getTableID() { return tableID; }
    public int getTier() { return tier; }

    public void setAlignmentStuffing(int alignmentStuffing) { this.alignmentStuffing = alignmentStuffing; }
    public void setCRC32(int CRC32) { this.CRC32 = CRC32; }
    public void setCwIndex(int cwIndex) { this.cwIndex = cwIndex; }
    public void setDescriptorLoopLength(int descriptorLoopLength) { this.descriptorLoopLength = descriptorLoopLength; }
    public void setECRC32(int eCRC32) { this.eCRC32 = eCRC32; }
    public void setEncryptedPacket(int encryptedPacket) { this.encryptedPacket = encryptedPacket; }
    public void setEncryptionAlgorithm(int encryptionAlgorithm) { this.encryptionAlgorithm = encryptionAlgorithm; }
    public void setPrivateIndicator(int privateIndicator) { this.privateIndicator = privateIndicator; }
    public void setProtocolVersion(int protocolVersion) { this.protocolVersion = protocolVersion; }
    public void setPtsAdjustment(long ptsAdjustment) { this.ptsAdjustment = ptsAdjustment; }
    public void setReserved1(int reserved1) { this.reserved1 = reserved1; }
    public void setSectionLength(int sectionLength) { this.sectionLength = sectionLength; }
    public void setSectionSyntaxIndicator(int sectionSyntaxIndicator) { this.sectionSyntaxIndicator = sectionSyntaxIndicator; }
    public void setSpliceCommandLength(int spliceCommandLength) { this.spliceCommandLength = spliceCommandLength; }
    public void setSpliceCommandType(int spliceCommandType) { this.spliceCommandType = spliceCommandType; }
    /**
     * Stores the caller's object itself, so later changes to that insert show up through this
     * section.
     */
    public void setSpliceInsert(SpliceInsert spliceInsert) { this.spliceInsert = spliceInsert; }
    public void setTableID(int tableID) { this.tableID = tableID; }
    public void setTier(int tier) { this.tier = tier; }

    /**
     * Nests SpliceInsert's own toString, and prints "null" when no insert has been set.
     */
    @Override
    public String toString() {
        return "SpliceInfoSection{" +
                "tableID=" + tableID +
                ", sectionSyntaxIndicator=" + sectionSyntaxIndicator +
                ", privateIndicator=" + privateIndicator +
                ", reserved1=" + reserved1 +
                ", sectionLength=" + sectionLength +
                ", protocolVersion=" + protocolVersion +
                ", encryptedPacket=" + encryptedPacket +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                ", ptsAdjustment=" + ptsAdjustment +
                ", cwIndex=" + cwIndex +
                ", tier=" + tier +
                ", spliceCommandLength=" + spliceCommandLength +
                ", spliceCommandType=" + spliceCommandType +
                ", descriptorLoopLength=" + descriptorLoopLength +
                ", alignmentStuffing=" + alignmentStuffing +
                ", eCRC32=" + eCRC32 +
                ", CRC32=" + CRC32 +
                ", spliceInsert=" + spliceInsert +
                '}';
    }
}
