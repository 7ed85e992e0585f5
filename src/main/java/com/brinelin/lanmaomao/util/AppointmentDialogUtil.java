/*
 * Builds a centred, title-less dialog from the appointment_dialog layout and fills its message and
 * single button with the given strings, then shows or dismisses it on request. The dialog and the
 * message view are static, so each construction replaces them for every instance, and showDialog
 * or hideDialog on any instance acts on the most recently built dialog.
 */
package com.brinelin.lanmaomao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;

/**
 * 用于Activity页面  预约时间长按按钮的提示
 * @param context
 * @param tv 需要显示的内容
 * @param btn 确定按钮的文字
 */
public class AppointmentDialogUtil {

	private static Dialog dialog;//加载的弹出框
	public static TextView tv_dialong_text;//显示的内容
	public  Button btn_dialong_confrim;//确定按钮
	
	public AppointmentDialogUtil(Context context,String tv,String btn) {
        dialog = new Dialog(context);
        View inflate = View.inflate(context, R.layout.appointment_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity( Gravity.CENTER );
        window.setBackgroundDrawableResource(R.color.transparent);
        // Multiplying before the integer division keeps precision: sizes of 1080 by 1920 from
        // MetricsUtil give a window of 972 by 548.
        attributes.width=MetricsUtil.getWidth(context)*9/10;
        attributes.height=MetricsUtil.getHeight(context)*2/7;
        window.setAttributes(attributes);
        tv_dialong_text = (TextView) inflate.findViewById(R.id.tv_dialong_text);
        btn_dialong_confrim = (Button) inflate.findViewById(R.id.btn_dialong_confrim);
        
        tv_dialong_text.setText(tv);
        btn_dialong_confrim.setText(btn);
        
	}
	
	 /** 
     * 显示Dialog 
     */  
    public void showDialog(){  
        // The check means a dialog that is already visible is not shown a second time.
        if(dialog != null && !dialog.isShowing()){  
            dialog.show();  
        }  
    }  
  
    /** 
     * 隐藏Dialog 
     */  
    public void hideDialog(){  
        if(dialog != null && dialog.isShowing()){  
            dialog.dismiss();  
        }  
    }  
}
