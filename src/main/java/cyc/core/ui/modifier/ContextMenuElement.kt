/*
 * Describes a context-menu modifier as a value that Compose compares between recompositions. On
 * first attach it creates a ContextMenuNode from its seven settings, and later it pushes them into
 * the existing node through update. Because Compose uses equals and hashCode to decide whether
 * update runs, every field must take part in both. The callbacks onMenuShow and onMenuDismiss are
 * handed to the node under the names onLongPress and onDismiss.
 */
package cyc.core.ui.modifier

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal class ContextMenuElement(
  private val menuContent: @Composable (position: Offset, dismiss: () -> Unit) -> Unit,
  private val enabled: Boolean,
  private val dismissOnClickOutside: Boolean,
  private val hapticFeedbackEnabled: Boolean,
  private val edgePadding: Dp,
  private val onMenuShow: ((Offset) -> Unit)?,
  private val onMenuDismiss: (() -> Unit)?,
) : ModifierNodeElement<ContextMenuNode>() {
  /**
   * The node names the show callback onLongPress, so onMenuShow is passed under that name, and the
   * same mapping is repeated in update.
   */
  override fun create(): ContextMenuNode = ContextMenuNode(
    content = menuContent,
    enabled = enabled,
    dismissOnClickOutside = dismissOnClickOutside,
    hapticFeedbackEnabled = hapticFeedbackEnabled,
    edgePadding = edgePadding,
    onLongPress = onMenuShow,
    onDismiss = onMenuDismiss,
  )

  override fun update(node: ContextMenuNode) {
    node.update(
      content = menuContent,
      enabled = enabled,
      dismissOnClickOutside = dismissOnClickOutside,
      hapticFeedbackEnabled = hapticFeedbackEnabled,
      edgePadding = edgePadding,
      onLongPress = onMenuShow,
      onDismiss = onMenuDismiss,
    )
  }

  /**
   * A single differing field makes the elements unequal and triggers update. The lambdas are
   * compared with their own equals, so a fresh lambda instance on each recomposition causes an
   * update even when its body is unchanged.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContextMenuElement) return false
    if (menuContent != other.menuContent) return false
    if (enabled != other.enabled) return false
    if (dismissOnClickOutside != other.dismissOnClickOutside) return false
    if (hapticFeedbackEnabled != other.hapticFeedbackEnabled) return false
    if (edgePadding != other.edgePadding) return false
    if (onMenuShow != other.onMenuShow) return false
    if (onMenuDismiss != other.onMenuDismiss) return false
    return true
  }

  /**
   * This folds the seven fields in the same order as equals with the multiplier 31, so equal
   * elements always hash alike. A null callback contributes 0.
   */
  override fun hashCode(): Int {
    var result = menuContent.hashCode()
    result = result * 31 + enabled.hashCode()
    result = result * 31 + dismissOnClickOutside.hashCode()
    result = result * 31 + hapticFeedbackEnabled.hashCode()
    result = result * 31 + edgePadding.hashCode()
    result = result * 31 + (onMenuShow?.hashCode() ?: 0)
    result = result * 31 + (onMenuDismiss?.hashCode() ?: 0)
    return result
  }

  /**
   * Only the name and the four plain values are shown to the inspector, and the three
   * function-typed fields are left out.
   */
  override fun InspectorInfo.inspectableProperties() {
    name = "contextMenu"
    properties["enabled"] = enabled
    properties["dismissOnClickOutside"] = dismissOnClickOutside
    properties["hapticFeedbackEnabled"] = hapticFeedbackEnabled
    properties["edgePadding"] = edgePadding
  }

  /**
   * Unlike the inspector output, this string lists all seven fields, including the lambdas.
   */
  override fun toString(): String =
    "ContextMenuElement(menuContent=$menuContent, enabled=$enabled, dismissOnClickOutside=$dismissOnClickOutside" +
      ", hapticFeedbackEnabled=$hapticFeedbackEnabled, edgePadding=$edgePadding, onMenuShow=$onMenuShow" +
      ", onMenuDismiss=$onMenuDismiss)"
}
