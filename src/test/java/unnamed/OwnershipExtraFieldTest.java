/*
 * JUnit tests that build one fixed ownership record, check its exact bytes, parse it back, and
 * feed corrupted copies to parse. The refusal test alters byte offsets taken from the layout that
 * the first test checks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.Test;

public class OwnershipExtraFieldTest {
    private static final HexFormat HEX = HexFormat.of();

    private static byte[] record(String localHex, String centralHex) {
        return new OwnershipExtraField(7, 1000, "1700000000", 100, HEX.parseHex(localHex),
            HEX.parseHex(centralHex)).toBytes();
    }

    @Test
    public void toBytesWritesPlainAndLocalDataForms() {
        // marker, version made by, length word, type ids, flag, tag data, then owner fields big-endian
        assertArrayEquals(HEX.parseHex("2a021403" + "1b00" + "1500" + "0200" + "0000" + "07000000"
            + "0100" + "0d00" + "000b" + "6553f100" + "0064" + "03e8" + "010203"), record("", "010203"));
        // Non-empty local data sets the flag word to 0x8000 and inserts a length word of 4 and its
        // bytes before the owner fields. The outer length word grows by 8, from 27 to 35, and the
        // owner length words each grow by 2 for the two extra central bytes.
        assertArrayEquals(HEX.parseHex("2a021403" + "2300" + "1500" + "0200" + "0080" + "07000000"
            + "0400" + "cafebabe" + "0100" + "0f00" + "000d" + "6553f100" + "0064" + "03e8" + "0102030405"),
            record("cafebabe", "0102030405"));
    }

    @Test
    public void parseReadsBothFormsBack() throws ZipFormatException {
        byte[] plain = record("", "010203");
        assertParsed(OwnershipExtraField.parse(plain, 0, plain.length), "", "010203");
        // local data with under 10 central bytes, at an offset inside a longer array
        byte[] local = record("cafebabe", "0102030405");
        // Placing the record at offset 3 with spare bytes after it checks that parse starts at the
        // offset and stops at the given length, not at the array end.
        byte[] buffer = new byte[local.length + 5];
        System.arraycopy(local, 0, buffer, 3, local.length);
        assertParsed(OwnershipExtraField.parse(buffer, 3, local.length), "cafebabe", "0102030405");
    }

    private static void assertParsed(ExtraField parsed, String localHex, String centralHex) {
        OwnershipExtraField field = (OwnershipExtraField) parsed;
        assertEquals(7, field.tagData);
        assertEquals("1700000000", field.accessTime);
        assertEquals(100, field.groupId);
        assertEquals(1000, field.userId);
        assertEquals(localHex, HEX.formatHex(field.localData));
        assertEquals(centralHex, HEX.formatHex(field.centralData));
    }

    @Test
    public void parseRefusesMalformedRecords() {
        byte[] plain = record("", "");
        // A null array, a negative offset, a 5-byte array, a length word lowered from 27 to 23 and
        // a record cut short by one byte all give detail 3.
        assertRefused(null, 0, 3);
        assertRefused(plain, -1, 3);
        assertRefused(new byte[5], 0, 3);
        byte[] shortLength = plain.clone();
        shortLength[4] = 23;
        assertRefused(shortLength, 0, 3);
        assertRefused(Arrays.copyOf(plain, plain.length - 1), 0, 3);
        byte[] flaggedShort = plain.clone();
        // Offset 11 is the high byte of the flag word, so the record claims local data that it
        // lacks, giving detail 4.
        flaggedShort[11] = (byte) 0x80;
        assertRefused(flaggedShort, 0, 4);
        byte[] overlongPrefix = record("cafebabe", "");
        // Offset 16 is the low byte of the local data length; 5 exceeds the 4 bytes present,
        // giving detail 5.
        overlongPrefix[16] = 5;
        assertRefused(overlongPrefix, 0, 5);
    }

    /**
     * The length comes from the array itself. Each refusal must carry code 137 and the expected
     * detail, and a parse that returns normally fails the test.
     */
    private static void assertRefused(byte[] bytes, int offset, int detail) {
        try {
            OwnershipExtraField.parse(bytes, offset, bytes == null ? 0 : bytes.length);
            fail("accepted a malformed record");
        } catch (ZipFormatException e) {
            assertEquals("ZIP format error 137, detail " + detail, e.getMessage());
        }
    }
}
