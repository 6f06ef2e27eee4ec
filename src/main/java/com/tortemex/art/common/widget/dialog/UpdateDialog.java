/*
 * Shows an app-update prompt sized to 80% of the screen width and 60% of its height, and lets the
 * caller switch it from a two-button choice to a single button that follows a download. The view
 * fields are filled only in onCreate, so every setter must run after the dialog is shown. The
 * two-button row reports to the listener given to the constructor, while the single button reports
 * to whichever listener setPositiveButtonClick receives. During a download the caller sets the
 * progress maximum, feeds progress values, and then switches the text, colour and bar drawable to
 * the error or finished state.
 */
package com.tortemex.art.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.art.R;

public class UpdateDialog extends AlertDialog {

    private TextView textView_version_code,textView_version_decs;
    private TextView text_update_position,text_update_negetive;
    /**
     * Receives taps from the two-button row wired up in onCreate.
     */
    DialogClickListener dialogClickListener;
    private  TextView update_network_error;
    private ProgressBar update_progress;
    private TextView update_force_button;
    private LinearLayout liner_chose;
    /**
     * Activity kept to read the display size and to look up strings, colours and drawables.
     */
    Activity context;

    /**
     * Only stores the arguments, because the views don't exist until onCreate runs.
     */
    public UpdateDialog(Activity context, int themeResId,DialogClickListener clickListener) {
        super(context, themeResId);
        this.context=context;
        this.dialogClickListener=clickListener;
    }

    /**
     * Callbacks for the confirm and cancel actions; the confirm callback also serves the single
     * button set up in setPositiveButtonClick.
     */
    public interface  DialogClickListener{
        void dialogPositionListener();
        void dialogNegetiveListener();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        textView_version_code=(TextView)findViewById(R.id.text_version_code);
        textView_version_decs=(TextView)findViewById(R.id.text_version_desrc);
        text_update_position=(TextView)findViewById(R.id.text_update_position);
        text_update_negetive = (TextView)findViewById(R.id.text_update_negetive);
        update_network_error=(TextView)findViewById(R.id.update_network_error);
        update_progress=(ProgressBar) findViewById(R.id.update_progress);
        update_force_button= (TextView) findViewById(R.id.update_force_button);
        liner_chose= (LinearLayout) findViewById(R.id.liner_chose);
        text_update_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.dialogPositionListener();
            }
        });
        text_update_negetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.dialogNegetiveListener();
            }
        });

        // The cast applies to the pixel count before the integer multiply and divide, so a
        // 1080x1920 screen gives a width of 1080*80/100 = 864 and a height of 1920*60/100 = 1152.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height= (int) screenHeight*60/100;
        lp.width= (int) screenWidth*80/100;
        lp.dimAmount=0.5f;
        getWindow().setAttributes(lp);
    }

    public void setVersion_code(String version_code) {
        this.textView_version_code.setText(version_code);
    }

    public void setVersion_desc(String version_desc) {
        this.textView_version_decs.setText(version_desc);
    }

    /**
     * 设置dialog的negetive按钮显示内容
     */
    public void setNegetiveButton_text(){
        text_update_negetive.setText(context.getResources().getText(R.string.exit_youyan));
        text_update_negetive.setTextColor(context.getResources().getColor(R. color. tab_text_color));
    }


    /**
     * 取消双选按钮设置为单选按钮
     */
    public void setNegetiveButtonGone(){
        // INVISIBLE rather than GONE keeps the two-button row's space in the layout while the
        // single button takes its place.
        liner_chose.setVisibility(View.INVISIBLE);
        update_force_button.setVisibility(View.VISIBLE);
    }

    public void setTextDownloadWork(){
        update_force_button.setText(context.getResources().getText(R.string.update_work));
        update_force_button.setTextColor(context.getResources().getColor(R. color. update_textcolor));
        // Shows the progress bar together with the in-progress text.
        update_progress.setVisibility(View.VISIBLE);
    }
    public void setTextDownloadError(){
        update_force_button.setText(context.getResources().getText(R.string.update_error));
        update_force_button.setTextColor(context.getResources().getColor(R.color.update_textcolor));

    }
    public void setTextDownloadFinish(){
        update_force_button.setText(context.getResources().getText(R.string.update_finish));
        update_force_button.setTextColor(context.getResources().getColor(R. color. update_finish_color));

    }

    /**
     * With b false the single button ignores taps, so its positive callback won't fire.
     */
    public void setPositiveButtonClickable(boolean b){
        update_force_button.setClickable(b);
    }

    public void setNetworkTextVisible(boolean b) {
        if(b){
            update_network_error.setVisibility(View.VISIBLE);
        }else {
            update_network_error.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the scale for setProgress: with a max of 200, a length of 50 fills a quarter of the
     * bar.
     */
    public void initProgressBar(int max){
        update_progress.setMax(max);
    }
    public void setProgress(int length){
        update_progress.setVisibility(View.VISIBLE);
        update_progress.setProgress(length);
        // The work drawable is set again on each update, which also replaces the error drawable if
        // setProgressBarError ran before.
        update_progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_update_work));

    }
    public void setProgressBarError(){
        update_progress.setVisibility(View.VISIBLE);
        update_progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_update_error));
    }
    public void setProgressBarFinish(){
        update_progress.setVisibility(View.VISIBLE);

        update_progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_update_finish));
    }

    /**
     * The parameter shadows the field, so the single button can report to a listener other than
     * the constructor's one; the bar is reset to 0 first so a new download starts empty.
     */
    public void setPositiveButtonClick(final DialogClickListener dialogClickListener){
        update_progress.setProgress(0);
        update_force_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.dialogPositionListener();
            }
        });
    }

}
