/*
 * Connects the game to the HMS agent for login, real-name checks and payment, and reports outcomes
 * through the base-class callbacks. mIsWaitLogin becomes false only after a login whose user data
 * marks the game as real-name authenticated; until then, pay starts a forced login and reports
 * failure. A payment builds and signs a PayReq, sends it, and maps the result code to success,
 * failure, or an order query by request ID. Callbacks read mUid and mPid when the result arrives,
 * so they carry the ids from the most recent pay call.
 */
package com.torsavo.cnchannel.channel.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torsavo.cnchannel.base.Login.ILogIn;
import com.torsavo.cnchannel.base.Login.ILogOut;
import com.torsavo.cnchannel.base.pay.AbsPayAgent;
import com.torsavo.cnchannel.base.pay.IExitGame;
import com.torsavo.cnchannel.base.pay.IPayCallBack;
import com.torsavo.cnchannel.base.pay.PayStatusCode;
import com.torsavo.cnchannel.base.util.DataConfigUtil;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.text.DecimalFormat;
import java.util.Random;

public class HuaweiPayAgent extends AbsPayAgent {
	private static final String TAG = "HuaweiPayAgent____";
	/**
	 * Cleared only by an authenticated login in login(int); nothing here sets it back to true.
	 */
	private boolean mIsWaitLogin = true;
	private static HuaweiPayAgent sInstance;
	private Activity mActivity;

	private  String mPid;
	private  String mUid;
	private ILogIn mILogIn;
	
