/*
 * Names two Retrofit GET endpoints; their relative paths resolve against ApiClient's base URL, and
 * Gson parses each JSON body into its model type.
 */
package api;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.LiveModel;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.RoomOneResponce;

import retrofit2.Call;
import retrofit2.http.GET;

/** The two lists of the live-call server. */
public interface ApiService {
    @GET("livecall/live_rooms.json")
    Call<LiveModel> getLiveRooms();

    @GET("livecall/room_one.json")
    Call<RoomOneResponce> getRoomOne();
}
