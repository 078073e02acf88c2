/*
 * Builds the live-room overlay on top of a ViewPager: a like button with batched reporting and
 * floating hearts, a comment popup, audience avatars, viewer and shared-product counts, a queue of
 * recommended-product cards, and lottery and float icons. Outside code feeds it through public
 * setters. When a target view does not exist yet, several setters park the value in a pending
 * field instead, such as pendingViewerCount, pendingShareCount, pendingUsers or pendingComment.
 * Most view work is posted to mainHandler as runnables. Hearts and comments go to thumbsFlyHandler
 * as THUMB_SEND messages whose arg1 is 1 or 2. release() cancels the timers, dismisses the popup
 * and empties every handler queue.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.comment.anim.ThumbAnimValues;
import com.jd.lib.mylive.comment.anim.ThumbDrawableMapper;
import com.jd.lib.mylive.help.LiveRoomSkin;
import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.jd.lib.mylive.model.entity.CommentEntity;
import com.jd.lib.mylive.model.entity.LiveDetailFloatEntity;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.model.entity.LotteryEntity;
import com.jd.lib.mylive.view.adapter.CommentAdapter;
import com.jd.lib.mylive.view.adapter.ImageGridAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 直播间皮肤
 */
public final class LiveSkinView extends RelativeLayout implements View.OnClickListener {
    /**
     * 用户操作回调监听
     */
    LiveRoomSkin.LiveChatCallback listener;
    /**
     * ViewPager滑动选项卡
     */
    private ViewPager pager;

    /**
     * 评论的布局
     */
    private View commentPopupView;
    /**
     * 遮罩层的布局
     */
    private View commentMaskView;
    /**
     * 发送按钮布局
     */
    private View commentSendView;
    /**
     * 自定义公告栏
     */
    MarqueeTextView marqueeView;
    /**
     * Xview区素材
     */
    SimpleDraweeView xviewView;
    /**
     * 点赞飘心动画的父布局
     */
    RelativeLayout animationContainer;
    /**
     * 推荐商品、浮层及抽奖入口的父布局
     */
    RelativeLayout floatContainer;
    /**
     * 观众数
     */
    TextView viewerCountText;
    /**
     * 主播分享的商品数
     */
    TextView shareCountText;
    /**
     * 商品列表按钮
     */
    Button productButton;
    /**
     * 评论入口
     */
    TextView commentEntry;
    /**
     * 评论的弹出层
     */
    PopupWindow commentPopup;
    /**
     * 主播头像
     */
    ImageView avatarView;
    /**
     * 主播名称
     */
    TextView nameText;
    /**
     * 主播所在地
     */
    TextView locationText;
    /**
     * 点赞数
     */
    TextView likeCountText;
    /**
     * 点赞按钮
     */
    Button thumbsButton;
    /**
     * 用于显示滚动公告文字的布局
     */
    LinearLayout marqueeContainer;
    /**
     * 观众头像列表
     */
    GridView audienceGridView;
    /**
     * 观众头像适配器
     */
    ImageGridAdapter audienceAdapter;
    /**
     * 主播信息布局
     */
    LinearLayout anchorLayout;
    SimpleDraweeView noticeCloseButton;
    /**
     * 用于测量昵称宽度
     */
    TextView nickText;
    TextView bubbleText;
    /**
     * 浮层
     */
    SimpleDraweeView detailFloatView;

    /**
     * Comment list. updateRecyclerLayout and initFadeEffect both do nothing while it is null.
     */
    RecyclerView recyclerView;
    CommentAdapter recyclerAdapter;

    /**
     * Comment-entry width used in any layout mode other than 1: screen width minus 154dp,
     * recomputed on each updateCommentLayout call.
     */
    private int gridWidth;
    /**
     * 动画消息类型
     */
    private static final int THUMB_SEND = 1;
    /**
     * 将要展示的推荐商品弹出框
     */
    RelativeLayout recommendItemView;
    /**
     * 商品图片
     */
    private SimpleDraweeView recommendImage;
    /**
     * 商品价格
     */
    private TextView recommendPriceText;

    /**
     * 输入法管理器
     */
    InputMethodManager inputMethodManager;
    /**
     * 评论的输入框
     */
    EditText commentEditText;
    /**
     * 点赞汇总上报timer
     */
    private ThumbsCountDownTimer thumbsTimer;
    /**
     * 当前是否没有点赞计时在进行
     */
    private boolean thumbsCooling = true;
    /**
     * 主播头像地址
     */
    private String imageUrl;
    /**
     * 主播名称
     */
    private String nameValue;
    /**
     * 主播所在地
     */
    private String locationValue;
    /**
     * 布局模式
     */
    int layoutMode;
    /**
     * Heart image URLs from setLikePicList. imageCount mirrors their number, or 0 when the list is
     * null, so startThumbFloat checks only imageCount before calling random.nextInt(imageCount).
     */
    ArrayList<String> imageUrls;
    /**
     * Zero means no custom heart images; startThumbFloat then loads the default resource instead.
     */
    int imageCount;
    /**
     * 上一次的观众头像数
     */
    private int lastAudienceCount = 0;
    /**
     * 推荐商品展示的TIMER
     */
    RecommendTimer recommendTimer;
    /**
     * 用于延迟移除点赞ImageView的Handler
     */
    private Handler thumbsHandler;
    /**
     * 一次上报周期内累计的点赞数
     */
    private int thumbsCount;
    /**
     * 记录服务器存储的点赞数的参数
     */
    private int likeCount;
    /**
     * 待展示的点赞数
     */
    int pendingLikes;
    /**
     * 用于随机选择点赞图片
     */
    Random random;
    /**
     * Stored by setSourceId; sourceTag below is stored by setChatToken.
     */
    String extraTag;
    String sourceTag;
    /**
     * 评论内容列表
     */
    List<CommentEntity> comments;
    /**
     * 公告栏消息
     */
    String commentText;
    /**
     * Starts false and becomes true once showViewerAction composes a notice for a positive type
     * and a non-empty nickname.
     */
    boolean hasCoreComment;
    /**
     * Wall-clock time in milliseconds when this view was constructed.
     */
    long startTime;
    /**
     * 直播间类型
     */
    int liveType;
    /**
     * 直播间标记
     */
    String roomTag;
    /**
     * 直播id
     */
    String liveId;
    /**
     * 浮层信息
     */
    LiveDetailFloatEntity floatEntity;
    /**
     * FIFO queue of products waiting for display. Index 0 is the product currently offered to
     * showRecommendProduct, and showNextRecommend removes it before trying the next one.
     */
    private ArrayList<LiveRecommendProductEntity> recommendProducts;
    /**
     * 是否已经在展示商品推荐
     */
    Boolean recommendShown;
    /**
     * 为true时只记录点赞数，不刷新界面
     */
    Boolean suppressLikes;
    boolean floatShown;
    /**
     * Public flag that starts false.
     */
    public boolean lotteryClickable;
    /**
     * 待展示的公告
     */
    String pendingComment;
    /**
     * 待展示的商品数
     */
    String pendingShareCount;
    /**
     * 待展示的观众数
     */
    String pendingViewerCount;
    /**
     * 待展示的观众头像
     */
    List<String> pendingUsers;
    /**
     * 抽奖活动数组
     */
    private ArrayList<LotteryEntity> lotteries;
    /**
     * 当前抽奖活动编码
     */
    private String lotteryCode;
    /**
     * 将要展示的抽奖活动
     */
    LotteryEntity activeLottery;
    /**
     * Created in the constructor as a PeriodicRefreshRunnable bound to this view.
     */
    Runnable commentTask;
    /**
     * 主线程Handler
     */
    Handler mainHandler;
    /**
     * 点赞与评论动画消息Handler
     */
    private final Handler thumbsFlyHandler;
    /**
     * Never assigned in this class body; release() clears its queue only when it is non-null.
     */
    Handler cleanupHandler;
    /**
     * Paint with a DST_IN transfer mode, set up by initFadeEffect.
     */
    Paint fadePaint;
    /**
     * Vertical gradient from fully transparent to opaque black, built by initFadeEffect.
     */
    LinearGradient fadeGradient;
    int layerSaveCount;

