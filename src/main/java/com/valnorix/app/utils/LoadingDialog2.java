/*
 * Drives the bottom input area of a FriendChatActivity chat screen. It toggles an emoji panel and
 * a second panel (the emojiIcon layout passed to the toggle methods), and swaps three fragments,
 * text, picture and voice, inside R.id.cyy_content while restyling the matching tab views. The two
 * visibility flags are kept exclusive: opening either panel clears the other's flag. Callers must
 * call setHost and setTabs before initFragments or any tab method, because those dereference host
 * and the tabs. initFragments sets currentFragment, and without it switchFragment does nothing.
 */
package com.valnorix.app.utils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.fragment.AddSayHiFragment;
import com.valnorix.ijo.fragment.AddSayHiPicFragment;
import com.valnorix.ijo.fragment.AddSayHiVoiceFragment;

import swb.ijp.chat.FriendChatActivity;
import app.common.emoji.EmojiPanel;
import app.ui.ViewHelper;

public class LoadingDialog2 {

    /**
     * Fragments are created on first use and then kept, so switching back reuses the same instance
     * and its state.
     */
    private AddSayHiFragment textFragment;//文字
    private AddSayHiPicFragment picFragment;//图片
    private AddSayHiVoiceFragment voiceFragment;//语音
    FriendChatActivity host;

    protected TextView tabText;//文字
    protected TextView tabPicture;//图片
    protected TextView tabVoice;//语音
    private boolean emojiPanelVisible;//emoji面板可见
    /**
     * True while the emojiIcon layout shown by toggleMediaPanel and toggleVoicePanel is visible.
     */
    private boolean layoutPanelVisible;


    private BaseFragment2 currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned for each switch, since a transaction is committed once and not reused.
     */
    private FragmentTransaction transaction;

    public void setHost(FriendChatActivity pFriendChatActivity) {
        this.host = pFriendChatActivity;
    }


    public void setTabs(TextView text, TextView pic, TextView voice) {
        this.tabText = text;
        this.tabPicture = pic;
        this.tabVoice = voice;
    }

    public void setEmojiPanelVisible(boolean visible) {
        this.emojiPanelVisible = visible;
    }

    public void setLayoutPanelVisible(boolean visible) {
        this.layoutPanelVisible = visible;
    }


    /**
     * Hides the soft keyboard, then flips the emoji panel. Closing restores the send button,
     * keyboard and add icons through showRemaining. Opening hides them and the emojiIcon layout,
     * and clears layoutPanelVisible so the other toggle methods treat that layout as closed.
     */
    public void toggleEmojiPanel(View view, TextView btnSendMsg, ImageView imagemore,
                                 int matchingState, ImageView ivKeyboard, EmojiPanel emojiPanel, RelativeLayout emojiIcon, String remaining) {
        KeyboardUtils.hideKeyboard(view);
        if (this.emojiPanelVisible) {//现在显示
            emojiPanel.setVisibility(View.GONE);
            this.emojiPanelVisible = false;
            showRemaining(remaining, btnSendMsg, ivKeyboard, imagemore, matchingState);
        } else {
            emojiPanel.setVisibility(View.VISIBLE);
            this.emojiPanelVisible = true;
            ViewHelper.setBottomMargin(this.host, btnSendMsg, 380);
            emojiIcon.setVisibility(View.GONE);
            btnSendMsg.setVisibility(View.GONE);
            ivKeyboard.setVisibility(View.GONE);
            imagemore.setVisibility(View.GONE);
            this.layoutPanelVisible = false;
        }
        ViewHelper.setBottomMargin(this.host, btnSendMsg, 200);
    }


    /**
     * Flips the emojiIcon layout. Closing shows the text tab with selectDefault(2) and restores
     * the buttons, passing imageViewAdd in showRemaining's keyboard slot. Opening hides the emoji
     * panel and buttons, clears emojiPanelVisible and shows the text tab with selectDefault(1).
     */
    public void toggleMediaPanel(View view, TextView btnSendMsg, ImageView imagemore,
                                 int matchingState, ImageView imageViewAdd,
                                 RelativeLayout emojiIcon, EmojiPanel emojiPane, String remaining) {

        KeyboardUtils.hideKeyboard(view);
        if (this.layoutPanelVisible) {//现在可见
            emojiIcon.setVisibility(View.GONE);
            this.layoutPanelVisible = false;
            this.selectTextTab(2);
            showRemaining(remaining, btnSendMsg, imageViewAdd, imagemore, matchingState);
        } else {
            emojiIcon.setVisibility(View.VISIBLE);
            this.layoutPanelVisible = true;
            ViewHelper.setBottomMargin(this.host, btnSendMsg, 440);
            emojiPane.setVisibility(View.GONE);
            btnSendMsg.setVisibility(View.GONE);
            imageViewAdd.setVisibility(View.GONE);
            imagemore.setVisibility(View.GONE);
            this.emojiPanelVisible = false;
            this.selectTextTab(1);
        }
        ViewHelper.setBottomMargin(this.host, btnSendMsg, 200);
    }

    /**
     * Takes the same steps as toggleMediaPanel, except that opening also passes 2 to
     * selectDefault, so both branches request the same default.
     */
    public void toggleVoicePanel(View view, TextView btnSendMsg, ImageView imageViewMore, int matchingState,
                                 ImageView imageViewKeyboard, RelativeLayout emojiIcon, EmojiPanel emojiPanel, String remaining) {
        KeyboardUtils.hideKeyboard(view);
        if (this.layoutPanelVisible) {//现在可见
            emojiIcon.setVisibility(View.GONE);
            this.layoutPanelVisible = false;
            selectTextTab(2);
            showRemaining(remaining, btnSendMsg, imageViewKeyboard, imageViewMore, matchingState);
        } else {
            emojiIcon.setVisibility(View.VISIBLE);
            this.layoutPanelVisible = true;
            ViewHelper.setBottomMargin(this.host, btnSendMsg, 440);
            emojiPanel.setVisibility(View.GONE);
            btnSendMsg.setVisibility(View.GONE);
            imageViewKeyboard.setVisibility(View.GONE);
            imageViewMore.setVisibility(View.GONE);
            this.emojiPanelVisible = false;
            selectTextTab(2);
        }
        ViewHelper.setBottomMargin(this.host, btnSendMsg, 200);
    }

