/*
 * Tests the game tab of the main page as user 101: the coin box, the first-time gift dialog,
 * opening games from the list and from the banner, and a game that is not open yet. It also checks
 * that the tab's fragment is hidden and then shown again when the user switches tabs.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.game.GameActivity;
import hb1311.hxhxh.hbook.game.GameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 游戏页：主页「游戏」标签 → GameFragment（userBox/index-page：余额、轮播、分类与游戏、新手彩金）→ GameActivity
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends WalletTestCase {

    @Test
    public void gameTabShowsTheBoxAndOpensGames() {
        MainActivity main = main(101).get();
        click(main, R.id.tv_game);
        GameFragment fragment = fragment(main, GameFragment.class);
        View game = fragment.getView();
        // A balance of 0 shown on the tab means the box data has arrived.
        waitFor(() -> "0".equals(text(game, R.id.gm_cin_tv)));
        // Letting a few frames run allows the fragment transition and the dialog to settle before
        // visibility is checked.
        frames(5);
        assertTrue(fragment.isVisible());
        // 没充过游戏币：新手彩金弹窗
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("新手彩金", text(gift.getWindow().getDecorView(), R.id.dialog_gift_title_tv));
        // Confirming closes the gift dialog before the game list is used.
        gift.findViewById(R.id.dialog_gift_sure_tv).performClick();

        item(game, "斗地主").performClick();
        ActivityController<GameActivity> play = launched(GameActivity.class);
        // The game page loads the game's url into its WebView; 斗地主 is expected at /wallet/game/1
        // on the test server.
        assertEquals(server.base() + "/wallet/game/1", shadowOf((WebView) play.get().findViewById(R.id.game_web_view)).getLastLoadedUrl());

        // The banner widget holds its pager as its first child, and the pager's first child is the
        // first slide.
        View banner = ((ViewGroup) game.findViewById(R.id.banner)).getChildAt(0);
        ((ViewGroup) banner).getChildAt(0).performClick();
        // The first slide is expected to open the same game, checked through the "url" extra of
        // the started GameActivity.
        assertEquals(server.base() + "/wallet/game/1", next(GameActivity.class).getIntent().getStringExtra("url"));

        item(game, "麻将").performClick();
        // A game that is not open only shows a toast.
        assertEquals("游戏暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameTabShowsAgainAfterAnotherTab() {
        MainActivity main = main(101).get();
        click(main, R.id.tv_game);
        GameFragment game = fragment(main, GameFragment.class);
        waitFor(() -> "0".equals(text(game.getView(), R.id.gm_cin_tv)));
        click(main, R.id.tv_mine);
        frames(5);
        // Switching tabs hides the fragment without removing it, and the same instance becomes
        // visible again below.
        assertTrue(game.isHidden());

        click(main, R.id.tv_game);
        frames(5);
        assertTrue(game.isVisible());
    }
}