    Context context;

    /**
     * Fields are set before the pager is built, because LivePagerAdapter and PageChangeListener
     * receive this view. The listener is assigned last, so it is still null while the pager and
     * the heart icons are being set up.
     */
    public LiveSkinView(Context context, LiveRoomSkin.LiveChatCallback listener) {
        super(context);
        this.recommendShown = false;
        this.suppressLikes = false;
        this.recommendProducts = new ArrayList<>();
        this.pendingUsers = new ArrayList<>();
        //默认布局模式
        this.layoutMode = 0;
        this.floatShown = false;
        this.lotteryClickable = false;
        // Non-null from the start, so showViewerAction can loop over it before setActivityList is
        // called.
        this.lotteries = new ArrayList<>();
        // Starts at 1 because the tap that opens a batch counts itself; later taps in the same
        // second add to it.
        this.thumbsCount = 1;
        this.likeCount = 0;
        this.pendingLikes = 0;
        this.random = new Random();
        // 动画结束后的消息交给ViewRemovalHandler处理
        this.thumbsHandler = new ViewRemovalHandler(this);
        this.hasCoreComment = false;
        this.commentTask = new PeriodicRefreshRunnable(this);
        this.startTime = System.currentTimeMillis();
        this.comments = new ArrayList<CommentEntity>();
        // Heart and comment messages both go through this handler; sendThumbsMessage and
        // sendCommentMessage tell them apart by arg1.
        this.thumbsFlyHandler = new CommentHandler(this);
        this.mainHandler = new Handler();
        this.context = context;
        if (Log.D) {
            Log.d("MMM", "LiveSkinView initView()");
        }
        // The pager fills the view except for a 51dp band at the top.
        pager = new ViewPager(this.context);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.topMargin = DPIUtil.dip2px(51);
        pager.setLayoutParams(titleLp);
        pager.setAdapter(new LivePagerAdapter(this));
        // Opens on the second page (index 1) instead of the first.
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        this.addView(pager);

        // 添加点赞的控件
        initFloatIcons();

        this.listener = listener;
    }

    /**
     * Mode 1 gives the comment entry a fixed width of 288dp. Any other mode uses screen width
     * minus 154dp, so a 1080px screen at density 3 gets 1080 - 462 = 618px. Both keep a 43dp
     * height, a 15dp left margin and a 14dp bottom margin, and stay bottom-aligned. Nothing
     * changes until commentEntry exists.
     */
    public final void updateCommentLayout(int mode) {
        if (commentEntry != null && layoutMode >= 0) {
            if (mode == 1) {
                RelativeLayout.LayoutParams cmtLp = new RelativeLayout.LayoutParams(
                        DPIUtil.dip2px(288), DPIUtil.dip2px(43));
                cmtLp.setMargins(DPIUtil.dip2px(15), 0, 0, DPIUtil.dip2px(14));
                cmtLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                commentEntry.setLayoutParams(cmtLp);
            } else {
                final int dpi = DPIUtil.getWidth();
                gridWidth = dpi - DPIUtil.dip2px(154);
                RelativeLayout.LayoutParams cmtLp = new RelativeLayout.LayoutParams(gridWidth, DPIUtil.dip2px(43));
                cmtLp.setMargins(DPIUtil.dip2px(15), 0, 0, DPIUtil.dip2px(14));
                cmtLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                commentEntry.setLayoutParams(cmtLp);
            }
        }
    }

    /**
     * 布局模式为1时，调整评论列表的宽高
     */
    public final void updateRecyclerLayout(int mode) {
        // Only mode 1 resizes the list, to 295 by 95dp. Other modes leave its current size as is.
        // The existing LayoutParams object is edited in place rather than replaced.
        if (recyclerView != null) {
            if (mode == 1) {
                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView
                        .getLayoutParams();

                if (lp != null) {
                    lp.height = DPIUtil
                            .dip2px(95);
                    lp.width = DPIUtil
                            .dip2px(295);
                }
            }
        }
    }

    /**
     * 根据直播间类型返回埋点前缀
     *
     * @param liveType
     * @return 返回埋点前缀
     */
    static String secPrefix(int liveType) {
        // Rooms of type 2 get "Sec" in front of every tracking event id, giving for example
        // "SecLiveVideo_ProductList". Every other type uses the bare id.
        return liveType == 2 ? "Sec" : "";
    }

