/*
 * Downloads one URL to savePath/name as a Runnable, resuming where a previous run stopped. run
 * checks the file on disk against downloadSize, requests the rest with a Range header and appends
 * the body while status stays STATUS_STARTING. Start, progress, success, failure and cancel are
 * reported through the single HttpFileCallback set by setGlobalCallback. downloadSize, totalSize
 * and status persist between runs, and cancel or pause, called from another thread, stop the copy
 * loop by changing status.
 */
package com.velrivik.lib.httplib.http.impl;

import android.text.TextUtils;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;
import com.velrivik.lib.httplib.httputils.HttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件
 */

@Deprecated
public class HttpDownloadFileTask implements IHttpFileTask{

	private String url;
	
	private String savePath;
	
	/**
	 * Bytes already written; raised by ProgressRandomAccessFile.write and reset to 0 when the file
	 * on disk no longer matches it.
	 */
	private long downloadSize;
	
	private long totalSize;
	
	private final int BUFFER_SIZE = 8192;
	
	private String name;
	
	private int status = STATUS_WAITE;
	
	private int resultCode;
	
	private String resultContent;
	
	private HttpFileCallback mGlobalCallback;
	
	private String tag;
	
	private long _id;
	private Call mCall;
	
	/**
	 * 创建下载任务
	 * @param url
	 * @param savePath
	 * @param name 文件名，为空时从下载地址中获取
	 */
	public HttpDownloadFileTask(String url, String savePath, String name){

		this.url = url;
		if(TextUtils.isEmpty(name)){
			this.name = HttpUtils.getNameFromUrl(url);
		}else{
			this.name = name;
		}
		
		this.savePath = savePath;
	}
	
