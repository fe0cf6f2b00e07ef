/*
 * Shows an update prompt with uAppInfo from the "softItem" extra. On Update it prepares a progress
 * notification, starts a background download through AppUpdateUtils.downLoadFile, and finishes at
 * once. The download thread posts messages to MyHandler on the main looper, which redraws the
 * notification's progress bar. initNotify must run before startDownload, because it creates the
 * handler passed to the download and the notification that handler updates. Tapping the
 * notification opens the downloaded APK with the package-installer MIME type.
 */
package com.brirarix.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brirarix.api.R;
import com.brirarix.util.Constant;

import java.io.File;

public class AppUpdateActivity extends Activity implements View.OnClickListener {

	private NotificationManager nm;
	private Notification notification;
	private AppInfo softItem = null;
	/**
	 * Fixed id, so each notify call replaces the same notification instead of stacking new ones.
	 */
	private static final int NOTIFY_ID = 133244;
	private MyHandler handler = null;
	
	
	private void initNotify(Context ctx,String fileName) {
		nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification notification = new Notification(R.drawable.icon,ctx.getString(R.string.downloading), System.currentTimeMillis());
		notification.contentView = new RemoteViews(ctx.getPackageName(),R.layout.download_nofity);
		// A maximum of 100 lets the handler's percent values, 0 to 100, be used directly.
		notification.contentView.setProgressBar(R.id.pb, 100,0, false);
		notification.contentView.setTextViewText(R.id.down_tv, ctx.getString(R.string.download_title,fileName));
		// The tap target is Constant.DOWNLOAD_TMP_PATH plus the same fileName + ".apk" that
		// startDownload passes to downLoadFile.
		Uri uri = Uri.fromFile(new File(Constant.DOWNLOAD_TMP_PATH+fileName+".apk"));
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// NEW_TASK is needed because this intent is launched from a notification, outside any
		// activity task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri,"application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
		notification.contentIntent =  contentIntent;
		this.notification = notification;
		// Bound to the main looper, so handleMessage runs on the UI thread even though the
		// download thread sends the messages.
		handler = new MyHandler(getMainLooper());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_soft);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			softItem = (AppInfo) intent.getParcelableExtra("softItem");
		}
		((TextView) findViewById(R.id.s_desc)).setText(softItem.uAppInfo);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_update) {
			initNotify(getApplicationContext(),softItem.uAppFileName);
			startDownload(softItem);
			// Finishing does not stop the download thread; progress keeps showing through the
			// notification.
			finish();
		} else if (v.getId() == R.id.btn_cancel) {
			finish();
		}
	}

	public void startDownload(final AppInfo item) {
		Thread downloadThread = new Thread() {
			@Override
			public void run() {
				try {
					// Failures are only printed, so the notification stays at its last percent.
					AppUpdateUtils.downLoadFile(getApplicationContext(), item.uAppUrl,item.uAppFileName+".apk",handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		downloadThread.start();
	}

	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Reads an int under "percent" from the message data; if the key is missing, this
			// gives 0.
			int percent = msg.getData().getInt("percent");
			notification.contentView.setProgressBar(R.id.pb, 100, percent, false);
			nm.notify(NOTIFY_ID, notification);
		}
	}
}
