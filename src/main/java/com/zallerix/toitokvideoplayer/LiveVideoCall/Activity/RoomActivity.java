package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.OneRoomAdapter;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.RoomOneResponce;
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

import app.livecall.RoomRefreshListener;

public class RoomActivity extends h_2 {
    public static final int startIndex = 0;
    public RecyclerView recyclerView;
    public OneRoomAdapter adapter;
    public List<RoomOneResponce.FeedList> feeds = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;

    /**
     * Fetches the room feed asynchronously. Nothing inside the callback has run by the time this
     * method returns.
     */
    public final void loadRoomFeeds() {
        new ApiClient(this);
        Objects.requireNonNull(ApiClient.instance);
        ApiClient.apiService.getRoomOne().z(new f_2<RoomOneResponce>() {
            @Override
            public void a(d_2<RoomOneResponce> call, a0_2<RoomOneResponce> response) {
                if (response.b != null) {
                    feeds = response.b.getFeedList();
                    Collections.shuffle(feeds);
                    adapter.addAll(feeds);
                    // Stopped here only on success. The null-body and failure paths leave the
                    // spinner as it is.
                    refreshLayout.setRefreshing(false);
                    recyclerView.setAdapter(adapter);

                    n_2 interstitialAd = SplashLaunchActivity.interstitialAd;
                    c_2.b_2 builder = c_2.b_2.b("YOUR_NATIVE_AD_UNIT_ID", adapter, "custom");
                    builder.a.c = 3;
                    final c_2 adLoader = builder.a();
                    // Replaces the adapter set just above with the one built from adapter. The
                    // recycler view shows what adLoader provides.
                    recyclerView.setAdapter(adLoader);
                } else {
                    Toast.makeText(RoomActivity.this, "Something went to wronmg", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(d_2<RoomOneResponce> call, Throwable t) {
                // Appends the Throwable's toString, which is its class name and message, after the
                // prefix.
                Toast.makeText(RoomActivity.this, "Error " + t, Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after the request is queued, before any reply. onCreate and onResume then set
        // refreshing back to true once this returns.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_roomone);
        recyclerView = findViewById(R.id.roomone_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(RoomActivity.this, RecyclerView.VERTICAL, false));
        refreshLayout = findViewById(R.id.swiperefresh);
        loadRoomFeeds();
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new RoomRefreshListener(this));
        adapter = new OneRoomAdapter(RoomActivity.this);
    }

    @Override
    public void onResume() {
        // On first launch this also runs after onCreate, so two feed requests go out at startup.
        super.onResume();
        loadRoomFeeds();
        refreshLayout.setRefreshing(true);
    }

}
