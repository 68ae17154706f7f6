/*
 * Runs a two-step dialog that first takes a name and then lets the user pick a cover image from a
 * horizontal list, reporting both to a MomentListener. onCreateDialog wires the views and a text
 * watcher that keeps the moment button enabled only while the name is non-empty. The done button
 * swaps the text area for the cover list and attaches CoverAdapter. The moment button then passes
 * the typed name and the selected cover index to the listener and closes the dialog. CoverAdapter
 * and its view holders share the selected index and the names list with the outer dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;

import java.util.ArrayList;

/**
 * Moment dialog: asks for a name, then for a cover image.
 */
public class MomentDialog extends DialogFragment implements View.OnClickListener {

    public Dialog dialog;
    public RecyclerView recyclerView;
    public EditText input;
    public TextView titleView;
    public TextView subtitleView;
    public Button momentButton;
    public Button doneButton;
    public RelativeLayout listContainer;
    public RelativeLayout editContainer;
    public CoverAdapter adapter;
    public MomentListener listener = null;
    /**
     * The constructor stores the caller's list object itself, so later changes the caller makes to
     * it show up in the cover list; each entry is handed to Glide as an image source.
     */
    public ArrayList<String> names = new ArrayList<>();

    /** For the framework, which re-creates a showing dialog; without a listener it closes at once. */
    public MomentDialog() {
    }

    public MomentDialog(MomentListener listener, ArrayList<String> children) {
        super();
        this.listener = listener;
        this.names = children;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle instance) {
        if (listener == null) {
            dismiss();
        }
        requireActivity();
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringHelper.applyWindowStyle(0, dialog.getWindow());

        dialog.setContentView(R.layout.gallery_dialog_moment);
        input = (EditText) dialog.findViewById(R.id.editText);

        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        subtitleView = (TextView) dialog.findViewById(R.id.tv_subtitle);
        momentButton = (Button) dialog.findViewById(R.id.btn_moment);
        doneButton = (Button) dialog.findViewById(R.id.btn_done);
        Button cancleButton = (Button) dialog.findViewById(R.id.btn_cancel);
        listContainer = (RelativeLayout) dialog.findViewById(R.id.lv_recycleview);
        editContainer = (RelativeLayout) dialog.findViewById(R.id.lv_edittext);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycleview);
        try {
            input.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i2, int i3) {

                    try {
                        // Disabling on empty and re-enabling only when currently disabled means
                        // typing into a non-empty field does not call setEnabled again.
                        if (s.toString().isEmpty()) {
                            momentButton.setEnabled(false);
                        } else if (!momentButton.isEnabled()) {
                            momentButton.setEnabled(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        momentButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
        // The adapter is created here but attached to the RecyclerView only when done is tapped,
        // so selected keeps its default 0 if the user never taps a cover.
        adapter = new CoverAdapter();
        return dialog;
    }

    @Override
    public void onClick(View view) {

        final int viewID = view.getId();
        if (viewID == R.id.btn_moment) {
            try {
                // cover is a position in names, not an image; with the default it is 0, the first
                // entry. The dialog is dismissed even if the listener throws.
                listener.onMomentCreated(view, dialog, input.getText().toString(), adapter.selected);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialog.dismiss();
        }
        if (viewID == R.id.btn_done) {

            // Second step: from here the name can no longer be edited, since the edit area is
            // hidden and nothing shows it again.
            titleView.setText(input.getText());
            subtitleView.setText("Choose Cover icon");
            listContainer.setVisibility(View.VISIBLE);
            editContainer.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            momentButton.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        if (viewID == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * Moment Callback Interface
     */
    public interface MomentListener {

        void onMomentCreated(final View v, final Dialog dialog, String name, int cover);

    }






    public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {


        /**
         * Adapter position of the chosen cover; it starts at 0, so the first cover is marked
         * before any tap.
         */
        public int selected = 0;

        @Override
        public int getItemCount() {
            return names.size();
        }

        @Override
        public void onBindViewHolder(CoverViewHolder holder, int position) {
            String item = names.get(position);
            // Only the row whose position equals selected shows the select mark. Every other row
            // hides it, which matters because recycled holders keep their previous visibility.
            holder.videoIcon.setVisibility(selected == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
            try {
                // Load failures are caught and ignored, leaving that row's image as it was.
                Glide.with(momentDialog().requireActivity()).load(item).into(holder.image);
            } catch (Exception ex) {
            }
        }

        @Override
        public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CoverViewHolder(LayoutInflater.from(requireActivity()).inflate(R.layout.gallery_small_viewpager_item, parent, false));
        }

        public class CoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView image;
            public ImageView videoIcon;

            public CoverViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.ivimg);
                videoIcon = (ImageView) itemView.findViewById(R.id.iv_IsVideo);
                // The select drawable is loaded into the mark once per holder; binding only
                // toggles its visibility.
                Glide.with(requireActivity()).load(R.drawable.select).into(videoIcon);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                selected = getAdapterPosition();
                // notifyDataSetChanged rebinds every row, which clears the mark on the previously
                // selected row as well as setting it on the tapped one.
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Gives the inner adapter an explicit handle on the outer fragment for Glide.with.
     */
    private MomentDialog momentDialog() {
        return  MomentDialog.this;
    }
}
