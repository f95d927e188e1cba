/*
 * Routes every log call, static or instance, through one private log method. That method formats
 * the text, appends any stack trace, picks a tag and hands the result to each tree in turn. The
 * tree list and the default tag are static, so all callers share them. With no tree added,
 * messages go nowhere.
 */
package logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: a small facade that hands each message to the trees added with addTree.
 * Messages with arguments are formatted as String.format does.
 */
public final class Logger {

    public static final Logger instance = new Logger();

    /**
     * Copy-on-write, so a tree added while another thread is logging does not disturb a loop
     * already running over the list. Each add copies the backing array.
     */
    private static final List<LogTree> trees = new CopyOnWriteArrayList<>();

    /**
     * volatile, so a tag set on one thread is seen by the next log call on any other thread.
     */
    private static volatile String tag = "VideoCutter";

    private Logger() {
    }

    public void addTree(LogTree tree) {
        trees.add(tree);
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, null, message, args);
    }

    /**
     * The message is null, so only the stack trace is logged.
     */
    public static void e(Throwable t) {
        log(Log.ERROR, null, t, null);
    }

    public static void e(Throwable t, String message, Object... args) {
        log(Log.ERROR, null, t, message, args);
    }

    /**
     * No args are passed, so the message is logged as is, and a % in it is never read as a format.
     */
    public static void log(String message) {
        log(Log.DEBUG, null, null, message);
    }

    public static void info(String message) {
        log(Log.INFO, null, null, message);
    }

    public static void error(Throwable t) {
        log(Log.ERROR, null, t, null);
    }

    public static void logWarning(Throwable t) {
        log(Log.WARN, null, t, null);
    }

    public static void logException(Throwable t) {
        log(Log.ERROR, null, t, null);
    }

    public void info(String message, Object... args) {
        log(Log.INFO, null, null, message, args);
    }

    public void debug(String message, Object... args) {
        log(Log.DEBUG, null, null, message, args);
    }

    public void logDebug(String message) {
        log(Log.DEBUG, null, null, message);
    }

    public void logError(Throwable t) {
        log(Log.ERROR, null, t, null);
    }

    public void logError(String message) {
        log(Log.ERROR, null, null, message);
    }

    /**
     * The only path that overrides the shared tag; a null errorTag falls back to it.
     */
    public void logErrorWithTag(Throwable t, String errorTag, String message) {
        log(Log.ERROR, errorTag, t, message);
    }

    private static void log(int priority, String messageTag, Throwable t, String message, Object... args) {
        // Formats only when args are given: "cut %d of %d" with 2 and 5 yields "cut 2 of 5". A
        // null message becomes empty text, and a mismatched format throws from String.format.
        String text = message == null ? "" : (args != null && args.length > 0 ? String.format(message, args) : message);
        if (t != null) {
            // When there is text, the trace follows it on a new line; with no text the trace alone
            // is logged.
            text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
        }
        String useTag = messageTag != null ? messageTag : tag;
        for (LogTree tree : trees) {
            tree.log(priority, useTag, text);
        }
    }
}
