/*
 * Checked exception whose message joins a numeric error code and a detail number.
 */
package unnamed;

public class ZipFormatException extends Exception {
    public ZipFormatException(int code, int detail) {
        super("ZIP format error " + code + ", detail " + detail);
    }
}
