/*
 * A FrameLayout holding a ViewPager, with a bar of title and dots laid over its bottom. Most
 * setters only store settings; setBannerAnimation and setIndicatorGravity act at once. start
 * builds one ImageView per image through the ImageLoader, installs a pager adapter over them,
 * makes one dot each, selects page 0 and schedules the turn runnable on a Handler. The runnable
 * reposts itself every delay. Touches, attach and detach cancel or reschedule it, and
 * onPageSelected recolours the dots and sets the title.
 */
package com.pririvo.bitcoinnew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images with a bottom bar of title and dots, turning to the next page every delay. Set
 * it up with the calls below and start it with start(); a click on a page is reported with its index.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /** Style that shows the page title beside the dots; other styles show the dots alone. */
    public static final int STYLE_TITLE_INSIDE = 5;
    /** Indicator positions: left, center, right. */
    public static final int INDICATOR_LEFT = 5;
    public static final int INDICATOR_CENTER = 6;
    public static final int INDICATOR_RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final LinearLayout indicator;
    /**
     * Created on the constructing thread's looper, which is where turn runs.
     */
    private final Handler handler = new Handler();
    /**
     * Cached once for dp().
     */
    private final float density;
    private int style;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private boolean autoPlay = true;
    private int delay = 2000;
    private OnBannerListener listener;

    /**
     * Moves one page on and wraps around: with 3 images, page 2 goes to (2+1)%3 = 0. With 0 or 1
     * images it stays put but still reposts itself.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // This repost is what keeps play going; only removeCallbacks(turn) stops it.
            handler.postDelayed(this, delay);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        // The pager fills the banner, and the bar is added after it, so the bar draws on top.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.parseColor("#44000000"));
        bar.setPadding(dp(10), dp(6), dp(10), dp(6));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title the bar's free width and leaves the dots their own
        // size.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int value) {
        // Truncates rather than rounds: 6 dp at density 2.75 is 16.5, which gives 16 px.
        return (int) (value * density);
    }

    /**
     * Bar style: 5 shows the page title beside the dots.
     */
    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * The images, one page each, handed to the image loader as they are.
     */
    public Banner setImages(List<?> images) {
        // Kept by reference. Pages are rebuilt only by start, but turn reads the list's size on
        // every run.
        this.images = images;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // true draws pages in reverse order. The class needs a no-argument constructor;
            // otherwise the reflective failure is rethrown as IllegalArgumentException.
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * Titles in the order of the images.
     */
    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Time between two turns, in milliseconds.
     */
    public Banner setDelayTime(int delay) {
        // Read each time turn reposts, so a new delay applies from the next turn.
        this.delay = delay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Where the dots sit in the bar: 5 left, 6 center, 7 right.
     */
    public Banner setIndicatorGravity(int gravity) {
        // Any value other than 5 and 7 centers the dots.
        switch (gravity) {
            case INDICATOR_LEFT:
                bar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case INDICATOR_RIGHT:
                bar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case INDICATOR_CENTER:
            default:
                bar.setGravity(Gravity.CENTER);
                break;
        }
        return this;
    }

    /**
     * Builds the pages and dots from the settings above and starts turning. Called again, it
     * starts over from the first page.
     */
    public Banner start() {
        // imageLoader must be set before start, since each image is handed to it here.
        final List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied into a final so each click listener reports its own index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageLoader.displayImage(getContext(), images.get(i), imageView);
            pages.add(imageView);
        }
        // instantiateItem adds the prebuilt page and returns it as its key, so isViewFromObject
        // compares identity. destroyItem only detaches the page, and the same view is added again
        // when it comes back.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The title shows only in style 5 with at least one title; otherwise the dots stand alone.
        titleView.setVisibility(style == STYLE_TITLE_INSIDE && !titles.isEmpty() ? VISIBLE : GONE);
        // Old dots are cleared so that a repeated start does not add more.
        indicator.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // Colours the first dot and sets the first title by hand, because the pager does not
        // report its initial page.
        onPageSelected(0);
        startTurning();
        return this;
    }

    private void startTurning() {
        // Removing first keeps at most one turn pending, so repeated starts or touch releases do
        // not speed up the turning.
        handler.removeCallbacks(turn);
        if (autoPlay) {
            handler.postDelayed(turn, delay);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each call gives every dot a new oval drawable, white for the selected position and the
        // translucent colour for the rest.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(circle);
        }
        // When there are fewer titles than images, the last title set stays on the later pages.
        if (position < titles.size()) {
            titleView.setText(titles.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * No turning while a finger is on the banner.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking keeps second-finger pointer events from matching ACTION_DOWN or ACTION_UP.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        // The event still goes on, so the user can swipe the pager while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only after start has set an adapter; reattaching resumes the turning that detach
        // removed.
        if (viewPager.getAdapter() != null) {
            startTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending turn stops the handler from holding and paging a banner that is no
        // longer on screen.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
