/*
 * Uploads one file to SysPar.filesvurl as a single-part multipart/form-data POST on the calling
 * thread, then reads the JSON reply and takes its data field as the stored file's path. The path
 * is passed to the callback's onSuccess and also returned; each caught failure goes to onError and
 * the method returns null. For https URLs it first installs a process-wide TLS socket factory
 * through trustAllHosts and sets DO_NOT_VERIFY, which defers to the platform's default host check.
 */
package com.evlevia.sosjj.common;

import android.os.StrictMode;

import com.qk.common.base.AbCallback;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload2Util{

	/**
	 * 2 * 10 * 1000 = 20000 ms, used for both the connect and the read timeout.
	 */
	private static final int TIME_OUT = 2 * 10 * 1000; // 超时时间
	private static final String CHARSET = "utf-8"; // 设置编码
	private static final String TAG = "uploadFile";

	/**
	 * android上传文件到服务器
	 * @param file  需要上传的文件
	 */
	public static String uploadFile(final File file){
		// The path is available only as the return value; this callback's onSuccess adds nothing
		// beyond the base class.
		return uploadFile(file, new AbCallback<String>() {
			@Override
			public void onSuccess(String at) {
				super.onSuccess(at);
			}
		});
	}

	/**
	 * android上传文件到服务器
	 * @param file  需要上传的文件
	 * @param uploadListener 上传监听
	 */
	public static  String uploadFile(File file, AbCallback<String> uploadListener){
		// The boundary is the dash prefix plus the current millisecond count; the server splits
		// the body on it.
		String BOUNDARY = "----------" + System.currentTimeMillis(); // 边界标识
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		HttpURLConnection con = null;
		DataOutputStream dos = null;
		InputStream is = null;
		InputStream input = null;
			
		try {
			URL url = new URL(SysPar.filesvurl);
			// Replaces the calling thread's StrictMode policy with one that only logs disk and
			// network access, and the change stays on that thread after the method returns.
			StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork() .penaltyLog().build(); 
			StrictMode.setThreadPolicy(policy); 

			if ((url.getProtocol().toUpperCase()).equals("HTTPS")) {
				// Must run before openConnection, because a new HttpsURLConnection takes the
				// default socket factory when it is created.
				trustAllHosts();
				HttpsURLConnection httpsConn = (HttpsURLConnection) url .openConnection();
				httpsConn.setHostnameVerifier(DO_NOT_VERIFY);
				con = (HttpURLConnection) httpsConn;
			} else {
				con = (HttpURLConnection) url.openConnection();
			}
			con.setReadTimeout(TIME_OUT);
			con.setConnectTimeout(TIME_OUT);
			con.setDoInput(true); // 允许输入流
			con.setDoOutput(true); // 允许输出流
			con.setUseCaches(false); // 不允许使用缓存
			con.setRequestMethod("POST"); // 请求方式
			con.setRequestProperty("Charset", "UTF-8"); // 设置编码
			con.setRequestProperty("connection", "keep-alive");
			con.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			
			String retorStr = null;
			// With a null file no body is sent and no callback fires; the method returns null.
			if (file != null) {
				/** * 当文件不为空，把文件包装并且上传 */
				dos = new DataOutputStream(con.getOutputStream());
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/** * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件 * filename是文件的名字，包含后缀名的 比如:abc.png */
				sb.append("Content-Disposition: form-data; name=\"fileUpload\"; filename=\""+ file.getName() +"\""+ LINE_END);
				sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());
				input = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = input.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
				}
				input.close();
				dos.write(LINE_END.getBytes());
				// The closing boundary, with "--" on both sides, ends the multipart body.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();

				// Sends the request and blocks until the status line arrives.
				int res = con.getResponseCode(); // 得到响应码
				if (HttpURLConnection.HTTP_OK == res) {
					is = con.getInputStream();
					InputStreamReader reader = new InputStreamReader(is, CHARSET);
					int ch;
					StringBuffer b = new StringBuffer();
					while ((ch = reader.read()) != -1) {
						b.append((char) ch);
					}
					try {
						JSONObject json = new JSONObject(b.toString());
						// A reply without a data key throws JSONException, reported as
						// onError(-1); a nested object is turned into its JSON text.
						Object obFilePath = json.get("data");
						String filePathUpload = obFilePath.toString();

						uploadListener.onSuccess(filePathUpload);

						retorStr = filePathUpload;
					} catch (JSONException e) {
						e.printStackTrace();
						uploadListener.onError(-1, e.toString());
					}
				} else {
					// Any status but 200, e.g. 500, gives onError(500, "HTTP 500") and a null
					// result.
					uploadListener.onError(res, "HTTP " + res);
				}
			}
			
			return retorStr;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			uploadListener.onError(-1, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			uploadListener.onError(-1, e.toString());
		} catch (Throwable t) {
			// Also catches runtime errors thrown by onSuccess, so a listener can get onSuccess and
			// then onError for the same upload.
			uploadListener.onError(-1, t.toString());
		}  finally {
			// 关闭流 断开连接
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		
		 // Reached only after one of the catches above.
		 return null;
	}
	
	/**
	 * 使用系统默认的主机名校验
	 * */
	public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
	};
	/**
	 * Passing null managers makes the context use the platform's default key and trust managers;
	 * if setup fails, the error is printed and the default socket factory stays unchanged.
	 */
	public static void trustAllHosts() {
				// 使用系统默认的证书校验初始化TLS
				try {
					SSLContext sc = SSLContext.getInstance("TLS");
					sc.init(null, null, new SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
}
