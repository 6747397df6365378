/*
 * Turns the NDEF messages extra of an NFC intent into a typed array, or null when there is nothing
 * to read.
 */
package com.syronex.spacechat.util;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

public class NfcUtil {

    /**
     * The NDEF messages a tag intent carries, or null when the intent has none.
     */
    public static NdefMessage[] getNdefMsg(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMessages == null || rawMessages.length == 0) {
            return null;
        }
        // Copied element by element, since a Parcelable[] cannot be cast to NdefMessage[] as a
        // whole.
        NdefMessage[] messages = new NdefMessage[rawMessages.length];
        for (int i = 0; i < rawMessages.length; i++) {
            messages[i] = (NdefMessage) rawMessages[i];
        }
        return messages;
    }
}
