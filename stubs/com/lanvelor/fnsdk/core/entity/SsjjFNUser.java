package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the channel SDK's signed-in account.
 */
public class SsjjFNUser {

	public String uid;
	public String name;
	public String ext;

	public SsjjFNUser(String uid, String name, String ext) {
		this.uid = uid;
		this.name = name;
		this.ext = ext;
	}
}
