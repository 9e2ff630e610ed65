/*
 * Renders a list of authentication image slots. Each slot shows either the uploaded picture from
 * ImgServerUrl or a placeholder picture with its description text, plus a local picture on the
 * right. Taps on the picture and on the close icon go to an optional OnAuthenticClickListener,
 * together with the row position and an action code, so uploading and removing are left to the
 * caller.
 */
package com.alveno.salesman.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alveno.salesman.R;
import com.alveno.salesman.ui.mine.bean.AuthenticBean;
import com.alveno.salesman.utils.ImageLoader;

import java.util.List;

public class AuthenticAdapter extends BaseQuickAdapter<AuthenticBean, BaseViewHolder> {
	/**
	 * Action codes sent as the second argument of onItemChildClick: 1 for a tap on the picture, 2
	 * for a tap on the close icon.
	 */
	private static final int click_pic      = 1;
	private static final int click_destroy = 2;
    private Context context;

    public AuthenticAdapter(Context context, int layoutResId, List<AuthenticBean> data) {
        super(layoutResId, data);
        this.context = context;
    }
    private OnAuthenticClickListener clickListener;

    public void setClickListener(OnAuthenticClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthenticBean item) {
        // The position is read once per bind, so both click listeners report the position the row
        // had when it was last bound.
        final int position = helper.getAdapterPosition();
		ImageView iv_authentic_leftPic = helper.getView(R.id.iv_authentic_leftPic);
	    ImageView iv_authentic = helper.getView(R.id.iv_authentic);
	    ImageView im_item_authentic_close = helper.getView(R.id.im_item_authentic_close);
	    TextView tvAuthenticDespriction = helper.getView(R.id.tv_authentic_despriction);

		// an uploaded image hides the placeholder picture and description
		if (!TextUtils.isEmpty(item.ImgServerUrl)){
			ImageLoader.load(context,item.ImgServerUrl,iv_authentic);
			tvAuthenticDespriction.setVisibility(View.INVISIBLE);
			iv_authentic_leftPic.setVisibility(View.INVISIBLE);
		}else {
			// Rows are recycled, so the drawable is cleared here; otherwise a row with no server
			// URL could keep the previous row's image.
			iv_authentic.setImageDrawable(null);
			tvAuthenticDespriction.setVisibility(View.VISIBLE);
			iv_authentic_leftPic.setVisibility(View.VISIBLE);
			tvAuthenticDespriction.setText(item.description);
		}
	    // localImagUrl is used as a drawable resource id, not as a URL, and it is set whichever
	    // branch ran above.
	    helper.setImageResource(R.id.iv_authentic_rightPic,item.localImagUrl);

	    iv_authentic.setOnClickListener(new View.OnClickListener(){
		    @Override
		    public void onClick(View view){
			    // Setting a listener is optional; with none set, taps are ignored.
			    if (clickListener != null){
				    clickListener.onItemChildClick(position,click_pic);
			    }
		    }
	    });
	    im_item_authentic_close.setOnClickListener(new View.OnClickListener(){
		    @Override
		    public void onClick(View view){
			    if (clickListener != null){
				    clickListener.onItemChildClick(position,click_destroy);
			    }
		    }
	    });
    }

    public static interface OnAuthenticClickListener{
        public void onItemChildClick(int index,int action);
    }
}
