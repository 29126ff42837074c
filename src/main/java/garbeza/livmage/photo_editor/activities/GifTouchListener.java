/*
 * Turns touches on movieView into one shared Matrix, gifActivity.transform, which is applied to
 * movieView after every event. Each gesture starts from savedMatrix, the transform copied when a
 * finger goes down, so a move replaces the previous move's effect instead of stacking on it. The
 * gesture state lives on GifMainActivity: mode, startPoint, midPoint, startDistance, startAngle
 * and pointerCoords are written on down events and read on moves.
 */
package garbeza.livmage.photo_editor.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag, pinch-zoom and turn for movieView. mode 0 is idle, 1 is drag and 2 is zoom.
 */
final class GifTouchListener implements View.OnTouchListener {
    private GifMainActivity gifActivity;

    GifTouchListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so a second or third finger going down still
        // matches ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                gifActivity.savedMatrix.set(gifActivity.transform);
                gifActivity.startPoint.set(event.getX(), event.getY());
                gifActivity.mode = 1;
                // Clearing pointerCoords on a one-finger down keeps a later move from taking the
                // rotation path with two pointers.
                gifActivity.pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                gifActivity.startDistance = gifActivity.spacing(event);
                // Zoom starts only if spacing returns more than 10. Otherwise mode stays 1, and
                // the turn set up below can still apply, since the rotation test also accepts
                // three pointers.
                if (gifActivity.startDistance > 10f) {
                    gifActivity.savedMatrix.set(gifActivity.transform);
                    gifActivity.computeMidPoint(gifActivity.midPoint, event);
                    gifActivity.mode = 2;
                }
                // pointerCoords is filled as both x values and then both y values. The moves below
                // only test it for null.
                gifActivity.pointerCoords = new float[4];
                gifActivity.pointerCoords[0] = event.getX(0);
                gifActivity.pointerCoords[1] = event.getX(1);
                gifActivity.pointerCoords[2] = event.getY(0);
                gifActivity.pointerCoords[3] = event.getY(1);
                gifActivity.startAngle = gifActivity.rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. A finger that stays down does not resume
                // dragging until a new ACTION_DOWN.
                gifActivity.mode = 0;
                gifActivity.pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gifActivity.mode == 2) {
                    float newDistance = gifActivity.spacing(event);
                    if (newDistance > 10f) {
                        gifActivity.transform.set(gifActivity.savedMatrix);
                        // The scale is measured against the distance at pinch start and is capped
                        // above at 1.5 with no lower bound. Start 100 and now 200 gives 2.0,
                        // capped to 1.5; now 50 gives 0.5.
                        float scaleValue = newDistance / gifActivity.startDistance;
                        if (scaleValue > 1.5f) {
                            scaleValue = 1.5f;
                        }
                        gifActivity.transform.postScale(scaleValue, scaleValue, gifActivity.midPoint.x, gifActivity.midPoint.y);
                    }
                    // By Java precedence this reads as (pointerCoords set and 2 pointers) or 3
                    // pointers. Three pointers rotate even with pointerCoords null.
                    if (gifActivity.pointerCoords != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        gifActivity.currentAngle = gifActivity.rotation(event);
                        // startAngle is not updated here, so the turn is always measured from the
                        // angle at the second finger's down.
                        float deltaAngle = gifActivity.currentAngle - gifActivity.startAngle;
                        float[] matrixValues = new float[9];
                        gifActivity.transform.getValues(matrixValues);
                        float viewWidth = v.getWidth();
                        float viewHeight = v.getHeight();
                        // Turns the layer about its centre, mapped through the current matrix.
                        gifActivity.transform.postRotate(deltaAngle,
                                matrixValues[0] * viewWidth / 2 + matrixValues[1] * viewHeight / 2 + matrixValues[2],
                                matrixValues[3] * viewWidth / 2 + matrixValues[4] * viewHeight / 2 + matrixValues[5]);
                        // This break leaves the switch, so the drag block below is skipped after a
                        // rotation.
                        break;
                    }
                }
                // A drag move moves the view from where the touch started; once a finger has
                // lifted (mode 0) moves are ignored, so a pinch or turn is kept.
                if (gifActivity.mode == 1) {
                    gifActivity.transform.set(gifActivity.savedMatrix);
                    // The offset is measured from the down point. For a start at (100, 200) and a
                    // finger now at (130, 180), the view shifts by (30, -20) from savedMatrix.
                    gifActivity.transform.postTranslate(event.getX() - gifActivity.startPoint.x,
                            event.getY() - gifActivity.startPoint.y);
                }
                break;
        }
        gifActivity.movieView.setTransform(gifActivity.transform);
        // Returning true consumes the event, which is what lets the later move and up events of
        // the gesture reach this listener.
        return true;
    }
}
