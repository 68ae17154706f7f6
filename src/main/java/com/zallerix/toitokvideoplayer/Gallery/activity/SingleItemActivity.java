/*
 * Shows the items of GalleryFragment.mediaItems full screen in a swipeable pager, with a
 * horizontal thumbnail strip below. Both views open at the "position" intent extra, which defaults
 * to 0. Both adapters hold the same list, so an index means the same item in each. Swiping a page
 * moves the strip's selection, and tapping a thumbnail moves the pager. Glide loads each item's
 * uri in both views, and items whose mediaType is "2" get a video badge.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.VideoEntry;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import gallery.GalleryFragment;

import java.util.ArrayList;

public class SingleItemActivity extends AppCompatActivity {

    public ViewPager pager;
    public Gallery thumbGallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_single_item);

        try {
            System.gc();

        }catch (Exception e){}


        pager = findViewById(R.id.pager);
        thumbGallery = findViewById(R.id.gallery1);
        new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false);

        // The adapter is set before setCurrentItem, so the starting position is applied against
        // the adapter's item count.
        pager.setAdapter(new ImagePagerAdapter(this, GalleryFragment.mediaItems));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));

        thumbGallery.setAdapter(new ThumbnailAdapter(getApplicationContext(), GalleryFragment.mediaItems));
        // The strip scrolls to the start item with animation; later syncs from the pager pass
        // false.
        thumbGallery.setSelection(getIntent().getIntExtra("position", 0),true);

        // keep the thumbnail strip in sync with the selected page
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                thumbGallery.setSelection(position,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

      thumbGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              // jump to the tapped item without smooth scrolling
              pager.setCurrentItem(position, false);
          }
      });
    }

    /**
     * Adapter for the Gallery thumbnail strip; getItem and getItemId both return the position
     * rather than the entry.
     */
    public class ThumbnailAdapter extends BaseAdapter {
        public ArrayList<VideoEntry> items;
        public Context context;

        public ThumbnailAdapter(Context context, ArrayList<VideoEntry> stringList){
            super();
            this.context=context;
            this.items=stringList;
        }
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused when one is supplied; a new row is inflated only when none
            // is.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(
                        R.layout.gallery_small_viewpager_item, parent, false);
            }
            ImageView videoIcon=(ImageView)convertView.findViewById(R.id.iv_IsVideo);
            ImageView imageView=(ImageView)convertView.findViewById(R.id.ivimg);


            // The image and the badge are both set on every call, because a recycled row still
            // carries the previous item's image and badge state.
            Glide.with(this.context).load(items.get(position).uri).into(imageView);
            // An item whose mediaType equals "2", ignoring case, gets the video badge.
            videoIcon.setVisibility(items.get(position).mediaType.equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }


    /**
     * Creates one page per list entry, each with a zoomable GestureImageView.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public ArrayList<VideoEntry> items;


        public ImagePagerAdapter(Context context, ArrayList<VideoEntry> stringList) {
            this.context = context;

            items=stringList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so the pager matches pages
            // by identity.
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching. The page is added to the container below and removed
            // again in destroyItem.
            View view = layoutInflater.inflate(R.layout.gallery_viewpager_item, container, false);
            GestureImageView imageView = (GestureImageView) view.findViewById(R.id.media_photo_image);
            ImageView videoIcon=(ImageView)view.findViewById(R.id.iv_thumb);

            videoIcon.setVisibility(items.get(position).mediaType.equalsIgnoreCase("2")?View.VISIBLE:View.GONE);
            videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the video badge only requests garbage collection.
                    System.gc();
                }
            });



            Glide.with(context).load(items.get(position).uri).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

}
