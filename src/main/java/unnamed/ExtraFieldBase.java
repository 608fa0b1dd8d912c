/*
 * Common fields of an extra-field record: type and subtype ids, a bit tag, tag data, and local and
 * central data arrays. All are final and set once through the subclass constructor.
 */
package unnamed;

public abstract class ExtraFieldBase implements ExtraField {
    public final int typeId;
    public final int subTypeId;
    public final int bitTag;
    public final long tagData;
    public final byte[] localData;
    public final byte[] centralData;

    protected ExtraFieldBase(int typeId, int subTypeId, int bitTag, long tagData, byte[] localData,
        byte[] centralData) {
        this.typeId = typeId;
        this.subTypeId = subTypeId;
        this.bitTag = bitTag;
        this.tagData = tagData;
        // The arrays are stored as passed, so the caller and this object share them.
        this.localData = localData;
        this.centralData = centralData;
    }
}
