/*
 * Text-only version of the recommendation grid: each cell shows the entry's getImageName. update
 * toggles a single selection, which is painted white on pink. getMyWorksClassifyListBeanId returns
 * the selected entry's string form, or null when nothing is selected.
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
import com.brinelin.lanmaomao.bean.RecommendBean;

import java.util.List;

/**
 * 发现文字推荐
 * 
 */

public class ProductRecommendTextAdapter extends BaseMyAdapter<RecommendBean> {

    public ProductRecommendTextAdapter(Context context, List<RecommendBean> list) {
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
            // The concatenation gives the text of the entry's toString.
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
        // Toggle: with mSelect at 1, update(1) clears it to -1, while update(4) moves it to 4.
        if (mSelect == _mSelect)
            mSelect = -1;
        else
            mSelect = _mSelect;

        // The redraw lets getView restyle every visible cell.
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
        text.setText(mList.get(position).getImageName());
        // 根据选中状态绑定效果
        if (mSelect == position) {
            // Both branches reset colour and background, because a recycled cell may still show
            // the previous selection.
            text.setTextColor(Color.WHITE);
            textRlayt.setBackgroundResource(R.drawable.button_pink_selector);
        } else {
            text.setTextColor(Color.BLACK);
            textRlayt.setBackgroundResource(R.drawable.bg_add_my_work);
        }

        return convertView;
    }
}
