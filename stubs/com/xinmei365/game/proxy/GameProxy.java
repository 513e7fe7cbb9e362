// Stand-in for the channel SDK's entry point (the real SDK is not served by any registry).
// It logs what it is told, signs in one local guest account, has no exit screen, and answers
// every payment unpaid unless a test's own call to setPaid says otherwise.
package com.xinmei365.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class GameProxy {
	private static final String TAG = "GameProxy";
	private static final GameProxy INSTANCE = new GameProxy();

	private XMUserListener userListener;
	private String loginFailure;
	private boolean paid;

	public static GameProxy getInstance() {
		return INSTANCE;
	}

	/** For tests: a non-null reason makes every login fail with it. */
	public void setLoginFailure(String reason) {
		loginFailure = reason;
	}

	/** For tests: true makes payments succeed. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void applicationInit(Activity activity) {
		Log.i(TAG, "applicationInit " + activity);
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity);
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity);
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart " + activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + activity + " requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
	}

	public void applicationDestroy(Activity activity) {
		Log.i(TAG, "applicationDestroy " + activity);
	}

	public void setExtData(Activity activity, String data) {
		Log.i(TAG, "setExtData " + activity + " " + data);
	}

	public void setUserListener(Activity activity, XMUserListener listener) {
		Log.i(TAG, "setUserListener " + activity);
		userListener = listener;
	}

	public void login(Activity activity, Object custom) {
		Log.i(TAG, "login " + activity + " " + custom);
		if (loginFailure != null) {
			userListener.onLoginFailed(loginFailure, custom);
			return;
		}
		String token = UUID.randomUUID().toString();
		userListener.onLoginSuccess(new XMUser("10001", "guest", token, 1411, "p1411", "guest-10001", "local"), custom);
	}

	public void logout(Activity activity, Object custom) {
		Log.i(TAG, "logout " + activity + " " + custom);
		userListener.onLogout(custom);
	}

	public void pay(Activity activity, int price, String productName, int count, String callBackInfo, String payurl, PayCallBack callBack) {
		Log.i(TAG, "pay " + activity + " price=" + price + " productName=" + productName + " count=" + count + " callBackInfo=" + callBackInfo + " payurl=" + payurl);
		if (paid) {
			callBack.onSuccess(callBackInfo);
		} else {
			callBack.onFail("unpaid");
		}
	}

	public void exit(Activity activity, XMExitCallback callback) {
		Log.i(TAG, "exit " + activity);
		callback.onNo3rdExiterProvide();
	}
}
