/*
 * Builds the message by joining prefix, currentState, command and nextState with no separators; a
 * null object argument is written as "null".
 */
package unnamed;

/**
 *
 * 辅助构造状态非法异常并抛出。
 */
public final class IllegalStateThrower {

    /**
     *
     * 使用提示值构造 IllegalStateException 并抛出。
     */
    public static void throwIllegalState(String prefix, Object currentState, Object command, Object nextState) {
        throw new IllegalStateException(new StringBuilder(prefix).append(currentState).append(command).append(nextState).toString());
    }
}
