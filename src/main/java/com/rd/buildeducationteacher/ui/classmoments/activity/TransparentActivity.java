/*
 * Lets the user add a comment of up to 100 characters and forward a shared item to the current
 * class. The item can be a class circle post, a growth record, a home list item, an advertisement
 * or an activity, and it arrives as an intent extra. onCreate builds the views, reads the item and
 * its "FromWhere" code, and previews the item's title and its first image or video thumbnail. The
 * title bar's right button sends the user, the item ID, a type code, the text, the class ID and
 * the chosen visible range through ClassMomentsLogic.internalTransmit. A successful reply posts a
 * ClassCircleEven, returns RESULT_OK and closes the screen.
 */
package com.rd.buildeducationteacher.ui.classmoments.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.ClassCircleEven;
import com.rd.buildeducationteacher.listener.OnOperationListener;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.Emojicon;
import com.rd.buildeducationteacher.model.Faceicon;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.model.TranspondInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.VideoInfo;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.classmoments.view.DisplayRules;
import com.rd.buildeducationteacher.ui.classmoments.view.KJChatKeyboard;
import com.rd.buildeducationteacher.ui.growthrecord.activity.VisibleRangeActivity;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转发页面
 *
 */
public class TransparentActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Request code for VisibleRangeActivity; onActivityResult accepts a result only when it
     * matches this code and the result is RESULT_OK.
     */
    private final int REQUEST_CODE_FOR_SELECT_RANGE = 1;

    private TextView mTvRange;
    private View viewRoot;
    private ImageView mIvIcon, mIvVideoPlay;
    private TextView mTvContent;
    private View fl_reply_box;
    private KJChatKeyboard box;
    private EditText mEditInput;
    private TextView mTextLength;
    /**
     * Last accepted text of the input box; the watcher in setListener restores it when an edit
     * makes the text too long.
     */
    private String mContent = "";
    /**
     * Guard flag that is true only while onTextChanged writes mContent back into the box, so the
     * nested watcher callbacks don't record or revert that write.
     */
    private boolean mEditOutBound = false;
    private final int MIN_SIZE_LENGTH = 3;
    private final int MAX_SIZE_LENGTH = 100;
    private boolean isShowEmoji = false;
    /**
     * Visible-range code sent with every forward. It stays "0" until a range is picked, while the
     * label starts as all-visible.
     */
    private String mVisibleRange = "0";
    private View rlVideo;

    private UserInfo mUserInfo;
    private ClassInfo mCurrentClassInfo;
    private ClassCircleInfo mClassCircleInfo;
    private String fromWhere;
    private ClassMomentsLogic classMomentsLogic;
    private HomeListInfo mHomeListInfo;
    private GrouthRecordInfo mGrowthRecordInfo;
    private Advertisement mAdvertisement;
    private ActivityInfo mActivityInfo;

    /**
     * Handles the reply keyed by R.id.internalTransmit that the send request in onClick produces.
     */
    @Override
    public void onResponse(Message msg) {
        switch (msg.what) {
            case R.id.internalTransmit:
                hideProgress();
                // On a failed check the progress dialog is already hidden and the screen stays
                // open, so the user can edit the text and send again.
                if (MethodUtil.getInstance(this).checkResponse(msg, null, null, true)) {
                    showToast(((InfoResult) msg.obj).getDesc());
                    // The event with code 999 goes to EventBus subscribers before the screen
                    // closes, so other screens can refresh; setResult tells the caller the forward
                    // succeeded.
                    EventBus.getDefault().post(new ClassCircleEven(999));
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_layout);
        // initView must run first, because initData and setListener use the views it looks up.
        initView();
        initData();
        setListener();
        initMessageInputToolBox();
    }

    /**
     * Closes the soft keyboard or emoji panel of the chat box and hides the reply overlay; the
     * overlay click and the back key both use it.
     */
    private void hideSoft() {
        if (box != null) {
            box.hideSoft();
        }
        fl_reply_box.setVisibility(View.GONE);
    }

    private void initView() {
        rlVideo = findViewById(R.id.rl_content);
        fl_reply_box = findViewById(R.id.fl_reply_box);
        // The reply overlay starts hidden; a tap on it closes it again through hideSoft.
        fl_reply_box.setVisibility(View.GONE);
        fl_reply_box.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoft();
            }
        });

        viewRoot = findViewById(R.id.viewRoot);
        mTvRange = findViewById(R.id.tv_invisible_range);
        mTvRange.setText("所有人可见");
        box = findViewById(R.id.chat_msg_input_box);
        // The chat keyboard is given the root view as its decor view.
        box.setDecorView(viewRoot);
        mEditInput = findViewById(R.id.et_content);
        mTextLength = findViewById(R.id.tv_text_length);
        mIvIcon = findViewById(R.id.iv_head_icon);
        mIvVideoPlay = findViewById(R.id.iv_video_play);
        mTvContent = findViewById(R.id.tv_content);
        setTitleBar(true, getResources().getString(R.string.transparent_message), true, false);
        rightEditBtn.setText(getResources().getString(R.string.send));
        rightEditBtn.setOnClickListener(this);
        findViewById(R.id.rl_range).setOnClickListener(this);
        // The logic object is registered with this activity, and the forward reply comes back
        // through onResponse.
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, this));
    }

    /**
     * Reads the signed-in user, the current class and the optional item extras, then fills the
     * preview according to the FromWhere code. The item extras that are absent stay null, and
     * onClick later picks the item to send by checking which of them is non-null.
     */
    private void initData() {
        //得到用户信息，班级
        mUserInfo = MyDroid.getsInstance().getUserInfo();
        mCurrentClassInfo = MyDroid.getsInstance().getCurrentClassInfo();
        mClassCircleInfo = (ClassCircleInfo) getIntent().getSerializableExtra("classCircleInfo");
        mGrowthRecordInfo = (GrouthRecordInfo) getIntent().getSerializableExtra("mGrouthRecordInfo");
        mHomeListInfo = (HomeListInfo) getIntent().getSerializableExtra("mHomeListInfo");
        mAdvertisement = (Advertisement) getIntent().getSerializableExtra("Advertisement");
        mActivityInfo = (ActivityInfo) getIntent().getSerializableExtra("ActivityInfo");
        fromWhere = getIntent().getStringExtra("FromWhere");
        // Only codes 2 to 6 and 22 change the preview; 0, 1 and any other number leave the
        // layout's default preview.
        switch (Integer.parseInt(fromWhere)) {
            case 0:
                break;
            case 1:
                break;

            case 2:
                // Codes 2 and 4 preview a class circle post in the same way; they differ only in
                // the type code onClick sends.
                if (null != mClassCircleInfo) {
                    mTvContent.setText(mClassCircleInfo.getClassCircleTitle());
                    // A video takes precedence: its thumbnail is shown with the play overlay.
                    // Otherwise the first image is shown without the overlay, and with no images
                    // the media block is hidden.
                    if (mClassCircleInfo.getVideo() != null) {
                        VideoInfo videoInfo = mClassCircleInfo.getVideo();
                        rlVideo.setVisibility(View.VISIBLE);
                        mIvVideoPlay.setVisibility(View.VISIBLE);
                        GlideUtil.load(videoInfo.getVideoThumbnailImageUrl(),mIvIcon);

                    } else {
                        if (mClassCircleInfo.getClassCircleImgList().size() > 0) {
                            rlVideo.setVisibility(View.VISIBLE);
                            mIvVideoPlay.setVisibility(View.GONE);
                            GlideUtil.load(mClassCircleInfo.getClassCircleImgList().get(0),mIvIcon);

                        } else {
                            rlVideo.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // A growth record previews its detail content with the same video, then first image,
            // then hidden order as a class circle post.
            case 3:
                if (null != mGrowthRecordInfo) {
                    mTvContent.setText(mGrowthRecordInfo.getGrouthDetailContent());
                    if (mGrowthRecordInfo.getVideo() != null) {
                        VideoInfo videoInfo = mGrowthRecordInfo.getVideo();
                        rlVideo.setVisibility(View.VISIBLE);
                        mIvVideoPlay.setVisibility(View.VISIBLE);
                        GlideUtil.load(videoInfo.getVideoThumbnailImageUrl(),mIvIcon);
                    } else {
                        if (mGrowthRecordInfo.getGrouthImgList().size() > 0) {
                            rlVideo.setVisibility(View.VISIBLE);
                            mIvVideoPlay.setVisibility(View.GONE);
                            GlideUtil.load(mGrowthRecordInfo.getGrouthImgList().get(0),mIvIcon);
                        } else {
                            rlVideo.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 4:
                if (null != mClassCircleInfo) {
                    mTvContent.setText(mClassCircleInfo.getClassCircleTitle());
                    if (mClassCircleInfo.getVideo() != null) {
                        VideoInfo videoInfo = mClassCircleInfo.getVideo();
                        rlVideo.setVisibility(View.VISIBLE);
                        mIvVideoPlay.setVisibility(View.VISIBLE);
                        GlideUtil.load(videoInfo.getVideoThumbnailImageUrl(),mIvIcon);

                    } else {
                        if (mClassCircleInfo.getClassCircleImgList().size() > 0) {
                            rlVideo.setVisibility(View.VISIBLE);
                            mIvVideoPlay.setVisibility(View.GONE);
                            GlideUtil.load(mClassCircleInfo.getClassCircleImgList().get(0),mIvIcon);
                        } else {
                            rlVideo.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // An advertisement shows its title and its first picture if the list has one; the play
            // overlay is always hidden and the media block keeps its layout visibility.
            case 5:
                if (null != mAdvertisement) {
                    mTvContent.setText(mAdvertisement.getTitle());
                    if (mAdvertisement.getPicUrlList() != null && mAdvertisement.getPicUrlList().size() > 0) {
                        GlideUtil.load(mAdvertisement.getPicUrlList().get(0),mIvIcon);
                    }
                    mIvVideoPlay.setVisibility(View.GONE);
                }
                break;
            // An activity shows its title and its cover image if there is one, with the play
            // overlay hidden.
            case 6:
                if (null != mActivityInfo) {
                    mTvContent.setText(mActivityInfo.getTitle());
                    if (mActivityInfo.getCoverUrl() != null) {
                        GlideUtil.load(mActivityInfo.getCoverUrl(),mIvIcon);
                    }
                    mIvVideoPlay.setVisibility(View.GONE);
                }
                break;
            // A home list item shows its news title and first image, or hides the media block when
            // there are no images, and it never shows the play overlay.
            case 22:
                if (null != mHomeListInfo) {
                    mTvContent.setText(mHomeListInfo.getNewsTitle());
                    if (mHomeListInfo.getNewsImgList().size() > 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        GlideUtil.load(mHomeListInfo.getNewsImgList().get(0),mIvIcon);
                    } else {
                        rlVideo.setVisibility(View.GONE);
                    }
                    mIvVideoPlay.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Connects the emoji keyboard to the input box. Picking an emoji appends its value, and the
     * backspace key removes text through DisplayRules. The other callbacks do nothing.
     */
    private void initMessageInputToolBox() {
        box.setOnOperationListener(new OnOperationListener() {
            @Override
            public void send(String content, EditText editText) {

            }

            @Override
            public void selectedFace(Faceicon faceIcon) {

            }

            @Override
            public void selectedEmoji(Emojicon emoji) {
                // Appending fires the text watcher, so emoji text counts toward the 100-character
                // limit like typed text.
                mEditInput.append(emoji.getValue());
            }

            @Override
            public void selectedFunction(int index) {

            }

            @Override
            public void selectedBackSpace(Emojicon emoji) {
                DisplayRules.backspace(mEditInput);
            }
        });

        // 设置表情
        List<String> faceList = new ArrayList<>();
        File f = new File("");
        if (f.isDirectory()) {
            for (File temp : f.listFiles()) {
                if (!temp.isHidden()) {
                    faceList.add(temp.getAbsolutePath());
                }
            }
        }
        box.setFaceData(faceList);
    }

    /**
     * Makes the emoji button clickable and installs the watcher that enforces the length limit and
     * updates the counter.
     */
    private void setListener() {
        findViewById(R.id.iv_emoji).setOnClickListener(this);
        mEditInput.addTextChangedListener(new TextWatcher() {
            // Saves the text as it was before each user edit. Reverts skip this step, so mContent
            // keeps the last text that was let through.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mEditOutBound) {
                    mContent = s.toString();
                }
            }

            // An edit that leaves more than 101 characters is undone: for example, pasting 80
            // characters into 50 gives 130, so the box goes back to the saved 50 characters and
            // the cursor moves to the end.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 101) {
                    if (!mEditOutBound) {
                        mEditOutBound = true;
                        // setText fires the watcher again inside this call; the flag set just
                        // above keeps that nested pass from saving over mContent or reverting a
                        // second time.
                        mEditInput.setText(mContent);
                        mEditInput.setSelection(mEditInput.length());
                        mEditOutBound = false;
                    }
                }
            }

            // Up to 100 characters the counter shows "n/100", for example 42 characters gives
            // "42/100". At exactly 101 it switches to the over-limit string with red text.
            public void afterTextChanged(Editable s) {
                if (s.length() <= 100) {
                    mContent = s.toString();
                    if (TextUtils.isEmpty(mContent)) {
                        mTextLength.setText("0" + "/100");
                    } else {
                        mTextLength.setText(mContent.length() + "/" + 100);
                    }
                } else {
                    if (s.length() == 101) {
                        mTextLength.setText(getResources().getString(R.string.beyond) + "/" + 100);
                        SpannableStringBuilder builder = new SpannableStringBuilder(mTextLength.getText()
                                .toString());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                        // Colours the first two characters of the over-limit string red, for
                        // example while the box holds 101 characters.
                        builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextLength.setText(builder);
                    }
                }
            }
        });

    }

    /**
     * MyUtil.isFastClick drops rapid repeat taps, so one quick double tap on send doesn't start
     * two forward requests.
     */
    @Override
    public void onClick(View v) {
        if (v == null || MyUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {

            // Sending needs a non-empty range label and non-empty text; either failure shows a
            // toast and sends nothing.
            case R.id.title_right_edit_btn:
                TranspondInfo info = new TranspondInfo();
                info.setClassCircle(mClassCircleInfo);

                Intent intent = new Intent();
                intent.putExtra("transpondInfo", info);
                intent.putExtra("transpondContent", mContent);

                String content = mEditInput.getText().toString();

                if (TextUtils.isEmpty(mTvRange.getText().toString())) {
                    showToast(getResources().getString(R.string.please_select_range));
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    showToast(getResources().getString(R.string.please_input));
                    return;
                }
                // The item is chosen by the first non-null extra, in this order: class circle,
                // growth record, home list item, advertisement, activity. A class circle post is
                // sent with type "20" when FromWhere is "4" and "2" otherwise.
                if (null != mClassCircleInfo && mCurrentClassInfo != null) {
                    if ("4".equals(fromWhere)) {
                        showProgress(getString(R.string.loading_text));
                        classMomentsLogic.internalTransmit(mUserInfo.getUserID(), mClassCircleInfo.getClassCircleID(),
                                mUserInfo.getuRole(), "20", content, mCurrentClassInfo.getClassID(), mVisibleRange);
                    } else {
                        showProgress(getString(R.string.loading_text));
                        classMomentsLogic.internalTransmit(mUserInfo.getUserID(), mClassCircleInfo.getClassCircleID(),
                                mUserInfo.getuRole(), "2", content, mCurrentClassInfo.getClassID(), mVisibleRange);
                    }
                } else if (null != mGrowthRecordInfo && mCurrentClassInfo != null) {
                    showProgress(getString(R.string.loading_text));
                    classMomentsLogic.internalTransmit(mUserInfo.getUserID(), mGrowthRecordInfo.getGrouthID(),
                            mUserInfo.getuRole(), mGrowthRecordInfo.getNewsType(), content, mCurrentClassInfo
                                    .getClassID(), mVisibleRange);
                } else if (null != mHomeListInfo && mCurrentClassInfo != null) {
                    if(!TextUtils.isEmpty(fromWhere)){
                        showProgress(getString(R.string.loading_text));
                        classMomentsLogic.internalTransmit(mUserInfo.getUserID(), mHomeListInfo.getNewsID(),
                                mUserInfo.getuRole(), fromWhere, content, mCurrentClassInfo.getClassID(),
                                mVisibleRange);
                    }
                } else if (null != mAdvertisement) {
                    classMomentsLogic.internalTransmit(mUserInfo.getUserID(), mAdvertisement.getAdInfoId(),
                            mUserInfo.getuRole(), "9", content, mCurrentClassInfo
                                    .getClassID(), mVisibleRange);
                } else if (null != mActivityInfo) {
                    classMomentsLogic.internalTransmit(mUserInfo.getUserID(), mActivityInfo.getId(),
                            mUserInfo.getuRole(), "10", content, mCurrentClassInfo
                                    .getClassID(), mVisibleRange);
                }
                break;
            case R.id.rl_range:
                // Opens the range picker; its answer arrives in onActivityResult with
                // REQUEST_CODE_FOR_SELECT_RANGE.
                startActivityForResult(new Intent(this, VisibleRangeActivity.class), REQUEST_CODE_FOR_SELECT_RANGE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_SELECT_RANGE) {
            if (null != data) {
                String tag = data.getStringExtra("valueString");
                // The picker returns a display label in "valueString" and a range code in
                // "position". The code replaces mVisibleRange for the next send, and the label
                // replaces the range text that the send check looks at.
                mVisibleRange = data.getStringExtra("position");
                mTvRange.setText(tag);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键进行的操作
            // While the reply overlay is visible, the back key only closes it and the keyboard and
            // does not leave the screen; otherwise back is handled normally.
            if (fl_reply_box.getVisibility() == View.VISIBLE) {
                hideSoft();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
