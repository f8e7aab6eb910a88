/*
 * Creates, edits or deletes a note album through requestFactory and reports the outcome to other
 * screens over EventBus. The launch extras set the mode: a non-empty name means edit, which fills
 * in the fields, shows the delete button and binds the title bar's right button to the edit
 * request. An empty or missing name means create. Each request sends the name and content read
 * from the fields when the button is pressed, along with the current view_mode. A successful
 * request posts its event and closes the screen.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.suke.widget.SwitchButton;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.NoteAlbumBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddCollectAlbumActivity extends BaseSwipeActivity {

    private String mName = "";
    private String mContent = "";
    /**
     * Sent as the album's visibility. It becomes 0 or 2 once the switch is toggled; until then it
     * holds whatever value the launcher passed.
     */
    private int view_mode = 0;
    /**
     * Affects only the flag carried by the add-success event.
     */
    private boolean isNewAlbum = false;
    /**
     * Defaults to 0 when not passed; edit and delete use it as the target id.
     */
    private int note_album_id = 0;
    /**
     * Event tags posted on success; listeners match on these strings.
     */
    public static final String ADD_COLLECT_ALBUM_SUCCESS = "add_collect_album_success";
    public static final String EDIT_COLLECT_ALBUM_SUCCESS = "edit_collect_album_success";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.collect_album_title_ed)
    EditText title_ed;
    @BindView(R.id.collect_album_content_ed)
    EditText content_ed;
    @BindView(R.id.switch_button)
    SwitchButton switch_button;
    @BindView(R.id.collect_album_del_tv)
    TextView del_tv;

    /**
     * Pass an empty or null name to open in create mode. In that mode the view_mode given here is
     * still sent unless the switch is toggled, because the switch is set from it only in edit
     * mode.
     */
    public static void action(Context mContext, int note_album_id, String name, String content, int view_mode) {
        Intent intent = new Intent(mContext, AddCollectAlbumActivity.class);
        intent.putExtra("note_album_id", note_album_id);
        intent.putExtra("name", name);
        intent.putExtra("content", content);
        intent.putExtra("view_mode", view_mode);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_add_collect_album);
    }

    @Override
    protected void init() {
        mName = getIntent().getStringExtra("name");
        mContent = getIntent().getStringExtra("content");
        note_album_id = getIntent().getIntExtra("note_album_id", 0);
        view_mode = getIntent().getIntExtra("view_mode", 0);
        // The name extra alone decides the mode; content may be empty in either mode.
        if (!TextUtils.isEmpty(mName)) {
            isNewAlbum = false;
            titleBar.setTitleText(getString(R.string.store_and_edit));
            titleBar.setRightViewText(getString(R.string.store));
            del_tv.setVisibility(View.VISIBLE);
            title_ed.setText(mName);
            if (!TextUtils.isEmpty(mContent)) {
                content_ed.setText(mContent);
            }
            // Any non-zero mode shows as checked: 2 gives checked, 0 gives unchecked.
            if (view_mode == 0) {
                switch_button.setChecked(false);
            } else {
                switch_button.setChecked(true);
            }

            titleBar.setOnRightViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editNoteAlbum();
                }
            });
        } else {
            isNewAlbum = true;
            titleBar.setTitleText(getString(R.string.create_new_note));
            titleBar.setRightViewText(getString(R.string.yes));
            del_tv.setVisibility(View.GONE);

            titleBar.setOnRightViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNoteAlbum();
                }
            });
        }
        titleBar.showRightView(true);
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Maps checked to 2 and unchecked to 0; this listener produces no other value.
                view_mode = isChecked ? 2 : 0;
            }
        });

        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms; the negative button just closes the
                // dialog.
                new CustomAlertDialog(mContext).builder().setTitle(getString(R.string.tip)).setMsg(getString(R.string.sure_delete_collect))
                        .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delNoteAlbum();
                            }
                        }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });

    }


    /**
     * 添加收藏夹
     */
    public void addNoteAlbum() {
        // The fields are read again at submit time so the request carries the latest text.
        mName = title_ed.getText().toString();
        mContent = content_ed.getText().toString();
        // Only the name is required; empty content is sent as an empty string.
        if (TextUtils.isEmpty(mName)) {
            toast(getString(R.string.note_cant_empty));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", mName);
        map.put("content", mContent);
        map.put("view_mode", view_mode);
        requestFactory.add_note_album(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // Posts a general refresh first, then the add event with isNewAlbum. That flag
                    // is true here because this method is bound only in create mode.
                    EventBus.getDefault().post(new EventMessage("collect_del_refresh"));
                    EventBus.getDefault().post(new EventMessage(ADD_COLLECT_ALBUM_SUCCESS, isNewAlbum));
                    finish();
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

    /**
     * 编辑收藏夹
     */
    public void editNoteAlbum() {
        mName = title_ed.getText().toString();
        mContent = content_ed.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_album_id", note_album_id);
        map.put("name", mName);
        map.put("content", mContent);
        map.put("view_mode", view_mode);
        requestFactory.edit_note_album(map, new ProgressObserver<>(new OnResponseListener<NoteAlbumBean>() {
            @Override
            public void onSuccess(NoteAlbumBean bean) {
                // Success is judged by a non-null album bean, which is passed along in the event.
                if (bean != null) {
                    EventBus.getDefault().post(new EventMessage(EDIT_COLLECT_ALBUM_SUCCESS, bean));
                    finish();
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

    /**
     * 删除收藏夹
     */
    public void delNoteAlbum() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_album_id", note_album_id);
        requestFactory.del_note_album(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    toast(getString(R.string.note_delete_success));
                    // Deletion reuses the add-success tag with false as its flag, which separates
                    // it from a create, where the flag is true.
                    EventBus.getDefault().post(new EventMessage(ADD_COLLECT_ALBUM_SUCCESS, false));
                    finish();
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

}
