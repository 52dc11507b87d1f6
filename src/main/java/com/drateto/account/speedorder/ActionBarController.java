/*
 * Builds an action bar from an inflated layout: a center area with a link image, title and
 * subtitle or a custom view, and three slots that each show a text button or an image. Setters
 * store values and apply them at once when the views exist; initViews inflates the layout and
 * applies what was stored. Every click goes through one shared listener that posts to an
 * ActionBarHandler. A non-default layout id turns off all view work.
 */
package com.drateto.account.speedorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActionBarController {
    /**
     * Used when the constructor gets -1; any other id marks the controller as using a custom
     * layout.
     */
    private static final int defaultLayoutId = com.drateto.resources.LayoutIds.actionbar_default;
    private final Context context;
    private int layoutResId;

    private final LayoutInflater inflater;
    /**
     * Package-visible so ActionBarClickListener can obtain messages from it; it dispatches on the
     * looper of the thread that built the controller.
     */
    Handler handler;
    private ActionBarCallback callback;
    private View rootView;
    /**
     * Button and image fields stay null until initViews runs hasButtons and hasImages; the click
     * listener compares clicked views against them by identity.
     */
    Button button01;
    Button button03;
    Button button02;
    ImageView image01;
    ImageView image02;
    ImageView image03;

    /**
     * Each slot keeps at most one of a text and a drawable, because setting one clears the other's
     * stored value, so initViews shows only the one set last.
     */
    private Drawable image01Drawable;
    private Drawable image02Drawable;
    private Drawable image03Drawable;
    String button01Text;
    String button03Text;
    String button02Text;
    private String title;
    private String subTitle;
    View customView;
    View centerView;
    private ImageView linkImageView;
    private Drawable linkDrawable;
    private Drawable backgroundDrawable;

    private TextView titleView;
    private TextView subTitleView;

    /**
     * True when the constructor resolved a non-default layout id; initViews then inflates nothing,
     * getItemView returns null and the button setters return at once.
     */
    private boolean customLayout;
    /**
     * One listener instance serves every button, image and the center view, and tells them apart
     * by comparing the clicked view with this controller's fields.
     */
    private View.OnClickListener buttonClickListener = new ActionBarClickListener(this);
    private boolean hasCustomView;

    /**
     * Read when a click is handled, so the message carries whichever listener was set at that
     * moment.
     */
    public OnOrderViewListener viewListener;
    public ActionBarItemListener itemListener;

    public ActionBarController(Context context, ActionBarCallback callback, int layoutId) {
        this.context = context;
        // -1 picks the default layout. customLayout compares the resolved id.
        this.layoutResId = layoutId == -1 ? defaultLayoutId : layoutId;
        this.customLayout = (layoutResId != defaultLayoutId);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handler = new ActionBarHandler(callback);
        this.callback = callback;
    }

    public ActionBarController(Context context, ActionBarCallback callback) {
        this(context, callback, defaultLayoutId);
    }

    /**
     * Inflates a fresh root view and applies every stored value to it, so setters called before
     * this only need to fill fields. Calling it again replaces rootView and looks up all child
     * views again.
     */
    public void initViews() {
        if (!customLayout) {
            inflateLayout();
            centerView = (RelativeLayout) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_center);
            // linkImageView is looked up only when a drawable is already stored; otherwise it
            // stays null, later setLinkDrawable calls only store the value, and setLinkVisibility
            // does nothing.
            if (linkDrawable != null) {
                linkImageView = (ImageView) centerView.findViewById(com.drateto.resources.ViewIds.actionbar_link);
                linkImageView.setImageDrawable(linkDrawable);
                linkImageView.setVisibility(View.VISIBLE);
            }

            LinearLayout titleTextLayout = (LinearLayout) centerView.findViewById(com.drateto.resources.ViewIds.actionbar_title_text_layout);
            layoutTitles(titleTextLayout);

            // Both lookups run before the branch because each assigns its three view fields and
            // wires the shared click listener; the branch below reads image fields that only
            // hasImages assigns.
            boolean buttonsShown = hasButtons();
            boolean imagesShown = hasImages();
            // A slot with button text hides its image, pairing button01 with image01, button03
            // with image02 and button02 with image03; slots without text keep whatever hasImages
            // set.
            if (buttonsShown) {
                if (!TextUtils.isEmpty(button01Text)) {
                    image01.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(button03Text)) {
                    image02.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(button02Text)) {
                    image03.setVisibility(View.GONE);
                }
            } else if (imagesShown) {
                button01.setVisibility(View.GONE);
                button03.setVisibility(View.GONE);
                button02.setVisibility(View.GONE);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The callback runs after rootView is assigned but before buttons, images and titles are set
     * up.
     */
    private void inflateLayout() {
        rootView = inflater.inflate(layoutResId, null);
        if (callback != null) {
            callback.onLayoutInflated();
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * 0 為中央區塊, 1-3 為按鈕, 4-6 為圖示
     */
    public View getItemView(int which) {
        if (customLayout || rootView == null) {
            return null;
        }
        // Views are looked up in the current root on each call, not cached. Any index outside 0 to
        // 6 keeps -1 as the id to find. Index 2 finds button03 and 3 finds button02, the order
        // ActionBarClickListener posts.
        int viewId = -1;
        switch (which) {
            case 0:
                viewId = com.drateto.resources.ViewIds.actionbar_center;
                break;
            case 1:
                viewId = com.drateto.resources.ViewIds.actionbar_button01;
                break;
            case 2:
                viewId = com.drateto.resources.ViewIds.actionbar_button03;
                break;
            case 3:
                viewId = com.drateto.resources.ViewIds.actionbar_button02;
                break;
            case 4:
                viewId = com.drateto.resources.ViewIds.actionbar_image01;
                break;
            case 5:
                viewId = com.drateto.resources.ViewIds.actionbar_image02;
                break;
            case 6:
                viewId = com.drateto.resources.ViewIds.actionbar_image03;
                break;
            default:
                break;
        }

        return rootView.findViewById(viewId);
    }

    public void setTitle(String title) {
        setTitles(title, "");
    }

    /**
     * titleView exists only if the title was non-blank when layoutTitles ran; otherwise the title
     * is just stored for the next initViews. isShown is false for a hidden ancestor too, but only
     * this view's own visibility is changed.
     */
    public void setTitles(String title, String subTitle) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (!titleView.isShown()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.requestLayout();
            }
        }
        this.setSubTitle(subTitle);
    }

    /**
     * subTitleView is assigned only when a non-blank subtitle was present at layout time;
     * setTitle's empty string empties an existing subtitle view and still makes it visible.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
            if (!subTitleView.isShown()) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.requestLayout();
            }
        }
    }

    public void setLinkDrawable(Drawable drawable) {
        this.linkDrawable = drawable;
        if (linkImageView != null) {
            linkImageView.setImageDrawable(drawable);
            if (drawable != null) {
                if (!linkImageView.isShown()) {
                    linkImageView.setVisibility(View.VISIBLE);
                }
            } else {
                linkImageView.setVisibility(View.GONE);
            }
            linkImageView.requestLayout();
        }
    }

    public void setLinkVisibility(int visibility) {
        if (linkImageView != null) {
            linkImageView.setVisibility(visibility);
            linkImageView.requestLayout();
        }
    }

    public void setBackground(Drawable drawable) {
        this.backgroundDrawable = drawable;
        if (centerView != null) {
            setViewBackground(centerView, drawable);
            centerView.requestLayout();
        }
    }

    /**
     * View.setBackground exists from API 16 (Jelly Bean); older versions fall back to
     * setBackgroundDrawable, and the annotation lets lint accept the newer call.
     */
    @SuppressLint("NewApi")
    public static void setViewBackground(View view, Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Returns true when the title area is kept, false when it is hidden for lack of a title. Only
     * here does centerView get the click listener, so a view listener set after initViews adds
     * none until the next initViews.
     */
    private boolean layoutTitles(LinearLayout layout) {
        boolean retValue = true;
        if (hasCustomView) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(customView, params);
            layout.findViewById(com.drateto.resources.ViewIds.actionbar_link).setVisibility(View.GONE);
            layout.findViewById(com.drateto.resources.ViewIds.actionbar_title_text_layout).setVisibility(View.GONE);
        } else {
            // Blank checks trim first, so a title of only spaces counts as missing: title "  "
            // hides the link, the title layout and the whole layout, returns false and leaves the
            // subtitle untouched.
            boolean hasTitle = title != null && !TextUtils.isEmpty(title.trim());
            boolean hasSubTitle = subTitle != null && !TextUtils.isEmpty(subTitle.trim());
            if (hasTitle) {
                titleView = (TextView) layout.findViewById(com.drateto.resources.ViewIds.actionbar_title_text);
                titleView.setText(title);
            } else {
                layout.findViewById(com.drateto.resources.ViewIds.actionbar_link).setVisibility(View.GONE);
                layout.findViewById(com.drateto.resources.ViewIds.actionbar_title_text_layout).setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                retValue = false;
            }
            if (retValue) {
                if (hasSubTitle) {
                    subTitleView = (TextView) layout.findViewById(com.drateto.resources.ViewIds.actionbar_sub_title_text);
                    subTitleView.setText(subTitle);
                } else {
                    layout.findViewById(com.drateto.resources.ViewIds.actionbar_sub_title_text).setVisibility(View.GONE);
                }
            }
            // Runs whether or not a title was found, so a stored background reaches centerView
            // even when the titles are hidden.
            setBackground(backgroundDrawable);
        }

        if (retValue && viewListener != null) {
            centerView.setOnClickListener(buttonClickListener);
        } else {
            centerView.setOnClickListener(null);
        }

        return retValue;
    }

    /**
     * Looks up the center in the current rootView, so the layout must already be inflated. A null
     * view or a custom layout changes nothing.
     */
    public void setCustomView(View view) {
        if (view != null & !customLayout) {
            customView = view;
            hasCustomView = true;
            ((ViewGroup) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_center)).removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_center)).addView(customView, params);
        }
    }

    /**
     * Index 1 stores button01Text, 2 button03Text and 3 button02Text, and each drops that slot's
     * stored drawable. The view is touched only once the layout is inflated, as getItemView
     * returns null before that.
     */
    public void setButtonText(int which, String buttonText) {
        if (customLayout) {
            return;
        }

        switch (which) {
            case 1:
                button01Text = buttonText;
                if (image01Drawable != null) {
                    image01Drawable = null;
                }
                break;
            case 2:
                button03Text = buttonText;
                if (image02Drawable != null) {
                    image02Drawable = null;
                }
                break;
            case 3:
                button02Text = buttonText;
                if (image03Drawable != null) {
                    image03Drawable = null;
                }
                break;
            default:
                break;
        }

        View view = getItemView(which);
        // Other indices change nothing: 0 and 4 to 6 find views that are not Buttons, and anything
        // else finds nothing.
        if (view instanceof Button) {
            Button button = (Button) view;
            // Empty or null text hides the button; setButtonText(2, "") hides button03 and leaves
            // image02's visibility as it was.
            if (!TextUtils.isEmpty(buttonText)) {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);
                button.setOnClickListener(buttonClickListener);

                hideImage(which);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    private void hideImage(int which) {
        switch (which) {
            case 1:
                if (image01 != null) {
                    image01.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (image02 != null) {
                    image02.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (image03 != null) {
                    image03.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index 4 stores image01Drawable, 5 image02Drawable and 6 image03Drawable, and clears the same
     * slot's button text, so a later initViews hides the button. A null drawable hides the image
     * without restoring the button.
     */
    public void setButtonImage(int which, Drawable drawable) {
        if (customLayout) {
            return;
        }

        switch (which) {
            case 4:
                image01Drawable = drawable;
                if (!TextUtils.isEmpty(button01Text)) {
                    button01Text = null;
                }
                break;
            case 5:
                image02Drawable = drawable;
                if (!TextUtils.isEmpty(button03Text)) {
                    button03Text = null;
                }
                break;
            case 6:
                image03Drawable = drawable;
                if (!TextUtils.isEmpty(button02Text)) {
                    button02Text = null;
                }
                break;
            default:
                break;
        }

        View view = getItemView(which);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (drawable != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(drawable);
                imageView.setOnClickListener(buttonClickListener);
                hideButton(which);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private void hideButton(int which) {
        switch (which) {
            case 4:
                button01.setVisibility(View.GONE);
                break;
            case 5:
                button03.setVisibility(View.GONE);
                break;
            case 6:
                button02.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setViewListener(OnOrderViewListener listener) {
        this.viewListener = listener;
    }

    public void setItemListener(ActionBarItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Wires the shared click listener to all three buttons even when hidden, and shows only those
     * with non-empty text. Example: only button03Text "Sell" sets 1 << 1, so i is 2 and the result
     * is true.
     */
    private boolean hasButtons() {
        // 每個顯示中的按鈕各佔一個位元
        int i = 0;
        button01 = (Button) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_button01);
        button01.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(button01Text)) {
            button01.setVisibility(View.GONE);
        } else {
            button01.setText(button01Text);
            button01.setVisibility(View.VISIBLE);
            i |= 1;

        }
        button02 = (Button) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_button02);
        button02.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(button02Text)) {
            button02.setVisibility(View.GONE);
        } else {
            button02.setText(button02Text);
            button02.setVisibility(View.VISIBLE);
            i |= 1 << 2;
        }
        button03 = (Button) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_button03);
        button03.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(button03Text)) {
            button03.setVisibility(View.GONE);
        } else {
            button03.setText(button03Text);
            button03.setVisibility(View.VISIBLE);
            i |= 1 << 1;
        }
        return i != 0;
    }

    /**
     * Unlike hasButtons, a slot with no drawable is not hidden here, so it keeps the layout's
     * visibility unless initViews hides it for a button. Bits are image01 1, image02 2, image03 4.
     */
    private boolean hasImages() {
        int i = 0;
        image01 = (ImageView) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_image01);
        image01.setOnClickListener(buttonClickListener);
        if (image01Drawable != null) {
            i |= 1;
            image01.setVisibility(View.VISIBLE);
            image01.setImageDrawable(image01Drawable);
            image01.requestLayout();
        }
        image02 = (ImageView) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_image02);
        image02.setOnClickListener(buttonClickListener);
        if (image02Drawable != null) {
            i |= 1 << 1;
            image02.setVisibility(View.VISIBLE);
            image02.setImageDrawable(image02Drawable);
            image02.requestLayout();
        }
        image03 = (ImageView) rootView.findViewById(com.drateto.resources.ViewIds.actionbar_image03);
        image03.setOnClickListener(buttonClickListener);
        if (image03Drawable != null) {
            i |= 1 << 2;
            image03.setVisibility(View.VISIBLE);
            image03.setImageDrawable(image03Drawable);
            image03.requestLayout();
        }
        return i != 0;
    }
}
