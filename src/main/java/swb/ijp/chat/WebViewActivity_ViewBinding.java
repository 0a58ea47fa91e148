/*
 * Binds the activity's annotated view fields to views in a source layout, wires three click
 * handlers, and later unbinds them. The constructor looks up each id as required, so a missing
 * view fails at bind time, and casts each view to its field type. Each click listener is a
 * debounced listener that calls back, refreshWebView or lotteryBack on the target. unbind nulls
 * every field, removes the listeners and clears the target, so a second call throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;

public class WebViewActivity_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private WebViewActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View backImgView;
    private View refreshImgView;
    private View lotteryBackImgView;

    @UiThread
    public WebViewActivity_ViewBinding( final WebViewActivity target, View source )
    {
        this.target = target;

        View view;
        target.rlTitle = Utils.findRequiredViewAsType( source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class );
        target.tvTile = Utils.findRequiredViewAsType( source, R.id.title_tv, "field 'tvTile'", TextView.class );
        // Views that have both a field and a click handler are found once, then cast to the field
        // type. The description string names both in any lookup error.
        view = Utils.findRequiredView( source, R.id.back_img, "field 'imgBack' and method 'back'" );
        target.imgBack = Utils.castView( view, R.id.back_img, "field 'imgBack'", ImageView.class );
        backImgView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the previous one has
        // been handled, so a quick double tap runs back only once.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clicked )
            {
                target.back();
            }
        } );
        view = Utils.findRequiredView( source, R.id.refresh_img, "field 'imgRefresh' and method 'refreshWebView'" );
        target.imgRefresh = Utils.castView( view, R.id.refresh_img, "field 'imgRefresh'", ImageView.class );
        refreshImgView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clicked )
            {
                target.refreshWebView();
            }
        } );
        target.webView = Utils.findRequiredViewAsType( source, R.id.web_view, "field 'webView'", WebView.class );
        target.progressBar = Utils.findRequiredViewAsType( source, R.id.web_progress, "field 'progressBar'", ProgressBar.class );
        view = Utils.findRequiredView( source, R.id.lottery_back_img, "field 'lotteryBack' and method 'lotteryBack'" );
        target.lotteryBack = Utils.castView( view, R.id.lottery_back_img, "field 'lotteryBack'", ImageView.class );
        lotteryBackImgView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clicked )
            {
                target.lotteryBack();
            }
        } );
        target.lotteryTitle = Utils.findRequiredViewAsType( source, R.id.lottery_title_tv, "field 'lotteryTitle'", TextView.class );
        target.giftImg = Utils.findRequiredViewAsType( source, R.id.gift_img, "field 'giftImg'", OverlaySurfaceView.class );
        target.giftItem = Utils.findRequiredViewAsType( source, R.id.gift_item, "field 'giftItem'", GiftMessageView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WebViewActivity target = this.target;
        // Guards against a double unbind. Because target is cleared first, any later call fails
        // here.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.rlTitle = null;
        target.tvTile = null;
        target.imgBack = null;
        target.imgRefresh = null;
        target.webView = null;
        target.progressBar = null;
        target.lotteryBack = null;
        target.lotteryTitle = null;
        target.giftImg = null;
        target.giftItem = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that capture
        // target.
        backImgView.setOnClickListener( null );
        backImgView = null;
        refreshImgView.setOnClickListener( null );
        refreshImgView = null;
        lotteryBackImgView.setOnClickListener( null );
        lotteryBackImgView = null;
    }
}
