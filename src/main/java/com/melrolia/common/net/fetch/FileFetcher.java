/*
 * Downloads a URL into a uniquely named .tmp file in the temporary directory, away from the
 * caller's thread. downloadFile chooses the file and hands a FileDownloader to the background
 * executor. The downloader sends a GET through the shared OkHttp client, wrapped for Firebase
 * performance tracing, and streams the body to disk. It then reports either onFileDownloaded with
 * the file and response, or onError for a non-2xx status, an I/O failure or a malformed URL.
 */
package com.melrolia.common.net.fetch;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melrolia.common.util.Executor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpRetryException;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileFetcher {
	private OkHttpClient httpClient;
	private Executor backgroundExecutor;
	private File temporaryDirectory;

	public FileFetcher(OkHttpClient httpClient, Executor backgroundExector, File temporaryDirectory) {
		this.httpClient = httpClient;
		this.backgroundExecutor = backgroundExector;
		this.temporaryDirectory = temporaryDirectory;
	}

	public void downloadFile(String urlString, OnFileDownloadedCallback onFileDownloadedCallback) {
		// A random UUID name keeps concurrent downloads from writing to the same file. The file
		// itself is created only when the body is written.
		File tempFile = new File(temporaryDirectory, UUID.randomUUID().toString()+".tmp");
		backgroundExecutor.execute(new FileDownloader(urlString, tempFile, onFileDownloadedCallback));
	}

	private class FileDownloader implements Runnable {
		private String url;
		private File file;
		private OnFileDownloadedCallback onFileDownloadedCallback;

		public FileDownloader(String url, File file, OnFileDownloadedCallback onFileDownloadedCallback) {
			this.url = url;
			this.file = file;
			this.onFileDownloadedCallback = onFileDownloadedCallback;
		}

		@Override
		public void run() {
			try {
                Request request = new Request.Builder().url(url).get().build();
                Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
				// Any status outside 200–299, such as 404 or 304, goes to onError carrying the
				// code. The response is closed first because its body will not be read.
				if(response.code() < 200 || response.code() >= 300){
					response.close();
					onFileDownloadedCallback.onError(new HttpRetryException("", response.code()));
				} else {

					InputStream in = response.body().byteStream();
					BufferedInputStream inStream = new BufferedInputStream(in);
					OutputStream out = null;
					try {
						out = new FileOutputStream(file);

						// Copies in 1 KB chunks. read returns -1 at end of stream and may fill
						// fewer than 1024 bytes, so only count bytes are written each time.
						byte[] buffer = new byte[1024];
						int count;
						while((count = inStream.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
						out.flush();
						out.close();
						inStream.close();
					} catch (IOException e) {
						// On a failed copy both streams are closed and the partial file is
						// deleted, so no truncated file is left behind. The exception is then
						// rethrown so the outer catch reports it through onError.
						if (out != null) {
							try { out.close(); } catch (IOException ignored) { }
						}
						try { inStream.close(); } catch (IOException ignored) { }
						file.delete();
						throw e;
					}
					// The response is handed over after its body stream has been read to the end
					// and closed, so the callback can use its status and headers.
					onFileDownloadedCallback.onFileDownloaded(file, response);
				}
			} catch (IOException e) {
				onFileDownloadedCallback.onError(e);
			} catch (IllegalArgumentException e){
				// A malformed URL is rejected with an IllegalArgumentException;
				// report it through the callback like an IOException
				onFileDownloadedCallback.onError(e);
			}
		}

	}

	public interface OnFileDownloadedCallback {
		public void onFileDownloaded(File file, Response response);
		public void onError(Throwable throwable);
	}
}
