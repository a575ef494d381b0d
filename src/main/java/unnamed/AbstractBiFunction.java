/*
 * Abstract base that implements BiFunction and adds no members of its own.
 */
package unnamed;

import java.util.function.BiFunction;

public abstract class AbstractBiFunction<T, U, R> implements BiFunction<T, U, R> {
}