    /**
     * A null or empty count is treated as '0', which hides voiceBtn. A nonzero count also hides it
     * for a user that isAnchorUser reports false for, and writes the count into its label: '3'
     * gives '剩余3张'. For an anchor user the button is left as it is. ivAdd is visible only when
     * matchingState is exactly 1.
     */
    public void showRemaining(String remaining, TextView voiceBtn, ImageView ivKeyboard, ImageView ivAdd, int matchingState) {
        if (TextUtils.isEmpty(remaining)) {
            remaining = "0";
        }
        if (remaining.equals("0")) {
            voiceBtn.setVisibility(View.GONE);
        } else if (!UserInfoCache.getInstance().isAnchorUser()) {
            voiceBtn.setVisibility(View.GONE);
            voiceBtn.setText("剩余" + remaining + "张");
        }
        ivKeyboard.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(matchingState != 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Inserts a picked emoji at the cursor: at the selection end for non-empty text, at the
     * selection start for empty text. If the field lacks focus, it first takes focus and moves the
     * cursor to the end, so the emoji is appended. A null field ignores the pick.
     */
    public void bindEmojiInput(final EditText editText, EmojiPanel emojiPanel) {
        //点击表情
        emojiPanel.setItemClickListener(new EmojiPanel.EmojiClickListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                if (editText != null && editText.hasFocus()) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        int index = editText.getSelectionEnd();
                        editText.getText().insert(index, emoji);
                    } else {
                        int index = editText.getSelectionStart();
                        editText.getText().insert(index, emoji);
                    }
                } else if (editText != null) {
                    editText.requestFocus(); // 请求获取焦点
                    editText.setSelection(editText.length()); // 强制光标定位到文本的最后
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        int index = editText.getSelectionEnd();
                        editText.getText().insert(index, emoji);
                    } else {
                        int index = editText.getSelectionStart();
                        editText.getText().insert(index, emoji);
                    }
                }
            }
        });
    }

    /**
     * Shows the text fragment and hands first to its selectDefault; the fragment is created here
     * only if initFragments has not run. The tab styles then mark text as active (bg_cyy_shape,
     * color_FF2E6A) and the other two as inactive.
     */
    public void selectTextTab(int first) {
        if (textFragment == null) {
            textFragment = new AddSayHiFragment();
        }
        switchFragment(textFragment);
        textFragment.selectDefault(first);
        tabText.setBackgroundResource(R.drawable.bg_cyy_shape);
        tabPicture.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        tabVoice.setBackgroundResource(R.drawable.bg_cyy_shape_un);

        tabText.setTextColor(host.getResources().getColor(R.color.color_FF2E6A));
        tabPicture.setTextColor(host.getResources().getColor(R.color.color_A2A2A2));
        tabVoice.setTextColor(host.getResources().getColor(R.color.color_A2A2A2));
    }


    /**
     * Follows the same pattern as selectTextTab for the picture fragment, with no default to pass.
     */
    public void selectPicTab() {
        if (picFragment == null) {
            picFragment = new AddSayHiPicFragment();
        }
        switchFragment(picFragment);
        tabText.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        tabPicture.setBackgroundResource(R.drawable.bg_cyy_shape);
        tabVoice.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        tabText.setTextColor(host.getResources().getColor(R.color.color_A2A2A2));
        tabPicture.setTextColor(host.getResources().getColor(R.color.color_FF2E6A));
        tabVoice.setTextColor(host.getResources().getColor(R.color.color_A2A2A2));
    }

    public void selectVoiceTab() {
        if (voiceFragment == null) {
            voiceFragment = new AddSayHiVoiceFragment();
        }
        switchFragment(voiceFragment);
        tabText.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        tabPicture.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        tabVoice.setBackgroundResource(R.drawable.bg_cyy_shape);
        tabText.setTextColor(host.getResources().getColor(R.color.color_A2A2A2));
        tabPicture.setTextColor(host.getResources().getColor(R.color.color_A2A2A2));
        tabVoice.setTextColor(host.getResources().getColor(R.color.color_FF2E6A));
    }

    /**
     * Always builds a new text fragment, adds and shows it in R.id.cyy_content, and records it as
     * current. commitAllowingStateLoss lets this commit happen after the activity has saved its
     * state, at the cost of that change not being restored.
     */
    public void initFragments() {
        fragmentManager = host.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        textFragment = new AddSayHiFragment();
        transaction.add(R.id.cyy_content, textFragment).show(textFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = textFragment;
    }

    private void switchFragment(BaseFragment2 nextFragment) {
        // Does nothing if either fragment is null or both are the same, so reselecting the active
        // tab runs no transaction.
        if (currentFragment != null && nextFragment != null && currentFragment != nextFragment) {
            // Adding a fragment that is already added makes FragmentManager throw, which is why
            // the branch below only shows a fragment that isAdded reports.
            transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                if (!nextFragment.isAdded()) { // 先判断是否被add过
                    transaction.hide(currentFragment).add(R.id.cyy_content, nextFragment).show(nextFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(currentFragment).show(nextFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                }
                // currentFragment is updated after the commit is issued, so the next switch hides
                // this fragment.
                currentFragment = nextFragment;
            }
        }
    }
}
