/*
 * Builds a comment entry sheet: an edit box, a send button and a seven-column emoji panel inside a
 * BottomDialog. delegation() inflates the layout and then runs initView, which wires every
 * listener once. The emoji panel and the soft keyboard take turns, so opening one hides the other.
 * show(hint) opens the dialog and raises the keyboard shortly afterwards. Any dismissal hides the
 * panel and clears the text, so each show starts empty. Callers reach the send button and edit box
 * through the getters to attach their own send logic, and read the trimmed text with
 * getCommentText().
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.EmojiEntity;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.RichEditText;

public class BottomSheetBar {
    private Context mContext;
    private RecyclerView recyclerView;
    private View mRootView;
    private BottomDialog mDialog;
    private TextView mBtnCommit;
    private RichEditText mEditText;
    private ImageView ivContentComment;
    private FrameLayout mFrameLayout;
    private ImageView iv_face;
    private BaseQuickAdapter<EmojiEntity, BaseViewHolder> face_adapter;
    /**
     * Written only by the face-button toggle: true after it opens the panel, false after it closes
     * it.
     */
    private boolean isFace = false;

    /**
     * The only way to create an instance, because the constructor is private; mRootView must be
     * set before initView runs, since initView looks up every view in it.
     */
    public static BottomSheetBar delegation(Context context) {
        BottomSheetBar bottomSheetBar = new BottomSheetBar(context);
        // Inflated with no parent; the dialog's setContentView attaches the view.
        bottomSheetBar.mRootView = LayoutInflater.from(context).inflate(R.layout.bottom_comment_layout, null, false);
        bottomSheetBar.initView();
        return bottomSheetBar;
    }

    private BottomSheetBar(Context mContext) {
        this.mContext = mContext;
    }

    private void initView() {
        mFrameLayout = mRootView.findViewById(R.id.fl_face);
        mEditText = mRootView.findViewById(R.id.et_content);
        ivContentComment = mRootView.findViewById(R.id.iv_content_comment);
        iv_face = mRootView.findViewById(R.id.iv_face);
        mBtnCommit = mRootView.findViewById(R.id.tv_send);
        // Starts disabled because the TextWatcher only runs when the text changes, and the box
        // starts empty.
        mBtnCommit.setEnabled(false);
        recyclerView = mRootView.findViewById(R.id.face_rlv);
        mDialog = new BottomDialog(mContext, R.style.BottomSheetEdit, false);
        mDialog.setContentView(mRootView);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeKeyboard(mEditText);
                mFrameLayout.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged, which disables the send button again
                // for the next show.
                mEditText.setText("");
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Typing "a" enables the button and deleting it disables it again; text made only
                // of spaces still enables it, even though getCommentText() trims that to "".
                mBtnCommit.setEnabled(s.length() > 0);
            }
        });

        iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: a visible panel gives way to the keyboard, and a hidden panel replaces
                // the keyboard.
                if (mFrameLayout.getVisibility() == View.VISIBLE) {
                    isFace = false;
                    mFrameLayout.setVisibility(View.GONE);
                    showSoftKeyboard(mEditText);
                } else {
                    isFace = true;
                    closeKeyboard(mEditText);
                    // The panel appears 100 ms after the keyboard hide request is made, posted on
                    // the root view's queue, not in the same pass.
                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFrameLayout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });

        // Tapping the text field always switches back to keyboard mode, but it does not reset
        // isFace.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameLayout.setVisibility(View.GONE);
                showSoftKeyboard(mEditText);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7);
        recyclerView.setLayoutManager(layoutManager);
        face_adapter = new BaseQuickAdapter<EmojiEntity, BaseViewHolder>(R.layout.item_face_rlv_view) {

            @Override
            protected void convert(BaseViewHolder helper, EmojiEntity item) {
                helper.setText(R.id.item_face_tv, item.getUnicode());
            }
        };

        face_adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The emoji text is inserted at the cursor only when it is non-empty.
                EmojiEntity emojiEntity = (EmojiEntity) adapter.getItem(position);
                if (!TextUtils.isEmpty(emojiEntity.getUnicode())) {
                    insertEmoji(mEditText, emojiEntity.getUnicode());
                }
            }
        });
        recyclerView.setAdapter(face_adapter);
        // The emoji list is loaded once, when the bar is built.
        face_adapter.setNewData(AppUtils.parseEmojiList(mContext));
    }

    /**
     * A non-empty hint gets a trailing space: "Reply" becomes "Reply ". A null or empty hint
     * leaves the previous hint in place.
     */
    public void show(String hint) {
        mDialog.show();
        if (!TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint + " ");
        }
        // The keyboard is requested 50 ms after show() is called, not within the show() call
        // itself.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(mEditText);
            }
        }, 50);
    }

    /**
     * The keyboard is hidden before the dialog closes; the dismiss listener hides it again, which
     * does no harm.
     */
    public void dismiss() {
        closeKeyboard(mEditText);
        mDialog.dismiss();
    }

    /**
     * Returns "" for empty text and the trimmed text otherwise: "  hi  " becomes "hi", and "   "
     * becomes "".
     */
    public String getCommentText() {
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) return "";
        return content.trim();
    }

    public TextView getBtnCommit() {
        return mBtnCommit;
    }

    public RichEditText getmEditText() {
        return mEditText;
    }

    public boolean isFace() {
        return isFace;
    }

    public ImageView getIvContentComment() {
        return ivContentComment;
    }

    /**
     * Clears focus, then hides the keyboard using this field's window token.
     */
    private void closeKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * showSoftInput acts on the focused view, so the view is made focusable and given focus first.
     */
    private void showSoftKeyboard(View view) {
        if (view == null)
            return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        if (!view.isFocused())
            view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Inserts at the selection start. With text "abc" and the cursor at 1, inserting X gives
     * "aXbc". A cursor at the end, or -1 when there is no cursor, appends instead. A selected
     * range is not replaced.
     */
    private void insertEmoji(EditText editText, String emoji) {
        int index = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, emoji);
        } else {
            editable.append(emoji);
        }
    }
}
