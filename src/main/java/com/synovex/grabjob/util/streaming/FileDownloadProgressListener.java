/*
 * Callback through which a download reports its current progress.
 */
package com.synovex.grabjob.util.streaming;

public interface FileDownloadProgressListener {
	public void OnFileDownloadProgressChange(int progress);
}
