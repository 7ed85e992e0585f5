/*
 * Builds a centred, title-less dialog from the dialong_back layout, with a message and two buttons
 * labelled from the constructor arguments. The dialog and the message view are static and are
 * replaced on each construction, while the two buttons belong to each instance. No click listeners
 * are set here; the buttons are public fields, and showDialog or hideDialog act on the most
 * recently built dialog.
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
 * 用于Activity页面  点击返回时弹出的提示框界面
 * @param context
 * @param tv 需要显示的内容
 * @param btn1 按钮的文字1
 * @param btn2 按钮的文字2
 */
public class CustomDialogUtil{  
    private static Dialog dialog;  
    public static TextView tv_dialong_text;  
    public  Button btn_dialong_cancel;  
    public  Button btn_dialong_confrim;  
      
  
    public CustomDialogUtil(Context context,String tv,String btn1,String btn2) {  
        dialog = new Dialog(context);  
        View inflate = View.inflate(context, R.layout.dialong_back, null);  
        // Touches outside the window leave the dialog open.
        dialog.setCanceledOnTouchOutside(false);  
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        dialog.setContentView(inflate);  
        Window window = dialog.getWindow();  
        WindowManager.LayoutParams attributes = window.getAttributes();  
        window.setGravity( Gravity.CENTER );  
        window.setBackgroundDrawableResource(R.color.transparent);
        attributes.width=MetricsUtil.getWidth(context)*8/10;
        // Sizes of 1080 by 1920 from MetricsUtil give a window of 864 by 640.
        attributes.height=MetricsUtil.getHeight(context)/3;
        window.setAttributes(attributes);
        tv_dialong_text = (TextView) inflate.findViewById(R.id.tv_dialong_text);  
        btn_dialong_cancel = (Button) inflate.findViewById(R.id.btn_dialong_cancel);  
        btn_dialong_confrim = (Button) inflate.findViewById(R.id.btn_dialong_confrim);  
      
        // btn1 labels the cancel button and btn2 labels the confirm button.
        tv_dialong_text.setText(tv);  
        btn_dialong_cancel.setText(btn1);  
        btn_dialong_confrim.setText(btn2);  
          
    
    }  
      
      

    public void showDialog(){  
        if(dialog != null && !dialog.isShowing()){  
            dialog.show();  
        }  
    }  
  
    public void hideDialog(){  
        // Only a dialog that is currently showing is dismissed.
        if(dialog != null && dialog.isShowing()){  
            dialog.dismiss();  
        }  
    }  
}
