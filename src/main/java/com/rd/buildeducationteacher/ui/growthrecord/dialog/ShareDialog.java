/*
 * Shows a four-column grid of share targets as a dialog. It sends a web link (URL, title,
 * description, thumbnail) to the chosen target through the Umeng ShareAction, forwards it into the
 * app's class circle through TransparentActivity, or copies the link. A constructor sets the base
 * title, content and URL and builds the grid. Callers then call one of the setters (growth record,
 * class circle, home news, advertisement, activity), which overwrite mUrl, mTitle, mContent and
 * imageUrl and set FromWhere, the source tag read by the forward screen. The habit branch of
 * setClassCircleInfo needs setType to run before it, and a grid click comes back through
 * onItemClick, which maps the position to a target and dismisses the dialog.
 */
package com.rd.buildeducationteacher.ui.growthrecord.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.UShareListener;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.model.TranspondInfo;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.classmoments.activity.TransparentActivity;
import com.rd.buildeducationteacher.ui.growthrecord.adapter.ShareAdapter;
import com.rd.buildeducationteacher.util.MyUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDialog extends Dialog implements OnItemClickListener {

    private Activity          mActivity;
    private RecyclerView      headRecycler;
    /**
     * Grid labels. init replaces this with the share or share_shop string array; Arrays.asList
     * gives a fixed-size list.
     */
    private List<String>      headList = new ArrayList<String>();
    private ShareAdapter      mAdapter;
    /**
     * Decided in init rather than by the constructors: true for shop goods or when the app is
     * muted. It selects the shorter label array and shifts the positions that jumpToShare maps.
     */
    private boolean           isHideClass    =false;
    private String            mTitle, mContent, mUrl;
    private String            imageUrl;
    /**
     * Holds a bitmap fetched in doShare when no imageUrl is set. If it stays null, the launcher
     * icon is used instead.
     */
    private Bitmap            targetBitmap;
    private ClassCircleInfo   classCircleInfo;             //班级圈对象信息
    private GrouthRecordInfo  mGrouthRecordInfo;           //成长档案对象信息
    private HomeListInfo      mHomeListInfo;              //首页分享对象信息(资讯)
    private Advertisement     mAdvertisement;             //广告对象信息
    private ActivityInfo      activityInfo;               //活动对象信息
    /**
     * Source tag sent to TransparentActivity, with codes as listed on setType. Every setter except
     * setHomeListInfo assigns it itself.
     */
    private String            FromWhere;                  //用来标记是从那一个页面来的
    /**
     * Passed to TransparentActivity. When it is empty at forward time, it falls back to the class
     * circle ID.
     */
    private String            newsId;                     //资讯id
    private boolean           isShopGoods= false;         //看商品之后的分享

    public ShareDialog(Activity mActivity) {
        super(mActivity, R.style.ios_dialog_style);
        this.mActivity = mActivity;
        init("", "", "");
    }

    public ShareDialog(Activity mActivity, String mTitle, String mContent, String mUrl) {
        super(mActivity, R.style.ios_dialog_style);
        this.mActivity = mActivity;
        init(mTitle, mContent, mUrl);
    }

    public ShareDialog(Activity mActivity, String mTitle, String mContent, String mUrl, boolean hideClass) {
        super(mActivity, R.style.ios_dialog_style);
        this.isHideClass = hideClass;
        this.mActivity = mActivity;
        init(mTitle, mContent, mUrl);
    }

    public ShareDialog(Activity mActivity, String mTitle, String mContent, String mUrl, boolean hideClass, boolean isShopGoods) {
        super(mActivity, R.style.ios_dialog_style);
        // Set before init because init reads it to force the hidden-class layout. This constructor
        // does not store hideClass.
        this.isShopGoods = isShopGoods;
        this.mActivity = mActivity;
        init(mTitle, mContent, mUrl);
    }

    public ShareDialog(Activity mActivity, boolean hideClass) {
        super(mActivity, R.style.ios_dialog_style);
        this.isHideClass = hideClass;
        this.mActivity = mActivity;
        init("", "", "");
    }

    public boolean isHideClass() {
        // The muted state decides whether the class-circle forward option is offered.
        if(MyDroid.getsInstance().isMuted()){
            return true;
        }
        return false;

    }

    /**
     * Order matters: isHideClass must be settled before the label array and adapter are built,
     * because the adapter receives both.
     */
    private final void init(String mTitle, String mContent, String mUrl) {
        if(isShopGoods){
            isHideClass = true;
        }else{
            isHideClass = isHideClass();
        }
        if (isHideClass) {
            headList = Arrays.asList(mActivity.getResources().getStringArray(R.array.share_shop));
        }else{
            headList = Arrays.asList(mActivity.getResources().getStringArray(R.array.share));
        }
        setContentView(R.layout.dialog_share_layout);

        headRecycler = (RecyclerView)findViewById(R.id.school_head_2);
        final GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        headRecycler.setLayoutManager(manager);
        mAdapter = new ShareAdapter(mActivity, headList, R.layout.item_school_head_layout);
        mAdapter.setHideClass(isHideClass);
        mAdapter.setItemCliclkListener(this);
        headRecycler.setAdapter(mAdapter);
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mUrl = mUrl;
        // Tags the link with platform=2 unless a platform parameter already exists, choosing the
        // separator by whether a query string is present. For example, "a" becomes "a?platform=2"
        // and "a?id=5" becomes "a?id=5&platform=2". Only the constructor URL gets this tag; the
        // setters replace mUrl without it.
        if(!TextUtils.isEmpty(this.mUrl)&&!this.mUrl.contains("platform=")){
            if(this.mUrl.contains("?")){
                this.mUrl = this.mUrl+"&platform=2";
            }else{
                this.mUrl = this.mUrl+"?platform=2";
            }

        }

    }

    public void setGrouthRecordInfo(GrouthRecordInfo grouthRecordInfo){
        this.mGrouthRecordInfo = grouthRecordInfo;
        // Tagged 3 (growth record) even when the argument is null; in that case the other fields
        // stay as the constructor set them.
        FromWhere = "3";
        if(mGrouthRecordInfo!=null){
            // newsType is appended with "&", so the detail URL is expected to already carry a
            // query string.
            this.mUrl = mGrouthRecordInfo.getGrouthDetailUrl()+"&newsType="+mGrouthRecordInfo.getNewsType();
            this.mTitle = mGrouthRecordInfo.getGrouthName();
            if (TextUtils.isEmpty(this.mTitle)) {
                this.mTitle = "成长档案分享";
            }
            this.mContent = mGrouthRecordInfo.getGrouthDetailContent();
            if (TextUtils.isEmpty(this.mContent)) {
                this.mContent = this.mTitle;
            }
            // Only the first image becomes the thumbnail. With no images, imageUrl keeps any
            // earlier value.
            if((mGrouthRecordInfo.getGrouthImgList() != null && mGrouthRecordInfo.getGrouthImgList().size() > 0)){
                imageUrl = mGrouthRecordInfo.getGrouthImgList().get(0);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * 设置班级圈分享对象
     * @param classCircleInfo
     */
    public void setClassCircleInfo(ClassCircleInfo classCircleInfo) {
        this.classCircleInfo = classCircleInfo;
        if(classCircleInfo!=null){

            // Null or "0" means an original post. "1" means a forwarded item, and its inner
            // newsType picks one of the branches below.
            String classCircleType = classCircleInfo.getClassCircleType();
            if(classCircleType!=null&&!"0".equals(classCircleType)) {
                if ("1".equals(classCircleType)) {//转发
                    TranspondInfo transpond = classCircleInfo.getTranspond();
                    // A forward with no payload returns here, leaving every field unchanged and
                    // skipping the fallbacks below.
                    if (transpond == null) return;
                    String newsType = transpond.getNewsType();
                    if ("2".equals(newsType)) {//班级圈转发
                        ClassCircleInfo classCircle = transpond.getClassCircle();
                        if(classCircle!=null){
                            // The inner post replaces the field, so the forward screen and doShare
                            // see the original post instead of the wrapper.
                            this.classCircleInfo = classCircle;
                            FromWhere = "2";
                            this.mUrl = classCircle.getClassDetailUrl();
                            this.mTitle = classCircle.getClassCircleTitle();
                        }
                    } else if ("3".equals(newsType) || "4".equals(newsType) || "5".equals(newsType) || "7".equals(newsType) || "8".equals(newsType) || "21".equals(newsType)) {
                        try {//成长档案转发
                            GrouthRecordInfo grouthRecordInfo = transpond.getGrouthRecord();
                            if (grouthRecordInfo != null) {
                                // Clearing the field makes doShare and the forward screen treat
                                // this as a growth record. The rest of this method still reads the
                                // parameter, so the title, URL and image fallbacks below come from
                                // the wrapper post.
                                this.classCircleInfo = null;
                                this.mGrouthRecordInfo = grouthRecordInfo;
                                FromWhere = "3";
                                // Uses the forward's own newsType; for example, a forward with
                                // newsType "5" yields the growth detail URL plus "&newsType=5".
                                this.mUrl = mGrouthRecordInfo.getGrouthDetailUrl()+"&newsType="+newsType;
                                this.mTitle = mGrouthRecordInfo.getGrouthName();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("20".equals(newsType)) {//习惯养成分享
                        ClassCircleInfo habit = transpond.getHabit();
                        if(habit!=null){
                            this.classCircleInfo = habit;
                            FromWhere = "4";
                            mTitle = "习惯养成";
                            // The title is fixed first; the helper then builds the content
                            // sentence and the habit share URL from the record.
                            initHabitShareContent(habit);
                        }
                    } else if ("1".equals(newsType) || "0".equals(newsType) || "22".equals(newsType)) {//转发首页
                        if(transpond.getNews()!=null){
                            this.classCircleInfo = null;
                            // FromWhere takes the newsType itself ("0", "1" or "22"), and
                            // setHomeListInfo fills in the URL, title and image.
                            FromWhere = newsType;
                            setHomeListInfo(transpond.getNews());
                        }
                    }
                }
            }else{
                // For original posts, the habit layout applies only when setType("4") ran before
                // this call.
                if(!TextUtils.isEmpty(FromWhere)&&"4".equals(FromWhere)){
                    mTitle = "习惯养成";
                    initHabitShareContent(classCircleInfo);
                }
            }
            // The title falls back from the post title to a fixed habit or class circle label, and
            // the content then copies the title.
            if (TextUtils.isEmpty(this.mTitle)) {
                if (TextUtils.isEmpty(classCircleInfo.getClassCircleTitle())) {
                    if(!TextUtils.isEmpty(FromWhere)&&"4".equals(FromWhere)){
                        this.mTitle = "习惯养成";
                    }else{
                        this.mTitle = "班级圈分享";
                    }
                } else {
                    this.mTitle = classCircleInfo.getClassCircleTitle();
                }

            }
            if (TextUtils.isEmpty(this.mContent)) {
                this.mContent = this.mTitle;
            }
            // With no URL yet, links to the class circle page. It uses the user's class circle URL
            // when user info is loaded, otherwise the constant path, then adds "?id=<post
            // ID>&shareOpen=1".
            if (TextUtils.isEmpty(this.mUrl)) {
                String url = Constants.PATH_CLASS_CIRCLE;
                if(MyDroid.getsInstance().getUserInfo()!=null){
                    url = MyDroid.getsInstance().getUserInfo().getClassCircleUrl();
                }
                this.mUrl = url+ "?id="+classCircleInfo.getClassCircleID()+"&shareOpen=1";
            }
            if ((classCircleInfo.getClassCircleImgList() != null && classCircleInfo.getClassCircleImgList().size() > 0)) {
                imageUrl = classCircleInfo.getClassCircleImgList().get(0);
            }

            // A video's thumbnail URL takes precedence over the first image.
            if(classCircleInfo.getVideo()!=null){
                imageUrl = classCircleInfo.getVideo().getVideoThumbnailImageUrl();
            }
        }
    }

    private void initHabitShareContent(ClassCircleInfo classCircleInfo){
        if(classCircleInfo==null)return;
        String childName = "";
        // The child name defaults to the current child and is replaced by the record's own child
        // name when present.
        ChildInfo currentChildInfo = MyDroid.getsInstance().getCurrentChildInfo();
        if(currentChildInfo!=null){
            childName = MyDroid.getsInstance().getCurrentChildInfo().getChildName();
        }

        if(!TextUtils.isEmpty(classCircleInfo.getChildName())){
            childName = classCircleInfo.getChildName();
        }
        // An empty status or medal becomes "", so neither the sentence nor the query parameters
        // contain "null".
        String classCircleTitle = !TextUtils.isEmpty(classCircleInfo.getClockInStatus())?classCircleInfo.getClockInStatus():"";
        String medalName = !TextUtils.isEmpty(classCircleInfo.getMedalName())?classCircleInfo.getMedalName():"";
        // Punch type "1" uses the keep-going wording; any other value uses the done-today wording.
        if("1".equals(classCircleInfo.getPunchType())){
            mContent = "我是"+childName+",\n"+"我在坚持"+classCircleTitle+"，\n"+"争做#"+medalName+"#小达人，\n"+"我们一起努力吧！";
        }else{
            mContent = "我是"+childName+",\n"+"我今天做到了"+classCircleTitle+"，\n"+"争做#"+medalName+"#小达人，\n"+"我们一起努力吧！";
        }
        // Each value is URL-encoded as UTF-8 into the habit share URL's query. On any exception,
        // mUrl keeps its prior value.
        try {
            mUrl = MyDroid.getsInstance().getUserInfo().getHabitShareUrl() +
                    "?childName="+URLEncoder.encode(childName, "UTF-8") +
                    "&taskName="+URLEncoder.encode(classCircleTitle, "UTF-8") +
                    "&medalName="+URLEncoder.encode(medalName, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置首页资讯对象信息
     * @param grouthRecordInfo
     */
    public void setHomeListInfo(HomeListInfo grouthRecordInfo) {

        this.mHomeListInfo = grouthRecordInfo;
        if(mHomeListInfo!=null){
            // The URL is always replaced, but a title set earlier is kept. Content is filled only
            // when the title was empty on entry.
            this.mUrl = mHomeListInfo.getNewsDetailUrl();
            if (TextUtils.isEmpty(this.mTitle)) {
                if (TextUtils.isEmpty(mHomeListInfo.getNewsTitle())) {
                    this.mTitle = "分享";
                } else {
                    this.mTitle = mHomeListInfo.getNewsTitle();
                }
                if (TextUtils.isEmpty(this.mContent)) {
                    this.mContent = this.mTitle;
                }
            }
            if ((mHomeListInfo.getNewsImgList() != null && mHomeListInfo.getNewsImgList().size() > 0)) {
                imageUrl = mHomeListInfo.getNewsImgList().get(0);
            }
            // Adds shareOpen=1 here, so doShare later finds "shareOpen=" and appends nothing more.
            if(!TextUtils.isEmpty(mUrl)){
                mUrl = mUrl+"&shareOpen=1";
            }
        }
    }

    /**
     * 设置广告对象信息
     * @param advertisement 广告列表
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.mAdvertisement = advertisement;
        // Tagged 5 even for null. The link URL always replaces mUrl, while title and content are
        // filled only if empty.
        FromWhere = "5";
        if(mAdvertisement!=null){
            this.mUrl = mAdvertisement.getLinkUrl();
            if (TextUtils.isEmpty(this.mTitle)) {
                if (TextUtils.isEmpty(mAdvertisement.getTitle())) {
                    this.mTitle = "分享";
                } else {
                    this.mTitle = mAdvertisement.getTitle();
                }
                if (TextUtils.isEmpty(this.mContent)) {
                    this.mContent = this.mTitle;
                }
            }
            if ((mAdvertisement.getPicUrlList() != null && mAdvertisement.getPicUrlList().size() > 0)) {
                imageUrl = mAdvertisement.getPicUrlList().get(0);
            }
        }
    }

    /**
     * 设置活动对象信息
     * @param activityInfo 活动列表
     */
    public void setActivity(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        // Tagged 6. A non-null cover is used even when empty, and an empty imageUrl sends doShare
        // to its fallback thumbnail.
        FromWhere = "6";
        if(activityInfo!=null){
            this.mUrl = activityInfo.getDetailUrl();
            if (TextUtils.isEmpty(this.mTitle)) {
                if (TextUtils.isEmpty(activityInfo.getTitle())) {
                    this.mTitle = "分享";
                } else {
                    this.mTitle = activityInfo.getTitle();
                }
                if (TextUtils.isEmpty(this.mContent)) {
                    this.mContent = this.mTitle;
                }
            }
            if(activityInfo.getCoverUrl()!=null){
                imageUrl = activityInfo.getCoverUrl();
            }
        }
    }

    /**
     * 设置标识
     * @param FromWhere 0 首页
     *                  1 首页
     *                  2 班级圈
     *                  3 成长档案
     *                  4 习惯养成
     *                  5 广告
     *                  6 活动
     */
    public void setType(String FromWhere) {
        // Must run before setClassCircleInfo for habit posts. setGrouthRecordInfo,
        // setAdvertisement and setActivity overwrite it.
        this.FromWhere = FromWhere;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores clicks with no view or another id. A target click runs the share, then closes
        // the dialog whatever the outcome.
        if (view==null){
            return;
        }
        if(view.getId()== R.id.item_school_head){
            jumpToShare(position);
            dismiss();
        }
    }

    private void jumpToShare(int position) {
        // Positions 0 to 2 are fixed. With the full list, index is 2, so 3 is the class circle
        // forward, 4 QZONE, 5 WEIXIN_CIRCLE and 6 copy link. With the hidden list, index is 1:
        // slot index+1 equals 2 and is caught by the SINA branch, so 3, 4 and 5 map to QZONE,
        // WEIXIN_CIRCLE and copy link.
        int index = 2;
        if (isHideClass) {
            index--;
        }
        if (position == 0) {
            doShare(SHARE_MEDIA.QQ);
        } else if (1 == position) {
            doShare(SHARE_MEDIA.WEIXIN);
        } else if (2 == position) {
            // Checks for the com.sina.weibo package first; when MyUtil.uninstallSoftware returns
            // true, a toast is shown instead of sharing.
            if (MyUtil.uninstallSoftware(mActivity, "com.sina.weibo")) {
                Toast.makeText(mActivity, "未检测到微博客户端!", Toast.LENGTH_SHORT).show();
            } else {
                doShare(SHARE_MEDIA.SINA);
            }
        } else if (index + 1 == position) {
            if (!isHideClass) {
                // A class talk status of "1" blocks the forward with a toast, and onItemClick
                // still dismisses the dialog.
                if(MyDroid.getsInstance().getCurrentClassInfo()!=null&&MyDroid.getsInstance().getCurrentClassInfo().getTalkStatus()!=null&&"1".equals(MyDroid.getsInstance().getCurrentClassInfo().getTalkStatus())){
                    Toast.makeText(mActivity,mActivity.getString(R.string.isMuted),Toast.LENGTH_SHORT).show();
                    return;
                }
                try{
                    // newsId falls back to the class circle ID only while classCircleInfo is still
                    // set.
                    if(TextUtils.isEmpty(newsId)&&classCircleInfo!=null){
                        newsId = classCircleInfo.getClassCircleID();
                    }
                    // Every source object is sent, null ones included; the forward screen tells
                    // them apart by FromWhere.
                    Intent intent = new Intent(mActivity, TransparentActivity.class);
                    intent.putExtra("classCircleInfo", classCircleInfo);
                    intent.putExtra("mGrouthRecordInfo", mGrouthRecordInfo);
                    intent.putExtra("mHomeListInfo", mHomeListInfo);
                    intent.putExtra("Advertisement", mAdvertisement);
                    intent.putExtra("ActivityInfo", activityInfo);
                    intent.putExtra("FromWhere", FromWhere);
                    intent.putExtra("content", mContent);

                    intent.putExtra("newsId", newsId);

                    mActivity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else if (index + 2 == position) {
            doShare(SHARE_MEDIA.QZONE);
        } else if (index + 3 == position) {
            doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (index + 4 == position) {
            // Copies mUrl as it stands, so it carries platform or shareOpen parameters only if
            // earlier steps added them.
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            clipboard.setText(mUrl);
            Toast.makeText(mActivity, "复制成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置要分享的图片url（这个方法，如果图片不在列表里面，采用它是用的）
     * @param imageUrl 图片url
     */
    public void setImageUrl(String imageUrl) {
        // Sets the thumbnail directly. Setters called afterwards may replace it when their item
        // has images.
        this.imageUrl = imageUrl;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    private void doShare(final SHARE_MEDIA platform) {
        // Runs on a separate thread so the MyUtil.getBitmap fetch stays off the UI thread. Any
        // exception inside is only printed.
        Thread shareThread = new Thread() {
            @Override
            public void run() {
                try{
                    // Adds shareOpen=1 only when absent, using the "&" separator.
                    if(!mUrl.contains("shareOpen=")){
                        mUrl = mUrl+"&shareOpen=1";
                    }
                    UMImage image;			//分享的图标

                    // Thumbnail order: imageUrl first, then the first image of classCircleInfo
                    // (or, if that is null, mHomeListInfo) fetched as a bitmap, then the launcher
                    // icon.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        image = new UMImage(mActivity, imageUrl);
                    } else {
                        if(classCircleInfo!=null){
                            if (classCircleInfo.getClassCircleImgList() != null && classCircleInfo.getClassCircleImgList().size() > 0) {
                                String url = classCircleInfo.getClassCircleImgList().get(0);
                                targetBitmap = MyUtil.getBitmap(url);
                            }
                        }else if(mHomeListInfo!=null){
                            if (mHomeListInfo.getNewsImgList() != null && mHomeListInfo.getNewsImgList().size() > 0) {
                                String url = mHomeListInfo.getNewsImgList().get(0);
                                targetBitmap = MyUtil.getBitmap(url);
                            }
                        }
                        if (targetBitmap == null) {
                            image = new UMImage(mActivity, BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher));
                        } else {
                            image = new UMImage(mActivity, targetBitmap);
                        }
                    }
                    // Title and description fall back to a fixed app-name string, so the web card
                    // is never blank.
                    if(TextUtils.isEmpty(mTitle)){
                        mTitle = "青蓝家园";
                    }
                    if(TextUtils.isEmpty(mContent)){
                        mContent = "青蓝家园";
                    }
                    UMWeb web = new UMWeb(mUrl);
                    web.setTitle(mTitle);
                    web.setThumb(image);
                    web.setDescription(mContent);
                    // Share results are reported to UShareListener.
                    new ShareAction(mActivity).setPlatform(platform).withMedia(web)
                            .setCallback(new UShareListener(mActivity)).share();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        shareThread.start();
    }
}
