/*
 * Shows a photo with a text overlay, lets the user pick an effect clip from a horizontal list and
 * place it over the photo, then builds an FFmpeg command that composites the two into an mp4.
 * onCreate prepares the directories, the image, the effect list, the ads and the FFmpeg binary.
 * Picking an item sets position and resets transform through setupMovieView. A click on either
 * transcode button runs transcode, directly or after the interstitial closes. transcode reads
 * position, transform and metrics to build the filter graph and hands it to runFfmpeg.
 * parseProgress turns FFmpeg's time= output into a percentage of videoDuration, and
 * openResultVideo opens the finished file.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.models.EffectItem;
import garbeza.livmage.photo_editor.utils.AppPaths;

import com.alphamovie.lib.AlphaMovieView;
import com.c.a.b_2;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Main screen for combining a photo with an animated video as an overlay.
 */
public class GifMainActivity extends Activity implements OnClickListener {

    /**
     * Used only by onBackPressed, to delete temp entries and report each deleted path to the media
     * scanner.
     */
    garbeza.livmage.photo_editor.utils.MediaFileManager mediaFileManager;
    /** App-level output directory. */
    private File appDir;
    /** Temporary working directory; cleaned when leaving the screen with back. */
    private File tempDir;
    public static String savedPath;
    /** Static reference to the latest temp video file. */
    private static File tempVideoFile;
    /** Static reference to latest output file. */
    public static File outputFile;
    /**
     * Set from the "imagePath" intent extra, then replaced in onCreate by the path of the saved
     * image that transcode later copies.
     */
    private String imagePath;
    /**
     * Only widthPixels is used: it sizes the square preview, the FFmpeg canvas and the base
     * overlay size.
     */
    private DisplayMetrics metrics;
    Context context;
    private RecyclerView recyclerView;
    float currentAngle = 0;
    float pointerCoords[] = null;
    /**
     * Overlay matrix read by transcode to place, scale and rotate the clip; setupMovieView resets
     * it to identity on every selection.
     */
    Matrix transform = new Matrix();
    PointF midPoint = new PointF();
    int mode = 0;
    float startAngle = 0;
    float startDistance = 1;

    private Handler handler;
    private ImageView imageView, sourceImageView;

    AlphaMovieView movieView;
    private Matrix initialTransform = new Matrix();
    /**
     * Selected effect index: below AppPaths.maxItems it indexes effectItems, and from maxItems on
     * it indexes serverVideos at position - maxItems.
     */
    int position = 0;

    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    /**
     * Raw list of EffectItem, so every read casts the element back to EffectItem.
     */
    List effectItems = new ArrayList<>();

    private Animation scaleAnimation;
    private ImageView popUpImageView;
    private LinearLayout backLayout;
    InterstitialAd interstitialAd;
    private LinearLayout layoutContainer;
    private FrameLayout popupAdPlaceholder;
    /**
     * Stays null when the server video directory is missing or is not a directory.
     */
    private File[] serverVideos;
    private garbeza.livmage.photo_editor.utils.ScaledBitmapLoader bitmapLoader;
    /**
     * Set when the banner loads and cleared when back closes the popup.
     */
    private boolean popupVisible = false;
    private LinearLayout popupButton;
    private AdView adView;
    /** Clip name of the effect chosen last, handed to movieView. */
    String effectPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned first because the list adapter, the asset copy and FFmpeg all take
        // it instead of this.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.gif_mainactivity);

