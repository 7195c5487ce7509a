/*
 * Receives callbacks from the WeChat SDK and routes each result to the app's share callback or
 * login listener, chosen by the action stored in WxManager. onCreate and onNewIntent hand the
 * incoming intent to the shared API object, which calls back onReq or onResp on this activity. For
 * a successful login, onResp passes the auth code to requestWeixinLogin. Its background task
 * exchanges the code for an access token and then fetches the user profile, and onLoginResult
 * parses that profile on the main thread. If the stored action is neither share nor login, no
 * listener hears of the result.
 */
package com.talvoria.qtx.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.talvoria.qtx.custom.share.WxListenerHolder;
import com.talvoria.qtx.custom.share.WxManager;
import com.talvoria.qtx.custom.share.WxShareHelper;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a registered API nothing can dispatch the intent, so the user sees a fixed
		// message and the activity closes at once.
		if(WxManager.getApi() != null) {
			WxManager.getApi().handleIntent(getIntent(), this);
		} else {
			AppUtils.showToast(this, "微信分享异常");
			this.finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent delivered to the running activity goes through the same SDK dispatch as the
		// first one.
		WxManager.getApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Only request types 3, 4, 6 and 2 show a long toast: type 6 shows a fixed label and the
		// others show the numeric type. Any other type is ignored, and onReq does not finish the
		// activity.
		int type = req.getType();
		switch (type) {
		case 3:// 微信终端向第三方程序发起请求
			Toast.makeText(this, "WXEntryActivity->onReq." + type, Toast.LENGTH_LONG).show();
			break;

		case 4:// 微信终端向第三方程序发起请求
			Toast.makeText(this, "WXEntryActivity->onReq." + type, Toast.LENGTH_LONG).show();
			break;
		case 6: {
			String msg = "launch_from_wx";
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			break;
		}
		case 2:
			Toast.makeText(this, "WXEntryActivity->onReq." + +type, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		AppLog.verbose("resp.errCode:", resp.errCode + "");

		// Each error code is reported to one listener, picked by the stored action: the share
		// callback in WxShareHelper or the login listener in WxListenerHolder.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (WxManager.getAction() == WxManager.WxAction.SHARE) {
				WxShareHelper.getCallback().onSuccess();
			} else if (WxManager.getAction() == WxManager.WxAction.LOGIN) {
				// A successful login reports nothing yet; the listener hears back only after the
				// background requests in requestWeixinLogin complete.
				requestWeixinLogin(resp);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (WxManager.getAction() == WxManager.WxAction.SHARE) {
				WxShareHelper.getCallback().onCancel();
			} else if (WxManager.getAction() == WxManager.WxAction.LOGIN) {
				WxListenerHolder.getListener().onCancel();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (WxManager.getAction() == WxManager.WxAction.SHARE) {
				WxShareHelper.getCallback().onError("权限验证错误");
			} else if (WxManager.getAction() == WxManager.WxAction.LOGIN) {
				WxListenerHolder.getListener().onError("权限验证错误");
			}
			break;
		// Any code other than success, user cancel or auth denied is reported as an unknown error.
		default:
			if (WxManager.getAction() == WxManager.WxAction.SHARE) {
				WxShareHelper.getCallback().onError("未知错误");
			} else if (WxManager.getAction() == WxManager.WxAction.LOGIN) {
				WxListenerHolder.getListener().onError("未知错误");
			}
			break;
		}

		// The activity closes after every response, even while a login's network requests are
		// still running; their outcome goes through the listener, not through this activity's
		// views.
		finish();

	}

	/**
	 * 获取微信用户信息
	 */
	private void requestWeixinLogin(BaseResp resp) {
		// The cast assumes the response came from a SendAuth request; onResp calls this only when
		// the stored action is login.
		final String code = ((SendAuth.Resp) resp).code;

		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				StringBuilder builder = null;
				BufferedReader reader = null;
				try {
					// The first request sends the app id, the app secret and the auth code to
					// WeChat's OAuth token endpoint and reads the whole body into builder.
					String reqUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WxManager.getAppId()
							+ "&secret=" + WxManager.getAppSecret() + "&code=" + code + "&grant_type=authorization_code";

					URL url = new URL(reqUrl);
					URLConnection urlConnection = url.openConnection();
					reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					// The first line is appended even when it is null, so an empty body becomes
					// the text null, which fails JSON parsing below and yields a null result.
					String line = reader.readLine();
					builder = new StringBuilder();
					builder.append(line);
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					// Any failure in this stage returns null, which onLoginResult turns into a
					// login error.
					return null;
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (IOException e) {
						ThrowableExtension.printStackTrace(e);
					}
				}

				JSONObject accessTokenObj;
				String accessToken;
				String openId;
				try {
					// Both access_token and openid must be present; a response lacking either
					// throws and returns null.
					accessTokenObj = new JSONObject(builder.toString());
					accessToken = accessTokenObj.getString("access_token");
					openId = accessTokenObj.getString("openid");
				} catch (Exception e1) {
					ThrowableExtension.printStackTrace(e1);
					return null;
				}

				try {
					// The profile request reads at most the first two lines of the response and
					// joins them without a separator.
					String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
							+ "&openid=" + openId;
					URL url = new URL(userInfoUrl);
					URLConnection urlConnection = url.openConnection();
					reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String result = reader.readLine();
					String line = reader.readLine();
					if (line != null) {
						result += line;
					}
					return result;
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// onPostExecute runs on the main thread, so the login listener is called there.
				onLoginResult(result);
			}
		}.execute();
	}

	private void onLoginResult(String data) {
		// A null result means one of the network or parsing steps in the background task failed.
		if (data == null) {
			WxListenerHolder.getListener().onError("登录失败");
			return;
		}

		try {
			JSONObject userInfoObj = new JSONObject(data);
			String openId = userInfoObj.getString("openid");
			String nickname = userInfoObj.getString("nickname");
			int sex = userInfoObj.getInt("sex");
			String city = userInfoObj.getString("city");
			String province = userInfoObj.getString("province");
			// All five fields must exist, and sex must be readable as an int, or the exception
			// path reports a login error. Returning here keeps the error call below from firing
			// after a success.
			WxListenerHolder.getListener().onLoginSuccess(openId, nickname, sex, city, province);
			return;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		WxListenerHolder.getListener().onError("登录失败");
	}
}
