// Stand-in for the carrier billing SDK: it bills nothing. Every purchase answers unpaid (result code 2),
// unless a test sets another answer with setBillingResult. The exit prompt is a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface{
	public interface IPayCallback{
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback{
		void onConfirmExit();

		void onCancelExit();
	}

	private static int resultCode = 2;
	private static Object resultObj;

	// For tests only: the answer that the next purchases get.
	public static void setBillingResult(int code, Object obj) {
		resultCode = code;
		resultObj = obj;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(resultCode, billingIndex, resultObj);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
