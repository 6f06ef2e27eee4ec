/*
 * Drives the app under Robolectric on a 360×640dp screen through push delivery and app upgrades.
 * Pushes are sent as broadcasts by push(), and the tests then check the counters kept in
 * PreferenceUtil, the activities that get started and the message badge on the home title bar. The
 * upgrade tests set the installed version name with installed() and wait for an UpdateDialog with
 * awaitDialog(). They then run UpDateDownloadService step by step with download() until it asks to
 * install through an ACTION_VIEW intent. tearDown resets the state each test may change: the open
 * app, the login, the installed version and the downloaded package.
 */
package com.tortemex.art;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.MessageCommentActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.dialog.UpdateDialog;
import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.receiver.RetryHandler;
import com.tortemex.art.service.UpDateDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推送：收到与点开推送（后台、前台）时的计数与去向，别名/标签超时的重试；升级：首页与设置页的检查、下载与安装
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushUpdateTest {

    /**
     * Where the downloaded package is expected, in the directory FileUtil.getPathByType returns
     * for this type. tearDown deletes it so that a file written by one test is not seen by the
     * next.
     */
    private static final File APK = new File(FileUtil.getPathByType(8), "youyan.apk");

    @After
    public void tearDown() {
        // Closing the app first, then logging out, keeps screens from reacting to a logout in a
        // later test.
        AppStart.close();
        LoginManager.getInstance().clearLoginInfo();
        // 3.1.0 is the version the update check offers, so resetting to it leaves no update
        // pending unless a test installs an older version itself.
        installed("3.1.0");
        APK.delete();
    }

    /**
     * Receiving a notification raises its counter by one and opening it lowers it again. The type
     * '1' push opens the comment screen, filled with rows from the backend. The type '2' push,
     * received while the home screen is shown, also lights the badge, and opening it starts
     * WebViewCommonActivity with action_id as the key_url extra.
     */
    @Test
    public void pushesMoveTheirCounterAndOpenWhatTheyNameInTheBackgroundAndTheForeground() {
        Application app = AppStart.device();
        // 后台：还没有界面；有盐推送（评论）收到计数加一，点开减一并打开评论
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{type:'1',action:'10',action_id:'1'}");
        assertEquals("1", PreferenceUtil.getString("youyan_message_count"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{type:'1',action:'10',action_id:'1'}");
        assertEquals("0", PreferenceUtil.getString("youyan_message_count"));
        // The activity intent started by the opened notification is taken from the shadow
        // application and started through AppStart.open, so the comment screen is built from
        // exactly that intent.
        Activity comment = AppStart.open(shadowOf(app).getNextStartedActivity());
        assertTrue(comment instanceof MessageCommentActivity);
        List<?> rows = Backend.list(comment, R.id.activity_message_comment_rv);
        assertEquals("我也想去！", ((MessageComment) rows.get(0)).content);
        assertEquals("周末一起呀", ((MessageComment) rows.get(1)).content);
        assertEquals("回复了小盐", ((MessageComment) rows.get(1)).title);

        // 前台：首页开着；系统推送（H5）收到时红点亮，点开打开网页
        MainActivity main = Backend.main();
        // The home screen is allowed to settle first, so the hidden badge checked next reflects
        // startup and not the push.
        AppStart.run(500);
        assertFalse(main.findViewById(R.id.titlebar_tranx_message_cv).isShown());
        // The page address is built from the backend's own root; the started page must carry it
        // back unchanged.
        String url = Backend.start().root() + "/h5/summer";
        // ACTION_MESSAGE_RECEIVED is used here, not the notification action above, and the badge
        // must appear on the open screen without reopening it.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{type:'2',action:'5',action_id:'" + url + "'}");
        assertEquals("1", PreferenceUtil.getString("system_count"));
        assertTrue(main.findViewById(R.id.titlebar_tranx_message_cv).isShown());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{type:'2',action:'5',action_id:'" + url + "'}");
        assertEquals("0", PreferenceUtil.getString("system_count"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewCommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("key_url"));
    }

    /**
     * With no active network, the set-alias, set-tag and delete-alias calls keep failing. Each
     * RetryHandler counter must stop at three and stay there. Once the network is back, a single
     * successful attempt drops all three counters to zero.
     */
    @Test
    public void aliasAndTagCallsThatTimeOutAreRetriedThreeTimesThenLeft() {
        Application app = AppStart.device();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be restored later; setting null makes the
        // device look offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RetryHandler retry = RetryHandler.getInstance();
        // Logging in, opening the home screen and logging out are the steps whose alias and tag
        // calls the three counters track.
        Backend.login("3", "林小画");
        Backend.main();
        LoginManager.getInstance().clearLoginInfo();
        Backend.await(() -> retry.getSetRetryAliasCount() == 3 && retry.getRetryTagCount() == 3 && retry.getDeleteRetryAliasCount() == 3);
        // Idling another 300 ms after reaching three shows that no fourth retry follows.
        Backend.idleFor(300);
        assertEquals(3, retry.getSetRetryAliasCount());
        assertEquals(3, retry.getRetryTagCount());
        assertEquals(3, retry.getDeleteRetryAliasCount());

        // 网络回来：一次成功即清零
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Closing and reopening the home screen repeats the calls, this time with the network
        // restored.
        AppStart.close();
        Backend.main();
        Backend.await(() -> retry.getSetRetryAliasCount() == 0 && retry.getRetryTagCount() == 0 && retry.getDeleteRetryAliasCount() == 0);
    }

    /**
     * With 2.9.9 installed, the update to 3.1.0 is forced. The dialog cannot be cancelled and
     * offers to quit the app. Confirming downloads the package, fills the dialog's progress bar to
     * the file size and finishes MainActivity once the install is requested.
     */
    @Test
    public void mainForcesANewerMajorVersionDownloadsItWithProgressAndAsksToInstall() throws Exception {
        Application app = AppStart.device();
        installed("2.9.9");
        // The write permission is granted up front so that no permission prompt interrupts the
        // dialog or the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Backend.main();
        // null as the previous dialog accepts the first UpdateDialog that appears.
        UpdateDialog dialog = awaitDialog(null);
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(Backend.shows(dialog.getWindow().getDecorView(), "退出有盐"));
        assertTrue(Backend.shows(dialog.getWindow().getDecorView(), "3.1.0"));
        // Clicking the confirming button starts the download service, which the test picks up as
        // the next started service.
        dialog.findViewById(R.id.text_update_position).performClick();

        // 上次升级留下的安装包不算新版本
        APK.getParentFile().mkdirs();
        // The old file holds text of the old version. The check below proves that the service
        // overwrote it rather than reusing it.
        Files.write(APK.toPath(), "youyan 2.9.9".getBytes(StandardCharsets.UTF_8));
        // An empty step callback means only the dialog's final state is checked here.
        Intent install = download(shadowOf(main).getNextStartedService(), () -> { });
        // The downloaded file length must equal both the bar's maximum and its final position; a
        // full bar means max == progress == size.
        int size = (int) APK.length();
        assertTrue(new String(Files.readAllBytes(APK.toPath()), StandardCharsets.UTF_8).startsWith("youyan 3.1.0"));
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.update_progress);
        assertEquals(size, progress.getMax());
        assertEquals(size, progress.getProgress());
        assertEquals(Uri.fromFile(APK), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A forced update leaves the app: the home screen is already finishing when the install is
        // requested.
        assertTrue(main.isFinishing());
    }

    /**
     * With 3.0.9 installed, the update is optional. The startup offer can be dismissed, and the
     * settings screen offers it again on request. Its download is shown in a notification whose
     * bar is read at every looper step. The notification is gone after the install intent, and
     * with 3.1.0 installed the same button only shows a toast.
     */
    @Test
    public void settingsOffersANewerMinorVersionUnderANotificationAndSaysWhenNoneIsNeeded() throws InterruptedException {
        Application app = AppStart.device();
        installed("3.0.9");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Backend.main();
        UpdateDialog offer = awaitDialog(null);
        assertTrue(shadowOf(offer).isCancelable());
        // The negative button dismisses the optional offer, which is possible only because this
        // dialog is cancellable.
        offer.findViewById(R.id.text_update_negetive).performClick();
        assertFalse(offer.isShowing());

        // Opens the mine tab, lets it load, then opens settings from its title bar.
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        main.findViewById(R.id.fragment_mine_title_unloginfl_setting).performClick();
        Activity settings = Backend.next(main);
        settings.findViewById(R.id.activity_setting_version_update).performClick();
        // Passing the dismissed dialog makes awaitDialog wait for a new one instead of returning
        // the old one.
        UpdateDialog again = awaitDialog(offer);
        again.findViewById(R.id.text_update_position).performClick();
        assertFalse(again.isShowing());
        Intent start = shadowOf(settings).getNextStartedService();
        // The optional path marks the service start with isforce set to "update_need".
        assertEquals("update_need", start.getStringExtra("isforce"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // shown keeps the max and the progress of the last notification seen, because the
        // notification is removed by the time download returns.
        int[] shown = new int[2];
        Intent install = download(start, () -> {
            // In early steps the notification may not exist yet, hence the null check.
            Notification bar = shadowOf(notifications).getNotification(0);
            if (bar != null) {
                // The RemoteViews are inflated into a spare FrameLayout so that the downloadPB bar
                // can be read as it would be displayed.
                ProgressBar pb = (ProgressBar) bar.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.downloadPB);
                shown[0] = pb.getMax();
                shown[1] = pb.getProgress();
            }
        });
        assertEquals(APK.length(), shown[0]);
        assertEquals(APK.length(), shown[1]);
        assertEquals(Uri.fromFile(APK), install.getData());
        assertEquals(0, shadowOf(notifications).size());

        // Once the installed version equals the offered one, the same button only answers with the
        // up-to-date toast.
        installed("3.1.0");
        settings.findViewById(R.id.activity_setting_version_update).performClick();
        Backend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The push service's part: hands a push to the app's receiver, as the manifest registers it. */
    private static void push(String action, String extra) {
        // The push is sent through the application context, so it needs no open activity and works
        // in the background case too.
        Context app = RuntimeEnvironment.getApplication();
        // The category and the package are both the app's package name, so delivery is limited to
        // the app's own receivers. The JSON extra carries type, action and action_id, and every
        // push uses notification id 7.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // AppStart.run(50) gives the receiver time to act before the caller asserts.
        AppStart.run(50);
    }

    private static void installed(String version) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the versionName in Robolectric's package info for this app, so later version checks
        // read the given value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private static UpdateDialog awaitDialog(UpdateDialog before) {
        // Both conditions are needed: the latest dialog must be an UpdateDialog and must differ
        // from before, so that a dialog already handled is never returned twice.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != before);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the started download service, as Android does, one main-thread step at a time, until it asks to install. */
    private static Intent download(Intent service, Runnable eachStep) throws InterruptedException {
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(UpDateDownloadService.class, service).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // A wall-clock loop capped at 10 seconds. The 10 ms sleeps between rounds let work on
        // other threads post results to the main looper.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Tasks run one at a time, not by idling the looper, so that eachStep sees every
            // intermediate state, such as each progress update of the notification.
            while (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
                eachStep.run();
            }
            // Every activity started so far is drained. Others are skipped, and the first
            // ACTION_VIEW is returned as the install request.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
        }
        // Reached only when no install intent came within 10 seconds.
        throw new AssertionError("no install intent");
    }
}
