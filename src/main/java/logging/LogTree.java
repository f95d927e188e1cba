package logging;

import android.util.Log;

/**
 * A log tree that writes each message to android.util.Log.
 */
public class LogTree {

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
