/*
 * Shows a recommended app's page and lets the user download it, pick "don't remind", or close.
 * onCreate reads an AppInfo from the "softItem" extra, loads a local HTML file into a WebView and
 * wires the two buttons and the checkbox to onClick. Download calls initNotify first, because it
 * builds the progress notification and creates the handler. It then starts a thread that passes
 * that handler to AppUpdateUtils.downLoadFile and closes the activity. MyHandler runs on the main
 * looper and redraws the notification's progress bar from each "percent" message.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RemoteViews;

import com.brirarix.api.R;
import com.brirarix.util.Constant;

import java.io.File;

public class RecommendAppActivity extends Activity implements View.OnClickListener
{

	/**
	 * A fixed ID, so every progress update replaces the same notification instead of adding a new
	 * one.
	 */
	private static final int NOTIFY_ID = 144255;
	
	private AppInfo softItem = null;
	private NotificationManager nm;
	private Notification notification;
	/**
	 * Null until initNotify runs on the download click, which creates it on the main looper.
	 */
	private MyHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recommend);
		Intent otherIntent = getIntent();

		if (otherIntent != null)
		{
			// If the extra is absent, softItem stays null and loadRecommnetAppInfo loads no page.
			softItem = (AppInfo) getIntent().getParcelableExtra("softItem");
		}
		loadRecommnetAppInfo();
		findViewById(R.id.btnDownload).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.chkboxNotRemind).setOnClickListener(this);
		((CheckBox) findViewById(R.id.chkboxNotRemind))
				.setChecked(!AppUpdateUtils
						.isRecommendNextTime(getApplicationContext()));
		
	}
	
	@Override
    public void onClick(View v)
	{
		int id = v.getId();

		if (id == R.id.btnDownload)
		{
			// Must come before the thread starts, since it assigns the handler that the thread
			// hands to downLoadFile.
			initNotify(getApplicationContext(), softItem.rAppFileName);

			Thread downloadThread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// Starting a download stores true, whatever the checkbox shows.
						AppUpdateUtils.setRecommendNextTime(
								getApplicationContext(), true);
						AppUpdateUtils.downLoadFile(getApplicationContext(),
								softItem.rAppUrl, softItem.rAppFileName + ".apk", handler);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			downloadThread.start();
			// The activity closes at once; the thread, notification and handler go on without it.
			finish();
		}
		else if (id == R.id.btnCancel)
		{
			finish();
			// 关闭主界面
		}
		else if (id == R.id.chkboxNotRemind)
		{
			// Saved on every tap, so the choice persists even if the user then presses Cancel.
			AppUpdateUtils.setRecommendNextTime(getApplicationContext(),
					((CheckBox) v).isChecked());
		}
	}
	
	/**
	 * Builds the notification but does not post it; it first appears when the handler gets its
	 * first progress message.
	 */
	private void initNotify(Context _ctx, String fileName) {
		nm = (NotificationManager) _ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification(R.drawable.about_app,
				_ctx.getString(R.string.downloading),
				System.currentTimeMillis());

		notification.contentView = new RemoteViews(_ctx.getPackageName(), R.layout.download_nofity);
		// The bar uses a fixed scale of 0 to 100 and starts empty, matching the percent values the
		// handler later applies.
		notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
		notification.contentView.setTextViewText(R.id.down_tv,
				_ctx.getString(R.string.download_title, fileName));

		// The path must match the name passed to downLoadFile (rAppFileName + ".apk"), so tapping
		// the notification opens the installer on the downloaded file.
		Uri uri = Uri.fromFile(new File(Constant.DOWNLOAD_TMP_PATH + fileName + ".apk"));

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the intent may start from outside any activity once this one
		// has finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(
				_ctx, 0, intent, 0);

		notification.contentIntent = contentIntent;

		// Binding to the main looper makes handleMessage run on the UI thread, even though
		// messages come from the download thread.
		handler = new MyHandler(getMainLooper());
	}

	private void loadRecommnetAppInfo() {
		try {

			if (softItem != null) {

				WebView mWebView = (WebView) findViewById(R.id.webview);
				mWebView.setHorizontalScrollBarEnabled(false);
				mWebView.setVerticalScrollBarEnabled(true);
				WebSettings setting = mWebView.getSettings();
				setting.setJavaScriptEnabled(false);
				setting.setSaveFormData(true);
				setting.setSavePassword(false);
				mWebView.loadUrl("file://"+ AppUpdateUtils.getRecommendSDCardPath(getApplicationContext()));
			}

		} catch (Exception e) {
			Log.e("RecommendAppActivity", "RecommendAppActivity->loadRecommnetAppInfo:" + e.toString());
			// Any failure while setting up the page closes the screen.
			finish();
		}
	}

	private class MyHandler extends Handler  
    {  
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override  
        public void handleMessage(Message msg)  
        {  
            // A message with no "percent" key reads as 0.
            int percent = msg.getData().getInt("percent");  
			  
            notification.contentView.setProgressBar(R.id.pb, 100, percent, false);  
			// Re-notifying under the same ID redraws the existing notification with the new
			// progress.
			nm.notify(NOTIFY_ID, notification);
            

        }  
    };

}
