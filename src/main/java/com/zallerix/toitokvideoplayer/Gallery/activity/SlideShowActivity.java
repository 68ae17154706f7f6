/*
 * Loads image paths or bundled sample drawables into an auto-cycling slider and applies the page
 * effect stored in preferences. The intent picks the source: a moment's images from
 * MomentDatabase, a passed list of paths with a start index, or the samples. applyEffect runs once
 * before cycling starts and again on each page change, which only matters in Random mode. Cycling
 * stops in onStop and resumes in onRestart.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import database.MomentDatabase;

/**
 * Full-screen slideshow that advances by itself. It shows the bundled samples ("Drawable"), the
 * given "RandomPaths" from "currentPosition", or the images of moment "MomentId"
 * ("Moment_Fragment"). The page effect is the one saved in the settings, "Random" by default.
 */
public class SlideShowActivity extends AppCompatActivity {
    public static final int[] SAMPLE_SLIDES = {R.drawable.gallery_slide_sample1,
            R.drawable.gallery_slide_sample2, R.drawable.gallery_slide_sample3};
    public SliderLayout slider;
    public String effect;
    public ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_slideshow);
        slider = findViewById(R.id.slideshow);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The saved effect name goes to the slider as it is; only the value Random is handled
        // here.
        effect = getSharedPreferences("ExampleUser", 0).getString("Slidshow_Effect", "Random");

        Intent intent = getIntent();
        boolean samples = intent.getBooleanExtra("Drawable", false);
        int start = 0;
        // The moment branch is checked first; when Drawable is also set, the paths it loads go
        // unused below because the samples are shown instead.
        if (intent.getBooleanExtra("Moment_Fragment", false)) {
            MomentDatabase database = new MomentDatabase(this);
            database.open();
            paths = database.getMomentImages(intent.getStringExtra("MomentId"));
            database.close();
        } else if (!samples && intent.getStringArrayListExtra("RandomPaths") != null) {
            paths = intent.getStringArrayListExtra("RandomPaths");
            // A start index is read only for a passed list; the other sources begin on the first
            // slide.
            start = intent.getIntExtra("currentPosition", 0);
        }
        if (samples) {
            for (int sample : SAMPLE_SLIDES) {
                slider.addSlider(new DefaultSliderView(this).image(sample).setScaleType(BaseSliderView.ScaleType.CenterInside));
            }
        } else {
            for (String path : paths) {
                slider.addSlider(new DefaultSliderView(this).image(new File(path)).setScaleType(BaseSliderView.ScaleType.CenterInside));
            }
        }
        slider.setDuration(3000L);
        applyEffect();
        // Index 0 is already the current slide and an index past the end is ignored, so a list of
        // 5 with start 7 begins at slide 0.
        if (start > 0 && start < paths.size()) {
            slider.setCurrentPosition(start, false);
        }
        // The first slide stays as long as the others.
        slider.startAutoCycle(3000L, 3000L, true);
        // A random effect is drawn anew for each page.
        slider.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applyEffect();
            }
        });
    }

    public void applyEffect() {
        if ("Random".equals(effect)) {
            // Picks uniformly among every preset transformer of the slider library.
            SliderLayout.Transformer[] all = SliderLayout.Transformer.values();
            slider.setPresetTransformer(all[new Random().nextInt(all.length)]);
        } else {
            slider.setPresetTransformer(effect);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes the cycling that onStop halted, once the screen comes back.
        slider.startAutoCycle();
    }

    @Override
    public void onStop() {
        slider.stopAutoCycle();
        super.onStop();
    }
}
