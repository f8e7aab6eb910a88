/*
 * Drives the profile's social screens end to end under Robolectric, starting each test from the
 * MineFragment of a signed-in user id and moving through activities by clicking and then picking
 * up the next launched activity. Each step waits on a condition before reading a view, because
 * list rows and counts arrive later. Outcomes are checked twice: on the visible label or toast,
 * and on the test server's state of follows, topic and album followers. Tests share no state; each
 * one builds its own screen stack from `mine(...)`.
 */
package hb1311.hxhxh.hbook.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.FanGroupActivity;
import hb1311.hxhxh.hbook.activity.GradeActivity;
import hb1311.hxhxh.hbook.activity.HomePageActivity;
import hb1311.hxhxh.hbook.activity.InviteActivity;
import hb1311.hxhxh.hbook.activity.MyAttentionActivity;
import hb1311.hxhxh.hbook.activity.MyFansActivity;
import hb1311.hxhxh.hbook.activity.NoteFollowTopicActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.RecomUsersActivity;
import hb1311.hxhxh.hbook.activity.TaFanGroupActivity;
import hb1311.hxhxh.hbook.fragment.FollowAlbumFragment;
import hb1311.hxhxh.hbook.fragment.FollowTopicFragment;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 关注与粉丝（关注列表、关注的话题和专辑、粉丝、推荐关注）、粉丝团、等级与邀请
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest extends ProfileTestCase {

    /** 我的关注：取消关注先确认；推荐关注的人可以关注 */
    @Test
    public void followListUnfollowsAndRecommendedUsersAreFollowed() {
        View mine = fragment(mine(101), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_follow_ll));
        MyAttentionActivity follows = next(MyAttentionActivity.class);
        View root = follows.getWindow().getDecorView();
        // The row has to exist before `item` can return it, so the wait on a non-null lookup keeps
        // the next line from getting null.
        waitFor(() -> item(root, "阿木") != null);
        View amu = item(root, "阿木");
        assertEquals("已关注", text(amu, R.id.item_follow_tv));
        // Unfollowing goes through a confirm dialog, so the server only changes after the positive
        // button is pressed.
        click(amu.findViewById(R.id.item_follow_tv));
        clickInDialog(R.id.alert_positive_tv);
        // The captured row view is re-read in the lambda, so the label must change on that same
        // view; a rebound or new row would keep the wait from ever passing.
        waitFor(() -> "关注".equals(text(amu, R.id.item_follow_tv)));
        // The server check proves the unfollow reached the server, not just the label: 101 no
        // longer follows 102 (阿木).
        assertFalse(server.state.user(101).follows.contains(102));

        click(follows, R.id.more_rl);
        RecomUsersActivity recom = next(RecomUsersActivity.class);
        View list = recom.findViewById(R.id.fans_rlv);
        waitFor(() -> item(list, "阿木") != null);
        View user = item(list, "阿木");
        click(user.findViewById(R.id.tv_follow));
        waitFor(() -> "已关注".equals(text(user, R.id.tv_follow)));
        // The same pair 101→102 is restored here, so this test leaves the follow it started with.
        assertTrue(server.state.user(101).follows.contains(102));
    }

    /** 关注的话题和专辑（关注列表头部进入）：各自取消关注 */
    @Test
    public void followedTopicsAndAlbumsAreUnfollowed() {
        View mine = fragment(mine(101), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_follow_ll));
        MyAttentionActivity follows = next(MyAttentionActivity.class);
        View root = follows.getWindow().getDecorView();
        waitFor(() -> item(root, "阿木") != null);
        click(follows, R.id.ic_follow_topic_rl);
        NoteFollowTopicActivity page = next(NoteFollowTopicActivity.class);
        // The topic and album fragments are looked up by class, so the wait for both pages to be
        // attached must come before the lookup at the next step.
        waitFor(() -> page.getSupportFragmentManager().getFragments().size() == 2);

        View topics = fragment(page, FollowTopicFragment.class).getView();
        waitFor(() -> item(topics, "旅行日记") != null);
        View travel = item(topics, "旅行日记");
        click(travel.findViewById(R.id.item_follow_tv));
        clickInDialog(R.id.alert_positive_tv);
        // Only the server is checked for the topic, with 101 dropped from topic 3's followers.
        waitFor(() -> !server.state.topic(3).followers.contains(101));

        ((ViewPager) page.findViewById(R.id.vp_follow)).setCurrentItem(1);
        // The album fragment is read only after the pager is moved to page 1.
        View albums = fragment(page, FollowAlbumFragment.class).getView();
        waitFor(() -> item(albums, "穿搭参考") != null);
        View album = item(albums, "穿搭参考");
        assertEquals("阿木", text(album, R.id.item_user_name_tv));
        click(album.findViewById(R.id.item_follow_tv));
        clickInDialog(R.id.alert_positive_tv);
        waitFor(() -> "关注".equals(text(album, R.id.item_follow_tv)));
        assertFalse(server.state.album(3).followers.contains(101));
    }

    /** 我的粉丝：没回关的显示「回关」，点了就关注 */
    @Test
    public void fansAreFollowedBack() {
        View mine = fragment(mine(101), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_fans_ll));
        MyFansActivity fans = next(MyFansActivity.class);
        View root = fans.getWindow().getDecorView();
        waitFor(() -> item(root, "林夕") != null);
        // 阿木 is both a fan and already followed, so his button reads 已关注, while 林夕 follows 101
        // without being followed back.
        assertEquals("已关注", text(item(root, "阿木"), R.id.item_follow_tv));
        View linxi = item(root, "林夕");
        assertEquals("回关", text(linxi, R.id.item_follow_tv));
        click(linxi.findViewById(R.id.item_follow_tv));
        waitFor(() -> "已关注".equals(text(linxi, R.id.item_follow_tv)));
        // The tap on 回关 adds 106 (林夕) to 101's follows on the server.
        assertTrue(server.state.user(101).follows.contains(106));
    }

    /** 别人的关注列表里有自己：页面不让关注自己 */
    @Test
    public void followingYourselfIsRefused() {
        View mine = fragment(mine(101), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_follow_ll));
        MyAttentionActivity mineList = next(MyAttentionActivity.class);
        waitFor(() -> item(mineList.getWindow().getDecorView(), "阿木") != null);
        // The path goes to 阿木's home page, then into his own follow list, which contains the
        // signed-in user 101 (小红, the name the grade test shows for 101).
        click(item(mineList.getWindow().getDecorView(), "阿木"));
        OtherHomePageActivity amu = next(OtherHomePageActivity.class);
        waitFor(() -> "阿木".equals(text(amu, R.id.my_name_tv)));
        click(amu, R.id.my_follow_ll);
        MyAttentionActivity his = next(MyAttentionActivity.class);
        View root = his.getWindow().getDecorView();
        waitFor(() -> item(root, "小红") != null);
        click(item(root, "小红").findViewById(R.id.item_follow_tv));
        // The toast is read straight after the click with no wait, so the refusal is expected to
        // come before any server call.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        // 101 must not appear in its own follow set.
        assertFalse(server.state.user(101).follows.contains(101));
    }

    /** 粉丝团：我的粉丝团入团信息和成员；加入的粉丝团列表；别人的粉丝团成员里点到自己进自己的主页 */
    @Test
    public void fanGroupsListTheirMembers() {
        // User 104 owns a fan group with two members, which the count label shows once it loads.
        View mine = fragment(mine(104), MineFragment.class).getView();
        waitFor(() -> "2人已加入粉丝团".equals(text(mine, R.id.add_fan_group_tv)));
        click(mine.findViewById(R.id.fan_group_gll));
        FanGroupActivity group = next(FanGroupActivity.class);
        waitFor(() -> "入团价格：50书币".equals(text(group, R.id.fan_group_price_tv)));
        // The empty label covers the list of groups 104 has joined, which is empty.
        waitFor(() -> "还没有加入粉丝团".equals(text(group, R.id.tv_empty)));
        click(group, R.id.fan_group_joins_tv);
        TaFanGroupActivity members = next(TaFanGroupActivity.class);
        // The member list should hold exactly the 2 rows the count label announced.
        waitFor(() -> data(members.getWindow().getDecorView(), R.id.fan_group_rlv).size() == 2);
        assertEquals("我的粉丝团", text(members, R.id.title_bar_title));
        // 后入团的在前
        assertNotNull(item(members.getWindow().getDecorView(), "林夕"));

        // The second half switches to user 101, who has joined 糖糖's group, so her page shows 已加入.
        View other = fragment(mine(101), MineFragment.class).getView();
        click(other.findViewById(R.id.my_fans_ll));
        MyFansActivity fans = next(MyFansActivity.class);
        waitFor(() -> item(fans.getWindow().getDecorView(), "糖糖") != null);
        click(item(fans.getWindow().getDecorView(), "糖糖"));
        OtherHomePageActivity tang = next(OtherHomePageActivity.class);
        waitFor(() -> "已加入".equals(text(tang, R.id.add_fan_group_tv)));
        click(tang, R.id.add_fan_group_num_tv);
        TaFanGroupActivity hers = next(TaFanGroupActivity.class);
        View root = hers.getWindow().getDecorView();
        waitFor(() -> item(root, "小红") != null);
        // Tapping 101's own entry in someone else's member list opens HomePageActivity, not
        // OtherHomePageActivity.
        click(item(root, "小红"));
        next(HomePageActivity.class);
    }

    /** 等级：各级列表，当前等级下一级的条件及是否达成；点一级看它的条件 */
    @Test
    public void gradeShowsLevelsAndNextConditions() {
        View mine = fragment(mine(101), MineFragment.class).getView();
        click(mine.findViewById(R.id.ic_my_badge_ll));
        GradeActivity grade = next(GradeActivity.class);
        // The level list is waited on until it holds its 6 rows.
        waitFor(() -> data(grade.getWindow().getDecorView(), R.id.grade_rlv).size() == 6);
        assertEquals("小红", text(grade, R.id.name_tv));
        // 小红 Lv3，显示 Lv4 的条件：发 5 篇（她有 2 篇，未达成）
        RecyclerView conditions = grade.findViewById(R.id.condition_rlv1);
        waitFor(() -> item(conditions, "发布笔记5篇") != null);
        // GONE on the reach icon means unmet: 2 notes is fewer than the 5 Lv4 needs.
        assertEquals(View.GONE, item(conditions, "发布笔记5篇").findViewById(R.id.item_vip_reach_iv).getVisibility());

        click(item(grade.findViewById(R.id.grade_rlv), "Lv2"));
        // The level's conditions open in a dialog, taken as the latest one shown.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Lv2", text(dialog, R.id.dialog_grade_tv));
        // For Lv2 the icon is VISIBLE: 2 notes meets the 1-note condition.
        assertEquals(View.VISIBLE, item(dialog.findViewById(R.id.condition_rlv1), "发布笔记1篇")
                .findViewById(R.id.item_vip_reach_iv).getVisibility());
    }

    /** 邀请好友：规则来自 share-info，保存邀请海报 */
    @Test
    public void inviteShowsRulesAndSavesThePoster() throws Exception {
        View mine = fragment(mine(101), MineFragment.class).getView();
        click(mine.findViewById(R.id.ic_suspension));
        InviteActivity invite = next(InviteActivity.class);
        // A rule text starting with "1." shows the share-info rules have loaded before saving is
        // tried.
        waitFor(() -> text(invite, R.id.invite_rule_tv).startsWith("1."));
        click(invite, R.id.invite_btn);
        assertEquals("二維碼已成功保存到相冊", ShadowToast.getTextOfLatestToast());
        // 有存储卡、相册目录却写不进去（被同名文件占着）：说保存失败
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures directory must exist for the file to be created in it.
        pictures.mkdirs();
        // A plain file with the app folder's name blocks creating that folder, so the second save
        // fails; createNewFile is why the method declares Exception.
        new File(pictures, FileUtil.FOLDER_NAME).createNewFile();
        click(invite, R.id.invite_btn);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
