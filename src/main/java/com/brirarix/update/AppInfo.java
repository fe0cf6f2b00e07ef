/*
 * Holds one app's update details (u-prefixed fields) and another app's details (r-prefixed
 * fields), so they can travel as a Parcelable, for example in an Intent extra. writeToParcel packs
 * every field into a single Bundle keyed by field name, and the Parcel constructor reads that
 * Bundle back. The key strings in both places must stay identical.
 */
package com.brirarix.update;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable{

	
	public String rAppInfo;
	
	public String rAppInfoCN;
	
	public String id;
	
	public int versionCode;
	
	public int infoCode;
	
	public String uAppUrl;
	
	public String uAppInfo;
	
	public String uAppInfoCN;
	
	public String uAppFileName;
	
	public String rAppUrl;
	
	
	public String rAppFileName;

	/**
	 * Leaves strings null and ints 0 for the caller to fill in.
	 */
	public AppInfo(){
		
	}
	public AppInfo(Parcel source) {
		// Any key absent from the Bundle reads as null for strings and 0 for ints.
		Bundle bundle = source.readBundle();

		id = bundle.getString("id");
		versionCode = bundle.getInt("versionCode");
		infoCode = bundle.getInt("infoCode");

		uAppUrl = bundle.getString("uAppUrl");
		uAppFileName = bundle.getString("uAppFileName");
		uAppInfo = bundle.getString("uAppInfo");
		uAppInfoCN = bundle.getString("uAppInfoCN");
		
		rAppUrl = bundle.getString("rAppUrl");
		rAppFileName = bundle.getString("rAppFileName");
		rAppInfo = bundle.getString("rAppInfo");
		rAppInfoCN = bundle.getString("rAppInfoCN");
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putInt("versionCode", versionCode);
		bundle.putInt("infoCode", infoCode);
		bundle.putString("uAppUrl", uAppUrl);
		bundle.putString("uAppFileName", uAppFileName);
		bundle.putString("uAppInfo", uAppInfo);
		bundle.putString("uAppInfoCN", uAppInfoCN);
		
		bundle.putString("rAppUrl", rAppUrl);
		bundle.putString("rAppInfo", rAppInfo);
		bundle.putString("rAppFileName", rAppFileName);
		bundle.putString("rAppInfoCN", rAppInfoCN);
		
		// Because everything goes in one Bundle, the order of the puts does not matter, only the
		// key names.
		dest.writeBundle(bundle);
	}
	/**
	 * Android calls this to rebuild instances, as in getParcelableExtra("softItem").
	 */
	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel source) {
			return new AppInfo(source);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};

}