	public static HuaweiPayAgent getInstance() {
		if (sInstance == null) {
			synchronized (AbsPayAgent.class) {
				if (sInstance == null)
					sInstance = new HuaweiPayAgent();
			}
		}
		return sInstance;
	}

	
	@Override
	public void init(Activity activity, String userId, IPayCallBack callback) {
		// Only the first activity is kept, and getCertificationIntent launches from that one.
		if(mActivity==null){
		mActivity = activity;	
		}
		showLog("AbsPayAgent  init");
		setPayCallBack(callback);
		
		HMSAgent.connect(activity, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				showLog("oncreat onConnect" + rst);

				// The update check runs on every connect result, whatever rst is.
				HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
					@Override
					public void onResult(int rst) {
						showLog("checkUpdate onResult" + rst);
					}
				});
			}
		});
	}

	@Override
	public void pay(Activity activity, String uid, String pid, String title,String money ) {
		this.mPid = pid;
		this.mUid = uid;
		if (mIsWaitLogin) {
			
			// The payment is not queued behind the login: the caller gets PAY_FAILED at once and
			// has to call pay again.
			login(1);
			super.onPayCallback(PayStatusCode.PAY_FAILED, "is wait login", mUid, mPid, "");
		} else {
			PayReq payreq = createPayReq(title, title, money, uid, pid);
			HMSAgent.Pay.pay(payreq, new PayHandler() {
				@Override
				public void onResult(int retCode, PayResultInfo payInfo) {
					showLog("HMSAgent.Pay.pay = onResult," + retCode);
					// Code 0 with result info counts as success, and the order ID comes from
					// payInfo.
					if (retCode == 0 && payInfo != null) {
						onPayCallback(PayStatusCode.PAY_SUCESSED, "success", mUid, mPid,payInfo.getOrderID());
					} else if (retCode == -1005 || retCode == 30002
							|| retCode == 30005) {
						// 结果不确定时查单确认
						if (payInfo != null
								&& !TextUtils.isEmpty(payInfo.getRequestId())) {
							// These three codes leave the outcome uncertain, so the order is
							// queried by its request ID and check reports the result.
							check(payInfo.getRequestId());

						}
					} else {
						onPayCallback(PayStatusCode.PAY_FAILED, "retCode =" + retCode, mUid, mPid,
								payInfo == null ? "" : payInfo.getOrderID());

					}

				}
			});
		}

	}

	private void login(final int forceLogin) {
		showLog(" HMSAgent.Game.login");
		// forceLogin is passed straight to the HMS login call; both callers here pass 1.
		HMSAgent.Game.login(new LoginHandler() {
			@Override
			public void onResult(int retCode, GameUserData userData) {
				showLog("HMSAgent.Game.login onResult__" + retCode
						+ "   userData "
						+ (userData == null ? "true" : "false"
								+ userData.getIsAuth()));
				if (retCode == 0 && userData != null) {

					// 0为当前游戏未被实名认证，1为当前游戏已被实名认证
					if (userData.getIsAuth() == 1) {
						// Only this branch lets pay proceed; a login without real-name
						// authentication leaves payments blocked.
						mIsWaitLogin = false;
						if (mILogIn != null) {
							mILogIn.onLoginCallBack(PayStatusCode.LOGIN_SUCESSED, "LOGIN_SUCESSED",
									userData.getPlayerId(),
									userData.getDisplayName());
						}
					} else if (mILogIn != null) {
						mILogIn.onLoginCallBack(PayStatusCode.LOGIN_FAILED, "LOGIN_FAILED", "", "");
					}

				} else if (mILogIn != null) {
					mILogIn.onLoginCallBack(PayStatusCode.LOGIN_FAILED, "LOGIN_FAILED", "", "");
				}
			}

			// When the account changes, login is repeated with the same forceLogin value.
			@Override
			public void onChange() {
				// 帐号变更后重新登录
				login(forceLogin);
			}
		}, forceLogin);
	}

	
	private PayReq createPayReq(String productName, String productDesc,
			String orderPrice, String uId, String pId) {
		DecimalFormat df = new DecimalFormat("0.00");
		// orderPrice is an integer count of cents: "199" becomes 1.99f and formats as "1.99". A
		// non-integer string makes parseInt throw NumberFormatException.
		String amount = df.format(Integer.parseInt(orderPrice) / 100f);

		PayReq payReq = new PayReq();
		payReq.productName = productName;
		payReq.productDesc = productDesc;
		payReq.merchantId = DataConfigUtil.getStringByKey("CP_ID");
		payReq.applicationID = DataConfigUtil.getStringByKey("APP_ID");
		payReq.amount = amount;
		// The request ID is the current time in ms plus a random 0 to 999, as a decimal string; an
		// uncertain result is later looked up by this ID.
		payReq.requestId = ""
				+ (System.currentTimeMillis() + new Random().nextInt(1000));
		payReq.country = "CN";
		payReq.currency = "CNY";
		payReq.sdkChannel = 3;
		payReq.urlVer = "2";
		payReq.merchantName = "Example Games";
		payReq.serviceCatalog = "X6";
		// 游戏（uid&pid&gamecode）
		payReq.extReserved = uId + "," + pId + ","
				+ DataConfigUtil.getStringByKey("GameCode");

		// Signed after all fields are set, with the private key read from config under
		// PAY_RSA_PRIVATE.
		payReq.sign = PaySignUtil.calculateSignString(payReq,
				DataConfigUtil.getStringByKey("PAY_RSA_PRIVATE"));

		return payReq;
	}

	private void check(String requestid) {
		OrderRequest checkOrderReq = new OrderRequest();
		checkOrderReq.setRequestId(requestid);
		// The query is timestamped and signed with the same merchant ID and key as the payment.
		checkOrderReq.setTime(String.valueOf(System.currentTimeMillis()));
		checkOrderReq.setKeyType("1");
		checkOrderReq.setMerchantId(DataConfigUtil.getStringByKey("CP_ID"));

		checkOrderReq.sign = PaySignUtil.calculateSignString(checkOrderReq,
				DataConfigUtil.getStringByKey("PAY_RSA_PRIVATE"));
		HMSAgent.Pay.getOrderDetail(checkOrderReq, new GetOrderHandler() {
			@Override
			public void onResult(int retCode, OrderResult orderResult) {
				// Success needs a result whose own return code equals retCode and is 0; every
				// other combination reports PAY_FAILED with retCode in the message.
				if (orderResult != null
						&& orderResult.getReturnCode() == retCode) {
					if (retCode == 0) {
						onPayCallback(PayStatusCode.PAY_SUCESSED, "success", mUid, mPid,
								orderResult.getOrderID());

					} else if (retCode == 30012 || retCode == 30013
							|| retCode == 30002) {

						onPayCallback(PayStatusCode.PAY_FAILED, "retCode=" + retCode, mUid, mPid, "");
					} else if (retCode == 30005) {

						onPayCallback(PayStatusCode.PAY_FAILED, "retCode=" + retCode, mUid, mPid, "");
					} else {

						onPayCallback(PayStatusCode.PAY_FAILED, "retCode=" + retCode, mUid, mPid, "");
					}
				} else {

					onPayCallback(PayStatusCode.PAY_FAILED, "retCode=" + retCode, mUid, mPid,"");
				}

			}
		});

	}

	@Override
	public void exitGame(IExitGame game) {
		// Exit is never blocked: the callback runs at once.
		game.onExitGame();
	}
	
	@Override
	public boolean isAccountLogin(){
	
		return !mIsWaitLogin;
	}

	@Override
	public void logout(Activity activity, ILogOut logout) {

	}

	@Override
	public void login(Activity activity, ILogIn logIn) {
		showLog("AsyncLoginAccount");
		mILogIn = logIn;

		// An account already logged in skips HMS, but mILogIn is still replaced, so it receives
		// later login results, such as those started by pay.
		if (mIsWaitLogin) {
			login(1);
		}
	}

	@Override
	public void onResume(Activity activity) {
		// The float window follows the activity lifecycle: shown on resume, hidden on pause.
		HMSAgent.Game.showFloatWindow(activity);
	}

	@Override
	public void onPause(Activity activity) {
		HMSAgent.Game.hideFloatWindow(activity);
	}

	public void getCertificationIntent() {
		
		showLog("getCertificationIntent " );
		HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
			@Override
			public void onResult(int rst, CertificateIntentResult result) {
				showLog(" getCertificationIntent resultCode=" + (result==null?"null":result.getStatus().getStatusCode()));
				// The certification screen opens only when both the handler code and the result
				// status are 0, started with request code 1000 on the stored activity.
				if (rst == 0 && result != null && result.getStatus().getStatusCode() == 0) {
					// 需要启动HMS的页面Intent参数
					Intent cerintent = result.getCertificationIntent();
					mActivity.startActivityForResult(cerintent, 1000);
				}
			}
		});
		
		
	}

}
