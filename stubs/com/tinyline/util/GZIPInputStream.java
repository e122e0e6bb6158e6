package com.tinyline.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for TinyLine's J2ME gzip reader, which no registry serves: it hands the gunzipping on
 * to java.util.zip.GZIPInputStream.
 */
public class GZIPInputStream extends java.util.zip.GZIPInputStream {

	public GZIPInputStream(InputStream aIn) throws IOException {
		super(aIn);
	}
}
