package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zallerix.toitokvideoplayer.R;

import util.StringHelper;
import gallery.SettingsFragment;

public class EffectDialog extends t0.c_2 {

    public Dialog dialog;
    public EffectListener listener = null;
    /**
     * The chosen string itself is stored in preferences. Renaming an entry therefore changes the
     * stored value that readers must match.
     */
    public String[] effectNames = {"Default", "Accordion", "Background2Foreground", "CubeIn",
            "DepthPage", "Fade", "FlipHorizontal", "FlipPage", "Foreground2Background", "RotateDown",
            "RotateUp", "Stack", "Tablet", "ZoomIn", "ZoomOutSlide", "ZoomOut", "Random"};

    public interface EffectListener {

    }


    /**
     * The row click casts this to SettingsFragment.EffectSelector outside the try, so it must be
     * one.
     */
    public EffectDialog(EffectListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog k0(final Bundle bundle) {
        dialog = new Dialog(e());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringHelper.applyWindowStyle(0, dialog.getWindow());

        dialog.setContentView(R.layout.gallery_dialog_slideshow_effects);

        ListView view = (ListView) dialog.findViewById(R.ResourceIds.listview);
        view.setAdapter(new EffectAdapter(e()));
        return dialog;
    }

    public class EffectAdapter extends ArrayAdapter<String> {
        public EffectAdapter(Context context) {
            // Resource 0 because getView inflates its own layout. The adapter holds no items
            // itself; getCount and getView read effectNames.
            super(context, 0);
        }

        @Override
        public int getCount() {

            Log.e("====", StringHelper.newBuilder("getCount: ").append(effectNames.length).toString());
            // One row per effect name, 17 in all, with "Random" last.
            return effectNames.length;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final String effectName = effectNames[i];
            // Reuses a recycled row when one is given. The click listener is replaced on every
            // bind, so a recycled row reports its current name.
            if (view == null) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.gallery_textview, viewGroup, false);
            }
            TextView viewById = (TextView) view.findViewById(R.ResourceIds.tv_effect);


            viewById.setText(effectName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(e(), StringHelper.newBuilder("").append(effectName).toString(), Toast.LENGTH_SHORT).show();
                    SettingsFragment.EffectSelector effectSelector = (SettingsFragment.EffectSelector) listener;
                    try {
                        // Store the chosen effect and show it in the settings screen
                        SettingsFragment fragment = effectSelector.this$0;
                        // Readers of this setting must use the same file name, "ExampleUser", and
                        // key, "Slidshow_Effect", with spelling exactly as here. Mode 0 is
                        // MODE_PRIVATE.
                        fragment.preferences = fragment.e().getSharedPreferences("ExampleUser", 0);
                        SharedPreferences.Editor editor = effectSelector.this$0.preferences.edit();
                        editor.putString("Slidshow_Effect", effectName);
                        // apply() writes in the background, and the label is updated at once.
                        editor.apply();
                        effectSelector.this$0.effectText.setText(effectName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Dismissed even if storing the choice failed.
                    dialog.dismiss();
                }
            });


            return view;
        }
    }
}
