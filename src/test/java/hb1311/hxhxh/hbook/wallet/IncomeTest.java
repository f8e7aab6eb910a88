/*
 * Tests the book coin income list as user 101. An exchange request creates a record for this
 * month, the drawer opens the list, and picking the previous month shows no records.
 */
package hb1311.hxhxh.hbook.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.withdraw.BookBiIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 书币收支：主页抽屉「收支明细」→ BookBiIncomeActivity（wat-book-cin-list），按月份选
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends WalletTestCase {

    @Test
    public void bookCoinRecordsFromTheDrawerAreListedByMonth() {
        // 本月一笔书币收入：金币兑换（ExchangeCoinActivity 发的请求）
        earnGold(101, 10);
        // Sends the exchange request directly with the application as context, so no exchange page
        // is opened; 10 gold yields 100 book coins, the same ratio as 100 gold for 1000.
        Map<String, Object> map = new HashMap<>();
        map.put("trans_amount", 10.0);
        RequestFactory.getInstance().exchange_book_coin(map, new ProgressObserver<>(data -> { }, BookApplication.getInstance(), false));
        // The request runs asynchronously, so the test waits on the server state before opening
        // the page.
        waitFor(() -> server.state.user(101).book_cin == 100);

        MainActivity main = main(101).get();
        click(main, R.id.income_detail_ll);
        Activity income = next(BookBiIncomeActivity.class);
        View page = income.getWindow().getDecorView();
        assertEquals("100", text(page, R.id.total_text));
        // Income is shown with a plus sign.
        waitFor(() -> "+100".equals(text(page, R.id.record_amount)));
        assertEquals("金币兑换", text(page, R.id.record_title));

        // 选上个月：没有记录
        click(income, R.id.choose_date_rl);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar last = Calendar.getInstance();
        // Calendar.add wraps the year, so in January this gives December of the previous year.
        last.add(Calendar.MONTH, -1);
        // Day 1 of that month is picked; the label checked below shows only the year and month.
        picker.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A null amount text means the list has no record row.
        waitFor(() -> text(page, R.id.record_amount) == null);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(last.getTime()), text(page, R.id.choose_date_text));
    }
}
