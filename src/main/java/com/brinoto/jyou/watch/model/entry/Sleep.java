/*
 * One sleep record for upload; a night is sent as two of these, one per sleep kind, with the same
 * time.
 */
package com.brinoto.jyou.watch.model.entry;

public class Sleep {
	private String netUserId;
	private String creatTime;
	private int sleepTime;
	/**
	 * The sync service sets this to Constants.FULL_SLEEP or Constants.SALLOW_SLEEP.
	 */
	private int sleepType;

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

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getSleepType() {
		return sleepType;
	}

	public void setSleepType(int sleepType) {
		this.sleepType = sleepType;
	}
}
