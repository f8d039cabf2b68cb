/*
 * Checks the byte helpers: big-endian numbers in two or four bytes, joining two arrays, and the
 * hex text form.
 */
package com.sellerix.android.bluetooth.common.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LwParserUtilsTest {

    @Test
    public void numbersGoOutBigEndianInTwoOrFourBytes() {
        // 300 is 0x012C, so the high byte 0x01 comes first.
        assertArrayEquals(new byte[] { 0x01, 0x2C }, LwParserUtils.intTobytes(300));
        // a zone west of UTC: -300 minutes as the low 16 bits
        assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xD4 }, LwParserUtils.intTobytes(-300));
        assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78 }, LwParserUtils.int32Tobytes(0x12345678L));
        // a millisecond time keeps its low 32 bits
        assertArrayEquals(new byte[] { (byte) 0x8A, 0x0E, 0x4C, 0x00 }, LwParserUtils.int32Tobytes(0x018B8A0E4C00L));
    }

    @Test
    public void byteMergeAppendsAndParseShowsHex() {
        byte[] merged = LwParserUtils.byteMerge("RET,".getBytes(), new byte[] { 7, (byte) 0xFF });

        assertArrayEquals(new byte[] { 'R', 'E', 'T', ',', 7, (byte) 0xFF }, merged);
        // The text is a "(0x) " prefix, then each byte as two uppercase hex digits joined by
        // dashes, so 0xFF shows as FF.
        assertEquals("(0x) 52-45-54-2C-07-FF", LwParserUtils.parse(merged));
        assertEquals("", LwParserUtils.parse(null));
    }
}
