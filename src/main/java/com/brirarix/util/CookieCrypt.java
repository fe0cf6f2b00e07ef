package com.brirarix.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The stats protocol's cipher: DES keyed by the key's bytes, Base64 text out. AppStatAPI encrypts
 * each hit's parameters with it, and the stats server decrypts them.
 */
public class CookieCrypt {
	private final byte[] key;

	public CookieCrypt(String key) {
		this.key = key.getBytes();
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher;
	}

	public String encrypt(String text) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(Constant.ENCODING_UTF8));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public String decrypt(String text) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(data, Constant.ENCODING_UTF8);
	}
}
