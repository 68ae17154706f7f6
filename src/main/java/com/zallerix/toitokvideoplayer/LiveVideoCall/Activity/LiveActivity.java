package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.LiveAdapter;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.LiveModel;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import g.h_2;

import gd.a0_2;
import gd.d_2;
import gd.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import k4.c_2;

import api.ApiClient;

import p8.n_2;

import app.livecall.LiveRefreshListener;

public class LiveActivity extends h_2 {
    public static final int startIndex = 0;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LiveAdapter adapter;
    public List<LiveModel.DashboardList> rooms = new ArrayList<>();

    /**
     * Requests the live room list asynchronously. The callback runs later, after this method has
     * returned.
     */
    public final void loadLiveRooms() {
        new ApiClient(this);
        Objects.requireNonNull(ApiClient.instance);
        ApiClient.apiService.getLiveRooms().z(new f_2<LiveModel>() {
            @Override
            public void a(d_2<LiveModel> call, a0_2<LiveModel> response) {
                // Cleared on both success and failure, so the spinner stops whenever any reply
                // arrives.
                refreshLayout.setRefreshing(false);
                // A null body leaves the current list and the recycler view untouched.
                if (response.b != null) {
                    rooms = response.b.getDashboardList();
                    // Shuffled in place on every load, so the room order is randomised each time.
                    Collections.shuffle(rooms);
                    adapter.addAll(rooms);
                    recyclerView.setAdapter(adapter);

                    n_2 interstitialAd = SplashLaunchActivity.interstitialAd;
                    c_2.b_2 builder = c_2.b_2.b("YOUR_NATIVE_AD_UNIT_ID", adapter, "custom");
                    builder.a.c = 3;
                    final c_2 adLoader = builder.a();
                    // Replaces the adapter set just above with the one built from adapter. The
                    // recycler view shows what adLoader provides.
                    recyclerView.setAdapter(adLoader);
                }
            }

            @Override
            public void b(d_2<LiveModel> call, Throwable t) {
                // Concatenating with an empty string shows the Throwable's toString, which is its
                // class name and message.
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
        loadLiveRooms();
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new LiveRefreshListener(this));
        adapter = new LiveAdapter(LiveActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLiveRooms();
        refreshLayout.setRefreshing(true);
    }
}
