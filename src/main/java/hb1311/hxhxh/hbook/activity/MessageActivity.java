/*
 * Hosts MessageFragment under a title bar whose right-hand icon opens StartChattingActivity. init
 * relies on titleBar already being filled by the view binding, and would fail with a null title
 * bar otherwise.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.fragment.MessageFragment;
import hb1311.hxhxh.hbook.message.StartChattingActivity;
import hb1311.hxhxh.hbook.view.TitleBar;

public class MessageActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private MessageFragment mMessageFragment;

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context, as Android
     * requires that flag when starting from other contexts.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_comme_sortui_layout);
    }

    @Override
    protected void init() {
        titleBar.setTitleText(getResources().getString(R.string.message));
        mMessageFragment = new MessageFragment();
        // Replaces whatever is in sort_framelayout with the new fragment; commit is asynchronous,
        // so the fragment is not yet attached when init returns.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.sort_framelayout, mMessageFragment)
                .commit();
        titleBar.showRightImage(true).setRightViewImage(R.drawable.ic_chat_startchatting)
                .setOnRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StartChattingActivity.action(mContext);
                    }
                });
    }
}
