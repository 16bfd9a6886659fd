/*
 * Tests ALogger's format overloads through a subclass that records what reaches its ten abstract
 * methods. Each test calls the five levels once, in the order t, d, i, w, e, and compares the
 * recorded list as one string. The throwable forms also collect the throwable, so a test can count
 * the throwables and check their identity.
 */
package io.github.dratavel.jcubit.logging.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The format forms of every level reach the subclass's plain forms through SF.f; the throwable is
 * passed on beside the message, not formatted into it.
 */
public class ALoggerTest {

    /** Records what reaches the two abstract forms of each level. */
    static class RecordingLogger extends ALogger {
        /**
         * One "level:message" entry per call of any abstract form, in call order.
         */
        final List<String> lines = new ArrayList<>();
        /**
         * Filled only by the throwable forms, so its size counts how many of those were reached.
         */
        final List<Throwable> throwables = new ArrayList<>();

        private void plain(String level, String msg) {
            lines.add(level + ":" + msg);
        }

        private void withThrowable(String level, String msg, Throwable throwable) {
            lines.add(level + ":" + msg);
            throwables.add(throwable);
        }

        /**
         * Each override passes its own method name as the level, so the recorded prefix shows
         * which level's form was reached.
         */
        @Override public void t(String msg) { plain("t", msg); }
        @Override public void t(String msg, Throwable throwable) { withThrowable("t", msg, throwable); }
        @Override public void d(String msg) { plain("d", msg); }
        @Override public void d(String msg, Throwable throwable) { withThrowable("d", msg, throwable); }
        @Override public void i(String msg) { plain("i", msg); }
        @Override public void i(String msg, Throwable throwable) { withThrowable("i", msg, throwable); }
        @Override public void w(String msg) { plain("w", msg); }
        @Override public void w(String msg, Throwable throwable) { withThrowable("w", msg, throwable); }
        @Override public void e(String msg) { plain("e", msg); }
        @Override public void e(String msg, Throwable throwable) { withThrowable("e", msg, throwable); }
    }

    @Test
    public void formatFormsReachPlainFormsFormatted() {
        RecordingLogger logger = new RecordingLogger();
        // "%s-%d" with "t" and 1 yields "t-1", recorded as "t:t-1".
        logger.t("%s-%d", "t", 1);
        logger.d("%s-%d", "d", 2);
        logger.i("%s-%d", "i", 3);
        logger.w("%s-%d", "w", 4);
        logger.e("%s-%d", "e", 5);
        // List.toString joins the entries with ", " inside square brackets.
        assertEquals("[t:t-1, d:d-2, i:i-3, w:w-4, e:e-5]", logger.lines.toString());
        // No throwable was given, so only the plain forms may have been called.
        assertEquals(0, logger.throwables.size());
    }

    @Test
    public void throwableIsPassedApartFromTheFormattedMessage() {
        RecordingLogger logger = new RecordingLogger();
        // The exception message itself holds "%s"; the expected lines below contain no "boom", so
        // it is not formatted into the text.
        IllegalStateException boom = new IllegalStateException("boom %s");
        // Arguments go format, throwable, then the format arguments: "a=%s" with "1" gives "a=1".
        logger.t("a=%s", boom, "1");
        logger.d("b=%s", boom, "2");
        logger.i("c=%s", boom, "3");
        logger.w("d=%s", boom, "4");
        logger.e("e=%s", boom, "5");
        assertEquals("[t:a=1, d:b=2, i:c=3, w:d=4, e:e=5]", logger.lines.toString());
        // One throwable per level call.
        assertEquals(5, logger.throwables.size());
        for (Throwable throwable : logger.throwables) {
            // The same instance must come through each time, not a wrapper or a new exception.
            assertSame(boom, throwable);
        }
    }
}
