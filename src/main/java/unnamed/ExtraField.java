package unnamed;

public interface ExtraField {
    // The ZIP "version made by" word: host system 3 (Unix) in the high byte, spec version 20 (2.0)
    // in the low byte. Nothing in the code names another host or version, so it is one constant.
    static int currentVersionMadeBy() {
        return (3 << 8) | 20;
    }
}
