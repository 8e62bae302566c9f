package com.privenex.network.download;

import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;

/**
 * One download request for DownloadThread. dataName may be filled in by the thread from the
 * redirect URL or the response headers.
 */
public class DownloadItem {
	/** "GET" or "POST". */
	public String downloadMethod;
	public String downloadURL;
	/** Charset of the query; empty means UTF-8. */
	public String encoding;
	/** Query parameters, or null for none. */
	public List<NameValuePair> params;
	public String cookie;
	/** How many times a failed response is retried. */
	public int retry;
	/** true: the body is written to dataPath; false: it is kept in memory. */
	public boolean isWriteToFile;
	public String dataName;
	public String dataPath;
}
