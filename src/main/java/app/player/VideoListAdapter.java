/*
 * Shows VideoFolder rows in one of two layouts chosen by isVideoList: video_list_main rows, or
 * folder_card cards sized to half of cardHeight. Each holder records the position it was last
 * bound to. A click points the shared ad manager at this adapter's context and shows an ad,
 * handing it a listener that keeps the holder; in list mode that is AdCloseHandler, which reads
 * items at the stored position to open the folder. isVideoList is read when views are created,
 * when holders look up views and when binding, so it must match the layout each holder was
 * inflated with.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<VideoFolder> items;
    public final int cardHeight;
    public boolean isVideoList;

    public VideoListAdapter(final Context context, List<VideoFolder> items, int cardHeight, boolean isVideoList) {
        super();
        this.context = context;
        this.items = items;
        this.cardHeight = cardHeight;
        this.isVideoList = isVideoList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Stored so a click handled later can look up the item; it is the position at bind time.
        viewHolder.position = position;
        viewHolder.nameView.setText(items.get(position).name);
        Glide.with(context).load(items.get(position).thumbnail)
                .into(viewHolder.thumbnailView);
        // durationView receives the folder's video count, not a duration.
        viewHolder.durationView.setText(items.get(position).videoCount);

        // In list mode the count view shows the count too. In folder mode countView is null, so
        // this guard must stay.
        if (isVideoList) {
            viewHolder.countView.setText(items.get(position).videoCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View videoView = null;
        if (isVideoList) {
            videoView = layoutInflater.inflate(R.layout.video_list_main, parent, false);
        } else {
            videoView = layoutInflater.inflate(R.layout.folder_card, parent, false);
            CardView cardView = videoView.findViewById(R.id.card);

            ViewGroup.LayoutParams cardViewLayoutParams = cardView.getLayoutParams();
            // Integer half of the given height: 600 gives 300, 601 also gives 300.
            cardViewLayoutParams.height = cardHeight / 2;
            cardView.setLayoutParams(cardViewLayoutParams);
        }

        return new VideoViewHolder(videoView);
    }

    /**
     * Inner, not static, so it can read isVideoList and give listeners the adapter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnailView;
        public final TextView nameView;
        public final TextView durationView;
        public TextView countView;
        public CardView cardView;
        public ConstraintLayout cardLayout;

        public int position;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.imageView2);
            nameView = itemView.findViewById(R.id.name);
            durationView = itemView.findViewById(R.id.duration);

            // Picks views by the same flag onCreateViewHolder used; R.id.card is a
            // ConstraintLayout in the list layout and a CardView in the folder layout.
            if (isVideoList) {
                countView = itemView.findViewById(R.id.count);
                cardLayout = itemView.findViewById(R.id.card);
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The ad manager's context is set before showAd so the ad uses this
                        // adapter's context.
                        setAdContext();
                        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseHandler(VideoViewHolder.this));
                    }
                });
            } else {
                cardView = itemView.findViewById(R.id.card);
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAdContext();
                        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new PlaylistOpenListener(VideoViewHolder.this));
                    }
                });
            }

        }

        private void setAdContext() {
            HDMXPlayerMyAppClass.getInstance().adManager.context = outerAdapter().context;
        }

        /**
         * Gives listeners outside this class, such as AdCloseHandler, access to the adapter's
         * context and items.
         */
        final VideoListAdapter outerAdapter() {
            return VideoListAdapter.this;
        }
    }


}
