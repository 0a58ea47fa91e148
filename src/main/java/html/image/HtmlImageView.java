/*
 * Shows an HTML string in a TextView, loads each img image in the background, and routes image and
 * link taps to a listener. setHtmlText first scans the raw HTML and stores each tag's src, width
 * and height in a map keyed by src. Html.fromHtml then asks HtmlImageGetter for each image; the
 * getter returns an empty drawable and queues a load on the ImageThreads executor. Each loaded
 * bitmap comes back to the main thread as an ImageApplier message, and applyImage scales it to the
 * content width. Appliers that arrive before the first layout are queued until onGlobalLayout
 * knows that width.
 */
package html.image;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图文表达式支持与图片加载
 */
@SuppressLint("AppCompatCustomView")
public class HtmlImageView  extends TextView implements ViewTreeObserver.OnGlobalLayoutListener  {
    /**
     * The patterns match raw tag text non-greedily, and the attribute patterns need double-quoted
     * values, so single-quoted or unquoted attributes are not picked up.
     */
    private static Pattern imgTagPattern = Pattern.compile("\\<img(.*?)\\>");
    private static Pattern widthPattern = Pattern.compile("width=\"(.*?)\"");
    private static Pattern heightPattern = Pattern.compile("height=\"(.*?)\"");
    private static Pattern srcPattern = Pattern.compile("src=\"(.*?)\"");

    /**
     * clickListener may be null, and every use checks for that; imageLoader is set to a
     * UrlImageLoader on the first image if none was supplied.
     */
    ImageClickListener clickListener;
    ImageLoader imageLoader;
    HtmlImageGetter imageGetter;
    /**
     * Keyed by src, so two tags with the same src share one entry and the later tag's size wins;
     * HtmlImageGetter reads it during fromHtml.
     */
    private HashMap<String, ImageInfo> images = new HashMap<>();
    /**
     * Content width (view width minus horizontal padding); it stays zero until a layout pass
     * yields a positive value.
     */
    private int viewWidth;
    private boolean layoutPending  = true;
    /**
     * Appliers deferred because viewWidth was not yet known; onGlobalLayout runs them once.
     */
    private List<ImageApplier> pendingAppliers = new ArrayList<>();

    public HtmlImageView(Context context) {
        super(context);
    }

