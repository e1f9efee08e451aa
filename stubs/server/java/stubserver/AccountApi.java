// The stand-in backend's account endpoints: option lists, SMS codes, register, login, passwords, phone.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        s.open("Param/getParamData", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("timestamp", st.seed.get("timestamp"));
            d.put("common", st.list("params"));
            d.put("chat", st.list("chat"));
            d.put("area", st.list("areas"));
            return ok(d);
        });
        s.open("Public/appVersion", r -> ok(st.seed.get("app")));
        s.open("Article/simpleArt", r -> { // the app's static pages (terms, privacy, help ...) by type
            Object page = ((Map<String, Object>) st.seed.get("pages")).get(r.p("type"));
            return "<html><body>" + (page == null ? "" : page) + "</body></html>";
        });
        s.open("Verify/sendSms", r -> {
            if (!r.p("mobile").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("randnum", st.sendCode(r.p("mobile")).randnum);
            return ok("验证码已发送", d);
        });
        s.open("Port/reg", r -> {
            String mobile = r.p("user_name");
            if (st.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!st.checkCode(mobile, r.p("verify"), r.p("rand_num"))) {
                return fail("验证码错误");
            }
            if (r.p("pass_word").isEmpty() || r.p("nickname").isEmpty()) {
                return fail("请填写完整信息");
            }
            Store.User u = st.newUser(mobile, r.p("pass_word"));
            u.info.put("nickname", r.p("nickname"));
            u.info.put("sex", r.p("sex"));
            u.info.put("birthday", r.p("birthday"));
            Map<String, Object> b = u.section("basic");
            b.put("jb_nickname_value", r.p("nickname"));
            b.put("jb_sex_type", r.p("sex"));
            b.put("jb_sex_value", "1".equals(r.p("sex")) ? "男" : "女");
            b.put("jb_birthday_value", r.p("birthday"));
            b.put("jb_hjd_type", r.p("address_num"));
            b.put("jb_hjd_value", areaName(st, r.p("address_num")));
            b.put("jb_hyzk_type", r.p("marriage_status"));
            b.put("jb_hyzk_value", st.paramValue(r.p("marriage_status")));
            b.put("jb_height_type", r.p("height"));
            b.put("jb_height_value", st.paramValue(r.p("height")));
            return ok("注册成功", null);
        });
        s.open("Port/login", r -> {
            Store.User u = st.byMobile(r.p("user_name"));
            if (u == null || !u.pwd.equals(r.p("pass_word"))) {
                return fail("用户名或密码错误");
            }
            r.login(u);
            return ok("登录成功", loginData(u));
        });
        s.open("Port/loginout", r -> {
            st.sessions.remove(r.sid);
            return ok("退出成功", null);
        });
        s.open("Port/forgetPwd", r -> {
            Store.User u = st.byMobile(r.p("user_name"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!st.checkCode(u.mobile, r.p("verify"), r.p("rand_num"))) {
                return fail("验证码错误");
            }
            u.pwd = r.p("pass_word");
            return ok("密码已重置", null);
        });
        s.member("User/modifyPwd", r -> {
            if (!r.user.pwd.equals(r.p("old_pwd"))) {
                return fail("原密码错误");
            }
            r.user.pwd = r.p("new_pwd");
            return ok("修改成功", null);
        });
        s.member("User/modifyMobileVerify", r -> r.user.pwd.equals(r.p("pass_word"))
                ? ok("验证成功", null) : fail("密码错误"));
        s.member("User/modifyMobile", r -> {
            String mobile = r.p("user_name");
            if (!r.p("old_name").isEmpty() && !r.p("old_name").equals(r.user.mobile)) { // AuthPhoenActivity sends it
                return fail("原手机号不正确");
            }
            if (st.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!st.checkCode(mobile, r.p("verify"), r.p("rand_num"))) {
                return fail("验证码错误");
            }
            r.user.mobile = mobile;
            r.user.info.put("mobile_status_value", "1");
            return ok("修改成功", null);
        });
        s.member("User/updateInfo", r -> {
            Map<String, Object> sec = r.user.section(r.p("type"));
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("_id")) { // an option's id: keep it and its label, as baseInfo shows them
                    String base = k.substring(0, k.length() - 3);
                    sec.put(base + "_type", e.getValue());
                    if (!r.params.containsKey(base + "_value")) {
                        sec.put(base + "_value", base.endsWith("_sex") // a sex is posted by its key, 1 or 2
                                ? ("1".equals(e.getValue()) ? "男" : "2".equals(e.getValue()) ? "女" : "") : st.paramValue(e.getValue()));
                    }
                } else if (!k.equals("type")) {
                    sec.put(k, e.getValue());
                }
            }
            if (r.params.containsKey("jb_nickname_value")) {
                r.user.info.put("nickname", r.p("jb_nickname_value"));
            }
            return ok("保存成功", null);
        });
    }

    /** The login reply's data, as LoginBean reads it. */
    static Map<String, Object> loginData(Store.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", u.id);
        d.put("mobile", u.mobile);
        d.put("em_pass", u.emPass);
        d.put("zeou_show", u.section("spouse").isEmpty() ? 1 : 0);
        for (String k : new String[]{"nickname", "head_img", "level", "point", "soul_quest_nums",
                "msg_warn_status", "night_msg_status", "phone", "address", "shop_name"}) {
            d.put(k, u.s(k));
        }
        d.putAll(u.statuses());
        return d;
    }

    static String areaName(Store st, String areaId) {
        Map<String, Object> a = Store.find(st.list("areas"), "area_id", areaId);
        return a == null ? "" : String.valueOf(a.get("short_name"));
    }
}
