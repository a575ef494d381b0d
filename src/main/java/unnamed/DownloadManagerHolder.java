/*
 * Creates one shared AndroidDownloadManager on first use through double-checked locking. A
 * volatile read serves calls made after creation, and the lock guards creation.
 */
package unnamed;

import cyc.data.download.AndroidDownloadManager;
import cyc.data.download.DownloadManager;

public abstract class DownloadManagerHolder {

    /**
     * Volatile, so a thread that reads a non-null value sees a fully built manager.
     */
    public static volatile AndroidDownloadManager instance;
    public static final Object lock = new Object();

    public static final DownloadManager getDownloadManager() {
        AndroidDownloadManager manager = instance;
        if (manager != null) {
            return manager;
        }
        // The value is read again under the lock because another thread may have stored a manager
        // after the first check; without this, two managers could be built.
        synchronized (lock) {
            AndroidDownloadManager current;
            current = instance;
            if (current == null) {
                AndroidDownloadManager created = new AndroidDownloadManager();
                instance = created;
                current = created;
            }
            manager = current;
        }
        return manager;
    }
}
