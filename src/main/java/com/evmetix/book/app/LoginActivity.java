/*
 * Signs a user in against the one account kept in the userInfo preferences, or skips the form when
 * loginInfo still holds an earlier login. Both buttons share onClick, which refuses an empty field
 * before it registers the account or checks the pair. A successful login first writes loginInfo;
 * enter then sets config.user and replaces this screen with MainActivity.
 */
package com.evmetix.book.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evmetix.book.R;
import com.evmetix.book.config.config;

/**
 * Login screen. Accounts are kept on the phone: 注册 stores the account and password in
 * "userInfo", 登录 checks them and remembers the login in "loginInfo" until logout clears it.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etAccount, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记住的登录直接进入主页
        String loginUser = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("username", "");
        // A missing key gives the default "", so a first start falls through to the form. On the
        // remembered path the layout is never set, and no button exists to reach onClick.
        if (!loginUser.isEmpty()) {
            enter(loginUser);
            return;
        }
        setContentView(R.layout.activity_login);

        //得到控件
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        switch (view.getId()) {
            // Only one account is kept: registering again replaces the stored account and
            // password, and commit writes them before the toast shows.
            case R.id.btn_register:
                //注册
                sp.edit().putString("username", account).putString("password", password).commit();
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                break;
            // With nothing registered, both stored values are null, so equals fails and the error
            // toast shows.
            case R.id.btn_login:
                //登录
                if (account.equals(sp.getString("username", null))
                        && password.equals(sp.getString("password", null))) {
                    // The login is remembered before enter runs, so the next start of
                    // LoginActivity goes straight to the home screen.
                    getSharedPreferences("loginInfo", MODE_PRIVATE).edit()
                            .putString("username", account).commit();
                    enter(account);
                } else {
                    Toast.makeText(this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sets the logged-in account and opens the home screen in place of this one.
     */
    private void enter(String account) {
        config.user = account;
        startActivity(new Intent(this, MainActivity.class));
        // finish takes this screen off the back stack, so back from MainActivity does not return
        // to the form.
        finish();
    }
}
