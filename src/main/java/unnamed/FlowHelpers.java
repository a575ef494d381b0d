/*
 * Supplies the NONE and PENDING marker symbols and helpers that create state flows and apply
 * buffer settings to them.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class FlowHelpers {

    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");

    // A state flow with a small or conflated buffer that drops the oldest value is returned unchanged.
    public static final FlowSource fuseStateFlow(StateFlowSource flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        // The flow is kept only when overflow is DROP_OLDEST and capacity is 0, 1 or -2; capacity
        // 2, -1 or any other overflow mode goes through FlowOperators.fuse.
        return ((capacity < 0 || capacity >= 2) && capacity != -2) || bufferOverflow != BufferOverflow.DROP_OLDEST ? FlowOperators.fuse(flow, coroutineContext, capacity, bufferOverflow) : flow;
    }

    public static final MutableFlowState createStateFlow(Object value) {
        // A null initial value is stored as NullValue.INSTANCE, so the state flow never holds a
        // raw null.
        if (value == null) {
            value = NullValue.INSTANCE;
        }
        return new StateFlowImpl(value);
    }

    public static final Symbol getNone() {
        return NONE;
    }

    public static final Symbol getPending() {
        return PENDING;
    }
}
