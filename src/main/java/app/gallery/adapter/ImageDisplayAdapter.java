/*
 * Shows a grid of MediaItem thumbnails for ImageDisplayActivity, each with a checkbox that is
 * visible only while the cell is selected. Selection lives in the activity's static selectedFlags
 * array, indexed by adapter position. Binding reads that array, and the two listeners attached at
 * bind time write to it together with the activity's selectedIndices list: ImageCheckToggle on the
 * cell and ImageCheckToggleAlt on the checkbox.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.ImageDisplayActivity;

import java.util.ArrayList;

import model.MediaItem;
import helpers.StringHelper;

public class ImageDisplayAdapter extends RecyclerView.Adapter {

    public ImageDisplayActivity activity;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once in the constructor and
     * set as the background of every inflated cell so taps show the theme's touch feedback.
     */
    public int selectableBackgroundRes;
    public ArrayList<MediaItem> items;

    public ImageDisplayAdapter(Context context, ArrayList<MediaItem> imageFiles, ImageDisplayActivity imageDisplayActivity) {
        TypedValue typedValue = new TypedValue();
        // The true argument resolves references, so resourceId ends up holding the final drawable
        // id.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground, typedValue, true);
        this.selectableBackgroundRes = typedValue.resourceId;
        this.items = imageFiles;
        this.activity = imageDisplayActivity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageDisplayHolder imageDisplayHolder = (ImageDisplayHolder) viewHolder;
        // Listeners are rebuilt on every bind so the position they capture matches the cell's
        // current position.
        imageDisplayHolder.rootView.setOnClickListener(new ImageCheckToggle(this, i, imageDisplayHolder));
        imageDisplayHolder.checkBox.setOnClickListener(new ImageCheckToggleAlt(this, i, imageDisplayHolder));
        RequestBuilder<Drawable> dontAnimate = Glide.with(imageDisplayHolder.thumbnail.getContext()).load(items.get(i).path).dontAnimate();
        // Glide shows the photo placeholder until the thumbnail arrives, with no fade-in because
        // of dontAnimate.
        dontAnimate.placeholder(com.zallerix.toitokvideoplayer.R.drawable.v_ic_photo_thumb).into(imageDisplayHolder.thumbnail);
        String str;
        // selectedFlags needs at least as many entries as items, or this index throws.
        if (ImageDisplayActivity.selectedFlags[i]) {
            imageDisplayHolder.checkBox.setChecked(true);
            imageDisplayHolder.checkBox.setVisibility(View.VISIBLE);
            str = "True";
        } else {
            imageDisplayHolder.checkBox.setChecked(false);
            imageDisplayHolder.checkBox.setVisibility(View.GONE);
            str = "False";
        }
        Log.e("Tag:Checked", str);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new cell gets the selectable background; the view type is ignored because all cells
        // are alike.
        View inflate = StringHelper.inflate(viewGroup, com.zallerix.toitokvideoplayer.R.layout.gallery_v_item_image_display, viewGroup, false);
        inflate.setBackgroundResource(selectableBackgroundRes);
        return new ImageDisplayHolder(inflate);
    }

    public class ImageDisplayHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView thumbnail;
        public final AppCompatCheckBox checkBox;

        public ImageDisplayHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumbnail = (ImageView) view.findViewById(com.zallerix.toitokvideoplayer.R.id.iv_thumbnail);
            this.checkBox = (AppCompatCheckBox) view.findViewById(com.zallerix.toitokvideoplayer.R.id.ch_selection);
        }

    }
}
