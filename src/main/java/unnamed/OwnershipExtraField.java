/*
 * Encodes and decodes one extra-field record holding an access time, a group id and a user id,
 * plus an optional length-prefixed leading block and a trailing block of raw bytes. toBytes writes
 * a 16-byte header, then the optional leading block, then a marker, two lengths, the three
 * ownership values and the trailing bytes. parse reads the same layout back from an offset into a
 * larger buffer. The value 32768 at header offset 10 signals the leading block: toBytes sets it
 * exactly when localData is non-empty, and parse tests for it.
 */
package unnamed;

public final class OwnershipExtraField extends ExtraFieldBase {
    /**
     * Kept as decimal text; toBytes runs it through Long.parseLong, so a null or non-numeric value
     * makes serialization throw NumberFormatException.
     */
    public String accessTime;
    public int groupId;
    public int userId;

    // versionMadeBy 仅在解析时读取, 不传给父类
    private OwnershipExtraField(int versionMadeBy, long tagData, int bitTag, int userId, String accessTime,
        int groupId, byte[] localData, byte[] centralData) {
        // Type 21 and subtype 2 are fixed for every instance; bitTag is passed through, but
        // toBytes recomputes the flag from localData instead of using it.
        super(21, 2, bitTag, tagData, localData, centralData);

        this.userId = userId;
        this.accessTime = accessTime;
        this.groupId = groupId;
    }

    public OwnershipExtraField(long tagData, int userId, String accessTime, int groupId,
        byte[] localData, byte[] centralData) {
        this(-1, tagData, 0, userId, accessTime, groupId, localData, centralData);
    }

    public OwnershipExtraField(long tagData, String accessTime, int groupId, byte[] localData,
        byte[] centralData) {
        // Leaves userId at -1.
        this(-1, tagData, 0, -1, accessTime, groupId, localData, centralData);
    }

    public final byte[] toBytes() {
        // Size is 30 plus the trailing bytes, plus 2 and the leading block when that block is
        // non-empty; a 3-byte leading block and 4 trailing bytes give 30 + 4 + 5 = 39.
        byte[] bytes = new byte[30 + this.centralData.length
            +(super.localData.length > 0 ? 2 + super.localData.length: 0)];
        ByteCodec.writeByte(bytes, 0, 42);    //起始标识
        ByteCodec.writeByte(bytes, 1, 2);
        ByteCodec.writeShort(bytes, 2, ExtraField.currentVersionMadeBy());
        // The length field counts everything after the first 6 bytes, so it is always the array
        // size minus 6, here 33.
        ByteCodec.writeShort(bytes, 4, 24 + this.centralData.length 
            +(super.localData.length > 0 ? 2 + super.localData.length: 0));
        ByteCodec.writeShort(bytes, 6, this.typeId);
        ByteCodec.writeShort(bytes, 8, this.subTypeId);
        ByteCodec.writeShort(bytes, 10, super.localData.length > 0 ? 32768 : 0);
        ByteCodec.writeInt(bytes, 12, super.tagData);
        if (super.localData.length > 0) {    //带长度前缀的前置数据块
            ByteCodec.writeShort(bytes, 16, super.localData.length);
            System.arraycopy(super.localData, 0, bytes, 18, super.localData.length);
            ByteCodec.writeShort(bytes, 18 + super.localData.length, 1);  //标记
            ByteCodec.writeShort(bytes, 20 + super.localData.length, 10 + this.centralData.length);  //后续数据长度
            ByteCodec.writeShort(bytes, 22 + super.localData.length, 8 + this.centralData.length, false); //数据块长度
            // accessTime takes 4 bytes, so groupId and userId land at 28 and 30 past the leading
            // block, the same offsets parse reads.
            ByteCodec.writeInt(bytes, 24 + super.localData.length, Long.parseLong(this.accessTime), false);
            ByteCodec.writeShort(bytes, 28 + super.localData.length, this.groupId, false);
            ByteCodec.writeShort(bytes, 30 + super.localData.length, this.userId, false);
            System.arraycopy(this.centralData, 0, bytes, 32 + super.localData.length, this.centralData.length);
        }else {
            ByteCodec.writeShort(bytes, 16, 1);  //标记
            ByteCodec.writeShort(bytes, 18, 10 + this.centralData.length);  //后续数据长度
            ByteCodec.writeShort(bytes, 20, 8 + this.centralData.length, false); //数据块长度
            ByteCodec.writeInt(bytes, 22, Long.parseLong(this.accessTime), false);
            ByteCodec.writeShort(bytes, 26, this.groupId, false);
            ByteCodec.writeShort(bytes, 28, this.userId, false);
            System.arraycopy(this.centralData, 0, bytes, 30, this.centralData.length);
        }

        return bytes;
    }
    
