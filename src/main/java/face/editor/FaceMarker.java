package face.editor;

import android.graphics.Bitmap;

/**
 * FaceMarker class
 * Represents a single face marker in the image
 */
public class FaceMarker {
    //the image for the marker
    public Bitmap image;
    //the coordinates of the centre of the marker
    public float x, y;
    //whether the marker is selected or currently moving
    public boolean selected;

    /**
     * Constructor
     *
     * @param markerPic - the marker image
     * @param xPos      - x coordinate
     * @param yPos      - y coordinate
     */
    public FaceMarker(Bitmap markerPic, float xPos, float yPos) {
        // The image size defines the marker's touch area, and the image is drawn centred on (x,
        // y).
        image = markerPic;
        //use the specified screen coordinates
        x = xPos;
        y = yPos;
    }
}
