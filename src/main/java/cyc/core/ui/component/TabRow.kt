/*
 * Draws a horizontal row of tabs with a bar indicator under the selected one. The titles overload
 * builds one text tab per title and passes them to the content overload. That overload lets
 * TabLayout measure the tabs side by side with fixed spacing. TabLayout reports each tab's left
 * edge and width in dp through a callback that writes Compose state, and the indicator's target
 * position is computed from those reported positions. The target is animated with a spring, and
 * the bar is drawn at the bottom-left of the row, shifted only horizontally. A nonzero
 * indicatorOffset moves the bar part of the way toward a neighbouring tab.
 */
package cyc.core.ui.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import cyc.core.ui.ColorScheme

import unnamed.AppFonts
import unnamed.CornerShapeDefaults
import unnamed.LocalColorScheme
import unnamed.LocalTextStyle
import unnamed.TabPosition
import unnamed.Text

/**
 * onTabSelected receives the list index of the clicked title. colorScheme only picks the text
 * colours, while the default indicatorColor is still read from LocalColorScheme.
 */
@Composable
fun TabRow(
    titles: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    indicatorOffset: Float = 0f,
    indicatorHeight: Dp = 4.dp,
    indicatorWidth: Dp = 30.dp,
    indicatorColor: Color = LocalColorScheme.current.accent,
    indicatorShape: Shape = CornerShapeDefaults.defaultShape,
    spacing: Dp = 18.dp,
    onTabSelected: (Int) -> Unit = {},
    colorScheme: ColorScheme = LocalColorScheme.current
) {
    TabRow(
        selectedIndex = selectedIndex,
        modifier = modifier,
        indicatorOffset = indicatorOffset,
        indicatorHeight = indicatorHeight,
        indicatorWidth = indicatorWidth,
        indicatorColor = indicatorColor,
        indicatorShape = indicatorShape,
        spacing = spacing
    ) {
        titles.forEachIndexed { index, title ->
            val isSelected = selectedIndex == index

            // Tab is resolved on the TabRowScope receiver, which is the scope object remembered in
            // the content overload.
            Tab(
                selected = isSelected,
                onClick = { onTabSelected(index) }
            ) {
                // Each tab animates its own size: toward 24 when selected and 22 otherwise. A
                // damping ratio of 0.8 allows a slight overshoot before settling.
                val fontSize by animateFloatAsState(
                    targetValue = if (isSelected) 24f else 22f,
                    animationSpec = spring(
                        dampingRatio = 0.8f,
                        stiffness = androidx.compose.animation.core.Spring.StiffnessMediumLow
                    ),
                    label = "font_size"
                )

                val textColor = if (isSelected) {
                    colorScheme.textPrimary
                } else {
                    colorScheme.textSecondary
                }

                // TextMotion.Animated is used because the font size changes on every frame while
                // the spring runs.
                Text(
                    text = title,
                    color = textColor,
                    fontSize = fontSize.sp,
                    fontWeight = AppFonts.titleWeight,
                    style = LocalTextStyle.current.copy(
                        textMotion = TextMotion.Animated
                    )
                )
            }
        }
    }
}

/**
 * Tab positions come from the layout pass. On the first composition the list is empty, so the
 * indicator starts at 0dp until TabLayout has measured.
 */
