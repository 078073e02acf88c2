/*
 * Inflates the flash-sale author popup and fills it from an AuthorInfoEntity: avatar with a
 * default image, name, brand story image and text, a jump button and a report area. bind
 * configures the jump button from shoporactivity and attaches click listeners built from the
 * entity and the current page. The jump button's selected state is set once, at inflation.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 主播PopView 视频直播秒杀
 */
public class MiaoshaAuthorPopView extends FrameLayout {
    private SimpleDraweeView avatar;

    private TextView nameView;

    private SimpleDraweeView productImage;

    private TextView productDesc;

    private TextView jumpButton;

    private LinearLayout reportView;

    public MiaoshaAuthorPopView(Context context) {
        super(context);
        initViews();
    }

    public MiaoshaAuthorPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_video_popwindow_author_miaosha, this);
        avatar = (SimpleDraweeView) findViewById(R.id.iv_video_avatar);
        nameView = (TextView) findViewById(R.id.tv_video_name);
        productImage = (SimpleDraweeView) findViewById(R.id.iv_video_product_img);
        productDesc = (TextView) findViewById(R.id.tv_video_product_desc);
        jumpButton = (TextView) findViewById(R.id.tv_video_jump);
        reportView = (LinearLayout) findViewById(R.id.tv_video_report);
        // Set once here rather than in bind, so the button stays selected across every bind.
        jumpButton.setSelected(true);
    }

    public final void bind(final AuthorInfoEntity entity, final String currentPage) {
        if (entity != null) {
            JDImageUtils.displayImage(entity.userPic, avatar,
                    new JDDisplayImageOptions()
                            .showImageOnFail(R.drawable.goodstuff_default_author_img)
                            .showImageForEmptyUri(R.drawable.goodstuff_default_author_img));
            nameView.setText(entity.userName);
            JDImageUtils.displayImage(entity.brandStoryImg, productImage);
            productDesc.setText(entity.brandStory);
            // shoporactivity 1 shows the activity jump text and 0 shows the shop jump text, each
            // with its own listener. A value of -1, or any other value, hides the button and
            // clears its listener, so a view bound again keeps no target from an earlier entity.
            switch (entity.shoporactivity) {
                case 1:
                    jumpButton.setVisibility(View.VISIBLE);
                    jumpButton.setText(getContext().getString(R.string.video_pw_jump_to_m));
                    jumpButton.setOnClickListener(new BrandActivityClickListener(this, entity, currentPage));
                    break;
                case 0:
                    jumpButton.setVisibility(View.VISIBLE);
                    jumpButton.setText(getContext().getString(R.string.video_pw_jump_to_shop));
                    jumpButton.setOnClickListener(new BrandJumpClickListener(this, entity, currentPage));
                    break;
                case -1:
                default:
                    jumpButton.setVisibility(View.GONE);
                    jumpButton.setOnClickListener(null);
                    break;
            }

            // The report listener is replaced on every bind, whichever jump branch ran.
            reportView.setOnClickListener(new ReportClickListener(this, entity, currentPage));
        }
    }
}
