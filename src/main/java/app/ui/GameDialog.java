/*
 * Bottom-anchored dialog with two horizontally paged lists, games and true words, switched by a
 * radio group. Each page has a send button that reports the selected item's id to a
 * GameSelectListener and closes the dialog. Each list pairs a GameAdapter with a PagerSnapHelper
 * whose snap callback records the page, moves the select flag from the previous page to the new
 * one, and refreshes the "n/total" counter and the page indicator. gameMode, set by the radio
 * listener, tells the send handler which list and page to read. initViews runs from the
 * constructor, so the list setters can be called before show().
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GameAdapter;
import com.valnorix.ijo.bean.GameBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDialog extends Dialog {
    private Context context;
    @BindView(R.id.game_recycler_view)
    RecyclerView rvGame;
    @BindView(R.id.true_words_recycler_view)
    RecyclerView rvTrueWords;
    @BindView(R.id.game_rv)
    RadioButton rbGame;
    @BindView(R.id.true_words_rv)
    RadioButton rbTrueWords;
    @BindView(R.id.num_tv)
    TextView tvNum;
    /**
     * Both adapters are GameAdapter instances; each shows the list it was last given through
     * setNewData.
     */
    private GameAdapter gameAdapter;
    private GameAdapter trueWordsAdapter;
    /**
     * Both lists start empty so the adapters and size checks have data before any arrives;
     * setGameList and setTrueWordsList replace them by reference.
     */
    private List<GameBean> gameList;
    private List<GameBean> trueWordsList;
    /**
     * Zero-based index of the page shown in the game list; the counter shows it plus one.
     */
    private int gamePage;
    /**
     * Page whose item last got the select flag, so the next snap can clear it before marking the
     * new page.
     */
    private int lastGamePage;
    /**
     * Set to "1" in the constructor; setType overwrites it.
     */
    private  String type;
    private int trueWordsPage;
    private int lastTrueWordsPage;
    /**
     * Vertical scale of a page beside the current one when scrolling is settled; the scale helpers
     * interpolate between this and 1.
     */
    private float minScale = 0.8f;
    private Drawable navDrawable;
    /**
     * True while the game tab is checked; handleGameItemChildClick reads it to choose which list
     * and page to send.
     */
    private boolean gameMode = true;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;


    private GameSelectListener listener;
    private PagerSnapHelper gameSnapHelper;
    /**
     * Width in pixels of one page, used in the offset-to-page arithmetic; set at the end of
     * initViews to 85% of the screen width.
     */
    private int pageWidth;
    /**
     * Running sum of horizontal scroll deltas for the game list, in pixels from the first page.
     */
    private int gameScrollOffset;
    private int trueWordsScrollOffset;

    @BindView(R.id.pageIndicator)
    PageIndicatorView pageIndicatorView;

    public GameDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        gameList = new ArrayList<>();
        trueWordsList = new ArrayList<>();
        type="1";
        initViews();
    }

    /**
     * The list is kept by reference, so the snap helper's select flags are written into the
     * caller's GameBean objects. The counter shows the current gamePage plus one over the new
     * size, while the indicator is placed at page 0 of gameList.size() pages.
     */
    public void setGameList(List<GameBean> gameList) {
        this.gameList = gameList;
        gameAdapter.setNewData(this.gameList);

        updateCount(gamePage+1,this.gameList.size());
        pageIndicatorView.setCurrentPage(0,gameList.size());
    }

    /**
     * Only the adapter data changes here; the counter and indicator for this list are refreshed
     * when the true words tab is checked or a page is snapped.
     */
    public void setTrueWordsList(List<GameBean> trueWordsList) {
        this.trueWordsList = trueWordsList;
        trueWordsAdapter.setNewData(this.trueWordsList);
    }

    private void initViews() {
        // The layout must be set before ButterKnife.bind so the annotated views exist to be found;
        // every view used below depends on that binding.
        setContentView(R.layout.game_dialog);
        ButterKnife.bind(this);
        gameAdapter = new GameAdapter();
        gameAdapter.setNewData(gameList);
        gameAdapter.setOnItemChildClickListener((adapter, view, position) -> handleGameItemChildClick(adapter, view, position));
        rvGame.setAdapter(gameAdapter);
        rvGame.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper calls findTargetSnapPosition to get the page a fling should settle on.
        // This override uses that moment to update the page state, then returns the position
        // unchanged.
        gameSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int snapPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (gameAdapter.getData() != null && gameAdapter.getData().size() > 0) {
                    // A position at or past the data size is ignored, which leaves gamePage as it
                    // was.
                    if (snapPos<gameAdapter.getData().size()){
                        gamePage = snapPos;
                    }
                }
                // The bounds checks cover a list that shrank through setGameList after the flags
                // were last set. Example: old page 3 and a new list of 2 items, so clearing the
                // old flag is skipped.
                if (lastGamePage < gameList.size()) {
                    gameList.get(lastGamePage).setSelect(false);
                }
                if (gamePage < gameList.size()) {
                    gameList.get(gamePage).setSelect(true);
                }
                // Recording the page here lets the next snap clear exactly this item's flag.
                lastGamePage=gamePage;
                // A full refresh is needed so both the old and the new page redraw with their
                // changed select state.
                gameAdapter.notifyDataSetChanged();
                updateCount(gamePage+1,gameList.size());
                pageIndicatorView.setCurrentPage(gamePage,gameAdapter.getData().size());
                return snapPos;
            }
        };
        gameSnapHelper.attachToRecyclerView(rvGame);

        trueWordsAdapter = new GameAdapter();
        trueWordsAdapter.setNewData(trueWordsList);
        trueWordsAdapter.setOnItemChildClickListener((adapter, view, position) -> handleTrueWordsItemChildClick(adapter, view, position));
        rvTrueWords.setAdapter(trueWordsAdapter);
        rvTrueWords.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Same page bookkeeping as the game snap helper, applied to the true words list and its
        // own page fields.
        trueWordsSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int snapPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (trueWordsAdapter.getData() != null && trueWordsAdapter.getData().size() > 0) {
                    if (snapPos<trueWordsAdapter.getData().size()){
                        trueWordsPage = snapPos;
                    }
                }
                if (lastTrueWordsPage < trueWordsList.size()) {
                    trueWordsList.get(lastTrueWordsPage).setSelect(false);
                }
                if (trueWordsPage < trueWordsList.size()) {
                    trueWordsList.get(trueWordsPage).setSelect(true);
                }
                lastTrueWordsPage=trueWordsPage;
                trueWordsAdapter.notifyDataSetChanged();
                updateCount(trueWordsPage+1,trueWordsList.size());

                pageIndicatorView.setCurrentPage(trueWordsPage,trueWordsAdapter.getData().size());
                return snapPos;
            }
        };
        trueWordsSnapHelper.attachToRecyclerView(rvTrueWords);
        // radioListener has a field initializer, which runs before the constructor body, so it
        // already exists when initViews attaches it here.
        radioGroup.setOnCheckedChangeListener(radioListener);
        navDrawable = ContextCompat.getDrawable(context, R.drawable.navigation_drawable);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be set
        // once here or the underline would have no size.
        navDrawable.setBounds(0, 0, navDrawable.getMinimumWidth(), navDrawable.getIntrinsicHeight());

        Window window = getWindow();
        // The dialog docks at the bottom at full width and content height, and the screen behind
        // it is not dimmed.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Element 0 of the screen size is taken as the width. Example: 1080 px gives pageWidth
        // (int)(1080 * 0.85) = 918.
        int width = ScreenUtils.getScreenSize(context)[0];
        pageWidth = (int) (width *0.85);
    }

    /**
     * Acts only on the send button and only when a listener is set; the dialog is then dismissed
     * even if no id was found.
     */
    private void handleGameItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.send_btn) {
            if (listener != null) {
                GameBean gameBean = null;
                if(gameMode){
                    if (gameList!=null&&gameList.size()>0) {
                        // A page past the end is clamped to the last item. Example: gamePage 5
                        // with 3 items sends item 2.
                        if (gamePage >= gameList.size()){
                            gameBean =gameList.get(gameList.size()-1);
                        }else {
                            gameBean =  gameList.get(gamePage);
                        }
                    }
                }else {
                    if (trueWordsList!=null&&trueWordsList.size()>0) {
                        if (trueWordsPage >=trueWordsList.size()){
                            gameBean =trueWordsList.get(trueWordsList.size()-1);
                        }else {
                            gameBean =  trueWordsList.get(trueWordsPage );
                        }
                    }
                }
                // A missing or empty id skips the callback, but the dialog still closes.
                if (gameBean!=null&&!TextUtils.isEmpty(gameBean.getId())){
                    listener.onSelect(gameBean.getId());
                }
                dismiss();
            }
        }
    }

    /**
     * Same flow as the game handler, but it always reads the true words list, and Math.min clamps
     * the page to the last item.
     */
    private void handleTrueWordsItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.send_btn) {
            if (listener != null) {
                GameBean gameBean = null;
                if (trueWordsList!=null&&trueWordsList.size()>0) {
                    gameBean =  trueWordsList.get(Math.min(trueWordsPage, trueWordsList.size()-1));
                }
                if (gameBean!=null&&!TextUtils.isEmpty(gameBean.getId())){
                    listener.onSelect(gameBean.getId());
                }
                dismiss();
            }
        }
    }

    /**
     * Vertical scale is interpolated from how far the scroll is from the current page's rest
     * position. Example with pageWidth 900, gamePage 1 and offset 675: ratio = |675 - 900| / 900 =
     * 0.25, so the side pages get 0.8 + 0.2 * 0.25 = 0.85 and the current page 1 - 0.2 * 0.25 =
     * 0.95.
     */
    private void scaleGameItems() {
        // The 0.0001 floor keeps the ratio above zero when the offset sits exactly on a page.
        double ratio = Math.max(Math.abs(gameScrollOffset - gamePage *pageWidth )  * 1.0 / pageWidth,0.0001);
        View leftView = null;
        // A neighbour is looked up only if it exists in the adapter, but findViewByPosition can
        // still return null for a view that is not laid out, hence the null checks below.
        if(gamePage >0){
            leftView = rvGame.getLayoutManager().findViewByPosition(gamePage -1);
        }
        View mCurrentView = rvGame.getLayoutManager().findViewByPosition(gamePage);
        View rightView = null;
        if(gamePage <rvGame.getAdapter().getItemCount() -1){
            rightView = rvGame.getLayoutManager().findViewByPosition(gamePage +1);
        }
        if(leftView != null){
            leftView.setScaleY(minScale + (1 - minScale) * (float) ratio);
        }
        if(mCurrentView != null){
            mCurrentView.setScaleY(1 + (minScale - 1) * (float) ratio);
        }
        if(rightView != null){
            rightView.setScaleY(minScale + (1 - minScale) * (float) ratio);
        }
    }

    /**
     * gamePage moves only once the offset is half a page or more from its rest position. Example
     * with pageWidth 900 and gamePage 0: offset 400 keeps page 0 because 400 < 450, while offset
     * 460 gives round(460 / 900 = 0.51) = 1.
     */
    private void updateGamePage() {
        // Returns early while pageWidth is not yet known, which also avoids dividing by zero.
        if(pageWidth <= 0){
            return;
        }
        boolean nextCurrentPosition = Math.abs(gameScrollOffset - gamePage * pageWidth) >= pageWidth / 2;
        if(nextCurrentPosition){
            gamePage = Math.round(gameScrollOffset * 1.0f / pageWidth);
        }

        LogUtils.log("NH","currentGameOffset: " + gameScrollOffset
                + "/currentGamePositon: " + gamePage+"/"+"pageWidth: " + pageWidth);
    }


    private PagerSnapHelper trueWordsSnapHelper;

    /**
     * onScrolled tracks the scroll offset, and once scrolling stops the select flag moves and the
     * counter and indicator are refreshed, as in the snap helper.
     */
    private RecyclerView.OnScrollListener gameScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                // The list reads here have no bounds checks, so index errors are caught and
                // printed instead of propagating.
                try {
                    gameList.get(lastGamePage).setSelect(false);
                    gameList.get(gamePage).setSelect(true);
                    lastGamePage=gamePage;
                    gameAdapter.notifyDataSetChanged();
                    updateCount(gamePage+1,gameList.size());
                    pageIndicatorView.setCurrentPage(gamePage,gameAdapter.getData().size());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only horizontal movement changes the offset. The page is updated before scaling so
            // the scale is measured against the new page.
            if(dx != 0){
                gameScrollOffset +=  dx;
                updateGamePage();
                scaleGameItems();
            }
        }
    };

    private void scaleTrueWordsItems() {
        double ratio = Math.max(Math.abs(trueWordsScrollOffset - trueWordsPage  *pageWidth )  * 1.0 / pageWidth,0.0001);
        // left item
        View leftView = null;
        if(trueWordsPage >0){
            leftView = rvTrueWords.getLayoutManager().findViewByPosition(trueWordsPage -1);
        }
        // current item
        View mCurrentView = rvTrueWords.getLayoutManager().findViewByPosition(trueWordsPage);
        // right item
        View rightView = null;
        if(trueWordsPage <rvTrueWords.getAdapter().getItemCount() -1){
            rightView = rvTrueWords.getLayoutManager().findViewByPosition(trueWordsPage +1);
        }
        if(leftView != null){
            leftView.setScaleY(minScale + (1 - minScale) * (float) ratio);
        }
        if(mCurrentView != null){
            mCurrentView.setScaleY(1 + (minScale - 1) * (float) ratio);
        }
        if(rightView != null){
            rightView.setScaleY(minScale + (1 - minScale) * (float) ratio);
        }
    }


    /**
     * Shows the checked tab's list and hides the other, moves the underline drawable to the
     * checked button, sets gameMode, and redraws the counter and indicator from that tab's own
     * page. Any id other than the game button is treated as the true words tab.
     */
    private RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (R.id.game_rv == i) {
                rbGame.setCompoundDrawables(null, null, null, navDrawable);
                rbTrueWords.setCompoundDrawables(null, null, null, null);
                rvGame.setVisibility(View.VISIBLE);
                rvTrueWords.setVisibility(View.GONE);

                if ("1".equals(type)) {

                }
                gameMode = true;
                updateCount(gamePage+1,gameList.size());
                pageIndicatorView.setCurrentPage(gamePage,gameAdapter.getData().size());
            } else {
                rbGame.setCompoundDrawables(null, null, null, null);
                rbTrueWords.setCompoundDrawables(null, null, null, navDrawable);
                rvGame.setVisibility(View.GONE);
                rvTrueWords.setVisibility(View.VISIBLE);
                if ("1".equals(type)) {

                }
                gameMode = false;
                updateCount(trueWordsPage+1,trueWordsList.size());
                pageIndicatorView.setCurrentPage(trueWordsPage,trueWordsAdapter.getData().size());
            }
        }
    };

    /**
     * Same half-page rule as updateGamePage, using the true words offset and page.
     */
    private void updateTrueWordsPage() {
        if(pageWidth <= 0){
            return;
        }
        boolean nextCurrentPosition = Math.abs(trueWordsScrollOffset - trueWordsPage * pageWidth) >= pageWidth / 2;
        if(nextCurrentPosition){
            trueWordsPage = Math.round(trueWordsScrollOffset * 1.0f / pageWidth);
        }
    }

    /**
     * Same idle and scroll handling as gameScrollListener, for the true words list and without the
     * exception catch.
     */
    private RecyclerView.OnScrollListener trueWordsScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                trueWordsList.get(lastTrueWordsPage).setSelect(false);
                trueWordsList.get(trueWordsPage).setSelect(true);
                lastTrueWordsPage = trueWordsPage;
                trueWordsAdapter.notifyDataSetChanged();
                updateCount(trueWordsPage+1,trueWordsList.size());
                pageIndicatorView.setCurrentPage(trueWordsPage,trueWordsAdapter.getData().size());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(dx != 0){
                trueWordsScrollOffset +=  dx;
                updateTrueWordsPage();
                scaleTrueWordsItems();
            }
        }
    };

    public void setGameSelectListener(GameSelectListener listener) {
        this.listener = listener;

    }

    public void setType(String type) {

        this.type = type;
        if ("1".equals(type)) {

        }
    }

    public interface GameSelectListener {
        void onSelect(String gameId);
    }

    /**
     * Builds "current/count" with the current number styled apart from the rest. Example:
     * updateCount(3, 12) gives "3/12"; the span 0..1 ("3") gets the first color and a size of 19
     * converted by DensityUtils.toPixels, and the span 1..4 ("/12") gets the second color and size
     * 14.
     */
    private void updateCount(int currentPage,int count){
        SpannableString nameString = new SpannableString(currentPage+"/"+count);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#818181"));
        AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(DensityUtils.getInstance().toPixels(context,19));
        AbsoluteSizeSpan sizeSpan2=new AbsoluteSizeSpan(DensityUtils.getInstance().toPixels(context,14));
        // The span boundaries come from the digit count of currentPage, so a multi-digit page such
        // as 10 keeps both digits in the first style.
        nameString.setSpan(colorSpan, 0, String.valueOf(currentPage).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameString.setSpan(sizeSpan, 0, String.valueOf(currentPage).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameString.setSpan(colorSpan2, String.valueOf(currentPage).length(), nameString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameString.setSpan(sizeSpan2, String.valueOf(currentPage).length(), nameString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNum.setText(nameString);
    }
}
