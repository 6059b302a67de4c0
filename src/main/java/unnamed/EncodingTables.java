/*
 * Holds three fixed int tables and passes all constructor arguments unchanged to TableCoder. Each
 * table entry is built by WrappedHandle.packBits from eight values in the range 0 to 3.
 */
package unnamed;

public final class EncodingTables extends TableCoder
{
    /**
     * 32 packed entries, each from eight values; every value in this table is 0, 1, 2 or 3.
     */
    public static final int[] primaryRows={WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 0, 0),
            WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 0, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1),
            WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1),
            WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1),
            WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1),
            WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(1, 1, 1, 1, 1, 1, 1, 1), WrappedHandle.packBits(0, 0, 0, 0, 0, 0, 0, 0),
            WrappedHandle.packBits(0, 0, 0, 0, 0, 0, 0, 0), WrappedHandle.packBits(0, 0, 0, 0, 0, 0, 0, 0), WrappedHandle.packBits(0, 0, 0, 0, 0, 0, 0, 0),
            WrappedHandle.packBits(0, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 2, 2, 2, 2, 3, 3, 3), WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2),
            WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 3, 2, 2, 2, 2, 2, 2),
            WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2),
            WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 2), WrappedHandle.packBits(2, 2, 2, 2, 2, 2, 2, 0)};
    /**
     * Two more packed entries built the same way as primaryRows.
     */
    public static final int[] secondaryRows={WrappedHandle.packBits(1, 0, 3, 1, 1, 1, 1, 1), WrappedHandle.packBits(2, 2, 2, 2, 1, 1, 0, 0)};
    /**
     * Four entries whose values are 0, 1, 2 and 0.
     */
    public static final int[] indexMap={0, 1, 2, 0};
public EncodingTables(WrappedHandle handle,int length,WrappedHandle handle2,int[] indexTable,String method)
{
// No state of its own is set; everything is kept by TableCoder.
super(handle,length,handle2,indexTable,method);

}

}
