/*
 * Shows a bottom sheet that lists the allowed download concurrency values as full-width buttons
 * and reports taps through onChange. bottomSheetPopup handles visibility and dismissal.
 * ConcurrencySheetContent adds padding, including the navigation bar inset, and ConcurrencyOptions
 * draws one button per entry in concurrencyOptions. The sheet holds no state: the current value
 * arrives as concurrency, and tapping a row does not close the sheet, so the caller updates the
 * value and decides on dismissal.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalContentColor
import cyc.core.ui.component.bottomSheetPopup

/**
 * Array order is display order from top to bottom; a concurrency value outside these leaves no row
 * highlighted.
 */
val concurrencyOptions = intArrayOf(1, 2, 3)

@Composable
fun DownloadConcurrencyBottomSheet(
    visible: Boolean,
    concurrency: Int,
    onDismiss: () -> Unit,
    onChange: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // The content lambda ignores both parameters that bottomSheetPopup passes in.
    bottomSheetPopup(
        visible = visible,
        onDismissRequest = onDismiss,
        modifier = modifier,
        true,
    ) { _, _ ->
        ConcurrencySheetContent(
            concurrency = concurrency,
            scheme = scheme,
            onChange = onChange,
        )
    }
}

@Composable
private fun ConcurrencySheetContent(
    concurrency: Int,
    scheme: ColorScheme,
    onChange: (Int, Boolean) -> Unit,
) {
    ColumnContainer(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 11.dp, vertical = 12.dp),
        containerColor = Color.Transparent,
    ) {
        ConcurrencyOptions(
            concurrency = concurrency,
            scheme = scheme,
            onChange = onChange,
        )
    }
}

@Composable
private fun ColumnScope.ConcurrencyOptions(
    concurrency: Int,
    scheme: ColorScheme,
    onChange: (Int, Boolean) -> Unit,
) {
    // key(value) ties each row's composition to its value rather than to its position.
    concurrencyOptions.forEach { value ->
        key(value) {
            val selected = concurrency == value
            // onClick passes the tapped value and whether it was already current. With concurrency
            // 2, tapping the second row calls onChange(2, true), and tapping the third calls
            // onChange(3, false).
            Button(
                onClick = { onChange(value, selected) },
                colors = ButtonColors(
                    containerColor = Color.Transparent,
                    // The selected option is highlighted through its text color only
                    contentColor = if (selected) {
                        scheme.accent()
                    } else {
                        scheme.textSecondary()
                    },
                ),
                shape = AppShapes.CornerShapeDefaults.rounded(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                contentPadding = PaddingHelper.paddingValues(
                    start = 13.dp,
                ),
                horizontalArrangement = Arrangement.Start,
            ) {
                ConcurrencyLabel(value = value)
            }
        }
    }
}

@Composable
private fun RowScope.ConcurrencyLabel(value: Int) {
    // The label reads "download N tasks at the same time", and its color comes from
    // LocalContentColor rather than from the scheme.
    Text(
        text = "同时下载 $value 个任务",
        color = LocalContentColor.current,
        style = Typography.Default.body(),
    )
}
