/*
 * Builds NDEF messages with the Android NFC classes, which Robolectric supplies off a device, and
 * checks the text NdefMessageParser.parse gives. A text record gives its text without the language
 * code, and a UTF-16 text record is decoded. A URI record gets its abbreviated prefix written out
 * again. In a mixed message the application record yields no entry and the other records keep
 * their order.
 */
package com.syronex.spacechat.util;

import static org.junit.Assert.assertEquals;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The text WelcomeActivity takes from a tag, the concatenated getViewText of every parsed record,
 * and passes on for MainActivity to read the beacon id after "id=".
 */
@RunWith(RobolectricTestRunner.class)
public class NdefMessageParserTest {

    /**
     * Joins every record's getViewText with no separator, so the result follows the order of
     * parse's list.
     */
    private static String viewText(NdefMessage message) {
        StringBuilder text = new StringBuilder();
        for (ParsedNdefRecord record : NdefMessageParser.parse(message)) {
            text.append(record.getViewText());
        }
        return text.toString();
    }

    @Test
    public void textRecordGivesItsTextWithoutTheLanguageCode() {
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("zh-CN", "信标 id=b42"));
        assertEquals("信标 id=b42", viewText(message));
    }

    @Test
    public void utf16TextRecordIsDecoded() {
        // A text record payload built by hand: a status byte, the language code, then the text.
        byte[] language = "en".getBytes(StandardCharsets.US_ASCII);
        // Java's UTF-16 encoder writes a big-endian byte order mark first, so the 5 characters
        // take 12 bytes. The expected "id=b7" shows the parser consumes the mark instead of
        // showing it.
        byte[] text = "id=b7".getBytes(StandardCharsets.UTF_16);
        byte[] payload = new byte[1 + language.length + text.length];
        // Bit 0x80 of the status byte marks UTF-16 text and the low bits hold the language code
        // length. Here that is 0x80 | 2 = 0x82, and the payload is 1 + 2 + 12 = 15 bytes.
        payload[0] = (byte) (0x80 | language.length);
        System.arraycopy(language, 0, payload, 1, language.length);
        System.arraycopy(text, 0, payload, 1 + language.length, text.length);
        // Well-known type with the text record type and an empty id.
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
        assertEquals("id=b7", viewText(new NdefMessage(record)));
    }

    @Test
    public void uriRecordGivesTheWholeUriWithItsPrefixRestored() {
        NdefMessage message = new NdefMessage(NdefRecord.createUri("https://app.example/beacon?id=b42"));
        assertEquals("https://app.example/beacon?id=b42", viewText(message));
    }

    @Test
    public void recordsKeepTheirOrderAndAnApplicationRecordIsSkipped() {
        // The middle record is an Android application record naming a package; parse gives no
        // entry for it, so the list holds 2 records, not 3.
        NdefMessage message = new NdefMessage(
                NdefRecord.createUri("https://app.example/beacon?id=b42"),
                NdefRecord.createApplicationRecord("com.syronex.spacechat"),
                NdefRecord.createTextRecord("en", "#hall"));
        List<ParsedNdefRecord> records = NdefMessageParser.parse(message);
        assertEquals(2, records.size());
        assertEquals("https://app.example/beacon?id=b42", records.get(0).getViewText());
        assertEquals("#hall", records.get(1).getViewText());
    }
}
