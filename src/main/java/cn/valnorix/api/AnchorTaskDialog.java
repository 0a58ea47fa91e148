/*
 * Builds and shows a centered dialog for one server-supplied task, with a horizontal row of task
 * items and a confirm button that opens a screen chosen by the task type. show() inflates the
 * layout, binds the views, wires the close and confirm clicks, starts loadTask() and then shows
 * the dialog. The request's success callback stores the task and fills the title text and the
 * adapter. The confirm handler reads that shared task field, so it does nothing until a successful
 * response has set it.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.TaskAdapter;
import com.valnorix.ijo.bean.AnchorTaskBean;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ijp.chat.AddSayHiActivity;
import swb.ijp.chat.AuthCenterActivity;
import swb.ijp.chat.EditPersonDataActivity;

public class AnchorTaskDialog {

    private Dialog dialog;
    private Context context;
    private ImageView closeView;
    /**
     * Set only by a successful response in loadTask. It stays null before that and after a failed
     * request, and the confirm click checks for this.
     */
    private AnchorTaskBean task;
    private RecyclerView signinList;
    private TextView confirmView;
    private TextView moneyView;
    private TaskAdapter taskAdapter;
    boolean anchorFlag = false;

    public AnchorTaskDialog(Context context) {
        this.context = context;
    }

    public void show() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_anchor_task, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(dialogView);

        closeView = dialogView.findViewById(R.id.imgV_close);
        signinList = dialogView.findViewById(R.id.recy_signin);
        confirmView = dialogView.findViewById(R.id.tv_ok);
        moneyView = dialogView.findViewById(R.id.tv_money);
        // A horizontal manager with vertical scrolling turned off, so the item row can only be
        // scrolled sideways.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        signinList.setLayoutManager(manager);
        closeView.setOnClickListener(v -> onCloseClick(v));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    // The four voice, album, avatar and info types all open profile editing. The
                    // idcard type opens the authentication centre and the custom type opens the
                    // say-hi screen. Any other type matches no case, so the dialog stays open and
                    // nothing is started.
                    switch (task.getTask_type()) {
                        case "taskv4_woman_voice":
                        case "taskv4_woman_album":
                        case "taskv4_woman_avatar":
                        case "taskv4_woman_info":
                            context.startActivity(new Intent(context, EditPersonDataActivity.class));
                            dialog.dismiss();
                            break;
                        case "taskv4_woman_idcard":
                            context.startActivity(new Intent(context, AuthCenterActivity.class));
                            dialog.dismiss();
                            break;
                        case "taskv4_woman_custom":
                            context.startActivity(new Intent(context, AddSayHiActivity.class));
                            dialog.dismiss();
                            break;
                    }
                }
            }
        });
        // The request goes out before the dialog is shown. The views it fills are already bound,
        // so the callback can update them whether it returns before or after show().
        loadTask();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    private void loadTask() {
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<AnchorTaskBean>>() {
                }.getType();
                BaseBean<AnchorTaskBean> result = (BaseBean<AnchorTaskBean>) parser.fromJson((String) data, type);
                // Only code "0" counts as success. Any other code, or a call to onFail, leaves
                // task null and the views unchanged, so confirm stays inert.
                if ("0".equals(result.getCode())) {
                    task = result.getData();
                    moneyView.setText(task.getTask_title());
                    moneyView.setText(task.getTotal_prize_num());
                    // Each successful response creates a fresh adapter and sets it on the list.
                    taskAdapter = new TaskAdapter();
                    taskAdapter.setNewData(task.getList());
                    signinList.setAdapter(taskAdapter);
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", params, "api/User.Info/taskV4Popup");
    }
}
