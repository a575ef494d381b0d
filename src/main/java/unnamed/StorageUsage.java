/*
 * Immutable value holding total and available byte counts. Equality, hash and text use both
 * counts, and a used count is derived from them.
 */
package unnamed;

public final class StorageUsage {
    public final long availableBytes;
    public final long totalBytes;

    /**
     * Takes the total first and the available count second.
     */
    public StorageUsage(long totalBytes, long availableBytes) {
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageUsage)) {
            return false;
        }
        StorageUsage storageUsage = (StorageUsage) obj;
        return this.totalBytes == storageUsage.totalBytes && this.availableBytes == storageUsage.availableBytes;
    }

    public final long getAvailableBytes() {
        return this.availableBytes;
    }

    public final long getUsedBytes() {
        // Used bytes are total minus available, floored at zero: 100 and 30 give 70, and 100 and
        // 120 give 0.
        return kotlin.ranges.RangesKt.coerceAtLeast(this.totalBytes - this.availableBytes, 0L);
    }

    public int hashCode() {
        // Computes 31 × total hash + available hash, so it agrees with equals on both fields.
        return Long.hashCode(this.availableBytes) + (Long.hashCode(this.totalBytes) * 31);
    }

    public String toString() {
        return "StorageUsage(totalBytes=" + this.totalBytes + ", availableBytes=" + this.availableBytes + ')';
    }
}
