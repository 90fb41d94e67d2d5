/*
 * Consent dialog with two stages, chosen by type. The first stage (PROTOCOL_USER) shows the
 * explanation and the content. Disagreeing there opens a second, shorter stage instead of ending
 * the flow, and only disagreeing in that second stage reports onDisagree. Agreeing in either stage
 * dismisses the dialog and reports onAgree. The view is inflated in the constructor but its
 * children are looked up and filled in onCreate, which also turns two phrases of the explanation
 * into colored, underlined links that report the tapped document through onTextUrl.
 */
package com.calvatec.one.step.city.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.calvatec.one.step.city.distribution.R;

import java.util.ArrayList;
import java.util.List;

public class ProtocolDialog extends Dialog {

    public static final int PROTOCOL_USER = 1;
    public static final int PROTOCOL_SEC = 2;
    /**
     * These are the stage values passed to the constructor; any type other than PROTOCOL_USER
     * selects the second stage.
     */
    public static int TYPE_MAIN = PROTOCOL_USER;
    public static int TYPE_SECONDARY = PROTOCOL_SEC;

    private Button protocol_disagree, protocol_agree;
    private TextView protocol_explain, protocol_content;
    private Protocollistener protocollistener;
    private View mView;

    private int type = 0;
    private Context mContext;

    public ProtocolDialog(Context context, int type, Protocollistener protocollistener) {
        super(context, R.style.Protocol_Dialog);
        this.type = type;
        this.mContext = context;
        this.protocollistener = protocollistener;

        // The view is inflated here but attached in onCreate, so the view fields stay null until
        // the dialog is first shown.
        mView = LayoutInflater.from(context).inflate(R.layout.protocol_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mView);

        //点击外部dialog不消失
        setCanceledOnTouchOutside(false);

        protocol_disagree = (Button) mView.findViewById(R.id.protocol_disagree);
        protocol_agree = (Button) mView.findViewById(R.id.protocol_agree);
        protocol_explain = (TextView) mView.findViewById(R.id.protocol_explain);
        protocol_content = (TextView) mView.findViewById(R.id.protocol_content);
        ScrollView protocol_scr = mView.findViewById(R.id.protocol_scr);
        // The second stage shrinks the scroll area to 160 dp and replaces the explanation, the
        // button labels and the content text.
        if (type != PROTOCOL_USER) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) protocol_scr.getLayoutParams();
            params.height = dp2px(160);
            protocol_explain.setText(getContext().getString(R.string.agreement_sec_explain));
            protocol_disagree.setText("仍不同意");
            protocol_agree.setText("同意并继续使用");
            protocol_content.setText("");
        }
        setProtocolText();
        protocol_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the first stage the listener is handed to the new second-stage dialog, so the
                // final answer reaches the same callback.
                if (type != PROTOCOL_USER) {
                    protocollistener.onDisagree();
                    dismiss();
                } else {
                    new ProtocolDialog(getContext(), TYPE_SECONDARY, protocollistener).show();
                    dismiss();
                }
            }
        });

        protocol_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (protocollistener != null)
                    protocollistener.onAgree();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes every key, including back, so the dialog closes only through its
        // buttons.
        return true;
    }

    public void setProtocolText() {
        // Returns early when called before onCreate has found the explanation view.
        if (protocol_explain == null) return;
        List<Link> links = new ArrayList<>();
        Link urlUser = new Link("《一步同城用户协议》");
        urlUser.setTextColor(getContext().getResources().getColor(R.color.protocol_agree));
        urlUser.setUnderlined(true);
        // Each link reports its document by constant: PROTOCOL_USER for this phrase and
        // PROTOCOL_SEC for the second one.
        urlUser.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                Log.e("ddddd", "clickedText=" + clickedText);
                protocollistener.onTextUrl(PROTOCOL_USER);
            }
        });

        Link urlPrivate = new Link("《一步同城隐私政策》");
        urlPrivate.setTextColor(getContext().getResources().getColor(R.color.protocol_agree));
        urlPrivate.setUnderlined(true);
        urlPrivate.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                protocollistener.onTextUrl(PROTOCOL_SEC);
            }
        });

        links.add(urlUser);
        links.add(urlPrivate);
        // The links are applied to the phrases in the explanation text already on the view, which
        // is why onCreate sets that text before calling this method.
        LinkBuilder.on(protocol_explain)
                .addLinks(links)
                .build();
    }

    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 0.75
        // is 7.5, plus 0.5 gives 8.0, stored as 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface Protocollistener {
        void onAgree();

        void onDisagree();

        void onTextUrl(int type);
    }
}
