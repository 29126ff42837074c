/*
 * Lets the user take a photo with the camera or obtain one through the com.b.a.a.e helper, and
 * hands its path to CropActivity. A tap records the mode in isCameraMode or isGalleryMode and sets
 * isBusy, so taps that arrive while it is still true start nothing. On API 23 and up without write
 * permission, the tap asks for storage access first, and onRequestPermissionsResult resumes the
 * recorded mode. Results return through onActivityResult under code 102 (camera), 100 (direct
 * pick) or 291 and 294 (passed to downloader). The two a callbacks then check the path and post UI
 * work with runOnUiThread.
 */
package garbeza.livmage.photo_editor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.utils.AppPaths;
import garbeza.livmage.photo_editor.utils.MediaFileManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LaunchActivity extends Activity implements View.OnClickListener, com.b.a.a.d {
    /**
     * Public static copy of the last URI given to openCropScreen, set just before CropActivity
     * starts; being static, it outlives this activity instance.
     */
    public static Uri selectedUri;
    Context context;
    /**
     * Tap guard: onClick starts a flow only while this is false and sets it true at once, so a
     * second tap that arrives while it is still true starts nothing.
     */
    boolean isBusy = false;
    private ImageView cameraButton;
    private ImageView galleryButton;
    /**
     * File URI the camera app writes to. It is saved and restored under "file_uri" because the 102
     * result is matched against this field, not read from the returned intent.
     */
    private Uri cameraOutputUri = null;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Result of downloader.d() from downloadFile; given to a newly built downloader when
     * onActivityResult finds none.
     */
    private String downloadPath;
    private boolean isPendingAction = false;
    /**
     * isCameraMode and isGalleryMode record the last tapped button so the permission callback
     * knows which flow to resume; each tap sets one and clears the other.
     */
    private boolean isCameraMode = false;
    private boolean isGalleryMode = false;
    private MediaFileManager cacheManager;
    private com.b.a.a.e downloader;
    /**
     * Set to 291 by downloadFile and read only when onActivityResult rebuilds downloader, where
     * the same name is shadowed by the parameter.
     */
    private int requestCode;
    private ProgressDialog progressDialog;
    private String currentPath;
    /**
     * Both are requested together, but only index 0 (write) is checked before a flow starts, and
     * only grantResults[0] is read afterwards.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    static void startCrop(LaunchActivity activity, Uri uri) {
        activity.openCropScreen(uri);
    }

    // The flag is always cleared, whatever value is passed.
    static boolean resetBusy(LaunchActivity activity, boolean busy) {
        activity.isBusy = false;
        return false;
    }

    static int readImageWidth(LaunchActivity activity, String path) {
        return getImageWidth(path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must run before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);

        // Requested up front so that showInterstitialAd, called on each tap, can find it loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAD));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        this.context = this;
        this.cacheManager = new MediaFileManager(this.context);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.cameraButton = (ImageView) findViewById(R.id.actionCamera);
        this.cameraButton.setOnClickListener(this);

        this.galleryButton = (ImageView) findViewById(R.id.actionGallery);
        this.galleryButton.setOnClickListener(this);
        // Ad setup failures are only logged. The buttons are already wired, so the screen works
        // without ads, and adView may stay null, which the lifecycle methods check.
        try {
            MobileAds.initialize(this, getResources().getString(R.string.AppId));
            this.adView = (AdView) findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new AdCloseListener2(this));
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    /**
     * Shows the ad only if it has finished loading; otherwise nothing appears and the tap carries
     * on.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
        // A new InterstitialListener replaces the old one on every call, whether or not an ad was
        // shown.
        this.interstitialAd.setAdListener(new InterstitialListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionCamera:
                showInterstitialAd();
                this.isGalleryMode = false;
                this.isCameraMode = true;
                // When isBusy is already true, the tap still shows the ad and switches the mode
                // but starts nothing.
                if (!this.isBusy) {
                    this.isBusy = true;
                    v.postDelayed(new ResetStateTask(this), 1000);
                    // Before API 23, storage permission is granted at install time, so no runtime
                    // request is needed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openCamera();
                        return;
                    } else if (hasPermission(this.permissions[0])) {
                        openCamera();
                        return;
                    } else {
                        // Code 101 is the one onRequestPermissionsResult handles; the flow resumes
                        // there once write access is granted.
                        ActivityCompat.requestPermissions(this, this.permissions, 101);
                        return;
                    }
                }
                return;
            case R.id.actionGallery:
                showInterstitialAd();
                this.isGalleryMode = true;
                this.isCameraMode = false;
                if (!this.isBusy) {
                    this.isBusy = true;
                    // Same guard and permission path as the camera case, ending in downloadFile
                    // instead of openCamera.
                    v.postDelayed(new LaunchDelayRunnable(this), 1000);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        downloadFile();
                        return;
                    } else if (hasPermission(this.permissions[0])) {
                        downloadFile();
                        return;
                    } else {
                        ActivityCompat.requestPermissions(this, this.permissions, 101);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    private void openCamera() {
        try {
            Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output file sits at the root of external storage and is named by
            // System.currentTimeMillis(), so captures in different milliseconds never share a
            // file.
            this.cameraOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg"));
            captureImage.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraOutputUri);
            // Code 102 routes the result to the camera branch of onActivityResult.
            startActivityForResult(captureImage, 102);
        } catch (Exception e) {
            // Any failure, such as no app handling ACTION_IMAGE_CAPTURE, is only logged.
            Log.e("CROP ERROR", e.getMessage());
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "ShowToast"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("resultCode" + resultCode);
        // A gallery pick is rejected if its MIME type is null or a video, or if
        // its width is 10 px or less. That includes 0 when no file path can be resolved.
        if (requestCode == 100 && resultCode == RESULT_OK && data.getData() != null) {
            String mimeType = getContentResolver().getType(data.getData());
            if (mimeType == null || mimeType.contains("video")) {
                Toast.makeText(this.context, "Unsupported file.", Toast.LENGTH_SHORT).show();
            } else if (getImageWidthFromUri(data.getData()) > 10) {
                openCropScreen(data.getData());
            } else {
                Toast.makeText(this.context, "Unsupported file.", Toast.LENGTH_SHORT).show();
            }
        }
        // For a camera result, only resultCode and the stored cameraOutputUri matter; data may be
        // null when EXTRA_OUTPUT was set.
        if (resultCode == RESULT_OK && requestCode == 102 && this.cameraOutputUri != null) {
            openCropScreen(this.cameraOutputUri);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 291 || requestCode == 294) {
                // If no downloader exists, one is built from the stored requestCode and
                // downloadPath before the result is passed on.
                if (this.downloader == null) {
                    this.downloader = new com.b.a.a.e(this, this.requestCode, true);
                    this.downloader.a(this);
                    this.downloader.a(this.downloadPath);
                }
                // The progress dialog cannot be cancelled by the user; it is closed by
                // dismissProgressDialog, which the a(c) callback calls first.
                this.progressDialog = new ProgressDialog(this.context);
                this.progressDialog.setTitle("Downloading file");
                this.progressDialog.setMessage("please wait.");
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
                this.downloader.a(requestCode, data);
            }
        }
    }

    /**
     * Resolves the URI to a file path through the "_data" column and reads its width. A null
     * cursor, a missing column or an empty result throws inside the try and leaves the width at 0,
     * which onActivityResult rejects.
     */
    private int getImageWidthFromUri(Uri uri) {
        Cursor cursor = null;
        int width = 0;
        try {
            cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            int idx = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            width = getImageWidth(cursor.getString(idx));
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return width;
    }

    private static int getImageWidth(String path) {
        // A bounds-only decode reads just the header, so no pixel memory is used to get outWidth.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a capture still reaches openCropScreen if the activity is recreated while
        // the camera app is in front.
        outState.putParcelable("file_uri", this.cameraOutputUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        this.cameraOutputUri = (Uri) state.getParcelable("file_uri");
        super.onRestoreInstanceState(state);
    }

    private boolean hasPermission(String permission) {
        // Below API 23 this returns true without checking. Otherwise PERMISSION_GRANTED
        // means granted.
        return !isMarshmallowOrAbove() || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Greater than LOLLIPOP_MR1 (22) means API 23 or newer.
     */
    private static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty grantResults means the request was cancelled. That case and a denied
                // write permission both end here with no message.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Gallery mode is checked first; each tap sets one mode and clears the other, so
                // at most one is true.
                if (this.isGalleryMode) {
                    downloadFile();
                    return;
                } else if (this.isCameraMode) {
                    openCamera();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * True if any network from getAllNetworkInfo is CONNECTED; a null manager, a null array or any
     * exception gives false.
     */
    final boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        // adView is null when ad setup in onCreate threw before it was found, hence the checks
        // here, in onResume and in onDestroy.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * CropActivity receives uri.getPath(). For the camera's file: URI that is the file's path; for
     * a content: URI it is the URI's path part. Nothing starts and selectedUri is untouched when
     * it is null.
     */
    private void openCropScreen(Uri uri) {
        String imagePath = uri.getPath();
        if (imagePath != null) {
            selectedUri = uri;
            Intent imageIntent = new Intent(this, CropActivity.class);
            imageIntent.putExtra("imagePath", imagePath);
            startActivity(imageIntent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; repeats return false.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return false;
        }
        try {
            // Temporary files under AppPaths.tempDir are removed on each first Back press, and any
            // error is ignored.
            this.cacheManager.deleteRecursively(new File(AppPaths.tempDir));
        } catch (Exception e) {
        }
        try {
            // The dialog is built anew on every Back press; a failure while building it is
            // printed, and the event still goes to super.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
            dialog.setContentView(R.layout.pic_reset_dialog);
            dialog.findViewById(R.id.popup_adplaceholder_dialog);
            dialog.findViewById(R.id.layoutContainer_dialog);
            dialog.findViewById(R.id.bottomline);
            TextView txtReset = (TextView) dialog.findViewById(R.id.pic_reset_confirm);
            ((TextView) dialog.findViewById(R.id.pic_reset_txt)).setText("Would you like to try more?");
            txtReset.setText("Thanks for using this app");
            final TextView txtYes = (TextView) dialog.findViewById(R.id.pic_dialog_yes);
            TextView txtNo = (TextView) dialog.findViewById(R.id.pic_dialog_no);
            // The pic_dialog_yes view reads "No" and gets DialogDismissListener, while
            // pic_dialog_no reads "Yes" and gets ExitClickListener, so the label the user sees,
            // not the id name, matches the action.
            txtYes.setText("No");
            txtNo.setText("Yes");
            txtYes.setOnClickListener(new DialogDismissListener(this, dialog, 4));
            txtNo.setOnClickListener(new ExitClickListener(this, dialog));
            dialog.show();
        } catch (Exception e2) {
            System.out.println("Error" + e2.getMessage());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses the progress dialog, then takes pathHolder.a() as the file path. A null path, a
     * name ending in ".gif" or ".GIF", and a file whose bounds decode to zero each post their own
     * notice; only a path that passes all three reaches ValidateFileTask. The GIF test checks two
     * exact spellings, so "photo.Gif" goes on to isValidImage.
     */
    @Override
    public final void a(com.b.a.a.c pathHolder) {
        dismissProgressDialog();
        this.currentPath = pathHolder.a();
        if (this.currentPath == null) {
            runOnUiThread(new ShowUnsupportedToast(this));
            return;
        }
        boolean unsupportedFile = this.currentPath.endsWith(".gif") || this.currentPath.endsWith(".GIF");
        if (unsupportedFile) {
            runOnUiThread(new ShowUnsupportedMessage(this));
        } else if (isValidImage(this.currentPath)) {
            runOnUiThread(new ValidateFileTask(this, this.currentPath));
        } else {
            runOnUiThread(new ShowUnsupportedNotice(this));
        }
    }

    /**
     * The other com.b.a.a.d callback: its string is handed to UnsupportedFileTask on the UI
     * thread.
     */
    @Override
    public final void a(String string) {
        runOnUiThread(new UnsupportedFileTask(this, string));
    }

    /**
     * Swallows any exception, including the NullPointerException when no progress dialog was ever
     * created.
     */
    final void dismissProgressDialog() {
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Each call builds a new downloader with code 291, registers this activity as its callback,
     * calls c() and keeps d()'s result in downloadPath. If d() throws, the exception is printed
     * and downloadPath keeps its earlier value.
     */
    private void downloadFile() {
        this.requestCode = 291;
        this.downloader = new com.b.a.a.e(this, 291, true);
        this.downloader.a(this);
        this.downloader.c();
        try {
            this.downloadPath = this.downloader.d();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Valid means both bounds are non-zero after a bounds-only decode. If the file cannot be
     * opened, the IOException is printed, no decode runs, the bounds stay 0 and the result is
     * false.
     */
    private static boolean isValidImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options.outWidth != 0 && options.outHeight != 0;
    }

    /**
     * When any network is connected, opens url with ACTION_VIEW and ignores a failure to start it,
     * such as no handling app; offline, it shows a toast instead.
     */
    static void openLink(LaunchActivity activity, String url) {
        if (activity.isNetworkAvailable()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return;
        }
        Toast.makeText(activity.context, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
    }
}
