// Stand-in: the app backend's own data (sign-ins, captchas, beacons, posts, files, WeChat grants, regions, app version), kept in the shared store for the backend server stand-in.
package stub.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guarded by the Store's lock, like the rest of the store. The backend server stand-in reads and
 * writes it; Store.reset() empties it.
 */
public class Backend {

    /** token -> uid; several tokens may name one user. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> the last code sent to it, until it is used. */
    public final Map<String, String> captchas = new HashMap<>();
    /** bid -> beacon, in the order they were added. */
    public final Map<String, Beacon> beacons = new LinkedHashMap<>();
    /** Oldest first. */
    public final List<Post> posts = new ArrayList<>();
    /** uid -> uids whose posts that user no longer sees. */
    public final Map<String, Set<String>> ignored = new HashMap<>();
    public final List<Complaint> complaints = new ArrayList<>();
    /** file name (as in its URL) -> file. */
    public final Map<String, StoredFile> files = new HashMap<>();
    /** openId -> WeChat account. */
    public final Map<String, WechatAccount> wechatAccounts = new LinkedHashMap<>();
    /** One-time WeChat authorization code -> openId. */
    public final Map<String, String> wechatCodes = new HashMap<>();
    /** WeChat access token -> openId. */
    public final Map<String, String> wechatAccessTokens = new HashMap<>();
    public final List<Region> regions = new ArrayList<>();
    public AppVersion version;

    public long nextBeacon;
    public int nextPost;
    public int nextLike;
    public long nextRemark;
    public long nextFile;
    public long nextWechat;

    public Backend() {
        reset();
    }

    public void reset() {
        tokens.clear();
        captchas.clear();
        beacons.clear();
        posts.clear();
        ignored.clear();
        complaints.clear();
        files.clear();
        wechatAccounts.clear();
        wechatCodes.clear();
        wechatAccessTokens.clear();
        regions.clear();
        regions.add(new Region("110000", "北京", "B"));
        regions.add(new Region("500000", "重庆", "C"));
        regions.add(new Region("510100", "成都", "C"));
        regions.add(new Region("440100", "广州", "G"));
        regions.add(new Region("330100", "杭州", "H"));
        regions.add(new Region("320100", "南京", "N"));
        regions.add(new Region("310000", "上海", "S"));
        regions.add(new Region("440300", "深圳", "S"));
        regions.add(new Region("120000", "天津", "T"));
        regions.add(new Region("420100", "武汉", "W"));
        version = new AppVersion("1.0.0", "", null);
        nextBeacon = 10001;
        nextPost = 1;
        nextLike = 1;
        nextRemark = 1;
        nextFile = 1;
        nextWechat = 1;
    }

    public Post post(int id) {
        for (Post post : posts) {
            if (post.id == id) return post;
        }
        return null;
    }

    public Beacon beaconOfGroup(String groupId) {
        for (Beacon beacon : beacons.values()) {
            if (beacon.groupId.equals(groupId)) return beacon;
        }
        return null;
    }

    public Set<String> ignoredBy(String uid) {
        return ignored.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** A physical beacon tag; its name, logo (faceUrl), notification and description (introduction) live on its IM group. */
    public static class Beacon {
        public final String bid;
        public final String groupId;
        public final String claimCode;
        /** The user who claimed it, or null. */
        public String claimedBy;
        public String coverImage = "";

        public Beacon(String bid, String groupId, String claimCode) {
            this.bid = bid;
            this.groupId = groupId;
            this.claimCode = claimCode;
        }
    }

    public static class Post {
        public final int id;
        public final String uid;
        /** The beacon posted to, or null for a personal post. */
        public final String bid;
        public final String content;
        public final List<String> imageUrls;
        /** Milliseconds. */
        public final long timestamp;
        /** Newest first. */
        public final List<Like> likes = new ArrayList<>();
        /** Newest first. */
        public final List<Remark> remarks = new ArrayList<>();

        public Post(int id, String uid, String bid, String content, List<String> imageUrls, long timestamp) {
            this.id = id;
            this.uid = uid;
            this.bid = bid;
            this.content = content;
            this.imageUrls = imageUrls;
            this.timestamp = timestamp;
        }
    }

    public static class Like {
        public final int id;
        public final String uid;

        public Like(int id, String uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    public static class Remark {
        public final long id;
        public final String uid;
        public final String content;
        /** The author of the remark answered, or null. */
        public final String replyUid;

        public Remark(long id, String uid, String content, String replyUid) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.replyUid = replyUid;
        }
    }

    public static class Complaint {
        public final String fromUid;
        public final int mid;
        public final String bid;
        public final String content;
        public final String targetUid;

        public Complaint(String fromUid, int mid, String bid, String content, String targetUid) {
            this.fromUid = fromUid;
            this.mid = mid;
            this.bid = bid;
            this.content = content;
            this.targetUid = targetUid;
        }
    }

    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static class WechatAccount {
        public final String openId;
        public final String unionId;
        public final String nickname;
        public final String headimgurl;
        public final int sex;
        public final String province;
        public final String country;
        public final String city;

        public WechatAccount(String openId, String unionId, String nickname, String headimgurl, int sex, String province, String country, String city) {
            this.openId = openId;
            this.unionId = unionId;
            this.nickname = nickname;
            this.headimgurl = headimgurl;
            this.sex = sex;
            this.province = province;
            this.country = country;
            this.city = city;
        }
    }

    public static class Region {
        public final String code;
        public final String shortName;
        /** Upper-case initial of the name's pinyin. */
        public final String sortLetters;

        public Region(String code, String shortName, String sortLetters) {
            this.code = code;
            this.shortName = shortName;
            this.sortLetters = sortLetters;
        }
    }

    public static class AppVersion {
        public final String version;
        public final String updateContent;
        /** Name of the stored apk file, or null when none was published. */
        public final String apkFile;

        public AppVersion(String version, String updateContent, String apkFile) {
            this.version = version;
            this.updateContent = updateContent;
            this.apkFile = apkFile;
        }
    }
}
