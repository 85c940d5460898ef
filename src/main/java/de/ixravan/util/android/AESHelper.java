/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 text. Both
 * directions use one cached key derived from a fixed string. Encoding prepends the class's simple
 * name, and decoding checks for that prefix and strips it. Failures are logged and return null.
 */
package de.ixravan.util.android;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper
{
	private static final String	AES_KEY_STRING	= "YOUR_AES_KEY";
	private static final String	ALGORITHM		= "AES";

	private static SecretKeySpec secretKeySpec;

	/**
	 * Builds the key on the first call and returns the same instance afterwards.
	 */
	private static SecretKeySpec getAESKeySpec() throws NoSuchAlgorithmException, UnsupportedEncodingException
	{
		if (secretKeySpec == null)
		{
			byte[] key = AES_KEY_STRING.getBytes("UTF-8");
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			// SHA-256 gives 32 bytes whatever the string's length; keeping the first 16 yields a
			// 128-bit AES key.
			key = sha.digest(key);
			key = Arrays.copyOf(key, 16);
			secretKeySpec = new SecretKeySpec(key, ALGORITHM);
		}
		return secretKeySpec;
	}

	public static String encodeStringAES(String data)
	{
		if (data == null)
			return null;
		try
		{
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, getAESKeySpec());
			// Input "x" is encrypted as "AESHelperx".
			byte[] dataEnc = cipher.doFinal((AESHelper.class.getSimpleName() + data).getBytes());
			return Base64.encodeToString(dataEnc, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			Log.e("AESHelper", "Unable to encode string", e);
		}
		return null;
	}

	public static String decodeStringAES(String data)
	{
		if (data == null)
			return null;
		try
		{
			byte[] dataEnc = Base64.decode(data, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, getAESKeySpec());
			byte[] dataDec = cipher.doFinal(dataEnc);
			String dataDecString = new String(dataDec);
			// Only accept the decrypted text if it carries the class-name prefix added by encodeStringAES.
			if (dataDecString.startsWith(AESHelper.class.getSimpleName()))
				return dataDecString.substring(AESHelper.class.getSimpleName().length());
		}
		catch (Exception e)
		{
			Log.e("AESHelper", "Unable to decode string", e);
		}
		// Reached after an exception or when the decrypted text lacks the prefix.
		return null;
	}
}
