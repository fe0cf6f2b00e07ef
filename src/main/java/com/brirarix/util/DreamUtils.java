/*
 * Static helpers: parse an int with a fallback, format today's date, test for a mainland-China
 * locale, and fetch a URL as text. statUrl calls getURLContent, which percent-encodes the URL with
 * Utf8URLencode and opens it through getHttpURLConnection. That method uses the system proxy when
 * one is set. The body is read line by line and joined; "-1" stands for any failure.
 */
package com.brirarix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class DreamUtils { 
	
	private final static String TAG = "Utils";
	
	private static final int CONNECT_TIMEOUT = 10000;
	
	/**
	 * Any parse failure, including null or "12a", yields vi_default.
	 */
	public static int getInt(String vi_s, final int vi_default) {
		int objResult = vi_default;
    	try {
    		objResult = Integer.parseInt(vi_s);       		
    	} catch (Exception e) {		
    	}
    			
		return objResult; 
    }
    
    
    public static String getCurDay() {
    	// An eight-digit year-month-day string in the device's time zone.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");  
		Date Str_Now = new Date();
		return sdf.format(Str_Now);
    }
    
    /**
     * 统计使用，提交参数
     * @param sParam
     * @return
     */
    public static String statUrl(String sParam) {
    	return getURLContent(sParam, Constant.ENCODING_UTF8);
    }
    
    /**
     * 判断是否中国大陆
     * 
     * @param context
     *            上下文
     * @return 中国大陆true
     */
    public static boolean isChina(Context context) {
    	boolean objResult = false;
    	try {
    		// Only the country code is compared with Locale.CHINA's, so language is ignored; any
    		// exception yields false.
    		Configuration config = context.getResources().getConfiguration();
    		Locale locale = config.locale;
    		if (locale != null
    				&& locale.getCountry().equals(Locale.CHINA.getCountry())) {
    			objResult = true;
    		}
    	} catch (Exception e) {		
    	}
    			
		return objResult; 
    }
    
    
    /**
	 * Opens a connection, through the system default proxy if one is set.
	 * 
	 * @param url
	 * @return
	 */
	public static HttpURLConnection getHttpURLConnection(URL url) {
		HttpURLConnection urlConnection = null;
		// A null host means no proxy, so a direct connection is opened. If opening throws, null is
		// returned.
		String proxyHost = android.net.Proxy.getDefaultHost();

		try {
			if (proxyHost != null) {
				java.net.Proxy proxy = new java.net.Proxy(
						java.net.Proxy.Type.HTTP, new InetSocketAddress(
								android.net.Proxy.getDefaultHost(),
								android.net.Proxy.getDefaultPort()));
				urlConnection = (HttpURLConnection) url.openConnection(proxy);
			}

			if (urlConnection == null) {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlConnection;
	}
	
    /**
     * Fetches the content of a URL, "-1" on failure
     * @param vi_sUrl
     * @param vi_sCharset
     * @return
     */
    public static String getURLContent(String vi_sUrl, String vi_sCharset) {    	
		HttpURLConnection httpUrl = null;
		URL url = null;
		StringBuffer buffer = null;
		InputStream objInputStream = null;
		BufferedReader bufferedReader = null;
		
		try {
			// Only non-ASCII characters are encoded; spaces and reserved ASCII pass through as
			// they are.
			url = new URL(Utf8URLencode(vi_sUrl));					
			httpUrl = getHttpURLConnection(url);			
			httpUrl.setDoOutput(true);
			httpUrl.setUseCaches(false);
			// Only the connect phase has a timeout; reads can wait indefinitely.
			httpUrl.setConnectTimeout( CONNECT_TIMEOUT );
			
			//获取数据
			int responseCode = httpUrl.getResponseCode();
			buffer = new StringBuffer();
			if(HttpURLConnection.HTTP_OK == responseCode) {
				objInputStream = httpUrl.getInputStream();
				bufferedReader = new BufferedReader(new InputStreamReader(objInputStream,vi_sCharset) );
				String input = "";
				// readLine drops line endings, so a multi-line body comes back joined with no
				// newlines.
				while ((input = bufferedReader.readLine()) != null) {
					buffer.append(input);
				}
				bufferedReader.close();
				return buffer.toString();
			} else {
				if(null != objInputStream) {
					try {
						objInputStream.close();							
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// A non-200 status, an exception and a body of exactly "-1" all look the same to
				// callers.
				return "-1";
			}
		} catch (Exception e) {
			Log.e(TAG, "getURLContent:" + e.getMessage());
		} finally {
			if(null != objInputStream) {
				try {
					objInputStream.close();							
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}
		}
		
		// Reached only after an exception.
		return "-1";
    }
    
    
    /**
     * URL encode
     * @param text
     * @return
     */
    public static String Utf8URLencode(String text) { 
        StringBuilder result = new StringBuilder(); 
        char c;
		 // Each non-ASCII char becomes its UTF-8 bytes as uppercase %XX. For example, 'é' gives
		 // bytes -61 and -87; adding 256 gives 195 and 169, i.e. "%C3%A9". UTF-8 bytes of
		 // non-ASCII chars are all at least 0x80, so each one gives two hex digits.
		 for(int i = 0; i < text.length(); i++) { 
			 c = text.charAt(i);
		        if (c >= 0 && c <= 127) { 
		                result.append(c); 
		        } else { 
		                byte[] b = new byte[0]; 
		                try { 
		                        b = Character.toString(c).getBytes("UTF-8"); 
		                } catch (Exception ex) { 
		                } 
		                for (int j = 0; j < b.length; j++) { 
		                        int k = b[j]; 
		                        if (k < 0) 
		                        k += 256; 
		                        result.append("%" + Integer.toHexString(k).toUpperCase()); 
		                } 
		        } 
		 } 
		 
		 return result.toString(); 
    }

}
