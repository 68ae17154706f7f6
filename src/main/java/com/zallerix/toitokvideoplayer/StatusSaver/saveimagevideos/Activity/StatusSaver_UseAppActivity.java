package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallerix.toitokvideoplayer.R;

/** How to use the status saver: the steps, as text. */
public class StatusSaver_UseAppActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statussaver_activity_useapp);
    }
}
