/*
 * Builds a popup 80% of the screen wide that lists the order's items in a vertical RecyclerView
 * above a single button. showAtLocation dims the host activity's window to alpha 0.3, and the
 * dismiss listener set in the constructor puts it back to 1.0. Both go through setWindowAlpha on
 * mActivity's window attributes.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.OrderPerchaseDetailsPopuWindowAdapter;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.utils.ScreenSizeUtils;

/**
 * Popup listing the goods of an order (store, title, count, price per line) with one "got it"
 * button. The button runs the listener (which decides about closing); without a listener it just
 * closes the popup. The host activity is dimmed while it is shown.
 */
public class OrderbyPurchaseDetailsPopupWindow extends PopupWindow {

    /**
     * The host activity: it is the inflation context, and its window is the one dimmed and
     * restored.
     */
    private final Activity mActivity;
    /**
     * When set, the button only calls this listener, so the listener must call dismiss itself if
     * the popup should close.
     */
    private OnBtnOnClickListener onBtnOnClickListener;

    public OrderbyPurchaseDetailsPopupWindow(Activity context, OrderData<?> orderData) {
        mActivity = context;
        // Example: on a 1080-pixel-wide screen, 1080 * 0.8 = 864 pixels; the int cast drops any
        // fraction.
        setWidth((int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_order_by_purchase_details, null);
        setContentView(contentView);
        // On older Android versions, PopupWindow needs a non-null background before outside
        // touches dismiss it. Making it transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup take key events such as Back, which dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // orderData may be null; the adapter then gets null instead of the item list.
        recyclerView.setAdapter(new OrderPerchaseDetailsPopuWindowAdapter(orderData == null ? null : orderData.getItem()));

        contentView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnOnClickListener != null) {
                    onBtnOnClickListener.onBtnClickListener();
                } else {
                    dismiss();
                }
            }
        });
        // This runs on every dismissal, whether from the button, an outside tap or Back, so the
        // dimming set in showAtLocation is always undone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Writes alpha into the window's layout params and reapplies them. Changing the params object
     * alone would not update the window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this show method dims. Showing through showAsDropDown leaves the activity undimmed,
        // though dismissing still sets alpha 1.0.
        setWindowAlpha(0.3f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    /**
     * Callback for the single button; it takes the place of the default dismiss.
     */
    public interface OnBtnOnClickListener {
        void onBtnClickListener();
    }
}
