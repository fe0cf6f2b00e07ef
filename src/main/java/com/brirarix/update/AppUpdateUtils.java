/*
 * Helpers for an update-and-recommendation feature. They pick a language-specific URL from an
 * AppInfo and download into Constant.DOWNLOAD_TMP_PATH, either on a new thread or on the caller's
 * thread, then accept the file only if its size equals the server's Content-Length. Progress,
 * completion or unzip results go to a caller's Handler, and a finished APK download is passed to
 * the package installer. The server's JSON is parsed into AppInfo and cached as text in
 * appinfo.aio through writeFile and readCacheFile. A preference flag and a notification that opens
 * AppUpdateActivity complete the flow.
 */
package com.brirarix.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brirarix.api.R;
import com.brirarix.util.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdateUtils {
	private static final String TAG = "Utils";
	public static final String ENCODING_UTF8 = "utf-8";
	/**
	 * Fixed notification id, so each showNotification call replaces the previous notification
	 * instead of stacking a new one.
	 */
	public static final int SOFT_ID = 12364547;

	/**
	 * Goes through the legacy android.net.Proxy default host and port when one is set, otherwise
	 * connects directly; returns null if opening the connection throws.
	 */
	public static HttpURLConnection getHttpURLConnection(URL url) {
		HttpURLConnection conn = null;
		String proxyHost = Proxy.getDefaultHost();
		try {
			if (proxyHost != null) {
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
						Proxy.getDefaultHost(), Proxy.getDefaultPort()));
				conn = (HttpURLConnection) url.openConnection(proxy);
			}
			if (conn == null) {
				conn = (HttpURLConnection) url.openConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * 开始下载云端的zip文件
	 * 
	 * @param cacheItem
	 * @param applicationContext
	 * @param softItem
	 * @param recommendHandler
	 * @return
	 */
	public static boolean startDownloadZipFile(final AppInfo cacheItem, final Context applicationContext,
			AppInfo softItem, final Handler recommendHandler) {
		boolean blChina = isChina(applicationContext);
		// The rAppInfoCN and rAppInfo fields are used here as zip URLs, chosen by isChina.
		String cacheZipUrl = (cacheItem == null) ? null : blChina ? cacheItem.rAppInfoCN : cacheItem.rAppInfo;
		String remoteZipUrl = (softItem == null) ? null //
				: blChina ? softItem.rAppInfoCN : softItem.rAppInfo;

		boolean blRet = false;
		if (softItem != null
				&& remoteZipUrl != null
				&& (!remoteZipUrl.trim().equals(""))
				&& (cacheZipUrl == null || !remoteZipUrl.replaceFirst("http://(.*?)com/", "").equals(
						cacheZipUrl.replaceFirst("http://(.*?)com/", "")))) {
			final String remoteUrl = remoteZipUrl;
			new Thread() {
				@Override
				public void run() {
					super.run();
					Log.i(TAG, "start download(remoteZipUrl):" + remoteUrl);
					AppUpdateUtils.downLoadZipFile(applicationContext, remoteUrl, Constant.rAppZipFileName, recommendHandler);
				}
			}.start();
			// True means the thread was started, not that the download succeeded; the result
			// arrives later as DOWNLOAD_OVER_FLAG on the handler.
			blRet = true;
		}
		return blRet;
	}

	public static boolean startDownloadZipFile(final Context applicationContext, AppInfo softItem,
			final Handler recommendHandler) {
		boolean blChina = isChina(applicationContext);
		String rAppInfoCN = null;
		// Unlike the overload above there is no cache comparison; only a null field or one that
		// trims to "0" prevents the download.
		if (softItem != null && (rAppInfoCN = (blChina ? softItem.rAppInfoCN : softItem.rAppInfo)) != null
				&& (!rAppInfoCN.trim().equals("0"))) {
			final String downloadUrl = rAppInfoCN;
			new Thread() {
				@Override
				public void run() {
					super.run();
					Log.i(TAG, "start download:" + downloadUrl);
					AppUpdateUtils.downLoadZipFile(applicationContext, downloadUrl, Constant.rAppZipFileName, recommendHandler);
				}
			}.start();
			return true;
		}
		return false;
	}

	/**
	 * 判断系统的语言：中文/非中文
	 * 
	 * @param ctx
	 * @return BOOL: true:中文,false:非中文
	 */
	public static boolean isChina(Context ctx) {
		boolean blRet = false;
		try {
			// Compares the country only, not the language: zh_TW gives false and en_CN gives true.
			// Any exception, such as a null context, also yields false.
			Locale locale = ctx.getResources().getConfiguration().locale;
			// 判断语言
			if (locale != null && locale.getCountry().equals(Locale.CHINA.getCountry())) {
				blRet = true;// 中文
			}
		} catch (Exception e) {
		}
		return blRet;
	}

	/**
	 * 根据系统的语言获取SD卡里的推荐应用指导路径
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getRecommendSDCardPath(Context ctx) {
		return isChina(ctx) ? (Constant.DOWNLOAD_TMP_PATH + "update_zh/readme.htm")
				: (Constant.DOWNLOAD_TMP_PATH + "update_en/readme.htm");
	}

	/**
	 * 安装应用程序
	 * 
	 * @param mainFile
	 */
	private static void installApplication(Context ctx, File mainFile) {
		try {
			Uri uri = Uri.fromFile(mainFile);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			ctx.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载指定的URL
	 * 
	 * @param url
	 * @param fileName
	 * @return
	 */
	public static String downLoadFile(Context ctx, String url, String fileName, Handler notifyHandler) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fops = null;
		File file = null;
		int length = -1;
		try {
			String path = Constant.DOWNLOAD_TMP_PATH;
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Deleting and recreating leaves an empty file, so a stale earlier download cannot
			// pass checkFile if this attempt fails.
			file = new File(path + "/" + fileName);
			try {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			URL connUrl = null;
			try {
				connUrl = new URL(url);
			} catch (Exception e) {
				// 如果url error
				if (!checkFile(length, file)) {
					Message msg = new Message();
					Bundle d = new Bundle();
					d.putInt("percent", 100);
					msg.setData(d);
					notifyHandler.sendMessage(msg);
					fileName = null;
					if (file != null && file.exists())
						file.delete();
				}
				return fileName;
			}
			conn = getHttpURLConnection(connUrl);
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.setDoInput(true);
			conn.connect();
			// getContentLength returns -1 when the server sends no length; checkFile then rejects
			// the finished file, so such downloads end with null.
			length = conn.getContentLength();
			is = conn.getInputStream();
			int readSize = 0;
			int totalSize = 0;
			int out = 0;
			byte[] bs = new byte[8192];
			file = new File(path + "/" + fileName);
			fops = new FileOutputStream(file);
			while (readSize > -1) {
				readSize = is.read(bs);
				if (readSize > 0) {
					fops.write(bs, 0, readSize);
					totalSize += readSize;
					// Multiplying in long keeps totalSize * 100 from overflowing int on files over
					// about 21 MB; e.g. 300000 of 1200000 bytes gives 25. A message is sent only
					// when the value has risen at least 5 points since the last one sent.
					int out1 = (int) (totalSize * 100L / length);
					if (out1 - out > 4) {
						out = out1;
						Message msg = new Message();
						Bundle d = new Bundle();
						d.putInt("percent", out1);
						msg.setData(d);
						notifyHandler.sendMessage(msg);
					}
				} else {
					// read on a non-empty buffer returns -1 only at end of stream, so this branch
					// runs once, reports 100 and installs only when the size matches. The install
					// path joins DOWNLOAD_TMP_PATH and fileName without a "/".
					Message msg = new Message();
					Bundle d = new Bundle();
					d.putInt("percent", 100);
					msg.setData(d);
					notifyHandler.sendMessage(msg);
					// 下载完成，校验后进行安装
					if (checkFile(length, file))
						installApplication(ctx, new File(Constant.DOWNLOAD_TMP_PATH + fileName));
				}
			}
			// On a size mismatch the handler receives percent 100 a second time before the file is
			// deleted and null is returned.
			if (!checkFile(length, file)) {
				Message msg = new Message();
				Bundle d = new Bundle();
				d.putInt("percent", 100);
				msg.setData(d);
				notifyHandler.sendMessage(msg);
				fileName = null;
				if (file != null && file.exists())
					file.delete();
			}
		} catch (Exception e) {
			// An exception keeps the file and name only if it already matches the expected length;
			// otherwise the same 100-percent, delete and null sequence runs.
			if (!checkFile(length, file)) {
				Message msg = new Message();
				Bundle d = new Bundle();
				d.putInt("percent", 100);
				msg.setData(d);
				notifyHandler.sendMessage(msg);
				fileName = null;
				if (file != null && file.exists())
					file.delete();
			}
		} finally {
			// Close errors are ignored so they cannot replace the return value.
			try {
				if (fops != null) {
					fops.flush();
					fops.close();
				}
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (Exception e) {
			}
		}
		return fileName;
	}

	public static boolean checkFile(int length, File file) {
		// Needs a positive size exactly equal to length, so any length of 0 or -1 always fails.
		return file != null && file.exists() && file.length() > 0 && file.length() == length;
	}

	/**
	 * 下载指定的URL
	 * 
	 * @param url
	 * @param fileName
	 * @return
	 */
	public static String downLoadZipFile(Context ctx, String url, String fileName, Handler handler) {
		// Same download as downLoadFile without progress messages or install; the handler hears
		// only about success.
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fops = null;
		File file = null;
		int length = -1;
		try {
			String path = Constant.DOWNLOAD_TMP_PATH;
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			file = new File(path + "/" + fileName);
			try {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			URL connUrl = null;
			try {
				connUrl = new URL(url);
			} catch (Exception e) {
				// 如果url error
				checkFile(length, file);
				return fileName;
			}
			conn = getHttpURLConnection(connUrl);
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.setDoInput(true);
			conn.connect();
			length = conn.getContentLength();
			is = conn.getInputStream();
			int readSize = 0;
			byte[] bs = new byte[8192];
			file = new File(path + "/" + fileName);
			fops = new FileOutputStream(file);
			while (readSize > -1) {
				readSize = is.read(bs);
				if (readSize > 0) {
					fops.write(bs, 0, readSize);
				}
			}
			// A mismatch deletes the file and returns null without any handler message. Callers
			// that start this on a thread never see that return value.
			if (!checkFile(length, file)) {
				fileName = null;
				if (file != null && file.exists())
					file.delete();
			} else {
				handler.sendEmptyMessage(Constant.DOWNLOAD_OVER_FLAG);
			}
		} catch (Exception e) {
			if (!checkFile(length, file)) {
				fileName = null;
				if (file != null && file.exists())
					file.delete();
			}
		} finally {
			try {
				if (fops != null) {
					fops.flush();
					fops.close();
				}
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (Exception e) {
			}
		}
		return fileName;
	}

	public static boolean setRecommendNextTime(Context ctx, boolean notNext) {
		SharedPreferences preferences = ctx.getSharedPreferences(Constant.SHARD_PREFS, Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the write succeeded.
		return preferences.edit().putBoolean("RECOMMEND_NEXTTIME", notNext).commit();
	}

	public static boolean isRecommendNextTime(Context ctx) {
		SharedPreferences setting = ctx.getSharedPreferences(Constant.SHARD_PREFS, Context.MODE_PRIVATE);
		// Returns the negation of the stored flag, and true when it was never set; after
		// setRecommendNextTime(ctx, true) this returns false.
		return !setting.getBoolean("RECOMMEND_NEXTTIME", false);
	}

	/**
	 * 将jsonString转换为AppInfo对象
	 * 
	 * @param jsonString
	 * @return
	 */
	public static AppInfo convertToAppInfo(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		AppInfo softItem = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray jarr = json.getJSONArray("info");
			int jsonLength = jarr.length();
			softItem = new AppInfo();
			// Every element writes into the same AppInfo, so the last element's values win. An
			// empty array yields an AppInfo with default fields.
			for (int i = 0; i < jsonLength; i++) {
				JSONObject o = (JSONObject) jarr.get(i);
				softItem.id = o.getString("id");
				// The codes arrive as strings; a missing key or a non-numeric value throws, and
				// the whole result becomes null.
				softItem.infoCode = Integer.parseInt(o.getString("info_code"));
				softItem.versionCode = Integer.parseInt(o.getString("version_code"));
				softItem.uAppFileName = o.getString("update_app_filename");
				softItem.uAppInfo = o.getString("update_app_info_en");
				softItem.uAppInfoCN = o.getString("update_app_info_cn");
				softItem.uAppUrl = o.getString("update_app_url");
				softItem.rAppFileName = o.getString("recommend_app_filename");
				softItem.rAppInfo = o.getString("recommend_app_info_en");
				softItem.rAppInfoCN = o.getString("recommend_app_info_cn");
				softItem.rAppUrl = o.getString("recommend_app_url");
			}
		} catch (Exception e) {
			softItem = null;
			e.printStackTrace();
		}
		return softItem;
	}

	/**
	 * 读取缓存的appinfo文件,文本对象
	 * 
	 * @return
	 */
	public static String readCacheFile() {
		// Reads the same file that writeFile(String) writes.
		return readFile(Constant.DOWNLOAD_TMP_PATH + "/appinfo.aio");
	}

	public static String readFile(String path) {
		StringBuffer strBuf = new StringBuffer();
		FileInputStream fis = null;
		try {
			File file = new File(path);
			// A missing file returns null, while an empty file returns "".
			if (!file.exists())
				return null;
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		InputStreamReader inReader = null;
		BufferedReader bufRead = null;
		String temp = null;
		try {
			inReader = new InputStreamReader(fis);
			bufRead = new BufferedReader(inReader);
			// Lines are joined without separators, so line breaks are lost. The reader uses the
			// platform default charset.
			while ((temp = bufRead.readLine()) != null) {
				strBuf.append(temp);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the BufferedReader also closes the wrapped reader and stream, so the later
			// closes have nothing left to release.
			if (bufRead != null) {
				try {
					bufRead.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inReader != null) {
				try {
					inReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strBuf.toString();
	}

	public static void writeFile(String content) {
		writeFile(Constant.DOWNLOAD_TMP_PATH + "/appinfo.aio", content);
	}

	/**
	 * 将文本内容写入到一个文件当中
	 * 
	 * @param path :
	 *            文件的完整绝对路径
	 * @param content
	 *            : 要写入的内容
	 */
	public static void writeFile(final String path, final String content) {
		try {
			// Creates DOWNLOAD_TMP_PATH, not the parent of path, so other paths need their
			// directory to exist already.
			createDir(Constant.DOWNLOAD_TMP_PATH);
			File f = new File(path);
			if (!f.exists()) {
				f.createNewFile();
				f = new File(path);
			}
			// Append mode is false, so the file is truncated first; null or empty content leaves
			// it empty.
			try (FileWriter fw = new FileWriter(f, false)) {
				if (content != null && !"".equals(content)) {
					fw.write(content);
					fw.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建目录
	 * 
	 * @param dir
	 */
	public static void createDir(String dir) {
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	public static void releaseZipToFile(String zipFilePath, String baseDirPath, Handler handler) {
		try (ZipFile zfile = new ZipFile(zipFilePath)) {
			Enumeration<?> zList = zfile.entries();
			ZipEntry ze = null;
			byte[] buf = new byte[8192];
			while (zList.hasMoreElements()) {
				ze = (ZipEntry) zList.nextElement();
				// Directory entries are skipped because getRealFileName creates parent directories
				// for each file entry.
				if (ze.isDirectory()) {
				} else {
					try (OutputStream os = new BufferedOutputStream(new FileOutputStream(getRealFileName(baseDirPath,
							ze.getName())));
							InputStream is = new BufferedInputStream(zfile.getInputStream(ze))) {
						int readLen = 0;
						while ((readLen = is.read(buf, 0, 8192)) != -1) {
							os.write(buf, 0, readLen);
						}
					}
				}
			}
			// Sent only after every entry is extracted. Any exception deletes the zip and sends
			// nothing, but files already extracted stay.
			handler.sendEmptyMessage(Constant.UNZIP_OVER_FLAG);
		} catch (Exception e) {
			File file = new File(zipFilePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 给定根目录，返回一个相对路径所对应的实际文件名.
	 * 
	 * @param baseDir
	 *            指定根目录
	 * @param absFileName
	 *            相对路径名，来自于ZipEntry中的name
	 * @return java.io.File 实际的文件
	 */
	private static File getRealFileName(String baseDir, String absFileName) throws IOException {
		String[] dirs = absFileName.split("/");
		File base = new File(baseDir);
		File ret = base;
		String substr = null;
		// For "a/b/c.txt" the loop builds base/a/b and the last part "c.txt" becomes the file
		// name. A name without "/" stays in base itself.
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				substr = dirs[i];
				ret = new File(ret, substr);
			}
		}
		// Checked before mkdirs, so an entry such as "../x" throws before any directory is created
		// outside base.
		ensureInsideDir(base, ret);
		if (!ret.exists())
			ret.mkdirs();
		String parentPath = ret.getAbsolutePath();
		substr = dirs[dirs.length - 1];
		ret = new File(ret, new String(substr.getBytes()));
		ensureInsideDir(base, ret);
		if (!ret.exists()) {
			try {
				ret.createNewFile();
			} catch (Exception e) {
				// 无法按原名创建时，改用时间戳加原扩展名
				substr = new String(substr.getBytes());
				String ext = "";
				int index = substr.lastIndexOf(".");
				if (index >= 0) {
					ext = substr.substring(index);
				}
				// Falls back to the current millis plus the original extension, e.g. "report.pdf"
				// becomes "<millis>.pdf". The new name has no separators and stays in the already
				// checked parentPath.
				ret = new File(parentPath, System.currentTimeMillis() + ext);
				ret.createNewFile();
			}
		}
		return ret;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Appending the separator stops "/data/out2"
	 * from matching base "/data/out"; equality is allowed for entries placed directly in base.
	 */
	private static void ensureInsideDir(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry is outside of the target dir: " + target.getPath());
		}
	}
	
	public static void showNotification(Context content, AppInfo softItem) {
		NotificationManager mNotificationManager = (NotificationManager) content
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notif = new Notification(R.drawable.about_app, content.getResources().getString(
				R.string.soft_bar), System.currentTimeMillis());
		Intent intent = new Intent(content, AppUpdateActivity.class);
		intent.putExtra("softItem", softItem);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later call
		// replaces the softItem extra of an earlier one.
		PendingIntent contentIntent = PendingIntent.getActivity(content, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notif.setLatestEventInfo(content,
				content.getResources().getString(R.string.app_name) + " - "//
						+ content.getResources().getString(R.string.soft_title),
				content.getResources().getString(R.string.soft_bar), contentIntent);
		mNotificationManager.notify(SOFT_ID, notif);
	}
}
