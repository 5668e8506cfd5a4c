package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the channel SDK's product, with the fields that a pay order fills.
 */
public class SsjjFNProduct {

	public String uid;
	public String productName;
	public String productDesc;
	public String price;
	public String productCount;
	public int rate;
	public String productId;
	public String coinName;
	public String callbackInfo;
	public String serverId;
	public String roleName;
	public String roleId;
	public String level;
}
