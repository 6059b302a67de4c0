/*
 * Reads one entry of an offset-encoded metadata list. getTable positions a per-thread reusable
 * accessor on the table found at this object's index in the source's metadata vector, and
 * getCodepoint and toString read fields from it. Field offsets are relative to positions in the
 * shared ByteBuffer, and a field offset of 0 means the field is absent. Because getTable always
 * returns the same object on a thread, each call moves it, so one result must be used before the
 * next call.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodepointTable {
    /**
     * Holds one EmojiEntry per thread, created on first use and shared by every CodepointTable on
     * that thread.
     */
    public static final ThreadLocal accessorCache = new ThreadLocal<>();
    public volatile int lastIndex = 0;
    public final EmojiRepository source;
    public final int index;

    public CodepointTable(EmojiRepository emojiRepository, int n) {
        this.source = emojiRepository;
        this.index = n;
    }

    /**
     * Field 16 is a vector of ints. Its start is found by following the relative offset stored at
     * the field and skipping the 4-byte length. For example, at position 100 with stored offset
     * 20, elements begin at 124, and n = 2 reads at 132. Gives 0 when the field is absent; callers
     * keep n below the length, as toString does.
     */
    public final int getCodepoint(int n) {
        FlatTable table = this.getTable();
        int offset = table.offset(16);
        if (offset != 0) {
            ByteBuffer buffer = (ByteBuffer)table.buffer;
            int position = offset + table.position;
            return buffer.getInt(n * 4 + (buffer.getInt(position) + position + 4));
        }
        return 0;
    }

    /**
     * Positions the thread's cached entry on this item's table inside the metadata list.
     */
    public final EmojiEntry getTable() {
        ThreadLocal cache = CodepointTable.accessorCache;
        EmojiEntry entry = (EmojiEntry)cache.get();
        if (entry == null) {
            entry = new EmojiEntry();
            cache.set(entry);
        }
        FlatTable list = (EmojiList)this.source.metadataList;
        int offset = list.offset(6);
        if (offset != 0) {
            int position = offset + list.position;
            // Field 6 of the list is a vector of table offsets; adding 4 skips its length word to
            // reach the first element.
            int vectorStart = ((ByteBuffer)list.buffer).getInt(position) + position + 4;
            int elementPosition = this.index * 4 + vectorStart;
            // Each element stores an offset relative to its own position, which gives the absolute
            // position of the table.
            int tablePosition = ((ByteBuffer)list.buffer).getInt(elementPosition) + elementPosition;
            ByteBuffer buffer = (ByteBuffer)list.buffer;
            entry.buffer = buffer;
            if (buffer != null) {
                entry.position = tablePosition;
                // A table begins with a signed offset back to its vtable, and the vtable's first
                // short is its size.
                int vtableStart = entry.vtableStart = tablePosition - buffer.getInt(tablePosition);
                entry.vtableSize = ((ByteBuffer)entry.buffer).getShort(vtableStart);
                return entry;
            }
            entry.position = 0;
            entry.vtableStart = 0;
            entry.vtableSize = 0;
        }
        return entry;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString());
        stringBuilder.append("");
        FlatTable table = this.getTable();
        int n = table.offset(4);
        int i = 0;
        // Field 4 is printed in hex, or 0 when it is absent.
        stringBuilder.append(Integer.toHexString(n != 0 ? ((ByteBuffer)table.buffer).getInt(n + table.position) : 0));
        stringBuilder.append(", codepoints:");
        FlatTable table2 = this.getTable();
        int n2 = table2.offset(16);
        int count;
        if (n2 != 0) {
            int position = n2 + table2.position;
            // The count is read at the vector start itself, which is the length word that
            // getCodepoint skips.
            int vectorStart = ((ByteBuffer)table2.buffer).getInt(position) + position;
            count = ((ByteBuffer)table2.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (; i < count; i++) {
            stringBuilder.append(Integer.toHexString(this.getCodepoint(i)));
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }
}
