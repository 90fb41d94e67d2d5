/*
 * Binds each notice to a row that shows its time, title, HTML body in an embedded WebView and a
 * dot marking it read or unread. Taps on the row container go to the child-click listener that the
 * owning screen sets on this adapter.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.NoticeData;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeData,BaseViewHolder> {


    public NoticeAdapter(@Nullable List<NoticeData> data) {
        super(R.layout.notice_activity_item,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NoticeData noticeData) {
        viewHolder.setText(R.id.tv_time,noticeData.getAdd_time());
        viewHolder.setText(R.id.tv_title,noticeData.getTitle());
        WebView webView = viewHolder.getView(R.id.webview);
        // The content is loaded as an HTML string in UTF-8 with no base URL and no history URL, so
        // relative links or images inside it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, noticeData.getContent(), "text/html", "utf-8", null);
        // Only the exact string "0" counts as unread and gets the red dot. Any other value, null
        // included, shows the gray dot.
        if("0".equals(noticeData.getIs_read())){
            Glide.with(mContext).load(R.mipmap.circle_red_dot1).into((ImageView) viewHolder.getView(R.id.img_circle));
        }else{
            Glide.with(mContext).load(R.mipmap.circle_gray_dot).into((ImageView) viewHolder.getView(R.id.img_circle));
        }
        viewHolder.addOnClickListener(R.id.ll);
    }


}
