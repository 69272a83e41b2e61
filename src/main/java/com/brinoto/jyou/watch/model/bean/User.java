/*
 * Plain holder for one account's fields. RegistThread fills in the name, password, email and
 * creation time and passes the object to the server call.
 */
package com.brinoto.jyou.watch.model.bean;

public class User {
	/**
	 * Registration leaves this unset; the new net id comes back from addUserToNet as a separate
	 * value.
	 */
	private String id;
	private String userName;
	private String password;
	private String userNickName;
	private String email;
	private String phone;
	private boolean sex;
	private int age;
	private int height;
	private int weight;
	private byte[] photo;
	private String photoType;
	/**
	 * Holds the Utils.formatDate text of the moment of registration, as set by RegistThread.
	 */
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Returns the array the field holds, so changes made by the caller show through in this
	 * object.
	 */
	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public String getPhotoType() {
		return photoType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
