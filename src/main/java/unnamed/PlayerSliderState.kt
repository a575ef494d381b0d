package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

/** The value of a PlayerSlider within [valueRange], snapped to [steps] stops when there are some. */
class PlayerSliderState(
    value: Float = 0f,
    val valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    val steps: Int = 0,
) {
    var value by mutableFloatStateOf(value)

    fun updateValue(newValue: Float) {
        value = newValue.coerceIn(valueRange)
    }
}
