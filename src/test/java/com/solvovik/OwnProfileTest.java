/*
 * Robolectric tests drive the member's own profile screen, its photo album and its edit screens
 * against a stub server. Each test creates a member in the server's store, signs in and opens the
 * profile. It then clicks through the screens and answers any camera, gallery or crop requests
 * with shadow results. Finally it checks both the screen text and the member data the server
 * stored. The helpers must run in order: open and wait for the profile to load, open an edit
 * screen from a row, then call save. save waits for the edit screen to finish, hands its result
 * back, and waits for the profile to reload.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.activity.EditInfoActivity;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.activity.PhotosActivity;
import com.solvovik.bean.CommonBean;
import com.solvovik.login.LoginActivity;
import com.solvovik.showimagezoom.PhotoShowActivity;
import com.solvovik.util.AppTag;
import com.solvovik.view.home.EditActivity;
import com.solvovik.view.home.EditArchivesActivity;
import com.solvovik.view.home.EditBaseInfoActivity;
import com.solvovik.view.home.EditFamilyActivity;
import com.solvovik.view.home.EditHobbyActivity;
import com.solvovik.view.home.EditHobbyActivity1;
import com.solvovik.view.home.EditLovePlanActivity;
import com.solvovik.view.home.EditWishlistsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/** The own profile, its photos and its edit screens. */
public class OwnProfileTest extends AppTest {

    /** The member's own profile, opened from the Me tab's "个人资料" row, once it has loaded. */
    private static InfoDataActivity ownProfile(Store.User u) {
        // Signs in fresh for each call, so every test that uses this helper starts from the main
        // screen.
        MainActivity main = signIn(u);
        ((RadioGroup) main.findViewById(R.id.main_radiogroup)).check(R.id.tab_me);
        // Lets the tab switch settle before the row is looked up in the window's views.
        idle();
        click(shown(main.getWindow().getDecorView(), R.id.base_info));
        // Waits until the area lists and the option rows with type id "200" are present in the
        // local database, so that pick and option() have entries to index.
        waitFor("the option lists", () -> !MyApplication.areaLists.isEmpty()
                && !DataSupport.where("type_id = ?", "200").find(CommonBean.class).isEmpty());
        return loaded(follow(main, InfoDataActivity.class));
    }

    private static InfoDataActivity loaded(InfoDataActivity p) {
        // The label is treated as loaded once it starts with "完整度"; the same prefix check follows
        // any redirect after sign-in.
        waitFor("the profile", () -> text(p, R.id.circleProgressbar).startsWith("完整度"));
        return p;
    }

    /** An edit screen opened from the profile's row, as the profile starts it for a result. */
    private static <T extends Activity> T edit(InfoDataActivity p, int row, Class<T> c) {
        // The row click starts the edit screen from the profile, so follow reads it from the
        // profile's started intents.
        click(p, row);
        return follow(p, c);
    }

    /** Saves the edit screen and hands its result back to the profile, which reloads. */
    private static void save(InfoDataActivity p, Activity edit, int saveId) {
        // Reload is detected by this label changing, so a save that leaves the completeness text
        // as it was makes the final wait time out.
        String before = text(p, R.id.circleProgressbar);
        click(edit, saveId);
        // The result is handed back only after the edit screen has finished, once its result code
        // and data are set.
        waitFor("the save", edit::isFinishing);
        returnResult(p, edit);
        waitFor("the reload", () -> !text(p, R.id.circleProgressbar).equals(before));
    }

    /** The label of an option list's entry, as the pickers list them. */
    private static String option(String typeId, int i) {
        // Takes the i-th row, in database order, among those with the given type id; an index past
        // the list throws.
        return DataSupport.where("type_id = ?", typeId).find(CommonBean.class).get(i).getValue();
    }

