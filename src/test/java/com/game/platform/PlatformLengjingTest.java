/*
 * Drives PlatformLengjing as the Lua scripts would. It checks what the GameProxy stub was told,
 * read back by sdk(), and what the Lua bridge received, read back by lua(). Answers to Lua travel
 * through the GL view's queue, so tests hold that thread with holdGlThread to show nothing arrives
 * early, then let lua() wait for the queue to drain.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.xinmei365.game.proxy.GameProxy;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The calls that the game's Lua scripts make, driven as Lua would, with a started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLengjingTest {
	/**
	 * Login, logout and switch answers all reach Lua as this global call plus a pipe-separated
	 * message.
	 */
	private static final String LOGIN_CALLBACK = "callLuaGlobalFunctionWithString onLoginCallback ";
	/**
	 * Matches the stub's guest user in this order: userID, a 36-character UUID token, channelID,
	 * username, productCode, channelUserId and channelLabel, each ending in an escaped pipe.
	 * Callers append the tag the SDK was given.
	 */
	private static final String GUEST = "success\\|10001\\|[0-9a-f-]{36}\\|1411\\|guest\\|p1411\\|guest-10001\\|local\\|";

	private AppActivity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void resetSdk() {
		// The GameProxy singleton outlives each test, so a failure reason or paid flag left set
		// here would leak into later tests.
		GameProxy.getInstance().setLoginFailure(null);
		GameProxy.getInstance().setPaid(false);
	}

	@Test
	public void loginSendsGuestAccountOrFailureToLua() throws Exception {
		PlatformLengjing.login(3);
		GameProxy.getInstance().setLoginFailure("network");
		PlatformLengjing.login(3);
		List<String> lua = lua();
		assertEquals(2, lua.size());
		assertTrue(lua.get(0), lua.get(0).matches(LOGIN_CALLBACK + GUEST + "ydlogin"));
		assertEquals(LOGIN_CALLBACK + "fail|loginFailed|ydlogin|network", lua.get(1));
	}

	@Test
	public void logoutAndSwitchAccount() throws Exception {
		PlatformLengjing.logout(4);
		// switchAccount answers twice: a logout tagged ydlogout, then a fresh guest login tagged
		// ydswitchAccount. That is why two calls give three messages.
		PlatformLengjing.switchAccount(5);
		List<String> lua = lua();
		assertEquals(3, lua.size());
		assertEquals(LOGIN_CALLBACK + "fail|logout|ydlogout", lua.get(0));
		assertEquals(LOGIN_CALLBACK + "fail|logout|ydlogout", lua.get(1));
		assertTrue(lua.get(2), lua.get(2).matches(LOGIN_CALLBACK + GUEST + "ydswitchAccount"));
	}

	@Test
	public void setCurrentActivityMovesLaterCallsThere() {
		AppActivity other = Robolectric.buildActivity(AppActivity.class).setup().get();
		PlatformLengjing.setCurrentActivity(game);
		PlatformLengjing.submitUserLoginInfo("enterServer", 1, "a", 1, "1", "z", 0, 0, "");
		assertTrue(sdk("setExtData").startsWith("setExtData " + game + " "));
		PlatformLengjing.setCurrentActivity(other);
		PlatformLengjing.logout(4);
		assertEquals("logout " + other + " ydlogout", sdk("logout"));
	}

	@Test
	public void payAndRecallLuaEachAnswerTheirOwnHandleOnce() throws Exception {
		PlatformLengjing.setLuaFunc(5);
		// With the GL thread held, pay's answer can only be queued, not delivered.
		CountDownLatch glBusy = holdGlThread();
		PlatformLengjing.pay(7, "order1", 6, 2, "gem", "cb1", "http://localhost/pay");
		// Worked example: price 6 with count 2 reaches the SDK as price=600 count=2, so the price
		// is not multiplied by the count.
		assertEquals("pay " + game + " price=600 productName=gem count=2 callBackInfo=cb1 payurl=http://localhost/pay", sdk("pay"));
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
		glBusy.countDown();
		GameProxy.getInstance().setPaid(true);
		PlatformLengjing.pay(8, "order2", 1, 1, "gem", "cb2", "http://localhost/pay");
		// Drains the queue so both pay answers are logged before recallLua is called.
		lua();
		PlatformLengjing.recallLua("later");
		// Each handle is called once and then released. Handle 7 gets fail although the stub said
		// unpaid, 8 gets success, and 5, from setLuaFunc, gets the recallLua value.
		assertEquals(Arrays.asList("callLuaFunctionWithString 7 fail", "releaseLuaFunction 7",
				"callLuaFunctionWithString 8 success", "releaseLuaFunction 8",
				"callLuaFunctionWithString 5 later", "releaseLuaFunction 5"), lua());
	}

	@Test
	public void exitGameAsksFirstAndOnlyQuitEnds() {
		PlatformLengjing.exitGame(9);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要退出游戏吗?", shadowOf(dialog).getMessage().toString());
		// The positive button must not quit: the dialog closes, the game stays, and
		// applicationDestroy is never sent.
		click(dialog, DialogInterface.BUTTON_POSITIVE, "取消");
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		assertEquals("", sdk("applicationDestroy"));

		PlatformLengjing.exitGame(9);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// System.exit would end the test JVM, so this manager turns exit into a SecurityException
		// naming the status. The empty checkPermission lets every other check pass, including
		// removing this manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(dialog, DialogInterface.BUTTON_NEGATIVE, "退出");
			fail("the game did not exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("applicationDestroy " + game, sdk("applicationDestroy"));
		assertEquals("onDestroy " + game, sdk("onDestroy"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void submitUserLoginInfoSendsRoleAsJson() throws Exception {
		PlatformLengjing.submitUserLoginInfo("enterServer", 42, "hero", 30, "s1", "Zone 1", 500, 3, "club");
		String data = sdk("setExtData");
		// The log line is setExtData, then the activity, then the JSON, which starts at the first
		// brace.
		JSONObject role = new JSONObject(data.substring(data.indexOf('{')));
		// Exactly nine keys: the first argument goes under _id, and numbers arrive as strings, so
		// 42 becomes "42".
		assertEquals(9, role.length());
		assertEquals("enterServer", role.get("_id"));
		assertEquals("42", role.get("roleId"));
		assertEquals("hero", role.get("roleName"));
		assertEquals("30", role.get("roleLevel"));
		assertEquals("s1", role.get("zoneId"));
		assertEquals("Zone 1", role.get("zoneName"));
		assertEquals("500", role.get("balance"));
		assertEquals("3", role.get("vip"));
		assertEquals("club", role.get("partyName"));
	}

	@Test
	public void tipCallsLuaGlobalOnGlThreadAfterConfirm() throws Exception {
		CountDownLatch glBusy = holdGlThread();
		PlatformLengjing.TipAndCallLuaFunc("hello", "onTip", "v1");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("hello", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, DialogInterface.BUTTON_POSITIVE, "确定");
		// The click queued the Lua call, but the held GL thread has not run it yet.
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
		glBusy.countDown();
		assertEquals(Arrays.asList("callLuaGlobalFunctionWithString onTip v1"), lua());
	}

	private static void click(AlertDialog dialog, int which, String label) {
		// Checking the label first confirms the constant names the intended button; idling then
		// runs whatever the click posted.
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Keeps the GL thread busy until the returned latch is counted down. */
	private static CountDownLatch holdGlThread() {
		final CountDownLatch glBusy = new CountDownLatch(1);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					glBusy.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		return glBusy;
	}

	/** What the Lua bridge was handed, once the GL thread has run all that was queued. */
	private static List<String> lua() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// The GL handler runs posts in order, so when this marker runs, all earlier queued work
		// has run.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		List<String> calls = new ArrayList<String>();
		// Returns every bridge message logged in the test so far, not just the new ones.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** The last thing the SDK was told under this name, or "". */
	private static String sdk(String call) {
		String told = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameProxy")) {
			// The added space stops one name from matching a longer one that starts with it, and
			// later matches overwrite earlier ones.
			if (item.msg.startsWith(call + " ")) {
				told = item.msg;
			}
		}
		return told;
	}
}
