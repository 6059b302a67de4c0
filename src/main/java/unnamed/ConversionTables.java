/*
 * Two maps filled by ChineseConverter.loadTables; the fields are final, but the maps stay mutable,
 * so entries can still be added.
 */
package unnamed;

import java.util.HashMap;

/**
 * The character tables of the simplified/traditional conversion: each Chinese character (as a
 * one-char String) to the one it becomes. Characters with no entry stay as they are.
 */
public final class ConversionTables
{
    public final HashMap<String, String> toSimplified = new HashMap<String, String>();
    public final HashMap<String, String> toTraditional = new HashMap<String, String>();
}
