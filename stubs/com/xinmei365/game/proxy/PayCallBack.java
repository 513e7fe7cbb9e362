// Stand-in for the channel SDK's payment callback (the real SDK is not served by any registry).
package com.xinmei365.game.proxy;

public interface PayCallBack {
	void onSuccess(String paramString);

	void onFail(String paramString);
}
