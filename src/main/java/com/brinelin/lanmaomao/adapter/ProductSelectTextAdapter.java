/*
 * Shows category strings in a grid with a single toggled selection, drawing the selected cell
 * white on pink and the rest black. getMyWorksClassifyListBeanId returns the selected string
 * itself, or null when nothing is selected.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseMyAdapter;

import java.util.List;

/**
 * add标题作品分类
 * 
 */

public class ProductSelectTextAdapter extends BaseMyAdapter<String> {

    public ProductSelectTextAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /* 选中状态，-1为未选中 */
    public int mSelect = -1;

    /**
     * 获取选中的id值
     * 
     * @return
     */
    public String getMyWorksClassifyListBeanId() {
        if (mSelect != -1) {
            // Returns the selected string; a null entry would come back as "null" because of the
            // concatenation.
            return mList.get(mSelect) + "";
        } else {
            return null;
        }
    }

    /**
     * 更新列表选中状态
     * 
     * @param _mSelect
     */
    public void update(int _mSelect) {
        // Toggle: with mSelect at 0, update(0) clears it to -1, while update(2) selects 2.
        if (mSelect == _mSelect)
            mSelect = -1;
        else
            mSelect = _mSelect;

        // The redraw applies the new selection style to the visible cells.
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 加载列表item布局
            convertView = mInflater.inflate(R.layout.gridview_select_text_item, null);
        }
        // 获取控件
        RelativeLayout textRlayt = (RelativeLayout) convertView.findViewById(R.id.select_text_layout);
        TextView text = (TextView) convertView.findViewById(R.id.select_text_name);
        // The string itself is the cell's label.
        text.setText(mList.get(position));
        // 根据选中状态绑定效果
        if (mSelect == position) {
            // Both branches restyle the cell, because a recycled view may carry the old selection.
            text.setTextColor(Color.WHITE);
            textRlayt.setBackgroundResource(R.drawable.button_pink_selector);
        } else {
            text.setTextColor(Color.BLACK);
            textRlayt.setBackgroundResource(R.drawable.bg_add_my_work);
        }

        return convertView;
    }
}
