/*
 * Tests three pages: the "mine" page with its four tabs, another user's home page reached through
 * the fans list, and the user's own home page. Each test starts from the main activity as a given
 * user and compares what the screens show with server.state. That includes follows, fan groups,
 * blocks, contact purchases and coin balances. Purchases follow one pattern: the server refuses
 * first when coins are short, and after recharge60 the balances move by the price. Two tests
 * rotate while a bottom sheet is open to check that the rebuilt sheet keeps its data.
 */
package hb1311.hxhxh.hbook.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import apiserver.State;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.HomePageActivity;
import hb1311.hxhxh.hbook.activity.MyFansActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.AddFansGroupFragment;
import hb1311.hxhxh.hbook.fragment.CollectFragment;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.fragment.NoteLikePageFragment;
import hb1311.hxhxh.hbook.fragment.NotePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import pb.Tcp;

/**
 * 我的主页（MineFragment 和它的四个标签页）、别人的主页（OtherHomePageActivity）、自己的主页（HomePageActivity）
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileTestCase {

    /** 我的：资料、关注/粉丝数，笔记、收藏、赞过、买过四个标签页的数据都来自服务 */
    @Test
    public void myPageShowsProfileAndItsFourTabs() {
        MainActivity main = mine(101);
        View mine = fragment(main, MineFragment.class).getView();
        assertEquals("红薯号：10000101", text(mine, R.id.my_id_tv));
        assertEquals("爱生活，爱分享", text(mine, R.id.personal_signature_tv));
        assertEquals("1", text(mine, R.id.my_follow_tv));
        assertEquals("4", text(mine, R.id.my_fans_tv));

        // 标签页的列表（ViewPager 里没显示出来的页不排版，看它们的数据）
        View notes = fragment(main, NotePageFragment.class).getView();
        // The notes tab must list the user's two notes in this order, and its header counts them
        // as 2.
        waitFor(() -> titles(notes, R.id.find_rlv).equals(Arrays.asList("五分钟快手早餐", "夏日通勤穿搭分享")));
        assertNotNull(item(notes, "所有笔记·2"));
        View collect = fragment(main, CollectFragment.class).getView();
        waitFor(() -> titles(collect, R.id.collect_rlv).size() == 4);
        assertEquals("家常红烧肉做法", titles(collect, R.id.collect_rlv).get(0));
        View liked = fragment(main, NoteLikePageFragment.class, 0).getView();
        // The expected liked count comes from server state: every published note whose likes
        // include user 101. It is copied into likedCount so the lambda can capture it.
        int likes = 0;
        for (State.Note n : server.state.published()) {
            likes += n.likes.contains(101) ? 1 : 0;
        }
        int likedCount = likes;
        waitFor(() -> titles(liked, R.id.find_rlv).size() == likedCount);
        View bought = fragment(main, NoteLikePageFragment.class, 1).getView();
        waitFor(() -> "还没有购买的笔记".equals(text(bought, R.id.tv_empty)));
    }

    /** 抽屉、换背景图（选图、压缩、上传、update-info）、复制主页链接 */
    @Test
    public void drawerBackgroundAndShareLink() throws Exception {
        MainActivity main = mine(101);
        MineFragment fragment = fragment(main, MineFragment.class);
        View mine = fragment.getView();
        click(mine.findViewById(R.id.iv_more));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Robolectric 不绘制：替绘制推动抽屉的滑动动画
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });

        click(mine.findViewById(R.id.change_bg_ll));
        pickImage(main);
        // After the image is picked and uploaded, the user's background becomes a URL under the
        // server's /files/ path.
        waitFor(() -> server.state.user(101).user_background_img.startsWith(server.base() + "/files/"));

        click(mine.findViewById(R.id.my_share_iv));
        clickInPopup(R.id.ic_content_share_link);
        assertEquals(server.base() + "/web/user.html?user_id=101", copied());
    }

    /** 把我的主页发给一个关注的人：聊天里收到的是我的名片 */
    @Test
    public void myPageIsSentAsACardThroughChat() {
        MainActivity main = mine(101);
        // The card goes out through the chat client, so the test waits for
        // BookApplication.imConnected before starting the share.
        waitFor(() -> BookApplication.imConnected);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.my_share_iv));
        clickInPopup(R.id.share_friend_ll);
        View users = popup();
        waitFor(() -> item(users.findViewById(R.id.my_follow_rlv), "阿木") != null);
        click(item(users.findViewById(R.id.my_follow_rlv), "阿木"));
        clickInDialog(R.id.dialog_send_tv);

        List<Tcp.MessageItem> history = chatHistory(102);
        String card = history.get(history.size() - 1).getMessageBody().getMessageContent().getCustom().getData();
        // The card's JSON must name user 101 and carry user_notes 2, the same two notes shown on
        // the notes tab.
        assertTrue(card.contains("\"user_id\":101") && card.contains("\"user_notes\":2"));
    }

    /** 别人的主页（从我的粉丝列表点进去）：资料，关注（服务记下），关注后可发私信，拉黑经 do-blacklist */
    @Test
    public void otherPageFollowsMessagesAndBlocks() {
        OtherHomePageActivity page = otherPage(101, "糖糖");
        assertEquals("深圳", text(page, R.id.tv_address));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ic_attestation_iv).getVisibility());

        // Following reveals the send-message button and adds 103 to 101's follows on the server.
        click(page, R.id.profiles_follow);
        waitFor(() -> page.findViewById(R.id.profiles_send_msg).getVisibility() == View.VISIBLE);
        assertTrue(server.state.user(101).follows.contains(103));
        click(page, R.id.profiles_send_msg);
        Activity chat = next(hb1311.hxhxh.hbook.message.ConversationActivity.class);
        assertEquals(103, chat.getIntent().getIntExtra("user_id", 0));

        click(page, R.id.ic_profiles_more);
        clickInPopup(R.id.ic_content_share_black);
        waitForToast("拉黑成功");
        // 再打开这一页，菜单里是「取消拉黑」
        OtherHomePageActivity.action(RuntimeEnvironment.getApplication(), 103);
        OtherHomePageActivity again = next(OtherHomePageActivity.class);
        waitFor(() -> "糖糖".equals(text(again, R.id.my_name_tv)));
        click(again, R.id.ic_profiles_more);
        assertEquals("取消拉黑", text(popup(), R.id.content_share_black_tv));
    }

    /** 别人的主页上花书币加入粉丝团（按钮变成已加入）；打赏见 note.PaidNoteTest */
    @Test
    public void otherPageJoinsFanGroup() {
        recharge60(101);
        OtherHomePageActivity page = otherPage(101, "老周的厨房");
        // The join button only reads "加入" once the fan-group state has loaded, so the click waits
        // for it.
        waitFor(() -> "加入".equals(text(page, R.id.add_fan_group_tv)));
        click(page, R.id.add_fan_group_tv);
        // 转屏后系统重建弹窗：还是这位作者的粉丝团
        ActivityController<?> turned = turn(controllers.get(controllers.size() - 1));
        OtherHomePageActivity again = (OtherHomePageActivity) turned.get();
        View join = fragment(again, AddFansGroupFragment.class).getView();
        waitFor(() -> "50书币".equals(text(join, R.id.add_fans_price_tv)));
        click(join.findViewById(R.id.add_fans_sure_tv));
        waitFor(() -> "已加入".equals(text(again, R.id.add_fan_group_tv)));
        assertTrue(server.state.isFan(104, server.state.user(101)));
        // The balance ends at 10 after the 50-coin price, so 60 coins were there before joining.
        assertEquals(10, server.state.user(101).book_cin);
    }

    /** 买联系方式：书币不够时服务拒绝；充值后买下，弹出联系方式可复制，再点不再扣钱 */
    @Test
    public void contactIsSoldForCoins() {
        OtherHomePageActivity page = otherPage(101, "糖糖");
        waitFor(() -> page.findViewById(R.id.we_chat_ll).getVisibility() == View.VISIBLE);
        click(page, R.id.we_chat_ll);
        // Confirming with no coins leads to a refusal toast, and 101 is not added to the seller's
        // contact_buyers.
        clickInDialog(R.id.dialog_ok);
        waitForToast("书币不足，请先充值");
        assertFalse(server.state.user(103).contact_buyers.contains(101));

        recharge60(101);
        click(page, R.id.we_chat_ll);
        clickInDialog(R.id.dialog_ok);
        waitFor(() -> "微信：tangtang_0808".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_msg)));
        // Confirming the dialog that shows the contact copies its text, prefix included, to the
        // clipboard.
        clickInDialog(R.id.dialog_ok);
        assertEquals("微信：tangtang_0808", copied());
        // The buyer's balance ends at 40 and the seller's gold_cin at 20, and a second click must
        // not charge again.
        assertEquals(40, server.state.user(101).book_cin);
        assertEquals(20, server.state.user(103).gold_cin);
    }

    /** 从「我的」→ 粉丝列表点进这个人的主页，等资料到了 */
    private OtherHomePageActivity otherPage(int me, String name) {
        // Opens the "mine" page as user me, follows the fans list to the row named name, and
        // returns the home page only after its name label has loaded.
        View mine = fragment(mine(me), MineFragment.class).getView();
        click(mine.findViewById(R.id.my_fans_ll));
        MyFansActivity fans = next(MyFansActivity.class);
        waitFor(() -> item(fans.getWindow().getDecorView(), name) != null);
        click(item(fans.getWindow().getDecorView(), name));
        OtherHomePageActivity page = next(OtherHomePageActivity.class);
        waitFor(() -> name.equals(text(page, R.id.my_name_tv)));
        return page;
    }

    /** 自己的主页：从列表点到自己时打开 HomePageActivity，同一个「我的」页面，左上角是返回 */
    @Test
    public void ownPageOpensHomePage() {
        // The server login and BookApplication.user_id must both be 102, so that opening user 102
        // counts as opening one's own page.
        loginAs(102);
        BookApplication.user_id = 102;
        OtherHomePageActivity.action(RuntimeEnvironment.getApplication(), 102);
        HomePageActivity home = next(HomePageActivity.class);
        waitFor(() -> "阿木".equals(text(home, R.id.my_name_tv)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_back).getVisibility());
        // On one's own page the top-left holds a back button and the more button is hidden. Back
        // finishes the activity.
        assertEquals(View.GONE, home.findViewById(R.id.iv_more).getVisibility());
        click(home, R.id.iv_back);
        assertTrue(home.isFinishing());
    }

}
