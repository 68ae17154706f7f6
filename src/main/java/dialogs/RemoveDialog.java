package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Gallery.activity.MemoriesActivity;
import com.zallerix.toitokvideoplayer.Gallery.activity.MemoriesActivity.MomentAdapter.MomentViewHolder;

import database.MomentsDatabase;
import util.StringHelper;

import java.util.ArrayList;

/**
 * RemoveDialog
 */
public class RemoveDialog extends t0.c_2 implements View.OnClickListener {

    public Dialog dialog;

    public Button removeButton;
    public Button cancelButton;

    public RemoveCallback callback = null;

    /**
     * Both click branches cast the callback to MomentViewHolder.RemoveHandler, so it must be one.
     */
    public RemoveDialog(RemoveCallback callback) {
        super();
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog k0(@Nullable Bundle instance) {
        e();
        dialog = new Dialog(e());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringHelper.applyWindowStyle(0, dialog.getWindow());

        dialog.setContentView(R.layout.gallery_dialog_remove);

        removeButton = (Button) dialog.findViewById(R.ResourceIds.btn_remove);
        cancelButton = (Button) dialog.findViewById(R.ResourceIds.btn_cancle);

        removeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        final int viewID = view.getId();
        // Cancel only leaves selection mode; nothing is removed.
        if (viewID == R.ResourceIds.btn_cancle) {
            ((MomentViewHolder.RemoveHandler) callback).this$2.this$1.this$0.setSelectionMode(Boolean.FALSE);
            dialog.dismiss();
        } else if (viewID == R.ResourceIds.btn_remove) {
            MomentViewHolder.RemoveHandler handler = (MomentViewHolder.RemoveHandler) callback;
            // Order matters. The database row is deleted using the holder's current position
            // before that position is removed from the list. Removing from the list first would
            // make the same position point at the next moment.
            try {
                MomentsDatabase database = new MomentsDatabase(handler.this$2.this$1.this$0);
                database.open();
                MomentViewHolder holder = handler.this$2;
                database.deleteMoment(holder.this$1.this$0.moments.get(holder.getAdapterPosition()).id);
                database.close();
                MomentViewHolder viewHolder = handler.this$2;
                ArrayList<MemoriesActivity.Moment> moments = viewHolder.this$1.this$0.moments;
                // Removes by object, meaning the first element equal to the one at this position.
                moments.remove(moments.get(viewHolder.getAdapterPosition()));
                handler.this$2.this$1.this$0.setSelectionMode(Boolean.FALSE);
                // No moments left: show the empty state
                if (handler.this$2.this$1.this$0.moments.size() == 0) {
                    handler.this$2.this$1.this$0.momentsView.setVisibility(View.GONE);
                    handler.this$2.this$1.this$0.menuView.setVisibility(View.GONE);
                    handler.this$2.this$1.this$0.headerView.setVisibility(View.GONE);
                    handler.this$2.this$1.this$0.emptyView.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            } catch (Exception ex) {
                // On failure the dialog stays open.
                ex.printStackTrace();
            }
        }
    }

    /**
     * RemoveCallback Callback Interface
     */
    public interface RemoveCallback {
    }
}
