package common.base.net;

import android.os.Handler;
import android.os.Looper;

import com.melravia.forum.MyApplication;
import com.melravia.forum.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes forum API services on the base URL set in R.string.forum_api_base_url; their callbacks
 * run on the main thread.
 */
public class ApiFactory {

    /**
     * Each call builds a new Retrofit. Retrofit rejects a base URL that does not end in a slash.
     * Callbacks are posted to a main-looper Handler.
     */
    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.forum_api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
