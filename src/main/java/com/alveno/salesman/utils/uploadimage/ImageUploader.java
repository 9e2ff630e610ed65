/*
 * Sends one image file to the server as a multipart/form-data POST and returns the server's reply
 * as a string. The session token header is added when a user is logged in. The file at
 * params.filePath is streamed as the only part, named params.formName and labelled with
 * params.fileName. A 200 status returns the body's first line, any other status returns the status
 * code as text, and an exception returns "" after its trace is printed.
 */
package com.alveno.salesman.utils.uploadimage;

import android.util.Log;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * 图片上传工具
 */
public class ImageUploader {
	public final static int MAX_SIZE = 1280;
	public final static int FLAG_DEFAULT = 0;
	public final static int FLAG_ALT = 1;

	/**
	 * Used only as the connect timeout; no read timeout is set.
	 */
	private static int TIMEOUT_MS = 60000;

	/**
	 * 执行图片上传
	 *
	 * @param params
	 */
	public static String upload(UploadImageParams params) {
		String result = "";
		/** 分隔符 */
		String BOUNDARY = UUID.randomUUID().toString();
		/** 服务器地址 */
		String uploadUrl = ApiEndpoints.uploadImgUrl;
		try {
			URL url = new URL(uploadUrl);

			LogUtils.info("上传地址 :" + url.toString());

			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("POST"); // Post方式
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false); // 不允许使用缓存
			httpURLConnection.setConnectTimeout(TIMEOUT_MS); // 连接超时
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive"); // 长连接
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			// The session's token, as on every other request, so a superseded session gets 400.
			if (App.getInstance().getUserInfo() != null) {
				httpURLConnection.setRequestProperty("token", App.getInstance().getUserInfo().token);
			}

			StringBuilder sb = new StringBuilder();

			DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
			dos.write(sb.toString().getBytes());

			// ---- 将图片文件转为binary
			sb = new StringBuilder();
			// Part header: the boundary line, the form field and file name, the content type, then
			// a blank line before the raw bytes.
			sb.append("--").append(BOUNDARY).append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"").append(params.formName).append("\"");
			sb.append("; filename=\"").append(params.fileName).append("\"\r\n");
			sb.append("Content-Type: image/jpg; charset=").append("UTF-8").append("\r\n\r\n");
			dos.write(sb.toString().getBytes());

			/** 用于记录图片大小的变量 */
			int length = 0;
			/** 每次数据读取的字节数量 */
			int len = 0;
			/** 缓冲区 */
			byte[] buffer1 = new byte[1024];

			LogUtils.info("上传图片路径：" + params.filePath);
			InputStream inputStream = new FileInputStream(params.filePath);
			LogUtils.info("返回inputStream == null ? " + (inputStream == null));

			// Copies in 1 KB chunks. length is used only for the size logged below. The file is
			// closed even when a write fails.
			try {
				while ((len = inputStream.read(buffer1)) != -1) {
					dos.write(buffer1, 0, len);
					length += len;
				}
			} finally {
				inputStream.close();
			}

			LogUtils.info("上传图片大小--" + (length / 1024) + "kb");
			Log.i("BBBB","图片大小"+(length/1024)+"kb");

			// format-write
			dos.write("\r\n".getBytes());

			// finish-write
			dos.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());
			// The CRLF and the closing boundary with its trailing "--", written just above, end
			// the body; flushing sends them before the status is read.
			dos.flush();

			// read response
			int responseCode = httpURLConnection.getResponseCode();
			// getResponseCode waits until the server has answered.
			if (responseCode == 200) {
				InputStream inputStream2 = httpURLConnection.getInputStream();

				InputStreamReader isr = new InputStreamReader(inputStream2, "UTF-8");
				BufferedReader br = new BufferedReader(isr);

				// Only the first line of the body is read, so any later lines are not returned.
				result = br.readLine();
				LogUtils.info("返回result：" + result);

				httpURLConnection.disconnect();
			} else {
				LogUtils.info("返回responseCode：" + responseCode);
				httpURLConnection.disconnect();
				// A non-200 status comes back as its digits, for example "400", in place of a
				// body.
				return String.valueOf(responseCode);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (new File("").exists()) {
			new File("").delete();
		}

		return result;
	}

}
