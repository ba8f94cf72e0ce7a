/*
 * Holds one drawable resource id for a sticker or emoji.
 */
package sticker.picker;

public class StickerItem {
    public int resId;

    public StickerItem(int resId) {
        this.resId = resId;
    }
}
