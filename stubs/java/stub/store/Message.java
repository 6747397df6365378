// Stand-in: one IM message kept by the Tencent IM SDK stand-in.
package stub.store;

public class Message {
    public static final int ELEM_TEXT = 1;

    public String msgID;
    public String sender;
    /** Target user for C2C messages, null for group messages. */
    public String userID;
    /** Target group for group messages, null for C2C messages. */
    public String groupID;
    public int elemType = ELEM_TEXT;
    public String text;
    /** Seconds. */
    public long timestamp;
    /** Order of sending, for sorting messages with equal timestamps. */
    public long seq;
}
