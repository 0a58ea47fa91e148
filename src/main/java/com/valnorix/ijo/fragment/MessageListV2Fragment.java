/*
 * Hosts two child list fragments under one tab bar and switches between them by hiding one and
 * showing the other. A delete button clears the first list after confirmation. A sort popup
 * broadcasts the chosen order over EventBus as a PopupEvent tag. initViews adds the first child
 * fragment before installing the tab listener, since switchFragment does nothing while
 * currentFragment is null. sortType is the state shared by the popup, onHiddenChanged and
 * updateSortState, and the four option TextViews exist only once the popup has been shown.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader2;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.PopupEvent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.chat.SearchActivity;
import app.ui.DialogHelper;
import app.ui.RadioGroupLayout;

public class MessageListV2Fragment extends BaseFragment2 {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.message_rg)
    RadioGroupLayout xGroup;
    @BindView(R.id.message_rb)
    RadioButton xMessageRb;
    @BindView(R.id.talked_rb)
    RadioButton xTalkedRb;

    private DialogHelper confirmDialog;
    private FragmentManager fragmentManager;
    /**
     * Reassigned for every switch; it carries no state from one call to the next.
     */
    private FragmentTransaction transaction;
    /**
     * The child fragment now shown. It is null until initChildFragments runs, and switchFragment
     * ignores calls while it is null.
     */
    private BaseFragment2 currentFragment;
    /**
     * Either restored from the child manager by the message_list tag or created fresh; the delete
     * dialog calls clearAllContacts on it.
     */
    private MessageList1Fragment messageListFragment;
    /**
     * Created on the first selection of the talked tab and added without a tag by switchFragment,
     * so, unlike the message list, it is not looked up again in the child manager.
     */
    private MessageListTalkedFragment talkedFragment;




    /**
     * These four popup options stay null until showSortPopup first inflates the popup, and they
     * are replaced with new views each time it opens.
     */
    private TextView tvTimeSort;

    private TextView tvReplySort;

    private TextView tvHotSort;

    private TextView tvReplyToSort;

    private PopupWindow sortPopup;
    /**
     * Index of the selected sort option: 0 time, 1 hot, 2 reply, 3 reply to. Its default of 0
     * highlights the time option the first time the popup opens.
     */
    private int sortType;


    /**
     * Inflates with no parent and binds the annotated fields and click handlers to the new root
     * before returning it.
     */
    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_message_list_v2, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

    }

    /**
     * initChildFragments must set fragmentManager and currentFragment before the tab listener can
     * fire switchFragment. The popup is created once here and reused by every showSortPopup call.
     */
    @Override
    protected void initViews() {
        confirmDialog = new DialogHelper(getActivity());
        initPlaceholder();
        initChildFragments();
        xGroup.setOnCheckedChangeListener(checkedListener);

        sortPopup = new PopupWindow(getActivity());

    }

    private void initPlaceholder() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_message_search)
    public void searchOnClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the current child and shows the target in R.id.content, adding it first if it has
     * never been added, so each child keeps its views while hidden. A null target, an unchanged
     * target, or a null currentFragment leaves everything as is. commitAllowingStateLoss lets the
     * switch commit even after the host saved its state, but such a change may not survive
     * restoration.
     */
    private void switchFragment(BaseFragment2 targetFragment) {
        if (currentFragment == null || targetFragment == null) {
            return;
        }
        if (currentFragment == targetFragment) {
            return;
        }
        transaction = fragmentManager.beginTransaction();
        if (transaction != null) {
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, targetFragment).show(targetFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // currentFragment moves only once the commit is queued, so the next call hides the
            // fragment actually on screen.
            currentFragment = targetFragment;
        }
    }

    /**
     * Reuses a MessageList1Fragment found under the message_list tag, as when the child manager
     * has restored its fragments, instead of adding a second copy. Otherwise it adds a new one
     * under that tag. Either way it shows the fragment, makes it current and styles the message
     * tab as selected.
     */
    private void initChildFragments() {
        fragmentManager = getChildFragmentManager();
        //声明开启事务
        transaction = fragmentManager.beginTransaction();
        Fragment existingList = fragmentManager.findFragmentByTag("message_list");
        if (existingList instanceof MessageList1Fragment) {
            messageListFragment = (MessageList1Fragment) existingList;
        } else {
            messageListFragment = new MessageList1Fragment();
            //第一个是容器 第二个是fragment
            transaction.add(R.id.content, messageListFragment, "message_list");
        }
        transaction.show(messageListFragment);
        //提交
        transaction.commitAllowingStateLoss();
        currentFragment = messageListFragment;
        // Same selected styling as the message_rb branch of checkedListener, so both places keep
        // the tabs looking alike.
        xMessageRb.setTextColor(getResources().getColor(R.color.color_00C088));
        xTalkedRb.setTextColor(getResources().getColor(R.color.color_333333));
        xMessageRb.setBackgroundResource(R.mipmap.icon_title_select_message);
        xTalkedRb.setBackgroundResource(R.color.transparent);
    }


    /**
     * Each branch creates its fragment on first use, switches to it, and swaps the green text and
     * selected background between the two buttons. Example: the first tap on talked_rb creates
     * MessageListTalkedFragment, flags it user-visible, adds it to R.id.content and hides
     * messageListFragment.
     */
    private RadioGroupLayout.OnCheckedIdChangeListener checkedListener = new RadioGroupLayout.OnCheckedIdChangeListener() {

        @Override
        public void onCheckedIdChanged(RadioGroupLayout group, int id) {
            switch (id) {
                case R.id.message_rb:
                    if (messageListFragment == null) {
                        messageListFragment = new MessageList1Fragment();
                    }
                    switchFragment(messageListFragment);
                    xMessageRb.setTextColor(getResources().getColor(R.color.color_00C088));
                    xTalkedRb.setTextColor(getResources().getColor(R.color.color_333333));
                    xMessageRb.setBackgroundResource(R.mipmap.icon_title_select_message);
                    xTalkedRb.setBackgroundResource(R.color.transparent);
                    // The delete icon belongs only to the message tab; the talked branch removes
                    // it with GONE so it takes no layout space.
                    ivDelete.setVisibility(View.VISIBLE);
                    break;
                case R.id.talked_rb:
                    if (talkedFragment == null) {
                        talkedFragment = new MessageListTalkedFragment();
                    }
                    talkedFragment.setUserVisible(true);
                    switchFragment(talkedFragment);
                    xMessageRb.setTextColor(getResources().getColor(R.color.color_333333));
                    xTalkedRb.setTextColor(getResources().getColor(R.color.color_00C088));
                    xTalkedRb.setBackgroundResource(R.mipmap.icon_title_select_message);
                    xMessageRb.setBackgroundResource(R.color.transparent);

                    ivDelete.setVisibility(View.GONE);

                    break;
            }

        }
    };



    /**
     * Asks for confirmation first. Only the confirm button clears the message list's contacts,
     * hides the icon with INVISIBLE so its space stays, and closes the dialog. It relies on
     * messageListFragment, which initChildFragments always sets.
     */
    @OnClick(R.id.iv_delete)
    public void deletGreetPeople() {
        confirmDialog.showCommonDialog("一键清空记录", "删除后，你的聊天记录将会被清空~", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListFragment.clearAllContacts();
                ivDelete.setVisibility(View.INVISIBLE);
                confirmDialog.dismissDialog();
            }

        });
    }


    //排序
    @OnClick(R.id.iv_sort)
    public void sortGreetPeople() {
        showSortPopup();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Dims the host window to half opacity, fills the shared popup with freshly inflated popup_add
     * content, and drops it below ivSort shifted 100 pixels left. However the popup is dismissed,
     * the dismiss listener restores full opacity.
     */
    private void showSortPopup() {

        setWindowAlpha(0.5f);

        View sortView = LayoutInflater.from(getContext()).inflate(R.layout.popup_add, null);
        sortPopup.setContentView(sortView);

        sortPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup close it.
        sortPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        sortPopup.setFocusable(true);
        sortPopup.setTouchable(true);
        sortPopup.setOutsideTouchable(true);

        sortPopup.showAsDropDown(ivSort, -100, 0);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // The four option fields are rebound to the new content on every opening, so they point at
        // the views now on screen.
        tvTimeSort = (TextView) sortPopup.getContentView().findViewById(R.id.tv_1);
        tvHotSort = (TextView) sortPopup.getContentView().findViewById(R.id.tv_2);
        tvReplySort = (TextView) sortPopup.getContentView().findViewById(R.id.tv_3);
        tvReplyToSort = (TextView) sortPopup.getContentView().findViewById(R.id.tv_4);

        // Re-highlights the stored choice. For example, sortType 2 turns the reply option red and
        // the other three dark. Any other value leaves the fresh views in their layout colours.
        switch (sortType) {

            case 0:
                updateSortState(0);
                break;
            case 1:
                updateSortState(1);
                break;
            case 2:

                updateSortState(2);
                break;
            case 3:

                updateSortState(3);
                break;

            default:

                break;
        }

        // Each option posts a PopupEvent on the default EventBus with its own tag so subscribers
        // can re-sort. It then records its index in sortType and closes the popup, which also
        // restores the window alpha.
        tvTimeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //通知列表数据排序依据
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_time_tag");
                EventBus.getDefault().post(popupEvent);

                updateSortState(0);
                sortType = 0;
                sortPopup.dismiss();
            }
        });

        tvHotSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateSortState(1);

                //通知列表数据排序依据
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_heat_tag");
                EventBus.getDefault().post(popupEvent);

                sortType = 1;
                sortPopup.dismiss();

            }
        });

        tvReplySort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateSortState(2);
                //通知列表数据排序依据
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_replay_tag");
                EventBus.getDefault().post(popupEvent);
                sortType = 2;
                sortPopup.dismiss();
            }
        });

        tvReplyToSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateSortState(3);
                //通知列表数据排序依据
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_replay_to_tag");
                EventBus.getDefault().post(popupEvent);

                sortType = 3;
                sortPopup.dismiss();
            }
        });


    }

    /**
     * Whenever this fragment is shown again, the sort resets to time: the time tag is broadcast
     * and sortType is set to 0. If the popup has never opened, updateSortState(0) returns at its
     * null check, and the highlight comes from sortType when the popup next opens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //通知列表数据排序依据
            PopupEvent popupEvent = new PopupEvent();
            popupEvent.setPOPUP_SELECT_TAG("message_sort_time_tag");
            EventBus.getDefault().post(popupEvent);
            updateSortState(0);
            sortType = 0;
        }

    }

    /**
     * Changes the alpha of the whole host activity window, not only this fragment, so each path
     * that dims must also restore it. getActivity must be non-null here.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Colours the selected option with color_FF2E6A and its red icon, and the other three with
     * color_2C2C2C and black icons. The null check under type 0 covers the call from
     * onHiddenChanged made before the popup has ever been inflated.
     */
    public void updateSortState(int type) {

        if (type == 0) {
            if (tvTimeSort == null) {
                return;
            }
            tvTimeSort.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tvHotSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvReplySort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvReplyToSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));

            ImageLoader2.setDrawable(tvTimeSort, R.mipmap.message_sort_time_red);//时间排序
            ImageLoader2.setDrawable(tvHotSort, R.mipmap.message_sort_hot_black);//热度排序
            ImageLoader2.setDrawable(tvReplySort, R.mipmap.message_sort_replay_black);
            ImageLoader2.setDrawable(tvReplyToSort, R.mipmap.message_sort_replay_to_black);
        }
        if (type == 1) {
            tvTimeSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvHotSort.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tvReplySort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvReplyToSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));

            ImageLoader2.setDrawable(tvTimeSort, R.mipmap.message_sort_time_black);//时间排序
            ImageLoader2.setDrawable(tvHotSort, R.mipmap.message_sort_hot_red);//热度排序
            ImageLoader2.setDrawable(tvReplySort, R.mipmap.message_sort_replay_black);
            ImageLoader2.setDrawable(tvReplyToSort, R.mipmap.message_sort_replay_to_black);
        }
        if (type == 2) {
            tvTimeSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvHotSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvReplySort.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tvReplyToSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));

            ImageLoader2.setDrawable(tvTimeSort, R.mipmap.message_sort_time_black);//时间排序
            ImageLoader2.setDrawable(tvHotSort, R.mipmap.message_sort_hot_black);//热度排序
            ImageLoader2.setDrawable(tvReplySort, R.mipmap.message_sort_replay_red);
            ImageLoader2.setDrawable(tvReplyToSort, R.mipmap.message_sort_replay_to_black);
        }
        if (type == 3) {
            tvTimeSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvHotSort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvReplySort.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tvReplyToSort.setTextColor(getResources().getColor(R.color.color_FF2E6A));

            ImageLoader2.setDrawable(tvTimeSort, R.mipmap.message_sort_time_black);//时间排序
            ImageLoader2.setDrawable(tvHotSort, R.mipmap.message_sort_hot_black);//热度排序
            ImageLoader2.setDrawable(tvReplySort, R.mipmap.message_sort_replay_black);
            ImageLoader2.setDrawable(tvReplyToSort, R.mipmap.message_sort_replay_to_red);

        }

    }


    /**
     * After the normal detach, clears the support Fragment's private mChildFragmentManager field
     * by reflection, so this fragment no longer references the child manager it used while
     * attached. A missing field or denied access is rethrown unchecked, so detach fails loudly
     * rather than silently.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


}
