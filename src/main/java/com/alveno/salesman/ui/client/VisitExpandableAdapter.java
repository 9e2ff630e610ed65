/*
 * Shows visits as an expandable list where each group is a VisitBean for one time value with its
 * visit count, and each child is a VisitChildBean row for a store that was visited. Children load
 * lazily. A group starts with a null child list, so getChildrenCount reports zero until its header
 * is tapped. The tap posts a time query, and on business code 1 it stores the returned list and
 * expands the group through the shared ExpandableListView. Once a group has children, header taps
 * only toggle expansion, and tapping a child opens the visit detail screen for its visitId.
 */
package com.alveno.salesman.ui.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.R;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.client.activity.VisitDetailActivity;
import com.alveno.salesman.ui.client.bean.VisitBean;
import com.alveno.salesman.ui.client.bean.VisitChildBean;
import com.alveno.salesman.ui.client.bean.VisitChildMessageBean;
import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.login.bean.UserInfo;
import com.alveno.salesman.utils.IntentUtils;
import com.alveno.salesman.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VisitExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Kept so the header click handler can expand and collapse groups itself after it loads data.
     */
    public ExpandableListView listView;
    Context context;
    /**
     * Group data shared with the click handlers, which write each group's fetched child list back
     * into it.
     */
    public List<VisitBean> visitBeans;

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return getVisitChild(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getVisit(groupPosition);
    }

    public VisitExpandableAdapter(Context context, List<VisitBean> visitBeans, ExpandableListView listView) {
        this.context = context;
        this.visitBeans = visitBeans;
        this.listView = listView;
    }

    /**
     * Indexes the group's child list directly, so it throws if that group's children are still
     * null or the index is out of range.
     */
    public VisitChildBean getVisitChild(int group, int child) {
        return visitBeans.get(group).visitChildBean.get(child);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child's id is unique only within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        VisitChildBean visitBean = visitBeans.get(groupPosition).visitChildBean.get(childPosition);
        ChildViewHolder holder;
        // On first use it inflates the row and caches its three TextViews in a holder; a recycled
        // row reads the holder back from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.visit_child, null);
            holder = new ChildViewHolder();
            holder.marketName = (TextView) view.findViewById(R.id.tv_market_name);
            holder.phone = (TextView) view.findViewById(R.id.tv_phone);
            holder.address = (TextView) view.findViewById(R.id.tv_address);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();

        }
        holder.marketName.setText(visitBean.smName);
        holder.phone.setText(visitBean.phone);
        holder.address.setText(visitBean.addressinfo);
        // A new listener is set on every bind, so a recycled row opens the visit it now shows, not
        // the one it was first inflated for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(context, VisitDetailActivity.class,visitBean.visitId);
            }
        });
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list and a null child list both count as zero children; a null child list
        // marks a group that has not been loaded, so it shows no rows until fetched.
        return visitBeans == null ? 0 : (visitBeans.get(groupPosition).visitChildBean == null ? 0 : visitBeans.get(groupPosition).visitChildBean.size());
    }

    public VisitBean getVisit(int groupPosition) {
        return visitBeans.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return visitBeans == null ? 0 : visitBeans.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition,  boolean isExpanded, View view, ViewGroup parent) {

        GroupViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.visit_parent, null);
            holder = new GroupViewHolder();
            view.setTag(holder);
            holder.numView = (TextView) view.findViewById(R.id.tv_num);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.container = (LinearLayout) view.findViewById(R.id.ll_parent);
            holder.arrowView = (ImageView) view.findViewById(R.id.groupHolder);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // This runs on every bind because a recycled header still carries the previous group's
        // arrow icon and background color.
        if (!isExpanded) {
            holder.arrowView.setImageResource(R.drawable.shangla);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.arrowView.setImageResource(R.drawable.down_un);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.visit_child_noex));
        }
        final VisitBean visitBean = visitBeans.get(groupPosition);
        holder.numView.setText("拜访数量："+visitBean.num+"家");
        // Shows only the last two characters of the time string, so a value ending in "17" shows
        // "17"; the string must be at least two characters long or substring throws.
        holder.timeView.setText(visitBean.time.substring(visitBean.time.length()-2));
        // The handler sits on the inner container, so this code decides when the group fetches,
        // expands or collapses.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null child list means the group was never loaded; a successful fetch that
                // returns null listData leaves it null, so the next tap fetches again.
                if (visitBeans.get(groupPosition).visitChildBean == null) {
                    UserInfo userInfo = App.getInstance().getUserInfo();
                    String url = ApiEndpoints.getInstance().getVisitSupermarketListUrl();
                    // The request body carries the logged-in salesman id and this group's time
                    // value.
                    String body = RequestBuilder.getInstance().encodeTimeQuery(userInfo.sm_saleman_id, visitBean.time);
                    HttpClient.post(url).tag(this)
                            .upJson(body.toString())
                            .execute(new BaseCallback<BaseResponse<VisitChildMessageBean>>((HomeActivity)context) {

                                @Override
                                public void onSuccess(BaseResponse<VisitChildMessageBean> messageBeanBaseResponse, Call call, Response response) {
                                    // Code 1 stores the list on the group before expandGroup, so
                                    // getChildrenCount already sees the new rows when the list
                                    // asks. Any other code shows the server message and leaves the
                                    // group collapsed.
                                    switch (messageBeanBaseResponse.content.businessCode) {
                                        case 1:
                                            VisitChildMessageBean back = messageBeanBaseResponse.content.data;
                                                visitBeans.get(groupPosition).visitChildBean = back.listData;
                                                listView.expandGroup(groupPosition);
                                            break;
                                        default:
                                            ToastUtils.showToast(context, messageBeanBaseResponse.content.message);
                                            break;
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                }
                            });

                } else {
                    // Children are already loaded, so the tap toggles expansion without another
                    // request.
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroup(groupPosition);
                    } else {
                        listView.expandGroup(groupPosition);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a child row's views so that recycled rows skip repeated findViewById calls.
     */
    class ChildViewHolder {
        public TextView marketName;
        public TextView phone;
        public TextView address;

    }

    class GroupViewHolder {
        public TextView numView;
        public TextView timeView;
        public LinearLayout container;
        public ImageView arrowView;
    }
}