        MobileAds.initialize(
                this, getResources()
                        .getString(R.string.AppId));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAD));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        backLayout = (LinearLayout) findViewById(R.id.linback);

        // Both directories are created up front, because copyBackground writes into tempDir and
        // transcode writes its output into appDir.
        appDir = new File(AppPaths.appDir);
        ensureDir(appDir);
        tempDir = new File(AppPaths.tempDirPath);
        ensureDir(tempDir);
        bitmapLoader = new garbeza.livmage.photo_editor.utils.ScaledBitmapLoader();
        mediaFileManager = new garbeza.livmage.photo_editor.utils.MediaFileManager(context);
        // Twenty bundled effects, so the order of these calls fixes which clip each position 0 to
        // 19 selects.
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V1)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V2)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V3)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V4)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V5)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V6)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V7)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V8)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V9)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V10)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V11)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V12)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V13)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V14)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V15)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V16)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V17)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V18)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V19)));
        effectItems.add(new EffectItem(getResources().getString(R.string.M4V20)));

        File dir = new File(AppPaths.serverVideoDir);
        if (dir.exists() && dir.isDirectory()) {
            serverVideos = dir.listFiles();
        }

        imageView = (ImageView) findViewById(R.id.image_view);
        sourceImageView = (ImageView) findViewById(R.id.image_view1);
        movieView = (AlphaMovieView) findViewById(R.id.video_view_a);
        findViewById(R.id.btn_transcode).setOnClickListener(this);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The preview is made square at the screen width, and movieView gets the same params
        // object, so both views share one size.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.widthPixels;
        imageView.setLayoutParams(params);

        movieView.setLayoutParams(params);

        //Storing Initial Scale And Translate For Video View
        initialTransform.setTranslate(movieView.getX(), movieView.getY());
        initialTransform.setScale(movieView.getScaleX(), movieView.getScaleY());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        handler = new Handler();

        recyclerView.setAdapter(new garbeza.livmage.photo_editor.adapters.ImageListAdapter(context, effectItems));

        recyclerView.addOnItemTouchListener(new garbeza.livmage.photo_editor.utils.RecyclerItemClickListener(this, new GifPageSelectedListener(this)));

        imagePath = getIntent().getStringExtra("imagePath");

        // Any failure in this block, such as a drawable that is not a BitmapDrawable or a null
        // path, closes the screen through finish.
        try {
            sourceImageView.setImageURI(CropActivity.lastSourceUri);
            imagePath = saveBitmapToFile(((BitmapDrawable) sourceImageView.getDrawable()).getBitmap());
            System.out.println("IMAGEPATH=" + imagePath);
            if (null != imagePath) {
                com.c.a.a.c caption = new com.c.a.a.c("LIVMAGE")
                        .b(imageView.getScaleX() - 0.3)
                        .c(imageView.getScaleY() - 0.1)
                        .b(Color.WHITE)
                        .a(200)
                        .a(25.0);
                // The bitmap is decoded at two thirds of the screen width, so 1080 pixels gives
                // 720, before the b_2 chain draws it into imageView.
                b_2
                        .a(GifMainActivity.this, bitmapLoader.decodeScaled(imagePath, (int) (metrics.widthPixels / 1.5f)))
                        .a(caption)
                        .a(false)
                        .a()
                        .a(imageView);
                // imagePath now points to the bitmap as shown in imageView, not to the source copy
                // saved above it.
                imagePath = saveBitmapToFile(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        } catch (Exception ex) {
            finish();
        }

        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // If loading throws, an error dialog is shown whose button goes through
            // GifExitCallback.
            FFmpeg.getInstance(context).loadBinary(new FfmpegLoadListener(this));
        } catch (FFmpegNotSupportedException e) {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(GifMainActivity.this)
                    .title(R.string.error_title)
                    .content(R.string.error_content)
                    .positiveText(R.string.finish)
                    .onPositive(new GifExitCallback(this))
                    .show();
        }
        popupButton = (LinearLayout) findViewById(R.id.popupButton);

        popupAdPlaceholder = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
        // The popup icon is sized from the done icon's width in both dimensions, so it is always
        // square.
        Bitmap btmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_done);
        LinearLayout.LayoutParams par1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        par1.width = btmp.getWidth();
        par1.height = btmp.getWidth();
        popUpImageView.setLayoutParams(par1);

        // The popup stays hidden until the banner ad loads; onAdLoaded then shows it with a scale
        // animation that repeats without end.
        layoutContainer.setVisibility(View.INVISIBLE);

        popupButton.setOnClickListener(this);

        scaleAnimation.setRepeatCount(Animation.INFINITE);

        MobileAds.initialize(this, getResources()
                .getString(R.string.AppId));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layoutContainer.setVisibility(View.VISIBLE);
                popupVisible = true;
                layoutContainer.setAnimation(scaleAnimation);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }

    /**
     * Creates the directory with any missing parents; the result of mkdirs is not checked.
     */
    private static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Saves the provided bitmap to a temporary PNG file and returns its path.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        // The file sits in app-private storage under "imageDir" with a random UUID name. It ends
        // in ".jpg" although the bytes are PNG, which sets the extension copyBackground copies.
        // The quality of 100 has no effect on PNG. The path is returned even if writing failed.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(
                "imageDir",
                Context.MODE_PRIVATE);
        File mypath = new File(
                directory,
                "tmp" + UUID.randomUUID() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mypath.getPath();
    }

    /**
     * Entry point for a new selection: position must be set before setupMovieView, because
     * transcode later reads both position and the reset transform.
     */
    final void updateSelection(int pos) {
        position = pos;
        setupMovieView();
    }

    @SuppressLint("ClickableViewAccessibility")
    final void setupMovieView() {
        // Fresh identity matrices drop any move, zoom or turn from the previous clip, so each
        // selection starts untransformed.
        savedMatrix = new Matrix();
        movieView.setTransform(savedMatrix);
        transform = new Matrix();
        movieView.setVisibility(View.VISIBLE);
        // The listener objects all receive this activity; an exception while attaching them is
        // printed and the view stays visible.
        try {
            movieView.a(new GifEngineListener(this));
            movieView.a(new GifEngineCompleteListener(this));
            movieView.setOnTouchListener(new GifTouchListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the background image into the temp directory and returns the copy's path.
     */
    private String copyBackground(String imagePath) {
        // The extension comes from the last dot, so ".../tmp<uuid>.jpg" gives
        // tempDir/backround.jpg. Each call overwrites that same file, and the path is returned
        // even if copying failed.
        String tempPath = tempDir + "/backround" + imagePath.substring(imagePath.lastIndexOf("."));

        System.out.println("temppath=" + tempPath);
        try (InputStream in = new FileInputStream(new File(imagePath));
             OutputStream out = new FileOutputStream(new File(tempPath))) {
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(
                        buf,
                        0,
                        len);
            }
            System.out.println("CopyDone");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
        }
        return tempPath;
    }

    /**
     * Whole seconds of the current clip, set by transcode and used by parseProgress as the total.
     */
    private long videoDuration;
    public static long lastVideoDuration;

    /**
     * The whole duration in seconds: 125000 ms gives 125. A missing duration entry makes
     * parseLong throw.
     */
    private static long getVideoDurationSeconds(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        long timeInMillisec = Long.parseLong(mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer division truncates, so 125999 ms also gives 125.
        return timeInMillisec / 1000;
    }

    /**
     * Returns the path of the selected effect video; bundled effects are first
     * copied from the assets into the app directory's .temp folder.
     */
    private String prepareVideoPath() {
        // Server clips are used in place: no copy is made, and outputFile and tempVideoFile keep
        // their previous values.
        if (position >= AppPaths.maxItems) {
            return serverVideos[position - AppPaths.maxItems].getPath();
        }

        // outputFile gets a timestamped .gif name, but transcode builds its own mp4 outPath and
        // does not use it.
        String date = (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));

        outputFile = new File(appDir + "/LivMage" + date + ".gif");
        // Bundled clips are copied out of the APK assets because FFmpeg and MediaMetadataRetriever
        // take file paths, not asset streams.
        tempVideoFile = new File(appDir + "/.temp/" + ((EffectItem) effectItems.get(position)).getVideoName());
        System.out.println("VIDEOPATH22" + tempVideoFile.getAbsolutePath());

        InputStream in = null;
        try {
            in = context.getAssets().open(((EffectItem) effectItems.get(position)).getVideoName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(tempVideoFile.getAbsolutePath());

            byte[] buf = new byte[1024];
            int len;
            try {
                // Same 1 KB copy loop as copyBackground; in and out are both closed in the finally
                // block.
                while ((len = in.read(buf)) > 0) {
                    out.write(
                            buf,
                            0,
                            len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return tempVideoFile.getAbsolutePath();
    }

    /**
     * If the run cannot start, a toast tells so and GifRenderHandler is never called.
     */
    private void runFfmpeg(String[] cmd, String outPath) {
        // The command runs asynchronously; GifRenderHandler receives outPath, so it can refer to
        // the produced file when the run ends.
        try {
            FFmpeg.getInstance(context).execute(
                    cmd,
                    new GifRenderHandler(this, outPath));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        movieView.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        movieView.b();
    }

    /**
     * Example: with a 25-second clip totalSecs is capped at 10. A line containing
     * "time=00:00:04.50" yields "00:00:04.50", so 0*3600 + 0*60 + 4.5 = 4.5, and 4.5 / 10 * 100
     * gives 45.
     */
    final int parseProgress(String progress) {
        try {
            Scanner sc = new Scanner(progress);

            double totalSecs = videoDuration;
            System.out.println("TOTALSEC" + totalSecs);
            if (videoDuration > 10) {
                totalSecs = 10;
            }

            // The lookbehind matches only the digits, colons and dots right after "time=", so the
            // "time=" prefix is left out of hms.
            String hms = sc.findWithinHorizon(
                    Pattern.compile("(?<=time=)[\\d:.]*"),
                    0);

            // Lines without a time= field, such as FFmpeg's header output, report 0 instead of
            // failing.
            if (hms == null) return 0;

            String[] parts = hms.split(":");
            // Fewer than three colon-separated parts, or a part that does not parse, throw here;
            // the catch turns that into 0.
            double seconds = 3600 * Integer.parseInt(parts[0]) + 60 * Integer.parseInt(parts[1]) + Double.parseDouble(parts[2]);

            return (int) ((seconds / totalSecs) * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes the ad popup. Only a back press with the popup hidden
        // leaves the screen and empties tempDir: mp4, m4v and jpg entries are deleted directly,
        // anything else recursively, and each path is reported to the media scanner. Any exception
        // here, including a null listing, is swallowed.
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            popupAdPlaceholder.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            popupVisible = false;
        } else {
            // super.onBackPressed runs before the cleanup, so the screen starts finishing even if
            // deleting throws.
            super.onBackPressed();
            try {
                File file = new File(tempDir.toString());
                if (file.exists()) {
                    // it is a directory
                    if (file.isDirectory()) {
                        String[] curImagePath = file.list();

                        for (String path : curImagePath) {
                            File toDel = new File(
                                    file,
                                    path);
                            String toDelPath = toDel.getAbsolutePath();
                            if (!(toDelPath.endsWith("mp4") || toDelPath.endsWith("m4v") || toDelPath.endsWith("jpg"))) {
                                mediaFileManager.deleteRecursively(new File(toDelPath));
                                mediaFileManager.notifyMediaScanner(
                                        toDelPath,
                                        Build.VERSION.SDK_INT);
                            } else {
                                toDel.delete();
                                System.out.println("FILE2" + toDel.getAbsolutePath());
                                mediaFileManager.notifyMediaScanner(
                                        toDel.getAbsolutePath(),
                                        Build.VERSION.SDK_INT);
                            }
                        }
                    }
                    // After its entries are removed, the temp directory itself is deleted; mkdirs
                    // in onCreate recreates it on the next visit.
                    file.delete();
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_transcode:
            case R.id.popupButton:
                // transcode runs at once when no interstitial is loaded, and then no listener is
                // set, so a pending load that fails does not run it again; otherwise it runs from
                // onAdClosed. The listener is replaced on each click that shows the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    transcode();
                    break;
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        transcode();
                    }

                    @Override
                    public void onAdClosed() {

                        transcode();
                    }
                });
                break;
        }
    }

    final void transcode() {
        // This local copy shadows the field, so the field keeps the saved image path and FFmpeg
        // reads the copy in tempDir.
        String imagePath = copyBackground(this.imagePath);
        String videoPath = prepareVideoPath();
        String fileName;
        // Seconds since the epoch plus ".mp4" is appended to the clip name, so a bundled clip
        // gives appDir/<videoName><secs>.mp4. For server clips ".mp4" is first removed from the
        // file name.
        fileName = System.currentTimeMillis() / 1000 + ".mp4";

        String outPath;
        if (position < AppPaths.maxItems) {
            outPath = appDir + "/" + ((EffectItem) effectItems.get(position)).getVideoName() + fileName;
            System.out.println("OUT_PUT" + outPath);
        } else {
            outPath = appDir + "/" + serverVideos[position - AppPaths.maxItems].getName().replace(
                    ".mp4",
                    "") + fileName;
        }
        // Both fields get the same value in whole seconds; a file without a duration entry makes
        // this call throw.
        videoDuration = getVideoDurationSeconds(videoPath);

        lastVideoDuration = getVideoDurationSeconds(videoPath);


        float values[] = new float[9];
        // Android matrix layout: values[0], [1] and [2] are scale X, skew X and translate X, and
        // values[3], [4] and [5] are skew Y, scale Y and translate Y.
        transform.getValues(values);
        // The rotate filter turns the layer within its square about its centre, so the overlay's
        // corner is placed from the layer's centre as the transform maps it.
        float half = metrics.widthPixels / 2f;
        float ux = values[0];
        float uy = values[3];
        // The length of the first column gives the uniform scale whatever the rotation. Scaling by
        // 2 and rotating by 30° gives ux = 1.732 and uy = 1, and sqrt(3 + 1) = 2.
        float overlayScale = (float) Math.sqrt(ux * ux + uy * uy);
        // For a setRotate(30) matrix, values[1] is -sin 30° and values[0] is cos 30°, so degree
        // comes out as -30; the rotate filter takes radians, clockwise positive, so it gets -rad.
        // Its corners outside the turned layer are filled transparent (black@0), not black.
        double rad = Math.atan2(
                values[1],
                values[0]);
        float degree = Math.round(rad * (180 / Math.PI));
        String angle = ",rotate=" + (-rad) + ":c=black@0";
        Log.d(
                "overlayRotation",
                degree + "");
        // The overlay stays square, so 1080 pixels at scale 0.5 gives a 540x540 clip.
        int calculateSize = (int) (metrics.widthPixels * overlayScale);
        // The row maps the layer centre (half, half) through the matrix, and half the overlay size
        // is then subtracted. For identity at 1080: 540 + 0 + 0 - 540 = 0. With translate X 100
        // added: 100.
        float translateX = values[0] * half + values[1] * half + values[2] - calculateSize / 2f;
        float translateY = values[3] * half + values[4] * half + values[5] - calculateSize / 2f;

        System.out.println("VIDEO_PATH=" + videoPath);

        // Input 0 is scaled to the square canvas. Input 1 has near-black pixels keyed out
        // (similarity 0.1, blend 0.8) and is rotated, then laid over it; -y overwrites an existing
        // outPath. The string is split on single spaces below, so imagePath, videoPath and outPath
        // must contain no spaces.
        String cmd = "-y -i " + imagePath + " -i " + videoPath +
                " -filter_complex " +
                "[0:v]scale=" + metrics.widthPixels + "x" + metrics.widthPixels + "[image];" +
                "[1:v]scale=" + calculateSize + "x" + calculateSize + ",colorkey=000000:0.1:0.8" + angle + "[video];" +
                "[image][video]overlay=x=" + translateX + ":y=" + translateY + "[out]" + " " +
                "-map [out] -c:v libx264 -preset ultrafast -strict -2 " + outPath;
        Log.d(
                "overlayPosition",
                position + "");
        String[] commands = cmd.split(" ");

        if (commands.length != 0) {
            runFfmpeg(
                    commands,
                    outPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only position is saved; on restore the matrices are reset by setupMovieView, so any
        // placement is lost.
        outState.putInt(
                "position",
                position);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        position = savedInstanceState.getInt("position");
        setupMovieView();
    }

    /** Distance between the first two touch pointers. */
    float spacing(MotionEvent event) {
        // Needs at least two pointers; with pointers at (0,0) and (3,4) it returns 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Angle in degrees of the line through the first two touch pointers. */
    float rotation(MotionEvent event) {
        // Measured from pointer 1 to pointer 0 in screen coordinates with y pointing down. Pointer
        // 0 at (10,10) and pointer 1 at (0,0) give 45, and angles grow clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /** Stores the midpoint of the first two touch pointers in the given point. */
    void computeMidPoint(PointF point, MotionEvent event) {
        // Pointers at (0,0) and (4,6) set the point to (2,3); the point is changed in place, so
        // callers pass a field such as midPoint.
        point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
    }

    /** Opens the finished video in the playback screen. */
    void openResultVideo(String path) {
        // The path goes under the "filepath" key, which the playback screen must read with the
        // same name.
        Intent intent = new Intent(context, VideoWithNativeAd.class);
        Bundle bundle = new Bundle();
        bundle.putString("filepath", path);
        intent.putExtras(bundle);
        System.out.println("GO_VideoWithNativeAd");
        startActivity(intent);
    }

}
