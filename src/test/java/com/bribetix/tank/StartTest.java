/*
 * Checks start-up: the application is a CmgameApplication, the first child of tt's content is the
 * Cocos2dxGLSurfaceView that Cocos2dxActivity.onCreate installs from onCreateView, and
 * tt.mActivity holds the created activity.
 */
package com.bribetix.tank;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bribetix.tank.qukong.CmgameApplication;
import com.bribetix.tank.qukong.eganme.tt;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest{
	@Test
	public void startsTheGameView() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		tt activity = Robolectric.setupActivity(tt.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// mActivity is static, so this shows that setup stored this instance there.
		assertSame(activity, tt.mActivity);
	}
}
