// The stand-in backend's the Find tab's endpoints (stories, matchmakers, like lists).
package stubserver;

final class FindApi {

    private FindApi() {
    }

    static void register(StubServer s) {
        Store st = StubServer.store();
        // SaveLike and delMyLove: 11 like, 12 unlike, 21 collect, 22 uncollect; from the lists also
        // 13 (drop who likes me) and 33 (drop who viewed me)
        s.member("User/action", r -> {
            String me = r.user.id;
            String other = r.p("passive_id");
            if (!st.users.containsKey(other)) {
                return StubServer.fail("会员不存在");
            }
            switch (r.p("type_id")) {
                case "11":
                    st.relate("like", me, other);
                    return StubServer.ok("喜欢成功", null);
                case "12":
                    st.unrelate("like", me, other);
                    return StubServer.ok("已取消喜欢", null);
                case "21":
                    st.relate("collect", me, other);
                    return StubServer.ok("收藏成功", null);
                case "22":
                    st.unrelate("collect", me, other);
                    return StubServer.ok("已取消收藏", null);
                case "13":
                    st.unrelate("like", other, me);
                    return StubServer.ok("删除成功", null);
                case "33":
                    st.unrelate("view", other, me);
                    return StubServer.ok("删除成功", null);
                default:
                    return StubServer.fail("未知操作");
            }
        });
    }
}
