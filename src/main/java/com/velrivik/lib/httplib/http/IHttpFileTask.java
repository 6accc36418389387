package com.velrivik.lib.httplib.http;

import com.velrivik.lib.httplib.base.HttpFileCallback;

/**
 * http下载文件任务接口
 */
@Deprecated
public interface IHttpFileTask extends Runnable {
	
	/**
	 * Status values run from 1 to 6; a new task starts at 1, waiting.
	 */
	final static int STATUS_WAITE = 1;// 等待
	
	final static int STATUS_STARTING = 2;// 开始
	
	final static int STATUS_ERROR = 3;// 错误
	
	final static int STATUS_FINISH = 4;// 完成
	
	final static int STATUS_PAUSE = 5;// 暂停
	
	final static int STATUS_CANCEL = 6;// 取消
	
	/**
	 * Returns one of the STATUS_ constants above.
	 */
	public int getStatus();
	
	/**
	 * 获取下载地址
	 * @return
	 */
	public String getUrl();
	
	/**
	 * 获取http请求的结果Code
	 * @return
	 */
	public int getResultCode();
	
	/**
	 * 获取结果返回的具体内容
	 * @return
	 */
	public String getResultContent();
	
	public void setTag(String tag);
	
	public String getTag();
	
	/**
	 * 下载文件的名字
	 * @return
	 */
	public String getName();

	/**
	 * 下载文件的本地地址
	 * @return
	 */
	public String getLocalPath();

	/**
	 * 获取文件的总长度
	 * @return
	 */
	public long getTotalSize();

	/**
	 * 已下载文件的大小
	 * @return
	 */
	public long getDownloadSize();
	
	
	/**
	 * Returns whether an in-flight request was actually cancelled.
	 */
	public boolean cancel();
	
	public void pause();

	/**
	 * 更新下载地址
	 * @param newUrl
	 */
	public void updateUrl(String newUrl);
	
	/**
	 * 设置ID,供内部请求管理器管理任务
	 * @param id
	 */
	public void setId(long id);
	
	public long getId();
	
	public void setGlobalCallback(HttpFileCallback globalCallback);
}
