/*
 * Supplies the shared bottom bar for article screens: back, comment list, praise, share, collect
 * and a write-comment entry, with every click routed through onViewClicked. initNet creates the
 * CollectPresent and loads the collect state into IsCollect, which checkCollect later flips.
 * Praise and collect need a logged-in account and otherwise open login. Writing a comment opens a
 * bottom sheet that is built on first use. Its send button runs commitComment, which checks the
 * length, picks the poster identity and hands off to postComment. The result comes back through
 * the ShowStatusCallBack methods, which close the sheet and post an EventBus event so comment
 * lists refresh.
 */
package com.android.vellavio.comment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.base.BaseBean;
import com.android.vellavio.comment.bean.SubmitCommentBean;
import com.android.vellavio.comment.present.CommentPresent;
import com.android.vellavio.comment.view.CommentActivity;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.EventBean;
import com.android.vellavio.home.bean.IsCollectBean;
import com.android.vellavio.home.present.CollectPresent;
import com.android.vellavio.home.present.ReadArticlePresent;
import com.android.vellavio.home.view.NewsDetailsActivity;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.utils.SoftInputManager;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;
import com.android.vellavio.widget.MyBottomSheetDialog;
import com.android.vellavio.workenum.view.WorkerNumNewsDetailsActivity;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 功能：评论基类，具备评论相关的功能(点赞，收藏，评论)
 */

public abstract class CommentBaseActivity extends BaseActivity implements ShowStatusCallBack<SubmitCommentBean>, CommentBaseFragment.CommentItemClickCallback {
    @BindView(R.id.content_bottom)
    LinearLayout mCommentLayout;
    @BindView(R.id.layout_back)
    LinearLayout mLayoutBack;
    @BindView(R.id.linear_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.linear_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.linear_great)
    LinearLayout mLayoutGreat;
    @BindView(R.id.linear_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.frame_collect)
    FrameLayout mLayoutCollect;
    @BindView(R.id.tv_comment_num)
    TextView mTextNum;

    @BindView(R.id.img_collect)
    ImageView mImageCollect;
    @BindView(R.id.img_collect_cancel)
    ImageView mImageCollectCancle;
    @BindView(R.id.img_praise)
    ImageView mImagePraise;
    @BindView(R.id.img_praise_cancle)
    ImageView mImagePraiseCancle;


    /**
     * Parent comment ID kept as a string and parsed back with Integer.valueOf each time the sheet
     * opens or a comment is sent; "0" means top-level. It persists between openings, so a later
     * tap on the edit bar still targets the last replied-to comment.
     */
    private String mParentID = "0";
    private String mParentUsername = "";
    /**
     * Read by checkCollect to choose the action and flipped in its success callback. It is false
     * until initNet's request answers, and stays false for guests or when that request fails.
     */
    private boolean IsCollect = false;
    /**
     * Always 0 here. It is sent with every request through getType, which subclasses may override.
     */
    private int TYPE = 0;
    /**
     * Built on the first showCommentDialog call and reused afterwards. It is null until then, so
     * onSuccess relies on the sheet having been shown.
     */
    private MyBottomSheetDialog.Builder mBuidler;
    private SoftInputManager mSoftmanager;

    private CollectPresent mPresent;
    /**
     * Input field inside the sheet; null until showCommentDialog first builds the sheet.
     */
    protected EditText mCommentEdit;

    /**
     * Article ID sent with every collect, praise, comment and read request.
     */
    public abstract int getArticleID();

    /**
     * Returns null here. A subclass that returns an article gets its discussion count shown in
     * initView and can open the comment list.
     */
    public Article getArticle() {
        return null;
    }

    public int getType() {
        return TYPE;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The comment list screen keeps only the write-comment entry; both news detail screens
        // hide only the back entry.
        if (this instanceof CommentActivity) {
            mLayoutBack.setVisibility(View.GONE);//返回上级栏目
            mLayoutComment.setVisibility(View.GONE);//评论
            mLayoutShare.setVisibility(View.GONE);//分享
            mLayoutCollect.setVisibility(View.GONE);//收藏
            mLayoutGreat.setVisibility(View.GONE);//点赞
        }
        if (this instanceof NewsDetailsActivity){
            mLayoutBack.setVisibility(View.GONE);
        }
        if (this instanceof WorkerNumNewsDetailsActivity){
            mLayoutBack.setVisibility(View.GONE);
        }
        // Unless a subclass returns an article, the count keeps whatever the layout shows.
        if (getArticle() != null) {
            int countDiscuss = getArticle().getCountDiscuss();
            mTextNum.setText(String.valueOf(countDiscuss));
        }
    }

