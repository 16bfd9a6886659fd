/*
 * Runs a two-step login against the server for subclasses. login with isAuto false shows a wait
 * dialog and asks whether the phone number is registered; only a count of 1 leads to the login
 * request itself. A successful login stores the returned user's name and password in ParamManager
 * and on the app object, then reports through onRequestResult, which subclasses implement. The tag
 * field holds the tag of the latest request, so cancelling the dialog cancels whichever step is
 * running.
 */
package com.sy.bra.ui.fragments.login.base;

import android.content.DialogInterface;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.User;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.ui.fragments.BaseFragment;
import com.sy.bra.utils.common.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面的基类
 */

public abstract class BaseLoginFragment extends BaseFragment {
    /**
     * Written before each request_get so the dialog's cancel listener targets the current request.
     */
    private int tag;

    /**
     * 登录
     * @param phone
     * @param passwd
     */
    private void _login(final String phone, final String passwd) {
        Map<String, String> param = new HashMap<>();
        param.put("password", passwd);
        param.put("userName", phone);
        tag = NetworkManager.LOGIN;
        NetworkManager.getInstance().request_get(Url.LoginUrl(), tag, param, new NetworkManager.OnNetworkListener() {
            @Override
            public void onResult(boolean isSucc, Object o) {
                // The dialog opened in _isRegister stays up across both requests and is closed
                // here, once the login reply arrives.
                dismissDialog();
                if (isSucc) {
                    User user = (User) o;
                    saveUser(user);
                    onRequestResult(true,"");
                } else {
                    // A failure carrying a JSONObject is treated as a server error and its errMsg
                    // is shown; anything else is reported as a network error.
                    if(o instanceof JSONObject){
                        DebugLog.e(o.toString());
                        JSONObject json = (JSONObject) o;
                        try {
                            onRequestResult(false,json.getString("errMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        onRequestResult(false, getString(R.string.str_network_error));
                    }
                }
            }
        });
    }

    private void saveUser(User user) {
        // Stores the credentials echoed back by the server, which LoginFragment later reads back
        // into its boxes.
        ParamManager.getInstance().setUserName(_mActivity, user.getUserName());
        ParamManager.getInstance().setPasswd(_mActivity, user.getPassword());
        MsApp.getInstance().setUser(user);
    }

    /**
     * 登陆,检查账号是否注册
     * @param phone 帐号
     * @param passwd 密码
     * @param isAuto 是否自动登陆
     */
    protected void login(String phone, String passwd, boolean isAuto) {
        // isAuto true skips both the wait dialog and the registration check.
        if(isAuto){
            _login(phone,passwd);
        }else{
            _isRegister(phone, passwd);
        }
    }

    /**
     * 校验账号是否已经有注册
     *
     * @param phone
     * @param passwd
     */
    private void _isRegister(final String phone, final String passwd) {
        WaitDialog(getString(R.string.str_logining), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DebugLog.i("wait dialog - cancel.");
                NetworkManager.getInstance().request_cancel(tag);
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("userName", phone);
        tag = NetworkManager.ISREGISTER;
        NetworkManager.getInstance().request_get(Url.IsRegisteredUrl(), tag, param, new NetworkManager.OnNetworkListener() {
            @Override
            public void onResult(boolean isSucc, Object o) {
                if (isSucc) {
                    int count;
                    boolean isRegister = false;
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        count = json.getInt("count");
                        // Only an exact count of 1 counts as registered; 0 or any other count
                        // gives the not-registered message.
                        if (count == 1) {
                            isRegister = true;
                        } else {
                            isRegister = false;
                        }
                        if (isRegister) {
                            _login(phone, passwd);
                        } else {                                                        // 未注册
                            dismissDialog();
                            onRequestResult(false,getString(R.string.str_not_registered));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any failure of the registration check is reported as a network error,
                    // whatever the payload.
                    dismissDialog();
                    onRequestResult(false,getString(R.string.str_network_error));
                }
            }
        });
    }

    /**
     * 登录状态
     *
     * @param isSucc true 成功 false 失败
     * @param msg 失败信息
     */
    protected abstract void onRequestResult(boolean isSucc, String msg);
}
