/*
 * Shows an array of strings as a sheet pinned to the bottom of the screen that slides up when its
 * view is created and slides down before closing. onCreateView reads the title, items and cancel
 * label from the arguments bundle and inflates the layout, onViewCreated binds the list and cancel
 * button, and onStart sizes and places the window. Picking an item, tapping cancel or touching the
 * window decor all lead to dismissWithAnimation, which the dismissed flag lets run only once. The
 * fragment itself is removed only when the hide animation's listener invokes the callback.
 */
package app.picker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anim.DismissAnimationListener;
import anim.DismissCallback;
import anim.ShowAnimationListener;
import com.zallerix.toitokvideoplayer.R;
import androidx.fragment.app.DialogFragment;

public class BottomSheetListDialog extends DialogFragment {

    /**
     * Set by the first dismissWithAnimation call, so later touches on the list, the cancel button
     * or the window start no second hide animation or dismissal.
     */
    public boolean dismissed = false;
    public String title;
    public View contentView;
    public String[] items;
    public String cancelText;

    /**
     * Optional; when null, picking an item still closes the sheet but no position is reported.
     */
    public OnItemPickedListener itemListener;

    public static BottomSheetListDialog newInstance(
            String cancelText,
            String[] items) {

        Bundle args = new Bundle();
        args.putString("cancel", null);
        args.putStringArray("items", items);
        BottomSheetListDialog fragment = new BottomSheetListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting no title must happen before the dialog shows its content, so no title bar
        // sits above the sheet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        title = getArguments().getString("title");
        items = getArguments().getStringArray("items");
        cancelText = getArguments().getString("cancel");
        // A null or empty label falls back to the literal "cancel"; a bundle with no cancel entry
        // shows "cancel".
        if(TextUtils.isEmpty(cancelText)){
            cancelText = "cancel";
        }

        contentView = inflater.inflate(R.layout.gallery_bottom_lib_layout, container,
                false);


        // slide the sheet up from below its own height
        Animation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // Fill-after keeps the sheet at its end position once the 400 ms slide finishes.
        show.setDuration(400);
        show.setFillAfter(true);
        show.setFillEnabled(true);
        contentView.startAnimation(show);
        show.setAnimationListener(new ShowAnimationListener());


        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();


        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with full width stretches the sheet along the bottom edge, and the
        // transparent window background leaves only the inflated layout visible.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Any touch that reaches the decor view starts the animated dismissal and is consumed by
        // returning true.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    dismissWithAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        TextView titleTV = (TextView) view.findViewById(R.id.title);


        // An empty or missing title hides the whole title layout rather than leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.titleLayout)
                    .setVisibility(View.GONE);
        } else {
            titleTV.setText(title);
        }

        ListView listView = (ListView) view.findViewById(R.id.bottom_lib_listView);
        // Each string in items becomes one row of the item layout, with its text in the R.id.item
        // view.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(), R.layout.gallery_bottom_lib_item, R.id.item, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener gets the zero-based row index before the hide animation starts.
                if (null != itemListener) {
                    itemListener.onItemPicked(position);
                }
                try {
                    dismissWithAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setTextSize(15);

        // In ARGB, 0xFF000000 is opaque black.
        cancel.setTextColor(0xFF000000);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissWithAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    public void dismissWithAnimation() {
        try {
            // Returning early here keeps repeated taps during the 400 ms slide from restarting the
            // animation.
            if (dismissed) return;
            dismissed = true;
            int duration = 400;
            View contentView = this.contentView;

            DismissCallback callback = new DismissCallback() {
                @Override
                public void onDismissed() {
                    dismissAllowingStateLoss();
                }
            };

            // Y goes from 0 to 1 of the view's own height, the reverse of the show animation, so
            // the sheet slides down off screen.
            TranslateAnimation hide = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            hide.setDuration(duration);
            hide.setFillAfter(true);
            hide.setFillEnabled(true);
            contentView.startAnimation(hide);


            // The callback uses dismissAllowingStateLoss, so removal still goes ahead if the
            // activity's state was saved while the animation ran.
            hide.setAnimationListener(new DismissAnimationListener(callback));

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }


    /**
     * Implemented by callers that need the position of the picked row.
     */
    public interface OnItemPickedListener {
        void onItemPicked(int position);
    }
}
