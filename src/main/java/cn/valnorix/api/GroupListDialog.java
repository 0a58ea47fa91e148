/*
 * Shows a centered dialog that lists the given chat messages vertically, sized from the screen
 * width, with a close button. Each call to showGroupList builds a new Dialog and a new adapter,
 * and stores the dialog in the field that the close handler dismisses.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChatTextReceiveAdapter;
import com.valnorix.ijo.bean.MessageSocketBean;

import java.util.List;

public class GroupListDialog {

    private Dialog dialog;
    private Context context;

    public GroupListDialog(Context context) {
        this.context = context;
    }


    public void showGroupList(List<MessageSocketBean> data) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_atme_group_list, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(dialogView);
        // The inflated view gets layout params only once setContentView attaches it, which is why
        // the sizing comes after that call.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        // Width is the screen width minus 80dp and height is a fixed 360dp. For example, if
        // dpToPx(80) returns 240, a 1080px-wide screen gives a width of 840px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dpToPx(80.0F);
        layoutParams.height = DensityUtil2.dpToPx(360.0F);
        dialogView.setLayoutParams(layoutParams);
        RecyclerView groupChatList = dialogView.findViewById(R.id.group_chat_rv);
        groupChatList.setLayoutManager(new LinearLayoutManager(context));
        ChatTextReceiveAdapter adapter = new ChatTextReceiveAdapter();
        // The list shows exactly the list passed in. The dialog only displays it and reads nothing
        // back.
        adapter.setNewData(data);
        adapter.bindToRecyclerView(groupChatList);
        groupChatList.setAdapter(adapter);

        dialogView.findViewById(R.id.imgV_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }
}
