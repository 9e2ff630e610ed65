/*
 * Binds VisitPicInfoBean rows, each with a title, up to two photos and a description, in either
 * edit mode or read-only mode depending on the editable flag. Add and remove taps go to
 * OnPicActionListener as position, action and slot. Typing goes through LimitTextWatcher, which
 * caps the text at maxLength and writes the trimmed text into the bean tagged on the EditText.
 * focusedPosition records the last row touched so that focus can be restored when rows are
 * rebound.
 */
package com.alveno.salesman.ui.client.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alveno.salesman.R;
import com.alveno.salesman.ui.client.bean.VisitPicInfoBean;
import com.alveno.salesman.ui.order.adapter.SimpleListAdapter;
import com.alveno.salesman.ui.order.adapter.ViewHolder;
import com.alveno.salesman.utils.ToastUtils;

import java.util.List;

public class VisitPicAdapter extends SimpleListAdapter<VisitPicInfoBean> {


    /**
     * Read on each bind; setEditable changes it without redrawing, so rows already shown keep
     * their old mode until they are rebound.
     */
    public boolean editable = true;

    /**
     * Same list as the adapter data; each EditText's tag is taken from it by position.
     */
    public List<VisitPicInfoBean> pics;
    //最多输入x个字
    public int maxLength = 30;
    public VisitPicAdapter(Context context, List<VisitPicInfoBean> list, int layoutId) {
        super(context, list, layoutId);
        pics = list;
    }

    @Override
    public void bindItem(ViewHolder holder, VisitPicInfoBean item) {

    }

