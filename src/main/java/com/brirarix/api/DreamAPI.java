/*
 * Reads the app id and channel from manifest meta-data, then does one of two things on a worker
 * thread: reports a stat, or runs an update check. The check talks to the server through
 * AppStatAPI, keeps the reply in a cache file and may start a zip download. A handler on the main
 * looper receives the progress messages: it unzips after a download and then opens the
 * recommendation screen. appInfo, isDownloadZipFile and recommendHandler are shared between the
 * worker thread and that handler.
 */
package com.brirarix.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.brirarix.stat.AppStatAPI;
import com.brirarix.update.AppInfo;
import com.brirarix.update.AppUpdateUtils;
import com.brirarix.update.RecommendAppActivity;
import com.brirarix.util.Constant;

import java.io.File;

/**
 * Description: 广告系统
 * 
 */
public class DreamAPI {
	private final String TAG = "DreamAPI";

	/**
	 * 应用ID
	 */
	private String appId;
	/**
	 * 应用渠道
	 */
	private String channel;
	/**
	 * 是否下载成功
	 */
	private boolean isDownloadZipFile = false;
	/**
	 * 更新信息
	 */
	private AppInfo appInfo = null;

	private Handler recommendHandler = null;

	/**
	 * Runs on the looper it is given, so unzipping and starting the activity happen there. It
	 * keeps the context so it can launch the activity.
	 */
	private class RecommendHandler extends Handler {
		private Context context = null;

		public RecommendHandler(Context ctx, Looper l) {
			super(l);
			context = ctx;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case Constant.DOWNLOAD_OVER_FLAG:
				// The zip is read from and unpacked into the per-app temp directory set in submit,
				// and recommendHandler is passed along to receive later messages.
				String zipFilePath = Constant.DOWNLOAD_TMP_PATH + Constant.rAppZipFileName;
				AppUpdateUtils.releaseZipToFile(zipFilePath,
						Constant.DOWNLOAD_TMP_PATH, recommendHandler);
				break;
			case Constant.UNZIP_OVER_FLAG:
				startRecommendActivity(context);
				break;
			case Constant.START_ACTIVITY_FLAG:
				startRecommendActivity(context);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Description:提交广告
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void submit(final Context ctx, boolean isUseUpdateFunction) {
		try {
			PackageManager packageManager = ctx.getPackageManager();

			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);

			Bundle bundle = applicationInfo.metaData;
			appId = bundle.getString("DREAM_APP_ID");
			channel = bundle.getString("DREAM_APP_CHANNEL");

			// A missing or empty app id ends the call here: nothing is reported and no handler is
			// created.
			if (appId == null || "".equals(appId)) {
				return;
			}
			if (!isUseUpdateFunction) {
				new Thread() {
					public void run() {
						AppStatAPI.submit(ctx, appId, channel, "-1");
					}
				}.start();
			} else {
				// Created before the worker thread starts, because onDreamApiStart and the
				// download calls post to it.
				recommendHandler = new RecommendHandler(ctx, ctx
						.getMainLooper());
				// Set before the thread starts so that every later path uses it; for app id abc it
				// becomes the external storage path plus /tmp/abc/.
				Constant.DOWNLOAD_TMP_PATH = Environment
						.getExternalStorageDirectory().getPath() + "/tmp/"
						+ appId + "/";

				new Thread() {
					public void run() {
						onDreamApiStart(ctx);
					}
				}.start();
			}
		} catch (Exception e) {
			// Among other failures, this catches the NullPointerException thrown when the manifest
			// has no meta-data bundle.
			Log.e(TAG, "submit:" + e.getMessage());
		}
	}

