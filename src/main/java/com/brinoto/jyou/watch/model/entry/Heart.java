/*
 * Heart-rate record for upload, tied to a net user id and a formatted creation time.
 */
package com.brinoto.jyou.watch.model.entry;

public class Heart {
	private String netUserId;
	private String creatTime;
	/**
	 * The sync service stores the int reading here as its decimal text, so 72 becomes "72".
	 */
	private String heartRateData;

	public String getNetUserId() {
		return netUserId;
	}

	public void setNetUserId(String netUserId) {
		this.netUserId = netUserId;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getHeartRateData() {
		return heartRateData;
	}

	public void setHeartRateData(String heartRateData) {
		this.heartRateData = heartRateData;
	}
}
