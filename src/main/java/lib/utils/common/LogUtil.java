package lib.utils.common;

import android.util.Log;

/** Debug logging; debug and log are the same. */
public class LogUtil {

    /**
     * Always logs at debug level; no build check is made here.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
