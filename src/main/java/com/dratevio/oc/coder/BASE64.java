/*
 * Static wrapper over android.util.Base64 that re-exports its flag constants and forwards each
 * encode or decode call unchanged.
 */
package com.dratevio.oc.coder;

import android.util.Base64;

/**
 * 
 * @Description: sdk提供 BASE64编码
 */
public class BASE64 {
	
	/**
	 * Flags are bit values and can be OR-ed together, e.g. NO_WRAP | URL_SAFE gives 2 | 8 = 10.
	 */
	public static final int DEFAULT = Base64.DEFAULT;
	public static final int NO_PADDING = Base64.NO_PADDING;//不填充字符 =
	public static final int NO_WRAP = Base64.NO_WRAP;//不换行
	public static final int CRLF = Base64.CRLF;
	public static final int URL_SAFE = Base64.URL_SAFE;
	public static final int NO_CLOSE = Base64.NO_CLOSE;
	
	//编码  	DEFAULT:0	NO_PADDING:1	NO_WRAP:2	CRLF:4	URL_SAFE:8	NO_CLOSE:16
	public static byte[] encode(final byte[] input, final int base64EncoderType) {
		return Base64.encode(input, base64EncoderType);
	}
	
	public static String encode2string(final byte[] input, final int base64EncoderType) {
		// Same encoding as encode, but the result is returned as a String instead of bytes.
		return Base64.encodeToString(input, base64EncoderType);
	}
	
	
	/**
	 * Malformed input, such as bad padding, makes android.util.Base64 throw
	 * IllegalArgumentException rather than return null.
	 */
	public static byte[] decode(final String input, final int base64EncoderType) {
		return  Base64.decode(input, base64EncoderType);
	}

	public static byte[] decode(final byte[] input, final int base64EncoderType) {
		return Base64.decode(input, base64EncoderType);
	}
	
}
