/*
 * Shows a title-less dialog listing slideshow transition effect names and reports the tapped one
 * to an EffectListener. onCreateDialog inflates the layout and fills its ListView through the
 * inner EffectAdapter, which reads the outer effectNames array directly. Tapping a row shows a
 * toast with the name, passes the name to the listener and dismisses the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.DialogFragment;

import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;

public class EffectDialog extends DialogFragment {

    public Dialog dialog;
    public EffectListener listener = null;
    /**
     * The 17 entries are both the row labels and the exact strings passed to onEffectChosen, so
     * the receiver must recognise these spellings.
     */
    public String[] effectNames = {"Default", "Accordion", "Background2Foreground", "CubeIn",
            "DepthPage", "Fade", "FlipHorizontal", "FlipPage", "Foreground2Background", "RotateDown",
            "RotateUp", "Stack", "Tablet", "ZoomIn", "ZoomOutSlide", "ZoomOut", "Random"};

    public interface EffectListener {
        void onEffectChosen(String effectName);
    }


    /** For the framework, which re-creates a showing dialog; without a listener it closes at once. */
    public EffectDialog() {
    }

    /**
     * The row click hands the chosen name to this listener.
     */
    public EffectDialog(EffectListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        if (listener == null) {
            dismiss();
        }
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringHelper.applyWindowStyle(0, dialog.getWindow());

        dialog.setContentView(R.layout.gallery_dialog_slideshow_effects);

        ListView view = (ListView) dialog.findViewById(R.id.listview);
        view.setAdapter(new EffectAdapter(requireActivity()));
        return dialog;
    }

    public class EffectAdapter extends ArrayAdapter<String> {
        public EffectAdapter(Context context) {
            // Resource id 0 and no backing list are passed because getCount and getView are
            // overridden to read effectNames, so ArrayAdapter's own item storage stays empty.
            super(context, 0);
        }

        @Override
        public int getCount() {

            // Logged at error level on each call.
            Log.e("====", StringHelper.newBuilder("getCount: ").append(effectNames.length).toString());
            return effectNames.length;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final String effectName = effectNames[i];
            if (view == null) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.gallery_textview, viewGroup, false);
            }
            TextView viewById = (TextView) view.findViewById(R.id.tv_effect);


            viewById.setText(effectName);
            // The click listener is set on every bind, not only at inflation, so a recycled row
            // captures the name for its current position rather than the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(requireActivity(), StringHelper.newBuilder("").append(effectName).toString(), Toast.LENGTH_SHORT).show();
                    try {
                        // The listener stores the chosen effect and shows it in the settings screen
                        listener.onEffectChosen(effectName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs whether or not the listener threw, so the dialog always closes after a
                    // row tap.
                    dialog.dismiss();
                }
            });


            return view;
        }
    }
}
