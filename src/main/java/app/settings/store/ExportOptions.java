package app.settings.store;

/**
 * What the export check reads from a document: its format flag and file version, the key data,
 * key values and the indexes of the values that apply, its protection flags and whether it has
 * changed since it was saved.
 */
public class ExportOptions {
    private final long formatFlag;
    private final long version;
    private final byte[] keyData;
    private final long[] keyValues;
    private final int[] keyIndexes;
    private final long[] protectionFlags;
    private final boolean modified;

    public ExportOptions(long formatFlag, long version, byte[] keyData, long[] keyValues, int[] keyIndexes,
            long[] protectionFlags, boolean modified) {
        this.formatFlag = formatFlag;
        this.version = version;
        this.keyData = keyData;
        this.keyValues = keyValues;
        this.keyIndexes = keyIndexes;
        this.protectionFlags = protectionFlags;
        this.modified = modified;
    }

    public long getFormatFlag() {
        return formatFlag;
    }

    public long getVersion() {
        return version;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public long[] getKeyValues() {
        return keyValues;
    }

    public int[] getKeyIndexes() {
        return keyIndexes;
    }

    public long[] getProtectionFlags() {
        return protectionFlags;
    }

    public boolean isModified() {
        return modified;
    }
}
