/*
 * Stand-in for the sign-in services of the plug-in login library (WeChat, QQ and account sign-in),
 * which cannot be had. A plain screen with a name and a password that signs in (or registers) on
 * the app server stand-in (/api/app/account/login | register) and hands the sign-in's token back
 * to the app's sign-in manager, AppState.onActivityResult (extra "ACCOUNT" = {"token": ...}),
 * which takes the account from the server and closes this screen.
 */
package stubs.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import unnamed.AppContainer;
import unnamed.AppState;
import unnamed.Dispatcher;
import unnamed.HttpClient;

public class LoginActivity extends AppCompatActivity
{
    public EditText nameInput;
    public EditText passwordInput;
    public Button loginButton;
    public Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        nameInput = new EditText(this);
        nameInput.setHint("账号");
        passwordInput = new EditText(this);
        passwordInput.setHint("密码");
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText("登录");
        registerButton = new Button(this);
        registerButton.setText("注册");
        layout.addView(nameInput);
        layout.addView(passwordInput);
        layout.addView(loginButton);
        layout.addView(registerButton);
        setContentView(layout);
        loginButton.setOnClickListener(v -> submit("/api/app/account/login"));
        registerButton.setOnClickListener(v -> submit("/api/app/account/register"));
    }

    void submit(String path)
    {
        AppContainer app = (AppContainer) getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", nameInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString());
        HttpClient.post(app.getServerUrl() + path, new Dispatcher(0, app, null).getHeaders(), params, (code, msg, data) -> runOnUiThread(() -> {
            if (code != 0)
            {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent result = new Intent();
            result.putExtra("ACCOUNT", new JSONObject().fluentPut("token", ((JSONObject) data).getString("token")).toJSONString());
            AppState.onActivityResult(this, 0, Activity.RESULT_OK, result);
        }));
    }
}
