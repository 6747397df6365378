// Stand-in: the in-memory state of the app's backend and of Tencent IM's cloud, shared by both stand-ins.
package stub.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One store per class loader. Every method is synchronized on the store; code that changes the
 * public fields of a returned User, Group or Conversation should hold the same lock
 * ({@code synchronized (Store.get()) {...}}) or use the methods here.
 */
public class Store {

    /** Told about changes other parties must see (the IM SDK stand-in's listeners). Called outside the lock. */
    public interface Observer {
        default void onFriendApplicationAdded(FriendApplication application) {}

        default void onMessageAdded(Message message) {}

        /** After reset(): clients drop their sessions. */
        default void onReset() {}
    }

    private static final Store INSTANCE = new Store();

    public static Store get() {
        return INSTANCE;
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    private long nextUid;
    private long nextGroup;
    private long nextMessage;
    private final Map<String, User> users = new LinkedHashMap<>();
    /** uid -> friends' uids. Friendship is always both ways. */
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** Pending applications, oldest first. */
    private final List<FriendApplication> friendApplications = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** uid -> conversationID -> conversation. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();

    // ---- backend data (owned by the backend server stand-in) ----

    /** Sign-ins, captchas, beacons, posts, files and the rest of the backend's own data. */
    public final Backend backend = new Backend();

    // ---- end of backend data ----

    private Store() {
        resetCore();
    }

    /** Forgets everything (tests call it between runs). Observers stay registered and are told. */
    public void reset() {
        synchronized (this) {
            resetCore();
            // ---- backend reset (owned by the backend server stand-in) ----
            backend.reset();
            // ---- end of backend reset ----
        }
        for (Observer observer : observers) {
            observer.onReset();
        }
    }

    private void resetCore() {
        nextUid = 100001;
        nextGroup = 1;
        nextMessage = 1;
        users.clear();
        friends.clear();
        friendApplications.clear();
        groups.clear();
        messages.clear();
        conversations.clear();
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    // ---- users ----

    /** Creates a user with a new uid for this phone (may be null, e.g. a WeChat sign-in before binding). */
    public synchronized User createUser(String phone) {
        String uid = String.valueOf(nextUid++);
        while (users.containsKey(uid)) {
            uid = String.valueOf(nextUid++);
        }
        User user = new User(uid);
        user.phone = phone;
        user.nickname = "用户" + uid;
        user.createTime = nowSeconds();
        users.put(uid, user);
        return user;
    }

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User findUserByPhone(String phone) {
        if (phone == null) return null;
        for (User user : users.values()) {
            if (phone.equals(user.phone)) return user;
        }
        return null;
    }

    public synchronized User findUserByOpenId(String openId) {
        if (openId == null) return null;
        for (User user : users.values()) {
            if (openId.equals(user.openId)) return user;
        }
        return null;
    }

    public synchronized User findUserByUnionId(String unionId) {
        if (unionId == null) return null;
        for (User user : users.values()) {
            if (unionId.equals(user.unionId)) return user;
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Removes the user with their friendships, applications, memberships and conversations. */
    public synchronized void removeUser(String uid) {
        users.remove(uid);
        Set<String> theirFriends = friends.remove(uid);
        if (theirFriends != null) {
            for (String friend : theirFriends) {
                Set<String> set = friends.get(friend);
                if (set != null) set.remove(uid);
            }
        }
        friendApplications.removeIf(a -> a.fromUid.equals(uid) || a.toUid.equals(uid));
        for (Group group : new ArrayList<>(groups.values())) {
            removeMember(group.groupID, uid);
        }
        conversations.remove(uid);
    }

    // ---- friends ----

    public synchronized boolean areFriends(String a, String b) {
        Set<String> set = friends.get(a);
        return set != null && set.contains(b);
    }

    /** Friends' uids in the order they became friends. */
    public synchronized List<String> friends(String uid) {
        Set<String> set = friends.get(uid);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    public synchronized void makeFriends(String a, String b) {
        if (a.equals(b)) return;
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
        friendApplications.removeIf(x -> (x.fromUid.equals(a) && x.toUid.equals(b)) || (x.fromUid.equals(b) && x.toUid.equals(a)));
    }

    /** Ends the friendship both ways; returns whether there was one. */
    public synchronized boolean removeFriend(String a, String b) {
        boolean had = false;
        Set<String> set = friends.get(a);
        if (set != null) had = set.remove(b);
        set = friends.get(b);
        if (set != null) had |= set.remove(a);
        return had;
    }

    // ---- friend applications ----

    /** Records (or renews) an application from one user to another and tells the observers. */
    public FriendApplication addFriendApplication(String fromUid, String toUid, String addWording, String remark) {
        FriendApplication application;
        synchronized (this) {
            friendApplications.removeIf(x -> x.fromUid.equals(fromUid) && x.toUid.equals(toUid));
            application = new FriendApplication(fromUid, toUid);
            application.addWording = addWording;
            application.remark = remark;
            application.addTime = nowSeconds();
            friendApplications.add(application);
        }
        for (Observer observer : observers) {
            observer.onFriendApplicationAdded(application);
        }
        return application;
    }

    /** Applications addressed to this user, newest first. */
    public synchronized List<FriendApplication> friendApplicationsTo(String uid) {
        List<FriendApplication> list = new ArrayList<>();
        for (FriendApplication application : friendApplications) {
            if (application.toUid.equals(uid)) list.add(0, application);
        }
        return list;
    }

    public synchronized int unreadFriendApplications(String uid) {
        int count = 0;
        for (FriendApplication application : friendApplications) {
            if (application.toUid.equals(uid) && !application.read) count++;
        }
        return count;
    }

    public synchronized void markFriendApplicationsRead(String uid) {
        for (FriendApplication application : friendApplications) {
            if (application.toUid.equals(uid)) application.read = true;
        }
    }

    /** Drops the application; returns whether it existed. */
    public synchronized boolean removeFriendApplication(String fromUid, String toUid) {
        return friendApplications.removeIf(x -> x.fromUid.equals(fromUid) && x.toUid.equals(toUid));
    }

    /** Accepts the application from fromUid to toUid: both become friends. Returns whether it existed. */
    public synchronized boolean acceptFriendApplication(String fromUid, String toUid) {
        boolean existed = removeFriendApplication(fromUid, toUid);
        if (existed) makeFriends(fromUid, toUid);
        return existed;
    }

    // ---- groups ----

    /**
     * Creates a group owned by owner (who becomes its first member, role 400).
     * spcGroupType is the custom "SPCGroupType" value (Group.TYPE_BEACON for beacon groups, "" otherwise).
     */
    public synchronized Group createGroup(String owner, String name, String groupType, String spcGroupType) {
        // Group IDs made here are "@TGS#" followed by a running number (1, 2, ...), unlike the IM
        // cloud, which assigns its own generated ID after that prefix.
        String groupID = "@TGS#" + (nextGroup++);
        while (groups.containsKey(groupID)) {
            groupID = "@TGS#" + (nextGroup++);
        }
        return createGroupWithID(groupID, owner, name, groupType, spcGroupType);
    }

    /** As createGroup, with the caller's groupID; null if that ID is taken. owner may be null (a group nobody owns yet). */
    public synchronized Group createGroupWithID(String groupID, String owner, String name, String groupType, String spcGroupType) {
        if (groups.containsKey(groupID)) return null;
        Group group = new Group(groupID);
        group.name = name == null ? "" : name;
        if (groupType != null) group.groupType = groupType;
        group.spcGroupType = spcGroupType == null ? "" : spcGroupType;
        group.createTime = nowSeconds();
        groups.put(groupID, group);
        if (owner != null) {
            group.owner = owner;
            group.members.put(owner, new Group.Member(owner, Group.ROLE_OWNER, group.createTime));
        }
        return group;
    }

    public synchronized Group group(String groupID) {
        return groupID == null ? null : groups.get(groupID);
    }

    public synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    /** Groups the user is a member of, in creation order. */
    public synchronized List<Group> groupsOf(String uid) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(uid)) list.add(group);
        }
        return list;
    }

    /** Members in join order (snapshot). */
    public synchronized List<Group.Member> members(String groupID) {
        Group group = groups.get(groupID);
        return group == null ? new ArrayList<>() : new ArrayList<>(group.members.values());
    }

    public synchronized boolean isMember(String groupID, String uid) {
        Group group = groups.get(groupID);
        return group != null && group.members.containsKey(uid);
    }

    /** The member's role, or 0 if not a member. */
    public synchronized int role(String groupID, String uid) {
        Group group = groups.get(groupID);
        Group.Member member = group == null ? null : group.members.get(uid);
        return member == null ? 0 : member.role;
    }

    /** Adds the user with that role (200/300/400); a member already in keeps their role. Returns false if no such group. */
    public synchronized boolean addMember(String groupID, String uid, int role) {
        Group group = groups.get(groupID);
        if (group == null) return false;
        if (!group.members.containsKey(uid)) {
            group.members.put(uid, new Group.Member(uid, role, nowSeconds()));
            if (role == Group.ROLE_OWNER) setOwner(groupID, uid);
        }
        return true;
    }

    /** Removes the member; if it was the owner, the group has no owner until setOwner. Returns whether they were a member. */
    public synchronized boolean removeMember(String groupID, String uid) {
        Group group = groups.get(groupID);
        if (group == null || group.members.remove(uid) == null) return false;
        if (uid.equals(group.owner)) group.owner = null;
        return true;
    }

    /** Sets a member's role (200 member, 300 admin); returns false if not a member. */
    public synchronized boolean setRole(String groupID, String uid, int role) {
        Group group = groups.get(groupID);
        Group.Member member = group == null ? null : group.members.get(uid);
        if (member == null) return false;
        if (role == Group.ROLE_OWNER) {
            setOwner(groupID, uid);
        } else {
            member.role = role;
            if (uid.equals(group.owner)) group.owner = null;
        }
        return true;
    }

    /** Makes uid the owner (adding them if needed); the previous owner stays as an ordinary member. */
    public synchronized boolean setOwner(String groupID, String uid) {
        Group group = groups.get(groupID);
        if (group == null) return false;
        if (group.owner != null && !group.owner.equals(uid)) {
            Group.Member old = group.members.get(group.owner);
            if (old != null) old.role = Group.ROLE_MEMBER;
        }
        Group.Member member = group.members.get(uid);
        if (member == null) {
            member = new Group.Member(uid, Group.ROLE_OWNER, nowSeconds());
            group.members.put(uid, member);
        }
        member.role = Group.ROLE_OWNER;
        group.owner = uid;
        return true;
    }

    /** Receive option of a member (0 receive, 1 not receive, 2 receive without notifying). */
    public synchronized boolean setReceiveOpt(String groupID, String uid, int opt) {
        Group group = groups.get(groupID);
        Group.Member member = group == null ? null : group.members.get(uid);
        if (member == null) return false;
        member.receiveOpt = opt;
        return true;
    }

    /** Deletes the group, its messages and every member's conversation of it. */
    public synchronized boolean dismissGroup(String groupID) {
        if (groups.remove(groupID) == null) return false;
        messages.removeIf(m -> groupID.equals(m.groupID));
        String conversationID = Conversation.idOf(Conversation.GROUP, groupID);
        for (Map<String, Conversation> map : conversations.values()) {
            map.remove(conversationID);
        }
        return true;
    }

    // ---- messages ----

    /** Stores a C2C text message and updates both users' conversations. */
    public Message sendC2CText(String sender, String userID, String text) {
        Message message;
        synchronized (this) {
            message = newMessage(sender, text);
            message.userID = userID;
            messages.add(message);
            touch(sender, Conversation.C2C, userID, message, false);
            if (!sender.equals(userID)) touch(userID, Conversation.C2C, sender, message, true);
        }
        for (Observer observer : observers) {
            observer.onMessageAdded(message);
        }
        return message;
    }

    /** Stores a group text message and updates the members' conversations; null if no such group. */
    public Message sendGroupText(String sender, String groupID, String text) {
        Message message;
        synchronized (this) {
            Group group = groups.get(groupID);
            if (group == null) return null;
            message = newMessage(sender, text);
            message.groupID = groupID;
            messages.add(message);
            // Every member's conversation gets the message, and every member except the sender
            // gets an unread count, whatever their receiveOpt. In the IM SDK, a member who chose 1
            // (do not receive) is not delivered group messages.
            for (String uid : group.members.keySet()) {
                touch(uid, Conversation.GROUP, groupID, message, !uid.equals(sender));
            }
        }
        for (Observer observer : observers) {
            observer.onMessageAdded(message);
        }
        return message;
    }

    private Message newMessage(String sender, String text) {
        Message message = new Message();
        message.seq = nextMessage++;
        message.msgID = "msg-" + message.seq;
        message.sender = sender;
        message.text = text;
        // Every message this store builds is a plain text element. The IM SDK also has image,
        // sound, file, custom and other element types, none of which are ever produced here.
        message.elemType = Message.ELEM_TEXT;
        message.timestamp = nowSeconds();
        return message;
    }

    private void touch(String owner, int type, String targetID, Message message, boolean unread) {
        Conversation conversation = conversationFor(owner, type, targetID);
        conversation.lastMessage = message;
        if (unread) conversation.unreadCount++;
    }

    private Conversation conversationFor(String owner, int type, String targetID) {
        Map<String, Conversation> map = conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        return map.computeIfAbsent(Conversation.idOf(type, targetID), k -> new Conversation(type, targetID));
    }

    /** Messages between two users, oldest first. */
    public synchronized List<Message> c2cMessages(String a, String b) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.groupID == null
                    && ((message.sender.equals(a) && b.equals(message.userID)) || (message.sender.equals(b) && a.equals(message.userID)))) {
                list.add(message);
            }
        }
        return list;
    }

    /** Messages of a group, oldest first. */
    public synchronized List<Message> groupMessages(String groupID) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (groupID.equals(message.groupID)) list.add(message);
        }
        return list;
    }

    // ---- conversations ----

    /** The user's conversations: pinned first, then the most recent message first. */
    public synchronized List<Conversation> conversations(String uid) {
        Map<String, Conversation> map = conversations.get(uid);
        List<Conversation> list = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        Collections.sort(list, (x, y) -> {
            if (x.pinned != y.pinned) return x.pinned ? -1 : 1;
            long sx = x.lastMessage == null ? 0 : x.lastMessage.seq;
            long sy = y.lastMessage == null ? 0 : y.lastMessage.seq;
            return Long.compare(sy, sx);
        });
        return list;
    }

    /** The user's conversation with that user or group, or null. */
    public synchronized Conversation conversation(String uid, int type, String targetID) {
        Map<String, Conversation> map = conversations.get(uid);
        return map == null ? null : map.get(Conversation.idOf(type, targetID));
    }

    /** Opens (or returns) the user's conversation with that user or group. */
    public synchronized Conversation openConversation(String uid, int type, String targetID) {
        return conversationFor(uid, type, targetID);
    }

    public synchronized boolean setConversationPinned(String uid, String conversationID, boolean pinned) {
        Map<String, Conversation> map = conversations.get(uid);
        Conversation conversation = map == null ? null : map.get(conversationID);
        if (conversation == null) return false;
        conversation.pinned = pinned;
        return true;
    }

    public synchronized void markConversationRead(String uid, String conversationID) {
        Map<String, Conversation> map = conversations.get(uid);
        Conversation conversation = map == null ? null : map.get(conversationID);
        if (conversation != null) conversation.unreadCount = 0;
    }

    /** Removes the conversation from the user's list (the messages stay). */
    public synchronized boolean deleteConversation(String uid, String conversationID) {
        Map<String, Conversation> map = conversations.get(uid);
        return map != null && map.remove(conversationID) != null;
    }

    // ---- backend methods (owned by the backend server stand-in) ----

    // ---- end of backend methods ----
}
