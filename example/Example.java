/*
 * Command-line round trip: builds an ownership record from the arguments, serializes it with
 * toBytes, prints its hex, then parses those bytes back and prints each decoded field for
 * comparison.
 */
import java.util.HexFormat;
import unnamed.OwnershipExtraField;

// Usage: java -cp target/classes example/Example.java TAGDATA ACCESSTIME GROUPID USERID [LOCALHEX [CENTRALHEX]]
public class Example {
    public static void main(String[] args) throws Exception {
        HexFormat hex = HexFormat.of();
        // An omitted hex argument parses as an empty string, so its data array is empty.
        byte[] localData = hex.parseHex(args.length > 4 ? args[4] : "");
        byte[] centralData = hex.parseHex(args.length > 5 ? args[5] : "");
        // The constructor takes tag data, user id, access time and group id in that order, so
        // args[3] is passed before args[1] and args[2].
        OwnershipExtraField field = new OwnershipExtraField(Long.parseLong(args[0]), Integer.parseInt(args[3]),
            args[1], Integer.parseInt(args[2]), localData, centralData);
        byte[] bytes = field.toBytes();
        System.out.println("record:      " + hex.formatHex(bytes));
        OwnershipExtraField parsed = (OwnershipExtraField) OwnershipExtraField.parse(bytes, 0, bytes.length);
        System.out.println("accessTime:  " + parsed.accessTime);
        System.out.println("groupId:     " + parsed.groupId);
        System.out.println("userId:      " + parsed.userId);
        System.out.println("localData:   " + hex.formatHex(parsed.localData));
        System.out.println("centralData: " + hex.formatHex(parsed.centralData));
    }
}
