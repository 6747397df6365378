// Stand-in: one pending IM friend application kept by the Tencent IM SDK stand-in.
package stub.store;

public class FriendApplication {
    public final String fromUid;
    public final String toUid;
    public String addWording;
    public String remark;
    /** Seconds. */
    public long addTime;
    public boolean read;

    public FriendApplication(String fromUid, String toUid) {
        this.fromUid = fromUid;
        this.toUid = toUid;
    }
}
