/*
 * Shared constants for the preference file name, message and app-kind codes, the stats URL base
 * and the recommended-resource ZIP name.
 */
package com.brirarix.util;

public class Constant
{
	public static final String ENCODING_UTF8 = "utf-8";
	public static final String SHARD_PREFS = "com.brirarix.dreamapi.config";
	/**
	 * Not final; initNotify adds the file name straight after it with no separator, so a directory
	 * value needs a trailing separator.
	 */
	public static String DOWNLOAD_TMP_PATH = "";
	
	public static final int SERVER_RESPONSE_NO = 0;
	/**
	 * Message codes 0x01–0x04, each distinct.
	 */
	public static final int DOWNLOAD_OVER_FLAG = 0x01;
	public static final int UNZIP_OVER_FLAG = 0x02;
	public static final int UNZIP_ERROR_FLAG = 0x03;
	public static final int START_ACTIVITY_FLAG = 0x04;
	
	/**
	 * Separate codes for the kind of app being offered.
	 */
	public static final int NONE_APP = 0x00;
	public static final int UPDATE_APP = 0x01;
	public static final int RECOMEND_APP = 0x02;

	public static final String BASE_STAT_URL = "http://stat-server.example/a/t.php?";
	public static final String PWD = "YOUR_PASSWORD";
	
	/** 推荐资源ZIP名称 */
	public static final String rAppZipFileName = "rapp.zip";

}
