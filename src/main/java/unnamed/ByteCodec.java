/*
 * Static helpers for 16- and 32-bit fields. Every public method forwards to one shared write or
 * read loop with a size of 2 or 4, so both byte orders use the same code. There are no bounds
 * checks, so an offset too near the array end throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

// Writes and reads values at an offset in a byte array. The forms without the flag are
// little-endian, ZIP's byte order; littleEndian false means big-endian. Reads are unsigned.
public final class ByteCodec {
    private ByteCodec() {
    }

    public static void writeByte(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
    }

    public static void writeShort(byte[] bytes, int offset, int value) {
        writeShort(bytes, offset, value, true);
    }

    public static void writeShort(byte[] bytes, int offset, int value, boolean littleEndian) {
        write(bytes, offset, value, 2, littleEndian);
    }

    public static void writeInt(byte[] bytes, int offset, long value) {
        writeInt(bytes, offset, value, true);
    }

    public static void writeInt(byte[] bytes, int offset, long value, boolean littleEndian) {
        write(bytes, offset, value, 4, littleEndian);
    }

    public static int readShort(byte[] bytes, int offset) {
        return readShort(bytes, offset, true);
    }

    public static int readShort(byte[] bytes, int offset, boolean littleEndian) {
        return (int) read(bytes, offset, 2, littleEndian);
    }

    /**
     * Returns a long so that a 32-bit value such as 0xFFFFFFFF stays positive.
     */
    public static long readInt(byte[] bytes, int offset) {
        return readInt(bytes, offset, true);
    }

    public static long readInt(byte[] bytes, int offset, boolean littleEndian) {
        return read(bytes, offset, 4, littleEndian);
    }

    private static void write(byte[] bytes, int offset, long value, int size, boolean littleEndian) {
        for (int i = 0; i < size; i++) {
            // Byte i always holds bits 8i to 8i+7, and only its position flips: writeShort of
            // 0x0314 gives 14 03 little-endian and 03 14 big-endian. Bits above size*8 are
            // dropped.
            bytes[offset + (littleEndian ? i : size - 1 - i)] = (byte) (value >>> (8 * i));
        }
    }

    private static long read(byte[] bytes, int offset, int size, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            // The 0xFFL mask stops negative bytes from sign-extending, so ff ff reads as 65535 and
            // not -1.
            value |= (bytes[offset + (littleEndian ? i : size - 1 - i)] & 0xFFL) << (8 * i);
        }
        return value;
    }
}
