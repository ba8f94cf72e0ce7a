/*
 * Shows a photo with four draggable feature markers (two eye outlines, a lip outline and a chin
 * outline) drawn centred on their coordinates over it. The constructor starts with a placeholder
 * image and default marker spots. setImage swaps in a new image and runs a background task that
 * finds the first face on a 480-pixel-wide copy. The task then crops and scales the source around
 * that face and rebuilds the markers in the cropped image's coordinates, and onPostExecute resizes
 * the view to the result. Touch down selects a marker, move drags it and up clears the selection,
 * all through the shared MarkerSet.
 */
package face.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrira.gender_swap.Activities.AddGenderEffectActivity;
import com.velrira.gender_swap.R;

import java.util.ArrayList;

public class FaceEditView extends View {
    /**
     * Static, so every instance and the detection task read and replace the same images:
     * sourceBitmap is what detection and cropping read, displayBitmap is what onDraw paints.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap displayBitmap;
    public int placeholderRes = R.drawable.girl;
    /**
     * List order carries meaning: indexes 0 and 1 are eyes, 2 is the lips and 3 is the chin, which
     * the touch handler relies on to pick mask and outline bitmaps.
     */
    public MarkerSet markers;

    public boolean touchActive;

    /**
     * Touch position from the previous event, used to turn each ACTION_MOVE into a delta.
     */
    public float lastX, lastY;
    public boolean faceFound;
    /**
     * Start at the screen size and are replaced by the cropped bitmap's size once detection
     * finishes; onMeasure uses them and drags are clamped to them.
     */
    public static int viewHeight, viewWidth;

