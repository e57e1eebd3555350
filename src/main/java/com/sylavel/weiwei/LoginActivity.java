/*
 * onCreate fills the account and password boxes from the "login" preferences and wires the login
 * and close buttons. login then shows a modal progress dialog and starts LoginThread with the
 * typed values. saveAccount writes a successful account back to the same preferences, which the
 * next onCreate reads. savePassword decides whether the password is stored with it.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 登录页,程序入口
 * 
 */
public class LoginActivity extends Activity {
    /**
     * Static so that the static saveAccount can read the choice; it keeps its value across
     * activities in the same process.
     */
    static boolean savePassword = false;
    ProgressDialog progressDialog;
    final LoginHandler handler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
        AutoCompleteTextView inputView = (AutoCompleteTextView) findViewById(R.id.account);
        TextView pwdView = (TextView) findViewById(R.id.password);
        // The saved set is copied into a list because the adapter works by position; the order is
        // the HashSet's iteration order, not the order of sign-ins.
        inputView.setAdapter(new EmailSuggestAdapter(this, new ArrayList<String>(prefs.getStringSet("accounts", new HashSet<String>()))));
        inputView.setText(prefs.getString("account", ""));
        // null means no password was saved, and that is what leaves the remember box unchecked
        // below.
        String password = prefs.getString("password", null);
        pwdView.setText(password);
        ((CheckBox) findViewById(R.id.cbxSavePwd)).setChecked(password != null);

        findViewById(R.id.login).setOnClickListener(new LoginClickListener(this, inputView, pwdView));
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
    }

    /** 账号统一用小写 */
    static String normalizeAccount(String account) {
        // Locale.ROOT keeps the lowering the same whatever language the device is set to.
        return account.toLowerCase(Locale.ROOT);
    }

    /** 提交给服务器的密码:密码的MD5,十六进制小写 */
    String encodePassword(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; %02x keeps
            // the leading zero, so byte 0x0a is written "0a".
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java guarantees both MD5 and UTF-8, so these exceptions are not expected and are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** 记住登录成功的账号;只有选了记住密码时才保存密码,否则删掉以前存的密码 */
    static void saveAccount(Context context, String account, String password) {
        SharedPreferences prefs = context.getSharedPreferences("login", MODE_PRIVATE);
        // A copy is edited because the set returned by getStringSet must not be modified in place.
        Set<String> accounts = new HashSet<String>(prefs.getStringSet("accounts", new HashSet<String>()));
        accounts.add(account);
        SharedPreferences.Editor editor = prefs.edit().putStringSet("accounts", accounts).putString("account", account);
        if (savePassword) {
            editor.putString("password", password);
        } else {
            editor.remove("password");
        }
        // commit writes synchronously, so a LoginActivity started next already sees these values.
        editor.commit();
    }

    void login(String account, String password) {
        // The dialog is indeterminate and cannot be cancelled, so it stays up while LoginThread
        // works; it is kept in the field so it can be dismissed later.
        progressDialog = ProgressDialog.show(this, "登录", "正在登录,请稍后...", true, false);
        new LoginThread(this, account, password).start();
    }
}
