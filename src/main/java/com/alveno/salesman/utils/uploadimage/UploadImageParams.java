/*
 * Holds what one upload needs: a form field name, the file name sent to the server, and an image
 * source that is either one stream, a file path or a list of streams, depending on the
 * constructor. Each constructor sets only its own source and leaves the others null.
 * ImageUploader.upload reads formName, fileName and filePath, so only the path constructor gives
 * it a file to send.
 */
package com.alveno.salesman.utils.uploadimage;

import java.io.InputStream;
import java.util.List;

public class UploadImageParams {
	// 表单的名称
	public String formName;
	// 图片输入流
	public InputStream stream;
	// 上传图片名
	public String fileName;
	public String filePath;

	public List<InputStream> streams;

	/**
	 *
	 * @param formName
	 *            表单的名称
	 * @param stream
	 *            图片输入流
	 * @param fileName
	 *            上传图片名
	 */
	public UploadImageParams(String formName, InputStream stream, String fileName) {
		super();
		this.fileName = fileName;
		this.stream = stream;
		this.formName = formName;
	}
	public UploadImageParams(String formName, String filePath, String fileName) {
		super();
		this.formName = formName;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	public UploadImageParams(String formName, List<InputStream> stream, String fileName) {
		super();
		this.fileName = fileName;
		this.streams = stream;
		this.formName = formName;
	}

}
