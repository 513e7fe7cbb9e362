// Stand-in for the channel SDK's sign-in listener (the real SDK is not served by any registry).
package com.xinmei365.game.proxy;

public interface XMUserListener {
	void onLoginSuccess(XMUser user, Object customObject);

	void onLoginFailed(String reason, Object customObject);

	void onLogout(Object customObject);
}
