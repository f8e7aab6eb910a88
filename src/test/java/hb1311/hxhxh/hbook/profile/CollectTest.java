/*
 * Tests collect albums reached through the "Mine" page's collect tab. It covers moving and
 * deleting notes inside an album, creating, renaming and deleting an album, refusing a nameless
 * one, and what another user sees. The helpers albums and openAlbum reach the album list and open
 * one album, each waiting until the server's data is on screen. Outcomes are checked against
 * server.state's albums, their note lists and their followers.
 */
package hb1311.hxhxh.hbook.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apiserver.State;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.AddCollectAlbumActivity;
import hb1311.hxhxh.hbook.activity.CollectAlbumNoteActivity;
import hb1311.hxhxh.hbook.activity.MyAttentionActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.fragment.CollectFragment;
import hb1311.hxhxh.hbook.fragment.MineFragment;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * 收藏专辑：「我的」→ 收藏 → 专辑；专辑里的笔记移走、删掉；新建、编辑、删除专辑；别人只看得到公开专辑
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends ProfileTestCase {

    /** 专辑里管理笔记：一次删掉前两篇，剩下的一篇移到别的专辑 */
    @Test
    public void albumNotesAreRemovedAndMoved() {
        // Note 10 is added to album 1 while holding server.state's lock, before the album page is
        // opened, so the list shows it.
        synchronized (server.state) {
            server.state.album(1).notes.add(10);
        }
        CollectAlbumNoteActivity album = openAlbum(albums(mine(101)), "个人专辑");
        View root = album.getWindow().getDecorView();
        waitFor(() -> item(root, "家常红烧肉做法") != null && item(root, "做饭时听的歌单") != null);
        click(album, R.id.management_tv);

        click(item(root, "做饭时听的歌单").findViewById(R.id.ic_select));
        click(item(root, "家常红烧肉做法").findViewById(R.id.ic_select));
        click(album, R.id.bottom_del_tv);
        clickInDialog(R.id.alert_positive_tv);
        waitFor(() -> item(root, "家常红烧肉做法") == null && item(root, "做饭时听的歌单") == null);
        assertTrue(item(root, "西湖日落随手拍") != null);
        // After the delete, only note 3 remains in album 1.
        assertEquals(Arrays.asList(3), server.state.album(1).notes);

        click(item(root, "西湖日落随手拍").findViewById(R.id.ic_select));
        click(album, R.id.bottom_move_tv);
        View popup = popup();
        waitFor(() -> item(popup, "美食灵感") != null);
        click(item(popup, "美食灵感"));
        waitFor(() -> server.state.album(1).notes.isEmpty());
        // Moving note 3 empties album 1 and appends 3 after album 2's existing notes, giving 2,
        // 10, 3.
        assertEquals(Arrays.asList(2, 10, 3), server.state.album(2).notes);
    }

    /** 新建私密专辑（收藏页刷新出它），编辑它的名字（专辑页跟着变），再删除它（专辑页关掉） */
    @Test
    public void albumIsCreatedEditedAndDeleted() {
        View albums = albums(mine(101));
        click(albums.findViewById(R.id.ic_my_album_add_rl));
        AddCollectAlbumActivity add = next(AddCollectAlbumActivity.class);
        type(add, R.id.collect_album_title_ed, "旅行攻略");
        type(add, R.id.collect_album_content_ed, "想去的地方");
        // 点一下私密开关
        ((SwitchButton) add.findViewById(R.id.switch_button)).toggle();
        frames(30);
        click(add, R.id.title_bar_right_text);
        waitFor(add::isFinishing);
        State.Album created = server.state.albums.get(server.state.albums.size() - 1);
        assertEquals("旅行攻略", created.name);
        // The private switch was toggled, and the album is stored with view_mode 2.
        assertEquals(2, created.view_mode);
        // 收藏页刷新出新专辑（排在最后，滚过去）
        RecyclerView list = albums.findViewById(R.id.collect_rlv2);
        // The new album is last, and a RecyclerView binds only rows near the visible area, so each
        // poll scrolls to the end before looking for it.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return item(albums, "旅行攻略") != null;
        });

        CollectAlbumNoteActivity album = openAlbum(albums, "旅行攻略");
        click(album, R.id.management_tv);
        click(album, R.id.item_edit_tv);
        AddCollectAlbumActivity edit = next(AddCollectAlbumActivity.class);
        assertEquals("旅行攻略", text(edit, R.id.collect_album_title_ed));
        type(edit, R.id.collect_album_title_ed, "出行清单");
        click(edit, R.id.title_bar_right_text);
        // The album page underneath is polled until its title shows the new name; the State.Album
        // held in created is renamed on the server as well.
        waitFor(() -> "出行清单".equals(text(album, R.id.item_album_name_tv)));
        assertEquals("出行清单", created.name);

        click(album, R.id.item_edit_tv);
        AddCollectAlbumActivity del = next(AddCollectAlbumActivity.class);
        click(del, R.id.collect_album_del_tv);
        clickInDialog(R.id.alert_positive_tv);
        waitForToast("删除成功");
        waitFor(album::isFinishing);
        // After the confirmed delete, the album page closes and server.state.album returns null
        // for the deleted album's id.
        assertNull(server.state.album(created.note_album_id));
    }

    /** 专辑名为空不提交 */
    @Test
    public void albumWithoutNameIsRefused() {
        click(albums(mine(101)).findViewById(R.id.ic_my_album_add_rl));
        AddCollectAlbumActivity add = next(AddCollectAlbumActivity.class);
        // The album count is taken first, so the refused save can be shown to add nothing.
        int count = server.state.albums.size();
        click(add, R.id.title_bar_right_text);
        // The toast is read straight after the click, so an empty name is turned away on the page
        // itself, before any server call.
        assertEquals("专辑名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(count, server.state.albums.size());
    }

    /** 别人的收藏：只有公开专辑（私密的不算数），可以关注、取消关注 */
    @Test
    public void othersSeeOnlyPublicAlbumsAndFollowThem() {
        View mine = fragment(mine(102), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_follow_ll));
        MyAttentionActivity follows = next(MyAttentionActivity.class);
        waitFor(() -> item(follows.getWindow().getDecorView(), "小红") != null);
        click(item(follows.getWindow().getDecorView(), "小红"));
        OtherHomePageActivity page = next(OtherHomePageActivity.class);
        waitFor(() -> ((ViewPager) page.findViewById(R.id.vp_mine)).getAdapter() != null);
        ((ViewPager) page.findViewById(R.id.vp_mine)).setCurrentItem(1);
        View collect = fragment(page, CollectFragment.class).getView();
        // The tab counts come from the server: one album, because the private one is not counted,
        // and two notes.
        waitFor(() -> "专辑·1".equals(text(collect, R.id.tab_album_tv)));
        assertEquals("笔记·2", text(collect, R.id.tab_note_tv));
        click(collect.findViewById(R.id.tab_album_tv));
        waitFor(() -> item(collect, "个人专辑") != null);
        assertNull(item(collect, "美食灵感"));

        View album = item(collect, "个人专辑");
        assertEquals("已关注", text(album, R.id.item_follow_tv));
        click(album.findViewById(R.id.item_follow_tv));
        // Unfollowing asks for confirmation. Album 1 has no followers afterwards, so this viewer
        // was its only follower.
        clickInDialog(R.id.alert_positive_tv);
        waitFor(() -> "关注".equals(text(album, R.id.item_follow_tv)));
        assertTrue(server.state.album(1).followers.isEmpty());
    }

    /** 「我的」→ 收藏标签页 → 专辑，等专辑列表到了 */
    private View albums(hb1311.hxhxh.hbook.MainActivity main) {
        // Page 1 of the Mine pager is the collect tab; it is selected only once the adapter
        // exists.
        ViewPager pager = fragment(main, MineFragment.class).getView().findViewById(R.id.vp_mine);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        View collect = fragment(main, CollectFragment.class).getView();
        // The null check guards startsWith while the tab has no text yet.
        waitFor(() -> text(collect, R.id.tab_album_tv) != null && text(collect, R.id.tab_album_tv).startsWith("专辑·"));
        click(collect.findViewById(R.id.tab_album_tv));
        waitFor(() -> item(collect, "个人专辑") != null);
        return collect;
    }

    private CollectAlbumNoteActivity openAlbum(View albums, String name) {
        // Taps the row's item_rl area, then waits until the album page's title equals name.
        click(item(albums, name).findViewById(R.id.item_rl));
        CollectAlbumNoteActivity album = next(CollectAlbumNoteActivity.class);
        waitFor(() -> name.equals(text(album, R.id.item_album_name_tv)));
        return album;
    }
}
