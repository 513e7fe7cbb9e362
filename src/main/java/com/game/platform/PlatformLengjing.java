/*
 * Bridges Lua game code and the GameProxy SDK through static methods: Lua calls login,
 * switchAccount, logout, pay, exitGame and submitUserLoginInfo, and all but the last hop to the UI
 * thread before calling the SDK. Results come back through three static callbacks: login events
 * are sent as pipe-delimited strings to the Lua global onLoginCallback, payment outcomes go to a
 * stored Lua function handle, and exit requests end the process. All state is static and shared,
 * chiefly the current activity, so initPlatform or setCurrentActivity must run before the other
 * calls. Lua code is called on the GL thread via queueEvent everywhere except recallLua.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.xinmei365.game.proxy.GameProxy;
import com.xinmei365.game.proxy.PayCallBack;
import com.xinmei365.game.proxy.XMExitCallback;
import com.xinmei365.game.proxy.XMUser;
import com.xinmei365.game.proxy.XMUserListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class PlatformLengjing
{
	private static final String TAG = "JNI_GameSdk";
	
	/**
	 * The activity used by every SDK call, dialog and runOnUiThread here, and read by AppUtils;
	 * until initPlatform or setCurrentActivity sets it, methods that dereference it throw
	 * NullPointerException, and in login, logout, pay and the like that dereference sits outside
	 * the try.
	 */
	private static Activity _gameActivity = null;
	/**
	 * Lua function handle stored by login, switchAccount and logout and read by recallLua; each
	 * call overwrites the previous value.
	 */
	private static int _luaFunc = 0;
	/**
	 * Handle for the latest pay request, read by recallLuaPay; results are delivered to whichever
	 * handle was stored last.
	 */
	private static int _luaFuncPay = 0;


    public static void setLuaFunc(int luaFunc) {
        Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
        _luaFunc = luaFunc;
    }
    /**
     * Runs on the caller's thread, unlike recallLuaPay; the handle is released right after the
     * call, so a fresh setLuaFunc is needed before each use.
     */
    public static void recallLua(String data) {
        Log.e(TAG, "recallLua calling...luaFunc=" + _luaFunc + ";data=" + data);
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunc, data);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunc);
    }


    public static void setLuaFuncPay(int luaFunc) {
        Log.e(TAG, "setLuaFuncPay calling...luaFunc=" + luaFunc);
        _luaFuncPay = luaFunc;
    }
    /**
     * Called from mPayCallBack with "success" or "fail"; it calls and releases the handle just as
     * recallLua does, but on the GL thread, where the Lua state runs.
     */
    public static void recallLuaPay(final String data) {
        Log.e(TAG, "recallLuaPay calling...luaFunc=" + _luaFuncPay + ";data=" + data);
        // Copying the handle now means a setLuaFuncPay that happens before the queued task runs
        // cannot redirect this result to another function.
        final int luaFunc = _luaFuncPay;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }
        });
    }


	/**
	 * Looks up a Lua global by name and passes it one string, on the GL thread; any exception from
	 * that call is logged and dropped rather than reaching the caller.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void TipAndCallLuaFunc(final String msg, final String luaFunctionName , final String value) {
		Log.e(TAG, "TipAndCallLuaFunc calling...");
		// Needs _gameActivity to be set, since the dialog is built on it.
		AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
		ab.setMessage(msg);
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				javaCallLuaFunc(luaFunctionName, value);
			}
		});
		// Not cancelable, so back presses and outside taps cannot close it; the Lua function runs
		// only when the button is pressed.
		ab.setCancelable(false);
		ab.show();
	}


	public static Activity getGameActivity() {
		return _gameActivity;
	}

	/**
	 * _gameActivity is assigned before the try, so it stays set even if an SDK step throws; the
	 * three SDK calls run in this order and a failure skips the rest, e.g. if onCreate throws the
	 * user listener is never registered.
	 */
	public static void initPlatform(Activity gameActivity) {
		_gameActivity  = gameActivity;
		try {
	        GameProxy.getInstance().applicationInit(_gameActivity);
	        GameProxy.getInstance().onCreate(_gameActivity);
	        GameProxy.getInstance().setUserListener(_gameActivity, mUserListener);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Only swaps the shared activity; the SDK is not told, but later calls and dialogs use the new
	 * one.
	 */
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity  = gameActivity;
	}

    public static void login(final int luaFunc) {
        Log.e(TAG, "login calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "login run calling...");
                    // The handle is stored inside the UI task, so it changes only when this task
                    // runs, not when login is called.
                    setLuaFunc(luaFunc);
                    // The login outcome arrives later through mUserListener, which reports to the
                    // Lua global onLoginCallback.
                    GameProxy.getInstance().login(_gameActivity, "ydlogin");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void switchAccount(final int luaFunc) {
        Log.e(TAG, "switchAccount calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "switchAccount run calling...");
                    setLuaFunc(luaFunc);
        	        // Switching is done as a logout followed by a fresh login within the same UI
        	        // task.
        	        GameProxy.getInstance().logout(_gameActivity, "ydlogout");
        	        GameProxy.getInstance().login(_gameActivity, "ydswitchAccount");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void logout(final int luaFunc) {
        Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "logout run calling...");
                    setLuaFunc(luaFunc);
        	        GameProxy.getInstance().logout(_gameActivity, "ydlogout");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }


	/**
	 * Parameters are only logged before the hop to the UI thread; orderId appears in the log but
	 * is not passed to the SDK.
	 */
	public static void pay(final int luaFunc, final String orderId , final int money , final int productCount , final String productName , final String callBackInfo , final String payurl) {
		Log.e(TAG, "pay calling...");
        Log.e(TAG, "luaFunc=" + luaFunc);
        Log.e(TAG, "orderId=" + orderId + ";money=" + money + ";productCount=" + productCount + ";productName=" + productName + ";callBackInfo=" + callBackInfo + ";payurl=" + payurl);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                	Log.e(TAG, "pay run calling...");
                    setLuaFuncPay(luaFunc);
                	// money is multiplied by 100 before being passed, e.g. money 6 becomes 600;
                	// int arithmetic wraps for money above 21474836. The outcome reaches Lua only
                	// through mPayCallBack.
                	GameProxy.getInstance().pay(_gameActivity, money * 100, productName, productCount, callBackInfo, payurl, mPayCallBack);
                	
                } catch (Exception e) {
                	e.printStackTrace();
                	Log.e(TAG, e.getMessage(), e);
                }
            }
        });
	}

	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exitGame calling...");
        Log.e(TAG, "luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                	Log.e(TAG, "login run calling...");
                	// The SDK decides the exit flow; mExitCallback either asks the user itself or
                	// shuts down directly.
                	GameProxy.getInstance().exit(_gameActivity, mExitCallback);
                } catch (Exception e) {
                	e.printStackTrace();
                	Log.e(TAG, e.getMessage(), e);
                }
            }
        });
	}

	/**
	 * Runs on the caller's thread; packs the role data into a flat JSON object of strings, with
	 * _action under "_id" and ug under "balance", and hands its text to setExtData. Numbers become
	 * strings, e.g. ulv 12 becomes "12"; any exception is logged and dropped.
	 */
	public static void submitUserLoginInfo(final String _action , final int uid, final String uname, final int ulv, final String serverIndex, final String serverName, final int ug, final int vip, final String clubName) {
		Log.e(TAG, "submitUserLoginInfo calling...");
        Log.e(TAG, "uid=" + uid + "uname=" + uname + "ulv=" + ulv + "serverIndex=" + serverIndex + "serverName=" + serverName);
        try 
        {
            Map<String, String> datas = new HashMap<String, String>();
            datas.put("_id" , _action);
            datas.put("roleId", String.valueOf(uid));
            datas.put("roleName", uname);
            datas.put("roleLevel", String.valueOf(ulv));
            datas.put("zoneId", serverIndex);
            datas.put("zoneName", serverName);
            datas.put("balance", String.valueOf(ug));
            datas.put("vip", String.valueOf(vip));
            datas.put("partyName", clubName);
            JSONObject obj = new JSONObject(datas);
            Log.d(TAG, "obj=" + obj);
            GameProxy.getInstance().setExtData(_gameActivity, obj.toString());
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
	}
	
	/**
	 * Every login event from the SDK goes to the Lua global onLoginCallback as one string whose
	 * first field is success or fail.
	 */
	private static XMUserListener mUserListener = new XMUserListener() {
        @Override
        public void onLoginSuccess(XMUser xmUser, Object customObject) {
            String name = xmUser.getUsername();
            String uid = xmUser.getUserID();
            String token = xmUser.getToken();
            String channelId = String.valueOf(xmUser.getChannelID());
            String productCode = xmUser.getProdcutCode();
            String channelUserId = xmUser.getChannelUserId();
            String channelLabel = xmUser.getChannelLabel();
            // customObject must be non-null here and in the other two handlers, since toString is
            // called on it directly.
            String info = customObject.toString();
            // Lua must split on '|' in this order: success, uid, token, channelId, name,
            // productCode, channelUserId, channelLabel, info, e.g. "success|1001|tk|5|..."; a
            // value containing '|' shifts every later field.
            String callMsg = "success|" + uid + "|" + token+ "|" + channelId + "|" + name + "|" + productCode + "|" + channelUserId + "|" + channelLabel + "|" + info;
            javaCallLuaFunc("onLoginCallback", callMsg);
        }

        @Override
        public void onLoginFailed(String reason, Object customObject) {
            // Lua tells a failed login from a logout by the second field:
            // "fail|loginFailed|<custom>|<reason>" here versus "fail|logout|<custom>" from
            // onLogout.
            String callMsg = "fail|loginFailed|" + customObject.toString() + "|" + reason;
            javaCallLuaFunc("onLoginCallback", callMsg);
        }

        @Override
        public void onLogout(Object customObject) {
            String callMsg = "fail|logout|" + customObject.toString();
            javaCallLuaFunc("onLoginCallback", callMsg);

        }
    };

    /**
     * The SDK's paramString is dropped; Lua receives only the literal "success" or "fail".
     */
    private static PayCallBack mPayCallBack =  new PayCallBack() {
        @Override
        public void onSuccess(String paramString) {
            recallLuaPay("success");
        }

        @Override
        public void onFail(String paramString) {
            recallLuaPay("fail");
        }
    };

    /**
     * Both exit paths end the same way: applicationDestroy, then destroyGame, which ends the
     * process.
     */
    private static XMExitCallback mExitCallback = new XMExitCallback() {
        @Override
        public void onNo3rdExiterProvide() {
            // Used when the SDK offers no exit dialog of its own: a confirm box whose positive
            // button (取消) only closes it and whose negative button (退出) shuts down.
            AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GameProxy.getInstance().applicationDestroy(_gameActivity);
                    destroyGame();
                }
            }).setMessage("确定要退出游戏吗?").create().show();

        }

        @Override
        public void onExit() {
            GameProxy.getInstance().applicationDestroy(_gameActivity);
            destroyGame();
        }
    };



    /**
     * 以下方法的调用，建议放在Activity生命周期的相应方法中
     */
    public static void onStop(Activity activity)
    {
        // Each of these lifecycle methods forwards one event straight to the SDK with the activity
        // passed in, which need not be _gameActivity.
        GameProxy.getInstance().onStop(activity);
    }
    public static void onDestroy(Activity activity)
    {
        // destroyGame also calls the SDK onDestroy itself, with _gameActivity, so this forward is
        // not its only caller path.
        GameProxy.getInstance().onDestroy(activity);
    }
    public static void onResume(Activity activity)
    {
        GameProxy.getInstance().onResume(activity);
    }
    public static void onPause(Activity activity)
    {
        GameProxy.getInstance().onPause(activity);
    }
    public static void onRestart(Activity activity)
    {
        GameProxy.getInstance().onRestart(activity);
    }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    	GameProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Order matters: the SDK is told first, then the activity finishes, and System.exit(0) ends
     * the process, so nothing after this call runs.
     */
    public static void destroyGame() {
        GameProxy.getInstance().onDestroy(_gameActivity);
        _gameActivity.finish();
        System.exit(0);
    }

    
}
