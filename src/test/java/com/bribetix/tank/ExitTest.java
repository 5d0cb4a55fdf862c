/*
 * Checks the exit prompt that tt is expected to raise when sendSMSPurchase gets the pay code
 * "exit". Each test starts with that dialog showing and clicks one button through choose. It then
 * checks the toast, whether the activity is finishing and, on confirm, the status passed to
 * System.exit.
 */
package com.bribetix.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.bribetix.tank.qukong.eganme.tt;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitTest{
	private tt activity;
	/**
	 * Stays null unless the security manager in confirmFinishesAndExits sees an exit call, so null
	 * means nothing tried to exit.
	 */
	private Integer exitStatus;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(tt.class);
		tt.sendSMSPurchase("exit", "");
		// Runs what the call posted to the main looper, so the dialog exists before choose looks
		// it up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void choose(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cancelStays() {
		choose(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void confirmFinishesAndExits() {
		// Keeps System.exit from ending the test JVM.
		System.setSecurityManager(new SecurityManager(){
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				// Throwing stops the exit, and the exception comes back out of performClick, where
				// it is caught.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			choose(AlertDialog.BUTTON_POSITIVE);
		} catch (SecurityException expected) {
		} finally {
			// Cleared in finally so later tests run without this manager, whether or not the click
			// threw.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		assertEquals(Integer.valueOf(0), exitStatus);
	}
}
