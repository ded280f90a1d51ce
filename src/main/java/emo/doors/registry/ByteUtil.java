package emo.doors.registry;

/**
 * Numbers read from the bytes of stored data, high byte first as the record files write them.
 */
final class ByteUtil {
	private ByteUtil() {
	}

	/** The eight bytes at offset as a long; 0 when the data is shorter. */
	static long readLong(byte[] data, int offset) {
		if (data == null || offset < 0 || offset + 8 > data.length) {
			return 0;
		}
		long v = 0;
		for (int i = 0; i < 8; i++) {
			v = (v << 8) | (data[offset + i] & 0xff);
		}
		return v;
	}
}
