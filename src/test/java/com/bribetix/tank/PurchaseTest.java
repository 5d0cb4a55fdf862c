/*
 * Drives tt's purchase flow against GameInterface, whose answer setBillingResult chooses. Each
 * test sets that answer and calls buy to raise the confirm dialog and press a button. It then
 * checks the latest toast and what reached the native side through the shadowed
 * smsPurchaseCallBackC. The answer and the recorded calls are static, so setUp and tearDown reset
 * them between tests.
 */
package com.bribetix.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import com.bribetix.tank.qukong.eganme.tt;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ShadowTt.class)
public class PurchaseTest{
	// Records what tt hands to the native game.
	@Implements(tt.class)
	public static class ShadowTt extends ShadowActivity{
		/**
		 * Static because the shadowed method is static; it outlives each test, hence the clear in
		 * setUp.
		 */
		static final List<String> nativeCalls = new ArrayList<>();

		@Implementation
		protected static void smsPurchaseCallBackC(String arg1, String arg2, String arg3) {
			nativeCalls.add(arg1 + "," + arg2 + "," + arg3);
		}
	}

	@Before
	public void setUp() {
		ShadowTt.nativeCalls.clear();
		Robolectric.setupActivity(tt.class);
	}

	@After
	public void tearDown() {
		// Puts GameInterface back to its default unpaid answer, code 2 with no object, so one
		// test's answer cannot leak into the next.
		GameInterface.setBillingResult(2, null);
	}

	private void buy(String payCode, int button) {
		tt.sendSMSPurchase(payCode, "");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		// The same title and message are expected for every pay code used here, null included.
		assertEquals("是否话费6元购买升级全部装备", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidFails() {
		buy("001", AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowTt.nativeCalls.size());
	}

	@Test
	public void successTellsTheNativeGame() {
		GameInterface.setBillingResult(1, "0");
		buy("001", AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
		// Each entry is the three arguments joined by commas, so this means "success" followed by
		// two empty strings.
		assertEquals(List.of("success,,"), ShadowTt.nativeCalls);
	}

	@Test
	public void timeoutIsNoPurchase() {
		// Result code 1 alone is not success: with "10" as the object, the test expects the
		// timeout toast and no native call.
		GameInterface.setBillingResult(1, "10");
		buy("001", AlertDialog.BUTTON_POSITIVE);
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowTt.nativeCalls.size());
	}

	@Test
	public void otherCodeIsCancelled() {
		GameInterface.setBillingResult(3, null);
		buy("001", AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买取消！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelBillsNothingAndNoPayCodeStillAsks() {
		GameInterface.setBillingResult(1, "0");
		buy(null, AlertDialog.BUTTON_NEGATIVE);
		// Even with a paying answer set, the negative button must produce no toast and no native
		// call.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowTt.nativeCalls.size());
	}
}
