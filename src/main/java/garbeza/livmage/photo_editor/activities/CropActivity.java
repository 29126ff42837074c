/*
 * Shows an image in a crop view and saves results as new MediaStore images. On creation it
 * restores the crop frame and source Uri from saved state, or else falls back to the Uri chosen on
 * the launch screen. It hands both to the crop view setup chain and asks for storage read
 * permission if needed. Six buttons share one click listener. saveToMediaStore builds a
 * timestamped path in the format held by compressFormat and inserts a matching MediaStore row.
 */
package garbeza.livmage.photo_editor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.e_2;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import garbeza.livmage.photo_editor.R;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends Activity {

    CropImageView cropImageView;
    private RectF frameRect = null;

    Uri sourceUri = null;
    private Uri pendingOutputUri = null;

    public static Uri lastSourceUri = null;

    /**
     * Decides both the file extension and the MIME type that saveToMediaStore writes.
     */
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Each callback is built once per activity and given this activity, so all of them act on the
     * same instance fields.
     */
    final com.isseiaoki.simplecropview.b.b cropCallback = new CropSuccessCallback(this);
    final com.isseiaoki.simplecropview.b.d saveCallback = new CropUriCallback(this);

    private final View.OnClickListener clickListener = new CropOptionsClickListener(this);
    private final com.isseiaoki.simplecropview.b.c loadCallback = new CropErrorCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.btnsquare).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.btncirclesquare).setOnClickListener(clickListener);
        findViewById(R.id.btncirclesquarenew).setOnClickListener(clickListener);


        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        // A saved frame is restored only when the activity is recreated, so a rotation keeps the
        // user's crop area.
        if (savedInstanceState != null) {
            frameRect = savedInstanceState.getParcelable("FrameRect");
            sourceUri = savedInstanceState.getParcelable("SourceUri");
        }

        // Fall back to the image chosen on the launch screen.
        if (sourceUri == null) {
            sourceUri = LaunchActivity.selectedUri;
            Log.e("CropActivity", "mSourceUri = " + sourceUri);
        }

        new e_2(cropImageView, sourceUri)
                .a(frameRect)
                .a(true)
                .a(loadCallback);

        // Request code 1 tags this read-permission request. The crop view is set up before the
        // result arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

    }

    /**
     * Returns the Uri of a new MediaStore row. It writes no image bytes; the caller must fill that
     * Uri.
     */
    public final Uri saveToMediaStore() {
        Uri mSaveUri;

        Bitmap.CompressFormat saveFormat = compressFormat;
        // Register a new image entry in the MediaStore and return its Uri.
        final long now = System.currentTimeMillis();
        Date date = new Date(now);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = format.format(date);
        // Stays empty when the external directory or the subfolder can't be written, so filepath
        // becomes "/" followed by the display name.
        String dir = "";

        File file = Environment.getExternalStorageDirectory();
        // The subfolder is used only if its parent is writable. It is then re-checked after
        // mkdirs, since creation can fail.
        if (file.canWrite()) {
            file = new File(file.getPath() + "/" + "simplecropview");
        } else {
            file = null;
        }
        if (file != null) {
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.canWrite()) {
                dir = file.getPath();
            }
        }
        // For JPEG the name is "scv", the timestamp and ".jpeg", and the MIME type below is
        // "image/jpeg".
        String displayName = "scv" + filename + "." + getFileExtension(saveFormat);
        String filepath = dir + "/" + displayName;
        File mFile = new File(filepath);
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(MediaStore.MediaColumns.TITLE, filename);
        mContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        mContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + getFileExtension(saveFormat));
        mContentValues.put(MediaStore.MediaColumns.DATA, filepath);

        com.isseiaoki.simplecropview.c.a_2.b("PATH__ = " + getFileExtension(saveFormat) + filepath);
        // MediaStore dates are in seconds, so the millisecond clock is divided by 1000. For
        // example, now = 12,345 ms is stored as 12.
        mContentValues.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        mContentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        // The name is new for each second, so a size is added only when a file already sits at
        // that path.
        if (mFile.exists()) {
            mContentValues.put(MediaStore.MediaColumns.SIZE, mFile.length());
        }

        ContentResolver mContentResolver = getContentResolver();
        mSaveUri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mContentValues);
        com.isseiaoki.simplecropview.c.a_2.b("SaveUri = " + mSaveUri);

        return mSaveUri;
    }

    /**
     * Maps JPEG to "jpeg". PNG and every other format map to "png", so WEBP output would still be
     * labelled PNG.
     */
    private static String getFileExtension(Bitmap.CompressFormat format) {
        com.isseiaoki.simplecropview.c.a_2.b("getMimeType CompressFormat = " + format);
        String type;
        switch (format) {
            case JPEG:
                type = "jpeg";
                break;
            case PNG:
                type = "png";
                break;
            default:
                type = "png";
                break;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back from savedInstanceState.
        outState.putParcelable("FrameRect", cropImageView.a());
        outState.putParcelable("SourceUri", cropImageView.b());
    }

}