	private void onDreamApiStart(Context ctx) {
		try {
			String cacheInfo = AppUpdateUtils.readCacheFile();// 先读,但是本地文件可能是空
			// With a cache, its infoCode is sent, or "0" when the cache cannot be parsed. A reply
			// of "0" keeps the cached info, a failed hit ("-1") leaves the cache as it is. Any
			// other reply replaces the cache and starts a download.
			if (cacheInfo != null) {
				AppInfo cacheItem = AppUpdateUtils
						.convertToAppInfo(cacheInfo);
				String cVersion = cacheItem == null ? 0 + "" : cacheItem.infoCode + "";// 创建版本code
				cacheInfo = AppStatAPI.submit(ctx, appId, channel, cVersion);// 发送
				if (!"-1".equals(cacheInfo) && cacheInfo.equals("0")) {
					appInfo = cacheItem;
				} else if (!"-1".equals(cacheInfo) && !cacheInfo.equals("0")){
					AppUpdateUtils.writeFile(cacheInfo);
					// 服务器返回了更新文件,此更新文件与本地版本可能一致,也可能不一致.
					appInfo = AppUpdateUtils.convertToAppInfo(cacheInfo);
					startDownloadZipFile(ctx, cacheItem);
				}
			} else {
				// Without a cache the request sends "0"; any reply other than "-1" is written as
				// the new cache.
				String updateInfo = AppStatAPI.submit(ctx, appId, channel, "0");
				if (!"-1".equals(updateInfo)) {
					AppUpdateUtils.writeFile(updateInfo);
					appInfo = AppUpdateUtils.convertToAppInfo(updateInfo);
					if (appInfo != null) {
						startDownloadZipFile(ctx);// 下载本地,做为版本比较用
					}
				}
			}
			// For example, an installed versionCode of 3 against an appInfo versionCode of 5 shows
			// the update notification.
			if (appInfo != null) {
				PackageManager pm = ctx.getPackageManager();
				PackageInfo packageInfo = pm.getPackageInfo(ctx
						.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				int curVersionCode = packageInfo.versionCode;

				if (curVersionCode < appInfo.versionCode) {
					AppUpdateUtils.showNotification(ctx, appInfo);
				}
				// When no download started in this run, an existing non-empty zip together with
				// the recommend file lets the activity open after 2000 ms; otherwise the zip is
				// fetched.
				if (!isDownloadZipFile) {
					File file = new File(Constant.DOWNLOAD_TMP_PATH
							+ Constant.rAppZipFileName);
					File rFile = new File(
							AppUpdateUtils.getRecommendSDCardPath(ctx));
					if (file.exists() && file.length() > 0 && rFile.exists()) {
						recommendHandler.sendEmptyMessageDelayed(Constant.START_ACTIVITY_FLAG, 2000);
					} else {
						startDownloadZipFile(ctx);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Description: 弹出推荐对话框
	 * 
	 * @param ctx
	 */
	private void startRecommendActivity(Context ctx) {
		// 如果推荐的地址为空，则不启动
		if (appInfo != null && appInfo.rAppUrl != null
				&& !appInfo.rAppUrl.equals("")) {
			// The activity opens only when rAppUrl is non-empty and isRecommendNextTime returns
			// true.
			if (!AppUpdateUtils.isRecommendNextTime(ctx)) {
				return;
			}
			if (appInfo != null) {
				Intent it = new Intent(ctx, RecommendAppActivity.class);
				// NEW_TASK is needed because ctx is not necessarily an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("softItem", appInfo);
				ctx.startActivity(it);
			}
		}
	}

	/**
	 * Records whether the download started; onDreamApiStart reads this to decide whether to reuse
	 * the local zip.
	 */
	private void startDownloadZipFile(Context ctx) {
		isDownloadZipFile = AppUpdateUtils.startDownloadZipFile(ctx, appInfo,
				recommendHandler);
	}

	/**
	 * Downloads the new app info's zip when its address differs from the cached item's.
	 */
	private void startDownloadZipFile(Context ctx, AppInfo cacheItem) {
		isDownloadZipFile = AppUpdateUtils.startDownloadZipFile(cacheItem, ctx,
				appInfo, recommendHandler);
	}
}
