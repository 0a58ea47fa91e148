/*
 * Shows a centered task dialog for one of three task types chosen before show: 1 for avatar, 2 for
 * profile data, 3 for video. The setters store the type, reward amount and progress counts, and
 * nothing is rendered until show runs. show inflates the layout, makes only the hint icon and hint
 * layout for that type visible, and builds the texts from the stored values. The confirm button
 * opens EditPersonDataActivity for types 1 and 2, or posts the string "to_home_match" on the
 * default EventBus for type 3, and then dismisses.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.ijo.R;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.chat.EditPersonDataActivity;

/**
 * 任务
 *
 */
public class TaskDialog {


    private Context context;
    private Dialog dialog;


    //关闭
    private ImageView closeButton;
    private TextView titleText, moneyText, confirmButton;
    //主播视频布局
    private LinearLayout anchorHintLayout;
    //资料头部布局
    private LinearLayout headerHintLayout;
    //资料资料提示
    private LinearLayout dataHintLayout;
    //主播视频布提示图片
    private ImageView anchorHintIcon;
    //资料头部图片
    private ImageView headerHintIcon;
    //资料资料提示图片
    private ImageView dataHintIcon;
    //主播当前数量
    private TextView anchorCurrentNumText;
    //主播所有数量
    private TextView anchorAllNumText;
    //1 头像 2 资料 3 视屏
    private int taskType;
    //奖励金币数
    private String rewardAmount;
    //完成建次数
    private String currentCount, totalCount;


    public TaskDialog(Context context) {
        this.context = context;
    }


    /**
     * Must be set before show. show reads it once to choose the visible section, and the confirm
     * handler reads it again at click time. A value other than 1–3 leaves every section at its
     * layout default and makes the confirm button do nothing.
     */
    public void setTaskType(int type) {
        taskType = type;
    }

    /**
     * Joined into the money text for types 1 and 2. A null value appears as "null" through string
     * concatenation.
     */
    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }


    /**
     * Read only by the type 3 branch, together with totalCount.
     */
    public void setCompletedCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }


    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);

        closeButton = view.findViewById(R.id.imgV_close);
        anchorHintIcon = view.findViewById(R.id.iv_hint_anchor);
        dataHintIcon = view.findViewById(R.id.iv_hint_data);
        headerHintIcon = view.findViewById(R.id.iv_hint_header);
        anchorHintLayout = view.findViewById(R.id.ll_anchor_hint);
        anchorAllNumText = view.findViewById(R.id.tv_anchor_all_num);
        anchorCurrentNumText = view.findViewById(R.id.tv_anchor_current_num);
        dataHintLayout = view.findViewById(R.id.ll_hint_data);
        headerHintLayout = view.findViewById(R.id.ll_hint_header);


        confirmButton = view.findViewById(R.id.tv_ok);
        titleText = view.findViewById(R.id.tv_title);
        moneyText = view.findViewById(R.id.tv_money);


        closeButton.setOnClickListener(this::onCloseClick);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 1 and 2 both open the same activity. They differ only in the texts and
                // hints set in show.
                if (taskType == 1) {
                    Intent intent = new Intent(context, EditPersonDataActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
                if (taskType == 2) {
                    Intent intent = new Intent(context, EditPersonDataActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
                if (taskType == 3) {

                    // Only EventBus subscribers whose event parameter accepts a String receive
                    // this post.
                    EventBus.getDefault().post("to_home_match");

                    dialog.dismiss();
                }

            }
        });

        // Each type block sets all six visibilities, so exactly one icon and one hint layout show
        // for types 1–3.
        if (taskType == 1) {
            //头像
            anchorHintIcon.setVisibility(View.GONE);
            dataHintIcon.setVisibility(View.GONE);
            headerHintIcon.setVisibility(View.VISIBLE);

            titleText.setText("上传本人真实头像");
            anchorHintLayout.setVisibility(View.GONE);
            dataHintLayout.setVisibility(View.GONE);
            headerHintLayout.setVisibility(View.VISIBLE);

            moneyText.setText("上传成功得" + rewardAmount + "金币");
            confirmButton.setText("去上传头像");
        }


        if (taskType == 2) {
            //资料
            anchorHintIcon.setVisibility(View.GONE);
            dataHintIcon.setVisibility(View.VISIBLE);
            headerHintIcon.setVisibility(View.GONE);

            titleText.setText("完善个人资料");
            anchorHintLayout.setVisibility(View.GONE);
            dataHintLayout.setVisibility(View.VISIBLE);
            headerHintLayout.setVisibility(View.GONE);

            moneyText.setText("完成得" + rewardAmount + "金币");
            confirmButton.setText("去完善资料");
        }


        if (taskType == 3) {
            //视频
            anchorHintIcon.setVisibility(View.VISIBLE);
            dataHintIcon.setVisibility(View.GONE);
            headerHintIcon.setVisibility(View.GONE);

            titleText.setText("视频通话");
            anchorHintLayout.setVisibility(View.VISIBLE);
            dataHintLayout.setVisibility(View.GONE);
            headerHintLayout.setVisibility(View.GONE);

            moneyText.setText("领现金奖励");
            confirmButton.setText("去视频聊天");
            // For example, currentCount "2" and totalCount "5" produce "目前完成2次" and "5次视频聊天".
            anchorCurrentNumText.setText("目前完成" + currentCount + "次");
            anchorAllNumText.setText(totalCount + "次视频聊天");

        }

        // Writes back the window's current attributes unchanged. Only the gravity and animation
        // that follow change its placement.
        dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

}
