/*
 * Shows a list of StickerItem drawables as thumbnails, loading each resource id into a row's
 * ImageView with Glide. A tap on any row passes the row view, its item and its current position to
 * the optional click listener.
 */
package sticker.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.velrira.gender_swap.R;

import java.util.ArrayList;

public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.DecorateHolder> {
    public ArrayList<StickerItem> items = new ArrayList<>();
    public Context context;

    /**
     * The interface Item click listener.
     */
    public interface ItemClickListener {
        /**
         * On item click.
         *
         * @param rowView  the row view
         * @param item     the item
         * @param position the adapter position
         */
        void onItemClick(View rowView, StickerItem item, int position);
    }

    /**
     * When null, taps on rows are ignored.
     */
    public ItemClickListener clickListener;

    public DecorateAdapter(Context context, ArrayList<StickerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DecorateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_decorate, viewGroup, false);
        return new DecorateHolder(v);
    }

    @Override
    public void onBindViewHolder(DecorateHolder holder, int i) {
        // Glide targets the holder's ImageView, so a recycled row drops its earlier load when it
        // is bound again.
        Glide.with(context).load(items.get(i).resId).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type Decorate holder.
     */
    public class DecorateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The Thumbnail.
         */
        public ImageView thumbnail;

        /**
         * Instantiates a new Decorate holder.
         *
         * @param v the row view
         */
        public DecorateHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.ivDecorate);
            // The whole row is clickable, not just the thumbnail.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects where the row is now, not where
            // it was bound.
            if (clickListener != null)
                clickListener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
