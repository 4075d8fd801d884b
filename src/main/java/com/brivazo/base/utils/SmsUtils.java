/*
 * Reads the SMS messages carried by an incoming-message broadcast and picks one matched text out
 * of them.
 */
package com.brivazo.base.utils;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtils {

    /**
     * From an SMS_RECEIVED intent, the first text matching regex in a message whose sender
     * address contains sender; null when there is none.
     */
    public static String getMatchedFromIntent(Intent intent, String regex, String sender) {
        // The regex is compiled on every call. matcher.group() returns the whole match, not a
        // capture group, so a pattern like \d{6} yields exactly the six digits.
        Pattern pattern = Pattern.compile(regex);
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String from = message.getOriginatingAddress();
            // The sender test is a substring test: with sender "106", any address containing it
            // qualifies. Messages without an address are skipped, and the first match in message
            // order wins.
            if (from != null && from.contains(sender)) {
                Matcher matcher = pattern.matcher(message.getMessageBody());
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        }
        return null;
    }
}
