/*
 * Downloads a URL into the app cache directory on a new background thread and reports through a
 * Handler. Progress messages carry an Integer percent. Afterwards a success message carries the
 * saved File, or a failure message carries nothing. A final message is sent once both streams are
 * closed, so the last message marks the end on both paths.
 */
package com.velbetix.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载工具类
 */
public class DownloadUtil {

	public static void downLoad(final Context context,
			final Handler handler,
			final String urlStr) {
		new Thread() {
			@Override
			public void run() {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(urlStr);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					connection.setDoOutput(false);
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Charset", "UTF-8");
					connection.setRequestProperty("Accept-Encoding", "identity");
					connection.connect();
					long length = connection.getContentLength();
					long downloaded = 0L;
					int read = 0;
					int percent = 0, newPercent;
					is = connection.getInputStream();
					File cacheDir = StorageUtils.getCacheDirectory(context);
					// The file is named after the text past the last slash, so ".../app/v2.apk"
					// saves as v2.apk and replaces any earlier file of that name.
					File fileDown = new File(cacheDir, urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length()));
					fos = new FileOutputStream(fileDown);
					byte[] buffer = new byte[BUFFER_SIZE];
					while ((read = is.read(buffer)) != -1) {
						downloaded += read;
						fos.write(buffer, 0, read);
						// Long math avoids overflow. With a length of 2,000,000, the first
						// 10,240-byte read gives 0 and the twentieth gives 10. An unknown length
						// of -1 keeps percent unchanged, so no progress is sent.
						newPercent = length > 0 ? (int) (downloaded * 100 / length) : percent;
						if (newPercent != percent) {
							Message message = handler.obtainMessage();
							message.what = DOWNLOAD_ING_WHAT;// 百分比
							message.obj = newPercent;
							handler.sendMessage(message);
						}
						percent = newPercent;
					}
					// Reached only after the stream hits end of input without an exception.
					Message message = handler.obtainMessage();
					message.what = DOWNLOAD_INSTALL_WHAT;
					message.obj = fileDown;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message = handler.obtainMessage();
					message.what = DOWNLOAD_ERROR_WHAT;
					handler.sendMessage(message);
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					// Sent after success and after failure alike, once both streams have been
					// closed.
					Message message = handler.obtainMessage();
					message.what = DOWNLOAD_OVER_WHAT;
					handler.sendMessage(message);
				}
			}
		}.start();
	}

	/** 正在下载 */
	public static final int DOWNLOAD_ING_WHAT = 273;
	/** 下载完毕 */
	public static final int DOWNLOAD_OVER_WHAT = 274;
	/** 下载出现错误 */
	public static final int DOWNLOAD_ERROR_WHAT = 275;
	/** 下载完毕安装 */
	public static final int DOWNLOAD_INSTALL_WHAT = 276;
	private static final int BUFFER_SIZE = 10 * 1024;

}
