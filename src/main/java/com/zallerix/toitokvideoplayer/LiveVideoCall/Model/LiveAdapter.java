/*
 * Fills a RecyclerView of live-call profiles from LiveModel.DashboardList entries. Each row shows
 * a name drawn at random from a string array, the entry's visit count, and its image loaded by
 * Glide. The result of that image load decides the row's state. On success the row is marked
 * online and a tap shows an ad, then opens ConnectingActivity with the entry's url stored; on
 * failure the row is marked offline and a tap opens a "not live" dialog. The list changes through
 * addAll, appendAll, clearAll and updateList, each ending in a full refresh.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.media.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ConnectingActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public  class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {

    /**
     * The hosting activity, used for resources, Glide requests, dialogs, the ad manager and
     * starting activities.
     */
    public Activity mContext;
    /**
     * getItemCount and every bind read this list, so it must never be null.
     */
    public List<LiveModel.DashboardList> livemodel = new ArrayList<>();



    /**
     * Twelve drawables used as row placeholders and as the dialog picture; the bind draws an index
     * below 12, so the array must keep at least twelve entries.
     */
    public int iconList[] = {R.drawable.room2, R.drawable.room1, R.drawable.room3,R.drawable.room4,R.drawable.room5,R.drawable.room6,R.drawable.room7,R.drawable.room8,R.drawable.room9,R.drawable.room10,R.drawable.room11,R.drawable.room12};

    public LiveAdapter(Activity mContext) {
        this.mContext = mContext;
    }


    /**
     * Copies the given elements into the adapter's own list after clearing it. If the argument is
     * null, addAll throws and the exception is printed and swallowed, leaving the list empty
     * because the clear already ran; the refresh still happens.
     */
    public void addAll(List<LiveModel.DashboardList> livemodel) {
        try {
            this.livemodel.clear();
            this.livemodel.addAll(livemodel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    /**
     * Adds to the end without clearing; a null argument is printed and ignored, rows stay as they
     * were, and the refresh still runs.
     */
    public void appendAll(List<LiveModel.DashboardList> goods) {
        try {
            this.livemodel.addAll(goods);

        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        livemodel.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return livemodel.size();
    }

    /**
     * Unlike addAll, this keeps the caller's list object itself, so later addAll, appendAll or
     * clearAll calls change that same list.
     */
    public void updateList(List<LiveModel.DashboardList> list) {
        livemodel = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final LiveAdapter.ViewHolder holder, final int position) {

        // A new name is drawn on every bind, so the same entry can show a different name after
        // scrolling away and back.
        Resources res = mContext.getResources();
        String[] members = res.getStringArray(R.array.membername);
        String randomname = members[new Random().nextInt(members.length)];
        holder.username.setText(randomname);
        // getVisitCount returns an Integer, so a missing visit_count prints as "Visitor : null".
        holder.visitor.setText("Visitor : "+String.valueOf(livemodel.get(position).getVisitCount()));

        Random rand = new Random();
        // n is in 0..11, matching the twelve icons; for example n = 3 selects R.drawable.room4,
        // both as this row's placeholder and later as the dialog picture.
        int n = rand.nextInt(12);
        // A recycled row drops the click listener of its previous binding until the load below decides.
        holder.itemView.setOnClickListener(null);

        // The placeholder shows while the image address loads; the online/offline state and the
        // click action are set only when Glide reports the outcome.
        RequestBuilder<Drawable> request =  Glide.with(mContext)
                .load(livemodel.get(position).getImage())
                .placeholder(iconList[n]);

        // the listener below becomes the only request listener
        request = request.listener( new RequestListener<Drawable>() {
            // On a failed image load the row shows as offline. A click then opens a
            // non-cancelable dialog saying the user is not live, instead of connecting.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Both badges are set because a recycled row may still show either one from its
                // previous bind.
                holder.online.setVisibility(View.GONE);
                holder.offline.setVisibility(View.VISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh dialog is built on each tap rather than reused.
                        final Dialog dialog = new Dialog(mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.setContentView(R.layout.livecall_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // With cancel disabled, back presses and outside taps do nothing; only the
                        // close button below removes the dialog.
                        dialog.setCancelable(false);

                        TextView name = dialog.findViewById(R.id.name);
                        ImageView closebtn = dialog.findViewById(R.id.close);
                        CircleImageView imageView = dialog.findViewById(R.id.d_img);

                        // Reads the name from the row's text at click time, so it matches what the
                        // row currently shows.
                        name.setText(holder.username.getText().toString()+" is not live");

                        // Loads the local drawable chosen at bind time, not the image address that
                        // failed.
                        Glide.with(mContext)
                                .load(iconList[n])
                                .into(imageView);

                        closebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                        // With a network, the ad placeholder and banner are handed to
                        // SplashLaunchActivity.loadNativeAd; without one, the shimmer and ad
                        // placeholder are hidden and only the banner image shows.
                        if (MediaUtils.isNetworkConnected(mContext)) {

                            ShimmerFrameLayout shimmerFrameLayout = dialog.findViewById(R.id.shimmer_300);
                            FrameLayout flAdplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
                            ImageView bannerImage = dialog.findViewById(R.id.banner_image);

                            SplashLaunchActivity.loadNativeAd(mContext,flAdplaceholder, bannerImage);
                        } else {
                            ShimmerFrameLayout shimmerFrameLayout = dialog.findViewById(R.id.shimmer_300);
                            FrameLayout flAdplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
                            ImageView bannerImage = dialog.findViewById(R.id.banner_image);

                            shimmerFrameLayout.setVisibility(View.GONE);
                            flAdplaceholder.setVisibility(View.GONE);
                            bannerImage.setVisibility(View.VISIBLE);
                        }

                        dialog.show();

                    }
                });
                // Returning false lets Glide carry on with its own failure handling for
                // holder.img.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.offline.setVisibility(View.GONE);
                holder.online.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The shared ad manager keeps a single context field, so it is pointed at
                        // this activity before each showAd call.
                        HDMXPlayerMyAppClass.getInstance().adManager.context = mContext;
                        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                            @Override
                            public void onAdClose(Context context) {
                                // Runs only after the ad closes; both preference values are
                                // committed synchronously within this same callback.
                                mContext.startActivity(new Intent(mContext, ConnectingActivity.class));
                                // position is the one captured at bind time, so the url comes from
                                // whatever entry sits at that index when the ad closes.
                                String url = livemodel.get(position).getUrl();
                                HDMXPlayerMyAppClass.editor.putString("OneRoomVideoLink", url).commit();
                                HDMXPlayerMyAppClass.editor.putString("Pagenumber", "Live").commit();
                            }
                        });
                    }
                });
                // Returning false lets Glide place the loaded drawable into holder.img as usual.
                return false;
            }
        });
        // Starts the load; into also replaces any earlier request on this view, so a recycled row
        // does not receive a previous entry's result.
        request.into(holder.img);

    }

    @Override
    public LiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.livecall_item_live, parent, false);
        return new LiveAdapter.ViewHolder(view);
    }

    /**
     * Looks up the row's views once at creation so that each bind can skip the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView username,visitor;
        public CircleImageView img;
        public LinearLayout online,offline;

        public ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.profile_image);
            online = v.findViewById(R.id.online);
            offline = v.findViewById(R.id.offline);
            username = v.findViewById(R.id.username);
            visitor = v.findViewById(R.id.visitor);
        }
    }
}
