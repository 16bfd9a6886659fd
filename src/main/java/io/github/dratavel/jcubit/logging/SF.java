package io.github.dratavel.jcubit.logging;

/**
 * String formatting for the loggers.
 */
public class SF {
    /**
     * Formats as String.format does, e.g. f("%s=%d", "a", 1) gives "a=1".
     */
    public static String f(String format, Object... args) {
        return String.format(format, args);
    }
}
