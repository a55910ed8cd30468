package lib.app.base.api;

import com.melravia.forum.base.retrofit.BaseEntity;
import com.melravia.forum.entity.infoflowmodule.base.ModuleDataEntity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The forum API's special-topic requests. */
public interface ApiService {

    /**
     * The answer is parsed by Gson into the BaseEntity wrapper. The first page goes out as page=1
     * with cursor=0; the child list below comes back unparsed.
     */
    @GET("special_topic/data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getSpecialTopicData(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
            @Query("page") int page, @Query("cursor") int cursor, @Query("select_name") String selectName);

    /** A tab's child list of the special topic hid, or of sid when hid is 0. */
    @GET("special_topic/child")
    Call<ResponseBody> getSpecialTopicChild(@Query("hid") int hid, @Query("sid") int sid, @Query("tid") int tid,
            @Query("page") int page, @Query("last_time") int lastTime);
}