    @OnClick({R.id.frame_collect, R.id.layout_back, R.id.linear_comment, R.id.linear_edit, R.id.linear_great, R.id.linear_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_collect:
                checkCollect();
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.linear_edit://发表评论
                check();
                break;
            case R.id.linear_great:
                checkGreat();
                break;
            case R.id.linear_share:
                checkShare();
                break;
            case R.id.linear_comment:
                checkComment();
                break;
        }
    }

    /**
     * 跳转评论列表
     */
    protected void checkComment() {
        // With the default getArticle, tapping the comment entry throws a NullPointerException.
        Article article = getArticle();
        if (article != null) {
            ActivityUtils.routeCommentActivity(this, article);
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * 点赞
     */
    protected void checkGreat() {
        // Guests are sent to login instead of praising.
        Account accountInfo = getAccountInfo();
        if( accountInfo ==null){
            ActivityUtils.routeLoginActivity(this);
            return;
        }
        // post_sid is a string resource parsed as an int, so a non-numeric value throws
        // NumberFormatException. mPresent is only assigned in initNet, so that must run before any
        // bar click. On success the praise icon switches to its done state and nothing here
        // switches it back; failures are ignored.
        mPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)), getArticleID(), getType(), 2, new RequestCallback<EventBean>() {
            @Override
            public void onSuccess(EventBean bean) {
                mImagePraise.setVisibility(View.GONE);
                mImagePraiseCancle.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFail(String message) {
            }
        });
    }

