/*
 * Runs each SDK job under Robolectric against a server built per test from an app-info string and
 * a temporary folder of zips and apks, with downloads redirected into that folder. Background work
 * is awaited by moving the main looper's clock while real threads sleep, and started activities
 * are taken off the application's queue one by one. Several tests backdate lastAccessDate so that
 * the next submit becomes a later-day hit.
 */
package com.brirarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirarix.ads.MgAdUtils;
import com.brirarix.api.DreamAPI;
import com.brirarix.api.DreamActivity;
import com.brirarix.api.R;
import com.brirarix.stat.AppStatAPI;
import com.brirarix.stub.StatsServer;
import com.brirarix.update.AppInfo;
import com.brirarix.update.AppUpdateActivity;
import com.brirarix.update.AppUpdateUtils;
import com.brirarix.update.RecommendAppActivity;
import com.brirarix.util.Constant;
import com.brirarix.util.DreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job of the Android code as Android starts it, against the stats and update server's
 * stand-in, then the rules the jobs rest on. The manifest's app id is "paddlepro", its channel
 * "desktop" and its versionCode 1; the served app info has infoCode 3 and versionCode 2.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamSdkTest {
    /**
     * One served app-info record with infoCode 3 and versionCode 2; both recommend info fields
     * hold the location of rapp.zip, whose readme pages the update check unpacks into the download
     * folder.
     */
    private static final String APP_INFO = "{\"info\":[{\"id\":\"7\",\"info_code\":\"3\",\"version_code\":\"2\","
            + "\"update_app_filename\":\"paddlepro2\",\"update_app_info_en\":\"Paddle Pro 2 is out\","
            + "\"update_app_info_cn\":\"Paddle Pro 2\",\"update_app_url\":\"http://files.example/paddlepro2.apk\","
            + "\"recommend_app_filename\":\"bricks\",\"recommend_app_info_en\":\"http://files.example/rapp.zip\","
            + "\"recommend_app_info_cn\":\"http://files.example/rapp.zip\","
            + "\"recommend_app_url\":\"http://files.example/bricks.apk\"}]}";
    /** A later app info: infoCode 4, versionCode 10, another text and another zip. */
    private static final String APP_INFO_B = APP_INFO.replace("\"3\",\"version_code\":\"2\"", "\"4\",\"version_code\":\"10\"")
            .replace("2 is out", "3 is out").replace("rapp.zip", "rapp2.zip");

    /**
     * Holds the server's files and the download folder; JUnit deletes it after each test, so files
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application context = RuntimeEnvironment.getApplication();
    private StatsServer server;

    @Before
    public void startServer() throws Exception {
        File files = folder.newFolder("server");
        // rapp.zip carries English and Chinese readmes, rapp2.zip only an English one; the apks
        // are 20000 and 3000 bytes so the install checks can compare lengths.
        zip(new File(files, "rapp.zip"), "update_en/readme.htm", "update_zh/readme.htm");
        zip(new File(files, "rapp2.zip"), "update_en/readme.htm");
        Files.write(new File(files, "paddlepro2.apk").toPath(), new byte[20000]);
        Files.write(new File(files, "bricks.apk").toPath(), new byte[3000]);
        server = new StatsServer(APP_INFO, files);
        server.proxy();
        // The expected readme URL further down appends a relative path straight to this value, so
        // it must end with a slash.
        Constant.DOWNLOAD_TMP_PATH = folder.newFolder("download").getPath() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each entry holds a small page naming its zip and entry, e.g. <p>rapp.zip
     * update_en/readme.htm</p>, so a test can tell which zip a readme came from.
     */
    private static void zip(File file, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(("<p>" + file.getName() + " " + entry + "</p>").getBytes());
            }
        }
    }

    private SharedPreferences config() {
        return context.getSharedPreferences(Constant.SHARD_PREFS, 0);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each moving the looper clock 100 ms and sleeping 20 ms so background
        // threads can run: about 50 s of looper time and 10 s of real time before the final assert
        // fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Peeks until a start is queued, then removes it, so the next call sees only later starts.
     */
    private Intent awaitStartedActivity() throws InterruptedException {
        await(() -> shadowOf(context).peekNextStartedActivity() != null);
        return shadowOf(context).getNextStartedActivity();
    }

    /**
     * An install is a view intent with the apk MIME type whose file matches the length of the
     * same-named file in the download folder.
     */
    private static void assertInstalls(Intent intent, String file) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(new File(Constant.DOWNLOAD_TMP_PATH, file).length(), new File(intent.getData().getPath()).length());
        assertTrue(intent.getData().getPath().endsWith(file));
    }

    @Test
    public void dreamActivitySendsTheFirstInstallThenTheSameDay() throws Exception {
        // Setting up the activity starts the stats hit; its content view holds exactly one child.
        Activity activity = Robolectric.buildActivity(DreamActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        await(() -> config().contains("lastAccessDate"));
        assertEquals("0 paddlepro#o#-1#o#desktop#o#EN", server.hits.get(0));
        // The first install sets isFirstInstall to 0 and stamps today, so a second launch on the
        // same day sends only the short hit starting with 2.
        assertEquals(0, config().getInt("isFirstInstall", 1));
        assertEquals(DreamUtils.getCurDay(), config().getString("lastAccessDate", null));

        Robolectric.buildActivity(DreamActivity.class).setup();
        await(() -> server.hits.size() == 2);
        assertEquals("2 paddlepro", server.hits.get(1));
    }

    @Test
    public void appStatSubmitSendsTheManifestsMetaData() throws Exception {
        // The one-argument submit reads the app id and channel from the manifest meta-data and
        // sends the same first-install hit as the activity.
        AppStatAPI.submit(context);
        await(() -> server.hits.size() == 1);
        assertEquals("0 paddlepro#o#-1#o#desktop#o#EN", server.hits.get(0));
    }

    @Test
    public void updateCheckCachesNotifiesAndRecommends() throws Exception {
        // An update check with true caches the served info, unpacks the English readme, posts one
        // notification and opens RecommendAppActivity with the parsed AppInfo as softItem.
        new DreamAPI().submit(context, true);
        Intent recommend = awaitStartedActivity();
        assertEquals(RecommendAppActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals(3, ((AppInfo) recommend.getParcelableExtra("softItem")).infoCode);
        assertEquals("0 paddlepro#o#0#o#desktop#o#EN", server.hits.get(0));
        assertEquals(APP_INFO, AppUpdateUtils.readCacheFile());
        assertTrue(new File(Constant.DOWNLOAD_TMP_PATH, "update_en/readme.htm").exists());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).size() == 1);

        // Backdating the last access makes the next check a later-day hit, which carries the
        // cached infoCode 3 instead of the first-install fields.
        config().edit().putString("lastAccessDate", "20000101").commit();
        new DreamAPI().submit(context, true);
        awaitStartedActivity();
        assertEquals("a later day sends the cached infoCode", "1 paddlepro#o#3", server.hits.get(1));
        assertEquals(APP_INFO, AppUpdateUtils.readCacheFile());

        // Keeps the current notification; after recommend-next-time is set, a third check on the
        // same day must post a new one under SOFT_ID but start no activity.
        Notification update = shadowOf(notifications).getNotification(AppUpdateUtils.SOFT_ID);
        AppUpdateUtils.setRecommendNextTime(context, true);
        new DreamAPI().submit(context, true);
        await(() -> shadowOf(notifications).getNotification(AppUpdateUtils.SOFT_ID) != update);
        // The sleep and three seconds of looper time give a late start the chance to be queued
        // before the null check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void laterAppInfoBringsItsZipAndAFailedHitKeepsTheCache() throws Exception {
        new DreamAPI().submit(context, true);
        awaitStartedActivity();
        // The first check unpacks rapp.zip, whose English page names that zip.
        File readme = new File(Constant.DOWNLOAD_TMP_PATH, "update_en/readme.htm");
        assertEquals("<p>rapp.zip update_en/readme.htm</p>", AppUpdateUtils.readFile(readme.getPath()));

        server.stop();
        // A fresh server serves APP_INFO_B from the same folder; a later-day check then brings
        // infoCode 4, and rapp2.zip's page overwrites the first one.
        server = new StatsServer(APP_INFO_B, new File(folder.getRoot(), "server"));
        server.proxy();
        config().edit().putString("lastAccessDate", "20000101").commit();
        new DreamAPI().submit(context, true);
        assertEquals(4, ((AppInfo) awaitStartedActivity().getParcelableExtra("softItem")).infoCode);
        assertEquals("<p>rapp2.zip update_en/readme.htm</p>", AppUpdateUtils.readFile(readme.getPath()));

        // With the server stopped the later-day hit fails; there is nothing to await, so a fixed
        // wait comes before the check that the cache still holds APP_INFO_B.
        server.stop();
        config().edit().putString("lastAccessDate", "20000101").commit();
        new DreamAPI().submit(context, true);
        Thread.sleep(1000);
        assertEquals(APP_INFO_B, AppUpdateUtils.readCacheFile());
    }

    @Test
    public void aLaterNotificationOpensItsOwnAppInfo() {
        // Both notifications use SOFT_ID, so the second replaces the first, and its content intent
        // must open the activity with the second info's text.
        AppUpdateUtils.showNotification(context, AppUpdateUtils.convertToAppInfo(APP_INFO));
        AppUpdateUtils.showNotification(context, AppUpdateUtils.convertToAppInfo(APP_INFO_B));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = shadowOf(shadowOf(notifications).getNotification(AppUpdateUtils.SOFT_ID).contentIntent).getSavedIntent();
        Activity activity = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        assertEquals("Paddle Pro 3 is out", ((TextView) activity.findViewById(R.id.s_desc)).getText().toString());
    }

    @Test
    public void updateActivityDownloadsAndInstallsFromTheNotification() throws Exception {
        AppUpdateUtils.showNotification(context, AppUpdateUtils.convertToAppInfo(APP_INFO));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(AppUpdateUtils.SOFT_ID);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        Activity activity = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        assertEquals("Paddle Pro 2 is out", ((TextView) activity.findViewById(R.id.s_desc)).getText().toString());

        // Update finishes the activity at once, then downloads the 20000-byte apk, starts its
        // install and brings the notification count to two.
        activity.findViewById(R.id.btn_update).performClick();
        assertTrue(activity.isFinishing());
        assertInstalls(awaitStartedActivity(), "paddlepro2.apk");
        await(() -> shadowOf(notifications).size() == 2);

        activity = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recommendActivityShowsTheReadmeRemembersAndDownloads() throws Exception {
        Intent intent = new Intent(context, RecommendAppActivity.class)
                .putExtra("softItem", AppUpdateUtils.convertToAppInfo(APP_INFO));
        Activity activity = Robolectric.buildActivity(RecommendAppActivity.class, intent).setup().get();
        WebView readme = activity.findViewById(R.id.webview);
        // The readme is loaded as a file URL from the download folder.
        assertEquals("file://" + Constant.DOWNLOAD_TMP_PATH + "update_en/readme.htm", shadowOf(readme).getLastLoadedUrl());
        assertFalse("a page on shared storage runs no script", readme.getSettings().getJavaScriptEnabled());

        // Ticking the do-not-remind box turns recommend-next-time off; download then finishes the
        // activity and installs the 3000-byte apk.
        activity.findViewById(R.id.chkboxNotRemind).performClick();
        assertFalse(AppUpdateUtils.isRecommendNextTime(context));
        activity.findViewById(R.id.btnDownload).performClick();
        assertTrue(activity.isFinishing());
        assertInstalls(awaitStartedActivity(), "bricks.apk");

        activity = Robolectric.buildActivity(RecommendAppActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBannerGoesToTheBottomOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call adds one banner as a new content child in call order; only true puts it at
        // bottom gravity.
        MgAdUtils.initAdsmogo(activity, null, "mogo-key", true);
        MgAdUtils.initAdsmogo(activity, null, "mogo-key", false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity);
        assertNotEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
    }

    @Test
    public void statsBranchesForCountryNewDayAndServerDown() {
        // Each locale maps to the hit's last field, e.g. fr-rFR to OTHER; clearing the preferences
        // first makes every submit a first-install hit.
        String[][] countries = { { "en-rGB", "EN" }, { "zh-rCN", "CN" }, { "fr-rFR", "OTHER" } };
        for (String[] country : countries) {
            config().edit().clear().commit();
            RuntimeEnvironment.setQualifiers(country[0]);
            AppStatAPI.submit(context, "app", "market", "-1");
            assertEquals("0 app#o#-1#o#market#o#" + country[1], server.hits.get(server.hits.size() - 1));
        }

        // A later-day hit carries only the app id and the given infoCode 5, and stamps today as
        // lastAccessDate.
        config().edit().putString("lastAccessDate", "20000101").commit();
        AppStatAPI.submit(context, "app", "market", "5");
        assertEquals("1 app#o#5", server.hits.get(server.hits.size() - 1));
        assertEquals(DreamUtils.getCurDay(), config().getString("lastAccessDate", null));

        // With the server down, submit returns the infoCode it was given and leaves isFirstInstall
        // unwritten.
        server.stop();
        config().edit().clear().commit();
        assertEquals("-1", AppStatAPI.submit(context, "app", "market", "-1"));
        assertFalse(config().contains("isFirstInstall"));
    }

    @Test
    public void badAppInfoShortDownloadsAndZipEntriesOutsideTheFolderAreRefused() throws Exception {
        // A record missing fields and text that is not JSON both parse to null.
        assertNull(AppUpdateUtils.convertToAppInfo("{\"info\":[{\"id\":\"7\"}]}"));
        assertNull(AppUpdateUtils.convertToAppInfo("<html>"));

        File apk = new File(Constant.DOWNLOAD_TMP_PATH, "short.apk");
        Files.write(apk.toPath(), new byte[5]);
        // checkFile compares an expected length with the file: the 5-byte file fails against 10
        // and passes against 5.
        assertFalse(AppUpdateUtils.checkFile(10, apk));
        assertTrue(AppUpdateUtils.checkFile(5, apk));
        // A zero-length download gives no file back and starts no install.
        Files.write(new File(folder.getRoot(), "server/empty.apk").toPath(), new byte[0]);
        assertNull("no length, no install", AppUpdateUtils.downLoadFile(context, "http://files.example/empty.apk",
                "empty.apk", new Handler(Looper.getMainLooper())));
        assertNull(shadowOf(context).getNextStartedActivity());

        File zip = new File(Constant.DOWNLOAD_TMP_PATH, "rapp.zip");
        // An entry whose path climbs above the target folder: no message reaches the handler,
        // nothing is written above the folder, and the zip is deleted.
        zip(zip, "../evil.htm");
        final int[] unzipped = { 0 };
        AppUpdateUtils.releaseZipToFile(zip.getPath(), Constant.DOWNLOAD_TMP_PATH, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                unzipped[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unzipped[0]);
        assertFalse(new File(folder.getRoot(), "evil.htm").exists());
        assertFalse(zip.exists());
    }
}
