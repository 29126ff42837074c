package garbeza.livmage.photo_editor.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag and pinch-zoom for gifView. touchMode 0 is idle, 1 is drag and 2 is zoom.
 */
final class GifTouchListener implements View.OnTouchListener {
    private GifMainActivity gifActivity;

    GifTouchListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so secondary-finger down and up events match the cases
        // below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Every move is applied to this snapshot, so offsets do not add up across events.
                gifActivity.savedMatrix.set(gifActivity.matrix);
                gifActivity.startPoint.set(event.getX(), event.getY());
                gifActivity.touchMode = 1;
                gifActivity.pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                gifActivity.startDistance = gifActivity.getSpacing(event);
                // Below 10 px the fingers are too close for a stable ratio, so zoom mode is
                // entered only when startDistance exceeds 10.
                if (gifActivity.startDistance > 10f) {
                    gifActivity.savedMatrix.set(gifActivity.matrix);
                    gifActivity.getMidPoint(gifActivity.midPoint, event);
                    gifActivity.touchMode = 2;
                }
                // Order is x0, x1, y0, y1, not pairs per pointer.
                gifActivity.pointerCoords = new float[4];
                gifActivity.pointerCoords[0] = event.getX(0);
                gifActivity.pointerCoords[1] = event.getX(1);
                gifActivity.pointerCoords[2] = event.getY(0);
                gifActivity.pointerCoords[3] = event.getY(1);
                gifActivity.startAngle = gifActivity.getRotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends both drag and zoom.
                gifActivity.touchMode = 0;
                gifActivity.pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gifActivity.touchMode == 2) {
                    float newDistance = gifActivity.getSpacing(event);
                    if (newDistance > 10f) {
                        gifActivity.matrix.set(gifActivity.savedMatrix);
                        // Relative to the pinch start, for example 200 px growing to 400 px gives
                        // 2.0, which is capped below. There is no lower cap, so pinching in
                        // shrinks freely.
                        float scaleValue = newDistance / gifActivity.startDistance;
                        if (scaleValue > 1.5f) {
                            scaleValue = 1.5f;
                        }
                        gifActivity.matrix.postScale(scaleValue, scaleValue, gifActivity.midPoint.x, gifActivity.midPoint.y);
                    }
                    if (gifActivity.pointerCoords != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        gifActivity.currentAngle = gifActivity.getRotation(event);
                        float deltaAngle = gifActivity.currentAngle - gifActivity.startAngle;
                        float[] matrixValues = new float[9];
                        gifActivity.matrix.getValues(matrixValues);
                        float viewWidth = v.getWidth();
                        float viewHeight = v.getHeight();
                        break;
                    }
                }
                // Every other move drags the view from where the touch started
                gifActivity.matrix.set(gifActivity.savedMatrix);
                gifActivity.matrix.postTranslate(event.getX() - gifActivity.startPoint.x,
                        event.getY() - gifActivity.startPoint.y);
                break;
        }
        // Applied after every event, including up events.
        gifActivity.gifView.setTransform(gifActivity.matrix);
        // Returning true claims the gesture, so later move and up events keep arriving here.
        return true;
    }
}
