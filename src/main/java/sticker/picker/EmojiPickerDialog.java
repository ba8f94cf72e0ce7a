package sticker.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.b.p;

import c.b.a.b_2;

import com.velrira.gender_swap.Activities.AddStickerActivity;
import com.velrira.gender_swap.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public class EmojiPickerDialog extends c.d.b.c.g.e_2 {
    public StickerCallback callback;

    @SuppressLint("RestrictedApi")
    @Override
    public void x0(Dialog dialog, int style) {
        super.x0(dialog, style);
        View contentView = View.inflate(i(), R.layout.fragment_emojis, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.f_2 layoutParams = (CoordinatorLayout.f_2) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.c_2 behavior = layoutParams.a;
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
            Log.w("BottomSheetBehavior",
                    "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
            // replace all existing callbacks with this dialog's callback
            sheetBehavior.I.clear();
            if (sheetCallback != null) {
                sheetBehavior.I.add(sheetCallback);
            }
        }
        ((View) contentView.getParent()).setBackgroundColor(x().getColor(android.R.color.transparent));
        RecyclerView rvEmojies = contentView.findViewById(R.id.rvEmoji);
        Context mContext;
        if (this.t_2 != null){
            mContext = (p) this.t_2.b_4;
        }else{
            mContext = null;
        }
        rvEmojies.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvEmojies.setAdapter(new EmojiAdapter());
    }

    public class EmojiAdapter extends RecyclerView.d_2<EmojiAdapter.EmojiHolder> {
        public ArrayList<StickerItem> emojis = DecorResources.getEmojis();

        @Override
        public EmojiHolder d(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_emojies, viewGroup, false);
            return new EmojiHolder(v);
        }

        @Override
        public void c(EmojiHolder holder, int i) {
            b_2.d(i()).k(emojis.get(i).resId).u(holder.thumbnail);
        }

        @Override
        public int a() {
            return emojis.size();
        }

        public class EmojiHolder extends RecyclerView.z {
            public ImageView thumbnail;

            public EmojiHolder(View v) {
                super(v);
                thumbnail = v.findViewById(R.id.txtEmoji);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            StickerItem item = emojis.get(f());
                            AddStickerActivity activity = (AddStickerActivity) callback;
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), item.resId);
                            activity.stickerView.addSticker(bitmap);
                        }
                        y0();
                    }
                });
            }
        }
    }

    public BottomSheetBehavior.c_2 sheetCallback = new BottomSheetBehavior.c_2() {
        @Override
        public void b(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                y0();
            }
        }

        @Override
        public void a(View bottomSheet, float slideOffset) {

        }
    };

    public interface StickerCallback {
    }
}