	public void isExistDir() {
		// 判断下载目录是否存在
		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	@Override
	public int getStatus() {
		return status;
	}
	
	public String getUrl() {
		return url;
	}
	
	@Override
	public int getResultCode() {
		return resultCode;
	}

	@Override
	public String getResultContent() {
		return resultContent;
	}
	
	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String getTag() {
		return tag;
	}


	public String getName() {
		return name;
	}


	public String getLocalPath() {
		return savePath;
	}


	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	@Override
	public boolean cancel() {
		// Status becomes STATUS_CANCEL even when no call is running; true is returned only when a
		// live request was cancelled.
		setStatus(STATUS_CANCEL);
		if (mCall != null && !mCall.isCanceled()) {
			mCall.cancel();
			return true;
		}
		return false;
	}

	@Override
	public void pause() {
		// Only status changes here; the request keeps running until writeFile checks status after
		// its next read.
		setStatus(STATUS_PAUSE);
	}

	@Override
	public void updateUrl(String newUrl) {
		url = newUrl;
	}


	public void setId(long id) {
		_id = id;
	}


	public long getId() {
		return _id;
	}

	@Override
	public void setGlobalCallback(HttpFileCallback globalCallback) {
		mGlobalCallback = globalCallback;
	}

	private void onCallFailed() {
		if(mGlobalCallback!=null){
			mGlobalCallback.onFailure(this);
		}
	}
	
	private void onCallCancel() {
		if(mGlobalCallback!=null){
			mGlobalCallback.onCancel(this);
		}
	}
	private void onCallSuccess() {
		if(mGlobalCallback!=null){
			mGlobalCallback.onSuccess(this);
		}
	}
	
	private void onCallProgress() {
		if(mGlobalCallback!=null){
			mGlobalCallback.onProgressUpdate(this);
		}
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Keeps the partial file only if its length equals downloadSize. On a new task downloadSize is
	 * 0, so any non-empty file of that name is deleted; after a pause at 4096 bytes, a 4096-byte
	 * file is kept and resumed.
	 */
	private void checkOldFileUseful(File saveFile) {
		if (saveFile.length() != downloadSize) {
			downloadSize = 0;// 需要重新下载
			saveFile.delete();
		}
	}
	
	private boolean isOldFileFinish() {
		return downloadSize == totalSize && downloadSize > 0;
	}
	
	
	@Override
	public void run() {
		// Error, pause and cancel stop here.
		if (isCancelled()) {
			return;
		}
		// Because error, pause and cancel all end run early, a caller rerunning this task must
		// first set status back to STATUS_WAITE.
		setStatus(STATUS_STARTING);
		onCallProgress();
		
		// 判断下载目录是否存在
		isExistDir();
		
		File saveFile = new File(savePath, name);
		checkOldFileUseful(saveFile);

		// With both sizes equal and non-zero, the file was completed by an earlier run, so success
		// is reported without a request.
		if (isOldFileFinish()) {
			onCallSuccess();
			return;
		}

		try {
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}

			Response response = response(url, downloadSize);
			if (checkResponse(response)) {
				HttpUtils.close(response);
				return ;
			}
			ProgressRandomAccessFile is = new ProgressRandomAccessFile(saveFile, "rw");
			// A server that ignores the Range sends the whole file (200, not 206): it replaces the part.
			if (downloadSize > 0 && response.code() != 206) {
				downloadSize = 0;
				is.setLength(0);
			}
			long contentLength = response.body().contentLength();
			// totalSize is taken only while still 0; a later resumed 206 response carries only the
			// remaining bytes, so its length would be smaller.
			if (totalSize == 0) {
				totalSize = contentLength;
			}

			writeFile(is, response);
			
			// writeFile returns both at end of stream and when status leaves STATUS_STARTING, so
			// status decides the outcome: pause is reported as cancel, and only an unchanged
			// STATUS_STARTING becomes STATUS_FINISH.
			if ((getStatus() == STATUS_CANCEL)||(getStatus() == STATUS_PAUSE)) {
				onCallCancel();
			} else if (getStatus() == STATUS_ERROR) {
				onCallFailed();
			} else {
				setStatus(STATUS_FINISH);
				onCallSuccess();

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Opening the RandomAccessFile failed, so the partial file is deleted and -2 is
			// recorded as the result code.
			setStatus(STATUS_ERROR);
			saveFile.delete();
			resultCode = -2;
			resultContent = e.toString();
			onCallFailed();
		} catch (IOException e) {
			e.printStackTrace();
			// cancel() cancels the call, so the request or the read throws
			if (getStatus() == STATUS_CANCEL) {
				onCallCancel();
				return;
			}
			setStatus(STATUS_ERROR);
			resultCode = -2;
			resultContent = e.toString();
			onCallFailed();
		}
	}
	
	/**
	 * Returns true when the response is missing or not 2xx. Before that it sets STATUS_ERROR,
	 * records the HTTP code (or -1 with no response) and reports failure, so run only closes the
	 * response.
	 */
	private boolean checkResponse(Response response) {

		if (response == null || !response.isSuccessful()) {
			setStatus(STATUS_ERROR);
			if(response!=null){
				resultCode = response.code();
			}else{
				resultCode = -1;
			}
			resultContent = "http error";
			onCallFailed();
			return true;
		} 
		return false;
	}
	
	/**
	 * 将流写入文件
	 * 
	 * @param file
	 * @param response
	 * @throws IOException
	 */
	private void writeFile(ProgressRandomAccessFile file, 
			Response response) throws IOException {
		BufferedInputStream bis = null;
		InputStream is = response.body().byteStream();
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = 0;
			
			bis = new BufferedInputStream(is, BUFFER_SIZE);
			// Seeking to the end appends, so a 206 body continues the partial file; run has
			// already truncated it when the server sent the whole file.
			file.seek(file.length());
			while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1 && 
					getStatus() == STATUS_STARTING) {
				file.write(buffer, 0, len);
				Arrays.fill(buffer, (byte)0);
			}
		} finally {
			HttpUtils.close(file, bis, is);
		}
	}
	
	
	private Response response(String url, long offset)throws IOException {
		Request.Builder builder = new Request.Builder();
		// Asks for bytes from offset to the end, e.g. "bytes=4096-"; a server that ignores it
		// sends the whole file, which run then writes from the start.
		builder.addHeader("RANGE", "bytes=" + offset + "-");
		builder.get();
		builder.url(url);
		mCall = HttpClient.instance().getOkHttpClient().newCall(builder.build());
		return mCall.execute();
	}
	
	
	public boolean isCancelled() {
		return getStatus() == IHttpFileTask.STATUS_ERROR
				|| getStatus() == IHttpFileTask.STATUS_PAUSE
				|| getStatus() == IHttpFileTask.STATUS_CANCEL;
	}
	private final class ProgressRandomAccessFile extends RandomAccessFile {

		private long lastRefreshUiTime;

		ProgressRandomAccessFile(File file, String mode) throws FileNotFoundException {
			super(file, mode);
			lastRefreshUiTime = System.currentTimeMillis();
		}

		@Override
		public void write(byte[] buffer, int offset, int count) throws IOException {
			super.write(buffer, offset, count);
			downloadSize += count;
			//大于0.3秒才会刷新data，否则太耗时间
			if (System.currentTimeMillis() - lastRefreshUiTime >= 300) {
				onCallProgress();
				lastRefreshUiTime = System.currentTimeMillis();
			}
		}
	}

}
