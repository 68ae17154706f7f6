/*
 * Fetches feed items with Retrofit, shuffles them and shows them in a vertical RecyclerView behind
 * a native-ad wrapper that inserts an ad every three items. loadRoomFeeds runs from onCreate, on
 * every onResume and from the swipe-to-refresh listener built with this activity. A reply without
 * a body shows a short error toast and leaves the list untouched.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.OneRoomAdapter;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.RoomOneResponce;
import com.zallerix.toitokvideoplayer.R;
import com.efaso.admob_advanced_native_recyvlerview.AdmobNativeAdAdapter;
import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiClient;

import app.livecall.RoomRefreshListener;

public class RoomActivity extends AppCompatActivity {
    public static final int startIndex = 0;
    public RecyclerView recyclerView;
    public OneRoomAdapter adapter;
    /**
     * Replaced by the server's feed list on each reply that has a body.
     */
    public List<RoomOneResponce.FeedList> feeds = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;

    public final void loadRoomFeeds() {
        new ApiClient(this);
        ApiClient.apiService.getRoomOne().enqueue(new Callback<RoomOneResponce>() {
            @Override
            public void onResponse(Call<RoomOneResponce> call, Response<RoomOneResponce> response) {
                // Any reply stops the spinner.
                refreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    feeds = response.body().getFeedList();
                    // Shuffled in place so each load shows a different order; a null list is
                    // passed on unshuffled.
                    if (feeds != null) Collections.shuffle(feeds);
                    adapter.addAll(feeds);
                    recyclerView.setAdapter(adapter);

                    // Swaps the adapter set just above for a wrapper that places a native ad after
                    // every 3 feed items.
                    AdmobNativeAdAdapter.Builder builder = AdmobNativeAdAdapter.Builder.with("YOUR_NATIVE_AD_UNIT_ID", adapter, "custom");
                    builder.adItemIterval(3);
                    final AdmobNativeAdAdapter adLoader = builder.build();
                    recyclerView.setAdapter(adLoader);
                } else {
                    // Retrofit leaves body() null for non-2xx HTTP statuses, so those replies end
                    // up here.
                    Toast.makeText(RoomActivity.this, "Something went to wronmg", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RoomOneResponce> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // Network and parsing failures come here, and the toast shows the Throwable's
                // toString.
                Toast.makeText(RoomActivity.this, "Error " + t, Toast.LENGTH_SHORT).show();
            }
        });
        // enqueue returns at once, so this runs before either callback. Both callers then set
        // refreshing to true, and the spinner stays until a callback clears it.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_roomone);
        recyclerView = findViewById(R.id.roomone_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(RoomActivity.this, RecyclerView.VERTICAL, false));
        refreshLayout = findViewById(R.id.swiperefresh);
        adapter = new OneRoomAdapter(RoomActivity.this);
        loadRoomFeeds();
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new RoomRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRoomFeeds();
        refreshLayout.setRefreshing(true);
    }

}
