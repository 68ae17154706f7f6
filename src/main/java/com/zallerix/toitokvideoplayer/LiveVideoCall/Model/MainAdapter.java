/*
 * Lists chat rooms from MainModel entries. Each row shows the room name, the country, a drawable
 * picture, and a four-digit number drawn at random on every bind. Tapping any row shows an ad
 * through the shared ad manager and opens RoomActivity once the ad closes. The list methods work
 * like LiveAdapter's: addAll copies after clearing, appendAll adds, and updateList keeps the
 * caller's list, each ending in a full refresh.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.RoomActivity;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    public Activity mContext;
    public List<MainModel> rooms = new ArrayList<>();

    public MainAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * A null argument throws inside addAll after the clear has run, so the exception is printed
     * and the list ends up empty.
     */
    public void addAll(List<MainModel> rooms) {
        try {
            this.rooms.clear();
            this.rooms.addAll(rooms);

        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    public void appendAll(List<MainModel> goods) {
        try {
            this.rooms.addAll(goods);

        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        rooms.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public void updateList(List<MainModel> list) {
        rooms = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.room.setText(rooms.get(position).getRoomname());
        holder.country.setText(rooms.get(position).getCountryname());
        // getImg is a drawable resource id, so Glide loads a local resource here, not an address.
        Glide.with(mContext).load(rooms.get(position).getImg()).into(holder.img);

        Random r = new Random();
        // nextInt(8999) gives 0..8998, so the text runs from "1001" to "9999"; it is redrawn on
        // each bind and is not taken from the model's onlinenumber.
        String random = String.valueOf(1001 + r.nextInt(8999));
        holder.auto.setText(random);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared manager holds a single context, so it is pointed at this activity
                // before each showAd call.
                HDMXPlayerMyAppClass.getInstance().adManager.context = mContext;
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        // No room data goes with the intent, so every row opens the same
                        // RoomActivity.
                        mContext.startActivity(new Intent(mContext, RoomActivity.class));
                    }
                });
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.livecall_item_main, parent, false);
        return new ViewHolder(view);
    }

    // view holder class to create a variable for each view
    // in the item layout file.
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView room, country, auto;
        private ImageView img;

        public ViewHolder(View v) {
            super(v);

            room = v.findViewById(R.id.room);
            country = v.findViewById(R.id.country);
            img = v.findViewById(R.id.img);
            auto = v.findViewById(R.id.auto);
        }
    }
}
