/*
 * Shows a bottom sheet holding a four-column grid of emoji drawables from
 * DecorResources.getEmojis. Tapping one decodes its drawable and adds it as an image to the
 * photoEditor of the activity held in callback. The sheet then closes, and it also closes when
 * dragged down to hidden. callback has to be an AddStickerActivity for a tap to work.
 */
package sticker.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.velrira.gender_swap.Activities.AddStickerActivity;
import com.velrira.gender_swap.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class EmojiPickerDialog extends BottomSheetDialogFragment {
    public StickerCallback callback;

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_emojis, null);
        dialog.setContentView(contentView);
        // The inflated view's parent is the bottom sheet container, whose CoordinatorLayout params
        // carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
            // replace all existing callbacks with this dialog's callback
            sheetBehavior.setBottomSheetCallback(sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvEmojies = contentView.findViewById(R.id.rvEmoji);
        // Four emojis per row.
        rvEmojies.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvEmojies.setAdapter(new EmojiAdapter());
    }

    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {
        /**
         * The emoji list is fetched once, when the adapter is created.
         */
        public ArrayList<StickerItem> emojis = DecorResources.getEmojis();

        @Override
        public EmojiHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_emojies, viewGroup, false);
            return new EmojiHolder(v);
        }

        @Override
        public void onBindViewHolder(EmojiHolder holder, int i) {
            Glide.with(getContext()).load(emojis.get(i).resId).into(holder.thumbnail);
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        public class EmojiHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public EmojiHolder(View v) {
                super(v);
                thumbnail = v.findViewById(R.id.txtEmoji);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a callback, nothing is added, but the sheet still closes.
                        if (callback != null) {
                            StickerItem item = emojis.get(getAdapterPosition());
                            // The cast throws ClassCastException if the callback is anything other
                            // than AddStickerActivity.
                            AddStickerActivity activity = (AddStickerActivity) callback;
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), item.resId);
                            activity.photoEditor.addImage(bitmap);
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Dismisses the fragment once the sheet is swiped to hidden, so it does not stay open while
     * invisible.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Declares no methods; the click handler casts the callback to reach the editor.
     */
    public interface StickerCallback {
    }
}