    public FaceEditView(Context context) {
        super(context);
        viewWidth = AddGenderEffectActivity.screenWidth;
        viewHeight = AddGenderEffectActivity.screenHeight;
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), placeholderRes);
        displayBitmap = BitmapFactory.decodeResource(context.getResources(), placeholderRes);
        // A new MarkerSet has selectedIndex -1, meaning no marker is selected.
        markers = new MarkerSet(context);
        // Default marker positions over the placeholder image
        FaceMarker face0 = new FaceMarker(BitmapFactory.decodeResource(getResources(), R.drawable.eyeoutline), sourceBitmap.getWidth() / 4, sourceBitmap.getHeight() / 3);
        markers.markers.add(face0);
        FaceMarker face1 = new FaceMarker(BitmapFactory.decodeResource(getResources(), R.drawable.eyeoutline), sourceBitmap.getWidth() / 2, sourceBitmap.getWidth() / 2);
        markers.markers.add(face1);
        FaceMarker face2 = new FaceMarker(BitmapFactory.decodeResource(getResources(), R.drawable.lipoutline), sourceBitmap.getWidth() / 3, sourceBitmap.getWidth() / 1.6f);
        markers.markers.add(face2);
        FaceMarker face3 = new FaceMarker(BitmapFactory.decodeResource(getResources(), R.drawable.chinoutline), sourceBitmap.getWidth() / 3, sourceBitmap.getWidth() / 1.2f);
        markers.markers.add(face3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //draw the bitmap
        super.onDraw(canvas);
        // Painted unscaled at the top-left corner, so view pixels and bitmap pixels match and
        // marker coordinates apply to both.
        if (displayBitmap != null)
            canvas.drawBitmap(displayBitmap, 0.0f, 0.0f, null);

        if (markers != null) {
            for (int i = 0; i < markers.markers.size(); i++) {
                FaceMarker marker = markers.getMarker(i);
                //draw the marker centred on its coordinates
                canvas.save();
                canvas.rotate(0, marker.x, marker.y);
                // Subtracting half the marker bitmap's size places its centre, not its corner, on
                // (x, y).
                canvas.drawBitmap(marker.image, marker.x - (marker.image.getWidth() / 2f), marker.y - (marker.image.getHeight() / 2f), null);
                canvas.restore();
            }
        }
    }

    /**
     * Respond to touches to allow moving the face markers around
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN://press
                if (markers != null) {//if we have face marker data
                    //get the touch coordinates on the image
                    float touchx = e.getX();
                    float touchy = e.getY();
                    for (int i = 0; i < markers.markers.size(); i++) {
                        //get the current coordinates
                        FaceMarker testMarker = markers.markers.get(i);
                        //test whether the touch is on one of the markers
                        boolean touched = (touchx > (testMarker.x - testMarker.image.getWidth() / 2) &&
                                touchx < (testMarker.x + testMarker.image.getWidth() / 2) &&
                                touchy > (testMarker.y - testMarker.image.getHeight() / 2) &&
                                touchy < (testMarker.y + testMarker.image.getHeight() / 2));

                        // A hit is strictly inside the marker bitmap's bounds around its centre.
                        if (touched) {
                            //if touching, set the selected marker to this one
                            markers.markers.get(i).selected = true;
                            markers.selectedIndex = i;
                            // Indexes 0 and 1 get the eye mask and outline; 2 and 3 share the
                            // mouth mask, with the lip outline for 2 and the chin outline for 3.
                            if (markers.selectedIndex < 2) {
                                markers.selectedMask = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.mask_eye);
                                markers.selectedOutline = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.eyeoutline);
                            } else {
                                markers.selectedMask = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.mask_mouth);
                                if (markers.selectedIndex == 2)
                                    markers.selectedOutline = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.lipoutline);
                                else
                                    markers.selectedOutline = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.chinoutline);
                            }
                            // Leaving the loop here means that where markers overlap, the earliest
                            // one in the list wins.
                            break;
                        }
                    }
                }
                //remember the screen coordinates
                lastX = e.getX();
                lastY = e.getY();
                // Returning true claims the gesture so the MOVE and UP events that follow are
                // delivered here; the other branches fall through to super.
                return true;
            case MotionEvent.ACTION_MOVE://drag
                if (markers != null) {//if we have face marker data
                    //work out the distances
                    float xm = e.getX() - lastX;
                    float ym = e.getY() - lastY;

                    if (markers.selectedIndex != -1) {
                        FaceMarker selectedMarker = markers.getMarker(markers.selectedIndex);
                        Log.d("check", "marker pos x " + xm + " y " + ym);
                        //move the marker by the updated distance, keeping it inside the view
                        if (selectedMarker.selected) {
                            selectedMarker.x += xm;
                            selectedMarker.y += ym;
                            // A step that would push the centre past the left or top edge is
                            // undone on that axis, while overshooting the right or bottom edge
                            // snaps to viewWidth or viewHeight.
                            if (selectedMarker.x < 0) selectedMarker.x -= xm;
                            if (selectedMarker.x > viewWidth) selectedMarker.x = viewWidth;
                            if (selectedMarker.y < 0) selectedMarker.y -= ym;
                            if (selectedMarker.y > viewHeight) selectedMarker.y = viewHeight;
                        }
                    }
                }
                lastX = e.getX();
                lastY = e.getY();
                //redraw
                invalidate();
                break;
            // Clearing the index and both bitmaps ends the drag, so a later MOVE without a new
            // DOWN moves nothing.
            case MotionEvent.ACTION_UP:
                //set no marker to selected
                if (markers != null) {
                    if (markers.selectedIndex != -1)
                        markers.getMarker(markers.selectedIndex).selected = false;
                    markers.selectedIndex = -1;
                    markers.selectedMask = null;
                    markers.selectedOutline = null;
                }
                lastX = e.getX();
                lastY = e.getY();
                //redraw
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The measure specs are ignored and the stored size is always reported.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //measure to the stored view width and height

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Set the view to a specified bitmap and detect faces
     *
     * @param bitmap - the bitmap to use
     **/
    public void setImage(Bitmap bitmap) {
        // The task reads sourceBitmap, so this must be set before it starts; until onPostExecute
        // runs, the view shows the uncropped image.
        sourceBitmap = bitmap;
        displayBitmap = Bitmap.createBitmap(bitmap);
        //find faces in the background
        new FaceDetectTask().execute();
        invalidate();
    }

    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg0) {

            //scale the image to 480 pixels wide for detection
            float scale = (float) (480.0 / sourceBitmap.getWidth());
            Bitmap bmFace = sourceBitmap;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap proc_bitmap = Bitmap.createBitmap(bmFace, 0, 0, bmFace.getWidth(), bmFace.getHeight(), matrix, true);
            // Android's FaceDetector only accepts RGB_565 bitmaps, so the scaled image is redrawn
            // into one.
            Bitmap bitmap565 = Bitmap.createBitmap(proc_bitmap.getWidth(), proc_bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap565);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(1);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            canvas.drawBitmap(proc_bitmap, 0, 0, paint);

            //create the actual face detector object
            FaceDetector faceDetector = new FaceDetector(bitmap565.getWidth(), bitmap565.getHeight(), 1);
            FaceDetector.Face[] fullResults = new FaceDetector.Face[1];
            int foundFaces = faceDetector.findFaces(bitmap565, fullResults);
            System.gc();


            //if no faces were found, no need to proceed
            if (foundFaces > 0) {
                FaceDetector.Face firstFace = fullResults[0];

                //get data for the first face
                PointF facePoint = new PointF();
                firstFace.getMidPoint(facePoint);//mid-point
                float faceEyeDist = firstFace.eyesDistance();
                // Eye distance and midpoint are converted to source pixels; an eye distance of 30
                // at scale 0.25 becomes 120.
                faceEyeDist = faceEyeDist / scale;
                //xp and yp are coordinates for the middle of the face
                float xp = facePoint.x / scale;
                float yp = facePoint.y / scale;
                matrix = new Matrix();
                // Chosen so a span of three eye distances fills the screen width; 1080 / (120 * 3)
                // = 3.
                float newScale = AddGenderEffectActivity.screenWidth / (faceEyeDist * 3);
                matrix.setScale(newScale, newScale);

                // The crop box reaches 1.5 eye distances either side of the midpoint and 2 above
                // it, and is 4.5 eye distances tall; with an eye distance of 120 that is 180 left
                // and 240 up, giving a 360 by 540 box.
                int originX = (int) (xp - faceEyeDist * 1.5);
                int originY = (int) (yp - faceEyeDist * 2);

                if (originX <= 0) originX = 0;
                if (originY <= 0) originY = 0;

                int endX = (int) (originX + faceEyeDist * 3);
                int endY = (int) (originY + faceEyeDist * 4.5);

                // endX and endY become the crop width and height: the full span, or the distance
                // from the origin to the image edge when the span would run past it.
                if (endX > bmFace.getWidth()) endX = bmFace.getWidth() - originX;
                else endX = (int) (faceEyeDist * 3);
                if (endY > bmFace.getHeight()) endY = bmFace.getHeight() - originY;
                else endY = (int) (faceEyeDist * 4.5);

                // With the matrix applied, the 360 by 540 crop in the example comes out at 1080 by
                // 1620.
                bitmap565 = Bitmap.createBitmap(bmFace, originX, originY, endX, endY, matrix, true);

                sourceBitmap = bitmap565;
                displayBitmap = Bitmap.createBitmap(bitmap565);
                ArrayList<FaceMarker> foundMarkers = new ArrayList<>();
                Bitmap stockImage = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.eyeoutline);
                // Markers are placed relative to the face midpoint in source pixels, shifted by
                // the crop origin and multiplied by newScale. In the example the eyes land at x
                // 360 and 720 with y 720, the lips at y (240 + 120) * 3 = 1080, and the chin at y
                // (240 + 216) * 3 = 1368.
                FaceMarker face0 = new FaceMarker(stockImage, (xp - originX - faceEyeDist / 2) * newScale, (yp - originY) * newScale);
                foundMarkers.add(face0);
                FaceMarker face1 = new FaceMarker(stockImage, (xp - originX + faceEyeDist / 2) * newScale, (yp - originY) * newScale);
                foundMarkers.add(face1);
                stockImage = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.lipoutline);
                FaceMarker face2 = new FaceMarker(stockImage, (xp - originX) * newScale, (yp - originY + faceEyeDist) * newScale);
                foundMarkers.add(face2);
                stockImage = BitmapFactory.decodeResource(markers.context.getResources(), R.drawable.chinoutline);
                FaceMarker face3 = new FaceMarker(stockImage, (xp - originX) * newScale, (yp - originY + faceEyeDist * 1.8f) * newScale);
                foundMarkers.add(face3);
                // The whole list is replaced and selectedIndex is left as it was.
                markers.markers = foundMarkers;
                faceFound = true;
            } else faceFound = false;
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            int displayHeight;
            // Height is capped at the screen height; on screens 240 pixels wide or narrower, any
            // image taller than 310 pixels takes the full screen height.
            if (AddGenderEffectActivity.screenWidth <= 240) {
                displayHeight = sourceBitmap.getHeight() > 310 ? AddGenderEffectActivity.screenHeight : sourceBitmap.getHeight();
            } else {
                displayHeight = sourceBitmap.getHeight() > AddGenderEffectActivity.screenHeight ? AddGenderEffectActivity.screenHeight : sourceBitmap.getHeight();
            }
            viewWidth = sourceBitmap.getWidth();
            viewHeight = sourceBitmap.getHeight();
            // The layout width is the bitmap width, and the height is the capped display height
            // computed above.
            setLayoutParams(new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), displayHeight));
            invalidate();
        }
    }
}
