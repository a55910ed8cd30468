package com.melravia.forum.base.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sorts a forum API answer: onSuc when ret is 0, onOtherRet for any other ret, onFail when no
 * answer came (errCode is the HTTP status, or -1 without one); onAfter follows each.
 */
public abstract class QfCallback<T extends BaseEntity<?>> implements Callback<T> {

    public abstract void onSuc(T response);

    public abstract void onOtherRet(T response, int ret);

    public abstract void onFail(Call<T> call, Throwable t, int errCode);

    public abstract void onAfter();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A null body counts as failure with the HTTP status, for error statuses and empty answers
        // alike.
        if (body == null) {
            onFail(call, new HttpException(response), response.code());
        } else if (body.getRet() == 0) {
            onSuc(body);
        } else {
            onOtherRet(body, body.getRet());
        }
        // Runs on every path, once per answer, after the sorted callback.
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t, -1);
        onAfter();
    }
}
