// Stand-in: one user account shared by the backend server stand-in and the Tencent IM SDK stand-in.
package stub.store;

public class User {
    public String uid;
    public String phone;
    public String nickname = "";
    public String faceUrl = "";
    public String introduction = "";
    public int gender;
    public String coverImage = "";
    /** IM user signature the backend issued at login; V2TIMManager.login accepts only this one. */
    public String imSig;
    public String openId;
    public String unionId;
    /** IM add-friend permission (V2TIMUserFullInfo allowType): 0 anyone, 1 needs confirming (IM's default), 2 nobody. */
    public int allowType = 1;
    public long createTime;

    // ---- backend fields (owned by the backend server stand-in) ----

    public User(String uid) {
        this.uid = uid;
    }
}
