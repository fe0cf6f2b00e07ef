/*
 * Reports app usage to a stats server at three levels: first install, first access of a day, and a
 * repeat access on the same day. The one-argument submit reads the app id and channel from
 * manifest meta-data on a new thread and hands them to the four-argument submit with version "-1".
 * That overload picks the level from the isFirstInstall and lastAccessDate preferences. It joins
 * fields with SIGN, encrypts and URL-encodes them, and sends them through DreamUtils.statUrl.
 * Preferences change only after a result other than "-1", so a failed report is sent again on the
 * next call.
 */
package com.brirarix.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.brirarix.util.Constant;
import com.brirarix.util.CookieCrypt;
import com.brirarix.util.DreamUtils;

import java.net.URLEncoder;

public class AppStatAPI {

	private static final String TAG = "Stat";
	private static final String SIGN = "#o#";
	private static final int FIRST_INSTALL_YES = 1;
	private static final int FIRST_INSTALL_NO = 0;
	
	/**
	 * Runs the report on its own thread because the four-argument overload does network I/O; any
	 * exception is only logged.
	 */
	public static void submit(final Context ctx) {
		new Thread() {
			@Override
			public void run() {
				try {
					PackageManager pm = ctx.getPackageManager();
					ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
					Bundle metaData = appInfo.metaData;
					String appId = metaData.getString("DREAM_APP_ID");
					String channelId = metaData.getString("DREAM_APP_CHANNEL");
					submit(ctx,appId,channelId,"-1");
				} catch (Exception e) {
					Log.e(TAG, "submit:"+e.getMessage());
				}
			}
		}.start();
		
	}

	// t=0: first install, t=1: first access of the day, t=2: repeated access on the same day
	public static String submit(Context ctx, String appId,String channelId,String cVersion) {
		// The first %s takes the level code t, the second the encrypted payload.
		String url = "http://stats.example/a/t.php?t=%s&a=%s";
		// "-1" is returned if anything throws, and callers cannot tell that apart from the server
		// answering "-1".
		String rv = "-1"; 
		try {
			CookieCrypt crypt = new CookieCrypt("changeme");
			SharedPreferences config = ctx.getSharedPreferences(Constant.SHARD_PREFS, 0);
			// A missing key defaults to FIRST_INSTALL_YES, so a fresh preferences file counts as a
			// first install.
			int isFirstInstall = config.getInt("isFirstInstall", FIRST_INSTALL_YES);
			if (isFirstInstall == FIRST_INSTALL_YES) {
				Resources resources = ctx.getResources();	
				String land = resources.getConfiguration().locale.getCountry();
				// Country codes map as follows: GB and US become "EN"; EN, KR and CN stay as they
				// are; everything else becomes "OTHER", so "DE" becomes "OTHER".
				if("GB".equals(land) || "US".equals(land)){
					land = "EN";
				}else if("EN".equals(land)||"KR".equals(land)||"CN".equals(land)){
				}else{
					land = "OTHER";
				}
				// For appId "7", cVersion "-1", channel "c1" and land "EN", this gives
				// "7#o#-1#o#c1#o#EN".
				String params = appId+SIGN+cVersion + SIGN + channelId+SIGN+land;
				String result = URLEncoder.encode( crypt.encrypt(params));
				url = String.format(url,""+0,result);
				rv = DreamUtils.statUrl(url);
				if(!"-1".equals(rv)){
					SharedPreferences.Editor edit = config.edit();
					edit.putInt("isFirstInstall", FIRST_INSTALL_NO);
					edit.putString("lastAccessDate", DreamUtils.getCurDay());
					edit.commit();
				}
			} else {
				String lastAccessDate = config.getString("lastAccessDate",	"");
				String curDay = DreamUtils.getCurDay();
				// The dates are compared as strings, so any difference from the stored day counts
				// as a new day; the empty default always differs.
				if (!curDay.equals(lastAccessDate)) {
					String params =  appId + SIGN + cVersion;
					String result = URLEncoder.encode( crypt.encrypt(params));
					url = String.format(url, ""+1, result);
					rv = DreamUtils.statUrl(url);
					if(!"-1".equals(rv)){
						SharedPreferences.Editor edit = config.edit();
						edit.putString("lastAccessDate", DreamUtils.getCurDay());
						edit.commit();
					}
				} else {
					// Same-day reports send only the app id and never touch preferences.
					String params = appId ;
					String result = URLEncoder.encode( crypt.encrypt(params));
					url = String.format(url,""+2,result);
					rv = DreamUtils.statUrl(url);
				}
			}
		} catch (Exception e) {
				Log.e(TAG, "submit:"+e.getMessage());
		}
		return rv;
	}
	
}
