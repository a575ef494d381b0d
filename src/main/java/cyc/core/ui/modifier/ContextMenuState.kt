/*
 * Holds at most one menu as observable state. show stores a MenuInfo, hide sets it to null, and
 * renderActiveMenu reads the state during composition, so each change recomposes the popup or
 * removes it. Dismissal goes through a once-only callback that first clears the state and then
 * notifies the menu's owner.
 */
package cyc.core.ui.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

/**
 * 右键菜单的运行时状态容器。
 *
 * 存放当前激活的菜单信息，并提供弹出层渲染入口。
 */
public class ContextMenuState {

    /**
     * 当前激活的菜单信息。`null` 表示菜单未显示。
     */
    internal val menuInfo: MutableState<MenuInfo?> = mutableStateOf(null)

    /**
     * 关闭当前激活的菜单（若有）。
     */
    public fun hide() {
        menuInfo.value = null
    }

    /**
     * 显示新的右键菜单，替换已有菜单。
     *
     * @param info 菜单显示信息
     */
    internal fun show(info: MenuInfo) {
        menuInfo.value = info
    }

    /**
     * 渲染当前激活的菜单弹出层。
     *
     * 当没有激活菜单时此方法为无操作。
     */
    @Composable
    internal fun renderActiveMenu() {
        val info = menuInfo.value ?: return
        // 保证关闭逻辑只执行一次
        val dismissed = remember(info) { DismissFlag(false) }
        // Keyed on info, so each new menu gets a fresh flag and callback. hide runs before
        // onDismiss, so a menu shown from onDismiss is not cleared afterwards.
        val dismissOnce = remember(dismissed, this, info) {
            {
                if (!dismissed.value) {
                    dismissed.value = true
                    hide()
                    info.onDismiss?.invoke()
                }
            }
        }
        // The window position is passed as the Offset's packed Long value.
        ContextMenuPopup(
            info.windowPosition.packedValue,
            info.edgePadding,
            info.dismissOnClickOutside,
            dismissOnce,
        ) {
            // The content gets the same once-only callback, so dismissing from inside the menu and
            // by an outside click together close it once.
            info.content(info.localPosition, dismissOnce)
        }
    }

    /**
     * 右键菜单的显示信息。
     *
     * @property localPosition 触发点在 composable 本地坐标系中的位置
     * @property windowPosition 触发点在窗口坐标系中的位置（用于 Popup 定位）
     * @property screenPosition 触发点在屏幕坐标系中的位置
     * @property edgePadding 屏幕边缘留白，传递给 ContextMenuPopupInternal
     * @property content 菜单内容 composable，接收触发点位置（本地坐标）和关闭回调
     * @property dismissOnClickOutside 点击菜单外部区域时是否自动关闭
     * @property onDismiss 菜单关闭后的附加回调
     */
    public data class MenuInfo(
        public val localPosition: Offset,
        public val windowPosition: Offset,
        public val screenPosition: Offset,
        public val edgePadding: Dp,
        public val content: @Composable (localPosition: Offset, dismiss: () -> Unit) -> Unit,
        public val dismissOnClickOutside: Boolean,
        public val onDismiss: (() -> Unit)?,
    )
}