    public HtmlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置HTML表达式文本
     * @param html HTML表达式
     */
    public void setHtmlText(final String html) {
        // This must run before fromHtml, because the getter looks sizes up by src; an image with
        // no entry here gets no drawable from the getter.
        collectImages(html);
        if (imageGetter == null) {
            imageGetter = new HtmlImageGetter();
        }
        Spanned spanned = Html.fromHtml(html, imageGetter, null);
        SpannableStringBuilder ssb;
        if (spanned instanceof SpannableStringBuilder) {
            ssb = (SpannableStringBuilder) spanned;
        } else {
            ssb = new SpannableStringBuilder(spanned);
        }
        // index counts image spans in the order getSpans returns them, and that index is the
        // position onImageClick receives along with the full source list.
        ImageSpan[] spans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
        final List<String> imageSources = new ArrayList<>();
        int index = 0;
        for (final ImageSpan span : spans) {
            String source = span.getSource();
            final int finalIndex = index;
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            imageSources.add(source);
            // Any clickable span overlapping the image range is removed, including a URLSpan from
            // an enclosing link, so a tap on the image reaches only the image handler.
            ClickableSpan[] clickableSpans = ssb.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan cs : clickableSpans) {
                    ssb.removeSpan(cs);
                }
            }
            // imageSources is shared by every image span and is complete before any tap can
            // happen, because the loop finishes first.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onImageClick((ArrayList<String>) imageSources, finalIndex);
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            };
            ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }

        // Each URLSpan is replaced by a LinkSpan holding the current clickListener, so a listener
        // set after this call does not reach links; image spans read the field when tapped
        // instead.
        URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (URLSpan span : urlSpans == null ? new URLSpan[0] : urlSpans) {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            ssb.removeSpan(span);
            ssb.setSpan(new LinkSpan(span.getURL(), clickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        super.setText(spanned);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan onClick methods.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 从原文中收集图片信息
     * @param html html表达式原文
     */
    private void collectImages(String html) {
        // index counts only the tags that have a usable src.
        Matcher matcher = imgTagPattern.matcher(html);
        int index = 0;
        while (matcher.find()) {
            String tag = matcher.group().trim();

            Matcher srcMatcher = srcPattern.matcher(tag);
            String src = null;
            if (srcMatcher.find()) {
                // substring(4) drops "src=", which leaves the quoted value; unquote then strips
                // the quotes, e.g. src="a.png" gives a.png.
                src = srcMatcher.group().trim().substring(4);
                src = unquote(src);
            }
            if (TextUtils.isEmpty(src)) {
                continue;
            }
            ImageInfo info = new ImageInfo(src, index);

            Matcher mw = widthPattern.matcher(tag);
            if (mw.find()) {
                // substring(6) drops "width=" or "height=". A value such as "100px" fails parseInt
                // and becomes -1.
                String width = mw.group().trim().substring(6);
                width = unquote(width);
                info.setWidth(parseInt(width));
            }
            Matcher mh = heightPattern.matcher(tag);
            if (mh.find()) {
                String height = mh.group().trim().substring(6);
                height = unquote(height);
                info.setHeight(parseInt(height));
            }
            images.put(info.src, info);
            index++;
        }
    }

    /**
     * 应用图片到PositionedBitmapDrawable并进行缩放
     *
     * @param drawable 图片对象封装
     * @param info  图片外表信息
     * @param bitmap 图片内容
     */
    public void applyImage(PositionedBitmapDrawable drawable, ImageInfo info, Bitmap bitmap) {
        if (drawable == null || info == null || bitmap == null) {
            return;
        }
        // Before the first layout the target width is unknown, so the same call is wrapped and
        // replayed later from onGlobalLayout.
        if (viewWidth <= 0) {
            pendingAppliers.add(new ImageApplier() {
                @Override
                public void apply() {
                    applyImage(drawable, info, bitmap);
                }
            });
            return;
        }
        // The listener gets the ImageInfo before fitBitmap reads its width and height, so any
        // setWidth or setHeight call made here changes the result.
        if (null != clickListener) {
            clickListener.onBeforeImageScale(info);
        }
        Bitmap fitBitmap = info.fitBitmap(bitmap, viewWidth);
        if (fitBitmap == null) {
            return;
        }
        placeBitmap(drawable, info, fitBitmap);
    }

    /**
     * 放置图片
     */
    private void placeBitmap(PositionedBitmapDrawable drawable, ImageInfo info, Bitmap fitBitmap) {
        // Bitmaps wider than the content width are left unplaced.
        if (fitBitmap.getWidth() > viewWidth) {
            return;
        }
        Rect position = null;
        // With viewWidth 400 and a 300-wide bitmap, CENTER gives left 50 (rect 50..350) and RIGHT
        // gives left 100 (rect 100..400).
        switch (info.align) {
            case LEFT:
                position = new Rect(0, 0, fitBitmap.getWidth(), fitBitmap.getHeight());
                break;
            case CENTER:
                int l = (viewWidth - fitBitmap.getWidth()) / 2;
                if (l < 0) {
                    l = 0;
                }
                position = new Rect(l, 0, l + fitBitmap.getWidth(), fitBitmap.getHeight());
                break;
            case RIGHT:
                int pl = viewWidth - fitBitmap.getWidth();
                if (pl < 0) {
                    pl = 0;
                }
                position = new Rect(pl, 0, viewWidth, fitBitmap.getHeight());
                break;
        }
        // These bounds set the space the image span takes in the text; position only shifts where
        // draw paints the bitmap.
        drawable.setBounds(0, 0, fitBitmap.getWidth(), fitBitmap.getHeight());
        drawable.setImage(fitBitmap, position);
        // Setting the same text again makes the TextView re-measure its spans now that this
        // drawable has non-zero bounds.
        setText(getText());
    }

    /**
     * Returns the first double-quoted substring without its quotes, or null if there is none.
     */
    private static String unquote(String value) {
        Matcher matcher = Pattern.compile("\"(.*?)\"").matcher(value);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Any failure yields -1, which ImageInfo treats as unset, so fitBitmap falls back to the
     * bitmap's own size.
     */
    private int parseInt(String toParse) {
        int result = -1;
        try {
            result = Integer.valueOf(toParse);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 设置图片内容点击监听器
     * @param clickListener 图片监听器
     * @return HtmlImageView
     */
    public HtmlImageView setImageClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * 设置图片加载器
     * @param loader 图片加载实现
     * @return HtmlImageView
     */
    public HtmlImageView setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass but measures only until the first positive width; later
        // width changes leave viewWidth as it is.
        if (layoutPending) {
            viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            if (viewWidth > 0) {
                layoutPending = false;
                // The appliers are iterated over a copy, so the shared list can be cleared first.
                List<ImageApplier> pending = new ArrayList<>(pendingAppliers);
                pendingAppliers.clear();
                for (ImageApplier applier : pending) {
                    applier.apply();
                }
            }
        }
    }

    /**
     * A deferred applyImage call, used both as the payload of a main-thread message and as an
     * entry in the pending queue.
     */
    public interface ImageApplier {
        void apply();
    }

    private class HtmlImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // The drawable starts with no bitmap and zero bounds, so the image takes no space
            // until placeBitmap fills it.
            PositionedBitmapDrawable drawable = new PositionedBitmapDrawable();

            final ImageInfo info = images.get(source);
            if (info == null) {
                return null;
            }

            if (imageLoader == null) {
                imageLoader = new UrlImageLoader(getContext());
            }

            // 加载图片
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The load runs on a pool thread. A null bitmap or an IOException leaves
                        // the drawable empty.
                        final Bitmap bitmap = imageLoader.load(info.getSrc());
                        if (bitmap != null) {
                            ImageApplier applier = new ImageApplier() {
                                @Override
                                public void apply() {
                                    applyImage(drawable, info, bitmap);
                                }
                            };
                            // applyImage touches the view, so the work is sent to the main-thread
                            // handler, which dispatches on the message object's type and ignores
                            // the what code.
                            ImageThreads.getMainHandler().obtainMessage(100, applier).sendToTarget();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            ImageThreads.getExecutor().execute(task);

            return drawable;
        }
    }

    /**
     * 图片内容封装外表
     */
    public static class PositionedBitmapDrawable extends BitmapDrawable {
        /**
         * bitmap and bounds stay null until setImage is called, and draw does nothing before then;
         * the drawable's size comes from setBounds, not from these fields.
         */
        private Bitmap bitmap;
        private Rect bounds;
        private Paint paint = new Paint();

        public PositionedBitmapDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // The bitmap is drawn unscaled at the left and top of the rect that placeBitmap
                // computed.
                canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
            }
        }

        public void setImage(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    /**
     * 图片监听器
     */
    public interface ImageClickListener {
        /**
         * 图片点击
         * @param imgList 图片源地址列表
         * @param position 图片位置下标
         */
        void onImageClick(List<String> imgList, int position);

        /**
         * 处理之前缩放事件
         * @param info 图片信息
         */
        void onBeforeImageScale(ImageInfo info);

        /**
         * 链接点击事件
         * @param url 链接原文
         * @return 已处理返回true，否则false
         */
        boolean onLinkClick(String url);
    }

    private static class BitmapScaler {
        /**
         * Each axis is scaled independently, e.g. 800x600 to 400x300 gives factors 0.5 and 0.5;
         * with recycle false the source bitmap stays usable.
         */
        private static Bitmap scaleTo(Bitmap srcBitmap, int width, int height,
                                      boolean recycle) {
            float xScale = width / (float) srcBitmap.getWidth();
            float yScale = height / (float) srcBitmap.getHeight();

            return scaleBitmap(srcBitmap, xScale, yScale, recycle);
        }

        private static Bitmap scaleBitmap(Bitmap srcBitmap, float xScale,
                                          float yScale, boolean recycle) {
            if (srcBitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(xScale, yScale);
            Bitmap result = Bitmap.createBitmap(srcBitmap, 0, 0,
                    srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            if (recycle && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            return result;
        }
    }

    /**
     * 图片信息外表
     */
    public static class ImageInfo {
        private String src;
        private int index;
        /**
         * A width or height of -1 means unset; align defaults to CENTER.
         */
        private int width = -1;
        private int height = -1;
        private ImageAlign align = ImageAlign.CENTER;

        public ImageInfo(String src, int index) {
            this.src = src;
            this.index = index;
        }

        public String getSrc() {
            return src;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }


        /**
         * 适应图片宽度
         */
        public Bitmap fitBitmap(Bitmap bitmap, int viewWidth) {
            if (bitmap == null) {
                return null;
            }

            int realWidth = width;
            int realHeight = height;

            // If either size is missing, both come from the bitmap, so a tag with only a width
            // uses the image's natural size.
            if (realWidth == -1 || realHeight == -1) {
                realWidth = bitmap.getWidth();
                realHeight = bitmap.getHeight();
            }
            // With width 800, height 600 and viewWidth 400, s is 0.5, giving 400x300; an exact
            // match gives s of 1.
            if (realWidth >= viewWidth) {
                float s = viewWidth * 1.0f / realWidth;
                realWidth = viewWidth;
                realHeight = (int) (realHeight * s);
            }
            // The fitted size is written back, so later reads of this ImageInfo see it.
            this.width = realWidth;
            this.height = realHeight;

            return BitmapScaler.scaleTo(bitmap, realWidth, realHeight, false);
        }
    }

    /**
     * No-op listener; onLinkClick returns false, so LinkSpan falls back to the default URLSpan
     * behaviour.
     */
    public static class EmptyImageClickListener implements ImageClickListener {
        @Override
        public void onImageClick(List<String> imgList, int position) {

        }

        @Override
        public void onBeforeImageScale(ImageInfo info) {

        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }
    }

    public enum ImageAlign {
        LEFT, CENTER, RIGHT
    }

    public static class LinkSpan extends URLSpan {
        private ImageClickListener clickListener;
        public LinkSpan(String url, ImageClickListener clickListener) {
            super(url);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            // A listener that returns true consumes the tap; otherwise the default URLSpan
            // handling runs.
            boolean r = clickListener != null && clickListener.onLinkClick(getURL());
            if (!r ){
                super.onClick(widget);
            }
        }
    }
}
