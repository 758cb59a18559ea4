/*
 * Shows a two-level checkable list of task locations. Each group is a Task_DetailInfo row with its
 * point count, principal, phone, history and update time, and each child is a sub-location with
 * its own checkbox. Check state lives in the model objects, not the views. Group and child click
 * handlers change that state and call notifyDataSetChanged, so the list redraws from the models.
 * Ticking a group sets all its children to match it, and toggling a child marks the group checked
 * only when every child is checked.
 */
package com.drararen.inspection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.model.Task_DetailInfo;

import java.util.ArrayList;

public class TaskExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference; a null list counts as zero groups, while the other methods index into it
     * directly.
     */
    private ArrayList<Task_DetailInfo> firstDatalist;

    public TaskExpandableAdapter(Context context, ArrayList<Task_DetailInfo> firstDatalist) {
        this.context = context;
        this.firstDatalist = firstDatalist;
    }

    @Override
    public int getGroupCount() {
        return firstDatalist != null ? firstDatalist.size() : 0;
    }

    /**
     * A group whose childrenList is null reports zero children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return firstDatalist.get(groupPosition).childrenList != null ? firstDatalist.get(groupPosition).childrenList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstDatalist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return firstDatalist.get(groupPosition).childrenList.get(childPosition);
    }

    /**
     * Ids are the plain group and child positions.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //获取Group当前的项内容
        Task_DetailInfo groupInfo = firstDatalist.get(groupPosition);
        // convertView is reused when given, so every field below must be rewritten on each call to
        // avoid showing another group's data.
        if (convertView == null) {
            //加载R.layout.item_expand_group
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, null);
        }
        //加载R.layout.item_expand_group中的信息
        TextView loc_name = (TextView) convertView.findViewById(R.id.piont_detail_place_tv);
        TextView principal = (TextView) convertView.findViewById(R.id.piont_detail_name_tv);
        TextView telephone = (TextView) convertView.findViewById(R.id.piont_detail_phone_iv);
        TextView historical_times = (TextView) convertView.findViewById(R.id.piont_detail_check_num);
        TextView update_at = (TextView) convertView.findViewById(R.id.piont_detail_time_tv);
        TextView point_num = (TextView) convertView.findViewById(R.id.piont_detail_num);
        ImageView expandiv = (ImageView)convertView.findViewById(R.id.task_detail_expand_iv);
        CheckBox partentCheckBox = (CheckBox)convertView.findViewById(R.id.parent_checkbox);
        //将内容写入TextView
        loc_name.setText(String.valueOf(groupInfo.loc_name));
        // The point count is the size of getSecondinfo, or 0 when that is null; e.g. four entries
        // put "4" into the task_point_num format.
        String num = String.format(context.getString(R.string.task_point_num),String.valueOf(groupInfo.getSecondinfo() != null? groupInfo.getSecondinfo().size():0));
        point_num.setText(num);
        String pripal = String.format(context.getString(R.string.task_principal), groupInfo.principal);
        principal.setText(pripal);
        telephone.setText(groupInfo.telephone);
        //////////////////////////////////////////////////////////字符串间部分样式写法
        String historical = String.format(context.getString(R.string.task_historical_times), groupInfo.historical_times);
        SpannableStringBuilder style = new SpannableStringBuilder(historical);
        // Colors the first seven characters of the formatted text with a fixed color. The
        // formatted string must be at least seven characters long, or setSpan throws.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#d6d7dc")), 0,7,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        historical_times.setText(style);
        String update_time = String.format(context.getString(R.string.task_update_at), groupInfo.update_at);
        SpannableStringBuilder style_time = new SpannableStringBuilder(update_time);
        style_time.setSpan(new ForegroundColorSpan(Color.parseColor("#d6d7dc")), 0,7,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        update_at.setText(style_time);
        // The arrow image follows the expansion state passed in by the list view.
        if(!isExpanded){
            expandiv.setImageResource(R.drawable.task_detail_down);
        }else{
            expandiv.setImageResource(R.drawable.task_detail_up);
        }
        //绑定Click事件
        partentCheckBox.setChecked(groupInfo.getChecked());
        partentCheckBox.setOnClickListener(new Group_CheckBox_Click(groupPosition));
        return convertView;
    }



    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //获取Child当前的项内容
        Task_DetailInfo.Task_SecondInfo child = firstDatalist.get(groupPosition).getChildItem(childPosition);
        if (convertView == null) {
            //加载R.layout.item_expand_childgroup
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_childgroup, null);
        }
        //加载R.layout.item_expand_childgroup中的信息
        TextView view = (TextView) convertView.findViewById(R.id.task_child_tv);
        //绑定Click事件
        CheckBox childCheckBox = (CheckBox)convertView.findViewById(R.id.task_child_iv);
        //绑定数据并显示
        view.setText(child.loc_name);
        childCheckBox.setChecked(child.getChecked());
        // The listener captures both positions at bind time and replaces any listener left from an
        // earlier use of this view.
        childCheckBox.setOnClickListener(new Child_CheckBox_Click(groupPosition,childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the positions from the bind that created it, so a click acts on that group and child.
     */
    class Child_CheckBox_Click implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        Child_CheckBox_Click(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            // handleClick takes the child position first and the group position second.
            handleClick(childPosition,groupPosition);
        }
    }

    /**
     * Toggles one child, then sets the group checked only if every child is checked. Example: a
     * group of three with two checked; checking the third sets the group checked, and unchecking
     * any one clears it. If the group reports zero children, the flag stays true.
     */
    public void handleClick(int childPosition,int groupPosition){
        //改变checkbox状态
        firstDatalist.get(groupPosition).getChildItem(childPosition).toggle();
        //判断父checkbox状态,改变父checkbox状态
        int childrenCount = firstDatalist.get(groupPosition).getChildrenCount();
        boolean childrenAllIsChecked = true;
        for(int i=0;i<childrenCount;i++){
            if(!firstDatalist.get(groupPosition).getChildItem(i).getChecked()){
                childrenAllIsChecked=false;
            }
        }
        // Written on every child click, so the group's state is derived from its children rather
        // than toggled.
        firstDatalist.get(groupPosition).setChecked(childrenAllIsChecked);
        //通知数据变换
        notifyDataSetChanged();
    }

    /**
     * Holds the group position from the bind that created it.
     */
    class Group_CheckBox_Click implements View.OnClickListener {
        private int groupPosition;

        Group_CheckBox_Click(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            //改变父checkbox状态
            firstDatalist.get(groupPosition).toggle();
            //将子checkbox状态与父checkbox一致
            if(firstDatalist.get(groupPosition).getSecondinfo()!=null && firstDatalist.size()>=0) {
                int childrenCount = firstDatalist.get(groupPosition).getSecondinfo().size();
                // Read after the toggle above, so the children receive the group's new state.
                boolean groupIsChecked = firstDatalist.get(groupPosition).getChecked();
                for (int i = 0; i < childrenCount; i++) {
                    firstDatalist.get(groupPosition).childrenList.get(i).setChecked(groupIsChecked);
                }
            }
            //通知数据变换
            notifyDataSetChanged();
        }
    }
}