    private static File picture(File f) throws IOException {
        // The parent directory may not exist yet; mkdirs' return value is ignored, and a failure
        // shows up as an exception from the stream.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a real 40×30 JPEG at quality 90, so the app has a decodable image rather than
            // an empty file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static File picture() throws IOException {
        // Names the file by the current uptime in milliseconds under the app's external files
        // directory.
        return picture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), SystemClock.uptimeMillis() + ".jpg"));
    }

    /** The intent that a started for a result last: another app's screen (camera, gallery, crop). */
    private static Intent asked(Activity a, String action) {
        // Taking the next started-for-result intent removes it from the shadow's queue, so a
        // following call sees the request made after it.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, r.intent.getAction());
        return r.intent;
    }

    private static void answer(Activity a, Intent asked, Intent data) {
        // Delivers RESULT_OK with the given data for the request that matches the asked intent,
        // then runs the work it posted.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        idle();
    }

    private static RecyclerView album(InfoDataActivity p) {
        return (RecyclerView) p.findViewById(R.id.horizon_listview);
    }

    /**
     * The adapter is used as a raw type, so the bind call is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static View albumItem(InfoDataActivity p, int i) {
        // Builds and binds a fresh holder for position i instead of reading a laid-out child, so
        // the result does not depend on what the recycler has laid out; the view is never added to
        // the list.
        RecyclerView.Adapter a = album(p).getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(album(p), a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** A photo in the member's album on the server. */
    private static String photo(Store.User u, int n) {
        // Keeps the map's keys in insertion order, as the server's album entries are written.
        Map<String, Object> m = new LinkedHashMap<>();
        // For a member with id 7 and n = 3, the id is "7_3.jpg" and the image URL ends in
        // "/files/7_3.jpg"; add_time is today's ISO date.
        m.put("id", u.id + "_" + n + ".jpg");
        m.put("img", "http://127.0.0.1/files/" + u.id + "_" + n + ".jpg");
        m.put("add_time", java.time.LocalDate.now().toString());
        // Appends to the member's album in the store; later album reads see the photo.
        u.album().add(m);
        return (String) m.get("id");
    }

    /** The album screen, opened from the profile's first photo (after the "add" tile, if any), with its first page. */
    private static PhotosActivity photos(InfoDataActivity p) {
        // While the album has fewer photos than the "add" tile's limit, item 0 is that tile with
        // its photo image hidden, so the first photo is item 1.
        View first = albumItem(p, 0).findViewById(R.id.photoimage);
        click(first.getVisibility() == View.VISIBLE ? first : albumItem(p, 1).findViewById(R.id.photoimage));
        PhotosActivity a = follow(p, PhotosActivity.class);
        // photoGrid returns null until the list has a row, so this waits for the first page to
        // arrive.
        waitFor("the album", () -> photoGrid(a) != null);
        return a;
    }

    private static GridView photoGrid(PhotosActivity a) {
        // The pull-to-refresh layout wraps a ListView whose rows each hold a GridView of photos;
        // row 0 holds the first page.
        ListView list = (ListView) ((PullToRefreshLayout) a.findViewById(R.id.refresh_view)).getPullableView();
        return list.getAdapter().getCount() == 0 ? null
                : (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gridview);
    }

    private static String text(Activity a, int layout, int child) {
        // Reads the text of the layout's child at that index; for example, child 0 of the refresh
        // layout is its header text.
        return ((TextView) ((ViewGroup) a.findViewById(layout)).getChildAt(child)).getText().toString();
    }

    /** A pull on the list: up at its end loads the next page, down at its top refreshes. */
    @Test
    public void viewOwnProfileShowsItsCompleteness() {
        Store.User u = member("晓梅", "2");
        u.section("basic").put("jb_height_value", "165cm");
        MainActivity main = signIn(u);
        // Opens the profile from the Me screen's header row without ownProfile, so nothing here
        // waits for the option lists.
        click(shown(main.getWindow().getDecorView(), R.id.rl_right_clink));
        InfoDataActivity p = loaded(follow(main, InfoDataActivity.class));
        assertEquals("晓梅", text(p, R.id.data_nick_name));
        assertEquals("165cm", text(p, R.id.height_content));
        assertEquals(u.id, text(p, R.id.info_id_content));
        assertEquals("完整度3%", text(p, R.id.circleProgressbar)); // nickname, height, avatar of 77
        assertEquals(View.VISIBLE, p.findViewById(R.id.introduce_edit).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.chat_layout_item).getVisibility());
        assertEquals(1, album(p).getAdapter().getItemCount()); // the "add" tile alone
    }

    @Test
    public void changeAvatarWithTheCameraAndCrop() throws IOException {
        Store.User u = member("阿兰", "2");
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone with its storage
        InfoDataActivity p = ownProfile(u);
        click(p, R.id.rou_headimage);
        click(dialog().findViewById(R.id.add_camera));
        Intent camera = asked(p, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is asked to write to a file URI; the test writes a real JPEG there, as a
        // camera would, and answers with no data.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(shot.getPath()));
        answer(p, camera, null);
        Intent crop = asked(p, "com.android.camera.action.CROP");
        // The crop works on the very file the camera wrote.
        assertEquals(shot, crop.getData());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        // The crop answers with the cropped bitmap in the "data" extra, 300×300 to match outputX.
        answer(p, crop, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor("the upload", () -> "正在审核...".equals(toast()));
        String head = u.s("head_img");
        // The uploaded file is keyed by the last path segment of the stored head image URL, and
        // must hold some bytes.
        assertTrue(server().files.get(head.substring(head.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void addAnAlbumPhotoFromTheGallery() throws IOException {
        Store.User u = member("小雨", "2");
        InfoDataActivity p = ownProfile(u);
        // With an empty album, item 0 is the "add" tile, which carries the add image.
        click(albumItem(p, 0).findViewById(R.id.add_image));
        click(withText(dialog().getWindow().getDecorView(), "相册选择"));
        Intent pick = asked(p, Intent.ACTION_PICK);
        answer(p, pick, new Intent().setData(Uri.fromFile(picture())));
        // Two items: the "add" tile and the newly uploaded photo.
        waitFor("the new photo", () -> album(p).getAdapter().getItemCount() == 2);
        assertEquals("上传成功", toast());
        assertEquals(1, u.album().size());
    }

    @Test
    public void addAPhotoOnTheAlbumScreenWithTheCamera() throws IOException {
        Store.User u = member("小梅", "2");
        photo(u, 0);
        PhotosActivity photos = photos(ownProfile(u));
        click(photos, R.id.add_pic);
        click(dialog().findViewById(R.id.add_camera));
        Intent camera = asked(photos, MediaStore.ACTION_IMAGE_CAPTURE);
        // A cancelled camera result must upload nothing, so the album still holds only the seeded
        // photo.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_CANCELED, null); // no shot taken
        idle();
        assertEquals(1, u.album().size());
        // The same camera request is then answered with success after its output file is written,
        // which triggers the upload.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        answer(photos, camera, null);
        waitFor("the upload", () -> "上传成功".equals(toast()));
        assertEquals(2, u.album().size());
        pull(photos.findViewById(R.id.refresh_view), true);
        // The refreshed first page shows both the seeded and the uploaded photo.
        waitFor("the refresh", () -> photoGrid(photos).getAdapter().getCount() == 2);
        assertEquals("下拉刷新", text(photos, R.id.refresh_view, 0)); // the refresh has ended: its bar is back at rest
    }

    @Test
    public void manageTheAlbumViewAndDeleteAPhoto() {
        Store.User u = member("小雪", "2");
        for (int i = 0; i < 6; i++) {
            photo(u, i);
        }
        InfoDataActivity p = ownProfile(u);
        assertEquals(6, album(p).getAdapter().getItemCount()); // six photos: no "add" tile
        PhotosActivity photos = photos(p);
        GridView grid = photoGrid(photos);
        assertEquals(6, grid.getAdapter().getCount());
        // Opening the second cell shows the one-based position over the count, 2 of 6.
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageview));
        PhotoShowActivity show = follow(photos, PhotoShowActivity.class);
        assertEquals("2/6", text(show, R.id.indicator));

        // Manage mode switches the button's label and shows check boxes in the cells.
        click(photos, R.id.manage_photo);
        assertEquals("查看照片", text(photos, R.id.manage_photo));
        // Cell 0 holds the newest photo: photos 0 to 5 were added in order, so it is "_5.jpg".
        click(photoGrid(photos).getAdapter().getView(0, null, grid).findViewById(R.id.checkbox));
        click(photos, R.id.del_img);
        click(dialog().findViewById(R.id.del));
        waitFor("the deletion", () -> photoGrid(photos).getAdapter().getCount() == 5);
        assertEquals(5, u.album().size());
        assertFalse(u.album().stream().anyMatch(m -> m.get("id").equals(u.id + "_5.jpg"))); // the newest, shown first
    }

    @Test
    public void editTheSelfIntroduction() {
        Store.User u = member("小青", "2");
        InfoDataActivity p = ownProfile(u);
        EditActivity e = edit(p, R.id.introduce_edit, EditActivity.class);
        // Two leading and two trailing spaces around seven characters make the counter show 11,
        // while the saved text below is trimmed.
        type(e, R.id.edit, "  喜欢旅行和读书  ");
        assertEquals("11/500", text(e, R.id.hint));
        save(p, e, R.id.editsave);
        assertEquals("喜欢旅行和读书", u.section("introduce").get("introduce"));
        assertEquals("喜欢旅行和读书", text(p, R.id.info_tv_content));
    }

    @Test
    public void editBasicInfoWithTheNickname() {
        Store.User u = member("小林", "1");
        u.section("basic").put("jb_height_value", "170cm");
        u.section("basic").put("jb_child_value", "无小孩"); // the child status set, the marriage status not
        InfoDataActivity p = ownProfile(u);
        EditBaseInfoActivity b = edit(p, R.id.base_edit, EditBaseInfoActivity.class);
        assertFalse(b.findViewById(R.id.rl_height).isEnabled()); // a value once set is locked
        assertTrue(b.findViewById(R.id.rl_marriage).isEnabled()); // one not set is not
        click(b, R.id.rl_nickname);
        EditInfoActivity n = follow(b, EditInfoActivity.class);
        // The nickname editor starts with the current nickname.
        assertEquals("小林", text(n, R.id.edit));
        type(n, R.id.edit, "林子");
        click(n, R.id.editsave);
        returnResult(b, n);
        assertEquals("林子", text(b, R.id.edit_nickname));
        pick(b, R.id.rl_weight, 1);
        // Three indexes pick the province, then the city within it, then the area within that
        // city.
        pick(b, R.id.rl_place, 0, 0, 0);
        pick(b, R.id.rl_residence, 1, 0, 0); // the residence leaves the household place as picked
        // The expected text joins the short names of the first province, its first city and that
        // city's first area, with no separator.
        String place = MyApplication.listProvnce.get(0).getShort_name() + MyApplication.cityList.get(0).get(0).getShort_name()
                + MyApplication.areaLists.get(0).get(0).get(0).getShort_name();
        save(p, b, R.id.editsave);
        assertEquals("林子", text(p, R.id.data_nick_name));
        // The weight row shows entry 1 of the list with type id "232", as the picker listed it.
        assertEquals(option("232", 1), text(p, R.id.wight_content));
        assertEquals(place, text(p, R.id.born_area_content));
        assertEquals("林子", u.s("nickname"));
    }

    @Test
    public void aHeightNotYetSetCanBePicked() {
        InfoDataActivity p = ownProfile(member("小高", "1"));
        EditBaseInfoActivity b = edit(p, R.id.base_edit, EditBaseInfoActivity.class);
        pick(b, R.id.rl_height, 2);
        save(p, b, R.id.editsave);
        assertEquals(option("231", 2), text(p, R.id.height_content));
    }

    @Test
    public void editTheWorkAndLifeArchive() {
        Store.User u = member("小周", "1");
        InfoDataActivity p = ownProfile(u);
        EditArchivesActivity a = edit(p, R.id.archives_edit, EditArchivesActivity.class);
        pick(a, R.id.rl_type_content, 1);
        pick(a, R.id.rl_income, 2);
        save(p, a, R.id.editsave);
        assertEquals(option("247", 1), text(p, R.id.type_content));
        assertEquals(option("203", 2), text(p, R.id.income_content));
    }

    @Test
    public void editTheFamily() {
        Store.User u = member("小吴", "1");
        InfoDataActivity p = ownProfile(u);
        EditFamilyActivity f = edit(p, R.id.family_edit, EditFamilyActivity.class);
        pick(f, R.id.rl_parents, 1);
        pick(f, R.id.rl_siblings, 2);
        save(p, f, R.id.editsave);
        assertEquals(option("210", 1), text(p, R.id.parents_content));
        assertEquals(option("211", 2), text(p, R.id.siblings_content));
    }

    @Test
    public void editTheLoveAndMarriagePlan() {
        Store.User u = member("小郑", "2");
        InfoDataActivity p = ownProfile(u);
        EditLovePlanActivity l = edit(p, R.id.plan_edit, EditLovePlanActivity.class);
        pick(l, R.id.rl_wedding, 2);
        pick(l, R.id.rl_marriage_time, 1);
        save(p, l, R.id.editsave);
        assertEquals(option("224", 2), text(p, R.id.wedding_content));
        assertEquals(option("227", 1), text(p, R.id.marriage_time_content));
    }

    @Test
    public void editHobbies() {
        Store.User u = member("小王", "1");
        InfoDataActivity p = ownProfile(u);
        EditHobbyActivity1 h = edit(p, R.id.hobby_edit, EditHobbyActivity1.class);
        ListView groups = (ListView) h.findViewById(R.id.listview);
        for (int[] at : new int[][]{{0, 0}, {2, 0}}) { // the first option of the first and the third group
            GridView grid = (GridView) groups.getAdapter().getView(at[0], null, groups).findViewById(R.id.hobby_content);
            click(grid.getAdapter().getView(at[1], null, grid));
        }
        // The save button lives in the list's last row, so that row is built to reach it.
        click(groups.getAdapter().getView(groups.getAdapter().getCount() - 1, null, groups).findViewById(R.id.hobby_save));
        // The expected value joins, in click order and with a comma, the first entries under the
        // two pid values.
        String chosen = DataSupport.where("pid = ?", "23401").find(CommonBean.class).get(0).getValue() + ","
                + DataSupport.where("pid = ?", "23403").find(CommonBean.class).get(0).getValue();
        waitFor("the save", h::isFinishing);
        // The editor finishes with this result code rather than RESULT_OK, and the profile accepts
        // it.
        assertEquals(AppTag.HOBBY_TAG, shadowOf(h).getResultCode());
        returnResult(p, h);
        // One tag per chosen hobby appears in the flow layout after the profile reloads.
        waitFor("the tags", () -> ((ViewGroup) p.findViewById(R.id.flowlayout)).getChildCount() == 2);
        assertEquals(chosen, u.section("hobby").get("hobby"));
        assertEquals(chosen.split(",")[1], ((TextView) ((ViewGroup) p.findViewById(R.id.flowlayout)).getChildAt(1)).getText());
    }

    @Test
    public void editMateSelectionWishes() {
        Store.User u = member("小陈", "1");
        InfoDataActivity p = ownProfile(u);
        EditWishlistsActivity w = edit(p, R.id.glad_edit, EditWishlistsActivity.class);
        pick(w, R.id.rl_sex_titl, 1);
        pick(w, R.id.rl_edu_titl, 2);
        pick(w, R.id.rl_work_titl, 0, 0, 0);
        pick(w, R.id.rl_place_titl, 0, 0, 0);
        save(p, w, R.id.editsave);
        assertEquals("女", text(p, R.id.info_sex_content));
        assertEquals(option("204", 2), text(p, R.id.info_edu_content));
        String area = MyApplication.areaLists.get(0).get(0).get(0).getArea_id(); // the places go as ids, not as their text
        assertEquals(area, u.section("spouse").get("yx_gzd_type"));
        assertEquals(area, u.section("spouse").get("yx_hjd_type"));
    }

    /** Nothing in the app starts the server-fed hobby editor; it is opened as the hobby row opens its twin. */
    @Test
    public void serverFedHobbyEditorPreselectsAndSaves() {
        Store.User u = member("小何", "1");
        signIn(u);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditHobbyActivity.class);
        // The hobby code extra carries the member's current hobbies, which the editor preselects.
        EditHobbyActivity h = start(EditHobbyActivity.class, i.putExtra(AppTag.HOBBY_CODE, "跑步"));
        ViewGroup reading = (ViewGroup) h.findViewById(R.id.mFlowLayout3);
        waitFor("the options", () -> reading.getChildCount() > 0);
        // The preset hobby is shown selected as the second option of the first group.
        assertTrue(((ViewGroup) h.findViewById(R.id.mFlowLayout1)).getChildAt(1).isSelected());
        click(reading.getChildAt(0));
        click(h, R.id.editsave);
        waitFor("the save", h::isFinishing);
        // The saved value is the preset followed by the newly clicked option, comma-separated.
        assertEquals("跑步," + ((TextView) reading.getChildAt(0)).getText(), u.section("hobby").get("hobby"));
    }

    @Test
    public void anEndedSessionSendsTheProfileToLogin() {
        Store.User u = member("小孙", "2");
        MainActivity main = signIn(u);
        // Under the server object's lock, drops every session mapped to this member, so the
        // profile's next request carries an unknown session.
        synchronized (server()) {
            server().sessions.values().removeIf(u.id::equals);
        }
        click(shown(main.getWindow().getDecorView(), R.id.rl_right_clink));
        InfoDataActivity p = follow(main, InfoDataActivity.class);
        waitFor("the redirect", () -> "请先登录".equals(toast()));
        // The profile closes itself and starts the login screen, which follow then expects.
        assertTrue(p.isFinishing());
        follow(p, LoginActivity.class);
    }

    /** A text of spaces is not sent; a refused save keeps the screen and the text. */
    @Test
    public void theIntroductionNeedsTextAndASession() {
        Store.User u = member("小钱", "2");
        InfoDataActivity p = ownProfile(u);
        EditActivity e = edit(p, R.id.introduce_edit, EditActivity.class);
        type(e, R.id.edit, "   ");
        click(e, R.id.editsave);
        // Whitespace-only text is not sent, so the screen stays open without a request.
        assertFalse(e.isFinishing());
        synchronized (server()) {
            server().sessions.values().removeIf(u.id::equals);
        }
        type(e, R.id.edit, "你好");
        click(e, R.id.editsave);
        // Waits for the progress dialog to close, that is, for the refused request to come back.
        waitFor("the refusal", () -> !dialog().isShowing());
        assertFalse(e.isFinishing());
        // The refused save stored nothing on the server.
        assertNull(u.section("introduce").get("introduce"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndACancelledCropUploadsNothing() throws IOException {
        Store.User u = member("小冯", "2");
        String head = u.s("head_img");
        InfoDataActivity p = ownProfile(u);
        click(p, R.id.rou_headimage);
        click(dialog().findViewById(R.id.add_file));
        Intent pick = asked(p, Intent.ACTION_PICK);
        Uri chosen = Uri.fromFile(picture());
        answer(p, pick, new Intent().setData(chosen));
        Intent crop = asked(p, "com.android.camera.action.CROP");
        assertEquals(chosen, crop.getData());
        // A cancelled crop should start no upload; waiting a second gives any stray upload time to
        // land before the head image is compared.
        shadowOf(p).receiveResult(crop, Activity.RESULT_CANCELED, null);
        later(1000);
        assertEquals(head, u.s("head_img"));
    }

    @Test
    public void theAlbumPagesByTen() {
        Store.User u = member("小蒋", "2");
        for (int i = 0; i < 12; i++) {
            photo(u, i);
        }
        PhotosActivity photos = photos(ownProfile(u));
        // Twelve photos, but the first page carries only ten.
        assertEquals(10, photoGrid(photos).getAdapter().getCount());
        // The pull loads the next page, which adds a second row to the list.
        pull(photos.findViewById(R.id.refresh_view), false);
        waitFor("the second page", () -> ((ListView) ((PullToRefreshLayout) photos.findViewById(R.id.refresh_view))
                .getPullableView()).getAdapter().getCount() == 2);
    }

    /** Deleting: with nothing checked nothing is sent; a photo gone meanwhile is refused with the server's message. */
    @Test
    public void deletingNeedsACheckedPhotoThatStillExists() {
        Store.User u = member("小沈", "2");
        String gone = photo(u, 0);
        photo(u, 1);
        PhotosActivity photos = photos(ownProfile(u));
        click(photos, R.id.manage_photo);
        // With nothing checked, confirming the deletion sends nothing, so both photos remain.
        click(photos, R.id.del_img);
        click(dialog().findViewById(R.id.del));
        assertEquals(2, u.album().size());
        GridView grid = photoGrid(photos);
        // Newest first, cell 1 holds photo "_0", the one then removed from the store behind the
        // screen's back.
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.checkbox));
        u.album().removeIf(m -> m.get("id").equals(gone)); // deleted on another device
        click(photos, R.id.del_img);
        click(dialog().findViewById(R.id.del));
        waitFor("the refusal", () -> "照片不存在".equals(toast()));
        // After the refusal the grid still shows both photos.
        assertEquals(2, photoGrid(photos).getAdapter().getCount());
    }
}
