/*
 * Retrofit sends cid as the query parameter of GET channel/data and reads the answer as BaseEntity
 * of ChannelModuleEntity.
 */
package common.app.forum.api;

import com.melravia.forum.base.retrofit.BaseEntity;
import com.melravia.forum.entity.ChannelModuleEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The forum API's channel requests. */
public interface ChannelService {

    @GET("channel/data")
    Call<BaseEntity<ChannelModuleEntity>> getChannelData(@Query("cid") String cid);
}
