// The backend stand-in's account endpoints: phone and third-party login, SMS codes, register, reset and change password, change phone.
package backend;

import static backend.HomeApi.map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Account;
import backend.Store.Sms;
import backend.Store.User;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

class AccountApi {
    static final String PHONE = "4";
    private static final String[] PLATFORMS = {"", "微博用户", "微信用户", "QQ用户"};
    private final SecureRandom random = new SecureRandom();
    private final BackendServer server;
    private final Store store;

    AccountApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    Object loginByPhone(Req r) {
        Account a = store.phoneAccount(r.need("login"));
        if (a == null || !a.password.equals(r.need("password"))) throw new Fail("手机号或密码错误");
        return loginInfo(a);
    }

    /** Finds or makes the user of this platform's openid; the token cannot be checked here, only required. */
    Object loginByThird(Req r) {
        String openid = r.need("openid"), platform = r.need("platform");
        r.need("access_token");
        if (!platform.matches("[123]")) throw new Fail("platform 参数错误");
        Account a = Store.find(store.accounts, x -> x.platform.equals(platform) && openid.equals(x.openid));
        if (a == null) a = create(PLATFORMS[Integer.parseInt(platform)], platform, "", null, openid);
        return loginInfo(a);
    }

    /** Issues a 6-digit code tied to the phone and a new session_id; it is delivered to the console. */
    Object sendSmsCode(Req r) {
        Sms s = new Sms();
        s.phone = phone(r, "phone");
        s.code = String.format("%06d", random.nextInt(1000000));
        s.session_id = UUID.randomUUID().toString().replace("-", "");
        s.expires = System.currentTimeMillis() + 10 * 60000L;
        store.sms.add(s);
        System.out.println("[SMS] " + s.phone + " -> " + s.code + " (session " + s.session_id + ")");
        return map("session_id", s.session_id);
    }

    Object register(Req r) {
        String phone = phone(r, "phone"), password = password(r, "password");
        if (store.phoneAccount(phone) != null) throw new Fail("该手机号已注册");
        check(phone, r.need("reg_code"), r.get("code_id"));
        return loginInfo(create("盐友", PHONE, phone, password, null));
    }

    Object resetPassword(Req r) {
        String phone = phone(r, "phone"), password = password(r, "password");
        Account a = store.phoneAccount(phone);
        if (a == null) throw new Fail("该手机号未注册");
        check(phone, r.need("code"), r.get("code_id"));
        a.password = password;
        return map("uid", a.uid, "phone", a.phone);
    }

    Object modifyPassword(Req r) {
        Account a = store.account(r.login());
        if (a.password == null || !a.password.equals(r.need("password"))) throw new Fail("原密码错误");
        a.password = password(r, "new_password");
        return map("status", "1");
    }

    /** The first step of changing the phone: the code sent to the account's own phone. */
    Object checkSmsCode(Req r) {
        Account a = store.account(r.login());
        if (a.phone.isEmpty()) throw new Fail("该账号未绑定手机号");
        check(a.phone, r.need("code"), r.get("code_id"));
        store.phoneChecked.add(a.uid);
        return map("status", "1");
    }

    /** Binds a new phone, after the old one was checked, with a code sent to the new phone. */
    Object modifyPhone(Req r) {
        Account a = store.account(r.login());
        String phone = phone(r, "phone");
        if (!store.phoneChecked.contains(a.uid)) throw new Fail("请先验证原手机号");
        if (store.phoneAccount(phone) != null) throw new Fail("该手机号已注册");
        check(phone, r.need("code"), r.get("code_id"));
        store.phoneChecked.remove(a.uid);
        a.phone = phone;
        return loginInfo(a);
    }

    /** The code must have been issued for this phone under this session, within 10 minutes, and be used once. */
    private void check(String phone, String code, String codeId) {
        Sms s = Store.find(store.sms, x -> x.session_id.equals(codeId));
        if (s == null || !s.phone.equals(phone) || s.used || s.expires < System.currentTimeMillis()) throw new Fail("验证码已失效，请重新获取");
        if (!s.code.equals(code)) throw new Fail("验证码错误");
        s.used = true;
    }

    private static String phone(Req r, String key) {
        String phone = r.need(key);
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        return phone;
    }

    private static String password(Req r, String key) {
        String password = r.need(key);
        if (!password.matches("[0-9A-Za-z]{6,20}")) throw new Fail("密码须为6-20位字母或数字");
        return password;
    }

    private Account create(String name, String platform, String phone, String password, String openid) {
        int max = 0;
        for (User u : store.users) max = Math.max(max, Integer.parseInt(u.uid));
        User u = new User();
        u.uid = String.valueOf(max + 1);
        u.uname = name + u.uid;
        u.avatar = "user" + u.uid;
        u.sex = "-1";
        u.intro = "";
        u.location = "";
        store.users.add(u);
        Account a = new Account();
        a.uid = u.uid;
        a.platform = platform;
        a.phone = phone;
        a.password = password;
        a.openid = openid;
        store.accounts.add(a);
        return a;
    }

    /** The LoginInfo the app saves as its session. */
    private Map<String, Object> loginInfo(Account a) {
        User u = store.user(a.uid);
        Map<String, Object> m = HomeApi.user(u);
        String img = server.img(u.avatar);
        m.put("phone", a.phone);
        m.put("sex", u.sex);
        m.put("intro", u.intro);
        m.put("location", u.location);
        m.put("platform", a.platform);
        m.put("avatar_url", map("original", img, "big", img, "middle", img, "small", img, "tiny", img));
        m.put("number", server.user.number(u.uid));
        return m;
    }
}