    /**请求收藏状态**/
    @Override
    protected void initNet() {
        // The presenter is created for every user, guests included, because praise and collect
        // reuse it; only logged-in users query the collect state.
        mPresent = new CollectPresent();
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            int uid = accountInfo.getUid();
            mPresent.getIsCollection(getArticleID(), uid,getType(), new RequestCallback<IsCollectBean>() {
                @Override
                public void onSuccess(IsCollectBean bean) {
                    // Both icons are set explicitly so the visible one always matches IsCollect.
                    if (bean.isIsFavorite()) {
                        mImageCollect.setVisibility(View.GONE);
                        mImageCollectCancle.setVisibility(View.VISIBLE);
                        IsCollect = true;

                    }else {
                        mImageCollect.setVisibility(View.VISIBLE);
                        mImageCollectCancle.setVisibility(View.GONE);
                        IsCollect = false;
                    }

                }

                @Override
                public void onFail(String message) {
                    // On failure IsCollect becomes false, but the icons are left as they were.
                    IsCollect = false;
                }
            });
        }
    }

    /**检查收藏*/
    protected void checkCollect() {
         Account accountInfo = getAccountInfo();
         if(accountInfo == null) {
             ActivityUtils.routeLoginActivity(this);
             return;
         }
            // Worked case: when IsCollect is false the request sends 1; when it is true it sends
            // 0.
            int newAction = IsCollect ? 0 : 1;//是否收藏,0取消收藏，1收藏
            mPresent.collectArticle(getArticleID(), getAccountInfo().getUid(), newAction,getType(), new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    // The flip uses IsCollect's value when the reply arrives. A failed request
                    // leaves both the state and the icons unchanged.
                    if (IsCollect) {
                        mImageCollect.setVisibility(View.VISIBLE);
                        mImageCollectCancle.setVisibility(View.GONE);
                        IsCollect = false;
                        ToastUtils.showShort(CommentBaseActivity.this, "取消收藏!!");
                    } else {
                        mImageCollect.setVisibility(View.GONE);
                        mImageCollectCancle.setVisibility(View.VISIBLE);
                        IsCollect = true;
                        ToastUtils.showShort(CommentBaseActivity.this, "收藏成功!!");
                    }
                }
                @Override
                public void onFail(String message) {
                }
            });
    }

    /**
     * 分享功能
     */
    protected void checkShare() {}//跟据具体的需求去实现

    /**
     * 检查评论
     */
    private void check() {
        // When the is_guest_comment boolean resource is true, anyone can open the sheet and
        // commitComment posts as a guest; when it is false, guests go to login.
        if (getResources().getBoolean(R.bool.is_guest_comment)) {//游客评论
            showCommentDialog(true, Integer.valueOf(mParentID), mParentUsername);
        } else {
            Account accountInfo = getAccountInfo();
            if (accountInfo == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                showCommentDialog(true, Integer.valueOf(mParentID), mParentUsername);
            }
        }
    }

    /**
     * 显示和关闭评论框
     *
     * @param show
     */
    protected void showCommentDialog(boolean show, int parentId, String parentName) {
        // The target is stored before the sheet is built or shown, so the send lambda always reads
        // the latest parent.
        mParentID = String.valueOf(parentId);
        mParentUsername = parentName;
        // The view, listeners and SoftInputManager are created once; later calls only show or hide
        // the sheet.
        if (mBuidler == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
            LinearLayout layout = view.findViewById(R.id.bottom_sheet_dialog_layout);
            mCommentEdit = view.findViewById(R.id.edit_comment);

            View cancelButton = view.findViewById(R.id.comment_btn_left);
            cancelButton.setOnClickListener(view1 -> {
                // Cancel keeps mParentID but passes an empty name. Hiding also closes the keyboard
                // and clears the typed text.
                showCommentDialog(false,Integer.valueOf(mParentID),"");
            });
            View sendButton = view.findViewById(R.id.comment_btn_right);
            sendButton.setOnClickListener(view1 -> {
                String text = mCommentEdit.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and is
                // rejected.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(this,getString(R.string.comment_not_null));
                    return;
                }
                commitComment(text,mParentID);
            });
            mSoftmanager = SoftInputManager.from(view.findViewById(R.id.edit_comment));
            mBuidler = new MyBottomSheetDialog.Builder(this, view, layout);
        }
        if (show) {
            // The reply hint is set only when both a positive parent ID and a name are given. It
            // is not reset in other cases, so it keeps any earlier reply text.
            if (parentId > 0 && !TextUtils.isEmpty(parentName)) {
                mCommentEdit.setHint("回复 " + parentName);
            }
            mBuidler.show();
        } else {
            mBuidler.dismiss();
            mSoftmanager.hide();
            mCommentEdit.setText("");
        }
    }

    /**
     * 评论
     *
     * @param comment
     */
    private void commitComment(String comment, String parentId) {
        // The length is checked on the trimmed text: 140 characters pass, while 141 are rejected
        // with a toast and nothing is sent.
        if (comment.length() > 140) {
            ToastUtils.showShort(this, getString(R.string.comment_not_total140));
            return;
        }
        int uid;
        String username;
        Account info = getAccountInfo();
        // Logged-in users post under their uid and nickname; guests post as uid -1 under the
        // base_mobile_user string.
        if (info != null) {
            uid = info.getUid();
            username = info.getNickName();
        } else {
            uid = -1;
            username = getString(R.string.base_mobile_user);
        }
        // parentId is the string form of mParentID, for example "0" for a top-level comment or
        // "37" for a reply, and is parsed back to an int here.
        postComment(Integer.parseInt(getString(R.string.post_sid)), Integer.parseInt(parentId), uid, username,comment);
    }

    /**发表评论**/
    protected void postComment(int sid, int parentid, int postUid, String postUsername,String comment) {
        // This activity is passed as the status callback, so showDialog, disMissDialog, onSuccess
        // and onFail below report this request. Subclasses may override this method to post
        // differently.
        new CommentPresent().postComment(sid ,getArticleID(),getType(),parentid ,postUid,postUsername,comment,this);
    }

    @Override
    public void showDialog(String msg) {
        ProgressUtils.showProgressDialog(this, msg);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    @Override
    public void onSuccess(SubmitCommentBean bean) {
        Loger.e("123","评论成功-----------------------");
        mBuidler.dismiss();
        mCommentEdit.setText("");
        EventBus.getDefault().post(new MessageEvent.UpdateNewsCommentList());
    }

    @Override
    public void onFail(String message) {
        Loger.e("123","评论失败-----------------------");
        ToastUtils.showShort(this, message);
    }

    @Override
    public void clickComment(int parentId, String parentName) {
        showCommentDialog(true, parentId, parentName);
    }

    /**
     * Reports a read of this article only for logged-in users. mUid and mUserdesign come from the
     * base activity, and both outcomes are only logged.
     */
    public void readArticle(){
        if(getAccountInfo() != null){
            new ReadArticlePresent().readArticle(getArticleID(),mUid,mUserdesign,getType(),new RequestCallback<BaseBean>() {
               @Override
               public void onSuccess(BaseBean bean) {
                 Loger.e("123","------稿件阅读统计成功");
               }
               @Override
               public void onFail(String message) {
                Loger.e("123","------稿件阅读统计失败");
               }
           });
        }
    }

}
