/*
 * Runs a two-stage agreement dialog that the user can only leave through its buttons. The first
 * stage (TYPE_MAIN) shows the full content. Its disagree button opens a new second-stage dialog
 * with the same listener and dismisses itself. The second stage shrinks the scroll area, swaps the
 * texts and reports onDisagree directly. Agree in either stage calls onAgree and dismisses. Two
 * titles in the explanation text become links that call onTextUrl with PROTOCOL_USER or
 * PROTOCOL_SEC, so the listener decides how to show each document.
 */
package com.calvatec.one.step.city.distribution.ui.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

    /**
     * Stage values for the constructor; any type other than TYPE_MAIN gets the second-stage texts,
     * height and disagree behaviour.
     */
    public static int TYPE_MAIN = 1;
    public static int TYPE_SECONDARY = 2;
    /**
     * Codes passed to onTextUrl to tell which linked document was tapped.
     */
    public static final int PROTOCOL_USER = 1;
    public static final int PROTOCOL_SEC = 2;

    private Button protocol_disagree;
    private Button protocol_agree;
    private TextView protocol_explain;
    private Context mContext;
    private Protocollistener protocollistener;
    private View mView;
    private TextView protocol_content;

    private int type = 0;//1 ---初始协议，2----二次协议

    public ProtocolDialog(@NonNull Context context, int type, Protocollistener listener) {
        super(context, R.style.Protocol_Dialog);
        this.type = type;
        this.mContext = context;
        this.protocollistener = listener;
        // The layout is inflated here and attached in onCreate, so the views inside it can only be
        // found once onCreate has run.
        this.mView = LayoutInflater.from(context).inflate(R.layout.protocol_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        // Together with onKeyDown returning true, this leaves the two buttons as the only way out
        // of the dialog.
        setCanceledOnTouchOutside(false);
        protocol_disagree = mView.findViewById(R.id.protocol_disagree);
        protocol_agree = mView.findViewById(R.id.protocol_agree);
        protocol_explain = mView.findViewById(R.id.protocol_explain);
        protocol_content = mView.findViewById(R.id.protocol_content);
        ScrollView protocol_scr = mView.findViewById(R.id.protocol_scr);
        if (type != TYPE_MAIN) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) protocol_scr.getLayoutParams();
            // Converted through dp2px: on a screen with density 3.0, 160dp gives 480px.
            layoutParams.height = dp2px(160);
            protocol_explain.setText(getContext().getString(R.string.agreement_sec_explain));
            protocol_disagree.setText("仍不同意");
            protocol_agree.setText("同意并继续使用");
            protocol_content.setText("");
        }

        // Runs after the second-stage text is set, so the links are applied to whichever
        // explanation this stage shows.
        setProtocolText();
        protocol_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type != TYPE_MAIN) {
                    // In the second stage a refusal is final and is reported to the listener.
                    protocollistener.onDisagree();
                    dismiss();
                } else {
                    // A first-stage refusal does not reach the listener. It opens the second stage
                    // with the same listener, so the final answer still arrives there.
                    new ProtocolDialog(getContext(), TYPE_SECONDARY, protocollistener).show();
                    dismiss();
                }
            }
        });
        protocol_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protocollistener != null) {
                    protocollistener.onAgree();
                }
                dismiss();
            }
        });
    }



    public void setProtocolText() {
        // The text view is found only in onCreate, so calling this earlier does nothing.
        if (protocol_explain == null) {
            return;
        }
        List<Link> links = new ArrayList<>();
        Link agreeLink = new Link("《一步同城用户协议》");
        agreeLink.setTextColor(getContext().getResources().getColor(R.color.protocol_agree));
        agreeLink.setUnderlined(true);
        agreeLink.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String s) {
                if (protocollistener != null) {
                    protocollistener.onTextUrl(PROTOCOL_USER);
                }
            }
        });
        Link agreePrivacy = new Link("《一步同城隐私政策》");
        agreePrivacy.setTextColor(getContext().getResources().getColor(R.color.protocol_agree));
        agreePrivacy.setUnderlined(true);
        agreePrivacy.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String s) {
                if (protocollistener != null) {
                    protocollistener.onTextUrl(PROTOCOL_SEC);
                }
            }
        });
        links.add(agreeLink);
        links.add(agreePrivacy);
        // LinkBuilder looks for each title in the current text of protocol_explain and makes the
        // matches clickable; a title that does not appear in the text gets no link.
        LinkBuilder.on(protocol_explain).addLinks(links).build();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 7dp at density 1.5 gives 10.5 +
     * 0.5 = 11px.
     */
    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Consumes every key, Back included, so no key can dismiss the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return true;
    }

    /**
     * Callbacks supplied by the host: the two answers, and taps on the document links.
     */
    public interface Protocollistener {
        void onAgree();

        void onDisagree();

        void onTextUrl(int type);
    }
}
