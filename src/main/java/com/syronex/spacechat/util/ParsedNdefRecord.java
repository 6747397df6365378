/*
 * A single-method contract for showing a parsed NDEF record as text.
 */
package com.syronex.spacechat.util;

/**
 * An NDEF record reduced to the text it carries.
 */
public interface ParsedNdefRecord {

    String getViewText();
}