    @Override
    public void bindItemAt(ViewHolder holder, final VisitPicInfoBean item, final int position) {
        super.bindItemAt(holder, item, position);
        holder.setText(R.id.tv_item_visit_pic_title, item.title);
        Log.i("BBBB",item.title+" === "+item.urls.size());
        // With no photos, edit mode shows only the add button and read-only mode hides the photo
        // area. With one photo, slot 1 and the add button show. With two, both slots show and the
        // add button is hidden.
        switch (item.urls.size()) {
            case 0:
                    if (editable) {
                        holder.setVisibility(R.id.rl_item_visit_add_pic, View.VISIBLE);
                        holder.setVisibility(R.id.fl_item_visit_pic2, View.GONE);
                        holder.setVisibility(R.id.fl_item_visit_pic1, View.GONE);
                    }
                    else
                    {
                        holder.setVisibility(R.id.ll_visit_pic, View.GONE);
                    }
                break;
            case 1:
                holder.setVisibility(R.id.ll_visit_pic, View.VISIBLE);
                holder.setVisibility(R.id.rl_item_visit_add_pic, View.VISIBLE);
                holder.setVisibility(R.id.fl_item_visit_pic1, View.VISIBLE);
                holder.setVisibility(R.id.fl_item_visit_pic2, View.GONE);
                if (editable) {
                    holder.setVisibility(R.id.im_item_visit_close1, View.VISIBLE);
                }
                holder.loadImage(context, R.id.im_item_visit_pic1, item.urls.get(0));
                break;
            case 2:
                holder.setVisibility(R.id.ll_visit_pic, View.VISIBLE);
                holder.setVisibility(R.id.rl_item_visit_add_pic, View.GONE);
                holder.setVisibility(R.id.fl_item_visit_pic2, View.VISIBLE);
                holder.setVisibility(R.id.fl_item_visit_pic1, View.VISIBLE);
                if (editable) {
                    holder.setVisibility(R.id.im_item_visit_close1, View.VISIBLE);
                    holder.setVisibility(R.id.im_item_visit_close2, View.VISIBLE);
                }
                holder.loadImage(context, R.id.im_item_visit_pic1, item.urls.get(0));
                holder.loadImage(context, R.id.im_item_visit_pic2, item.urls.get(1));
                break;
        }

        // This field is overwritten on every bind and holds the most recently bound EditText; the
        // watcher keeps its own reference instead.
        editText = (EditText) holder.findView(R.id.et_item_visit_pic_word);
        // Tagging the row's bean on the EditText lets the watcher write to whichever bean the
        // recycled view currently shows.
        editText.setTag(pics.get(position));
        // Read-only mode hides the close icons and the add button after the switch has set them,
        // and it hides the text block when there is no description.
        if (!editable) {
            holder.setVisibility(R.id.im_item_visit_close1, View.GONE);
            holder.setVisibility(R.id.im_item_visit_close2, View.GONE);
            holder.setVisibility(R.id.rl_item_visit_add_pic, View.GONE);
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setMaxLines(30);
            if (TextUtils.isEmpty(item.description)) {
                holder.setVisibility(R.id.ll_visit_word, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_visit_word, View.VISIBLE);
                editText.setText(item.description);
            }
            holder.setVisibility(R.id.tv_item_visit_pic_count, View.GONE);
        } else {
            editText.setEnabled(true);
            editText.setFocusable(true);
            // Records the row when the touch is released; returning false leaves normal focus and
            // cursor handling to the EditText.
            editText.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {


                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        focusedPosition = position;
                    }
                    return false;
                }
            });
            // Focus is cleared first so a recycled EditText cannot keep focus for a different row,
            // then only the row the user last touched gets it back.
            editText.clearFocus();

            if (focusedPosition != -1) {
                if (focusedPosition == position) {
                    editText.requestFocus();
                }
            }

            // LimitTextWatcher.equals always returns true, so this remove drops the first watcher
            // already on a recycled EditText before adding the new one.
            LimitTextWatcher textWatcher = new LimitTextWatcher(editText);
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
            holder.setText(R.id.tv_item_visit_pic_count, String.format(context.getString(R.string.visit_pic_num), item.urls.size() + ""));
            holder.setVisibility(R.id.tv_item_visit_pic_count, View.VISIBLE);

            // The text is set after the watcher is attached, so setText also runs the watcher,
            // which writes the trimmed text back into the same bean.
            if (!TextUtils.isEmpty(pics.get(position).description)) {
                editText.setText(pics.get(position).description);
            } else {
                editText.setText("");
            }


        }

        // Action 1 with slot 0 asks to add a photo; action 2 with slot 1 or 2 asks to remove that
        // photo.
        holder.setOnClickListener(R.id.rl_item_visit_add_pic, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                listener.onPicAction(position, 1, 0);
            }
        });
        holder.setOnClickListener(R.id.im_item_visit_close1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPicAction(position, 2, 1);
            }
        });
        holder.setOnClickListener(R.id.im_item_visit_close2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPicAction(position, 2, 2);
            }
        });


    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public EditText editText;
    /**
     * -1 means no row has been touched, so no EditText requests focus on bind.
     */
    public int focusedPosition = -1;

    class LimitTextWatcher implements TextWatcher {
        private EditText editText;

        public LimitTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Editable editable = editText.getText();

            // Pasting up to 32 characters with the cursor at 32 keeps the first 30 and moves the
            // cursor to 30. The inner setText re-enters this method with length 30, which only
            // stores the text.
            int len = editable.length();
            Log.i("BBBB", editable + "len = " + len + "    s.length = " + s.length());
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
            // The toast shows once per overflow because the re-entered call sees a length within
            // the limit.
            if (len > maxLength) {
                ToastUtils.showToast(context, "您最多可输入" + maxLength + "个字", Toast.LENGTH_SHORT);
            }

           ((VisitPicInfoBean) editText.getTag()).description = editable.toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
    }

    /**
     * Called without a null check, so it must be set before the add or close buttons can be
     * tapped.
     */
    public OnPicActionListener listener;

    public void setListener(OnPicActionListener listener) {
        this.listener = listener;
    }

    public interface OnPicActionListener {
        void onPicAction(int pos, int action, int count);
    }
}
