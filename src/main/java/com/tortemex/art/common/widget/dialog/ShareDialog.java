/*
 * Bottom share sheet with six share targets and a cancel label. onCreate inflates the layout,
 * stretches the window to the stored screen width, anchors it at the bottom and routes every tap
 * through onClick. onClick dispatches on view id: cancel dismisses, and each target calls its own
 * ShareListener method. The dialog does not close itself after a share.
 */
package com.tortemex.art.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.PreferenceUtil;

public class ShareDialog extends AlertDialog implements View.OnClickListener
{ 

    Context context;
    private ShareListener shareListener;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    LinearLayout ll_wechat, ll_wechat_line, ll_qq_friend, ll_qq_zone, ll_weibo, ll_copy_link;
    TextView  tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is the stored screen_width preference, or 1080 pixels if it is missing, which
        // makes a full-width sheet.
        lp.width = (int) PreferenceUtil.getFloat("screen_width",1080.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;


        getWindow().setAttributes(lp);


        ll_wechat = (LinearLayout) view.findViewById(R.id.share_dialog_wechat);
        ll_wechat_line = (LinearLayout) view.findViewById(R.id.share_dialog_wechatline);
        ll_qq_friend = (LinearLayout) view.findViewById(R.id.share_dialog_qqfriend);
        ll_qq_zone = (LinearLayout) view.findViewById(R.id.share_dialog_qqzone);
        ll_weibo = (LinearLayout) view.findViewById(R.id.share_dialog_weibo);
        ll_copy_link = (LinearLayout) view.findViewById(R.id.share_dialog_copy);
        tv_cancel = (TextView) view.findViewById(R.id.share_dialog_cancel);
        // All seven views share one listener, the dialog itself, and onClick tells them apart by
        // view id.
        ll_wechat.setOnClickListener(this);
        ll_wechat_line.setOnClickListener(this);
        ll_qq_friend.setOnClickListener(this);
        ll_qq_zone.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_copy_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_dialog_cancel:
                if(isShowing()){
                    dismiss();
                }
                break;
            case R.id.share_dialog_copy:
                 // The share cases call shareListener without a null check, so setShareListener
                 // must be called before any tap.
                 shareListener.shareWithCopy();
                 break;
            case R.id.share_dialog_qqfriend:
                shareListener.shareWithQQFriend();
                 break;
            case R.id.share_dialog_qqzone:
                shareListener.shareWithQQZone();
                 break;
            case R.id.share_dialog_wechat:
                shareListener.shareWithWechat();
                 break;
            case R.id.share_dialog_wechatline:
                shareListener.shareWithWeChatLine();
                break;
            case R.id.share_dialog_weibo:
                 shareListener.shareWithWeibo();
                 break;
        }
    }
    public interface ShareListener{
        void shareWithWeibo();
        void shareWithWechat();
        void shareWithWeChatLine();
        void shareWithQQZone();
        void shareWithQQFriend();
        void shareWithCopy();
    }

}
