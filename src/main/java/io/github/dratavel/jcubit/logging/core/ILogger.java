/*
 * Declares a logging contract of five letters, t, d, i, w and e, each with four overloads: a
 * message, a message with a Throwable, and both forms with trailing arguments.
 */
package io.github.dratavel.jcubit.logging.core;

@SuppressWarnings("UnusedDeclaration")
public interface ILogger {
    public void t(String msg);

    public void t(String msg, Throwable throwable);

    public void t(String msg, Throwable throwable, Object... args);

    public void t(String format, Object... arguments);

    public void d(String msg);

    public void d(String msg, Throwable throwable);

    public void d(String msg, Throwable throwable, Object... args);

    public void d(String format, Object... arguments);

    public void i(String msg);

    public void i(String msg, Throwable throwable);

    public void i(String msg, Throwable throwable, Object... args);

    public void i(String format, Object... arguments);

    public void w(String msg);

    public void w(String msg, Throwable throwable);

    public void w(String msg, Throwable throwable, Object... args);

    public void w(String format, Object... arguments);

    public void e(String msg);

    public void e(String msg, Throwable throwable);

    public void e(String msg, Throwable throwable, Object... args);

    /**
     * A call e(msg, ex) with nothing after it binds to e(String, Throwable), because Java tries
     * fixed-arity overloads before varargs ones.
     */
    public void e(String format, Object... arguments);
}
