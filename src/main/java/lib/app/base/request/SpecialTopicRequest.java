package lib.app.base.request;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import common.base.net.ApiFactory;
import lib.app.base.api.ApiService;
import lib.app.base.callback.ResultCallback;
import lib.utils.common.LogUtil;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the forum API for a page of a special topic's child list, found by the topic's hid or sid
 * and the tab's tid, and hands the JSON answer, parsed as the callback's T, to the callback.
 */
public class SpecialTopicRequest<T> {

    /**
     * A hid of 0 makes the server use sid instead. A new service is built for every request.
     */
    public void requestByHid(int hid, int sid, int tid, int page, int lastTime, ResultCallback<T> callback) {
        enqueue(ApiFactory.create(ApiService.class).getSpecialTopicChild(hid, sid, tid, page, lastTime), callback);
    }

    public void requestBySid(int sid, int tid, int page, int lastTime, ResultCallback<T> callback) {
        requestByHid(0, sid, tid, page, lastTime, callback);
    }

    private void enqueue(Call<ResponseBody> call, final ResultCallback<T> callback) {
        // Casts the callback's direct superclass, so it must be declared like new
        // ResultCallback<Foo>() {}. A deeper subclass whose parent names T throws
        // ClassCastException here.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only an answer with a body reaches onSuccess. Error answers and failures never
                // reach the callback.
                if (response.body() != null) {
                    callback.onSuccess(new Gson().<T>fromJson(response.body().charStream(), type));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.log(SpecialTopicRequest.class.getSimpleName(), "request failed: " + t);
            }
        });
    }
}
