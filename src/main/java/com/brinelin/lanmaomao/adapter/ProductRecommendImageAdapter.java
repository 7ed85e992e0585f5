/*
 * Shows recommendation entries in a grid, each as a name with its drawable above it, and tracks at
 * most one selected position. update toggles that selection and redraws the grid. getView paints
 * the selected cell white on pink and the others black on the default background.
 * getMyWorksClassifyListBeanId reports the selected entry's getImageId as text.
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
import com.brinelin.lanmaomao.util.LogUtil;

import java.util.List;

/**
 * 创建发现加载数据
 * 
 * 
 */

public class ProductRecommendImageAdapter extends BaseMyAdapter<RecommendBean> {

    /**
     * Index into mList of the selected cell, or -1 when none; it is public, so callers may set it
     * directly without a redraw.
     */
    public int mSelect = -1;

    public ProductRecommendImageAdapter(Context context, List<RecommendBean> list) {
        super(context, list);
        // Logs the second entry only when the list holds at least two.
        if (list.size() > 1) {
            LogUtil.e("接受", list.get(1).toString());
        }
    }

    /**
     * 获取选中的id值
     * 
     * @return
     */
    public String getMyWorksClassifyListBeanId() {
        if (mSelect != -1) {
            // Gives the image id as a String, for example an id of 42 gives "42"; with no
            // selection the result is null.
            return mList.get(mSelect).getImageId() + "";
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
        // Choosing the selected position again clears it: with mSelect at 3, update(3) gives -1
        // and update(5) gives 5.
        if (mSelect == _mSelect)
            mSelect = -1;
        else
            mSelect = _mSelect;

        // The redraw makes getView restyle every visible cell for the new selection.
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 加载列表item布局
            convertView = mInflater.inflate(R.layout.gridview_select_image_item, null);
        }
        // 获取控件
        RelativeLayout imageRlayt = (RelativeLayout) convertView.findViewById(R.id.recommend_image_layout);
        TextView imgtext = (TextView) convertView.findViewById(R.id.recommend_image_name);
        imgtext.setText(mList.get(position).getImageName());
        // getImageId is used as a drawable resource id placed above the text.
        imgtext.setCompoundDrawablesWithIntrinsicBounds(0, mList.get(position).getImageId(), 0, 0);
        // 根据选中状态绑定效果
        if (mSelect == position) {
            // Both branches set colour and background, since a recycled cell may still carry the
            // selected style.
            imgtext.setTextColor(Color.WHITE);
            imageRlayt.setBackgroundResource(R.drawable.button_pink_selector);
        } else {
            imgtext.setTextColor(Color.BLACK);
            imageRlayt.setBackgroundResource(R.drawable.bg_add_my_work);
        }

        return convertView;
    }
}
