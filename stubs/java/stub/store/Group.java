// Stand-in: one IM group (or beacon group) shared by the backend server stand-in and the Tencent IM SDK stand-in.
package stub.store;

import java.util.LinkedHashMap;
import java.util.Map;

public class Group {
    public static final int ROLE_MEMBER = 200;
    public static final int ROLE_ADMIN = 300;
    public static final int ROLE_OWNER = 400;
    /** Value of the custom field "SPCGroupType" for beacon groups. */
    public static final String TYPE_BEACON = "Beacon";

    public String groupID;
    public String name = "";
    public String faceUrl = "";
    public String notification = "";
    public String introduction = "";
    public String owner;
    /** IM group type ("Public", "Work", ...). */
    public String groupType = "Public";
    /** custom field "SPCGroupType" ("Beacon" for beacon groups, "" otherwise). */
    public String spcGroupType = "";
    public int addOpt;
    /** Seconds. */
    public long createTime;
    /** Members in join order. */
    public final Map<String, Member> members = new LinkedHashMap<>();

    public Group(String groupID) {
        this.groupID = groupID;
    }

    public static class Member {
        public final String uid;
        public int role;
        /** Seconds. */
        public long joinTime;
        /** 0 receive and notify, 1 do not receive, 2 receive without notifying (V2TIMGroupInfo constants). */
        public int receiveOpt;

        public Member(String uid, int role, long joinTime) {
            this.uid = uid;
            this.role = role;
            this.joinTime = joinTime;
        }
    }
}
