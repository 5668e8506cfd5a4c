/*
 * Bridges a Cocos2d-x Lua game to the platform SDK: static methods called from Lua start SDK work,
 * and SDK callbacks pass results back to named Lua global functions. setContext must run first. It
 * stores the activity that every other method uses, starts SDK init, and registers the user
 * listener. SDK calls go onto the UI thread with runOnUiThread. Results for Lua go onto the GL
 * thread with runOnGLThread. The login and switch callbacks, the logout callback and
 * onUserButtonClicked all overwrite the shared strLogin string. onLoginButtonClicked returns its
 * latest value.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.util.Log;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Login {
	
	public static final String TAG = "qqLogin:";
	public static final String LOCAL_ACTION = "com.tencent.ysdkdemo";
	/**
	 * Set only by setContext; any other method that posts a runnable would throw
	 * NullPointerException if called before it.
	 */
	static Cocos2dxActivity context;
	public static BroadcastReceiver mReceiver;
	public static boolean isSwitching = false;
	/**
	 * The user listener is registered right after init is started, not inside onSucceed, so it is
	 * in place even if init fails.
	 */
	public static void setContext(Cocos2dxActivity context_) {
		context = context_;
		SsjjFNSDK.getInstance().init(context, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				Log.d(TAG,"初始化成功");
				// The version check runs only after init succeeds; of its callbacks, only
				// onCancelForceUpdate does anything.
				SsjjFNSDK.getInstance().checkAndUpdateVersion(context, new SsjjFNUpdateListener() {
					
					@Override
					public void onNormalUpdateLoading() {
						
					}
					
					@Override
					public void onNotSDCard() {
						
					}
					
					@Override
					public void onNotNewVersion() {
						
					}
					
					@Override
					public void onNetWorkError() {
						
					}
					
					@Override
					public void onForceUpdateLoading() {
						
					}
					
					@Override
					public void onException(String exception) {
						
					}
					
					@Override
					public void onCheckVersionFailure() {
						
					}
					
					@Override
					public void onCancelNormalUpdate() {
						
					}
					
					@Override
					public void onCancelForceUpdate() {
						// Declining a forced update ends the game through the same SDK exit path
						// as the exit dialog.
						gameOut2();
						
					}
				});
			}
			
			@Override
			public void onFailed(String msg) {
				Log.d(TAG,"初始化失败");
			}
		});
		
		
		
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			
			@Override
			public void onSwitchUser(final SsjjFNUser user) {
				
				// The SDK may call back on any thread; the Lua call is posted to the GL thread,
				// where the engine runs Lua.
				context.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						
						try {
							 String channel = FNInfo.getFNPid();
							// Example: uid "42", name "bob", channel "7", ext "x" gives
							// "{'uid':'42','name':'bob','channel':'7'}___x"; keep this format
							// identical to onLoginSucceed, which sends to the same Lua function.
							strLogin = "{'uid':'" + user.uid + "','name':'" + user.name + "','channel':'"+channel+"'}___"+ user.ext;
							Log.d(TAG,"onSwitchUser:uid=" + user.uid + ",channel=" + channel);
							// A switched account is reported through the login-success function,
							// so Lua handles it as a fresh login.
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javacallLuaLoginSuccessFN", strLogin);
						} catch (Exception e) {
							System.out.println("callLuaGlobalFunctionWithString-error");
						}
					}
				});
			}
			
			@Override
			public void onLogoutException(String msg) {
				
			}
			
			@Override
			public void onLogout() {
				
				context.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						
						try {
							// Same fixed logged-out string that onUserButtonClicked returns.
							strLogin = "{'isLogin':0,'isStart':1}";
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javacallLuaLogOut", strLogin);
						} catch (Exception e) {
							System.out.println("callLuaGlobalFunctionWithString-error");
						}
					}
				});
			}
			
			@Override
			public void onLoginSucceed(final SsjjFNUser user) {
				
				context.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						
						try {
							 String channel = FNInfo.getFNPid();
							strLogin = "{'uid':'" + user.uid + "','name':'" + user.name + "','channel':'"+channel+"'}___"+ user.ext;
							Log.d(TAG,"onLoginSucceed:uid=" + user.uid + ",channel=" + channel);
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javacallLuaLoginSuccessFN", strLogin);
						} catch (Exception e) {
							System.out.println("callLuaGlobalFunctionWithString-error");
						}
					}
				});
			}
			
			@Override
			public void onLoginFailed(String msg) {
				
			}
			
			@Override
			public void onLoginCancel() {
				
			}
		});
	}
	public static ProgressDialog mAutoLoginWaitingDlg;

	private static String strLogin;

	/**
	 * Uses the SDK's own switch when supported; otherwise it only logs out and sets isSwitching,
	 * with no new login. If neither function is supported, nothing happens.
	 * onSwitchAccountButtonClicked differs: it logs out and then logs in.
	 */
	public static void switchUser(){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)){
					SsjjFNSDK.getInstance().switchUser(context);
				}else if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)){
					SsjjFNSDK.getInstance().logout(context);
					isSwitching = true;
				}
			}
		});
	}
	
	/**
	 * Returns the answer as the string "1" or "0" for Lua, using the same function name that
	 * openZhibo invokes.
	 */
	public static String isShowZhibo(){
		String func_getOnlineRoomListWithUI = "chushoutv_getOnlineRoomListWithUI";//直播功能
		 boolean isOpen = SsjjFNSDK.getInstance().isSurportFunc(func_getOnlineRoomListWithUI);
		return isOpen?"1":"0";
	}
	
	/**
	 * Packs the gift code with the account and role fields and invokes "logGiftCodeActive"; the
	 * callback is empty, so Lua never receives a result.
	 */
	public static void sendUseCode(String uid,String giftCode,String roleId,String roleName
			,String roleLevel,String serverId,String serverName){
		Log.d(TAG,"sendUseCode---uid:" + uid + ",giftCode:" +giftCode+",roleId:"+roleId
				+",roleName:"+roleName +",roleLevel:"+roleLevel + ",serverId:"+serverId + ",serverName"+serverName);
		SsjjFNParams params = new SsjjFNParams();
//		登陆成功返回的uid
		params.add("uid", uid);
		params.add("roleId", roleId);
		params.add("roleName", roleName);
		params.add("roleLevel", roleLevel);
		params.add("serverId",serverId);
		params.add("serverName", serverName);
//		礼包码
		params.add("giftCode", giftCode);

		SsjjFNSDK.getInstance().invoke(context,"logGiftCodeActive",params,new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				
			}
		});
	}
	
	public static void openZhibo(){
		String func_getOnlineRoomListWithUI = "chushoutv_getOnlineRoomListWithUI";//直播功能
		 boolean isOpen = SsjjFNSDK.getInstance().isSurportFunc(func_getOnlineRoomListWithUI);
		 // If the function is unsupported, nothing is invoked or logged.
		 if(isOpen){
			 Log.d(TAG,"打开直播");
			 SsjjFNParams params = new SsjjFNParams();
			 SsjjFNSDK.getInstance().invoke(context,func_getOnlineRoomListWithUI,params,new SsjjFNListener() {
				
				@Override
				public void onCallback(int code, String msg, SsjjFNParams data) {
					
				}
			});
		 }
	}
	
	/**
	 * Sends three events in this order: login finished, server selected, game entered. uid goes
	 * only to the first call, and userName goes only to the second.
	 */
	public static void countSdkData(String uid,String userName,String roleId,String roleName
			,String roleLevel,String serverId,String serverName){
		Log.d(TAG,"countSdkData---uid:" + uid +",userName:"+userName+ ",roleId:" + roleId
				+",roleName:"+roleName +",roleLevel:"+roleLevel + ",serverId:"+serverId + ",serverName"+serverName);
		SsjjFNSDK.getInstance().logLoginFinish(uid);
		SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
		SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
	}
	
	/**
	 * Only roleId, roleName, serverId and serverName reach the SDK; uid, userName and roleLevel
	 * are only logged.
	 */
	public static void countSdkDataRole(String uid,String userName,String roleId,String roleName
			,String roleLevel,String serverId,String serverName){
		Log.d(TAG,"countSdkDataRole---uid:" + uid +",userName:"+userName+ ",roleId:" + roleId
				+",roleName:"+roleName +",roleLevel:"+roleLevel + ",serverId:"+serverId + ",serverName"+serverName);
		SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
	}
	public static void countSdkDataLevel(String roleLevel,String serverId){
		Log.d(TAG,"countSdkDataLevel---roleLevel:"+roleLevel+",serverId:"+serverId);
		SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
	}
	
	public static void setServerId(String serverId)
	{
	}
	
	public static String getPid(){
		return FNInfo.getFNPid();
	}
	
	public static String getSyChannel() {
		Log.d(TAG,"java getSyChannel()"+FNInfo.getSYChannel());
		return FNInfo.getSYChannel();
	}
	
	/**
	 * Shows the platform's exit dialog when the SDK supports one; otherwise it builds a local
	 * confirm dialog. In both cases confirming calls gameOut2 and cancelling just closes the
	 * dialog.
	 */
	public static void GameOut()
	{
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				boolean has3rdExitDialog = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
				if(has3rdExitDialog){
					SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
						
						@Override
						public void onExit() {
							gameOut2();
						}
						
						@Override
						public void onCancel() {
							
						}
					});
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
					builder.setMessage("确定退出吗？");

					builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							gameOut2();
						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.show();
				}
			}
		});
	}

	private void showExitDialog() {
		

	}

	/**
	 * The activity is finished and the process killed only inside onCompleted, so if the SDK never
	 * calls it back the game keeps running.
	 */
	public static void gameOut2()
	{
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
					
					@Override
					public void onCompleted() {
						context.finish();
			            //关闭当前进程
			            System.exit(0);
					}
				});
			}
		});
	}
	/**
	 * Also overwrites strLogin, so a later onLoginButtonClicked returns this logged-out string
	 * until a login callback replaces it.
	 */
	public static String onUserButtonClicked() {
		strLogin = "{'isLogin':0,'isStart':1}";
		return strLogin;
	}
	
	private static int step = 0;
	/**
	 * 登录按钮点击回调函数
	 */
	public static String onLoginButtonClicked() {
		// Login is asynchronous. The returned strLogin comes from an earlier callback, not from
		// this login, and is null if nothing has set it yet. The real result reaches Lua through
		// javacallLuaLoginSuccessFN.
		step = 1;
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().login(context);
			}
		});
		return strLogin;
	}
	
	/**
	 * 切换账号按钮点击回调函数
	 */
	public static void onSwitchAccountButtonClicked() {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// When switching is unsupported, logout and login are called back to back on the
				// UI thread.
				boolean isSupportSwitchUser = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser);
				if(isSupportSwitchUser){
					SsjjFNSDK.getInstance().switchUser(context);
				}else{
					SsjjFNSDK.getInstance().logout(context);
					SsjjFNSDK.getInstance().login(context);
				}
			}
		});
	}
	
	/**
	 * Returns 1 when either of the two functions that switchUser can use is supported, otherwise
	 * 0.
	 */
	public static int isShowSwitchUserBtn(){
		boolean showSwitch= false;
		if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)){
			showSwitch = true;
		}else if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)){
			showSwitch = true;
		}
		return showSwitch?1:0;
	}
	
	/**
	 * 登出按钮事件回调函数
	 */
	public static void onLogoutButtonClicked() {
		Log.d(TAG, "Logout Button Clicked...");
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// logout is called whether or not it is supported; Lua hears of the logout only
				// through the listener's onLogout.
				boolean isSupportLogout = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout);
				SsjjFNSDK.getInstance().logout(context);
			}
		});
	}
	
	
	/**
	 * 支付按钮点击回调函数
	 */
	public static void onPayButtonClicked(final int rate, final String serverId, final String productName,
			final String mark, final String uid, final String desc, final String price,
			final String id, final String coinName, final String num, final String roleName, final String roleId,final String level) {
		
		Log.d(TAG, "Pay Button Clicked...");
		
		// The product is built on the calling thread and captured by the UI runnable. rate is the
		// only int field; the other amounts are passed as strings.
		final SsjjFNProduct info = new SsjjFNProduct();
		// 玩家的账号
		info.uid = uid;
		// 商品名称
		info.productName = productName;
		// 商品描述
		info.productDesc = desc;
		// 商品价格
		info.price = price;
		// 商品数量
		info.productCount = num;
		info.rate = rate;
		// 游戏订单号
		info.productId = id;
		// 游戏内部虚拟币的名称
		info.coinName = coinName;
		// 游戏方回调信息
		info.callbackInfo = mark;
		// 游戏服务器ID
		info.serverId = serverId;
		// 游戏角色名
		info.roleName = roleName;
		// 游戏角色ID
		info.roleId = roleId;
		// 角色等级
		info.level = level;
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The result reaches Lua through javacallLuaPayReturn.
				SsjjFNSDK.getInstance().pay(context, info, new SsjjFNPayListener() {
					
					@Override
					public void onSucceed() {
						// Lua gets "1" on success and "2" on failure. Cancel sends nothing, so Lua
						// may wait with no result. Both go to the GL thread, like the login callbacks.
						context.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javacallLuaPayReturn", "1");
							}
						});
					}
					
					@Override
					public void onFailed(String errorMsg) {
						context.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javacallLuaPayReturn", "2");
							}
						});
					}
					
					@Override
					public void onCancel() {
					}
				});
			}
		});
	}
}
