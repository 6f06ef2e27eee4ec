package com.tortemex.art.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tortemex.art.BuildConfig;
import com.tortemex.art.R;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.managers.AppBroadcastManager;
import com.yanzhenjie.album.util.AlbumUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class UpDateDownloadService extends Service {

    private static RemoteViews contentView;

    private static final String savePath = FileUtil.getPathByType(8);// 下载保存路径
    private static final String saveFileName = savePath + "youyan.apk";
    private static final int DOWNLOAD_OK = 0;
    private static final int DOWNLOAD_WORK = 1;
    private static final int DOWNLOAD_ERROR = 2;
    private static final int DOWNLOAD_PREPARE = 3;
    private String isForce;
    private String apkUrl;
    private Context mContext = this;
    private int fileSize;
    private int downloadProcess = 0;
    private int maxProcess;
    private Notification notification;
    private NotificationManager mNotificationManager;
    private Thread downLoadThread;
    private InputStream is = null;
    private FileOutputStream fos = null;
    private final MyHandler handler = new MyHandler(this);

    static class MyHandler extends Handler {
        WeakReference<UpDateDownloadService> mActivity;

        MyHandler(UpDateDownloadService activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final UpDateDownloadService upDateDownloadService = mActivity.get();
            if (upDateDownloadService != null) {
                switch (msg.what) {
                    case DOWNLOAD_OK:
                        if (upDateDownloadService.isForce.equals("update_force")) {
                            Intent intent = new Intent();
                            intent.setAction("update_finish");
                            AppBroadcastManager.sendBroadcast(intent);
                        } else {
                            upDateDownloadService.mNotificationManager.cancel(0);
                            upDateDownloadService.mNotificationManager.cancel(1);
                        }
                        File apkfile = new File(saveFileName);
                        if (apkfile.exists()) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setDataAndType(AlbumUtils.getUriForFile(upDateDownloadService.mContext, new File(saveFileName)), "application/vnd.android.package-archive");
                            upDateDownloadService.mContext.startActivity(i);
                            upDateDownloadService.stopSelf();
                        }
                        break;
                    case DOWNLOAD_WORK:
                        if (upDateDownloadService.isForce.equals("update_force")) {
                            Intent intent = new Intent();
                            intent.setAction("update_work");
                            intent.putExtra("download_progress", upDateDownloadService.downloadProcess);
                            AppBroadcastManager.sendBroadcast(intent);
                        } else {
                            contentView.setProgressBar(R.id.downloadPB, upDateDownloadService.maxProcess, upDateDownloadService.downloadProcess, false);
                            upDateDownloadService.mNotificationManager.notify(0, upDateDownloadService.notification);
                        }
                        break;
                    case DOWNLOAD_ERROR:
                        if (upDateDownloadService.isForce.equals("update_force")) {
                            Intent intent = new Intent();
                            intent.setAction("update_error");
                            AppBroadcastManager.sendBroadcast(intent);
                        } else {
                            upDateDownloadService.mNotificationManager.cancel(1);
                        }
                        Toast.makeText(upDateDownloadService.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        upDateDownloadService.downLoadThread = null;
                        break;
                    case DOWNLOAD_PREPARE:
                        if (upDateDownloadService.isForce.equals("update_force")) {
                            Intent intent = new Intent();
                            intent.setAction("update_prepare");
                            intent.putExtra("download_max", upDateDownloadService.maxProcess);
                            AppBroadcastManager.sendBroadcast(intent);
                        } else {
                            upDateDownloadService.sendDownloadNotification(upDateDownloadService.maxProcess);
                        }
                        Toast.makeText(upDateDownloadService.getApplicationContext(), "正在下载", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("update_download_url")) {
                apkUrl = (String) intent.getExtras().get("update_download_url");
            }
            if (intent.hasExtra("isforce")) {
                isForce = intent.getStringExtra("isforce");
            }
        }
        startDownload();

        return START_NOT_STICKY;
    }

    private void startDownload() {
        if (downLoadThread == null) {
            downLoadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadApk();
                }
            });
            downLoadThread.start();
        }
    }

    private void downloadApk() {
        File localFileDir = new File(savePath);
        File localFile = new File(saveFileName);
        if (!localFileDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            localFileDir.mkdirs();
        }
        // 旧版本或未下载完的安装包不能当作新版本安装, 删掉后重新下载
        PackageInfo saved = getPackageManager().getPackageArchiveInfo(saveFileName, 0);
        if (localFile.exists() && (saved == null || saved.versionCode <= BuildConfig.VERSION_CODE)) {
            //noinspection ResultOfMethodCallIgnored
            localFile.delete();
        }
        if (localFile.exists()) {
            handler.removeMessages(DOWNLOAD_OK);
            Message msg = new Message();
            msg.what = DOWNLOAD_OK;
            handler.sendMessage(msg);
        } else {
            if (isForce.equals("update_need")) {
                initDownloadNotification();
            }
            try {
                URL u = new URL(apkUrl);
                URLConnection conn = u.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);
                conn.setRequestProperty("connection", "close");
                conn.connect();
                is = conn.getInputStream();
                //检测返回值, 不为空则开始下载
                fileSize = conn.getContentLength();
                maxProcess = fileSize;
                downloadProcess = 0;
                if (fileSize < 1 || is == null) {
                    handler.removeMessages(DOWNLOAD_ERROR);
                    handler.sendEmptyMessage(DOWNLOAD_ERROR);
                    return;
                }
                handler.removeMessages(DOWNLOAD_PREPARE);
                handler.sendEmptyMessage(DOWNLOAD_PREPARE);
                //下载到文件
                fos = new FileOutputStream(saveFileName);
                int len;
                byte[] b = new byte[1024];
                while ((len = is.read(b)) != -1) {
                    fos.write(b, 0, len);
                    downloadProcess += len;
                    Log.e("downloadProcess", downloadProcess + "");
                    handler.removeMessages(DOWNLOAD_WORK);
                    handler.sendEmptyMessage(DOWNLOAD_WORK);
                }
                //通知文件下载完成
                if (len == -1) {
                    handler.removeMessages(DOWNLOAD_OK);
                    Message msg = new Message();
                    msg.what = DOWNLOAD_OK;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                handler.removeMessages(DOWNLOAD_ERROR);
                handler.sendEmptyMessage(DOWNLOAD_ERROR);
                mNotificationManager.cancel(0);
                // 删除未下载完的文件, 避免下次被当作完整安装包
                if (localFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    localFile.delete();
                }
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void initDownloadNotification() {
        Notification.Builder builder = null;
        builder = new Notification.Builder(this);
        PendingIntent intent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentTitle("有盐");
        builder.setContentText("正在下载有盐");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(intent);
        notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }

    public void sendDownloadNotification(int fileSize) {
        contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_view);
        contentView.setProgressBar(R.id.downloadPB, fileSize, 0, false);
        notification.contentView = contentView;
        mNotificationManager.notify(0, notification);
    }

}
