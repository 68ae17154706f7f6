/*
 * Shows one row per feed entry, with a display name picked at random from a string array, a
 * placeholder picked at random from iconList, and the entry's image loaded by Glide. The image
 * load listener decides the rest of the row. On success the row shows as online, and a tap first
 * shows an ad through the app-wide AdManager, then starts ConnectingActivity and stores the
 * entry's video link and a page marker through the app's editor. On failure the row shows as
 * offline, and a tap opens a dialog saying the member is offline, with a native ad or a fallback
 * banner. addAll, appendAll, clearAll and updateList change the backing list, and each calls
 * notifyDataSetChanged.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ConnectingActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.AdManager;
import app.media.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneRoomAdapter extends RecyclerView.Adapter<OneRoomAdapter.ViewHolder> {

    /**
     * The adapter keeps this activity for its whole life and uses it to inflate rows, read
     * resources, drive Glide, build dialogs and start ConnectingActivity.
     */
    public Activity mContext;
    /**
     * getItemCount and onBindViewHolder read this list by position, so its size is the row count.
     */
    public List<RoomOneResponce.FeedList> oneroom_item = new ArrayList<>();
    /**
     * onBindViewHolder picks an index from 0 to 11, so this array must keep at least twelve
     * entries or binding throws ArrayIndexOutOfBoundsException.
     */
    public int[] iconList = { R.drawable.room2,  R.drawable.room1, R.drawable.room3,R.drawable.room4,R.drawable.room5,R.drawable.room6,R.drawable.room7,R.drawable.room8,R.drawable.room9,
    R.drawable.room10,R.drawable.room11,R.drawable.room12};

    public OneRoomAdapter(Activity mContext) {
        this.mContext = mContext;

    }
    /**
     * The list is cleared before the copy. If addAll throws, for example NullPointerException on a
     * null argument, the error is printed, the list stays empty and the view is still refreshed.
     */
    public void addAll(List<RoomOneResponce.FeedList> mcList) {
        try {
            oneroom_item.clear();
            oneroom_item.addAll(mcList);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows. It refreshes the whole set rather than just the inserted
     * range, and failures are printed the same way as in addAll.
     */
    public void appendAll(List<RoomOneResponce.FeedList> mcList) {
        try {
            oneroom_item.addAll(mcList);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        oneroom_item.clear();
        notifyDataSetChanged();
    }
    /**
     * Keeps the given list itself, not a copy, so later addAll, appendAll or clearAll calls change
     * the caller's list too.
     */
    public void updateList(List<RoomOneResponce.FeedList> list){
        oneroom_item = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.livecall_item_roomone, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new name is drawn on every bind, so the same entry can show a different name after
        // scrolling or a refresh. An empty array would make nextInt(0) throw
        // IllegalArgumentException.
        String[] name = mContext.getResources().getStringArray(R.array.membername);
        String random = name[new Random().nextInt((name).length)];
        holder.username.setText(random);
        int min = 0;
        int max = 12;
        // nextInt(12 - 0) + 0 gives 0 to 11, one index per iconList entry. The offline dialog
        // below reuses the same index, so its image matches this row's placeholder.
        final int randomIndex = new Random().nextInt(max - min) + min;
        // A recycled row drops the click listener of its previous binding until the load below decides.
        holder.itemView.setOnClickListener(null);
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(oneroom_item.get(position).getImage())
                .placeholder(iconList[randomIndex]);
        // The outcome of the image load decides whether the member is shown online or offline.
        requestBuilder = requestBuilder.listener(new RequestListener<Drawable>() {

            // Until one of these callbacks runs, a tap on the row does nothing.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.offline.setVisibility(View.GONE);
                holder.online.setVisibility(View.VISIBLE);
                // Navigation and the stored values wait for the ad manager to report that the ad
                // closed, not for the tap itself.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ad manager is shared across the app, so its context is pointed at
                        // this activity before each show.
                        HDMXPlayerMyAppClass.getInstance().adManager.context=mContext;
                        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                            @Override
                            public void onAdClose(Context context) {
                                mContext.startActivity(new Intent(mContext, ConnectingActivity.class));
                                // position is captured at bind time, so this reads whichever entry
                                // sits at that index when the ad closes.
                                String VideoLink = oneroom_item.get(position).getVideo();
                                HDMXPlayerMyAppClass.editor.putString("OneRoomVideoLink",VideoLink).commit();
                                HDMXPlayerMyAppClass.editor.putString("Pagenumber","video").commit();
                            }
                        });
                    }
                });
                // Returning false lets Glide still put the loaded drawable into holder.img after
                // the row state is set.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.online.setVisibility(View.GONE);
                holder.offline.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on every tap of an offline row.
                        final Dialog dialog = new Dialog(mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.setContentView(R.layout.livecall_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // With cancelable off, back presses and outside taps are ignored, so only
                        // the close icon dismisses the dialog.
                        dialog.setCancelable(false);

                        TextView name = dialog.findViewById(R.id.name);
                        ImageView close = dialog.findViewById(R.id.close);
                        CircleImageView d_img = dialog.findViewById(R.id.d_img);
                        // Uses the name the row shows right now, which is the random name from its
                        // latest bind.
                        name.setText(holder.username.getText().toString()+" is now offline");

                        Glide.with(mContext)
                                .load(iconList[randomIndex]).into(d_img);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        // With a network connection, a native ad is loaded into the placeholder.
                        // Without one, the shimmer and placeholder are hidden and the static
                        // banner image is shown.
                        if (MediaUtils.isNetworkConnected(mContext)) {
                            ShimmerFrameLayout shimmer300 = dialog.findViewById(R.id.shimmer_300);
                            FrameLayout flAdPlaceholder = dialog.findViewById(R.id.fl_adplaceholder);
                            ImageView banner_ad = dialog.findViewById(R.id.banner_image);
                            SplashLaunchActivity.loadNativeAd(mContext,flAdPlaceholder,banner_ad);
                        } else {
                            ShimmerFrameLayout shimmer300 = dialog.findViewById(R.id.shimmer_300);
                            FrameLayout flAdPlaceholder = dialog.findViewById(R.id.fl_adplaceholder);
                            ImageView banner_ad = dialog.findViewById(R.id.banner_image);
                            shimmer300.setVisibility(View.GONE);
                            flAdPlaceholder.setVisibility(View.GONE);
                            banner_ad.setVisibility(View.VISIBLE);
                        }

                        dialog.show();

                    }
                });
                return false;
            }
        });
        // Starting the load is what later triggers one of the two callbacks above, which set the
        // row's click behaviour.
        requestBuilder.into(holder.img);

    }

    @Override
    public int getItemCount() {
        return oneroom_item.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binds reuse them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public Button roomone;
        public CircleImageView img;
        public TextView username;
        public LinearLayout online,offline;

        public ViewHolder(View itemView) {
            super(itemView);
            roomone = itemView.findViewById(R.id.roomone);
            img = itemView.findViewById(R.id.profile_image);
            username = itemView.findViewById(R.id.username);
            online = itemView.findViewById(R.id.online);
            offline = itemView.findViewById(R.id.offline);
        }
    }

}
