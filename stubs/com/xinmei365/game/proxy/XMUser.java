// Stand-in for the channel SDK's signed-in user (the real SDK is not served by any registry).
package com.xinmei365.game.proxy;

public class XMUser {
	private final String userID;
	private final String username;
	private final String token;
	private final int channelID;
	private final String productCode;
	private final String channelUserId;
	private final String channelLabel;

	public XMUser(String userID, String username, String token, int channelID, String productCode,
			String channelUserId, String channelLabel) {
		this.userID = userID;
		this.username = username;
		this.token = token;
		this.channelID = channelID;
		this.productCode = productCode;
		this.channelUserId = channelUserId;
		this.channelLabel = channelLabel;
	}

	public String getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public int getChannelID() {
		return channelID;
	}

	/** Spelled as the game calls it. */
	public String getProdcutCode() {
		return productCode;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelLabel() {
		return channelLabel;
	}
}
