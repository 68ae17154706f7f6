/*
 * Shows the saved moments as a grid, together with a slideshow of random photos from the device.
 * On create, every row of the Momentlist table is read into moments, which MemoryAdapter shows in
 * a two-column grid; when there are no rows, an empty-state image is shown instead. A cursor
 * loader over MediaStore images also starts, and its result is passed to loadSlides, which builds
 * 20 randomly picked slides. The adapter, its view holders and setSelectMode share the moments
 * list and the selectMode flag. In select mode one card at a time shows rename and remove
 * controls, and each change updates the database first and then the list.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import listener.NameTextWatcher;

import database.MomentDatabase;

import dialogs.RemoveDialog;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it to
 * Cursor itself.
 */
public class MemoriesActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener {

    /**
     * File paths of the current slides, in the order the slides were added, so the slider's
     * current position indexes this list when it is passed to SlideShowActivity.
     */
    public ArrayList<String> randomPaths = new ArrayList<>();
    public RequestOptions thumbOptions;
    /**
     * Built once here and attached as the Glide thumbnail in every bind, so each card shows the
     * thumb drawable until its moment image has loaded.
     */
    public RequestBuilder<Drawable> thumbRequest;
    public SliderLayout slider;
    public RecyclerView momentList;
    public ArrayList<Moment> moments = new ArrayList<>();
    public MemoryAdapter memoryAdapter;
    public TextView selectText, cancelText, memoriesText;
    public Typeface fontTypeface;
    /**
     * Read by every bind and click handler, and changed only through setSelectMode, which also
     * refreshes the grid.
     */
    public Boolean selectMode = false;
    public CardView createMomentCard;
    public ImageView sliderClickImage,noMemoriesImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.gallery_fragment_memories);

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fontTypeface= Typeface.createFromAsset(getAssets(),"font/gridview_text.ttf");




        slider = (SliderLayout) findViewById(R.id.slider);
        selectText = (TextView) findViewById(R.id.tv_select);
        createMomentCard = (CardView) findViewById(R.id.create_moment);
        sliderClickImage = (ImageView) findViewById(R.id.sliderclick);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        noMemoriesImage=(ImageView)findViewById(R.id.iv_no_memories);
        memoriesText=(TextView)findViewById(R.id.tv_memoriestext);


        // Integer.MIN_VALUE is Glide's original-size value, so the placeholder is loaded unscaled,
        // untransformed and cached on disk.
        thumbOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontTransform();

        thumbRequest=Glide.with(this).load(R.drawable.thumb).apply(thumbOptions);


        MomentDatabase momentDb = new MomentDatabase(this);
        momentDb.open();
        // With no selection, this reads every column of every row. On an empty table moveToFirst
        // returns false and the first getString throws. The exception is caught, moments stays
        // empty, and the empty state below is shown.
        try (Cursor cursor = momentDb.database.query("Momentlist", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            do {
                moments.add(new Moment(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("momentname")), cursor.getString(cursor.getColumnIndex("momentThumbImage")), cursor.getLong(cursor.getColumnIndex("momentDate"))));

            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor has already been closed by try-with-resources, so only the database itself is
        // closed here.
        momentDb.close();

        momentList = (RecyclerView) findViewById(R.id.recycleview);
        momentList.setLayoutManager(new GridLayoutManager(this, 2));
        // When empty, the select button is hidden along with the grid, so select mode cannot be
        // entered from it; memoryAdapter is not created and stays null.
        if (moments.size() == 0) {
            momentList.setVisibility(View.GONE);
            selectText.setVisibility(View.GONE);
            memoriesText.setVisibility(View.GONE);
            noMemoriesImage.setVisibility(View.VISIBLE);
        } else {
            memoryAdapter = new MemoryAdapter();
            momentList.setAdapter(memoryAdapter);
        }


        // The id 112 must match the check in onCreateLoader. The finished cursor arrives in
        // onLoadFinished.
        getLoaderManager().initLoader(112, null, this);


        createMomentCard.setOnClickListener(this);
        sliderClickImage.setOnClickListener(this);
        selectText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader 112 is served; any other id gets no loader.
        if (id != 112) {
            return null;
        }
        // Queries all columns of external images, newest first by DATE_TAKEN; loadSlides later
        // reads the DATA column for the file path.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadSlides((Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the references the activity holds to its slider, list view, adapter and path list.
        randomPaths = null;
        slider = null;
        momentList = null;
        memoryAdapter = null;
    }

    /**
     * Clears the old paths and slides first, so a second load from the loader replaces the
     * slideshow instead of adding to it.
     */
    public void loadSlides(Cursor cursor) {
        randomPaths.clear();
        slider.removeAllSliders();
      try {
          int count = cursor.getCount();
          // pick 20 random images for the slider
          for (int i = 0; i < 20; i++) {
            try {
                // Each pick is an independent random position in [0, count), so the same image can
                // be picked twice. For example, with count 5 the positions fall in 0 to 4, and 20
                // picks give 20 slides with repeats. With count 0 nextInt throws on every pick;
                // each exception is caught, and the slider stays empty.
                cursor.moveToPosition(new Random().nextInt(count));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // The path is added before its slide, keeping the indexes of randomPaths and the
                // slides aligned.
                randomPaths.add(path);


                File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                BaseSliderView defaultSliderView = new DefaultSliderView(this);
                defaultSliderView.image(file);
                defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                // attach the slide to the slider's adapter and refresh it
                slider.addSlider(defaultSliderView);

            }catch (Exception e){
                e.printStackTrace();
            }
            }

      }catch (Exception e){
          e.printStackTrace();
      }

        //set slider duration and animation
        slider.setDuration(8000L);
        slider.setPresetTransformer(String.valueOf(SliderLayout.Transformer.Fade));
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.getPagerIndicator().setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The slider's cycle timer runs until it is stopped; onLoaderReset then drops the slider.
        slider.stopAutoCycle();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliderclick:
                Intent intent = new Intent(this, SlideShowActivity.class);
                // Moment_Fragment false marks this as a launch from random paths, in contrast to
                // the moment launch from a card tap, which passes MomentId and true.
                intent.putStringArrayListExtra("RandomPaths", randomPaths);
                intent.putExtra("Drawable", false);
                // The slider's current index selects the matching entry of randomPaths, so the
                // slideshow opens on the photo being shown.
                intent.putExtra("currentPosition", slider.getCurrentPosition());
                intent.putExtra("Moment_Fragment", false);
                startActivity(intent);
                break;

            case R.id.tv_select:
                try {
                    setSelectMode(true);
                }catch (Exception e){
                    e.printStackTrace();
                }


                break;

            case R.id.tv_cancel:
                setSelectMode(false);
                break;

        }
    }

    /**
     * Toggles select mode and redraws every card. Each bind reads selectMode, so the
     * notifyDataSetChanged calls are what make the change visible.
     */
    public void setSelectMode(Boolean mode) {
        try {
            if (mode) {
                try {
                    this.selectMode = true;
                    selectText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.VISIBLE);
                    memoryAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                try {
                    this.selectMode = false;
                    selectText.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.GONE);
                    // Resetting to 0 means the next time select mode is entered, the first card
                    // starts out selected.
                    memoryAdapter.selectedPosition = 0;
                    memoryAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the activity's moments list directly, so any change to that list must be followed by a
     * notify call.
     */
    public class MemoryAdapter extends RecyclerView.Adapter<MemoryAdapter.MomentViewHolder> {
        /**
         * Adapter position of the single card that shows the edit controls while select mode is
         * on.
         */
        public int selectedPosition = 0;
        /**
         * Gates the rename branches in the holder's onClick; they do nothing while it is false.
         */
        public Boolean editMode = false;

        @Override
        public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(MemoriesActivity.this);
            // Inflated against the parent without attaching, because RecyclerView attaches item
            // views itself.
            return new MomentViewHolder(inflater.inflate(R.layout.gallery_grid_item_cardview, parent, false));
        }

        @Override
        public void onBindViewHolder(MomentViewHolder holder, int position) {
            try {
                holder.bind(moments.get(position));
            }catch (Exception e){
                e.printStackTrace();
            }
        }




        @Override
        public int getItemCount() {
            return moments.size();
        }

        public class MomentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView thumbimage;
            public TextView nametext, datetext, editText, removeText;
            public EditText nameEdit;


            public MomentViewHolder(View itemView) {
                super(itemView);

                thumbimage = (ImageView) itemView.findViewById(R.id.squareImageView_width);
                nametext = (TextView) itemView.findViewById(R.id.tv_directory_name);
                nameEdit = (EditText) itemView.findViewById(R.id.ed_memoryname);
                datetext = (TextView) itemView.findViewById(R.id.tvcount_images);
                editText = (TextView) itemView.findViewById(R.id.tv_edit);
                removeText = (TextView) itemView.findViewById(R.id.tv_remove);


                nametext.setTypeface(fontTypeface);

                datetext.setTypeface(fontTypeface);
                // One listener serves the card, the edit label and the remove label; onClick tells
                // them apart by view id, and a tap on the card falls to the default branch.
                itemView.setOnClickListener(this);
                editText.setOnClickListener(this);
                removeText.setOnClickListener(this);
                nameEdit.addTextChangedListener(new NameTextWatcher(this));


            }

            public void bind(Moment moment) {
                // Every card shows its moment's thumbnail, name and date. selectMode is read from
                // the activity on every bind, so toggling it needs a notifyDataSetChanged to take
                // effect.
                try {
                    // load the thumbnail, showing the placeholder request meanwhile
                    RequestBuilder<Drawable> thumbLoad = Glide.with(MemoriesActivity.this).load(moment.thumbPath);
                    thumbLoad = thumbLoad.thumbnail(thumbRequest);
                    thumbLoad.into(thumbimage);
                    nametext.setText(moment.name);
                    // moment.date is epoch milliseconds, formatted as day, short month name and
                    // four-digit year in the default locale and time zone.
                    datetext.setText(new SimpleDateFormat("dd MMM yyyy").format(new Date(moment.date)));
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (selectMode) {
                    int checkPosition = selectedPosition;

                    // The selected card swaps its name label for an EditText prefilled with the
                    // current name, and shows the edit and remove controls.
                    if (selectMode && getAdapterPosition() == checkPosition) {
                        nametext.setVisibility(View.GONE);
                        nameEdit.setText(moments.get(getAdapterPosition()).name);
                        nameEdit.setVisibility(View.VISIBLE);
                        removeText.setVisibility(View.VISIBLE);
                        editText.setTextColor(getResources().getColor(R.color.unselected_color));
                        editText.setVisibility(View.VISIBLE);


                    } else {
                        // Other cards are reset explicitly because a recycled holder may still
                        // show the edit controls from an earlier bind.
                        nameEdit.setVisibility(View.GONE);
                        editText.setVisibility(View.GONE);
                        removeText.setVisibility(View.GONE);
                        nametext.setVisibility(View.VISIBLE);
                    }
                }else {
                    try {

                        editText.setVisibility(View.GONE);
                        removeText.setVisibility(View.GONE);
                        nameEdit.setVisibility(View.GONE);
                        nametext.setVisibility(View.VISIBLE);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_edit:


                        // When editMode is on, the new name is written to the database by momentId
                        // before the in-memory list is changed.
                        if (editMode) {

                            MomentDatabase momentDatabase = new MomentDatabase(MemoriesActivity.this);
                            momentDatabase.open();
                            momentDatabase.updateName(nameEdit.getText().toString(), moments.get(getAdapterPosition()).momentId);
                            momentDatabase.close();
                            // A renamed copy is appended, then the original object at this
                            // position is removed by reference. The renamed moment therefore moves
                            // to the end: renaming B in [A, B, C] gives [A, C, B'].
                            moments.add(new Moment(moments.get(getAdapterPosition()).momentId, nameEdit.getText().toString(), moments.get(getAdapterPosition()).thumbPath, moments.get(getAdapterPosition()).date));
                            moments.remove(moments.get(getAdapterPosition()));
                            // Leaving select mode resets the selection and redraws the grid with
                            // the new order.
                            setSelectMode(false);
                        }

                        break;
                    case R.id.ic_edit:
                        if (editMode) {

                            MomentDatabase momentDatabase = new MomentDatabase(MemoriesActivity.this);
                            momentDatabase.open();
                            momentDatabase.updateName(nameEdit.getText().toString(), moments.get(getAdapterPosition()).momentId);
                            momentDatabase.close();
                            moments.add(new Moment(moments.get(getAdapterPosition()).momentId, nameEdit.getText().toString(), moments.get(getAdapterPosition()).thumbPath, moments.get(getAdapterPosition()).date));
                            moments.remove(moments.get(getAdapterPosition()));
                            setSelectMode(false);
                        }

                        break;

                    case R.id.tv_remove:
                        try {
                            // The dialog reports its outcome to a RemoveHandler bound to this
                            // holder, which acts on this card's moment.
                            new RemoveDialog(new RemoveHandler()).show(MemoriesActivity.this.getSupportFragmentManager(), "");
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        break;

                    default:
                        try {
                            // Outside select mode a tap opens this moment in SlideShowActivity,
                            // keyed by its momentId. In select mode it moves the selection to this
                            // card instead.
                            if (!selectMode) {
                                try {
                                    Intent intent = new Intent(MemoriesActivity.this, SlideShowActivity.class);
                                    intent.putExtra("MomentId", moments.get(getAdapterPosition()).momentId);
                                    intent.putExtra("Moment_Fragment", true);
                                    startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            } else {
                                selectedPosition = getAdapterPosition();
                                // A full refresh is needed so that the previously selected card
                                // reverts and this one shows the edit controls.
                                notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;

                }
            }

            /**
             * Acts on the answer of the remove dialog for this card's moment.
             */
            public class RemoveHandler implements RemoveDialog.RemoveCallback {
                @Override
                public void onCancel() {
                    // Cancelling leaves select mode, so the controls disappear from every card.
                    setSelectMode(false);
                }

                /**
                 * The database row is deleted using the holder's current position before that
                 * position is removed from the list.
                 */
                @Override
                public void onRemove() {
                    MomentDatabase database = new MomentDatabase(MemoriesActivity.this);
                    database.open();
                    database.deleteMoment(moments.get(getAdapterPosition()).momentId);
                    database.close();
                    // The moment is removed by object reference, then setSelectMode(false) redraws
                    // the grid without it.
                    moments.remove(moments.get(getAdapterPosition()));
                    setSelectMode(false);
                    // No moments left: show the empty state
                    if (moments.size() == 0) {
                        momentList.setVisibility(View.GONE);
                        selectText.setVisibility(View.GONE);
                        memoriesText.setVisibility(View.GONE);
                        noMemoriesImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * One Momentlist row: id, name, thumbnail path, and a date read with getLong as epoch
     * milliseconds. Being static, it holds no reference to the activity.
     */
    public static class Moment {
        public String momentId;
        public String name;
        public String thumbPath;
        public long date;

        public Moment(String momentId, String name, String thumbPath, long date) {
            this.momentId = momentId;
            this.name = name;
            this.thumbPath = thumbPath;
            this.date = date;
        }
    }
}
