/*
 * Builds a popup menu once in onCreate with two entries, privacy policy and developer page, each
 * handled by a listener given this activity, and shows it as a drop-down under the more button on
 * each tap.
 */
package com.zallerix.toitokvideoplayer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.DeveloperPageClickListener;
import app.ads2.PrivacyPolicyClickListener;

/**
 * Screen with a "more" button whose popup opens the privacy policy or the developer's store page.
 */
public class FBAdsActivity extends AppCompatActivity {
    public PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbads);
        View popupView = getLayoutInflater().inflate(R.layout.fbads_popup, null);
        popupView.findViewById(R.id.tv_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        popupView.findViewById(R.id.tv_developer).setOnClickListener(new DeveloperPageClickListener(this));
        // The true flag makes the popup focusable, so it takes key focus and Back closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View more = findViewById(R.id.btn_more);
        more.setOnClickListener(v -> popupWindow.showAsDropDown(more));
    }
}
