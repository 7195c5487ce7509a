/*
 * Reads incoming SMS PDUs. For each message timestamped today whose body contains a fixed tag, it
 * passes the first six-digit run to a listener and aborts the ordered broadcast. setCodeListener
 * stores the listener in a static field, so every instance of the receiver shares it, and it stays
 * set until replaced.
 */
package com.talvoria.qtx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.talvoria.qtx.custom.tools.DateUtils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * web短信自动填写短信广播处理
 */

public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static SmsCodeListener listener;


    /**
     * find returns the first run of six digits anywhere in the text, so "abc1234567" gives
     * "123456". It returns null when no such run exists.
     */
    private String extractCode(String minuteMessage) {
        Pattern p = Pattern.compile("\\d{6}");
        Matcher m = p.matcher(minuteMessage);
        boolean matchs = m.find();
        if (matchs) {
            return m.group();
        }
        return null;
    }

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // "pdus" holds one byte array per message part, and each part is checked on its own. A
        // missing bundle or key throws, and onReceive drops the exception.
        Object[] objArray = (Object[]) bundle.get("pdus");
        for (Object obj : objArray) {
            byte[] pdu = (byte[]) obj;
            SmsMessage message = SmsMessage.createFromPdu(pdu);
            String mobile = message.getDisplayOriginatingAddress();
            String content = message.getDisplayMessageBody();
            long date = message.getTimestampMillis();
            Date tiemD = new Date(date);

            // Only messages whose sender timestamp falls on today go further.
            if (DateUtils.isToday(tiemD.getTime())) {
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains("【示例应用】")) {
                        // The abort happens only when a listener is set, even if no code was
                        // found. Lower-priority receivers miss a tagged message only while a
                        // listener is registered.
                        if (listener != null) {
                            String matchContent = extractCode(content);
                            if (matchContent != null) {
                                listener.onCodeReceived(matchContent);
                            }
                            abortBroadcast();
                        }
                    }
                }
            }
        }
    }

    public void setCodeListener(SmsCodeListener _listener) {
        listener = _listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
            // Any exception while parsing is caught and ignored, so a malformed message produces
            // no callback.
            try {
                handleIntent(intent);
            } catch (Exception e) {

            }
        }
    }

    public interface SmsCodeListener {
        public void onCodeReceived(String code);
    }
}