@Composable
fun TabRow(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    indicatorOffset: Float = 0f,
    indicatorHeight: Dp = 4.dp,
    indicatorWidth: Dp = 30.dp,
    indicatorColor: Color = LocalColorScheme.current.accent,
    indicatorShape: Shape = CornerShapeDefaults.defaultShape,
    spacing: Dp = 18.dp,
    content: @Composable TabRowScope.() -> Unit
) {
    // This is written from TabLayout's measure callback, and changing it recomputes targetOffset
    // below.
    var tabPositions by remember { mutableStateOf<List<TabPosition>>(emptyList()) }
    // This mirrors the size of the last reported position list.
    var tabCount by remember { mutableIntStateOf(0) }
    
    // 计算目标指示器偏移位置
    val targetOffset = remember(tabPositions, selectedIndex, indicatorOffset) {
        // The bar stays at the left edge when no tabs are measured or the index is out of range.
        if (tabPositions.isEmpty() || selectedIndex < 0 || selectedIndex >= tabPositions.size) {
            0.dp
        } else {
            val currentTab = tabPositions[selectedIndex]
            
            // This centres the bar under the tab. For example, a tab at left 40dp with width 60dp
            // and the default 30dp bar gives 40 + 30 - 15 = 55dp.
            if (indicatorOffset == 0f) {
                // 没有滑动：直接移动到选中项
                currentTab.left + (currentTab.width / 2) - (indicatorWidth / 2)
            } else {
                // 滑动中：根据滑动方向插值
                val nextIndex = when {
                    // A positive offset heads right and a negative one heads left. At either end
                    // the neighbour is clamped to the selected tab itself, so the interpolation
                    // does not move.
                    indicatorOffset > 0 -> (selectedIndex + 1).coerceAtMost(tabPositions.lastIndex)
                    else -> (selectedIndex - 1).coerceAtLeast(0)
                }
                
                val nextTab = tabPositions[nextIndex]
                // The offset's sign is used only for direction. Its magnitude is the fraction of
                // the way to the neighbour and is not clamped. For example, centres of 0dp and 100dp
                // with an offset of 0.25 give 25dp, then 10dp after subtracting half of the
                // default 30dp width.
                val progress = kotlin.math.abs(indicatorOffset)
                
                val startOffset = currentTab.left + (currentTab.width / 2)
                val endOffset = nextTab.left + (nextTab.width / 2)
                val interpolatedOffset = startOffset + ((endOffset - startOffset) * progress)
                
                interpolatedOffset - (indicatorWidth / 2)
            }
        }
    }
    
    // 平滑动画：滑动时使用更平滑的动画
    val indicatorStartOffset by animateDpAsState(
        targetValue = targetOffset,
        animationSpec = spring(
            dampingRatio = if (indicatorOffset == 0f) 0.8f else 1f,
            stiffness = if (indicatorOffset == 0f) 300f else 1000f
        ),
        label = "indicator_offset"
    )
    
    // 创建 TabRowScope 实现
    val tabRowScope = remember {
        // The scope is remembered without keys, so the same stateless Tab implementation is reused
        // on every recomposition.
        object : TabRowScope {
            @Composable
            override fun Tab(
                selected: Boolean,
                onClick: () -> Unit,
                modifier: Modifier,
                content: @Composable () -> Unit
            ) {
                // The ripple is turned off because indication is null. The padding comes after
                // clickable, so the padded area is clickable, and the width TabLayout measures
                // includes the padding.
                Box(
                    modifier = modifier
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = onClick
                        )
                        .padding(horizontal = 4.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    content()
                }
            }
        }
    }
    
    // TabLayout and the indicator overlap inside this Box. The indicator is aligned to the bottom
    // of the row's height, so it sits over the tabs' bottom padding.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The callback runs during measurement, so state updated here triggers another composition
        // that uses the new positions.
        TabLayout(
            spacing = spacing,
            onTabPositions = { positions ->
                tabPositions = positions
                tabCount = positions.size
            },
            content = {
                tabRowScope.content()
            }
        )
        
        // 渲染下划线指示器
        if (indicatorWidth > 0.dp) {
            // No indicator is drawn when its width is zero or negative. The animated value is read
            // inside the offset lambda, so each frame changes placement only.
            Box(
                modifier = Modifier
                    .offset {
                        // The y value stays 0 because vertical placement comes from the
                        // BottomStart alignment.
                        IntOffset(
                            x = indicatorStartOffset.roundToPx(),
                            y = 0
                        )
                    }
                    .width(indicatorWidth)
                    .height(indicatorHeight)
                    .background(
                        color = indicatorColor,
                        shape = indicatorShape
                    )
                    .align(Alignment.BottomStart)
                    .zIndex(1f)
            )
        }
    }
}


/**
 * Places children left to right at their natural widths with a fixed gap between them, and reports
 * every child's position in dp before placing.
 */
@Composable
fun TabLayout(
    spacing: Dp,
    onTabPositions: (List<TabPosition>) -> Unit,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // The policy is rebuilt when the callback, the density or the spacing changes.
    val measurePolicy = remember(onTabPositions, density, spacing) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Reporting an empty list sends TabRow's indicator back to 0dp. The row takes the
                // full max width with zero height.
                if (measurables.isEmpty()) {
                    onTabPositions(emptyList())
                    return layout(constraints.maxWidth, 0) {}
                }
                
                val spacingPx = with(density) { spacing.roundToPx() }
                // Setting minWidth to 0 lets each child use its natural width even when
                // fillMaxWidth imposes a minimum. The maxWidth is kept from the incoming
                // constraints.
                val placeables = measurables.map { measurable ->
                    measurable.measure(constraints.copy(minWidth = 0))
                }
                
                // Three tabs of 60, 80 and 70 px with 18 px spacing give 210 + 2 × 18 = 246 px.
                val totalWidth = placeables.sumOf { it.width } + (placeables.size - 1) * spacingPx
                val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
                
                // 计算每个 Tab 的位置信息（用于动画）
                val tabPositions = mutableListOf<TabPosition>()
                // With the widths above, the left edges come out as 0, 78 and 176 px.
                var currentX = 0
                placeables.forEach { placeable ->
                    tabPositions.add(
                        TabPosition(
                            left = with(density) { currentX.toDp() },
                            width = with(density) { placeable.width.toDp() }
                        )
                    )
                    currentX += placeable.width + spacingPx
                }
                
                // This callback runs on every measure pass, not only when the positions change.
                onTabPositions(tabPositions)
                
                // 使用弹性布局，填满容器宽度
                val containerWidth = constraints.maxWidth
                // When the tabs are wider than the container, the reported width exceeds
                // constraints.maxWidth. No scrolling is set up here.
                val actualWidth = maxOf(totalWidth, containerWidth)
                
                // The height is that of the tallest tab, and shorter tabs are top-aligned at y 0.
                // placeRelative mirrors x in right-to-left layouts.
                return layout(actualWidth, maxHeight) {
                    var xPosition = 0
                    placeables.forEach { placeable ->
                        placeable.placeRelative(x = xPosition, y = 0)
                        xPosition += placeable.width + spacingPx
                    }
                }
            }
        }
    }
    
    // TabLayout always fills the width, since it accepts no modifier from its caller.
    Layout(
        content = content,
        modifier = Modifier.fillMaxWidth(),
        measurePolicy = measurePolicy
    )
}
