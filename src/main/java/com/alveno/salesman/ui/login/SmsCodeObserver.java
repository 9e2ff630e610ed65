/*
 * Fills a verification-code field from incoming SMS. Once registered with a content resolver, each
 * change notification queries the inbox for the newest unread message whose body contains a fixed
 * marker text. It takes the first six-digit run from that body and writes it into the given
 * EditText. The owning activity registers and unregisters the observer.
 */
package com.alveno.salesman.ui.login;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来监听手机短信提取用户获取到的验证码
 */

public class SmsCodeObserver extends ContentObserver {

    public static final String SMS_INBOX_URI = "content://sms/inbox";

    private Activity activity;

    private EditText codeInput;

    private String smsContent;

    public SmsCodeObserver(Handler handler, Activity activity, EditText codeInput) {
        super(handler);
        this.activity = activity;
        this.codeInput = codeInput;
    }

    @Override
    public void onChange(boolean selfChange) {
        try {
            // Sorted newest first, so the first row is the latest matching unread message; the %
            // on both sides matches the marker anywhere in the body.
            Cursor cusor = activity.getContentResolver().query(Uri.parse(SMS_INBOX_URI),
                    new String[]{"body", "read"},
                    "body like ? and read = ?",
                    new String[]{"%掌合商城%", "0"},
                    "date DESC");
            if (cusor != null) {
                cusor.moveToFirst();
                if (cusor.moveToFirst()) {
                    String smsbody = cusor.getString(cusor.getColumnIndex("body"));
                    // The first six consecutive digits win: "code 123456, valid" gives 123456, and
                    // a run of 1234567 gives 123456.
                    Pattern pattern = Pattern.compile("\\d{6}");
                    Matcher matcher = pattern.matcher(smsbody);
                    if (matcher.find()) {
                        Log.i("BBBB", "smsContent = " + smsContent);
                        codeInput.setText(matcher.group().toString().trim());
                    }
                }
                cusor.close();
            }
        } catch (SecurityException e) {
        }
    }
}
