/*
 * Runs the cocos2d-x game activity and carries purchase and exit requests onto the Android main
 * thread. Callers use the static sendSMSPurchase, which posts the paycode to a static handler. The
 * handler either starts the billing SDK's exit flow when the text is "exit" or shows a confirm
 * dialog that bills the fixed code "001". A successful purchase is reported back to native code
 * through smsPurchaseCallBackC. mActivity, set in onCreate, is the context for every dialog and
 * toast, so requests depend on the activity having been created.
 */
package com.bribetix.tank.qukong.eganme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class tt extends Cocos2dxActivity{
	static {
		// Loads cocos2dcpp when the class loads, so the native smsPurchaseCallBackC can be
		// resolved.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * Stays null until onCreate runs, and the handler and exitGame read it from then on.
	 */
	public static tt mActivity;
	public static final int SHOW_DIALOG = 1; 

	//在主线程处理退出请求和购买对话框
	static private Handler handler_ = new Handler() 
	{ 
		public void handleMessage(Message msg) { 

			// String.valueOf turns a null obj into "null", so equals cannot throw, and any text
			// other than "exit" opens the purchase dialog.
			String statement = String.valueOf(msg.obj);
			Log.e("statement", statement);
			if (statement.equals("exit"))
			{
				exitGame();
			}
			else{

				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("是否话费6元购买升级全部装备");
				builder.setTitle("提示");
				builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback(){
							//****充值接口回调接口

							@Override
							public void onResult(int resultCode, String billingIndex, Object obj){
								String result = "";
								switch(resultCode){
								// A code of 1 with obj "10" counts as an SMS timeout, and native
								// code is not told.
								case 1: 
									//计费成功
									if("10".equals(obj.toString())){
										//短信计费超时
										result = "短信计费超时";
									}
									else{
										result = "购买成功！";
										smsPurchaseCallBackC("success","","");
									}
									break;
								case 2:
									result = "购买失败！";
									break;
								default:
									result = "购买取消！";
									break;
								}

								Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
							}
						};
						// The billing code is always "001", whatever paycode was sent.
						GameInterface.doBilling(mActivity, true, false, "001" /*计费ID*/,
								null, payCallback);
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create().show();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameInterface.initializeApp(this);
		mActivity = this;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// tt should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	//把计费请求发送到主线程处理
	public static void sendSMSPurchase(String paycode, String strText)
	{

		// Only paycode travels in the message; strText is dropped.
		handler_.obtainMessage(SHOW_DIALOG, paycode).sendToTarget();
	}

	
	/**
	 * Called only on success, with "success" and two empty strings.
	 */
	public native static void smsPurchaseCallBackC(String arg1, String arg2, String arg3);

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Confirming exit finishes the activity and then ends the process with System.exit(0).
	 */
	static void exitGame (){
		GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				mActivity.finish();
				System.exit(0);
			}

			@Override
			public void onCancelExit() {//已取消退出
				Toast.makeText(mActivity, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
