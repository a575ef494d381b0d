/*
 * Lets callers end a code path with one static call that throws ConcurrentModificationException
 * without a message.
 */
package unnamed;

import java.util.ConcurrentModificationException;

/**
 *
 * 辅助抛出并发修改异常。
 */
public final class ConcurrentModifications {

    /**
     *
     * 抛出并发修改异常。
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
