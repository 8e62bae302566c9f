package com.privenex.network.download;

import com.privenex.viewer.holder.FileHolder;

/**
 * Callbacks of DownloadThread; each run on the thread that created the DownloadThread.
 */
public interface OnDownloadListener {
	/** Progress in percent, or -1 when the length is unknown. */
	void OnDownloadProcess(int percent);

	void OnDownloadCancel();

	/** A negative DownloadThread error code or an HTTP status code. */
	void OnDownloadError(int error);

	void OnDownloadFinish(FileHolder item);
}
