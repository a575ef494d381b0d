/*
 * Wraps a coroutine Job as a RequestDelegate through a single-field value class.
 */
package unnamed

import kotlinx.coroutines.Job

@JvmInline
public value class BaseRequestDelegate(public val job: Job) : RequestDelegate
