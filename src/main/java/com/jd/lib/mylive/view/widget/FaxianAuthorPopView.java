/*
 * Inflates the author popup layout for the discovery page and fills it from an AuthorInfoEntity.
 * It shows the avatar, falling back to a default image when loading fails or the address is empty,
 * along with the name, the synopsis and a fitted location line. bind also attaches a
 * FaxianAuthorClickListener to the report area, passing the current page as the tracking source.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 主播PopView 发现
 */
public class FaxianAuthorPopView extends FrameLayout {
    private SimpleDraweeView avatar;

    private TextView nameView;

    private TextView locationView;

    private TextView descView;

    private LinearLayout reportView;

    public FaxianAuthorPopView(Context context) {
        super(context);
        initViews();
    }

    public FaxianAuthorPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors run this, so the child views exist before bind is called.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_video_popwindow_author_faxian, this);
        avatar = (SimpleDraweeView) findViewById(R.id.iv_video_avatar);
        nameView = (TextView) findViewById(R.id.tv_video_name);
        locationView = (TextView) findViewById(R.id.tv_video_location);
        descView = (TextView) findViewById(R.id.tv_video_desc);
        reportView = (LinearLayout) findViewById(R.id.tv_video_report);
    }

    public final void bind(final AuthorInfoEntity entity, final String currentPage) {
        if (entity != null) {
            JDImageUtils.displayImage(entity.userPic, avatar,
                    new JDDisplayImageOptions()
                            .showImageOnFail(R.drawable.goodstuff_default_author_img)
                            .showImageForEmptyUri(R.drawable.goodstuff_default_author_img));
            nameView.setText(entity.userName);
            descView.setText(entity.synopsis);

            // An empty location is replaced with a fixed placeholder. The placeholder is written
            // back into the entity itself, so later readers of that entity see it too.
            if (TextUtils.isEmpty(entity.location)) {
                entity.location = "月球上";
            }

            locationView.setText(TextEllipsizer.formatLiveTitle(entity.location, locationView.getPaint()));
            // A new listener is attached on every bind, replacing the previous one together with
            // its entity and page.
            reportView.setOnClickListener(new FaxianAuthorClickListener(this, entity, currentPage));
        }
    }
}
