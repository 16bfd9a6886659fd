/*
 * Supplies the argument-taking overloads for every ILogger letter, so a subclass implements only
 * the two abstract plain-message methods per letter. Each varargs overload hands its message and
 * arguments to SF.f, then forwards the result, with any Throwable, to the abstract method of the
 * same letter.
 */
package io.github.dratavel.jcubit.logging.core;

import io.github.dratavel.jcubit.logging.SF;

public abstract class ALogger implements ILogger {
    @Override
    public abstract void t(String msg);

    @Override
    public abstract void t(String msg, Throwable throwable);

    @Override
    public void t(String format, Object... arguments) {
        // The SF.f result goes to the one-argument t, so a subclass's t(String) receives every
        // call made through this overload.
        t(SF.f(format, arguments));
    }

    @Override
    public void t(String msg, Throwable throwable, Object... args) {
        // The Throwable is kept out of the values given to SF.f and passed on separately to
        // t(String, Throwable).
        t(SF.f(msg, args), throwable);
    }


    @Override
    public abstract void d(String msg);

    @Override
    public abstract void d(String msg, Throwable throwable);

    @Override
    public void d(String format, Object... arguments) {
        d(SF.f(format, arguments));
    }

    @Override
    public void d(String msg, Throwable throwable, Object... args) {
        d(SF.f(msg, args), throwable);
    }

    @Override
    public abstract void i(String msg);

    @Override
    public abstract void i(String msg, Throwable throwable);

    @Override
    public void i(String format, Object... arguments) {
        i(SF.f(format, arguments));
    }

    @Override
    public void i(String msg, Throwable throwable, Object... args) {
        i(SF.f(msg, args), throwable);
    }

    @Override
    public abstract void w(String msg);

    @Override
    public abstract void w(String msg, Throwable throwable);

    @Override
    public void w(String format, Object... arguments) {
        w(SF.f(format, arguments));
    }

    @Override
    public void w(String msg, Throwable throwable, Object... args) {
        w(SF.f(msg, args), throwable);
    }

    @Override
    public abstract void e(String msg);

    @Override
    public abstract void e(String msg, Throwable throwable);

    @Override
    public void e(String format, Object... arguments) {
        e(SF.f(format, arguments));
    }

    /**
     * As with every letter, these e calls reach a subclass only through its two abstract e
     * methods.
     */
    @Override
    public void e(String msg, Throwable throwable, Object... args) {
        e(SF.f(msg, args), throwable);
    }
}
