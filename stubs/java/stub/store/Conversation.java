// Stand-in: one user's IM conversation (C2C or group) kept by the Tencent IM SDK stand-in.
package stub.store;

public class Conversation {
    public static final int C2C = 1;
    public static final int GROUP = 2;

    /** "c2c_" + userID or "group_" + groupID, as the IM SDK names them. */
    public final String conversationID;
    public final int type;
    /** The other user (C2C) or the group (GROUP). */
    public final String targetID;
    public Message lastMessage;
    public boolean pinned;
    public int unreadCount;

    public Conversation(int type, String targetID) {
        this.type = type;
        this.targetID = targetID;
        this.conversationID = idOf(type, targetID);
    }

    public static String idOf(int type, String targetID) {
        return (type == GROUP ? "group_" : "c2c_") + targetID;
    }
}
