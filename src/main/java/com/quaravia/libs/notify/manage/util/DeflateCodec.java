/*
 * Converts strings to and from Base64 text holding raw DEFLATE-compressed UTF-8 bytes, and inflate
 * reverses deflate. Both methods return null on any failure instead of throwing.
 */
package com.quaravia.libs.notify.manage.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class DeflateCodec {
	
	public static String inflate(String data) {
		InflaterInputStream in = null;
		ByteArrayOutputStream out = null;
		// nowrap=true expects raw DEFLATE with no zlib header, matching the Deflater in deflate.
		// end() in finally releases the native buffers.
		Inflater inflater = new Inflater(true);
		try {
			byte[] decode = Base64.decode(data, Base64.NO_WRAP);
			in = new InflaterInputStream(new ByteArrayInputStream(decode), inflater);
			out = new ByteArrayOutputStream();
			byte []buf = new byte[2048];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return new String(out.toByteArray(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			inflater.end();
		}
		// This is reached only after an exception such as bad Base64 or corrupt compressed data,
		// so callers must handle null.
		return null;
	}
	
	public static String deflate(String data) {
		ByteArrayOutputStream out = null;
		DeflaterOutputStream dout = null;
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
		try {
			out = new ByteArrayOutputStream();
			dout = new DeflaterOutputStream(out, deflater);
			dout.write(data.getBytes("utf-8"));
			dout.flush();
			// close() calls finish(), which writes the final deflate block; without it the encoded
			// output would be truncated.
			dout.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			deflater.end();
		}
		return null;
	}
}