    @Override
    public final void onClick(View v) {
        // A tap while no batch is running starts a one-second ThumbsCountDownTimer with
        // thumbsCount still at 1. Taps during that second only increment thumbsCount. Each tap
        // still raises the local likeCount at once and queues one heart, however the taps are
        // batched.
        if (v == thumbsButton) {
            // 点赞，计时中则累加点赞次数
            if (thumbsCooling) {
                thumbsCooling = false;
                thumbsTimer = new ThumbsCountDownTimer();
                thumbsTimer.start();
                Log.d("MMM", "ThumbsCountDownTimer start");
            } else {
                thumbsCount++;
            }
            // The local count moves ahead of the server count. setThumbCount later refuses to show
            // a smaller server value, so the displayed number does not drop back.
            likeCount++;
            showLikeCount(likeCount + "");
            sendThumbsMessage();
        } else if (v == productButton) {
            // 跳转至商品列表
            if (shareCountText.getVisibility() == View.VISIBLE) {
                // Reached only while shareCountText is visible. setShareCount hides it only for
                // negative counts, so a shared-product count of 0 still opens the list.
                EventBus.getDefault().post(new MessageEvent("EVENTTYPE_GO_TO_ITEM_LIST"));
            } else {
                ToastUtils.shortToast(context, "主播尚未分享商品");
            }
            // The tracking event is sent whether the list opened or the toast was shown.
            JDMtaUtils.onClick(
                    context,
                    secPrefix(liveType) + "LiveVideo_ProductList",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    roomTag
            );
        } else if (v == commentEntry) {
            // 弹出评论输入框
            if (commentPopupView == null || commentMaskView == null || commentSendView == null) {
                // The popup content is inflated on the first tap and reused afterwards. The edit
                // box is widened to screen width minus 106dp.
                commentPopupView = LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_comment, null);
                commentMaskView = commentPopupView.findViewById(R.id.leplayer_comment_mask);
                commentEditText = (EditText) commentPopupView.findViewById(R.id.leplayer_comment_edit_text);
                commentSendView = commentPopupView.findViewById(R.id.leplayer_comment_send);
                LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) commentEditText
                        .getLayoutParams();
                if (rlp != null) {
                    final int dpi = DPIUtil.getWidth();
                    rlp.width = dpi - DPIUtil.dip2px(106);
                    commentEditText.setLayoutParams(rlp);
                }
            }
            // The PopupWindow is created only when none exists; release() sets it back to null, so
            // a tap after release builds a new one.
            if (commentPopup == null) {
                commentPopup = new PopupWindow(commentPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The popup is focusable so the EditText can receive typed input.
                commentPopup.setFocusable(true);
                commentPopup.setOutsideTouchable(true);
                commentPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99252525"))); // 点击外部消失
                // SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens, so the
                // input row is not covered.
                commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                commentPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
                commentPopup.setOnDismissListener(new PopupDismissListener(this));

            }
            // The send, mask and text listeners are assigned on every open of the popup.
            commentSendView.setOnClickListener(new CommentSendClickListener(this));
            commentMaskView.setOnTouchListener(new PopupTouchDismissListener(this));
            commentEditText.addTextChangedListener(new InputLengthWatcher(this));
            commentPopup.update();
            commentPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            // Posting with no delay runs the keyboard request after this click handler returns and
            // the popup has been shown.
            thumbsHandler.postDelayed(new ShowKeyboardRunnable(this), 0);

        }

    }


    /**
     * 设置点赞飘心使用的图片地址集合
     *
     * @param images 图片地址集合
     */
    public final void setLikePicList(ArrayList<String> images) {
        // The list is kept by reference and read later by startThumbFloat.
        imageUrls = images;
        if (imageUrls == null) {
            imageCount = 0;
        } else {
            imageCount = imageUrls.size();
        }
    }

    /**
     * 在公告栏展示添加商品到购物车信息
     */
    public final void showAddedToCart() {
        if (listener != null) {
            listener.onAddProduct("已将宝贝添加至购物车");
        }
    }

    /**
     * 设置主播信息
     *
     * @param urlValue  头像URL
     * @param nameValue 主播名称
     * @param location  主播所在地
     */
    public final void setAnchorInfo(String urlValue, String nameValue,
                                    String location) {
        imageUrl = urlValue;
        this.nameValue = nameValue;
        this.locationValue = location;
        // The values are stored before the refresh, so a later refreshAuthorInfo call, made once
        // the views exist, can apply them.
        refreshAuthorInfo();
    }

    /**
     * 更新主播头像、名称及所在地
     */
    final void refreshAuthorInfo() {
        if (avatarView != null) {
            JDImageUtils.displayImage(imageUrl, avatarView, new JDDisplayImageOptions().showImageOnFail(R.drawable.goodstuff_default_author_img)
                    .showImageForEmptyUri(R.drawable.goodstuff_default_author_img)
                    .showImageOnLoading(R.drawable.goodstuff_default_author_img));
        }

        // An empty name or location leaves the old text in place. The avatar is always reloaded,
        // using the default image for empty or failed URLs.
        if (!TextUtils.isEmpty(nameValue) && nameText != null) {
            nameText.setText(nameValue);
        }

        if (!TextUtils.isEmpty(locationValue) && locationText != null) {
            locationText.setText(locationValue);
        }
    }

    /**
     * 根据点赞的数目显示
     */
    private void showLikeCount(String count) {
        // Counts of 10000 or more are shown in units of ten thousand, with one decimal and the 万
        // suffix. 12345 becomes 1.2345, rounded half-up to "1.2万"; 9999 shows as is. Zero or below
        // hides the view. The string must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        if (likeCountText != null) {
            long countNum = Long.parseLong(count);
            String showStr = count;
            if (countNum >= 10000) {
                showStr = new BigDecimal(countNum / 10000F).setScale(1,
                        BigDecimal.ROUND_HALF_UP).toString()
                        + "万";
            }
            if (countNum <= 0)
                likeCountText.setVisibility(View.GONE);
            else {
                likeCountText.setText(showStr);
                if (likeCountText.getVisibility() == View.GONE) {
                    likeCountText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新服务器记录的点赞数，新增的部分交给点赞刷新任务展示。
     * 若是刚进房间，则直接显示。
     *
     * @param now 当前服务器记录点赞数
     */
    public final void setThumbCount(final int now) {
        // While suppressLikes is true the server count is recorded, with no display update and no
        // pending animation.
        if (suppressLikes) {
            likeCount = now;
            return;
        }
        // likeCount is 0 only before any count has been seen or taps made, or if every earlier
        // value was 0. The first count is then shown directly, with nothing queued.
        if (likeCount == 0) {
            // 第一次直接显示点赞数
            showLikeCount(String.valueOf(now));
        } else {
            // Only the increase is queued. With likeCount 100 and now 130, pendingLikes grows by
            // 30 and likeFlushTask is posted.
            if (now > likeCount) {
                pendingLikes += (now - likeCount);
                if (mainHandler != null) {
                    mainHandler.post(likeFlushTask);
                }
            }

            // A server count below the local likeCount, for example while local taps are still
            // waiting for report, is neither shown nor stored.
            if (now >= likeCount) {
                showLikeCount(String.valueOf(now));
            }
        }
        // likeCount only ever rises here; a smaller server value leaves it unchanged.
        if (now > likeCount) {
            likeCount = now;
        }

    }

    /**
     * 点赞开始
     * 向Handler发送更新UI消息
     */
    final void sendThumbsMessage() {
        // arg1 = 1 marks a heart, while sendCommentMessage uses 2. arg2 picks a random image type
        // from 1 to thumbTypeCount: with 5 types, nextInt(5) + 1 gives 1 to 5.
        Message msg = thumbsFlyHandler.obtainMessage();
        msg.what = THUMB_SEND;
        msg.arg1 = 1;
        msg.arg2 = random.nextInt(ThumbDrawableMapper.thumbTypeCount) + 1;
        thumbsFlyHandler.sendMessage(msg);
    }

    /**
     * 初始化默认imageView
     * 属性都是DPI自适应
     */
    private void initFloatIcons() {
        // Builds a fixed pool of 25 icons, each 41dp square, bottom-aligned, with a 14dp right
        // margin and scaled to 0.1. startThumbFloat borrows from this pool. While all 25 are
        // marked in use, a tap shows no heart.
        int iconSize = DPIUtil.dip2px(41);
        for (int i = 0; i < 25; i++) {
            SimpleDraweeView view = new SimpleDraweeView(context);

            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(iconSize, iconSize);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rp.setMargins(0, 0, DPIUtil.dip2px(14), 0);

            view.setLayoutParams(rp);
            // Each icon carries a FloatIconTag that starts with inUse false.
            FloatIconTag tag = new FloatIconTag();
            tag.timestamp = System.currentTimeMillis();
            view.setTag(tag);

            view.setScaleX(0.1f);
            view.setScaleY(0.1f);
            floatIcons.add(view);
        }
    }

    /**
     * 添加消息到消息队列
     *
     * @param mCommentEntity 待展示的评论
     */
    void sendCommentMessage(CommentEntity mCommentEntity) {
        // A null entity is dropped. A comment uses the same THUMB_SEND code as a heart; arg1 = 2
        // and the entity in obj distinguish it.
        if (mCommentEntity != null) {
            Message msg = thumbsFlyHandler.obtainMessage();
            msg.what = THUMB_SEND;
            msg.arg1 = 2;
            msg.obj = mCommentEntity;
            thumbsFlyHandler.sendMessage(msg);
        }
    }

    /**
     * Initialised in its declaration, which runs before the constructor body, so initFloatIcons
     * can fill it even though the field is declared further down.
     */
    List<ImageView> floatIcons = new ArrayList<ImageView>();

    /**
     * 取一个空闲的点赞图标，播放飘心动画
     *
     * @param resId 默认点赞图片
     */
    final void startThumbFloat(int resId) {
        ImageView icon = null;
        // A linear scan takes the first icon whose tag is not in use.
        for (int i = 0; i < floatIcons.size(); i++) {
            ImageView candidate = floatIcons.get(i);
            if (!((FloatIconTag) candidate.getTag()).inUse) {
                icon = candidate;
                break;
            }
        }
        // Without animationContainer the icon stays free and nothing is shown.
        if (icon != null && animationContainer != null) {
            ((FloatIconTag) icon.getTag()).inUse = true;
            ((FloatIconTag) icon.getTag()).timestamp = System.currentTimeMillis();
            if (imageUrls != null && imageCount != 0) {
                JDImageUtils.displayImage(imageUrls.get(random.nextInt(imageCount)), icon,
                        new JDDisplayImageOptions().showImageOnFail(resId).showImageForEmptyUri(resId).showImageOnLoading(resId));
            } else {
                JDImageUtils.displayImage("res:///" + resId, icon);
            }
            // The pooled icon is added to the container on each borrow.
            animationContainer.addView(icon);
            icon.setVisibility(View.VISIBLE);

            // The outer set does not share an interpolator, so each sway keeps its own. riseSet
            // passes its AccelerateInterpolator to the scale, rise and fade.
            AnimationSet set = new AnimationSet(false);
            // Timeline: scaling to a random size over 0 to 800ms, rising by a random fraction of
            // the parent height over 0 to 3500ms, and fading out over 2500 to 3500ms.
            float scale = ThumbAnimValues.randomScale();
            ScaleAnimation scaleAnim = new ScaleAnimation(1f, scale, 1f, scale,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setStartOffset(0);
            scaleAnim.setDuration(800);
            TranslateAnimation riseAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, ThumbAnimValues.randomRiseDistance());
            riseAnim.setDuration(3500);
            riseAnim.setStartOffset(0);
            riseAnim.setFillAfter(true);
            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
            alphaAnim.setStartOffset(2500);
            alphaAnim.setDuration(1000);
            AnimationSet riseSet = new AnimationSet(true);
            riseSet.setInterpolator(new AccelerateInterpolator());
            riseSet.addAnimation(scaleAnim);
            riseSet.addAnimation(riseAnim);
            riseSet.addAnimation(alphaAnim);
            set.addAnimation(riseSet);

            // 左右摆动
            TranslateAnimation sway1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, ThumbAnimValues.randomSwayDistance(),
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            // The four sideways moves run over 300 to 1000ms, 1000 to 2000ms, 2000 to 3000ms and
            // 3000 to 4000ms, each to a new random offset. The whole set therefore ends at 4000ms,
            // after the icon is already transparent.
            sway1.setDuration(700);
            sway1.setStartOffset(300);
            set.addAnimation(sway1);
            TranslateAnimation sway2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, ThumbAnimValues.randomSwayDistance(),
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            sway2.setDuration(1000);
            sway2.setStartOffset(1000);
            set.addAnimation(sway2);
            TranslateAnimation sway3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, ThumbAnimValues.randomSwayDistance(),
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            sway3.setDuration(1000);
            sway3.setStartOffset(2000);
            set.addAnimation(sway3);
            TranslateAnimation sway4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, ThumbAnimValues.randomSwayDistance(),
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            sway4.setDuration(1000);
            sway4.setStartOffset(3000);
            set.addAnimation(sway4);
            // When the set ends, FloatAnimationListener hides the icon and sends its timestamp to
            // thumbsHandler.
            set.setAnimationListener(new FloatAnimationListener(icon));
            icon.startAnimation(set);
        }
    }

    /**
     * 初始化评论列表的渐隐效果
     */
    public final void initFadeEffect() {
        // Does nothing until recyclerView exists.
        if (recyclerView != null) {
            fadePaint = new Paint();
            // DST_IN keeps destination pixels in proportion to the alpha of the source drawn over
            // them.
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            fadePaint.setXfermode(xfermode);
            // With this gradient, list pixels are kept not at all at y=0 and fully at y=100. CLAMP
            // keeps every pixel below 100 fully opaque.
            fadeGradient = new LinearGradient(0, 0, 0, 100, new int[]{0,
                    0xff000000}, null, Shader.TileMode.CLAMP);
            recyclerView.addItemDecoration(new XfermodeDecoration(this, xfermode));
        }
    }

    /**
     * 设置核心公告文字
     *
     * @param type           滚动公告类型
     * @param nickName     用户昵称
     * @param activityCode 活动编码
     */
    public final void showViewerAction(final int type, final String nickName,
                                    final String activityCode) {
        // The nickname is cut with dots to fit 67dp before the fixed text is appended.
        if (type > 0 && !TextUtils.isEmpty(nickName) && nickText != null) {
            String finalComment = TextEllipsizer.ellipsizeWithDots(nickName, nickText.getPaint(), DPIUtil.dip2px(67));
            if (Log.D) {
                Log.d("MMM", "nickName : " + finalComment + " | type : " + type + " | code : " + activityCode);
            }
            // Types 1 and 2 append fixed text to the shortened nickname. Unknown positive types
            // leave commentText unchanged.
            switch (type) {
                case 1:
                    commentText = finalComment + "将宝贝加入购物车";
                    break;
                case 2:
                    commentText = finalComment + "正在去购买";
                    break;
                case 3:
                    // Type 3 sets text only for a lottery whose activityCode is the given code and
                    // whose activityType is "1". With no match, commentText keeps its earlier
                    // value.
                    for (int i = 0; i < lotteries.size(); i++) {
                        // The first match ends the scan. A lottery with the same code but a
                        // different activityType is skipped.
                        final LotteryEntity entity = lotteries.get(i);
                        if (entity != null
                                && !TextUtils.isEmpty(entity.activityCode)
                                && entity.activityCode.equals(activityCode) && "1".equals(entity.activityType)) {
                            commentText = finalComment + "抢到大礼了！";
                            if (Log.D) {
                                Log.e("MMM", "mCoreCommentStr : " + commentText);
                            }
                            break;
                        }
                    }
                    break;

                default:
                    break;

            }
            // Set for every positive type with a nickname, including a type-3 call that matched no
            // lottery.
            hasCoreComment = true;
        }
    }

    /**
     * 显示评论信息
     *
     * @param type 评论类型
     * @param img  头像
     * @param nick 昵称，为空时使用默认昵称
     * @param dum  标记
     */
    public final void addChatMessage(final int type, final String img, String nick, boolean dum) {
        if (TextUtils.isEmpty(nick)) {
            nick = "京东用户";
        }
        // Display happens later, through thumbsFlyHandler.
        CommentEntity mCommentEntity = new CommentEntity(type, img, nick, dum);
        sendCommentMessage(mCommentEntity);
    }

    /**
     * 设置观众头像列表
     *
     * @param accounts 观众头像列表
     */
    public final void setAudienceAvatars(ArrayList<String> accounts) {
        // Null or empty lists are ignored. Before the adapter exists, the list is copied into
        // pendingUsers, replacing any earlier pending list, so only the latest one is kept.
        if (accounts != null && accounts.size() > 0) {
            if (audienceAdapter != null) {
                updateAudienceGrid(accounts);
            } else {
                pendingUsers.clear();
                pendingUsers.addAll(accounts);
            }
        }
    }

    /**
     * 观众头像grid更新
     * 列数最大为4
     *
     * @param accounts
     */
    void updateAudienceGrid(List<String> accounts) {
        if (accounts != null && accounts.size() > 0 && audienceAdapter != null) {
            // Grid geometry is recomputed only when the number of avatars changes. Each column
            // takes 26dp and 2dp is trimmed from the total: 3 avatars give 3*26 - 2 = 76dp. Seven
            // avatars are capped at 4 columns, giving 4*26 - 2 = 102dp.
            if (accounts.size() != lastAudienceCount) {
                final int count;
                if (accounts.size() > 4) {
                    count = 4;
                } else {
                    count = accounts.size();
                }
                audienceGridView.setNumColumns(count);
                // The cast requires the grid's parent to be a LinearLayout. The params are edited
                // in place.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) audienceGridView
                        .getLayoutParams();
                lp.width = count * DPIUtil.dip2px(26)
                        - DPIUtil.dip2px(2);
                lp.rightMargin = DPIUtil.dip2px(7);
                // Stores the real list size rather than the capped column count, so going from 7
                // to 8 avatars repeats the same 4-column layout.
                lastAudienceCount = accounts.size();
            }

            if (audienceGridView != null && audienceGridView.getVisibility() == View.GONE) {
                audienceGridView.setVisibility(View.VISIBLE);
            }

            // The adapter is refreshed on every call, even when the geometry did not change.
            audienceAdapter.setItems(accounts);
            audienceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置房间中的观众数
     *
     * @param countStr 观看人数
     */
    public final void setViewerCount(String countStr) {
        // Uses the same 万 formatting as showLikeCount and adds "人": 25000 becomes "2.5万人". Zero or
        // below hides the view.
        if (viewerCountText != null) {
            long number = Long.parseLong(countStr);
            String showStr = countStr;
            if (number >= 10000) {
                showStr = new BigDecimal(number / 10000F).setScale(1,
                        BigDecimal.ROUND_HALF_UP).toString()
                        + "万";
            }
            if (number <= 0) {
                viewerCountText.setVisibility(View.GONE);
            } else {
                viewerCountText.setText(showStr + "人");
                if (viewerCountText.getVisibility() == View.GONE) {
                    viewerCountText.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Before the view exists the raw string is kept unparsed, replacing any earlier
            // pending value.
            pendingViewerCount = countStr;
        }
    }

    /**
     * 设置主播分享的商品数，最多显示100
     *
     * @param countStr
     */
    public final void setShareCount(String countStr) {
        // The count is capped at 100, so 250 shows as "100". Unlike the viewer count, 0 is shown;
        // only negative values hide the view.
        if (shareCountText != null) {
            long number = Long.parseLong(countStr);
            final int maxShareCount = 100;
            if (number > maxShareCount) {
                number = maxShareCount;
            }
            if (number < 0) {
                shareCountText.setVisibility(View.GONE);
            } else {
                shareCountText.setText(String.valueOf(number));
                if (shareCountText.getVisibility() == View.GONE) {
                    shareCountText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Kept as the raw string until the view exists.
            pendingShareCount = countStr;
        }
    }

    /**
     * 商品推荐信息显示
     *
     * @param entity 显示信息实体
     */
    public final void addRecommendProduct(LiveRecommendProductEntity entity) {

        // The product is queued and the head of the queue is offered for display.
        // showRecommendProduct returns at once while recommendShown is true, so the new product
        // waits for showNextRecommend.
        recommendProducts.add(entity);
        if (recommendProducts.size() > 0) {
            showRecommendProduct(recommendProducts.get(0));
        }
    }

    /**
     * 设置滚动公告栏的公告内容
     *
     * @param commentStr 公告内容
     */
    public final void setMarqueeText(String commentStr) {
        // Empty text is dropped.
        if (TextUtils.isEmpty(commentStr)) {
            return;
        }
        //判断初始容器和公告栏是否初始化完毕，若为否
        //设置待展示公告栏
        if (marqueeContainer != null && marqueeView != null) {
            if (mainHandler != null) {
                mainHandler.post(new ShowNoticeRunnable(this, commentStr));
            }
        } else {
            pendingComment = commentStr;
        }
    }

    /**
     * 显示推荐商品
     *
     * @param recProduct 商品信息
     */
    private void showRecommendProduct(final LiveRecommendProductEntity recProduct) {
        if (!recommendShown) {
            // Without floatContainer nothing is built, and the product stays at the head of the
            // queue.
            if (floatContainer != null) {
                // A new card is inflated for each product shown.
                recommendItemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_skin_recommend_product, null);

                recommendImage = (SimpleDraweeView) recommendItemView.findViewById(R.id.leplayer_recommend_item_img);
                recommendPriceText = (TextView) recommendItemView.findViewById(R.id.leplayer_recommend_item_price);

                JDImageUtils.displayImage(recProduct.productUrl, recommendImage, new JDDisplayImageOptions().showImageOnFail(R.drawable.jshop_brand_default)
                        .showImageForEmptyUri(R.drawable.jshop_brand_default));
                // The price is a currency prefix from a string resource followed by productPrice
                // as it is.
                recommendPriceText.setText(context.getString(com.weltetia.common.R.string.yangjiao) +
                        recProduct.productPrice);
                // The click listener is bound to this particular product.
                recommendItemView.setOnClickListener(new ProductClickListener(this, recProduct));
                floatContainer.addView(recommendItemView);
                // Mode 1 pins the 110dp card to the bottom-right corner, 43dp from the right and
                // 68dp from the bottom.
                if (layoutMode == 1) {
                    final LayoutParams lp = new LayoutParams(
                            DPIUtil.dip2px(110),
                            DPIUtil.dip2px(110));
                    lp.rightMargin = DPIUtil.dip2px(43);
                    lp.bottomMargin = DPIUtil.dip2px(68);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    recommendItemView.setLayoutParams(lp);
                } else {
                    final LayoutParams lp = new LayoutParams(
                            DPIUtil.dip2px(110),
                            DPIUtil.dip2px(110));
                    // Other modes place the card above the comment list with a -110dp left margin,
                    // just past the left edge. The entrance animation slides translationX to
                    // 125dp, so the card settles at -110 + 125 = 15dp.
                    lp.leftMargin = -DPIUtil.dip2px(110);
                    lp.bottomMargin = DPIUtil.dip2px(56);
                    lp.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);
                    recommendItemView.setLayoutParams(lp);
                }
                recommendItemView.setVisibility(View.VISIBLE);

                // Mode 1 marks the card as shown and starts the 3-second RecommendTimer straight
                // away. Other modes first run the 400ms entrance animation, whose end goes to
                // TranslationAnimListener.
                if (layoutMode == 1) {
                    recommendShown = true;
                    recommendTimer = new RecommendTimer();
                    recommendTimer.start();
                } else {
                    if (recommendItemView != null) {
                        ObjectAnimator sa = ObjectAnimator.ofFloat(
                                recommendItemView, "scaleX", 0.5f, 1f);
                        ObjectAnimator sa2 = ObjectAnimator.ofFloat(
                                recommendItemView, "scaleY", 0.5f, 1f);
                        ObjectAnimator sa3 = ObjectAnimator.ofFloat(
                                recommendItemView, "alpha", 0f, 1f);
                        ObjectAnimator sa4 = ObjectAnimator.ofFloat(
                                recommendItemView, "translationX",
                                recommendItemView.getTranslationX(),
                                DPIUtil.dip2px(125));

                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(400L);
                        set.setInterpolator(new AccelerateDecelerateInterpolator());
                        set.playTogether(sa, sa2, sa3, sa4);
                        set.addListener(new TranslationAnimListener(this));
                        set.start();
                    }
                }
            }
        }
    }

    /**
     * 移除当前推荐商品，并展示队列中的下一个
     */
    final void showNextRecommend() {
        // recommendShown is cleared first so showRecommendProduct can run for the new head. With
        // [A, B], A is removed and B is shown; with [A], the queue empties and nothing is shown.
        recommendShown = false;
        if (recommendProducts.size() > 0) {
            recommendProducts.remove(0);
        }
        if (recommendProducts.size() > 0) {
            showRecommendProduct(recommendProducts.get(0));
        }
    }

    /**
     * The icon is hidden by a runnable posted to mainHandler.
     */
    public final void hideLotteryIcon() {
        if (mainHandler != null) {
            mainHandler.post(new HideLotteryRunnable(this));
        }
    }

    /**
     * 返回统计参数tag，有抽奖活动时附加活动类型和编码
     *
     * @return 统计参数
     */
    public final String getTrackingTag() {
        // With roomTag "r1" and a lottery of type "1" and code "c9" this returns "r1_1_c9".
        // Without an active lottery it returns roomTag alone, which stays null until setJdmtaStr
        // is called.
        return activeLottery != null ? roomTag + "_"
                + activeLottery.activityType + "_" + activeLottery.activityCode
                : roomTag;
    }

    /**
     * 直播间标记，用于埋点
     */
    public final void setJdmtaStr(final String roomTag) {
        // Also read as the tracking tag for the product-list, message and like events.
        this.roomTag = roomTag;
    }

    public final void setChatToken(final String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * 直播间类型标记。用于数据监测
     */
    public final void setPlayMode(int liveType) {
        // Read by secPrefix: type 2 adds the "Sec" prefix to tracking event ids.
        this.liveType = liveType;
    }

    /**
     * 直播id
     *
     * @param liveId 直播id
     */
    public final void setAnchorPin(String liveId) {
        this.liveId = liveId;
    }

    public final void setSourceId(final String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * 设置布局模式并刷新布局
     *
     * @param mode 布局模式
     */
    public final void setLayoutMode(int mode) {
        // layoutMode changes at once; the layout is refreshed on mainHandler.
        layoutMode = mode;
        // layoutMode itself changes at once, before the posted runnable runs.
        if (mainHandler != null) {
            mainHandler.post(new PositionRunnable(this, mode));
        }
    }

    /**
     * 设置浮层信息
     */
    public final void setFloatIcon(LiveDetailFloatEntity fe) {
        // The entity is stored even when it is null. The view is built on the main thread only for
        // a non-null entity.
        floatEntity = fe;
        if (mainHandler != null && fe != null) {
            mainHandler.post(new ShowFloatIconTask(this));
        }
    }

    /**
     * 设置待展示的公告
     *
     * @param commentText
     */
    public final void setSlogan(String commentText) {
        // Unlike setMarqueeText, this never shows the text; it only replaces pendingComment when
        // the text is non-empty.
        if (!TextUtils.isEmpty(commentText)) {
            pendingComment = commentText;
        }
    }

    /**
     * 设置抽奖活动
     *
     * @param entities
     * @param code
     */
    public final void setActivityList(
            ArrayList<LotteryEntity> entities, String code) {
        // A null or empty list leaves the previous lotteries and code unchanged.
        if (entities != null && entities.size() > 0) {
            lotteries = entities;
            lotteryCode = code;
            // Every entry whose code matches becomes activeLottery and posts its own refresh. With
            // duplicate codes the last match wins, and one refresh is posted for each match.
            for (int i = 0; i < lotteries.size(); i++) {
                final LotteryEntity entity = lotteries.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.activityCode)
                        && entity.activityCode.equals(lotteryCode)) {
                    activeLottery = entity;
                    if (mainHandler != null) {
                        mainHandler.post(new RefreshPrizeViewTask(this));
                    }
                }
            }
        }
    }

    /**
     * 根据活动编码获取对应抽奖活动
     *
     * @param code
     */
    public final void showLottery(String code) {
        // Matching entries become activeLottery even when they have no xviewUrl; the announce task
        // is posted only when they have one. The last match wins.
        if (!TextUtils.isEmpty(code) && lotteries != null) {
            for (int i = 0; i < lotteries.size(); i++) {
                final LotteryEntity entity = lotteries.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.activityCode)
                        && entity.activityCode.equals(code)) {
                    activeLottery = entity;
                    if (!TextUtils.isEmpty(activeLottery.xviewUrl)
                            && mainHandler != null) {
                        mainHandler.post(new PrizeAnnounceTask(this));
                    }
                }
            }
        }
    }

    public final void showBuyingTip() {
        if (listener != null) {
            listener.onBuyProduct("正在去购买");
        }
    }

    /**
     * 发送评论并上报埋点
     *
     * @param message 评论内容
     */
    final void sendVirtualMessage(String message) {
        // Both the message and its tracking event are dropped when no listener is set.
        if (listener != null) {
            listener.onMessage(message);
            JDMtaUtils.onClick(
                    context,
                    secPrefix(liveType) + "LiveVideo_MessageSendVirtual",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    roomTag
            );
        }
    }

    /**
     * 展示浮层图片
     */
    final void showFloatEntityView() {
        // Once detailFloatView exists, later calls do nothing, so a newer float entity does not
        // replace the shown one.
        if (floatEntity != null && floatContainer != null && detailFloatView == null) {
            detailFloatView = new SimpleDraweeView(context);
            detailFloatView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view is 95 by 40dp, right-aligned below the audience layout, 11dp from the right
            // and 17dp below it.
            final LayoutParams lp = new LayoutParams(DPIUtil.dip2px(95), DPIUtil.dip2px(40));
            lp.rightMargin = DPIUtil.dip2px(11);
            lp.topMargin = DPIUtil.dip2px(17);
            lp.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            detailFloatView.setLayoutParams(lp);
            // With no image the view is hidden but still added to the container, with its click
            // listener attached.
            if (!TextUtils.isEmpty(floatEntity.img)) {
                JDImageUtils.displayImage(floatEntity.img, detailFloatView, null, false, new CoverImageLoadListener(this), null);
            } else {
                detailFloatView.setVisibility(View.GONE);
            }
            detailFloatView.setOnClickListener(new FloatIconClickListener(this));
            floatContainer.addView(detailFloatView);
        }
    }

    /**
     * 展示抽奖活动入口
     */
    final void refreshPrizeView() {
        // Unlike the float icon, the lottery icon is rebuilt on each call. The previous view is
        // removed first, so only one stays in floatContainer. Nothing happens without an xviewUrl.
        if (activeLottery != null && floatContainer != null && !TextUtils.isEmpty(activeLottery.xviewUrl)) {
            if (xviewView != null) {
                floatContainer.removeView(xviewView);
            }
            xviewView = new SimpleDraweeView(context);
            xviewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A 40dp square, left-aligned below the audience layout, 1dp from the left and 6dp
            // below it.
            final LayoutParams lp = new LayoutParams(DPIUtil.dip2px(40), DPIUtil.dip2px(40));
            lp.leftMargin = DPIUtil.dip2px(1);
            lp.topMargin = DPIUtil.dip2px(6);
            lp.addRule(RelativeLayout.BELOW, R.id.leplayer_audience_layout);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            xviewView.setLayoutParams(lp);
            if (!TextUtils.isEmpty(activeLottery.img)) {
                JDImageUtils.displayImage(activeLottery.img, xviewView, null, false, new LotteryImageListener(this), null);
            } else {
                xviewView.setVisibility(View.GONE);
            }
            xviewView.setOnClickListener(new LotteryClickListener(this));
            floatContainer.addView(xviewView);
        }
    }

    /**
     * 摇动商品列表按钮
     */
    final void shakeProductButton() {
        if (productButton != null) {
            // The button swings through 0, -30, 25, -20, 15 and back to 0 degrees over 700ms, so
            // it ends upright.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(productButton, "rotation",
                    0f, -30f, 25f, -20f, 15f, 0f);
            rotate.setDuration(700);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            rotate.addListener(new AnimEndResetListener(this));
            rotate.start();
        } else {
            // Without the button the queue still moves on to the next recommendation.
            showNextRecommend();
        }
    }

    /**
     * State of one pooled heart icon. inUse marks an icon that is borrowed. timestamp is refreshed
     * on each borrow and sent as the message object when the icon's animation ends.
     */
    final class FloatIconTag {
        public long timestamp;
        public boolean inUse = false;
    }
    // ---------------------------动效布局

    final class FloatAnimationListener implements Animation.AnimationListener {

        private ImageView targetView;

        public FloatAnimationListener(ImageView v) {
            super();
            targetView = v;
        }

        @Override
        public final void onAnimationEnd(final Animation arg0) {
            targetView.clearAnimation();
            targetView.setVisibility(View.INVISIBLE);
            // The icon is only hidden here; its timestamp goes to thumbsHandler in msg.obj.
            final Message msg = thumbsHandler.obtainMessage();
            msg.what = THUMB_SEND;
            msg.obj = ((FloatIconTag) targetView.getTag()).timestamp;
            thumbsHandler.sendMessage(msg);
        }

        @Override
        public final void onAnimationRepeat(final Animation arg0) {
        }

        @Override
        public final void onAnimationStart(final Animation arg0) {
        }

    }

    // -------------------------------------------------- 点赞汇总上报
    final class ThumbsCountDownTimer extends CountDownTimer {

        public ThumbsCountDownTimer() {
            // One 1000ms window. The tick interval equals the total time and onTick is empty, so
            // only onFinish matters.
            super(1000L, 1000L);
        }

        @Override
        public final void onFinish() {
            // Five taps within the second give onThumbsUp(5) and a tracking tag of roomTag plus
            // "_5". Without a listener nothing is reported, but the batch still resets.
            if (listener != null) {
                // Reports the whole batch in one call. Five taps in a second give onThumbsUp(5) and a
                // tag ending in "_5".
                listener.onThumbsUp(thumbsCount);
                JDMtaUtils.onClick(
                        context,
                        secPrefix(liveType)
                                + "LiveVideo_LikeVirtual",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        roomTag + "_" + thumbsCount
                );
            }
            if (Log.D) {
                Log.d("MMM", "notifySendThumbs : " + thumbsCount);
            }
            // Resetting to 1 and marking the batch cool lets the next tap start a new one-second
            // batch.
            thumbsCount = 1;
            thumbsCooling = true;
        }

        @Override
        public final void onTick(final long arg0) {
        }

    }

    /**
     * 点赞数刷新
     */
    private final Runnable likeFlushTask = new LikeFlushTask(this);

    /**
     * 推荐商品更新TIMER
     */
    final class RecommendTimer extends CountDownTimer {

        public RecommendTimer() {
            // The card stays up for 3000ms before its exit animation starts.
            super(3000L, 1000L);
        }

        @Override
        public final void onFinish() {
            // If the card or the container is gone, the queue just moves on.
            if (recommendItemView != null && floatContainer != null) {
                if (layoutMode == 1) {
                    if (recommendItemView != null) {
                        ObjectAnimator sa = ObjectAnimator.ofFloat(
                                recommendItemView, "scaleX", 1f, 0.1f);
                        ObjectAnimator sa2 = ObjectAnimator.ofFloat(
                                recommendItemView, "scaleY", 1f, 0.1f);
                        // Mode 1 shrinks the card to 0.1 about its centre while it drops 70dp over
                        // 400ms. DelayedRemoveAnimListener receives the end of this animation.
                        ObjectAnimator sa5 = ObjectAnimator.ofFloat(
                                recommendItemView, "translationY",
                                recommendItemView.getTranslationY(),
                                DPIUtil.dip2px(70));
                        // 以中心为缩放中心
                        recommendItemView.setPivotY(recommendItemView.getHeight() / 2);
                        recommendItemView.setPivotX(recommendItemView.getWidth() / 2);
                        AnimatorSet set = new AnimatorSet();
                        set.setDuration(400L);
                        set.setInterpolator(new AccelerateDecelerateInterpolator());
                        set.playTogether(sa, sa2, sa5);
                        set.addListener(new DelayedRemoveAnimListener(LiveSkinView.this));
                        set.start();
                    } else {
                        showNextRecommend();
                    }
                } else {
                    // Other modes shrink the card to 0.1 toward its bottom-left corner while
                    // moving it along a quadratic curve. The control point sits at the midpoint of
                    // x and at the starting y, so the path starts flat and then bends down.
                    ObjectAnimator sa = ObjectAnimator.ofFloat(recommendItemView, "scaleX", 1f, 0.1f);
                    ObjectAnimator sa2 = ObjectAnimator.ofFloat(recommendItemView, "scaleY", 1f, 0.1f);
                    float offX = recommendItemView.getTranslationX();
                    float offY = recommendItemView.getTranslationY();
                    // Example on a 1080px screen at density 3 with zero offsets: ptX = 1080 - 342
                    // - 330/20 (16 in integer division) = 722. ptY = 768 + 330/10 = 801.
                    float ptX = offX + DPIUtil.getWidth()
                            - DPIUtil.dip2px(114)
                            - DPIUtil.dip2px(110)
                            / 20;
                    float ptY = offY + DPIUtil.dip2px(256)
                            + DPIUtil.dip2px(110) /
                                    10;

                    recommendItemView.setPivotY(recommendItemView.getHeight());
                    recommendItemView.setPivotX(0f);

                    // Position buffer passed to the update listener together with the path
                    // measure.
                    final float[] mCurrentPosition = new float[2];
                    Path path = new Path();
                    path.moveTo(offX, offY);
                    path.quadTo((offX + ptX) / 2f, offY, ptX, ptY);

                    PathMeasure mPathMeasure;
                    ValueAnimator va;
                    mPathMeasure = new PathMeasure(path, false);
                    // The animated value is a distance along the curve, from 0 to its full length.
                    va = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
                    va.addUpdateListener(new PathAnimUpdateListener(LiveSkinView.this, mPathMeasure, mCurrentPosition));

                    recommendItemView.setPivotY(recommendItemView.getHeight());
                    recommendItemView.setPivotX(0f);

                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(400L);
                    // A linear interpolator makes the distance along the curve grow evenly with
                    // time.
                    set.setInterpolator(new LinearInterpolator());
                    // RemoveViewAnimListener receives the end of the exit animation.
                    set.addListener(new RemoveViewAnimListener(LiveSkinView.this));
                    set.playTogether(sa, sa2, va);
                    set.start();
                }
            } else {
                showNextRecommend();
            }
        }

        @Override
        public final void onTick(final long arg0) {
        }

    }

    /**
     * Cancels both timers, dismisses the popup and empties every handler queue, so posted
     * runnables and queued heart and comment messages do not run afterwards. Views already added
     * and queued products are left in place.
     */
    public final void release() {
        if (thumbsTimer != null) {
            thumbsTimer.cancel();
            thumbsTimer = null;
        }
        if (recommendTimer != null) {
            recommendTimer.cancel();
            recommendTimer = null;
        }

        if (commentPopup != null) {
            commentPopup.dismiss();
            commentPopup = null;
        }
        // Passing null removes every callback and message in the queue.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (thumbsHandler != null) {
            thumbsHandler.removeCallbacksAndMessages(null);
        }
        if (thumbsFlyHandler != null) {
            thumbsFlyHandler.removeCallbacksAndMessages(null);
        }
        if (cleanupHandler != null) {
            cleanupHandler.removeCallbacksAndMessages(null);
        }
    }
}
