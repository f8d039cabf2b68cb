package com.sellerix.android.bluetooth.common.utility;

/**
 * Byte helpers for the watch frames; numbers are big-endian, as the reply parser reads lengths.
 */
public class LwParserUtils {

	private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

	/** Hex text of the bytes, for logs, e.g. "(0x) 47-45-54". */
	public static String parse(final byte[] data) {
		if (data == null || data.length == 0)
			return "";

		final char[] out = new char[data.length * 3 - 1];
		for (int j = 0; j < data.length; j++) {
			int v = data[j] & 0xFF;
			out[j * 3] = HEX_ARRAY[v >>> 4];
			out[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
			if (j != data.length - 1)
				out[j * 3 + 2] = '-';
		}
		return "(0x) " + new String(out);
	}

	/** The low 16 bits, high byte first. */
	public static byte[] intTobytes(final int value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/** The low 32 bits, high byte first. */
	public static byte[] int32Tobytes(final long value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/** a followed by b. */
	public static byte[] byteMerge(final byte[] a, final byte[] b) {
		final byte[] merged = new byte[a.length + b.length];
		System.arraycopy(a, 0, merged, 0, a.length);
		System.arraycopy(b, 0, merged, a.length, b.length);
		return merged;
	}
}
