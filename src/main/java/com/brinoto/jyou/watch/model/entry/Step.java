/*
 * One step record for upload, carrying the watch's step count and calories with the user id and
 * creation time.
 */
package com.brinoto.jyou.watch.model.entry;

public class Step {
	private String netUserId;
	private String creatTime;
	private int calories;
	/**
	 * The sync service always sets this to Constants.ISSTEP.
	 */
	private int stepType;
	private int stepData;
	/**
	 * Copied from the stored GOAL_STEP preference; it is 0 when none is saved.
	 */
	private int stepTarget;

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

	public int getCalories() {
		return calories;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public int getStepType() {
		return stepType;
	}

	public void setStepType(int stepType) {
		this.stepType = stepType;
	}

	public int getStepData() {
		return stepData;
	}

	public void setStepData(int stepData) {
		this.stepData = stepData;
	}

	public int getStepTarget() {
		return stepTarget;
	}

	public void setStepTarget(int stepTarget) {
		this.stepTarget = stepTarget;
	}
}