    public static ExtraField parse(byte[] bytes, int offset, int length) throws
        ZipFormatException {
        // Only the 6-byte prefix is bounds-checked here; the length read at offset 4 then bounds
        // the rest.
        if (bytes == null || offset < 0 || (long) offset + 6 > bytes.length) {
            throw new ZipFormatException(137, 3);
        }
        // The first two bytes and the type and subtype shorts at offsets 6 and 8 are neither read
        // nor checked.
        int versionMadeBy = ByteCodec.readShort(bytes, offset + 2);
        int dataLength;
        if ((dataLength = ByteCodec.readShort(bytes, offset + 4)) < 24) {
            throw new ZipFormatException(137, 3);
        }
        // Long arithmetic keeps offset + 6 + dataLength from overflowing before the comparison.
        if ((long) offset + 6 + dataLength > bytes.length) {
            throw new ZipFormatException(137, 3);
        }
        int bitTag = ByteCodec.readShort(bytes, offset + 10);
        long tagData = ByteCodec.readInt(bytes, offset + 12);
        String accessTime;
        int groupId;
        int userId;
        byte[] localData;
        byte[] centralData;
        // Only the exact value 32768 selects the leading-block layout; any other flag value is
        // decoded as the plain layout.
        if (bitTag == 32768) { //拓展数据
            if (dataLength < 26) {
                throw new ZipFormatException(137, 4);
            }
            int extraIndicatedLength = ByteCodec.readShort(bytes, offset + 16); 
            // The leading block must fit alongside the 26 fixed bytes, so the trailing length
            // computed below cannot go negative; in the 39-byte example dataLength 33 passes 26 +
            // 3 = 29.
            if (dataLength < 26 + extraIndicatedLength) {
                throw new ZipFormatException(137, 5);
            }
            localData = new byte[extraIndicatedLength];
            System.arraycopy(bytes, offset + 6 + 10 + 2, localData, 0, extraIndicatedLength);
            accessTime = String.valueOf(ByteCodec.readInt(bytes, offset + 6 + 10 + 6 + 2 + extraIndicatedLength, false));
            groupId = ByteCodec.readShort(bytes, offset + 6 + 10 + 10 + 2 + extraIndicatedLength, false);
            userId = ByteCodec.readShort(bytes, offset + 6 + 10 + 12 + 2 + extraIndicatedLength, false);
            // Trailing bytes are whatever remains after the 26 fixed bytes and the leading block:
            // 33 - 26 - 3 = 4 in the example.
            centralData = new byte[dataLength - 10 - 14 - 2 - extraIndicatedLength];
            System.arraycopy(bytes, offset + 6 + 10 + 14 + 2 + extraIndicatedLength, centralData, 0, dataLength - 10 - 14 - 2 - extraIndicatedLength);
        }else {
            accessTime = String.valueOf(ByteCodec.readInt(bytes, offset + 6 + 10 + 6, false));
            groupId = ByteCodec.readShort(bytes, offset + 6 + 10 + 10, false);
            userId = ByteCodec.readShort(bytes, offset + 6 + 10 + 12, false);
            localData = new byte[0];
            // Without a leading block, 24 fixed bytes precede the trailing data; the marker and
            // the two lengths at offsets 16 to 21 are skipped, not checked.
            centralData = new byte[dataLength - 10 - 14];
            System.arraycopy(bytes, offset + 6 + 10 + 14, centralData, 0, dataLength - 10 - 14);
        }
        return new OwnershipExtraField(versionMadeBy, tagData, bitTag, userId, accessTime, 
            groupId, localData, centralData);
    }
}
