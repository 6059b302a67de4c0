/*
 * A Map.Entry that keeps one key of a CompactHashMap and the array slot where that key was last
 * seen. Reads and writes go to the map's delegate when it has one. Otherwise they use the keys()
 * and values() arrays at the cached slot, which refreshIndex checks and re-resolves first in case
 * entries have moved.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class CompactHashEntry implements Map.Entry {
    public final CompactHashMap map;
    public final Object key;
    /**
     * A value of -1 makes getValue return null and makes setValue put the key back in.
     */
    public int index;

    public CompactHashEntry(CompactHashMap compactHashMap, int index) {
        this.map = compactHashMap;
        this.key = compactHashMap.keys()[index];
        this.index = index;
    }

    // Looks the key up again when the cached index no longer points at it.
    public final void refreshIndex() {
        int i = this.index;
        // Checking size() before reading keys() keeps a slot from a map that has since shrunk from
        // being trusted.
        if (i != -1 && i < this.map.size() && Objects.equals(this.key, this.map.keys()[this.index])) {
            return;
        }
        this.index = this.map.indexOf(this.key);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            if (Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        final Map delegate = this.map.delegate();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        final int index = this.index;
        if (index == -1) {
            return null;
        }
        return this.map.values()[index];
    }

    @Override
    public final int hashCode() {
        final Object key = getKey();
        final Object value = getValue();
        // Key hash XOR value hash, with null counted as 0, as Map.Entry requires, so it agrees
        // with equals above.
        return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(final Object value) {
        final Map delegate = this.map.delegate();
        if (delegate != null) {
            return delegate.put(this.key, value);
        }
        this.refreshIndex();
        final int index = this.index;
        // A key removed since this entry was made is put back with the new value, and null is
        // returned as the old value.
        if (index == -1) {
            this.map.put(this.key, value);
            return null;
        }
        final Object oldValue = this.map.values()[index];
        this.map.values()[this.index] = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        final String keyText = String.valueOf(this.getKey());
        final String valueText = String.valueOf(this.getValue());
        return TextBuilder.appendAll(new StringBuilder(keyText.length() + 1 + valueText.length()), keyText, "=", valueText);
    }
}
