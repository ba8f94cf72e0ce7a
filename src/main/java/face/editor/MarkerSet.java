package face.editor;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class MarkerSet {
    /**
     * Volatile because face detection swaps in a whole new list from a background thread.
     */
    public volatile ArrayList<FaceMarker> markers;
    public Bitmap selectedMask;
    public Bitmap selectedOutline;
    public int selectedIndex;
    public Context context;

    public MarkerSet(Context context) {
        markers = new ArrayList<>();
        this.context = context;
        // -1 means no marker is selected.
        selectedIndex = -1;
    }

    /**
     * Get the face marker for the specified index
     *
     * @param n - the index
     * @return the face marker
     */
    public FaceMarker getMarker(int n) {
        FaceMarker mark = null;
        // Out-of-range indices return null instead of throwing.
        if (n >= 0 && n < markers.size())
            mark = markers.get(n);
        return mark;
    }


}
