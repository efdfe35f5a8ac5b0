package mobi.zendanix.sdk.update.check;

import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.json.JSONField;

public class CheckUpdateResponse extends ServerResponse {

	public CheckUpdateResponse() {
		super();
	}

	/**
	 * 更新时间间隔
	 */
	@JSONField("check_interval")
	private int checkInterval;

	/**
	 * 是否可用
	 */
	@JSONField("avaliable")
	private boolean available;

	/**
	 * 更新内容
	 */
	@JSONField("content")
	private String content;

	/**
	 * @return the checkInterval
	 */
	public int getCheckInterval() {
		return checkInterval;
	}

	/**
	 * @param checkInterval
	 *            the checkInterval to set
	 */
	public void setCheckInterval(int checkInterval) {
		this.checkInterval = checkInterval;
	}

	/**
	 * @return the available
	 */
	public boolean isAvailable() {
		return available;
	}

	/**
	 * @param avaliable
	 *            the available to set
	 */
	public void setAvailable(boolean avaliable) {
		// The wire key is spelled "avaliable"; changing the annotation to the correct spelling
		// would stop the flag being read.
		this.available = avaliable;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// Labels the flag "avaliable" to match the JSON key rather than the field name.
		return "CheckUpdateResponse{checkInterval=" + checkInterval
				+ ", avaliable=" + available + ", content='" + content + "'}";
	}

}
