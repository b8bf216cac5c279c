package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The accounts: phone, password, profile, balance, points and whom each user follows. */
public final class Users {
    public static final class User {
        public final String userid;
        public String phone;
        public String password;
        public String token;
        /** The WeChat account this one logs in with ("" for a phone account). */
        public String openid = "";
        public String nickname;
        public String userphoto = "";
        public String individuation = "";
        public String sex = "";
        public String dateofbirth = "";
        public String vip = "0";
        public double money;
        public int points;
        public final Set<String> follows = new LinkedHashSet<>();
        /** Ids of the posts, goods and help requests this user collected. */
        public final Set<String> collectedPosts = new LinkedHashSet<>();
        public final Set<String> collectedGoods = new LinkedHashSet<>();
        public final Set<String> collectedSeeks = new LinkedHashSet<>();
        /** The days (yyyy-MM-dd) this user signed in. */
        public final Set<String> signDays = new LinkedHashSet<>();

        User(String userid) {
            this.userid = userid;
        }

        /** The id the chat service knows this user by. */
        public String onlynumber() {
            return "u" + userid;
        }
    }

    private final Map<String, User> byId = new LinkedHashMap<>();
    private int nextId = 1000;

    public User create(String phone, String password, String nickname) {
        User user = new User(String.valueOf(nextId++));
        user.phone = phone;
        user.password = password;
        user.nickname = nickname;
        byId.put(user.userid, user);
        return user;
    }

    public User byPhone(String phone) {
        for (User user : byId.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User byId(String userid) {
        return byId.get(userid);
    }

    public User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : byId.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** Issues a new token for the user (a later login replaces the earlier one). */
    public String issueToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public List<User> all() {
        return new ArrayList<>(byId.values());
    }

    /** The users who follow this one. */
    public List<User> fansOf(User user) {
        List<User> fans = new ArrayList<>();
        for (User other : byId.values()) {
            if (other.follows.contains(user.userid)) {
                fans.add(other);
            }
        }
        return fans;
    }
}
