/*
 * Holds the signed-in account as static fields, saves and restores them through SpUtil, and wraps
 * the ClientCore account requests: verification codes, registration, password reset and change,
 * login and account removal. Each request passes an anonymous Handler whose handleMessage casts
 * msg.obj to ResponseCommon and treats a null packet or header as failure, logging msg.what.
 * Otherwise it branches on the header code h.e and hands a string resource id to the listener.
 * Only login and logoutUserAccount write the static fields and call save; load reads them back.
 */
package com.common.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.common.R;
import com.common.utils.CommonData;
import com.common.utils.LogUtil;
import com.common.utils.SpUtil;
import com.common.utils.Utility;

public class Account {
	/**
	 * The area code of the signed-in account; login stores an empty string here for any account
	 * that contains "@".
	 */
	public static String areacode = "";
	public static String account = "";
	public static String userPwd = "";
	/**是否记住密码标识*/
	public static boolean isRememberPwd = false;
	/**是否自动登录*/
	public static boolean autoLogin = false;

	/**
	 * These are the preference keys that save and load share, so renaming one makes the value
	 * already stored under the old key unreadable.
	 */
	private static final String  ACCOUNT = "ACCOUNT";
	private static final String  AREA_CODE = "AREA_CODE";
	private static final String  PWD = "PWD";
	private static final String  IS_REM_PWD = "IS_REM_PWD";
	private static final String  IS_AUTO_LOGIN = "IS_AUTO_LOGIN";

	//保存记住的账号密码在SharedPreferences里
	public static void save(Context context){
		// Writes all five fields under their keys, and is called after a successful login and
		// after a successful logoutUserAccount.
		SpUtil.putValue(context, ACCOUNT, account);
		SpUtil.putValue(context, AREA_CODE, areacode);
		// The password is kept only when the user chose to remember it.
		SpUtil.putValue(context, PWD, isRememberPwd ? userPwd : "");
		SpUtil.putValue(context, IS_REM_PWD, isRememberPwd);
		SpUtil.putValue(context, IS_AUTO_LOGIN, autoLogin);
	}

	//从SharedPreferences读取记住的账号密码
	public static void load(Context context){
		// Keys that are missing fall back to "" and false, so on a first run there is no account,
		// no remembered password and no auto login.
		account = SpUtil.getString(context, ACCOUNT, "");
		areacode = SpUtil.getString(context, AREA_CODE, "");
		userPwd = SpUtil.getString(context, PWD, "");
		isRememberPwd = SpUtil.getBoolean(context, IS_REM_PWD, false);
		autoLogin = SpUtil.getBoolean(context, IS_AUTO_LOGIN, false);
	}


