/*
 * Previews the video whose path arrives in the "filepath" extra in a square VideoView sized to the
 * screen width, with a thumbnail poster and a play button, and hosts a banner, an interstitial and
 * a rewarded video ad. Taps go to helper listener classes such as PlayVideoClickListener,
 * VideoSetupClickListener and ShareClickListener. convertToGif runs FFmpeg from
 * GifMainActivity.savedPath into GifMainActivity.outputFile. getProgressPercent, reachable through
 * readProgress, turns an FFmpeg output line into a percentage of GifMainActivity.lastVideoDuration
 * capped at 10 s. onPause and onResume also forward to the rewarded ad, and they and onStop
 * restore the poster state.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import garbeza.livmage.photo_editor.R;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Scanner;
import java.util.regex.Pattern;

public class VideoWithNativeAd extends Activity implements RewardedVideoAdListener {
    private InterstitialAd interstitialAd;
    boolean isRewardEarned = false;
    private LinearLayout backButton;
    private LinearLayout doneButton;
    private Drawable thumbnail;
    MediaController mediaController;
    VideoView videoView;
    Button playButton;
    Context context;
    private int screenHeight;
    private int screenWidth;
    /**
     * Copy of GifMainActivity.lastVideoDuration, refreshed on each getProgressPercent call and
     * treated there as seconds.
     */
    private long duration;
    String videoPath;
    private LayoutInflater inflater;
    TextView gifText;
    TextView videoText;
    int playCount = 0;
    RewardedVideoAd rewardedAd;
    int clickCount = 0;

    /**
     * Static bridge to the private getProgressPercent.
     */
    static int readProgress(VideoWithNativeAd activity, String line) {
        return activity.getProgressPercent(line);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_demo_with_nativead);

        // Requested at creation so showInterstitialAd can show it once it has loaded.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAD));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        gifText = (TextView) findViewById(R.id.txtGif);
        videoText = (TextView) findViewById(R.id.txtVideo);
        this.backButton = (LinearLayout) findViewById(R.id.linback);
        this.backButton.setOnClickListener(new FinishClickListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.context = this;
        Intent intent = getIntent();
        if (intent != null) {
            this.videoPath = intent.getStringExtra("filepath");

        } else {
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
            // finish() only schedules closing; the rest of onCreate still runs with videoPath
            // unset.
            finish();
        }
        MobileAds.initialize(this, getResources().getString(R.string.AppId));
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity is the rewarded ad's listener; loadRewardedAd requests the first ad.
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        videoText.setTextColor(Color.parseColor("#000000"));
        gifText.setOnClickListener(new ToggleTextColorClickListener(this));
        videoText.setOnClickListener(new SaveGalleryClickListener(this));
        this.doneButton = (LinearLayout) findViewById(R.id.done_btn);

        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.playButton = (Button) findViewById(R.id.play);
        try {
            if (isNetworkAvailable()) {
                // inflater is set only when some network is connected and stays null otherwise.
                this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        } catch (Exception e) {
        }

        // The cast requires the VideoView's parent in the layout to be a RelativeLayout. Width and
        // height both take screenWidth, so a 1080 x 1920 screen gives a 1080 x 1080 view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
        layoutParams.height = this.screenWidth;
        layoutParams.width = this.screenWidth;
        this.videoView.setLayoutParams(layoutParams);
        // The controller is anchored to videoView and drives it; the lifecycle methods hide it
        // when they restore the poster.
        this.mediaController = new MediaController(this);
        this.mediaController.setAnchorView(this.videoView);
        this.mediaController.setMediaPlayer(this.videoView);
        // The thumbnail is the background until playback starts, and the
        // lifecycle methods put it back when playback stops.
        this.thumbnail = new BitmapDrawable(getResources(), ThumbnailUtils.createVideoThumbnail(this.videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
        this.videoView.setBackgroundDrawable(this.thumbnail);
        this.videoView.setOnClickListener(new PlayVideoClickListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.playButton.setOnClickListener(new VideoSetupClickListener(this));
        this.doneButton.setOnClickListener(new ShareClickListener(this));
        // Banner failures are only logged and leave the rest of the screen working.
        try {
            MobileAds.initialize(this, getResources().getString(R.string.AppId));
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new VideoAdListener(this));
        } catch (Exception e2) {
            Log.e("Error", e2.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a new LaunchActivity is started.
        super.onBackPressed();
        startActivity(new Intent(this, LaunchActivity.class));
    }

    /**
     * Shows the interstitial only if it has loaded, then sets a new VideoInterstitialListener on
     * every call.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
        this.interstitialAd.setAdListener(new VideoInterstitialListener(this));
    }

    // Reads the "time=" value from an FFmpeg output line and returns it as a percentage of the (at most 10 s) duration.
    private int getProgressPercent(String line) {
        try {
            double progress;
            int percent;
            Scanner scanner = new Scanner(line);
            this.duration = GifMainActivity.lastVideoDuration;
            progress = (double) this.duration;
            System.out.println("TOTALSEC_VIdeo" + progress);
            if (this.duration > 10) {
                progress = 10.0d;
            }
            // The lookbehind matches the run of digits, colons and dots right after "time="; a
            // horizon of 0 searches the whole line.
            Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
            String rawTime = scanner.findWithinHorizon(pattern, 0);
            // A line without "time=" returns 0, and so does any parse failure below; for example
            // "time=5.0" has no minutes part and throws on timeParts[1].
            if (rawTime == null) {
                return 0;
            }
            String[] timeParts = rawTime.split(":");
            // Example: with lastVideoDuration 20 the divisor is capped at 10, and
            // "time=00:00:05.00" gives (0 + 0 + 5.0) / 10 * 100 = 50. The result is not clamped,
            // so 5 s of a 4 s video gives 125. A divisor of 0 with a non-zero time gives Infinity,
            // which the int cast turns into Integer.MAX_VALUE.
            double progressTime = (double) ((Integer.parseInt(timeParts[0]) * 3600) + (Integer.parseInt(timeParts[1]) * 60));
            double additional = Double.parseDouble(timeParts[2]);
            progress = ((progressTime + additional) / progress) * 100.0d;
            percent = (int) progress;
            return percent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs the "-i <savedPath> -pix_fmt rgb24 <outputFile>" argument list. It is split on single
     * spaces, so both paths must contain no spaces. GifFfmpegHandler receives the result. If the
     * run cannot start, a toast tells so and clickCount goes back to 0, so the next tap tries
     * again.
     */
    public final void convertToGif() {

        String imagePath = GifMainActivity.savedPath;
        String savedFilePath = GifMainActivity.outputFile.getAbsolutePath();
        String scaling = "-i " + imagePath + " -pix_fmt rgb24 " + savedFilePath;
        try {
            FFmpeg.getInstance(this.context).execute(scaling.split(" "), new GifFfmpegHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Toast.makeText(this.context, "Something went wrong!!", Toast.LENGTH_LONG).show();
            clickCount = 0;
        }
    }

    /**
     * True if any network is CONNECTED; errors are printed and give false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo[] networkInfo = conMgr.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (NetworkInfo anInfo : networkInfo) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onResume() {
        rewardedAd.resume(this);
        // When not playing, restores the poster state: thumbnail shown, play button VISIBLE
        // and controller GONE.
        if (!this.videoView.isPlaying()) {
            this.videoView.setBackgroundDrawable(this.thumbnail);
            this.playButton.setVisibility(View.VISIBLE);
            this.mediaController.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onPause() {
        rewardedAd.pause(this);
        // Only a playing video is paused; it then gets the same poster state as onResume restores.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.videoView.setBackgroundDrawable(this.thumbnail);
            this.playButton.setVisibility(View.VISIBLE);
            this.mediaController.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedAd.destroy(this);
        super.onDestroy();
    }


    private void loadRewardedAd() {
        // Requests the videoad unit only when rewardedAd.isLoaded() is false.
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(getResources().getString(R.string.videoad), new AdRequest.Builder().build());
        }
    }

    /**
     * Of the rewarded-ad callbacks, only d() does any work.
     */
    @Override
    public final void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
        // Requests another rewarded ad through loadRewardedAd each time this callback fires.
        loadRewardedAd();
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g() {
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onStop() {
        // Unlike onPause, this restores the poster state without pausing the video.
        if (this.videoView.isPlaying()) {
            this.videoView.setBackgroundDrawable(this.thumbnail);
            this.playButton.setVisibility(View.VISIBLE);
            this.mediaController.setVisibility(View.GONE);
        }
        super.onStop();
    }

    /**
     * Static entry that shows this activity's rewarded ad.
     */
    static void showRewardedVideo(VideoWithNativeAd activity) {
        // Shows only when rewardedAd.isLoaded() is true; otherwise the call does nothing.
        if (activity.rewardedAd.isLoaded()) {
            activity.rewardedAd.show();
        }
    }
}
