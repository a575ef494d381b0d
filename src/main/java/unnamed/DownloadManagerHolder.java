package unnamed;

import cyc.data.download.AndroidDownloadManager;
import cyc.data.download.DownloadManager;

public abstract class DownloadManagerHolder {

    public static volatile AndroidDownloadManager instance;
    public static final Object lock = new Object();

    /**
     * Double-checked lazy singleton. The volatile read skips locking once the instance is set, and
     * the second check under the lock stops two threads from creating separate managers.
     */
    public static final DownloadManager getDownloadManager() {
        AndroidDownloadManager androidDownloadManager = instance;
        if (androidDownloadManager != null) {
            return androidDownloadManager;
        }
        synchronized (lock) {
            AndroidDownloadManager androidDownloadManager2;
            androidDownloadManager2 = instance;
            if (androidDownloadManager2 == null) {
                AndroidDownloadManager androidDownloadManager3 = new AndroidDownloadManager();
                instance = androidDownloadManager3;
                androidDownloadManager2 = androidDownloadManager3;
            }
            androidDownloadManager = androidDownloadManager2;
        }
        return androidDownloadManager;
    }
}
