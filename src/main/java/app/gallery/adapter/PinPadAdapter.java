/*
 * Supplies the keys of a PIN pad as RecyclerView items: positions 0 to 10 show the digits array,
 * with slot 9 a hidden gap, and position 11 is the delete key. Each key holder installs its own
 * handlers when it is created. These handlers edit the pin string of the PinLockView reached
 * through numberListener or deleteListener, update its indicator dots and report to its
 * PinEntryListener. The adapter's filledLength and style decide at bind time how the keys look and
 * whether the delete key shows, so a handler that moves the pin between empty and non-empty sets
 * filledLength and rebinds position 11.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Gallery.vault.view.PinLockView;
import com.zallerix.toitokvideoplayer.R;

import app.gallery.style.PinStyle;

public class PinPadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The number key code casts this to PinLockView.NumberHandler to reach the PinLockView, so any
     * other implementation throws ClassCastException on a tap; while it is null, number taps do
     * nothing.
     */
    public NumberKeyListener numberListener;

    /**
     * Cast to PinLockView.DeleteHandler in the same way; while it is null, delete taps do nothing
     * and long presses are consumed without effect.
     */
    public DeleteKeyListener deleteListener;

    /**
     * Colors, sizes and drawables applied at bind time; number keys are left unstyled when it is
     * null.
     */
    public PinStyle style;

    /**
     * Pin length as last passed to the adapter; only whether it is zero matters, since it only
     * gates the delete key's visibility.
     */
    public int filledLength;
    /**
     * Built by the field initializer before the constructor body runs: {1,2,3,4,5,6,7,8,9,-1,0},
     * eleven entries.
     */
    public int[] digits = layoutKeys(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0});

    public PinPadAdapter(Context context) {
    }

    // Puts an empty slot (-1) before the last digit so it lands in the middle of the bottom row
    public final int[] layoutKeys(int[] useableDigits) {
        // Trace for the ten default digits: i from 0 to 8 copies 1 to 9 into slots 0 to 8, then i
        // = 9 writes -1 to slot 9 and 0 to slot 10, filling all eleven slots.
        int[] orderedDigits = new int[(useableDigits.length + 1)];
        for (int i = 0; i < useableDigits.length; i++) {
            if (i < 9) {
                orderedDigits[i] = useableDigits[i];
            } else {
                orderedDigits[i] = -1;
                orderedDigits[i + 1] = useableDigits[i];
            }

        }




        return orderedDigits;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View type 0 is every number key position; type 1 is only position 11, per
        // getItemViewType.
        if (holder.getItemViewType() == 0) {
            NumberViewHolder numberViewHolder = (NumberViewHolder) holder;
            // Position 9 holds the -1 slot, so it is hidden and gets no tag; a gone view takes no
            // taps, so its click handler never reads a missing tag.
            if (position == 9) {
                numberViewHolder.numberText.setVisibility(View.GONE);
            } else {
                numberViewHolder.numberText.setText(String.valueOf(digits[position]));
                numberViewHolder.numberText.setVisibility(View.VISIBLE);
                // The tag carries the digit for the click handler, which reads it back as an
                // Integer.
                numberViewHolder.numberText.setTag(digits[position]);
            }
            if (style != null) {
                numberViewHolder.numberText.setTextColor(style.textColor);
                Drawable drawable = style.buttonBackground;
                if (drawable != null) {
                    numberViewHolder.numberText.setBackground(drawable);
                }
                numberViewHolder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
                numberViewHolder.numberText.setLayoutParams(new LinearLayout.LayoutParams(style.buttonWidth, style.buttonWidth));
            }
        } else if (holder.getItemViewType() == 1) {
            DeleteViewHolder deleteViewHolder = (DeleteViewHolder) holder;
            // The delete key shows only when the style allows it and at least one digit has been
            // entered; otherwise it is gone.
            if (style.showDelete && filledLength > 0) {
                deleteViewHolder.deleteIcon.setVisibility(View.VISIBLE);
                Drawable drawable2 = style.deleteIcon;
                if (drawable2 != null) {
                    deleteViewHolder.deleteIcon.setImageDrawable(drawable2);
                }
                deleteViewHolder.deleteIcon.setColorFilter(style.textColor, PorterDuff.Mode.SRC_ATOP);
                deleteViewHolder.deleteIcon.setLayoutParams(new LinearLayout.LayoutParams(style.deleteSize, style.deleteSize));
                return;
            }
            deleteViewHolder.deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new NumberViewHolder(from.inflate(R.layout.gallery_v_layout_number_item, parent, false));
        }
        return new DeleteViewHolder(from.inflate(R.layout.gallery_gallery_v_layout_delete_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // One more than the eleven digit slots, giving twelve positions with the delete key last
        // at 11.
        return this.digits.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 11 is the delete key, matching the item 11 rebinds in the key handlers.
        return position == 11 ? 1 : 0;
    }

    /**
     * Marker type for the delete handler; the code downcasts it to PinLockView.DeleteHandler.
     */
    public interface DeleteKeyListener {
    }

    /**
     * Marker type for the number handler, downcast to PinLockView.NumberHandler.
     */
    public interface NumberKeyListener {
    }

    public class DeleteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout deleteButton;
        public ImageView deleteIcon;

        public DeleteViewHolder(View view) {
            super(view);
            deleteButton = (LinearLayout) view.findViewById(R.id.button);
            deleteIcon = (ImageView) view.findViewById(R.id.buttonImage);
            // Every delete key holder gets its listeners; onBindViewHolder shows or hides the key.
            {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteListener != null) {
                            PinLockView pinLockView = ((PinLockView.DeleteHandler) deleteListener).pinLockView;
                            // Drops the last digit, e.g. "123" becomes "12"; the dots are then
                            // redrawn for the new length.
                            if (pinLockView.pin.length() > 0) {
                                pinLockView.pin = pinLockView.pin.substring(0, pinLockView.pin.length() - 1);
                                if (pinLockView.hasIndicatorDots()) {
                                    pinLockView.indicatorDots.updateDot(pinLockView.pin.length());
                                }
                                // Only the step to an empty pin changes the delete key's
                                // visibility, so only then is filledLength updated and item 11
                                // rebound.
                                if (pinLockView.pin.length() == 0) {
                                    pinLockView.adapter.filledLength = pinLockView.pin.length();
                                    // refresh the delete key
                                    pinLockView.adapter.notifyItemChanged(11);
                                }
                                if (pinLockView.pinLockListener != null) {
                                    // An emptied pin reports onEmpty; a shorter non-empty pin
                                    // reports onPinChange with its new length.
                                    if (pinLockView.pin.length() == 0) {
                                        pinLockView.pinLockListener.onEmpty();
                                        pinLockView.pin = "";
                                    } else {
                                        pinLockView.pinLockListener.onPinChange(pinLockView.pin.length(), pinLockView.pin);
                                    }
                                }
                            } else {
                                // Deleting from an already empty pin just reports onEmpty again.
                                PinEntryListener listener = pinLockView.pinLockListener;
                                if (listener != null) {
                                    listener.onEmpty();
                                }
                            }
                        }
                    }
                });
                deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long press, so no ordinary click follows it.
                        if (deleteListener == null) {
                            return true;
                        }
                        PinLockView pinLockView = ((PinLockView.DeleteHandler) deleteListener).pinLockView;
                        // A long press clears the whole pin through resetPin and then reports
                        // onEmpty.
                        pinLockView.resetPin();
                        PinEntryListener listener = pinLockView.pinLockListener;
                        if (listener != null) {
                            listener.onEmpty();
                        }
                        return true;
                    }
                });
                deleteButton.setOnTouchListener(new View.OnTouchListener() {
                    public Rect pressedBounds;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // On press the icon takes the style's pressed color, and the key's bounds
                        // are remembered in parent coordinates.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            deleteIcon.setColorFilter(getAdapter().style.pressedColor);
                            this.pressedBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            deleteIcon.clearColorFilter();
                        }
                        // Touch coordinates are relative to the key, so adding its left and top
                        // moves them into the parent space of pressedBounds; leaving those bounds
                        // mid-drag drops the pressed tint.
                        if (event.getAction() == MotionEvent.ACTION_MOVE && !this.pressedBounds.contains(view.getLeft() + ((int) event.getX()), view.getTop() + ((int) event.getY()))) {
                            deleteIcon.clearColorFilter();
                        }
                        // Returning false leaves the event unconsumed, so the click and long-click
                        // listeners still fire.
                        return false;
                    }
                });
            }
        }

        final PinPadAdapter getAdapter() {
            return PinPadAdapter.this;
        }
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;

        public NumberViewHolder(View view) {
            super(view);
            this.numberText = (TextView) view.findViewById(R.id.button);
            this.numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (numberListener != null) {
                        // The digit comes from the tag set in onBindViewHolder.
                        int keyValue = (Integer) view.getTag();
                        PinLockView pinLockView = ((PinLockView.NumberHandler) numberListener).pinLockView;
                        // Below the PinLockView's pin length the digit is appended; e.g. with
                        // length 4 and pin "12", pressing 3 gives "123" and onPinChange(3, "123"),
                        // while a fourth digit triggers onComplete instead.
                        if (pinLockView.pin.length() < pinLockView.getPinLength()) {
                            pinLockView.pin = pinLockView.pin.concat(String.valueOf(keyValue));
                            if (pinLockView.hasIndicatorDots()) {
                                pinLockView.indicatorDots.updateDot(pinLockView.pin.length());
                            }
                            // The first digit is the step from empty to non-empty, the only one
                            // that shows the delete key, so only it updates filledLength and
                            // rebinds item 11.
                            if (pinLockView.pin.length() == 1) {
                                pinLockView.adapter.filledLength = pinLockView.pin.length();
                                // refresh the delete key
                                pinLockView.adapter.notifyItemChanged(11);
                            }
                            if (pinLockView.pinLockListener != null) {
                                if (pinLockView.pin.length() == pinLockView.pinLength) {
                                    pinLockView.pinLockListener.onComplete(pinLockView.pin);
                                } else {
                                    pinLockView.pinLockListener.onPinChange(pinLockView.pin.length(), pinLockView.pin);
                                }
                            }
                        } else if (!pinLockView.ignoreExtraDigits) {
                            pinLockView.resetPin();
                            pinLockView.pin = pinLockView.pin.concat(String.valueOf(keyValue));
                            if (pinLockView.hasIndicatorDots()) {
                                pinLockView.indicatorDots.updateDot(pinLockView.pin.length());
                            }
                            PinEntryListener listener = pinLockView.pinLockListener;
                            if (listener != null) {
                                listener.onPinChange(pinLockView.pin.length(), pinLockView.pin);
                            }
                        } else {
                            PinEntryListener listener = pinLockView.pinLockListener;
                            if (listener != null) {
                                listener.onComplete(pinLockView.pin);
                            }
                        }
                    }
                }
            });
        }
    }
}
