/*
 * Checks StringUtil.isShouldUpdate(local, server), which answers true only when the server's
 * dotted version is newer, part by part as numbers. It answers false when either version is
 * missing.
 */
package com.syronex.spacechat.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * isShouldUpdate(local, server): an update is offered only when the server's dotted version is
 * newer, compared part by part as numbers.
 */
public class StringUtilTest {

    @Test
    public void newerServerVersionAsksForUpdate() {
        assertTrue(StringUtil.isShouldUpdate("1.0.0", "1.0.1"));
        assertTrue(StringUtil.isShouldUpdate("1.2.9", "1.3.0"));
        assertTrue(StringUtil.isShouldUpdate("1.9", "2.0"));
        // 1.2 against 1.2.1 asks for an update while 1.2 against 1.2.0 further down does not, so a
        // missing part compares like 0.
        assertTrue(StringUtil.isShouldUpdate("1.2", "1.2.1"));
    }

    @Test
    public void partsCompareAsNumbersNotText() {
        // As text "10" sorts before "9", so these three cases would fail if the parts were
        // compared as strings.
        assertTrue(StringUtil.isShouldUpdate("1.9", "1.10"));
        assertFalse(StringUtil.isShouldUpdate("1.10", "1.9"));
        assertFalse(StringUtil.isShouldUpdate("10.0", "9.0"));
    }

    @Test
    public void sameOrOlderServerVersionDoesNot() {
        assertFalse(StringUtil.isShouldUpdate("1.2.0", "1.2.0"));
        assertFalse(StringUtil.isShouldUpdate("1.2", "1.2.0"));
        assertFalse(StringUtil.isShouldUpdate("2.0.0", "1.9.9"));
    }

    @Test
    public void missingVersionDoesNot() {
        // A null or empty server version, or an empty local one, gives false with no exception
        // thrown.
        assertFalse(StringUtil.isShouldUpdate("1.0.0", null));
        assertFalse(StringUtil.isShouldUpdate("1.0.0", ""));
        assertFalse(StringUtil.isShouldUpdate("", "1.0.0"));
    }
}
