/*
 * Turns an NDEF message into a list of displayable records, keeping their order. Each record is
 * tested as text first, then as a URI, and whatever passes is wrapped in a class whose getViewText
 * gives the text or the URI string. A message with no matching records gives an empty list.
 */
package com.syronex.spacechat.util;

import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the text and URI records of an NDEF message. A smart poster gives its URI. Other records
 * (an Android application record, for instance) are skipped.
 */
public class NdefMessageParser {

    public static List<ParsedNdefRecord> parse(NdefMessage message) {
        List<ParsedNdefRecord> records = new ArrayList<>();
        for (NdefRecord record : message.getRecords()) {
            if (isText(record)) {
                records.add(new TextRecord(record));
            } else if (isUri(record)) {
                // toUri resolves absolute-URI, URI and smart-poster records to one Uri; isUri has
                // already checked that it is not null.
                records.add(new UriRecord(record.toUri()));
            }
        }
        return records;
    }

    private static boolean isText(NdefRecord record) {
        return record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT);
    }

    private static boolean isUri(NdefRecord record) {
        // && binds tighter than ||, so this reads: an absolute URI, or a well-known record whose
        // type is URI or smart poster.
        boolean uriType = record.getTnf() == NdefRecord.TNF_ABSOLUTE_URI
                || record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && (Arrays.equals(record.getType(), NdefRecord.RTD_URI)
                || Arrays.equals(record.getType(), NdefRecord.RTD_SMART_POSTER));
        return uriType && record.toUri() != null;
    }

    /**
     * NFC Forum text record: the status byte gives the encoding (bit 7 set: UTF-16) and the
     * length of the language code that precedes the text.
     */
    private static class TextRecord implements ParsedNdefRecord {

        private final String text;

        TextRecord(NdefRecord record) {
            byte[] payload = record.getPayload();
            if (payload.length == 0) {
                text = "";
                return;
            }
            // "UTF-16" with no byte-order mark is read as big-endian by Java.
            Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
            // The low six bits hold the language code length; bit 6 is not read.
            int languageLength = payload[0] & 0x3F;
            int start = 1 + languageLength;
            // Example: status byte 0x02, then "en", then "Hi" make a five-byte payload, so start
            // is 3 and the text is "Hi". A payload no longer than the status byte plus the
            // language code gives "".
            text = start >= payload.length ? "" : new String(payload, start, payload.length - start, charset);
        }

        @Override
        public String getViewText() {
            return text;
        }
    }

    private static class UriRecord implements ParsedNdefRecord {

        private final Uri uri;

        UriRecord(Uri uri) {
            this.uri = uri;
        }

        @Override
        public String getViewText() {
            return uri.toString();
        }
    }
}
