/*
 * Shared static settings: folder paths under external storage, the store link opened on exit and a
 * maximum item count of 50.
 */
package garbeza.livmage.photo_editor.utils;

import android.os.Environment;

public final class AppPaths {

    public static String appDir = Environment.getExternalStorageDirectory() + "/LIVMAGE/";
    public static String tempDir = Environment.getExternalStorageDirectory().toString() + "/.temp/";
    public static String storeUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    /**
     * appDir already ends in a slash, so this gives <storage>/LIVMAGE//.temp/.
     */
    public static String tempDirPath = appDir + "/.temp/";
    public static int maxItems = 50;
    public static String serverVideoDir = appDir + "/Server/video";

    public AppPaths() {

    }
}
