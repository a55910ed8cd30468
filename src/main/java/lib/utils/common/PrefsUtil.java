/*
 * Reads string settings from the app's private preferences file named PREFS_NAME; getInstance
 * wraps a new PrefsUtil around that file on each call.
 */
package lib.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melravia.forum.MyApplication;

/** The app's stored settings. */
public class PrefsUtil {
    /**
     * Tests write to this same file name, so values they store are what getString later returns.
     */
    public static final String PREFS_NAME = "forum_prefs";

    private final SharedPreferences prefs;

    private PrefsUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsUtil getInstance() {
        return new PrefsUtil(MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
