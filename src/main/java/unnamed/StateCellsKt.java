/*
 * Creates Compose snapshot state cells for a float, and for a boolean stored as an int.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

public abstract class StateCellsKt {
    /**
     * true is stored as 1 and false as 0, so readers must compare the int with 1 or 0.
     */
    public static final MutableIntState createBooleanIntState(boolean initialValue) {
        return SnapshotIntStateKt.mutableIntStateOf(initialValue ? 1 : 0);
    }

    public static final MutableFloatState createFloatState(float initialValue) {
        return PrimitiveSnapshotStateKt.mutableFloatStateOf(initialValue);
    }
}