	/**
	 * 发送手机短信验证码
	 */
	@SuppressLint("HandlerLeak")
	public static void sendSMS(int type, String account, final String areaCode, final IModel.ResultListener<Integer, Integer> listener) {
		// The no-argument Handler binds to the Looper of the calling thread, so handleMessage and
		// the listener callbacks run on that thread.
		ClientCore.getInstance().sendSMS(type, account, areaCode, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				//接受和处理消息
				ResponseCommon responsePacket = (ResponseCommon) msg.obj;
				// With no packet or header there is no server code, so msg.what is the only detail
				// that gets logged.
				if (responsePacket == null || responsePacket.h == null) {
					String errorBuilder = "发送验证码失败" + "!"
							+ " error=" + msg.what;
					Log.e("sendSMS", errorBuilder);
					listener.onFailed(R.string.get_validation_failed);
				} else {
					if (responsePacket.h.e == 200) {
						listener.onSucceed(R.string.get_validation_succeed);
					} else {
						String errorBuilder = "发送验证码失败" + "!"
								+ "code=" + responsePacket.h.e;
						Log.e("sendSMS", errorBuilder);
						listener.onFailed(R.string.get_validation_failed);
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public static void sendEmailCode(Context context, int type, String email, final IModel.ResultListener<Integer, Integer> listener) {
		// Uses the same result mapping as sendSMS, but sends the email address, the result of
		// Utility.isZh(context) and type.
		ClientCore.getInstance().sendEmailCode(email, Utility.isZh(context), type, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon responsePacket = (ResponseCommon) msg.obj;
				if (responsePacket == null || responsePacket.h == null) {
					String errorBuilder = "发送验证码失败" + "!"
							+ " error=" + msg.what;
					Log.e("sendSMS", errorBuilder);
					listener.onFailed(R.string.get_validation_failed);
				} else {
					//接受和处理消息
					if (responsePacket.h.e == 200) {
						listener.onSucceed(R.string.get_validation_succeed);
					} else {
						String errorBuilder = "发送验证码失败" + "!"
								+ "code=" + responsePacket.h.e;
						Log.e("sendSMS", errorBuilder);
						listener.onFailed(R.string.get_validation_failed);
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public static void registeredEmail(final String email, String password, String verify, final IModel.ResultListener<Integer, Integer> listener) {

		// Three of the arguments are sent as empty strings, and only the email, the password and
		// the verification code carry values.
		ClientCore.getInstance().registeredEmail(email, password, "",
				"","", verify, new Handler() {

					@Override
					public void handleMessage(Message msg) {
						//接受和处理消息
						ResponseCommon responsePacket = (ResponseCommon) msg.obj;
						if (responsePacket == null || responsePacket.h == null) {
							String errorBuilder = "注册失败" + "!"
									+ " error=" + msg.what;
							Log.e("registeredUser", errorBuilder);
							listener.onFailed(R.string.net_error);
						} else {
							// A code of 200 maps to register_success and 409 maps to
							// user_name_already_exists. Any other code, like a missing packet,
							// maps to net_error.
							if (responsePacket.h.e == 200) {
								listener.onSucceed(R.string.register_success);
							} else if (responsePacket.h.e == 409) {
								listener.onFailed(R.string.user_name_already_exists);
							} else {
								String errorBuilder = "注册失败" + "!"
										+ "code=" + responsePacket.h.e;
								Log.e("registeredUser", errorBuilder);
								listener.onFailed(R.string.net_error);
							}
						}
					}
				});

	}

	@SuppressLint("HandlerLeak")
	public static void registeredPhone(final String areaCode, String account, String password, String verify, final IModel.ResultListener<Integer, Integer> listener) {

		// Uses the same code mapping as registeredEmail, and sends the area code and the phone
		// account instead of an email.
		ClientCore.getInstance().registeredPhone(areaCode, account, password, "",
					"","", verify, new Handler() {

						@Override
						public void handleMessage(Message msg) {
							//接受和处理消息
							ResponseCommon responsePacket = (ResponseCommon)msg.obj;
							if(responsePacket == null || responsePacket.h==null){
								String errorBuilder = "注册失败" + "!"
										+ " error="+msg.what;
								Log.e("registeredUser", errorBuilder);
								listener.onFailed(R.string.net_error);
							}else{
								if(responsePacket.h.e == 200){
									listener.onSucceed(R.string.register_success);
								} else if(responsePacket.h.e == 409) {
									listener.onFailed(R.string.user_name_already_exists);
								}
								else{
									String errorBuilder = "注册失败" + "!"
											+ "code="+responsePacket.h.e;
									Log.e("registeredUser", errorBuilder);
									listener.onFailed(R.string.net_error);
								}
							}
						}
				});

	}

	@SuppressLint("HandlerLeak")
	public static void resetPwd(final String account, String verify, String pwd, int type, final IModel.ResultListener<Integer, Integer> listener) {
		// This overload of modifyUserPassword passes "" as the second argument and sends the
		// verification code and type, unlike the two-argument overload that mofifyPwd uses.
		ClientCore.getInstance().modifyUserPassword(account, "", pwd, verify, type, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					//接受和处理消息
					ResponseCommon responsePacket = (ResponseCommon)msg.obj;
					if(responsePacket == null || responsePacket.h==null){
						String errorBuilder = "修改密码失败" + "!"
								+ " error="+msg.what;
						Log.e("modifyUserPwd", errorBuilder);
						listener.onFailed(R.string.reset_pwd_failed);
					}else{
						if(responsePacket.h.e == 200){
							listener.onSucceed(R.string.reset_pwd_succeed);
						}
						else{
							String errorBuilder = "修改密码失败" + "!"
									+ "code="+responsePacket.h.e;
							Log.e("modifyUserPwd", errorBuilder);
							listener.onFailed(R.string.reset_pwd_failed);
						}
					}
				}
			});
	}

	@SuppressLint("HandlerLeak")
	public static void login(final Context context, final String account, final String password, String areacode, final boolean isRememberPwd, final String webAddress, final IModel.ResultListener<Integer, Integer> listener) {
		// 邮箱账号不带区号
		String areaCode = "";
		// The area code is dropped for email accounts. For example, account "12345678901" with
		// "+86" keeps "+86", while any account containing "@" is sent with "".
		if (!Account.checkEmail(account)) {
			areaCode = areacode;
		}
		// A final copy is needed because areaCode is reassigned above, and the anonymous Handler
		// can only capture effectively final locals.
		final String finalAreaCode = areaCode;
		ClientCore.getInstance().setLocalList(false);
		ClientCore.getInstance().loginServerAtUserId(areaCode, account, password, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					//接受和处理消息
					ResponseCommon responsePacket = (ResponseCommon)msg.obj;
					if(responsePacket == null || responsePacket.h==null){
						LogUtil.e("登录失败" + "!"
								+ " error="+msg.what);
						listener.onFailed(R.string.net_error);
					}else{
						if(responsePacket.h.e == 200){
							LogUtil.e("------------------------- login_success ------------------------------");

							// The static state is updated only on code 200, so a failed login
							// leaves the earlier account, password and flags unchanged.
							Account.areacode = finalAreaCode;
							Account.account = account;
							userPwd = password;
							Account.isRememberPwd = isRememberPwd;
							// Signing in again at start needs the stored password.
							autoLogin = isRememberPwd;
							Account.save(context);
							// The second argument joins the area code and the account, so "+86"
							// with "12345678901" gives "+8612345678901", and an email account
							// gives just the address.
							CommonData.initUserDirs(webAddress, finalAreaCode + account);

							listener.onSucceed(R.string.login_success);
						}else{
							// Codes 406 and 512 both map to the user or password error string, and
							// every other code maps to net_error.
							if (responsePacket.h.e == 406 || responsePacket.h.e == 512) {
								LogUtil.e("登录失败" + "!"
										+ "code="+responsePacket.h.e);
								listener.onFailed(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
							} else {
								LogUtil.e("登录失败" + "!"
										+ "code="+responsePacket.h.e);
								listener.onFailed(R.string.net_error);
							}
						}
					}
				}
				});
	}


	@SuppressLint("HandlerLeak")
	public static void mofifyPwd(String oldPwd, String newPwd, final IModel.ResultListener<Integer, Integer> listener) {
		// The two-argument overload sends only the old and new passwords. The static userPwd is
		// not updated here, even on success.
		ClientCore.getInstance().modifyUserPassword(oldPwd, newPwd, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						//接受和处理消息
						ResponseCommon responsePacket = (ResponseCommon)msg.obj;
						if(responsePacket == null || responsePacket.h==null){
							LogUtil.e("修改密码失败" + "!"
									+ "code="+msg.what);
							listener.onFailed(R.string.modify_failed);
						}else{
							if(responsePacket.h.e == 200){
								listener.onSucceed(R.string.modify_success);
							}else{
								LogUtil.e("修改密码失败" + "!"
										+ "code="+responsePacket.h.e);
								listener.onFailed(R.string.modify_failed);
							}
						}
						// Handler's default handleMessage does nothing, so this call after the
						// listener has no effect on the result.
						super.handleMessage(msg);
					}
		});
	}


	@SuppressLint("HandlerLeak")
	public static void logoutUserAccount(Context context, final IModel.ResultListener<Integer, Integer> listener) {
		ClientCore.getInstance().logoutUserAccount(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				//接受和处理消息
				ResponseCommon responsePacket = (ResponseCommon)msg.obj;
				if(responsePacket == null || responsePacket.h==null){
					LogUtil.e("修改密码失败" + "!"
							+ "code="+msg.what);
					listener.onFailed(R.string.unregsited_account_fail);
				}else{
					if(responsePacket.h.e == 200){
						// On success all five fields are cleared and saved, so the next load finds
						// no account and auto login stays off. On failure the state is left
						// untouched.
						areacode = "";
						Account.account = "";
						userPwd = "";
						isRememberPwd = false;
						autoLogin = false;
						Account.save(context);

						listener.onSucceed(R.string.unregsited_account_success);
					}else{
						LogUtil.e("修改密码失败" + "!"
								+ "code="+responsePacket.h.e);
						listener.onFailed(R.string.unregsited_account_fail);
					}
				}
				super.handleMessage(msg);
			}
		});
	}

	/**
	 * 	@return If you return false, the phone number does not meet the requirements
 	 */
	public static boolean checkPhone(String areaCode, String account) {
		// Only the area code "+86" has a rule, which is an account length of exactly 11. For
		// example, "1234567890" with 10 characters returns false, and any other area code returns
		// true. account must not be null when the area code is "+86".
		if ("+86".equals(areaCode)) {
			if (account.length() != 11) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return If you return false, the Email does not meet the requirements
	 */
	public static boolean checkEmail(String account) {
		// The only test is for an "@" anywhere in the string, so "a@" counts as an email. account
		// must not be null.
		if (account.contains("@")) {
			return true;
		} else {
			return false;
		}
	}

}
