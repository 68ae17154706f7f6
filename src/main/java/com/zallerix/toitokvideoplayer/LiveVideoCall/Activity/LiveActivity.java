/*
 * Fetches the live-room list through Retrofit, shuffles it and shows it in a vertical RecyclerView
 * with a native ad after every three items. loadLiveRooms runs from onCreate, again on every
 * onResume, and from the swipe-to-refresh listener built with this activity. Both callbacks turn
 * the spinner off. A reply with a body replaces rooms and ends with the ad-wrapping adapter on the
 * RecyclerView.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.LiveAdapter;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.LiveModel;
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

import app.livecall.LiveRefreshListener;

public class LiveActivity extends AppCompatActivity {
    public static final int startIndex = 0;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LiveAdapter adapter;
    /**
     * Starts empty and is replaced by the server list on each reply that has a body.
     */
    public List<LiveModel.DashboardList> rooms = new ArrayList<>();

    public final void loadLiveRooms() {
        new ApiClient(this);
        // Retrofit on Android delivers onResponse or onFailure later on the main thread, so the
        // callbacks can touch views directly.
        ApiClient.apiService.getLiveRooms().enqueue(new Callback<LiveModel>() {
            @Override
            public void onResponse(Call<LiveModel> call, Response<LiveModel> response) {
                refreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    rooms = response.body().getDashboardList();
                    // A null list skips the shuffle; a non-null one is reordered in place, so
                    // rooms come in a different order on each load.
                    if (rooms != null) Collections.shuffle(rooms);
                    adapter.addAll(rooms);
                    recyclerView.setAdapter(adapter);

                    // Replaces the plain adapter set just above with a wrapper that puts a native
                    // ad after every 3 items of adapter.
                    AdmobNativeAdAdapter.Builder builder = AdmobNativeAdAdapter.Builder.with("YOUR_NATIVE_AD_UNIT_ID", adapter, "custom");
                    builder.adItemIterval(3);
                    final AdmobNativeAdAdapter adLoader = builder.build();
                    recyclerView.setAdapter(adLoader);
                }
            }

            @Override
            public void onFailure(Call<LiveModel> call, Throwable t) {
                // Concatenating with an empty string calls t's toString, which gives the exception
                // class and message.
                Toast.makeText(LiveActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_livevideo);
        refreshLayout = findViewById(R.id.swiperefresh);
        recyclerView = findViewById(R.id.roomone_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(LiveActivity.this, RecyclerView.VERTICAL, false));
        adapter = new LiveAdapter(LiveActivity.this);
        loadLiveRooms();
        // Turned on after the request is queued; the callback cannot run until onCreate has
        // returned, so it switches this off later.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new LiveRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so a fresh activity issues two requests.
        loadLiveRooms();
        refreshLayout.setRefreshing(true);
    }
}
