/*
 * Serializable holder for an avatar URL and an avatar status string, each starting as an empty
 * string rather than null.
 */
package com.solvovik.bean;

import java.io.Serializable;

public class Avatar implements Serializable {
	private String avatar_url="";
	private String avatar_status="";

	public String getAvatar_url() {
		return avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String getAvatar_status() {
		return avatar_status;
	}

	public void setAvatar_status(String avatar_status) {
		this.avatar_status = avatar_status;
	}

}
