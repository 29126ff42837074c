/*
 * Share screen for a saved video. onCreate reads the "filepath" extra, keeps the screen on,
 * preloads an interstitial, and asks the media scanner for the file's content uri, which
 * MediaScanListener later writes into sharedVideoUri. It then sets the layout, loads a banner ad
 * and wires the share and moreapp buttons. shareBusy is cleared by ShareFlagResetRunnable.
 */
package garbeza.livmage.photo_editor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import garbeza.livmage.photo_editor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class Videosharekit extends Activity {


    /**
     * Set to this in onCreate before scanFile reads it. Moving that assignment below the scan
     * would pass null.
     */
    Context context;
    private InterstitialAd interstitialAd;
    boolean shareBusy = false;
    String filePath;
    private DisplayMetrics displayMetrics;
    /**
     * Written by MediaScanListener after the asynchronous scan, so it can still be null if read
     * straight after onCreate.
     */
    public Uri sharedVideoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        int screenHeight = this.displayMetrics.heightPixels;
        int screenWidth = this.displayMetrics.widthPixels;
        // Loaded up front so that reloadInterstitialAd can show it at once if loading has
        // finished.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAD));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.context = this;
        Intent startvideo = getIntent();
        if (startvideo != null)
        {
            // The "filepath" extra must be present, because File's constructor throws on a null
            // path.
            this.filePath = startvideo.getStringExtra("filepath");
            File afile = new File(this.filePath);
            // Passing null for the MIME types leaves the scanner to judge the type from the file.
            // The result arrives later in MediaScanListener.
            MediaScannerConnection.scanFile(context, new String[]{afile.toString()}, null,new MediaScanListener(this));
        }
        else
        {
            Toast.makeText(this, "No video selected to share.", Toast.LENGTH_SHORT).show();
        }
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.videosharekit);

        // Any exception during ad setup is logged, and the rest of onCreate still runs.
        try {

            MobileAds.initialize(this, getResources().getString(R.string.AppId));
            final AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new ShareAdListener(this));
        }catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }

        packageName=getApplicationContext().getPackageName();

        share=(ImageView)findViewById(R.id.share);
        moreapp=(ImageView)findViewById(R.id.moreapp);
        share.setOnClickListener(new ShareButtonClickListener(this));
        moreapp.setOnClickListener(new MoreAppClickListener(this));
    }

    /**
     * Shows the interstitial only if it has already loaded. The listener is replaced with a new
     * ReloadAdListener on every call.
     */
    public final void reloadInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.setAdListener(new ReloadAdListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns the application's display label as a String.
     */
    public static String getAppName(Context context) {
        return (String) context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
    /**
     * Returns true at the first network in the CONNECTED state. It returns false when the service
     * or the network list is null, when none is connected, or when any exception is thrown.
     */
    final boolean hasNetworkConnection() {
        boolean connected = false;
        ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager!=null) {
                NetworkInfo[] networkInfos=connectivityManager.getAllNetworkInfo();
                if(networkInfos!=null) {
                    for(NetworkInfo networkInfo:networkInfos) {
                        if(networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                    return (connected);
                }
            }

            return (connected);
        } catch (Exception e) {
        }
        return connected;
    }
    /**
     * Assigned in onCreate after setContentView.
     */
    private ImageView share;
    private ImageView moreapp;
    private String packageName;
}
