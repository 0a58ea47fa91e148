/*
 * A bottom sheet for picking a group member. It lists users under an "everyone" header, filters
 * them by search, and reports the picked display name and id to a listener. The dialog and its
 * views are built once, on the first showUsers call, and reused. Later calls only replace the list
 * and the listener, and show the dialog if it is not visible. users keeps the full list while
 * search() swaps the adapter to a filtered copy and drops the header; setEmptyState(false)
 * restores both. search, setEmptyState and hideDialog use views built in showUsers, so showUsers
 * must have run first.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnorix.api.BaseQuickAdapter;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GroupUserSimpleAdapter;
import com.valnorix.ijo.bean.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupUserDialog {

    private Dialog dialog;
    private Context context;

    RecyclerView listView;
    ImageView emptyView;
    GroupUserSimpleAdapter userAdapter;
    /**
     * The full, unfiltered list from the last showUsers call. Search filters from it and clearing
     * the search restores it.
     */
    private List<GroupUserInfo> users;
    private UserPickListener pickListener;
    String uid;
    View headerView;

    public interface UserPickListener {
        void onUserPicked(String name, String id);
    }

    public GroupUserDialog(Context context) {
        this.context = context;
        uid = UserPrefs.getInstance().getString("user_uid", "");
    }


    public void showUsers(List<GroupUserInfo> users, UserPickListener listener) {
        this.users = users;
        this.pickListener = listener;
        // The view tree is built only once. The click handlers read the pickListener field rather
        // than capturing the argument, so the listener from the latest showUsers call is the one
        // notified.
        if (dialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_atme_group_user_list, null);
            dialog = new Dialog(context, R.style.BottomDialog_vest);
            dialog.setContentView(dialogView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = DensityUtils.getInstance().dpToPx(context, 550.0F);
            dialogView.setLayoutParams(layoutParams);
            listView = dialogView.findViewById(R.id.rcy_list);
            EditText searchEdit = dialogView.findViewById(R.id.edt_search_text);
            emptyView = dialogView.findViewById(R.id.imgV_list_empty);
            ImageView clearEdit = dialogView.findViewById(R.id.imgV_close_edit);
            ImageView closeButton = dialogView.findViewById(R.id.imgV_close);
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search runs only on the keyboard's search action with non-empty text; empty
                    // text leaves the current list as it is. Returning false lets the editor's
                    // default handling continue.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                            search(searchEdit.getText().toString());
                        }
                    }
                    return false;
                }
            });

            headerView = LayoutInflater.from(context).inflate(R.layout.item_atme_user_head, null);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header entry stands for everyone, reported with id "0".
                    pickListener.onUserPicked("所有人", "0");
                }
            });
            userAdapter = new GroupUserSimpleAdapter();
            userAdapter.bindToRecyclerView(listView);
            userAdapter.setHeaderView(headerView);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(userAdapter);

            userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GroupUserInfo bean = (GroupUserInfo) adapter.getData().get(position);
                    String id = bean.getUid();
                    searchEdit.setText("");
                    // The member nickname is preferred. The plain nickname is used only when the
                    // member nickname is empty.
                    if (TextUtils.isEmpty(bean.getMember_nickname())) {
                        pickListener.onUserPicked(bean.getNickname(), bean.getUid());
                    } else {
                        pickListener.onUserPicked(bean.getMember_nickname(), bean.getUid());
                    }

                }
            });
            clearEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdit.setText("");
                    // Passing false reloads the full list and adds the header back, which undoes a
                    // search.
                    setEmptyState(false);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Bottom gravity, combined with the full screen width and 550dp height set above,
            // makes this a bottom sheet.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
        // Runs on every call, so a reused dialog shows the new list in place of any earlier or
        // filtered data.
        userAdapter.setNewData(users);

        // The check avoids calling show() again on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void search(String searchText) {
        if (users != null && !TextUtils.isEmpty(searchText)) {
            List<GroupUserInfo> searchData = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                // A user matches on an exact uid, or when the search text is a case-sensitive
                // substring of either nickname. For example, "ann" matches the nickname "Joanna"
                // but not "Ann", and "12" matches uid "12" but not uid "123" unless a nickname
                // contains it.
                if (searchText.equals(users.get(i).getUid()) ||
                        (!TextUtils.isEmpty(users.get(i).getMember_nickname()) && users.get(i).getMember_nickname().contains(searchText)) ||
                        (!TextUtils.isEmpty(users.get(i).getNickname()) && users.get(i).getNickname().contains(searchText))) {
                    searchData.add(users.get(i));
                }
            }
            //判断UI变化
            if (searchData.size() > 0) {
                // A non-empty result replaces the list with the matches and removes the header. No
                // match shows the empty image and hides the list.
                userAdapter.setNewData(searchData);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                userAdapter.removeHeaderView(headerView);
            } else {
                setEmptyState(true);
            }
        }
    }

    /**
     * true shows the empty image in place of the list. false restores the full user list together
     * with the header.
     */
    public void setEmptyState(boolean state) {
        if (state) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            userAdapter.setNewData(users);
            userAdapter.addHeaderView(headerView);
        }
    }
    /**
     * Acts only while the dialog is showing. The dialog object is kept, so a later showUsers call
     * reuses it.
     */
    public void hideDialog() {
        if(dialog.isShowing()){
            dialog.hide();
        }
    }
}
