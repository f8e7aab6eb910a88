/*
 * Checks the movie tab as built from server data: the search hint, the five kind pages in order,
 * each page's subcategory rows, and that tapping a film or a banner launches the right screen with
 * its note id or link. Pages are reached by index through movieFragment and page, and the waits
 * cover rows that fill after the views exist.
 */
package hb1311.hxhxh.hbook.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.vod.newfragment.NewVodReFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 主页「影视」标签：vod/init（搜索热词、横幅）、vod/category 的标签页，每个分类页 category-children 的子分类行
 */
@RunWith(RobolectricTestRunner.class)
public class MovieTabTest extends VodTestCase {

    @Test
    public void movieTabShowsTheKindsAndTheirRowsAndOpensAFilm() {
        MainActivity main = movieTab(101);
        View movie = movieFragment(main).getView();
        // 搜索框提示播放最多的片名
        assertEquals("城市夜行", ((TextView) movie.findViewById(R.id.vod_search_tv)).getText().toString());
        ViewPager pager = movie.findViewById(R.id.vod_vp);
        String[] titles = {"电影", "纪录片", "排行", "明星", "话题"};
        // The count is checked first, so the title loop cannot pass while extra pages exist.
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }

        // 「电影」页：子分类「剧情」「喜剧」各一行，点影片进播放页
        View films = page(main, 0, NewVodReFragment.class).getView();
        waitForText(films, "剧情");
        click(films, "笑到最后");
        // The tapped film is note 17; a missing extra would read 0.
        assertEquals(17, nextIntent(VodPlayActivity.class).getIntExtra("note_id", 0));

        // 「纪录片」页：它的子分类行，没有专题/热门等入口
        View docs = page(main, 1, NewVodReFragment.class).getView();
        waitForText(docs, "自然");
        waitForText(docs, "城市");
        // Only the film page has the subject entry, so its absence here tells the two pages apart.
        assertNull(find(docs, "专题"));
    }

    @Test
    public void bannerOpensItsLinkInTheWebPage() {
        MainActivity main = movieTab(101);
        View films = page(main, 0, NewVodReFragment.class).getView();
        // Waiting for an entry label makes sure the header, banner included, has been filled.
        waitForText(films, "专题");
        ViewGroup banner = films.findViewById(R.id.banner);
        ViewGroup pages = null;
        // The banner's inner ViewPager is found by its type among the banner's children; if there
        // are several, the last one wins.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pages = (ViewGroup) banner.getChildAt(i);
            }
        }
        pages.getChildAt(0).performClick();
        Intent web = nextIntent(WebViewActivity.class);
        assertEquals("城市夜行", web.getStringExtra(WebViewActivity.TITLE));
        // The link is built from the server's base address and the film's note id, 11.
        assertEquals(server.base() + "/web/note.html?note_id=11", web.getStringExtra(WebViewActivity.URL));
    }
}
