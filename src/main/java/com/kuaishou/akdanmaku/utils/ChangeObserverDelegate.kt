/*
 * Property delegate that holds a value and calls onChange with the new value whenever an
 * assignment changes it.
 */
package com.kuaishou.akdanmaku.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ChangeObserverDelegate<T : Comparable<T>>(
  var value: T,
  private val onChange: (T) -> Unit,
) : ReadWriteProperty<Any, T> {

  override fun getValue(thisRef: Any, property: KProperty<*>): T {
    return value
  }

  override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
    val oldValue = this.value
    // Stored before the check, so onChange sees the delegate already updated.
    this.value = value
    if (oldValue != value) {
      onChange(value)
    }
  }

  override fun toString(): String {
    return value.toString()
  }
}
