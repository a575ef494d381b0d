/*
 * Exposes selectCompletedRepresentative as a function value that callers can pass around.
 */
package cyc.feature.download

internal val GroupedCompletedSeriesSelector = ::selectCompletedRepresentative
